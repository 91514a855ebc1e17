/*
 * Wraps a TopOn ATSplashAd as the app's SplashAd so the shared splash code can check, show and
 * tear down the ad through one type. Readiness is read from the SDK object held in data. bindView
 * shows the ad in the given group after the base class has bound it. destroy detaches the SDK
 * listeners before the base cleanup. The other lifecycle hooks are empty, and the state queries
 * return fixed values.
 */
package com.evveza.sea.ad.partner.topon.template.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;
import com.evveza.sea.ad.base.response.splash.SplashAd;
import com.evveza.sea.ad.base.response.splash.SplashListener;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class TopOnSplashAd extends SplashAd<ATSplashAd> {

    public TopOnSplashAd(ATSplashAd splashAd, AdRequest2 request) {
        super(splashAd, request);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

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
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isAdReady() {

        // A wrapper built without an SDK object counts as not ready instead of throwing.
        if (data == null){
            return false;
        }
        return data.isAdReady();
    }

    @Override
    public void bindView(final ViewGroup group, SplashListener listener) {
        super.bindView(group, listener);

        // Shows only when the SDK reports a loaded ad. The group's context is cast to Activity for
        // the SDK's show call, so binding into a group whose context is not an Activity throws
        // ClassCastException.
        if (data != null && data.isAdReady()){
            data.show((Activity) group.getContext(), group);
        }
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void destroy() {
        // The three SDK listeners are cleared before super.destroy(), so later SDK callbacks have
        // nothing on this ad to call into.
        if (data != null){
            data.setAdListener(null);
            data.setAdDownloadListener(null);
            data.setAdSourceStatusListener(null);
        }
        super.destroy();
    }

    @Override
    public void jumpTo(Intent intent, Activity activity) {
        super.jumpTo(intent, activity);
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isVisible() {
        // Visibility here means the ad is still fresh: true while less time than the cache window
        // has passed since requestTime. For example, with a 30-minute window an ad requested 10
        // minutes ago is visible and one requested 40 minutes ago is not.
        return System.currentTimeMillis() - requestTime < AdNetworkUtils.getCacheTimeMillis();
    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void start() {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public int getLoadState() {
        return 0;
    }
}
