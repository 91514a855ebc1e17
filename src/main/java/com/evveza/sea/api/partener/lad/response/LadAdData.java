/*
 * Adapts a LadResponseItem, held in responseData, to the BaseNativeAd interface by returning its
 * fields from the getters. Many getters return fixed values instead: null for URLs and listeners,
 * 0 for price, ad type and source, and false for downloads and clicks. Rendering and clicking are
 * handed back to the item. bindView closes it and handleClick shows it, both at the position taken
 * from adControl.
 */
package com.evveza.sea.api.partener.lad.response;

import android.app.Activity;
import android.view.View;

import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.response.EmptyModel;
import com.evveza.sea.local.ad.AdInfo;

import java.util.List;

import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

public class LadAdData extends BaseNativeAd<LadResponseItem, AdInfo> {


    /**
     * Returns reportId, the same value getId returns.
     */
    @Override
    public String getAfterUrl() {
        return responseData.reportId;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public String getDescription() {
        return responseData.subtitle;
    }

    @Override
    public String getWebUrl() {
        return null;
    }

    @Override
    public String getAdBrand() {
        return null;
    }

    @Override
    public int getBidPrice() {
        // The bid price comes from minCount.
        return responseData.minCount;
    }

    /**
     * The native response is the item's signData, typed as EmptyModel.
     */
    @Override
    public EmptyModel getNativeResponse() {
        return responseData.signData;
    }

    @Override
    public void onAdClose() {

    }

    /**
     * The icon URL comes from the item's closeText field.
     */
    @Override
    public String getIconUrl() {
        return responseData.closeText;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        // The video URL is read from extra, while getExtra itself returns a fixed tag.
        return responseData.extra;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return null;
    }

    @Override
    public List<String> getTrackUrls() {
        // Returns the item's own tags list, not a copy, so callers share it with the item.
        return responseData.tags;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public VideoListener getVideoListener() {
        return null;
    }

    /**
     * The slot type is taken from intervalSeconds.
     */
    @Override
    public int getSlotType() {
        return responseData.intervalSeconds;
    }

    @Override
    public String getImageUrl() {
        return responseData.landingUrl;
    }

    @Override
    public String getReportUrl(String s, int i) {
        return null;
    }

    @Override
    public String getAppLinkUrl() {
        return null;
    }

    /**
     * The video width is read from slotHeight.
     */
    @Override
    public int getVideoWidth() {
        return responseData.slotHeight;
    }

    @Override
    public String getOpenUrl() {
        return null;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    /**
     * A fixed tag that marks every instance as a local API ad, whatever the item holds.
     */
    @Override
    public String getExtra() {
        return "local_api_ad";
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public InstallListener getInstallListener() {
        return null;
    }

    /**
     * The category is the item's flags value.
     */
    @Override
    public long getAdCategory() {
        return responseData.flags;
    }

    public String getPackageName2() {
        return null;
    }

    @Override
    public AdInteractionListener getInteractionListener() {
        return null;
    }

    @Override
    public String getSourceName() {
        return responseData.failText;
    }

    /**
     * The splash time comes from priority.
     */
    @Override
    public int getSplashTime() {
        return responseData.priority;
    }

    /**
     * Every instance reports itself as a video ad, while isClickable reports false.
     */
    @Override
    public boolean isVideoAd() {
        return true;
    }

    /**
     * The width in dp is read from retryCount, and getHeightDp reads maxShows.
     */
    @Override
    public int getWidthDp() {
        return responseData.retryCount;
    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {

    }

    /**
     * Binding leaves the container alone and only calls close on the item at adControl.position.
     */
    @Override
    public void bindView(View container) {
        responseData.close(adControl.position);
    }

    /**
     * Ignores clickType and shows the item at adControl.position, passing slotWidth, the same
     * value getBehavior returns.
     */
    @Override
    public void handleClick(Activity activity, int clickType) {
        responseData.show(activity, adControl.position, responseData.slotWidth);
    }

    @Override
    public int getImageCount() {
        return 0;
    }

    @Override
    public String getAdParam(String url) {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public String getClickParam(String url) {
        return null;
    }

    @Override
    public String getShowParam(String url) {
        return null;
    }

    @Override
    public String buildProgressUrl(String url, long playProgress, long currentPosition) {
        return null;
    }

    @Override
    public int getCtaType() {
        return 0;
    }

    @Override
    public int getShowType() {
        return responseData.showType;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public int getHeightDp() {
        return responseData.maxShows;
    }

    @Override
    public String getTrackParam(String url) {
        return null;
    }

    @Override
    public String getContentUrl() {
        return null;
    }

    @Override
    public int getAdSource() {
        return 0;
    }

    /**
     * The package name comes from buttonText, whereas getPackageName2 returns null.
     */
    @Override
    public String getPackageName() {
        return responseData.buttonText;
    }

    @Override
    public int getBehavior() {
        return responseData.slotWidth;
    }

    @Override
    public String getId() {
        return responseData.reportId;
    }

    @Override
    public String getTitle() {
        return responseData.title;
    }


}
