/*
 * Loader event handler that can also be handed the full-screen response it produced.
 */
package com.evveza.sea.ad.base.response.fullscreen;

import app.ad.core.AdEventHandler;

public interface FullScreenLoader extends AdEventHandler {
    void bindListener(FullScreenResponse adListener);
}
