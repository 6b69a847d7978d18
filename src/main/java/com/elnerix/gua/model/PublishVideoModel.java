/*
 * Holds the settings of one video publish as a plain Serializable bean: local video and cover
 * paths, the aliyun video id and cover, the description, a privacy value, the chosen audio and
 * race ids, draft and follow flags, and a share platform with a target user id. Every getter and
 * setter only returns or stores its field as given, with no checks and no derived state, so the
 * object keeps whatever a caller last set.
 */
package com.elnerix.gua.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes objects serialized before that change unreadable.
 */
public class PublishVideoModel implements Serializable {
    /**
     * Primitive fields such as this flag, draftId, audioId, raceId and videoPrivate start at false
     * or 0 until set, so the class cannot tell an unset value from a set 0.
     */
    private boolean isDraft;//是否是草稿
    private int draftId;//草稿箱id
    private boolean isFollowVideo;//是否是跟拍视频
    private long audioId;//添加的音频id
    private long raceId;//添加的活动id
    private String nativeVideoPath;//本地视频地址
    private String nativeCoverPath;//本地视频封面地址
    private String aliyunVideoId;//阿里云视频id
    private String videoIcon;//视频封面
    /**
     * An enum type from the imported Umeng social SDK; it stays null until a caller sets it.
     */
    private SHARE_MEDIA sharePlatform;//分享平台的类型
    private String shareUserId;//要分享给的好友id
    private String videoDesc;//视频描述
    private int videoPrivate;//视频私密类型

    public PublishVideoModel() {
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public boolean isFollowVideo() {
        return isFollowVideo;
    }

    public void setFollowVideo(boolean followVideo) {
        isFollowVideo = followVideo;
    }

    public SHARE_MEDIA getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(SHARE_MEDIA sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public long getRaceId() {
        return raceId;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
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

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }


    public int getVideoPrivate() {
        return videoPrivate;
    }

    public void setVideoPrivate(int videoPrivate) {
        this.videoPrivate = videoPrivate;
    }
}
