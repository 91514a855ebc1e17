/*
 * Shows a non-cancelable confirmation dialog in which the back key, outside touches and
 * cancellation cannot close it; only the two buttons can. Each button tracks its own event, and
 * only the "sure" button notifies CancelDrawListener. Both buttons close the dialog through
 * dismissDialog, which also turns raffle dialogs back on in RaffleDialogManager. The "show" event
 * is tracked when the dialog is created, and a night-mode mask is applied when the view is
 * created.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;

import java.util.HashMap;

public class ConfirmDialogFragment extends DialogFragment {

    private CancelDrawListener listener;
    /**
     * Public and mutable. Callers can use it as the fragment tag when showing or finding this
     * dialog.
     */
    public static String CANCEL_DRAW_TAG = "TAG_CANCEL_DRAW_DLG";

    public interface CancelDrawListener {
        void onCancel();
    }

    /**
     * Bound to the "sure" button. This is the only path that calls the listener.
     */
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        BiLogEngine.getInstance().trackEvent("35-2-2", "click", new HashMap<>());
        dismissDialog();
    }

    private void onCancelDrawClick(View view) {
        BiLogEngine.getInstance().trackEvent("35-2-3", "click", new HashMap<>());
        dismissDialog();
    }

    public static ConfirmDialogFragment newInstance() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        return fragment;
    }

    /**
     * Raffle dialogs are turned back on only when a dialog exists to dismiss. If getDialog()
     * returns null, the raffle stays disabled.
     */
    private void dismissDialog(){
        if(getDialog()!=null){
            getDialog().dismiss();
            RaffleDialogManager.getInstance().setRaffleDisabled(false);
        }
    }

    public void setListener(@NonNull CancelDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Turning off cancellation makes the buttons the only way out, which keeps dismissDialog's
        // raffle reset on every close path.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 拦截返回键
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // Tracked every time the framework creates the dialog, which includes recreation.
        BiLogEngine.getInstance().trackEvent("35-2-1", "show", new HashMap<>());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_cancel_with_draw, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel_with_draw_sure).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.cancel_with_draw_cancel).setOnClickListener(this::onCancelDrawClick);
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
        // A null settings object counts as day mode and hides the mask.
        if (settingInfo != null && settingInfo.isNight()) {
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.GONE);
        }
    }
}
