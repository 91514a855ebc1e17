/*
 * Collects splash-screen ad candidates for the configured site into the shared pendingAds list and
 * hands one chosen ad to whichever pending request is waiting. beginLoad sends one request per
 * candidate config, and returned ads pass through addAdToPool, which can reject them, before
 * tryShowPending. loadNextAd posts a timer of getTimeoutMillis: on expiry a SequentialAdapter
 * shows at once, and otherwise pendingShow is set so the next arrival triggers showBestAd.
 * onLoadFinished either starts another load when no normal ad came back or calls showBestAd, which
 * sorts the list, hands out the head, stores it in current and trims the rest to maxCacheSize.
 * While current is set, showBestAd and onAdReady do nothing until reset clears it.
 */
package com.evveza.sea.ad.reader.manager.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.adapter.SequentialAdapter;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.control.AdBiddingControl;
import com.evveza.sea.ad.partner.NewApi.template.splash.SplashAdStatus;
import com.evveza.sea.ad.utils.AdTypeNames;
import com.evveza.sea.ad.utils.AdUtils;
import com.evveza.sea.api.ApiSdk;

import lanbelor.ErrorCodes;
import app.ad.core.AdInfo;
import app.ad.core.AdView;
import app.ad.info.AdRequest2;
import app.config.model.ReadStatusInfo;
import config.ExtraInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pool of AdView results; pendingAds comes from the superclass, and every step that adds, sorts or
 * trims it synchronizes on the list itself.
 */
public class SplashAdPool extends AbsPoolManager<AdView> {
    static final String TAG = "CheckSplashInfo";
    /**
     * Notified only from onAdReady; reset sets it back to null.
     */
    SplashReadyListener listener;
    /**
     * The ad already handed out; while it is non-null, showBestAd and onAdReady return at once,
     * and reset destroys it.
     */
    AdView current;
    /**
     * When true and the config does not allow splash, loadNextAd only records a tracking event and
     * loads nothing.
     */
    private boolean preloadOnly;
    /**
     * Together with the next flag, keeps each skip reason in loadNextAd tracked at most once per
     * instance; nothing here sets either back to false.
     */
    boolean typeOneReported;
    boolean typeTwoReported;
    /**
     * Cleared again by loadNextAd and by showBestAd once an ad has been chosen.
     */
    boolean pendingShow = false;//超时后置为true，等待广告返回后再展示
    /**
     * How many entries trimPool keeps; onConfigApplied replaces it with poolConfig.cap when a pool
     * config exists.
     */
    int maxCacheSize = 10;
    /**
     * Default delay before onDelayExpired runs; onConfigApplied recomputes it.
     */
    int timeoutMillis = 4000;
    /**
     * Set to 0 by beginLoad; with a SequentialAdapter only ads whose isShown is false count, and
     * with any other adapter every added ad counts. A value of 0 at onLoadFinished makes it load
     * again.
     */
    int normalCount = 0;//普通广告数量
    /**
     * Returns the current size of pendingAds, and every pool count in this class is read through
     * it.
     */
    @Override
    public int getAdCategory() {
        return pendingAds.size();
    }

    /**
     * Ignores slotId and returns the same list size as getAdCategory.
     */
    @Override
    public int resolveSlotType(int slotId) {
        return pendingAds.size();
    }

    @Override
    public int getTimeoutMillis() {
        if (AdManager.DebugFlags.enabled){
            YYLog.logD(TAG, "超时时间: " + timeoutMillis);
        }
        return timeoutMillis;
    }

    /**
     * Only writes a debug log; pool state and pending requests stay unchanged.
     */
    @Override
    public void onRequestFailed(int code, String msg, AdRequest2 request) {
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "广告返回错误 cp: " + request.slot.content.cp
                    + " 错误码: " + code +" 错误信息: "+msg+" 是否是开屏: " + (request.type == 11) + " 是否是插屏广告: " + (request.type == 13) +
                    " placeId: " + request.slot.content.placeId +
                    " 阶数: " + request.slot.content.level +
                    " 阶数: " + request.slot.content.level +
                    " 是否是Bidding竞价:" + request.slot.isMultiLevel()
            );
        }
    }

    /**
     * Each ad is filtered into the pool first, so an ad arriving after the timeout can be shown by
     * tryShowPending straight away.
     */
    @Override
    public void onAdsLoaded(List<AdView> ads) {
        for (AdView ad : ads) {
            addAdToPool(ad);
        }
        tryShowPending();
    }

    /**
     * Does nothing unless the adapter is a SequentialAdapter and the config enables reportAdPool;
     * event, cache size and pool count are sent as strings.
     */
    private void reportEvent(AdView ad, int event, int pendingAdCount, AdView showAd, int showAdIndex) {
        if (adapter instanceof SequentialAdapter) {
            if (config != null && config.config.reportAdPool) {
                AdReporter.reportPoolAction(ad, String.valueOf(event), ad.getAdInfo().getExtraData(),
                        String.valueOf(maxCacheSize), String.valueOf(pendingAdCount),//缓存池数量
                        String.valueOf(ad.getAdInfo().getAdConfig().displayFlag), String.valueOf(0), showAd, showAdIndex);
            }
        }
    }

    /**
     * Three cases drop the ad without adding it: a NativeAd2 hitting the filter words, a
     * SplashAdStatus with skip enabled, and, under a SequentialAdapter, an ad with isShown true
     * whose getIndex is below getViewCount. Every other ad is added and reported with event 1.
     */
    private void addAdToPool(AdView ad) {
        if (ad instanceof NativeAd2) {
            ReadStatusInfo readStatusInfo = AdManager.getAdSettings();
            // Filter words come from the current AdManager settings; a match is reported with
            // event 9 and the ad is discarded.
            if (AdUtils.matchesFilterWords(readStatusInfo, (NativeAd2) ad)) {
                //广告包含过滤词，命中过滤词，不放入池子中
                if (AdManager.DebugFlags.enabled) {
                    AdInfo adInfo = ad.getAdInfo();
                    String appName = ((NativeAd2) ad).getAppInfo() != null ? ((NativeAd2) ad).getAppInfo().appName : "";
                    new StringBuilder().append("广告因屏蔽词被过滤掉，不放入池子中 cp: ").append(adInfo.getSlotId())
                            .append(" 实际的cp: ").append(adInfo.getFallbackId())
                            .append("[").append(adInfo.getBidToken()).append("]")
                            .append(" 配置代码位: ").append(adInfo.getConfigAdCode())
                            .append(" 实际请求代码位: ").append(adInfo.getAdCode())
                            .append(" 广告类型type: ").append(adInfo.getAdSize())
                            .append(" 广告竞价价格: ").append(adInfo.getIndex())
                            .append(" 广告价格权重: ").append(adInfo.getFloorPrice())
                            .append(" 广告排序价格: ").append(adInfo.getPrice())
                            .append(" 广告保价: ").append(adInfo.getMediaType())
                            .append(" 广告标题: ").append(((NativeAd2) ad).getTitle())
                            .append(" 广告描述: ").append(((NativeAd2) ad).getDescription2())
                            .append(" 应用名称: ").append(appName);
                }
                reportEvent(ad, 9, getAdCategory(), null, 0);
                return;
            }
        }else if (ad instanceof SplashAdStatus){
            SplashAdStatus splashAdStatus = (SplashAdStatus) ad;
            // A skip-enabled SplashAdStatus is reported with event 9, the same as a filtered ad,
            // and never reaches the list.
            if (splashAdStatus.isSkipEnabled()){
                reportEvent(ad, 9, getAdCategory(), null, 0);
                return;
            }
        }
        if (adapter instanceof SequentialAdapter) {
            // For example, getIndex 80 with getViewCount 100 is rejected here, while 100 against
            // 100 passes on to the list.
            if (ad.getAdInfo().isShown() && ad.getAdInfo().getIndex() < ad.getAdInfo().getViewCount()) {
                //广告价格小于保价，不放入池子中
                //1.广告是竞价广告
                //2.广告价格小于保价
                if (AdManager.DebugFlags.enabled) {
                    YYLog.logD(TAG, "广告价格小于保价，不放入池子中 cp: " + ad.getAdInfo().getSlotId() +
                            " 实际的cp: " + ad.getAdInfo().getFallbackId()
                            + "[" + ad.getAdInfo().getBidToken() + "]" +
                            " 广告Bidding价格: " + ad.getAdInfo().getIndex() +
                            " 广告保价: " + ad.getAdInfo().getViewCount() +
                            " 广告排序价格: " + ad.getAdInfo().getPrice() +
                            " 广告价格权重: " + ad.getAdInfo().getFloorPrice() +
                            " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ad.getAdInfo().getRequestTime())));
                }
                String bidCp = ad.getAdInfo().getSlotId();//当前cp
                // The bidding report uses the ad's own slot id as both bidder and competitor and
                // getViewCount as the competing price; its level and label go to requestAd with 0,
                // and its index goes into the event 7 report.
                ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(ad.getAdInfo().getEcpm(), bidCp, ad.getAdInfo().getViewCount(), bidCp, ad.getAdInfo().isShown());
                ad.requestAd(extraInfo.level, 0, extraInfo.label, extraInfo);
                reportEvent(ad, 7, getAdCategory(), ad, extraInfo.index);
                return;
            }
        }
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "添加广告到缓存中 cp: " + ad.getAdInfo().getSlotId() +
                    " 实际的cp: " + ad.getAdInfo().getFallbackId()
                    + "[" + ad.getAdInfo().getBidToken() + "]" +
                    " 是否是竞价广告: " + ad.getAdInfo().isShown() +
                    " 广告Bidding价格: " + ad.getAdInfo().getIndex() +
                    " 广告保价: " + ad.getAdInfo().getViewCount() +
                    " 广告排序价格: " + ad.getAdInfo().getPrice() +
                    " 广告价格权重: " + ad.getAdInfo().getFloorPrice() +
                    " 配置代码位: " + ad.getAdInfo().getConfigAdCode() +
                    " 实际请求代码位: " + ad.getAdInfo().getAdCode() +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ad.getAdInfo().getRequestTime())));
        }
        // 向列表添加广告
        synchronized(pendingAds) {
            // The counter and the add run under the same lock that trimPool, showBestAd and
            // evictExpired use to reorder the list.
            if (adapter instanceof SequentialAdapter) {
                if (!ad.getAdInfo().isShown()) {
                    normalCount++;
                }
            }else {
                normalCount++;
            }
            pendingAds.add(ad);
            reportEvent(ad, 1, getAdCategory(), null, 0);
        }
    }
    /**
     * Shows only once the timeout has set pendingShow and at least one ad is in the pool;
     * otherwise the ad just waits.
     */
    private void tryShowPending() {
        if (!pendingShow || getAdCategory() <= 0) {
            //还未进入等待显示阶段
            return;
        }
        showBestAd();
    }
    /**
     * Posted by loadNextAd; a SequentialAdapter picks an ad right away, while others wait for the
     * next arrival through tryShowPending.
     */
    private void onDelayExpired() {
        if (adapter instanceof SequentialAdapter) {
            showBestAd();
        }else {
            pendingShow = true;
        }
    }
    /**
     * Iterates pendingAds without its own lock; it is called from inside the synchronized blocks
     * of trimPool and showBestAd.
     */
    private void logPool(){
        if (AdManager.DebugFlags.enabled) {
            for (AdView p : pendingAds) {
                YYLog.logI(TAG, "广告池内广告 cp: " + p.getAdInfo().getSlotId() +
                        " 实际的cp: " + p.getAdInfo().getFallbackId()
                        + "[" + p.getAdInfo().getBidToken() + "]" +
                        " 是否是竞价广告: " + p.getAdInfo().isShown() +
                        " 广告Bidding价格: " + p.getAdInfo().getIndex() +
                        " 广告保价: " + p.getAdInfo().getViewCount() +
                        " 配置代码位: " + p.getAdInfo().getConfigAdCode() +
                        " 实际请求代码位: " + p.getAdInfo().getAdCode() +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(p.getAdInfo().getRequestTime())));
            }
        }
    }
    /**
     * A null argument is ignored; otherwise the first matching entry is removed.
     */
    private void removeFromPool(AdView p){
        if (p == null){
            return;
        }
        pendingAds.remove(p);
    }
    /**
     * Keeps the first maxCacheSize entries in the current list order and removes the rest. With
     * maxCacheSize 3 and 5 entries, positions 3 and 4 go; with maxCacheSize 0, every entry goes.
     */
    private void trimPool() {
        synchronized(pendingAds) {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logD(TAG, "removeMaxAd 当前列表数量: " + getAdCategory() + " 最大缓存数量: " + maxCacheSize);
            }
            // The head is read before the loop, so removed bidding ads are reported against it
            // even when it is removed itself.
            AdView best = getAdCategory() > 0 ? pendingAds.get(0) : null;
            Iterator<AdView> iterator = pendingAds.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                AdView p = iterator.next();
                if (count >= maxCacheSize) {
                    AdView showAd = null;
                    int showAdIndex = 0;
                    // Only ads with isShown true get a bidding report and a requestAd with 4; the
                    // others are just reported with event 5.
                    if (p.getAdInfo().isShown()) {
                        int bidPrice = 0;
                        String bidCp = "";
                        if (best != null) {
                            bidPrice = best.getAdInfo().getPrice();
                            bidCp = best.getAdInfo().getSlotId();
                        }
                        ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(p.getAdInfo().getEcpm(), p.getAdInfo().getSlotId(), bidPrice, bidCp, p.getAdInfo().isShown());
                        p.requestAd(extraInfo.level, 4, extraInfo.label, extraInfo);
                        showAd = best;
                        showAdIndex = extraInfo.index;
                    }
                    reportEvent(p, 5, getAdCategory(), showAd, showAdIndex);
                    if (AdManager.DebugFlags.enabled) {
                        YYLog.logD(TAG, "移除广告 cp: " + p.getAdInfo().getSlotId() +
                                " 实际的cp: " + p.getAdInfo().getFallbackId()
                                + "[" + p.getAdInfo().getBidToken() + "]" +
                                " 是否是竞价广告: " + p.getAdInfo().isShown() +
                                " 广告Bidding价格: " + p.getAdInfo().getIndex() +
                                " 广告保价: " + p.getAdInfo().getViewCount() +
                                " 配置代码位: " + p.getAdInfo().getConfigAdCode() +
                                " 实际请求代码位: " + p.getAdInfo().getAdCode() +
                                " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(p.getAdInfo().getRequestTime())));
                    }
                    // Removing through the iterator lets the loop continue over the same list.
                    iterator.remove();
                }
                count++;
            }
            logPool();
        }
    }
    /**
     * The first ready ad wins and the pool is cleared; the ad must be a SplashAdapter for the cast
     * in the listener call.
     */
    @Override
    public void onAdReady(AdView adsWrapper) {
        if (current != null) {
            return;
        }
        current = adsWrapper;
        clearPendingPool();
        if (listener != null) {
            listener.onSplashReady((SplashAdapter) current);
        }
    }

    /**
     * After the superclass handling, one pending request entry is taken out and told of the error;
     * when there is none, nothing more happens.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> entry = pollPendingEntry(false);
        if(entry == null)
            return;

        entry.getValue().listener.onAdError(code, msg);
    }

    /**
     * With a SequentialAdapter the timeout is firstShowPage seconds, so 3 gives 3000 ms, and 0 or
     * less falls back to 5000; any other adapter always gets 4000. Nothing changes when config is
     * null.
     */
    @Override
    public void onConfigApplied(Context context, boolean configChanged) {
        super.onConfigApplied(context, configChanged);
        if (config == null) {
            return;
        }
        if (config.config.poolConfig != null){
            maxCacheSize = config.config.poolConfig.cap;
        }
        if (adapter instanceof SequentialAdapter) {
            timeoutMillis = config.config.firstShowPage * 1000;
            if (timeoutMillis <= 0){
                timeoutMillis = 5000;
            }
        }else {
            timeoutMillis = 4000;
        }
    }

    /**
     * normalCount is cleared before the early return, so a load that sends nothing still starts
     * counting from 0.
     */
    @Override
    public void beginLoad(Context context, AdRequestInfo request) {
        super.beginLoad(context, request);
        normalCount = 0;
        List<AdContentItem> res = getCandidateConfigs(siteId);
        if (res.size() <= 0 || request == null || context == null) {
            return;
        }

        if (adapter instanceof SequentialAdapter) {
            // A multi-level first candidate makes a second call to getCandidateConfigs, and its
            // result is appended to the same list.
            if (res.get(0).isMultiLevel()) {
                List<AdContentItem> res2 = getCandidateConfigs(siteId);
                if (res2 != null) {
                    res.addAll(res2);
                }
            }
        }

        int width = YYScreenUtil.getWidth(context);
        int height = YYScreenUtil.getHeight(context);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem item : res) {
            int slotType = item.content.slotType;
            // A slot type of 0 is handled as 10 both for the skip test below and for the request.
            if (slotType == 0) {
                slotType = 10;
            }

            // 跳过不在开屏缓存池中请求的广告类型
            if (slotType != 11 && slotType != 12 && slotType != 14 && slotType != 15 && slotType != 16 && slotType != 69) {
                AdRequest2 req = buildRequest(item, request, slotType, width, height).build();
                // Each request id is registered as pending before any load starts.
                addPendingKey(req.globalRequestId);
                requests.add(req);
                if (AdManager.DebugFlags.enabled) {
                    YYLog.logE(TAG, "缓存池开始请求广告 cp: " + req.slot.content.cp
                            + " placeId: " + req.slot.content.placeId +
                            " 数量: " + req.slot.content.count + " 阶数: " + req.slot.content.level + " 位置: " + req.slot.content.position + " 请求数量：" + req.slot.content.count +
                            " 广告请求类型：" + AdTypeNames.getAdTypeName(req.slot.content.requestType) + " 广告展示样式：" + AdTypeNames.displayStyleName(req.slot.content.style, siteId));
                }
            }
        }
        // All requests are built before any is sent; adType 13 goes to loadInsert, 10 to
        // loadSplash and every other type to loadRender.
        for (AdRequest2 req : requests) {
            if (req.adType == 13) {
                loadInsert(req);
            } else if (req.adType == 10) {
                loadSplash(req);
            } else {
                loadRender(req);
            }
        }
    }

    /**
     * If no normal ad arrived, no adapter is ready, and either the adapter is a SequentialAdapter
     * or no ad has been handed out, the same request config is loaded again; otherwise an ad is
     * chosen from what the pool holds.
     */
    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        //阶数结束时，如果本阶数中，没有普通广告返回，请求下一阶层
        if (normalCount <= 0 && !isAdapterReady() && (adapter instanceof SequentialAdapter || this.current == null)){
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前请求阶中没有保价返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            beginLoad(context, currentEntry.config);
        }else {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前层请求结束，匹配广告: ");
            }
            showBestAd();
        }
    }

    /**
     * The handed-out ad is destroyed and cleared before the listener is dropped, so a reused pool
     * can hand out a new ad.
     */
    @Override
    public void reset() {
        super.reset();
        if (this.current != null){
            this.current.destroy();
            this.current = null;
        }
        this.listener = null;
    }
    /**
     * Takes one pending request entry and returns when there is none or it is already shown. It
     * evicts entries first and, if the pool ends up empty, reports error 20005 to that request
     * only when isPoolEmpty also holds.
     */
    public void showBestAd(){
        //展示开屏广告
        if (current != null){
            return;
        }
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> entry = pollPendingEntry(true);
        if (entry == null || entry.getValue().isShow){
            return;
        }

        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "移除之前广告池广告数量: " + getAdCategory());
        }
        evictExpired();
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "移除之后广告池广告数量: " + getAdCategory());
        }

        int count = getAdCategory();
        if (count <= 0) {
            if (isPoolEmpty()){
                if(entry.getValue() != null) {
                    entry.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
                }
            }
            return;
        }
        // pendingShow is cleared before choosing, so later arrivals do not trigger a second show.
        pendingShow = false;
        synchronized(pendingAds) {
            logPool();
            sortAscending(pendingAds);
            // After the ascending sort the head is taken out and handed out; the remaining entries
            // stay for trimPool.
            AdView best = pendingAds.get(0);
            removeFromPool(best);
            if (best.getAdInfo().isShown()) {
                // For a bidding ad whose info reports expired and whose slot has a partner, rank
                // is the ecpm of the next entry after sorting, or 0 when the head was the only ad.
                // That rank is stored on the response and passed to setVisibility; any other ad
                // with isShown true uses its own ecpm.
                boolean isBidding = best.getAdInfo().isExpired() && ApiSdk.getPartner().hasPartner(best.getAdInfo().getSlotId());
                int rank = 0;
                if (isBidding){
                    if (pendingAds.size() > 0){
                        rank = pendingAds.get(0).getAdInfo().getEcpm();
                    }
                    best.getAdInfo().getResponse().rank = rank;
                    best.setVisibility(rank);
                    int mediaType = best.getAdInfo().getSource();
                    best.getAdInfo().setBidFloor(mediaType);

                }else {
                    best.setVisibility(best.getAdInfo().getEcpm());
                }
            }
            if (AdManager.DebugFlags.enabled) {
                YYLog.logD(TAG, "使用广告 cp: " + best.getAdInfo().getSlotId() +
                        " 实际的cp: " + best.getAdInfo().getFallbackId()
                        + "[" + best.getAdInfo().getBidToken() + "]" +
                        " 是否是竞价广告: " + best.getAdInfo().isShown() +
                        " 广告Bidding价格: " + best.getAdInfo().getIndex() +
                        " 广告保价: " + best.getAdInfo().getViewCount() +
                        " 广告排序价格: " + best.getAdInfo().getPrice() +
                        " 广告价格权重: " + best.getAdInfo().getFloorPrice() +
                        " 配置代码位: " + best.getAdInfo().getConfigAdCode() +
                        " 实际请求代码位: " + best.getAdInfo().getAdCode() +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(best.getAdInfo().getRequestTime())));
            }
            current = best;
            // A SplashAdapter gets 101 when its config times is 2 and 100 otherwise; a NativeAd2
            // gets 103 when its response is cached and 102 otherwise; anything else keeps 0. The
            // value is applied only when the ad is a RenderObj.
            int layoutType = 0;
            if (best instanceof SplashAdapter) {
                layoutType = best.getAdInfo().getAdConfig().times == 2 ? 101 : 100;
            } else if (best instanceof NativeAd2) {
                if (best.getAdInfo().getResponse().cached) {
                    layoutType = 103;
                } else {
                    layoutType = 102;
                }
            }
            reportEvent(best, 2, getAdCategory(), null, 0);
            if (best instanceof RenderObj) {
                ((RenderObj) best).setLayout(layoutType);
                ((RenderObj) best).setSortOrder(0);
            }
            List<AdView> list = new ArrayList<>();
            // The entry key is stored on the response so the receiving request can match the ad to
            // its group.
            best.getAdInfo().getResponse().groupIndex = entry.getKey();
            list.add(best);
            entry.getValue().listener.onAdsLoaded(list);
            // The remaining entries are re-sorted in descending order, and trimPool then keeps the
            // first maxCacheSize of that order.
            sortDescending(pendingAds);
            //剩余广告出池
            trimPool();
        }
    }
    /**
     * Returns false at once for an empty pool; otherwise evictExpired runs first, so the answer
     * counts only the entries that stay.
     */
    public boolean hasValidAd(){
        //判断开屏广告是否有效
        int adCount = getAdCategory();
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("开屏广告池广告数量: ").append(adCount);
        }
        if (adCount <= 0){
            return false;
        }
        if (AdManager.DebugFlags.enabled) {
            for (AdView ad : pendingAds) {
                new StringBuilder().append("是否有有效广告，广告商: ").append(ad.getAdInfo().getSlotId())
                        .append(" 广告是否有效: ").append(ad.isVisible());
            }
        }
        evictExpired();//是否有有效广告
        int count = getAdCategory();
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("开屏广告池有效广告数量: ").append(count);
        }
        return count > 0;
    }

    /**
     * Sorts in ascending order, finds the first ready entry, and lets removeNotReady prune the
     * list relative to it, all under the list lock.
     */
    public void evictExpired(){
        synchronized(pendingAds) {
            sortAscending(pendingAds);
            AdView best = pickFirstReady(pendingAds);
            removeNotReady(pendingAds, best);
        }
    }
    /**
     * Type of the ad handed out as current, 0 before there is one.
     */
    public int getCurrentAdType() {
        return current == null ? 0 : current.getAdInfo().getAdType();
    }

    public void setPreloadOnly(boolean preloadOnly) {
        this.preloadOnly = preloadOnly;
    }

    public void setListener(SplashReadyListener listener) {
        this.listener = listener;
    }

    /**
     * A handed-out SplashAdapter performs the jump itself; in every other case, including no ad,
     * the intent is started directly and the activity finished.
     */
    public void launchSplash(Activity activity, Intent intent) {
        if (current instanceof SplashAdapter) {
            ((SplashAdapter) current).jumpTo(intent, activity);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Ads disabled globally, or preloadOnly with splash not allowed, each log a one-time tracking
     * event and return without loading.
     */
    @Override
    public void loadNextAd(Context context) {
        if (AdManager.isAdDisabled()) {
            if (!typeOneReported) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("type", "1");
                AdManager.trackEvent("77-2-1", "show", eventMap);
                typeOneReported = true;
            }
            return;
        }
        if (preloadOnly && !config.isSplashAllowed()) {
            if (!typeTwoReported) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("type", "2");
                AdManager.trackEvent("77-2-1", "show", eventMap);
                typeTwoReported = true;
            }
            return;
        }

        super.loadNextAd(context);
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("请求一层广告，使用广告配置: ").append(config.config.siteCfgId);
        }

        // pendingShow is cleared before the timer is posted, so an earlier timeout cannot make an
        // ad from this load show immediately; each call posts its own delayed callback.
        pendingShow = false;
        YYHandler.getInstance().weakHandler.postDelayed(this::onDelayExpired, getTimeoutMillis());
    }

    /**
     * After the superclass swap, a replaced ad with isShown true gets a bidding report against adc
     * (price 0 and empty slot id when adc is null) and a requestAd with 2. Every replaced ad is
     * reported with event 4.
     */
    @Override
    public void replaceItem(AdView ad, AdView adc) {
        super.replaceItem(ad, adc);
        AdView showAd = null;
        int showAdIndex = 0;
        if (ad.getAdInfo().isShown()) {
            int bidPrice = 0;
            String bidCp = "";
            if (adc != null){
                bidPrice = adc.getAdInfo().getPrice();
                bidCp = adc.getAdInfo().getSlotId();
            }
            ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(ad.getAdInfo().getEcpm(), ad.getAdInfo().getSlotId(), bidPrice, bidCp, ad.getAdInfo().isShown());
            ad.requestAd(extraInfo.level, 2, extraInfo.label, extraInfo);
            showAd = adc;
            showAdIndex = extraInfo.index;
        }
        reportEvent(ad, 4, getAdCategory(), showAd, showAdIndex);
    }
}
