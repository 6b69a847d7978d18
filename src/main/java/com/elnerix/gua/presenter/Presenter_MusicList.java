/*
 * Loads one page of music for a list screen and hands it to the Inter_MusicList view. getMusicList
 * picks an endpoint from the type given to the constructor and builds a JSON body with Gson: the
 * page number, plus a category code for type 5. It passes that body through EncryptUtil.encryp and
 * posts it as the single inputParams field. The response handler decrypts the reply and parses it
 * into ManageModel2, then gives the audio cards and the has-next flag to the view, or reports no
 * data when the first page is empty.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_MusicList;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_MusicList {

    private Activity activity;

    //类型：1、3 精选音乐 2、4 收藏音乐 5 音乐类型音乐
    private int type;
    private Inter_MusicList view;

    public Presenter_MusicList(Activity activity, Inter_MusicList view, int type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    /**
     * page is the page number sent to the server; the handler treats 1 as the first page.
     * categoryCode is read only when type is 5 and is ignored for every other type.
     */
    public void getMusicList(String categoryCode, final int page){
        DefaultHttpResponseHandler dhrh=new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Object object) {
                handleResponse(code, (CommonModel) object);
            }

            @Override
            public void onFalure(int code, ErrorInfo metaData) {

            }

            public void handleResponse(int code, CommonModel commonModel){
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    String string=EncryptUtil.decrypt(commonModel.getDatas());
                    ManageModel2 manageModel=JsonUtil.jsonToObj(string,ManageModel2.class);
                    // A missing model, missing audio cards, a missing list or an empty list all
                    // count as no results, so showMusicList is only called with at least one item.
                    if (manageModel!=null&&manageModel.getAudioCards()!=null&&manageModel.getAudioCards().getDatas()!=null&&manageModel.getAudioCards().getDatas().size()>0){
                        view.showMusicList(manageModel.getAudioCards().getDatas(),manageModel.getAudioCards().isHaveNext());
                    }else {
                        // An empty page after the first makes no view call, so only an empty first
                        // page reaches noData.
                        if (page==1){
                            view.noData();
                        }
                    }
                }else {
                    // Any result code other than EVERYTHING_OK shows the server's message in an
                    // image toast, and the view gets no list call.
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };

        String url="";
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // Types 1 and 3 share the hot-music endpoint and types 2 and 4 share the collected-music
        // endpoint; only type 5 adds categoryCode to the body.
        switch (type){
            case 1:
            case 3:
                url= RestApi.URL.PublishModule.GetHotMusicList;
                break;
            case 2:
            case 4:
                url= RestApi.URL.PublishModule.GetCollectMusicList;
                break;
            case 5:
                url=RestApi.URL.PublishModule.GetTypeMusicList;
                bodyParams.put("categoryCode",categoryCode);
                break;
        }

        bodyParams.put("currentPage",page);
        //加密
        String string = new Gson().toJson(bodyParams);
        string = EncryptUtil.encryp(string);
        // The request is posted only when encryption returns a non-null string; otherwise nothing
        // is sent and neither handler callback runs.
        if (string != null) {

            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", string);
            HttpUtil.post(url,params,dhrh);
        }

    }


}
