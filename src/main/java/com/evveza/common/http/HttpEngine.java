package com.evveza.common.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client (one OkHttp client). Async calls report on OkHttp's thread: a 2xx
 * answer gives onResponse(body text, extra); any other status gives onFailure(status, message,
 * extra) and a transport error onFailure(-1, message, extra). extra is the log object the caller
 * passed in. A call cancelled through its tag reports nothing.
 */
public class HttpEngine {

    /** Error type of a failure that got no HTTP answer. */
    public static final int ERROR_NETWORK = -1;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private static volatile HttpEngine instance;

    private final OkHttpClient client;

    public interface ASyncResponseListener {
        void onResponse(Object object, Object extra) throws ParseException;

        void onFailure(int errorType, String reason, Object extra);
    }

    /**
     * Result of a blocking call. getObject() is the body: text for text or JSON answers (or
     * answers without a content type), bytes otherwise; null when the call failed.
     */
    public static class SyncResponse {
        private final boolean httpError;
        private final int code;
        private final String message;
        private final Object object;
        private final Object logBean;

        SyncResponse(boolean httpError, int code, String message, Object object, Object logBean) {
            this.httpError = httpError;
            this.code = code;
            this.message = message;
            this.object = object;
            this.logBean = logBean;
        }

        public boolean isHttpError() {
            return httpError;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Object getObject() {
            return object;
        }

        public Object getLogBean() {
            return logBean;
        }
    }

    private HttpEngine() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void getASync(String url, Object logBean, ASyncResponseListener listener) {
        Request request;
        try {
            request = newBuilder(url, null).get().build();
        } catch (IllegalArgumentException e) {
            notifyFailure(listener, ERROR_NETWORK, e.getMessage(), logBean);
            return;
        }
        enqueue(request, logBean, listener);
    }

    public SyncResponse getSync(String url, Object logBean) {
        Request request;
        try {
            request = newBuilder(url, null).get().build();
        } catch (IllegalArgumentException e) {
            return new SyncResponse(true, ERROR_NETWORK, e.getMessage(), null, logBean);
        }
        return execute(request, logBean);
    }

    public void postFormASync(Context context, String url, Map<String, String> params, Object logBean,
                              ASyncResponseListener listener) {
        postFormASync(context, url, params, logBean, false, listener);
    }

    /**
     * With completeUrl the form parameters are also put on the URL's query.
     */
    public void postFormASync(Context context, String url, Map<String, String> params, Object logBean,
                              boolean completeUrl, ASyncResponseListener listener) {
        String target = completeUrl ? appendQuery(url, params) : url;
        Request request;
        try {
            request = newBuilder(target, null).post(formBody(params)).build();
        } catch (IllegalArgumentException e) {
            notifyFailure(listener, ERROR_NETWORK, e.getMessage(), logBean);
            return;
        }
        enqueue(request, logBean, listener);
    }

    /**
     * A form post that cancel(tag) can stop.
     */
    public void postFormASyncWithTag(Context context, String tag, String url, Map<String, String> params,
                                     Object logBean, ASyncResponseListener listener) {
        Request request;
        try {
            request = newBuilder(url, tag).post(formBody(params)).build();
        } catch (IllegalArgumentException e) {
            notifyFailure(listener, ERROR_NETWORK, e.getMessage(), logBean);
            return;
        }
        enqueue(request, logBean, listener);
    }

    public SyncResponse postFormSync(Context context, String url, Map<String, String> params, Object logBean) {
        Request request;
        try {
            request = newBuilder(url, null).post(formBody(params)).build();
        } catch (IllegalArgumentException e) {
            return new SyncResponse(true, ERROR_NETWORK, e.getMessage(), null, logBean);
        }
        return execute(request, logBean);
    }

    public void postJsonASync(Context context, String url, String jsonString, Object logBean,
                              ASyncResponseListener listener) {
        Request request;
        try {
            request = newBuilder(url, null)
                    .post(RequestBody.create(jsonString == null ? "" : jsonString, JSON)).build();
        } catch (IllegalArgumentException e) {
            notifyFailure(listener, ERROR_NETWORK, e.getMessage(), logBean);
            return;
        }
        enqueue(request, logBean, listener);
    }

    /**
     * Multipart post: headMap goes into the request headers, each file of pathList is a part named
     * fileName, and requestBody (when given) is one more part.
     */
    public void postMultipartASync(Context context, String url, HashMap<String, String> headMap, List<String> pathList,
                                   RequestBody requestBody, String fileName, Object logBean,
                                   ASyncResponseListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String partName = TextUtils.isEmpty(fileName) ? "file" : fileName;
        int parts = 0;
        if (pathList != null) {
            for (String path : pathList) {
                File file = new File(path);
                if (file.exists()) {
                    body.addFormDataPart(partName, file.getName(), RequestBody.create(file, OCTET));
                    parts++;
                }
            }
        }
        if (requestBody != null) {
            body.addPart(requestBody);
            parts++;
        }
        if (parts == 0) {
            notifyFailure(listener, ERROR_NETWORK, "no content to upload", logBean);
            return;
        }
        Request request;
        try {
            Request.Builder builder = newBuilder(url, null).post(body.build());
            if (headMap != null) {
                for (Map.Entry<String, String> entry : headMap.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            notifyFailure(listener, ERROR_NETWORK, e.getMessage(), logBean);
            return;
        }
        enqueue(request, logBean, listener);
    }

    /**
     * Cancels the queued and running calls made with this tag; their listeners are not called.
     */
    public void cancel(String tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Request.Builder newBuilder(String url, String tag) {
        Request.Builder builder = new Request.Builder().url(url);
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private static String appendQuery(String url, Map<String, String> params) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null || params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    private void enqueue(Request request, Object logBean, ASyncResponseListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                notifyFailure(listener, ERROR_NETWORK, e.getMessage(), logBean);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        notifyFailure(listener, response.code(), response.message(), logBean);
                        return;
                    }
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        notifyFailure(listener, ERROR_NETWORK, e.getMessage(), logBean);
                    }
                    return;
                }
                if (call.isCanceled() || listener == null) {
                    return;
                }
                try {
                    listener.onResponse(text, logBean);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private SyncResponse execute(Request request, Object logBean) {
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            Object object = null;
            if (body != null) {
                MediaType type = body.contentType();
                object = isText(type) ? body.string() : body.bytes();
            }
            return new SyncResponse(!response.isSuccessful(), response.code(), response.message(), object, logBean);
        } catch (IOException e) {
            return new SyncResponse(true, ERROR_NETWORK, e.getMessage(), null, logBean);
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equalsIgnoreCase(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("javascript") || subtype.contains("x-www-form-urlencoded");
    }

    private static void notifyFailure(ASyncResponseListener listener, int errorType, String reason, Object logBean) {
        if (listener != null) {
            listener.onFailure(errorType, reason == null ? "" : reason, logBean);
        }
    }
}
