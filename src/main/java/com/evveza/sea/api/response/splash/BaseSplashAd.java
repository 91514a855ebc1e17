package com.evveza.sea.api.response.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.evveza.sea.api.response.basics.base.BaseAdResponse;

/**
 * Splash ad built from an API partner's native ad (the ad field).
 */
public abstract class BaseSplashAd extends BaseAdResponse implements ApiSplashAd {

    private int progress;

    @Override
    public boolean isExpired() {
        return !isValid();
    }

    @Override
    public boolean isVideo() {
        return ad != null && ad.isVideoAd();
    }

    @Override
    public void updateProgress(int rate) {
        this.progress = rate;
    }

    @Override
    public int getDuration() {
        return ad == null ? 0 : ad.getSplashTime();
    }

    @Override
    public void show(ViewGroup container, SplashInteractionListener listener) {
        if (ad == null) {
            listener.onAdError(0, "no ad");
            return;
        }
        ad.bindView(container);
        container.setOnClickListener(v -> {
            if (v.getContext() instanceof Activity) {
                ad.handleClick((Activity) v.getContext(), 0);
            }
            listener.onAdClick();
        });
        listener.onAdReady();
        listener.onAdShow();
    }

    @Override
    public void sendResult(int event, int act, String reason) {
        if (act == 2) {
            biddingSuccess(event);
        } else {
            reportBidFailure(event, 0, reason);
        }
    }

    @Override
    public void release() {
        onDestroy();
    }

    @Override
    public int getEcpm() {
        return getPrice();
    }

    @Override
    public int getAdSource() {
        return ad == null ? 0 : ad.getAdSource();
    }

    @Override
    public String getCreativeId() {
        return getId();
    }
}
