/*
 * Routes the AdMob partner's lifecycle hooks to per-format loaders. Each active hook first asks
 * rejectNullContext whether to stop, then defers the load through YYHandler, either with runOnUi
 * or by posting to its weakHandler. The private load methods create a fresh loader for every
 * request, so no loader state is kept between requests. Hooks map to formats as follows:
 * onRewardVerify loads a reward ad, onRewardClose an interstitial-reward ad, onRenderShow a native
 * feed ad, onInsertShow an interstitial, onTemplateClick a banner and onSplashShow a splash. Hooks
 * with empty bodies ignore their request.
 */
package com.evveza.sea.ad.partner.admobs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.evveza.common.YYHandler;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedLoader;
import com.evveza.sea.ad.partner.admobs.template.banner.AdMobBannerLoader;
import com.evveza.sea.ad.partner.admobs.template.insert.AdMobInterstitialLoader;
import com.evveza.sea.ad.partner.admobs.template.reward.AdMobInsertRewardLoader;
import com.evveza.sea.ad.partner.admobs.template.reward.AdMobRewardLoader;
import com.evveza.sea.ad.partner.admobs.template.splash.AdMobSplashLoader;
import com.evveza.sea.ad.partner.base.BaseAdPartner;
import app.ad.info.AdRequest2;

/**
 * Admob广告
 */
public class AdMobAdapter extends BaseAdPartner {

    /**
     * Completion callback for MobileAds.initialize. Its empty body means the initialisation status
     * is neither logged nor stored, and no load here waits on it.
     */
    private static void onInitialized(InitializationStatus initializationStatus) {

    }

    /**
     * Banner, feed and splash loaders receive getFactory() along with the request while the
     * interstitial and reward loaders do not, so only these three load methods need the adapter
     * instance and the others are static.
     */
    private void loadBanner(Context context, AdRequest2 request, TemplateLoader loader) {
        AdMobBannerLoader valueLoader = new AdMobBannerLoader();
        valueLoader.loadAd(context, request, getFactory(), loader);
    }

    private static void loadInsert(Context context, AdRequest2 request, InsertLoader loader) {
        AdMobInterstitialLoader valueLoader = new AdMobInterstitialLoader();
        valueLoader.loadInterstitialAd(context, request, loader);
    }

    private void loadFeed(Context context, AdRequest2 request, NativeLoader loader) {
        AdMobFeedLoader valueLoader = new AdMobFeedLoader();
        valueLoader.loadAd(context, request, getFactory(), loader);
    }

    private static void loadReward(Context context, AdRequest2 request, RewardLoader loader) {
        AdMobRewardLoader valueLoader = new AdMobRewardLoader();
        valueLoader.loadRewardAd(context, request, loader);
    }

    private static void loadRewardTemplate(Context context, AdRequest2 request, RewardLoader loader) {
        AdMobInsertRewardLoader valueLoader = new AdMobInsertRewardLoader();
        valueLoader.loadInsertRewardAd(context, request, loader);
    }

    private void loadSplash(Context context, AdRequest2 request, SplashLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        // The cast holds because onSplashShow only schedules this method when the context is an
        // Activity. rejectNullContext is consulted again before the cast.
        Activity activity = (Activity) context;
        AdMobSplashLoader valueLoader = new AdMobSplashLoader();
        valueLoader.loadAd(activity, request, getFactory(), loader);
    }

    @Override
    public AdViewFactory createFactory() {
        return new AdMobViewFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String appId, boolean debug) {
        // Only the context is passed to the SDK; application, appId and debug are unused here, and
        // the completion result goes to onInitialized.
        MobileAds.initialize(context, status -> onInitialized(status));
    }

    @Override
    public void onRenderSuccess(Context context, AdRequest2 request, NativeLoader loader) {

    }

    @Override
    public void onRenderFail(Context context, AdRequest2 request, NativeLoader loader) {

    }

    @Override
    public void onRewardVerify(Context context, AdRequest2 request, RewardLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        // runOnUi is used for the reward, interstitial-reward and banner loads, while the feed,
        // interstitial and splash loads are posted to weakHandler instead.
        YYHandler.getInstance().runOnUi(() -> loadReward(context, request, loader));
    }

    @Override
    public void onRenderShow(Context context, AdRequest2 request, NativeLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        YYHandler.getInstance().weakHandler.post(() -> loadFeed(context, request, loader));
    }

    @Override
    public void onTemplateShow(Context context, AdRequest2 request, TemplateLoader loader) {
        // Template show loads nothing through AdMob; the request and loader go to
        // reportUnsupported instead of to any loader.
        reportUnsupported(request, loader);
    }

    @Override
    public void onRenderClick(Context context, AdRequest2 request, NativeLoader loader) {

    }

    @Override
    public void onRewardClose(Context context, AdRequest2 request, RewardLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> loadRewardTemplate(context, request, loader));
    }

    @Override
    public void onInsertShow(Context context, AdRequest2 request, InsertLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        YYHandler.getInstance().weakHandler.post(() -> loadInsert(context, request, loader));
    }

    @Override
    public void onSplashShow(Context context, AdRequest2 request, SplashLoader loader) {
        // A non-Activity context, including null, drops the request with no call reaching the
        // loader, unlike the other hooks, which go through rejectNullContext.
        if (context instanceof Activity) {
            YYHandler.getInstance().weakHandler.post(() -> loadSplash(context, request, loader));
        }
    }

    @Override
    public void onRenderSkip(Context context, AdRequest2 request, NativeLoader loader) {

    }

    @Override
    public void onFullscreenShow(Context context, AdRequest2 request, FullScreenLoader loader) {

    }

    @Override
    public void onRenderDismiss(Context context, AdRequest2 request, NativeLoader loader) {

    }

    @Override
    public void onTemplateClick(Context context, AdRequest2 request, TemplateLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> loadBanner(context, request, loader));
    }

    @Override
    public void onTemplateClose(Context context, AdRequest2 request, TemplateLoader loader) {

    }

    @Override
    public void onRenderComplete(Context context, AdRequest2 request, NativeLoader loader) {

    }
}
