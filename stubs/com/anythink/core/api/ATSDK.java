// Stand-in for com.anythink.core.api.ATSDK (TopOn/AnyThink SDK, not served here): nothing to set up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
    }
}
