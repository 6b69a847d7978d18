/*
 * Serializable message carrying a user's long id and String name plus an int fromWhere code; the
 * constructor takes them in that order unchecked.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 评论中@回复用户
 *
 */
public class RemindUserEveBus implements Serializable {

    //@用户ID
    public long userId;
    //@用户名称
    public String userName;
    //来自哪个页面
    public int fromWhere;

    public RemindUserEveBus(long userId, String userName, int fromWhere) {
        this.userId = userId;
        this.userName = userName;
        this.fromWhere = fromWhere;
    }
}
