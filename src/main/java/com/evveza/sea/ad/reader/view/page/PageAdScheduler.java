/*
 * Throttles a SplashAdHandler built with 3 and configured in the constructor. onResume and onPause
 * toggle the resumed flag. showIfReady rebuilds the handler and binds it to the activity once its
 * checks pass, at most once a minute. After release, showIfReady does nothing.
 */
package com.evveza.sea.ad.reader.view.page;

import android.app.Activity;

import com.evveza.sea.ad.reader.handle.splash.SplashAdHandler;

import ad.reader.prefs.AdState;

public class PageAdScheduler {

    SplashAdHandler adLoader;

    public PageAdScheduler() {
        adLoader = new SplashAdHandler(3);
        adLoader.loadConfig();
        lastShowTime = 0;
    }

    boolean resumed = false;
    long lastShowTime = 0;

    final int showIntervalMs = 60 * 1000;

    public void release() {
        if (adLoader == null) {
            return;
        }
        adLoader.onDestroy();
        adLoader = null;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    // Shows at most once per interval while resumed.
    public void showIfReady(Activity activity) {
        if (adLoader == null || activity == null) {
            return;
        }
        if (resumed == false) {
            return;
        }
        if (AdState.isStateOne() == true) {
            return;
        }
        // Returns when an ad is already ready, so a rebuild happens only when none is.
        if (adLoader.isAdReady() == true) {
            return;
        }
        // lastShowTime starts at 0, so the first qualifying call passes; a call 30 s later is
        // skipped.
        if (System.currentTimeMillis() - lastShowTime >= showIntervalMs) {
            lastShowTime = System.currentTimeMillis();
            adLoader.rebuild();
            adLoader.bindActivity(activity);
        }
    }
}
