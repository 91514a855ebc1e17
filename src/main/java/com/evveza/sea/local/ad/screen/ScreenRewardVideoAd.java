/*
 * Offers a reward video from a screen slot, gated by daily device limits, reading time and
 * ad-count intervals, and grants a reward by gift type. isReady loads the dialog config from
 * RewardCache into the config field and runs the checks. On success it resets the interval counter
 * and counts an entry show; createAd then builds the slot from that stored config, so isReady must
 * come first. show starts the video through loadAndShow, and the base callbacks lead to
 * onAdReward, which counts a completion and applies the gift, and onAdClosed, which toasts and
 * posts ReadAdSwitches or reports a failure. Counters persist in AdRewardCacheConf as dated
 * strings.
 */
package com.evveza.sea.local.ad.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import app.config.model.VideoAdConfig;

import com.gallatec.multi.ConfigProvider;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.bean.read.ReadAdSwitches;
import com.evveza.sea.ad.reader.controller.RewardCache;
import com.evveza.sea.local.ad.AdInfo;
import com.evveza.sea.local.ad.base.BaseLocalAd;

import org.greenrobot.eventbus.EventBus;

import layout.LayoutConfig;
import ad.reader.prefs.AdPrefs;
import app.ad.info.AdRequest2;

import java.util.Date;
import java.util.HashMap;

public class ScreenRewardVideoAd extends BaseLocalAd<VideoAdConfig.VideoChapterCfg> {
    public static final String TAG = "screen_reward_video";
    /**
     * Event id sent for both the show and the click tracking of the entry.
     */
    public final String clickEventId = "12-67-1";
    public final String valueEventId = "12-67-2";
    public final String failEventId = "12-67-3";
    /**
     * Overwritten by each isReady call, including with null, and read by createAd.
     */
    private VideoAdConfig.VideoChapterCfg config;


    @SuppressLint("DefaultLocale")
    private String describe(VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return "";
        }
        String result = "";
        if (config.giftType == 1) {
            result = String.format("看视频免%s广告", Util.Time.getTimeDesc(config.giftAmount));
        } else if (config.giftType == 2) {
            result = String.format("看视频赠送%sVIP会员权益", Util.Time.getTimeDesc(config.giftAmount));
        } else if (config.giftType == 3) {
            result = String.format("看视频领取%d金币", config.giftAmount);
        }
        return result;
    }

    /**
     * Returns a mipmap resource per gift type, or 0 for a null config or any other type.
     */
    private int getBackground(VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return 0;
        }
        int value = 0;
        if (config.giftType == 1) {
            value = R.mipmap.yyad_screen_reward_free_bg;
        } else if (config.giftType == 2) {
            value = R.mipmap.yyad_screen_reward_vip_bg;
        } else if (config.giftType == 3) {
            value = R.mipmap.yyad_screen_reward_coin_bg;
        }
        return value;
    }

    private static void showRestTip() {
        YYToast.showToast(AdManager.getContext(), "休息一下再试", 1, AdManager.isReaderNightMode());
    }

    /**
     * Only the gift type is sent with the failure event; reportReward also adds the amount.
     */
    private void reportFailure(VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(config.giftType));
        AdManager.trackAdEvent(this.failEventId, "show", 0, "", params);
    }

    private void reportReward(VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(config.giftType));
        params.put("value", String.valueOf(config.giftAmount));
        AdManager.trackAdEvent(this.valueEventId, "show", 0, "", params);
    }

    @SuppressLint("DefaultLocale")
    private void showSuccessToast(VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return;
        }
        String msg = "";
        if (config.giftType == 1) {
            msg = String.format("观看成功，%s内阅读页免广告", Util.Time.getTimeDesc(config.giftAmount));
        } else if (config.giftType == 2) {
            msg = String.format("观看成功，获得%svip特权", Util.Time.getTimeDesc(config.giftAmount));
        } else if (config.giftType == 3) {
            msg = String.format("观看成功，%d金币已到账", config.giftAmount);
        }
        YYToast.showToast(AdManager.getContext(), msg, 1, AdManager.isReaderNightMode());
    }

    @Override
    public AdInfo<VideoAdConfig.VideoChapterCfg> createAd(int fieldId) {
        AdInfo<VideoAdConfig.VideoChapterCfg> info = super.createAd(fieldId);
        info.setConfig(this.config);
        info.title = newRequestId();
        info.closeText = describe(this.config);
        info.maxShows = getBackground(this.config);
        info.showType = 1;
        info.slotWidth = 1;
        return info;
    }

    @Override
    public AdRequest2 buildRequest(AdRequestInfo info) {
        // Uses the request type as siteId both in the content config and on the request, with an
        // empty slot id and a zero flip time.
        AdContentItem item = buildConfig(info.type, "", "lad_screen_reward", 0);
        return new AdRequest2.AdRequestBuilder()
                .setPosition(info.position)
                .setScene(info.scene)
                .setSiteId(info.type)
                .setAdType(63)
                .setLocal(true)
                .setLayout(new LayoutConfig.Builder().setLayoutId(getLayout()).build())
                .setContentItem(item)
                .build();
    }

    // Daily counters are stored as "<date>_<count>" and read back with getValueOfCurrentDay.
    @Override
    @SuppressLint("DefaultLocale")
    public boolean isReady() {
        // The fetched config is kept in the field even when a check below fails.
        this.config = RewardCache.getInstance().getDialogConfig();
        YYLog.logE(TAG, this.config == null ? "配置为空" : this.config.toString());
        if (this.config == null) {
            YYLog.logE(TAG, "screen激励视频配置为空，不展示");
            return false;
        }
        // Both daily limits must be at least 1; a zero or negative value disables the slot.
        if (this.config.dailyDeviceExposeCount <= 0 || this.config.dailyDeviceCompleteCount <= 0) {
            YYLog.logE(TAG, "screen激励视频配置曝光次数或完成次数小于1，不展示");
            return false;
        }
        ConfigProvider provider = ConfigProvider.INSTANCE;
        int today = Util.Time.getValueOfCurrentDay(provider.get(AdRewardCacheConf.class).getEntryShowCount());
        // Entry shows are counted by isReady itself, so with a limit of 3 the fourth successful
        // check of the day is refused.
        if (today >= this.config.dailyDeviceExposeCount) {
            YYLog.logE(TAG, String.format("当天插屏看视频入口已曝光次数%d，后台配置曝光次数%d，不展示", today, this.config.dailyDeviceExposeCount));
            return false;
        }
        int completeToday = Util.Time.getValueOfCurrentDay(provider.get(AdRewardCacheConf.class).getCompleteCount());
        if (completeToday >= this.config.dailyDeviceCompleteCount) {
            YYLog.logE(TAG, String.format("当天已完成次数%d，后台配置完成次数%d", completeToday, this.config.dailyDeviceCompleteCount));
            return false;
        }
        int readSeconds = AdManager.getReadDuration();
        // The configured duration is in minutes: 5 gives 300 seconds, so 240 seconds of reading
        // fails.
        int time = this.config.firstExposeReadDuration * 60;
        YYLog.logE(TAG, String.format("当天已阅读%d秒，后台配置首次曝光时长%d秒", readSeconds, time));
        if (readSeconds < time) {
            YYLog.logE(TAG, "【时长判定】时长不满足，不展示");
            return false;
        }
        // Needs at least firstExposeInterval screen ads counted today; this counter is reset to 0
        // by onShown.
        int first = Util.Time.getValueOfCurrentDay(provider.get(AdRewardCacheConf.class).getScreenAdShowCount());
        if (first < this.config.firstExposeInterval) {
            YYLog.logE(TAG, String.format("【首次判定】插屏广告已曝光数%d，后台配置首次曝光广告数%d", first, this.config.firstExposeInterval));
            return false;
        }
        int lastShow = Util.Time.getValueOfCurrentDay(provider.get(AdRewardCacheConf.class).getScreenAdIntervalCount());
        // Before the flag is ever set, lastShow becomes the larger interval, so the check below
        // passes. With intervals 3 and 5 it becomes 5, and 5 < 5 is false. The flag is saved, so
        // this happens once.
        if (!provider.get(AdRewardCacheConf.class).isIntervalInitialized()) {
            // First check ever: treat the interval as already satisfied.
            lastShow = Math.max(this.config.firstExposeInterval, this.config.nonFirstExposeInterval);
            provider.get(AdRewardCacheConf.class).setIntervalInitialized(true);
        }
        if (lastShow < this.config.nonFirstExposeInterval) {
            YYLog.logE(TAG, String.format("【间隔判定】插屏广告已曝光%d次，后台配置广告间隔%d", lastShow, this.config.nonFirstExposeInterval));
            return false;
        }
        YYLog.logD(TAG, "满足插屏激励视频展示条件，去插入插页看视频占位。。。");

        String date = YYUtils.getCurrDate("yyyy-MM-dd");
        // On success the interval counter restarts at 0 and the entry show count grows by one; for
        // example, today 2 is saved as the date followed by _3.
        provider.get(AdRewardCacheConf.class).setScreenAdIntervalCount(date + "_" + 0);
        provider.get(AdRewardCacheConf.class).setEntryShowCount(date + "_" + (today + 1));
        return true;
    }

    @Override
    public void show(Activity activity, VideoAdConfig.VideoChapterCfg config) {
        // A null config does nothing, not even the click event.
        if (config == null) {
            return;
        }
        // The key includes lastShowTime and the load passes readSeconds, both recorded by onShown;
        // before any onShown they are 0.
        String adKey = AdManager.buildAdKey(0, 0, 21, 15, lastShowTime);
        loadAndShow(activity, 66, this.readSeconds, adKey, config);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(config.giftType));
        AdManager.trackAdEvent(this.clickEventId, "click", 0, "", params);
    }

    @Override
    public void onShown(VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return;
        }
        this.lastShowTime = System.currentTimeMillis();
        this.readSeconds = AdManager.getReadDuration();
        String date = YYUtils.getCurrDate("yyyy-MM-dd");
        ConfigProvider provider = ConfigProvider.INSTANCE;
        int time = Util.Time.getValueOfCurrentDay(provider.get(AdRewardCacheConf.class).getEntryExposureCount());
        provider.get(AdRewardCacheConf.class).setEntryExposureCount(date + "_" + (time + 1));
        provider.get(AdRewardCacheConf.class).setScreenAdShowCount(date + "_" + 0);
        YYLog.logE(TAG, "插屏看视频广告入口曝光,增加曝光次数，增加后曝光次数为：" + (time + 1));
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(config.giftType));
        AdManager.trackAdEvent(this.clickEventId, "show", 0, "", params);
    }

    @Override
    public void onAdClosed(boolean hasRewarded, VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return;
        }
        if (hasRewarded) {
            showSuccessToast(config);
            if (config.giftType == 3) {
                EventBus.getDefault().post(new ReadAdSwitches(true, false));
            } else {
                EventBus.getDefault().post(new ReadAdSwitches(true, true));
            }
        } else {
            reportFailure(config);
        }
    }

    @Override
    public void onAdError(int code, String message, VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return;
        }
        reportFailure(config);
        YYHandler.getInstance().weakHandler.post(() -> {
            showRestTip();
        });
    }

    @Override
    public void onAdReward(Context context, AdRequest2 adRequest2, VideoAdConfig.VideoChapterCfg config) {
        if (config == null) {
            return;
        }
        ConfigProvider provider = ConfigProvider.INSTANCE;
        int completeToday = Util.Time.getValueOfCurrentDay(provider.get(AdRewardCacheConf.class).getCompleteCount());
        String date = YYUtils.getCurrDate("yyyy-MM-dd");
        provider.get(AdRewardCacheConf.class).setCompleteCount(date + "_" + (completeToday + 1));
        if (config.giftType == 1) {
            AdPrefs.saveRewardVideoViewTime(System.currentTimeMillis() + 60000L * config.giftAmount);
        } else if (config.giftType == 2) {
            Date time = new Date();
            time.setTime(60000L * config.giftAmount + System.currentTimeMillis());
            AdManager.setLastRead(time);
        }
        reportReward(config);
    }

    @Override
    public int getLayout() {
        // Matches the 5001 key under which ScreenAdManager registers this handler and the layout
        // id put on the request.
        return 5001;
    }
}
