/*
 * Sends insert ad events from InsertCallback to the owning SampleActivity as toast messages. A
 * loaded AdView goes to AdResponseUtils.handleEvent together with this listener, and a click also
 * runs the activity's triggerCloseClick.
 */
package com.evveza.sea.ad.test;

import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.insert.InsertCallback;

import app.ad.core.AdView;

class SampleActivity$InsertAdListener implements InsertCallback {

    final SampleActivity activity;

    SampleActivity$InsertAdListener(final SampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(AdView adView) {
        // Loading is the only event that reaches AdResponseUtils; the other callbacks only report
        // to the activity.
        AdResponseUtils.handleEvent(this, adView);
    }

    @Override
    public void onShowed(AdView adView) {
        this.activity.showToast("插屏模板广告 点击: ");
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onClicked(AdView adView) {
        this.activity.showToast("插屏模板广告 关闭: ");
        // Runs after the toast on every click event, so each click here also drives the activity's
        // close handling.
        this.activity.triggerCloseClick();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        this.activity.showToast("插屏模板广告 错误，错误码: " + code + " 错误信息: " + message);
    }

    @Override
    public void onReward2(AdView adView) {
        this.activity.showToast("插屏模板广告 曝光: ");
    }

    @Override
    public void onStartDownload() {
    }
}
