/*
 * Static helpers that read a TopOn ad info object. They map the network firm id to a short network
 * name, return the network placement id, test for the Facebook firm, and give a fixed cache
 * lifetime. Each helper that takes an ad info returns a default when it is null.
 */
package com.evveza.sea.ad.partner.topon;

import com.anythink.core.api.ATAdInfo;

public class AdNetworkUtils {

    public static final int FACEBOOK_FIRM_ID = 1;
    public static final int ADMOB_FIRM_ID = 2;
    public static final int PANGLE_FIRM_ID = 50;
    public static final int MINTEGRAL_FIRM_ID = 6;
    public static final int LIFTOFF_FIRM_ID = 13;

    public static String getNetworkName(ATAdInfo adInfo) {
        // Returned both for null input and for any firm id not listed below; for example, id 3
        // yields "topon".
        String network = "topon";
        if (adInfo == null) {
            return network;
        }

        if (adInfo.getNetworkFirmId() == FACEBOOK_FIRM_ID) {
            network = "facebook";
        } else if (adInfo.getNetworkFirmId() == ADMOB_FIRM_ID) {
            network = "admob";
        } else if (adInfo.getNetworkFirmId() == PANGLE_FIRM_ID) {
            network = "pangle";
        } else if (adInfo.getNetworkFirmId() == MINTEGRAL_FIRM_ID) {
            // This name starts with a capital letter, unlike the others, so exact string
            // comparisons must match that case.
            network = "Mintegral";
        } else if (adInfo.getNetworkFirmId() == LIFTOFF_FIRM_ID) {
            network = "liftoff";
        }

        return network;
    }

    public static String getPlacementId(ATAdInfo adInfo) {
        if (adInfo == null) {
            // Null input gives an empty string instead of a placement id.
            return "";
        }


        return adInfo.getNetworkPlacementId();
    }

    public static boolean isFacebook(ATAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }

        return adInfo.getNetworkFirmId() == FACEBOOK_FIRM_ID;
    }

    public static long getCacheTimeMillis() {
        // 30 * 60 * 1000 = 1,800,000 ms, thirty minutes.
        return 30 * 60 * 1000;
    }
}
