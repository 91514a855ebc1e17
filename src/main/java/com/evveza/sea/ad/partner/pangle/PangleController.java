/*
 * Initializes the Pangle SDK and routes each ad-type request from BaseAdPartner to a Pangle
 * loader, while initSdk records the init outcome in initSuccess. Most load requests first call
 * rejectNullContext, then post the load to YYHandler's weakHandler, creating a new loader for each
 * request. Splash requests are posted with a 100 ms delay and check initSuccess when they run, so
 * an init that succeeds within that delay still counts. The remaining request types either call
 * reportUnsupported or only run rejectNullContext, without starting a loader.
 */
package com.evveza.sea.ad.partner.pangle;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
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
import com.evveza.sea.ad.partner.pangle.feed.PangleFeedLoader;
import com.evveza.sea.ad.partner.pangle.template.banner.PangleBannerLoader;
import com.evveza.sea.ad.partner.pangle.template.insert.PangleInsertLoader;
import com.evveza.sea.ad.partner.pangle.template.reward.PangleRewardLoader;
import com.evveza.sea.ad.partner.pangle.template.splash.SplashAdLoader;

import app.ad.info.AdRequest2;

public class PangleController extends BaseAdPartner {

    final String controllerName = "PangleController";

    /**
     * Starts false and is changed only by the init callbacks; only loadSplashAd reads it, so the
     * other ad types do not wait for init.
     */
    boolean initSuccess = false;

    public PangleController() {
    }

    @Override
    public AdViewFactory createFactory() {
        return new PangleViewFactory();
    }

    @Override
    public void initSdk(Application application, Context context, String appKey, boolean debug) {
        YYLog.logE(controllerName, "pangle init appKey : " + appKey);
        // appKey becomes the Pangle app id, and the init callback below sets initSuccess on both
        // success and failure.
        PAGSdk.init(context,
                new PAGConfig.Builder()
                        .appId(appKey)
                        .debugLog(false)
                        .supportMultiProcess(false)
                        .build(), new PAGSdk.PAGInitCallback() {
                    @Override
                    public void fail(int code, String message) {
                        // A later failure resets the flag, so splash loads that run afterwards are
                        // rejected.
                        initSuccess = false;
                        YYLog.logE(controllerName, "pangle init fail: " + code);
                    }

                    @Override
                    public void success() {
                        initSuccess = true;
                        YYLog.logE(controllerName, "pangle init success: ");
                    }
                });
    }

    /**
     * 模板广告
     */
    @Override
    public void onTemplateClick(Context context, AdRequest2 request, TemplateLoader loader) {
        // A true result ends the request here, before any load is posted.
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        // The load runs later on weakHandler rather than inside this call.
        YYHandler.getInstance().weakHandler.post(() -> loadBannerAd(context, request, loader));
    }

    /**
     * 模板广告
     */
    private void loadBannerAd(Context context, AdRequest2 request, TemplateLoader loader) {
        new PangleBannerLoader().loadBannerAd(context, request, getFactory(), loader);
    }

    /**
     * 开屏广告
     */
    @Override
    public void onSplashShow(Context context, AdRequest2 request, SplashLoader loader) {
        // No rejectNullContext check runs on this path, and the 100 ms delay means initSuccess is
        // read a little after the request arrives.
        YYHandler.getInstance().weakHandler.postDelayed(() -> loadSplashAd(loader, request, context), 100L);
    }

    private void loadSplashAd(SplashLoader loader, AdRequest2 request, Context context) {
        // Example: a splash request that runs while init is still pending, or after init failed,
        // reports "init not success" through onLoadError and then onLoadFailure, both with code 0.
        if (!initSuccess) {
            loader.onLoadError(0, "init not success", request);
            loader.onLoadFailure(0, "init not success", request);
            return;
        }
        // The splash, banner and feed loaders receive the view factory from getFactory, unlike the
        // reward and insert loaders.
        new SplashAdLoader().load(context, request, getFactory(), loader);
    }

    /**
     * 积木信息流广告
     */
    @Override
    public void onRenderShow(Context context, AdRequest2 request, NativeLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }

        YYHandler.getInstance().weakHandler.post(() -> loadFeedAd(context, request, loader));
    }

    /**
     * 通知/取消通知广告
     */
    @Override
    public void onRenderDismiss(Context context, AdRequest2 request, NativeLoader loader) {
        // This request type is reported as unsupported at once, and nothing is loaded.
        reportUnsupported(request, loader);
    }

    /**
     * 广告形式：积木信息流广告
     */
    private void loadFeedAd(Context context, AdRequest2 request, NativeLoader loader) {
        new PangleFeedLoader().loadAd(context, request, getFactory(), loader);
    }

    /**
     * 激励
     */
    @Override
    public void onRewardVerify(Context context, AdRequest2 request, RewardLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        YYHandler.getInstance().weakHandler.post(() -> loadRewardAd(context, request, loader));
    }

    /**
     * 激励积木广告
     */
    private static void loadRewardAd(Context context, AdRequest2 request, RewardLoader loader) {
        // Static and given no factory; a new PangleRewardLoader is made for each request.
        new PangleRewardLoader().loadRewardAd(context, request, loader);
    }


    /**
     * 插屏
     */
    @Override
    public void onInsertShow(Context context, AdRequest2 request, InsertLoader loader) {
        if (rejectNullContext(context, request, loader)) {
            return;
        }
        YYHandler.getInstance().weakHandler.post(() -> loadInsertAd(context, request, loader));
    }

    /**
     * 插屏大图
     */
    private static void loadInsertAd(Context context, AdRequest2 request, InsertLoader loader) {
        new PangleInsertLoader().loadInterstitialAd(context, request, loader);
    }

    /**
     * 底部悬浮通知/取消通知
     */
    @Override
    public void onRenderSuccess(Context context, AdRequest2 request, NativeLoader loader) {
        // Only the null-context check runs, its result is ignored and no loader starts; the same
        // holds for onTemplateClose, onRenderFail, onFullscreenShow, onRenderSkip and
        // onRenderComplete.
        rejectNullContext(context, request, loader);
    }

    /**
     * 原生通知
     */
    @Override
    public void onTemplateClose(Context context, AdRequest2 request, TemplateLoader loader) {
        rejectNullContext(context, request, loader);
    }

    /**
     * 弹窗通知
     */
    @Override
    public void onTemplateShow(Context context, AdRequest2 request, TemplateLoader loader) {
        reportUnsupported(request, loader);

    }

    /**
     * 信息流
     */
    @Override
    public void onRenderFail(Context context, AdRequest2 request, NativeLoader loader) {
        rejectNullContext(context, request, loader);
    }

    /**
     * 半屏信息流（积木广告）
     */
    @Override
    public void onRenderClick(Context context, AdRequest2 request, NativeLoader loader) {
        // Reported as unsupported, like onRenderDismiss and onTemplateShow.
        reportUnsupported(request, loader);
    }

    /**
     * 全屏视频
     */
    @Override
    public void onFullscreenShow(Context context, AdRequest2 request, FullScreenLoader loader) {
        rejectNullContext(context, request, loader);
    }

    /**
     * 自渲染-自有图模板广告
     */
    @Override
    public void onRenderSkip(Context context, AdRequest2 request, NativeLoader loader) {
        rejectNullContext(context, request, loader);
    }

    /**
     * 自渲染-Banner通屏（支持自渲染）
     */
    @Override
    public void onRenderComplete(Context context, AdRequest2 request, NativeLoader loader) {
        rejectNullContext(context, request, loader);
    }
}
