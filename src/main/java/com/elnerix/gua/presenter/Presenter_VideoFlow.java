/*
 * Loads the lists of the video-flow screen from three sources — a category, the shop and the
 * recommendation feed — and passes them to an Inter_VideoFlow view. The three methods share one
 * structure: optionally show a progress bar, post encrypted Gson parameters under "inputParams",
 * hide the bar in both the success and failure handlers, then either pass the list to showDataList
 * or call noData. The paged sources decide "no data" by page number, while the recommendation feed
 * decides it by pullType. Network failures only hide the bar, with no toast.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoFlow;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 视频流页面对应的逻辑处理类，实现请求网络，返回数据，刷新页面
 */
public class Presenter_VideoFlow {
	/**
	 * The single target for all three list sources, so a list from any source goes through the
	 * same showDataList.
	 */
	private Inter_VideoFlow view;
	/**
	 * Context for the toasts shown when the server returns a non-OK code.
	 */
	private Activity activity;

	public Presenter_VideoFlow(Activity activity, Inter_VideoFlow view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * Description: 根据视频分类获取列表
	 */
	public void getClassifyDatas(final String categoryCode, final int currentPage, final boolean showProgress) {
		// Callers pass false for background loads, and then neither showing nor hiding happens.
		if (showProgress) {
			view.showProgressBar();
		}

		// Handles one page of the category list. Its parsing matches getShopDatas and differs only
		// in the request.
		DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseObject) {
				CommonModel result = (CommonModel) responseObject;
				handleResponse(statusCode, result);
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				// A transport failure only hides the bar and shows no message.
				if (showProgress) {
					view.hideProgressBar();
				}
			}

			protected void handleResponse(int statusCode, CommonModel result) {
				if (showProgress) {
					view.hideProgressBar();
				}

				// The decrypted payload is read through getVideoCards(), a paged wrapper carrying
				// the items and isHaveNext.
				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
					if (manageModel != null && manageModel.getVideoCards() != null
							&& manageModel.getVideoCards().getDatas() != null && manageModel.getVideoCards().getDatas().size() > 0) {
						view.showDataList(manageModel.getVideoCards().getDatas(), manageModel.getVideoCards().isHaveNext());
					} else {
						// Only an empty first page means the category has no videos. For example,
						// currentPage 4 returning no items calls neither method, so the list
						// already shown stays.
						if (currentPage == 1) {
							view.noData();
						}
					}
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.GetClassifyVideo;
		Map<String, Object> params = new HashMap<>();
		// categoryCode is sent as given, so a null code becomes a JSON null under Gson's default
		// map handling.
		params.put("categoryCode", categoryCode);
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
	 * Description: 分页获取商店视频列表
	 */
	public void getShopDatas(final int currentPage, final boolean showProgress) {
		// Same flow as the category list, but the request carries only the page number.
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
			}

			protected void handleResponse(int statusCode, CommonModel result) {
				if (showProgress) {
					view.hideProgressBar();
				}

				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
					if (manageModel != null && manageModel.getVideoCards() != null
							&& manageModel.getVideoCards().getDatas() != null && manageModel.getVideoCards().getDatas().size() > 0) {
						view.showDataList(manageModel.getVideoCards().getDatas(), manageModel.getVideoCards().isHaveNext());
					} else {
						if (currentPage == 1) {
							view.noData();
						}
					}
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.GetShopVideo;
		Map<String, Object> params = new HashMap<>();
		// currentPage is the only parameter, so every shop page comes from the same unfiltered
		// list.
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
	 * Description: 获取服务器推荐视频列表
	 */
	public void getRecommendDatas(final int pullType, final boolean showProgress) {
		// Loads the recommendation feed. There is no page number, and pullType is sent to the
		// server as given.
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
			}

			protected void handleResponse(int statusCode, CommonModel result) {
				if (showProgress) {
					view.hideProgressBar();
				}

				if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
					if (manageModel != null && manageModel.getRecommendList() != null && manageModel.getRecommendList().size() > 0) {
						// The feed has no isHaveNext, so true is passed in that position.
						view.showDataList(manageModel.getRecommendList(), true);
					} else {
						// Only pullType 0 treats an empty reply as "no data". For example, an
						// empty reply to pullType 1 is ignored and the current list stays.
						if (pullType == 0) {
							view.noData();
						}
					}
				} else {
					ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}
		};

		String url = RestApi.URL.MainModule.RecommendVideoList;
		Map<String, Object> params = new HashMap<>();
		params.put("pullType", pullType);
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
