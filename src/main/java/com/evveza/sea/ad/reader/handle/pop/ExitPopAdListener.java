/*
 * Callback bound to each exit pop ad. onLoaded forwards to AdResponseUtils, onClicked destroys the
 * view and clears the handle's singleton, and onReward2 records one more exposure.
 */
package com.evveza.sea.ad.reader.handle.pop;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import app.ad.core.AdView;
import ad.reader.prefs.AdPrefs;

class ExitPopAdListener implements InsertCallback {

    final ExitPopAdHandle handle;

    ExitPopAdListener(final ExitPopAdHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onLoaded(AdView adView) {
        AdResponseUtils.handleEvent(this, adView);
    }

    @Override
    public void onShowed(AdView adView) {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onClicked(AdView adView) {
        YYLog.logD("Pop_Ad_Exit","广告关闭");
        adView.destroy();
        //广告关闭后释放单例
        handle.clearInstance();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReward2(AdView adView) {
        // Rereads the stored count and adds one, so the saved value advances even if this handle's
        // copy is stale: stored 2 saves 3, which canPopAd then compares with popCount.
        handle.exposedCount = AdPrefs.getDailyCountByKey("key_exit_pop_exposed_count")+1;
        AdPrefs.saveDailyCount("key_exit_pop_exposed_count",handle.exposedCount);
    }

    @Override
    public void onStartDownload() {

    }


}
