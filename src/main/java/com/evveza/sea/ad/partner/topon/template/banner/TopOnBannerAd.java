/*
 * Wraps a loaded TopOn ATBannerView as a TemplateAd; the banner view itself is the ad view shown.
 * Readiness comes from the view's ad status, and visibility depends on how long ago the request
 * was made.
 */
package com.evveza.sea.ad.partner.topon.template.banner;

import android.content.Context;
import android.view.View;

import com.anythink.banner.api.ATBannerView;
import com.evveza.sea.ad.base.response.template.TemplateAd;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class TopOnBannerAd extends TemplateAd<ATBannerView> {
    public TopOnBannerAd(ATBannerView adObject, AdRequest2 request) {
        super(adObject, request);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public void attachView(View view) {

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
    public boolean isAdReady() {
        // Asks the banner for its status twice; false when there is no banner or no status.
        if (data != null && data.checkAdStatus() != null) {
            return data.checkAdStatus().isReady();
        }
        return false;
    }

    @Override
    public void load() {

    }

    @Override
    public void setVisibility(int i) {

    }

    @Override
    public View getAdView(Context context) {
        // The banner view is returned as the ad view itself; the context is not used.
        return data;
    }

    @Override
    public boolean isVisible() {
        // Here an age equal to the cache time still counts as visible.
        return System.currentTimeMillis() - this.getAdInfo().getRequestTime() <= AdNetworkUtils.getCacheTimeMillis();
    }

    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
