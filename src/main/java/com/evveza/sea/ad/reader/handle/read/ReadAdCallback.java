/*
 * Forwards ad events for one response to a PageBannerHandle, writing its fields and relaying to
 * its loader. onShowed records the shown ad, the current time and a return state of 2, marks free
 * time ready, then calls both the loader's show hook and the handle's click hook. onDismissed asks
 * the handle to show its pending ad, and onReward2 schedules the next refresh before reporting
 * exposure.
 */
package com.evveza.sea.ad.reader.handle.read;

import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;

import app.ad.core.AdView;

/**
 * 广告响应监听器
 */
class ReadAdCallback implements AdResponseListener {
    
    final PageBannerHandle handle;
    
    ReadAdCallback(final PageBannerHandle pageHandle) {
        handle = pageHandle;
    }
    
    @Override
    public void onStartDownload() {
    }
    
    @Override
    public void onError(int code, String message) {
        handle.loader.onError(code, message);
    }
    
    @Override
    public void onComplete() {
    }
    
    @Override
    public void onLoaded(final AdView response) {
        // Hands this listener and the response to AdResponseUtils.handleEvent instead of acting on
        // them here.
        AdResponseUtils.handleEvent(this, response);
    }
    
    @Override
    public void onShowed(final AdView response) {
        handle.currentAd = response;
        handle.leaveTime = System.currentTimeMillis();
        handle.returnState = 2;
        handle.markFreeReady();
        handle.loader.onAdShow(response);
        handle.onAdClicked(response);
    }
    
    @Override
    public void onDismissed() {
        handle.showPendingAd(handle.activity);
    }
    
    @Override
    public void onClicked(final AdView response) {
        handle.loader.onAdClose();
    }
    
    @Override
    public void onReward2(final AdView response) {
    
        // A response interval of zero or less falls back to the config timeout when a config
        // exists. For example, 0 with a timeout of 30 schedules 30, while 45 schedules 45. Without
        // a config, the response value is used as is.
        int refreshTime = response.getAdInfo().getResponse().refreshSeconds;
        handle.scheduleRefresh(handle.adManager2.config != null && refreshTime <= 0
                        ? handle.adManager2.config.config.timeout : refreshTime,
                true);
        handle.loader.onAdExposed();
    }
}
