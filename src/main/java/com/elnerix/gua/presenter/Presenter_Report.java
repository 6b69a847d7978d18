/*
 * Sends a report about either a video or a user, built from a ReportModel, and closes the screen
 * once the server accepts it. reportVideo maps the model's fields into request parameters,
 * encrypts them as JSON, and posts them under inputParams. The handler forwards the CommonModel to
 * onReportResult. That method hides the progress bar, then shows a success toast and finishes the
 * Activity on EVERYTHING_OK, or else toasts the server's message. A network failure hides the bar
 * and shows a generic retry toast instead.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ReportModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.CommonInter;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频及用户举报
 */

public class Presenter_Report {

    private Activity activity;
    /**
     * Only the progress-bar calls of CommonInter are used here.
     */
    private CommonInter view;

    public Presenter_Report(Activity mActivity, CommonInter mCommonInter){
        activity = mActivity;
        view = mCommonInter;
    }

    /**
     * This reports a video when vId is nonzero, otherwise the user given by reportOnwerId. The
     * progress bar is hidden in onReportResult, or in onFalure on failure.
     */
    public void reportVideo(ReportModel model){
        view.showProgressBar();
        DefaultHttpResponseHandler reportHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onReportResult(requestId, (CommonModel) response);
            }

            @Override
            public void onFalure(int requestId, ErrorInfo error) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };

        String url = RestApi.URL.MainModule.ReportVideo;
        Map<String, Object> params = new HashMap<>();
        // 有视频id时举报视频，否则举报用户
        if (model.getvId() != 0){
            // reportType 1 pairs with the video id and 2 with the owner id. For example, vId 0
            // with owner 42 gives reportType 2 and reportBusinessId 42.
            params.put("reportType", 1);
            params.put("reportBusinessId", model.getvId());
        } else {
            params.put("reportType", 2);
            params.put("reportBusinessId", model.getReportOnwerId());
        }
        // The owner id is sent in both cases, so a user report carries it twice: as business id
        // and as owner.
        params.put("reportOnwerId", model.getReportOnwerId());
        params.put("reportOnwerName", model.getReportOnwerName());
        // The model's reportType is the reason category, sent as reportReasonType; it is separate
        // from the video-or-user reportType set above.
        params.put("reportReasonType", model.getReportType());
        params.put("reportUName", model.getReportUName());
        // The free-text reason is added only for reason category 0. Other categories send no
        // reportReason key at all.
        if (model.getReportType() == 0){
            params.put("reportReason", model.getReportReason());
        }

        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);

            HttpUtil.post(url, maps, reportHandler);
        }
    }

    private void onReportResult(int requestId, CommonModel result){
        view.hideProgressBar();
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ToastUtils.showInCenter(activity, "举报成功");
            // The screen closes only on success, so after a server error it stays open with the
            // toast.
            activity.finish();
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }
}
