/*
 * Ties a reading page to the shared ad pool registered under 666 and, when an activity is set,
 * decides whether to send an early ad request into that pool. The constructor sets up the pool
 * manager and a request builder. setPageView must be called before setActivity, because
 * setActivity reads book and chapter ids from the page view once the pool checks pass. The loaded,
 * expired and error callbacks, requestAds and refreshAds do nothing here, so setActivity is the
 * only path that sends a request, and it passes this handler as the listener.
 */
package com.evveza.sea.ad.reader.handle.read;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYUtils;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.manager.read.pool.ReadPoolManager;
import com.evveza.sea.ad.reader.view.page.PageAdHost;

import app.ad.callback.BannerAdCallback;
import ad.reader.prefs.AdPrefs;
import app.session.ChapterGate;

import java.util.List;

public class PageFillHandle extends AdHandler<RenderObj, BannerAdCallback> {
    /**
     * Set by setPageView; it must be set before setActivity gets past the pool checks, since the
     * id reads go through it.
     */
    PageAdHost pageView;

    final String tag = "YYPageFillHandle";

    public PageFillHandle(int readType, int position) {
        // The handler's own ad type is 665, but its manager comes from the registry under 666, and
        // a ReadPoolManager is created there on first use.
        super(665, readType, position);
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(666, ReadPoolManager.class));
        // Uses adType as both the type and the source id, with an empty tag.
        requestInfoBuilder = new AdRequestInfo.Builder()
                .setType(this.adType)
                .setPosition(this.position)
                .setScene(this.scene)
                .setSourceId(this.adType)
                .setTag("");
    }

    @Override
    public void onAdsLoaded(List<RenderObj> response) {

    }

    @Override
    public void onAdExpired() {

    }

    @Override
    public void onAdError(int code, String message) {

    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // While the splash screen is open, only the base class records the activity and no request
        // is made.
        if (AdManager.isSplashOpen()) return;
        boolean hasConfig = adManager.hasLoadedConfig();
        boolean poolEmpty = adManager.isPoolEmpty();
        boolean needFill = ((ReadPoolManager) adManager).needFillPool();

        new StringBuilder()
                .append("检测是否能加速请求广告 是否有配置: ")
                .append(hasConfig)
                .append(" 666广告池中是否有等待请求的广告位: ")
                .append(!poolEmpty).append(" 是否需要填充下限: ").append(needFill);

        // Goes ahead only when the config has loaded, the pool is empty and the pool is below its
        // fill minimum.
        if (hasConfig && poolEmpty && needFill) {
            int bookId = pageView.bookId();
            int chapterId = pageView.chapterId();
            // Free time must be inactive, the screen_free_time key unexpired,
            // AdManager.isPrivacyAllowed false and the book and chapter in range.
            if (!AdDisplayController.getInstance().isFreeTimeActive()
                    && !AdPrefs.isKeyExpired("screen_free_time")
                    && !AdManager.isPrivacyAllowed()
                    && AdManager.isInRange(bookId, chapterId)) {
                // Chapter id minus book id; e.g. book 100 and chapter 130 give 30, and that offset
                // is what the gate and the strategy check.
                int chapterOffset = chapterId - bookId;
                if (!ChapterGate.getInstance().canReadChapter(bookId, chapterOffset)) {
                    // With no config yet the request is sent without further checks; otherwise the
                    // strategy decides from the pending reward, the offset and the page's current
                    // ad.
                    if (adManager.config == null
                            || adManager.shouldUseStrategy(pageView.hasPendingReward(), chapterOffset, pageView.getPageAd())) {
                        AdRequestInfo info = requestInfoBuilder.build();
                        AdReporter.reportEvent(info.key, info.type);
                        adManager.requestAd(activity, info, false, this);
                    }
                }
                // Returns whether or not a request was sent, so the timestamp below is written
                // only when the gate conditions fail.
                return;
            }
            // Stores the date in yyyy-MM-dd form, then an underscore, then
            // AdManager.getReadDuration().
            String cur = YYUtils.getCurrDate("yyyy-MM-dd");
            com.gallatec.multi.ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenTextRewardLastExposedTime(cur+"_"+ AdManager.getReadDuration());
        }
    }

    public void setPageView(PageAdHost pageView) {
        this.pageView = pageView;
    }

    @Override
    public void requestAds(Context activity, boolean isLoadType, boolean includeHigher) {

    }

    @Override
    public void refreshAds(Context activity) {

    }
}
