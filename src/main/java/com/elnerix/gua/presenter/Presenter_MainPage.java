/*
 * Runs background requests for the main screen that show no progress bar and no toast. They check
 * for an app update, register the push-notification register id with the server, and poll the
 * new-message status. Each method builds its parameters, encrypts the JSON into the inputParams
 * field and posts it with an anonymous handler. Network failures are ignored in every case. Only
 * updateMessageInfo passes results to the view, and only sendJpushRegisterId writes local state: a
 * flag set once the server accepts the id.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_MainPage;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_MainPage {

    private  Inter_MainPage view;
    private Activity activity;

    public Presenter_MainPage(Activity activity, Inter_MainPage view) {

        this.view = view;
        this.activity = activity;
    }

    /**
     * Posts an encrypted empty object {} to the update endpoint and does nothing with the
     * response.
     */
    public void updateAppInfo() {

        DefaultHttpResponseHandler commonHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleResult(statusCode, (CommonModel) response);
            }

            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode, CommonModel result) {

            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，
            @Override
            public void onFalure(int statusCode, ErrorInfo error) {


            }

        };


        // 请求RestApi指定的接口
        String URL= RestApi.URL.LoginAndRegist.UpdateApp;

        HashMap<String, Object> params = new HashMap<String, Object>();

        String inputParam = EncryptUtil.encryp(new Gson().toJson(params));

        if (inputParam != null) {


            Map<String, Object> encryptedParam = new HashMap<String, Object>();
            encryptedParam.put("inputParams", inputParam);

            HttpUtil.post(URL, encryptedParam, commonHttpResponseHandler);
        }
    }

    /**
     * Reads the register id saved earlier under save_jpush_register_id_info and posts it as
     * registerId to the binding endpoint.
     */
    public void sendJpushRegisterId(){

        DefaultHttpResponseHandler commonHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleResult(statusCode, (CommonModel) response);
            }

            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode, CommonModel result) {

                // Only a success code sets the boolean preference. A failed response or a network
                // failure leaves the flag as it was.
                if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    // action success
                    PreferencesUtils.putBoolean(activity, "save_send jpush_id_info",true);

                } else {
                    // action failed

                }
            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，
            @Override
            public void onFalure(int statusCode, ErrorInfo error) {


            }

        };


        // 请求RestApi指定的接口
        String URL=RestApi.URL.MessageModule.BindJpushRegisterId;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("registerId",PreferencesUtils.getString(activity,"save_jpush_register_id_info"));

        String inputParam= EncryptUtil.encryp(new Gson().toJson(params));

        if(inputParam !=null){

            Map<String, Object> encryptedParam=new HashMap<String, Object>();
            encryptedParam.put("inputParams",inputParam);

            HttpUtil.post(URL,encryptedParam, commonHttpResponseHandler);
        }

    }

    /**
     * Polls the red-point state quietly. The view gets the fans, praise and comment timestamps
     * plus the last message id, but only when the payload decodes.
     */
    public void updateMessageInfo(){

        DefaultHttpResponseHandler commonHttpResponseHandler=new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleResult(statusCode, (CommonModel) response);
            }

            public void handleResult(int statusCode, CommonModel result) {


                if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {

                    // action success

                    // compse the data
                    ManageModel2 data = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel2.class);

                    // A null payload or a non-success code leaves the view untouched.
                    if (data != null) {

                        // show the user red-point info
                        view.updateMessageStatus(data.getFansTimeStamp(),data.getPraiseTimeStamp(),data.getCommentTimeStamp(),data.getLastMsgId());

                    }
                }else {
                    // action failed

                }
            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {


            }

        };

        // No parameters are sent, so the body is an encrypted {}.
        String URL=RestApi.URL.MessageModule.GetNewMessageStatus;

        HashMap<String, Object> params = new HashMap<String, Object>();

        String inputParam = EncryptUtil.encryp(new Gson().toJson(params));

        if (inputParam != null) {


            Map<String, Object> encryptedParam = new HashMap<String, Object>();
            encryptedParam.put("inputParams", inputParam);

            HttpUtil.post(URL, encryptedParam, commonHttpResponseHandler);
        }
    }
}
