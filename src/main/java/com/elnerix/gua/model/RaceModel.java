/*
 * Read-only description of one activity: its name, text, icon and categories, the user who started
 * it, whether the current viewer follows it, its view count and the entered videos as VideoModel
 * objects. Only getters are offered, and they return the lists as stored, so a caller that changes
 * a returned list changes this model.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动model
 */
public class RaceModel implements Serializable {
    private long activityId;//活动id
    private String activityName;
    private String activityDesc;
    private String activityIcon;
    private List<String> activityTypes;//活动分类
    private long activityUserId;//发起人
    private String activityUserName;
    private String activityUserIcon;
    private int activityUserRole;
    private boolean attentionStatus;//是否已关注
    private long pv;//浏览量
    /**
     * Null when the field was never filled, so check it before iterating.
     */
    private List<VideoModel> videoEnrollsList;//参赛作品

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public List<String> getActivityTypes() {
        return activityTypes;
    }

    public long getActivityUserId() {
        return activityUserId;
    }

    public String getActivityUserName() {
        return activityUserName;
    }

    public String getActivityUserIcon() {
        return activityUserIcon;
    }

    public int getActivityUserRole() {
        return activityUserRole;
    }

    public boolean isAttentionStatus() {
        return attentionStatus;
    }

    public long getPv() {
        return pv;
    }

    public List<VideoModel> getVideoEnrollsList() {
        return videoEnrollsList;
    }
}
