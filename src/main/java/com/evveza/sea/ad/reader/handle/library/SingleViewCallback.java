/*
 * Sends the events of one natively rendered AdSingle to the loader of its MixedLibraryHandle.
 * Shows, errors and rewards are forwarded as they arrive, and a click reports the stored AdSingle.
 * A load goes to AdResponseUtils.handleEvent, while dismiss, complete and download-start events
 * are ignored.
 */
package com.evveza.sea.ad.reader.handle.library;

import app.ad.core.AdView;

import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.view.single.AdSingle;

class SingleViewCallback implements AdResponseListener {

    final MixedLibraryHandle outer;

    final AdSingle adSingle;

    SingleViewCallback(MixedLibraryHandle outer, AdSingle adSingle) {
        this.outer = outer;
        this.adSingle = adSingle;
    }

    @Override
    public void onLoaded(AdView adView) {
        AdResponseUtils.handleEvent(this, adView);
    }

    @Override
    public void onShowed(AdView adView) {
        outer.loader.onAdShowed(adView);
    }

    @Override
    public void onError(int code, String msg) {
        outer.loader.onError(code, msg);
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onReward2(AdView adView) {
        outer.loader.onAdRewarded();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClicked(AdView adView) {
        // The AdSingle captured at bind time is reported, not the clicked adView.
        outer.loader.onSingleViewClicked(adSingle);
    }

    @Override
    public void onStartDownload() {

    }
}
