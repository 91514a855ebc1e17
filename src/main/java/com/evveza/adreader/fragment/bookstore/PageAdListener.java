/*
 * Callback that hands over a loaded ad's content together with its view.
 */
package com.evveza.adreader.fragment.bookstore;

import android.view.View;

import com.evveza.adreader.bean.ad.AdContent;

public interface PageAdListener {
    public void loadAdCallback(AdContent adConfig, View adView);
}
