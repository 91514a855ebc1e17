/*
 * Shows a simple alert as a dialog fragment with a title, a message and one cancel button that
 * closes it. newInstance packs the two strings into the fragment arguments, and onCreateDialog
 * makes the window background transparent and sets how the dialog may be closed. onCreateView
 * inflates the layout, and onViewCreated reads the arguments back into the text views and shows a
 * dark overlay when the reader's night setting is on.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;

public class AppAlertDialog extends BaseDialogFragment2 {

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them.
     */
    private static final String KEY_TITLE = "DIALOG_TITLE";
    private static final String KEY_CONTENT = "DIALOG_CONTENT";

    /**
     * The strings travel in the fragment arguments rather than in fields, so a fragment rebuilt by
     * the system shows the same text.
     */
    public static AppAlertDialog newInstance(String title,String content){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE,title);
        bundle.putString(KEY_CONTENT,content);
        AppAlertDialog dialog = new AppAlertDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A back press closes the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_app_alert, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empty strings are the fallback, so the views show blank text when no arguments were set.
        String title = "";
        String content = "";
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            content = getArguments().getString(KEY_CONTENT);
        }
        ((TextView) view.findViewById(R.id.module_dialog_app_alert_title)).setText(title);
        ((TextView) view.findViewById(R.id.module_dialog_app_alert_notice)).setText(content);
        ((TextView) view.findViewById(R.id.module_dialog_app_alert_cancel)).setOnClickListener(this::onCancelClick);

        // The mask is chosen once, when the view is built; a night-mode change while the dialog is
        // open is not applied.
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            view.findViewById(R.id.module_dialog_app_alert_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.module_dialog_app_alert_mask).setVisibility(View.GONE);
        }
    }

    /**
     * Dismissal is the only action; no result is reported to the caller.
     */
    private void onCancelClick(View view) {
        dismiss();
    }

}
