/*
 * Static entry points for HTTP calls. Each method feeds a URL, its params, content or files, and
 * the shared headers map into an OkHttpRequest.Builder, then ends with the verb method that sends
 * the request with the given handler. The headers are built once, when the class loads, from the
 * app version, device data, network state, stored login and channel. After login or logout,
 * setUserId must be called to refresh the user id and session token in them.
 */
package com.elnerix.gua.network;

import android.content.Context;

import com.mcxiaoke.packer.helper.PackerNg;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.TDeviceUtils;
import com.elnerix.gua.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * OkHttp网络操作类
 */
public class HttpUtil {

    private static Context context = GuaApplication.getContext();

    /**
     * Passed to every builder and changed in place by setUserId; its values mix strings, numbers
     * and a Long user id.
     */
    public static Map<String, Object> headers = new HashMap<>();

    static {
        headers.put("version_code", "2018111409");
        headers.put("version_name", TDeviceUtils.getVersionName(context));
        headers.put("device_identify", "Android");
        headers.put("app_type", "2");
        // A stored id of 0 means no user and becomes -1 in the header; a real id is put as a Long,
        // but -1 as an Integer.
        if (PreferencesUtils.getLong(context, "save_request_user_id_info") != 0) {
            headers.put("user_id", PreferencesUtils.getLong(context, "save_request_user_id_info"));
        } else {
            headers.put("user_id", -1);
        }
        // Network state is read only here, so this header keeps the state from class-load time.
        headers.put("network", NetWorkUtils.getNetworkState(context));
        headers.put("imei", TDeviceUtils.getIMEI(context));
        headers.put("imsi", TDeviceUtils.getIMSI(context));
        headers.put("mac_adress", TDeviceUtils.getMobileMAC(context));
        headers.put("os_name", TDeviceUtils.getOSVer());
        try {
            // URL-encoded because OkHttp rejects non-ASCII characters in header values; the
            // encoder also turns a space into "+".
            headers.put("device_model", URLEncoder.encode(TDeviceUtils.getMobileType(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            headers.put("device_model", "unKnown");
        }
        headers.put("user_session_token", PreferencesUtils.getString(context, "save_request_token_info"));
        // An empty channel from PackerNg falls back to the fixed default name.
        headers.put("channel", StringUtils.isEmpty(PackerNg.getChannel(context)) ? "huapener" : PackerNg.getChannel(context));
    }

    /**
     * Re-reads the same preference keys with the same rule (stored 0 becomes -1); the network and
     * device headers are left as they were.
     */
    public static void setUserId() {
        if (PreferencesUtils.getLong(context, "save_request_user_id_info") != 0) {
            headers.put("user_id", PreferencesUtils.getLong(context, "save_request_user_id_info"));
        } else {
            headers.put("user_id", -1);
        }
        headers.put("user_session_token", PreferencesUtils.getString(context, "save_request_token_info"));
    }

    /**
     * GET请求
     */
    public static void get(String url, HttpResponseHandler callback) {

        get(url, null, callback);
    }

    /**
     * GET请求
     */
    public static void get(String url, Map<String, Object> params, HttpResponseHandler callback) {

        // Unlike post, no connectivity check is made; the request always goes to the builder.
        new OkHttpRequest.Builder().url(url)
                .params(params).headers(headers)
                .get(callback);
    }

    /**
     * POST请求
     */
    public static void post(String url, HttpResponseHandler callback) {

        post(url, null, callback);
    }

    /**
     * POST请求
     */
    public static void post(String url, Map<String, Object> content, HttpResponseHandler callback) {

        // The field is filled at class load and fetched again here if it was still null then.
        if (context == null) {
            context = GuaApplication.getContext();
        }
        // When offline, only a toast is shown; the callback gets no call at all, not even onBefore
        // or onFinish.
        if (NetWorkUtils.isNetConnected(context)) {
            new OkHttpRequest.Builder().url(url)
                    .params(content)
                    .headers(headers)
                    .post(callback);
        } else {
            ToastUtils.show(context, R.string.no_network_hint);
        }
    }

    /**
     * 文件上传
     *
     * @param files    文件列表
     */
    public static void upload(String url, Map<String, Object> files, HttpResponseHandler callback) {

        // Only files go into this request; no form params are set.
        new OkHttpRequest.Builder()
                .url(url)
                .files(files)
                .headers(headers)
                .upload(callback);
    }

    /**
     * POST，表单提交
     *
     * @param params   表单列表
     * @param files    文件列表
     */
    public static void postForm(String url, Map<String, Object> params, Map<String, Object> files, HttpResponseHandler callback) {

        // Sends params and files together, unlike upload, which sends files only.
        new OkHttpRequest.Builder().url(url)
                .params(params).headers(headers)
                .files(files)
                .postForm(callback);
    }


    /**
     * post请求
     */
    public static void post_(String url, String content, HttpResponseHandler callback) {

        // Sends the given string as the body instead of a map.
        new OkHttpRequest.Builder().url(url).content(content).headers(headers).post(callback);
    }

    /**
     * PUT请求
     */
    public static void put(String url, HttpResponseHandler callback) {

        put(url, null, callback);
    }

    /**
     * PUT请求
     */
    public static void put(String url, Map<String, Object> content, HttpResponseHandler callback) {

        // PUT and DELETE pass their map through content(), whereas the POST overloads use
        // params().
        new OkHttpRequest.Builder()
                .url(url)
                .content(content)
                .headers(headers)
                .put(callback);
    }

    /**
     * DELETE请求
     */
    public static void delete(String url, HttpResponseHandler callback) {

        delete(url, null, callback);
    }

    /**
     * DELETE请求
     */
    public static void delete(String url, Map<String, Object> content, HttpResponseHandler callback) {

        new OkHttpRequest.Builder()
                .url(url)
                .content(content)
                .headers(headers)
                .delete(callback);
    }
}
