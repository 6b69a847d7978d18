/*
 * Holds the client's server endpoint addresses as string constants, grouped by feature into
 * interfaces nested under URL. Each endpoint constant is built once, when its nested interface is
 * first initialized, by passing a relative path to getAbsoluteUrl. That method appends the trimmed
 * path to BASE_URL. BASE_URL is a compile-time constant, so it is already set when those
 * initializers run, and the order in which the groups load does not matter.
 */
package com.elnerix.gua.appbase;

public class RestApi {

    /**
     * Every field of an interface, including those of the nested interfaces, is implicitly public,
     * static and final. Callers read them directly, for example URL.MainModule.GetVideoDetail,
     * without creating anything.
     */
    public interface URL {
        /**
         * getAbsoluteUrl(String) prefixes this address, and Java inlines a compile-time constant
         * into each class that names it. Changing it therefore needs those classes rebuilt, and
         * every endpoint string is computed from it only once.
         */
        String BASE_URL = "https://appserver.videoapp.example/appserver";

        //H5服务器地址
        String H5_BASE_URL = "http://wap.videoapp.example";

        /**
         * OFFICIAL_URL and H5_OFFICIAL_URL hold the same text as BASE_URL and H5_BASE_URL. The
         * endpoints below are built from BASE_URL alone, so editing these two leaves the endpoints
         * unchanged.
         */
        String OFFICIAL_URL = "https://appserver.videoapp.example/appserver";
        String H5_OFFICIAL_URL = "http://wap.videoapp.example";

        /* -------------------------------------------------------------------------------------- */
        String DEBUG_URL_debug = "http://192.168.2.188:18201/appserver";
        String H5_DEBUG_URL = "http://192.168.2.188:18203";
        /* 以上是测试服务器地址 */

        int VIDEO_TYPE = 774226107;

        // 数字通行证模块
        interface LoginAndRegist {
            /**
             * Each entry is BASE_URL followed by its path, so LoginPassword becomes BASE_URL +
             * "/a/n/login.json". The paths begin with a slash because getAbsoluteUrl adds no
             * separator of its own.
             */
            String LoginVerifyCode = RestApi.getAbsoluteUrl("/a/n/login-validate-code.json");       // 动态密码登陆
            String LoginPassword = RestApi.getAbsoluteUrl("/a/n/login.json");                      // 账号密码登陆
            String GetVerifyCode = RestApi.getAbsoluteUrl("/a/n/send-validate-code.json");       // 获取注册动态密码
            String register = RestApi.getAbsoluteUrl("/a/n/register.json");
            String WXLogin = RestApi.getAbsoluteUrl("/a/n/login-wx.json");
            String QQLogin = RestApi.getAbsoluteUrl("/a/n/login-qq.json");
            String SINALogin = RestApi.getAbsoluteUrl("/a/n/login-sina.json");
            String FORGETPASSWORD = RestApi.getAbsoluteUrl("/a/n/forget-passwd.json");
            /**
             * Logout and RecommendCareList use the /a/l/ prefix, while the other entries in this
             * group use /a/n/. The prefix is part of the path the server receives.
             */
            String Logout = RestApi.getAbsoluteUrl("/a/l/user/logout.json");
            String UpdateApp = RestApi.getAbsoluteUrl("/a/n/start.json");
            String RecommendCareList = RestApi.getAbsoluteUrl("/a/l/connection/recommend-attention-list.json");
        }

        // 个人中心模块
        interface PersonalCenter {
            /**
             * These fields come from a method call, so they are not compile-time constants. The
             * whole group is computed together the first time any one of them is read, and
             * referencing code reads the field at run time rather than an inlined copy.
             */
            String UserCenterInfo = RestApi.getAbsoluteUrl("/a/l/user/home.json");
            String OtherCenterInfo = RestApi.getAbsoluteUrl("/a/l/user/other.json");
            String UpdatePhone = RestApi.getAbsoluteUrl("/a/l/user/bind-phone.json");
            String GetBindInfo = RestApi.getAbsoluteUrl("/a/l/user/query-account.json");
            String UpdatePassword = RestApi.getAbsoluteUrl("/a/l/user/modify-passwd.json");
            String Feedback = RestApi.getAbsoluteUrl("/a/l/sys/feedback.json");
            String UpdateUserInfo = RestApi.getAbsoluteUrl("/a/l/user/modify-info.json");
            String SearchUser = RestApi.getAbsoluteUrl("/a/l/connection/search-user.json");
            String CareUser = RestApi.getAbsoluteUrl("/a/l/connection/attention.json");
            String CancelCareUser = RestApi.getAbsoluteUrl("/a/l/connection/attention-cancel.json");
            String UserCareList = RestApi.getAbsoluteUrl("/a/l/connection/attention-list.json");
            String UserFansList = RestApi.getAbsoluteUrl("/a/l/connection/fans-list.json");
            String GetQNToken = RestApi.getAbsoluteUrl("/a/l/sys/get-qiniu-token.json");
            String GetWorksList = RestApi.getAbsoluteUrl("/a/l/video/user-list.json");
            String GetLikeWorksList = RestApi.getAbsoluteUrl("/a/l/video/favorite-list.json");
            String GetStrategyWorksList = RestApi.getAbsoluteUrl("/a/l/video/strategy-list.json");
            String SearchSchool = RestApi.getAbsoluteUrl("/a/l/sys/search-school.json");
            String DelLikeVideo = RestApi.getAbsoluteUrl("/a/l/video/del-favorite.json");
            String DelAtVideoMessage = RestApi.getAbsoluteUrl("/a/l/message/del-video-at-msg.json");
            String InviteUser = RestApi.getAbsoluteUrl("/a/l/task/invite-user.json");
            String GetSignInfo = RestApi.getAbsoluteUrl("/a/l/task/query-central.json");
            String ToSign = RestApi.getAbsoluteUrl("/a/l/task/signed.json");
            String Questionnaire = RestApi.getAbsoluteUrl("/a/l/task/questionnaire.json");
        }

        // 消息模块
        interface MessageModule {
            /**
             * GetMainMessage resolves to BASE_URL + "/a/l/message/list.json". The other message
             * entries differ only in their final file name.
             */
            String GetMainMessage = RestApi.getAbsoluteUrl("/a/l/message/list.json");
            String GetLikeMessList = RestApi.getAbsoluteUrl("/a/l/message/praise-list.json");
            String GetCommentMessList = RestApi.getAbsoluteUrl("/a/l/message/comment-list.json");
            String GetAtMessList = RestApi.getAbsoluteUrl("/a/l/message/video-at-list.json");
            String BindJpushRegisterId = RestApi.getAbsoluteUrl("/a/l/user/register-push.json");
            String GetNewMessageStatus = RestApi.getAbsoluteUrl("/a/l/message/query-news.json");
        }

        // 发布视频微模块
        interface PublishModule {
            /**
             * GetUploadSTSToken and MainModule.GetPlaySTSToken are built from the same relative
             * path, so the two strings are equal and name one endpoint.
             */
            String GetUploadSTSToken = RestApi.getAbsoluteUrl("/a/l/video/get-aliyun-ststoken.json");          // 获取视频上传sts令牌
            String PublishVideo = RestApi.getAbsoluteUrl("/a/l/video/publish.json");                // 发布视频
            String FriendList = RestApi.getAbsoluteUrl("/a/l/connection/share-friend-list.json");    // 获取发布分享列表数据
            String JoinRaceVideo = RestApi.getAbsoluteUrl("/a/l/activity/enroll-publish.json");     // 发布时上传带有活动id的视频
            String GetTypeMusicList = RestApi.getAbsoluteUrl("/a/l/video/audio-category-list.json");     // 获取分类音乐列表
            String SearchMusic = RestApi.getAbsoluteUrl("/a/l/video/audio-search.json");                 // 搜索音乐
            String MusicNewestVideoList = RestApi.getAbsoluteUrl("/a/l/video/audio-follow-new-video-list.json");                 // 最新发布的同款应用视频列表
            String MusicHotestVideoList = RestApi.getAbsoluteUrl("/a/l/video/audio-follow-hot-video-list.json");                 // 最热
            String DeleteVideo = RestApi.getAbsoluteUrl("/a/l/video/remove.json");                 // 删除我自己的视频
            String GetHotMusicList = RestApi.getAbsoluteUrl("/a/l/video/audio-hot-list.json");                 // 获取热门音乐列表
            String GetCollectMusicList = RestApi.getAbsoluteUrl("/a/l/video/query-audio-favorite-list.json");                 // 获取收藏的音乐列表
            String UnCollectMusic = RestApi.getAbsoluteUrl("/a/l/video/audio-favorite-cancel.json");                 // 取消音乐收藏
            String CollectMusic = RestApi.getAbsoluteUrl("/a/l/video/audio-favorite.json");                 // 音乐收藏
            String FollowPublishVideo = RestApi.getAbsoluteUrl("/a/l/video/audio-follow-publish.json");                 // 上传同款音乐视频
            String DynamicStickerList = RestApi.getAbsoluteUrl("/a/l/video/dynamic-sticker-list.json");                 // 动态贴纸列表
        }

        // 主模块
        interface MainModule {
            /**
             * This is equal to PublishModule.GetUploadSTSToken because both are computed from the
             * same path.
             */
            String GetPlaySTSToken = RestApi.getAbsoluteUrl("/a/l/video/get-aliyun-ststoken.json");              // 获取播放视频临时sts令牌
            String GetVideoDetail = RestApi.getAbsoluteUrl("/a/l/video/detail.json");                  // 获取视频详情
            String GetCareVideoList = RestApi.getAbsoluteUrl("/a/l/video/attention-list.json");      // 获取关注视频列表
            String LikeVideo = RestApi.getAbsoluteUrl("/a/l/video/praise.json");                            // 喜欢视频
            String CommentVideo = RestApi.getAbsoluteUrl("/a/l/video/comment.json");                        // 评论视频
            String DeleteVideoComment = RestApi.getAbsoluteUrl("/a/l/video/comment-del.json");                        // 删除视频评论
            String VideoCommentList = RestApi.getAbsoluteUrl("/a/l/video/comment-list.json");               // 查看视频评论列表
            String UpdateVideoAuth = RestApi.getAbsoluteUrl("/a/l/video/modify-private-status.json");               // 修改视频的私密状态
            String ReportVideo = RestApi.getAbsoluteUrl("/a/l/sys/report.json");                            // 举报
            String RecommendVideoList = RestApi.getAbsoluteUrl("/a/l/video/recommend-list.json");              // 推荐视频列表
            String GetClassifyVideo = RestApi.getAbsoluteUrl("/a/l/video/category-list.json");// 查看某一个种类的的视频
            String GetShopVideo = RestApi.getAbsoluteUrl("/a/l/video/shop-list.json");       // 获取店铺视频列表
            String GetMusicDetail = RestApi.getAbsoluteUrl("/a/l/video/audio-detail.json");
            String RequestUser = RestApi.getAbsoluteUrl("/a/l/user/invite/query-home.json");
            String ShareVideoCount = RestApi.getAbsoluteUrl("/a/l/video/share-stat.json");
            String GetBalance = RestApi.getAbsoluteUrl("/a/l/user/query-balance.json");
            String AmountList = RestApi.getAbsoluteUrl("/a/l/user/query-amount-list.json");
            /**
             * GetAdData uses the /a/n/ prefix, like most login entries. Every other entry in this
             * group uses /a/l/.
             */
            String GetAdData = RestApi.getAbsoluteUrl("/a/n/start-screen-ad.json");
            String GetMyGroupBuyList = RestApi.getAbsoluteUrl("/a/l/user/shop/team-list.json");
            String ToGroupBuy = RestApi.getAbsoluteUrl("/a/l/video/shop-team-opening.json");
        }

        // 活动模块
        interface RaceModule {
            /**
             * Three entries here lie outside /a/l/activity/: GetDataResource is under /a/l/sys/,
             * and ApplyGetMoney and BindAlipay are under /a/l/user/.
             */
            String GetDataResource = RestApi.getAbsoluteUrl("/a/l/sys/get-dict.json");                             // 获取数据字典资源
            String PublishRace = RestApi.getAbsoluteUrl("/a/l/activity/publish.json");                             // 发布活动
            String GetHotRaceList = RestApi.getAbsoluteUrl("/a/l/activity/hot-list.json");                         // 获取热门活动
            String GetCareRaceList = RestApi.getAbsoluteUrl("/a/l/activity/attention-list.json");                     // 获取关注的活动列表
            String CareRace = RestApi.getAbsoluteUrl("/a/l/activity/attention.json");                               // 关注活动
            String CancelCareRace = RestApi.getAbsoluteUrl("/a/l/activity/attention-cancel.json");                  // 取消关注活动
            String RaceDetail = RestApi.getAbsoluteUrl("/a/l/activity/detail.json");                                // 获取活动详情
            String SearchRace = RestApi.getAbsoluteUrl("/a/l/activity/search.json");                                 // 搜索活动
            String DeleteRace = RestApi.getAbsoluteUrl("/a/l/activity/remove.json");                                 // 删除我发布的活动
            String GetMoneyInfo = RestApi.getAbsoluteUrl("/a/l/activity/query-user-balance.json");                       // 获取提现的金额
            String ApplyGetMoney = RestApi.getAbsoluteUrl("/a/l/user/invite/balance-draw.json");                  // 申请提现
            String BindAlipay = RestApi.getAbsoluteUrl("/a/l/user/bind-alipay.json");                  // 绑定支付宝
            String RaceTopBanner = RestApi.getAbsoluteUrl("/a/l/activity/get-top-banner.json");                  // 获取活动顶部Banner
            String RaceSingleBanner = RestApi.getAbsoluteUrl("/a/l/activity/get-middle-banner.json");                  // 获取活动中部Banner
            String StatisticsRace = RestApi.getAbsoluteUrl("/a/l/activity/stat-data/browse.json");// 活动页面浏览统计
        }
    }

    public interface TAG {

    }

    /**
     * Builds an endpoint by plain concatenation of BASE_URL and the trimmed path, adding or
     * removing no slash. For example, " /a/n/login.json " yields BASE_URL + "/a/n/login.json". A
     * null path throws NullPointerException from trim. Because the nested interfaces call this in
     * their static initializers, such a throw there would stop the whole group from initializing.
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return URL.BASE_URL + relativeUrl.trim();
    }

    /**
     * Works like the one-argument form but takes a caller-chosen base, such as H5_BASE_URL. Only
     * relativeUrl is trimmed. domainUrl is used exactly as given, so a base ending in a slash
     * followed by a path starting with one leaves two slashes in the result.
     */
    public static String getAbsoluteUrl(String domainUrl, String relativeUrl) {
        return domainUrl + relativeUrl.trim();
    }

    /**
     * Returns VIDEO_TYPE through a call. Code that names URL.VIDEO_TYPE directly instead gets the
     * constant's value inlined at compile time.
     */
    public static int getVideoType() {
        return URL.VIDEO_TYPE;
    }
}
