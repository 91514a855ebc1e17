package com.evveza.sea.api.nativeAd;

import android.app.Activity;
import android.content.Context;

import com.evveza.sea.api.model.ApiAppInfo;

/**
 * Host-side actions an ad delegates to. BaseNativeAd calls these from handleClick and from the
 * click-URL callback.
 */
public interface AdActionHandler {
    
    
    void onAdShow(String url, String startTime, ApiAppInfo appInfo);


    /**
     * In BaseNativeAd a true result ends click handling, so no download or browser action follows.
     */
    boolean isAppInstalled(Context context, String url);
    boolean canOpenDeepLink(Context context, String url);

    void openAppDetail(Context context, String url, String deepLink);

    void startDownload(Activity activity, String url, String packageName);

    void jumpToBrowser(Activity activity, String url);
}
