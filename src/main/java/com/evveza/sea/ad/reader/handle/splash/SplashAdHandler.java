/*
 * Drives the splash ad slot (type 1, position 0) through a shared SplashAdPool. setActivity
 * applies the cached config and requests an ad according to displayMode. It then issues a fetch
 * request through updateActivity when a config exists. When ads arrive, the first one is posted to
 * dispatchAd, which picks a show path by its runtime type: splash adapter, native render or
 * insert. All callbacks forward to the loader and check it for null first, because onDestroy
 * clears it. adShowing is set on any show and cleared by onDestroyAd.
 */
package com.evveza.sea.ad.reader.handle.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.ad.core.AdInfo;
import app.ad.core.AdView;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.cache.AdConfigCache;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertResponse;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.splash.SplashListener;
import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.base.view.splash.SplashView;
import com.evveza.sea.ad.control.AdBiddingControl;
import com.evveza.sea.ad.reader.manager.splash.SplashAdPool;
import ad.container.ContainerAdListener;
import ad.reader.prefs.AdState;

import java.util.List;

public class SplashAdHandler extends AdHandler<AdView, ContainerAdListener> {

    /**
     * Used only for logs written while AdManager.DebugFlags.enabled is set.
     */
    static final String TAG = "CheckSplashInfo";
    /**
     * Set from the first loaded ad or from a ready adapter. getAdId and getAdPriority dereference
     * it, so calling them before either event throws NullPointerException.
     */
    private AdInfo adInfo;
    public AdRequestInfo adRequest;

    AdSiteConfig adConfig;

    /**
     * Holds the constructor's source. In setActivity, 1 always requests and 2 depends on AdState.
     * Any other value makes no request there.
     */
    int displayMode;

    /**
     * Reset to false on each dispatch; true only while the dispatched ad is an InsertResponse.
     */
    public boolean isInsertAd;

    /**
     * A splash ad is on screen: set when one is shown, cleared when the pool is reset.
     */
    public boolean adShowing;

    public int getAdType() {
        // Relies on the pool set in the constructor being a SplashAdPool; another manager type
        // would throw ClassCastException.
        SplashAdPool pool = (SplashAdPool) adManager;
        return pool.getCurrentAdType();
    }

    public String getAdId() {
        return adInfo.getSlotId();
    }

    public int getAdPriority() {
        return adInfo.getAdConfig().slot.content.priority;
    }

    public boolean isAdReady() {
        SplashAdPool pool = (SplashAdPool) adManager;
        return pool.hasValidAd();
    }

    public SplashAdHandler(int source) {
        // Type, position and source are fixed at 1, 0 and 0. The constructor argument is kept as
        // displayMode instead of being passed up.
        super(1, 0, 0);
        this.displayMode = source;
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(1, SplashAdPool.class));
        requestInfoBuilder = new AdRequestInfo.Builder()
                .setType(adType)
                .setPosition(position)
                .setScene(scene)
                .setSourceId(adType).setTag("");
        // Built once and reused by setActivity and bindActivity, while updateActivity builds a
        // fresh request each time. A source of 1 also marks the pool preload-only, and the pool's
        // listener routes ready adapters to onSplashAdapterReady.
        adRequest = requestInfoBuilder.build();
        ((SplashAdPool) adManager).setPreloadOnly(source == 1);
        ((SplashAdPool) adManager).setListener(adapter -> onSplashAdapterReady(adapter));
    }

    private void onSplashAdapterReady(SplashAdapter adapter) {
        // adInfo is captured before the loader check, so it is updated even after onDestroy has
        // cleared the loader.
        adInfo = adapter.getAdInfo();
        if (loader == null) {
            return;
        }
        // The loader hears onAdShow before the adapter is bound with a null view.
        loader.onAdShow();
        adapter.bindView(null, new SplashLoadListener(this));
    }

    private static void makeVisible(ViewGroup showView) {
        if (showView != null) {
            showView.setVisibility(View.VISIBLE);
        }
    }

    private void showSplashView(SplashView splashView) {
        if (loader == null) {
            return;
        }
        ViewGroup showView = loader.getContainer();
        // The container stays invisible while the splash view attaches and loads. It becomes
        // visible 100 ms later through postDelayed.
        showView.setVisibility(View.INVISIBLE);
        splashView.attachTo(showView);
        splashView.onSplashLoaded(true, new SplashShowListener(this));
        showView.postDelayed(() -> makeVisible(showView), 100);
    }

    private void bindSingleView(AdSingle single) {
        if (loader == null) {
            return;
        }
        single.attachToContainer(loader.getContainer());
        single.bindAdResponse(new SplashRenderListener(this));
    }

    private void showRenderAd(NativeAd2 ad) {
        ad.renderAd(activity, single -> bindSingleView(single));
    }

    private void showSplashAd(SplashAdapter adapter) {
        adapter.showAd(activity, splashView -> showSplashView(splashView));
    }

    /**
     * Click and reward are mapped as in the listener classes below: a click destroys the ad and
     * closes the loader, and onReward2 is reported as a click.
     */
    private void showInsertAd(InsertResponse response) {
        response.bindActivity(activity, new InsertCallback() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {
                if (loader == null) {
                    return;
                }
                loader.onError(code, msg);
            }

            @Override
            public void onLoaded(AdView ad) {
                AdResponseUtils.handleEvent(this, ad);
            }

            @Override
            public void onClicked(AdView ad) {
                ad.destroy();
                if (loader == null) {
                    return;
                }
                loader.onAdClose();
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onReward2(AdView element) {
                if (loader == null) {
                    return;
                }
                loader.onAdClick();
            }

            @Override
            public void onShowed(AdView adElement) {
                if (loader == null) {
                    return;
                }
                // The flag is set before the loader hears onAdLoaded, so the loader already sees
                // the ad as showing.
                adShowing = true;
                loader.onAdLoaded(adElement);
            }
        });
    }

    private void dispatchAd(AdView adView) {
        // Cleared first, so a previous insert dispatch does not carry over.
        this.isInsertAd = false;
        if (adView instanceof SplashAdapter) {
            // Only splash adapters are recorded with AdBiddingControl, using their price and slot
            // id.
            AdBiddingControl.addSceneAd(adType, adView.getAdInfo().getPrice(), adView.getAdInfo().getSlotId());
            showSplashAd((SplashAdapter) adView);
        } else if (adView instanceof NativeAd2) {
            showRenderAd((NativeAd2) adView);
        } else if (adView instanceof InsertResponse) {
            this.isInsertAd = true;
            // An ad matching none of the three types is dropped without any callback.
            showInsertAd((InsertResponse) adView);
        }
    }

    @Override
    public void onAdsLoaded(List<AdView> ads) {
        // adInfo is set synchronously from the first ad, while showing is posted to the handler.
        AdView firstAd = ads.get(0);
        this.adInfo = firstAd.getAdInfo();
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchAd(firstAd);
            }
        });
    }

    @Override
    public void onAdError(int code, String message) {
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "noAdLoad code: " + code + " message: " + message);
        }

        // After onDestroy the loader is null and errors are dropped.
        if (loader == null) {
            return;
        }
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

    public void onDestroyAd() {
        // The flag is cleared before the pool resets.
        adShowing = false;
        adManager.reset();
    }

    /**
     * Builds the pool's adapter anew from its config, so the next load starts from the first
     * code positions.
     */
    public void rebuild() {
        // With no config on the pool, rebuild does nothing.
        if (adManager.config != null) {
            adManager.startAdapterLoad();
        }
    }

    public void onPause() {
        AdPoolManager<? extends AdView> manager = adManager;
        // Guards against a null manager before asking it to reset its adapter.
        if (manager == null) {
            return;
        }
        manager.resetAdapterIfNeeded();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SplashAdPool pool = (SplashAdPool) adManager;
        pool.launchSplash(activity, intent);
    }

    public void loadConfig() {
        // Uses the activity field. Only bindActivity calls this, and only when the hot-splash flag
        // is set.
        adConfig = AdConfigCache.getInstance().getConfig(activity, adType);
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // While a splash is open nothing is configured or requested.
        if (AdManager.isSplashOpen()) {
            return;
        }
        AdSiteConfig config = AdConfigCache.getInstance().getConfig(activity, adType);
        boolean hasConfig = false;
        if (config != null) {
            hasConfig = true;
            // The config is applied and announced to the pool before any request, so requests
            // below see it.
            adManager.setConfig(config);
            adManager.onConfigApplied(activity, false);
        }
        if (displayMode == 1) {
            adManager.requestAd(activity, adRequest, false, this);
        } else if (displayMode == 2) {
            // Otherwise the request is parked as pending, and the pool is asked to show its best
            // available ad.
            if (AdState.isStateOne()) {
                adManager.requestAd(activity, adRequest, false, this);
            } else {
                adManager.addPendingRequest(adType, this, adRequest);
                ((SplashAdPool) adManager).showBestAd();
            }
        }
        // Example: with a config and displayMode 1, two requests go out: requestAd here, then
        // requestWithFetch in updateActivity.
        if (hasConfig) {
            updateActivity(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, which is why every callback checks the loader for null.
        loader = null;
    }

    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        if (AdManager.isSplashOpen()) {
            return;
        }
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "预加载开屏，获取广告配置: " + adConfig + " 是否执行过热启开屏: " + AdState.hotSplashShown);
        }
        // A pending hot-splash flag loads the config if missing, then clears the flag. Without the
        // flag and an earlier loadConfig call, adConfig stays null and no request is made.
        if (AdState.hotSplashShown) {
            if (adConfig == null) {
                loadConfig();
            }
            AdState.setHotSplashShown(false);
        }
        if (adConfig != null) {
            // The request's boolean argument is true here, whereas setActivity passes false.
            adManager.requestAd(activity, adRequest, true, this);
        }
    }

    @Override
    public void updateActivity(Activity activity) {
        super.updateActivity(activity);
        // A new request is built from the builder rather than reusing adRequest.
        adManager.requestWithFetch(activity, requestInfoBuilder.build(), true, this);
    }

    /**
     * Bound to a ready adapter in onSplashAdapterReady; it maps callbacks just as
     * SplashShowListener does.
     */
    static class SplashLoadListener implements SplashListener {

        final SplashAdHandler outer;

        SplashLoadListener(final SplashAdHandler outer) {
            this.outer = outer;
        }

        @Override
        public void onError(int code, String msg) {
            if (outer.loader == null) {
                return;
            }
            outer.loader.onError(code, msg);
        }

        @Override
        public void onLoaded(AdView ad) {
            AdResponseUtils.handleEvent(this, ad);
        }

        @Override
        public void onClicked(AdView ad) {
            // The ad is destroyed before the loader check, so it is freed even after onDestroy.
            ad.destroy();
            if (outer.loader == null) {
                return;
            }
            outer.loader.onAdClose();
        }

        @Override
        public void onComplete() {
            // do nothing
        }

        @Override
        public void onDismissed() {
        }

        @Override
        public void onReward2(AdView element) {
            if (outer.loader == null) {
                return;
            }
            outer.loader.onAdClick();
        }

        @Override
        public void onShowed(AdView adElement) {
            if (outer.loader == null) {
                return;
            }
            outer.adShowing = true;
            outer.loader.onAdLoaded(adElement);
        }

        @Override
        public void onStartDownload() {

        }
    }

    /**
     * Passed to the splash view in showSplashView. It sets adShowing on show and maps onReward2 to
     * a loader click.
     */
    static class SplashShowListener implements SplashListener {

        final SplashAdHandler outer;

        SplashShowListener(final SplashAdHandler outer) {
            this.outer = outer;
        }

        @Override
        public void onError(int code, String msg) {
            if (outer.loader == null) {
                return;
            }
            outer.loader.onError(code, msg);
        }

        @Override
        public void onLoaded(AdView ad) {
            AdResponseUtils.handleEvent(this, ad);
        }

        @Override
        public void onClicked(AdView ad) {
            ad.destroy();
            if (outer.loader == null) {
                return;
            }
            outer.loader.onAdClose();
        }

        @Override
        public void onComplete() {
            // do nothing
        }

        @Override
        public void onDismissed() {
        }

        @Override
        public void onReward2(AdView element) {
            if (outer.loader == null) {
                return;
            }
            outer.loader.onAdClick();
        }

        @Override
        public void onShowed(AdView adElement) {
            if (outer.loader == null) {
                return;
            }
            outer.adShowing = true;
            outer.loader.onAdLoaded(adElement);
        }

        @Override
        public void onStartDownload() {

        }
    }

    /**
     * Bound to rendered native ads in bindSingleView, with the same mapping as the splash
     * listeners.
     */
    static class SplashRenderListener implements AdResponseListener {

        final SplashAdHandler outer;

        SplashRenderListener(final SplashAdHandler outer) {
            this.outer = outer;
        }

        @Override
        public void onError(int code, String msg) {
            if (outer.loader == null) {
                return;
            }
            outer.loader.onError(code, msg);
        }

        @Override
        public void onLoaded(AdView ad) {
            AdResponseUtils.handleEvent(this, ad);
        }

        @Override
        public void onClicked(AdView ad) {
            ad.destroy();
            if (outer.loader == null) {
                return;
            }
            outer.loader.onAdClose();
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onDismissed() {

        }

        @Override
        public void onReward2(AdView element) {
            if (outer.loader == null) {
                return;
            }
            outer.loader.onAdClick();
        }

        @Override
        public void onShowed(AdView adElement) {
            if (outer.loader == null) {
                return;
            }
            outer.adShowing = true;
            outer.loader.onAdLoaded(adElement);
        }

        @Override
        public void onStartDownload() {

        }
    }

}
