/*
 * Base class for template ads. It wraps provider data of type T, has viewFactory build the
 * template view, and passes provider events to an AdResponseListener. setListener must run before
 * any event, because outside onShow the listener is called with no null check, so a missing
 * listener throws out of the callback. onShow wraps its report, debug log and listener call in a
 * try block and prints any Exception instead. Dislike choices go to TemplateUtils together with
 * their index.
 */
package com.evveza.sea.ad.base.response.template;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.BaseRenderObj2;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.bi.AdReporter;
import app.ad.info.AdRequest2;
import app.ad.core.AdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TemplateAd<T> extends BaseRenderObj2<T> implements TemplateAdapter {

    final String logTag = "YYTemplateObj";

    /**
     * Stored by setListener and read directly, without a null check, by the callbacks below.
     */
    public AdResponseListener listener;

    public TemplateAd(T data, AdRequest2 adRequest) {
        super(data, adRequest);
    }

    @Override
    public void show5() {}

    @Override
    public void showAd(Context context, TemplateViewListener viewListener) {
        // viewFactory creates the template view for this ad and reports to viewListener.
        viewFactory.createTemplateView(context, this, viewListener);
    }

    @Override
    public void onDislikeSelect(int index) {
        // The index of the chosen dislike option is passed along unchanged.
        TemplateUtils.dispatchDislike(this, index);
    }

    /**
     * 广告点击
     */
    @Override
    public void reportClick() {
        AdReporter.reportClickOrExpose(this, true);
        if (AdManager.DebugFlags.enabled) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            YYLog.logD(logTag, sdf.format(date) + " 广告发生点击 广告位: " + adConfig.siteId +
                    " 广告商 Cp: " + getAdInfo().getSlotId() + " 配置代码位: " + getAdInfo().getConfigAdCode() +
                    " 实际请求代码位: " + getAdInfo().getAdCode() + " 请求Id: " + getAdInfo().getRequestId() +
                    " 实际请求Id: " + getAdInfo().getExtraData());
        }
        // Dereferenced without a check: a null listener throws here, after the report and log have
        // already run.
        listener.onShowed(this);

    }

    @Override
    public void onFailure(int code, String message) {
        listener.onError(code, message);
    }

    @Override
    public void onShow() {
        // Any Exception from the report, the log or the listener is caught and printed, so
        // exposure does not pass it to the caller.
        try {
            AdReporter.reportClickOrExpose(this, false);
            if (AdManager.DebugFlags.enabled) {
                YYLog.logD(logTag, "广告曝光 广告位: " + adConfig.siteId +
                        " 广告商 Cp: " + getAdInfo().getSlotId() + " 配置代码位: " + getAdInfo().getConfigAdCode() +
                        " 实际请求代码位: " + getAdInfo().getAdCode() + " 请求Id: " + getAdInfo().getRequestId() +
                        " 实际请求Id: " + getAdInfo().getExtraData());
            }
            listener.onReward2(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Unlike the click and exposure paths, close sends no report and writes no debug log.
        listener.onClicked(this);

    }

    @Override
    public AdInfo getAdInfo() {
        return this;
    }

    @CallSuper
    @Override
    public void setListener(AdResponseListener listener) {
        this.listener = listener;
    }
}
