package com.evveza.sea.ad.base.view.single;

import com.evveza.sea.ad.base.view.base.AdViewMarker;

/**
 * Notified once a single ad view has finished inflating and binding.
 */
public interface SingleCallback extends AdViewMarker {
    void onSingleViewReady(AdSingle view);
}
