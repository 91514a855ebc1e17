package app.ad.callback;

import android.content.Context;

import app.ad.core.AdView;
import app.ad.info.AdRequest2;

import java.util.List;

/**
 * Callbacks for one ad's lifecycle, one method per event. Each user overrides the events it
 * needs; the others do nothing.
 */
public interface AdCallback extends app.ad.core.AdEventHandler {
    // 广告显示
    default void onAdShow() {
    }

    default void onAdShow(AdView view) {
        onAdShow();
    }

    default void onShowAd() {
        onAdShow();
    }

    default void onAdDisplayed() {
        onAdShow();
    }

    // 广告加载
    default void onAdLoaded(AdView ad) {
    }

    default void onAdLoaded() {
    }

    default void onAdViewReady(AdView ad) {
        onAdLoaded(ad);
    }

    /**
     * Ads an API partner returned for one request.
     */
    default void onLoaded(List<?> ads) {
    }

    default void onAdLoaded(List<?> ads) {
        onLoaded(ads);
    }

    default void onAdStart() {
    }

    default void onAdExposed() {
    }

    default void onAdExposed(AdView ad) {
        onAdExposed();
    }

    // 广告点击
    default void onAdClick() {
    }

    default void onAdClicked() {
        onAdClick();
    }

    default void onAdFinish() {
    }

    default void onAdDismissed() {
    }

    /**
     * The ad closed; the two flags are the reward state and how it closed, as the caller passes them.
     */
    default void onAdClose(boolean rewarded, boolean byUser) {
    }

    default void onAdDisabled() {
    }

    // 激励回调
    default void onReward(Context context, AdRequest2 request) {
    }

    default void onLoadError(int errCode, String errMsg, AdRequest2 request) {
    }

    default void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
    }

    // 广告加载失败
    default void onError(int code, String msg) {
    }

    /**
     * A feed ad loaded for the request.
     */
    default void onFeedLoaded(feed.FeedAd feed) {
    }

    /**
     * The ad object was built, before onAdLoaded is called for it: a feed ad is handed over as
     * loaded for the request.
     */
    default void onAdCreated(AdView ad) {
        if (ad instanceof feed.FeedAd) {
            onFeedLoaded((feed.FeedAd) ad);
        }
    }

    /**
     * The load failed; reported like the end of a failed request.
     */
    default void onLoadFailed(int errCode, String errMsg, AdRequest2 request) {
        onLoadFailure(errCode, errMsg, request);
    }

    /**
     * The load ended, whether it failed or not.
     */
    default void onLoadFinished(int errCode, String errMsg, AdRequest2 request) {
    }
}
