/*
 * Shows a lottery result that closes itself after a five-second countdown drawn on its confirm
 * button. An empty or missing amount switches to the no-prize views and message; otherwise the
 * amount is shown with the prize views. updateCountdown and tickCountdown form a loop through a
 * Handler: each update clears pending callbacks, redraws the label and posts a tick one second
 * later, and each tick decrements the count and calls update again. onPause stops the loop and
 * onResume restarts it. countdownFinished records that zero was reached while paused, so the close
 * happens on resume.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;

import java.util.HashMap;

public class LotteryResultDialog extends BaseDialogFragment2 {

    public static String AMOUNT_KEY = "AWG_AMOUNT";
    /**
     * Starting count in seconds. It is copied into countdownSeconds whenever updateCountdown
     * creates a new handler.
     */
    private final int maxCountdown = 5;
    /**
     * Created lazily by updateCountdown and nulled in onDetach. A later update after detach
     * therefore starts a fresh count from maxCountdown.
     */
    private Handler countdownHandler;
    private int countdownSeconds = 5;
    private TextView confirmButton;
    /**
     * Set while the fragment is paused, so that reaching zero only marks countdownFinished instead
     * of dismissing.
     */
    private boolean paused = false;
    private boolean countdownFinished = false;

    public static LotteryResultDialog newInstance(String amount) {
        Bundle args = new Bundle();
        args.putString(AMOUNT_KEY, amount);
        LotteryResultDialog fragment = new LotteryResultDialog();
        fragment.setArguments(args);
        return fragment;
    }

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
        return inflater.inflate(R.layout.module_dialog_lottery_result, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countdownHandler != null) {
            // Passing null removes every pending tick, so no tick runs after detach.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        countdownHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The remaining seconds are kept. For example, pausing at 3 and resuming shows 3 again and
        // continues from there.
        paused = true;
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Handles a count that reached zero during the pause, closing the dialog as soon as it is
        // visible again.
        if (countdownFinished) {
            closeDialog();
        }
        updateCountdown();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String AwardAmount = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            AwardAmount = bundle.getString(AMOUNT_KEY);
        }

        // Without an activity, setup stops here: nothing is logged, no views are filled and the
        // countdown is not started.
        if (getActivity() == null) return;
        BiLogEngine.getInstance().trackEvent("37-4-1", "show", new HashMap<>());

        TextView goldText = view.findViewById(R.id.app_lottery_dialog_gold);
        ViewGroup adContainer = view.findViewById(R.id.app_lottery_dialog_ad_group);
        ViewGroup adContainer0 = view.findViewById(R.id.app_lottery_dialog_ad_group0);
        TextView notGoldText = view.findViewById(R.id.app_lottery_dialog_ad_text0);
        confirmButton = view.findViewById(R.id.app_lottery_dialog_ad_btn0);
        // TextUtils.isEmpty counts null as empty, so a missing amount also selects the no-prize
        // layout.
        if (!TextUtils.isEmpty(AwardAmount)) {
            goldText.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.app_lottery_dialog_gold)).setText(AwardAmount);
        }else {
            adContainer0.setVisibility(View.VISIBLE);
            notGoldText.setVisibility(View.VISIBLE);
        }

        confirmButton.setOnClickListener(this::onConfirmClick);

        TextView sign = view.findViewById(R.id.app_lottery_dialog_sign_tip);
        if (!TextUtils.isEmpty(AwardAmount)) {
            sign.setText("恭喜您中奖啦");
        } else {
            sign.setText("很遗憾您未中奖");
        }

        View mask = view.findViewById(R.id.app_lottery_dialog_mask);
        ImageView bg = view.findViewById(R.id.app_lottery_dialog_sign_success);
        // Night mode also swaps the header image and the tip text colour; day mode keeps the
        // layout's text colour.
        ReadSettingInfo setInfo = ReadSettingManager.getInstance().getReadSettings();
        if (setInfo != null && setInfo.isNight()) {
            mask.setVisibility(View.VISIBLE);
            bg.setBackgroundResource(R.drawable.dialog_top_img_night);
            sign.setTextColor(getResources().getColor(R.color.color_D5D5D5));
        } else {
            mask.setVisibility(View.GONE);
            bg.setBackgroundResource(R.drawable.dialog_top_img_normal);
        }
        // onResume calls updateCountdown again right after this. Because each call clears pending
        // callbacks first, only one tick stays queued.
        updateCountdown();

    }

    private void onConfirmClick(View view) {
        closeDialog();
    }
    private void closeDialog() {
        dismiss();
    }

    // Shows the remaining seconds on the button and closes the dialog once the countdown ends,
    // deferring the close while the dialog is paused.
    private void updateCountdown() {
        // A null handler marks a fresh count, either on the first call or after onDetach, so the
        // seconds reset to maxCountdown.
        if (countdownHandler == null) {
            countdownHandler = new Handler();
            countdownSeconds = maxCountdown;
        }
        // Clearing before posting keeps at most one tick pending, so repeated calls do not make
        // the count run faster.
        countdownHandler.removeCallbacksAndMessages(null);
        confirmButton.setText("知道了（" + countdownSeconds + "s自动关闭）");
        // Trace: the count starts at 5 and ticks one second apart to 4, 3, 2, 1 and 0. At 0 no
        // further tick is posted, so the dialog closes about five seconds after the first update.
        if (countdownSeconds > 0) {
            countdownHandler.postDelayed(this::tickCountdown, 1000);
        } else {
            countdownFinished = true;
            if (!paused) {
                closeDialog();
            }
        }
    }

    private void tickCountdown() {
        // Runs on the handler's thread one second after it was posted. The next label and the next
        // post both come from updateCountdown.
        countdownSeconds--;
        updateCountdown();
    }
}
