/*
 * Wraps a loaded Pangle banner so the template framework can fetch its view and track impressions
 * and clicks. getAdView takes the view straight from the SDK banner. Tracking begins only once
 * setListener runs, which installs an SDK interaction listener that forwards show to onShow and
 * click to reportClick. The bidding, visibility and lifecycle hooks are empty.
 */
package com.evveza.sea.ad.partner.pangle.template.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.template.TemplateAd;
import com.evveza.sea.ad.partner.pangle.PangleConfig;
import app.ad.info.AdRequest2;
import config.ExtraInfo;

public class PangleBannerAd extends TemplateAd<PAGBannerAd> {

    public PangleBannerAd(PAGBannerAd pagBannerAd, AdRequest2 request) {
        super(pagBannerAd, request);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public View getAdView(Context context) {
        // Returns null when no SDK banner is held, otherwise the SDK's own banner view.
        if (data == null) {
            return null;
        }
        return data.getBannerView();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setVisibility(int level1) {

    }

    @Override
    public boolean isVisible() {
        // Counts as usable while the time since requestTime is below the Pangle cache duration.
        return (System.currentTimeMillis() - requestTime) < PangleConfig.getCacheDuration();
    }


    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public void setListener(AdResponseListener listener) {
        // The base listener is stored first. When there is no banner the SDK listener is skipped,
        // so no show or click events reach this object.
        super.setListener(listener);
        if (data == null) {
            return;
        }
        data.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                reportClick();
            }

            @Override
            public void onAdDismissed() {

            }
        });
    }
}
