/*
 * Requests and shows rewarded or interstitial ads for one placement, reports rewards and passes
 * results to the loader callback. show and loadAndShow go through setActivity, which shows a
 * loading dialog and requests an ad for display. preload and start go through bindActivity, which
 * requests with shouldLoad set. Loaded ads are handled on the weak handler and shown as a
 * RewardAdapter or an InsertResponse, each with a listener that records the reward, saves view
 * data and closes through the loader. The manager switches between the per-type CheckRewardManager
 * and the shared RewardAdManager under 667 in the constructor, checkRefresh, requestAds and
 * refreshAds.
 */
package com.evveza.sea.ad.reader.handle.reward;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYHandler;
import com.evveza.common.util.LoadingDialogUtil;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertResponse;
import com.evveza.sea.ad.base.response.reward.RewardAdapter;
import com.evveza.sea.ad.base.response.reward.RewardListener;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.control.AdBiddingControl;
import com.evveza.sea.ad.reader.controller.FreeTimeTracker;
import com.evveza.sea.ad.reader.manager.reward.CheckRewardManager;
import com.evveza.sea.ad.reader.manager.reward.RewardAdManager;
import com.evveza.sea.ad.utils.AdToastUtils;

import app.ad.core.AdView;
import app.ad.callback.AdCallback;
import ad.reader.prefs.AdPrefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 激励广告处理
 */
public class RewardHandle extends AdHandler<AdView, AdCallback> {
    
    private final String from;
    /**
     * Minutes added to the current time when saving the view time for ad type 14; it defaults to
     * 20 and only a positive value replaces it.
     */
    private int intervalMinutes = 20;
    /**
     * Set by a reward callback, reset for each loaded ad and passed to onAdClose.
     */
    private boolean rewarded = false;
    /**
     * Reward state is reported to the server only while this is 0, which equals
     * RewardFlags.MODE_NONE.
     */
    int mode = 0;
    /**
     * True on the preload path and false on setActivity; it is passed to requestAd and read in
     * onAdError.
     */
    boolean shouldLoad = false;
    /**
     * When true, bindActivity requests even if the shared pool reports a category.
     */
    boolean skipAccelerate = false;
    /**
     * Sent with each reward report; the shorter constructor passes 0.
     */
    private final int bizType;
    
    public RewardHandle(int adType, int position, int scene, String from) {
        this(adType, position, scene, from, 0);
    }
    
    public RewardHandle(int adType, int position, int scene, String from, int bizType) {
        super(adType, position, scene);
        this.from = from;
        this.bizType = bizType;
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(adType, CheckRewardManager.class));
        requestInfoBuilder = new AdRequestInfo.Builder().setType(adType)
                .setPosition(position)
                .setScene(scene)
                .setSourceId(adType)
                .setTag(from);
        
        // Only a config that has already loaded counts here. Site id 14 takes its interval from
        // the config, and an enabled pool switch moves the handler to the shared pool.
        // checkRefresh repeats these checks later for handlers built before the config arrived.
        if (adManager.hasLoadedConfig()) {
            if (adManager.siteId == 14) {
                setIntervalMinutes(adManager.config.getFirstRefreshMinutes());
            }
            if (adManager.config.isPoolSwitchOn()) {
                setAdManager(
                        AdPoolRegistry.getInstance().getOrCreate(667,
                                RewardAdManager.class));
            }
        }
    }
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface RewardFlags {
        int MODE_NONE = 0;
        int MODE_FIRST = 1;
    }
    
    public void setLoadType(int loadType) {
        // Sets the level on the builder, so only requests built after this call carry it.
        if (requestInfoBuilder != null) {
            requestInfoBuilder.setLevel(loadType);
        }
    }
    
    public void setSkipAccelerate(boolean skipAccelerate) {
        this.skipAccelerate = skipAccelerate;
    }
    
    public void setMode(int mode) {
        this.mode = mode;
    }
    
    public void setIntervalMinutes(int intervalMinutes) {
        // Zero or negative values are ignored and the previous interval stays.
        if (intervalMinutes <= 0) return;
        this.intervalMinutes = intervalMinutes;
    }
    
    @Override
    public void onAdsLoaded(List<AdView> response) {
        // Handled on the weak handler instead of the caller's thread.
        YYHandler.getInstance().weakHandler.post(() -> handleLoadedAds(response));
    }
    
    /**
     * 处理已加载的广告列表
     *
     * @param response 广告列表
     */
    private void handleLoadedAds(List<AdView> response) {
        // 广告加载完成，关闭加载框
        hideRewardLoading();
        
        rewarded = false;
        // Only the first entry is shown; any others are ignored.
        AdView ad = response.get(0);
        
        // 根据广告类型调用不同的展示方法
        if (ad instanceof RewardAdapter) {
            // Only rewarded ads are recorded with AdBiddingControl under 667. An ad that is
            // neither type is dropped without any callback.
            AdBiddingControl.addSceneAd(667, ad.getAdInfo().getSourceType(),
                    ad.getAdInfo().getPosId());
            showRewardAd((RewardAdapter) ad);
        } else if (ad instanceof InsertResponse) {
            showInsertAd((InsertResponse) ad);
        }
    }
    
    /**
     * 隐藏激励广告加载框
     */
    private void hideRewardLoading() {
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
    }
    
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        if (AdManager.isSplashOpen()) return;
        // The dialog is posted, so it may appear after the request below has started.
        YYHandler.getInstance().weakHandler.post(() -> showRewardLoading(activity));
        
        // 准备奖励广告
        prepareRewardAd();
        
        // This request is to be shown: unlike bindActivity's preload, the pool answers it.
        shouldLoad = false;
        // 构建并发送广告请求
        AdRequestInfo req = requestInfoBuilder.build();
        AdReporter.reportEvent(req.key, req.type);
        adManager.requestAd(activity, req, shouldLoad, this);
    }
    
    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        if (AdManager.isSplashOpen()) return;
        shouldLoad = true;
        // Requests by default. On the shared pool without skipAccelerate, it requests only when
        // getAdCategory returns zero or less.
        if (adManager instanceof RewardAdManager && !skipAccelerate) {
            int siteId = ((RewardAdManager) adManager).getAdCategory();
            shouldLoad = siteId <= 0;
        }
        if (!shouldLoad) return;
        // 检查是否需要刷新广告
        checkRefresh(activity);
        // 构建并发送广告请求
        AdRequestInfo req = requestInfoBuilder.build();
        AdReporter.reportEvent(req.key, req.type);

        prepareRewardAd();
        // 请求广告
        adManager.requestAd(activity, req, shouldLoad, this);
    }
    
    /**
     * 检查是否需要刷新广告管理：配置加载后若池子开关打开，改用共用激励池667（同构造时的判断）
     */
    private void checkRefresh(Activity activity) {
        // Nothing to check again if the handler already uses the shared pool or the config has not
        // loaded.
        if (adManager instanceof RewardAdManager || !adManager.hasLoadedConfig()) return;
        if (adManager.siteId == 14) {
            setIntervalMinutes(adManager.config.getFirstRefreshMinutes());
        }
        if (adManager.config.isPoolSwitchOn()) {
            setAdManager(AdPoolRegistry.getInstance().getOrCreate(667, RewardAdManager.class));
        }
    }

    /**
     * 准备奖励广告，处理广告配置
     */
    private void prepareRewardAd() {
        // Applies the pending config to the registry's handler for adType when its site id differs
        // from the current manager's. Then it applies the current manager's config and runs
        // checkRefresh, so a newly enabled pool switch takes effect before the request.
        AdPoolManager<?> handle = AdPoolRegistry.getInstance().getHandler(adType);
        if (adManager.siteId != handle.siteId) {
            handle.applyPendingConfig();
        }
        adManager.applyPendingConfig();
        checkRefresh(activity);
    }
    
    @Override
    public void updateActivity(Activity activity) {
        super.updateActivity(activity);
        // The fetch flag is true only while the handler is still on the per-type manager.
        adManager.requestWithFetch(activity, requestInfoBuilder.build(),
                !(adManager instanceof RewardAdManager), this);
    }
    
    @Override
    public void onAdExpired() {
    
    }
    
    /**
     * 显示插屏广告
     *
     * @param ad 插屏广告
     */
    private void showInsertAd(InsertResponse ad) {
        ad.bindActivity(activity, new InsertCallback() {
            @Override
            public void onShowed(AdView response) {
                if (loader == null) return;
                loader.onAdShow(response);
            }
            
            @Override
            public void onLoaded(AdView response) {
                AdResponseUtils.handleEvent(this, response);
            }
            
            @Override
            public void onReward2(AdView response) {
                rewarded = true;
                // 上报广告位置
                if (mode == 0) {
                    reportRewardState(response.getAdInfo().getPosId(), from);
                }
                // Type 14 saves a future time, now plus intervalMinutes; e.g. 20 minutes adds
                // 1,200,000 ms. Other types call AdManager.initCache instead.
                if (adType == 14) {
                    AdPrefs.saveRewardVideoViewTime(
                            System.currentTimeMillis() + 60 * 1000L * intervalMinutes);
                } else {
                    AdManager.initCache();
                }
                // The view count goes up before the loader check, so it is counted even with no
                // loader.
                AdPrefs.incRewardVideoViewTimes(response.getAdInfo().getRewardInfo().type);
                if (loader == null) return;
                // 回调激励事件
                loader.onAdExposed();
                loader.onReward(activity, response.getAdInfo().getRewardInfo());
            }
            
            @Override
            public void onError(int code, String message) {
                if (loader != null) {
                    loader.onError(code, message);
                }
                AdToastUtils.notifyVideoRequestFailed();
            }
            
            @Override
            public void onDismissed() {
            
            }
            
            @Override
            public void onComplete() {
            
            }
            
            @Override
            public void onClicked(AdView response) {
                // Clearing and destroying happen before the loader check. The second onAdClose
                // argument is true here and false for rewarded ads.
                AdManager.clearCache();
                response.destroy();
                if (loader == null) return;
                loader.onAdClose(rewarded, true);
            }
            
            @Override
            public void onStartDownload() {
            
            }
        });
    }
    
    /**
     * 显示激励广告
     *
     * @param ad 激励广告
     */
    private void showRewardAd(final RewardAdapter ad) {
        // Kept in an array so the listener can restart it. It starts when the listener is set and
        // restarts on exposure.
        long[] startTime = new long[] { System.currentTimeMillis() };
        FreeTimeTracker.getInstance().reset();
        ad.setListener(activity, new RewardListener() {
            
            @Override
            public void onStartDownload() {
            
            }
            
            @Override
            public void onShowed(AdView response) {
                if (loader == null) return;
                loader.onAdShow(response);
            }
            
            @Override
            public void onLoaded(AdView response) {
                AdResponseUtils.handleEvent(this, response);
            }
            
            @Override
            public void onReward2(AdView response) {
                if (loader == null) return;
                loader.onAdExposed();
                startTime[0] = System.currentTimeMillis();
                // Marks free time active so the tracked free time can be subtracted from the
                // watched time at close.
                FreeTimeTracker.getInstance().setFreeActive(true);
            }
            
            @Override
            public void onError2(int code, String message) {
                if (loader != null) {
                    loader.onError(code, message);
                }
                AdToastUtils.notifyVideoRequestFailed();
            }
            
            @Override
            public void onError(int code, String message) {
                if (loader != null) {
                    loader.onError(code, message);
                }
                AdToastUtils.notifyVideoRequestFailed();
            }
            
            @Override
            public void onDismissed() {
            
            }
            
            @Override
            public void onComplete() {
            
            }
            
            @Override
            public void onReward() {
                rewarded = true;
                // 上报广告位置
                if (mode == 0) {
                    reportRewardState(ad.getAdInfo().getPosId(), from);
                }
                if (adType == 14) {
                    AdPrefs.saveRewardVideoViewTime(
                            System.currentTimeMillis() + 60 * 1000L * intervalMinutes);
                } else {
                    AdManager.initCache();
                }
                AdPrefs.incRewardVideoViewTimes(ad.getAdInfo().getRewardInfo().type);
                if (loader == null) return;
                // 回调激励事件
                loader.onReward(activity, ad.getAdInfo().getRewardInfo());
            }
            
            @Override
            public void onClicked(AdView response) {
                // Close handling runs on the UI thread.
                YYHandler.getInstance()
                        .runOnUi(() -> closeAndCheckReward(response, startTime));
            }
            
            private void closeAndCheckReward(AdView response, long[] startTime) {
                AdManager.clearCache();
                response.destroy();
                if (loader == null) return;
                
                if (!rewarded) {
                    long freeTime = FreeTimeTracker.getInstance().getFreeTimeAccumulated();
                    // Watched time is now minus the start time minus free time. For example,
                    // 40,000 ms elapsed with 5,000 ms free gives 35,000, which is over the
                    // threshold. onReward then sets rewarded to true before onAdClose.
                    long intervalTime = System.currentTimeMillis() - startTime[0] - freeTime;
                    if (AdManager.DebugFlags.enabled) {
                        new StringBuilder().append("intervalTime: ").append(intervalTime);
                    }
                    // 播放超过 30 秒仍未回调时补发奖励
                    if (intervalTime > 30 * 1000) {
                        onReward();
                    }
                }
                loader.onAdClose(rewarded, false);
                // Cleared after close so the next ad starts from zero free time.
                FreeTimeTracker.getInstance().reset();
            }
        });
    }
    
    /**
     * 显示激励加载框
     */
    private static void showRewardLoading(Activity activity) {
        LoadingDialogUtil.showLoading(activity, LoadingDialogUtil.REWARD_LOADING,
                AdManager.isReaderNightMode());
    }
    
    /**
     * 上报奖励状态
     */
    private void reportRewardState(String posId, String pageId) {
        // Sends the ad type, position id, source page and bizType to AdApi.
        AdApi.notifyVideoRewardEvent(adType, posId, pageId, bizType);
    }
    
    @Override
    public void requestAds(Context activity, boolean isLoadType, boolean hasCacheAlarm) {
        // Refreshes the interval for site 14, then always switches to the shared pool, even when
        // no request follows.
        if (adManager.siteId == 14 && adManager.config != null) {
            setIntervalMinutes(adManager.config.getFirstRefreshMinutes());
        }
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(667, RewardAdManager.class));
        // With a cache alarm, only the switch happens.
        if (hasCacheAlarm) return;
        // requestAd uses the current shouldLoad; the load-type path uses requestWithFetch with
        // fetch off.
        if (!isLoadType) {
            // 请求广告
            adManager.requestAd(activity, requestInfoBuilder.build(), shouldLoad, this);
        } else {
            adManager.requestWithFetch(activity, requestInfoBuilder.build(), false, this);
        }
    }
    
    @Override
    public void refreshAds(Context activity) {
        // Moves back to the per-type manager without requesting.
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(adType, CheckRewardManager.class));
    }
    
    @Override
    public void onAdError(int code, String message) {
        // 关闭加载框
        YYHandler.getInstance()
                .weakHandler.post(this::hideRewardLoading);
        // Only for a display request of type 14, which calls AdManager.onActivityStart.
        if (!shouldLoad) {
            if(adType == 14){
                AdManager.onActivityStart(activity);
            }
        }
        if (loader == null) return;
        // Offline failures use code 30000 instead of the received code. The toast appears only
        // when a loader exists.
        if (!Util.Network.isConnected()) {
            loader.onError(30000, message);
        } else {
            loader.onError(code, message);
        }
        AdToastUtils.notifyVideoRequestFailed();
    }
    
    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    // The names the reader and welfare screens use for the members above.

    public void setAdCallback(AdCallback callback) {
        // Both setters store the callback as the loader, and the latest call wins.
        setLoader(callback);
    }

    public void setRewardListener(AdCallback callback) {
        setLoader(callback);
    }

    public void setScene(int scene) {
        // Only requests built afterwards carry the new scene.
        requestInfoBuilder.setScene(scene);
    }

    /**
     * Shows the loading dialog and requests the ad, which is shown once it arrives.
     */
    public void show(Activity activity) {
        setActivity(activity);
    }

    public void loadAndShow(Activity activity) {
        // Same path as show.
        setActivity(activity);
    }

    /**
     * Requests the ad in the background, without the loading dialog.
     */
    public void preload(Activity activity) {
        bindActivity(activity);
    }

    public void start(Activity activity) {
        // Same path as preload.
        bindActivity(activity);
    }
}
