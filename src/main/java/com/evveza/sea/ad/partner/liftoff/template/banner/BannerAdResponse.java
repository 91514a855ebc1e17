/*
 * Wraps a loaded Liftoff BannerAd, kept by the base class as data, as a TemplateAd. Its view is
 * the SDK's banner view, and readiness is the SDK's canPlayAd check. Visibility lasts only for an
 * expire time counted from the request. The other lifecycle methods do nothing or return fixed
 * values.
 */
package com.evveza.sea.ad.partner.liftoff.template.banner;

import android.content.Context;
import android.view.View;

import com.vungle.ads.BannerAd;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.template.TemplateAd;
import com.evveza.sea.ad.partner.liftoff.LiftoffConstants;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class BannerAdResponse extends TemplateAd<BannerAd> {


    public BannerAdResponse(BannerAd templateAd, AdRequest2 adRequest) {
        super(templateAd, adRequest);
    }

    @Override
    public View getAdView(Context context) {
        // Without a held banner there is no view, so callers get null.
        if (data == null) return null;
        return data.getBannerView();
    }


    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isAdReady() {
        // False when no banner is held; otherwise the SDK decides.
        return data != null && data.canPlayAd();
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getLoadState() {
        return 0;
    }

    // still within the expire time since the ad was loaded
    @Override
    public boolean isVisible() {
        // The comparison is strict, so once LiftoffConstants.getExpireTime() milliseconds have
        // passed since requestTime, the banner is no longer visible.
        return (System.currentTimeMillis() - this.requestTime) < LiftoffConstants.getExpireTime();
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public void setListener(AdResponseListener myAdListener) {
        super.setListener(myAdListener);
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isValid() {
        return false;
    }
}
