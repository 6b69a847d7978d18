/*
 * Fetches one page of dynamic stickers and passes it to the Inter_DynamicStickerMedia view.
 * getStickerList posts currentPage as encrypted inputParams to the DynamicStickerList endpoint.
 * The handler decrypts the reply into a ManageModel2 and forwards the sticker list's datas with
 * its has-next flag. If the result code is not EVERYTHING_OK, it shows the server message as a
 * toast instead.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_DynamicStickerMedia;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_DynamicStickerMedia {
    private Activity activity;
    private Inter_DynamicStickerMedia view;

    public Presenter_DynamicStickerMedia(Activity activity, Inter_DynamicStickerMedia view) {
        this.activity = activity;
        this.view = view;
    }
    /**
     * The handler captures showProgress, so the progress bar is hidden on reply or failure only
     * when this call showed it.
     */
    public void getStickerList(int currentPage, final boolean showProgress){
        if(showProgress){
            view.showProgressBar();
        }
        DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object commonModel) {
                CommonModel model = (CommonModel) commonModel;
                handleResult(statusCode, model);
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                // A network failure only hides the bar; no message is shown.
                if(showProgress){
                    view.hideProgressBar();
                }
            }

            public void handleResult(int statusCode, CommonModel commonModel) {
                if(showProgress){
                    view.hideProgressBar();
                }
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ManageModel2 model2 = JsonUtil.jsonToObj(EncryptUtil.decrypt(commonModel.getDatas()), ManageModel2.class);
                    // Only a null model or a null sticker list is dropped. There is no empty-page
                    // state here, so an empty datas list, or even a null one, is still passed to
                    // the view together with haveNext.
                    if (model2 != null && model2.getDynamicStickerList() != null) {
                        view.showStickerList(model2.getDynamicStickerList().getDatas(), model2.getDynamicStickerList().isHaveNext());
                    }
                } else {
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };
        String url = RestApi.URL.PublishModule.DynamicStickerList;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currentPage", currentPage);
        String paramsStr = new Gson().toJson(paramsMap);
        String encryp = EncryptUtil.encryp(paramsStr);
        if (encryp != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", encryp);
            HttpUtil.post(url, params, defaultHttpResponseHandler);
        }
    }
}
