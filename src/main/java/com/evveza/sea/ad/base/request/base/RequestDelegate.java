package com.evveza.sea.ad.base.request.base;

import com.evveza.sea.ad.base.AdEventListener;

/**
 * Event listener that forwards every callback to a delegate assigned after construction.
 */
public interface RequestDelegate extends AdEventListener {
    void setDelegate(AdEventListener delegate);
}
