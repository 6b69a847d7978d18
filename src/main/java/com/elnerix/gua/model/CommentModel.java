/*
 * Holds a read-only comment: the author's id, name, icon and role, the text and the time. There
 * are no setters, so values arrive only through deserialization.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 评论model
 */
public class CommentModel implements Serializable {
    private long commentId;
    private long commentUserId;
    private String commentUserName;
    private String commentUserIcon;
    private int commentUserRole;
    private String commentContent;
    private long commentTime;
    private CommentModel commentReply;//被回复的评论

    public long getCommentId() {
        return commentId;
    }

    public long getCommentUserId() {
        return commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public String getCommentUserIcon() {
        return commentUserIcon;
    }

    public int getCommentUserRole() {
        return commentUserRole;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentTime() {
        return commentTime;
    }

    /**
     * A reply links to another CommentModel, which may link on again, so code walking the chain
     * must stop at null.
     */
    public CommentModel getCommentReply() {
        return commentReply;
    }
}
