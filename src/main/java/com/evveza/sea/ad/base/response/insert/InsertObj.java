/*
 * Base for insert ad responses that relays ad events to one InsertCallback, and reports clicks and
 * exposures through AdReporter. The callback comes from bindActivity and each event method but
 * show5 dereferences it, so binding must come first. Event names map to differently named callback
 * methods; for example, onShow calls onReward2 and reportClick calls onShowed. With
 * AdManager.DebugFlags.enabled, click and exposure also log the site, slot, codes and request ids.
 */
package com.evveza.sea.ad.base.response.insert;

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

public abstract class InsertObj<T> extends AbstractAdResponse<T> implements
        InsertResponse {
    public InsertObj(T adResponse, AdRequest2 request) {
        super(adResponse, request);
    }

    /**
     * Null until bindActivity; a second bindActivity call replaces it.
     */
    public InsertCallback listener;

    final String logTag = "YYInsertObj";

    /**
     * Sends nothing, so for insert ads no onLoaded reaches the listener through show5.
     */
    @Override
    public void show5() {
    }

    /**
     * The activity is ignored; only the listener is stored.
     */
    @Override
    public void bindActivity(Activity activity, InsertCallback listener) {
        this.listener = listener;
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
     * Reports first, then logs, then notifies, so the report is made even when the listener call
     * fails.
     */
    @Override
    public void reportClick() {
        AdReporter.reportClickOrExpose(this, true);

        if (AdManager.DebugFlags.enabled) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis()));
            YYLog.logD(logTag, time + "：" + "广告发生点击 广告位: " + adConfig.siteId
                    + " 广告商: " + getAdInfo().getSlotId()
                    + " 配置代码位: " + getAdInfo().getConfigAdCode()
                    + " 实际请求代码位: " + getAdInfo().getAdCode()
                    + " 请求Id: " + getAdInfo().getRequestId()
                    + " 实际请求Id: " + getAdInfo().getExtraData()
            );
        }
        listener.onShowed(this);
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onError(code, msg);
    }

    /**
     * Exposure is reported with flag false; the click path passes true.
     */
    @Override
    public void onShow() {
        AdReporter.reportClickOrExpose(this, false);

        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(logTag, "广告曝光 广告位: " + adConfig.siteId
                    + " 广告商 Cp: " + getAdInfo().getSlotId()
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
     * Returns this object, which is itself the AdInfo read by the log lines.
     */
    @Override
    public AdInfo getAdInfo() {
        return this;
    }
}
