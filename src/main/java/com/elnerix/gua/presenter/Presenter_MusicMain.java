/*
 * Loads the list of audio categories for the music screen and passes it to an Inter_ClassifyData
 * view. getMusicType shows the progress bar and posts an encrypted body with dictType
 * "audio-type", wrapped as inputParams, to the GetDataResource endpoint. The response handler
 * hides the bar, decrypts the reply and parses it into ManageModel2, then hands the model's
 * name-code list to showClassifyType. A failed request also hides the bar, through onFalure.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_ClassifyData;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_MusicMain {

    private Activity activity;
    private Inter_ClassifyData view;

    public Presenter_MusicMain(Activity activity,Inter_ClassifyData view){
        this.activity=activity;
        this.view=view;
    }

    public void getMusicType(){

        // The progress bar is hidden inside handleResponse, or in onFalure on failure.
        view.showProgressBar();

        DefaultHttpResponseHandler dhrh=new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Object object) {
                handleResponse(code, (CommonModel) object);
            }

            @Override
            public void onFalure(int code, ErrorInfo metaData) {
                view.hideProgressBar();
            }

            public void handleResponse(int code, CommonModel commonModel){

                view.hideProgressBar();
                // On a non-OK result code the server's message is shown in an image toast. On an
                // OK code whose payload does not parse into a model, the view gets no
                // showClassifyType call.
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    String string=EncryptUtil.decrypt(commonModel.getDatas());
                    ManageModel2 manageModel=JsonUtil.jsonToObj(string,ManageModel2.class);
                    // Only a null model is skipped; getNameCodes is passed to the view as it comes
                    // back, empty or not.
                    if (manageModel!=null){
                        view.showClassifyType(manageModel.getNameCodes());
                    }
                }else {
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };

        String url= RestApi.URL.RaceModule.GetDataResource;
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // Presenter_PublishRace.getRaceType uses the same dictType key with "activity-type"; the
        // value chosen here selects the audio categories.
        bodyParams.put("dictType","audio-type");
        //加密
        String string = new Gson().toJson(bodyParams);
        string = EncryptUtil.encryp(string);
        // The request is posted only when encryption returns a non-null string.
        if (string != null) {

            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", string);
            HttpUtil.post(url,params,dhrh);
        }
    }
}
