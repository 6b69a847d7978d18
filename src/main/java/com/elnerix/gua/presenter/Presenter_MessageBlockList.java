/*
 * Loads three paged message lists for its view: new followers, likes and comments. Each has its
 * own method, and the three differ only in endpoint, parameters and which payload field holds the
 * page. Each call may show a progress bar, then posts the page number as encrypted JSON. An
 * anonymous handler hides the bar, hands the page's items and haveNext flag to the view, or falls
 * back to noData. The handler captures the showProgress flag, so it hides the bar only when this
 * call showed it.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_MessageBlockList;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

//*对应消息列表的MVP中的P*//
//*获取粉丝消息 评论消息 获赞消息列表*//


public class Presenter_MessageBlockList {

    private Activity activity;
    private Inter_MessageBlockList view;

    public Presenter_MessageBlockList(Activity activity,Inter_MessageBlockList view){

        this.activity=activity;
        this.view=view;

    }

    /**
     * Follower messages come from the personal-center fans-list endpoint and are decoded as
     * ManageModel. The like and comment lists use ManageModel2 instead.
     */
    public void getFollowerMessList( final int currentPage,final boolean showProgress){

        if(showProgress){
            // 显素记载中的popup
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
                    // This hide mirrors the earlier show, since both test the same captured
                    // showProgress. A quiet page load therefore leaves alone any bar shown by
                    // another request.
                    view.hideProgressBar();
                }


                if(result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    // action success

                    // compse the data
                    ManageModel data=JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()),ManageModel.class);

                    // A page reaches the view only when every level down to the item list exists
                    // and is non-empty. haveNext tells the view whether another page follows.
                    if(data !=null && data.getPageData() !=null && data.getPageData().getDatas() !=null && data.getPageData().getDatas().size() >0 ){
                        // show the message list

                        view.showFollowerMessList(data.getPageData().getDatas(),data.getPageData().isHaveNext());

                    }else{

                        // An empty result counts as no data only on page 1. On a later page it
                        // marks the end of the list, so the items already shown stay. For example,
                        // an empty page 3 does nothing.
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
                // Network failures show no toast and only hide the bar when this call showed it.
                if(showProgress){
                    view.hideProgressBar();
                }
            }

        };


        // 请求RestApi指定的接口
        String URL=RestApi.URL.PersonalCenter.UserFansList;

        Map<String, Object> params = new HashMap<String, Object>();

        //请求的页数
        params.put("currentPage",currentPage);

        // The current user's id comes from the cached profile. When nothing is cached, targetUid
        // is omitted and only the page is sent, e.g. {"currentPage":2}.
        UserModel userModel=SaveModelToSPUtil.getUserData();

        if(userModel !=null){
            //为当前用户userid
            params.put("targetUid",userModel.getUserId());

        }

        String inputParam= EncryptUtil.encryp(new Gson().toJson(params));

        if(inputParam !=null){

            Map<String, Object> encryptedParam=new HashMap<String, Object>();
            encryptedParam.put("inputParams",inputParam);

            HttpUtil.post(URL,encryptedParam,commonHttpResponseHandler);
        }

    }
    /**
     * Same flow as getFollowerMessList, but the request carries only the page number. The items
     * are read from praiseMessageList in a ManageModel2 payload.
     */
    public void getLikeMessList( final int currentPage,final boolean showProgress){
        if(showProgress){
            // show the progress dialog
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

                    // compse the data
                    ManageModel2 data=JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()),ManageModel2.class);

                    // Each level is checked before the next is read, so a missing
                    // praiseMessageList or empty page ends in the noData branch instead of
                    // reaching the view.
                    if(data !=null && data.getPraiseMessageList() !=null && data.getPraiseMessageList().getDatas() !=null
                            && data.getPraiseMessageList().getDatas().size() > 0 ){
                        // show the message list

                        view.showLikeMessList(data.getPraiseMessageList().getDatas(),data.getPraiseMessageList().isHaveNext());

                    }else{

                        // As with followers, only an empty first page counts as no data.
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
                if(showProgress){
                    view.hideProgressBar();
                }
            }

        };


        // 请求RestApi指定的接口
        String URL=RestApi.URL.MessageModule.GetLikeMessList;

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

    /**
     * Same flow as getLikeMessList, with the comment endpoint and the commentMessageList field of
     * the ManageModel2 payload.
     */
    public void getCommentMessList( final int currentPage,final boolean showProgress){
        if(showProgress){
            // show the progress dialog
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

                    // compse the data
                    ManageModel2 data=JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()),ManageModel2.class);

                    // The page reaches showCommentMessList only when commentMessageList and its
                    // item list exist and hold at least one entry.
                    if(data !=null && data.getCommentMessageList() !=null && data.getCommentMessageList().getDatas() !=null
                            && data.getCommentMessageList().getDatas().size() > 0 ){
                        // show the message list

                        view.showCommentMessList(data.getCommentMessageList().getDatas(),data.getCommentMessageList().isHaveNext());

                    }else{

                        // An empty later page is silently ignored, which leaves the comments
                        // already loaded on screen.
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
                if(showProgress){
                    view.hideProgressBar();
                }
            }

        };


        // 请求RestApi指定的接口
        String URL=RestApi.URL.MessageModule.GetCommentMessList;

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
