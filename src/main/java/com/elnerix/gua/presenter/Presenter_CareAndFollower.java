/*
 * Loads one page of a user's fans or followed users and hands it to the Inter_CareAndFollower
 * view. getDataList picks the endpoint from type and posts currentPage and targetUid as encrypted
 * inputParams. Its handler decrypts the reply into a ManageModel. A non-empty page goes to
 * showDataList with the has-next flag, and an empty first page triggers noData.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_CareAndFollower;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_CareAndFollower {

    private Inter_CareAndFollower view;
    private Activity activity;

    public Presenter_CareAndFollower(Activity activity, Inter_CareAndFollower view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The handler captures showProgress, so the progress bar is hidden on reply or failure only
     * when this call showed it.
     */
    public void getDataList(final int currentPage, int type, long targetUid, final boolean showProgress) {
        if (showProgress) {
            view.showProgressBar();
        }
        DefaultHttpResponseHandler defaultHttpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object commonModel) {
                CommonModel model = (CommonModel) commonModel;
                handleResult(statusCode, model);
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                if (showProgress) {
                    view.hideProgressBar();
                }
            }

            public void handleResult(int statusCode, CommonModel commonModel) {
                if (showProgress) {
                    view.hideProgressBar();
                }
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(commonModel.getDatas()),
                            ManageModel.class);
                    // A null model, pageData or datas, or an empty list, all count as no data.
                    // Only page 1 reports noData; an empty later page, such as currentPage 3, is
                    // ignored so the items already listed stay.
                    if (manageModel != null && manageModel.getPageData() != null && manageModel.getPageData().getDatas() != null &&
                            manageModel.getPageData().getDatas().size() > 0) {
                        view.showDataList(manageModel.getPageData().getDatas(), manageModel.getPageData().isHaveNext());
                    } else {
                        //第一页没有数据返回，显示无数据状态
                        if (currentPage == 1) {
                            view.noData();
                        }
                    }
                } else {
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };
        String url = "";
        // type 2 selects the fans list and type 3 the followed list.
        if (type == 2) {
            //获取粉丝
            url = RestApi.URL.PersonalCenter.UserFansList;
        } else if (type == 3) {
            //获取关注
            url = RestApi.URL.PersonalCenter.UserCareList;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currentPage", currentPage);
        // targetUid names whose list is fetched and is sent together with the page number.
        paramsMap.put("targetUid", targetUid);
        String paramsStr = new Gson().toJson(paramsMap);
        String encryp = EncryptUtil.encryp(paramsStr);
        if (encryp != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", encryp);
            HttpUtil.post(url, params, defaultHttpResponseHandler);
        }
    }
}
