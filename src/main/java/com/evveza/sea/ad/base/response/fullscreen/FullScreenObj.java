/*
 * Base for full-screen ad responses that turns ad events into calls on one FullScreenCallback, and
 * reports clicks and exposures through AdReporter on the way. bindActivity stores the callback,
 * and every event method dereferences it, so bindActivity must run before any event. The event and
 * callback names differ: for example, onShow ends in onReward2, onClose in onStartDownload and
 * onAdClose in onClicked. When AdManager.DebugFlags.enabled is set, click and exposure also write
 * a debug line listing the site, slot, codes and request ids.
 */
package com.evveza.sea.ad.base.response.fullscreen;

import android.app.Activity;

import androidx.annotation.CallSuper;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.AbstractAdResponse;
import com.evveza.sea.ad.bi.AdReporter;

import app.ad.core.AdInfo;
import app.ad.info.AdRequest2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class FullScreenObj<T> extends AbstractAdResponse<T> implements FullScreenResponse {
    public FullScreenObj(T adResponse, AdRequest2 request) {
        super(adResponse, request);
    }

    /**
     * Null until bindActivity; a later bindActivity call replaces it.
     */
    public FullScreenCallback listener;

    final String logTag = "YYFullScreenObj";

    // SDK 返回的请求 Id，由子类在加载后写入
    protected String sdkRequestId = "";

    /**
     * Hands this object to the listener as the loaded ad.
     */
    @Override
    public void show5() {
        listener.onLoaded(this);
    }

    /**
     * Overrides must call super so the wrapped data reference is released.
     */
    @CallSuper
    @Override
    public void destroy() {
        data = null;
    }

    /**
     * The click is reported before the listener call, so it is recorded even if the listener is
     * missing and the call throws.
     */
    @Override
    public void reportClick() {
        AdReporter.reportClickOrExpose(this, true);

        if (AdManager.DebugFlags.enabled) {
            // Time is formatted as date plus 24-hour time with milliseconds, and only when debug
            // logging is on.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis()));
            // The last field prints sdkRequestId, which stays an empty string unless a subclass
            // writes it.
            YYLog.logD(logTag, time + "：" + "广告发生点击 广告位: " + adConfig.siteId
                    + " 广告商: " + getAdInfo().getSlotId()
                    + " 配置代码位: " + getAdInfo().getConfigAdCode()
                    + " 实际请求代码位: " + getAdInfo().getAdCode()
                    + " 请求Id: " + getAdInfo().getRequestId()
                    + " 实际请求Id: " + getAdInfo().getExtraData()
                    + " 头条RequestId: " + sdkRequestId
            );
        }
        listener.onShowed(this);
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onError(code, msg);
    }

    /**
     * Reports an exposure: same reporter as reportClick, with the flag false instead of true.
     */
    @Override
    public void onShow() {
        AdReporter.reportClickOrExpose(this, false);

        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(logTag, "广告曝光 广告位: " + adConfig.siteId
                    + " 广告商: " + getAdInfo().getSlotId()
                    + " 配置代码位: " + getAdInfo().getConfigAdCode()
                    + " 实际请求代码位: " + getAdInfo().getAdCode()
                    + " 请求Id: " + getAdInfo().getRequestId()
                    + " 实际请求Id: " + getAdInfo().getExtraData()
            );
        }
        listener.onReward2(this);
    }

    @Override
    public void onDismiss() {
        listener.onDismissed();
    }

    @Override
    public void onReady() {
        listener.onComplete();
    }

    @Override
    public void onClose() {
        listener.onStartDownload();
    }

    @Override
    public void onAdClose() {
        listener.onClicked(this);
    }

    /**
     * The activity argument is not used; only the listener is kept.
     */
    @Override
    public void bindActivity(Activity activity, FullScreenCallback listener) {
        this.listener = listener;
    }

    /**
     * The object is its own AdInfo, so every getAdInfo() call in the logs reads this object's
     * fields.
     */
    @Override
    public AdInfo getAdInfo() {
        return this;
    }

    /**
     * Relays playback start to the bound listener; it throws if bindActivity has not run.
     */
    public void notifyPlayStart() {
        listener.onPlayStart();
    }

    /**
     * Relays playback end to the bound listener; same precondition as notifyPlayStart.
     */
    public void notifyPlayEnd() {
        listener.onPlayEnd();
    }
}
