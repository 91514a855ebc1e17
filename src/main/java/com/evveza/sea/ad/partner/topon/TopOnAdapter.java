/*
 * Connects TopOn to the shared ad partner interface. Each callback from the base class does one of
 * three things. It calls rejectNullContext and stops there, or it passes the request to
 * reportUnsupported. Otherwise, when rejectNullContext returns false, it posts a job to the shared
 * weak handler that builds a new TopOn loader for that ad kind. The splash path instead checks the
 * sdkInitialized flag, which only initSdk sets, and reports an initialization error until that
 * flag is true. createFactory supplies the TopOn view factory.
 */
package com.evveza.sea.ad.partner.topon;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATSDK;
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
import com.evveza.sea.ad.partner.topon.feed.TopOnFeedLoader;
import com.evveza.sea.ad.partner.topon.template.banner.TopOnBannerLoader;
import com.evveza.sea.ad.partner.topon.template.insert.TopOnInterstitialLoader;
import com.evveza.sea.ad.partner.topon.template.reward.TopOnRewardLoader;
import com.evveza.sea.ad.partner.topon.template.splash.TopOnSplashLoader;

import app.ad.info.AdRequest2;

public class TopOnAdapter extends BaseAdPartner {
    /**
     * Log tag, used by logDeviceInfo.
     */
    final String tag = "TopOnController";
    /**
     * Only initSdk sets this to true, and nothing here resets it; onSplashShow reads it to refuse
     * splash loads before initialization.
     */
    boolean sdkInitialized = false;

    public TopOnAdapter() {
    }

    private void logDeviceInfo(String info) {
        // Logged at error level with a "deviceInfo: " prefix.
        YYLog.logE(tag, "deviceInfo: " + info);
    }

    /**
     * Each call creates a fresh loader, so no loader state carries over between requests; the
     * banner loader also receives the factory from getFactory.
     */
    private void loadBanner(Context context, AdRequest2 adRequest2, TemplateLoader templateLoader) {
        (new TopOnBannerLoader()).loadBanner(context, adRequest2, getFactory(), templateLoader);
    }

    /**
     * Static because it uses no adapter state; the interstitial loader is not given the view
     * factory.
     */
    private static void loadInsert(Context context, AdRequest2 adRequest2, InsertLoader insertLoader) {
        (new TopOnInterstitialLoader()).loadAd(context, adRequest2, insertLoader);
    }

    private void loadFeed(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader) {
        (new TopOnFeedLoader()).loadAd(context, adRequest2, getFactory(), nativeLoader);
    }

    /**
     * Same loader and arguments as loadFeed. This one serves the onRenderShow path, while loadFeed
     * serves onRenderFail.
     */
    private void loadFeedAlt(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader) {
        (new TopOnFeedLoader()).loadAd(context, adRequest2, getFactory(), nativeLoader);
    }

    /**
     * Like loadInsert, this passes no factory to the reward loader.
     */
    private static void loadReward(Context context, AdRequest2 adRequest2, RewardLoader rewardLoader) {
        (new TopOnRewardLoader()).loadAd(context, adRequest2, rewardLoader);
    }

    /**
     * The splash loader gets the factory from getFactory, as the banner and feed loads do.
     */
    private void loadSplash(Context context, AdRequest2 adRequest2, SplashLoader splashLoader) {
        (new TopOnSplashLoader()).loadAd(context, adRequest2, getFactory(), splashLoader);
    }

    @Override
    public void onRenderSuccess(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader) {
        // Only the rejectNullContext call runs here; no load follows, whatever it returns.
        rejectNullContext(context, adRequest2, nativeLoader);
    }

    @Override
    public void onRenderFail(final Context context, final AdRequest2 adRequest2, final NativeLoader nativeLoader) {
        // A true result ends the request here; false lets the feed load go ahead.
        boolean rejected = rejectNullContext(context, adRequest2, nativeLoader);
        if (rejected)
            return;
        // Posting defers the load until the handler runs the job, so this method returns before
        // the loader starts.
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            public void run() {
                TopOnAdapter.this.loadFeed(context, adRequest2, nativeLoader);
            }
        });
    }

    @Override
    public void onRewardVerify(final Context context, final AdRequest2 adRequest2, final RewardLoader rewardLoader) {
        // Same guard-then-post pattern as onRenderFail, leading to a reward load.
        boolean rejected = rejectNullContext(context, adRequest2, rewardLoader);
        if (rejected)
            return;
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            public void run() {
                TopOnAdapter.loadReward(context, adRequest2, rewardLoader);
            }
        });
    }

    @Override
    public void onRenderShow(final Context context, final AdRequest2 adRequest2, final NativeLoader nativeLoader) {
        // Same guard as the other load paths, followed by a feed load through loadFeedAlt.
        boolean rejected = rejectNullContext(context, adRequest2, nativeLoader);
        if (rejected)
            return;
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            public void run() {
                TopOnAdapter.this.loadFeedAlt(context, adRequest2, nativeLoader);
            }
        });
    }

    @Override
    public void onTemplateShow(Context context, AdRequest2 adRequest2, TemplateLoader templateLoader) {
        // No TopOn load happens for this callback; the request and loader are passed to
        // reportUnsupported.
        reportUnsupported(adRequest2, templateLoader);
    }

    @Override
    public void onRenderClick(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader) {
        reportUnsupported(adRequest2, nativeLoader);
    }

    @Override
    public void onInsertShow(final Context context, final AdRequest2 adRequest2, final InsertLoader insertLoader) {
        // The guard passes before the interstitial load is posted.
        boolean rejected = rejectNullContext(context, adRequest2, insertLoader);
        if (rejected)
            return;
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            public void run() {
                TopOnAdapter.loadInsert(context, adRequest2, insertLoader);
            }
        });
    }

    @Override
    public void onSplashShow(final Context context, final AdRequest2 adRequest2, final SplashLoader splashLoader) {
        // Unlike the other load paths, this one has no rejectNullContext check. Both callbacks
        // receive code 0 and the same message, matching the two-call error report of the Pangle
        // splash loader.
        if (!this.sdkInitialized) {
            splashLoader.onLoadError(0, "init not success", adRequest2);
            splashLoader.onLoadFailure(0, "init not success", adRequest2);
            return;
        }
        // Reached only after initialization, so a splash request made before initSdk fails at once
        // and is not queued.
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            public void run() {
                TopOnAdapter.this.loadSplash(context, adRequest2, splashLoader);
            }
        });
    }

    @Override
    public void onRenderSkip(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader) {
        // rejectNullContext only; no load follows.
        rejectNullContext(context, adRequest2, nativeLoader);
    }

    @Override
    public void onFullscreenShow(Context context, AdRequest2 adRequest2, FullScreenLoader fullScreenLoader) {
        // Full-screen requests get only the rejectNullContext call here.
        rejectNullContext(context, adRequest2, fullScreenLoader);
    }

    @Override
    public void onRenderDismiss(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader) {
        // Passed to reportUnsupported like the other unsupported render callbacks.
        reportUnsupported(adRequest2, nativeLoader);
    }

    @Override
    public void onTemplateClick(final Context context, final AdRequest2 adRequest2, final TemplateLoader templateLoader) {
        // This is the path that posts a banner load.
        boolean rejected = rejectNullContext(context, adRequest2, templateLoader);
        if (rejected)
            return;
        YYHandler.getInstance().weakHandler.post(new Runnable() {
            public void run() {
                TopOnAdapter.this.loadBanner(context, adRequest2, templateLoader);
            }
        });
    }

    @Override
    public void onTemplateClose(Context context, AdRequest2 adRequest2, TemplateLoader templateLoader) {
        // rejectNullContext only.
        rejectNullContext(context, adRequest2, templateLoader);
    }

    @Override
    public void onRenderComplete(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader) {
        rejectNullContext(context, adRequest2, nativeLoader);
    }

    @Override
    public AdViewFactory createFactory() {
        // Each call returns a new TopOnViewFactory.
        return new TopOnViewFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String appId, boolean debug) {
        ATSDK.init(application, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        ATSDK.getSDKVersionName();
        // The flag is set only after ATSDK.init returns, so onSplashShow accepts splash requests
        // from then on; if init throws, the flag stays false.
        sdkInitialized = true;
    }
}
