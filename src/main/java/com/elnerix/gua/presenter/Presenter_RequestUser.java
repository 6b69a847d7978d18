/*
 * Loads and changes the user's earnings data through four encrypted POST requests and passes the
 * replies to an Inter_RequestUser view. Each public method builds a JSON map with Gson, encrypts
 * it with EncryptUtil, puts it under the single form key inputParams and posts it through HttpUtil
 * with an anonymous DefaultHttpResponseHandler. On a reply, the handler casts the response to
 * CommonModel and compares its result code with ErrorCode.EVERYTHING_OK. On a match it either
 * decrypts and parses the datas field into ManageModel2 or acts on the outcome directly. Any other
 * code shows the server's message as a toast. withdrawCash calls getBalance after a successful
 * withdrawal.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_RequestUser;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.HashMap;
import java.util.Map;

// 请求用户相关类
public class Presenter_RequestUser {
    /**
     * Every callback reads this after its reply arrives, for toasts and, in bindAlipay, for
     * navigation and finish().
     */
    private Activity activity;
    /**
     * Shared by all four request methods; receives the progress-bar toggles and the parsed
     * results.
     */
    private Inter_RequestUser view;

    public Presenter_RequestUser(Activity activity, Inter_RequestUser view) {
        this.activity = activity;
        this.view = view;
    }

    // 获取收益信息
    public void getMoneyInfo() {
        // The progress bar is shown before the request goes out. It is hidden on the first line
        // of handleSuccess, or in onFalure.
        view.showProgressBar();
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // The cast expects the network layer to deliver a CommonModel; any other type
                // throws ClassCastException here.
                handleSuccess(statusCode, (CommonModel) response);
            }

            public void handleSuccess(int statusCode, CommonModel response) {
                view.hideProgressBar();
                // A result code other than EVERYTHING_OK is shown with the server's own message.
                // Failures that arrive through onFalure get the fixed network text instead.
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String result = response.getDatas();
                    // The datas field is decrypted before parsing. jsonToObj can return null,
                    // which the next check guards against.
                    String datas = EncryptUtil.decrypt(result);
                    ManageModel2 manageModel2 = JsonUtil.jsonToObj(datas, ManageModel2.class);
                    // When parsing yields null, the view is left as it was and no toast is shown.
                    if (manageModel2 != null) {
                        // Balance, the Alipay-bound flag and the invite identity go to the view in
                        // one call, the same call that getBalance makes.
                        view.showMoneyInfo(manageModel2.getBalance(), manageModel2.isBindAlipay(), manageModel2.getUserInviteIdentify());
                    }
                } else {
                    ToastUtils.showToastImage(activity, response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };
        String url = RestApi.URL.MainModule.RequestUser;
        Map<String, String> maps = new HashMap<>();
        // An empty map serialises to {}, so an encrypted empty object is still sent as the body.
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        // If encryption returns null, nothing is posted and neither callback runs.
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            // The encrypted JSON travels as one form field named inputParams.
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }

    // 绑定支付宝
    public void bindAlipay(String alipay) {
        view.showProgressBar();
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleSuccess(statusCode, (CommonModel) response);
            }

            public void handleSuccess(int statusCode, CommonModel response) {
                view.hideProgressBar();
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ToastUtils.showToastImage(activity,"绑定成功",R.mipmap.toast_success_icon);

                    // On success the user moves on to the withdraw screen, with the argument 2 as
                    // it stands, before this screen closes.
                    ToggleActivityUtils.toWithdrawCashActivity(activity, 2);

                    // Finishing here removes the binding screen from the back stack, so Back does
                    // not return to it.
                    activity.finish();
                } else {
                    ToastUtils.showToastImage(activity, response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };
        String url = RestApi.URL.RaceModule.BindAlipay;
        Map<String, String> maps = new HashMap<>();
        // The account string is sent as given; it is not trimmed or checked here.
        maps.put("alipay", alipay);
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }

    // 提现
    public void withdrawCash() {
        view.showProgressBar();
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleSuccess(statusCode, (CommonModel) response);
            }

            public void handleSuccess(int statusCode, CommonModel response) {
                view.hideProgressBar();
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ToastUtils.showToastImage(activity,"提现成功",R.mipmap.toast_success_icon);
                    // A successful withdrawal triggers a new balance request. That request shows
                    // and hides its own progress bar and sends new values through showMoneyInfo.
                    getBalance();
                } else {
                    ToastUtils.showToastImage(activity, response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };
        String url = RestApi.URL.RaceModule.ApplyGetMoney;
        Map<String, String> maps = new HashMap<>();
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }

    // 获取用户余额
    public void getBalance() {
        view.showProgressBar();
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleSuccess(statusCode, (CommonModel) response);
            }

            public void handleSuccess(int statusCode, CommonModel response) {
                view.hideProgressBar();
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String result = response.getDatas();
                    String datas = EncryptUtil.decrypt(result);
                    ManageModel2 manageModel2 = JsonUtil.jsonToObj(datas, ManageModel2.class);

                    if (manageModel2 != null) {
                        view.showMoneyInfo(manageModel2.getBalance(), manageModel2.isBindAlipay(), manageModel2.getUserInviteIdentify());
                    }
                } else {
                    ToastUtils.showToastImage(activity, response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };
        // The reply is parsed into the same ManageModel2 shape as in getMoneyInfo, so both methods
        // update the view the same way; only the endpoint differs.
        String url = RestApi.URL.MainModule.GetBalance;
        Map<String, String> maps = new HashMap<>();
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }
}
