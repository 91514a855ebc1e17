package com.evveza.sea.ad.reader.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Hot-start splash: shown over the app when it comes back from the background (see
 * AdActivityLifecycle); it loads the position-2 splash ad and returns to the app when it closes.
 */
public class YYAdHotSplashActivity extends YYAdSplashActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        checkConfigAdLoadSplashAd();
        sendFinishHandler();
    }

    @Override
    public void closeSplash() {
        finishSplashActivity();
    }
}
