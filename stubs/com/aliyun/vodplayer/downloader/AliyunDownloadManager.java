// Stand-in for the Aliyun VOD downloader (com.aliyun.vodplayer.downloader.AliyunDownloadManager): fetches the vid's file to the save path.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunVidSts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AliyunDownloadManager {
    private static AliyunDownloadManager instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadInfoListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AliyunDownloadMediaInfo> medias = new ArrayList<>();
    private AliyunDownloadConfig config = new AliyunDownloadConfig();
    private AliyunRefreshPlayAuthCallback refreshAuthCallback;
    private AliyunRefreshStsCallback refreshStsCallback;

    private AliyunDownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) instance = new AliyunDownloadManager(context.getApplicationContext());
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.remove(listener);
    }

    /**
     * This callback and the STS one are only stored and never called here, whereas the SDK asks
     * them for fresh credentials when the old ones expire.
     */
    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback callback) {
        refreshAuthCallback = callback;
    }

    public void setRefreshStsCallback(AliyunRefreshStsCallback callback) {
        refreshStsCallback = callback;
    }

    public synchronized void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (!medias.contains(info)) medias.add(info);
    }

    public void startDownloadMedia(final AliyunDownloadMediaInfo info) {
        addDownloadMedia(info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        }).start();
    }

    private void download(final AliyunDownloadMediaInfo info) {
        String path = info.getSavePath() != null ? info.getSavePath()
                : config.getDownloadDir() + File.separator + info.getVid() + "." + info.getFormat();
        File file = new File(path);
        post(info, 0, 0, null);
        String url = AliyunVidSts.resolvePlayUrl(info.getVid());
        if (url == null) {
            AliyunErrorCode error = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
            post(info, 3, error.getCode(), error.getDescription(context));
            return;
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                post(info, 3, response.code(), response.message());
                return;
            }
            long total = response.body().contentLength();
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != info.getProgress()) {
                        info.setProgress(percent);
                        post(info, 1, percent, null);
                    }
                }
            }
            info.setProgress(100);
            post(info, 2, 0, null);
        } catch (IOException e) {
            post(info, 3, AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(), e.toString());
        }
    }

    // what: 0 start, 1 progress, 2 completion, 3 error
    private void post(final AliyunDownloadMediaInfo info, final int what, final int value, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only start, progress, completion and error reach listeners in this stub;
                // onPrepared, onStop, onWait and onM3u8IndexUpdate are never called, unlike the
                // SDK.
                for (AliyunDownloadInfoListener listener : listeners) {
                    if (what == 0) listener.onStart(info);
                    else if (what == 1) listener.onProgress(info, value);
                    else if (what == 2) listener.onCompletion(info);
                    else listener.onError(info, value, msg, "");
                }
            }
        });
    }
}
