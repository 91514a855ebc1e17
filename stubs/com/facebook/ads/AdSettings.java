// Stand-in for com.facebook.ads.AdSettings (Facebook Audience Network, not served here).
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
    }
}
