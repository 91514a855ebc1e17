/*
 * Builds a cancelable confirmation dialog whose tip text travels through the fragment arguments
 * bundle, from newInstance to onViewCreated. The cancel and confirm buttons each notify an
 * optional AppRestartListener and then dismiss the dialog. The listener lives only in a field set
 * by setListener, so a caller must set it again after the fragment is recreated. In night reading
 * mode a mask view covers the layout.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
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

public class AppRestartDialog extends BaseDialogFragment2 {

    /**
     * Bundle key shared by newInstance, which writes the tip, and onViewCreated, which reads it
     * back.
     */
    private static final String TIP_KEY = "DIALOG_TIP";
    private  AppRestartDialog.AppRestartListener listener;

    public interface AppRestartListener {
        void onConfirm();

        void onCancel();
    }
    /**
     * The listener is called before dismiss(). With no listener set, the tap only closes the
     * dialog.
     */
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    /**
     * The tip is stored in the fragment arguments rather than a field, so it survives when the
     * framework recreates the fragment.
     */
    public static AppRestartDialog newInstance(String tip) {
        Bundle bundle = new Bundle();
        bundle.putString(TIP_KEY, tip);
        AppRestartDialog fragment = new AppRestartDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(@NonNull AppRestartListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window background is made transparent so that only the inflated layout's own drawing
        // shows around the content.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back and outside touches close the dialog without going through onCancelClick, so the
        // listener is not told.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_app_restart, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseBundle bundle = getArguments();
        // Stays empty when the fragment was created without arguments, for example by the
        // framework's default constructor.
        String tip = "";
        if (bundle != null) {
            tip = bundle.getString(TIP_KEY);
        }
        TextView tipTextView = view.findViewById(R.id.module_dialog_app_tip_notice);
        tipTextView.setText(tip);
        TextView cancelTextView = view.findViewById(R.id.module_dialog_app_tip_cancel);
        TextView sureTextView = view.findViewById(R.id.module_dialog_app_tip_sure);
        cancelTextView.setOnClickListener(v -> onCancelClick(v));
        sureTextView.setOnClickListener(v -> onConfirmClick(v));
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
        // A null settings object counts as day mode and hides the mask.
        if (settingInfo != null && settingInfo.isNight()) {
            view.findViewById(R.id.module_dialog_app_tip_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.module_dialog_app_tip_mask).setVisibility(View.GONE);
        }
    }
}
