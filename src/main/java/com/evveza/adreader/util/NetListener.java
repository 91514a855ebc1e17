package com.evveza.adreader.util;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Told by NetChangeReceiver when the network type changes.
 */
public interface NetListener {
    void onNetConnected(NetworkUtils.NetworkType type);

    void onNetDisconnected();
}
