package com.evveza.adreader.view;

import android.content.Context;

/**
 * Short toasts for the older screens; shows them through {@link ToastHelper}.
 */
public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        ToastHelper.showToast(context, text, duration);
    }
}
