package com.evveza.adreader.core.ad.display;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.util.AppHelper;
import com.evveza.sea.ad.reader.handle.floating.PersonalFloatingHandle;

import adlistener.FloatingAdListener;
import app.ad.core.AdView;

/**
 * A floating icon ad of the given ad type, drawn into the container it is attached to; the
 * container shows while an ad is in it and empties when the ad closes.
 */
public class FloatingIconAd {

    private final int adType;
    private ViewGroup container;
    private PersonalFloatingHandle handle;

    public FloatingIconAd(int adType) {
        this.adType = adType;
    }

    public void attachTo(ViewGroup container) {
        this.container = container;
    }

    public void load() {
        if (container == null) return;
        Activity activity = AppHelper.unwrapActivity(container.getContext());
        if (activity == null || activity.isFinishing()) return;
        handle = new PersonalFloatingHandle(adType, 0, 0);
        handle.setLoader(new IconLoader());
        handle.setActivity(activity);
    }

    public void destroy() {
        if (handle != null) {
            handle.onDestroy();
            handle = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    private void showContainer() {
        if (container != null) container.setVisibility(View.VISIBLE);
    }

    private void clearContainer() {
        if (container == null) return;
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    /**
     * The ad handler's callbacks: the container is handed over, shown when an ad is ready and
     * emptied when it closes; rewards and the other events need nothing here.
     */
    private class IconLoader implements FloatingAdListener {

        public ViewGroup getContainer() {
            return container;
        }

        public ViewGroup getAdContainer() {
            return container;
        }

        public void onPrepare() {
            showContainer();
        }

        public void onAdReady() {
            showContainer();
        }

        public void onAdLoaded(AdView adView) {
        }

        public void onAdViewReady(AdView adView) {
        }

        public void onAdShow(AdView adView) {
            showContainer();
        }

        public void onAdDisplayed() {
        }

        public void onAdClick() {
        }

        public void onReward() {
        }

        public void onRewardTriggered() {
        }

        public void onAdExpired() {
            clearContainer();
        }

        public void onAdDismissed() {
            clearContainer();
        }

        public void onAdClose() {
            clearContainer();
        }

        public void onError(int code, String msg) {
            clearContainer();
        }
    }
}
