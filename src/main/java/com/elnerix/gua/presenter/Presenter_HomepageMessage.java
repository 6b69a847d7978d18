/*
 * Requests one page of the at-message list for the homepage and reports the result back through
 * Inter_HomepageMessage. getMessageList serializes the parameters with Gson, passes the JSON
 * through EncryptUtil.encryp and posts it as inputParams. The anonymous handler decrypts the
 * returned datas, parses it into ManageModel, and then calls showAtMessage or noData, or shows a
 * toast. The showProgress flag is captured by the handler, so the same call decides whether the
 * bar is shown and hidden.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_HomepageMessage;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_HomepageMessage {
    private Activity activity;
    private Inter_HomepageMessage view;

    public Presenter_HomepageMessage(Activity activity, Inter_HomepageMessage view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * currentPage is sent as the page number and also controls empty handling. Only page 1 with no
     * items reports noData, so an empty later page leaves the list already shown untouched.
     */
    public void getMessageList(final int currentPage, final boolean showProgress) {
        if (showProgress) {
            view.showProgressBar();
        }
        DefaultHttpResponseHandler responseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                CommonModel common = (CommonModel) response;
                handleMessageResult(statusCode, common);
            }

            public void handleMessageResult(int statusCode, CommonModel common) {
                if (showProgress) {
                    view.hideProgressBar();
                }
                // Any result code other than EVERYTHING_OK shows the server's message in an error
                // toast and leaves the view's list as it is.
                if (common.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(common.getDatas()), ManageModel.class);
                    // Each link is checked because the decrypted JSON may lack the model, the list
                    // wrapper or its datas. A list that is present but empty is treated the same
                    // as a missing one.
                    if (manageModel != null && manageModel.getAtMessageList() != null && manageModel.getAtMessageList().getDatas() != null
                            && manageModel.getAtMessageList().getDatas().size() > 0) {
                        // haveNext is passed along so the view can tell whether another page
                        // exists.
                        view.showAtMessage(manageModel.getAtMessageList().getDatas(), manageModel.getAtMessageList().isHaveNext());
                    } else {
                        if (currentPage == 1) {
                            view.noData();
                        }
                    }
                } else {
                    ToastUtils.showToastImage(activity, common.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            // A transport failure only hides the progress bar when it was shown; no toast or
            // noData follows.
            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                if (showProgress) {
                    view.hideProgressBar();
                }
            }
        };

        String url = RestApi.URL.MessageModule.GetAtMessList;
        Map<String, Object> map = new HashMap<>();

        map.put("currentPage", currentPage);

        String data = new Gson().toJson(map);
        String input = EncryptUtil.encryp(data);

        // When encryption returns null, nothing is posted and neither handler callback runs.
        if (input != null) {
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("inputParams", input);
            HttpUtil.post(url, jsonMap, responseHandler);
        }
    }
}
