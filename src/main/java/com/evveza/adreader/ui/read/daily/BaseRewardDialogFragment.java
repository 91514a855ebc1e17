/*
 * Shared bottom sheet that offers a rewarded video in exchange for a timed benefit. onViewCreated
 * reads the duration arguments, fixes startTime and rewardCount, applies the reading theme, logs
 * show events and wires the skip, close and confirm buttons. Confirm gives a RewardHandle a
 * RewardAdCallback, which logs the reward and calls the subclass's onRewardGranted; when the ad
 * closes it calls onRewardResult and, only on success, notifies the listener and dismisses.
 * Subclasses must call super.onViewCreated before they touch the view fields.
 */
package com.evveza.adreader.ui.read.daily;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.ad.core.AdView;

import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.YYHandler;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import app.ad.info.AdRequest2;

import java.util.HashMap;

public abstract class BaseRewardDialogFragment extends YYBottomSheetDialogFragment {
    public static final String FRAGMENT_TAG = "daily_reward_sheet_fragment";
    public static final String LOG_TAG = "float_window_reward";
    /**
     * Set once when the view is created; every until-night check compares this same value against
     * the cutoff, so the label, toast and granted minutes agree even if the ad ends later.
     */
    protected long startTime;
    protected AppCompatImageView titleImage;
    protected AppCompatImageView backgroundImage;
    protected TextView confirmButton;
    protected TextView descPrefix;
    protected TextView descText;
    protected int giftDurationType;   // 奖励类型，见 RewardDurationType
    protected int giftDuration;       // 奖励分钟时长
    /**
     * Read from ReadSettingManager.getDailyTime() in onViewCreated and passed unchanged to each
     * RewardHandle.
     */
    private int rewardCount;
    /**
     * Optional, since both the ad callback and onDismiss check it for null before use.
     */
    DailyRewardListener listener;
    /**
     * Analytics ids for show, close, reward and skip-for-today; rewardEventId is also read by the
     * static callback class.
     */
    final String showEventId = "12-42-1";
    final String closeEventId = "12-42-2";
    final String rewardEventId = "12-42-3";
    final String notShowEventId = "12-42-4";

    private void onNotShowClicked(View view) {
        AppPrefs.markDailyRewardDialogDate();

        BiLogEngine.getInstance().trackEvent(notShowEventId, "click", new HashMap<>());
        dismissDialog();
    }

    /**
     * exParams is the map built in onViewCreated, so the close event carries the same reward type
     * as the show event.
     */
    private void onCloseClicked(HashMap exParams, View view) {
        BiLogEngine.getInstance().trackEvent(closeEventId, "click", BiLogEngine.getInstance().buildExtraParams(0, "", exParams));
        dismissDialog();
    }

    private void onConfirmClicked(View view) {
        // A detached fragment has no activity to play the ad in, so the click does nothing.
        if (getActivity() == null) {
            return;
        }

        // Each click builds a new handle and callback; startTime and rewardCount travel with the
        // request.
        RewardHandle rewardHandle = new RewardHandle(56, 0, 0, ReaderUtils.buildExTaskRequest(0, 0, 21, 14, startTime), rewardCount);
        AdCallback callback = new RewardAdCallback(this);
        // The callback is attached before the activity is set on the handle.
        rewardHandle.setLoader(callback);
        rewardHandle.setActivity(getActivity());
    }

    /**
     * Static nested class that reaches the fragment through an explicit field instead of an
     * implicit outer reference.
     */
    private static class RewardAdCallback implements AdCallback {

        final BaseRewardDialogFragment fragment;

        RewardAdCallback(final BaseRewardDialogFragment dialogFragment) {
            fragment = dialogFragment;
        }

        @Override
        public void onReward(Context context, AdRequest2 adItem) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", fragment.getRewardType());
            params.put("time", String.valueOf(fragment.getRewardMinutes()));
            BiLogEngine.getInstance().trackEvent(fragment.rewardEventId, "show", BiLogEngine.getInstance().buildExtraParams(0, "", params));

            fragment.onRewardGranted();
        }

        @Override
        public void onAdStart() {
            AdCallbackHelper.notifyStart(this);
        }

        @Override
        public void onAdFinish() {
            AdCallbackHelper.notifyFinish(this);
        }

        @Override
        public void onError(int adType, String msg) {
            // The retry toast is posted through YYHandler's weakHandler rather than shown directly
            // from the callback.
            YYHandler.getInstance().weakHandler.post(RewardAdCallback::showRetryToast);
        }

        @Override
        public void onAdClose(boolean success, boolean playFinished) {
            AdCallbackHelper.notifyClose(this, success, playFinished);
            fragment.onRewardResult(success);

            if (success) {
                DailyRewardListener listener = fragment.listener;
                if (listener != null) {
                    listener.onRewardGranted();
                }
                fragment.dismissDialog();
            }
        }

        @Override
        public void onAdExposed(AdView adView) {
            AdCallbackHelper.notifyExposed(this, adView);
        }

        private static void showRetryToast() {
            ToastHelper.showToast(AdManager.getContext(), "休息一下再试", 0);
        }
    }

    /**
     * Returns giftDuration for DURATION. For UNTIL_NIGHT it returns getLastMinutes() if startTime
     * falls before the cutoff from getCurrentSpecifyTimeMills(22), and 120 otherwise. Any other
     * type, including missing arguments, gives 0.
     */
    protected int getRewardMinutes() {
        if (giftDurationType == RewardDurationType.DURATION) {
            return giftDuration;
        } else if (giftDurationType == RewardDurationType.UNTIL_NIGHT) {
            long thisDayaLastMills = Util.Time.getCurrentSpecifyTimeMills(22);
            boolean isTheSameDay = startTime < thisDayaLastMills;

            return isTheSameDay?Util.Time.getLastMinutes():120;
        }
        return 0;
    }

    protected abstract int getSkinColorRes(int skin);

    /**
     * Sent as the type field of the show, close and reward events.
     */
    protected abstract String getRewardType();

    /**
     * 处理奖励获取结果
     *
     * @param success 奖励是否获取成功
     */
    protected abstract void onRewardResult(boolean success);

    /**
     * 奖励获取成功后的回调
     */
    protected abstract void onRewardGranted();

    public void setDailyRewardListener(DailyRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment needs its style set before the dialog is created, which is why this call
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.YYDialog1);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.module_fragment_bottom_sheet_daily_reward, null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Tells the listener after the base dismissal handling, whatever caused the dismissal.
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDialogDismissed();
        }
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // Back presses and outside touches cannot close the sheet, so the only ways out are skip,
        // close or a successful reward.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            // Clearing the sheet container's colour lets the layout's own background image show
            // through.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @SuppressLint("SetTextI18n")
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, both gift fields keep 0.
        if (bundle != null) {
            giftDurationType = bundle.getInt("gift_duration_type");
            giftDuration = bundle.getInt("gift_duration");
        }
        startTime = System.currentTimeMillis();
        rewardCount = ReadSettingManager.getInstance().getDailyTime();

        // Runs before the view fields are bound; it swallows its own exceptions, so binding still
        // happens afterwards.
        applyNightTheme(view);
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("type", getRewardType());
        
        BiLogEngine.getInstance().trackEvent(showEventId, "show", BiLogEngine.getInstance().buildExtraParams(0, "", exParams));

        titleImage = view.findViewById(R.id.img_daily_reward_title);
        backgroundImage = view.findViewById(R.id.daily_reward_background);
        confirmButton = view.findViewById(R.id.daily_reward_confirm);
        descPrefix = view.findViewById(R.id.daily_reward_desc_prefix);
        descText = view.findViewById(R.id.daily_reward_desc);
        TextView skipText = view.findViewById(R.id.daily_reward_not_show);

        BiLogEngine.getInstance().trackEvent(notShowEventId, "show", new HashMap<>());
        skipText.setOnClickListener(v -> {
            onNotShowClicked(v);
        });
        View closeBtn = view.findViewById(R.id.daily_reward_close);
        closeBtn.setOnClickListener((v) -> {
            onCloseClicked(exParams, v);
        });

        confirmButton.setOnClickListener((v) -> {
            onConfirmClicked(v);
        });
    }

    /**
     * Night mode takes priority over skin 5. Each branch sets the status-bar font, the navigation
     * colour via getSkinColorRes and a tint on night_mask, and any exception is printed and
     * ignored.
     */
    private void applyNightTheme(View contentView) {
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                    .navigationBarColor(getSkinColorRes(6))
                        .init();
                contentView.findViewById(R.id.night_mask).setBackgroundColor(getResources().getColor(R.color.black_trans_50));
                return;
            }

            if (readSettingInfo != null && readSettingInfo.getSkin() == 5) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(getSkinColorRes(5))
                        .init();
                contentView.findViewById(R.id.night_mask).setBackgroundColor(getResources().getColor(R.color.black_trans_20));
                return;
            }

            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColor(getSkinColorRes(1))
                    .init();
            contentView.findViewById(R.id.night_mask).setBackgroundColor(getResources().getColor(R.color.transColor));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
