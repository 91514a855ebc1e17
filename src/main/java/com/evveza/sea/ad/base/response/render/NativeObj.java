/*
 * Base for native ads whose view type V a subclass builds in createNativeView. Both createView and
 * createAdView end there and return a new view on each call. bindViews keeps only the callback,
 * and every event method dereferences it, so bindViews must run first. renderAd passes work to the
 * injected viewFactory. Unlike the full-screen and insert bases, click and exposure reporting is
 * skipped when adConfig.skipReport is set, but the callback is still notified.
 */
package com.evveza.sea.ad.base.response.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.BaseRenderObj2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.bi.AdReporter;

import app.ad.core.AdInfo;
import app.ad.info.AdRequest2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public
abstract class NativeObj<T, V extends View> extends BaseRenderObj2<T> implements NativeAd2 {
    public NativeObj(T adResponse, AdRequest2 request) {
        super(adResponse, request);
    }

    final String logTag = "YYNativeObj";

    /**
     * Not assigned in this class; createAdView returns the created view without storing it here.
     */
    public V view;

    /**
     * Each call builds a fresh view through createNativeView.
     */
    @Override
    public View createAdView(Context context) {
        return createNativeView(context);
    }

    public abstract V createNativeView(Context context);

    @Override
    public View createView(Context context) {
        return createAdView(context);
    }

    /**
     * This base never marks itself a download ad; a subclass must override to change that.
     */
    @Override
    public boolean isDownloadAd() {
        return false;
    }

    /**
     * Hands this object to the callback as the loaded ad; it throws if bindViews has not run.
     */
    @Override
    public void show5() {
        callback.onLoaded(this);
    }

    /**
     * Null until bindViews; it stays separate from the SingleCallback that renderAd passes to the
     * factory.
     */
    public AdResponseListener callback;

    /**
     * The view and list arguments are unused in this base; only the callback is stored.
     */
    @Override
    public void bindViews(View clickView, View dislikeView, View logoView,
                          List<View> clickViews, List<View> creativeViews, List<View> nonClickViews,
                          AdResponseListener callback
    ) {
        this.callback = callback;
    }

    /**
     * Needs setViewFactory first, because viewFactory is dereferenced here; the callback goes to
     * the factory and is not stored.
     */
    @Override
    public void renderAd(Context context, SingleCallback callback) {
        this.viewFactory.dispatchAdView(context, this, callback);
    }

    @Override
    public boolean hasInteraction() {
        return true;
    }

    /**
     * Passes this ad and the container to NativeViewBinder.bindView.
     */
    @Override
    public void bindContainer(ViewGroup rootView) {
        NativeViewBinder.bindView(this, rootView);
    }

    /**
     * Sends the sensitive-ad report only when the slot config does not set skipReport.
     */
    public void reportExpose() {
        if (!getAdInfo().getAdConfig().skipReport) {
            AdReporter.reportAdSensitive(this);
        }
    }

    /**
     * App info counts as present if any one field has a value; for example, only versionName set
     * gives false, and an empty but non-null permissionsMap also gives false.
     */
    @Override
    public boolean hasNoAppInfo() {
        YYAdAppInfo appInfo = getAppInfo();
        if (appInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(appInfo.permissionsUrl) && appInfo.permissionsMap == null
                && TextUtils.isEmpty(appInfo.privacyAgreement)
                && TextUtils.isEmpty(appInfo.versionName)
                && TextUtils.isEmpty(appInfo.appName);
    }

    /**
     * True only for a positive material width; a width of 0 or less gives false.
     */
    public boolean hasLaunchDelay() {

        return (getAdInfo().getWidth() > 0);
    }

    /**
     * clicked is set before the skipReport check, so isClicked turns true even when reporting is
     * skipped, and onShowed is always called.
     */
    @Override
    public void reportClick() {
        clicked = true;
        if (!getAdInfo().getAdConfig().skipReport) {
            AdReporter.reportClickOrExpose(this, true);

            if (AdManager.DebugFlags.enabled) {
                // A null or empty marketing URL prints the "no" answer.
                boolean haveMarketingUrl = !TextUtils.isEmpty(getMarketingUrl());
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA)
                        .format(new Date(System.currentTimeMillis()));
                // The site id is read through adConfig.slot.content here, while the full-screen
                // and insert bases read adConfig.siteId.
                YYLog.logD(logTag, time + "：" + "广告发生点击 广告位: " + adConfig.slot.content.siteId
                        + " 广告商: " + getAdInfo().getSlotId()
                        + " 配置代码位: " + getAdInfo().getConfigAdCode()
                        + " 实际请求代码位: " + getAdInfo().getAdCode()
                        + " 请求Id: " + getAdInfo().getRequestId()
                        + " 实际请求Id: " + getAdInfo().getExtraData()
                        + " 是否有营销挂件: " + (haveMarketingUrl ? "是" : "否")
                        + " 营销挂件Url: " + getMarketingUrl()
                        + " 标题: " + getTitle()
                        + " 描述: " + getDescription2()
                        + " 素材宽度: " + getMaterialWidth()
                        + " 素材高度: " + getMaterialHeight()
                        + " 展示样式: " + getLayout()
                );
            }
        }
        callback.onShowed(this);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onError(code, msg);
    }

    /**
     * The exposure report and debug log depend on skipReport, but onReward2 always runs.
     */
    @Override
    public void onShow() {
        if (!getAdInfo().getAdConfig().skipReport) {
            AdReporter.reportClickOrExpose(this, false);

            if (AdManager.DebugFlags.enabled) {
                boolean haveMarketingUrl = !TextUtils.isEmpty(getMarketingUrl());
                YYLog.logD(logTag, "广告曝光 广告位: " + adConfig.slot.content.siteId
                        + " 广告商: " + getAdInfo().getSlotId()
                        + " 配置代码位: " + getAdInfo().getConfigAdCode()
                        + " 实际请求代码位: " + getAdInfo().getAdCode()
                        + " 请求Id: " + getAdInfo().getRequestId()
                        + " 实际请求Id: " + getAdInfo().getExtraData()
                        + " 是否有营销挂件: " + (haveMarketingUrl ? "是" : "否")
                        + " 营销挂件Url: " + getMarketingUrl()
                        + " 标题: " + getTitle()
                        + " 描述: " + getDescription2()
                        + " 素材宽度: " + getMaterialWidth()
                        + " 素材高度: " + getMaterialHeight()
                        + " 展示样式: " + getLayout()
                );
            }
        }
        callback.onReward2(this);
    }

    @Override
    public void onDismiss() {
        callback.onDismissed();
    }

    @Override
    public void onReady() {
        callback.onComplete();
    }

    @Override
    public void onClose() {
        callback.onStartDownload();
    }

    @Override
    public void onAdClose() {
        callback.onClicked(this);
    }

    /**
     * Returns this object, which is itself the AdInfo read by the report and log paths.
     */
    @Override
    public AdInfo getAdInfo() {
        return this;
    }

}
