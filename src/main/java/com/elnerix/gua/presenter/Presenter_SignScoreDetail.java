/*
 * Loads one page of @-message entries for an Inter_SignScoreDetail view. getDetailList sends the
 * page number in an encrypted JSON body and decrypts the datas field of the reply into
 * ManageModel. It passes the page's entries and the haveNext flag to showListDatas. An empty or
 * missing list calls noData only for page 1, so an empty later page leaves the rows already shown
 * unchanged.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_SignScoreDetail;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

// @相关类
public class Presenter_SignScoreDetail {
    private Activity activity;
    private Inter_SignScoreDetail view;

    public Presenter_SignScoreDetail(Activity activity, Inter_SignScoreDetail view) {
        this.activity = activity;
        this.view = view;
    }

    // 获取@消息列表
    public void getDetailList(final int currentPage, final boolean showProgress) {
        // showProgress lets paging calls skip the spinner. The same flag decides whether
        // handleSuccess or onFalure hides it, so showing and hiding stay paired.
        if (showProgress) {
            view.showProgressBar();
        }
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleSuccess(statusCode, (CommonModel) response);
            }

            public void handleSuccess(int statusCode, CommonModel response) {
                if (showProgress) {
                    view.hideProgressBar();
                }
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String result = response.getDatas();
                    String datas = EncryptUtil.decrypt(result);
                    ManageModel manageModel = JsonUtil.jsonToObj(datas, ManageModel.class);

                    // Four checks guard the chain getAtMessageList().getDatas(): the model, the
                    // list wrapper, its data and the size. If any check fails, the else branch
                    // runs.
                    if (manageModel != null && manageModel.getAtMessageList() != null && manageModel.getAtMessageList().getDatas() != null && manageModel.getAtMessageList().getDatas().size() > 0) {
                        // 显示列表
                        view.showListDatas(manageModel.getAtMessageList().getDatas(), manageModel.getAtMessageList().isHaveNext());
                    } else {
                        // Example: page 1 empty calls noData(); page 3 empty does nothing, and
                        // rows from pages 1 and 2 stay in place.
                        if (currentPage == 1) {
                            view.noData();
                        }
                    }


                } else {
                    // The server's message is shown even on paging calls that hid no spinner.
                    ToastUtils.showToastImage(activity, response.getMessage(), R.mipmap.toast_service_error_icon);

                }

            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {
                if (showProgress) {
                    // The same showProgress flag that is checked above decides whether the spinner
                    // is hidden here.
                    view.hideProgressBar();
                }
            }
        };
        String url = RestApi.URL.MessageModule.GetAtMessList;
        // The map holds Object values, so Gson writes currentPage as a JSON number, for example
        // {"currentPage":2}, and not as a string.
        Map<String, Object> maps = new HashMap<>();
        maps.put("currentPage", currentPage);

        String strParams = new Gson().toJson(maps);
        strParams = EncryptUtil.encryp(strParams);
        if (strParams != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("inputParams", strParams);
            HttpUtil.post(url, map, handler);
        }
    }
}
