/*
 * Downloads one video through the Aliyun VOD download manager into the public DCIM directory and
 * shows the percentage as text. onCreate starts the download at once if both storage permissions
 * are granted, or on Android M and later asks for them; onRequestPermissionsResult then starts it
 * only when every permission was granted. startDownload reads the video id and STS token from the
 * launching intent, registers this activity as the manager's listener, and queues and starts a
 * single media entry. Completion triggers a media scan and closes the screen, an error shows a
 * toast and closes it, and onDestroy unregisters the listener.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshStsCallback;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.PhotoUtil;
import com.elnerix.gua.util.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 下载视频
 */
public class DownloadVideoActivity extends BaseActivity implements AliyunDownloadInfoListener {
    Unbinder unbinder;
    @BindView(R.id.download_progress)
    DonutProgress downloadProgress;
    @BindView(R.id.progress_tv)
    TextView progressTv;

    // 视频下载器
    private AliyunDownloadManager downloadManager;
    /**
     * Ends with a separator so fileName can be appended directly to form the full save path.
     */
    private String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
    /**
     * Built once when the activity instance is created, so startDownload and the scan in
     * onCompletion use the same timestamped name.
     */
    String fileName = "huapenger" + DateUtil.getNow(DateUtil.FORMAT_MEDIA_TYPE) + ".mp4";

    private Presenter_FastHandle fastHandlePresenter;
    private VideoToken videoToken;
    private String videoId;

    /**
     * Intent extra keys: the id is read as a String and the token as a Serializable VideoToken,
     * both inside startDownload.
     */
    public static final String TAG_VIDEO_ALIYUN_ID = "DownloadVideoDialog.tag_aliyun_id";
    public static final String TAG_VIDEO_TOKEN = "DownloadVideoDialog.tag_video_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);
        ButterKnife.bind(this);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermissionsCode);
        }
    }

    /**
     * Called either from onCreate or after permissions are granted. getIntent().getExtras() must
     * be non-null here, and the token must be present, because the refresh callback dereferences
     * it.
     */
    private void startDownload() {
        Intent intent = getIntent();
        videoId = intent.getStringExtra(TAG_VIDEO_ALIYUN_ID);
        videoToken = (VideoToken) intent.getExtras().getSerializable(TAG_VIDEO_TOKEN);

        if (fastHandlePresenter == null) {
            fastHandlePresenter = new Presenter_FastHandle(this);
        }
        // Uses the application context because getInstance returns a shared manager rather than
        // one tied to this activity.
        downloadManager = AliyunDownloadManager.getInstance(GuaApplication.getContext());
        downloadManager.addDownloadInfoListener(this);

        // Ignores the vid and the other arguments the SDK passes in and rebuilds credentials from
        // this activity's stored videoId and videoToken. A refresh therefore returns the same keys
        // the intent supplied.
        downloadManager.setRefreshStsCallback(new AliyunRefreshStsCallback() {
            //鉴权token过期后点播SDK会调用此方法
            @Override
            public AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript) {
                AliyunVidSts vidSts = new AliyunVidSts();
                vidSts.setVid(videoId);
                vidSts.setAcId(videoToken.getAccessKeyId());
                vidSts.setAkSceret(videoToken.getAccessKeySecret());
                vidSts.setSecurityToken(videoToken.getSecurityToken());
                return vidSts;
            }
        });
        // The entry starts at progress 0, low-definition quality and mp4 format, and saves to
        // saveDir + fileName. It must be added to the manager before startDownloadMedia is called
        // with the same object.
        AliyunDownloadMediaInfo mediaInfo = new AliyunDownloadMediaInfo();
        mediaInfo.setSavePath(saveDir + fileName);
        mediaInfo.setProgress(0);
        mediaInfo.setVid(videoId);
        mediaInfo.setQuality("LD");
        mediaInfo.setFormat("mp4");
        downloadManager.addDownloadMedia(mediaInfo);
        downloadManager.startDownloadMedia(mediaInfo);
    }

    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> list) {

    }

    @Override
    public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
    }

    @Override
    public void onProgress(final AliyunDownloadMediaInfo info, int i) {
        // Download callbacks may arrive off the main thread, so the TextView is only touched
        // inside runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads info.getProgress() when the runnable runs, not the int argument, so it
                // shows the entry's value at that moment.
                progressTv.setText(info.getProgress() + "%");
            }
        });
    }

    @Override
    public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        // Scans the same path the entry was saved to, so the new file shows up for other apps.
        PhotoUtil.fileScan(this, saveDir + fileName);
        ToastUtils.showInCenter(this, "视频已保存到DCIM文件夹中");
        finish();
    }

    @Override
    public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i, String s, String s1) {
        // Joins the error code and both messages with no separator, e.g. code 4001 with "a" and
        // "b" shows "4001ab".
        ToastUtils.showInCenter(this, i + s + s1);
        finish();
    }

    @Override
    public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

    }

    @Override
    public void onM3u8IndexUpdate(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation. This covers every finish() path here:
        // completion, error and denied permission.
        overridePendingTransition(0, 0);
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made in onCreate.
     */
    private final static int requestPermissionsCode = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case requestPermissionsCode://存储卡权限
                // An empty result array, which is what a cancelled request returns, falls through
                // without starting or finishing, so the screen stays open.
                if (grantResults != null && grantResults.length > 0) {
                    boolean flag = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        // A single denied entry is enough to block the download.
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        startDownload();
                    } else {
                        ToastUtils.showInCenter(this, "使用存储卡权限未开启");
                        finish();
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            // The manager is shared, so the listener is removed here to stop callbacks reaching a
            // destroyed activity. The null check covers the case where startDownload never ran.
            downloadManager.removeDownloadInfoListener(this);
        }
    }
}
