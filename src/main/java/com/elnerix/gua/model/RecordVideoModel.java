/*
 * Mutable bag of values, set one by one through setters: the video file with its length and cover
 * image, two origin codes, draft and follow-shot flags, the activity id, and the chosen music with
 * its start and length. It implements Serializable, so the whole object can be put into an Intent
 * or a Bundle.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 录制、编辑到发布之间传递的视频信息
 */
public class RecordVideoModel implements Serializable {
    private int fromWhere;
    private int fromWhereResource;//视频来源
    private String videoPath;
    /**
     * The video's own length, a separate field from the music duration further down.
     */
    private long videoDuration;
    private String coverPath;
    /**
     * draftId is a separate field with a default of 0. Setting draft does not set it, so callers
     * set both.
     */
    private boolean draft;//是否来自草稿
    private int draftId;
    private boolean followVideo;//是否跟拍
    /**
     * 0 is the default when no activity id is set, so a raceId of zero can't be told apart from an
     * unset one.
     */
    private long raceId;//参加的活动id
    private long musicId;
    private String musicName;
    /**
     * Local path of the music, kept beside its id and name. All three are set independently.
     */
    private String musicPath;
    private long startTime;//音乐开始时间
    private long duration;//音乐时长

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getFromWhereResource() {
        return fromWhereResource;
    }

    public void setFromWhereResource(int fromWhereResource) {
        this.fromWhereResource = fromWhereResource;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public boolean isFollowVideo() {
        return followVideo;
    }

    public void setFollowVideo(boolean followVideo) {
        this.followVideo = followVideo;
    }

    public long getRaceId() {
        return raceId;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
