package app.ad.core;

import app.ad.info.AdRequest2;

/**
 * 广告事件监听
 */
public interface AdEventHandler {

    void onAdLoaded(AdView adView);

    /**
     * Called with the state, event name and request config.
     */
    void onEventStarted(int state, String event, AdRequest2 adConfig);

    void onEventEnded(int state, String event, AdRequest2 adConfig);

}
