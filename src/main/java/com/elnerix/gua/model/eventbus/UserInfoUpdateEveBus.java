/*
 * Serializable message carrying an int fromWhere code and a String content value, both stored as
 * the constructor receives them.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 用户资料更新
 *
 */
public class UserInfoUpdateEveBus implements Serializable {

    //来自哪里
    public int fromWhere;
    public String content;


    public UserInfoUpdateEveBus(int fromWhere, String content) {
        this.fromWhere = fromWhere;
        this.content = content;
    }
}
