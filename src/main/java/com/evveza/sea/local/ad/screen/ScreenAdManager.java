/*
 * Combines two screen ad handlers keyed by layout id and forwards most calls to whichever one
 * isReady last chose. createAd dispatches by the given layout directly, while buildRequest,
 * onShown, show and getLayout go to current, so isReady must succeed first. Before that,
 * buildRequest returns null and onShown and show do nothing.
 */
package com.evveza.sea.local.ad.screen;

import android.app.Activity;

import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.local.ad.AdHandler;
import com.evveza.sea.local.ad.AdInfo;

import app.ad.info.AdRequest2;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScreenAdManager implements AdHandler {
    /**
     * Insertion order sets the priority in isReady: layout 5002 is checked before 5001.
     */
    Map<Integer, AdHandler> adsByLayout;
    /**
     * Stays as set by the last successful isReady; a call where no handler is ready leaves it
     * unchanged.
     */
    AdHandler current;

    public ScreenAdManager() {
        this.adsByLayout = new LinkedHashMap<>();
        adsByLayout.put(5002, new ScreenSignAd());
        adsByLayout.put(5001, new ScreenRewardVideoAd());
    }

    @Override
    public AdInfo createAd(int layout) {
        AdHandler handler = this.adsByLayout.get(layout);
        // An unregistered layout yields null.
        return handler == null ? null : handler.createAd(layout);
    }

    @Override
    public AdRequest2 buildRequest(AdRequestInfo info) {
        return current == null ? null : current.buildRequest(info);
    }

    @Override
    public void onShown(Object source) {
        if (current != null) {
            current.onShown(source);
        }
    }

    @Override
    public void show(Activity activity, Object config) {
        if (current != null) {
            current.show(activity, config);
        }
    }

    @Override
    public void destroy() {
        if (current != null) {
            current.destroy();
        }
        for (Map.Entry<Integer, AdHandler> entry : adsByLayout.entrySet()) {
            AdHandler handler = entry.getValue();
            handler.destroy();
        }
    }

    // Picks the first handler (in insertion order) that is ready to show.
    @Override
    public boolean isReady() {
        boolean ready = false;
        for (Map.Entry<Integer, AdHandler> entry : adsByLayout.entrySet()) {
            AdHandler handler = entry.getValue();
            ready = handler.isReady();
            if (ready) {
                current = handler;
                break;
            }
        }
        return ready;
    }

    @Override
    public int getLayout() {
        return this.current.getLayout();
    }
}
