/*
 * A general tip dialog fragment with a message, optional custom cancel and confirm labels, a close
 * icon and an optional rotation of its content, all passed through arguments by newInstance.
 * onViewCreated reads them, emphasises a 《》 span in the tip and relabels a button only when a
 * non-empty label is given. It then calls the ButtonListener's onViewCreate hook and wires cancel,
 * confirm and close to their matching callbacks, each followed by dismiss. onDismiss clears the
 * listener, and back or outside taps close the dialog without calling any button callback.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

public class TipDialog extends BaseDialogFragment2 {

    private static final String TIP_KEY = "DIALOG_TIP";
    private static final String CANCEL_KEY = "DIALOG_CANCEL_VALUE";
    private static final String CONFIRM_KEY = "DIALOG_CONFIRM_VALUE";
    private static final String ROTATE_KEY = "DIALOG_ROTATE";
    /**
     * Must be set before the view is created for onViewCreate to fire. It is not kept in the
     * arguments and is cleared in onDismiss.
     */
    private ButtonListener listener;

    public static TipDialog newInstance(String tip, String cancel, String confirm, int rotate) {
        Bundle args = new Bundle();
        args.putString(TIP_KEY, tip);
        args.putString(CANCEL_KEY, cancel);
        args.putString(CONFIRM_KEY, confirm);
        // Rotation in degrees, as taken by View.setRotation.
        args.putInt(ROTATE_KEY, rotate);
        TipDialog fragment = new TipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(@NonNull final ButtonListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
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
        return inflater.inflate(R.layout.module_dialog_app_tip_new, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the caller's listener, so no callbacks reach it after this dialog is dismissed.
        listener = null;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String tip = "", cancel = "", confirm = "";
        int rotate = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            tip = bundle.getString(TIP_KEY);
            cancel = bundle.getString(CANCEL_KEY);
            confirm = bundle.getString(CONFIRM_KEY);
            rotate = bundle.getInt(ROTATE_KEY);
        }

        // Only positive values rotate; for example, 90 turns the tip container a quarter turn.
        // Zero and negative values leave it unrotated.
        if (rotate > 0) {
            view.findViewById(R.id.module_dialog_app_tip).setRotation(rotate);
        }



        // Bold and darken the part of the tip enclosed in 《》
        SpannableString spannable = new SpannableString(tip);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The emphasis colour is fixed and does not change in night mode.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));

        // The spans are applied only when the tip contains both 《 and 》 in order; otherwise the
        // tip is shown plain. The +1 includes the closing mark, e.g. "读《书》" spans 1
        // to 4.
        int spanStart = tip.indexOf("《");
        // If 》 is absent, indexOf gives -1 and spanEnd becomes 0, which fails the check below.
        int spanEnd = tip.indexOf("》") + 1;
        if (spanStart >= 0 && spanEnd > spanStart) {
            spannable.setSpan(boldSpan, spanStart, spanEnd, 0);
            spannable.setSpan(colorSpan, spanStart, spanEnd, 0);
        }

        ((TextView) view.findViewById(R.id.module_dialog_app_tip_notice)).setText(spannable);
        TextView cancelBtn = view.findViewById(R.id.module_dialog_app_tip_cancel);
        // A null or empty label keeps the layout's default button text.
        if (!TextUtils.isEmpty(cancel))
            cancelBtn.setText(cancel);
        TextView confirmBtn = view.findViewById(R.id.module_dialog_app_tip_sure);
        if (!TextUtils.isEmpty(confirm))
            confirmBtn.setText(confirm);
        // Fires after the texts are set but before any click handler is attached.
        if (listener != null) {
            listener.onViewCreate();
        }
        cancelBtn.setOnClickListener(v -> onCancelClick(v));
        confirmBtn.setOnClickListener(v -> onConfirmClick(v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        ReadSettingInfo setInfo = ReadSettingManager.getInstance().getReadSettings();
        if (setInfo != null && setInfo.isNight()) {
            view.findViewById(R.id.module_dialog_app_tip_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.module_dialog_app_tip_mask).setVisibility(View.GONE);
        }
    }

    /**
     * The listener is called before dismiss; onDismiss then clears it.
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
     * Close gets its own callback, separate from cancel, so callers can tell the two apart.
     */
    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    public interface ButtonListener {
        void onViewCreate();
        void onCancel();
        void onClose();
        void onConfirm();
    }
}
