/*
 * Decides when the reader shows the reward-video text link, and builds its wording and toasts from
 * the VideoTextCfg in RewardCache. checkRewardTip and shouldShowRewardTip gate the display on
 * today's read time, today's view count, and a read-time interval stored in AdRewardCacheConf.
 * recordTipShown marks the first qualifying moment of the day in memory and in AdPrefs, and tracks
 * an event. A giftDuration of -1 lasts until the end of the day, or two hours from 22:00, and the
 * text methods also branch on giftType 2.
 */
package com.evveza.sea.ad.reader.controller;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.AdManager;
import record.RewardVideoViewData;
import ad.reader.prefs.AdPrefs;
import app.config.model.VideoAdConfig;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Describe: 广告文字链
 */
public class RewardTipController {
    /**
     * checkDailyReset compares today's date against this to skip repeat checks.
     */
    private String rewardTipDate; // 广告文字链，当前展示日期

    /**
     * Only updateLastHour sets this; it stays 0 until then.
     */
    private int lastHour; // 最近一次记录的小时数

    private int lastCategory; // 上一次的分类

    // 按位置记录是否已满足展示条件
    SparseArray<Boolean> shownTips = new SparseArray<>();

    private String formatFreeTime() {
        int minutes = getFreeMinutes();
        // Under an hour it prints minutes; otherwise it prints one-decimal hours, e.g. 90 gives
        // 1.5小时 and 120 gives 2.0小时.
        if (minutes < 60) {
            return minutes + "分钟";
        }
        float hours = minutes / 60f;
        DecimalFormat df = new DecimalFormat("#.0");
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("getFreeTime: ").append(df.format(hours));
        }
        return df.format(hours) + "小时";
    }


    static RewardTipController instance = new RewardTipController();

    public static RewardTipController getInstance() {
        return instance;
    }

    private RewardTipController() {
    }


    /**
     * 检查是否满足广告文字链首次展示条件
     */
    public void checkRewardTip() {
        // Stops if the condition was already met today, according to either memory or prefs.
        if (checkDailyReset()) {
            return;
        }
        VideoAdConfig.VideoTextCfg cfg = RewardCache.getInstance().getFloatConfig();
        if (cfg == null) {
            YYLog.logD("RewardTip", "配置为空: ");
            return;
        }
        // 未配置首次触发阅读时长，或当天阅读时长已达到时满足
        int firstTime = cfg.firstExposeDuration * 60;
        YYLog.logD("RewardTip", "首次触发阅读时长: " + firstTime + "秒 当天阅读时长：" + AdManager.getReadDuration() + "秒");
        // firstExposeDuration is in minutes and the read duration in seconds, so 5 minutes needs
        // 300 s of reading today.
        if (firstTime == 0 || AdManager.getReadDuration() >= firstTime) {
            YYLog.logD("RewardTip", "checkRewardTip：首次满足");
            recordTipShown();
        } else {
            YYLog.logD("RewardTip", "checkRewardTip：当前未满足");
        }
    }

    /**
     * 获取今日内还有多少分钟
     */
    public int getMinutesUntilMidnight() {
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        calendar.setTime(today);

        // Targets 23:59:59 today. The +1 rounds up: at 23:00:00 the gap is 59 min 59 s, which
        // truncates to 59 and returns 60.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
        int returnValue = (int) (diff / (60 * 1000)) + 1;
        return returnValue;
    }

    // 获取奖励时长
    public int getRewardMinutes() {
        int minutes = getFreeMinutes();
        // -1 is replaced by a real minute count, based on lastHour from updateLastHour rather than
        // the clock.
        if (minutes == -1) {
            if (lastHour < 22) { // 22点前取到当天结束的分钟数
                minutes = getMinutesUntilMidnight();
            } else { // 22点后为120分钟
                minutes = 120;
            }
        }
        return minutes;
    }

    // 配置的免广告时长
    public int getFreeMinutes() {
        VideoAdConfig.VideoTextCfg cfg = RewardCache.getInstance().getFloatConfig();
        if (cfg == null) {
            boolean debug = AdManager.DebugFlags.enabled;
            return 0;
        }
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("获取免广告时长 ").append(cfg.giftDuration).append("分钟");
        }
        return cfg.giftDuration;
    }

    // 广告文字链文案
    public String getRewardTip() {
        VideoAdConfig.VideoTextCfg cfg = RewardCache.getInstance().getFloatConfig();
        if (cfg == null) {
            boolean debug = AdManager.DebugFlags.enabled;
            return "";
        }
        String tip = cfg.copyWriting;
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("getRewardTip rewardTip: ").append(tip);
        }
        int freeTime = getFreeMinutes();
        int lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Same 22:00 cutoff as getRewardMinutes, but here the hour comes from the clock.
        if (freeTime == -1 && lastHour >= 22) {
            if (isVip()) {
                return "看视频送2小时vip会员";
            } else {
                return "看视频免2小时广告";
            }
        }
        // Configured copy wins; the default wording is built only when it is empty.
        if (TextUtils.isEmpty(tip)) {
            if (freeTime == -1) {
                if (isVip()) {
                    return "看视频送当天vip会员";
                }
                return "看视频当天免广告";
            }
            if (isVip()) {
                return "看视频送" + getFreeMinutes() + "分钟vip会员";
            } else {
                return "看视频免" + getFreeMinutes() + "分钟广告";
            }
        }
        return tip;
    }


    // 看完之后的吐司 "观看成功,当天阅读页免广告" "观看成功,2小时内阅读页免广告"
    public String getRewardSuccessTip() {
        int freeTime = getFreeMinutes();
        // -1 splits at 22:00; any other value is formatted as minutes or hours by formatFreeTime.
        if (freeTime == -1) {
            int lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (lastHour >= 22) {
                if (isVip()) {
                    return "观看成功，获得2小时vip特权";
                }
                return "观看成功，2小时内阅读页免广告";
            } else { //当日内
                if (isVip()) {
                    return "观看成功，获得当天vip特权";
                }
                return "观看成功，当天阅读页免广告";
            }
        } else {
            String time = formatFreeTime();
            if (isVip()) {
                return "观看成功，获得" + time + "vip特权";
            }
            return "观看成功，" + time + "内阅读页免广告";
        }
    }

    public String getRewardType() {
        // The returned value is sent as the event type in recordTipShown.
        if (RewardTipController.getInstance().isVip()) {
            return "2";
        }
        return "1";
    }

    /**
     * 判断今日是否已满足过展示条件，满足时记录日期
     */
    public boolean checkDailyReset() {
        String tipDate = YYUtils.getSimpleDate();
        // Returns true when the condition is already met for today, which makes callers stop. An
        // empty date also returns true. Otherwise prefs are checked, and a hit is cached here.
        if (TextUtils.isEmpty(tipDate) || tipDate.equals(rewardTipDate)) {
            return true;
        }
        if (AdPrefs.isReadPageScreenTipMeetToday()) {
            rewardTipDate = tipDate;
            return true;
        }
        return false;
    }

    /**
     * 判断文字链是否满足展示条件
     */
    public boolean shouldShowRewardTip(int category, int clickId) {
        // Switching category forgets which click positions were already satisfied.
        if (category != lastCategory) { //当大分类不一样重置
            shownTips.clear();
        }
        lastCategory = category;
        // An enabled cache shows the tip without any count or time checks.
        if (RewardCache.getInstance().isEnabled()) { // vip配置不为空时直接展示
            YYLog.logD("RewardTip", "获取文字链是否满足条件,vip配置不为空，去展示");
            return true;
        }
        VideoAdConfig.VideoTextCfg cfg = RewardCache.getInstance().getFloatConfig();
        if (cfg == null) {
            // 还没配置
            YYLog.logD("RewardTip", "获取文字链是否满足条件,配置为空,不展示");
            return false;
        }
        // 没有广告时长或每日次数，不展示
        if ((cfg.giftDuration == -1 || cfg.giftDuration > 0) && cfg.dailyCompleteCount > 0) {
            // Converted to seconds to match the read duration.
            int firstTime = cfg.firstExposeDuration * 60;
            // Today's view count for category 64 is compared with dailyCompleteCount.
            RewardVideoViewData viewData = AdPrefs.getRewardVideoViewData(64);
            int readTime = AdManager.getReadDuration();
            YYLog.logD("RewardTip", "首次触发阅读时长: " + firstTime + " 当天阅读时长：" + readTime + " 总次数：" + cfg.dailyCompleteCount + " 当日次数：" + viewData.getTodayCount());
            if (viewData.getTodayCount() < cfg.dailyCompleteCount) {
                // 小于首次触发阅读时长
                if (firstTime > 0 && readTime < firstTime) {
                    YYLog.logD("RewardTip", "当日阅读时长小于配置的首次曝光时长，不展示");
                    return false;
                }
                // 该位置已满足过，直接展示
                if (shownTips.get(clickId) != null && shownTips.get(clickId)) {
                    // A position that qualified earlier keeps showing without checking the
                    // interval again.
                    return true;
                }
                // Date prefix for the stored record, which is written as date_readSeconds.
                String cd = YYUtils.getCurrDate("yyyy-MM-dd");
                // 是否已记录过阅读时长
                boolean hasShown = com.gallatec.multi.ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).isReadTipRecorded();
                // The flag is set on the first pass, so the interval check applies only from the
                // second qualifying call on.
                if (!hasShown) {
                    com.gallatec.multi.ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadTipRecorded(true);
                }
                int preHour = Util.Time.getValueOfCurrentDay(com.gallatec.multi.ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).getReadTipRecord());
                if (hasShown) { // 已有记录时，需满足配置的展示间隔
                    // With exposeInterval 10, the read time must exceed the stored value by 600 s.
                    // Read 1000 against a stored 500 fails, with 100 s still missing.
                    if ((readTime - preHour) < cfg.exposeInterval * 60) {
                        YYLog.logD("RewardTip", "当日阅读时长间隔不满足，不展示" + "，上次记录的阅读时长：" + preHour + " 还差" + (cfg.exposeInterval * 60 - (readTime - preHour)) + "秒");
                        return false;
                    }
                }

                // 记录展示时间
                if (!checkDailyReset()) { // 当天首次满足时记录
                    recordTipShown();
                }
                // 记录本次日期和阅读时长
                com.gallatec.multi.ConfigProvider.INSTANCE.get(AdRewardCacheConf.class).setReadTipRecord(cd + "_" + readTime);
                // 记录该位置已满足
                shownTips.put(clickId, true);
                // The record and the position flag are written before returning, so the next call
                // for this position returns true early.
                return true;
            } else {
                YYLog.logD("RewardTip", "超过每日次数限制，总次数：" + cfg.dailyCompleteCount + " 当日次数：" + viewData.getTodayCount());
            }
        } else {
            YYLog.logD("RewardTip", "未配置广告时长或者每日次数，广告时长：" + cfg.giftDuration + " 每日次数：" + cfg.dailyCompleteCount);
        }
        return false;
    }

    // 是否是vip时长
    public boolean isVip() {
        VideoAdConfig.VideoTextCfg cfg = RewardCache.getInstance().getFloatConfig();
        if (cfg == null) {
            return false;
        }
        return cfg.giftType == 2;
    }

    // 记录展示时间
    public void recordTipShown() {
        // The in-memory date is set first, so checkDailyReset stops early for the rest of the day.
        rewardTipDate = YYUtils.getSimpleDate();
        AdPrefs.saveReadPageScreenTipMeetTime();
        // 看视频免广告类型：1-免广告。2-vip会员。

        HashMap<String, String> param = new HashMap<>();
        param.put("type", getRewardType());
        AdManager.trackAdEvent("12-62-1", "show", 0, "", param);
    }

    // 记录当前的小时数
    public void updateLastHour() {
        // getRewardMinutes reads this value, so call this before it.
        lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

}
