/*
 * Mutable set of values for one share: the text (title, content), the links (url, imageUrl,
 * downloadUrl), where the share was started (fromWhere, fromWherePage), an auth code, the user and
 * video concerned, and an optional VideoToken. Every field has a plain getter and setter with no
 * checks, so any of them can stay null or 0.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 分享面板的数据
 */
public class ShareModel implements Serializable {
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    /**
     * Separate from url, so one share can carry both a page link and a download link.
     */
    private String downloadUrl;
    /**
     * Two independent int codes; the class does not check that they agree.
     */
    private int fromWhere;
    private int fromWherePage;
    private int auth;
    private long userId;
    private String userName;
    private long videoId;
    /**
     * A string id kept alongside the numeric videoId; the two are set separately.
     */
    private String videoAliyunId;
    /**
     * Held by reference: the setter stores the object exactly as passed, without copying it.
     */
    private VideoToken videoToken;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getFromWherePage() {
        return fromWherePage;
    }

    public void setFromWherePage(int fromWherePage) {
        this.fromWherePage = fromWherePage;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoAliyunId() {
        return videoAliyunId;
    }

    public void setVideoAliyunId(String videoAliyunId) {
        this.videoAliyunId = videoAliyunId;
    }

    public VideoToken getVideoToken() {
        return videoToken;
    }

    public void setVideoToken(VideoToken videoToken) {
        this.videoToken = videoToken;
    }
}
