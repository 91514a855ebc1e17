/*
 * Runs a bookshelf list ad slot that only handles native ads. The constructor gets a pool from the
 * registry by adType and prepares a request builder. setActivity, unless a splash is open, reports
 * an event and requests an ad with this handle as the listener. The first loaded ad is rendered,
 * and its AdSingle is passed to the loader and bound to a RenderViewCallback. The pool's config
 * supplies the priority and the refresh gap used after expiry.
 */
package com.evveza.sea.ad.reader.handle.library;

import android.app.Activity;
import android.content.Context;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdConfigHelper;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.manager.library.BookShelfListAdManager;

import adhandle.AdHandleConfig;

import java.util.List;

public class RenderLibraryHandle extends AdHandler<NativeAd2, AdHandleConfig> {
    public RenderLibraryHandle(int adType, int position, int scene) {
        super(adType, position, scene);
        // BookShelfListAdManager is the manager class passed to the registry for this adType.
        AdPoolManager<NativeAd2> adManager = AdPoolRegistry.getInstance().getOrCreate(adType, BookShelfListAdManager.class);
        setAdManager(adManager);
        requestInfoBuilder = new AdRequestInfo.Builder()
                .setType(adType)
                .setPosition(position)
                .setScene(scene)
                .setSourceId(adType)
                .setTag("");
    }

    @Override
    public void onAdsLoaded(List<NativeAd2> state) {
        // Only the first ad is rendered; an empty list throws IndexOutOfBoundsException.
        NativeAd2 nativeAD = state.get(0);
        nativeAD.renderAd(activity, this::bindSingleView);
    }

    @Override
    public void requestAds(Context context, boolean isPreLoad, boolean fromCache) {

    }


    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // The activity is recorded by super.setActivity even when the open splash stops the
        // request.
        if (AdManager.isSplashOpen()) {
            return;
        }
        AdRequestInfo requestInfo = requestInfoBuilder.build();
        AdReporter.reportEvent(requestInfo.key, requestInfo.type);
        adManager.requestAd(activity, requestInfo, false, this);
    }

    @Override
    public void refreshAds(Context context) {

    }


    /**
     * Returns the adPosition from the pool config, or 0 when the pool has no config. adManager is
     * used without a null check, so the handle relies on the constructor having set it.
     */
    public int getPriority() {
        int priority = 0;
        AdConfigHelper configHelper = adManager.config;
        if (configHelper == null) {
            return priority;
        }
        priority = configHelper.config.adPosition;
        return priority;
    }

    @Override
    public void onAdExpired() {
        // The gap comes from the first adContentList entry, or from the first defaultAdContentList
        // entry when adContentList is empty. For example, an empty adContentList with a default
        // entry whose time is 5 gives 5, and two empty lists leave 0.
        int refreshGap = 0;
        if (adManager != null) {
            AdConfigHelper configHelper = adManager.config;
            if (configHelper != null) {
                // configHelper.config itself is not null-checked, so a config helper without its
                // config object throws here.
                if (configHelper.config.adContentList.size() > 0) {
                    refreshGap = adManager.config.config.adContentList.get(0).time;
                } else if (configHelper.config.defaultAdContentList.size() > 0) {
                    refreshGap = adManager.config.config.defaultAdContentList.get(0).time;
                }
            }
        }
        // fall back to 3 when no positive gap is configured
        if (refreshGap <= 0) refreshGap = 3;
        loader.setRefreshInterval(refreshGap);
    }

    @Override
    public void onAdError(int code, String msg) {
        loader.onError(code, msg);
    }


    private void bindSingleView(AdSingle adSingle) {
        loader.onSingleViewReady(adSingle);
        // Each rendered view gets its own callback, which holds this handle so that events can
        // reach the loader.
        adSingle.bindAdResponse(new RenderViewCallback(this, adSingle));
    }

}
