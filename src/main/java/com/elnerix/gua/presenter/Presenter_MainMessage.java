/*
 * Loads the dynamic-message feed for its view. getMainMessage shows a progress bar, builds the
 * request parameters, encrypts them and posts them. An anonymous response handler later hides the
 * bar and hands the decoded result back to the view. The activity serves both the preference read
 * and the toasts. The view receives the red-point timestamps, the message list with its last
 * message id, or a no-data signal.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_MainMessage;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

//*对应动态信息页面的MVP中的P*//
//*获取动态信息列表*//

public class Presenter_MainMessage {

    private Inter_MainMessage view;
    private Activity activity;

    public Presenter_MainMessage(Activity activity,Inter_MainMessage view){

        this.activity=activity;
        this.view=view;
    }


    public void getMainMessage(){

        // Both handler paths hide the bar again, so once the request is sent the bar comes down
        // whether a response or a failure arrives.
        view.showProgressBar();

        // 总的请求回调处理
        DefaultHttpResponseHandler commonHttpResponseHandler=new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode,Object response){
                handleResult(statusCode,(CommonModel)response);
            }
            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode,CommonModel result){
                view.hideProgressBar();

                // Only the success code leads to decoding. Any other code shows the server's own
                // message in a toast and leaves the list as it is.
                if(result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    // action success

                    // compse the data
                    ManageModel2 data=JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()),ManageModel2.class);

                    // The red-point timestamps go to the view whenever the payload decodes, even
                    // when the message list below turns out empty.
                    if(data!=null){

                        // show the user redpoint info
                        view.showMessageUpdate(data.getFansTimeStamp(),data.getPraiseTimeStamp(),data.getCommentTimeStamp());

                    }

                    // A null payload, a null list and an empty list all end in noData. Only a list
                    // with at least one entry reaches showMainMessage.
                    if(data!=null && data.getMessageList()!=null && data.getMessageList().size() > 0){
                        // show the list
                        view.showMainMessage(data.getMessageList(),false,data.getLastMsgId());
                    }
                    else{

                        view.noData();
                    }


                }
                else{
                    // action failed
                    ToastUtils.showToastImage(activity,result.getMessage(),R.mipmap.toast_service_error_icon);
                }
            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，
            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                view.hideProgressBar();
            }

        };


        // 请求RestApi指定的接口
        String URL=RestApi.URL.MessageModule.GetMainMessage;
        Map<String, Object> params = new HashMap<String, Object>();
        // The stored id acts as a cursor. A value of 0 counts as no cursor: msgId is left out and
        // the body encrypts an empty object {}. A stored 57 gives {"msgId":57} instead.
        int race_list_last_id = PreferencesUtils.getInt(activity,"save_race_list_last_id_info");

        if(race_list_last_id!=0){
            params.put("msgId",race_list_last_id);
        }

        // The parameters are serialized to JSON and encrypted as one string, then sent as the
        // single form field inputParams. When encryption yields null, no request goes out and
        // neither handler runs.
        String inputParam= EncryptUtil.encryp(new Gson().toJson(params));

        if(inputParam !=null){

            Map<String, Object> encryptedParam=new HashMap<String, Object>();
            encryptedParam.put("inputParams",inputParam);

            HttpUtil.post(URL,encryptedParam, commonHttpResponseHandler);
        }
    }
}
