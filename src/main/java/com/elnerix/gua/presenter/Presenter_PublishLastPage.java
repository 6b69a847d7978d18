/*
 * Publishes a recorded video in three stages: get an upload STS token from the server, upload the
 * local video and cover through the VOD upload client, then register the uploaded video with the
 * server as a normal post or a race entry. getSTSToken with requestType 1 starts uploadVideo. The
 * upload callback calls publishVideo on success, and calls getSTSToken with 2 when the token
 * expires; that second call passes new credentials to the running upload instead of starting a new
 * one. uploadClient, created and initialised in the constructor, is shared by all three stages and
 * is released after a successful publish. A successful publish then posts an EventBus event,
 * clears cached files, deletes the used draft and finishes the activity.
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
import com.elnerix.gua.db.DraftEntity;
import com.elnerix.gua.db.VideoDraftDB;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.PublishVideoModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_PublishLastPage;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Presenter_PublishLastPage {

    private Activity activity;
    private Inter_PublishLastPage view;
    /**
     * One upload client per presenter; both uploadWithVideoAndImg and refreshSTSToken are called
     * on this same instance.
     */
    private VODSVideoUploadClient uploadClient;

    public Presenter_PublishLastPage(Activity activity, Inter_PublishLastPage view) {
        this.activity = activity;
        this.view = view;

       uploadClient=new VODSVideoUploadClientImpl(activity);
       // init runs once here, before any upload or token refresh can be started through this
       // presenter.
       uploadClient.init();
    }

    //1 初次上传 2 上传过程中sts过期
    public void getSTSToken(final PublishVideoModel videoModel, final int requestType){

        // On a type-1 success the bar stays visible, because uploadVideo carries the work on. Each
        // failure branch below hides it and shows a toast: kind 1 with a fixed network message, or
        // kind 2 with the server's message.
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
                    // A reply with no token object, or a token whose access key id is null, is
                    // handled the same way as a network failure.
                    if (manageModel!=null&&manageModel.getAliyunSTSTokenDto()!=null){
                        VideoToken videoToken=manageModel.getAliyunSTSTokenDto();
                        if (videoToken.getAccessKeyId()!=null){
                            // requestType 1 starts a new upload; any other value, such as the 2
                            // sent from onSTSTokenExpried, gives the new credentials to the upload
                            // already running on uploadClient.
                            if (requestType==1){
                                uploadVideo(videoModel,videoToken);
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
        // No fields are added, so Gson turns this empty map into "{}" and that string is what gets
        // encrypted and sent.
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

    public void uploadVideo(final PublishVideoModel videoModel, VideoToken videoToken){

        // The upload allows up to 2 retries, with connection and socket timeouts of 15 * 1000 =
        // 15000 ms each.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000).build();

        SvideoInfo svInfo = new SvideoInfo();
        // The VOD title is "ID：" followed by the long stored under save_request_user_id_info; a
        // stored 1024 gives "ID：1024".
        svInfo.setTitle("ID："+PreferencesUtils.getLong(activity,"save_request_user_id_info"));
        svInfo.setCateId(RestApi.getVideoType());

        // The cover and video paths are local file paths from the model. The four credential
        // values are copied straight from the VideoToken, and transcoding is turned off.
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(videoModel.getNativeCoverPath())
                .setVideoPath(videoModel.getNativeVideoPath())
                .setAccessKeyId(videoToken.getAccessKeyId())
                .setAccessKeySecret(videoToken.getAccessKeySecret())
                .setSecurityToken(videoToken.getSecurityToken())
                .setExpriedTime(videoToken.getExpiration())
                .setIsTranscode(false)
                .setSvideoInfo(svInfo)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        // On success the returned video id and image URL are written into videoModel, because
        // publishVideo reads both from it for the request body.
        uploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {

                //上传成功
                videoModel.setAliyunVideoId(videoId);
                videoModel.setVideoIcon(imageUrl);
                publishVideo(videoModel);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                view.hideProgressBar();
                // A failure message containing "100KB" is shown as a too-small cover with toast
                // kind 3; any other failure shows the error code with kind 1.
                if (message.contains("100KB")){//代表封面图片过小
                    view.showToast("封面图过小",3);
                }else {
                    view.showToast(code,1);
                }
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Multiplying by 100 before the integer division keeps the percentage whole: 3
                // uploaded of 8 total gives 300 / 8 = 37.
                long progress = 100 * uploadedSize / totalSize;
                view.showProgressRate(progress);
            }

            @Override
            public void onSTSTokenExpried() {
                // Asks for a new token with requestType 2, so the running upload gets refreshed
                // credentials instead of being restarted.
                getSTSToken(videoModel,2);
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
     * Registers the uploaded video with the server. A non-zero raceId selects the join-race
     * endpoint and sends activityId; zero selects the normal publish endpoint and sends
     * videoPrivate.
     */
    public void publishVideo(final PublishVideoModel videoModel){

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

                // The bar is hidden on any server reply before the result code is checked. A
                // non-OK code shows the server's message with kind 2 and leaves the activity open.
                view.hideProgressBar();
                if (commonModel.getResultCode().equals(ErrorCode.EVERYTHING_OK)){

                    // The upload client is released only here, after the server has accepted the
                    // video, because earlier stages still call it.
                    uploadClient.release();
                    // The event carries 0 for a race entry and 1 for a normal video, together with
                    // the chosen share platform.
                    if (videoModel.getRaceId()!=0) {
                        //活动视频
                        EventBus.getDefault().post(new PublishVideoFinishEveBus(0,videoModel.getSharePlatform()));
                    }else {
                        //普通视频
                        EventBus.getDefault().post(new PublishVideoFinishEveBus(1,videoModel.getSharePlatform()));
                    }
                    TGCache.clearCacheThisDir(TGCache.DirType.MATERIAL);

                    // A video opened from the draft box has its draft row deleted by draft id
                    // before the remaining drafts are counted below.
                    if (videoModel.isDraft()){//是草稿箱中的
                        VideoDraftDB.getInstance().delete(videoModel.getDraftId());
                    }

                    // The VIDEO cache directory is cleared only when the draft table comes back
                    // null or empty after that delete.
                    List<DraftEntity> list=VideoDraftDB.getInstance().queryAll();
                    if(list==null||list.size()<=0){
                        TGCache.clearCacheThisDir(TGCache.DirType.VIDEO);
                    }

                    ToastUtils.showToastImage(activity,"上传成功",R.mipmap.toast_success_icon);
                    activity.finish();
                }else {
                    view.showToast(commonModel.getMessage(),2);
                }
            }
        };

        String url;
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        if (videoModel.getRaceId()!=0){
            url= RestApi.URL.PublishModule.JoinRaceVideo;
            bodyParams.put("activityId",videoModel.getRaceId());
        }else {
            url= RestApi.URL.PublishModule.PublishVideo;
            bodyParams.put("videoPrivate",videoModel.getVideoPrivate());
        }

        bodyParams.put("aliyunVideoId",videoModel.getAliyunVideoId());
        bodyParams.put("videoIcon",videoModel.getVideoIcon());
        // shareUserId and videoDesc are sent only when they are non-null and non-empty; audioId is
        // sent only when it is non-zero.
        if (videoModel.getShareUserId()!=null&&!videoModel.getShareUserId().equals("")){
            bodyParams.put("shareUserId",videoModel.getShareUserId());
        }
        if (videoModel.getVideoDesc()!=null&&!videoModel.getVideoDesc().equals("")){
            bodyParams.put("videoDesc",videoModel.getVideoDesc());
        }
        if (videoModel.getAudioId()!=0){
            bodyParams.put("audioId",videoModel.getAudioId());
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
}
