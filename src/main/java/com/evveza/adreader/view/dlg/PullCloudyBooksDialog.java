/*
 * Shows a prompt with cancel and jump buttons. RaffleDialogManager gates its display and is
 * notified when it is dismissed. Each button dismisses the dialog, tracks its own event and then
 * calls the matching PullCloudyBooksListener method. In night reading mode a mask view is shown.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;

import java.util.HashMap;

public class PullCloudyBooksDialog extends Dialog {
    public interface PullCloudyBooksListener {
        void onCancel();
        void onJump();
    }
    public PullCloudyBooksDialog(Activity context, PullCloudyBooksListener listener) {
        super(context, R.style.dialog);
        setContentView(getLayoutResId());
        // Outside touches do nothing. show() also makes the dialog non-cancelable, so only the two
        // buttons close it.
        setCanceledOnTouchOutside(false);

        maskView = findViewById(R.id.dialog_mask);
        refreshMask();

        findViewById(R.id.bt_cancel).setOnClickListener(v -> onCancelClick(listener, v));

        findViewById(R.id.bt_jump).setOnClickListener(v -> onJumpClick(listener, v));
    }
    View maskView;
    private void refreshMask() {
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (settingInfo != null && settingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener must not be null, because it is called without a check. Dismissing first means
     * the manager is notified before the callback runs.
     */
    private void onCancelClick(PullCloudyBooksListener listener, View v) {
        dismiss();
        BiLogEngine.getInstance().trackEvent("13-2-2", "click", new HashMap<>());
        listener.onCancel();
    }

    private void onJumpClick(PullCloudyBooksListener listener, View v) {
        dismiss();
        BiLogEngine.getInstance().trackEvent("13-2-3", "click", new HashMap<>());
        listener.onJump();
    }

    /**
     * Returns null when the manager refuses to show the dialog. A non-null result is always
     * already showing and has tracked its show event.
     */
    public static PullCloudyBooksDialog show(Activity context, PullCloudyBooksListener listener) {
        PullCloudyBooksDialog dialog = new PullCloudyBooksDialog(context, listener);
        dialog.setCancelable(false);
        if (RaffleDialogManager.getInstance().tryShowDialog(dialog, context)) {
            dialog.show();
            BiLogEngine.getInstance().trackEvent("13-2-1", "show", new HashMap<>());
            return dialog;
        } else {
            return null;
        }
    }
    protected int getLayoutResId() {
        return R.layout.pull_cloudy_books_dlg;
    }
    /**
     * Every close goes through here, so the manager learns of each dismissal, whichever button
     * caused it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }
}
