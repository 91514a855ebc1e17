/*
 * Confirms deleting books from the shelf with a confirm button, a cancel button and a close icon.
 * showDeleteDialog builds the dialog and records it in the static instance, but the caller still
 * has to call show(). Confirm calls the listener and shows a toast, while cancel and close log a
 * tracking event. All three close through dismissDialog, which dismisses whatever instance holds
 * and then clears it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.ToastHelper;

import java.util.HashMap;

public class BookShelfDeleteDialog extends Dialog {

    /**
     * Last dialog built by showDeleteDialog. dismissDialog works on this field, not on the object
     * whose button was pressed, so a dialog made with the constructor alone while this is null is
     * not closed by its buttons.
     */
    public static BookShelfDeleteDialog instance;

    public interface DeleteDialogListener {
        void onConfirm();
    }

    public BookShelfDeleteDialog(Context context, DeleteDialogListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.book_shelf_delete_dlg);
        // Outside touches and back presses dismiss the dialog directly, bypassing dismissDialog,
        // so instance stays set until the next showDeleteDialog overwrites it.
        setCanceledOnTouchOutside(true);
        ImageView closeIcon = (ImageView) findViewById(R.id.iv_close);
        TextView downBtn = (TextView) findViewById(R.id.button_download);
        downBtn.setOnClickListener((v) -> {
            onDownloadClick(listener, v);
        });

        TextView cancelDownload = (TextView) findViewById(R.id.button_cancel);
        cancelDownload.setOnClickListener((v) -> {
            onCancelClick(v);
        });

        closeIcon.setImageResource(R.drawable.vector_dialog_close);
        closeIcon.setOnClickListener((v) -> {
            onCloseClick(v);
        });

        View mask = findViewById(R.id.dialog_mask);
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
        if(settingInfo != null && settingInfo.isNight()){
            mask.setVisibility(View.VISIBLE);
        }else{
            mask.setVisibility(View.GONE);
        }
    }

    public static BookShelfDeleteDialog showDeleteDialog(Context context, DeleteDialogListener listener){

        BookShelfDeleteDialog dialog = new BookShelfDeleteDialog(context, listener);
        instance = dialog;
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * The listener runs first, so the delete work starts before the dialog closes; the toast and
     * the dismissal happen even when listener is null.
     */
    private void onDownloadClick(DeleteDialogListener listener, View v) {
        if(listener != null){
            listener.onConfirm();
        }
        ToastHelper.showToast(EvveZaApplication.getContext(),"删除成功", Toast.LENGTH_LONG);
        dismissDialog();
    }

    private void onCancelClick( View v) {
        // Cancel and close send the same event ID with an empty parameter map, so the log does not
        // tell the two apart.
        BiLogEngine.getInstance().trackEvent("20-15-3", "click", new HashMap<>());
        dismissDialog();
    }

    private void onCloseClick( View v) {
        BiLogEngine.getInstance().trackEvent("20-15-3", "click", new HashMap<>());
        dismissDialog();
    }

    public void dismissDialog(){
        if(instance != null) {
            instance.dismiss();
            instance = null;
        }
    }
}
