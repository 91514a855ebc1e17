// Stand-in for com.vungle.ads.VungleAds (Vungle/Liftoff vungle-ads 7.x, not served here):
// init answers on the main looper, with success for a non-empty app id.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VungleAds {
    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                callback.onError(new VungleError(2, "Invalid app id"));
            } else {
                callback.onSuccess();
            }
        });
    }
}
