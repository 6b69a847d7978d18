/*
 * Searches for users and passes the matching user cards to an Inter_SearchUser view. searchUser
 * encrypts a JSON body holding the key, posts it as inputParams and, on EVERYTHING_OK, decrypts
 * the datas field into ManageModel. Rejected codes show the server's message. A failed request
 * shows a fixed network-error toast.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchUser;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

// 搜索用户相关类
public class Presenter_SearchUser {
    private Activity activity;
    private Inter_SearchUser view;

    public Presenter_SearchUser(Activity activity, Inter_SearchUser view) {
        this.activity = activity;
        this.view = view;
    }

    // 搜索用户
    public void searchUser(String searchKey) {
        // The progress bar is shown before sending and hidden on the first line of handleSuccess or onFalure.
        view.showProgressBar();
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleSuccess(statusCode, (CommonModel) response);
            }

            public void handleSuccess(int statusCode, CommonModel response) {
                view.hideProgressBar();
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String result = response.getDatas();
                    String datas = EncryptUtil.decrypt(result);
                    // The reply here is parsed into ManageModel, not ManageModel2, because the
                    // user card list is read from that type.
                    ManageModel manageModel = JsonUtil.jsonToObj(datas, ManageModel.class);
                    if (manageModel != null) {
                        // Only the model is null-checked; the view receives the list as parsed.
                        view.showSearchResult(manageModel.getUserCardList());
                    }
                } else {
                    ToastUtils.showToastImage(activity, response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                // Unlike the music and race searches, a failed request also shows a toast after
                // the spinner is hidden.
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };
        String url = RestApi.URL.PersonalCenter.SearchUser;
        Map<String, String> maps = new HashMap<>();
        maps.put("searchKey", searchKey);
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }
}
