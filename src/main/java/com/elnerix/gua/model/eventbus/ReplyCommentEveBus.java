/*
 * Serializable message pairing the long id of the comment being replied to with the replied user's
 * name string, both stored as given.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 回复评论
 *
 */
public class ReplyCommentEveBus implements Serializable {

    //评论id
    public long replyCommentId;
    //被回复的名字
    public String commentUserName;

    public ReplyCommentEveBus(long replyCommentId, String commentUserName) {
        this.replyCommentId = replyCommentId;
        this.commentUserName = commentUserName;
    }
}
