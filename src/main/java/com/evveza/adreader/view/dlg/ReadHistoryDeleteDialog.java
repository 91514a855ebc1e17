/*
 * Builds a confirm dialog with OK, cancel and close controls; each one reports to a
 * ReadHistoryDeleteListener and then closes the dialog through dismissDialog. The static instance
 * field holds the dialog most recently built by show(). show() does not display it, so the caller
 * must call show() on the returned dialog. onStop and dismissDialog both clear that field.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class ReadHistoryDeleteDialog extends Dialog {
    public ReadHistoryDeleteDialog(Context context, ReadHistoryDeleteListener listener, String msg) {
        super(context, R.style.dialog);
        setContentView(R.layout.read_history_delete_dlg);

        setCanceledOnTouchOutside(true);

        ImageView ivClose = findViewById(R.id.iv_close);
        TextView textViewMessage = findViewById(R.id.tv_notice);
        TextView buttonOK = findViewById(R.id.button_download);
        TextView buttonCancel = findViewById(R.id.button_cancel);
        textViewMessage.setText(msg);
        buttonOK.setOnClickListener(v -> onOkClick(listener, v));
        buttonCancel.setOnClickListener(v -> onCancelClick(listener, v));
        ivClose.setImageResource(R.drawable.vector_dialog_close);
        ivClose.setOnClickListener(v -> onCloseClick(listener, v));
        View mask = findViewById(R.id.dialog_mask);
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
        // Night mode only toggles the dimming mask over the layout.
        if (info != null && info.isNight()) {
            mask.setVisibility(View.VISIBLE);
        } else {
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by every dialog of this class. A second show() call replaces it, and dismissDialog
     * then acts on the newer dialog.
     */
    public static ReadHistoryDeleteDialog instance = null;

    public static ReadHistoryDeleteDialog show(Context context, ReadHistoryDeleteListener listener, String msg) {
        instance = new ReadHistoryDeleteDialog(context, listener, msg);
        instance.setCancelable(true);
        return instance;
    }

    /**
     * Each button calls its own listener method first and dismisses afterwards. A null listener
     * only dismisses.
     */
    private void onOkClick(ReadHistoryDeleteListener listener, View v) {
        if (null != listener) {
            listener.okClick();
        }
        dismissDialog();
    }

    private void onCancelClick(ReadHistoryDeleteListener listener, View v) {
        if (null != listener) {
            listener.cancelClick();
        }
        dismissDialog();
    }

    private void onCloseClick(ReadHistoryDeleteListener listener, View v) {
        if (null != listener) {
            listener.onClose();
        }
        dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

    // dismisses the most recently created dialog and clears the shared reference
    public void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public interface ReadHistoryDeleteListener {
        void okClick();

        void cancelClick();

        void onClose();
    }
}
