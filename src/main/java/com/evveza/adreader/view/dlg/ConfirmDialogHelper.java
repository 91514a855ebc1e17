/*
 * Builds a general confirmation dialog. newInstance puts the tip, the two button labels and a
 * rotation into the arguments bundle, and onViewCreated reads them back to fill the layout. When a
 * label is empty, the layout's default text stays. The optional ConfirmDialogListener receives
 * onViewCreate once the texts are set, and onConfirm or onCancel on a button tap, after which the
 * dialog dismisses itself. A night-mode mask is shown from the reading settings.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ConfirmDialogHelper extends BaseDialogFragment2 {

    /**
     * These keys link newInstance, which writes the arguments, to onViewCreated, which reads them.
     * They must stay in step.
     */
    private static final String TIP_KEY = "DIALOG_TIP";
    private static final String CONFIRM_VALUE_KEY = "DIALOG_CONFIRM_VALUE";
    private static final String CANCEL_VALUE_KEY = "DIALOG_CANCEL_VALUE";
    private static final String ROTATE_KEY = "DIALOG_ROTATE";

    /**
     * Held only in memory, so it is null after the framework recreates the fragment until
     * setListener is called again.
     */
    private  ConfirmDialogHelper.ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();

        void onViewCreate();
    }
    /**
     * Reached only by a button tap. Back and outside-touch dismissals skip the listener.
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
     * rotate is in degrees and is passed to View.setRotation. Use 0 for no rotation.
     */
    public static ConfirmDialogHelper newInstance(String tip,
                                                  String cancelValue,
                                                  String confirmValue,
                                                  int rotate) {
        Bundle bundle = new Bundle();
        bundle.putString(TIP_KEY, tip);
        bundle.putString(CANCEL_VALUE_KEY, cancelValue);
        bundle.putString(CONFIRM_VALUE_KEY, confirmValue);
        bundle.putInt(ROTATE_KEY, rotate);
        ConfirmDialogHelper fragment = new ConfirmDialogHelper();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(@NonNull ConfirmDialogHelper.ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The transparent background leaves only the layout visible. The dialog is cancelable and
        // closes on outside touch.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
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
        return inflater.inflate(R.layout.module_dialog_app_tip, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseBundle bundle = getArguments();
        // These defaults apply when no arguments exist. A missing int key also reads back as 0.
        String tip = "";
        String cancelValue = "";
        String confirmValue = "";
        int rotate = 0;
        if (bundle != null) {
            tip = bundle.getString(TIP_KEY);
            cancelValue = bundle.getString(CANCEL_VALUE_KEY);
            confirmValue = bundle.getString(CONFIRM_VALUE_KEY);
            rotate = bundle.getInt(ROTATE_KEY);
        }
        // Only positive values rotate the root view. For example, 90 turns it a quarter turn
        // clockwise, while 0 or a negative value leaves it upright.
        if (rotate > 0) {
            view.findViewById(R.id.module_dialog_app_tip).setRotation(rotate);
        }
        TextView tipTextView = view.findViewById(R.id.module_dialog_app_tip_notice);
        tipTextView.setText(tip);
        TextView cancelTextView = view.findViewById(R.id.module_dialog_app_tip_cancel);
        // A null or empty label keeps the layout's built-in button text, so a caller can override
        // just one of the two buttons.
        if (!TextUtils.isEmpty(cancelValue)) {
            cancelTextView.setText(cancelValue);
        }
        TextView sureTextView = view.findViewById(R.id.module_dialog_app_tip_sure);
        if (!TextUtils.isEmpty(confirmValue)) {
            sureTextView.setText(confirmValue);
        }
        // Runs after the texts are set but before the click handlers and the mask, so the listener
        // can still change the views here.
        if (listener != null) {
            listener.onViewCreate();
        }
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
