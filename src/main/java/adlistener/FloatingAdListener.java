package adlistener;

import android.view.ViewGroup;

import app.ad.core.AdView;

/**
 * Callbacks of a floating (icon) ad: the host hands over its container, and hears when the ad is
 * ready, shown, rewarded, expired, closed or failed.
 */
public interface FloatingAdListener {

    ViewGroup getAdContainer();

    default ViewGroup getContainer() {
        return getAdContainer();
    }

    default void onPrepare() {
    }

    default void onAdReady() {
        onPrepare();
    }

    default void onAdLoaded(AdView adView) {
    }

    default void onAdViewReady(AdView adView) {
        onAdLoaded(adView);
    }

    default void onAdShow(AdView adView) {
        onAdDisplayed();
    }

    default void onAdDisplayed() {
    }

    default void onAdClick() {
    }

    default void onReward() {
    }

    default void onRewardTriggered() {
        onReward();
    }

    default void onAdExpired() {
    }

    default void onAdDismissed() {
    }

    default void onAdClose() {
    }

    default void onError(int code, String msg) {
    }
}
