/*
 * Shows a dialog that downloads one video with the Aliyun VOD downloader into the public DCIM
 * folder and shows its progress on a bar. newInstance puts a play-auth string and a video id into
 * the arguments. onCreate reads them and configures the download manager for one concurrent
 * download. It registers this fragment as listener together with an auth-refresh callback, then
 * queues and starts the download. onCreateView inflates and binds the layout, onProgress moves the
 * bar, and onDestroyView unbinds the views and detaches the listener.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.elnerix.gua.R;
import com.elnerix.gua.presenter.Presenter_FastHandle;

import java.io.File;
import java.util.List;

public class DownloadVideoDialog extends DialogFragment implements AliyunDownloadInfoListener {

    /**
     * Argument-bundle keys written by newInstance and read back in onCreate.
     */
    private static final String TAG_VIDEO_URL = "DownloadVideoDialog.tag_video_url";
    private static final String TAG_ALIYUN_ID = "DownloadVideoDialog.tag_aliyun_id";
    private Activity activity;
    private View rootView;

    private String videoUrl;
    /**
     * Set when onCreateView binds the views; onDestroyView uses it to release those bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.download_progress)
    ProgressBar downloadProgress;
    @BindView(R.id.compose_progress_tv)
    TextView composeProgressTv;
    @BindView(R.id.compose_tip_tv)
    TextView composeTipTv;
    @BindView(R.id.compose_status_tv)
    TextView composeStatusTv;

    /**
     * 保存到公共DCIM目录
     */
    private String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
    private String aliyunId;
    /**
     * Evaluated once when the fragment is constructed: the literal prefix, the current time in
     * DateUtil's media format, then .mp4.
     */
    String fileName = "huapenger" + DateUtil.getNow(DateUtil.FORMAT_MEDIA_TYPE) + ".mp4";
    private Presenter_FastHandle fastHandlePresenter;
    private AliyunDownloadManager downloadManager;



    /**
     * Gives the downloader fresh credentials when it asks. It returns null when no videoUrl
     * argument was given; otherwise it builds a play auth from videoUrl and the vid, title,
     * quality and format passed in, mapping encripted true to 1 and false to 0.
     */
    private AliyunRefreshPlayAuthCallback refreshAuthCallback = new AliyunRefreshPlayAuthCallback() {
        @Override
        public AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted) {
            AliyunPlayAuth playAuth = null;
            if (videoUrl == null) {
                return null;
            } else {
                //用保存的播放凭证重新构建
                AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                aliyunPlayAuthBuilder.setPlayAuth(videoUrl);
                aliyunPlayAuthBuilder.setVid(vid);
                aliyunPlayAuthBuilder.setTitle(title);
                aliyunPlayAuthBuilder.setQuality(quality);
                aliyunPlayAuthBuilder.setFormat(format);
                aliyunPlayAuthBuilder.setIsEncripted(encripted ? 1 : 0);
                playAuth = aliyunPlayAuthBuilder.build();
            }
            return playAuth;
        }
    };

    /**
     * Storing both strings in the argument bundle keeps them with the fragment across re-creation,
     * and onCreate reads them back.
     */
    public static DownloadVideoDialog newInstance(String videoUrl, String aliyunId) {
        DownloadVideoDialog downloadVideoDialog = new DownloadVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_VIDEO_URL, videoUrl);
        bundle.putString(TAG_ALIYUN_ID, aliyunId);
        downloadVideoDialog.setArguments(bundle);
        return downloadVideoDialog;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, which needs this Activity for the presenter and the
        // download manager. A context that is not an Activity throws ClassCastException.
        this.activity = (Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            videoUrl = getArguments().getString(TAG_VIDEO_URL);
            aliyunId = getArguments().getString(TAG_ALIYUN_ID);
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);

        // Created only if absent, so a second onCreate on the same instance reuses the presenter.
        if (fastHandlePresenter == null) {
            fastHandlePresenter = new Presenter_FastHandle(activity);
        }

        //下载参数配置
        AliyunDownloadConfig downloadConfig = new AliyunDownloadConfig();
        //设置下载位置
        downloadConfig.setDownloadDir(downloadDir);
        //设置同时下载个数
        downloadConfig.setMaxNums(1);
        //获取唯一下载管理器
        downloadManager = AliyunDownloadManager.getInstance(activity);
        // The one-at-a-time limit and the DCIM directory are applied to the manager before any
        // media is added to it.
        downloadManager.setDownloadConfig(downloadConfig);
        //设置下载监听器
        downloadManager.addDownloadInfoListener(this);
        //设置刷新方法
        downloadManager.setRefreshAuthCallBack(refreshAuthCallback);

        // The save path joins the DCIM directory and fileName, and the vid is the aliyunId
        // argument; if no arguments were set, the vid is null.
        AliyunDownloadMediaInfo mediaInfo = new AliyunDownloadMediaInfo();
        //设置保存路径
        mediaInfo.setSavePath(downloadDir + fileName);
        //设置当前进度
        mediaInfo.setProgress(0);
        //获取视频的唯一标示，回调中根据此标示可区分每个视频
        mediaInfo.setVid(aliyunId);
        // The download is queued and started in onCreate, before the view exists.
        downloadManager.addDownloadMedia(mediaInfo);
        downloadManager.startDownloadMedia(mediaInfo);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_download_video_dialog, container);
        unbinder = ButterKnife.bind(DownloadVideoDialog.this, rootView);
        // Replaces the dialog window background with the semi-transparent color resource.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable( getResources().getColor(R.color.color000000_50)));
        return rootView;
    }

    /**
     * Only onProgress updates the dialog; prepare, start, stop, completion, error, wait and index
     * events are ignored, so the dialog stays open with its last progress value.
     */
    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> infos) {

    }

    @Override
    public void onStart(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo info, int progress) {
        // The progress value from the downloader goes straight to the bar, which exists only after
        // onCreateView has bound it.
        downloadProgress.setProgress(progress);
    }

    @Override
    public void onStop(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onError(AliyunDownloadMediaInfo info, int code, String request, String msg) {

    }

    @Override
    public void onWait(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, so the listener is removed next to stop later progress
        // events from reaching them.
        unbinder.unbind();
        downloadManager.removeDownloadInfoListener(this);
    }
}
