package com.evveza.sea.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evveza.common.download.DownService;
import com.evveza.sea.ad.utils.AdUtils;
import com.evveza.sea.api.model.ApiAppInfo;

/**
 * The host actions of an API ad's click (BaseNativeAd.handleClick): app links, web pages and
 * download links are opened with the system's view intent. BaseAdResponse.setAdObject gives one
 * to every ad an API partner returns.
 */
public class ApiAdActionHandler implements AdActionHandler {

    /**
     * The ad's download target (resolved from its click URL) is downloaded and installed by the
     * app's download service, under the app's name; the URL keys its notification.
     */
    @Override
    public void downloadApp(String url, String startTime, ApiAppInfo appInfo) {
        if (TextUtils.isEmpty(url) || com.evveza.sea.api.ApiSdk.getContext() == null) {
            return;
        }
        DownService.invoke(com.evveza.sea.api.ApiSdk.getContext(), url, appInfo == null ? "" : appInfo.appName, url.hashCode());
    }

    /**
     * Opens the app link when an installed app handles it; true when it was opened.
     */
    @Override
    public boolean openAppLink(Context context, String url) {
        return canOpenDeepLink(context, url) && open(context, url);
    }

    @Override
    public boolean canOpenDeepLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * packageName is the target app's package and deepLink the page in it: the page is opened when the
     * app can handle it.
     */
    @Override
    public void openAppDetail(Context context, String packageName, String deepLink) {
        if (canOpenDeepLink(context, deepLink)) {
            open(context, deepLink);
        }
    }

    @Override
    public void openWebPage(Activity activity, String url, String packageName) {
        AdUtils.openUrl(activity, url);
    }

    @Override
    public void jumpToBrowser(Activity activity, String url) {
        AdUtils.openUrl(activity, url);
    }

    private static boolean open(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
