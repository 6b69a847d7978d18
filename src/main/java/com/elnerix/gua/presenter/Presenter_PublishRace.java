/*
 * Creates a new race, an activity with a cover video, and loads the activity types the creation
 * screen offers. getRaceType fetches those types for the view. Publishing goes through three
 * steps: get an STS token, upload the video and cover through the VOD client, then post the race
 * details together with the returned video id and image URL. getSTSToken with requestType 1 starts
 * uploadVideo, whose callback calls publishRace on success, or getSTSToken with 2 on token expiry
 * to refresh the running upload. uploadClient, built in the constructor, is shared by these steps
 * and released once the server accepts the race, after which the user is sent to the race list.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.ManageModel2;
import com.elnerix.gua.model.PublishRaceModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_ClassifyData;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class Presenter_PublishRace {

    private Activity activity;
    private VODSVideoUploadClient uploadClient;
    /**
     * The same Inter_ClassifyData view receives both the type list (showClassifyType) and the
     * upload feedback (progress bar, progress rate and toasts).
     */
    private Inter_ClassifyData view;

    public Presenter_PublishRace(Activity activity, Inter_ClassifyData view) {
        this.activity=activity;
        this.view=view;

        uploadClient=new VODSVideoUploadClientImpl(activity);
        // init runs once here, before uploadVideo or a token refresh can use the client.
        uploadClient.init();
    }

    //1 初次上传 2 上传过程中sts过期
    public void getSTSToken(final PublishRaceModel raceModel, final int requestType){

        // After a type-1 success the bar stays up while the upload runs. Every failure branch
        // below hides it and shows a toast: kind 1 for network-style failures, or kind 2 with the
        // server's message.
        view.showProgressBar();

        DefaultHttpResponseHandler dhrh=new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Object object) {
                handleResponse(code, (CommonModel) object);
            }

            @Override
            public void onFalure(int code, ErrorInfo metaData) {
                view.hideProgressBar();
                view.showToast("网络不稳定，请稍后再试",1);
            }

            public void handleResponse(int code, CommonModel commonModel){
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    String string=EncryptUtil.decrypt(commonModel.getDatas());
                    ManageModel manageModel=JsonUtil.jsonToObj(string,ManageModel.class);
                    // A missing token object, or a token whose access key id is null, is handled
                    // like a network failure.
                    if (manageModel!=null&&manageModel.getAliyunSTSTokenDto()!=null){
                        VideoToken videoToken=manageModel.getAliyunSTSTokenDto();
                        if (videoToken.getAccessKeyId()!=null){
                            // Only requestType 1 starts a new upload. Any other value, such as the
                            // 2 from onSTSTokenExpried, passes the new credentials to the upload
                            // already running on uploadClient.
                            if (requestType==1){
                                uploadVideo(raceModel,videoToken);
                            }else {
                                uploadClient.refreshSTSToken(videoToken.getAccessKeyId(),videoToken.getAccessKeySecret(),videoToken.getSecurityToken(),videoToken.getExpiration());
                            }
                        }else {
                            view.hideProgressBar();
                            view.showToast("网络不稳定，请稍后再试",1);
                        }
                    }else{
                        view.hideProgressBar();
                        view.showToast("网络不稳定，请稍后再试",1);
                    }
                }else {
                    view.hideProgressBar();
                    view.showToast(commonModel.getMessage(),2);
                }
            }
        };

        String url= RestApi.URL.PublishModule.GetUploadSTSToken;
        // The body stays empty, so the string that gets encrypted is the Gson output "{}".
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        //加密
        String string = new Gson().toJson(bodyParams);
        string = EncryptUtil.encryp(string);
        if (string != null) {

            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", string);
            HttpUtil.post(url,params,dhrh);
        }

    }

    public void uploadVideo(final PublishRaceModel raceModel, VideoToken videoToken){

        // Up to 2 retries, with connection and socket timeouts of 15 * 1000 = 15000 ms each.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000).build();

        SvideoInfo svInfo = new SvideoInfo();
        // The title is "ID：" plus the stored long under save_request_user_id_info; a stored 77
        // gives "ID：77". The category comes from RestApi.getVideoType.
        svInfo.setTitle("ID："+PreferencesUtils.getLong(activity,"save_request_user_id_info"));
        svInfo.setCateId(RestApi.getVideoType());

        // The local cover and video paths come from raceModel, the credentials are copied from the
        // token, and transcoding is off.
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(raceModel.getNativeCoverPath())
                .setVideoPath(raceModel.getNativeVideoPath())
                .setAccessKeyId(videoToken.getAccessKeyId())
                .setAccessKeySecret(videoToken.getAccessKeySecret())
                .setSecurityToken(videoToken.getSecurityToken())
                .setExpriedTime(videoToken.getExpiration())
                .setIsTranscode(false)
                .setSvideoInfo(svInfo)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        // On success, the id and image URL are stored on raceModel before publishRace, which
        // copies both into its request body.
        uploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {

                //上传成功
                raceModel.setAliyunVideoId(videoId);
                raceModel.setVideoIcon(imageUrl);
                publishRace(raceModel);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                view.hideProgressBar();
                // A failure message mentioning "100KB" becomes a too-small-cover toast of kind 3;
                // other failures show the error code as kind 1.
                if (message.contains("100KB")){//代表封面图片过小
                    view.showToast("封面图过小",3);
                }else {
                    view.showToast(code,1);
                }
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Integer percentage with the multiply done first: 5 uploaded of 20 total gives
                // 500 / 20 = 25.
                long progress = 100 * uploadedSize / totalSize;
                view.showProgressRate(progress);
            }

            @Override
            public void onSTSTokenExpried() {
                // Requesting with type 2 refreshes credentials on the running upload rather than
                // starting a second one.
                getSTSToken(raceModel,2);
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }
        });
    }

    /**
     * Sends the race details to the PublishRace endpoint. It runs after a successful upload,
     * because aliyunVideoId and videoIcon must already be set on the model.
     */
    public void publishRace(PublishRaceModel model){

        DefaultHttpResponseHandler dhrh=new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Object object) {
                handleResponse(code,(CommonModel) object);
            }

            @Override
            public void onFalure(int code, ErrorInfo metaData) {
                view.hideProgressBar();
                view.showToast("网络不稳定，请稍后再试",1);
            }

            public void handleResponse(int code, CommonModel commonModel){

                // The bar is hidden on any server reply. A non-OK code shows the server's message
                // with kind 2, and the client is not released.
                view.hideProgressBar();
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)){

                    // The upload client is released only after the server accepts the race, and
                    // the MATERIAL cache directory is cleared.
                    uploadClient.release();
                    TGCache.clearCacheThisDir(TGCache.DirType.MATERIAL);
                    ToastUtils.showToastImage(activity,"发布成功", R.mipmap.toast_success_icon);
                    // Opens the race list with argument 1, then finishes this activity.
                    ToggleActivityUtils.toRaceListActivity(activity,1);
                    activity.finish();

                }else {
                    view.showToast(commonModel.getMessage(),2);
                }

            }
        };

        String url= RestApi.URL.RaceModule.PublishRace;
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // Name, description, type, video id and cover URL are always sent; the audio id is added
        // only when the music id is non-zero.
        bodyParams.put("activityName",model.getActivityName());
        bodyParams.put("activityDesc",model.getActivityDesc());
        bodyParams.put("activityType",model.getActivityType());
        bodyParams.put("aliyunVideoId",model.getAliyunVideoId());
        bodyParams.put("videoIcon",model.getVideoIcon());
        if (model.getMusicId()!=0){
            bodyParams.put("audioId",model.getMusicId());
        }
        //加密
        String string = new Gson().toJson(bodyParams);
        string = EncryptUtil.encryp(string);
        if (string != null) {

            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", string);
            HttpUtil.post(url,params,dhrh);
        }
    }

    /**
     * Loads the activity types for the creation screen by posting dictType "activity-type" to the
     * same data-resource endpoint that Presenter_MusicMain uses for audio types.
     */
    public void getRaceType(){

        view.showProgressBar();

        DefaultHttpResponseHandler dhrh=new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Object object) {
                handleResponse(code, (CommonModel) object);
            }

            @Override
            public void onFalure(int code, ErrorInfo metaData) {
                view.hideProgressBar();
                view.showToast("网络不稳定，请稍后再试",1);
            }

            public void handleResponse(int code, CommonModel commonModel){

                // The bar is hidden on any reply. A non-OK code shows the server's message as an
                // image toast rather than through view.showToast.
                view.hideProgressBar();
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)){
                    String string=EncryptUtil.decrypt(commonModel.getDatas());
                    ManageModel2 manageModel=JsonUtil.jsonToObj(string,ManageModel2.class);
                    // Only a null model is skipped; the name-code list is handed over as returned.
                    if (manageModel!=null){
                        view.showClassifyType(manageModel.getNameCodes());
                    }
                }else {
                    ToastUtils.showToastImage(activity, commonModel.getMessage(), R.mipmap.toast_service_error_icon);
                }
            }
        };

        String url= RestApi.URL.RaceModule.GetDataResource;
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("dictType","activity-type");
        //加密
        String string = new Gson().toJson(bodyParams);
        string = EncryptUtil.encryp(string);
        // The request goes out only when encryption yields a non-null string.
        if (string != null) {

            Map<String, Object> params = new HashMap<>();
            params.put("inputParams", string);
            HttpUtil.post(url,params,dhrh);
        }
    }
}
