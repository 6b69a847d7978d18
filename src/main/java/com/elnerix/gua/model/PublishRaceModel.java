/*
 * Collects one entry's text fields, a remote video id, an icon string, two local path strings and
 * a music id as a serializable bean. Each setter stores its value unchanged and each getter
 * returns it, with strings null and musicId 0 until set.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

public class PublishRaceModel implements Serializable {
    /**
     * activityType is a String here, unlike the int abType and audioType used by other models in
     * this package.
     */
    private String activityName, activityDesc, activityType;
    private String aliyunVideoId;
    private String videoIcon;
    /**
     * These fields hold path strings only, and nothing here checks that a file exists at either
     * path.
     */
    private String nativeVideoPath, nativeCoverPath;
    /**
     * musicId is a long that reads 0 until set, which a caller cannot tell apart from an id of 0.
     */
    private long musicId;

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getNativeVideoPath() {
        return nativeVideoPath;
    }

    public void setNativeVideoPath(String nativeVideoPath) {
        this.nativeVideoPath = nativeVideoPath;
    }

    public String getNativeCoverPath() {
        return nativeCoverPath;
    }

    public void setNativeCoverPath(String nativeCoverPath) {
        this.nativeCoverPath = nativeCoverPath;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    public String getVideoIcon() {
        return videoIcon;
    }

    public void setVideoIcon(String videoIcon) {
        this.videoIcon = videoIcon;
    }
}
