/*
 * Shows the new-user raffle and starts a draw when the action button is tapped. The constructor
 * logs show event 25-1-1 and binds the prizes from the config into the raffle view. It wires the
 * close icon to log 25-1-3 and dismiss, and hands the action button to RaffleButtonClickListener.
 * That listener starts the draw and, through RaffleGameFinishListener and DelayedDismissTask,
 * dismisses this dialog 500 ms after the draw ends, then calls onRaffleViewReady.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;

import java.util.HashMap;

public class NewUserRaffleDialog extends Dialog {
    private static final String TAG = "NewUserRaffleDlg";

    /**
     * Package-private so RaffleButtonClickListener and DelayedDismissTask can read it; it is set
     * once in the constructor.
     */
    NewUserRaffleView raffleView;

    public NewUserRaffleDialog(Activity activity, RaffleConfig cfg,
                               RaffleListener listener) {
        super(activity, R.style.dialog_deep_dim);

        // Logged at construction time, so the show event is recorded even when showRaffleDialog
        // later declines to display the dialog.
        BiLogEngine.getInstance().trackEvent("25-1-1", "show", new HashMap<>());

        setContentView(getLayoutId());

        raffleView = findViewById(R.id.raffle_view);
        raffleView.bindPrizes(cfg, activity);

        ImageView closeBtn = findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiLogEngine.getInstance().trackEvent("25-1-3", "click", new HashMap<>());
                NewUserRaffleDialog.this.dismiss();
            }
        });

        RaffleButtonView buttonView = findViewById(R.id.btn_action);
        buttonView.setOnClickListener(new RaffleButtonClickListener(this, buttonView, listener));

        // As in the exit dialog, a failure reading the settings is printed and leaves the mask at
        // its layout visibility.
        try {
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            if (info != null && info.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isActivityInvalid(Activity activity) {
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }

    public static NewUserRaffleDialog showRaffleDialog(Activity activity,
                                                       RaffleConfig cfg,
                                                       RaffleListener listener) {
        if (isActivityInvalid(activity)) return null;

        NewUserRaffleDialog dialog = new NewUserRaffleDialog(activity, cfg, listener);
        // Unlike NewUserExitDialog, a dialog declined by RaffleDialogManager is dropped and null
        // is returned.
        if (!RaffleDialogManager.getInstance().tryShowDialog(dialog, activity)) {
            return null;
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    protected int getLayoutId() {
        return R.layout.new_user_raffle_dlg;
    }

    /**
     * Reports every dismissal, including the delayed one after a draw, to RaffleDialogManager.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }

    /**
     * onRaffleAction fires when a draw starts; onRaffleViewReady fires after the draw finishes and
     * the dialog has been dismissed.
     */
    public interface RaffleListener {
        void onRaffleViewReady(NewUserRaffleView view);

        void onRaffleAction(NewUserRaffleView view, NewUserRaffleDialog dialog);
    }
}
