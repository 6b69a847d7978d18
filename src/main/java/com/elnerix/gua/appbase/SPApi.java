/*
 * Defines the string keys under which saved values are written and looked up: user info, the login
 * token, message read times, guide flags, search history and others. The class holds only
 * constants and no logic. Every value is distinct, so no two constants address the same entry.
 */
package com.elnerix.gua.appbase;

/**
 * SP用的key值
 */

public class SPApi {
    /**
     * These are compile-time constants, so their text is copied into each class that uses them.
     * Changing a value needs those classes rebuilt, and data written under the old text is not
     * found under the new key.
     */
    public static final String KEY_SAVE_USER_INFO = "save_user_info";
    public static final String KEY_SAVE_AD_NETWORK_PATH_INFO = "save_ad_network_path_info";
    public static final String KEY_SAVE_AD_LOCAL_PATH_INFO = "save_ad_local_path_info";
    /*************************************************************************************************************************/
    public static final String KEY_SAVE_REQUEST_TOKEN_INFO = "save_request_token_info";             // 注册登录得到的令牌
    public static final String KEY_SAVE_REQUEST_USER_ID_INFO = "save_request_user_id_info";         // 请求用户id
    public static final String KEY_SAVE_RACE_SEARCH_HISTORY_INFO = "save_race_search_history_info";         // 搜索活动的历史记录
    public static final String KEY_SAVE_RECOMMEND_USER_INFO = "save_recommend_user_info";                   // 推荐用户
    /**
     * Keys are compared as exact text. This value, including its space, must stay unchanged for
     * entries already saved under it to be read back.
     */
    public static final String KEY_SAVE_SEND_JPUSH_ID_INFO = "save_send jpush_id_info";                       // 发送注册码
    public static final String KEY_SAVE_JPUSH_REGISTER_ID_INFO = "save_jpush_register_id_info";             // 上传注册码
    /**
     * Each of the four message lists has its own last-time key, so a time stored for one list
     * never overwrites another's.
     */
    public static final String KEY_SAVE_LIKE_LIST_LAST_TIME_INFO = "save_like_list_last_time_info";         // 上次点击消息 喜爱 的时间
    public static final String KEY_SAVE_AT_VIDEO_LAST_TIME_INFO = "save_at_video_last_time_info";           // 上次点击消息 视频 的时间
    public static final String KEY_SAVE_COMMENT_LIST_LAST_TIME_INFO = "save_comment_list_last_time_info";   // 上次点击消息 评论 的时间
    public static final String KEY_SAVE_FOLLOWER_LIST_LAST_TIME_INFO = "save_follower_list_last_time_info"; // 上次点击消息 跟随 的时间
    public static final String KEY_SAVE_SCREEN_AD_DATA_INFO = "save_screen_ad_data_info";                   // 闪屏广告
    public static final String KEY_SAVE_HINT_DRAFT_POSITION_INFO = "save_hint_draft_position_info";         //  提示草稿箱引导
    public static final String KEY_SAVE_HINT_MY_RACE_POSITION_INFO = "save_hint_my_race_position_info";         //  提示我的活动引导

    // 新手模块的引导
    public static final String KEY_SAVE_GUIDE_PERSONAL_INFO2 = "save_guide_personal_info2";       // 我的界面
    public static final String KEY_SAVE_GUIDE_HOMEPAGE_INFO = "save_guide_homepage_info";        // 主页界面
    public static final String KEY_SAVE_GUIDE_PUBLISH_VIDEO_INFO = "save_guide_publish_video_info";        // 发布视频
    public static final String KEY_SAVE_GUIDE_RACE_INFO = "save_guide_race_info";        // 发布活动

    public static final String KEY_SAVE_RACE_LIST_LAST_ID_INFO = "save_race_list_last_id_info";             // 活动列表最后一条的id

}
