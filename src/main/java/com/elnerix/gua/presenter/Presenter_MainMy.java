/*
 * Drives the personal page for its view: fetching a user's profile, changing one profile field,
 * uploading a background image and refreshing the works and favorites totals. Every request takes
 * the same route. JSON parameters are encrypted into a single inputParams field and posted through
 * HttpUtil, and an anonymous handler checks the result code before decrypting the payload. The
 * methods chain: getQNToken obtains an upload token, uploads the image to Qiniu storage and then
 * calls updateUserInfo. The success of that call in turn calls getUserInfo to refresh and cache
 * the user's own profile. Totals from getVideoList are broadcast on the EventBus rather than given
 * to the view.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.eventbus.WorksAndLikesCountEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_MainMy;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//*对应我页面的MVP中的P*//
//*获取用户信息 修改用户信息*//


public class Presenter_MainMy {

    private Inter_MainMy view;
    private Activity activity;

    public Presenter_MainMy(Activity activity,Inter_MainMy view){
        this.activity=activity;
        this.view=view;
    }


    /**
     * Comparing userId with currentUserId picks the own-profile or the other-user endpoint. The
     * same comparison decides whether the result is cached and how a forbidden account is handled.
     */
    public void getUserInfo(final long userId,final long currentUserId){

        view.showProgressBar();

        // 总的请求回调处理
        DefaultHttpResponseHandler commonHttpResponseHandler=new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode,Object response){
                handleResult(statusCode,(CommonModel)response);
            }
            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode,CommonModel result){
                // 隐藏progress dialog
                view.hideProgressBar();

                // The progress bar is already down at this point, so every branch below only
                // decides what the user sees next.
                if(result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    // action success

                    ManageModel data=JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()),ManageModel.class);

                    // Only a payload with a userHome object reaches the view. Otherwise nothing
                    // further happens.
                    if(data!=null && data.getUserHome()!=null){

                        /*
                        **这部分数据一部分需要更新至自己的信息，另外一部分为他人的信息
                        **需注意对他人的设置信息不要进入缓存
                        */

                        view.showUserInfo(data.getUserHome());
                        // Only the signed-in user's own profile is written to local storage, so
                        // viewing another user's page never overwrites the cached account data.
                        if(userId==currentUserId){
                            SaveModelToSPUtil.saveUserData(data.getUserHome());
                        }

                    }
                }else{
                    // action failed

                    if(userId!=currentUserId && result.getResultCode().equals(ErrorCode.FORBIDDEN_USER)){
                        // A FORBIDDEN_USER code while viewing someone else shows a fixed
                        // account-disabled toast and closes the activity. The same code on one's
                        // own profile falls to the generic toast with the server message.
                        ToastUtils.showToastImage(activity,"该账号被禁用，无法查看",R.mipmap.toast_service_error_icon);
                        activity.finish();
                    }else{

                        ToastUtils.showToastImage(activity,result.getMessage(),R.mipmap.toast_service_error_icon);
                    }
                }
            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，
            @Override
            public void onFalure(int statusCode, ErrorInfo error){
                // Network failures always give the same fixed retry-later toast, unlike
                // result-code failures, which show the server's message.
                view.hideProgressBar();
                ToastUtils.showToastImage(activity,"网络不稳定，请稍后再试",R.mipmap.toast_service_error_icon);
            }

        };


        // 请求RestApi指定的接口
        String URL;

        Map<String, Object> params = new HashMap<String, Object>();

        // The own profile sends no targetUserId, so the body encrypts {}. Another user, say id 42,
        // gives {"targetUserId":42}.
        if(userId==currentUserId){
            URL= RestApi.URL.PersonalCenter.UserCenterInfo;
        }
        else{
            URL=RestApi.URL.PersonalCenter.OtherCenterInfo;
            params.put("targetUserId",userId);
        }

        String inputParam= EncryptUtil.encryp(new Gson().toJson(params));

        if(inputParam !=null){

            Map<String, Object> encryptedParam=new HashMap<String, Object>();
            encryptedParam.put("inputParams",inputParam);

            HttpUtil.post(URL,encryptedParam, commonHttpResponseHandler);
        }
    }

    /**
     * Sends a single fieldName/fieldValue pair, so each call changes exactly one profile field on
     * the server.
     */
    public void updateUserInfo(String fieldName, Object fieldValue,int fromWrite){

        view.showProgressBar();

        DefaultHttpResponseHandler commonHttpResponseHandler=new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode,Object response){
                handleResult(statusCode,(CommonModel)response);
            }
            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode,CommonModel result){
                // 隐藏progress dialog
                view.hideProgressBar();

                if(result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    // After the success toast, the profile is reloaded through getUserInfo(1,1).
                    // Equal arguments take the own-profile branch, so UserCenterInfo is requested
                    // without targetUserId and the fresh data is saved to the local cache. That
                    // call shows and hides its own progress bar.
                    ToastUtils.showInCenter(activity,"修改成功");

                    // 更新用户信息至本地缓存
                    getUserInfo(1,1);

                }else{
                    // action failed
                    ToastUtils.showToastImage(activity,result.getMessage(),R.mipmap.toast_service_error_icon);
                }



            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity,"网络不稳定，请稍后再试",R.mipmap.toast_service_error_icon);
            }

        };


        // 请求RestApi指定的接口
        String URL= RestApi.URL.PersonalCenter.UpdateUserInfo;

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("fieldName",fieldName);
        // fieldValue is an Object, so Gson writes it as a string or a number depending on its
        // runtime type. getQNToken passes the uploaded storage key string with fieldName
        // userBackground.
        params.put("fieldValue",fieldValue);

        String inputParam= EncryptUtil.encryp(new Gson().toJson(params));

        if(inputParam !=null){

            Map<String, Object> encryptedParam=new HashMap<String, Object>();
            encryptedParam.put("inputParams",inputParam);

            HttpUtil.post(URL,encryptedParam, commonHttpResponseHandler);
        }
    }

    /**
     * Fetches an upload token, uploads the image at path under a fresh key, then stores that key
     * as userBackground. After a successful upload updateUserInfo's response hides the progress
     * bar; on any failure it is hidden here.
     */
    public void getQNToken(final String path){

        // show the progress dialog
        view.showProgressBar();

        // 总的请求回调处理
        DefaultHttpResponseHandler commonHttpResponseHandler = new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Object response) {
                handleResult(statusCode, (CommonModel) response);
            }

            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode, CommonModel result) {

                // The success path does not hide the bar here. It stays up through the upload and
                // the following profile update, whose response hides it.
                if (result.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    // action success

                    ManageModel data = JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()), ManageModel.class);

                    if (data != null) {

                        UploadManager uploadManager=new UploadManager();

                        // Uploads are grouped into a folder per formatted date and named with a
                        // random UUID plus .jpg. Two uploads on the same day therefore land under
                        // different keys.
                        String date= DateUtil.formatDateLong(new Date().getTime(),DateUtil.FORMAT_MEDIA_TYPE_2);
                        String fileName= UUID.randomUUID().toString()+".jpg";
                        File imageFile=new File(path);

                        String saveKey="appserver_image/user/background/"+date+"/"+fileName;

                        // Qiniu calls complete once the upload ends. The trailing null passes no
                        // extra upload options.
                        uploadManager.put(imageFile, saveKey, data.getUploadToken(), new UpCompletionHandler() {
                            // Only a response that reports OK and has a non-empty key triggers the
                            // profile update. The key returned by Qiniu, not the locally built
                            // saveKey, is what gets stored.
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //上传成功后将key值上传到自己的服务器

                                if (info.isOK() && key != null && !key.equals("")) {
                                    // Update the userInfo...
                                    updateUserInfo("userBackground", key, 1);
                                } else {
                                    // An upload that fails or returns no key only hides the bar
                                    // and shows no toast.
                                    view.hideProgressBar();
                                }
                            }
                        }, null);

                    } else {
                        // A token payload that does not decode also only hides the bar.
                        view.hideProgressBar();
                    }
                } else {

                    // action failed
                    view.hideProgressBar();
                    ToastUtils.showToastImage(activity, result.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，
            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                view.hideProgressBar();
                ToastUtils.showToastImage(activity, "网络不稳定，请稍后再试", R.mipmap.toast_service_error_icon);
            }
        };

        // The token request carries no parameters, so an encrypted {} is posted.
        String URL= RestApi.URL.PersonalCenter.GetQNToken;

        HashMap<String, Object> params = new HashMap<String, Object>();

        String inputParam = EncryptUtil.encryp(new Gson().toJson(params));

        if (inputParam != null) {


            Map<String, Object> encryptedParam = new HashMap<String, Object>();
            encryptedParam.put("inputParams", inputParam);

            HttpUtil.post(URL, encryptedParam, commonHttpResponseHandler);

        }
    }

    /**
     * Requests one page of a user's works only to read the totals. No progress bar is shown, and
     * failures give the user no feedback.
     */
    public void getVideoList(final long targetUserId,int currentPage){

        // 总的请求回调处理
        DefaultHttpResponseHandler commonHttpResponseHandler=new DefaultHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode,Object response){
                handleResult(statusCode,(CommonModel)response);
            }
            // 当服务端返回200时，即执行成功，then handle the result
            public void handleResult(int statusCode,CommonModel result){

                if(result.getResultCode().equals(ErrorCode.EVERYTHING_OK)){

                    ManageModel data=JsonUtil.jsonToObj(EncryptUtil.decrypt(result.getDatas()),ManageModel.class);

                    // The targetUserId travels with both counts, so subscribers can tell whose
                    // page the totals belong to.
                    if(data !=null){

                        //同步我页面上的总数
                        EventBus.getDefault().post(new WorksAndLikesCountEveBus(targetUserId,data.getVideoWorkTotal(),data.getVideoFavoriteTotal()));
                    }

                }
            }

            // 当执行过程发生异常时，可能是代码异常或网络延时，

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {


            }

        };


        // 请求RestApi指定的接口
        String URL= RestApi.URL.PersonalCenter.GetWorksList;

        Map<String, Object> params = new HashMap<String, Object>();

        // With targetUserId 42 and page 1 the encrypted JSON holds
        // {"targetUserId":42,"currentPage":1}, though HashMap decides the key order.
        params.put("targetUserId",targetUserId);
        params.put("currentPage",currentPage);

        String inputParam= EncryptUtil.encryp(new Gson().toJson(params));

        if(inputParam !=null){

            Map<String, Object> encryptedParam=new HashMap<String, Object>();
            encryptedParam.put("inputParams",inputParam);

            HttpUtil.post(URL,encryptedParam, commonHttpResponseHandler);
        }
    }

}
