/*
 * Connects the Vungle SDK to the ad framework. initSdk starts SDK setup and records whether it
 * succeeded, and the factory supplies the Liftoff views. Four callbacks start a load on the shared
 * handler: onTemplateClick loads a banner, onRewardVerify a reward ad, onRenderShow a native feed
 * ad and onInsertShow an interstitial. Only the interstitial path waits 100 ms and depends on
 * initSuccess; the other callbacks either just run the null-context check or report the request as
 * unsupported.
 */
package com.evveza.sea.ad.partner.liftoff;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.base.BaseAdPartner;
import com.evveza.sea.ad.partner.liftoff.feed.NativeAdLoader;
import com.evveza.sea.ad.partner.liftoff.template.banner.BannerAdLoader;
import com.evveza.sea.ad.partner.liftoff.template.insert.InterstitialAdLoader;
import com.evveza.sea.ad.partner.liftoff.template.reward.LiftoffRewardLoader;

import app.ad.info.AdRequest2;

/**
 * Liftoff partner built on the Vungle SDK. Load requests are gated by rejectNullContext and posted
 * to the shared handler.
 */
public class LiftoffPartner extends BaseAdPartner {
    public static final String LOG_TAG = "Liftoff";
    /**
     * Written by the SDK init listener and read only by loadInterstitial; it stays false until
     * onSuccess runs, so an interstitial requested earlier is reported as unsupported.
     */
    boolean initSuccess;
    @Override
    public AdViewFactory createFactory() {
        return new LiftoffViewFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String appKey, boolean debug) {
        YYLog.logE(LOG_TAG, "init start appkey = " + appKey);
        // Completion arrives through the listener rather than on return, so initSuccess is set
        // later; neither the context nor the debug flag is passed to the SDK.
        VungleAds.init(application, appKey, new InitializationListener() {
            @Override
            public void onSuccess() {
                YYLog.logE(LOG_TAG, "init succeed --- ");
                initSuccess = true;
            }

            @Override
            public void onError(@NonNull VungleError vungleError) {
                YYLog.logE(LOG_TAG, "init error --- " + vungleError.getErrorMessage());
                initSuccess = false;
            }
        });

    }

    /**
     * Fullscreen requests only run the null-context check and start no load.
     */
    @Override
    public void onFullscreenShow(Context context, AdRequest2 request, FullScreenLoader adapter) {
        if(rejectNullContext(context, request, adapter)) return;
    }

    @Override
    public void onTemplateClick(Context context, AdRequest2 request, TemplateLoader loader) {
        if(rejectNullContext(context, request, loader)) return;
        // The load is posted to the shared handler instead of run inline; a rejected request
        // returns before anything is posted.
        YYHandler.getInstance().weakHandler.post(() -> {
            loadBanner(context, request, loader);
        });
    }

    /**
     * Like the render complete, success, fail and skip callbacks, this only runs the null-context
     * check and loads nothing.
     */
    @Override
    public void onTemplateClose(Context context, AdRequest2 request, TemplateLoader loader) {
        if(rejectNullContext(context, request, loader)) return;
    }

    @Override
    public void onRenderComplete(Context context, AdRequest2 request, NativeLoader adapter) {
        if(rejectNullContext(context, request, adapter)) return;
    }

    @Override
    public void onRenderSuccess(Context context, AdRequest2 request, NativeLoader adapter) {
        if(rejectNullContext(context, request, adapter)) return;;
    }

    @Override
    public void onRenderFail(Context context, AdRequest2 request, NativeLoader adapter) {
        if(rejectNullContext(context, request, adapter)) return;;
    }

    @Override
    public void onRewardVerify(Context context, AdRequest2 request, RewardLoader loader) {
        if(rejectNullContext(context, request, loader)) return;
        // Posted like the banner load; the reward loader, unlike the banner and feed loaders,
        // receives no view factory.
        YYHandler.getInstance().weakHandler.post(() -> {
            loadReward(context, request, loader);
        });
    }

    @Override
    public void onRenderShow(Context context, AdRequest2 request, NativeLoader adapter) {
        if(rejectNullContext(context, request, adapter)) return;
        // Native ads load with the partner's factory, so each render kind gets its Liftoff view.
        YYHandler.getInstance().weakHandler.post(() -> {
            loadFeed(context, request, adapter);
        });


    }

    /**
     * Direct template shows, render clicks, splash and render dismiss are reported as unsupported
     * without a null-context check.
     */
    @Override
    public void onTemplateShow(Context context, AdRequest2 request, TemplateLoader loader) {
        reportUnsupported(request, loader);
    }

    @Override
    public void onRenderClick(Context context, AdRequest2 request, NativeLoader adapter) {
        reportUnsupported(request, adapter);
    }

    @Override
    public void onInsertShow(Context context, AdRequest2 request, InsertLoader adapter) {
        // No null-context check here; it runs inside loadInterstitial after the 100 ms delay,
        // together with the initSuccess check.
        YYHandler.getInstance().weakHandler.postDelayed(() -> loadInterstitial(context, request, adapter), 100);

    }

    @Override
    public void onSplashShow(Context context, AdRequest2 request, SplashLoader loader) {
        reportUnsupported(request, loader);
    }

    @Override
    public void onRenderSkip(Context context, AdRequest2 request, NativeLoader adapter) {
        if(rejectNullContext(context, request, adapter)) return;;
    }

    @Override
    public void onRenderDismiss(Context context, AdRequest2 request, NativeLoader adapter) {
        reportUnsupported(request, adapter);
    }

    private void loadBanner(Context context, AdRequest2 request, TemplateLoader loader) {
        // A new loader is created for each request and given the partner's factory for rendering.
        new BannerAdLoader().loadAd(context, request, getFactory(), loader);
    }

    private void loadInterstitial(Context context, AdRequest2 request, InsertLoader insertLoader) {
        if (rejectNullContext(context, request, insertLoader)) return;
        // Unlike the other loaders, interstitials also require SDK init to have succeeded.
        // Otherwise the request is reported back to the loader as unsupported.
        if (initSuccess) {
            new InterstitialAdLoader().loadAd(context, request, insertLoader);
        } else {
            reportUnsupported(request, insertLoader);
        }

    }

    private void loadFeed(Context context, AdRequest2 request, NativeLoader nativeLoader) {
        new NativeAdLoader().loadAd(context, request, getFactory(), nativeLoader);
    }

    private static void loadReward(Context context, AdRequest2 request, RewardLoader rewardLoader) {
        new LiftoffRewardLoader().load(context, request, rewardLoader);
    }

}
