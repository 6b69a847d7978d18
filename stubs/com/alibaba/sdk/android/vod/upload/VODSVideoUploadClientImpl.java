// Stand-in for the Aliyun VOD short-video uploader (com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl): posts video and cover to UPLOAD_URL.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    public static String UPLOAD_URL = "https://vod.videoapp.example/upload";

    private final Context context;
    private VodSessionCreateInfo expiredInfo;
    private VODSVideoUploadCallback expiredCallback;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Expiry is checked only once, before sending, and a null or unparseable time
                // counts as unexpired.
                if (isExpired(info.getExpriedTime())) {
                    synchronized (VODSVideoUploadClientImpl.this) {
                        expiredInfo = info;
                        expiredCallback = callback;
                    }
                    callback.onSTSTokenExpried();
                } else {
                    upload(info, callback);
                }
            }
        }).start();
    }

    @Override
    public synchronized void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        if (expiredInfo == null) return;
        expiredInfo.setSTSToken(accessKeyId, accessKeySecret, securityToken, expriedTime);
        uploadWithVideoAndImg(expiredInfo, expiredCallback);
        expiredInfo = null;
        expiredCallback = null;
    }

    @Override
    public synchronized void release() {
        expiredInfo = null;
        expiredCallback = null;
    }

    private static boolean isExpired(String time) {
        if (time == null) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Sends both files by plain multipart POST to UPLOAD_URL, and the STS key, secret and token in
     * info are never used. The Aliyun client uploads through OSS with those credentials instead.
     * Any failure is reported once through onUploadFailed, and onUploadRetry and
     * onUploadRetryResume are never called here.
     */
    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        VodHttpClientConfig config = info.getVodHttpClientConfig();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS).build();
        File video = new File(info.getVideoPath());
        File image = new File(info.getImagePath());
        long[] progress = {0, video.length() + image.length(), -1};
        try {
            JSONObject videoReply = post(client, video, "video/mp4", progress, callback);
            if (videoReply == null) return;
            JSONObject imageReply = post(client, image, "image/jpeg", progress, callback);
            if (imageReply == null) return;
            callback.onUploadSucceed(videoReply.getString("videoId"), imageReply.getString("url"));
        } catch (IOException | JSONException e) {
            callback.onUploadFailed(e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    // progress: {bytes sent, total bytes, last percent reported}; returns null after reporting a failure reply
    private JSONObject post(OkHttpClient client, final File file, final String type,
                            final long[] progress, final VODSVideoUploadCallback callback) throws IOException, JSONException {
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(type);
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, n);
                        progress[0] += n;
                        long percent = 100 * progress[0] / Math.max(1, progress[1]);
                        if (percent != progress[2]) {
                            progress[2] = percent;
                            callback.onUploadProgress(progress[0], progress[1]);
                        }
                    }
                }
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody).build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            String reply = response.body().string();
            if (response.isSuccessful()) return new JSONObject(reply);
            String code = String.valueOf(response.code());
            String message = reply;
            try {
                JSONObject error = new JSONObject(reply);
                code = error.optString("code", code);
                message = error.optString("message", reply);
            } catch (JSONException e) {
                // a plain-text error body is the message
            }
            callback.onUploadFailed(code, message);
            return null;
        }
    }
}
