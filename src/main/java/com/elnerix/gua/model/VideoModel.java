/*
 * Describes one video as a Serializable bean, together with data about its author, its counters
 * and the user's relation to it. The fields fall into groups: the video itself, copied author
 * details such as name, role, level, sex and birthday, engagement counts with the praised flag,
 * the at-mention content, time and log id, and nested MusicModel, RaceModel, ShopModel and
 * UserModel objects. Each accessor only stores or returns a field, so counts, flags and nested
 * objects change only when a caller sets them. With no serialVersionUID, any field change breaks
 * reading older serialized instances.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视频model
 */
public class VideoModel implements Serializable {
    private long videoId;//视频id
    private String videoIcon;//视频封面
    private String videoUrl;//视频地址
    private String videoAliyunId;//阿里云视频id
    private String videoDesc;//视频描述
    /**
     * The author fields from here to videoUserBirthday are stored separately in each video, so a
     * later change to the author's name, icon or level is not seen here until a caller sets the
     * new values.
     */
    private long videoUserId;//用户id
    private String videoUserName;//用户名称
    private int videoUserRole;//用户角色
    private int videoUserLevel;//用户等级
    private String videoUserIcon;//用户头像
    private int videoUserSex;//用户性别
    private String videoUserSign;//个人签名
    private long videoUserBirthday;//生日

    /**
     * Counts and flags in this group default to 0 and false; nothing ties praised to praiseCnt, so
     * code that toggles a praise must change both through their setters.
     */
    private int attentionStatus;//用户的关注状态
    private int commentCnt;//评论的数量
    private int praiseCnt;//点赞的数量
    private boolean praised;//是否已经点过赞
    private int shareCnt;//分享数量
    private int videoPrivate;//视频是否私密
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it are
     * visible in this model.
     */
    private List<UserModel> videoShareUsers;//艾特我的好友列表
    private long publishTime;

    private String atContent;//艾特时的评论内容
    private long atTime;//艾特时间

    /**
     * logId is a long and vid an int; both are plain stored values with no link to videoId.
     */
    private long logId;//艾特我的消息id
    private int vid;

    private MusicModel audio;//音乐
    private RaceModel activity;//活动
    private long pv;
    /**
     * A nested ShopModel that, like audio and activity, stays null until set, so callers must
     * null-check it before reading its price or team card.
     */
    private ShopModel videoCommodity;//视频是否含有商品
    /**
     * Its accessors are isLikeCheck and setLikeCheck, so bean tools see the property as likeCheck;
     * it defaults to false and is serialized with the rest of the model.
     */
    private boolean isLikeCheck;//是否进入详情查看过评论

    public boolean isLikeCheck() {
        return isLikeCheck;
    }

    public void setLikeCheck(boolean likeCheck) {
        isLikeCheck = likeCheck;
    }

    public ShopModel getVideoCommodity() {
        return videoCommodity;
    }

    public void setVideoCommodity(ShopModel videoCommodity) {
        this.videoCommodity = videoCommodity;
    }

    public long getPv() {
        return pv;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getVideoUserRole() {
        return videoUserRole;
    }

    public void setVideoUserRole(int videoUserRole) {
        this.videoUserRole = videoUserRole;
    }

    public int getVideoUserLevel() {
        return videoUserLevel;
    }

    public void setVideoUserLevel(int videoUserLevel) {
        this.videoUserLevel = videoUserLevel;
    }

    public long getAtTime() {
        return atTime;
    }

    public void setAtTime(long atTime) {
        this.atTime = atTime;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public MusicModel getAudio() {
        return audio;
    }

    public void setAudio(MusicModel audio) {
        this.audio = audio;
    }

    public int getVideoUserSex() {
        return videoUserSex;
    }

    public void setVideoUserSex(int videoUserSex) {
        this.videoUserSex = videoUserSex;
    }

    public String getVideoUserSign() {
        return videoUserSign;
    }

    public void setVideoUserSign(String videoUserSign) {
        this.videoUserSign = videoUserSign;
    }

    public long getVideoUserBirthday() {
        return videoUserBirthday;
    }

    public void setVideoUserBirthday(long videoUserBirthday) {
        this.videoUserBirthday = videoUserBirthday;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public RaceModel getActivity() {
        return activity;
    }

    public void setActivity(RaceModel activity) {
        this.activity = activity;
    }

    public String getVideoAliyunId() {
        return videoAliyunId;
    }

    public void setVideoAliyunId(String videoAliyunId) {
        this.videoAliyunId = videoAliyunId;
    }

    public int getVideoPrivate() {
        return videoPrivate;
    }

    public void setVideoPrivate(int videoPrivate) {
        this.videoPrivate = videoPrivate;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }


    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public int getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(int shareCnt) {
        this.shareCnt = shareCnt;
    }

    public List<UserModel> getVideoShareUsers() {
        return videoShareUsers;
    }

    public void setVideoShareUsers(List<UserModel> videoShareUsers) {
        this.videoShareUsers = videoShareUsers;
    }

    public String getVideoUserIcon() {
        return videoUserIcon;
    }

    public void setVideoUserIcon(String videoUserIcon) {
        this.videoUserIcon = videoUserIcon;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoIcon() {
        return videoIcon;
    }

    public void setVideoIcon(String videoIcon) {
        this.videoIcon = videoIcon;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public long getVideoUserId() {
        return videoUserId;
    }

    public void setVideoUserId(long videoUserId) {
        this.videoUserId = videoUserId;
    }

    public String getVideoUserName() {
        return videoUserName;
    }

    public void setVideoUserName(String videoUserName) {
        this.videoUserName = videoUserName;
    }
}
