/*
 * Loads a paged list of video cards for an Inter_WorksList view, choosing the endpoint and id key
 * by the listType set at construction. getVideoList encrypts the JSON of its parameters and posts
 * it under inputParams. It then passes the CommonModel reply, with dataId and page, to
 * handleWorksListResponse. The handler decrypts the data into a ManageModel and shows either its
 * videoCards or its activityCardPage; for types 3 and 4 it also posts the first page's work and
 * favourite totals on EventBus. Network failures and a null encryption result produce no view
 * call.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.eventbus.WorksAndLikesCountEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_WorksList;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品列表
 */

public class Presenter_WorksList {
    private Inter_WorksList view;
    private Activity activity;
    /**
     * Types 1 to 5 read videoCards and types 6 and 7 read activityCardPage. Any unmatched value
     * leaves URL empty.
     */
    private int listType;

    public Presenter_WorksList(Activity activity, Inter_WorksList view, int listType){
        this.activity = activity;
        this.view = view;
        this.listType = listType;
    }

    //获取视频列表
    public void getVideoList(final long dataId, final int page){
        String URL = "";
        Map<String, Object> map = new HashMap<>();
        switch (listType){
            case 1://音乐下视频列表（热门）
                URL = RestApi.URL.PublishModule.MusicHotestVideoList;
                map.put("audioId", dataId);
                break;
            case 2://音乐下视频列表（最新）
                URL = RestApi.URL.PublishModule.MusicNewestVideoList;
                map.put("audioId", dataId);
                break;
            case 3://他人主页作品列表
                URL = RestApi.URL.PersonalCenter.GetWorksList;
                map.put("targetUserId", dataId);
                break;
            case 4://获取喜欢作品列表
                URL = RestApi.URL.PersonalCenter.GetLikeWorksList;
                map.put("targetUserId", dataId);
                break;
            // Type 5 sends only currentPage, so dataId plays no part in it.
            case 5://获取攻略作品列表
                URL = RestApi.URL.PersonalCenter.GetStrategyWorksList;
                break;
            case 6://推广赛上传作品列表（选择作品）
                URL = RestApi.URL.RaceModule.RaceDetail;
                map.put("activityId", dataId);
                map.put("activityVideoType", 1);//1：选择作品，2：选择点赞
                break;
            case 7://推广赛上传点赞列表（选择点赞）
                URL = RestApi.URL.RaceModule.RaceDetail;
                map.put("activityId", dataId);
                map.put("activityVideoType", 2);//1：选择作品，2：选择点赞
                break;
        }
        map.put("currentPage", page);//当前页，第一页传1
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    // dataId is passed on because the count event needs the user id the totals
                    // belong to.
                    handleWorksListResponse(statusCode, (CommonModel) bean, dataId, page);
                }

                // Failures are dropped without telling the view.
                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    private void handleWorksListResponse(int statusCode, CommonModel model, long dataId, int page){
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            ManageModel dto = JsonUtil.jsonToObj(EncryptUtil.decrypt(model.getDatas()), ManageModel.class);
            if (dto != null) {
                // Types 1 to 5 read videoCards, and anything above 5 reads activityCardPage.
                if(listType <= 5){//1-5
                    // Totals are posted only with page 1 and only for the user lists, so later
                    // pages don't resend them, and they are posted even when the card list is
                    // empty. For listType 4, page 1 and dataId 42, the event carries 42 and both
                    // totals.
                    if((listType == 3 || listType == 4) && page == 1){//作品列表或喜欢列表的第一页
                        EventBus.getDefault().post(new WorksAndLikesCountEveBus(dataId, dto.getVideoWorkTotal(), dto.getVideoFavoriteTotal()));
                    }
                    if (dto.getVideoCards() != null && dto.getVideoCards().getDatas() != null && dto.getVideoCards().getDatas().size() > 0) {
                        view.showVideoList(dto.getVideoCards().getDatas(), dto.getVideoCards().isHaveNext());
                    } else {//没有数据
                        // An empty later page makes no call, leaving the rows already shown.
                        if(page == 1){
                            view.noData();
                        }
                    }
                }else {//大于5
                    if (dto.getActivityCardPage() != null && dto.getActivityCardPage().getDatas() != null && dto.getActivityCardPage().getDatas().size() > 0) {
                        view.showVideoList(dto.getActivityCardPage().getDatas(), dto.getActivityCardPage().isHaveNext());
                    } else {//没有数据
                        if(page == 1){
                            view.noData();
                        }
                    }
                }
            } else {//没有数据
                if(page == 1){
                    view.noData();
                }
            }
        } else {
            ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }
}
