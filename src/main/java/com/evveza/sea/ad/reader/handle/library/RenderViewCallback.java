/*
 * Sends the events of one rendered native AdSingle to the loader of its RenderLibraryHandle.
 * Shows, errors and rewards go straight through, and a click reports the stored AdSingle rather
 * than the AdView. A load is passed to AdResponseUtils.handleEvent, while dismiss, complete and
 * download-start events are ignored.
 */
package com.evveza.sea.ad.reader.handle.library;

import app.ad.core.AdView;

import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.view.single.AdSingle;

class RenderViewCallback implements AdResponseListener {

    final RenderLibraryHandle outer;

    final AdSingle adSingle;

    RenderViewCallback(RenderLibraryHandle outer, AdSingle adSingle) {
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
    public void onClicked(AdView adContent) {
        // The loader gets the AdSingle captured at bind time, not the AdView argument.
        outer.loader.onSingleViewClicked(adSingle);
    }

    @Override
    public void onStartDownload() {

    }
}
