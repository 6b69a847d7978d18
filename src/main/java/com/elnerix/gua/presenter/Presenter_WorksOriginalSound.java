/*
 * Fetches one audio track's details for an Inter_WorksOriginalSound view and collects or
 * uncollects that track. Both requests send the audioId as encrypted JSON under inputParams
 * through HttpUtil.post. getDetail wraps its request in showProgressBar and hideProgressBar and
 * passes the audio entry of the parsed ManageModel2 to the view. updateCollectStatus answers only
 * with toasts.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_WorksOriginalSound;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 作品使用的原声
 */

public class Presenter_WorksOriginalSound {
    private Inter_WorksOriginalSound view;
    private Activity activity;

    public Presenter_WorksOriginalSound(Activity activity, Inter_WorksOriginalSound view){
        this.activity = activity;
        this.view = view;
    }

    //获取音乐详情
    public void getDetail(long audioId){
        // The bar is hidden in handleDetailResponse on success and in onFalure on failure.
        view.showProgressBar();
        String URL = RestApi.URL.MainModule.GetMusicDetail;
        Map<String, Object> map = new HashMap<>();
        map.put("audioId", audioId);
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        // When encryp returns null, no request is sent and neither callback runs.
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    handleDetailResponse(statusCode, (CommonModel) bean);
                }

                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                    view.hideProgressBar();
                }
            });
        }
    }

    private void handleDetailResponse(int statusCode, CommonModel model){
        // Hidden before the result check, so every reply clears the bar, including a server error.
        view.hideProgressBar();
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            // Parses into ManageModel2, not the ManageModel used by the list presenters.
            ManageModel2 dto = JsonUtil.jsonToObj(EncryptUtil.decrypt(model.getDatas()), ManageModel2.class);
            // Missing data and a missing audio entry both count as no data.
            if (dto != null && dto.getAudioDto() != null) {
                view.showMusicDetail(dto.getAudioDto());
            } else {
               view.noData();
            }
        } else {
            ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    //收藏/取消收藏接口
    public void updateCollectStatus(long audioId, final boolean isCollect){
        // isCollect chooses between two endpoints, and the body is the same audioId for both.
        String URL;
        if(isCollect){
            URL = RestApi.URL.PublishModule.CollectMusic;
        }else {
            URL = RestApi.URL.PublishModule.UnCollectMusic;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("audioId", audioId);
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    // isCollect is captured so the toast can say which action succeeded.
                    handleCollectResponse(statusCode, (CommonModel) bean, isCollect);
                }

                // A failed request shows nothing, so the user gets no confirmation either way.
                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    private void handleCollectResponse(int statusCode, CommonModel model, boolean isCollect){
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            // Success toasts are fixed texts for collect and for cancel. Errors show the server's
            // message with the error icon.
            if(isCollect){
                ToastUtils.showInCenter(activity, "收藏成功");
            }else {
                ToastUtils.showInCenter(activity, "取消成功");
            }
        } else {
            ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }
}
