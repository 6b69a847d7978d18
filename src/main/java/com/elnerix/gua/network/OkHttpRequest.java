/*
 * Fluent builder that gathers a url, params, headers, files and a text or JSON body, then makes
 * one OkHttp Request and passes it with the handler to the shared OkHttpClientManager. All sending
 * methods use newRequest for the url and headers and send for the hand-off; they differ only in
 * the body they build (query string, form, multipart or content). The setters may run in any order
 * before the send, and because the maps are kept by reference, changes made to them before sending
 * still count.
 */
package com.elnerix.gua.network;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 构建OkHttp请求并交给OkHttpClientManager发送
 */
public class OkHttpRequest {
    private static final MediaType MEDIA_TYPE_STRING = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    public static class Builder {
        private String url;
        private Map<String, Object> params;
        private Map<String, Object> headers;
        private Map<String, Object> files;
        private String content;
        /**
         * Follows whichever content overload ran last: text/plain for a String, JSON for a map.
         */
        private MediaType contentType = MEDIA_TYPE_STRING;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder headers(Map<String, Object> headers) {
            this.headers = headers;
            return this;
        }

        public Builder files(Map<String, Object> files) {
            this.files = files;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            this.contentType = MEDIA_TYPE_STRING;
            return this;
        }

        /**
         * A map is sent as a JSON body.
         */
        public Builder content(Map<String, Object> content) {
            // A null map clears the body, so post falls back to the form params and delete sends
            // no body.
            this.content = content == null ? null : JSON.toJSONString(content);
            this.contentType = MEDIA_TYPE_JSON;
            return this;
        }

        /**
         * params go into the query string.
         */
        public void get(HttpResponseHandler callback) {
            // HttpUrl.parse returns null unless url is a full http or https address, so url must
            // be one. Params with a null value are skipped; the others are turned into text with
            // String.valueOf and encoded by addQueryParameter.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            send(newRequest(urlBuilder.build().toString()).get(), callback);
        }

        /**
         * content, if set, is sent as is; otherwise params as a form-urlencoded body.
         */
        public void post(HttpResponseHandler callback) {
            // content takes priority: if both content and params are set, the params are not sent.
            RequestBody body = content != null ? contentBody() : formBody();
            send(newRequest(url).post(body), callback);
        }

        /**
         * params and files as one multipart form.
         */
        public void postForm(HttpResponseHandler callback) {
            send(newRequest(url).post(multipartBody()), callback);
        }

        /**
         * Builds exactly the same multipart request as postForm.
         */
        public void upload(HttpResponseHandler callback) {
            send(newRequest(url).post(multipartBody()), callback);
        }

        public void put(HttpResponseHandler callback) {
            // A null content is sent as an empty body with the current content type, because
            // OkHttp requires a body for PUT.
            send(newRequest(url).put(contentBody()), callback);
        }

        public void delete(HttpResponseHandler callback) {
            Request.Builder builder = newRequest(url);
            // Without content this sends a DELETE with no body; with content, the content becomes
            // the body.
            send(content == null ? builder.delete() : builder.delete(contentBody()), callback);
        }

        private Request.Builder newRequest(String url) {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    // Values such as a Long user id are sent as text; a null one is left out.
                    if (entry.getValue() != null) {
                        builder.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return builder;
        }

        private RequestBody formBody() {
            // Skips null values just as the query string does; a null or empty map gives an empty
            // form body.
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return builder.build();
        }

        private RequestBody multipartBody() {
            // OkHttp refuses to build a multipart body with no parts, so the request needs at
            // least one non-null param or one file.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            if (files != null) {
                for (Map.Entry<String, Object> entry : files.entrySet()) {
                    Object value = entry.getValue();
                    // A value may be a File or anything whose String.valueOf is a path; the part's
                    // filename is the file's own name.
                    File file = value instanceof File ? (File) value : new File(String.valueOf(value));
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
                }
            }
            return builder.build();
        }

        private RequestBody contentBody() {
            // An unset content becomes an empty body rather than a null one.
            return RequestBody.create(contentType, content == null ? "" : content);
        }

        private void send(Request.Builder builder, HttpResponseHandler callback) {
            // Only the Request is built here; running it and calling the handler are
            // OkHttpClientManager's job.
            OkHttpClientManager.getInstance().execute(builder.build(), callback);
        }
    }
}
