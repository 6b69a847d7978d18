/*
 * Holds one race message row as plain fields with getters and setters. It is Serializable, so a
 * whole row can be passed through Java serialization.
 */
package com.elnerix.gua.db;

import java.io.Serializable;

/**
 * race_message表
 */
public class RaceMsgEntity implements Serializable {
    /**
     * msgId is an int and holds values only up to 2147483647, while activityId and userId are
     * long.
     */
    private int msgId;
    private String msgTitle;
    private String msgContent;
    private int msgType;
    private long msgTime;
    private long activityId;
    private String uIcon;
    private int uRole;
    private long userId;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /**
     * The accessors keep the field's lower-case u. JavaBeans introspection reads getuIcon and
     * setuIcon as the property uIcon, which matches the field name.
     */
    public String getuIcon() {
        return uIcon;
    }

    public void setuIcon(String uIcon) {
        this.uIcon = uIcon;
    }

    public int getuRole() {
        return uRole;
    }

    public void setuRole(int uRole) {
        this.uRole = uRole;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
