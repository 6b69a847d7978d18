/*
 * Runs the login, registration, password-reset, verification-code and third-party login requests
 * for the login screens and reports back through Inter_LoginAndRegister. Each request builds a
 * parameter map, serializes it with Gson, passes it through EncryptUtil.encryp and posts it as
 * inputParams. Each anonymous handler checks the result code and, on success, decrypts datas into
 * ManageModel. A successful login stores the session token and user id in preferences, saves the
 * user model, updates HttpUtil and the JPush alias, routes by the recommend flag and posts
 * SelectLoginWayEveBus before finishing. A CountDownTimer bound to the code button throttles
 * repeat code requests and is cancelled when sendCode reports certain errors.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.eventbus.SelectLoginWayEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_LoginAndRegister;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Presenter_LoginAndRegister {
    private Activity activity;
    private Inter_LoginAndRegister view;

    /**
     * Null until setCountDownTimer runs, so startTimer and cancleTimer do nothing before then.
     */
    private CountDownTimer countDownTimer;
    private static final long COUNTDOWN_MILLIS = 1000 * 60; // 默认60秒倒计时
    private static final long ONE_SECOND_MILLIS = 1000; // 1秒
    /**
     * Kept so that cancleTimer can reset the button outside the timer's own callbacks.
     */
    private TextView codeButton;

    public Presenter_LoginAndRegister(Activity activity, Inter_LoginAndRegister view) {
        this.activity = activity;
        this.view = view;
    }

    // 登录
    public void login(String account, String checkNum, final int type) {
        // The bar shown here is hidden on both the success and the failure path of the handler.
        view.showProgressBar();
        DefaultHttpResponseHandler responseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                CommonModel common = (CommonModel) response;
                handleLoginResult(statusCode, common);
            }

            public void handleLoginResult(int statusCode, CommonModel common) {
                view.hideProgressBar();
                // Routing and finish happen on any OK result, even when the decrypted model has no
                // user login and nothing is stored.
                if (common.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(common.getDatas()), ManageModel.class);
                    if (manageModel != null && manageModel.getUserLogin() != null) {
                        PreferencesUtils.putString(activity, "save_request_token_info", manageModel.getUserSessionToken());
                        PreferencesUtils.putLong(activity, "save_request_user_id_info", manageModel.getUserLogin().getUserId());
                        SaveModelToSPUtil.saveUserData(manageModel.getUserLogin());

                        HttpUtil.setUserId();
                        // The long user id is narrowed to int for JPush's sequence argument, and
                        // its decimal string becomes the alias. For example, id 1024 gives
                        // sequence 1024 and alias "1024".
                        JPushInterface.setAlias(activity, (int) manageModel.getUserLogin().getUserId(), String.valueOf(manageModel.getUserLogin().getUserId()));
                    }
                    // Users without the recommend flag set go to the recommend screen first; the
                    // others go straight to the main screen.
                    if (!PreferencesUtils.getBoolean(activity, "save_recommend_user_info")) {
                        ToggleActivityUtils.toRecommendCareActivity(activity);
                    } else {
                        ToggleActivityUtils.toMainActivity(activity);
                    }
                    // Posted before finish so that SelectLoginWayEveBus subscribers learn of the
                    // successful login.
                    EventBus.getDefault().post(new SelectLoginWayEveBus());
                    activity.finish();
                } else if (common.getResultCode().equals(ErrorCode.NOT_REGISTER)) {
                    view.hintNotRegister();
                } else {
                    ToastUtils.showInCenter(activity, common.getMessage());
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                view.hideProgressBar();
                ToastUtils.showInCenter(activity, "网络不稳定，请稍后再试");
            }
        };

        String url = "";
        Map<String, Object> map = new HashMap<>();

        // With type 1, checkNum is the password sent to LoginPassword with the account. With type
        // 2, it is the SMS code sent to LoginVerifyCode with the phone. Any other type posts an
        // empty parameter map.
        if (type == 1) {
            url = RestApi.URL.LoginAndRegist.LoginPassword;
            map.put("account", account);
            map.put("passwd", checkNum);
        } else if (type == 2) {
            url = RestApi.URL.LoginAndRegist.LoginVerifyCode;
            map.put("phone", account);
            map.put("validateCode", checkNum);
        }

        String data = new Gson().toJson(map);
        String input = EncryptUtil.encryp(data);

        if (input != null) {
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("inputParams", input);
            HttpUtil.post(url, jsonMap, responseHandler);
        }
    }

    // 注册
    public void register(String account, String password, String code, final int type) {
        view.showProgressBar();
        DefaultHttpResponseHandler responseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                CommonModel common = (CommonModel) response;
                handleRegisterResult(statusCode, common);
            }

            public void handleRegisterResult(int statusCode, CommonModel common) {
                view.hideProgressBar();
                if (common.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    // Type 1 is registration and logs the user in exactly as login does. Type 2 is
                    // password reset and only shows a notice. Both finish the activity on success,
                    // and an error keeps the screen open with the server message.
                    if (type == 1) {
                        ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(common.getDatas()), ManageModel.class);
                        if (manageModel != null && manageModel.getUserLogin() != null) {
                            PreferencesUtils.putString(activity, "save_request_token_info", manageModel.getUserSessionToken());
                            PreferencesUtils.putLong(activity, "save_request_user_id_info", manageModel.getUserLogin().getUserId());
                            SaveModelToSPUtil.saveUserData(manageModel.getUserLogin());

                            HttpUtil.setUserId();
                            JPushInterface.setAlias(activity, (int) manageModel.getUserLogin().getUserId(),
                                    String.valueOf(manageModel.getUserLogin().getUserId()));
                        }
                        if (!PreferencesUtils.getBoolean(activity, "save_recommend_user_info")) {
                            ToggleActivityUtils.toRecommendCareActivity(activity);
                        } else {
                            ToggleActivityUtils.toMainActivity(activity);
                        }
                        EventBus.getDefault().post(new SelectLoginWayEveBus());
                    } else if (type == 2) {
                        ToastUtils.showInCenter(activity, "密码已重置请重新登录");
                    }
                    activity.finish();
                } else {
                    ToastUtils.showInCenter(activity, common.getMessage());
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                view.hideProgressBar();
                ToastUtils.showInCenter(activity, "网络不稳定，请稍后再试");
            }
        };

        String url = "";
        Map<String, Object> map = new HashMap<>();
        // Phone and code are sent for both types.
        map.put("phone", account);
        map.put("validateCode", code);

        // Type 1 adds passwd for register, and type 2 adds the same input as newpasswd for
        // FORGETPASSWORD.
        if (type == 1) {
            map.put("passwd", password);
            url = RestApi.URL.LoginAndRegist.register;
        } else if (type == 2) {
            map.put("newpasswd", password);
            url = RestApi.URL.LoginAndRegist.FORGETPASSWORD;
        }

        String data = new Gson().toJson(map);
        String input = EncryptUtil.encryp(data);

        if (input != null) {
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("inputParams", input);
            HttpUtil.post(url, jsonMap, responseHandler);
        }
    }

    // 发送验证码
    public void sendCode(String phone, final int source) {

        DefaultHttpResponseHandler responseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                CommonModel common = (CommonModel) response;
                handleSendCodeResult(statusCode, common);
            }

            public void handleSendCodeResult(int statusCode, CommonModel common) {
                // No progress bar is used for code requests; a successful send only shows a toast
                // and leaves any running countdown alone.
                if (common.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ToastUtils.showInCenter(activity, "验证码已发送");
                } else if (common.getResultCode().equals(ErrorCode.NOT_REGISTER)) {
                    view.hintNotRegister();
                    cancleTimer();
                } else if (common.getResultCode().equals(ErrorCode.PHONE_CODE_ERROR) || common.getResultCode().equals(ErrorCode.PHONE_CODE_HAVE_BIND)) {
                    cancleTimer();
                    ToastUtils.showInCenter(activity, common.getMessage());
                } else {
                    ToastUtils.showToastImage(activity, common.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            // A network failure does nothing, so a running countdown is not cancelled.
            @Override
            public void onFalure(int statusCode, ErrorInfo error) {

            }
        };

        String url = RestApi.URL.LoginAndRegist.GetVerifyCode;
        Map<String, Object> map = new HashMap<>();

        map.put("phone", phone);
        // source is sent with the phone as a plain number.
        map.put("source", source);

        String data = new Gson().toJson(map);
        String input = EncryptUtil.encryp(data);

        if (input != null) {
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("inputParams", input);
            HttpUtil.post(url, jsonMap, responseHandler);
        }
    }

    //定义计时器变量
    public void setCountDownTimer(TextView button) {
        // Must be called before startTimer. The button is also stored in codeButton for
        // cancleTimer.
        this.codeButton = button;
        // Counts 60 s in 1 s ticks. Each tick disables the button and shows the whole seconds
        // left; for example, 59500 ms left shows 59 because the long division truncates.
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, ONE_SECOND_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (button != null) {
                    button.setEnabled(false);
                    button.setText("重新获取(" + String.valueOf(millisUntilFinished / 1000 + "s)"));
                    button.setTextColor(ContextCompat.getColor(activity, R.color.color_6e51cc_50));
                    button.setBackgroundResource(R.drawable.color_6e51cc_50_30px_stroke_shape);
                }
            }

            @Override
            public void onFinish() {
                if (button != null) {
                    button.setEnabled(true);
                    button.setTextColor(ContextCompat.getColor(activity, R.color.color_6e51cc));
                    button.setBackgroundResource(R.drawable.color_6e51cc_30px_stroke_shape);
                    button.setText("获取验证码");
                }
            }
        };
    }

    /**
     * Does nothing until setCountDownTimer has created the timer.
     */
    public void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Needs both the timer and the button; it stops the countdown and resets the button just as
     * onFinish would.
     */
    public void cancleTimer() {
        if (countDownTimer != null && codeButton != null) {
            countDownTimer.cancel();
            codeButton.setEnabled(true);
            codeButton.setTextColor(ContextCompat.getColor(activity, R.color.color_6e51cc));
            codeButton.setBackgroundResource(R.drawable.color_6e51cc_30px_stroke_shape);
            codeButton.setText("获取验证码");
        }
    }

    // 第三方登录接口
    public void thirdPartyLogin(String accessToken, String openId, String uId, String nickname, String uiId, SHARE_MEDIA shareType) {
        DefaultHttpResponseHandler responseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                CommonModel common = (CommonModel) response;
                handleThirdPartyResult(statusCode, common);
            }

            // The progress bar is hidden on every result, although this method itself does not
            // show it.
            public void handleThirdPartyResult(int statusCode, CommonModel common) {
                view.hideProgressBar();
                if (common.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(common.getDatas()), ManageModel.class);
                    if (manageModel != null && manageModel.getUserLogin() != null) {
                        PreferencesUtils.putString(activity, "save_request_token_info", manageModel.getUserSessionToken());
                        PreferencesUtils.putLong(activity, "save_request_user_id_info", manageModel.getUserLogin().getUserId());
                        SaveModelToSPUtil.saveUserData(manageModel.getUserLogin());

                        HttpUtil.setUserId();
                        JPushInterface.setAlias(activity, (int) manageModel.getUserLogin().getUserId(), String.valueOf(manageModel.getUserLogin().getUserId()));
                    }
                    if (!PreferencesUtils.getBoolean(activity, "save_recommend_user_info")) {
                        ToggleActivityUtils.toRecommendCareActivity(activity);
                    } else {
                        ToggleActivityUtils.toMainActivity(activity);
                    }
                    EventBus.getDefault().post(new SelectLoginWayEveBus());
                    activity.finish();
                } else {
                    // A third-party login error uses the image toast rather than the centred text
                    // toast used by the other login paths.
                    ToastUtils.showToastImage(activity, common.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                view.hideProgressBar();
                ToastUtils.showInCenter(activity, "网络不稳定，请稍后再试");
            }
        };

        String url = "";
        Map<String, Object> map = new HashMap<>();

        // Each platform sends its own id as thrUserId. SINA uses uId, WEIXIN and QQ use openId,
        // and WEIXIN also sends uiId as unionId. Any other SHARE_MEDIA value leaves url as
        // initialised and adds no id.
        switch (shareType) {
            case SINA:
                url = RestApi.URL.LoginAndRegist.SINALogin;
                map.put("thrUserId", uId);
                break;
            case WEIXIN:
                url = RestApi.URL.LoginAndRegist.WXLogin;
                map.put("thrUserId", openId);
                map.put("unionId", uiId);
                break;
            case QQ:
                url = RestApi.URL.LoginAndRegist.QQLogin;
                map.put("thrUserId", openId);
                break;
        }

        // The token and nickname are added for every platform after the switch.
        map.put("thrToken", accessToken);
        map.put("thrNickName", nickname);
        String data = new Gson().toJson(map);
        String input = EncryptUtil.encryp(data);

        // When encryption returns null, no request is posted.
        if (input != null) {
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("inputParams", input);
            HttpUtil.post(url, jsonMap, responseHandler);
        }
    }
}
