/*
 * Shows a permission message with cancel and confirm buttons and an optional custom text. Back and
 * outside touch cannot close it, so the buttons are the only exit. Each button dismisses first,
 * then calls the matching ConfirmCancelListener method; with no listener it just closes the
 * dialog.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

/**
 * 权限弹窗
 */
public class PermissionDialog extends BaseDialogFragment2 {
    /**
     * Read only in onViewCreated, so setContent must come before the view is created. Later calls
     * change nothing on screen.
     */
    private String content;
    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }

    private ConfirmCancelListener listener;
    public void setListener(@NonNull ConfirmCancelListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, and the key listener also consumes every back event.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_permission, container, false);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.text_cancel).setOnClickListener(new OnTimeClickListener(500L) {
            @Override
            public void onTimeClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        TextView textContent = view.findViewById(R.id.text_content);
        // Null or empty content keeps the text defined in the layout.
        if (!TextUtils.isEmpty(content)) {
            textContent.setText(content);
        }

        view.findViewById(R.id.text_set).setOnClickListener(new OnTimeClickListener(500L) {
            @Override
            public void onTimeClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });


    }
}
