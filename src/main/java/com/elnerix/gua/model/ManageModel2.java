/*
 * Gathers a second set of response pieces into one serializable holder: balance and withdrawal
 * values, timestamps, single video and audio records, plain lists, and wrapped lists of stickers,
 * audio, messages, comments and ShopModel items. The fields are independent. Every setter stores
 * its value or reference unchanged and every getter returns it; unset objects are null, numbers
 * are 0 and booleans are false. Five nested static classes repeat one shape, a haveNext flag
 * beside a typed datas list. MessageList is the only one of them shared by two fields.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.List;

public class ManageModel2 implements Serializable {
    /**
     * videoTeamCards holds ShopModel items through the VideoTeamCards wrapper defined below.
     */
    private VideoTeamCards videoTeamCards;
    /**
     * balance is an int stored with no range check, so a negative value passes through unchanged.
     */
    private int balance;
    /**
     * bindAlipay and userAlipay are set separately, and nothing here keeps the flag consistent
     * with whether userAlipay is null.
     */
    private boolean bindAlipay;
    /**
     * These three timestamps are longs, so values past the int limit of 2,147,483,647 are kept.
     * Each is 0 until set.
     */
    private long fansTimeStamp, praiseTimeStamp, commentTimeStamp;
    private String userAlipay, userInviteIdentify;
    /**
     * Both ints are unchecked. An unset lastMsgId reads 0, which a caller cannot tell apart from a
     * real value of 0.
     */
    private int withdrawalStatus, lastMsgId;
    private VideoModel videoStrategy;
    private MusicModel audioDto;
    /**
     * schoolList holds UserModel entries, the same type used for user records elsewhere in this
     * package.
     */
    private List<UserModel> schoolList;

    /**
     * Audio appears in three forms: audioDto as a single record, audioCardList as a bare list, and
     * audioCards as a wrapper with haveNext. None of the three is kept in sync with the others.
     */
    private List<MusicModel> audioCardList;
    private MusicList audioCards;
    /**
     * messageList is a bare list, while praiseMessageList and commentMessageList wrap the same
     * MessageModel type together with a haveNext flag.
     */
    private List<MessageModel> messageList;
    private MessageList praiseMessageList, commentMessageList;
    private CommentList commentList;
    private VideoModel videoDetail;
    private List<ClassifyModel> nameCodes;
    /**
     * Unlike ManageModel's activityCardList, this is a plain List<RaceModel> with no haveNext
     * flag.
     */
    private List<RaceModel> activityCardList;
    private DynamicStickerList dynamicStickerList;
    /**
     * currentTime is a long supplied from outside, and this class never reads the clock itself.
     */
    private long currentTime;

    public VideoTeamCards getVideoTeamCards() {
        return videoTeamCards;
    }

    public void setVideoTeamCards(VideoTeamCards videoTeamCards) {
        this.videoTeamCards = videoTeamCards;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getUserInviteIdentify() {
        return userInviteIdentify;
    }

    public void setUserInviteIdentify(String userInviteIdentify) {
        this.userInviteIdentify = userInviteIdentify;
    }

    public int getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(int lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public DynamicStickerList getDynamicStickerList() {
        return dynamicStickerList;
    }

    public void setDynamicStickerList(DynamicStickerList dynamicStickerList) {
        this.dynamicStickerList = dynamicStickerList;
    }

    public int getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public void setWithdrawalStatus(int withdrawalStatus) {
        this.withdrawalStatus = withdrawalStatus;
    }

    public String getUserAlipay() {
        return userAlipay;
    }

    public void setUserAlipay(String userAlipay) {
        this.userAlipay = userAlipay;
    }

    public VideoModel getVideoStrategy() {
        return videoStrategy;
    }

    public void setVideoStrategy(VideoModel videoStrategy) {
        this.videoStrategy = videoStrategy;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public boolean isBindAlipay() {
        return bindAlipay;
    }

    public void setBindAlipay(boolean bindAlipay) {
        this.bindAlipay = bindAlipay;
    }

    public MusicModel getAudioDto() {
        return audioDto;
    }

    public void setAudioDto(MusicModel audioDto) {
        this.audioDto = audioDto;
    }

    public List<UserModel> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<UserModel> schoolList) {
        this.schoolList = schoolList;
    }

    public long getFansTimeStamp() {
        return fansTimeStamp;
    }

    public void setFansTimeStamp(long fansTimeStamp) {
        this.fansTimeStamp = fansTimeStamp;
    }

    public long getPraiseTimeStamp() {
        return praiseTimeStamp;
    }

    public void setPraiseTimeStamp(long praiseTimeStamp) {
        this.praiseTimeStamp = praiseTimeStamp;
    }

    public long getCommentTimeStamp() {
        return commentTimeStamp;
    }

    public void setCommentTimeStamp(long commentTimeStamp) {
        this.commentTimeStamp = commentTimeStamp;
    }

    public MessageList getPraiseMessageList() {
        return praiseMessageList;
    }

    public void setPraiseMessageList(MessageList praiseMessageList) {
        this.praiseMessageList = praiseMessageList;
    }

    public MessageList getCommentMessageList() {
        return commentMessageList;
    }

    public void setCommentMessageList(MessageList commentMessageList) {
        this.commentMessageList = commentMessageList;
    }

    public CommentList getCommentList() {
        return commentList;
    }

    public void setCommentList(CommentList commentList) {
        this.commentList = commentList;
    }

    public List<MessageModel> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageModel> messageList) {
        this.messageList = messageList;
    }

    public List<MusicModel> getAudioCardList() {
        return audioCardList;
    }

    public void setAudioCardList(List<MusicModel> audioCardList) {
        this.audioCardList = audioCardList;
    }

    public MusicList getAudioCards() {
        return audioCards;
    }

    public void setAudioCards(MusicList audioCards) {
        this.audioCards = audioCards;
    }

    public VideoModel getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoModel videoDetail) {
        this.videoDetail = videoDetail;
    }

    public List<ClassifyModel> getNameCodes() {
        return nameCodes;
    }

    public void setNameCodes(List<ClassifyModel> nameCodes) {
        this.nameCodes = nameCodes;
    }

    public List<RaceModel> getActivityCardList() {
        return activityCardList;
    }

    public void setActivityCardList(List<RaceModel> activityCardList) {
        this.activityCardList = activityCardList;
    }

    /**
     * Wraps StickerModel items. Like every wrapper here, haveNext starts false and datas starts
     * null until set.
     */
    public static class DynamicStickerList implements Serializable {
        private boolean haveNext;
        private List<StickerModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<StickerModel> getDatas() {
            return datas;
        }

        public void setDatas(List<StickerModel> datas) {
            this.datas = datas;
        }
    }

    /**
     * Wraps MusicModel items for audioCards, adding the haveNext flag that audioCardList lacks.
     */
    public static class MusicList implements Serializable {
        private boolean haveNext;
        private List<MusicModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<MusicModel> getDatas() {
            return datas;
        }

        public void setDatas(List<MusicModel> datas) {
            this.datas = datas;
        }
    }

    /**
     * Backs both praiseMessageList and commentMessageList, so any change to its shape affects both
     * fields.
     */
    public static class MessageList implements Serializable {
        private boolean haveNext;
        private List<MessageModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<MessageModel> getDatas() {
            return datas;
        }

        public void setDatas(List<MessageModel> datas) {
            this.datas = datas;
        }
    }

    /**
     * Wraps CommentModel items and backs only commentList.
     */
    public static class CommentList implements Serializable {
        private boolean haveNext;
        private List<CommentModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<CommentModel> getDatas() {
            return datas;
        }

        public void setDatas(List<CommentModel> datas) {
            this.datas = datas;
        }
    }

    /**
     * Its datas list is typed ShopModel, and it backs only the videoTeamCards field.
     */
    public static class VideoTeamCards implements Serializable {
        private boolean haveNext;
        private List<ShopModel> datas;

        public boolean isHaveNext() {
            return haveNext;
        }

        public void setHaveNext(boolean haveNext) {
            this.haveNext = haveNext;
        }

        public List<ShopModel> getDatas() {
            return datas;
        }

        /**
         * Stores the given list reference, so later changes to that list show through getDatas.
         */
        public void setDatas(List<ShopModel> datas) {
            this.datas = datas;
        }
    }
}
