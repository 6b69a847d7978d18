/*
 * Loads pages of video cards for the followed-users list and hands them to an
 * Inter_FollowAndNearby view. getListData posts the encrypted page number. A successful response
 * is decrypted into ManageModel, and its cards go to showListData along with a has-next flag; an
 * empty first page is reported through noData instead.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_FollowAndNearby;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注  presenter
 */
public class Presenter_FollowAndNearby {

	private Activity activity;
	private Inter_FollowAndNearby view;

	public Presenter_FollowAndNearby(Activity activity, Inter_FollowAndNearby view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * showLoading decides both whether the bar is shown here and whether either callback hides it,
	 * so showing and hiding stay paired.
	 */
	public void getListData(final int currentPage, final boolean showLoading) {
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
					ManageModel manageModel = JsonUtil.jsonToObj(temp, ManageModel.class);
					// A page counts as having data only if every level from the model down to the
					// list is non-null and the list holds at least one card.
					if (manageModel != null && manageModel.getVideoCards() != null &&
							manageModel.getVideoCards().getDatas() != null && manageModel.getVideoCards().getDatas().size() > 0) {
						view.showListData(manageModel.getVideoCards().getDatas(), manageModel.getVideoCards().isHaveNext());
					} else if (currentPage == 1) {
						view.noData();
					}
				} else {
					ToastUtils.showToastImage(activity, model.getMessage(), R.mipmap.toast_service_error_icon);
				}
			}

			@Override
			public void onFalure(int statusCode, ErrorInfo error) {
				// A network failure only hides the bar; no message is shown.
				if (showLoading) {
					view.hideProgressBar();
				}
			}
		};

		String url = RestApi.URL.MainModule.GetCareVideoList;
		Map<String, Object> map = new HashMap<>();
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
