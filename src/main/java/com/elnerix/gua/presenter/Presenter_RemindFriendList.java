/*
 * Loads the friend list shown on the remind-friends screen and passes it to
 * Inter_RemindFriendList. getFriendList shows the progress bar and posts an encrypted empty
 * parameter map under inputParams. The success handler forwards the CommonModel to
 * onFriendListResult. That method hides the bar, checks the code against EVERYTHING_OK, decrypts
 * and parses the data into ManageModel, and shows the user cards or the no-data state. Any other
 * code is shown as a toast.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_RemindFriendList;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提醒好友
 */

public class Presenter_RemindFriendList {

    private Activity activity;
    private Inter_RemindFriendList view;

    public Presenter_RemindFriendList(Activity mActivity, Inter_RemindFriendList mInter_remindFriendList){
        activity = mActivity;
        view = mInter_remindFriendList;
    }

    // 获取好友列表
    public void getFriendList(){
        // The progress bar is hidden in onFriendListResult on success, and in onFalure on failure.
        view.showProgressBar();
        DefaultHttpResponseHandler friendListHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int requestId, Object response) {
                onFriendListResult(requestId, (CommonModel) response);
            }
            @Override
            public void onFalure(int requestId, ErrorInfo error) {
                view.hideProgressBar();
            }
        };
        // The endpoint comes from RestApi's publish-module group.
        String url = RestApi.URL.PublishModule.FriendList;
        Map<String, Object> params = new HashMap<>();
        // An empty map still serializes to {}, so the server always receives one encrypted
        // inputParams field.
        String inputParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (inputParams != null){
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", inputParams);
            HttpUtil.post(url, maps, friendListHandler);
        }
    }

    private void onFriendListResult(int requestId, CommonModel result){
        // Hiding first means the bar is gone whichever branch follows.
        view.hideProgressBar();
        if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            ManageModel model = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);
            // The list is shown only when it exists and has at least one card; null, a missing
            // list or zero cards all lead to noData.
            if (model != null && model.getUserCardList() != null && model.getUserCardList().size() > 0){
                view.showFriendList(model.getUserCardList());
            } else {
                view.noData();
            }
        } else {
            ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
        }
    }
}
