/*
 * Wraps a loaded AdMob banner AdView as a template ad. The view itself is what gets displayed, and
 * pause and resume are forwarded to it when one is held. The ad counts as valid for up to 30
 * minutes after its request time. The remaining members return fixed values or have empty bodies.
 */
package com.evveza.sea.ad.partner.admobs.template.banner;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.template.TemplateAd;

import app.ad.info.AdRequest2;
import config.ExtraInfo;

public class AdMobBannerAd extends TemplateAd<AdView> {
    public AdMobBannerAd(AdView ad, AdRequest2 adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void attachView(View container) {

    }

    @Override
    public void requestAd(int price, int loss, String bidId, ExtraInfo extraInfo) {

    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setVisibility(int volume) {

    }


    @Override
    public View getAdView(Context context) {
        // Ignores the context and returns the same held AdView on every call.
        return data;
    }

    @Override
    public void pause() {
        if (data != null) {
            data.pause();
        }
    }

    @Override
    public boolean isValid() {
        // 1,800,000 ms is 30 minutes; the check is inclusive, so an ad exactly 30 minutes old is
        // still valid.
        return System.currentTimeMillis() - getAdInfo().getRequestTime() <= 1800000;
    }

    @Override
    public void resume() {
        if (data != null) {
            data.resume();
        }
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void setListener(AdResponseListener listener) {
        super.setListener(listener);
    }
}
