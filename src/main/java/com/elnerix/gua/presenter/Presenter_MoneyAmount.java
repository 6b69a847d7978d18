/*
 * Loads the paged amount detail list for its view. getAmountList posts the page number as
 * encrypted JSON under inputParams, with an optional progress bar around the request. An anonymous
 * handler passes the page's items and haveNext flag to the view, or shows noData for an empty
 * first page. When the result code is not a success, it toasts the server's message instead.
 * Network failures only hide the bar when this call showed it.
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
import com.elnerix.gua.presenter.mvpinterface.Inter_MoneyAmount;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

//*对应明细页面页面的MVP中的P*//
//*获取明细数据*//


public class Presenter_MoneyAmount {

    private Activity activity;
    private Inter_MoneyAmount view;

    public Presenter_MoneyAmount(Activity activity,Inter_MoneyAmount view){
        this.activity=activity;
        this.view=view;
    }

    /**
     * Pass showProgress as false for quiet loads such as later pages. The handler then neither
     * expects nor hides a bar.
     */
    public void getAmountList(final int currentPage,final boolean showProgress){

        if(showProgress){
            view.showProgressBar();
        }

        // 总的请求回调处理
        DefaultHttpResponseHandler commonHttpResponseHandler=new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode,Object response){
                handleResult(statusCode,(CommonModel)response);
            }
            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode,CommonModel result){

                //隐藏载入中数据
                if(showProgress){
                    view.hideProgressBar();
                }



                if(result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    // action success

                    // compose the data
                    ManageModel data=JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()),ManageModel.class);

                    // The amount page reaches the view only when the payload, amountListPage and
                    // its item list all exist and the list is non-empty.
                    if(data !=null && data.getAmountListPage() !=null && data.getAmountListPage().getDatas() !=null && data.getAmountListPage().getDatas().size() >0 ){
                        // show the amount list

                        view.showDataList(data.getAmountListPage().getDatas(),data.getAmountListPage().isHaveNext());

                    }else{

                        // An empty first page shows noData. An empty later page, say page 4,
                        // changes nothing, so the rows already loaded stay.
                        if(currentPage ==1){
                            view.noData();
                        }

                    }
                }else{
                    // action failed
                    ToastUtils.showToastImage(activity,result.getMessage(),R.mipmap.toast_service_error_icon);
                }

            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                // No toast on network failure, only the conditional hide.
                if(showProgress){
                    view.hideProgressBar();
                }
            }

        };


        // 请求RestApi指定的接口
        String URL=RestApi.URL.MainModule.AmountList;


        // Only the page number is sent, e.g. {"currentPage":1}, before encryption into
        // inputParams.
        Map<String, Object> params = new HashMap<String, Object>();

        //请求的页数
        params.put("currentPage",currentPage);

        String inputParam= EncryptUtil.encryp(new Gson().toJson(params));

        if(inputParam !=null){

            Map<String, Object> encryptedParam=new HashMap<String, Object>();
            encryptedParam.put("inputParams",inputParam);

            HttpUtil.post(URL,encryptedParam,commonHttpResponseHandler);
        }

    }
}
