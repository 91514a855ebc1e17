/*
 * Base class for splash ads. It wraps provider data of type T and links the rendered splash to its
 * container, listener and reporting. bindView must come first, because it stores the container and
 * SplashListener that later methods read. showAd hands drawing to the inherited viewFactory,
 * attachView stamps the appearance time on a YYSplashContainer, and each provider event forwards
 * to the listener after a null check. jumpTo leaves the splash activity for the next one.
 */
package com.evveza.sea.ad.base.response.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.BaseRenderObj2;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.partner.base.views.splash.YYSplashContainer;
import app.ad.info.AdRequest2;
import app.ad.core.AdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class SplashAd<T> extends BaseRenderObj2<T> implements SplashAdapter {
    /**
     * Set in bindView; every callback returns early while it is null.
     */
    public SplashListener listener;

    final String logTag = "YYSplashObj";

    /**
     * Container given to bindView; attachView acts on it only when it is a YYSplashContainer.
     */
    public ViewGroup container2;

    public SplashAd(T data, AdRequest2 adRequest) {
        super(data, adRequest);
    }

    @Override
    public void show5() {
    }

    /**
     * 记录广告视图出现的时间
     */
    @Override
    public void attachView(View linkView) {
        // A null container (bindView not yet called) or any other ViewGroup fails the instanceof
        // test, so no appearance time is recorded.
        if (container2 instanceof YYSplashContainer) {
            ((YYSplashContainer) container2).setViewAppearTime(System.currentTimeMillis());
        }
    }

    @CallSuper
    @Override
    public void bindView(ViewGroup container, SplashListener listener) {
        // @CallSuper requires overrides to call this, so that both fields get set.
        this.container2 = container;
        this.listener = listener;
    }

    /**
     * 广告点击
     */
    @Override
    public void reportClick() {
        // The click report goes out before the listener check, so it is sent even without a
        // listener.
        AdReporter.reportClickOrExpose(this, true);
        if (AdManager.DebugFlags.enabled) {
            // Millisecond timestamp prefix for the log line, built only in debug mode.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            YYLog.logD(logTag, sdf.format(date) + " 广告发生点击 广告位: " + adConfig.siteId +
                    " 广告商: " + getAdInfo().getSlotId() + " 配置代码位: " + getAdInfo().getConfigAdCode() +
                    " 实际请求代码位: " + getAdInfo().getAdCode() + " 请求Id: " + getAdInfo().getRequestId() +
                    " 实际请求Id: " + getAdInfo().getExtraData());
        }
        // The local copy keeps the null check and the call on the same reference.
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onShowed(this);

    }

    @Override
    public void onFailure(int code, String message) {
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onError(code, message);
    }

    @Override
    public void onShow() {
        // false marks an exposure report, the counterpart of the click report.
        AdReporter.reportClickOrExpose(this, false);
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(logTag, "广告曝光 广告位: " + adConfig.siteId + " 广告商: " + getAdInfo().getSlotId() +
                    " 配置代码位: " + getAdInfo().getConfigAdCode() + " 实际请求代码位: " + getAdInfo().getAdCode() +
                    " 请求Id: " + getAdInfo().getRequestId() + " 实际请求Id: " + getAdInfo().getExtraData());
        }
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onReward2(this);
    }

    @Override
    public void onDismiss() {
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onDismissed();
    }

    @Override
    public void onReady() {
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onComplete();
    }

    @Override
    public void onClose() {
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onStartDownload();
    }

    @Override
    public void showAd(Context context, SplashViewListener viewListener) {
        // Drawing is delegated to viewFactory, with this ad and the caller's view listener.
        viewFactory.dispatchAdView(context, this, viewListener);
    }

    @Override
    public void onAdClose() {
        // Close only logs in debug mode; unlike the reward variant, no AdReporter call is made on
        // this path.
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(logTag, "广告关闭 广告位: " + adConfig.siteId +
                    " 广告商: " + getAdInfo().getSlotId() + " 配置代码位: " + getAdInfo().getConfigAdCode() +
                    " 实际请求代码位: " + getAdInfo().getAdCode() + " 请求Id: " + getAdInfo().getRequestId() +
                    " 实际请求Id: " + getAdInfo().getExtraData());
        }
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onClicked(this);

    }

    @Override
    public AdInfo getAdInfo() {
        return this;
    }

    @Override
    public void jumpTo(Intent intent, Activity activity) {
        // The next activity is started before this one finishes, so the intent is launched from a
        // live activity.
        activity.startActivity(intent);
        activity.finish();
    }
}
