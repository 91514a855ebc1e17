/*
 * Wraps a loaded Mintegral banner view as a template ad. The view is handed back as the ad's
 * display view, released on destroy, and counted as visible for thirty minutes after the request
 * time. Loading and event reporting are done by the banner loader and the base class, so most
 * lifecycle hooks here are empty.
 */
package com.evveza.sea.ad.partner.mintegral.template.banner;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.out.MBBannerView;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.template.TemplateAd;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class MintegralBannerAd extends TemplateAd<MBBannerView> {

    public MintegralBannerAd(MBBannerView adView, AdRequest2 request) {
        super(adView, request);
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void destroy() {
        // Releases the banner view before the base teardown; the null check skips the release when
        // no view is held.
        if (data != null) {
            data.release();
        }
        super.destroy();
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
    public void setVisibility(int visibility) {

    }

    @Override
    public View getAdView(Context context) {
        // Returns the wrapped banner view itself; the context is not used.
        return data;
    }

    @Override
    public boolean isVisible() {
        // 30 * 60 * 1000 is 1,800,000 ms, or thirty minutes. A request made 31 minutes ago gives
        // 1,860,000, so this returns false.
        return System.currentTimeMillis() - getAdInfo().getRequestTime() <= 30 * 60 * 1000;
    }

    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public void setListener(AdResponseListener listener) {
        super.setListener(listener);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
