/*
 * Shows a reading-page dialog that offers a coin reward for watching a rewarded ad. The
 * constructor sets up the layout and views and logs a show event; tapping the button container
 * logs a click, builds a fresh RewardHandle and shows it on the hosting Activity. When the ad
 * closes, rewardGiven records whether it ran to completion, the dialog dismisses itself only in
 * that case, and the listener passed to the static show helper receives the same flag. dismiss
 * logs a close event whenever no completed ad was recorded, so rewardGiven must be set before any
 * dismiss that follows an ad.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ad.callback.AdCallback;
import app.ad.info.AdRequest2;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import java.util.HashMap;

/**
 * 阅读页领取红包的弹窗
 */
public class ReadPacketTipDialog extends Dialog {

    Context context;

    int rewardType;
    int coinAmount;//金币数量
    int rewardGroupId;
    int rewardSubId;

    String trace;
    RewardCallback listener;

    /**
     * Written only by the ad close callback and read by dismiss to decide whether to log the close
     * event.
     */
    boolean rewardGiven = false;

    public ReadPacketTipDialog(@NonNull Context context, int rewardType, int rewardCoinAmount, int rewardGroupId, int rewardSubId, String trace) {
        super(context, R.style.dialog);
        this.context = context;
        this.rewardType = rewardType;
        this.coinAmount = rewardCoinAmount;
        this.rewardGroupId = rewardGroupId;
        this.rewardSubId = rewardSubId;
        this.trace = trace;

        this.setCancelable(true);
        // The back key still cancels the dialog, and cancelling goes through dismiss, but a touch
        // outside the window does not.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_read_packet_tip);
        initViews();

        HashMap<String, String> map = new HashMap<>();
        // Logged on every construction, before show is called.
        BiLogEngine.getInstance().trackEvent("12-36-2", "show",
                BiLogEngine.getInstance().buildExtraParams(0, trace, map));
    }

    protected RewardHandle rewardAd;

    /**
     * Each call builds a new handle with its own request id, made from the group, sub id and
     * reward type, and attaches a callback that refers back to this dialog.
     */
    private RewardHandle createRewardAd() {
        String reqId = ReaderUtils.buildTaskRequest(rewardGroupId, rewardSubId, rewardType, 16, 0);
        rewardAd = new RewardHandle(44, rewardGroupId, rewardSubId, reqId);
        rewardAd.setAdCallback(new AdCallback() {
            @Override
            public void onError(int code, String errMsg) {

            }

            @Override
            public void onAdClose(boolean isOver, boolean isVideo) {
                AdCallback.super.onAdClose(isOver, isVideo);
                // Assigned before dismiss so that dismiss skips the close log for a completed ad;
                // an unfinished ad leaves the dialog open and the listener gets false.
                rewardGiven = isOver;
                if (isOver) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onResult(isOver);
                }
            }

            @Override
            public void onReward(Context context, AdRequest2 adRequest2) {
                HashMap<String, String> map = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("12-36-4", "show",
                        BiLogEngine.getInstance().buildExtraParams(0, trace, map));
            }
        });
        return rewardAd;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onRewardClick(View v) {
        startRewardAd();
    }

    private void startRewardAd() {
        // The ad can only be shown on an Activity, so with any other Context a tap does nothing,
        // not even the click log.
        if (context instanceof Activity) {
            HashMap<String, String> map = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-36-2", "click",
                    BiLogEngine.getInstance().buildExtraParams(0, trace, map));
            rewardAd = createRewardAd();
            rewardAd.show((Activity) context);
        }
    }

    /**
     * Sets the listener before showing; a dialog built with the constructor alone has a null
     * listener, and ad results then reach no one.
     */
    public static void show(Context context, int rewardType, int rewardCoinAmount, int rewardGroupId, int rewardSubId, String trace, RewardCallback listener) {
        ReadPacketTipDialog dialog = new ReadPacketTipDialog(context, rewardType, rewardCoinAmount,
                rewardGroupId, rewardSubId, trace);
        dialog.listener = listener;
        dialog.show();
    }

    protected boolean isNightMode() {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
        return info != null && info.isNight();
    }

    @Override
    public void dismiss() {
        // Covers the close icon, the back key and any outside dismiss alike, as long as no
        // completed ad was recorded.
        if (!rewardGiven) {
            HashMap<String, String> map = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-36-3", "click",
                    BiLogEngine.getInstance().buildExtraParams(0, trace, map));
        }
        // Exceptions from the platform dismiss are printed and swallowed, so callers never see
        // them.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("SetTextI18n")
    public void initViews() {

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.btn_container).setOnClickListener(this::onRewardClick);

        TextView tv = findViewById(R.id.tv_coin_desc);

        tv.setText("+" + coinAmount + "金币");

        // Follows the night flag of the read settings; with no settings the cover stays hidden.
        if (isNightMode()) {
            findViewById(R.id.view_night_cover).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_night_cover).setVisibility(View.GONE);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        /* 设置背景透明并指定窗口大小 */
        if (getWindow() != null) {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.dpToPxInt(getContext(), 260);
            params.height = ScreenUtils.dpToPxInt(getContext(), 270);
            window.setAttributes(params);
        }
    }

    public interface RewardCallback {
        void onResult(boolean over);
    }
}
