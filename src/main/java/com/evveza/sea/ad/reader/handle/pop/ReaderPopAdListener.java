/*
 * Callback bound to reader pop ads. Only onLoaded acts, handing the view to
 * AdResponseUtils.handleEvent, and the other events are ignored, so unlike the exit listener
 * nothing here counts exposures or clears state.
 */
package com.evveza.sea.ad.reader.handle.pop;

import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import app.ad.core.AdView;

class ReaderPopAdListener implements InsertCallback {

    final ReaderPopAdHandle handle;

    ReaderPopAdListener(final ReaderPopAdHandle handle) {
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

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReward2(AdView adView) {

    }

    @Override
    public void onStartDownload() {

    }


}
