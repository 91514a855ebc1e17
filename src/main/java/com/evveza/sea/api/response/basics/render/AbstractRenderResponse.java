package com.evveza.sea.api.response.basics.render;

import android.app.Activity;
import android.view.View;

import com.evveza.sea.api.nativeAd.NativeAdApi;
import com.evveza.sea.api.response.basics.base.BaseAdResponse;

import java.util.List;

/**
 * A self-rendered API ad: the app gives it the ad's view and clickable views, it reports the
 * exposure and forwards clicks to the native ad and to the listener.
 */
public abstract class AbstractRenderResponse<L extends RenderAdListener> extends BaseAdResponse implements RenderAdApi {
    public NativeAdApi nativeAd;
    public View adView;
    public L listener;
    // 点击来源
    public int clickSource;
    // 点击方式
    public int clickMode;

    @Override
    public void setAdObject(NativeAdApi ad) {
        super.setAdObject(ad);
        this.nativeAd = ad;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Each view reports a click with the given source when tapped.
     */
    public void bindClickViews(List<View> views, int source) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(v -> {
                clickSource = source;
                if (v.getContext() instanceof Activity) {
                    reportClick((Activity) v.getContext(), getBehavior());
                }
            });
        }
    }

    public void reportClick(Activity activity, int behavior) {
        if (nativeAd != null) {
            nativeAd.handleClick(activity, behavior);
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void recordImpression(View view) {
        if (nativeAd != null) {
            nativeAd.bindView(view);
        }
        if (listener != null) {
            listener.onAdExpose();
            listener.onAdShow();
        }
    }

    @Override
    public int getCreativeType() {
        return nativeAd == null ? 0 : nativeAd.getShowType();
    }

    @Override
    public int getAdStyle() {
        return nativeAd == null ? 0 : nativeAd.getAdType();
    }

    @Override
    public int getAdSource() {
        return nativeAd == null ? 0 : nativeAd.getAdSource();
    }

    @Override
    public int getBehavior() {
        return nativeAd == null ? 0 : nativeAd.getBehavior();
    }

    @Override
    public int getTemplateId() {
        return nativeAd == null ? 0 : nativeAd.getPosition();
    }

    @Override
    public int getCountdown() {
        return nativeAd == null ? 0 : nativeAd.getSplashTime();
    }
}
