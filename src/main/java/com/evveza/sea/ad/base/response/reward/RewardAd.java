/*
 * Base class for reward ads. It wraps provider data of type T together with its AdRequest2, and
 * turns provider events into reporting, debug logging and listener calls. Callers store a
 * RewardListener through setListener. Each event method then copies that field into a local,
 * returns quietly when it is null, and otherwise forwards to one listener method. Click, exposure
 * and close also report through AdReporter before forwarding, and write a detailed log line only
 * when AdManager.DebugFlags.enabled is set.
 */
package com.evveza.sea.ad.base.response.reward;

import android.app.Activity;

import androidx.annotation.CallSuper;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.AbstractAdResponse;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.bi.AdReporter;
import app.ad.info.AdRequest2;
import app.ad.core.AdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class RewardAd<T> extends AbstractAdResponse<T> implements RewardAdapter {

    final String logTag = "YYRewardObj";

    /**
     * Set by setListener and null until then; while it is null, every callback below returns
     * without notifying anyone.
     */
    public RewardListener listener;

    public RewardAd(T data, AdRequest2 adRequest) {
        super(data, adRequest);
    }

    @Override
    public void show5() {
        // Hands this ad to RewardUtils rather than showing anything itself.
        RewardUtils.dispatchPrepare(this);
    }

    @Override
    public void setListener(Activity activity, RewardListener listener) {
        this.listener = listener;
    }


    @Override
    @CallSuper
    public void destroy() {
        // Drops the wrapped provider data; @CallSuper requires overrides to keep this step.
        this.data = null;
    }

    /**
     * 广告点击
     */
    @Override
    public void reportClick() {
        // The report runs before the listener check, with true marking a click rather than an
        // exposure, so it is sent even when no listener is set.
        AdReporter.reportClickOrExpose(this, true);
        if (AdManager.DebugFlags.enabled) {
            // Millisecond timestamp prefix for the log line, built only in debug mode.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            YYLog.logD(logTag, sdf.format(date) + "广告发生点击 广告位: " + adConfig.siteId +
                    " 广告商: " + getAdInfo().getSlotId() + " 配置代码位: " + getAdInfo().getConfigAdCode() +
                    " 实际请求代码位: " + getAdInfo().getAdCode() + " 请求Id: " + getAdInfo().getRequestId() +
                    " 实际请求Id: " + getAdInfo().getExtraData()
                    + " 实际使用广告位: " + getAdInfo().getResponse().actualSlotId);
        }
        // Reading the field once keeps the null check and the call on the same reference.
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
        // false marks this as an exposure report, the counterpart of the click report above.
        AdReporter.reportClickOrExpose(this, false);
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(logTag, "广告曝光 广告位: " + adConfig.siteId + " 广告商: " + getAdInfo().getSlotId() +
                    " 配置代码位: " + getAdInfo().getConfigAdCode() + " 实际请求代码位: " + getAdInfo().getAdCode() +
                    " 请求Id: " + getAdInfo().getRequestId() + " 实际请求Id: " + getAdInfo().getExtraData()
                    + " 实际使用广告位: " + getAdInfo().getResponse().actualSlotId);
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
    public void onAdClose() {
        // Close is reported with reportAdBasic, before the debug line and the listener call.
        AdReporter.reportAdBasic(this);
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(logTag, "广告关闭 广告位: " + adConfig.siteId +
                    " 广告商: " + getAdInfo().getSlotId() + " 配置代码位: " + getAdInfo().getConfigAdCode() +
                    " 实际请求代码位: " + getAdInfo().getAdCode() + " 请求Id: " + getAdInfo().getRequestId() +
                    " 实际请求Id: " + getAdInfo().getExtraData()
                    + " 实际使用广告位: " + getAdInfo().getResponse().actualSlotId);
        }
        AdResponseListener listener = this.listener;
        if (listener == null) return;
        listener.onClicked(this);

    }

    /**
     * Reward and reward error use methods that only RewardListener has, while the callbacks above
     * use the AdResponseListener methods.
     */
    public void notifyReward() {
        RewardListener listener = this.listener;
        if (listener == null) return;
        listener.onReward();
    }

    public void notifyError(int code, String message) {
        RewardListener listener = this.listener;
        if (listener == null) return;
        listener.onError2(code, message);
    }

    @Override
    public AdInfo getAdInfo() {
        // The ad object serves as its own AdInfo, so the log lines read their ids from this
        // instance.
        return this;
    }
}
