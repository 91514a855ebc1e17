package com.evveza.sea.ad.base.view.single;

import android.view.View;
import android.view.ViewGroup;

import ads.render.AdLifecycle;

import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

/**
 * One rendered ad view that a screen puts into its container.
 */
public interface AdSingle extends AdLifecycle {
    /**
     * Binds the ad's clickable views; the listener gets the ad's events.
     */
    void bindAdResponse(AdResponseListener listener);

    AdRemoveCoverView getRemoveCoverView();

    void attachToContainer(ViewGroup container);

    boolean needsRefresh();

    int getState();

    void setState(int state);

    void onAdExposed();

    void onStart();

    void onStop();

    void onVisibilityChanged(boolean visible, int visibility);

    void onHide();

    View getAdView();

    RenderObj getRenderAd();

    void onDestroy();

    void onPause();

    void onResume();

    boolean isSkippable();

    int getAdType();

    /**
     * A live ad is ad type 64, the self-rendered live type (see AdTypeNames).
     */
    default boolean isLive() {
        return getAdType() == 64;
    }

    default void setContainer(ViewGroup container) {
        attachToContainer(container);
    }

    /** Position of the view in its list or page; kept on the ad. */
    default void setPosition(int position) {
        getRenderAd().setPosition(position);
    }
}
