package com.evveza.common;

import android.view.View;

/**
 * Guards against repeated taps: each check answers true when the previous accepted tap (of the
 * same kind) lies within its window, and otherwise records this tap.
 */
public class ClickUtil {

    private static final long FAST_WINDOW = 500L;
    private static final long ONE_SECOND_WINDOW = 1000L;
    private static final long SLOW_WINDOW = 2000L;
    private static final long WINDOW_50 = 50L;

    private static long lastClickTime;
    private static long lastOneSecondClickTime;
    private static long lastSlowClickTime;
    private static long last50ClickTime;
    private static long lastIdClickTime;
    private static int lastClickId = -1;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_WINDOW && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Like isFastDoubleClick, counted per id: a tap on another id is never a double tap.
     */
    public static synchronized boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        if (id == lastClickId && now - lastIdClickTime < FAST_WINDOW && now >= lastIdClickTime) {
            return true;
        }
        lastClickId = id;
        lastIdClickTime = now;
        return false;
    }

    public static synchronized boolean isFastDoubleClickOneSecond() {
        long now = System.currentTimeMillis();
        if (now - lastOneSecondClickTime < ONE_SECOND_WINDOW && now >= lastOneSecondClickTime) {
            return true;
        }
        lastOneSecondClickTime = now;
        return false;
    }

    public static synchronized boolean isSlowDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastSlowClickTime < SLOW_WINDOW && now >= lastSlowClickTime) {
            return true;
        }
        lastSlowClickTime = now;
        return false;
    }

    public static synchronized boolean isFastDoubleClick50() {
        long now = System.currentTimeMillis();
        if (now - last50ClickTime < WINDOW_50 && now >= last50ClickTime) {
            return true;
        }
        last50ClickTime = now;
        return false;
    }

    /**
     * Passes a click on only when it is not a fast double tap.
     */
    public static class CheckDoubleClickListener implements View.OnClickListener {
        private final View.OnClickListener listener;

        public CheckDoubleClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (!isFastDoubleClick() && listener != null) {
                listener.onClick(v);
            }
        }
    }
}
