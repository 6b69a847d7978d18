/*
 * Loads and acts on a single race's detail screen. Each public method builds a parameter map,
 * turns it into JSON with Gson, encrypts it, and posts it through HttpUtil under the single key
 * inputParams, with an anonymous handler. On success the handler casts the response to CommonModel
 * and passes it to a private result method. That method compares the result code with
 * ErrorCode.EVERYTHING_OK and then either updates the Inter_RaceDetail view or shows the server's
 * message as a toast. Every callback shares the Activity and view given to the constructor, and a
 * successful delete also posts a DeleteRaceEveBus event and finishes the Activity.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.eventbus.DeleteRaceEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceDetail;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动详情
 */

public class Presenter_RaceDetail {

    /**
     * Context for every toast, and the screen that is finished after a successful delete.
     */
    private Activity activity;
    /**
     * Receives progress, race detail and care-status updates from the asynchronous callbacks.
     */
    private Inter_RaceDetail view;

    public Presenter_RaceDetail(Activity mActivity, Inter_RaceDetail mInter_raceDetail){
        activity = mActivity;
        view = mInter_raceDetail;
    }

    // 获取详情
    public void getRaceDetail(long activityId, int activityVideoType){
        // The progress bar is hidden in onDetailResult on success, or in onFalure on failure.
        view.showProgressBar();
        // The success callback assumes HttpUtil delivers a CommonModel and casts the response
        // without checking.
        DefaultHttpResponseHandler detailHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onDetailResult(requestId, (CommonModel) response);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };
        String url = RestApi.URL.RaceModule.RaceDetail;
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("activityVideoType", activityVideoType);
        // currentPage is always 1, so only the first page of detail data is requested.
        params.put("currentPage", 1);
        // The whole map is encrypted as one JSON string, such as
        // {"activityId":5,"activityVideoType":1,"currentPage":1} in HashMap order, and the request
        // is posted only when encryption returns a non-null string.
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, detailHandler);
        }
    }

    /**
     * The progress bar is hidden before the code check, so it goes away for both server success
     * and server error. The payload in getDatas is decrypted and parsed into ManageModel, and the
     * view is filled only when the model and its activity detail are both non-null.
     */
    private void onDetailResult(int requestId, CommonModel result){
        view.hideProgressBar();
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ManageModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
            if (model != null && model.getActivityDetail() != null){
                view.showRaceInfo(model.getActivityDetail());
            }
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    /**
     * 关注活动
     * @param activityId
     * @param isCareRace
     */
    public void updateRaceCareStatus(long activityId, final boolean isCareRace){
        // isCareRace is final so the anonymous handler can carry it through to onCareStatusResult,
        // which reports that same value back to the view.
        DefaultHttpResponseHandler careRaceHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onCareStatusResult(requestId, (CommonModel) response, isCareRace);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {

            }
        };
        // true selects the follow endpoint and false the unfollow endpoint; both get the same
        // activityId payload.
        String url = isCareRace ? RestApi.URL.RaceModule.CareRace : RestApi.URL.RaceModule.CancelCareRace;
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, careRaceHandler);
        }
    }

    /**
     * 关注活动返回结果
     * @param requestId
     * @param result
     * @param isCareRace
     */
    private void onCareStatusResult(int requestId, CommonModel result, boolean isCareRace){
        // The view's care state changes only after the server confirms, so a rejected request
        // leaves the shown state as it was.
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            view.updateCareStatus(isCareRace);
            if (isCareRace)
                ToastUtils.showInCenter(activity, "关注成功");
            else
                ToastUtils.showInCenter(activity, "取消成功");
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    /**
     * 删除活动
     * @param activityId
     */
    public void deleteRace(final long activityId){
        // activityId is captured so onDeleteResult can put the removed race's id in the event.
        DefaultHttpResponseHandler deleteHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onDeleteResult(requestId, (CommonModel) response, activityId);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {

            }
        };
        String url = RestApi.URL.RaceModule.DeleteRace;
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, deleteHandler);
        }
    }

    /**
     * 删除活动返回结果
     *
     * @param requestId
     * @param result
     * @param activityId
     */
    private void onDeleteResult(int requestId, CommonModel result, long activityId) {
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ToastUtils.showInCenter(activity, "活动已删除");
            // The event is posted before finish, so EventBus subscribers learn which id was
            // deleted while the detail screen closes.
            EventBus.getDefault().post(new DeleteRaceEveBus(activityId));
            activity.finish();
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }

    /**
     * 活动统计
     * @param activityId
     */
    public void statisticsRace(final long activityId){
        // Neither callback acts on the outcome, so the view gets no feedback from this request
        // either way.
        DefaultHttpResponseHandler statisticsHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onStatisticsResult(requestId, (CommonModel) response);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {

            }
        };
        String url = RestApi.URL.RaceModule.StatisticsRace;
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, statisticsHandler);
        }
    }

    /**
     * 活动统计返回结果，无需处理
     * @param requestId
     * @param result
     */
    private void onStatisticsResult(int requestId, CommonModel result) {
    }
}
