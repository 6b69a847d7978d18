/*
 * Read-only view of one message: the class offers only getters, so nothing in it changes a field
 * after the field is filled. The fields form groups by prefix: msg for the message itself, parise
 * for a praise, and comment for a comment with an optional nested reply, plus one video id and
 * icon. Each getter returns its field as is, so any field a message doesn't carry keeps the
 * default 0 or null.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 消息model：系统/活动消息、点赞消息、评论消息
 */
public class MessageModel implements Serializable {
    private int msgId;
    private int msgType;
    private String msgTitle;
    private String msgContent;
    private String msgIcon;
    private long msgTime;
    /**
     * Extra data held in a nested object; it stays null when not filled, so check it before
     * reading its fields.
     */
    private MsgExtend msgExtend;
    private long pariseUserId;
    private String pariseUserName;
    private String pariseUserIcon;
    private int pariseUserRole;
    private String pariseTitle;
    private long pariseTime;
    private long commentUserId;
    private String commentUserName;
    private String commentUserIcon;
    private int commentUserRole;
    private String commentTitle;
    private String commentContent;
    private long commentTime;
    /**
     * The comment being replied to, as a whole CommentModel object; null when absent.
     */
    private CommentModel commentReply;
    private long videoId;
    private String videoIcon;

    public int getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgIcon() {
        return msgIcon;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public MsgExtend getMsgExtend() {
        return msgExtend;
    }

    public long getPariseUserId() {
        return pariseUserId;
    }

    public String getPariseUserName() {
        return pariseUserName;
    }

    public String getPariseUserIcon() {
        return pariseUserIcon;
    }

    public int getPariseUserRole() {
        return pariseUserRole;
    }

    public String getPariseTitle() {
        return pariseTitle;
    }

    public long getPariseTime() {
        return pariseTime;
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

    public String getCommentTitle() {
        return commentTitle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public CommentModel getCommentReply() {
        return commentReply;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoIcon() {
        return videoIcon;
    }

    /**
     * Nested extension holding an activity id and a user's icon and role. The getters getuIcon and
     * getuRole keep the lower-case u of the field names.
     */
    public static class MsgExtend implements Serializable {
        private long activityId;
        private String uIcon;
        private int uRole;

        public long getActivityId() {
            return activityId;
        }

        public String getuIcon() {
            return uIcon;
        }

        public int getuRole() {
            return uRole;
        }
    }
}
