package app.ad.callback;

import com.evveza.common.YYLog;

import app.ad.core.AdView;

/**
 * Common handling of AdCallback events that a callback hands on after its own work: each event
 * is logged under the callback's class.
 */
public final class AdCallbackHelper {
    private static final String TAG = "AdCallback";

    private AdCallbackHelper() {
    }

    private static void log(AdCallback callback, String event) {
        YYLog.logD(TAG, callback.getClass().getName() + " " + event);
    }

    public static void onAdShow(AdCallback callback) {
        log(callback, "show");
    }

    public static void notifyShow(AdCallback callback, AdView view) {
        log(callback, "show " + view);
    }

    public static void notifyShown(AdCallback callback) {
        log(callback, "show");
    }

    public static void handleDisplayed(AdCallback callback) {
        log(callback, "show");
    }

    public static void onAdLoaded(AdCallback callback, AdView view) {
        log(callback, "loaded " + view);
    }

    public static void notifyLoaded(AdCallback callback, AdView view) {
        log(callback, "loaded " + view);
    }

    public static void notifyLoaded(AdCallback callback) {
        log(callback, "loaded");
    }

    public static void handleViewReady(AdCallback callback, AdView view) {
        log(callback, "view ready " + view);
    }

    public static void notifyStart(AdCallback callback) {
        log(callback, "start");
    }

    public static void notifyFinish(AdCallback callback) {
        log(callback, "finish");
    }

    public static void onAdExposed(AdCallback callback) {
        log(callback, "exposed");
    }

    public static void notifyExposed(AdCallback callback, AdView view) {
        log(callback, "exposed " + view);
    }

    public static void onAdClick(AdCallback callback) {
        log(callback, "click");
    }

    public static void onAdClicked(AdCallback callback) {
        log(callback, "click");
    }

    public static void handleDismissed(AdCallback callback) {
        log(callback, "dismissed");
    }

    public static void onAdClose(AdCallback callback, boolean first, boolean second) {
        log(callback, "close " + first + " " + second);
    }

    public static void notifyClose(AdCallback callback, boolean first, boolean second) {
        log(callback, "close " + first + " " + second);
    }

    public static void handleClose(AdCallback callback, boolean first, boolean second) {
        log(callback, "close " + first + " " + second);
    }
}
