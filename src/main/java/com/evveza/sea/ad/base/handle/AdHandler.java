package com.evveza.sea.ad.base.handle;

import android.app.Activity;

import com.evveza.sea.ad.base.manager.AdListener;
import com.evveza.sea.ad.base.manager.AdPoolManager;

import app.ad.core.AdView;

/**
 * Base of the screen-side ad handlers: one ad position (type, sub position, scene), the shared
 * pool it requests from, and the screen's callback (loader) it reports to.
 *
 * @param <T> ad kind the pool delivers
 * @param <C> callback of the screen that shows the ads
 */
public abstract class AdHandler<T extends AdView, C> implements AdListener<T> {
    public int adType;
    public int position;
    public int scene;
    public AdPoolManager<T> adManager;
    public C loader;
    public Activity activity;
    public AdRequestInfo.Builder requestInfoBuilder;

    public AdHandler(int adType, int position, int scene) {
        this.adType = adType;
        this.position = position;
        this.scene = scene;
    }

    public void setAdManager(AdPoolManager<T> adManager) {
        this.adManager = adManager;
    }

    public void setLoader(C loader) {
        this.loader = loader;
    }

    /**
     * The screen is ready for the ad; subclasses request it here.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The screen is ready for a pre-load of the ad.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The screen was recreated or the config changed; subclasses request again.
     */
    public void updateActivity(Activity activity) {
        this.activity = activity;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Drops this position's waiting request from the shared pool and lets go of the screen.
     */
    public void onDestroy() {
        if (adManager != null) {
            synchronized (adManager.pendingPool) {
                adManager.pendingPool.remove(adType);
            }
        }
        activity = null;
    }
}
