/*
 * Sends the single-video screen's server requests and hands the parsed replies to an
 * Inter_SingleVideoList view. Every public method follows one path: it puts its arguments in a
 * map, serializes it to JSON with Gson, encrypts it with EncryptUtil.encryp, wraps it under the
 * key "inputParams" and posts it through HttpUtil with its own DefaultHttpResponseHandler. On
 * success the handler compares the result code to ErrorCode.EVERYTHING_OK and decrypts getDatas()
 * before parsing it into a model. Any other code shows the server's message as a toast on the
 * stored Activity. No state is kept between calls beyond the view and the activity, so the methods
 * can be called in any order.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthFinishEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_SingleVideoList;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 单视频列表页面对应的逻辑处理类
 */
public class Presenter_SingleVideoList {

	/**
	 * Receives the decoded lists, token and refreshed URLs from the response handlers.
	 */
	private Inter_SingleVideoList view;
	/**
	 * Used only as the context for toasts shown on non-OK result codes.
	 */
	private Activity activity;

	public Presenter_SingleVideoList(Activity activity, Inter_SingleVideoList view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * Description: 获取服务器推荐视频流
	 */
	public void getVideoList(final int pullType) {

		// Asks the recommendation endpoint for a batch of videos, where pullType is sent as given.
		// handleResponse turns the reply into either showVideoList or noData.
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
					// The payload arrives encrypted inside the common envelope, so it is decrypted
					// first and then parsed into ManageModel.
					ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
					if (manageModel != null) {
						// A missing model, a null list and an empty list all lead to noData,
						// whatever the pullType was.
						if (manageModel.getRecommendList() != null && manageModel.getRecommendList().size() > 0) {
							// A constant true is passed where the paged lists elsewhere pass
							// isHaveNext().
							view.showVideoList(manageModel.getRecommendList(), true);
						} else {
							view.noData();
						}
					} else {
						view.noData();
					}
				} else {
					// Shows the message text supplied by the server, not a fixed string.
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

		};

		String url = RestApi.URL.MainModule.RecommendVideoList;
		Map<String, Object> params = new HashMap<>();
		params.put("pullType", pullType);
		String json = new Gson().toJson(params);
		// The plain JSON is replaced by its encrypted form, and only that form goes on the wire.
		json = EncryptUtil.encryp(json);
		// If encryption yields null, no request is posted and no handler method runs.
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

		// Sends a like for videoId on behalf of videoUserId's video.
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
	 * Description: 修改视频权限
	 */
	public void updateVideoAuthority(final long videoId, final int videoPrivate, final int authority) {

		// Changes a video's visibility. On success it posts an event carrying the three arguments,
		// so other parts of the app can update their copy of the video.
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
					// The values come from the method's final arguments, which the anonymous
					// handler captures, not from the response.
					EventBus.getDefault().post(new UpdateVideoAuthFinishEveBus(videoId, videoPrivate, authority));
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.UpdateVideoAuth;
		Map<String, Object> params = new HashMap<>();
		// Only videoId and videoPrivate are sent. authority is not part of the request and is used
		// only in the posted event.
		params.put("videoId", videoId);
		params.put("videoPrivate", videoPrivate);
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
	 * Description: 获取播放STS Token信息
	 */
	public void getPlayToken() {
		// Fetches the playback token. Nothing is sent as an argument, so the body is an encrypted
		// empty JSON object.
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
					// The view is called only when both the model and its token object are
					// present, so a reply without a token leaves the view unchanged.
					if (manageModel != null && manageModel.getAliyunSTSTokenDto() != null) {
						view.showPlayTokenInfo(manageModel.getAliyunSTSTokenDto());
					}
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};
		String url = RestApi.URL.MainModule.GetPlaySTSToken;
		// Gson turns an empty map into "{}", which still goes through encryption so the request
		// has the same "inputParams" shape as the others.
		HashMap map = new HashMap();
		String json = new Gson().toJson(map);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}
	}

	/**
	 * Description: 播放地址失效时，重新获取视频的播放地址
	 */
	public void getNewVideoUrl(long videoId, String aliyunVideoId, final int position) {
		// Re-requests a video's details to get a fresh play URL. The response is handled inline
		// rather than through a handleResponse helper.
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					// This endpoint's payload is parsed as ManageModel2, which holds the video
					// detail, not ManageModel.
					ManageModel2 manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel2.class);
					if (manageModel != null && manageModel.getVideoDetail() != null) {
						// position is carried unchanged from the call so the view can tell which
						// item the new URL belongs to.
						view.showNewVideoUrl(manageModel.getVideoDetail().getVideoUrl(), position);
					}
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {

			}
		};
		Map<String, Object> params = new HashMap<>();
		params.put("videoId", videoId);
		// The key sent to the server is "videoAliyunId", not the parameter's name.
		params.put("videoAliyunId", aliyunVideoId);
		String json = EncryptUtil.encryp(new Gson().toJson(params));
		if (json != null) {
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(RestApi.URL.MainModule.GetVideoDetail, sendDatas, defaultHttpResponseHandler);
		}
	}

}
