/*
 * Drives the splash screen: after a delay it chooses between the login-way screen, the main screen
 * and a launch ad, and fetches the ad image when its URL changes. scheduleLaunch posts MSG_LAUNCH
 * to a caller's Handler, and msgHandled acts on it. getAdData posts a request whose handler
 * compares the ad URL with the one kept in preferences. A changed or first-seen URL goes into
 * downloadList and is handed to DownloadFilesHandler, which gets this presenter as its
 * DownloadNextListener. adBanner is shared between the response handler and the download callback,
 * so the saved ad data belongs to the fetched image.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.FileDownloadCallback;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.network.OkHttpDownloadRequest;
import com.elnerix.gua.util.DownloadFilesHandler;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Presenter_Launcher implements DownloadFilesHandler.DownloadNextListener {
    /**
     * Message code for the delayed launch; msgHandled ignores every other what value.
     */
    private final static int MSG_LAUNCH = 3;
    // 广告banner
    private BannerModel adBanner;
    // 待下载列表
    private List<String> downloadList;
    /**
     * Created anew by each downloadFiles call, which replaces the earlier handler reference.
     */
    DownloadFilesHandler downloadHandler;
    /**
     * Static, so it is shared by all instances, and every constructor resets it to 1000 ms.
     */
    private static long delayMillis;

    private Activity activity;

    public Presenter_Launcher(Activity activity) {
        this.activity = activity;
        delayMillis = 1000;
    }

    // 延时执行跳转
    public void msgHandled(Message msg) {
        // The Handler passed to scheduleLaunch must route its messages here, or the launch never
        // continues.
        switch (msg.what) {
            case MSG_LAUNCH:
                // 已登录时获取启动广告数据
                if (PreferencesUtils.getString(activity, "save_request_token_info") != null) {
                    if (NetWorkUtils.isNetConnected(activity)) {
                        getAdData();
                    } else {
                        // 没有网络进入首页
                        ToggleActivityUtils.toMainActivity(activity);
                        activity.finish();
                    }
                } else {
                    ToggleActivityUtils.toSelectLoginWayActivity(activity, 0);
                    activity.finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Delays MSG_LAUNCH by delayMillis, which is 1000 ms after construction.
     */
    public void scheduleLaunch(Handler handler) {
        handler.sendEmptyMessageDelayed(MSG_LAUNCH, delayMillis);
    }

    // 获取启动广告图片并下载显示
    public void getAdData() {

        DefaultHttpResponseHandler responseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                CommonModel common = (CommonModel) response;
                handleAdResponse(statusCode, common);
            }

            public void handleAdResponse(int statusCode, CommonModel common) {

                // A non-OK result shows the server message in an error toast and finishes without
                // opening another screen.
                if (common.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(common.getDatas()), ManageModel.class);
                    // When the response has no banner, the ad is skipped and routing follows the
                    // recommend flag: users without it go to the recommend screen, the others to
                    // the main screen.
                    if (manageModel != null && manageModel.getActivityBanner() != null) {
                        adBanner = manageModel.getActivityBanner();

                        String adNetworkPath = "";
                        List<String> imageList = new ArrayList<>();
                        if (manageModel.getActivityBanner().getAdImages() != null
                                && manageModel.getActivityBanner().getAdImages().size() > 0) {
                            // Only the image01 entry of the image map is used; with no images,
                            // adNetworkPath keeps its initial value.
                            adNetworkPath = (String) manageModel.getActivityBanner().getAdImages().get("image01");
                        }
                        String save_ad_network_path_info = PreferencesUtils.getString(activity, "save_ad_network_path_info");
                        // The stored URL is the one saved by the download's onDone, so it names an
                        // image that was fully fetched before.
                        if (!StringUtils.isEmpty(save_ad_network_path_info)) {
                            // A changed URL starts a download and opens the ad screen with false
                            // without finishing here; this activity finishes later, in the
                            // download's onDone. A matching URL opens the ad screen with true and
                            // finishes at once.
                            if (!save_ad_network_path_info.equals(adNetworkPath)) {
                                imageList.add(adNetworkPath);
                                // 下载新的图片
                                downloadFiles(imageList);
                                // 跳转
                                ToggleActivityUtils.toShowAdActivity(activity, adBanner, false);
                            } else {
                                // 直接加载存储到本地的图片
                                ToggleActivityUtils.toShowAdActivity(activity, adBanner, true);
                                activity.finish();
                            }
                        } else {
                            // No stored URL means first launch with an ad, so the image is always
                            // fetched.
                            imageList.add(adNetworkPath);
                            // 下载新的图片
                            downloadFiles(imageList);
                            // 跳转
                            ToggleActivityUtils.toShowAdActivity(activity, adBanner, false);
                        }
                    } else {
                        // 跳转
                        if (!PreferencesUtils.getBoolean(activity, "save_recommend_user_info")) {
                            ToggleActivityUtils.toRecommendCareActivity(activity);
                        } else {
                            ToggleActivityUtils.toMainActivity(activity);
                        }
                        activity.finish();
                    }
                } else {
                    ToastUtils.showToastImage(activity, common.getMessage(), R.mipmap.toast_service_error_icon);
                    activity.finish();
                }
            }

            // A request failure falls back to the main screen and closes the splash.
            @Override
            public void onFalure(int statusCode, ErrorInfo error) {
                ToggleActivityUtils.toMainActivity(activity);
                activity.finish();
            }
        };

        String url = RestApi.URL.MainModule.GetAdData;
        Map<String, Object> map = new HashMap<>();
        String data = new Gson().toJson(map);
        String input = EncryptUtil.encryp(data);

        if (input != null) {
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("inputParams", input);
            HttpUtil.post(url, jsonMap, responseHandler);
        }
    }

    // 下载图片列表
    public void downloadFiles(List<String> list) {
        // Replaces the pending list; downloadNext's position indexes into this list.
        downloadList = list;
        downloadHandler = new DownloadFilesHandler(this);
        downloadHandler.sendEmptyMessage(DownloadFilesHandler.NEXT);
    }

    // 下载图片
    @Override
    public void downloadNext(int position) {
        // Positions outside the list are ignored, and so are URLs that StringUtils.isEmpty
        // rejects, so no file is created for them.
        if (position >= 0 && position < downloadList.size()) {
            final String url = downloadList.get(position);
            if (StringUtils.isEmpty(url)) {
                return;
            }
            // 初始化缓存文件夹
            TGCache.initCacheDir(activity);

            // The file name is the current time in milliseconds, so each download gets a fresh
            // .jpg; earlier files are not removed here.
            File targetFile = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.IMAGE) + File.separator
                    + String.valueOf(System.currentTimeMillis()) + ".jpg");

            OkHttpDownloadRequest.download(url, targetFile, new FileDownloadCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(int percent, long total) {
                    super.onProgress(percent, total);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                }

                @Override
                public void onDone() {
                    super.onDone();
                    // 直接保存网络图片、本地图片名称
                    PreferencesUtils.putString(activity, "save_ad_network_path_info", url);
                    PreferencesUtils.putString(activity, "save_ad_local_path_info", targetFile.getPath());
                    SaveModelToSPUtil.saveScreenAdData(adBanner);
                    // This finish closes the splash that stayed open while the ad screen loaded
                    // without a local image.
                    activity.finish();
                }
            });
        }
    }
}
