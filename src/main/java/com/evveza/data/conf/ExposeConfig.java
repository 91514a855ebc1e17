package com.evveza.data.conf;

import com.gallatec.multi.MultiLanguageHelper;

/**
 * Book ids whose exposures the recommendation request asks the server to ignore, stored as one
 * comma-separated text in the "expose_config" table ("" for none).
 */
public final class ExposeConfig {

    private static final String TABLE = "expose_config";
    private static final String KEY_IGNORE_EXPOSE_BIDS = "ignore_expose_bids";

    private ExposeConfig() {
    }

    public static String getIgnoreExposeBids() {
        return MultiLanguageHelper.instance.getStore().get(TABLE, KEY_IGNORE_EXPOSE_BIDS, "");
    }

    public static void setIgnoreExposeBids(String bids) {
        MultiLanguageHelper.instance.getStore().put(TABLE, KEY_IGNORE_EXPOSE_BIDS, bids == null ? "" : bids);
    }
}
