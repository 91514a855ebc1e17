/*
 * Event handler that is handed the TemplateAdapter through onAdLoaded.
 */
package com.evveza.sea.ad.base.response.template;

import app.ad.core.AdEventHandler;

public interface TemplateLoader extends AdEventHandler {

    void onAdLoaded(TemplateAdapter response);
}
