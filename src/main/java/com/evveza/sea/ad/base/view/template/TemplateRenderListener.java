/*
 * Ad lifecycle callbacks plus a step that gives the renderer its ad response listener.
 */
package com.evveza.sea.ad.base.view.template;

import com.evveza.sea.ad.base.response.base.AdResponseListener;

import ads.render.AdLifecycle;

public interface TemplateRenderListener extends AdLifecycle {
    void bindAdResponse(AdResponseListener showListener);
}
