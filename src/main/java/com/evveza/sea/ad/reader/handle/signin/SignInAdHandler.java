/*
 * Requests a native ad for the sign-in position when an activity is attached, unless a splash is
 * open. Once the shared manager reports ads, it renders the first one into the loader's container.
 * Events from the rendered ad are forwarded to the loader through SignInAdListener.
 */
package com.evveza.sea.ad.reader.handle.signin;

import android.app.Activity;
import android.content.Context;

import app.ad.core.AdView;
import app.ad.floating.FloatingAdCallback;

import com.evveza.common.YYHandler;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.manager.signin.WelfareSignInManager;

import java.util.List;

public class SignInAdHandler extends AdHandler<NativeAd2, FloatingAdCallback> {

    public SignInAdHandler(int type, int position, int source) {
        super(type, position, source);
        // The registry is asked for a manager keyed by this ad type, so handlers of the same type
        // are given the same kind of manager.
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(type, WelfareSignInManager.class));
        requestInfoBuilder = new AdRequestInfo.Builder()
                .setType(adType)
                .setPosition(position)
                .setScene(scene)
                .setSourceId(adType).setTag("");
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // While a splash is open no request is made, and nothing in this class retries it later.
        if (AdManager.isSplashOpen()) {
            return;
        }
        AdRequestInfo adRequest = requestInfoBuilder.build();
        AdReporter.reportEvent(adRequest.key, adRequest.type);
        adManager.requestAd(activity, adRequest, false, this);
    }

    private void showFirstItem(List<NativeAd2> adViews) {
        // Only the first ad is shown. An empty list would make get(0) throw
        // IndexOutOfBoundsException.
        NativeAd2 ad = adViews.get(0);
        showAdView(ad);
    }

    private void showAdView(NativeAd2 ad) {
        ad.renderAd(activity, single -> setupAdSingle(single));
    }

    private void setupAdSingle(AdSingle single) {
        single.setContainer(loader.getContainer());
        single.bindAdResponse(new SignInAdListener(this));
    }

    @Override
    public void onAdsLoaded(List<NativeAd2> adViews) {
        // Showing is posted to YYHandler's handler rather than done inside the manager's callback.
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            @Override
            public void run() {
                showFirstItem(adViews);
            }
        });
    }

    @Override
    public void onAdError(int code, String message) {
        loader.onError(code, message);
    }

    @Override
    public void requestAds(Context context, boolean hasParam, boolean canFloat) {

    }

    @Override
    public void refreshAds(Context context) {

    }

    @Override
    public void onAdExpired() {

    }

    /**
     * Forwards only errors, shows and onReward2 to the handler's loader; clicks, completion,
     * dismissal and downloads are ignored.
     */
    static class SignInAdListener implements AdResponseListener {

        final SignInAdHandler outer;

        SignInAdListener(final SignInAdHandler outer) {
            this.outer = outer;
        }

        @Override
        public void onError(int code, String msg) {
            // Unlike the splash listeners, this uses the loader without a null check.
            outer.loader.onError(code, msg);
        }

        @Override
        public void onLoaded(AdView ad) {
            AdResponseUtils.handleEvent(this, ad);
        }

        @Override
        public void onClicked(AdView ad) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onDismissed() {

        }

        @Override
        public void onReward2(AdView element) {
            // Here onReward2 is reported to the loader as a close, not a reward.
            outer.loader.onAdClose();
        }

        @Override
        public void onShowed(AdView adElement) {
            outer.loader.onAdShow(adElement);
        }

        @Override
        public void onStartDownload() {

        }
    }
}
