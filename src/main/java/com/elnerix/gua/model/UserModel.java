/*
 * Profile of one user with counts, follow state, and extra fields for when the user appears in a
 * recommendation card or a school list. Most fields have only getters; just userOutsideHome,
 * attentionStatus and sortLetters have setters, so these are the only values that can be changed
 * after the model is filled.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户model
 */
public class UserModel implements Serializable {
    private long userId;//用户id
    private String userNickName;//昵称
    private String userIcon;//头像
    private String userBackground;//背景图
    private int userSex;//性别
    /**
     * Stored as a long, the same type as the other time fields, not as a date object.
     */
    private long userBirthday;//生日
    private String provinceName;
    private String cityName;
    private String userSchool;//所属学校
    private String userSign;//个人签名
    private String userOutsideHome;//站外主页
    private int userRole;//用户角色
    private int userLevel;//用户等级
    private String userLevelIcon;
    private int attentionCnt;//关注数
    private int fansCnt;//粉丝数
    private int totalPraiseCnt;//获赞总数
    private int videoCnt;//作品数
    /**
     * An int code rather than a boolean. Because setAttentionStatus can change it, a follow or
     * unfollow can update the model in place.
     */
    private int attentionStatus;//关注状态
    private long attentionTime;
    /**
     * Null unless filled; the getter returns the list as stored, not a copy.
     */
    private List<VideoModel> videos;//推荐卡片的作品
    /**
     * schoolId and schoolName sit beside userSchool, but the class ties none of them together.
     */
    private int schoolId;//学校列表项
    private String schoolName;
    /**
     * Set through setSortLetters rather than filled with the other fields, so it stays null until
     * a caller sets it, which must happen before it is used as a sort key.
     */
    private String sortLetters;//拼音首字母

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserBackground() {
        return userBackground;
    }

    public int getUserSex() {
        return userSex;
    }

    public long getUserBirthday() {
        return userBirthday;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserOutsideHome() {
        return userOutsideHome;
    }

    public void setUserOutsideHome(String userOutsideHome) {
        this.userOutsideHome = userOutsideHome;
    }

    public int getUserRole() {
        return userRole;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserLevelIcon() {
        return userLevelIcon;
    }

    public int getAttentionCnt() {
        return attentionCnt;
    }

    public int getFansCnt() {
        return fansCnt;
    }

    public int getTotalPraiseCnt() {
        return totalPraiseCnt;
    }

    public int getVideoCnt() {
        return videoCnt;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public long getAttentionTime() {
        return attentionTime;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
