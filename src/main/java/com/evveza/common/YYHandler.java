package com.evveza.common;

import android.os.Looper;

import com.evveza.common.handler.WeakHandler;

/**
 * Main-thread helpers: runs work on the UI thread, right away when already on it.
 */
public class YYHandler {

    private static volatile YYHandler instance;

    public final WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper());

    private YYHandler() {
    }

    public static YYHandler getInstance() {
        if (instance == null) {
            synchronized (YYHandler.class) {
                if (instance == null) {
                    instance = new YYHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Runs now when called on the main thread, else posts to it.
     */
    public void runOnUi(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            weakHandler.post(runnable);
        }
    }

    public void runOnUiDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        weakHandler.postDelayed(runnable, delayMillis);
    }
}
