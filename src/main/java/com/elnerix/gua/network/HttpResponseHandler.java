package com.elnerix.gua.network;

import com.alibaba.fastjson.TypeReference;
import com.elnerix.gua.model.CommonModel;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback base for HTTP requests. The constructor records the response type from the subclass's
 * generic argument, and OkHttpClientManager parses 2xx bodies into that type with fastjson. In
 * that flow onBefore runs on the calling thread before the call is queued. onSuccess(int, T) or
 * onFalure(int, ErrorInfo), followed by onFinish, is then posted to the main thread.
 */
public abstract class HttpResponseHandler<T> {
    /**
     * Fallback that OkHttpClientManager.execute uses when given a null callback; its type argument
     * makes mType String, and its hooks do nothing.
     */
    public static final HttpResponseHandler<String> DEFAULT_RESULT_CALLBACK = new HttpResponseHandler<String>() {

        @Override
        public void onResponse(String data) {
            onStringResponse(data);
        }

        @Override
        public void onFalure(int errorCode, ErrorInfo errorInfo) {
        }

        @Override
        public void onSuccess(int statusCode, String data) {
            onStringSuccess(statusCode, data);
        }

        public void onStringSuccess(int statusCode, String data) {
        }

        public void onStringResponse(String data) {

        }
    };
    /**
     * Set by every construction, so handleResponseBody reads mTypeReference only if a caller
     * clears mType.
     */
    public Type mType;
    public TypeReference mTypeReference;

    public HttpResponseHandler() {
        // getClass() is the class actually instantiated, so the type comes from that subclass
        // rather than from this base.
        this.mType = resolveTypeArgument(getClass());
    }

    /**
     * Only the direct superclass is read: new DefaultHttpResponseHandler<Foo>() {} gets Foo, and a
     * raw subclass gets CommonModel, the envelope of every response.
     */
    static Type resolveTypeArgument(Class<?> subklass) {
        Type genericSuperclass = subklass.getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            return CommonModel.class;
        }
        ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
        // A generic argument such as List<Foo> is kept whole, so fastjson can parse into the full
        // parameterized type.
        return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }

    /**
     * http请求开始前执行
     */
    public void onBefore(Request request) {
    }

    /**
     * http请求结束后执行
     */
    public void onFinish() {
    }

    /**
     * http请求进度返回
     */
    public void inProgress(float progress) {
    }

    /**
     * 请求成功回调,该请求没有数据返回
     */
    public void onSuccess() {
    }

    /**
     * 请求成功回调,该请求返回JSONObject
     */
    public void onSuccess(JSONObject object) {
    }

    /**
     * 请求成功回调,该请求返回JSONArray
     */
    public void onSuccess(JSONArray array) {
    }

    /**
     * 请求成功回调,该请求返回Array
     */
    public void onSuccess(List<T> array) {
    }

    /**
     * 未经过编码的数据返回
     */
    public abstract void onResponse(T data);

    /**
     * 请求成功回调，该请求有自定义的数据返回（主线程）
     */
    public abstract void onSuccess(int statusCode, T data);

    /**
     * 请求失败回调(主线程)
     */
    public abstract void onFalure(int errorCode, ErrorInfo errorInfo);

    /**
     * 请求失败回调
     */
    public void onFalure(String message) {
    }

    /**
     * 请求失败回调
     */
    public void onFalure(ErrorInfo errorInfo) {
    }

    /**
     * 网络错误，请求失败
     */
    public void onNetworkError() {
    }
}
