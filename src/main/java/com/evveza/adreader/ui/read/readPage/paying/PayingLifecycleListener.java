/*
 * Listener mirroring lifecycle stages, plus one method receiving the raw Lifecycle.Event for any
 * event.
 */
package com.evveza.adreader.ui.read.readPage.paying;

import androidx.lifecycle.Lifecycle;

public interface PayingLifecycleListener {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLifecycleEvent(Lifecycle.Event event);
}
