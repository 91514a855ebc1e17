/*
 * Shows the sign-in reward dialog with an embedded ad, pinned to the top of the window.
 * newInstance stores amount, reward amount, sign type and callback in the arguments, which
 * onViewCreated reads back. onViewCreated logs 24-1-1, styles for night mode, fills the texts,
 * shows the VIP double-reward row and starts a SignInAdHandler. The handler is forwarded pause and
 * resume and destroyed on close, on reward click and on detach. The reward button hands the stored
 * values to WelfareSignListener.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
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

public class WelfareSignDialog extends BaseDialogFragment2 {

    /**
     * Bundle keys shared by newInstance and onViewCreated; both must use the same constants.
     */
    public static String KEY_AMOUNT = "ARG_AMOUNT";
    public static String KEY_REWARD_AMOUNT = "ARG_REWARD_AMOUNT";
    public static String KEY_SIGN_TYPE = "ARG_SIGN_TYPE";
    public static String KEY_CALLBACK = "ARG_CALLBACK";

    /**
     * These defaults are replaced by getString in onViewCreated. A null passed to newInstance
     * therefore stays null and shows as "null" in the texts.
     */
    private String amount = "";
    private String rewardAmount = "";
    private String signType = "";
    private String callback = "";

    /**
     * May be set directly or through setListener. If it is unset, the reward click still releases
     * the ad but calls nothing.
     */
    public WelfareSignListener listener;

    /**
     * Null until onViewCreated gets past the activity check, which is why each lifecycle callback
     * tests it.
     */
    private SignInAdHandler adHandler;

    public static WelfareSignDialog newInstance(String amount, String rewardAmount, String signType, String callback) {
        Bundle args = new Bundle();
        args.putString(KEY_AMOUNT, amount);
        args.putString(KEY_REWARD_AMOUNT, rewardAmount);
        args.putString(KEY_SIGN_TYPE, signType);
        args.putString(KEY_CALLBACK, callback);
        WelfareSignDialog fragment = new WelfareSignDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_dialog_welfare_sign, container, false);
        return view;
    }

    /**
     * Releases the ad when the fragment leaves its activity, covering dismissals that bypass the
     * close button.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adHandler != null) {
            adHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adHandler != null) {
            adHandler.onResume();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            amount = arg.getString(KEY_AMOUNT);
            rewardAmount = arg.getString(KEY_REWARD_AMOUNT);
            signType = arg.getString(KEY_SIGN_TYPE);
            callback = arg.getString(KEY_CALLBACK);
        }

        BiLogEngine.getInstance().trackEvent("24-1-1", "show", new HashMap<>());

        // Without an activity there is nothing to anchor the ad to, so the
        // rest of setup is skipped after the show event is logged.
        if (getActivity() == null) return;
        // Moves the dialog window to the top of the screen, only when a dialog and window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.TOP);
        }

        final View mask = view.findViewById(R.id.welfare_dialog_mask);
        final ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();

        // Day styling is applied first and then overridden for night mode, so a null settings
        // object gives the day look.
        mask.setVisibility(View.GONE);
        ImageView icon = view.findViewById(R.id.welfare_dialog_sign_success);
        icon.setBackgroundResource(R.drawable.dialog_top_img_normal);

        //夜间颜色
        if (info != null && info.isNight()) {
            mask.setVisibility(View.VISIBLE);
            TextView tip = view.findViewById(R.id.welfare_dialog_sign_tip);
            tip.setTextColor(getResources().getColor(R.color.color_D5D5D5));

            icon.setBackgroundResource(R.drawable.dialog_top_img_night);
        }

        ((TextView) view.findViewById(R.id.welfare_dialog_gold)).setText("+" + amount + "金币");
        ((TextView) view.findViewById(R.id.welfard_dialog_reward)).setText("看小视频再领" + rewardAmount + "金币");

        ConstraintLayout clDoubleReward = view.findViewById(R.id.cl_double_reward);
        // Only active VIPs see the double-reward row, which shows the raw amount without the "+"
        // prefix or unit.
        if (AppPrefs.isVipActive()) {
            clDoubleReward.setVisibility(View.VISIBLE);
            TextView tvDoubleReward = view.findViewById(R.id.tv_double_reward_tip);
            tvDoubleReward.setText(amount);
        } else {
            clDoubleReward.setVisibility(View.GONE);
        }

        // 广告
        adHandler = new SignInAdHandler(41, 0, 0);

        final ViewGroup adGroup = view.findViewById(R.id.welfard_dialog_ad_group);
        final View tip = view.findViewById(R.id.welfard_dialog_ad_tip_0);

        // The ad container is visible before any load result. Only onError hides it and shows the
        // fallback tip; the other callbacks change nothing.
        adGroup.setVisibility(View.VISIBLE);
        adHandler.setLoader(new FloatingAdCallback() {
            @Override
            public ViewGroup getContainer() {
                return adGroup;
            }

            @Override
            public void onAdLoaded(AdView adView) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onError(int code, String message) {
                // The error can arrive after the fragment has left its activity, so it is ignored
                // then. Otherwise the view changes are posted through YYHandler.runOnUi.
                if (getActivity() == null) return;

                YYHandler.getInstance().runOnUi(() -> {
                    adGroup.setVisibility(View.GONE);
                    tip.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onAdClose() {

            }
        });

        // The loader callback is registered before the activity is handed over.
        adHandler.setActivity(getActivity());

        view.findViewById(R.id.welfard_dialog_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.welfard_dialog_reward).setOnClickListener(this::onRewardClick);
    }

    public void setListener(WelfareSignListener listener) {
        this.listener = listener;
    }

    /**
     * adHandler is not cleared, so onDestroy can run more than once: on a close or reward click
     * and again in onDetach.
     */
    private void releaseAd() {
        if (this.adHandler != null) {
            this.adHandler.onDestroy();
        }
    }

    private void onCloseClick(View view) {
        BiLogEngine.getInstance().trackEvent("24-1-2", "click", new HashMap<>());
        releaseAd();
        dismiss();
    }

    /**
     * Releases the ad but does not dismiss; the listener receives the dialog together with the
     * four stored argument values.
     */
    private void onRewardClick(View view) {
        BiLogEngine.getInstance().trackEvent("24-1-3", "click", new HashMap<>());
        releaseAd();
        if (this.listener != null) {
            this.listener.onWatchAdClick(this, amount, rewardAmount, signType, callback);
        }
    }

    public interface WelfareSignListener {
        void onWatchAdClick(BaseDialogFragment2 dlg, String amount, String rewardAmount, String signType, String callback);
    }
}
