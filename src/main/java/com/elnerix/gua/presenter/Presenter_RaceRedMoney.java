/*
 * Drives the withdrawal screen: fetching the balance, applying to withdraw and binding an Alipay
 * account. Each public method shows the view's progress bar, turns a parameter map into JSON with
 * Gson, encrypts it with EncryptUtil, and posts it to HttpUtil under the single key "inputParams".
 * A failed request hides progress and shows a network toast. A successful one is cast to
 * CommonModel and passed to a protected handle method, which hides progress and branches on
 * whether the result code equals ErrorCode.EVERYTHING_OK. The Activity is held so a successful
 * withdrawal can close the screen.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.model.eventbus.GetMoneyFinishEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceRedMoney;
import com.elnerix.gua.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Withdrawal screen presenter. Each request shows progress first; the success and failure handlers
 * hide it.
 */
public class Presenter_RaceRedMoney {
    private Activity activity;
    private Inter_RaceRedMoney view;

    public Presenter_RaceRedMoney(Activity activity, Inter_RaceRedMoney view){
        this.activity=activity;
        this.view=view;
    }

    /**
     * 获取账户信息
     */
    public void getMoneyInfo(){
        // Progress is shown before the request is built; only the two handler callbacks hide it.
        view.showProgressBar();
        DefaultHttpResponseHandler handler=new DefaultHttpResponseHandler(){
            @Override
            public void onFalure(int responseCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                view.showToast("网络不稳定，请稍后再试");
            }

            @Override
            public void onSuccess(int responseCode, Object object) {
                // The response object is cast to CommonModel, so the handler must deliver that
                // type.
                handleMoneyInfoResponse(responseCode, (CommonModel) object);
            }
        };

        String url= RestApi.URL.RaceModule.GetMoneyInfo;
        // No parameters are needed, so the encrypted body is the JSON of an empty map.
        HashMap map=new HashMap();
        String json=new Gson().toJson(map);
        String inputParams= EncryptUtil.encryp(json);
        // Only a non-null encrypted string is sent; otherwise no request is made and neither
        // handler callback runs.
        if (inputParams != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("inputParams", inputParams);
            HttpUtil.post(url, params, handler);
        }
    }

    /**
     * 申请提现
     */
    public void applyGetMoney(){
        view.showProgressBar();
        DefaultHttpResponseHandler handler=new DefaultHttpResponseHandler(){
            @Override
            public void onFalure(int responseCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                view.showToast("网络不稳定，请稍后再试");
            }

            @Override
            public void onSuccess(int responseCode, Object object) {
                handleApplyResponse(responseCode, (CommonModel) object);
            }
        };

        String url= RestApi.URL.RaceModule.ApplyGetMoney;
        HashMap map=new HashMap();
        String json=new Gson().toJson(map);
        String inputParams= EncryptUtil.encryp(json);
        if (inputParams != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("inputParams", inputParams);
            HttpUtil.post(url, params, handler);
        }
    }

    public void bindAlipay(String account){
        view.showProgressBar();
        DefaultHttpResponseHandler handler=new DefaultHttpResponseHandler(){
            @Override
            public void onFalure(int responseCode, ErrorInfo errorInfo) {
                view.hideProgressBar();
                view.showToast("网络不稳定，请稍后再试");
            }

            @Override
            public void onSuccess(int responseCode, Object object) {
                handleBindResponse(responseCode, (CommonModel) object);
            }
        };

        String url=RestApi.URL.RaceModule.BindAlipay;
        Map<String,Object> map=new HashMap<>();
        // The account is sent under the key "alipay" inside the encrypted JSON.
        map.put("alipay",account);
        String json=new Gson().toJson(map);
        String inputParams= EncryptUtil.encryp(json);
        if (inputParams != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("inputParams", inputParams);
            HttpUtil.post(url, params, handler);
        }
    }

    /**
     * On success the view's bindAlipay is called so the screen can reflect the bound account;
     * otherwise the server's message is shown as a toast.
     */
    protected void handleBindResponse(int responseCode, CommonModel object) {
        view.hideProgressBar();
        if(object.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            view.showToast("绑定成功");
            view.bindAlipay();
        }else{
            view.showToast(object.getMessage());
        }
    }

    /**
     * On success GetMoneyFinishEveBus is posted before the Activity finishes, so subscribers
     * elsewhere learn the withdrawal went through as this screen closes.
     */
    protected void handleApplyResponse(int responseCode, CommonModel object) {
        view.hideProgressBar();
        if(object.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            view.showToast("提现提交成功");
            EventBus.getDefault().post(new GetMoneyFinishEveBus());
            activity.finish();
        }else{
            view.showToast(object.getMessage());
        }
    }

    /**
     * The payload in getDatas is encrypted JSON: it is decrypted and parsed into ManageModel2, and
     * a null parse result leaves the view unchanged. When withdrawalStatus is not 0, the balance
     * is zeroed before display; for example, status 1 with balance 500 calls showMoneyInfo(0,
     * isBind, account).
     */
    protected void handleMoneyInfoResponse(int responseCode, CommonModel object) {
        view.hideProgressBar();
        if(object.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
            String json= EncryptUtil.decrypt(object.getDatas());
            ManageModel2 model=JsonUtil.jsonToObj(json, ManageModel2.class);
            if(model!=null){
                if(model.getWithdrawalStatus()!=0){
                    model.setBalance(0);
                }
                view.showMoneyInfo(model.getBalance(),model.isBindAlipay(),model.getUserAlipay());
            }
        }else{
            view.showToast(object.getMessage());
        }
    }
}
