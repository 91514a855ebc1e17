package com.evveza.sea.ad.api;

import com.evveza.adreader.service.api.action.ActionUrl;

import android.content.Context;

import com.evveza.common.http.HttpEngine;
import com.evveza.adreader.service.api.base.ApiLogBean;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.http.base.NewHttpListener;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Wraps HttpEngine form posts for ad endpoints, parsing each reply with Gson into NewApiResponse
 * of the caller's Type and routing results to listeners and AdManager.
 */
public class AdApiClient {

    /**
     * 访问 api
     */
    public static <T> void request(Context context, String url, Map<String,String> params, boolean isLog, Type type, NewApiListener<T> callback) {
        postForm(context, url, params, isLog, false, type, new NewHttpListener<T>() {
            @Override
            public void onResponse(NewApiResponse<T> response) {
                // A null response falls to the else branch and would dereference response.data, so
                // this branch assumes postForm never passes null here.
                if (response != null && response.code != 0) {
                    if (callback != null ) callback.onFailure(response.code, response.msg);
                } else {
                    // Code 0 is the only success; codes 6 and 256 never reach this listener
                    // because handleResponse diverts them to AdManager.
                    if (callback != null) callback.onSuccess(response.data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Same as request, except isBi is passed to postForm, where it is not read.
     */
    public static <T> void requestWithLog(Context context, String url, Map<String,String> params, boolean isLog, boolean isBi, Type type, NewApiListener<T> callback) {
        postForm(context, url, params, isLog, isBi, type, new NewHttpListener<T>() {
            @Override
            public void onResponse(NewApiResponse<T> response) {
                if (response != null && response.code != 0) {
                    if (callback != null ) callback.onFailure(response.code, response.msg);
                } else {
                    if (callback != null) callback.onSuccess(response.data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 访问 Api 接口
     * @param url   地址
     * @param params 参数
     * @param isLog 是否打日志
     * @param type 返回类型
     * @param listener 响应监听
     * @param <T> 响应类型
     */
    private static <T> void postForm(Context context, String url, Map<String, String> params, boolean isLog, boolean isBi, Type type, NewHttpListener<T> listener) {
        // Without a Type Gson cannot build NewApiResponse, so the call fails early with code 0
        // before any network request.
        if (type == null) {
            if (listener != null)
                listener.onFailure(0, "type is null");
            return;
        }
        // The log bean comes back as requestObj in both callbacks and supplies the time, URL and
        // params for error logs.
        ApiLogBean apiLogBean = new ApiLogBean(url, params);
        HttpEngine.getInstance().postFormASync(context, ActionUrl.toServer(url), params, apiLogBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object responseText, Object requestObj) {
                // responseText is cast to String; a non-string payload would throw
                // ClassCastException on the callback thread.
                NewApiResponse<T> response = Util.Gson.fromJson((String) responseText,type);
                // Gson returns null for empty input, reported as failure code 0 with the URL for
                // tracing.
                if (response == null) {
                    if (listener != null) {
                        listener.onFailure(0, "json转换不成功，接口地址: " + url);
                    }
                    return;
                }

                handleResponse(url, listener, response, requestObj, responseText, isLog);
            }

            @Override
            public void onFailure(int code, String message, Object requestObj) {
                if (isLog) {
                    // Transport failures log the code in the fifth argument; postFormWithTag puts
                    // it in the fourth instead.
                    AdManager.logApiError(((ApiLogBean)requestObj).requestTime, ((ApiLogBean)requestObj).requestUrl, ((ApiLogBean)requestObj).requestParams, "", code + "", message);
                }
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });

    }

    /**
     * 处理结果
     */
    private static <T> void handleResponse(String url, NewHttpListener<T> listener, NewApiResponse<T> response, Object requestObj, Object responseText, boolean isLog) {
        // Records the server-reported ip against this URL before any dispatch, for every parsed
        // response.
        YYNet.setIp(url, response.ip);
        // 响应码 6 和 256 的数据交给 AdManager 处理，不回调监听
        if (response.code == 6 || response.code == 256) {
            // The body is parsed a second time as ApiResponse because AdManager needs its untyped
            // data and code.
            ApiResponse config = Util.Gson.fromJson((String) responseText, ApiResponse.class);
            if (config != null ) {
                if (response.code == 6) {
                    AdManager.handleApiData(response.code, config.getData());
                } else if (response.code == 256) {
                    // For 256 the code is taken from the second parse rather than response.code,
                    // unlike the 6 branch.
                    AdManager.handleApiData(config.getCode(), config.getData());
                }
            }
        } else {
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        // Codes 0, 3, 4, 5, 6 and 256 are treated as expected and not logged; any other code is
        // logged when isLog is true.
        if (response.code != 0
                && response.code != 3
                && response.code != 4
                && response.code != 5
                && response.code != 6
                && response.code != 256
                && isLog) {
            String responseMsg = response.msg;

            AdManager.logApiError(((ApiLogBean)requestObj).requestTime, ((ApiLogBean)requestObj).requestUrl, ((ApiLogBean)requestObj).requestParams, "", response.code + "", responseMsg);
        }
    }

    /**
     * Like request but the call carries a tag in HttpEngine; no null-type check is done first.
     */
    public static <T> void requestWithTag(String tag, Context context, String url, Map<String, String> params, boolean isLog, Type type, NewApiListener<T> callback) {
        postFormWithTag(tag, context, url, params, isLog, type, new NewHttpListener<T>() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) callback.onFailure(code, msg);
            }

            @Override
            public void onResponse(NewApiResponse<T> response) {
                if (response != null && response.code != 0) {
                    if (callback != null ) callback.onFailure(response.code, response.msg);
                } else {
                    if (callback != null) callback.onSuccess(response.data);
                }
            }
        });
    }

    private static <T> void postFormWithTag(String tag, Context context, String url,Map<String, String> params, boolean isLog, Type type, NewHttpListener<T> listener) {
        ApiLogBean apiLogBean = new ApiLogBean(url, params);
        HttpEngine.getInstance().postFormASyncWithTag(context, tag, url, params, apiLogBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object responseText, Object requestObj) {
                NewApiResponse<T> response = Util.Gson.fromJson((String) responseText,type);

                // With no listener the parsed reply is dropped, so handleResponse never runs and
                // neither ip recording nor AdManager dispatch happens.
                if (listener == null) {
                    return;
                }
                if (response == null) {
                    listener.onFailure(0, "json转换不成功，接口地址: " + url);
                    return;
                }

                handleResponse(url, listener, response, requestObj, responseText, isLog);
            }

            @Override
            public void onFailure(int code, String message, Object requestObj) {
                if (isLog) {
                    AdManager.logApiError(((ApiLogBean)requestObj).requestTime, ((ApiLogBean)requestObj).requestUrl, ((ApiLogBean)requestObj).requestParams, code + "", "", message);
                }
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }
}
