/*
 * Loads a race list screen: two paged lists, hot races and followed races, plus two kinds of
 * banner. Every request follows the same pattern: build a map, serialize it with Gson, encrypt it,
 * and post it under inputParams. Each handler forwards the CommonModel to a private result method.
 * That method checks ErrorCode.EVERYTHING_OK, decrypts getDatas into ManageModel and pushes the
 * matching part to Inter_RaceList, or else toasts the server's message. For the paged lists, page
 * and showLoading travel through the handler, so the result method can hide only a progress bar it
 * showed and can tell whether an empty reply means no data at all.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceList;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_RaceList {

    /**
     * Context for the error toasts shown by every result method.
     */
    private Activity activity;
    /**
     * Receives lists, banners, progress changes and the no-data state.
     */
    private Inter_RaceList view;

    public Presenter_RaceList(Activity mActivity, Inter_RaceList mInter_raceList){
        activity = mActivity;
        view = mInter_raceList;
    }

    // 获取活动热门列表
    public void getHotData(final int page, final boolean showLoading){
        // The same showLoading flag gates the hide call in both callbacks, so the progress bar is
        // hidden only when this call showed it.
        if (showLoading)
            view.showProgressBar();
        DefaultHttpResponseHandler hotListHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onHotListResult(requestId, (CommonModel) response, page, showLoading);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {
                if (showLoading)
                    view.hideProgressBar();
            }
        };
        String url = RestApi.URL.RaceModule.GetHotRaceList;
        Map<String, Object> params = new HashMap<>();
        // Pages are counted from 1; the result method treats page 1 as the start of the list.
        params.put("currentPage", page);
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            // The request is posted only when encryption gives a non-null string.
            HttpUtil.post(url, maps, hotListHandler);
        }
    }

    private void onHotListResult(int requestId, CommonModel result, int page, boolean showLoading){
        if (showLoading)
            view.hideProgressBar();
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ManageModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
            // A page counts as filled only when the model, the hot list and its data are all
            // non-null and the data has at least one item. isHaveNext is passed along so the view
            // can tell whether another page exists.
            if (model != null && model.getHotList() != null && model.getHotList().getDatas() != null && model.getHotList().getDatas().size() > 0){
                view.showRaceList(model.getHotList().getDatas(), model.getHotList().isHaveNext());
            } else {
                // An empty later page, for example page 3, is ignored so rows already shown stay.
                // Only an empty page 1 switches the view to its no-data state.
                if (page == 1)
                    view.noData();
            }
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    // 获取关注的活动列表
    public void getCareData(final int page, final boolean showLoading){
        if (showLoading)
            view.showProgressBar();
        DefaultHttpResponseHandler careListHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onCareListResult(requestId, (CommonModel) response, page, showLoading);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {
                if (showLoading)
                    view.hideProgressBar();
            }
        };
        // Same payload as the hot list; only the endpoint and the part of ManageModel read back
        // differ.
        String url = RestApi.URL.RaceModule.GetCareRaceList;
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", page);
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, careListHandler);
        }
    }

    private void onCareListResult(int requestId, CommonModel result, int page, boolean showLoading){
        if (showLoading)
            view.hideProgressBar();
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ManageModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
            // Reads getActivityCardList where the hot list reads getHotList; the emptiness rules
            // are the same.
            if (model != null && model.getActivityCardList() != null && model.getActivityCardList().getDatas() != null && model.getActivityCardList().getDatas().size() > 0){
                view.showRaceList(model.getActivityCardList().getDatas(), model.getActivityCardList().isHaveNext());
            } else {
                if (page == 1)
                    view.noData();
            }
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    // 获取列表顶部活动Banner
    public void getTopBanner(){
        DefaultHttpResponseHandler topBannerHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onBannerResult(requestId, (CommonModel) response);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {

            }
        };
        String url = RestApi.URL.RaceModule.RaceTopBanner;
        Map<String, Object> params = new HashMap<>();
        // The empty map is serialized as {} before encryption, so the body still carries an
        // inputParams field.
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, topBannerHandler);
        }
    }

    private void onBannerResult(int requestId, CommonModel result){
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ManageModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
            // A missing or empty banner list leaves the view untouched, and no error is shown in
            // that case.
            if (model != null && model.getActivityBannerList() != null && model.getActivityBannerList().size() > 0){
                view.showTopBanner(model.getActivityBannerList());
            }
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    // 获取单独展示的活动Banner图片
    public void getSingleBanner(){
        DefaultHttpResponseHandler singleBannerHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onSingleBannerResult(requestId, (CommonModel) response);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {

            }
        };
        String url = RestApi.URL.RaceModule.RaceSingleBanner;
        Map<String, Object> params = new HashMap<>();
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, singleBannerHandler);
        }
    }

    private void onSingleBannerResult(int requestId, CommonModel result){
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ManageModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
            if (model != null){
                // All three banners are passed as returned, with no null or emptiness check on
                // each one, so the view receives whatever the model holds.
                view.showSingleBanner(model.getActivityBanner1(), model.getActivityBanner2(), model.getActivityBanner3());
            }
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }
}
