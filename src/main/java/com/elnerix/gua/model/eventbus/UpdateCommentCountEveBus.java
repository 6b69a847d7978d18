/*
 * Serializable message carrying an int comment count and an int fromWhere code; the count comes
 * first in the constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 更新评论个数
 *
 */
public class UpdateCommentCountEveBus implements Serializable {

    public int commentCount;
    public int fromWhere;

    public UpdateCommentCountEveBus(int commentCount, int fromWhere) {
        this.commentCount = commentCount;
        this.fromWhere = fromWhere;
    }
}
