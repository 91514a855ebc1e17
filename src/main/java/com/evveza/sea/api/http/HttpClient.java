/*
 * Keeps one process-wide OkHttpClient behind a lazily created singleton and turns its queued calls
 * into a two-method ResponseCallback. getRequest and postRequest build a Request from the url and
 * a header map, then execute enqueues it. Success hands over the open ResponseBody; failures give
 * an HTTP status or -1 with a message. The client is built on the first getInstance call and reads
 * ApiSdk.requestConfig at that moment, so ApiSdk.init must come first.
 */
package com.evveza.sea.api.http;

import com.evveza.adreader.service.api.action.ActionUrl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.common.http.LoggingInterceptor;
import com.evveza.sea.api.ApiSdk;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    public interface ResponseCallback {

        void onSuccess(ResponseBody responseBody);

        void onFailure(int code, String msg);
    }

    /**
     * Built once in the constructor and shared by every request.
     */
    private OkHttpClient okHttpClient;

    private static HttpClient instance;

    /**
     * The call is queued on OkHttp's dispatcher, so execute returns at once and both callback
     * methods run on a background thread.
     */
    private void execute(Context context, Request request, final ResponseCallback callback) {
        try {
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // Failures whose exception text contains "Canceled" end without any callback,
                    // so a canceled request never reports back.
                    if (e.toString().contains("Canceled")) {
                        return;
                    }
                    callback.onFailure(-1, e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        // Non-2xx responses forward the HTTP status and message. The body is
                        // not passed on; it is closed here unread.
                        if (!response.isSuccessful()) {
                            response.close();
                            callback.onFailure(response.code(), response.message());
                        } else {
                            ResponseBody body = response.body();
                            if (body == null) {
                                callback.onFailure(-1, "Response Body Is Null!");
                            } else {
                                // The body is passed on open; the callback owns it from here and
                                // must read or close it.
                                callback.onSuccess(body);
                            }
                        }
                    } catch (Exception e) {
                        // An exception thrown by the callback itself also lands here, so
                        // onFailure(-1, ...) can follow an onSuccess that has already run.
                        if (e.toString().contains("Canceled")) {
                            return;
                        }
                        e.printStackTrace();
                        callback.onFailure(-1, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // If newCall or enqueue throws, the exception is only printed and the callback is
            // never invoked.
            e.printStackTrace();
        }
    }

    private HttpClient() {
        try {
            // Connect, read and write timeouts are 10 seconds each.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS);
            // Logging is decided once, when the singleton is built; changing debugEnabled later
            // has no effect on this client.
            if (ApiSdk.requestConfig.debugEnabled) {
                builder.addInterceptor(new LoggingInterceptor());
            }
            okHttpClient = builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static HttpClient getInstance() {
        // Double-checked locking: the outer check skips the lock once the client exists, and the
        // inner check stops two threads from each building one.
        if(instance == null){
            synchronized (HttpClient.class) {
                if(instance == null){
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared client, which is null if the constructor caught an exception.
     */
    public OkHttpClient getClient() {
        return okHttpClient;
    }

    public void getRequest(Context context, String url, Map<String, String> headers, final ResponseCallback callback) {
        // The url is passed through ActionUrl.toServer before use.
        Request.Builder builder = new Request.Builder().url(ActionUrl.toServer(url));
        // headers must not be null. Each entry becomes a request header, and null keys or values
        // are skipped.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                builder.addHeader(key, value);
            }
        }

        execute(context, builder.build(), callback);
    }

    public void postRequest(Context context, String url, Map<String, String> headers, RequestBody requestBody, final ResponseCallback callback) {
        Request.Builder builder = new Request.Builder().url(ActionUrl.toServer(url));
        // Same header rule as getRequest: headers must be non-null, and entries with null keys or
        // values are skipped.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                builder.addHeader(key, value);
            }
        }
        // requestBody is attached as the POST body; the headers are sent as headers, as in
        // getRequest.
        builder.post(requestBody);

        execute(context, builder.build(), callback);
    }
}
