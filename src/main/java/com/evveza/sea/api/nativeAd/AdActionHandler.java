/*
 * Callbacks an ad uses to act on a click: open a deep link, show an app's detail page, open a web
 * page or browser, or start an app download.
 */
package com.evveza.sea.api.nativeAd;

import android.app.Activity;
import android.content.Context;

import com.evveza.sea.api.model.ApiAppInfo;

public interface AdActionHandler {
    
    
    void downloadApp(String url, String startTime, ApiAppInfo appInfo);


    boolean openAppLink(Context context, String url);
    boolean canOpenDeepLink(Context context, String url);

    void openAppDetail(Context context, String packageName, String deepLink);

    void openWebPage(Activity activity, String url, String packageName);

    void jumpToBrowser(Activity activity, String url);
}
