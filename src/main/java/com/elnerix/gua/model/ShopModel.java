/*
 * Describes one commodity as a Serializable bean: title, icon, link, price, an optional discounted
 * price, description, image list, type, a team-size limit, the attached video id and an optional
 * team card. The nested VideoTeamCard holds one team's state: create and end times, a status
 * value, the team id, a total count and a member list. Both classes only store and return what
 * callers set, and nothing here computes prices, checks team limits or links the card's count to
 * its member list.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the nested card and the image list, so every object reachable
 * from these fields must itself be serializable when the model is written; with no
 * serialVersionUID, any field change breaks reading older serialized data.
 */
public class ShopModel implements Serializable {
    private String commodityTitle;//标题
    private String commodityIcon;//图标
    private String commodityUrl;//跳转连接
    private int commodityPrice;//价格
    /**
     * commodityPrice is an int and defaults to 0, while this Integer stays null until set, so code
     * reading getDiscountedPrice must null-check it before unboxing or a NullPointerException
     * follows.
     */
    private Integer discountedPrice;//优惠后的价格
    private String commodityDesc;//描述
    private List<String> commodityImages;//图片列表
    private int commodityType;//商品的类型
    private int commodityTeamLimit;//拼团专享的人数
    private VideoTeamCard videoTeamCard;//拼团专享的拼团卡
    private long videoId;//视频id

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public VideoTeamCard getVideoTeamCard() {
        return videoTeamCard;
    }

    public void setVideoTeamCard(VideoTeamCard videoTeamCard) {
        this.videoTeamCard = videoTeamCard;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public String getCommodityIcon() {
        return commodityIcon;
    }

    public void setCommodityIcon(String commodityIcon) {
        this.commodityIcon = commodityIcon;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    public int getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(int commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public Integer getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(Integer discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this model, and the setter keeps the caller's list the same way.
     */
    public List<String> getCommodityImages() {
        return commodityImages;
    }

    public void setCommodityImages(List<String> commodityImages) {
        this.commodityImages = commodityImages;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getCommodityTeamLimit() {
        return commodityTeamLimit;
    }

    public void setCommodityTeamLimit(int commodityTeamLimit) {
        this.commodityTeamLimit = commodityTeamLimit;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing ShopModel and can be built and
     * serialized on its own.
     */
    public static class VideoTeamCard implements Serializable{
        private long teamCreateTime;//拼团专享拼团创建时间
        private int teamStatus;//拼团成功或失败状态
        private long teamEndTime;//拼团专享结束时间
        private String teamId;//拼团id
        /**
         * Nothing ties this count to members.size(); callers that show both must keep them
         * consistent themselves.
         */
        private int commodityTeamCnt;//拼团专享拼团总人数
        private List<UserModel> members;//拼团专享的拼团卡队员列表

        public long getTeamCreateTime() {
            return teamCreateTime;
        }

        public void setTeamCreateTime(long teamCreateTime) {
            this.teamCreateTime = teamCreateTime;
        }

        public int getTeamStatus() {
            return teamStatus;
        }

        public void setTeamStatus(int teamStatus) {
            this.teamStatus = teamStatus;
        }

        public long getTeamEndTime() {
            return teamEndTime;
        }

        public void setTeamEndTime(long teamEndTime) {
            this.teamEndTime = teamEndTime;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public int getCommodityTeamCnt() {
            return commodityTeamCnt;
        }

        public void setCommodityTeamCnt(int commodityTeamCnt) {
            this.commodityTeamCnt = commodityTeamCnt;
        }

        public List<UserModel> getMembers() {
            return members;
        }

        public void setMembers(List<UserModel> members) {
            this.members = members;
        }
    }
}
