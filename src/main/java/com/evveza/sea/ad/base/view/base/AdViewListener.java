/*
 * Declares two callbacks: attaching to an AdLifecycle and detaching.
 */
package com.evveza.sea.ad.base.view.base;

import ads.render.AdLifecycle;

public interface AdViewListener {
    void onDetach();

    void onAttach(AdLifecycle ad);
}
