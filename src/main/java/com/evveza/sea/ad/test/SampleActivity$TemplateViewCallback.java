/*
 * Receives a ready template presenter, records it on SampleActivity, places it in the activity's
 * adViewGroup and binds a TemplateAdListener to it, in that order.
 */
package com.evveza.sea.ad.test;

import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;

class SampleActivity$TemplateViewCallback implements TemplateViewListener {

    final SampleActivity activity;

    SampleActivity$TemplateViewCallback(final SampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateViewReady(AdSingle presenter) {
        // The presenter is stored before it is attached and bound, so the activity already holds
        // it when the binding call starts.
        activity.currentPresenter = presenter;
        presenter.attachToContainer(activity.adViewGroup);
        presenter.bindAdResponse(new SampleActivity$TemplateViewCallback$TemplateAdListener(this));
    }
}
