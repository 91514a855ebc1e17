/*
 * Shared base for native ads that keeps a parsed response, its payload, slot, price data and
 * request headers, and turns clicks and video playback into actions. setData fills that state and
 * forces a user-agent header. handleClick then takes at most one route per click (app detail page,
 * deep link, download, or web page) and hands it to the AdActionHandler given through
 * setActionHandler. A download may go direct or through a click URL fetched over HTTP.
 * createMediaView builds a player view for video ads and relays its events to the ad's
 * VideoListener, while subclasses supply URLs and parameters through the abstract methods.
 */
package com.evveza.sea.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.util.Util;
import com.evveza.sea.ad.utils.UserAgentUtils;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.media.ApiMediaView;
import com.evveza.sea.api.media.MediaListener;
import com.evveza.sea.api.partener.ApiResponse2;
import com.evveza.sea.api.response.EmptyModel;
import com.evveza.sea.api.response.EmptyResponse;
import com.evveza.sea.api.response.PriceConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nullability.NonNull;

import okhttp3.ResponseBody;
import okhttp3.FormBody;

import ads.options.NetworkAdRequest;
import app.download.VideoListener;

public abstract class BaseNativeAd<B extends EmptyResponse, T> implements NativeAdApi {
    final String TAG = "ApiNativeAdObj";

    /**
     * setData fills the response, payload, slot, price data and request id; onDestroy clears only
     * response.
     */
    public B response;
    public String requestId;
    public PriceConfig responseInfo;
    public T responseData;
    public AdTouchInfo sizeInfo;
    /**
     * Created once in the constructor and refilled in place by setData, so getHeaders returns the
     * same map object each time.
     */
    public Map<String, String> headers;
    public AdSlot adControl;
    /**
     * Must be set through setActionHandler before handleClick runs or a click-URL response
     * arrives, since both call it without a null check.
     */
    public AdActionHandler actionHandler;
    /**
     * Starts empty; fetchClickUrl overwrites it with the clickId from the click-URL response.
     */
    public String deepLink = "";

    /**
     * Latest position reported by the media view's progress events; stays 0 until the first one.
     */
    public long playProgress = 0;
    /**
     * Set by setPosition and returned by getPosition; createMediaView takes its style id from
     * adControl.position instead.
     */
    int position;

    public BaseNativeAd() {
        headers = new HashMap<>();
        // createTime records when this ad object was built, in epoch milliseconds.
        createTime = System.currentTimeMillis();
    }

    public void setData(B response, T responseData, AdSlot adControl,
                        PriceConfig responseInfo,
                        String requestId, Map<String, String> headers) {
        this.response = response;
        this.responseData = responseData;
        this.adControl = adControl;
        this.responseInfo = responseInfo;
        this.requestId = requestId;
        // Clearing first drops headers from an earlier setData call. user-agent is written after
        // the caller's map, so it replaces a caller entry with that exact key: a supplied
        // "user-agent" of X becomes the UserAgentUtils value. A null headers map makes putAll
        // throw.
        this.headers.clear();
        this.headers.putAll(headers);
        this.headers.put("user-agent", UserAgentUtils.getUserAgent());
    }


    @Override
    public void onDestroy() {
        // Only the response reference is released; payload, slot and headers stay in place.
        response = null;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isTestMode() {
        // Debug mode also makes handleClick open web URLs in a browser.
        return ApiSdk.isDebug();
    }

    @Override
    public int getPosition() {
        return position;
    }

    // 用于拉起应用的包名
    public String getPackageName3() {
        // Defaults to getPackageName(); handleClick reads this method, so overriding it changes
        // which package the detail page opens.
        return getPackageName();
    }

    public abstract String getAppLinkUrl();

    public String getOpenUrl() {
        // Defaults to the app-link URL; for click type 14 it is passed as the deep link to
        // openAppDetail.
        return getAppLinkUrl();
    }

    public abstract String getWebUrl();

    public abstract String getDownloadUrl();

    public abstract String getContentUrl();

    public abstract String getAdParam(String url);

    public abstract String getShowParam(String url);

    public abstract String getClickParam(String url);

    public abstract String getTrackParam(String url);

    public abstract String buildProgressUrl(String url, long playProgress, long currentPosition);

    public abstract String getReportUrl(String url, int height);


    @Override
    public AdSlot getAdControl() {
        return adControl;
    }

 
    public long createTime;

    @Override
    public void setSizeInfo(AdTouchInfo sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

   
    @Override
    public PriceConfig getResponseInfo() {
        return responseInfo;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void sendGetRequest(String getUrl, Map<String, String> headers,
                               @NonNull final ApiHttpHelper.HttpCallback callback) {
        // An exception raised while starting the request is printed and swallowed here rather than
        // rethrown.
        try {
            ApiHttpHelper.get(ApiSdk.getContext(), getUrl, headers, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPostRequest(String postUrl, Map<String, String> headers,
                                Map<String, String> parameters, @NonNull final ApiHttpHelper.HttpCallback callback) {
        try {
            // Parameters become a form-encoded body; an exception from building or posting is
            // printed and not rethrown.
            FormBody formBody = ApiHttpHelper.buildFormBody(parameters);
            ApiHttpHelper.post(ApiSdk.getContext(), postUrl, headers, formBody, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNoMediaContent() {
        // True only when the video URL is empty and getTrackUrls() is null or empty; an empty
        // video URL with one track URL gives false.
        List<String> picUrls = getTrackUrls();
        return TextUtils.isEmpty(getVideoUrl()) && (picUrls == null || picUrls.size() <= 0);
    }

    public void sendGetWithLog(String getUrl,
                               final String eventTag, Map<String, String> headers) {
        // A null or empty URL returns before any request; the callbacks hand no result back to the
        // caller, so this is fire-and-forget.
        if (TextUtils.isEmpty(getUrl))
            return;
        try {
            ApiHttpHelper.get(ApiSdk.getContext(), getUrl, headers, new ApiHttpHelper.HttpCallback() {
                @Override
                public void onSuccess(ResponseBody response) {
                    if (ApiSdk.requestConfig.logEnabled) {
                        String message = "返回数据成功 事件Tag: " + eventTag + " Get方式";
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (ApiSdk.requestConfig.logEnabled) {
                        String message = "Get 返回数据失败 事件Tag: " + eventTag + " Get方式" + " 错误码: " + errorCode
                                + " 错误信息: " + errorMessage;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void handleClick(Activity activity, int clickType) {
        // action stays 1 unless a download is started, and 1 means the web-URL fallback below
        // runs.
        int action = 1;
        // Click type 14 opens the app's detail page only when both package name and open URL are
        // present; with either empty it falls through to the deep-link path.
        if (clickType == 14) {
            String packageName = getPackageName3();
            String openUrl = getOpenUrl();
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(openUrl)) {
                // Note the arguments: the package name goes in the packageName parameter and the open URL
                // in the deepLink parameter.
                actionHandler.openAppDetail(activity, packageName, openUrl);
                return;
            }
        }

        String appLink = getAppLinkUrl();
        //是否已安装应用
        if (!TextUtils.isEmpty(appLink)) {
            // A successful deep-link open ends the click; if it reports false, the download or web
            // route is tried.
            if (actionHandler.openAppLink(activity, appLink)) {
                return;
            }
        }

        // Click type 13 with a download URL starts a download and skips the web page; with an
        // empty download URL the web fallback still runs.
        if (clickType == 13) {
            String download = getDownloadUrl();
            if (!TextUtils.isEmpty(download)) {
                // Clickable ads resolve the real target through the click URL first. Otherwise the
                // download URL is handed straight to downloadApp.
                if (isClickable()) {
                    fetchClickUrl(download);
                } else {
                    actionHandler.downloadApp(download, "", getAppInfo());
                }
                action = 0;
            }
        }

        if (action == 1) {
            String url = getWebUrl();
            if (!TextUtils.isEmpty(url)) {
                // In debug mode the web URL opens in a browser. Otherwise it is passed to
                // openWebPage with an empty package name.
                if (isTestMode()) {
                    actionHandler.jumpToBrowser(activity, url);
                } else {
                    actionHandler.openWebPage(activity, url, "");
                }
            }
        }
    }

    @Override
    public void setActionHandler(AdActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * GETs the click URL with this ad's headers, stores the returned clickId in deepLink and
     * downloads from the returned dstLink; a failed request does nothing.
     */
    private void fetchClickUrl(String url) {
        sendGetRequest(url, headers, new ApiHttpHelper.HttpCallback() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String bodyString = response.string();
                    // The whole body is parsed as JSON. An empty or unparsable body is ignored.
                    ApiResponse2 apiResponse = Util.Gson.fromJson(bodyString, ApiResponse2.class);
                    ApiResponse2.ResponseData responseData = apiResponse == null ? null : apiResponse.data;
                    // A body without data stops here, so deepLink keeps its previous value and no
                    // download starts.
                    if (responseData == null)
                        return;

                    deepLink = responseData.clickId;
                    actionHandler.downloadApp(responseData.dstLink, "", getAppInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    public void sendPostWithLog(String sendUrl, final String eventTag,
                                Map<String, String> headers, Map<String, String> parameters) {
        // Same fire-and-forget flow as sendGetWithLog but as a form POST; an empty URL is not
        // screened out before posting.
        try {
            FormBody formBody = ApiHttpHelper.buildFormBody(parameters);
            ApiHttpHelper.post(ApiSdk.getContext(), sendUrl, headers, formBody, new ApiHttpHelper.HttpCallback() {
                @Override
                public void onSuccess(ResponseBody response) {
                    if (ApiSdk.requestConfig.logEnabled) {
                        String message = "返回数据成功 事件Tag: " + eventTag + " Post方式";
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (ApiSdk.requestConfig.logEnabled) {
                        String message = "返回数据失败 事件Tag: " + eventTag + " Post方式" + " 错误码: " + errorCode
                                + " 错误信息: " + errorMessage;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EmptyModel getNativeResponse() {
        // Returns null unless a subclass overrides it.
        return null;
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public ApiMediaView createMediaView(final Context context, NetworkAdRequest request) {
        // only video ads get a media view
        if (getShowType() != 2) {
            return null;
        }

        // A null or empty image URL becomes "" for the before-play image.
        String imgUrl = TextUtils.isEmpty(getImageUrl()) ? "" : getImageUrl();
        // The style id comes from the slot's position, or -1 when no slot is set.
        int position = adControl != null ? adControl.position : -1;
        // Read once here; the listener below keeps this reference, so a later change to
        // getVideoListener() is not seen by this view.
        final VideoListener videoListener = getVideoListener();

        ApiMediaView mediaView = new ApiMediaView(context)
                .setStyleId(position)
                .setBeforeUrl(imgUrl)
                .setLoadingImgStyle(request.count)
                .setAutoPlay(request.enabled)
                .setDataSource(getVideoUrl())
                .setVideoSize(getVideoWidth(), getSlotType())
                ;

        // The after-play image is applied only when the URL is non-empty.
        String afterPicUrl = getAfterUrl();
        if (!TextUtils.isEmpty(afterPicUrl)) {
            mediaView.setAfterUrl(afterPicUrl);
        }


        // Forwards player events to getVideoListener(). That listener is read once when the view is
        // created and must be non-null once events arrive.
        mediaView.setMediaListener(new MediaListener() {
            @Override
            public void onPlayStart() {
                videoListener.onVideoStart();
            }

            @Override
            public void onLoading(boolean isDefaultLoadPage) {
                videoListener.onVideoLoading(isDefaultLoadPage);
            }

            @Override
            public void onPlayProgress(long currentPosition, int percent) {
                // The position is saved to playProgress before being forwarded along with
                // getAdCategory().
                playProgress = currentPosition;
                videoListener.onVideoProgress(currentPosition, percent, getAdCategory());
            }

            @Override
            public void onPlayError() {
                videoListener.onVideoError();
            }


            @Override
            public void onPlayPause(long progress) {
                // The progress values given to pause, resume and complete are not forwarded.
                videoListener.onPause();
            }

            @Override
            public void onPlayResume(long progress) {
                videoListener.onResume();
            }

            @Override
            public void onPlayComplete(long progress) {
                videoListener.onFinish();
            }
        });
        return mediaView;
    }
}
