/*
 * Sends the events of one template-shown AdSingle to the loader of its MixedLibraryHandle. Shows,
 * errors and rewards are forwarded as they arrive, and a click reports the stored AdSingle instead
 * of the AdView. A load goes to AdResponseUtils.handleEvent, while dismiss, complete and
 * download-start events do nothing.
 */
package com.evveza.sea.ad.reader.handle.library;

import app.ad.core.AdView;

import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.view.single.AdSingle;

class SingleViewAltCallback implements AdResponseListener {

    final MixedLibraryHandle outer;

    final AdSingle adSingle;

    SingleViewAltCallback(MixedLibraryHandle outer, AdSingle adSingle) {
        this.outer = outer;
        this.adSingle = adSingle;
    }

    @Override
    public void onLoaded(AdView adContent) {
        AdResponseUtils.handleEvent(this, adContent);
    }

    @Override
    public void onShowed(AdView adContent) {
        outer.loader.onAdShowed(adContent);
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
        // The click is reported through the AdSingle captured at bind time, so the adContent
        // argument is not used.
        outer.loader.onSingleViewClicked(adSingle);
    }

    @Override
    public void onStartDownload() {

    }
}
