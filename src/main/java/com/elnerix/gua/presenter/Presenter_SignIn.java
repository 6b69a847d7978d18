/*
 * Reads the user's sign-in data, performs the sign-in and sends a questionnaire request, each as
 * an encrypted POST with an empty JSON body under inputParams. getSignData shows and hides the
 * view's progress bar and passes the decrypted SignModel to showSignData. toSign shows no progress
 * bar. When the reply carries a nonzero exp, it reports the points through signPoint and then
 * calls getSignData to update the view. questionnaire sends its request and ignores the reply.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.SignModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_SignIn;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

// 签到相关类
public class Presenter_SignIn {
    private Activity activity;
    private Inter_SignIn view;

    public Presenter_SignIn(Activity activity, Inter_SignIn view) {
        this.activity = activity;
        this.view = view;
    }

    //获取签到数据
    public void getSignData() {
        // The spinner shown here is hidden on the first line of handleSuccess or in onFalure.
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
                    // The decrypted datas field is parsed into SignModel, and the result goes
                    // straight to the view.
                    SignModel signModel = JsonUtil.jsonToObj(datas, SignModel.class);

                    view.showSignData(signModel);

                } else {
                    ToastUtils.showToastImage(activity,response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                // On failure the spinner is cleared, with no toast and no change to the view.
                view.hideProgressBar();
            }
        };
        String url = RestApi.URL.PersonalCenter.GetSignInfo;
        Map<String, String> maps = new HashMap<>();
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }

    // 签到
    public void toSign() {
        // No progress bar is shown here; the follow-up getSignData call shows its own.
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleSuccess(statusCode, (CommonModel) response);
            }

            public void handleSuccess(int statusCode, CommonModel response) {
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String result = response.getDatas();
                    String datas = EncryptUtil.decrypt(result);
                    SignModel signModel = JsonUtil.jsonToObj(datas, SignModel.class);

                    // A null model and an exp of 0 are handled the same way. For example, exp 5
                    // calls signPoint(5) and then reloads, while exp 0 does neither.
                    if (signModel != null && signModel.getExp() != 0) {
                        view.signPoint(signModel.getExp());

                        // Reloading after a successful sign-in shows the updated sign data from
                        // the server.
                        getSignData();

                    }
                } else {
                    ToastUtils.showToastImage(activity,response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            // Failures are ignored; no spinner was shown, so there is nothing to hide.
            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
            }
        };
        String url = RestApi.URL.PersonalCenter.ToSign;
        Map<String, String> maps = new HashMap<>();
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }


    // 提交问卷请求，不处理返回结果
    public void questionnaire(){
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleSuccess(statusCode, (CommonModel) response);
            }

            // The reply is not read, but onSuccess still casts it to CommonModel before calling
            // this.
            public void handleSuccess(int statusCode, CommonModel response) {

            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
            }
        };
        String url = RestApi.URL.PersonalCenter.Questionnaire;
        Map<String, String> maps = new HashMap<>();
        // No inputs are sent; the endpoint receives only an encrypted {}.
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }
}
