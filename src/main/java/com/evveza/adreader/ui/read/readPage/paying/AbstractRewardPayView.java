/*
 * Base for chapter-unlock views driven by a rewarded video ad. It stores the context from
 * inflateView before delegating layout to the subclass's inflateView2, and keeps the
 * PayingParamsBuilder from bindData. It also records the last lifecycle event and turns ad close
 * and error callbacks into toasts. onCreate registers the view with ChapterUnlockHelper and onStop
 * releases it.
 */
package com.evveza.adreader.ui.read.readPage.paying;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.Lifecycle;

import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;

import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import app.ad.core.AdView;

public abstract class AbstractRewardPayView implements ChapterUnlockView, AdCallback {
    /**
     * Holds the last event passed to onLifecycleEvent or set by onPause, onResume and onDestroy;
     * onStop leaves it unchanged.
     */
    protected Lifecycle.Event lifecycleEvent;

    protected Context context;
    /*** 视频激励广告实例*/
    protected RewardHandle rewardAdHandler;
    protected PayingParamsBuilder payListener;

    protected abstract View inflateView2(Context context, ViewStub vs);

    protected Context getContext() {
        return context;
    }

    /**
     * The context is saved before inflateView2 runs, so subclasses can call getContext while
     * inflating.
     */
    @Override
    public View inflateView(Context context, ViewStub vs){
        this.context = context;

        return inflateView2(context, vs);
    }

    @Override
    public void bindData(PayingParamsBuilder paramsBuilder) {
        payListener = paramsBuilder;
    }

    @Override
    public void onPageChanged(ChapterText chapterText) {

    }

    @Override
    public void setTopMargin(int topMargin) {

    }

    @Override
    public void onAdShow() {

    }

    public void onAdStatusChanged(int code) {

    }

    public void onAdViewCreated(AdView adView) {

    }

    public void onAdFinished() {

    }

    /**
     * AdCallbackHelper receives the close first. The unlock toast appears only when playback
     * completed, whatever isReward is.
     */
    @Override
    public void onAdClose(boolean playCompleted, boolean isReward) {
        AdCallbackHelper.onAdClose(this, playCompleted, isReward);
        if (playCompleted) {
            ToastHelper.showToast(AdManager.getContext(), "观看成功，后续章节已解锁", 0);
        }
    }

    @Override
    public void onLifecycleEvent(Lifecycle.Event event) {
        this.lifecycleEvent = event;
    }

    @Override
    public void onCreate() {
        ChapterUnlockHelper.onAttach(this);
    }

    @Override
    public void onDestroy() {
        lifecycleEvent = Lifecycle.Event.ON_DESTROY;
    }

    /**
     * The toast is posted through YYHandler's weak handler rather than shown on the calling
     * thread. Code 30000 selects the network-check message, and any other code selects the retry
     * message.
     */
    @Override
    public void onError(int pluginCode, String errMsg) {
        YYHandler.getInstance().weakHandler.post(() -> showRewardErrorToast(pluginCode));
    }

    private static void showRewardErrorToast(int pluginCode){
        if(pluginCode == 30000){
            ToastHelper.showToast(AdManager.getContext(), "网络异常，请检查网络", 0);
        }else {
            ToastHelper.showToast(AdManager.getContext(), "视频请求失败，请重试", 0);
        }
    }

    @Override
    public void onPause() {
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;
    }

    @Override
    public void onResume() {
        lifecycleEvent = Lifecycle.Event.ON_RESUME;
    }

    @Override
    public void onStop() {
        ChapterUnlockHelper.onRelease(this);
    }
}
