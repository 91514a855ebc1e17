/*
 * Connects the NewApi ad source to the BaseAdPartner contract. Each of the four ad entry points
 * first runs rejectNullContext, then builds a new loader for that kind of ad and passes it the
 * request, the view factory from getFactory, and the caller's callback or NativeLoader.
 * createFactory supplies the NewApiViewFactory those loaders use to render results. initSdk
 * configures ApiSdk from a builder-made AdRequestConfig. Loaders are created per call and not kept
 * between calls.
 */
package com.evveza.sea.ad.partner.NewApi;

import android.app.Application;
import android.content.Context;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.NewApi.feed.FeedAdLoader;
import com.evveza.sea.ad.partner.NewApi.floating.FloatingAdLoader;
import com.evveza.sea.ad.partner.NewApi.splash.SplashAdLoader;
import com.evveza.sea.ad.partner.base.BaseAdPartner;
import com.evveza.sea.api.AdRequestConfig;
import com.evveza.sea.api.ApiSdk;

import app.ad.callback.AdCallback;
import app.ad.info.AdRequest2;

/**
 * 详描：合作方-newApi
 */
public class NewApiPartner extends BaseAdPartner {

    @Override
    public void onAdEvent(Context context, AdRequest2 request, AdCallback callback) {
        // Stops before any loader is built when rejectNullContext reports a problem. The same
        // guard opens every entry point.
        if (rejectNullContext(context, request, callback)) {
            return;
        }

        // A new FloatingAdLoader is made per event, so no load state is carried from one request
        // to the next.
        FloatingAdLoader loader = new FloatingAdLoader();
        loader.loadAd(context, request, getFactory(), callback);
    }

    @Override
    public void onRenderShow(Context context, AdRequest2 request, NativeLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }

        // Feed results come back through the NativeLoader passed in here; this method itself
        // returns nothing to the caller.
        FeedAdLoader feedAdLoader = new FeedAdLoader();
        feedAdLoader.loadFeedAds(context, request, getFactory(), loader);
    }

    @Override
    public void onSplashShow(Context context, AdRequest2 request, SplashLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }

        // Fully qualified because the imported SplashLoader name is already used by the parameter
        // type. This is the partner's template splash loader, and it reports into that parameter.
        com.evveza.sea.ad.partner.NewApi.template.splash.SplashLoader splashLoader
                = new com.evveza.sea.ad.partner.NewApi.template.splash.SplashLoader();
        splashLoader.load(context, request, getFactory(), loader);
    }

    @Override
    public void onRenderError(Context context, AdRequest2 request, NativeLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }

        // The render-error path loads through the partner's SplashAdLoader and reports to the same
        // NativeLoader the caller supplied.
        SplashAdLoader feedAdLoader = new SplashAdLoader();
        feedAdLoader.loadAd(context, request, getFactory(), loader);
    }

    @Override
    public AdViewFactory createFactory() {
        // Called by the base partner to create the factory that getFactory then hands to every
        // loader above.
        return new NewApiViewFactory();
    }

    @Override
    public void initSdk(Application app, Context appContext, String appId, boolean debug) {
        // The appId argument becomes the ad slot id. The app, appContext and debug parameters are
        // not read: debugging follows AdManager.DebugFlags, the SDK receives AdManager's context
        // and application, and caching is turned off.
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setAdSlotId(appId)
                .setRequestId("")
                .setDebugEnabled(AdManager.DebugFlags.enabled)
                .setCacheable(false)
                .setPlatform(new NewApiAppInfoStub())
                .setExtra("YOUR_WECHAT_APP_ID")
                .build();
        ApiSdk.init(AdManager.getContext(), AdManager.getApplication(), config);
    }

}
