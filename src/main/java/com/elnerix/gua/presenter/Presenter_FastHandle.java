/*
 * Sends one-off user actions to the server without a view: following users, logging out,
 * collecting music, deleting videos, comments, liked videos and mention messages, changing a
 * video's privacy, and liking a video. Each method builds a small map, serializes it with Gson,
 * encrypts it with EncryptUtil, and posts it through HttpUtil under the form key inputParams; if
 * encryption returns null, nothing is sent. Results reach other screens through EventBus events
 * posted on success, and server error codes appear as an image toast on the held activity. Network
 * failures reach onFalure, which does nothing in every method here.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.eventbus.DelLikeVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.DeleteCommentFinishEveBus;
import com.elnerix.gua.model.eventbus.DeleteVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.UpdateCareStatusEveBus;
import com.elnerix.gua.model.eventbus.UpdateCenterInfoEveBus;
import com.elnerix.gua.model.eventbus.UpdateCollectStatusEveBus;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthFinishEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速调用 presenter
 */
public class Presenter_FastHandle {
	/**
	 * Used for toasts, for finish() in some success paths, and as the context for reading
	 * preferences in logout.
	 */
	private Activity activity;

	public Presenter_FastHandle(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 更新关注状态
	 * @param targetUid 被关注用户ID
	 * @param isCare 是否关注
	 * @param from 操作来源，0 时关闭当前页面
     */
	public void updateCareStatus(final long targetUid, final boolean isCare, final int from) {
		// No progress bar is shown; the method returns right after posting, and the outcome
		// arrives only through this handler.
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					String temp = EncryptUtil.decrypt(model.getDatas());
					ManageModel manageModel = JsonUtil.jsonToObj(temp, ManageModel.class);
					// The event is posted only when the decrypted ManageModel parses and from is
					// non-zero, and from 0 finishes the activity instead. If from is non-zero and
					// the model is null, neither happens, but the toast below still shows. E.g.
					// from 0 closes the screen, while from 3 posts UpdateCareStatusEveBus carrying
					// the server's attention status rather than isCare.
					if (manageModel != null && from != 0) {
						EventBus.getDefault().post(new UpdateCareStatusEveBus(from, targetUid, manageModel.getAttentionStatus()));
					} else {
						if (from == 0) {
							activity.finish();
						}
					}
					// The toast follows the requested action isCare, whichever branch ran above.
					if (isCare) {
						ToastUtils.showInCenter(activity, "关注成功");
					} else {
						ToastUtils.showInCenter(activity, "取消成功");
					}
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};
		// isCare picks between the follow and unfollow endpoints; both take the same targetUid
		// body.
		String url = isCare ? RestApi.URL.PersonalCenter.CareUser : RestApi.URL.PersonalCenter.CancelCareUser;
		Map<String, Object> map = new HashMap<>();
		map.put("targetUid", targetUid);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * Tells the server the user is logging out and sends the stored push registration id. Both
	 * callbacks are empty, so the response is ignored, and nothing local is cleared in this
	 * method.
	 */
	public void logout() {
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};

		String url = RestApi.URL.LoginAndRegist.Logout;
		HashMap<String, Object> map = new HashMap<>();
		String registerId = PreferencesUtils.getString(activity, "save_jpush_register_id_info");
		map.put("registerId", registerId);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 更新音乐收藏状态
	 * @param audioId 音乐ID
	 * @param isCollected 是否收藏
     */
	public void updateCollectStatus(final long audioId, final boolean isCollected) {
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				// The toast text and the event both use the requested isCollected value, not
				// anything read from the response.
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					if (isCollected) {
						ToastUtils.showInCenter(activity,"收藏成功");
					} else {
						ToastUtils.showInCenter(activity,"取消成功");
					}
					EventBus.getDefault().post(new UpdateCollectStatusEveBus(audioId, isCollected));
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};
		// isCollected picks between the collect and uncollect endpoints; both take the same
		// audioId body.
		String url = isCollected ? RestApi.URL.PublishModule.CollectMusic : RestApi.URL.PublishModule.UnCollectMusic;
		Map<String, Object> map = new HashMap<>();
		map.put("audioId", audioId);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 删除视频
	 * @param videoId 视频ID
	 * @param dialog 对话框
	 * @param fromPage 操作来源，2 时关闭当前页面
     */
	public void deleteVideo(final long videoId, final CustomDialog dialog, final int fromPage) {
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					// dialog may be null; when given, it is dismissed only on success, so it stays
					// open on a server error.
					if (dialog != null) {
						dialog.dismiss();
					}
					ToastUtils.showInCenter(activity,"删除成功");
					// Two events are posted. The first names the deleted video; the second carries
					// no data.
					EventBus.getDefault().post(new DeleteVideoFinishEveBus(videoId));
					EventBus.getDefault().post(new UpdateCenterInfoEveBus());

					// Only fromPage 2 closes the screen after deletion; every other value leaves
					// it open.
					if (fromPage == 2) {
						activity.finish();
					}
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};
		String url = RestApi.URL.PublishModule.DeleteVideo;
		Map<String, Object> map = new HashMap<>();
		map.put("videoId", videoId);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 删除视频评论
	 * @param commentId 评论ID
	 * @param dialog 对话框
     */
	public void deleteComment(final long commentId, final CustomDialog dialog) {
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// Unlike deleteVideo, success shows no toast; only the event reports the
					// deleted comment id.
					EventBus.getDefault().post(new DeleteCommentFinishEveBus(commentId));
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};

		String url = RestApi.URL.MainModule.DeleteVideoComment;
		Map<String, Object> map = new HashMap<>();
		map.put("commentId", commentId);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 修改视频是否私密的权限
	 * @param videoId 视频ID
	 * @param authority 要设置的权限
	 * @param fromPage 操作来源
     */
	public void updateVideoAuthority(final long videoId, final int authority, final int fromPage) {
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					// The event echoes videoId, the requested authority and fromPage, so listeners
					// get the value that was sent, not one read back from the response.
					EventBus.getDefault().post(new UpdateVideoAuthFinishEveBus(videoId, authority, fromPage));
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};

		String url = RestApi.URL.MainModule.UpdateVideoAuth;
		Map<String, Object> map = new HashMap<>();
		map.put("videoId", videoId);
		// authority is sent under the key videoPrivate.
		map.put("videoPrivate", authority);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 删除收藏视频
	 * @param videoId 视频ID
	 * @param dialog 对话框
     */
	public void deleteLikeVideo(final long videoId, final CustomDialog dialog) {

		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// Posts the same pair of events as deleteVideo, but shows no toast and closes
					// no screen.
					EventBus.getDefault().post(new DelLikeVideoFinishEveBus(videoId));
					EventBus.getDefault().post(new UpdateCenterInfoEveBus());
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};

		String url = RestApi.URL.PersonalCenter.DelLikeVideo;
		Map<String, Object> map = new HashMap<>();
		map.put("videoId", videoId);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 删除@自己的消息
	 * @param logId 被@消息记录ID
     */
	public void delAtVideoMessage(final long logId) {
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				// Only the failure branch does anything; a successful delete shows nothing and
				// posts no event.
				if (!model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};

		String url = RestApi.URL.PersonalCenter.DelAtVideoMessage;
		Map<String, Object> map = new HashMap<>();
		map.put("logId", logId);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}
	}

	/**
	 * 点赞
	 * @param videoId
	 * @param videoUserId
     */
	public void likeVideo(final long videoId, final long videoUserId) {
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			// Both outcomes are ignored, so likeVideo only fires the request.
			public void handleResponse(int statusCode, CommonModel model) {

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
			}
		};

		String apiMethodName = RestApi.URL.MainModule.LikeVideo;
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("videoId", videoId);
		paramMap.put("videoUserId", videoUserId);
		String inputParamString = new Gson().toJson(paramMap);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(apiMethodName, params, httpResponseHandler);
		}
	}
}
