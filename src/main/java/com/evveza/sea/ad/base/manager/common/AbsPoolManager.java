/*
 * Holds loaded ad views in two lists, a ready list and a shared list, and turns ad-network load
 * callbacks into calls that fill those lists. Each load method asks createRequestByType for an
 * event listener and hands it a loader callback. On success the loader wraps the result in a list,
 * passes it to the subclass's onAdsLoaded, then clears the request's pending key. On final failure
 * it calls onRequestFailed and clears the same key, while non-final errors and single-ad load
 * events only go to AdReporter. buildRequest assembles a request from a slot item, the request
 * info and the inherited config, and onConfigApplied copies the pool size limits from that config.
 */
package com.evveza.sea.ad.base.manager.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.AdEventListener;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenResponse;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.insert.InsertResponse;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.reward.RewardAdapter;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.utils.AdTypeNames;

import app.ad.core.AdInfo;
import app.ad.core.AdReporter;
import app.ad.core.AdView;

import app.ad.info.AdRequest2;

import app.ad.callback.AdCallback;
import feed.FeedAd;

import reader.mode.ReaderModeSetter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses decide what happens to loaded ads and failed requests through onAdsLoaded and
 * onRequestFailed. Every load method casts the loaded object to T without a check, so T must fit
 * the kind of ad that each load method produces. The response's poolType records which list an ad
 * was put in: 1 for ready, 2 for shared.
 */
public abstract class AbsPoolManager<T extends AdView> extends AdPoolManager<T> {

    final String poolTag = "YYAbsPoolManager";

    /**
     * Ads put here by addReady carry poolType 1. Each method in this class that changes the list
     * first synchronizes on the list itself, so any other code that mutates it should lock the
     * same object.
     */
    public final List<T> readyAds = new ArrayList<>();
    /**
     * Follows the same rules as readyAds, with poolType 2 and sharedAds itself as the lock.
     */
    public final List<T> sharedAds = new ArrayList<>();
    public final List<T> pendingAds = new ArrayList<>();

    /**
     * Filled from poolConfig.lowerCap and poolConfig.cap in onConfigApplied. Both stay 0 until a
     * config that carries a poolConfig has been applied.
     */
    public int lowerLimit;
    public int upperLimit;

    public ReaderModeSetter stats = new ReaderModeSetter();

    /**
     * Works only when the response's poolType is 2, so the call does nothing for an ad whose mark
     * differs, even if that ad is in sharedAds. One example is an ad added through addSharedDirect
     * that never got the mark. The type check runs before the lock is taken.
     */
    public void removeShared(T target) {
        if (target.getAdInfo().getResponse().poolType != 2) return;// 目标不是共用广告，不能移除
        synchronized (sharedAds) {
            sharedAds.remove(target);
        }
    }

    /**
     * Works only for poolType 1, so an ad that addShared later re-marked as 2 cannot be taken out
     * of readyAds here. ArrayList.remove drops only the first matching entry.
     */
    public void removeReady(T target) {
        if (target.getAdInfo().getResponse().poolType != 1) return;// 目标不是准备中的广告，不能移除
        synchronized (readyAds) {
            readyAds.remove(target);
        }
    }

    /**
     * Sets poolType to 1 before adding, which is what lets removeReady accept the ad later.
     * List.add does no duplicate check, so adding the same ad twice leaves two entries, and each
     * removeReady call takes out one.
     */
    public void addReady(T target) {
        synchronized (readyAds) {
            target.getAdInfo().getResponse().poolType = 1;
            readyAds.add(target);
        }
    }

    /**
     * Overwrites any earlier mark with 2. An ad added here while it still sits in readyAds can
     * then no longer be removed by removeReady.
     */
    public void addShared(T target) {
        synchronized (sharedAds) {
            target.getAdInfo().getResponse().poolType = 2;
            sharedAds.add(target);
        }
    }

    /**
     * Empties the list but leaves each ad's poolType as it was.
     */
    public void clearReady() {
        synchronized (readyAds) {
            readyAds.clear();
        }
    }

    public void clearShared() {
        synchronized (sharedAds) {
            sharedAds.clear();
        }
    }

    /**
     * 构建广告调度请求对象
     *
     * @param configItem 广告位配置信息
     * @param requestInfo 请求信息
     * @param adType 广告类型
     * @param width 宽
     * @param height 高
     * @return 调度请求的Builder
     */
    public AdRequest2.AdRequestBuilder buildRequest(AdContentItem configItem, AdRequestInfo requestInfo, int adType, int width, int height) {
        // When config is null these defaults go into the request: an empty extra map, siteCfgId 1,
        // showDislike 0 and mat notify off. Otherwise all four come from config.config. matNotify
        // is true only when enableMatNotify equals exactly 1, so a value of 2 gives false.
        HashMap<String, String> extra2 = new HashMap<>();
        int showDislike = 0;
        int cfgId = 1;
        boolean matNotify = false;
        if (config != null) {
            matNotify = config.config.enableMatNotify == 1;
            cfgId = config.config.siteCfgId;
            showDislike = config.config.showDislike;
            extra2 = config.config.extra2;
        }

        // Returns the builder without building it, so callers can set more fields first. siteId
        // and getAdapterType come from this manager, and width and height are passed through
        // unchanged.
        return new AdRequest2.AdRequestBuilder().setAdType(adType)
                .setKey(requestInfo.key)
                .setScreenType(configItem.getScreenType())
                .setSize(width, height)
                .setTag(requestInfo.tag)
                .setMatNotify(matNotify)
                .setSiteCfgId(cfgId)
                .setPosition(requestInfo.position)
                .setType(requestInfo.type)
                .setSourceId(requestInfo.sourceId)
                .setSiteId(siteId)
                .setShowDislike(showDislike)
                .setExtra(extra2)
                .setAdapterType(getAdapterType())
                .setContentItem(configItem);
    }

    /**
     * Sums the ready and shared list sizes. Entries in pendingAds are not counted.
     */
    public int getTotalCount() {
        return getReadyCount() + getSharedCount();
    }

    public int getReadyCount() {
        return readyAds.size();
    }

    public int getSharedCount() {
        return sharedAds.size();
    }

    /**
     * Adds the ad without setting poolType, so it keeps whatever mark it had. removeReady will
     * later remove it only if that mark is already 1.
     */
    public void addReadyDirect(T target) {
        synchronized (readyAds) {
            readyAds.add(target);
        }
    }

    /**
     * Adds the ad without marking it, so removeShared will later remove it only if its poolType is
     * already 2.
     */
    public void addSharedDirect(T target) {
        synchronized (sharedAds) {
            sharedAds.add(target);
        }
    }

    /**
     * Does nothing when createRequestByType returns null, and in that case no loader callback ever
     * runs. Otherwise the load goes through onRewardVerify. Only two callbacks end the request:
     * onAdLoaded(RewardAdapter) and onLoadFailure. Both clear the pending key.
     */
    public void loadRewardVideo(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onRewardVerify(context, request, new RewardLoader() {
            @Override
            public void onAdLoaded(RewardAdapter adapter) {
                List<T> adapters = new ArrayList<>();
                adapters.add((T) adapter);
                // The subclass receives the ad before its pending key is removed.
                onAdsLoaded(adapters);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            // This is the per-ad overload. It only reports the ad and leaves both the pool and the
            // pending key alone.
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            // A non-final error. It is reported only and does not clear the pending key, so the
            // request stays pending until a success or onLoadFailure arrives.
            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                // The key comes from the request passed to the callback, not from the outer
                // request. This matters whenever the two are different objects.
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Uses the same loader pattern as loadRewardVideo, but the load goes through the listener's
     * onRewardClose.
     */
    public void loadRewardVideoAlt(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onRewardClose(context, request, new RewardLoader() {
            @Override
            public void onAdLoaded(RewardAdapter adapter) {
                List<T> adapters = new ArrayList<>();
                adapters.add((T) adapter);
                onAdsLoaded(adapters);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * For insert ads the loaded response arrives in bindListener rather than in onAdLoaded.
     * bindListener is the path that fills the pool and clears the key.
     */
    public void loadInsert(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onInsertShow(context, request, new InsertLoader() {
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void bindListener(InsertResponse response) {
                List<T> responses = new ArrayList<>();
                responses.add((T) response);
                onAdsLoaded(responses);
                removePendingKey(response.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Works like loadInsert: the full-screen response arrives in bindListener, gets wrapped and
     * passed to onAdsLoaded, and its key is cleared.
     */
    public void loadFullScreen(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onFullscreenShow(context, request, new FullScreenLoader(){
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void bindListener(FullScreenResponse response) {
                List<T> responses = new ArrayList<>();
                responses.add((T) response);
                onAdsLoaded(responses);
                removePendingKey(response.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Loads a template ad through onTemplateShow. The TemplateAdapter overload of onAdLoaded is
     * the success path, while the AdView overload only reports.
     */
    public void loadExpressTemplate(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onTemplateShow(context, request, new TemplateLoader() {
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onAdLoaded(TemplateAdapter adapter) {
                List<T> templates = new ArrayList<>();
                templates.add((T) adapter);
                onAdsLoaded(templates);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Uses the same TemplateLoader body as loadExpressTemplate, but the load goes through
     * onTemplateClick.
     */
    public void loadBannerTemplate(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onTemplateClick(context, request, new TemplateLoader() {
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onAdLoaded(TemplateAdapter adapter) {
                List<T> templates = new ArrayList<>();
                templates.add((T) adapter);
                onAdsLoaded(templates);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Uses the same TemplateLoader body, but the load goes through onTemplateClose.
     */
    public void loadTemplate(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onTemplateClose(context, request, new TemplateLoader() {
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onAdLoaded(TemplateAdapter adapter) {
                List<T> templates = new ArrayList<>();
                templates.add((T) adapter);
                onAdsLoaded(templates);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Unlike the other template loads, no Context is passed to the listener. The load goes through
     * canShowTemplate.
     */
    public void loadTemplateSimple(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.canShowTemplate(request, new TemplateLoader() {
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onAdLoaded(TemplateAdapter adapter) {
                List<T> templates = new ArrayList<>();
                templates.add((T) adapter);
                onAdsLoaded(templates);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * No Context is passed here either. The load goes through canRenderTemplate, and results and
     * failures are handled the same way as the other template loads.
     */
    public void loadTemplateBidding(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.canRenderTemplate(request, new TemplateLoader() {
            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onAdLoaded(TemplateAdapter adapter) {
                List<T> templates = new ArrayList<>();
                templates.add((T) adapter);
                onAdsLoaded(templates);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Splash ads have two success callbacks. onSplashReady only forwards to onAdReady and leaves
     * the pending key in place. onSplashLoaded adds the ad to the pool through onAdsLoaded and
     * clears the key.
     */
    public void loadSplash(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onSplashShow(context, request, new SplashLoader() {
            @Override
            public void onSplashReady(SplashAdapter adapter) {
                // Under the default onAdReady this call does nothing, so a subclass must override
                // it to react to a ready splash.
                onAdReady((T) adapter);
            }

            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onSplashLoaded(SplashAdapter adapter) {
                List<T> splashes = new ArrayList<>();
                splashes.add((T) adapter);
                onAdsLoaded(splashes);
                removePendingKey(adapter.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Feed ads go through onAdEvent with an AdCallback. onFeedLoaded is the success path.
     */
    public void loadFeed(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        eventListener.onAdEvent(context, request, new AdCallback() {
            @Override
            public void onFeedLoaded(FeedAd feed) {
                List<T> feedAds = new ArrayList<>();
                feedAds.add((T) feed);
                onAdsLoaded(feedAds);
                removePendingKey(feed.getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        });
    }

    /**
     * Unlike the other loads, this one can deliver several ads at once through setNativeAds. The
     * loader is built first and then passed to one of several listener methods chosen by the
     * request's ad type.
     */
    public void loadRender(AdRequest2 request) {
        AdEventListener eventListener = createRequestByType(request);
        if (eventListener == null) return;

        NativeLoader loader = new NativeLoader() {
            @Override
            public void setNativeAds(@NonNull List<NativeAd2> ads) {
                List<T> nativeAds = new ArrayList<>();
                // This unchecked collection cast puts every NativeAd2 into the list as T. A
                // mismatch shows up only later, when the subclass reads an element.
                nativeAds.addAll((Collection<? extends T>) ads);
                onAdsLoaded(nativeAds);
                // The pending key comes from the first ad alone, so the whole batch counts as one
                // request.
                removePendingKey(ads.get(0).getAdInfo().getAdConfig().globalRequestId);
            }

            @Override
            public void onAdLoaded(AdView ad) {
                AdReporter.reportAd(this, ad);
            }

            @Override
            public void onLoadError(int errCode, String errMsg, AdRequest2 request) {
                AdReporter.reportEvent(this, errCode, errMsg, request);
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg, AdRequest2 request) {
                onRequestFailed(errCode, errMsg, request);
                removePendingKey(request.globalRequestId);
            }
        };
        // 按请求的广告类型分发到对应的渲染加载方法
        int adType = request.adType;
        // Each listed adType value goes to its own listener method, and all of them get the same
        // loader. For any other value no listener method runs and the loader is never handed out,
        // so neither onAdsLoaded nor onRequestFailed follows and the pending key is not cleared
        // here.
        if (adType == 62) {
            eventListener.onRenderShow(context, request, loader);
        } else if (adType == 63) {
            eventListener.onRenderSuccess(context, request, loader);
        } else if (adType == 66) {
            eventListener.onRenderFail(context, request, loader);
        } else if (adType == 61) {
            eventListener.onRenderDismiss(context, request, loader);
        } else if (adType == 60) {
            eventListener.onRenderClick(context, request, loader);
        } else if (adType == 67) {
            eventListener.onRenderSkip(context, request, loader);
        } else if (adType == 68) {
            eventListener.onRenderComplete(context, request, loader);
        } else if (adType == 70) {
            eventListener.onRenderError(context, request, loader);
        }
    }


    /**
     * 请求失败
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param request 请求对象
     */
    public abstract void onRequestFailed(int errCode, String errMsg, AdRequest2 request);

    /**
     * 广告加载完成
     * @param newItems 新的广告列表
     */
    public abstract void onAdsLoaded(List<T> newItems);

    /**
     * 开屏广告就绪回调，默认不处理
     * @param adView 广告
     */
    public void onAdReady(T adView) {

    }

    /**
     * Does nothing here. Errors reported through this method are dropped unless a subclass
     * overrides it.
     */
    @Override
    public void onError(int errCode, String errMsg) {

    }

    /**
     * The limits change only when both config and its poolConfig are present. Otherwise the
     * earlier values stay, which is 0 for each before the first successful apply.
     */
    @Override
    public void onConfigApplied(Context context, boolean isLocal) {
        if (config != null && config.config.poolConfig != null) {
            // cap becomes the upper limit and lowerCap the lower one.
            upperLimit = config.config.poolConfig.cap;
            lowerLimit = config.config.poolConfig.lowerCap;
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("拉取广告配置成功 上限: ").append(upperLimit)
                        .append(" 下限: ").append(lowerLimit);
            }
        }
    }

    /**
     * Has no effect in this class. A subclass must override it if the pool should swap oldItem for
     * newItem.
     */
    @Override
    public void replaceItem(T oldItem, T newItem) {

    }

    /**
     * Builds one text line per ready ad. The line holds the ad's name, network, placement ids,
     * tier, prices, readiness, orientation, request type, display style and request time.
     */
    public void logReadyAds(String tag) {
        for(T target: readyAds) {
            AdInfo adInfo = target.getAdInfo();
            // This local config hides the inherited config field. Inside the loop it refers to the
            // slot's content config.
            AdContentConfig config = adInfo.getAdConfig().slot.content;
            // The text is 竖版 (portrait) when isValid() returns true and 横版 (landscape) otherwise.
            // The request time is read as epoch milliseconds and formatted with the yyyy-MM-dd
            // HH:mm:ss pattern.
            new StringBuilder().append("竞价 缓存池广告: ").append(adInfo.getAdName())
                    .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId()).append("] 类型: ")
                    .append(adInfo.getAdType()).append(" 配置代码位: ").append(adInfo.getConfigPlacementId())
                    .append(" 实际请求代码位: ").append(adInfo.getRequestPlacementId()).append(" 阶数: ")
                    .append(config.tier).append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice())
                    .append(" 广告是否准备好: ").append(adInfo.isAdReady())
                    .append(" 广告尺寸: ").append(target.isValid() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(config.requestType))
                    .append(" 广告展示样式：")
                    .append(AdTypeNames.displayStyleName(config.style, siteId)).append(" 时间: ")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
        }
    }

    /**
     * Builds the same per-ad line as logReadyAds, but for sharedAds and with the 共用 (shared)
     * prefix instead of 竞价 (bidding).
     */
    public void logSharedAds(String tag) {
        for(T target: sharedAds) {
            AdInfo adInfo = target.getAdInfo();
            // As in logReadyAds, this local config hides the inherited field and refers to the
            // slot's content config.
            AdContentConfig config = adInfo.getAdConfig().slot.content;
            new StringBuilder().append("共用 缓存池广告: ").append(adInfo.getAdName())
                    .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId()).append("] 类型: ")
                    .append(adInfo.getAdType()).append(" 配置代码位: ").append(adInfo.getConfigPlacementId())
                    .append(" 实际请求代码位: ").append(adInfo.getRequestPlacementId()).append(" 阶数: ")
                    .append(config.tier).append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice())
                    .append(" 广告是否准备好: ").append(adInfo.isAdReady())
                    .append(" 广告尺寸: ").append(target.isValid() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(config.requestType))
                    .append(" 广告展示样式：")
                    .append(AdTypeNames.displayStyleName(config.style, siteId)).append(" 时间: ")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
        }
    }

    public abstract int resolveSlotType(int requestType);
}
