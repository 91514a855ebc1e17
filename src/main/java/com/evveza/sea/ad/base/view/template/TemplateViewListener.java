/*
 * Callback that receives a single-ad template view once its layout is inflated and bound.
 */
package com.evveza.sea.ad.base.view.template;

import com.evveza.sea.ad.base.view.base.AdViewMarker;
import com.evveza.sea.ad.base.view.single.AdSingle;

public interface TemplateViewListener extends AdViewMarker {
    void onTemplateViewReady(AdSingle view);
}
