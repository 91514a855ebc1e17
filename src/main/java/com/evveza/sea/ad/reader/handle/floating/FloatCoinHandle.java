/*
 * Loads one ad of type 63 through the shared pool, shows a loading dialog while it loads, then
 * binds the first response to the activity and forwards its events to the FloatAdCallback held in
 * loader. Loading starts only from setActivity, because requestAds and refreshAds do nothing, and
 * it is skipped while the splash is open. The load result and the server's reward answer are both
 * posted to the shared handler before the dialog is hidden or the loader is told. When the ad
 * grants a reward, onRewardTriggered fires at once, and onRewardVerified or onError follows when
 * the server replies.
 */
package com.evveza.sea.ad.reader.handle.floating;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYHandler;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.util.LoadingDialogUtil;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertResponse;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.manager.pop.InsertScreenAdManager;

import app.ad.core.AdView;

import java.util.List;

public class FloatCoinHandle extends AdHandler<InsertResponse, FloatAdCallback> {
    public static final String TAG = "YYAdFloatCoinHandle";
    /**
     * Sent as the last string argument of the reward notify; if setPosId was never called, null is
     * sent.
     */
    String posId;

    /**
     * A non-positive value falls back to 2000 when the request is built.
     */
    private final int timeout;

    public FloatCoinHandle(int position, int scene, int timeout) {
        // Type 63 is also the key of the pooled manager below and the type and source id of every
        // request.
        super(63, position, scene);
        this.timeout = timeout;
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(63, InsertScreenAdManager.class));
    }

    private static void showLoading(Activity activity) {
        LoadingDialogUtil.showLoading(activity, LoadingDialogUtil.REWARD_LOADING, com.evveza.sea.ad.AdManager.isReaderNightMode());
    }

    private void onLoadFailed(int code, String msg) {
        LoadingDialogUtil.hideLoading(this.activity, LoadingDialogUtil.REWARD_LOADING);
        if (loader != null) {
            loader.onError(code, msg);
        }
    }

    private void onLoadSucceeded(List<InsertResponse> list) {
        LoadingDialogUtil.hideLoading(this.activity, LoadingDialogUtil.REWARD_LOADING);
        // The dialog is hidden before this check so it never stays up; if the activity is gone,
        // the loader gets no callback at all.
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){return;}
        if (loader != null) {
            loader.onAdReady();
        }
        // Only the first response is bound, so the list must hold at least one.
        InsertResponse ad = list.get(0);
        ad.bindActivity(activity, new FloatCoinListener(this));
    }

    final void reportReward(String organicKey, String average) {
        // This handle's ad type, the ad's request id and posId go to the server; the answer
        // decides between onRewardVerified and onError.
        AdApi.sendVideoNotify(this.adType, organicKey, average, 0, new NewApiListener<Object>() {
            private void notifyError(int code, String msg) {
                if (loader != null) loader.onError(code, msg);
            }

            private void notifySuccess() {
                if (loader != null) loader.onRewardVerified();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Posting moves the loader call onto the shared handler's thread instead of the
                // one that delivered the response.
                YYHandler.getInstance().weakHandler.post(() -> notifyError(errorCode, errorMsg));
            }

            @Override
            public void onSuccess(Object response) {
                YYHandler.getInstance().weakHandler.post(() -> notifySuccess());
            }
        });

    }

    @Override
    public void onAdsLoaded(List<InsertResponse> list) {
        YYHandler.getInstance().weakHandler.post(() -> FloatCoinHandle.this.onLoadSucceeded(list));
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // While the splash is open nothing is requested and no dialog is shown, so the loader
        // hears nothing from this handle.
        if (com.evveza.sea.ad.AdManager.isSplashOpen()) {
            return;
        }
        YYHandler.getInstance().weakHandler.post(() -> FloatCoinHandle.this.showLoading(activity));
        // The timeout is passed through setTimeout, defaulting to 2000 when not positive.
        AdRequestInfo requestInfo = new AdRequestInfo.Builder().setType(63).setSourceId(63).setTimeout(timeout<=0?2000:timeout).build();
        AdReporter.reportEvent(requestInfo.key, requestInfo.type);
        // Pending manager config is applied before the request, so the request uses it.
        adManager.applyPendingConfig();
        adManager.requestAd(activity, requestInfo, false, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAdExpired() {

    }

    @Override
    public void requestAds(Context context, boolean asyncLoad, boolean bannerReload) {
    }

    @Override
    public void refreshAds(Context context) {
    }

    @Override
    public void onAdError(int code, String msg) {
        YYHandler.getInstance().weakHandler.post(() -> FloatCoinHandle.this.onLoadFailed(code, msg));
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    private class FloatCoinListener implements InsertCallback {
        final FloatCoinHandle owner;

        FloatCoinListener(final FloatCoinHandle handle) {
            owner = handle;
        }

        @Override
        public void onLoaded(AdView view) {
            AdResponseUtils.handleEvent(this, view);
        }

        @Override
        public void onError(int code, String msg) {
            if (owner.loader != null) {
                owner.loader.onError(code, msg);
            }
        }

        @Override
        public void onShowed(AdView view) {
            if (owner.loader != null) {
                // For a FloatAdCallback, onAdShow's default turns this into onAdShown.
                owner.loader.onAdShow(view);
            }
        }

        @Override
        public void onDismissed() {
        }

        @Override
        public void onClicked(AdView view) {
            // A click is reported as onAdClose; onAdClicked is never called from here.
            if (owner.loader != null) {
                owner.loader.onAdClose();
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReward2(AdView view) {
            // The server notify starts before onRewardTriggered, and its result reaches the loader
            // later through the handler.
            owner.reportReward(view.getAdInfo().getRequestId(), owner.posId);
            if (owner.loader != null) {
                owner.loader.onRewardTriggered();
            }
        }

        @Override
        public void onStartDownload() {
        }
    }

}
