/*
 * Mintegral partner adapter. initSdk configures and starts the SDK on the UI thread, and
 * MintegralInitListener later sets sdkInitialized. Most show callbacks first reject a null context
 * or an uninitialized SDK, then post the matching feed, interstitial, reward, banner or splash
 * loader to a handler, with views built by MintegralViewFactory. Template show is always reported
 * unsupported, and the fullscreen and render-lifecycle callbacks do nothing.
 */
package com.evveza.sea.ad.partner.mintegral;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.DeveloperTransferIdInfo;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.base.BaseAdPartner;
import com.evveza.sea.ad.partner.mintegral.feed.MintegralFeedLoader;
import com.evveza.sea.ad.partner.mintegral.template.banner.MintegralBannerLoader;
import com.evveza.sea.ad.partner.mintegral.template.insert.MintegralInterstitialLoader;
import com.evveza.sea.ad.partner.mintegral.template.reward.MintegralRewardVideoLoader;
import com.evveza.sea.ad.partner.mintegral.template.splash.MintegralSplashLoader;

import java.util.Map;

import app.ad.core.AdEventHandler;
import app.ad.info.AdRequest2;

public class MintegralProvider extends BaseAdPartner {

    /**
     * Log tag, also used by MintegralInitListener.
     */
    public static final String TAG = "Mintegral";

    /**
     * Set only by MintegralInitListener. Until init succeeds, every show entry point reports the
     * request back to the loader as unsupported.
     */
    boolean sdkInitialized;

    /**
     * Returns true, after reporting the request as unsupported, when init has not succeeded.
     * Callers put it after rejectNullContext in an ||, so a null context skips this check and only
     * one rejection is reported.
     */
    private boolean rejectUninitialized(AdRequest2 adRequest, AdEventHandler handler) {
        if (!sdkInitialized) {
            reportUnsupported(adRequest, handler);
        }
        return !sdkInitialized;
    }


    @Override
    public void onRenderShow(Context context, AdRequest2 adRequest, NativeLoader adLoader) {
        if (rejectNullContext(context, adRequest, adLoader) || rejectUninitialized(adRequest, adLoader)) {
            return;
        }

        // Feed loading is posted to weakHandler rather than run inline, and it passes getFactory()
        // so native ads render through this provider's factory.
        YYHandler.getInstance().weakHandler.post(() -> loadFeedAd(context, adRequest, adLoader));
    }

    @Override
    public void onRenderSuccess(Context context, AdRequest2 adRequest, NativeLoader adLoader) {

    }

    @Override
    public void onRenderFail(Context context, AdRequest2 adRequest, NativeLoader adLoader) {

    }

    @Override
    public void onRenderClick(Context context, AdRequest2 adRequest, NativeLoader adLoader) {

    }

    @Override
    public void onRenderSkip(Context context, AdRequest2 adRequest, NativeLoader adLoader) {

    }

    @Override
    public void onRenderComplete(Context context, AdRequest2 adRequest, NativeLoader adLoader) {

    }

    @Override
    public void onRenderDismiss(Context context, AdRequest2 adRequest, NativeLoader adLoader) {

    }

    @Override
    public void onInsertShow(Context context, AdRequest2 adRequest, InsertLoader adLoader) {
        if (rejectNullContext(context, adRequest, adLoader) || rejectUninitialized(adRequest, adLoader)) {
            return;
        }

        // Interstitials follow the same gate-then-post pattern as feed ads, on weakHandler.
        YYHandler.getInstance().weakHandler.post(() -> loadInterstitial(context, adRequest, adLoader));
    }

    @Override
    public void onRewardVerify(Context context, AdRequest2 adRequest, RewardLoader adLoader) {
        if (rejectNullContext(context, adRequest, adLoader) || rejectUninitialized(adRequest, adLoader)) {
            return;
        }

        // Reward verify and reward close both load a rewarded video in the same way, through
        // runOnUi rather than weakHandler.
        YYHandler.getInstance().runOnUi(() -> loadRewardTemplate(context, adRequest, adLoader));

    }

    @Override
    public void onRewardClose(Context context, AdRequest2 adRequest, RewardLoader adLoader) {
        if (rejectNullContext(context, adRequest, adLoader) || rejectUninitialized(adRequest, adLoader)) {
            return;
        }

        YYHandler.getInstance().runOnUi(() -> loadRewardAd(context, adRequest, adLoader));
    }

    @Override
    public void onTemplateShow(Context context, AdRequest2 adRequest, TemplateLoader adLoader) {
        // Template show never loads anything; each such request is reported unsupported whatever
        // the context or init state.
        reportUnsupported(adRequest, adLoader);
    }

    @Override
    public void onTemplateClick(Context context, AdRequest2 adRequest, TemplateLoader adLoader) {
        if (rejectNullContext(context, adRequest, adLoader) || rejectUninitialized(adRequest, adLoader)) {
            return;
        }

        // Template click is the path that loads a Mintegral banner, on the UI thread, with views
        // from the factory.
        YYHandler.getInstance().runOnUi(() -> loadBannerTemplate(context, adRequest, adLoader));
    }

    @Override
    public void onTemplateClose(Context context, AdRequest2 adRequest, TemplateLoader adLoader) {

    }

    @Override
    public void onSplashShow(Context context, AdRequest2 adRequest, SplashLoader adLoader) {
        if (rejectNullContext(context, adRequest, adLoader) || rejectUninitialized(adRequest, adLoader)) {
            return;
        }

        // Splash loading is posted to weakHandler, and loadSplash repeats the null-context check
        // when the posted task runs.
        YYHandler.getInstance().weakHandler.post(() -> loadSplash(context, adRequest, adLoader));
    }

    /**
     * Fullscreen requests are neither loaded nor reported back to the loader.
     */
    @Override
    public void onFullscreenShow(Context context, AdRequest2 adRequest, FullScreenLoader fullScreenLoader) {

    }

    @Override
    public AdViewFactory createFactory() {
        return new MintegralViewFactory();
    }

    private void initMintegralSdk(String appId, Context context, Application application) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // The config map pairs the app id with a key from string resources: the test key when
        // isTestAppId matches, otherwise the production key.
        Map<String, String> map = sdk.getMBConfigurationMap(appId,
                isTestAppId(appId) ? context.getString(R.string.yyad_mintegral_test_appkey) : context.getString(R.string.yyad_mintegral_appkey));
        YYLog.logE(TAG, "Mintegral init start ---- configMap = " + map.toString());

        DeveloperTransferIdInfo gaid = new DeveloperTransferIdInfo();
        // The market id from AdManager is given to the SDK as its GAID developer id before init
        // starts.
        gaid.setGaid(AdManager.getMarketId());
        sdk.setDeveloperIds(gaid);

        // Init reports back asynchronously; sdkInitialized stays false until onInitSuccess.
        sdk.init(map, application, new MintegralInitListener(this));
    }

    private boolean isTestAppId(String appId) {
        // Only an exact, case-sensitive match of this one id selects the test key. A null appId
        // returns false because equals is called on the literal.
        return ("144002").equals(appId);
    }

    private void loadFeedAd(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        new MintegralFeedLoader().load(context, adRequest, getFactory(), nativeLoader);
    }

    private static void loadInterstitial(Context context, AdRequest2 adRequest, InsertLoader insertLoader) {
        new MintegralInterstitialLoader().loadInterstitial(context, adRequest, insertLoader);
    }

    private static void loadRewardTemplate(Context context, AdRequest2 adRequest, RewardLoader rewardLoader) {
        new MintegralRewardVideoLoader().loadRewardVideo(context, adRequest, rewardLoader);
    }

    private static void loadRewardAd(Context context, AdRequest2 adRequest, RewardLoader rewardLoader) {
        new MintegralRewardVideoLoader().loadRewardVideo(context, adRequest, rewardLoader);
    }

    private void loadBannerTemplate(Context context, AdRequest2 adRequest, TemplateLoader templateLoader) {
        new MintegralBannerLoader().loadBanner(context, adRequest, getFactory(), templateLoader);
    }

    private void loadSplash(Context context, AdRequest2 adRequest, SplashLoader splashLoader) {
        // The context must also be an Activity, because it is cast for MintegralSplashLoader; any
        // other Context throws ClassCastException here.
        if (rejectNullContext(context, adRequest, splashLoader)) {
            return;
        }
        MintegralSplashLoader mintegralSplashLoader = new MintegralSplashLoader();
        mintegralSplashLoader.loadAd((Activity) context, adRequest, getFactory(),splashLoader);
    }

    @Override
    public void initSdk(Application application, Context context, String appId, boolean debugMode) {
        // Init is scheduled through runOnUi; show requests made before MintegralInitListener
        // reports success are rejected as unsupported.
        YYHandler.getInstance().runOnUi(() -> initMintegralSdk(appId, context, application));
    }
}
