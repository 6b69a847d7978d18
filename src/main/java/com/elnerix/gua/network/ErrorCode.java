/*
 * String result codes that are compared with CommonModel.getResultCode() in OkHttpClientManager,
 * which handles FORCE_UPDATE, HINT_UPDATE and AGAIN_LOGIN itself before any callback sees them.
 */
package com.elnerix.gua.network;

public class ErrorCode {

    //表示操作成功
    public static final String EVERYTHING_OK = "0";

    //需要重新登录
    public static final String AGAIN_LOGIN = "-4";
    public static final String NOT_REGISTER = "-999";

    //强制更新
    public static final String FORCE_UPDATE = "-1000";
    //提示更新
    public static final String HINT_UPDATE = "-2000";
    //禁止用户
    public static final String FORBIDDEN_USER = "-5";

    //已绑定手机号
    public static final String PHONE_CODE_HAVE_BIND = "10002";
    //验证码错误
    public static final String PHONE_CODE_ERROR = "10014";

    //视频已被删除
    public static final String VIDEO_DELETED = "10012";
}
