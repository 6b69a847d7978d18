/*
 * Aggregates many independent response pieces into one serializable holder: user records, wrapped
 * lists of users, videos, race records and amounts, banners, tokens, URLs, counters and flags.
 * Each getter returns exactly what its setter last stored. Any field never set stays null, 0 or
 * false, so object fields need null checks before use. Four nested static classes share one shape,
 * a boolean haveNext beside a typed datas list, and some are reused across fields. Every
 * referenced type must also be serializable for Java serialization of an instance to succeed.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.List;

public class ManageModel implements Serializable{
    private String shareUrl, versionName, apkDownloadUrl;
    /**
     * These counters are plain ints with no bounds check, so negative values are stored as given,
     * and an unset counter reads 0.
     */
    private int totalCnt, videoWorkTotal, videoFavoriteTotal;
    /**
     * attentionStatus is an int stored without validation and reads 0 when never set.
     */
    private int attentionStatus;
    /**
     * These are three separate UserModel slots, and setting one leaves the other two untouched
     * even if they describe the same user.
     */
    private UserModel userHome, userLogin, userCard;
    private DataList pageData;
    /**
     * atMessageList reuses the VideoCards wrapper, so its items are VideoModel objects rather than
     * a dedicated message type.
     */
    private VideoCards videoCards, atMessageList;
    private List<UserModel> userCardList, recommendUserCardList;
    private List<VideoModel> videoCardList;
    /**
     * The field name differs from its VideoToken type, so search by type when tracing where it is
     * filled or read.
     */
    private VideoToken aliyunSTSTokenDto;
    /**
     * The four single banners and activityBannerList below are stored independently, and nothing
     * keeps the list in step with these fields.
     */
    private BannerModel activityBanner, activityBanner1, activityBanner2, activityBanner3;
    private boolean showBalance;
    /**
     * These are three independent strings that are neither parsed nor checked in this class.
     */
    private String videoUrl, uploadToken, userSessionToken;
    /**
     * Stored as a long rather than an int, so a value such as 3,000,000,000 is kept intact instead
     * of overflowing. It is 0 when unset.
     */
    private long videoATTimeStamp;

    /**
     * Here activityCardList is an ActivityList wrapper with a haveNext flag, unlike the bare
     * List<RaceModel> of the same name in ManageModel2. Moving data between the two requires
     * unwrapping through getDatas().
     */
    private ActivityList activityCardList, hotList;
    private RaceModel activityDetail;
    /**
     * activityCardPage is a VideoCards wrapper, so it carries VideoModel items even though the
     * activity lists around it hold RaceModel.
     */
    private VideoCards activityCardPage;
    private AmountList amountListPage;
    private List<BannerModel> activityBannerList;
    private List<VideoModel> recommendList;
    /**
     * These two lists have getters but no setters in this class. They keep whatever value the
     * instance was built or deserialized with, and are null otherwise.
     */
    private List<RaceModel> topActivityList, artificialActivityList;

    public List<RaceModel> getTopActivityList() {
        return topActivityList;
    }

    public List<RaceModel> getArtificialActivityList() {
        return artificialActivityList;
    }

    public BannerModel getActivityBanner1() {
        return activityBanner1;
    }

    public void setActivityBanner1(BannerModel activityBanner1) {
        this.activityBanner1 = activityBanner1;
    }

    public BannerModel getActivityBanner2() {
        return activityBanner2;
    }

    public void setActivityBanner2(BannerModel activityBanner2) {
        this.activityBanner2 = activityBanner2;
    }

    public BannerModel getActivityBanner3() {
        return activityBanner3;
    }

    public void setActivityBanner3(BannerModel activityBanner3) {
        this.activityBanner3 = activityBanner3;
    }

    public List<UserModel> getRecommendUserCardList() {
        return recommendUserCardList;
    }

    public void setRecommendUserCardList(List<UserModel> recommendUserCardList) {
        this.recommendUserCardList = recommendUserCardList;
    }

    public AmountList getAmountListPage() {
        return amountListPage;
    }

    public void setAmountListPage(AmountList amountListPage) {
        this.amountListPage = amountListPage;
    }

    public int getVideoWorkTotal() {
        return videoWorkTotal;
    }

    public void setVideoWorkTotal(int videoWorkTotal) {
        this.videoWorkTotal = videoWorkTotal;
    }

    public int getVideoFavoriteTotal() {
        return videoFavoriteTotal;
    }

    public void setVideoFavoriteTotal(int videoFavoriteTotal) {
        this.videoFavoriteTotal = videoFavoriteTotal;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes what every later caller
     * of this getter sees.
     */
    public List<BannerModel> getActivityBannerList() {
        return activityBannerList;
    }

    public void setActivityBannerList(List<BannerModel> activityBannerList) {
        this.activityBannerList = activityBannerList;
    }

    public BannerModel getActivityBanner() {
        return activityBanner;
    }

    public void setActivityBanner(BannerModel activityBanner) {
        this.activityBanner = activityBanner;
    }

    /**
     * showBalance starts false, so it stays off unless setShowBalance or deserialization sets it
     * to true.
     */
    public boolean isShowBalance() {
        return showBalance;
    }

    public void setShowBalance(boolean showBalance) {
        this.showBalance = showBalance;
    }

    public long getVideoATTimeStamp() {
        return videoATTimeStamp;
    }

    public void setVideoATTimeStamp(long videoATTimeStamp) {
        this.videoATTimeStamp = videoATTimeStamp;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public VideoCards getAtMessageList() {
        return atMessageList;
    }

    public void setAtMessageList(VideoCards atMessageList) {
        this.atMessageList = atMessageList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<VideoModel> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<VideoModel> recommendList) {
        this.recommendList = recommendList;
    }

    public RaceModel getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(RaceModel activityDetail) {
        this.activityDetail = activityDetail;
    }

    public VideoCards getActivityCardPage() {
        return activityCardPage;
    }

    public void setActivityCardPage(VideoCards activityCardPage) {
        this.activityCardPage = activityCardPage;
    }

    public ActivityList getHotList() {
        return hotList;
    }

    public void setHotList(ActivityList hotList) {
        this.hotList = hotList;
    }

    public ActivityList getActivityCardList() {
        return activityCardList;
    }

    public void setActivityCardList(ActivityList activityCardList) {
        this.activityCardList = activityCardList;
    }

    public VideoCards getVideoCards() {
        return videoCards;
    }

    public void setVideoCards(VideoCards videoCards) {
        this.videoCards = videoCards;
    }

    public List<UserModel> getUserCardList() {
        return userCardList;
    }

    public void setUserCardList(List<UserModel> userCardList) {
        this.userCardList = userCardList;
    }

    public VideoToken getAliyunSTSTokenDto() {
        return aliyunSTSTokenDto;
    }

    public void setAliyunSTSTokenDto(VideoToken aliyunSTSTokenDto) {
        this.aliyunSTSTokenDto = aliyunSTSTokenDto;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public UserModel getUserHome() {
        return userHome;
    }

    public void setUserHome(UserModel userHome) {
        this.userHome = userHome;
    }

    public List<VideoModel> getVideoCardList() {
        return videoCardList;
    }

    public void setVideoCardList(List<VideoModel> videoCardList) {
        this.videoCardList = videoCardList;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public UserModel getUserCard() {
        return userCard;
    }

    public void setUserCard(UserModel userCard) {
        this.userCard = userCard;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public DataList getPageData() {
        return pageData;
    }

    public void setPageData(DataList pageData) {
        this.pageData = pageData;
    }

    public String getUserSessionToken() {
        return userSessionToken;
    }

    public void setUserSessionToken(String userSessionToken) {
        this.userSessionToken = userSessionToken;
    }

    public UserModel getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(UserModel userLogin) {
        this.userLogin = userLogin;
    }

    /**
     * Pairs a list of UserModel with a haveNext flag. The two are set separately, so a null or
     * empty datas can still carry haveNext true, and an unset flag reads false.
     */
    public static class DataList implements Serializable {
        private boolean haveNext;
        private List<UserModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<UserModel> getDatas() {
            return datas;
        }

        public void setDatas(List<UserModel> datas) {
            this.datas = datas;
        }
    }

    /**
     * Has the same shape as DataList but is typed for VideoModel. It backs videoCards,
     * atMessageList and activityCardPage in the outer class, so changing it affects all three.
     */
    public static class VideoCards implements Serializable {
        private boolean haveNext;
        private List<VideoModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<VideoModel> getDatas() {
            return datas;
        }

        public void setDatas(List<VideoModel> datas) {
            this.datas = datas;
        }
    }

    /**
     * Wraps RaceModel items and is used by both activityCardList and hotList.
     */
    public static class ActivityList implements Serializable {
        private boolean haveNext;
        private List<RaceModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<RaceModel> getDatas() {
            return datas;
        }

        public void setDatas(List<RaceModel> datas) {
            this.datas = datas;
        }
    }

    /**
     * Wraps MoneyAmountModel items and backs only amountListPage.
     */
    public static class AmountList implements Serializable {
        private boolean haveNext;
        private List<MoneyAmountModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<MoneyAmountModel> getDatas() {
            return datas;
        }

        /**
         * Stores the caller's list reference as is. A null argument is accepted, and getDatas then
         * returns null.
         */
        public void setDatas(List<MoneyAmountModel> datas) {
            this.datas = datas;
        }
    }
}
