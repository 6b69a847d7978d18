/*
 * Fetches the users recommended for following and hands them to Inter_RecommendCare. getDataList
 * shows the progress bar and posts an encrypted empty parameter map. The handler routes the
 * CommonModel to onRecommendResult, which hides the bar and checks the result code. On success it
 * decrypts and parses the data into ManageModel and shows the list, or the no-data state when the
 * list is missing or empty. A server error appears as a toast with the server's message.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_RecommendCare;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐用户关注
 */

public class Presenter_RecommendCare {

    private Activity activity;
    private Inter_RecommendCare view;

    public Presenter_RecommendCare(Activity mActivity, Inter_RecommendCare mInter_recommendCare){
        activity = mActivity;
        view = mInter_recommendCare;
    }

    // 获取推荐数据
    public void getDataList(){
        // The progress bar is hidden in onRecommendResult on success, and in onFalure on
        // failure.
        view.showProgressBar();
        DefaultHttpResponseHandler recommendHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onRecommendResult(requestId, (CommonModel) response);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {
                view.hideProgressBar();
            }
        };
        // The endpoint belongs to RestApi's login-and-registration group, but the request follows
        // the same encrypted inputParams pattern as the other calls.
        String url = RestApi.URL.LoginAndRegist.RecommendCareList;
        Map<String, Object> params = new HashMap<>();
        // The empty map becomes {} before encryption; posting happens only for a non-null result.
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, recommendHandler);
        }
    }
    private void onRecommendResult(int requestId, CommonModel result){
        view.hideProgressBar();
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ManageModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
            // This request is not paged, so any missing or empty list leads to noData, unlike the
            // list presenters, which react only on page 1.
            if (model != null && model.getRecommendUserCardList() != null && model.getRecommendUserCardList().size() > 0){
                view.showDataList(model.getRecommendUserCardList());
            } else {
                view.noData();
            }
        } else {
            // Server-side errors only toast; the list and the no-data state are left unchanged.
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }
}
