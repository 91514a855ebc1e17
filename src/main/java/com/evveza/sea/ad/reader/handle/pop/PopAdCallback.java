/*
 * Listens to the pop interstitial shown by PopAdHandle. A reward event raises the daily exposure
 * count in preferences and copies it onto the handle. A click destroys the ad and resets the
 * handle. Show and error events do nothing, and a load goes to AdResponseUtils.handleEvent.
 */
package com.evveza.sea.ad.reader.handle.pop;

import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.insert.InsertCallback;

import ad.reader.prefs.AdPrefs;

import app.ad.core.AdView;

class PopAdCallback implements InsertCallback {

    final PopAdHandle outer;

    PopAdCallback(PopAdHandle outer) {
        this.outer = outer;
    }

    @Override
    public void onLoaded(AdView adContent) {
        AdResponseUtils.handleEvent(this, adContent);
    }

    @Override
    public void onShowed(AdView adContent) {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onReward2(AdView adView) {
        // The new count starts from the stored value, not from outer.exposedCount. For example, a
        // stored 2 saves 3, which shouldShowPop later compares with popCount.
        int times = AdPrefs.getDailyCountByKey("key_enter_pop_exposed_count");
        outer.exposedCount = times + 1;
        AdPrefs
                .saveDailyCount("key_enter_pop_exposed_count",
                        outer.exposedCount);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClicked(AdView adContent) {
        adContent.destroy();
        // resetState clears both activity references and the loading flag.
        outer.resetState();
    }

    @Override
    public void onStartDownload() {
    }
}
