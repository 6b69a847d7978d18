/*
 * Serializable message carrying the long id of a comment, assigned by its one constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 删除评论
 *
 */
public class DeleteCommentFinishEveBus implements Serializable {

    //评论id
    public long commentId;


    public DeleteCommentFinishEveBus(long commentId) {
        this.commentId = commentId;
    }
}
