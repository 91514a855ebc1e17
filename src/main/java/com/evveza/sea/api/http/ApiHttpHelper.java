/*
 * Wraps HttpClient's GET and POST calls with helpers that build request bodies. For ad lists it
 * adds a parsing pipeline: the raw body is parsed into a response class M and checked for
 * emptiness and success, each list item is wrapped in a native ad N, and each kept ad is wrapped
 * in a result R. getList and postList share this pipeline, and loadLocalAd runs a shorter one on
 * an AdInfo from the local AdManager instead of HTTP. Every path reports through one callback and
 * reads ApiSdk.requestConfig, so ApiSdk.init must have run first.
 */
package com.evveza.sea.api.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.partener.lad.response.LadAdData;
import com.evveza.sea.api.partener.lad.response.LadResponse;
import com.evveza.sea.api.partener.lad.response.LadResponseItem;
import com.evveza.sea.api.response.ApiResponse2;
import com.evveza.sea.api.response.EmptyResponse;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.basics.base.BaseAdResponse;
import com.evveza.sea.local.AdManager;
import com.evveza.sea.local.AdLoadCallback;
import com.evveza.sea.local.ad.AdInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import annotations.NonNull2;
import app.ad.LadRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.FormBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class ApiHttpHelper {
    final static String TAG = "ApiHttpEngine";

    /**
     * Raw-body callback used by get and post. onFailure receives either an HTTP status or -1 from
     * HttpClient.
     */
    public interface HttpCallback {

        void onSuccess(ResponseBody responseBody);

        void onFailure(int code, String msg);
    }

    /**
     * Callback for the list pipelines. onSuccess receives the wrapped ads. onError receives the
     * parsed response when one exists, or null on transport or reflection failure, plus a code:
     * the server's own code, an HTTP status, -1, or one of -100812, -100813, -100814 and -100816
     * set below.
     */
    public interface ListCallback<T, M> {

        void onSuccess(List<T> list);

        void onError(M apiResponse, int code, String msg);
    }

    /**
     * Builds a query string from params in the map's iteration order. Entries with a null key or a
     * null or empty value are dropped, and keys and values are appended as given, without URL
     * encoding. Example: {a=1, b=""} builds "&a=1" and returns url + "?a=1". With no usable
     * entries, the url comes back unchanged.
     */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder paramsBuilder = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && !TextUtils.isEmpty(value)) {
                    paramsBuilder.append("&").append(key).append("=").append(value);
                }
            }
            String encodedContent = paramsBuilder.toString();
            if (!TextUtils.isEmpty(encodedContent)) {
                // substring(1) drops the '&' written before the first pair.
                url = url + "?" + encodedContent.substring(1);
            }
        }
        return url;
    }

    /**
     * Note that HttpClient.getRequest sends headers as request headers, not as query parameters.
     */
    public static void get(Context context, String url, Map<String, String> headers, @NonNull2 final HttpCallback callback) {
        // HttpClient enqueues the call, so these callbacks run on OkHttp's dispatcher thread, not
        // the caller's thread, and the result is forwarded unchanged.
        HttpClient.getInstance().getRequest(context, url, headers,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // 调试信息仅在调试模式下生成
                        if (ApiSdk.requestConfig.debugEnabled) {
                            new StringBuilder().append("请求成功，请求地址: ").append(url);
                        }
                        callback.onSuccess(responseBody);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (ApiSdk.requestConfig.debugEnabled) {
                            new StringBuilder().append("请求失败 错误码: ").append(code)
                                    .append(" 错误信息: ").append(msg).append(" 请求地址: ").append(url);
                        }
                        callback.onFailure(code, msg);
                    }
                });
    }

    /**
     * Unlike appendParams, empty string values are kept and only null keys or values are skipped.
     * A null or empty map gives an empty form body.
     */
    public static FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }

    /**
     * The string is encoded as UTF-8, the charset named in the media type.
     */
    public static RequestBody jsonBody(String content) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }

    /**
     * Bytes are sent as they are; the charset parameter only appears in the Content-Type header.
     */
    public static RequestBody protobufBody(byte[] content) {
        return RequestBody.create(MediaType.parse("application/x-protobuf;charset=UTF-8"), content);
    }

    public static RequestBody octetStreamBody(byte[] content) {
        return RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), content);
    }

    // 以gzip压缩形式写出请求体，长度未知
    public static RequestBody gzipBody(final RequestBody body) {
        // Wraps body so its bytes are gzip-compressed as they are written, and keeps the wrapped
        // body's content type.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                // Closing gzipSink writes the gzip trailer; without the close, the compressed
                // stream would be incomplete.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // -1 means the length is unknown, because the compressed size is only known after
                // writing. OkHttp then sends the body with chunked transfer encoding instead of a
                // Content-Length.
                return -1;
            }
        };
    }

    /**
     * Same flow as get, with requestBody sent as the POST body.
     */
    public static void post(Context context, String url, Map<String, String> headers, RequestBody requestBody
            , @NonNull2 final HttpCallback callback) {
        HttpClient.getInstance().postRequest(context, url, headers, requestBody, new HttpClient.ResponseCallback() {

            @Override
            public void onSuccess(ResponseBody responseBody) {
                // 调试信息仅在调试模式下生成
                if (ApiSdk.requestConfig.debugEnabled) {
                    new StringBuilder().append("请求成功，请求地址: ").append(url);
                }
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (ApiSdk.requestConfig.debugEnabled) {
                    new StringBuilder().append("请求失败 错误码: ").append(code)
                            .append(" 错误信息: ").append(msg).append(" 请求地址: ").append(url);
                }
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Checks run in this order. A failed parse (isEmpty) gives -100812. A server-side failure
     * gives the response's own code and message. A null list gives -100813. After that, each item
     * is wrapped, skipping null items and items whose native ad reports show type 0. An error is
     * reported only when every item was null (-100813) or every item had show type 0 (-100816);
     * mixed cases succeed with whatever is left.
     */
    public static <B extends EmptyResponse, T, M extends ApiResponse2<B, T>, N extends BaseNativeAd<B, T>, R extends BaseAdResponse>
    void getList(Context context, String url, Map<String, String> headers, Class<M> responseClazz, Class<N> nativeBaseClazz
            , Class<R> resultClass, @NonNull2 String requestId, @NonNull2 AdSlot adSlot
            , @NonNull2 PriceConfig priceConfig, @NonNull2 final ListCallback<R, M> callback) {
        HttpClient.getInstance().getRequest(context, url, headers, new HttpClient.ResponseCallback() {

            @Override
            public void onSuccess(ResponseBody responseBody) {
                // 调试信息仅在调试模式下生成
                if (ApiSdk.requestConfig.debugEnabled) {
                    new StringBuilder().append("Get请求成功，请求地址: ").append(url);
                }
                try {
                    // newInstance needs a public no-argument constructor on M, N and R. Any
                    // reflection or parsing exception goes to the catch below as -100814.
                    M response = responseClazz.newInstance();
                    response.parseBody(responseBody);
                    if (response.isEmpty()) {
                        if (ApiSdk.requestConfig.debugEnabled) {
                            new StringBuilder().append("Get返回对象解析为Null 请求Id: ").append(requestId);
                        }
                        callback.onError(response, -100812, "json to object is null");
                        return;
                    }
                    if (!response.isSuccess()) {
                        if (ApiSdk.requestConfig.debugEnabled) {
                            new StringBuilder().append("Get返回数据中isSuccess值为false 请求Id: ").append(requestId);
                        }
                        callback.onError(response, response.getCode(), response.getMessage());
                        return;
                    }
                    List<T> data = response.getList();
                    if (data == null) {
                        callback.onError(response, -100813, "data bean is null");
                        return;
                    }
                    List<R> finalList = new ArrayList<>();
                    // Only the sizes of these lists are used; they act as counters of skipped
                    // items.
                    List<Integer> emptyBeans = new ArrayList<>();
                    List<Integer> emptyMaterials = new ArrayList<>();
                    for (T bean : data) {
                        if (bean == null) {
                            if (ApiSdk.requestConfig.debugEnabled) {
                                new StringBuilder().append("Get返回数据中实际数据Bean为Null 请求Id: ").append(requestId);
                            }
                            emptyBeans.add(1);
                            continue;
                        }
                        N nativeAd = nativeBaseClazz.newInstance();
                        // Each item gets its own N instance, filled from the response-level data,
                        // this item, and the slot, price config, request id and headers.
                        nativeAd.setData(response.getData(), bean, adSlot, priceConfig, requestId, headers);
                        if (nativeAd.getShowType() == 0) {
                            if (ApiSdk.requestConfig.debugEnabled) {
                                new StringBuilder().append("Get返回无素材类型广告 请求Id: ").append(requestId);
                            }
                            emptyMaterials.add(1);
                            continue;
                        }
                        R resultResponse = resultClass.newInstance();
                        resultResponse.setAdObject(nativeAd);
                        finalList.add(resultResponse);
                    }
                    // An empty list also lands here, since 0 equals 0, so it is reported as
                    // -100813 rather than as an empty success. Example with three items, one null
                    // and two with show type 0: the counts 1 and 2 both differ from 3, so
                    // onSuccess runs with an empty list.
                    if (emptyBeans.size() == data.size()) {
                        callback.onError(response, -100813, "data bean is null");
                        return;
                    }
                    if (emptyMaterials.size() == data.size()) {
                        callback.onError(response, -100816, "no_material_ad");
                        return;
                    }
                    // Because this call is inside the try, an exception thrown by the caller's
                    // onSuccess handler is also caught and reported through onError with -100814.
                    callback.onSuccess(finalList);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(null, -100814, "newInstance exception");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (ApiSdk.requestConfig.debugEnabled) {
                    new StringBuilder().append("Get请求失败 错误码: ").append(code)
                            .append(" 错误信息: ").append(msg).append(" 请求Id: ").append(requestId);
                }
                // Transport and HTTP failures have no parsed response, so null is passed.
                callback.onError(null, code, msg);
            }
        });
    }

    /**
     * @param context       上下文
     * @param url           地址
     * @param headers       请求头
     * @param requestBody   Post参数
     * @param responseClazz 返回一个类，此类需要继承自 {@link ApiResponse2}
     * @param nativeBaseClazz 实际数据对应的原生广告类
     * @param resultClass   结果类，包含实际数据对象（原生广告类）及一些其他值
     * @param requestId     请求id
     * @param adSlot        广告代码位详情
     * @param priceConfig   价格配置
     * @param callback      回调
     * @param <B>           数据对象类型
     * @param <T>           返回结果可能为一个数组，这里是其中每一项的类型（原生广告类通过此泛型确认数据类型）
     * @param <M>           返回数据类型，此类需要继承自 ApiResponse2
     * @param <N>           原生广告类: 包含解析数据的方法等
     * @param <R>           结果类型
     */
    public static <B extends EmptyResponse, T, M extends ApiResponse2<B, T>, N extends BaseNativeAd<B, T>, R extends BaseAdResponse>
    void postList(Context context, String url, Map<String, String> headers, RequestBody requestBody
            , Class<M> responseClazz, Class<N> nativeBaseClazz, Class<R> resultClass, @NonNull2 String requestId, @NonNull2 AdSlot adSlot
            , @NonNull2 PriceConfig priceConfig, @NonNull2 final ListCallback<R, M> callback) {
        // Same pipeline as getList, sent as a POST with requestBody. The skip counters here are
        // plain ints instead of lists, with the same outcomes, including -100813 for an empty
        // list.
        HttpClient.getInstance().postRequest(context, url, headers, requestBody, new HttpClient.ResponseCallback() {

            @Override
            public void onSuccess(ResponseBody responseBody) {
                // 调试信息仅在调试模式下生成
                if (ApiSdk.requestConfig.debugEnabled) {
                    new StringBuilder().append("Post请求成功，请求地址: ").append(url);
                }
                try {
                    M response = responseClazz.newInstance();
                    response.parseBody(responseBody);
                    if (response.isEmpty()) {
                        if (ApiSdk.requestConfig.debugEnabled) {
                            new StringBuilder().append("Post返回对象解析为Null 请求Id: ").append(requestId);
                        }
                        callback.onError(response, -100812, "json to object is null");
                        return;
                    }
                    if (!response.isSuccess()) {
                        if (ApiSdk.requestConfig.debugEnabled) {
                            new StringBuilder().append("Post返回数据中isSuccess值为false 请求Id: ").append(requestId);
                        }
                        callback.onError(response, response.getCode(), response.getMessage());
                        return;
                    }
                    List<T> data = response.getList();
                    if (data == null) {
                        callback.onError(response, -100813, "data bean is null");
                        return;
                    }
                    List<R> finalList = new ArrayList<>();
                    int emptyBeans = 0;
                    int emptyMaterials = 0;
                    for (T bean : data) {
                        if (bean == null) {
                            if (ApiSdk.requestConfig.debugEnabled) {
                                new StringBuilder().append("Post返回数据中实际数据Bean为Null 请求Id: ").append(requestId);
                            }
                            emptyBeans++;
                            continue;
                        }
                        N nativeAd = nativeBaseClazz.newInstance();
                        nativeAd.setData(response.getData(), bean, adSlot, priceConfig, requestId, headers);
                        if (nativeAd.getShowType() == 0) {
                            if (ApiSdk.requestConfig.debugEnabled) {
                                new StringBuilder().append("Post返回无素材类型广告 请求Id: ").append(requestId);
                            }
                            emptyMaterials++;
                            continue;
                        }
                        R resultResponse = resultClass.newInstance();
                        resultResponse.setAdObject(nativeAd);
                        finalList.add(resultResponse);
                    }
                    // Example: two items, one null and one kept. emptyBeans is 1, not 2, so no
                    // error is raised and onSuccess receives one ad.
                    if (emptyBeans == data.size()) {
                        callback.onError(response, -100813, "data bean is null");
                        return;
                    }
                    if (emptyMaterials == data.size()) {
                        callback.onError(response, -100816, "no_material_ad");
                        return;
                    }
                    callback.onSuccess(finalList);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(null, -100814, "newInstance exception");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (ApiSdk.requestConfig.debugEnabled) {
                    new StringBuilder().append("Post请求失败 错误码: ").append(code)
                            .append(" 错误信息: ").append(msg).append(" 请求地址: ").append(url);
                }
                callback.onError(null, code, msg);
            }
        });
    }

    /**
     * Shorter pipeline with no HTTP. The strategy config is applied to the request, AdManager
     * loads one AdInfo, and LadResponse turns it into a list that is wrapped as LadAdData ads.
     * Unlike getList and postList, there are no isEmpty, isSuccess, null-item or show-type checks,
     * so an empty list from getList reaches onSuccess as an empty list.
     */
    public static <R extends BaseAdResponse> void loadLocalAd(Map<String, String> headers, LadRequest ladRequest,
                                                              Class<R> resultClass, @NonNull2 String requestId, @NonNull2 AdSlot adSlot
            , @NonNull2 PriceConfig priceConfig, @NonNull2 final ListCallback<R, LadResponse> callback){

        // adSlot.adStrategy and ladRequest.request must be non-null, and the config is applied
        // before loadAd receives the request.
        ladRequest.request.applyConfig(adSlot.adStrategy.config);
        AdManager.loadAd(ladRequest.request, new AdLoadCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(null, code, msg);
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                try {
                    LadResponse ladResponse = new LadResponse();
                    ladResponse.setAd(adInfo);
                    LadResponseItem response = ladResponse.getData();
                    List<AdInfo> data = ladResponse.getList();
                    if (data == null) {
                        callback.onError(ladResponse, -100813, "data bean is null");
                        return;
                    }
                    List<R> finalList = new ArrayList<>();
                    for (AdInfo bean : data) {
                        // LadAdData is created directly, so only resultClass needs a no-argument
                        // constructor here.
                        final BaseNativeAd<LadResponseItem, AdInfo> nativeAd = new LadAdData();
                        nativeAd.setData(response, bean, adSlot, priceConfig, requestId, headers);
                        final R resultResponse = resultClass.newInstance();
                        resultResponse.setAdObject(nativeAd);
                        finalList.add(resultResponse);
                    }
                    callback.onSuccess(finalList);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(null, -100814, "newInstance exception");
                }
            }
        });
    }
}
