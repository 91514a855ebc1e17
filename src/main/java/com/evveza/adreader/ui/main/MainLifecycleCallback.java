/*
 * Callback contract for preparation, reset, finish and readiness of a main screen.
 */
package com.evveza.adreader.ui.main;

public interface MainLifecycleCallback {

    void onPrepared();

    void onReset();

    void onFinish();

    boolean isReady();
}
