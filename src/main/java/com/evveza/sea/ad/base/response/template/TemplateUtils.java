/*
 * Holds the static entry that TemplateAd.onDislikeSelect passes the ad and the chosen index to.
 */
package com.evveza.sea.ad.base.response.template;

public final class TemplateUtils {

    public static void dispatchDislike(TemplateAdapter response, int which) {
    }

}
