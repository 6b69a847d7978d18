/*
 * Drives the video detail screen. It fetches a video's details and sends like, share,
 * activity-statistics, group-buy and playback-token requests, reporting to an Inter_VideoDetail
 * view. Each method encrypts its Gson-serialized arguments under "inputParams" and posts them with
 * its own handler. toGroupBuy depends on getVideoDetail: a successful join calls it again to
 * refresh the screen. A result code of VIDEO_DELETED from the detail request closes the stored
 * Activity.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoDetail;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 视频详情页面对应的逻辑处理类，实现请求网络，返回数据，刷新页面
 */
public class Presenter_VideoDetail {
	/**
	 * Receives the detail, like state and token, and controls the progress bar.
	 */
	private Inter_VideoDetail view;

	/**
	 * Needed both for toasts and for finishing the screen when the video is gone.
	 */
	private Activity activity;

	public Presenter_VideoDetail(Activity activity, Inter_VideoDetail view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * Description: 获取视频的详细信息
	 */
	public void getVideoDetail(final long videoId) {
		// Shows the progress bar before the request. Both the failure path and handleResponse hide
		// it.
		view.showProgressBar();
		
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				view.hideProgressBar();
				ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
			}

			protected void handleResponse(int statusCode, CommonModel result) {
				view.hideProgressBar();
				
				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ManageModel2 manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel2.class);
					if (manageModel != null) {
						// The detail is passed even if getVideoDetail() is null. Only a null model
						// is filtered out, and the server's current time goes along with it.
						view.showVideoDetail(manageModel.getVideoDetail(), manageModel.getCurrentTime());
					}
				} else if (result.getResultCode().equals(ErrorCode.VIDEO_DELETED)) {
					ToastUtils.showInCenter(activity, result.getMessage());
					activity.finish();
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.GetVideoDetail;
		Map<String, Object> params = new HashMap<>();
		params.put("videoId", videoId);
		String json = new Gson().toJson(params);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			//使用HttpUtil请求网络，传递参数inputParams
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}
	}

	/**
	 * Description: 点赞视频
	 */
	public void likeVideo(final long videoId, long videoUserId) {
		// Likes the video. The view's like state changes only after the server confirms.
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {

			}

			protected void handleResponse(int statusCode, CommonModel result) {
				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					// The view is only ever told true here. Errors show a toast and leave the like
					// state as it was.
					view.updateLikeStatus(true);
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.LikeVideo;
		Map<String, Object> params = new HashMap<>();
		params.put("videoId", videoId);
		params.put("videoUserId", videoUserId);
		String json = new Gson().toJson(params);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			//使用HttpUtil请求网络，传递参数inputParams
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}
	}

	/**
	 * Description: 视频分享
	 */
	public void shareVideoCount(long videoId) {
		// Sends a share count for one video.
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {

			}

			protected void handleResponse(int statusCode, CommonModel result) {
			}
		};

		String url = RestApi.URL.MainModule.ShareVideoCount;
		Map<String, Object> params = new HashMap<>();
		params.put("videoId", videoId);
		String json = new Gson().toJson(params);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}
	}

	/**
	 * Description: 上报活动统计
	 */
	public void statisticsRace(long activityId) {
		// Sends a statistics event for an activity id to the race module's endpoint.
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {

			}

			protected void handleResponse(int statusCode, CommonModel result) {
			}
		};

		// The only request in these presenters that uses RestApi.URL.RaceModule instead of
		// MainModule.
		String url = RestApi.URL.RaceModule.StatisticsRace;
		Map<String, Object> params = new HashMap<>();
		params.put("activityId", activityId);
		String json = new Gson().toJson(params);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}
	}

	/**
	 * Description: 视频加入团购，成功后重新获取视频详情
	 */
	public void toGroupBuy(final long videoId) {
		// Adds the video to a group buy. On success it reloads the details, so the view's data
		// comes from a fresh fetch rather than from this reply.
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {

			}

			protected void handleResponse(int statusCode, CommonModel result) {
				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					// The reload shows the progress bar again and runs the full detail path,
					// including the VIDEO_DELETED check.
					getVideoDetail(videoId);
				}
			}
		};

		String url = RestApi.URL.MainModule.ToGroupBuy;
		Map<String, Object> params = new HashMap<>();
		params.put("videoId", videoId);
		String json = new Gson().toJson(params);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}
	}

	/**
	 * Description: 获取播放STS Token信息
	 */
	public void getPlayToken() {
		// Fetches the playback token. The view is called only when the model and its token object
		// are both present.
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {

			}

			protected void handleResponse(int statusCode, CommonModel result) {
				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
					if (manageModel != null && manageModel.getAliyunSTSTokenDto() != null) {
						view.showPlayTokenInfo(manageModel.getAliyunSTSTokenDto());
					}
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};
		String url = RestApi.URL.MainModule.GetPlaySTSToken;
		// An empty map serializes to "{}". It is still encrypted so the request has the same
		// "inputParams" shape.
		HashMap map = new HashMap();
		String json = new Gson().toJson(map);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}
	}
}
