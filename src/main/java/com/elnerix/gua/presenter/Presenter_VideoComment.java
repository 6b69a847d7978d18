/*
 * Loads a video's comments page by page and posts new comments, reporting results to an
 * Inter_VideoComment view. Both methods serialize their arguments with Gson, encrypt them and post
 * them under "inputParams". Their handlers first hide any progress bar they showed, then act on
 * the result code. A network failure shows a fixed "unstable network" toast. A successful comment
 * is announced on the default EventBus rather than returned to the view.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.model.eventbus.VideoCommentFinishEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoComment;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 视频评论页面对应的逻辑处理类
 */
public class Presenter_VideoComment {
	/**
	 * Shows and hides the progress bar and receives the comment list or the empty-state signal.
	 */
	private Inter_VideoComment view;

	/**
	 * Context for the toasts shown on failures and on success.
	 */
	private Activity activity;

	public Presenter_VideoComment(Activity activity, Inter_VideoComment view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * Description: 获取视频评论列表
	 */
	public void getCommentList(final long videoId, final int currentPage, final boolean showProgress) {
		// showProgress decides both showing here and hiding in each handler branch, so the bar is
		// hidden only if it was shown.
		if (showProgress) {
			view.showProgressBar();
		}
		
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);

			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				if (showProgress) {
					view.hideProgressBar();
				}
				// A transport failure gets a fixed message because no server message is available.
				ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
			}

			protected void handleResponse(int statusCode, CommonModel result) {
				if (showProgress) {
					view.hideProgressBar();
				}
				
				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ManageModel2 manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel2.class);
					if (manageModel != null && manageModel.getCommentList() != null
							&& manageModel.getCommentList().getDatas() != null && manageModel.getCommentList().getDatas().size() > 0) {
						// The page's items and the server's isHaveNext flag go straight to the
						// view, which handles appending and further paging.
						view.showCommentList(manageModel.getCommentList().getDatas(), manageModel.getCommentList().isHaveNext());
					} else {
						// An empty reply counts as "no comments" only on the first page. For
						// example, an empty page 3 does nothing and keeps the pages already shown,
						// while an empty page 1 calls noData.
						if (currentPage == 1) {
							view.noData();
						}
					}
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.VideoCommentList;
		Map<String, Object> params = new HashMap<>();
		params.put("videoId", videoId);
		params.put("currentPage", currentPage);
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
	 * Description: 发表评论
	 */
	public void publishComment(long videoId, String commentContent, String shareUserId, long videoUserId, long replyCommentId) {
		// Unlike the list call, posting always shows the bar, and both handler paths hide it
		// again.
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
					ToastUtils.showInCenter(activity, "评论成功");
					
					// The event carries no data, so listeners are only told that a comment was
					// posted and must reload on their own.
					EventBus.getDefault().post(new VideoCommentFinishEveBus());
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.CommentVideo;
		Map<String, Object> params = new HashMap<>();
		params.put("videoId", videoId);
		params.put("commentContent", commentContent);
		params.put("videoUserId", videoUserId);
		// shareUserId is sent only when non-empty, so the key is absent rather than blank.
		if (!StringUtils.isEmpty(shareUserId)) {
			params.put("shareUserId", shareUserId);
		}
		// A replyCommentId of 0 leaves the key out, so the request names no comment to reply to.
		if (0 != replyCommentId) {
			params.put("replyCommentId", replyCommentId);
		}
		String json = new Gson().toJson(params);
		json = EncryptUtil.encryp(json);
		if (json != null) {
			//使用HttpUtil请求网络，传递参数inputParams
			Map<String, Object> sendDatas = new HashMap<>();
			sendDatas.put("inputParams", json);
			HttpUtil.post(url, sendDatas, defaultHttpResponseHandler);
		}

	}
}
