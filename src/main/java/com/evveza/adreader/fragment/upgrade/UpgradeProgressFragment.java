/*
 * Shows a full-screen dialog that cannot be cancelled, with a progress bar driven by elapsed time
 * rather than by reported progress. The fill reaches 60% over 2.5 seconds and the rest over
 * another 2.5 seconds, and the label holds at 99% until setProgressFinished has been called.
 * Meanwhile a runner image loops along the filled part. If the flag is still unset when the
 * animation ends, a timer polls once a second and gives up as an error after about thirty polls.
 * setProgressError ends everything at once, and onDismiss reports an error, completion or nothing
 * to the listener, which onStart also notifies through onShow.
 */
package com.evveza.adreader.fragment.upgrade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.common.YYHandler;

import java.util.Timer;
import java.util.TimerTask;

public class UpgradeProgressFragment extends DialogFragment {

    public static String TAG_UPGRADE_PROGRESS = "TAG_UPGRADE_PROGRESS";

    public static String KEY_UPGRADE_IS_NIGHT_MODE = "KEY_UPGRADE_IS_NIGHT_MODE";

    private OnUpgradeProgressDialogViewChangedListener mOnUpgradeProgressDialogViewChangedListener;
    /**
     * Track length in pixels, read from a dimension resource in onCreate. Both the fill overlay
     * and the runner move across this span.
     */
    private int mProgressWidth;
    /**
     * Set by setProgressFinished and read by the animation callbacks. It stops the runner and lets
     * the dialog close at 100%.
     */
    private boolean isProgressFinished = false;
    /**
     * Set by setProgressError or by the poll timeout, and checked before isProgressFinished in
     * onDismiss.
     */
    private boolean isErrorFinish = false;
    /**
     * The bar is set this many points below the shown percentage, so when the label reads 30% the
     * bar holds 28.
     */
    private static int PROGRESS_OFFSET = 2;
    private Timer mCheckFinishTimer;
    /**
     * Counts poll ticks of mCheckFinishTimer, and the timeout fires once it reaches 30.
     */
    private int mTimes = 0;

    private void runnerStart(ImageView progressRunner, ProgressBar progressBar, boolean isFirstIn) {
        // Each pass aims the runner at the full width over 2000 ms. The update listener cuts the
        // pass short at the current fill: at 40% on a 500 px track, that happens once the runner
        // passes 200 px.
        ViewPropertyAnimator viewPropertyAnimator = progressRunner.animate()
                .translationX(mProgressWidth).setDuration(2000).setInterpolator(new LinearInterpolator())
                .setUpdateListener(animation -> {
                    if (isProgressFinished) {
                        if (animation.isStarted()) {
                            animation.cancel();
                            progressRunner.setVisibility(View.GONE);
                        }
                    } else {
                        float translationX = mProgressWidth * (float) animation.getAnimatedValue();
                        if (translationX >= (mProgressWidth * (progressBar.getProgress() / 100.f))) {
                            if (animation.isStarted()) {
                                animation.cancel();
                                // Sets the runner's X to minus the distance covered and starts
                                // another pass, which keeps the runner looping while the fill
                                // grows.
                                progressRunner.setX(0 - translationX);
                                progressRunner.postInvalidate();
                                runnerStart(progressRunner, progressBar, false);
                            }
                        }
                    }
                });
        // The first pass only gets a 1000 ms delay, because ViewPropertyAnimator starts a queued
        // animation by itself. Later passes are started at once.
        if (isFirstIn) {
            viewPropertyAnimator.setStartDelay(1000);
        } else {
            viewPropertyAnimator.start();
        }

    }

    /**
     * 传入需要的参数
     *
     * @param isNightMode 是否是夜间模式
     * @return 实例
     */
    public static UpgradeProgressFragment newInstance(boolean isNightMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_UPGRADE_IS_NIGHT_MODE, isNightMode);
        UpgradeProgressFragment upgradeProgressFragment = new UpgradeProgressFragment();
        upgradeProgressFragment.setArguments(bundle);
        return upgradeProgressFragment;
    }

    /**
     * 监听事件
     *
     * @param onUpgradeProgressDialogViewChangedListener 监听器
     */
    public void addOnUpgradeProgressDialogDismissListener(@NonNull OnUpgradeProgressDialogViewChangedListener onUpgradeProgressDialogViewChangedListener) {
        this.mOnUpgradeProgressDialogViewChangedListener = onUpgradeProgressDialogViewChangedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        // Read here so the width is known before onViewCreated computes the animation targets.
        mProgressWidth = getResources().getDimensionPixelSize(R.dimen.upgrade_progress_width);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The same lock as the upgrade prompt: cancelling and outside touches are off, and every
        // back key event is consumed.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_progress, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // An error wins even if the finished flag is also set, and with neither flag set no
        // callback fires. The listener must already be added, since it is used here and in onStart
        // without a null check.
        if (isErrorFinish) {
            mOnUpgradeProgressDialogViewChangedListener.onErrorDismiss();
        } else if (isProgressFinished) {
            mOnUpgradeProgressDialogViewChangedListener.onDismiss();
        }
        // Stops the polling timer so that no tick runs after dismissal.
        if (mCheckFinishTimer != null) {
            mCheckFinishTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Called on every onStart, so onShow can fire more than once if the fragment is stopped
        // and started again.
        mOnUpgradeProgressDialogViewChangedListener.onShow();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView progressBarOverlayer = view.findViewById(R.id.progress_bar_overlayer);
        ImageView progressRunner = view.findViewById(R.id.progress_runner);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        TextView tvProgress = view.findViewById(R.id.tv_progress);
        // The first phase stops at 60% of the track, so a 500 px track gives 300 px.
        float translationX = mProgressWidth * 0.6f;
        progressBarOverlayer.animate().translationX(translationX).setDuration(2500).setInterpolator(new LinearInterpolator())
                .setUpdateListener(animation -> {
                    // Halfway through on a 500 px track, 300 × 0.5 / 500 × 100 = 30, so the bar
                    // gets 28 and the label shows 30%.
                    int progress = (int) ((translationX * (float) animation.getAnimatedValue() / mProgressWidth) * 100) - PROGRESS_OFFSET;
                    progressBar.setProgress(progress);
                    tvProgress.setText(String.format("%s%%", progress + PROGRESS_OFFSET));
                })
                .withStartAction(() -> runnerStart(progressRunner, progressBar, true))
                .withEndAction(() -> {
                    // The second phase covers the remaining 40%, 200 px on a 500 px track, added
                    // on top of the 300 px already done.
                    float lastTranslationX = (mProgressWidth - translationX);
                    progressBarOverlayer.animate().translationX(mProgressWidth).setDuration(2500).setInterpolator(new LinearInterpolator())
                            .setUpdateListener(animation -> {
                                // Halfway, (200 × 0.5 + 300) / 500 × 100 = 80, giving bar 78 and
                                // label 80%. At the end, 100 gives bar 98 and a label capped at
                                // 99%.
                                int progress = (int) (((lastTranslationX * (float) animation.getAnimatedValue() + translationX) / mProgressWidth) * 100) - PROGRESS_OFFSET;
                                progressBar.setProgress(progress);
                                tvProgress.setText(String.format("%s%%", Math.min(progress + PROGRESS_OFFSET, 99)));
                            })
                            .withEndAction(() -> {
                                // If the flag was set in time, the overlay moves one more
                                // hundredth of the width (5 px on 500 px), the label shows 100%
                                // and the dialog closes, so onDismiss reports completion.
                                if (!isErrorFinish && isProgressFinished && getActivity() != null) {
                                    YYHandler.getInstance().runOnUi(() -> {
                                        float difference = (mProgressWidth / 100.f); //进度差长度
                                        progressBarOverlayer.setX(progressBarOverlayer.getX() + difference);
                                        tvProgress.setText("100%");
                                        getDialog().dismiss();
                                    });
                                } else if (!isErrorFinish) {
                                    // Not finished yet: a Timer ticks at once and then every 1000
                                    // ms, and each tick posts its view changes through YYHandler's
                                    // runOnUi.
                                    mCheckFinishTimer = new Timer();
                                    TimerTask timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // After about thirty ticks, roughly thirty seconds
                                            // without completion, the run counts as an error and
                                            // closes, so onDismiss calls onErrorDismiss.
                                            if (mTimes >= 30) {
                                                isErrorFinish = true;
                                                getDialog().dismiss();
                                            } else {
                                                if (getActivity() != null) {
                                                    YYHandler.getInstance().runOnUi(() -> {
                                                        // Checked again inside the posted block, because
                                                        // setProgressError may have run in between.
                                                        if (!isErrorFinish && isProgressFinished) {
                                                            float difference = (mProgressWidth / 100.f); //进度差长度
                                                            progressBarOverlayer.setX(progressBarOverlayer.getX() + difference);
                                                            tvProgress.setText("100%");
                                                            getDialog().dismiss();
                                                        }
                                                        // The count grows only while an activity is
                                                        // attached, so ticks without one do not bring the
                                                        // timeout closer.
                                                        mTimes++;
                                                    });
                                                }
                                            }
                                        }
                                    };
                                    mCheckFinishTimer.schedule(timerTask, 0, 1000);
                                    // Counts the scheduling itself, so the timeout arrives one
                                    // tick before thirty posted checks.
                                    mTimes++;
                                }
                            })
                            .start();
                });

    }

    /**
     * Ends the run at once, whatever the animation state. The dialog must exist, because
     * getDialog() is used without a check.
     */
    public void setProgressError() {
        isErrorFinish = true;
        getDialog().dismiss();
    }


    /**
     * Only records the flag. The dialog closes at the end of the second phase or on the next poll
     * tick, and the runner hides on its next animation frame.
     */
    public void setProgressFinished() {
        isProgressFinished = true;
    }

    /**
     * onShow follows each onStart. After dismissal, onErrorDismiss or onDismiss fires depending on
     * which flag was set.
     */
    public interface OnUpgradeProgressDialogViewChangedListener {
        void onDismiss();

        void onErrorDismiss();

        void onShow();
    }


}
