/*
 * Passes ad failures and loaded ad views to the bi reporter unless the request disables reporting.
 */
package app.ad.core;

import app.ad.info.AdRequest2;

/**
 * 广告上报统计
 */
public final class AdReporter {

    public static void reportEvent(AdEventHandler handler, int errCode, String errMsg, AdRequest2 config) {
        if (config.disableReport) return;
        // Code and message join with an underscore: 3 and timeout give 3_timeout.
        com.evveza.sea.ad.bi.AdReporter.reportAdFailure(config, errCode + "_" + errMsg);
    }

    public static void reportAd(AdEventHandler handler, AdView adView) {
        if (adView.getAdInfo().getAdConfig().disableReport) return;
        com.evveza.sea.ad.bi.AdReporter.reportAdExtended(adView);
    }

}
