/*
 * VIP variant of the reward bottom sheet. It shows black artwork, reports reward type "2" and, on
 * payout, hands an expiry Date to AdManager.setLastRead. It raises the same per-day
 * AdRewardCacheConf counter as the ad-free dialog, so both kinds of reward share one count. The
 * base fragment calls every override here, and the wording depends on giftDuration,
 * giftDurationType and startTime.
 */
package com.evveza.adreader.ui.read.daily;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.AdManager;

import java.util.Date;

public class VipRewardDialog extends BaseRewardDialogFragment {
    /**
     * Uses the same argument keys as the ad-free dialog, which the base reads back in
     * onViewCreated.
     */
    public static BaseRewardDialogFragment newInstance(int duration, int durationType) {
        VipRewardDialog fragment = new VipRewardDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("gift_duration", duration);
        arguments.putInt("gift_duration_type", durationType);
        fragment.setArguments(arguments);

        return fragment;
    }


    /**
     * Maps skin codes 6 and 5 to the black night and brown navigation colours; any other code gets
     * the normal black colour.
     */
    @Override
    protected int getSkinColorRes(int skin) {
        if (skin == 6) {
            return R.color.color_pop_nav_black_night;
        }
        if (skin == 5) {
            return R.color.color_pop_nav_black_brown;
        }
        return R.color.color_pop_nav_black_normal;
    }

    @Override
    protected String getRewardType() {
        return "2";
    }

    @Override
    protected void onRewardResult(boolean success) {
        // On failure it shows a keep-watching toast and the dialog stays open; success wording
        // uses the same startTime test as getRewardMinutes.
        if (!success) {
            ToastHelper.showToast(AdManager.getContext(), "未达到时长无法获取奖励，请继续观看", 0);
            return;
        }
        if (giftDurationType == RewardDurationType.DURATION) {
            ToastHelper.showToast(AdManager.getContext(), "观看成功，获得" + Util.Time.getTimeDesc(giftDuration) + "VIP特权", 0);
        } else if (giftDurationType == RewardDurationType.UNTIL_NIGHT) {
            long thisDayaLastMills = Util.Time.getCurrentSpecifyTimeMills(22);
            boolean isTheSameDay = startTime < thisDayaLastMills;

            ToastHelper.showToast(AdManager.getContext(), isTheSameDay ? "观看成功，获得当天VIP特权" : "观看成功，获得2小时VIP特权", 0);
        }
    }

    @Override
    protected void onRewardGranted() {
        int min = getRewardMinutes();
        Date date = new Date();
        // min*60000L is long arithmetic; for example, the 120-minute fallback puts the Date
        // 7,200,000 ms ahead.
        date.setTime(System.currentTimeMillis() + min * 60000L);
        AdManager.setLastRead(date);

        if (AdManager.DebugFlags.enabled) {
            // The time is recomputed for the log, so it can differ slightly from the Date stored
            // above.
            YYLog.logE(LOG_TAG, "获取激励成功，赠送时长截止时间为：" + Util.Time.millis2String(System.currentTimeMillis() + min * 60000L));
        }

        // The counter is stored as date, underscore, count; a value of 5 from getValueOfCurrentDay
        // is rewritten as today's date followed by _6.
        int num = Util.Time.getValueOfCurrentDay(ConfigProvider.instance.getConfig(AdRewardCacheConf.class).getFloatDialogFreeFinishCount());
        String dateNow = YYUtils.getCurrDate("yyyy-MM-dd");
        ConfigProvider.instance.getConfig(AdRewardCacheConf.class).setFloatDialogFreeFinishCount(dateNow+"_"+(num + 1));
    }

    private String getRewardDesc() {
        if (giftDurationType == RewardDurationType.DURATION) {
            return Util.Time.getTimeDesc(giftDuration) + "VIP特权";
        } else if (giftDurationType == RewardDurationType.UNTIL_NIGHT) {
            long thisDayaLastMills = Util.Time.getCurrentSpecifyTimeMills(22);
            boolean isTheSameDay = startTime < thisDayaLastMills;

            return isTheSameDay ? "当天VIP特权" : "2小时VIP特权";
        }

        // An unknown type leaves the description blank.
        return "";
    }

    private String getHintText() {
        return "完整观看小视频，立享";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super binds the views first; unlike the ad-free dialog, the confirm button and top image
        // keep the layout defaults.
        super.onViewCreated(view, savedInstanceState);

        titleImage.setImageResource(R.mipmap.ad_img_pop_dialog_vip);
        backgroundImage.setImageResource(R.mipmap.ad_bg_pop_dialog_black);

        descPrefix.setText(getHintText());
        descText.setText(getRewardDesc());
    }
}
