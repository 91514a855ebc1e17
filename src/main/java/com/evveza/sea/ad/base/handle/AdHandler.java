package com.evveza.sea.ad.base.handle;

import android.app.Activity;

import com.evveza.sea.ad.base.manager.AdListener;
import com.evveza.sea.ad.base.manager.AdPoolManager;

import ads.render.AdLifecycle;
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
    /**
     * The shared pool of the position; pools of several handlers hand out ads of a wider kind
     * than T, so it is held without its type argument.
     */
    @SuppressWarnings("rawtypes")
    public AdPoolManager adManager;
    public C loader;
    public Activity activity;
    public AdRequestInfo.Builder requestInfoBuilder;
    /**
     * The ad view the handler shows now, for handlers that keep one on screen.
     */
    public AdLifecycle lifecycle;

    public AdHandler(int adType, int position, int scene) {
        this.adType = adType;
        this.position = position;
        this.scene = scene;
    }

    public void setAdManager(AdPoolManager<?> adManager) {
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
