/*
 * Keeps one shared receiver for connectivity broadcasts and passes network changes on to
 * registered listeners. register and unregister attach the shared instance to a Context. onReceive
 * reads the current network type, and onNetworkTypeChanged notifies listeners only when that type
 * differs from the last one seen. Listeners are added and removed through static methods on the
 * same instance, so they stay in place across register and unregister calls.
 */
package com.evveza.adreader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

//网络变化监听
public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * The nested holder class creates the instance only when it is first touched, and class
     * initialisation makes that creation happen once.
     */
    private static class Holder {
        private static final NetChangeReceiver INSTANCE = new NetChangeReceiver();
    }

    private List<NetListener> listeners;
    
    public NetChangeReceiver() {
        // Starting from the current type means a first broadcast that reports the same type sends
        // no callback.
        networkType = NetworkUtils.getNetworkType();
        listeners = new ArrayList<>();
    }

    private NetworkUtils.NetworkType networkType;

    private void onNetworkTypeChanged(NetworkUtils.NetworkType type) {
        if (networkType == type) {
            return;
        }
        networkType = type;
        // NETWORK_NO and NETWORK_UNKNOWN both count as disconnected; every other type is passed to
        // onNetConnected. Each listener runs in its own try block, so one that throws does not
        // stop the rest from being notified.
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO
                || networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
            for (NetListener listener : listeners) {
                try {
                    listener.onNetDisconnected();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        } else {
            for (NetListener listener : listeners) {
                try {
                    listener.onNetConnected(networkType);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }
    
    public static void addListener(NetListener listener) {
        if (listener == null)
            return;
        // contains compares with equals, so a listener added twice is kept once and notified once
        // per change.
        if (!Holder.INSTANCE.listeners.contains(listener)) {
            Holder.INSTANCE.listeners.add(listener);
        }
    }

    /**
     * Null listeners and listeners that were never added are ignored.
     */
    public static void removeListener(NetListener listener) {
        if (listener == null)
            return;
        Holder.INSTANCE.listeners.remove(listener);
    }
    
    public static void register(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(Holder.INSTANCE, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void unregister(Context context) {
        try {
            // unregisterReceiver throws for a receiver that is not registered; the catch turns a
            // second call, or a call made before register, into a printed stack trace.
            context.unregisterReceiver(Holder.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            onNetworkTypeChanged(NetworkUtils.getNetworkType());
        }
    }
}
