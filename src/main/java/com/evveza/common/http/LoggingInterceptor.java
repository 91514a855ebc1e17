package com.evveza.common.http;

import androidx.annotation.NonNull;

import com.evveza.common.YYLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method and URL) and its answer (status and time taken); bodies are not read.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        YYLog.logD(TAG, "--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            YYLog.logD(TAG, "<-- FAILED " + request.url() + ": " + e.getMessage());
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        YYLog.logD(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
