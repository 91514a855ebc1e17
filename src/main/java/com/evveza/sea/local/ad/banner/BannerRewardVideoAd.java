/*
 * Runs a banner that offers a rewarded video in exchange for VIP time or ad-free reading time.
 * isReady loads the style config into the config field and allows display only under a daily
 * completion limit and once enough reading time has passed since the last exposure; createAd,
 * buildRequest and the ad callbacks then all read that field, so isReady must run first. onShown
 * records the day's exposure count and reading duration, and onAdReward raises the day's finish
 * count before granting the reward. Counters are stored as "date_value" strings and read back
 * through Util.Time.getValueOfCurrentDay.
 */
package com.evveza.sea.local.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gallatec.multi.ConfigProvider;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.bean.read.ReadAdSwitches;
import com.evveza.sea.ad.reader.controller.RewardCache;
import com.evveza.sea.local.ad.AdInfo;
import com.evveza.sea.local.ad.base.BaseLocalAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.config.model.VideoAdConfig;
import app.ad.info.AdRequest2;
import ad.reader.prefs.AdPrefs;
import layout.LayoutConfig;

/**
 * Description:
 * banner视频激励广告
 */
public class BannerRewardVideoAd extends BaseLocalAd<VideoAdConfig.VideoBannerCfg> {

    public static final String TAG = "banner_reward_video";
    /**
     * Set only by isReady; onAdClosed, onAdError and onAdReward read this field, not their config
     * parameter.
     */
    private VideoAdConfig.VideoBannerCfg config;
    /**
     * Event keys for trackAdEvent: clickStatSlot receives every click and show report, dayStatSlot
     * only when the day's exposure count is 1, rewardStatSlot on reward and failStatSlot on
     * unrewarded close or error.
     */
    final String dayStatSlot = "12-65-1";
    final String clickStatSlot = "12-65-2";
    final String rewardStatSlot = "12-65-3";
    final String failStatSlot = "12-65-4";
    /**
     * Limited duration picks banner3 for traditional script, else banner1. Unlimited duration
     * picks by whether lastShowTime is before getCurrentSpecifyTimeMills(22): banner3/banner1
     * before it, banner4/banner2 after it.
     */
    private String pickButtonText(VideoAdConfig.VideoBannerCfg config) {
        if (config == null) {
            return "";
        }
        if (!config.isGiftDurationUnlimited()) {
            return LanguageUtil.isTraditional() ? config.banner3 : config.banner1;
        } else {
            boolean isMorning = lastShowTime < Util.Time.getCurrentSpecifyTimeMills(22);
            if (LanguageUtil.isTraditional()) {
                return isMorning ? config.banner3 : config.banner4;
            } else {
                return isMorning ? config.banner1 : config.banner2;
            }
        }
    }
    /**
     * Uses giftDuration unless the duration is unlimited; then it is getLastMinutes() before the
     * 22 cutoff and a fixed 120 after it. There is no null check, so callers must pass a loaded
     * config.
     */
    private int getRewardMinutes(VideoAdConfig.VideoBannerCfg config) {
        int min = config.giftDuration;
        if (config.isGiftDurationUnlimited()) {
            boolean isMorning = lastShowTime < Util.Time.getCurrentSpecifyTimeMills(22);
            if (isMorning) {
                min = Util.Time.getLastMinutes();
            } else {
                min = 2 * 60;
            }
        }
        return min;
    }

    /**
     * Mirrors the branches of getRewardMinutes, so the text matches the time granted: gift type
     * two announces VIP time, any other type announces ad-free reading time.
     */
    private String buildRewardToast(VideoAdConfig.VideoBannerCfg config) {
        if (config == null) {
            return "";
        }
        String toastContent;
        if (config.isGiftTypeTwo()) {
            if (config.isGiftDurationUnlimited()) {
                boolean isMorning = lastShowTime < Util.Time.getCurrentSpecifyTimeMills(22);
                if (isMorning) {
                    toastContent ="观看成功，获得当天vip特权";
                } else {
                    toastContent = "观看成功，获得2小时vip特权";
                }
            } else {
                toastContent = String.format("观看成功，获得%svip特权", Util.Time.getTimeDesc(config.giftDuration));
            }
        } else {
            if (config.isGiftDurationUnlimited()) {
                boolean isMorning = lastShowTime < Util.Time.getCurrentSpecifyTimeMills(22);
                if (isMorning) {
                    toastContent = "观看成功，当天阅读页免广告";
                } else {
                    toastContent = "观看成功，2小时内阅读页免广告";
                }
            } else {
                toastContent = String.format("观看成功，%s内阅读页免广告", Util.Time.getTimeDesc(config.giftDuration));
            }
        }
        return toastContent;
    }


    /**
     * Static so onAdError can post it as a method reference.
     */
    private static void showRetryToast() {
        YYToast.showToast(
                AdManager.getContext(),
                "休息一下再试",
                Toast.LENGTH_SHORT,
                AdManager.isReaderNightMode());
    }

    /**
     * Both branches store an end time of now plus min minutes. Example: min = 30 gives now +
     * 1,800,000 ms. Gift type two sets the VIP end through setLastRead; any other type saves the
     * ad-free end in AdPrefs.
     */
    private void grantReward(VideoAdConfig.VideoBannerCfg config) {

        int min;

        min = getRewardMinutes(config);

        if (config.isGiftTypeTwo()) {
            YYLog.logD(TAG, "赠送vip时长：" + min + "分钟");
            Date time = new Date();
            // The 1000L literal makes the product long before it is added to the current millis.
            time.setTime(System.currentTimeMillis() + min * 60 * 1000L);
            AdManager.setLastRead(time);
        } else {
            YYLog.logD(TAG, "赠送免广告时长：" + min + "分钟");

            AdPrefs.saveRewardVideoViewTime(System.currentTimeMillis() + min * 60 * 1000L);
        }

        if (AdManager.DebugFlags.enabled) {
            YYLog.logE(TAG, "获取激励成功，赠送时长截止时间为：" + Util.Time.millis2String(System.currentTimeMillis() + min * 60 * 1000L));
        }

        // 通知广告开关状态变化
        EventBus.getDefault().post(new ReadAdSwitches(false, true));
    }


    @Override
    public AdInfo<VideoAdConfig.VideoBannerCfg> createAd(int adPosition) {
        // Uses the config field as it stands, so it is null if isReady has not yet loaded one.
        AdInfo<VideoAdConfig.VideoBannerCfg> adInfo = super.createAd(adPosition);
        adInfo.setConfig(config);
        adInfo.title = newRequestId();
        adInfo.showType = 1;
        adInfo.slotWidth = 1;
        adInfo.slotHeight = 20;
        adInfo.intervalSeconds = 3;
        // Replaces the list the AdInfo constructor created, so the tag list holds only the button
        // text.
        adInfo.tags = new ArrayList<>();
        // Must come before pickButtonText, which compares lastShowTime with the 22 cutoff to
        // choose the banner text.
        lastShowTime = System.currentTimeMillis();
        adInfo.tags.add(pickButtonText(config));
        return adInfo;
    }

    @Override
    public AdRequest2 buildRequest(AdRequestInfo request) {
        // Dereferences config.refreshTime, so isReady must have returned true first.
        AdContentItem sourceConfig = buildConfig(request.sourceId, pickButtonText(config), "lad_banner_reward_20:3",
                config.refreshTime);
        return new AdRequest2.AdRequestBuilder()
                .position(request.position)
                .setType(request.type)
                .setSourceId(request.sourceId)
                .setAdType(63)
                .setLocal(true)
                .setContentItem(sourceConfig)
                .setLayout(new LayoutConfig.Builder()
                        .setLayoutId(301)
                        .build())
                .build();
    }

    @Override
    public int getLayout() {
        return 301;
    }

    @Override
    public boolean isReady() {
        // Reloaded on every call; even when it returns false, the field keeps the config just
        // read, possibly null.
        config = RewardCache.getInstance().getStyleConfig();
        YYLog.logE(TAG, config == null ? "配置为空" : config.toString());
        if (config == null) {
            YYLog.logE(TAG, "banner激励视频配置为空，不展示");
            return false;
        }
        if (config.completedCount <= 0) {
            YYLog.logE(TAG, "banner激励视频配置完成次数小于或等于0，不展示");
            return false;
        }
        // Passes when either banner1 or banner2 is set; banner3 and banner4 are not checked.
        if (TextUtils.isEmpty(config.banner1) && TextUtils.isEmpty(config.banner2)) {
            YYLog.logE(TAG, "banner图配置为空，不展示");
            return false;
        }
        int finishCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).getBannerRewardFinishCount());

        YYLog.logD(TAG, "当天已完成次数：" + finishCount + " 后台配置次数：" + config.completedCount);
        // Example: completedCount 3 with 3 rewards already finished today returns false;
        // finishCount is raised by onAdReward.
        if (finishCount >= config.completedCount) {
            YYLog.logD(TAG, "当天已完成次数大于或等于后台配置次数，不展示！");
            return false;
        }
        // 需要判断上次曝光时的阅读时长和当前阅读时长的差值是否超过配置的曝光时间间隔。
        int exposureCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).getBannerRewardExposedCount());
        int readTime = AdManager.getReadDuration();
        int lastReadTime = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).getBannerRewardLastExposedTime());
        // The interval can depend on how many exposures onShown has counted today.
        int intervalSeconds = config.getExposeIntervalSeconds(exposureCount);
        YYLog.logD(TAG, String.format(Locale.getDefault(), "到当天累计阅读时长：%d秒,上次曝光时记录的累计阅读时长：%d秒，后台配置的间隔时长：%d秒",
                readTime, lastReadTime, intervalSeconds));
        // Example: readTime 600, lastReadTime 450, interval 180 gives 150 < 180, so the banner
        // stays hidden; 630 gives 180 and passes.
        if ((readTime - lastReadTime) < intervalSeconds){
            YYLog.logD(TAG, "当前到上次曝光的时间差为：" + (readTime - lastReadTime) + "秒 小于后台配置间隔差：" + intervalSeconds + "秒");
            return false;
        } else {
            YYLog.logD(TAG, "满足banner看视频条件，去展示");
            // 点击时此值可能有变化
            lastShowTime = System.currentTimeMillis();
            // Snapshot passed to loadAndShow when the banner is clicked.
            readSeconds = AdManager.getReadDuration();
            return true;
        }
    }

    @Override
    public void show(Activity activity, VideoAdConfig.VideoBannerCfg config) {
        if (config == null) {
            return;
        }
        // The key uses the lastShowTime set by the latest isReady or createAd.
        String unionKey = AdManager.buildAdKey(0, 0, 21, 13, lastShowTime);
        loadAndShow(activity, 65, readSeconds, unionKey, config);
        // The click is reported after loadAndShow is started, and only when config is non-null.
        reportStat(config, "click");
    }

    private void reportStat(VideoAdConfig.VideoBannerCfg config, String stat) {
        if (config == null) {
            return;
        }
        int showCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).getBannerRewardExposedCount());
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(config.giftType));
        AdManager.trackAdEvent(clickStatSlot, stat, 0, "", map);
        // Called after onShown stores the incremented count, so the day's first exposure reads 1
        // and also goes to dayStatSlot.
        if (showCount == 1) {
            // 日志上报
            AdManager.trackAdEvent(dayStatSlot, stat, 0, "", map);
        }
    }
    @Override
    public void onShown(VideoAdConfig.VideoBannerCfg config) {
        if (config == null) {
            return;
        }
        int exposureCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).getBannerRewardExposedCount());
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        // Stored as today's date, "_" and count + 1; for example, a count of 2 is saved with 3.
        ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).setBannerRewardExposedCount(currDate + "_" +(exposureCount + 1));
        int readDuration = AdManager.getReadDuration();
        // 将当时的实时阅读时长记录下来，下次曝光时可以做对比
        ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).setBannerRewardLastExposedTime(currDate + "_" + readDuration);
        reportStat(config, "show");
    }

    @Override
    public void onAdClosed(boolean isReward, VideoAdConfig.VideoBannerCfg config) {
        if (this.config == null) {
            return;
        }
        // A rewarded close only shows the toast; the reward itself was already granted in
        // onAdReward.
        if (isReward) {//显示提示窗
            String toastContent = buildRewardToast(this.config);
            YYToast.showToast(
                    AdManager.getContext(),
                    toastContent,
                    Toast.LENGTH_SHORT,
                    AdManager.isReaderNightMode());
        } else {
            // 日志上报
            HashMap<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(this.config.giftType));
            AdManager.trackAdEvent(failStatSlot, "show", 0, "", map);
        }
    }

    @Override
    public void onAdError(int code, String message, VideoAdConfig.VideoBannerCfg config) {
        if (this.config == null) {
            return;
        }
        // The toast is posted through YYHandler's weakHandler, not shown directly.
        YYHandler.getInstance().weakHandler.post(BannerRewardVideoAd::showRetryToast);
        // 日志上报
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(this.config.giftType));
        AdManager.trackAdEvent(failStatSlot, "show", 0, "", map);
    }

    @Override
    public void onAdReward(Context clazz, AdRequest2 cfg, VideoAdConfig.VideoBannerCfg config) {
        if (this.config == null) {
            return;
        }
        // 保存一下每日完成次数,+1
        int completedCount = Util.Time.getValueOfCurrentDay(ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).getBannerRewardFinishCount());
        // The count is raised before the reward is granted, so isReady counts this completion
        // against completedCount.
        ConfigProvider.INSTANCE.getConf(AdRewardCacheConf.class).setBannerRewardFinishCount(YYUtils.getCurrDate("yyyy-MM-dd") + "_" +(completedCount + 1));
        // 日志上报
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(this.config.giftType));
        // Same getRewardMinutes call that grantReward makes, so the reported minutes match the
        // time granted.
        map.put("time", String.valueOf(getRewardMinutes(this.config)));
        AdManager.trackAdEvent(rewardStatSlot, "show", 0, "", map);
        // 此处添加奖励
        grantReward(this.config);
    }
}
