/*
 * Ad-free variant of the reward bottom sheet. It shows red artwork, reports reward type "1" and,
 * when the rewarded video pays out, stores an expiry timestamp in AdPrefs and raises a per-day
 * completion counter. The base fragment calls every override here, and the wording depends on
 * giftDuration, giftDurationType and startTime, which the base sets up.
 */
package com.evveza.adreader.ui.read.daily;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.AdManager;

import ad.reader.prefs.AdPrefs;

public class AdFreeRewardDialog extends BaseRewardDialogFragment {
    /**
     * Stores duration and type under the keys the base onViewCreated reads back; without them both
     * stay 0, so the description is empty and zero minutes are granted.
     */
    public static BaseRewardDialogFragment newInstance(int duration, int durationType) {
        AdFreeRewardDialog fragment = new AdFreeRewardDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("gift_duration", duration);
        arguments.putInt("gift_duration_type", durationType);
        fragment.setArguments(arguments);

        return fragment;
    }


    /**
     * applyNightTheme passes 6 in night mode, 5 for that skin and otherwise 1; any value other
     * than 6 or 5 gets the normal red navigation colour.
     */
    @Override
    protected int getSkinColorRes(int skin) {
        if (skin == 6) {
            return R.color.color_pop_nav_red_night;
        }
        if (skin == 5) {
            return R.color.color_pop_nav_red_brown;
        }
        return R.color.color_pop_nav_red_normal;
    }

    @Override
    protected String getRewardType() {
        return "1";
    }

    @Override
    protected void onRewardResult(boolean success) {
        // A failed or too-short view only shows a keep-watching toast; the base leaves the dialog
        // open for another try.
        if (!success) {
            ToastHelper.showToast(AdManager.getContext(), "未达到时长无法获取奖励，请继续观看", 0);
            return;
        }
        if (giftDurationType == RewardDurationType.DURATION) {
            ToastHelper.showToast(AdManager.getContext(), "观看成功，" + Util.Time.getTimeDesc(giftDuration) + "内阅读页免广告", 0);
        } else if (giftDurationType == RewardDurationType.UNTIL_NIGHT) {
            // Uses the same startTime test as getRewardMinutes, so the toast matches the minutes
            // actually granted.
            long thisDayaLastMills = Util.Time.getCurrentSpecifyTimeMills(22);
            boolean isTheSameDay = startTime < thisDayaLastMills;

            ToastHelper.showToast(AdManager.getContext(), isTheSameDay ? "观看成功，当天阅读页免广告":"观看成功，2小时内阅读页免广告", 0);
        }
    }

    @Override
    protected void onRewardGranted() {
        // The 60000L literal keeps the product in long arithmetic; for example, the 120-minute
        // fallback puts the expiry 7,200,000 ms after now.
        long rewardTime = System.currentTimeMillis() + getRewardMinutes() * 60000L;
        AdPrefs.saveRewardVideoViewTime(rewardTime);

        if (AdManager.DebugFlags.enabled) {
            YYLog.logE(LOG_TAG, "获取激励成功，赠送时长截止时间为：" + Util.Time.millis2String(rewardTime));
        }

        // The counter is stored as date, underscore, count; if getValueOfCurrentDay returns 2, the
        // value is rewritten as today's date followed by _3.
        int num = Util.Time.getValueOfCurrentDay(ConfigProvider.instance.getConfig(AdRewardCacheConf.class).getFloatDialogFreeFinishCount());
        String dateNow = YYUtils.getCurrDate("yyyy-MM-dd");
        ConfigProvider.instance.getConfig(AdRewardCacheConf.class).setFloatDialogFreeFinishCount(dateNow+"_"+(num + 1));
    }

    private String getRewardDesc() {
        if (giftDurationType == RewardDurationType.DURATION) {
            return Util.Time.getTimeDesc(giftDuration) + "无广告纯净阅读！";
        } else if (giftDurationType == RewardDurationType.UNTIL_NIGHT) {
            long thisDayaLastMills = Util.Time.getCurrentSpecifyTimeMills(22);
            boolean isTheSameDay = startTime < thisDayaLastMills;

            return isTheSameDay?"当天无广告纯净阅读！":"2小时无广告纯净阅读！";
        }

        return "";
    }

    private String getHintText() {
        return "完整观看小视频，立享";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super must run first because it binds titleImage, confirmButton and the description
        // views that are restyled below.
        super.onViewCreated(view, savedInstanceState);

        titleImage.setImageResource(R.mipmap.ad_img_pop_dialog_free);
        backgroundImage.setImageResource(R.mipmap.ad_bg_pop_dialog_red);
        confirmButton.setBackground(ContextCompat.getDrawable(AdManager.getContext(), R.drawable.background_daily_reward_style1));
        confirmButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_E84931, null));
        view.findViewById(R.id.daily_reward_top_img).setVisibility(View.GONE);

        descPrefix.setText(getHintText());
        descText.setText(getRewardDesc());
    }
}
