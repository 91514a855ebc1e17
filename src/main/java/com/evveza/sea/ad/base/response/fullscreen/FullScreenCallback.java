/*
 * Full-screen listener that adds play start and play end to the shared response events.
 */
package com.evveza.sea.ad.base.response.fullscreen;

import com.evveza.sea.ad.base.response.base.AdResponseListener;

public interface FullScreenCallback extends AdResponseListener {
    void onPlayStart();

    void onPlayEnd();
}
