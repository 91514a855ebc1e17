package app.ad.core;

import app.ad.info.AdRequest2;

/**
 * 广告事件监听
 */
public interface AdEventHandler {

    void onAdLoaded(AdView adView);

    /**
     * Called with the error code, message and request.
     */
    void onLoadError(int errCode, String errMsg, AdRequest2 request);

    void onLoadFailure(int errCode, String errMsg, AdRequest2 request);

}
