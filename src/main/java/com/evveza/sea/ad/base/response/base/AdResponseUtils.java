/*
 * Static utility whose handleEvent has an empty body, so a call notifies nothing.
 */
package com.evveza.sea.ad.base.response.base;

import app.ad.core.AdView;

public final class AdResponseUtils {
    public static void handleEvent(AdResponseListener listener, AdView view) {
    }
}
