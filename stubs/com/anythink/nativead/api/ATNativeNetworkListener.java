// Stand-in for com.anythink.nativead.api.ATNativeNetworkListener (TopOn/AnyThink SDK, not served here).
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
