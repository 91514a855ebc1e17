/*
 * Callback that reports an action string along with the view it concerns.
 */
package com.evveza.adreader.view;

import android.view.View;

/**
 * @Description: 基于view的string回调
 */
public interface ViewStringCallback {
    void onViewAction(View view, String action);
}
