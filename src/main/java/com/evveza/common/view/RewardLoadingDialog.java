/*
 * Shows a loading dialog that plays a Lottie animation in a transparent window. The animation
 * asset depends on two flags: the night flag set through setNightMode and
 * LanguageUtil.isTraditional. One of four asset paths is loaded when the view is created.
 * setNightMode must be called before the view exists; a later call does not change the loaded
 * asset. The back key can cancel the dialog but an outside touch cannot. showNow and dismissDialog
 * follow the same show-once and dismiss-while-alive guards as the pay loading dialog.
 */
package com.evveza.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.common.R;
import com.evveza.common.util.LanguageUtil;

public class RewardLoadingDialog extends DialogFragment {
    /**
     * Stays null until onViewCreated finds the view in the inflated layout.
     */
    LottieAnimationView loadingView;
    /**
     * Read only in onViewCreated, so it must be set before the dialog is shown. The default is
     * false, which gives the day assets.
     */
    private boolean isNight;

    /**
     * The arguments Bundle is empty; newInstance takes no parameters, and the night flag is set
     * through setNightMode instead.
     */
    public static RewardLoadingDialog newInstance() {
        Bundle args = new Bundle();
        RewardLoadingDialog rewardLoadingDialog = new RewardLoadingDialog();
        rewardLoadingDialog.setArguments(args);
        return rewardLoadingDialog;
    }

    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancelable by the back key but not by a touch outside, unlike the pay dialog, which
        // blocks both.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the transparent background from the view path, without a null check on the
        // window.
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.yy_common_reward_loding, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.yy_common_reward_loading);
        if (loadingView == null) {
            return;
        }
        // Selects one of four assets from two flags. For example, night mode with traditional text
        // gives the night_tw file, and day mode with other text gives reward_loading.json.
        boolean t = LanguageUtil.isTraditional();
        if (isNight) {
            loadingView.setAnimation(t ? "lottie/reward_loading_night_tw.json" : "lottie/reward_loading_night.json");
        } else {
            loadingView.setAnimation(t ? "lottie/reward_loading_tw.json" : "lottie/reward_loading.json");
        }
    }

    /**
     * Only stores the flag; it takes effect on the next onViewCreated.
     */
    public void setNightMode(boolean isNight) {
        this.isNight = isNight;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // Shows only when there is no visible dialog; failures from the base call are printed and
        // ignored.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                super.showNow(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
