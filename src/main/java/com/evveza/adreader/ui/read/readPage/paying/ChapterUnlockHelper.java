/*
 * Static hooks, one for each PayingLifecycleListener event (attach, detach, show, hide and
 * release), that take the listener and do nothing.
 */
package com.evveza.adreader.ui.read.readPage.paying;

/**
 * @description PayingLifecycleListener 的默认空回调
 *
 */
public final class ChapterUnlockHelper {


    public static void onAttach(PayingLifecycleListener onPayingLifecycleListener) {
    }

    public static void onDetach(PayingLifecycleListener onPayingLifecycleListener) {
    }

    public static void onShow(PayingLifecycleListener onPayingLifecycleListener) {
    }

    public static void onHide(PayingLifecycleListener onPayingLifecycleListener) {
    }

    public static void onRelease(PayingLifecycleListener onPayingLifecycleListener) {
    }

}
