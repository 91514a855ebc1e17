/*
 * Reports template ad events as toasts for a template view set up by
 * SampleActivity$TemplateViewCallback. It reaches the activity through parent.activity, not
 * through a direct reference. A loaded AdView goes to AdResponseUtils.handleEvent, and unlike the
 * other sample listeners a click does not call triggerCloseClick.
 */
package com.evveza.sea.ad.test;

import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.template.TemplateListener;

import app.ad.core.AdView;

class SampleActivity$TemplateViewCallback$TemplateAdListener implements TemplateListener {

    /**
     * This is the callback that created the listener. The listener depends on its activity field
     * being set before any event arrives.
     */
    final SampleActivity$TemplateViewCallback parent;

    SampleActivity$TemplateViewCallback$TemplateAdListener(final SampleActivity$TemplateViewCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded(AdView adView) {
        AdResponseUtils.handleEvent(this, adView);
    }

    @Override
    public void onShowed(AdView adView) {
        this.parent.activity.showToast("广告点击");
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onClicked(AdView adView) {
        // Only a toast is shown here; no close routine runs for template ads.
        this.parent.activity.showToast("广告关闭");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        this.parent.activity.showToast("加载浮层广告 错误，错误码: " + code + " 错误信息: " + message);
    }

    @Override
    public void onReward2(AdView adView) {
        this.parent.activity.showToast("广告曝光");
    }

    @Override
    public void onStartDownload() {
    }
}
