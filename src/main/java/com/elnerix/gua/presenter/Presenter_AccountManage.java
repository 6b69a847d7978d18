/*
 * Drives the account-management screens: binding status, third-party binding, password change,
 * phone binding or password reset, and verification codes. Each request method builds a parameter
 * map, turns it into JSON with Gson, encrypts it with EncryptUtil and posts it as the single
 * "inputParams" field. An anonymous DefaultHttpResponseHandler then checks the CommonModel result
 * code against ErrorCode.EVERYTHING_OK and reports back through the Inter_AccountManage view, a
 * toast or a dialog. A one-minute countdown on a TextView limits how often a code can be re-sent.
 * setCountDownTimer must run before startTimer or cancleTimer, since both do nothing until the
 * timer exists.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.AccountBindModel;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_AccountManage;
import com.elnerix.gua.util.CustomDialog2;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_AccountManage {

    /**
     * View callbacks and the Activity used for toasts, dialogs, colors and finish(); both are set
     * once in the constructor and never reassigned.
     */
    private Inter_AccountManage view;
    private Activity activity;

    private CountDownTimer countDownTimer;//发送验证码的定时器
    private static final long TIMER_DURATION_MS = 60 * 1000;//定时器倒计时的时间
    private static final long TICK_INTERVAL_MS = 1000;//倒计时的间隔，每隔1秒走动一次
    /**
     * The button the countdown drives, kept so cancleTimer can reset it; only setCountDownTimer
     * sets it.
     */
    private TextView timerTextView;


    public Presenter_AccountManage(Activity activity, Inter_AccountManage view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 获取账号的绑定信息
     */
    public void getAllBindStatus() {
        DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object commonModel) {
                // The reply arrives as Object and is cast to CommonModel, the envelope that
                // carries resultCode, message and an encrypted datas string.
                CommonModel model = (CommonModel) commonModel;
                handleResult(statusCode, model);
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
            }

            public void handleResult(int statusCode, CommonModel commonModel) {
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    // datas is encrypted JSON, so it must be decrypted before it can be parsed
                    // into an AccountBindModel.
                    AccountBindModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(commonModel.getDatas()), AccountBindModel.class);
                    // A null parse result is dropped, and the view keeps whatever bind status it
                    // already shows.
                    if (model != null) {
                        view.showBindStatus(model);
                    }
                } else {
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };

        final String url = RestApi.URL.PersonalCenter.GetBindInfo;
        Map<String, Object> paramsMap = new HashMap<>();
        // An empty map still becomes "{}" and is encrypted, so this request has the same
        // inputParams shape as every other request in this class.
        String paramsStr = new Gson().toJson(paramsMap);
        String encryp = EncryptUtil.encryp(paramsStr);
        // If encryption returns null, nothing is posted and neither handler callback runs.
        if (encryp != null) {
            Map<String, Object> loginParams = new HashMap<>();
            loginParams.put("inputParams", encryp);
            HttpUtil.post(url, loginParams, defaultHttpResponseHandler);
        }
    }

    /**
     * 绑定第三方
     *
     * @param token       第三方token
     * @param userId      微信userId 或者qqOpenId
     * @param sinaUserId  微博userId
     * @param thrNickName 昵称
     * @param unionId     微信unionId
     * @param plat        操作哪一个平台
     */
    public void thirdPartyBind(String token, String userId, String sinaUserId, String thrNickName, String unionId, final SHARE_MEDIA plat) {
        DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object commonModel) {
                CommonModel model = (CommonModel) commonModel;
                handleResult(statusCode, model);
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                // A network failure gets a generic retry toast instead of the dialog used when the
                // server rejects the request.
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }

            // Hides the progress bar first, so it clears on both outcomes. On success the view
            // learns which platform was bound; otherwise the server message is shown in a
            // CustomDialog2 rather than a toast.
            public void handleResult(int statusCode, CommonModel commonModel) {
                view.hideProgressBar();
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    view.bindSuccess(plat);
                } else {
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    CustomDialog2 customDialog2 = CustomDialog2.newInstance(3, commonModel.getMessage());
                    customDialog2.show(fragmentManager, "tag_custom_dialog_two_fragment");
                }
            }
        };
        String url = "";
        Map<String, Object> paramsMap = new HashMap<>();
        // The platform picks both the endpoint and the id sent as thrUserId. WEIXIN sends userId
        // plus unionId, QQ sends userId alone, and SINA sends sinaUserId; token and nickname are
        // added afterwards for all of them.
        switch (plat) {
            case WEIXIN:
                url = RestApi.URL.LoginAndRegist.WXLogin;
                paramsMap.put("thrUserId", userId);
                paramsMap.put("unionId", unionId);
                break;
            case QQ:
                url = RestApi.URL.LoginAndRegist.QQLogin;
                paramsMap.put("thrUserId", userId);
                break;
            case SINA:
                url = RestApi.URL.LoginAndRegist.SINALogin;
                paramsMap.put("thrUserId", sinaUserId);
                break;
        }
        paramsMap.put("thrToken", token);
        paramsMap.put("thrNickName", thrNickName);
        String paramsStr = new Gson().toJson(paramsMap);
        String encryp = EncryptUtil.encryp(paramsStr);
        if (encryp != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", encryp);
            HttpUtil.post(url, params, defaultHttpResponseHandler);
        }
    }

    /**
     * The first argument is sent as oldPasswd and the second as newPasswd. On success a toast is
     * shown and the activity is finished, closing the screen.
     */
    public void updatePassword(final String password, String validate) {
        view.showProgressBar();
        DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object commonModel) {
                CommonModel model = (CommonModel) commonModel;
                handleResult(statusCode, model);
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }

            public void handleResult(int statusCode, CommonModel commonModel) {
                view.hideProgressBar();
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ToastUtils.showInCenter(activity, "修改成功！");
                    // Finishing here means the caller's screen is gone once the toast appears, so
                    // nothing should touch the view after success.
                    activity.finish();
                } else {
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };
        String url = RestApi.URL.PersonalCenter.UpdatePassword;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("oldPasswd", password);
        paramsMap.put("newPasswd", validate);
        String paramsStr = new Gson().toJson(paramsMap);
        String encryp = EncryptUtil.encryp(paramsStr);
        if (encryp != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", encryp);
            HttpUtil.post(url, params, defaultHttpResponseHandler);
        }
    }

    /**
     * 绑定手机、重置密码
     *
     * @param telNumber  手机号
     * @param password   密码，只在重置密码界面使用,绑定手机不需要传递密码
     * @param verifyCode 验证码
     */
    public void updatePhone(final String telNumber, final String password, String verifyCode) {
        view.showProgressBar();
        DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object commonModel) {
                CommonModel model = (CommonModel) commonModel;
                handleResult(statusCode, model);
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }

            // A non-empty password marks the reset-password flow, and a null or "" password marks
            // phone binding. The same test picks the success toast text, and StringUtils.isEmpty
            // picks the failure path: a toast when resetting, a dialog when binding.
            public void handleResult(int statusCode, CommonModel commonModel) {
                view.hideProgressBar();
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    if (password != null && !password.equals("")) {
                        ToastUtils.showInCenter(activity, "重置成功！");
                    } else {
                        ToastUtils.showInCenter(activity, "绑定成功！");
                    }
                    // Both flows close the activity after a successful reply.
                    activity.finish();
                } else {
                    if (!StringUtils.isEmpty(password)) {//重置密码
                        ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                    } else {//绑定手机
                        FragmentManager fragmentManager = activity.getFragmentManager();
                        CustomDialog2 customDialog2 = CustomDialog2.newInstance(3, commonModel.getMessage());
                        customDialog2.show(fragmentManager, "tag_custom_dialog_two_fragment");
                    }
                }
            }
        };
        String url = RestApi.URL.PersonalCenter.UpdatePhone;
        Map<String, Object> paramsMap = new HashMap<>();
        // For phone binding, passwd is left out of the map entirely, so the JSON carries only
        // phone and validateCode.
        if (password != null && !password.equals("")) {
            paramsMap.put("passwd", password);
        }
        paramsMap.put("phone", telNumber);
        paramsMap.put("validateCode", verifyCode);
        String paramsStr = new Gson().toJson(paramsMap);
        String encryp = EncryptUtil.encryp(paramsStr);
        if (encryp != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", encryp);
            HttpUtil.post(url, params, defaultHttpResponseHandler);
        }
    }

    /**
     * source is sent unchanged beside the phone number. The countdown is not started here; callers
     * use startTimer separately.
     */
    public void sendCode(String telNumber, int source) {
        DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object commonModel) {
                CommonModel model = (CommonModel) commonModel;
                handleResult(statusCode, model);
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
            }

            public void handleResult(int statusCode, CommonModel commonModel) {
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ToastUtils.showInCenter(activity, "验证码已发送");
                } else if (commonModel.getResultCode().equals(ErrorCode.PHONE_CODE_ERROR) ||
                        commonModel.getResultCode().equals(ErrorCode.PHONE_CODE_HAVE_BIND)) {
                    // For the two phone-code error results, the countdown is cancelled so the
                    // button can be used again at once. Other failures leave the timer running
                    // until it finishes.
                    cancleTimer();
                    ToastUtils.showInCenter(activity, commonModel.getMessage());
                } else {
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };
        String url = RestApi.URL.LoginAndRegist.GetVerifyCode;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", telNumber);
        paramsMap.put("source", source);
        String paramsStr = new Gson().toJson(paramsMap);
        String encryp = EncryptUtil.encryp(paramsStr);
        if (encryp != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", encryp);
            HttpUtil.post(url, params, defaultHttpResponseHandler);
        }
    }


    /**
     * Creates the 60-second timer but does not start it; startTimer does that. Each call builds a
     * new timer bound to the given TextView.
     */
    public void setCountDownTimer(final TextView textView) {
        timerTextView = textView;
        countDownTimer = new CountDownTimer(TIMER_DURATION_MS, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textView != null) {
                    // Disabling the view blocks further taps while counting. onFinish and
                    // cancleTimer both re-enable it.
                    textView.setEnabled(false);
                    // Integer division truncates the seconds: 59 400 ms left shows "重新获取(59s)" and
                    // 400 ms shows "(0s)". The number is joined to "s)" inside valueOf, which
                    // gives the same text.
                    textView.setText("重新获取" + "(" + String.valueOf(millisUntilFinished / 1000 + "s)"));
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.color_6e51cc_50));
                    textView.setBackgroundResource(R.drawable.color_6e51cc_50_30px_stroke_shape);
                }
            }

            @Override
            public void onFinish() {
                // Restores the same enabled state, color, stroke background and label as
                // cancleTimer, so both ways of ending the countdown leave the button looking
                // alike.
                if (textView != null) {
                    textView.setEnabled(true);
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.color_6e51cc));
                    textView.setBackgroundResource(R.drawable.color_6e51cc_30px_stroke_shape);
                    textView.setText("获取验证码");
                }
            }
        };
    }

    /**
     * 定时器开始计时
     */
    public void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * 定时器停止
     */
    public void cancleTimer() {
        // Requires both the timer and its TextView, so it is a no-op until setCountDownTimer has
        // run.
        if (countDownTimer != null && timerTextView != null) {
            countDownTimer.cancel();
            timerTextView.setEnabled(true);
            timerTextView.setTextColor(ContextCompat.getColor(activity, R.color.color_6e51cc));
            timerTextView.setBackgroundResource(R.drawable.color_6e51cc_30px_stroke_shape);
            timerTextView.setText("获取验证码");
        }
    }
}
