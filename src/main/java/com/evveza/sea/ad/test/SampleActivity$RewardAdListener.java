/*
 * Sends rewarded-video ad events from RewardListener to the owning SampleActivity as toasts. A
 * loaded AdView goes to AdResponseUtils.handleEvent with this listener, and a click also runs
 * triggerCloseClick. Besides the shared callbacks, it implements onError2 for playback errors and
 * the argument-free onReward.
 */
package com.evveza.sea.ad.test;

import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.reward.RewardListener;

import app.ad.core.AdView;

class SampleActivity$RewardAdListener implements RewardListener {

    final SampleActivity activity;

    SampleActivity$RewardAdListener(final SampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(AdView adView) {
        AdResponseUtils.handleEvent(this, adView);
    }

    @Override
    public void onShowed(AdView adView) {
        this.activity.showToast("激励视频广告 点击: ");
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onClicked(AdView adView) {
        this.activity.showToast("激励视频广告 关闭: ");
        // The close routine runs after the toast for each click, which matches the other sample
        // listeners.
        this.activity.triggerCloseClick();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        // The toast shows both the code and the message, so load failures can be told apart on
        // screen.
        this.activity.showToast("激励视频广告 错误，错误码: " + code + " 错误信息: " + message);
    }

    @Override
    public void onReward2(AdView adView) {
        this.activity.showToast("激励视频广告 曝光: ");
    }

    @Override
    public void onStartDownload() {
    }

    @Override
    public void onError2(int code, String message) {
        // Playback errors arrive here, separate from the load error path in onError.
        this.activity.showToast("激励视频广告 播放错误，错误码: " + code + " 错误信息: " + message);
    }

    @Override
    public void onReward() {
        // Unlike onReward2 this callback receives no AdView, so it can only report that a reward
        // happened.
        this.activity.showToast("激励视频广告 产生激励: ");
    }
}
