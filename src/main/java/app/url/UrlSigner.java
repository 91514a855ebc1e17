/*
 * Signs a URL by passing it, along with the headers and the channel, user, device, session, region
 * and network values currently held by AdManager, to YYUrl.signUrl.
 */
package app.url;

import android.content.Context;

import com.evveza.common.YYUrl;
import com.evveza.sea.ad.AdManager;

import java.util.Map;

public class UrlSigner {
    public static String buildSignedUrl(Context context, String url, Map<String, String> headers) {
        return YYUrl.signUrl(context, url, AdManager.getChannelId(), AdManager.getAppChannel(),
                AdManager.getUserId(), AdManager.getDeviceId(), AdManager.getSexTypeName(),
                AdManager.getToken(), AdManager.getSessionToken(), AdManager.getRegion(), headers,
                AdManager.getNetworkType(), AdManager.getOaid(), String.valueOf(AdManager.getInstallTime()));
    }
    public static String buildDefaultSignedUrl(String url) {
        // Uses AdManager's stored context and passes null headers.
        return buildSignedUrl(AdManager.getContext(), url, null);
    }
}
