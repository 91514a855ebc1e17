/*
 * Supplies Glide with connectivity monitors whose start, stop and destroy callbacks do nothing.
 * These monitors never call the given listener, so Glide gets no network-change events through
 * this factory.
 */
package com.evveza.adreader.util;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

public class NoOpConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    /**
     * Lowercases Build.BRAND and checks it for either substring, so any brand string that contains
     * one of them matches.
     */
    static boolean isHuaweiOrHonor() {
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean isHuaweiBrandIgnored() {
        isHuaweiOrHonor();
        return false;
    }

    @NonNull
    @Override
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        return new ConnectivityMonitor() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }
}
