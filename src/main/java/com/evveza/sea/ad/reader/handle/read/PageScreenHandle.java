/*
 * Inserts full-page ads between reader pages. Ads are requested through pool managers, and each
 * loaded batch is turned into a group, splash or single view that waits in adList. showNextView
 * later moves the first ready view into the loader's container and binds its show, click and
 * reward callbacks. The handler also keeps daily insertion and exposure counters in
 * AdRewardCacheConf as "date_count" strings, and it decides when a free-ad period is granted and
 * shows its toast. setPage must come before setActivity, onAdsLoaded and canShowAd, and
 * setController must come before showNextView, because those methods use readerPage and controller
 * without a null check.
 */
package com.evveza.sea.ad.reader.handle.read;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ad.callback.BannerAdCallback;
import app.config.model.AdChapterItem;
import app.config.model.ChapterRecommendConfig;
import app.ad.core.AdView;
import com.evveza.adreader.service.event.RewardEvent;
import app.session.ChapterGate;
import ads.render.AdLifecycle;
import ads.render.TouchInterceptor;
import ad.reader.prefs.AdPrefs;
import ad.reader.prefs.AdState;
import app.ad.info.AdRequest2;

import com.gallatec.multi.ConfigProvider;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.base.response.base.AdResponseData;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.splash.SplashListener;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.view.group.AdGroup;
import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.splash.SplashView;
import com.evveza.sea.ad.bean.read.ReadAdConfig;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.control.AdBiddingControl;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.manager.read.PageScreenManager;
import com.evveza.sea.ad.reader.manager.read.pool.AdRecordCache;
import com.evveza.sea.ad.reader.manager.read.pool.ReadPoolManager;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.sea.ad.reader.view.page.PageAdHost;
import com.evveza.sea.ad.touch.FullScreenClickManager;
import com.evveza.sea.ad.touch.FullScreenChecker2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PageScreenHandle extends AdHandler<RenderObj, BannerAdCallback> {
    
    final String TAG = "YYPageScreenHandle";
    /**
     * Used by getInsertInterval when there is no manager or the configured chapter interval is
     * zero or negative.
     */
    public final static int DEFAULT_INTERVAL = 4;
    /**
     * Lower bound applied by getInsertInterval after the pool-size multiplier.
     */
    public final static int MIN_INTERVAL = 2;

    /**
     * The type-15 PageScreenManager pool created in the constructor. Its config supplies the
     * dislike time, click-reward settings and chapter interval, even after requestAds switches
     * adManager to the site-666 ReadPoolManager.
     */
    AdPoolManager<? extends AdView> adManager3;
    // the last two loaded batches, written alternately
    String[] adKeys = new String[2];
    /**
     * Its parity picks which adKeys slot the next batch overwrites.
     */
    long batchCounter;
    /**
     * The view whose exposure was last counted, so recordAdExposure counts each shown view at most
     * once.
     */
    AdLifecycle lastView;
    /**
     * Set to 2 when a view is shown, to 8 by onPause within 500 ms of that show, and to 0
     * otherwise. onResume reports the return time only when it is 8.
     */
    int jumpState;

    PageAdHost readerPage;
    
    /**
     * Number of views shown with adMode 1. It is loaded from AdPrefs in the constructor, saved in
     * onPause, and compared with clickRewardTimes in checkFreeAd.
     */
    int pageCount;
    public int shownCount = 0;
    public int clickCount = 0;
    /**
     * Price of the rewarded ad from onReward2. For groups it keeps the highest price seen since
     * loadGroupAd.
     */
    public int rewardCount;
    /**
     * Minutes of ad-free time that activateFreeTime grants, set in onAdFetched.
     */
    public int freeMinutes;
    /**
     * Counts onReward2 calls for the current group, so the first reward overwrites rewardCount and
     * later ones only raise it.
     */
    int loadCount;
    /**
     * Set by checkFreeAd when it picks adMode 1, then turned into pending free time by
     * onAdFetched.
     */
    boolean freeTriggered = false;
    boolean splashPending;
    /**
     * Earliest AdManager.getActivityStatus value at which checkFreeAd may grant adMode 1 again. It
     * is in the same units as the minute settings multiplied by 60.
     */
    int cooldownUntil = 0;
    AdRemoveCoverView.RemoveCoverCallback coverListener;
    /**
     * Set when a fetched ad has status 2 and cleared by stopCurrentView.
     */
    boolean rewardPending;
    Callback controller;
    /**
     * True between onAdFetched granting minutes and activateFreeTime applying them, or until
     * stopCurrentView clears it.
     */
    boolean freeTimePending = false;
    /**
     * Set when a loaded ad has a status and a special type. setActivity passes it to
     * ReadPoolManager as the touch flag, and group and single onShowed callbacks clear it.
     */
    boolean rewardReady = false;
    ReadAdConfig readBean;
    /**
     * Holds the time of the last onPause. reportReturnTime measures the time spent away from it.
     */
    long resumeTime = 0;
    String screenKey;
    /**
     * Time of the most recent onShowed callback, compared with the pause time in onPause.
     */
    long loadTime = 0;
    /**
     * AdView from the last onShowed callback, read by reportReturnTime for channel, site and
     * placement.
     */
    AdView currentAd;
    /**
     * Lazily filled from AdPrefs the first time an ad with priority 10000 is handled, and reused
     * afterwards while it is non-empty.
     */
    List<AdChapterItem> timeRanges;
    // views loaded and waiting to be shown, in load order
    List<AdLifecycle> adList = new ArrayList<>();
    /**
     * Set to 8 in onPause and 4 in onResume, and applied to each newly attached view in
     * showNextView. It is 0 before either call.
     */
    private int lifecycleState;

    /**
     * Render object of the currently shown view, or null when no view is attached.
     */
    private RenderObj getCurrentAd() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return null;
        }
        return view.getRenderObj();
    }

    /**
     * The three add methods queue the view for showNextView and bump the daily insertion counters.
     * None of them displays anything.
     */
    private void addGroupView(int layout, AdGroup group) {
        this.adList.add(group);
        recordShowCounts(layout, group);
    }

    private void addSplashView(int layout, SplashView splash) {
        this.adList.add(splash);
        recordShowCounts(layout, splash);
    }

    private void addSingleView(int layout, AdSingle single) {
        this.adList.add(single);
        recordShowCounts(layout, single);
    }

    /**
     * Called for every ad of a group batch before the group view is built. Special ads become
     * status 2 with the current full-slide count and set rewardReady. Every ad gets the current
     * read duration.
     */
    private void prepareResponse(RenderObj renderObj) {
        AdResponseData data = renderObj.getAdInfo().getResponse();
        if (renderObj.hasStatus() && renderObj.isSpecialType()) {
            data.status = 2;
            data.fullSlideCount = FullScreenClickManager.getInstance().getFullSlideCount();
            rewardReady = true;
        }
        data.readDuration = AdManager.getReadDuration();
    }

    /**
     * reset comes from showNextView and is true when the previous view was a reward, which forces
     * status back to 0. Otherwise a special ad becomes status 2, a forced-show rule may set status
     * 1, and full-screen mode 1 overrides status last.
     */
    private void configureSingleAd(AdSingle single, boolean reset) {
        if (single == null) {
            return;
        }
        AdResponseData data = single.getRenderAd().getAdInfo().getResponse();
        if (reset) {
            data.status = 0;
        } else {
            RenderObj renderObj = single.getRenderAd();
            if (renderObj.hasStatus() && renderObj.isSpecialType()) {
                data.status = 2;
                data.fullSlideCount = FullScreenClickManager.getInstance().getFullSlideCount();
            } else {
                // A non-local ad still at status 0 is forced to status 1 when slideEnabled is set and
                // local ads are not blocked. The day is recorded as having had a rect first
                // screen.
                if (AdState.slideEnabled && !AdPrefs.isTodayFirstScreenIsRect() && data.status == 0 && !"local_api_ad".equals(renderObj.getAdInfo().getChannel())) {
                    data.status = 1;
                    data.forcedShow = true;
                    AdPrefs.saveTodayFirstScreenIsRect();
                }
                // This check runs after the forced-show rule, so mode 1 replaces whatever status
                // was set above.
                int mode = FullScreenChecker2.getFullScreenMode(single.getRenderAd());
                if (mode == 1) {
                    data.status = mode;
                    data.fullSlideCount = FullScreenClickManager.getInstance().getFullSlideCount();
                }
            }
        }
        data.readDuration = AdManager.getReadDuration();
        // showNextView has already made this single the current view, so a status-2 single starts
        // out paused.
        if (data.status == 2) {
            lifecycle.pause();
        }
    }

    /**
     * Each counter is read back as today's value, incremented and written as "today_count". For
     * example, a stored value of 3 for today becomes 4. Layouts 5001 and 5002 are logged but not
     * counted.
     */
    private void recordShowCounts(int layout, AdLifecycle view) {
        YYLog.logD("screen_reward_video", "【YYNativeView】view： " + view + " tp1: " + (layout != 5001) + " tp2: " + (layout != 5002));
        if (layout == 5001 || layout == 5002) {
            return;
        }
        String today = YYUtils.getCurrDate("yyyy-MM-dd");
        int firstAdCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadScreenRewardFirstAdCount()) + 1;
        ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenRewardFirstAdCount(today + "_" + firstAdCount);
        YYLog.logD("screen_reward_video", "【首次】已插入其他广告次数： " + firstAdCount);
        int lastAdCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadScreenRewardLastAdCount()) + 1;
        ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenRewardLastAdCount(today + "_" + lastAdCount);
        YYLog.logD("screen_reward_video", "【间隔】已插入其他广告次数： " + lastAdCount);
    }

    /**
     * Counts one real exposure for the current view, into both the first and the interval exposure
     * counters. A null render object is also counted.
     */
    private void recordAdExposure(RenderObj renderObj) {
        if (lifecycle == lastView) {
            return;
        }
        // layouts 5001 and 5002 are not counted as exposures
        if (renderObj == null || renderObj.getLayout() != 5001 && renderObj.getLayout() != 5002) {
            String today = YYUtils.getCurrDate("yyyy-MM-dd");
            int shownCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadScreenRewardFirstRealAdCount()) + 1;
            ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenRewardFirstRealAdCount(today + "_" + shownCount);
            YYLog.logD("screen_reward_video", "【首次】其他广告已曝光： " + shownCount);
            int displayedCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadScreenRewardRealExposedAdCount()) + 1;
            ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenRewardRealExposedAdCount(today + "_" + displayedCount);
            YYLog.logD("screen_reward_video", "【间隔】其他广告已曝光： " + displayedCount);
        }
        // Records the view even when its layout was skipped, so a later call for the same view
        // returns early.
        lastView = lifecycle;
    }

    /**
     * For priority 10000 it saves, as the fault-tolerant record, the first reward config item
     * whose time window contains now. It saves nothing if there are no items or none match. Any
     * other priority clears the record.
     */
    private void applyAdConfig(AdContentConfig config) {
        if (config == null) {
            return;
        }
        if (10000 == config.priority) {
            if (timeRanges == null || timeRanges.size() == 0) {
                timeRanges = AdPrefs.getReadRewardConfigList();
                if (timeRanges == null || timeRanges.size() == 0) {
                    return;
                }
            }
            AdChapterItem item = findInTimeRange(timeRanges);
            if (item == null) {
                return;
            }
            AdPrefs.saveFaultTolerantRecord(item);
        } else {
            AdPrefs.resetFaultTolerantRecord();
        }
    }

    
    /**
     * Sends event 12-52-1 with the seconds spent away since onPause, using integer division:
     * 12,345 ms is sent as "12". Any exception while reading the ad info is printed and the event
     * is dropped.
     */
    private void reportReturnTime() {
        if (currentAd == null) {
            YYLog.logE("ad_time_static", "异常：广告对象为空");
            return;
        }
        try {
            YYLog.logE("ad_time_static", "返回到阅读页时间: " + Util.Time.millis2String(System.currentTimeMillis()));
            long elapsed = System.currentTimeMillis() - resumeTime;
            HashMap<String, String> params = new HashMap<>();
            params.put("t", String.valueOf(elapsed / 1000));
            params.put("cp", currentAd.getAdInfo().getChannel());
            params.put("sid", String.valueOf(currentAd.getAdInfo().getAdRecord().slot.content.siteId));
            params.put("pid", currentAd.getAdInfo().getPlacementId());
            YYLog.logE("ad_time_static", "广告页停留: " + elapsed / 1000 + "秒，上报数据: " + params.toString());
            AdManager.trackAdEvent("12-52-1", "show", 0, "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends click event 12-23-3 with the layout, "live" or "other", and the sensitivity, then
     * posts RewardEvent(15) on the default EventBus.
     */
    private void reportCoverClick(AdRemoveCoverView view, int gridType, boolean live, int reportDislike, int sensitivity) {
        String adType = live ? "live" : "other";
        HashMap<String, String> params = new HashMap<>();
        params.put("gridType", String.valueOf(gridType));
        params.put("adType", adType);
        params.put("sensitivity", String.valueOf(sensitivity));
        AdManager.trackAdEvent("12-23-3", "click", 0, "", params);
        EventBus.getDefault().post(new RewardEvent(15));
    }

    /**
     * Binds the group's callbacks. A load forwards to the cover callback, a show records currentAd
     * and timing for the jump report, a click closes through the loader and reports, and a reward
     * keeps the highest price.
     */
    private void loadGroupAd(AdGroup group) {
        // Reset here so the first reward of this group replaces any price left from an earlier
        // view.
        loadCount = 0;
        group.bindAdResponse(new AdResponseListener() {
            @Override
            public void onError(int code, String msg) {
                loader.onError(code, msg);
            }

            @Override
            public void onLoaded(final AdView view) {
                AdRemoveCoverView.RemoveCoverCallback callback = coverListener;
                if (callback != null) {
                    callback.clickRewardVideo(adType, null);
                }
            }

            @Override
            public void onShowed(AdView view) {
                rewardReady = false;
                currentAd = view;
                loadTime = System.currentTimeMillis();
                jumpState = 2;
                loader.onAdShow(view);
            }

            @Override
            public void onDismissed() {

            }

            @Override
            public void onClicked(final AdView view) {
                loader.onAdClose();
                reportCoverClick(group.getRemoveCoverView(), group.getLayout(), group.isLive(), adManager3.config != null ? adManager3.config.config.showDislike : 0, 0);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onReward2(final AdView view) {
                // Rewards priced 30, 50 and then 40 leave rewardCount at 30, then 50, then 50.
                int price = view.getAdInfo().getPrice();
                if (loadCount == 0) {
                    rewardCount = price;
                } else if (rewardCount < price) {
                    rewardCount = price;
                }
                loadCount ++;
                loader.onAdDismissed();
            }
        });
    }

    /**
     * configureSingleAd runs before binding, so the status is settled before any callback can read
     * it.
     */
    private void loadSingleAd(AdSingle single, boolean reset) {
        configureSingleAd(single, reset);
        single.bindAdResponse(new AdResponseListener() {
            @Override
            public void onError(int code, String msg) {
                loader.onError(code, msg);
            }

            @Override
            public void onLoaded(final AdView view) {
                AdRemoveCoverView.RemoveCoverCallback callback = coverListener;
                if (callback != null) {
                    callback.clickRewardVideo(adType, null);
                }
            }

            @Override
            public void onShowed(final AdView view) {
                rewardReady = false;
                currentAd = view;
                loadTime = System.currentTimeMillis();
                jumpState = 2;
                loader.onAdShow(view);
            }

            @Override
            public void onDismissed() {
                
            }

            @Override
            public void onClicked(final AdView view) {
                loader.onAdClose();
                // Unlike the group path, the sensitivity is taken from the clicked ad.
                reportCoverClick(single.getRemoveCoverView(), single.getRenderAd().getLayout(), single.isLive(), adManager3.config != null ? adManager3.config.config.showDislike : 0, view.getAdInfo().getSensitivity());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onReward2(final AdView view) {
                // A single keeps only the latest reward price and does not compare it with earlier
                // ones.
                rewardCount = view.getAdInfo().getPrice();
                loader.onAdDismissed();
            }
        });
    }

    /**
     * Splash callbacks differ from the others: onLoaded goes through AdResponseUtils.handleEvent,
     * onShowed leaves rewardReady untouched, and a click also calls controller.close().
     */
    private void loadSplashAd(SplashView splash) {
        splashPending = true;
        splash.onSplashLoaded(false, new SplashListener() {
            @Override
            public void onError(int code, String msg) {
                loader.onError(code, msg);
            }

            @Override
            public void onLoaded(final AdView view) {
                AdResponseUtils.handleEvent(this, view);
            }

            @Override
            public void onShowed(final AdView view) {
                currentAd = view;
                loadTime = System.currentTimeMillis();
                jumpState = 2;
                loader.onAdShow(view);
            }

            @Override
            public void onDismissed() {
                
            }

            @Override
            public void onClicked(final AdView view) {
                loader.onAdClose();
                controller.close();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onReward2(final AdView view) {
                rewardCount = view.getAdInfo().getPrice();
                loader.onAdDismissed();
            }
        });
    }

    /**
     * Runs in the constructor. It overwrites today's first and interval insertion counters with
     * today's first and real exposure counts, so afterwards insertions counted by earlier
     * instances equal what was actually exposed. The exposed count is rewritten unchanged with
     * today's date.
     */
    private void syncShowCounts() {
        String today = YYUtils.getCurrDate("yyyy-MM-dd");
        int firstRealAdCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadScreenRewardFirstRealAdCount());
        int realExposedAdCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadScreenRewardRealExposedAdCount());
        int exposedCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadScreenRewardRealExposedCount());
        ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenRewardFirstAdCount(today + "_" + firstRealAdCount);
        ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenRewardLastAdCount(today + "_" + realExposedAdCount);
        ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenRewardExposedCount(today + "_" + exposedCount);
        YYLog.logD("screen_reward_video", "【首次】同步首次曝光的次数： " + firstRealAdCount);
        YYLog.logD("screen_reward_video", "【间隔】同步间隔次数： " + realExposedAdCount);
    }

    /**
     * Returns whether the local handler was ready. When it was, one request is started with the
     * local layout, and the first native ad returned is passed to onAdsLoaded as a one-item batch.
     * A load failure goes to onAdError.
     */
    private boolean tryLocalAd() {
        com.evveza.sea.local.ad.AdHandler localHandler = com.evveza.sea.local.AdManager.getAdHandler(adType);
        boolean localReady = localHandler.isReady();
        if (localReady) {
            final int layout = localHandler.getLayout();
            AdRequest2 request = localHandler.buildRequest(requestInfoBuilder.build());
            adManager.createRequestByType(request).load(activity, request, new NativeLoader() {
                @Override
                public void setNativeAds(@NonNull List<NativeAd2> nativeAds) {
                    final List<RenderObj> fetched = new ArrayList<>();
                    final RenderObj fetchedAd = nativeAds.get(0);
                    fetchedAd.setLayout(layout);
                    fetched.add(fetchedAd);
                    onAdsLoaded(fetched);
                }

                @Override
                public void onAdLoaded(AdView adView) {
                    app.ad.core.AdReporter.reportAd(this, adView);
                }

                @Override
                public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                    app.ad.core.AdReporter.reportEvent(this, errCode, errMsg, request);
                }

                @Override
                public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                    onAdError(errCode, errMsg);
                }
            });
        }
        return localReady;
    }

    /**
     * Chooses adMode for the newly shown ad. A status-2 ad gets 2 when config times are set.
     * Otherwise it gets 1 when a dislike time is configured, fewer than clickRewardTimes ads were
     * granted (0 means no limit), the cooldown has passed and priority is 10 to 19. For example,
     * clickRewardReadTime 5 needs an activity status of at least 300.
     */
    private void checkFreeAd() {
        AdView adView = getCurrentAd();
        if (adView == null) {
            return;
        }

        AdResponseData responseData = adView.getAdInfo().getResponse();

        if (responseData.status == 2 && FullScreenClickManager.getInstance().getConfigTimes() != 0) {
            responseData.adMode = 2;
            return;
        }

        int priority = adView.getAdInfo().getAdRecord().slot.content.priority;
        if (null == adManager3.config) {
            return;
        }
        if (adManager3.config.config.dislikeTime <= 0) {
            return;
        }
        if (pageCount < adManager3.config.config.clickRewardTimes || adManager3.config.config.clickRewardTimes == 0) {
            if (AdManager.getActivityStatus(activity) >= adManager3.config.config.clickRewardReadTime * 60 && AdManager.getActivityStatus(activity) >= cooldownUntil) {
                if (10 <= priority && priority < 20) {
                    responseData.adMode = 1;
                    freeTriggered = true;
                }
            }
        }
    }

    /**
     * Returns the first item in list order whose window contains now, or null.
     */
    private AdChapterItem findInTimeRange(List<AdChapterItem> items) {
        if (items != null && items.size() != 0) {
            for (AdChapterItem item : items) {
                if (YYUtils.isInTime(item.startTime, item.endTime)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Always switches adManager to the site-666 ReadPoolManager and sets type 15. fetchOnly stops
     * after that setup, and force picks requestWithFetch over requestAd.
     */
    @Override
    public void requestAds(Context context, boolean force, boolean fetchOnly) {
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(666, ReadPoolManager.class));
        requestInfoBuilder.setType(15);

        if (fetchOnly) {
            return;
        }

        if (!force) {
            adManager.requestAd(context, requestInfoBuilder.build(), false, this);
        } else {
            adManager.requestWithFetch(context, requestInfoBuilder.build(), false, this);
        }
    }
    
    /**
     * Switches back to the type-15 pool without requesting anything.
     */
    @Override
    public void refreshAds(Context context) {
        setAdManager(adManager3);
        requestInfoBuilder.setType(15);
    }

    @Override
    public void onAdError(int code, String message) {
        loader.onError(code, message);
    }

    @Override
    public void onAdExpired() {
        
    }

    /**
     * An ad counts as expired when there is none, it comes from the local channel, or the
     * countdown set by markAdShown has reached zero or below.
     */
    public boolean isAdExpired() {
        AdView adData = getCurrentAd();
        return adData == null || "local_api_ad".equals(adData.getAdInfo().getChannel()) || adData.getAdInfo().getResponse().timeStamp <= 0;
    }
    
    /**
     * Drops the batch when the manager's strategy rejects this chapter. Otherwise it records the
     * batch keys, then builds one view: a group for layouts 404, 405, 406, 416 and 417, a splash
     * for a SplashAdapter, or a single for any other NativeAd2. The layout always comes from the
     * first ad.
     */
    @Override
    public void onAdsLoaded(List<RenderObj> ads) {
        final int bookId = readerPage.bookId();
        final int chapterId = readerPage.chapterId();
        int chapterRank = chapterId - bookId;
        if (adManager.config != null && !adManager.shouldUseStrategy(readerPage.hasPendingReward(), chapterRank, readerPage.getPageAd())) {
            return;
        }
        loader.onAdLoaded();
        StringBuilder builder = new StringBuilder();
        // Builds "source,placeId" pairs joined by "|", for example "a,1|b,2" for two ads.
        for (int i = 0; i < ads.size(); i++) {
            RenderObj ad = ads.get(i);
            AdContentConfig config = ad.getAdInfo().getAdRecord().slot.content;
            if (i != 0) {
                builder.append("|");
            }
            builder.append(ad.getAdInfo().getSource());
            builder.append(",");
            builder.append(config.placeId);
        }
        // Batches alternate slots: counter 0 writes slot 0, 1 writes slot 1, and 2 writes slot 0
        // again.
        adKeys[(int) (batchCounter % 2)] = builder.toString();
        batchCounter++;

        rewardReady = false;
        RenderObj firstAd = ads.get(0);
        int layout = firstAd.getLayout();
        if (layout == 404 || layout == 405 || layout == 406 || layout == 416 || layout == 417) {
            AdRecordCache.getInstance().clearRenderKeys();
            final List<RenderObj> adControllers = new ArrayList<>();
            for (RenderObj ad : ads) {
                // Finds the highest-priced ad for the scene record. Prices 10, 25 and 15 select
                // the ad priced 25, while the group still holds all three.
                if (ad.getAdInfo().getPrice() > firstAd.getAdInfo().getPrice()) {
                    firstAd = ad;
                }
                prepareResponse(ad);
                adControllers.add((NativeAd2) ad);
            }
            AdBiddingControl.addSceneAd(adType, firstAd.getAdInfo().getSceneId(), firstAd.getAdInfo().getSlotId());
            AdViewFactory.createBannerOrScreen(activity, layout, adControllers, group -> addGroupView(layout, group));
        } else if (firstAd instanceof SplashAdapter) {
            AdRecordCache.getInstance().clearFilterKeys();
            ((SplashAdapter) firstAd).showAd(activity, splash -> addSplashView(layout, splash));
        } else if (firstAd instanceof NativeAd2) {
            AdBiddingControl.addSceneAd(adType, firstAd.getAdInfo().getSceneId(), firstAd.getAdInfo().getSlotId());
            if (firstAd.hasStatus() && firstAd.isSpecialType()) {
                rewardReady = true;
            }
            ((NativeAd2) firstAd).renderAd(activity, single -> addSingleView(layout, single));
        }
    }

    /**
     * Requests at most one batch when the page gains an activity. It does nothing while a splash
     * is open or a view is already queued, or when the gates below fail. It tries a local ad first
     * and falls back to the pooled request.
     */
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        
        if (AdManager.isSplashOpen()) {
            return;
        }
        
        if (adList.size() >= 1) {
            return;
        }

        int bookId = readerPage.bookId();
        int chapterId = readerPage.chapterId();

        // True only when no free time is active, the "screen_free_time" key has not expired and
        // privacy is not allowed, as the code checks.
        boolean bookVerified = !AdDisplayController.getInstance().isFreeTimeActive() && !AdPrefs.isKeyExpired("screen_free_time") && !AdManager.isPrivacyAllowed();

        if (!bookVerified || !AdManager.isInRange(bookId, chapterId)) {
            String today = YYUtils.getCurrDate("yyyy-MM-dd");
            // When the page may not show an ad, today's read duration is stored as the last
            // exposed time for the text reward.
            ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadScreenTextRewardLastExposedTime(today + "_" +AdManager.getReadDuration());
            return;
        }
        
        int chapterRank = chapterId - bookId;
        if (ChapterGate.getInstance().canReadChapter(bookId, chapterRank)) {
            return;
        }
        if (adManager.config != null && !adManager.shouldUseStrategy(readerPage.hasPendingReward(), chapterRank, readerPage.getPageAd())) {
            return;
        }

        if (tryLocalAd()) {
            // With a local ad on its way, the pooled manager is only asked to fetch, and only if
            // it has not loaded its config yet.
            if (!adManager.hasLoadedConfig()) {
                adManager.requestWithFetch(activity, requestInfoBuilder.build(), true, this);
            }
            return;
        }

        // The type-15 pool applies its pending config too when adManager currently points at a
        // different site.
        if (adManager.siteId != adManager3.siteId) {
            adManager3.applyPendingConfig();
        }
        adManager.applyPendingConfig();
        bindActivity(activity);
        if (adManager instanceof ReadPoolManager) {
            ((ReadPoolManager) adManager).setTouchFlag(rewardReady);
        }
        
        AdRequestInfo requestInfo = requestInfoBuilder.build();
        AdReporter.reportEvent(requestInfo.key, requestInfo.type);
        adManager.requestAd(activity, requestInfo, false, this);
    }
    
    public int getConfigInterval() {
        if (adManager3.config == null) {
            return 0;
        }
        return adManager3.config.getChapterInterval();
    }
    
    public void dispatchTouch(MotionEvent event, int orientation, int screenDensity, TouchInterceptor interceptor) {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return;
        }
        view.onTouchMove(event, orientation, screenDensity, new int[]{0, 0}, interceptor);
    }
    
    /**
     * The chapter interval is scaled by a percentage chosen by how many ads the pool holds. For
     * example, interval 4, pool count 1 and secondIntervals {100, 75, 50} give 0.75, so round(3.0)
     * = 3. A count beyond the array keeps the factor at 1, and any result below 2 becomes 2.
     */
    public int getInsertInterval() {
        if (adManager == null) {
            return DEFAULT_INTERVAL;
        }
        int interval = getConfigInterval();
        if (interval <= 0) {
            interval = DEFAULT_INTERVAL;
        }
        float multiplier = 1.0f;
        if (adManager instanceof AbsPoolManager) {
            int adsCount = ((AbsPoolManager) adManager).resolveSlotType(15);
            YYLog.logD(TAG, "当前广告池广告数量：" + adsCount);
            if (adManager.readerRouter.secondIntervals != null) {
                if (adsCount < adManager.readerRouter.secondIntervals.length) {
                    multiplier = (float) adManager.readerRouter.secondIntervals[adsCount] / 100;
                }
            }
        }
        YYLog.logD(TAG, "根据广告池数量取到的系数：" + multiplier);
        int result = Math.round(interval * multiplier);
        YYLog.logD(TAG, "乘以系数后的间隔：" + result);
        if (result < MIN_INTERVAL) {
            result = MIN_INTERVAL;
        }
        YYLog.logE(TAG, "最终确定的插页间隔：" + result);
        return result;
    }
    
    /**
     * Space between the ad's bottom edge and the screen bottom. For example, a screen 2000 tall
     * with top 300 and height 1200 gives 500.
     */
    public float getBottomOffset() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return 0;
        }
        RectF bounds = view.getBounds();
        return ScreenUtils.getScreenHeight(AdManager.getContext()) - bounds.top - bounds.height();
    }
    
    /**
     * Returns the two latest batch keys joined by "-". A slot that was never written appears as
     * "null" through string concatenation.
     */
    public String getAdKeys() {
        return adKeys[0] + "-" + adKeys[1];
    }
    
    /**
     * State 3 is the value isViewFinished treats as finished.
     */
    public void dismissAd() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return;
        }
        view.setState(3);
    }
    
    /**
     * State 1 marks a ready view, the same state showNextView looks for in the queue.
     */
    public boolean isViewReady() {
        AdLifecycle view = lifecycle;
        return view != null && view.getState() == 1;
    }
    
    public boolean isSpecialLayout() {
        RenderObj adData = getCurrentAd();
        if (adData == null) {
            return false;
        }
        return (adData.getLayout() == 408);
    }
    
    public boolean isViewFinished() {
        AdLifecycle view = lifecycle;
        return view == null || view.getState() == 3;
    }

    /**
     * Turns a grant found by checkFreeAd into pending free time of dislikeTime minutes. A status-2
     * ad also pauses the view and, when config times is non-zero, replaces the minutes. For
     * example, dislikeTime 10 and config times 30 give 30.
     */
    public void onAdFetched(AdView adView) {
        if (adView == null) {
            return;
        }
        if (freeTriggered) {
            freeTriggered = false;
            freeMinutes = adManager3.config.config.dislikeTime;
            freeTimePending = true;
        }
        if (adView.getAdInfo().getResponse().status == 2) {
            rewardPending = true;
            pauseCurrentView();
            if (FullScreenClickManager.getInstance().getConfigTimes() != 0) {
                freeMinutes = FullScreenClickManager.getInstance().getConfigTimes();
                freeTimePending = true;
            }
        }
    }
    
    /**
     * True when there is no view, the ad's platform is "facebook", or the view reports itself
     * finished.
     */
    public boolean isSkipAd() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return true;
        }
        AdView adView = view.getRenderObj();
        if (adView != null && "facebook".equals(adView.getAdInfo().getPlatform())) {
            return true;
        }
        AdLifecycle v = lifecycle;
        return v.isFinished();
    }
    
    public boolean isManagerIdle() {
        return !adManager.hasLoadedConfig();
    }
    
    /**
     * A group counts as a reward when it has a full-screen child, and any other view counts when
     * its ad has status 2.
     */
    public boolean isRewardShown() {
        if (lifecycle instanceof AdGroup) {
            return ((AdGroup) lifecycle).hasFullScreenChild();
        }
        AdView adData = getCurrentAd();
        if (adData == null) {
            return false;
        }
        return adData.getAdInfo().getResponse().status == 2;
    }
    
    public boolean isSplashView() {
        if (lifecycle == null) {
            return false;
        }
        if (lifecycle.getRenderObj() instanceof SplashAdapter) {
            return true;
        }
        return false;
    }
    
    /**
     * Records the render and filter keys of the current view, with the group id for groups. An
     * adMode-1 ad also increments pageCount and starts a cooldown: activity status 1200 with
     * clickRewardInterval 3 gives 1380.
     */
    public void recordAdUsage() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return;
        }
        RenderObj renderObj = view.getRenderObj();
        AdRecordCache.getInstance().recordRender(renderObj);
        String groupId = "";
        AdLifecycle v = lifecycle;
        if (v instanceof AdGroup) {
            groupId = String.valueOf(((AdGroup) v).getGroupId());
        }
        AdRecordCache.getInstance().recordFilter(renderObj, groupId);

        AdView adData = getCurrentAd();
        if (adData == null) {
            return;
        }
        AdResponseData responseData = adData.getAdInfo().getResponse();
        AdContentConfig config = adData.getAdInfo().getAdRecord().slot.content;

        int adMode = responseData.adMode;
        if (adMode == 1) {
            pageCount++;
            cooldownUntil = AdManager.getActivityStatus(activity) + adManager3.config.config.clickRewardInterval * 60;
        }
    }
    
    /**
     * Leaves a ready current view in place. Otherwise it clears the container and destroys the
     * current view, then attaches the first queued view in state 1, or leaves nothing attached
     * when none is ready.
     */
    public void showNextView() {
        AdLifecycle view = lifecycle;
        if (view != null && view.getState() == 1) {
            return;
        }
        AdLifecycle toShow = null;
        for (int i = 0; i < adList.size(); i++) {
            AdLifecycle item = adList.get(i);
            if (item.getState() == 1) {
                toShow = item;
                break;
            }
        }
        ViewGroup parent = loader.getContainer();
        parent.removeAllViews();
        AdLifecycle v = lifecycle;
        if (v != null) {
            v.onDestroy();
        }

        if (toShow == null) {
            lifecycle = null;
            return;
        }

        splashPending = false;
        // Evaluated before lifecycle is replaced, so it describes the outgoing view and is passed
        // to loadSingleAd as reset.
        boolean reward = isRewardShown();
        lifecycle = toShow;
        adList.remove(lifecycle);
        lifecycle.attach(parent);
        // Brings the new view into line with the last pause or resume. A view attached before
        // either call gets state 0.
        lifecycle.setState(lifecycleState);
        // Cleared so that only checkFreeAd's decision for this view can raise it.
        freeTriggered = false;
        checkFreeAd();

        if (lifecycle instanceof AdGroup) {
            if (adManager.isSwitchEnabled()) {
                controller.setVisibility(View.VISIBLE);
            } else {
                controller.setVisibility(View.GONE);
            }
            AdRecordCache.getInstance().clearRenderKeys();
            loadGroupAd((AdGroup) lifecycle);
        } else if (lifecycle instanceof AdSingle) {
            if (adManager3.config != null) {
                // The single's response carries the configured dislike time before its callbacks
                // are bound.
                lifecycle.getRenderObj().getAdInfo().getResponse().dislikeTime = adManager3.config.config.dislikeTime;
            }
            if (adManager.isSwitchEnabled()) {
                controller.setVisibility(View.VISIBLE);
            } else {
                controller.setVisibility(View.GONE);
            }
            loadSingleAd((AdSingle) lifecycle, reward);
        } else if (lifecycle instanceof SplashView) {
            controller.setVisibility(View.GONE);
            AdRecordCache.getInstance().clearFilterKeys();
            loadSplashAd((SplashView) lifecycle);
        }
    }

    public void resumeCurrentView() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return;
        }
        view.resume();
    }
    
    public void pauseCurrentView() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return;
        }
        view.pause();
    }

    /**
     * Counts the exposure once per view, then reports the exit on the view itself.
     */
    public void recordPageExit() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return;
        }
        recordAdExposure(view.getRenderObj());
        lifecycle.reportExit();
    }
    
    /**
     * Also drops pending free time, so a later activateFreeTime grants nothing.
     */
    public void stopCurrentView() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return;
        }
        freeTimePending = false;
        rewardPending = false;
        view.stop();
    }
    
    /**
     * Remaining hold time in milliseconds as set by markAdShown, or 0 without an ad.
     */
    public long getAdTime() {
        AdView adData = getCurrentAd();
        if (adData == null) {
            return 0;
        }
        return adData.getAdInfo().getResponse().timeStamp;
    }
    
    public RectF getAdBounds() {
        AdLifecycle view = lifecycle;
        if (view == null) {
            return new RectF();
        }
        return view.getBounds();
    }
    
    /**
     * Refreshes the shown view and every queued view.
     */
    public void refreshViews() {
        AdLifecycle view = lifecycle;
        if (view != null) {
            view.refresh();
        }
        for (AdLifecycle item: adList) {
            item.refresh();
        }
    }
    
    /**
     * Passes the reader's background type to the shown and the queued self-rendered views.
     */
    public void setBackgroundType(int bgType) {
        AdLifecycle view = lifecycle;
        if (view instanceof AdSingleView) {
            ((AdSingleView) view).applyTheme(bgType);
        }
        for (AdLifecycle item: adList) {
            if (item instanceof AdSingleView) {
                ((AdSingleView) item).applyTheme(bgType);
            }
        }
    }

    public void setScreenKey(String key) {
        this.screenKey = key;
    }
    
    public void setReadBean(ReadAdConfig readBean) {
        this.readBean = readBean;
    }
    
    public void setAdTime(long time) {
        AdView adData = getCurrentAd();
        if (adData == null) {
            return;
        }
        adData.getAdInfo().getResponse().timeStamp = time;
    }
    
    public void setController(PageScreenHandle.Callback controller) {
        this.controller = controller;
    }
    
    public void setPage(PageAdHost readerPage) {
        this.readerPage = readerPage;
    }
    
    public void setCoverListener(AdRemoveCoverView.RemoveCoverCallback callback) {
        this.coverListener = callback;
    }
    
    /**
     * Applies the priority rule on every call. It returns true only on the first call for a
     * non-local ad that is not status 2, and that first call starts the countdown: pauseTime 5
     * gives 5000.
     */
    public boolean markAdShown() {
        AdView adData = getCurrentAd();
        if (adData == null) {
            return false;
        }
        applyAdConfig(adData.getAdInfo().getAdRecord().slot.content);
        if ("local_api_ad".equals(adData.getAdInfo().getChannel()) || adData.getAdInfo().getResponse().status == 2) {
            return false;
        }
        AdResponseData responseData = adData.getAdInfo().getResponse();
        if (!responseData.counted) {
            // The ad holds the page for its content's flip pause (seconds); the tip counts it down in ms.
            responseData.timeStamp = adData.getAdInfo().getAdRecord().slot.content.pauseTime * 1000L;
            responseData.counted = true;
            return true;
        }
        return false;
    }

    /**
     * close is called when a splash is clicked, and setVisibility follows the manager's switch
     * flag whenever a group or single is shown.
     */
    public interface Callback {
        void close();
        void setVisibility(int visible);
    }

    /**
     * Uses ad type 15, restores pageCount, starts on the type-15 pool, builds the request template
     * from the base fields, and finally aligns today's insertion counters with exposures.
     */
    public PageScreenHandle(int position, int mountType) {
        super(15, position, mountType);
        pageCount = AdPrefs.getReadScreenFreeCount();
        adManager3 = AdPoolRegistry.getInstance().getOrCreate(15, PageScreenManager.class);
        setAdManager(adManager3);
        requestInfoBuilder = new AdRequestInfo.Builder()
                .setType(this.adType)
                .setPosition(this.position)
                .setScene(this.scene)
                .setSourceId(this.adType)
                .setTag("");

        syncShowCounts();
    }
    
    /**
     * Clears reward and current-ad state, clears the configs of both managers, resets the type-15
     * pool, and detaches the current view reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardReady = false;
        currentAd = null;
        adManager3.clearConfig();
        adManager.clearConfig();
        adManager3.reset();
        lifecycle = null;
    }
    
    /**
     * Passes only when the strategy allows this chapter and the chapter gate does not already let
     * it be read.
     */
    public boolean canShowAd(boolean hasPending, int chapterRank, ChapterRecommendConfig config) {
        if (!adManager.shouldUseStrategy(hasPending, chapterRank, config)) {
            return false;
        }
        return !ChapterGate.getInstance().canReadChapter(readerPage.bookId(), chapterRank);
    }
    
    /**
     * Applies pending free time at most once. The free-until time is saved only if it is later
     * than the stored one: 10 minutes gives now plus 600,000 ms. A long toast is shown in the
     * reader's night mode when it is active.
     */
    public boolean activateFreeTime() {
        if (!freeTimePending) {
            return false;
        }
        freeTimePending = false;
        AdPrefs.saveLongIfLarger("screen_free_time", freeMinutes * 60000L + System.currentTimeMillis());
        YYToast.showToast(AdManager.getContext(), freeMinutes + "分钟内免广告", Toast.LENGTH_LONG, AdManager.isReaderNightMode());
        return true;
    }
    
    /**
     * A pause within 500 ms of a show is treated as leaving the app through that ad. A show at t
     * followed by a pause at t+300 sets jumpState to 8, and a pause at t+800 sets it to 0.
     * pageCount is saved on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        lifecycleState = 8;
        resumeTime = System.currentTimeMillis();
        if (resumeTime - loadTime < 500) {
            if (jumpState == 2) {
                YYLog.logE("ad_time_static", "跳转前记录时间: " + Util.Time.millis2String(resumeTime));
                jumpState = 8;
            }
        } else {
            jumpState = 0;
        }
        AdPrefs.saveReadScreenFreeCount(pageCount);
    }

    /**
     * Reports the time spent away only after a pause flagged by onPause, then clears the flag so
     * the report happens once.
     */
    @Override
    public void onResume() {
        super.onResume();
        lifecycleState = 4;
        if (jumpState == 8) {
            reportReturnTime();
        }
        jumpState = 0;
    }
    
    /**
     * force refetches the type-15 pool's config, and adManager's only when it is the site-666
     * pool. Without force, a delayed reload is scheduled only when adManager is a ReadPoolManager.
     */
    public void updateAdConfig(boolean force, int delay, int account) {
        AdRequestInfo requestInfo = requestInfoBuilder.build();
        
        if (force) {
            if (adManager.siteId == 666) {
                adManager.refetchConfig(requestInfo);
            }
            adManager3.refetchConfig(requestInfo);
        } else if (adManager instanceof ReadPoolManager) {
            adManager.scheduleReloadConfig(requestInfo, delay, account);
        }
    }
}
