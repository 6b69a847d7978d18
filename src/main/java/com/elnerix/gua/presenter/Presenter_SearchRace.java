/*
 * Searches for races and passes the matching activity cards to an Inter_SearchRace view.
 * searchRace encrypts a one-field JSON body, posts it as inputParams and, on EVERYTHING_OK,
 * decrypts the datas field into ManageModel2. Other result codes show the server's message. A
 * failed request only hides the progress bar.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchRace;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

// 搜索赛事相关类
public class Presenter_SearchRace {
    private Activity activity;
    private Inter_SearchRace view;

    public Presenter_SearchRace(Activity activity, Inter_SearchRace view) {
        this.activity = activity;
        this.view = view;
    }

    // 搜索赛事
    public void searchRace(String searchKey) {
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
                    ManageModel2 manageModel2 = JsonUtil.jsonToObj(datas, ManageModel2.class);
                    if (manageModel2 != null) {
                        // Only the model is null-checked. The activity card list is passed on as
                        // parsed, so an empty result arrives as an empty or null list, not as a
                        // separate empty state.
                        view.showSearchResult(manageModel2.getActivityCardList());
                    }
                } else {
                    ToastUtils.showToastImage(activity, response.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                // A failure only clears the spinner, so the user sees no message.
                view.hideProgressBar();
            }
        };
        String url = RestApi.URL.RaceModule.SearchRace;
        Map<String, String> maps = new HashMap<>();
        // The key goes into the body unchanged under searchKey.
        maps.put("searchKey", searchKey);
        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        // If encryption returns null, nothing is posted and the spinner shown above stays visible.
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }


}
