/*
 * Holds the single app-wide OkHttpClient and turns raw responses into handler callbacks. execute
 * queues a call, and OkHttp's worker thread passes the response to handleResponse, which reads the
 * body. handleResponseBody parses OK and CREATED bodies into the handler's type as a CommonModel;
 * it sends update and re-login result codes to app screens and all other codes to
 * sendSuccessResultCallback, while other statuses go to handleErrorResponse. Results and failures
 * are posted to the main thread through the delivery Handler, each followed by onFinish. The
 * mIsShow flags are shared by all requests because the manager is a singleton.
 */
package com.elnerix.gua.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp网络操作实现类
 */
public class OkHttpClientManager {
    /**
     * Code sent to failure callbacks when there is no usable HTTP status, as with transport errors
     * and unreadable bodies.
     */
    private static final int ZERO_VALUE = 0;
    private static OkHttpClientManager instance;
    private Handler delivery;
    private OkHttpClient client;
    private OkHttpClient.Builder clientBuilder;
    private Context context = GuaApplication.getContext();

    public boolean mIsShow = true;
    public boolean mIsShowReLogin = true;
    /**
     * Each update screen opens at most once: its flag is cleared after the first launch, and
     * nothing in this class sets it back.
     */
    public boolean mIsShowForceUpdate = true;
    public boolean mIsShowHintUpdate = true;

    private OkHttpClientManager() {
        //cache
        Cache cache = new Cache(GuaApplication.getContext().getCacheDir(), 5 * 1024 * 1024);

        // Uses a 5 MB disk cache in the app cache directory; the connect, write and read timeouts
        // are 10, 20 and 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(cache);

        // A Handler on the main looper; every result callback is posted through it so handlers can
        // touch the UI.
        delivery = new Handler(Looper.getMainLooper());
        client = builder.build();
        clientBuilder = builder;
    }

    /**
     * Created lazily on first use; the second null check inside the lock stops two threads that
     * both saw null from building two clients.
     */
    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }

        return instance;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * 异步网络请求
     */
    public void execute(Request request, HttpResponseHandler callback) {
        // A null callback is replaced, so onBefore and the later steps always have a handler.
        if (callback == null) callback = HttpResponseHandler.DEFAULT_RESULT_CALLBACK;

        //在请求开始前操作
        callback.onBefore(request);

        final HttpResponseHandler responseCallback = callback;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as timeouts, refused connections and cancels arrive here
                // on an OkHttp thread and are reported with ZERO_VALUE and the exception message.
                onRequestSent(call.request());
                ErrorInfo error = new ErrorInfo();
                error.setMsg(e.getMessage());
                sendFailResultCallback(ZERO_VALUE, error, responseCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onRequestSent(call.request());
                // Any HTTP status counts as a response here; handleResponse decides between
                // success and failure.
                handleResponse(response, responseCallback);
            }
        });
    }

    /**
     * 同步请求,返回json常用
     *
     * @throws IOException
     */
    public <T> T execute(Request request, Class<T> type) throws IOException {
        // Blocks the calling thread, so Android forbids calling it on the main thread; the HTTP
        // status is not checked, and the whole body is parsed into type.
        Response response = client.newCall(request).execute();
        return JSON.parseObject(response.body().string(), type);
    }

    private void handleResponse(Response response, HttpResponseHandler callback) {
        if (callback == null) return;

        // A null response is dropped without notifying the callback.
        if (response != null) {
            try {
                // string() consumes the body; on IOException a failure with ZERO_VALUE is reported.
                handleResponseBody(response.code(), response.body().string(), callback);
            } catch (IOException e) {
                e.printStackTrace();
                ErrorInfo error = new ErrorInfo();
                error.setMsg(e.getMessage());
                sendFailResultCallback(ZERO_VALUE, error, callback);
            }
        }
    }

    private void sendOkResult(Response response, HttpResponseHandler callback) {
        // Builds a success result with no body: a fresh CommonModel with code EVERYTHING_OK, sent
        // with StatusCode.OK.
        CommonModel commonModel = new CommonModel();
        commonModel.setResultCode(ErrorCode.EVERYTHING_OK);
        sendSuccessResultCallback(StatusCode.OK.getValue(), commonModel, callback);
    }

    public void sendFailResultCallback(final int errorCode, final ErrorInfo error, final HttpResponseHandler callback) {
        if (callback == null) return;

        // onFalure and onFinish run in one main-thread message, so onFinish always comes right
        // after the failure.
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onFalure(errorCode, error);
                callback.onFinish();
            }
        });
    }

    public void sendSuccessResultCallback(final int statusCode, final Object object, final HttpResponseHandler callback) {
        if (callback == null) return;

        // The object goes to onSuccess unchecked, so it must match the handler's T;
        // handleResponseBody passes the value it parsed with the handler's own type.
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(statusCode, object);
                callback.onFinish();
            }
        });
    }

    private void handleResponseBody(int statusCode, String responseBody, HttpResponseHandler callback) {
        Object o = null;
        // Only CREATED and OK count as success; any other status, including other 2xx codes, goes
        // to handleErrorResponse.
        if (statusCode == StatusCode.CREATED.getValue() || statusCode == StatusCode.OK.getValue()) {
            if (callback.mType != null
                    || callback.mTypeReference != null) {
                try {
                    if (callback.mType != null) {
                        // fastjson parses into the recorded generic Type; for example, a handler
                        // declared as DefaultHttpResponseHandler<Foo> gets a Foo.
                        o = JSON.parseObject(responseBody, callback.mType);
                    } else {
                        o = JSON.parseObject(responseBody, callback.mTypeReference);
                    }

                    if (o != null) {
                        // The parsed type must be CommonModel or a subclass. Otherwise, or when
                        // the result code is null, a failure is reported to the callback.
                        CommonModel commonModel = (CommonModel) o;
                        String code = commonModel.getResultCode();
                        // For update and re-login codes the callback gets neither a result nor
                        // onFinish; every other code, including error codes from the server, is
                        // delivered as a success.
                        if (code.equals(ErrorCode.FORCE_UPDATE)) {
                            //强制更新
                            if (mIsShowForceUpdate) {
                                // Runs on the OkHttp thread; true here and false for HINT_UPDATE
                                // tell the screen whether the update is forced.
                                ToggleActivityUtils.toForceUpdateActivity(context, commonModel, true);
                                mIsShowForceUpdate = false;
                            }
                        } else if (code.equals(ErrorCode.HINT_UPDATE)) {
                            //提示更新
                            if (mIsShowHintUpdate) {
                                ToggleActivityUtils.toForceUpdateActivity(context, commonModel, false);
                                mIsShowHintUpdate = false;
                            }
                        } else if (code.equals(ErrorCode.AGAIN_LOGIN)) {
                            // Clears the stored token, the user id (0 meaning no user) and the
                            // saved user, then opens the login choice screen. HttpUtil.headers
                            // keep the old values until HttpUtil.setUserId runs.
                            PreferencesUtils.putString(context, "save_request_token_info", null);
                            PreferencesUtils.putLong(context, "save_request_user_id_info", 0);
                            SaveModelToSPUtil.saveUserData(null);
                            ToggleActivityUtils.toSelectLoginWayActivity(context, 1);
                        } else {
                            sendSuccessResultCallback(statusCode, o, callback);
                        }
                    } else {
                        // A body that parses to null is reported as a failure too.
                        sendFailResultCallback(statusCode, new ErrorInfo(), callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorInfo error = new ErrorInfo();
                    error.setMsg(e.getMessage());
                    sendFailResultCallback(statusCode, error, callback);
                }
            } else {
                // Reached only when both mType and mTypeReference are null; it is thrown on the
                // OkHttp thread.
                throw new RuntimeException("HttpResponseHandler is null!");
            }
        } else {
            handleErrorResponse(statusCode, responseBody, callback);
        }
    }

    private void handleErrorResponse(int statusCode, String responseBody, HttpResponseHandler callback) {
        // A 401 body is reported only when it parses and its code is not -1. An empty body, an
        // unparsable one, or one such as {"code":-1} produces no callback at all, so onFinish
        // never runs.
        if (statusCode == StatusCode.UNAUTHORIZED.getValue()) {
            // 请求认证错误
            if (!TextUtils.isEmpty(responseBody)) {
                ErrorInfo error = null;
                try {
                    error = JSON.parseObject(responseBody, ErrorInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (error != null && error.getCode() != -1) {
                    sendFailResultCallback(statusCode, error, callback);
                }
            }
        } else {
            // Other statuses always call sendFailResultCallback, with the parsed ErrorInfo when
            // the body is JSON and otherwise an empty one with code 0 and msg null.
            if (!TextUtils.isEmpty(responseBody)) {
                if (statusCode == StatusCode.FORBIDDEN.getValue()) {
                }
                ErrorInfo error;
                try {
                    error = JSON.parseObject(responseBody, ErrorInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = new ErrorInfo();
                }
                sendFailResultCallback(statusCode, error, callback);
            } else {
                ErrorInfo error = new ErrorInfo();
                sendFailResultCallback(statusCode, error, callback);
            }
        }
    }

    /**
     * 取消请求，需要request的tag()
     */
    public void cancelTag(Object tag) {
        // tag must not be null. Both queued and running calls are checked, and OkHttp reports each
        // cancelled call to its enqueue callback's onFailure, so the handler gets a failure with
        // ZERO_VALUE.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Empty hook called with the request before each asynchronous result is handled.
     */
    private void onRequestSent(Request request) {
    }

    /**
     * 为连接设置使用系统默认证书校验的SSLSocketFactory
     */
    private void applyDefaultTrust(OkHttpClient.Builder builder) {
        // Builds a TLS socket factory whose trust manager forwards every check to the platform's
        // default X509 trust manager, then sets it on the given builder. The checked exceptions
        // are printed before the builder is touched, leaving it unchanged.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system CA store; the first trust manager
            // it returns is used as the X509 one.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        defaultTrustManager.checkClientTrusted(chain, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        defaultTrustManager.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return defaultTrustManager.getAcceptedIssuers();
                    }
                }
            };
            // Null key managers and a null random source select the provider defaults.
            sslContext.init(null, trustManagers, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }
}
