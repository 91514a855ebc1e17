/*
 * Runs one bookshelf ad slot whose pool can return either template ads or native ads. The
 * constructor gets a pool from the registry by adType and prepares a request builder. Each
 * setActivity call, unless a splash is open, reports an event and requests an ad with this handle
 * as the listener. onAdsLoaded checks the runtime type of the first ad and either shows it as a
 * template or renders it as native. Both paths give the resulting AdSingle to the loader and
 * attach a callback that sends that view's events back to the loader.
 */
package com.evveza.sea.ad.reader.handle.library;

import android.app.Activity;
import android.content.Context;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.manager.library.BookShelfCoverManager;

import adhandle.AdHandleConfig;

import app.ad.core.AdView;

import java.util.List;

public class MixedLibraryHandle extends AdHandler<AdView, AdHandleConfig> {

    public MixedLibraryHandle(int adType, int position, int scene) {
        super(adType, position, scene);
        // The registry is asked for the pool of this adType, with BookShelfCoverManager as the
        // manager class to use.
        AdPoolManager<AdView> adManager = AdPoolRegistry.getInstance().getOrCreate(adType, BookShelfCoverManager.class);
        setAdManager(adManager);
        // The builder is kept as a field so that every setActivity call builds a fresh request
        // from it; the source id reuses adType and the tag is empty.
        requestInfoBuilder = new AdRequestInfo.Builder()
                .setType(adType)
                .setPosition(position)
                .setScene(scene)
                .setSourceId(adType)
                .setTag("");
    }

    @Override
    public void onAdsLoaded(List<AdView> state) {
        // Only the first ad is used, and an empty list throws IndexOutOfBoundsException. An ad
        // that is neither a TemplateAdapter nor a NativeAd2 is silently dropped.
        AdView adView = state.get(0);
        if (adView instanceof TemplateAdapter) {
            showTemplateAd((TemplateAdapter) adView);
        } else if (adView instanceof NativeAd2) {
            renderNativeAd((NativeAd2) adView);
        }
    }

    @Override
    public void requestAds(Context context, boolean isPreLoad, boolean fromCache) {

    }


    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // The splash check runs after super.setActivity, so the activity is still recorded when
        // the request is skipped.
        if (AdManager.isSplashOpen()) {
            return;
        }
        AdRequestInfo requestInfo = requestInfoBuilder.build();
        AdReporter.reportEvent(requestInfo.key, requestInfo.type);
        // Because this handle is passed as the listener, results come back through onAdsLoaded or
        // onAdError.
        adManager.requestAd(activity, requestInfo, false, this);
    }

    @Override
    public void refreshAds(Context context) {

    }

    @Override
    public void onAdExpired() {
        // An expired ad sets the refresh interval to 0, unlike RenderLibraryHandle, which reads
        // its gap from the pool config.
        loader.setRefreshInterval(0);
    }

    @Override
    public void onAdError(int code, String msg) {
        loader.onError(code, msg);
    }

    private void renderNativeAd(NativeAd2 nativeAd) {
        nativeAd.renderAd(activity, this::bindSingleView);
    }

    private void showTemplateAd(TemplateAdapter ad) {
        // Template ads are bound with SingleViewAltCallback and native ads with
        // SingleViewCallback; otherwise the two paths are the same.
        ad.showAd(activity, this::bindSingleAltView);
    }

    private void bindSingleView(AdSingle adSingle) {
        // The loader receives the view before its response callback is bound.
        loader.onSingleViewReady(adSingle);
        adSingle.bindAdResponse(new SingleViewCallback(this, adSingle));
    }

    private void bindSingleAltView(AdSingle adSingle) {
        loader.onSingleViewReady(adSingle);
        adSingle.bindAdResponse(new SingleViewAltCallback(this, adSingle));
    }

}
