/*
 * Static hook that NativeObj.bindContainer calls with a native ad and its container.
 */
package com.evveza.sea.ad.base.response.render;

import android.view.ViewGroup;

public final class NativeViewBinder {
    public static void bindView(NativeAd2 ad,
                                ViewGroup group) {
    }
}
