/*
 * Adds to the bidding ad contract the display details a renderer reads, plus recording an
 * impression on the shown view.
 */
package com.evveza.sea.api.response.basics.render;

import android.view.View;

import com.evveza.sea.api.response.basics.base.BaseAdApi;

public interface RenderAdApi extends BaseAdApi {

    int getCreativeType();

    int getAdStyle();

    int getAdSource();

    int getBehavior();

    void recordImpression(View view);

    int getTemplateId();

    int getCountdown();
}
