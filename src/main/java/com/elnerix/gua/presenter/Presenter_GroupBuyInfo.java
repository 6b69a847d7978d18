/*
 * Loads pages of the user's group-buy video cards and passes them to an Inter_GroupBuyInfo view.
 * getDataList posts the encrypted page number and an optional status filter. On success the
 * payload is decrypted into ManageModel2, whose card list, has-next flag and server current time
 * go to showDataList. An empty first page goes to noData instead.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_GroupBuyInfo;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 团购相关 的 presenter
 */
public class Presenter_GroupBuyInfo {

	private Activity activity;
	private Inter_GroupBuyInfo view;

	public Presenter_GroupBuyInfo(Activity activity, Inter_GroupBuyInfo view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 *  获得团购列表
	 * @param currentPage
	 * @param teamStatus 团购状态，为 0 时不传
	 * @param showLoading
     */
	public void getDataList(final int currentPage, int teamStatus, final boolean showLoading) {
		// showLoading decides both whether the bar is shown here and whether either callback hides
		// it.
		if (showLoading) {
			view.showProgressBar();
		}
		DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Object responseData) {
				handleResponse(statusCode, (CommonModel) responseData);
			}

			public void handleResponse(int statusCode, CommonModel model) {
				if (showLoading) {
					view.hideProgressBar();
				}
				if (model.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
					String temp = EncryptUtil.decrypt(model.getDatas());
					ManageModel2 manageModel = JsonUtil.jsonToObj(temp, ManageModel2.class);
					// Data counts as present only if every level down to the list is non-null and
					// the list has at least one card.
					if (manageModel != null && manageModel.getVideoTeamCards() != null && manageModel.getVideoTeamCards().getDatas() != null
							&& manageModel.getVideoTeamCards().getDatas().size() > 0) {
						view.showDataList(manageModel.getVideoTeamCards().getDatas(), manageModel.getVideoTeamCards().isHaveNext(), manageModel.getCurrentTime());
					} else if (currentPage == 1) {
						view.noData();
					}
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				if (showLoading) {
					view.hideProgressBar();
				}
				// A server error shows the server's message, but a network failure shows this
				// fixed message instead.
				ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
			}
		};

		String url = RestApi.URL.MainModule.GetMyGroupBuyList;
		Map<String, Object> map = new HashMap<>();
		// teamStatus 0 means no filter, so the key is left out. E.g. (1, 0) sends only currentPage
		// 1, while (1, 2) sends teamStatus 2 and currentPage 1.
		if (teamStatus != 0) {
			map.put("teamStatus", teamStatus);
		}
		map.put("currentPage", currentPage);
		String inputParamString = new Gson().toJson(map);
		String encryString = EncryptUtil.encryp(inputParamString);
		if (encryString != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputParams", encryString);
			HttpUtil.post(url, params, httpResponseHandler);
		}

	}
}
