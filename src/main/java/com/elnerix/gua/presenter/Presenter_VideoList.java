/*
 * Sends the video-list screen's requests to the server and routes each reply to an Inter_VideoList
 * view, a toast or an EventBus event. Every public method follows the same path. It puts its
 * arguments in a map, turns the map into JSON with Gson, encrypts it with EncryptUtil.encryp,
 * posts it under the key inputParams with HttpUtil.post, and hands the CommonModel from onSuccess
 * to a private handler. Handlers that read data decrypt CommonModel.getDatas and parse it into a
 * ManageModel. The listType set at construction decides which endpoint getVideoList calls and
 * which part of the reply handleVideoListResponse reads.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthFinishEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoList;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频列表presenter
 */

public class Presenter_VideoList {
    /**
     * Receives list data, the play token and empty-list notices from the response handlers.
     */
    private Inter_VideoList view;
    /**
     * Used only as the context for toasts.
     */
    private Activity activity;
    /**
     * Fixed for the presenter's lifetime. getVideoList maps 1, 2, 3, 4, 6, 7 and 8 to endpoints,
     * and handleVideoListResponse reads activityCardPage for 6 and 7 and videoCards for the rest.
     */
    private int listType;

    public Presenter_VideoList(Activity activity, Inter_VideoList view, int listType){
        this.activity = activity;
        this.view = view;
        this.listType = listType;
    }

    //获取视频列表
    public void getVideoList(long dataId, final int page){
        // Stays empty when listType matches no case below, and the request body then holds only
        // currentPage.
        String URL = "";
        Map<String, Object> map = new HashMap<>();
        // dataId is an audio id for types 1 and 2, a user id for 3 and 4, and an activity id for 6
        // and 7; type 8 does not send it.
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
            case 8://关注模块视频列表
                URL = RestApi.URL.MainModule.GetCareVideoList;
                break;
        }
        // Added after the switch so every list type is paged the same way.
        map.put("currentPage", page);//当前页，第一页传1
        String outputParams = new Gson().toJson(map);
        // The server receives only the encrypted text. For type 3 with dataId 42 and page 1, the
        // plain JSON holds targetUserId 42 and currentPage 1.
        String jsonStr = EncryptUtil.encryp(outputParams);
        // A null from encryp means nothing is sent and the view gets no callback at all.
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    // page is captured here so the handler can tell a first page from later ones.
                    handleVideoListResponse(statusCode, (CommonModel) bean, page);
                }

                // Network failures are dropped, with no toast and no view call, so the view keeps
                // whatever it last showed.
                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    /**
     * Only an EVERYTHING_OK result reaches the view. Any other result code shows the server's
     * message as a toast with the error icon.
     */
    private void handleVideoListResponse(int statusCode, CommonModel model, int page){
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            ManageModel dto = JsonUtil.jsonToObj(EncryptUtil.decrypt(model.getDatas()), ManageModel.class);
            if (dto != null) {
                // Types 6 and 7 (greater than 5 and not 8) read activityCardPage, and types 1 to 4
                // and 8 read videoCards. For example, listType 7 takes this branch, while 8 falls
                // to the else.
                if(listType > 5 && listType != 8){//活动模块视频列表
                    if (dto.getActivityCardPage() != null && dto.getActivityCardPage().getDatas() != null && dto.getActivityCardPage().getDatas().size() > 0) {
                        view.showVideoList(dto.getActivityCardPage().getDatas(), dto.getActivityCardPage().isHaveNext());
                    } else {//没有数据
                        // Only an empty first page means the list is empty. An empty later page
                        // leaves the rows already shown and makes no view call.
                        if(page == 1){
                            view.noData();
                        }
                    }
                }else {//其他列表
                    if (dto.getVideoCards() != null && dto.getVideoCards().getDatas() != null && dto.getVideoCards().getDatas().size() > 0) {
                        view.showVideoList(dto.getVideoCards().getDatas(), dto.getVideoCards().isHaveNext());
                    } else {//没有数据
                        if(page == 1){
                            view.noData();
                        }
                    }
                }
            } else {//没有数据
                // A reply that parses to null counts as empty data, under the same first-page
                // rule.
                if(page == 1){
                    view.noData();
                }
            }
        } else {
            ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    //获取播放token
    public void getPlayToken(final boolean isReplay){
        // The body is the encrypted JSON of an empty map, because this endpoint takes no
        // arguments.
        String URL = RestApi.URL.MainModule.GetPlaySTSToken;
        Map<String, Object> map = new HashMap<>();
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    // isReplay is captured so it can be handed back to the view with the token.
                    handlePlayTokenResponse(statusCode, (CommonModel) bean, isReplay);
                }
                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    /**
     * A missing dto or token is dropped without notice. isReplay is passed back unchanged so the
     * view knows what to do with the token.
     */
    private void handlePlayTokenResponse(int statusCode, CommonModel model, boolean isReplay){
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            ManageModel dto = JsonUtil.jsonToObj(EncryptUtil.decrypt(model.getDatas()), ManageModel.class);
            if (dto != null && dto.getAliyunSTSTokenDto() != null) {
                view.showPlayTokenInfo(dto.getAliyunSTSTokenDto(), isReplay);
            }
        } else {
            ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    //点击喜欢(取消喜欢)
    public void likeVideo(final long videoId, long videoUserId){
        // One call serves both like and unlike; the body carries only the two ids and no direction
        // flag.
        String URL = RestApi.URL.MainModule.LikeVideo;
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);//视频Id
        map.put("videoUserId", videoUserId);//视频所属用户Id
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    handleLikeResponse(statusCode, (CommonModel) bean);
                }

                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    /**
     * Ignores the response, so no toast or view update follows a like, whatever the result.
     */
    private void handleLikeResponse(int statusCode, CommonModel model){

    }

    //修改视频访问权限
    public void updateVideoAuthority(final long videoId, final int whoSee, final int whoDownload){
        // Only videoId and whoSee are sent. whoDownload is carried in the closure and appears only
        // in the event posted on success.
        String URL = RestApi.URL.MainModule.UpdateVideoAuth;
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);//视频Id
        map.put("videoPrivate", whoSee);//谁可见
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    handleAuthorityResponse(statusCode, (CommonModel) bean, videoId, whoSee, whoDownload);
                }

                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    private void handleAuthorityResponse(int statusCode, CommonModel model, long videoId, int whoSee, int whoDownload){
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            // Reports success through EventBus rather than the view, so every subscriber to
            // UpdateVideoAuthFinishEveBus gets the ids and settings passed to
            // updateVideoAuthority.
            EventBus.getDefault().post(new UpdateVideoAuthFinishEveBus(videoId, whoSee, whoDownload));
        } else {
            ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    //分享视频接口
    public void shareVideoCount(long videoId){
        // Sends the video id only. The reply goes to handleShareResponse, which does nothing with
        // it.
        String URL = RestApi.URL.MainModule.ShareVideoCount;
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);//视频Id
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    handleShareResponse(statusCode, (CommonModel) bean);
                }

                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    private void handleShareResponse(int statusCode, CommonModel model){

    }

    //获取更多视频(聚合页列表)
    public void getClassifyDatas(String viewMode, final int page){
        String URL;
        Map<String, Object> map = new HashMap<>();
        // viewMode must be non-null because equals is called on it. The value "2222" picks the
        // care-list endpoint with no categoryCode, and any other value is sent as categoryCode.
        if(viewMode.equals("2222")){//关注视频
            URL = RestApi.URL.MainModule.GetCareVideoList;
        }else {
            URL = RestApi.URL.MainModule.GetClassifyVideo;
            map.put("categoryCode", viewMode);//分类code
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
                    handleClassifyResponse(statusCode, (CommonModel) bean, page);
                }

                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    /**
     * Unlike handleVideoListResponse, this always reads videoCards, with the same first-page rule
     * for noData.
     */
    private void handleClassifyResponse(int statusCode, CommonModel model, int page){
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            ManageModel dto = JsonUtil.jsonToObj(EncryptUtil.decrypt(model.getDatas()), ManageModel.class);
            if (dto != null) {
                if (dto.getVideoCards() != null && dto.getVideoCards().getDatas() != null && dto.getVideoCards().getDatas().size() > 0) {
                    view.showVideoList(dto.getVideoCards().getDatas(), dto.getVideoCards().isHaveNext());
                } else {//没有数据
                    if(page == 1){
                        view.noData();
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

    //获取推荐列表
    public void getRecommendList(int pullType){
        String URL = RestApi.URL.MainModule.RecommendVideoList;
        Map<String, Object> map = new HashMap<>();
        // No currentPage is sent, so pullType is the only argument.
        map.put("pullType", pullType);
        String outputParams = new Gson().toJson(map);
        String jsonStr = EncryptUtil.encryp(outputParams);
        if (jsonStr != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("inputParams", jsonStr);// 加密数据
            HttpUtil.post(URL, paramsMap, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Object bean) {
                    handleRecommendResponse(statusCode, (CommonModel) bean);
                }

                @Override
                public void onFalure(int statusCode, ErrorInfo errorInfo) {
                }
            });
        }
    }

    private void handleRecommendResponse(int statusCode, CommonModel model){
        if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
            ManageModel dto = JsonUtil.jsonToObj(EncryptUtil.decrypt(model.getDatas()), ManageModel.class);
            if (dto != null) {
                if (dto.getRecommendList() != null && dto.getRecommendList().size() > 0) {
                    // haveNext is always true here, so the view treats the recommend list as
                    // having more to load.
                    view.showVideoList(dto.getRecommendList(), true);
                } else {//没有数据
                    // With no page number, every empty reply reports noData, not just the first.
                    view.noData();
                }
            } else {//没有数据
                view.noData();
            }
        } else {
            ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

}
