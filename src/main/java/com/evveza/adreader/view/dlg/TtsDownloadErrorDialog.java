/*
 * Reports a failed TTS download with a close icon and a re-download button. showErrorToast checks
 * the activity and the listener, then builds and shows the dialog. Each button calls its listener
 * method and then dismisses. A dark mask covers the dialog when the reader's night setting is on.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class TtsDownloadErrorDialog extends Dialog {

    public interface TtsErrorListener {
        void clickClose();
        void clickReload();
    }

    public TtsDownloadErrorDialog(Activity activity, TtsErrorListener listener) {
        super(activity, R.style.dialog);
        setContentView(R.layout.module_view_tts_download_error_toast);
        findViewById(R.id.iv_close).setOnClickListener((v) -> {
            onCloseClick(listener, v);
        });
        findViewById(R.id.rv_re_download).setOnClickListener((v) -> {
            onReloadClick(listener, v);
        });
        setCanceledOnTouchOutside(false);

        applyNightMask();
    }

    private void applyNightMask() {
        ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettings();
        // A missing setting is treated as day mode.
        if (readSetting == null){
            findViewById(R.id.dialog_mask).setVisibility(View.GONE);
        } else {
            if (readSetting.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
            }
        }
    }

    /**
     * True for a null activity or one that is finishing or destroyed, so no dialog window is
     * attached to it.
     */
    private static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The listener runs before dismiss. It is unchecked here; only showErrorToast rejects a null
     * one.
     */
    private void onCloseClick(TtsErrorListener listener, View v) {
        listener.clickClose();
        dismiss();
    }

    private void onReloadClick(TtsErrorListener listener, View v) {
        listener.clickReload();
        dismiss();
    }

    /**
     * Returns null and shows nothing when the activity is unusable or listener is null, so callers
     * must handle null. Back dismisses without calling either listener method.
     */
    public static TtsDownloadErrorDialog showErrorToast(Activity activity, TtsErrorListener listener){
        if (isActivityInvalid(activity)){
            return null;
        }

        if (listener == null){
            return null;
        }

        TtsDownloadErrorDialog dialog = new TtsDownloadErrorDialog(activity, listener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
