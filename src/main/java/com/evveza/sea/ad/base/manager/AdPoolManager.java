/*
 * Manages one ad placement, identified by siteId. It holds the placement's server config, queues
 * caller requests, and drives loading through a strategy adapter chosen from the config mode.
 * requestAd puts each request into pendingPool. If a config with an ad list exists, it then loads
 * through loadNextAd and beginLoad; otherwise fetchConfig fetches one, caches it, and either
 * continues loading or hands the first queued entry back to its listener. A load round sets
 * loadingAds and arms a main-thread timeout. The round ends through onLoadFinished, either when
 * removePendingKey removes the last outstanding key or when the timeout fires. A second config can
 * be fetched into pendingConfig (on a reading-level change or through refetchConfig) and swapped
 * in by applyPendingConfig.
 */
package com.evveza.sea.ad.base.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.util.Util;
import app.ad.core.AdView;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.partner.PartnerAdManager;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.base.cache.AdConfigCache;
import com.evveza.sea.ad.base.config.AdConfigHelper;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.adapter.AdAdapter;
import com.evveza.sea.ad.base.manager.adapter.OptimizedAdapter;
import com.evveza.sea.ad.base.manager.adapter.SequentialAdapter;
import com.evveza.sea.ad.base.manager.adapter.SimpleAdapter2;
import com.evveza.sea.ad.base.manager.adapter.SortedAdLevel;
import com.evveza.sea.ad.base.manager.adapter.SortedAdapter;
import com.evveza.sea.ad.base.request.base.RequestDelegate;
import com.evveza.sea.ad.reader.AdIntervalControl;
import com.evveza.sea.ad.utils.AdUtils;
import com.evveza.sea.ad.utils.StringArrayUtils;
import ad.reader.prefs.AdPrefs;
import app.config.model.ChapterRecommendConfig;

import adrequest.BannerAdRequest;
import adrequest.DrawAdRequest;
import adrequest.ExpressAdRequest;
import adrequest.FeedAdRequest;
import adrequest.FullScreenAdRequest;
import adrequest.InfoFlowAdRequest;
import adrequest.InsertAdRequest;
import adrequest.InteractionAdRequest;
import adrequest.InterstitialAdRequest;
import adrequest.NativeAdRequest;
import adrequest.RewardAdRequest;
import adrequest.SplashAdRequest;
import adrequest.TemplateAdRequest;
import adrequest.TemplateBannerAdRequest;
import adrequest.TemplateFeedAdRequest;
import adrequest.TextAdRequest;
import adrequest.VideoAdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * T is the view type of loaded ads. Subclasses implement the four abstract hooks and may override
 * beginLoad, onRequestStart, getFallbackAd and getTimeoutMillis.
 */
public abstract class AdPoolManager<T extends AdView> {
    static final String TAG = "YYManager";
    /**
     * 是否正在请求配置
     */
    private boolean loadingConfig;
    /**
     * 是否正在请求广告
     */
    protected boolean loadingAds = false;
    /**
     * Set to true by beginLoad through setPaused and cleared only by clearPaused; onLoadFinished
     * and reset leave it unchanged.
     */
    public boolean paused = false;
    final int poolLimit = 5;
    public Context context;
    /**
     * 等待请求池，保存请求广告时传入的回调对象
     */
    public final LinkedHashMap<Integer, AdRequest2<T>> pendingPool = new LinkedHashMap<>();
    /**
     * Holds listeners registered by requestWithFetch for preload config fetches. fetchConfig
     * removes its first entry when the pool switch is on, and clears the whole pool otherwise or
     * on failure.
     */
    public final LinkedHashMap<Integer, AdRequest2<T>> readyPool = new LinkedHashMap<>();
    /**
     * Counts failed fetches in the reading-level reload path; when it reaches 2, fetchEnabled is
     * turned off.
     */
    private int failCount;
    /**
     * Gates fetchConfigWithRetry. It is set to true when the level changes outside a retry, and
     * set to false after a successful fetch or the second failure.
     */
    private boolean fetchEnabled;
    protected AdAdapter adapter;
    /**
     * 配置文件存储在AdConfigHelper中
     */
    public AdConfigHelper config;
    public int siteId;
    /**
     * Request being served in the current round; it is null when loadNextAd found no context or no
     * pending entry.
     */
    public AdRequest2<T> currentEntry;
    protected boolean skipLoading;
    /**
     * Last reading level accepted by scheduleReloadConfig. It is -1 after reset and -2 after a
     * failed fetch, so the next call with any real level is not treated as unchanged.
     */
    private int level = -1;
    /**
     * True after a failed reload that has a try left; it stops scheduleReloadConfig from zeroing
     * failCount, so failures keep counting toward the limit of 2.
     */
    private boolean retryPending;
    /**
     * Main-looper handler that reacts only to message code 5, the load timeout posted by
     * scheduleTimeout.
     */
    public Handler handler;
    /**
     * Set to true by refetchConfig whenever a new config is stored in pendingConfig.
     */
    public boolean refreshPending;
    protected String adapterName;
    /**
     * Overwritten from input.level on every requestAd call.
     */
    protected int requestStrategy = 3;
    public AdIntervalControl readerRouter = new AdIntervalControl();
    /**
     * Takes precedence over config in getActiveConfig and isAnyConfigValid; applyPendingConfig
     * moves it into config and nulls it.
     */
    public AdConfigHelper pendingConfig; // 暂存下发的配置

    public AdPoolManager() {
        initHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Bound to the main looper, so timeout callbacks run on the UI thread; onTimeout then
        // moves onLoadFinished to a background executor.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 5) {
                    onTimeout();
                }
            }
        };
    }

    /**
     * Sorts higher priority first, then earlier request time. For example, with a at priority 3
     * and b at priority 5, diff = 5 - 3 = 2 > 0, so b sorts ahead of a; at equal priority, time
     * 100 sorts before time 200.
     */
    private static int compareByPriorityThenTime(AdView a, AdView b) {
        int diff = b.getAdInfo().getPriority() - a.getAdInfo().getPriority();
        if (diff == 0) {
            diff = Long.compare(a.getAdInfo().getRequestTime(), b.getAdInfo().getRequestTime());
        }
        return diff;
    }

    /**
     * Same priority rule as compareByPriorityThenTime, but among equal priorities the later
     * request time sorts first.
     */
    private static int compareByPriorityThenTimeReverse(AdView a, AdView b) {
        int diff = b.getAdInfo().getPriority() - a.getAdInfo().getPriority();
        if (diff == 0) {
            diff = Long.compare(b.getAdInfo().getRequestTime(), a.getAdInfo().getRequestTime());
        }
        return diff;
    }

    /**
     * requestAd uses this to choose between loading immediately and fetching a config first.
     */
    public boolean hasLoadedConfig() {
        return config != null
                && config.hasAdList();
    }

    /**
     * 阅读分层层级变化时，延迟一段随机时间后重新拉取广告配置
     */
    public void scheduleReloadConfig(AdRequestInfo input, int audioRTB, int audioRTBMaxTime) {
        int secondReinforce = 1000;
        if (AdManager.DebugFlags.enabled) {
            if (config != null) {
                YYLog.logD(TAG, "处理广告池666分层逻辑匹配上，是否支持分层逻辑 isUnSupportRtl: " + config.isRtlDisabled() + " rtlSwitch: " + config.config.rtlSwitch);
            }
        }
        // Returns when there is no config, when the config disables tiered loading, or when the
        // level is unchanged, so repeated calls at the same level schedule nothing.
        if (config == null || config.isRtlDisabled() || level == audioRTB) return;
        this.level = audioRTB;
        // During a retry the counter and flag keep their values, so the second failure still
        // disables fetching.
        if (!retryPending) {
            // 重试过程中不重置
            failCount = 0;
            fetchEnabled = true;
        }
        // The upper bound is audioRTBMaxTime minutes in milliseconds, and 0 falls back to 3
        // minutes (180000 ms). For example, 2 gives 120000, and the delay below is then a random
        // value from 1 to 120000 ms.
        int millis = 0;
        if (audioRTBMaxTime != 0) {
            millis = (audioRTBMaxTime) * 60 * secondReinforce;
        }
        if (millis == 0) {
            millis = 3 * 60 * secondReinforce; // 默认三分钟
        }
        int time = new Random().nextInt(millis) + 1;
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "处理广告池666分层逻辑匹配上，延迟时间 time: " + time + "毫秒"
                    + " 是否失败重新加载配置: " + retryPending);
        }
        // Cleared before posting; the fetch callback sets it again only if that attempt fails with
        // a try left.
        retryPending = false;
        // The fetch runs later on the shared handler, and fetchConfigWithRetry rechecks
        // fetchEnabled when it actually runs.
        YYHandler.getInstance().weakHandler.postDelayed(() -> retryFetchConfig(input), time);

    }

    private void retryFetchConfig(AdRequestInfo input) {
        fetchConfigWithRetry(input);
    }

    private void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A successful fetch only stores the result in pendingConfig; it is applied later by
     * applyPendingConfig. A null config and a network failure are handled the same way, except for
     * the error code passed to onError.
     */
    private void fetchConfigWithRetry(AdRequestInfo input) {
        if (!fetchEnabled) return;
        AdApi.fetchNewAdList(siteId, input.position, input.scene, input.sourceId, new NewApiListener<AdSiteConfig>() {
            @Override
            public void onSuccess(AdSiteConfig siteConfig) {
                if (siteConfig == null) {
                    if (AdManager.DebugFlags.enabled){
                        YYLog.logE(TAG,"阅读分层，拉取广告配置: 服务器返回配置NULL 广告位: " + siteId);
                    }
                    // Pre-increment means the first failure gives 1 (< 2), which marks a retry,
                    // and the second gives 2, which disables fetching until a level change enables
                    // it again.
                    boolean hitLimit = ++failCount >= 2;
                    if (hitLimit) {
                        fetchEnabled = false;
                    } else {
                        level = -2; // 重试标识
                        retryPending = true;
                    }
                    onError(20011, "重新拉取广告配置: 配置为Null: " + siteId);
                } else {
                    if (AdManager.DebugFlags.enabled){
                        YYLog.logD(TAG,"阅读分层，拉取广告配置: 服务器返回配置" + " 广告位: " + siteId + " 使用配置ID: " + siteConfig.siteCfgId);
                    }
                    fetchEnabled = false; // 关闭拉取标识，层级再次变化时重新开启
                    pendingConfig = new AdConfigHelper(siteConfig);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (AdManager.DebugFlags.enabled){
                    YYLog.logD(TAG,"阅读分层，拉取广告配置: 服务器返回配置错误" + " 广告位: " + siteId + "onFailure: " + code + " msg: " + msg);
                }
                boolean hitLimit = ++failCount >= 2;
                if (hitLimit) {
                    fetchEnabled = false;
                } else {
                    level = -2; // 重试标识
                    retryPending = true;
                }
                onError(20000, "重新拉取广告配置: 代码位: " + siteId + "onFailure: " + code + " msg: " + msg);
            }
        });
    }

    /**
     * 池子切换开关
     */
    public boolean isSwitchEnabled() {
        // True only when the config's adPosition equals 1.
        if (config == null) return false;
        return config.config.adPosition == 1;
    }

    public boolean isPoolSwitchOn() {
        if (config == null) return false;
        return config.isPoolSwitchOn();
    }

    public abstract int getAdCategory();

    public abstract void replaceItem(T target, T replace);

    public abstract void onError(int code, String msg);

    public abstract void onConfigApplied(Context context, boolean isRequestNow);

    /**
     * Unlike ensureAdapter, this always replaces the adapter and resets it. It needs a non-null
     * config, because createAdapter dereferences it.
     */
    public void startAdapterLoad() {
        adapter = createAdapter(config);
        updateAdapterName();
        adapter.reset();
    }

    private AdAdapter createAdapter(AdConfigHelper config) {
        // For siteId 1 on the first splash load, a config with default ads gets SortedAdLevel, and
        // this check runs before invalid default ads are removed.
        if (siteId == 1 && AdPrefs.isLoadSplashAdFirstTime()) {
            if (config.hasDefaultAds()) {
                return new SortedAdLevel(siteId, config.config.adContentList, config.config.defaultAdContentList);
            }
        }
        config.removeInvalidDefaultAds();
        int mode = config.config.mode;
        // Mode 4 maps to OptimizedAdapter, 3 to SequentialAdapter, 2 to SimpleAdapter2, and any
        // other value to SortedAdapter. For mode 4, a missing poolConfig or an overBiddingTimes of
        // 0 or less becomes 1, while 3 stays 3.
        if (mode == 4) {
            int overBiddingTimes = config.config.poolConfig != null ? config.config.poolConfig.overBiddingTimes : 0;
            int args = overBiddingTimes > 0 ?overBiddingTimes :1;
            if (AdManager.DebugFlags.enabled){
                YYLog.logD(TAG,"降请求'6666'模式" + " 广告位: " + siteId);
            }
            return new OptimizedAdapter(siteId, config.config.adContentList, config.config.defaultAdContentList, args);
        } else if (mode == 3) {
            if (AdManager.DebugFlags.enabled){
                YYLog.logD(TAG,"并发模式" + " 广告位: " + siteId);
            }
            return new SequentialAdapter(siteId, config.config.adContentList, config.config.defaultAdContentList);
        } else if (mode == 2) {
            if (AdManager.DebugFlags.enabled){
                YYLog.logD(TAG,"优先级模式" + " 广告位: " + siteId);
            }
            return new SimpleAdapter2(siteId, config.config.adContentList, config.config.defaultAdContentList);
        }
        if (AdManager.DebugFlags.enabled){
            YYLog.logD(TAG,"轮播模式" + " 广告位: " + siteId);
        }
        return new SortedAdapter(siteId, config.config.adContentList, config.config.defaultAdContentList);
    }

    /**
     * Maps the adapter class to a numeric code, with SortedAdLevel checked first; it returns 0 for
     * no adapter or an unlisted class.
     */
    public int getAdapterType() {
        if (adapter == null) return 0;
        if (adapter instanceof SortedAdLevel) return 101;
        else if (adapter instanceof OptimizedAdapter) return 4;
        else if (adapter instanceof SequentialAdapter) return 3;
        else if (adapter instanceof SortedAdapter) return 1;
        else if (adapter instanceof SimpleAdapter2) return 2;
        return 0;
    }

    /**
     * Any exception is printed and swallowed. config is replaced only if parsing and wrapping
     * succeed, and an existing adapter is kept, so startAdapterLoad is needed to rebuild the
     * adapter for the new config.
     */
    public void parseConfig(String content) {
        try {
            AdSiteConfig config = Util.Gson.fromJson(content, AdSiteConfig.class);
            this.config = new AdConfigHelper(config);
            ensureAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as parseConfig: exceptions are swallowed, and an adapter that already exists
     * is not rebuilt.
     */
    public void setConfig(AdSiteConfig value) {
        try {
            this.config = new AdConfigHelper(value);
            ensureAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取广告位配置，成功后缓存配置并继续加载广告
     */
    protected void fetchConfig(final Context context, AdRequestInfo input, final boolean preLoadAdConfig) {
        // A second call while a fetch is in flight is dropped; its request stays in whichever pool
        // the caller added it to.
        if (loadingConfig) return;
        loadingConfig = true;
        AdApi.fetchNewAdList(siteId, input.position, input.scene, input.sourceId, new NewApiListener<AdSiteConfig>() {
            @Override
            public void onSuccess(AdSiteConfig siteConfig) {
                if (siteConfig == null) {
                    if (AdManager.DebugFlags.enabled){
                        YYLog.logE(TAG,"服务器返回配置为空" + " 广告位: " + siteId);
                    }
                    loadingConfig = false;
                    // For site 1, a null server config also deletes the cached config.
                    if (siteId == 1) {
                        AdConfigCache.getInstance().deleteConfig(context, siteId);
                    }
                    // A normal request reports an error; a preload instead drops every ready
                    // request without notifying their listeners.
                    if (!preLoadAdConfig) {
                        onError(20011, "配置为Null: " + siteId);
                    } else { // 预拉取的广告位加载广告失败
                        clearReadyPool();
                    }
                    return;
                }
                if (AdManager.DebugFlags.enabled){
                    YYLog.logD(TAG,"服务器返回配置" + " 广告位: " + siteId + " 使用配置: " + siteConfig.siteCfgId);
                }
                // The new config is set before it is cached and before onConfigApplied(context,
                // true) runs, so the hook sees it.
                config = new AdConfigHelper(siteConfig);
                AdConfigCache.getInstance().saveConfig(context, siteId, siteConfig);
                onConfigApplied(context, true);
                // With the pool switch off, a normal request continues through the queue and a
                // preload clears readyPool. With it on, the first ready entry (removed) or the
                // first pending entry (kept) gets requestAds on its own listener.
                if (!isPoolSwitchOn()) {
                    if (AdManager.DebugFlags.enabled){
                        YYLog.logD(TAG,"服务器返回配置 不需要重定向的情况下 preLoadAdConfig: " + preLoadAdConfig);
                    }
                    if (!preLoadAdConfig) {
                        ensureAdapter();
                        loadNextAd(context);
                    } else {
                        clearReadyPool();
                    }
                } else {
                    Map.Entry<Integer, AdRequest2<T>> entry;
                    if (preLoadAdConfig) {
                        entry = pollReadyEntry(true);
                    } else {
                        entry = pollPendingEntry(false);
                    }
                    if (entry != null) {
                        entry.getValue().listener.requestAds(context, preLoadAdConfig, false);
                    }
                }
                loadingConfig = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Preload listeners are dropped on failure, and the error is reported for both
                // kinds of fetch.
                if (preLoadAdConfig) {
                    clearReadyPool();
                }
                loadingConfig = false;
                onError(20000, "代码位: " + siteId + "onFailure: " + code + " msg: " + msg);
            }
        });
    }

    /**
     * Uses siteId as the source id; the result lands in pendingConfig through refetchConfig rather
     * than replacing config directly.
     */
    public void requestConfigFor(int requestPosition, int requestScene) {
        refetchConfig(new AdRequestInfo.Builder()
                .setPosition(requestPosition)
                .setScene(requestScene)
                .setSourceId(siteId)
                .build());
    }

    /**
     * The listener is registered in readyPool under input.type before the fetch, so fetchConfig
     * can find it; this path always performs a preload fetch.
     */
    public void requestWithFetch(Context context, AdRequestInfo input, boolean isShow, AdListener<T> adListener) {
        if (isShow) addToReadyPool(input.type, adListener, input);
        fetchConfig(context, input, true);
    }

    /**
     * Requests are keyed by input.type, so a second request of the same type replaces the first
     * listener while keeping the original queue position.
     */
    public void requestAd(Context context, AdRequestInfo input, boolean fromPool, AdListener<T> adListener) {
        this.context = context;
        requestStrategy = input.level;
        if (AdManager.DebugFlags.enabled){
            YYLog.logD(TAG,"在等待队列中添加广告位: " + input.type + " 请求策略: " + requestStrategy +" 是否正在加载广告: " + loadingAds + " 是否正在加载配置: " + loadingConfig);
        }
        onRequestStart(input);
        // 添加到等待请求池队列
        addToPendingPool(input.type, adListener, input, fromPool);
        // While a round or a config fetch is running, the new request only waits in pendingPool.
        if (loadingAds || loadingConfig){
            return;
        }
        if (hasLoadedConfig()) {
            ensureAdapter();
            loadNextAd(context);
        } else {
            fetchConfig(context, input, false);
        }
    }

    public void onRequestStart(AdRequestInfo input) {
    }

    /**
     * Peeks at the oldest pending entry without removing it, so the entry stays queued while it
     * loads. Callers must ensure config is non-null, because it is dereferenced below.
     */
    public void loadNextAd(Context context) {
        if (skipLoading) return;
        // The adapter is reset at the start of every round.
        if (adapter != null) adapter.reset();
        Map.Entry<Integer, AdRequest2<T>> entry = pollPendingEntry(false);
        if (AdManager.DebugFlags.enabled) {
            StringArrayUtils.scanStrings(new String[]{TAG, getAdapterName()}, "开始加载广告（一轮） entry: " + entry);
        }
        if (context == null || entry == null) {
            currentEntry = null;
            return;
        }
        // With an empty ad list, the oldest entry is removed and its listener receives error
        // 20012; no round starts.
        if (config.isAdListEmpty()) {
            entry = pollPendingEntry(true);
            entry.getValue().listener.onAdError(20012, "ad config invalid");
            return;
        }
        currentEntry = entry.getValue();
        if (AdManager.DebugFlags.enabled) {
            StringArrayUtils.scanStrings(new String[]{TAG, getAdapterName()}, "开始加载广告（一轮） siteId: " + currentEntry.config.type + " 配置id: " + config.config.siteCfgId);
        }
        beginLoad(context, currentEntry.config);
    }

    /**
     * Returns the first visible ad, otherwise the first element, or null for an empty list.
     */
    public T pickFirstReady(List<T> ads) {
        T cached = null;
        for (T ad : ads) {
            if (ad.isVisible()) {
                cached = ad;
                break;
            }
        }
        if (cached == null && ads.size() > 0) {
            cached = ads.get(0);
        }
        return cached;
    }

    public boolean isPoolEmpty() {
        return pendingPool.size() <= 0;
    }

    /**
     * Returns the oldest entry by insertion order and removes it only when remove is true. The
     * size check outside the lock is a quick exit, and hasNext rechecks under the lock.
     */
    public Map.Entry<Integer, AdRequest2<T>> pollPendingEntry(boolean remove) {
        if (pendingPool.size() <= 0) return null;
        Iterator<Map.Entry<Integer, AdRequest2<T>>> iterator;
        Map.Entry<Integer, AdRequest2<T>> entry;
        synchronized (pendingPool) {
            iterator = pendingPool.entrySet().iterator();
            if (!iterator.hasNext()) return null;
            entry = iterator.next();
            if (remove) iterator.remove();
        }
        return entry;
    }

    /**
     * Same behaviour as pollPendingEntry, but for readyPool under its own lock.
     */
    public Map.Entry<Integer, AdRequest2<T>> pollReadyEntry(boolean remove) {
        if (readyPool.size() <= 0) return null;
        Iterator<Map.Entry<Integer, AdRequest2<T>>> iterator;
        Map.Entry<Integer, AdRequest2<T>> entry;
        synchronized (readyPool) {
            iterator = readyPool.entrySet().iterator();
            if (!iterator.hasNext()) return null;
            entry = iterator.next();
            if (remove) iterator.remove();
        }
        return entry;
    }

    public AdView getFallbackAd() {
        return null;
    }

    /**
     * The base version only marks loading, arms the timeout and sets paused.
     */
    public void beginLoad(Context context, AdRequestInfo input) {
        loadingAds = true;
        scheduleTimeout();
        setPaused();
    }

    /**
     * Ends a round: removing all handler messages also cancels the pending timeout.
     */
    public void onLoadFinished() {
        loadingAds = false;
        cancelTimeout();
    }

    /**
     * Canceling first keeps at most one timeout armed; the delay comes from getTimeoutMillis.
     */
    private void scheduleTimeout() {
        cancelTimeout();
        Message message = Message.obtain();
        message.what = 5;
        handler.sendMessageDelayed(message, getTimeoutMillis());
    }

    public int getTimeoutMillis() {
        return 5000;
    }

    /**
     * Discards outstanding keys so that late removePendingKey calls cannot end the round a second
     * time. It always runs on the main thread, so onLoadFinished is submitted to the background
     * executor.
     */
    public void onTimeout() {
        synchronized (pendingKeys) {
            pendingKeys.clear();
            if (AdUtils.isMainThread()) {
                DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        onLoadFinished();
                    }
                });
            } else onLoadFinished();
        }
    }

    public void setPaused() {
        paused = true;
    }

    public void clearPaused() {
        paused = false;
    }

    /**
     * 按配置的展示标记判断是否使用该策略
     *
     * @return 是否应使用该策略
     */
    public boolean shouldUseStrategy(boolean isExpress, int buyChapter, ChapterRecommendConfig recommendConfig) {
        // Bit 1 applies to non-express ads. They pass when there is no recommend config or its
        // toggle status is 1; otherwise buyChapter must reach min(chapterNo, recomChapterNo). For
        // example, with 10 and 5 and buyChapter 6, 6 >= 5 gives true. Bit 2 applies to express
        // ads, so displayFlag 1 with an express ad gives false.
        if (config == null)
            return false;
        int i = config.config.displayFlag & 1;
        if (i != 0 && !isExpress) {
            if (recommendConfig == null ||
                    recommendConfig.getToggleStatus() == 1) {
                return true;
            }
            return buyChapter >= Math.min(
                    recommendConfig.getChapterNo(),
                    recommendConfig.getRecomChapterNo()
            );
        }
        i = config.config.displayFlag & 2;
        return i != 0 && isExpress;
    }

    public void setSkipLoading(boolean skipLoading) {
        this.skipLoading = skipLoading;
    }

    public void setLevel(int level) {
        if (AdManager.DebugFlags.enabled){
            YYLog.logE(TAG,"处理广告池666分层逻辑匹配上，初始化层级Level设置阅读层级: " + level);
        }
        this.level = level;
    }

    /**
     * Putting an existing id replaces the value but keeps the entry's place in insertion order.
     */
    public void addToPendingPool(int id, AdListener<T> adListener, AdRequestInfo input, boolean isShow) {
        synchronized (pendingPool) {
            AdRequest2<T> poolEntry = new AdRequest2<>(adListener, input, isShow);
            pendingPool.put(id, poolEntry);
        }
    }

    public void addPendingRequest(int id, AdListener<T> adListener, AdRequestInfo input) {
        addToPendingPool(id, adListener, input, false);
    }

    public void addToReadyPool(int id, AdListener<T> adListener, AdRequestInfo input) {
        synchronized (readyPool) {
            readyPool.put(id, new AdRequest2<>(adListener, input, false));
        }
    }

    /**
     * pendingConfig is left untouched, and the adapter name falls back to the placeholder.
     */
    public void clearConfig() {
        config = null;
        adapter = null;
        updateAdapterName();
    }

    public void clearReadyPool() {
        readyPool.clear();
    }

    public void clearPendingPool() {
        pendingPool.clear();
    }

    /**
     * Keys of requests outstanding in the current round, guarded by the list itself; emptying it
     * through removePendingKey ends the round.
     */
    final List<String> pendingKeys = new ArrayList<>();

    public void addPendingKey(String key) {
        synchronized (pendingKeys) {
            pendingKeys.add(key);
        }
    }

    /**
     * Unknown keys are ignored, and ArrayList.remove drops one occurrence. For example, keys [a,
     * a] become [a] after removing a, and the round continues.
     */
    public void removePendingKey(String key) {
        synchronized (pendingKeys) {
            if (!pendingKeys.contains(key)) return;
            pendingKeys.remove(key);
            if (pendingKeys.size() <= 0) {
                if (AdUtils.isMainThread()) {
                    DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                        @Override
                        public void run() {
                            onLoadFinished();
                        }
                    });
                } else onLoadFinished();
            }
        }
    }

    public void clearPendingKeys() {
        synchronized (pendingKeys) {
            pendingKeys.clear();
        }
    }

    /**
     * Clears the timeout, both pools, the keys, the level, the retry state and loadingAds. config,
     * adapter, pendingConfig, failCount, fetchEnabled and paused keep their values.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        clearReadyPool();
        clearPendingPool();
        clearPendingKeys();
        level = -1;
        retryPending = false;
        loadingAds = false;
        context = null;
    }

    /**
     * Each non-visible ad is passed to replaceItem with the replacement before it is removed from
     * the list.
     */
    public void removeNotReady(List<T> ads, T replace) {
        Iterator<T> iterator = ads.iterator();
        while (iterator.hasNext()) {
            T ad = iterator.next();
            if (!ad.isVisible()) {
                replaceItem(ad, replace);
                iterator.remove();
            }
        } // clear not ready
    }

    /**
     * Resulting order is higher priority first, then older request first.
     */
    public void sortAscending(List<T> ads) {
        Collections.sort(ads, (a, b) -> compareByPriorityThenTime(a, b));
    }

    /**
     * Resulting order is higher priority first, then newer request first.
     */
    public void sortDescending(List<T> ads) {
        Collections.sort(ads, (a, b) -> compareByPriorityThenTimeReverse(a, b));
    }

    /**
     * Lazily creates the adapter; it does nothing if an adapter exists or no config is loaded.
     */
    private void ensureAdapter() {
        if (adapter != null) return;
        if (config != null) {
            adapter = createAdapter(config);
            updateAdapterName();
        }
    }

    /**
     * Returns a copy, so callers can modify it, or an empty list when there is no adapter.
     */
    public List<AdContentItem> getCandidateConfigs(int requestType) {
        if (adapter != null) {
            return new ArrayList<>(adapter.getAds(requestType, siteId));
        }
        return new ArrayList<>();
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void updateAdapterName() {
        if (adapter == null) adapterName = "AdapterName";
        else adapterName = adapter.getClass().getSimpleName();
    }

    /**
     * True if either the staged config or the active config has an ad list.
     */
    public boolean isAnyConfigValid() {
        if (pendingConfig != null && pendingConfig.hasAdList()) return true;
        return config != null && config.hasAdList();
    }

    /**
     * Builds a debug summary of list size and "cp：placeId" pairs; it returns an empty string when
     * the list is null.
     */
    private String describeConfig(AdSiteConfig config) {
        StringBuilder builder = new StringBuilder();
        if (config.adContentList != null) {
            String[] s = new String[config.adContentList.size()];
            builder.append(" 广告位数量：").append(config.adContentList.size());
            for (int i = 0; i < config.adContentList.size(); i++) {
                AdContentConfig contentConfig = config.adContentList.get(i);
                s[i] = (contentConfig.cp + "：" + contentConfig.placeId);
            }
            builder.append(" 广告厂商列表：").append(Arrays.toString(s));
        }
        return builder.toString();
    }

    /**
     * Replaces only a SortedAdLevel adapter. createAdapter may pick SortedAdLevel again if the
     * first-splash preference is still set.
     */
    public void resetAdapterIfNeeded() {
        if (!(adapter instanceof SortedAdLevel)) return;
        adapter = createAdapter(config);
        updateAdapterName();
        adapter.reset();
    }

    public boolean isAdapterReady() {
        return adapter != null && adapter.isDone();
    }

    /**
     * A staged config is returned before it is applied.
     */
    public AdConfigHelper getActiveConfig() {
        return pendingConfig != null ? pendingConfig : config;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * 重新拉取广告配置，成功后暂存为待用配置
     */
    public void refetchConfig(AdRequestInfo input) {
        // On success the config is staged and applied immediately only when no config exists yet.
        // Failures only report an error and do not touch the retry counters.
        AdApi.fetchNewAdList(siteId, input.position, input.scene, input.sourceId, new NewApiListener<AdSiteConfig>() {
            @Override
            public void onSuccess(AdSiteConfig siteConfig) {
                if (siteConfig == null) {
                    onError(20011, "重新拉取广告配置: 配置为Null: " + siteId);
                } else {
                    if (AdManager.DebugFlags.enabled) {
                        YYLog.logE(TAG, "重新拉取广告配置: 服务器返回配置" + " 广告位: " + siteId + " 使用配置: " + siteConfig.siteCfgId + " siteId: " + siteId + " poolSwitch: " + siteConfig.poolSwitch + describeConfig(siteConfig));
                    }
                    pendingConfig = new AdConfigHelper(siteConfig);
                    refreshPending = true;
                    if (config == null) {
                        applyPendingConfig();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                onError(20000, "重新拉取广告配置: 代码位: " + siteId + "onFailure: " + code + " msg: " + msg);
            }
        });
    }

    /**
     * Order matters. config is swapped before onConfigApplied runs, with the current context,
     * which reset may have set to null. The adapter is then rebuilt from the new config, and only
     * after that is pendingConfig cleared.
     */
    public void applyPendingConfig() {
        if (pendingConfig == null) return;
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "开始加载一轮广告，检测阅读分层配置是否有值 adContentListNew: " + pendingConfig.config);
        }
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "开始加载一轮广告，使用新版广告配置 广告位: " + siteId + " 广告配置ID: " + pendingConfig.config.siteCfgId);
        }
        config = pendingConfig;
        onConfigApplied(context, false);
        startAdapterLoad();
        pendingConfig = null;
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "开始加载一轮广告 使用广告配置: " + config.config.siteCfgId + " 广告位: " + siteId);
        }
        // For site 666 the applied config is also passed to readerRouter.
        if (siteId == 666) {
            readerRouter.applyConfig(config);
        }
    }

    /**
     * Maps adType to a request class. Unlisted types return null with no partner attached;
     * otherwise the partner is looked up by the slot content's cp and appKey.
     */
    public RequestDelegate createRequestByType(app.ad.info.AdRequest2 adContent) {
        RequestDelegate delegate = null;
        switch (adContent.adType) {
            case 10:
                delegate = new SplashAdRequest();
                break;
            case 11:
                delegate = new DrawAdRequest();
                break;
            case 12:
                delegate = new ExpressAdRequest();
                break;
            case 13:
                delegate = new InterstitialAdRequest();
                break;
            case 14:
                delegate = new TemplateFeedAdRequest();
                break;
            case 15:
                delegate = new TemplateBannerAdRequest();
                break;
            case 16:
                delegate = new TemplateAdRequest();
                break;
            case 17:
                delegate = new InsertAdRequest();
                break;
            case 60:
                delegate = new FeedAdRequest();
                break;
            case 61:
                delegate = new InteractionAdRequest();
                break;
            case 62:
                delegate = new FullScreenAdRequest();
                break;
            case 63:
                delegate = new RewardAdRequest();
                break;
            case 66:
                delegate = new BannerAdRequest();
                break;
            case 67:
                delegate = new NativeAdRequest();
                break;
            case 68:
                delegate = new InfoFlowAdRequest();
                break;
            case 69:
                delegate = new TextAdRequest();
                break;
            case 70:
                delegate = new VideoAdRequest();
                break;
            default:
                break;
        }
        if (delegate != null) {
            delegate.setDelegate(PartnerAdManager.getInstance().getPartner(adContent.slot.content.cp, adContent.slot.content.appKey));
        }
        return delegate;
    }

}
