/*
 * Starts the Audience Network ads SDK on demand. When AdManager.DebugFlags.enabled is set, it
 * turns on the SDK debugger first, and it registers a fresh instance of this class to receive the
 * init result.
 */
package com.evveza.adreader.util;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.evveza.sea.ad.AdManager;

public class AudienceNetworkInitializer
        implements AudienceNetworkAds.InitListener {

    public static void initialize(Context context) {
        // Once the SDK reports itself initialized, calls do nothing, so the debugger switch and
        // the init request only run while the SDK is not yet up.
        if (!AudienceNetworkAds.isInitialized(context)) {
            if (AdManager.DebugFlags.enabled) {
                AdSettings.turnOnSDKDebugger(context);
            }
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializer())
                    .initialize();
        }
    }
    /**
     * Notifies that the SDK is initialized.
     *
     * @param initResult Contains status of the Audience Network SDK initialization.
     */
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        String message = initResult.getMessage();
    }
}
