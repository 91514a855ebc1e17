/*
 * Shows a notice during a TTS download with only a close icon. showTtsDownloadToast checks the
 * activity and the listener, then builds and shows the dialog. Tapping close calls clickClose and
 * then dismisses. The mask is shown only when the reader's night setting is on.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class TtsDownloadToastDialog extends Dialog {

    public interface TtsDownloadListener {
        void clickClose();
    }

    public TtsDownloadToastDialog(Activity activity, TtsDownloadListener listener) {
        super(activity, R.style.dialog);
        setContentView(R.layout.module_view_tts_download_toast);
        ImageView closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener((v) -> {
            onCloseClick(listener, v);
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
     * True for a null activity or one that is finishing or destroyed; such an activity cannot host
     * the dialog window.
     */
    private static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * clickClose runs before dismiss, and the listener is not null-checked here.
     */
    private void onCloseClick(TtsDownloadListener listener, View v) {
        listener.clickClose();
        dismiss();
    }

    /**
     * Returns null without showing anything for an unusable activity or a null listener.
     * setCancelable(true) lets back dismiss without calling clickClose.
     */
    public static TtsDownloadToastDialog showTtsDownloadToast(Activity activity, TtsDownloadListener listener){
        if (isActivityInvalid(activity)){
            return null;
        }
        if (listener == null){
            return null;
        }

        TtsDownloadToastDialog dialog = new TtsDownloadToastDialog(activity, listener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
