/*
 * Shows a reward amount or a sign-in day count in a dialog, together with an ad slot, built from
 * arguments that newInstance packs into a Bundle and onViewCreated reads back. A positive amount
 * selects the reward layout, which hosts the ad in adGroup; an amount of zero or less selects the
 * flash layout, whose button starts the confirm path. The SignInAdHandler created in onViewCreated
 * is shared with the other methods: the lifecycle overrides forward pause and resume to it, and
 * both buttons and onDetach release it. The confirm path only notifies the listener set through
 * setCallback and leaves dismissal to that listener.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.common.YYHandler;
import com.evveza.sea.ad.reader.handle.signin.SignInAdHandler;

import app.ad.core.AdView;
import app.ad.floating.FloatingAdCallback;

import java.util.HashMap;
import java.util.Map;

public class AppWelfareDialog extends BaseDialogFragment2 {

    /**
     * Bundle keys written by newInstance and read in onViewCreated. Both sides must use the same
     * key for a value to reach the view.
     */
    public static String ARG_SIGN_H5 = "AWG_SIGN_H5";
    public static String ARG_DAY = "AWG_DAY";
    public static String ARG_AMOUNT = "AWG_AMOUNT";
    public static String ARG_SIGN_TYPE = "AWG_SIGN_TYPE";
    public static String ARG_CALLBACK = "AWG_CALLBACK";

    /**
     * Argument values copied from the Bundle in onViewCreated. These defaults stay in place when
     * getArguments() returns null.
     */
    private boolean isSignH5 = false;
    private int signDay = 0;
    private int amount = 0;
    private String signType = "";
    private String callbackUrl = "";

    /**
     * Created in onViewCreated once an activity is attached. It stays null before that or when no
     * activity was present, which is why every use checks for null.
     */
    private SignInAdHandler adHandler;

    /**
     * Receives the dialog itself plus the reward arguments, so the listener decides whether and
     * when to dismiss.
     */
    public interface OnWelfareActionListener {
        void onWelfareAction(BaseDialogFragment2 dialog, int amount, String signType, String callBackUrl);
    }

    private OnWelfareActionListener callback;

    /**
     * Releases the ad handler first, logs a click event, then passes amount, signType and
     * callbackUrl to the listener. Without a listener the click only releases the ad, and the
     * dialog stays open.
     */
    private void onConfirmClick(View v) {
        releaseAdHandler();

        Map<String, String> biMap = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("36-6-2", "click", biMap);

        if (callback != null) callback.onWelfareAction(this, amount, signType, callbackUrl);
    }

    /**
     * Releases the ad handler before dismissing. onDetach calls releaseAdHandler again afterwards.
     */
    private void onCloseClick(View v) {
        releaseAdHandler();

        dismiss();
    }

    /**
     * Packs the values into arguments rather than fields, so they are restored when the fragment
     * is recreated. A null signType or callBackUrl is stored as null and later reaches the
     * listener as null.
     */
    public static AppWelfareDialog newInstance(boolean isSignH5, int signDay, int amount, String signType, String callBackUrl) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SIGN_H5, isSignH5);
        args.putInt(ARG_DAY, signDay);
        args.putInt(ARG_AMOUNT, amount);
        args.putString(ARG_SIGN_TYPE, signType);
        args.putString(ARG_CALLBACK, callBackUrl);

        AppWelfareDialog dialog = new AppWelfareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Shared teardown used by both buttons and by onDetach.
     */
    private void releaseAdHandler() {
        if (adHandler != null) adHandler.onDestroy();
    }

    public void setCallback(OnWelfareActionListener callback) {
        this.callback = callback;
    }

    /**
     * Makes the window background transparent so only the inflated layout is drawn, and lets back
     * and outside touches cancel the dialog. Those cancels bypass onCloseClick, so onDetach is
     * what releases the ad handler in that case.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_app_selfare, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseAdHandler();
    }

    /**
     * Forwards pause and resume to the ad handler so the ad follows the fragment's lifecycle. Both
     * calls are skipped until onViewCreated has created the handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adHandler != null) adHandler.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adHandler != null) adHandler.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null Bundle keeps the field defaults: amount stays 0, so the flash layout below is
        // chosen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSignH5 = bundle.getBoolean(ARG_SIGN_H5, false);
            signDay = bundle.getInt(ARG_DAY, 0);
            amount = bundle.getInt(ARG_AMOUNT, 0);
            signType = bundle.getString(ARG_SIGN_TYPE);
            callbackUrl = bundle.getString(ARG_CALLBACK);
        }
        // Without an activity the method stops before any ad handler, listener or text is set up,
        // leaving the view as inflated.
        if (getActivity() == null) {
            return;
        }
        adHandler = new SignInAdHandler(41, 0, 0);

        TextView amountTv = view.findViewById(R.id.app_welfare_dialog_gold);
        ViewGroup adGroup = view.findViewById(R.id.app_welfare_dialog_ad_group);
        ViewGroup flashGroup = view.findViewById(R.id.app_welfare_dialog_ad_group0);
        TextView flashTip = view.findViewById(R.id.app_welfare_dialog_ad_text0);
        TextView flashBtn = view.findViewById(R.id.app_welfare_dialog_ad_btn0);
        FloatingAdCallback callback;
        // Reward layout: shows the amount and hosts the ad in adGroup. For an amount of 50, the
        // label is "+50" followed by the fixed suffix.
        if (amount > 0) {
            amountTv.setVisibility(View.VISIBLE);
            adGroup.setVisibility(View.VISIBLE);
            TextView text = view.findViewById(R.id.app_welfare_dialog_gold);
            text.setText("+" + amount + "金币");
            // The double-reward block appears only for an active VIP and repeats the plain amount;
            // for example, an amount of 50 shows "50".
            ConstraintLayout clDoubleRewardResult = view.findViewById(R.id.cl_double_reward_result);
            if (getActivity() != null) {
                if (AppPrefs.isVipActive()) {
                    clDoubleRewardResult.setVisibility(View.VISIBLE);
                    TextView tvDoubleRewardTip = view.findViewById(R.id.tv_double_reward_tip_n);
                    tvDoubleRewardTip.setText("" + amount);
                } else {
                    clDoubleRewardResult.setVisibility(View.GONE);
                }
            }

            // On an ad error the ad slot is hidden and a tip view is shown in its place. The
            // getActivity() check drops errors that arrive after the fragment has left its
            // activity.
            callback = new FloatingAdCallback() {
                @Override

                public ViewGroup getContainer() {
                    return adGroup;
                }

                @Override
                public void onError(int i, String s) {
                    if (AppWelfareDialog.this.getActivity() == null) {
                        return;
                    }
                    YYHandler.getInstance().runOnUi(() -> {
                        adGroup.setVisibility(View.GONE);
                        view.findViewById(R.id.app_lottery_dialog_tip_2).setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdLoaded(AdView adView) {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose() {
                }
            };
            adHandler.setLoader(callback);

        } else {
            // Flash layout for an amount of 0 or less: the ad goes into flashGroup, and its button
            // is the only view wired to onConfirmClick.
            flashGroup.setVisibility(View.VISIBLE);
            flashTip.setVisibility(View.VISIBLE);
            flashBtn.setVisibility(View.VISIBLE);
            callback = new FloatingAdCallback() {
                @Override
                public ViewGroup getContainer() {
                    return flashGroup;
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdLoaded(AdView adView) {
                }

                @Override
                public void onAdClick() {
                }

                // Same fallback as the reward branch, but it hides flashGroup and shows a
                // different tip view.
                @Override
                public void onError(int code, String message) {
                    if (AppWelfareDialog.this.getActivity() == null) {
                        return;
                    }
                    YYHandler.getInstance().runOnUi(() -> {
                        flashGroup.setVisibility(View.GONE);
                        view.findViewById(R.id.app_lottery_dialog_tip_1).setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void onAdClose() {
                }
            };
            adHandler.setLoader(callback);
            flashBtn.setOnClickListener(this::onConfirmClick);
        }

        adHandler.setActivity(getActivity());

        view.findViewById(R.id.app_welfare_dialog_close).setOnClickListener(this::onCloseClick);

        TextView signTip = view.findViewById(R.id.app_welfare_dialog_sign_tip);
        ViewGroup signGroup = view.findViewById(R.id.app_welfare_dialog_sign_tip_group);
        TextView signTimes = view.findViewById(R.id.app_welfare_dialog_sign_tip_group_text);
        // Both sign views start hidden, and at most one is shown below, chosen by amount as in the
        // ad branch above.
        signTip.setVisibility(View.GONE);
        signGroup.setVisibility(View.GONE);
        if (amount > 0) {
            signTip.setVisibility(View.VISIBLE);
            // A signDay of 0 or less gives the normal success text, with an event id that depends
            // on isSignH5. A positive signDay selects the other success text and event.
            if (signDay <= 0) {
                Map<String, String> biMap = new HashMap<>();
                if (isSignH5) {
                    BiLogEngine.getInstance().trackEvent("36-5-1", "show", biMap);
                } else {
                    BiLogEngine.getInstance().trackEvent("24-2-1", "show", biMap);
                }
                signTip.setText("观看成功");
            } else {
                signTip.setText("补签成功");
                Map<String, String> biMap = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("36-7-1", "show", biMap);
            }
        } else {
            // With no amount, the day count is shown instead; for example, a signDay of 3 sets the
            // counter text to "3".
            Map<String, String> biMap = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("36-6-1", "show", biMap);
            signGroup.setVisibility(View.VISIBLE);
            signTimes.setText("" + signDay);
        }

        View mask = view.findViewById(R.id.app_welfare_dialog_mask);
        ImageView image = view.findViewById(R.id.app_welfare_dialog_sign_success);
        // Night mode shows the dimming mask, swaps the header image and recolors the sign texts.
        // The day branch leaves text colors at their layout values.
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
        if (info != null && info.isNight()) {
            mask.setVisibility(View.VISIBLE);
            image.setBackgroundResource(R.drawable.dialog_top_img_night);
            TextView text1 = view.findViewById(R.id.app_welfare_dialog_sign_tip);
            text1.setTextColor(getResources().getColor(R.color.color_D5D5D5));
            text1 = view.findViewById(R.id.app_welfare_dialog_sign_tip_group_text0);
            text1.setTextColor(getResources().getColor(R.color.color_D5D5D5));
            signTimes.setTextColor(getResources().getColor(R.color.color_D5D5D5));
            text1 = view.findViewById(R.id.app_welfare_dialog_sign_tip_group_text1);
            text1.setTextColor(getResources().getColor(R.color.color_D5D5D5));
        } else {
            mask.setVisibility(View.GONE);
            image.setBackgroundResource(R.drawable.dialog_top_img_normal);
        }
    }
}
