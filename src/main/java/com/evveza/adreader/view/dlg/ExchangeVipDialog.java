/*
 * Asks the user to confirm spending a gold amount for a number of ad-free days, as a dialog
 * fragment. newInstance packs the gold count, the day count and whether the dialog came from the
 * reading page into the arguments Bundle. onViewCreated unpacks them, logs a show event, builds
 * the notice text and wires the two buttons. fromReadPage picks which set of analytics event ids
 * the show, confirm and cancel events use. Only confirm reaches the ExchangeListener; cancel, the
 * back key and outside taps just dismiss.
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
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;

import java.util.HashMap;

public class ExchangeVipDialog extends BaseDialogFragment2 {

    /**
     * Bundle keys written by newInstance and read back in onViewCreated, so both sides must use
     * the same names.
     */
    public static String DAY_TIME_KEY = "EXD_DAY_TIME";
    public static String BOOL_READ_KEY = "EXD_BOOL_READ";
    public static String GOLD_COUNT_KEY = "EXD_GOLD_COUNT";
    /**
     * Kept only as a field, not in the arguments, so a fragment recreated by the system has no
     * listener until setListener is called again.
     */
    private ExchangeListener listener;
    /**
     * Stays false until onViewCreated reads the arguments; both click handlers rely on that value.
     */
    private boolean fromReadPage = false;

    public static ExchangeVipDialog newInstance(boolean readPage, int goldCount, int time) {
        Bundle args = new Bundle();
        args.putBoolean(BOOL_READ_KEY, readPage);
        args.putInt(GOLD_COUNT_KEY, goldCount);
        args.putInt(DAY_TIME_KEY, time);
        ExchangeVipDialog fragment = new ExchangeVipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(@NonNull final ExchangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The transparent window background lets the layout's own shape show. Back and outside
        // taps close the dialog without reaching the listener.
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
        return inflater.inflate(R.layout.module_dialog_exchange_vip, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These zero defaults are used when no arguments were set, so the notice would then read 0
        // gold for 0 days.
        int time = 0;
        int gold = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromReadPage = bundle.getBoolean(BOOL_READ_KEY);
            gold = bundle.getInt(GOLD_COUNT_KEY);
            time = bundle.getInt(DAY_TIME_KEY);
        }

        if (fromReadPage) {
            BiLogEngine.getInstance().trackEvent("12-18-1", "show", new HashMap<>());
        } else {
            BiLogEngine.getInstance().trackEvent("36-4-1", "show", new HashMap<>());
        }
        ((TextView)view.findViewById(R.id.module_dialog_exchange_notice)).setText("使用" + gold + "金币兑换" + time + "天免广告，是否兑换？");

        view.findViewById(R.id.module_dialog_exchange_cancel).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.module_dialog_exchange_sure).setOnClickListener(v -> onSureClick(v));
        // Null settings count as day mode, which hides the mask.
        ReadSettingInfo setInfo = ReadSettingManager.getInstance().getReadSettings();
        if (setInfo != null && setInfo.isNight()) {
            view.findViewById(R.id.module_dialog_exchange_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.module_dialog_exchange_mask).setVisibility(View.GONE);
        }
    }

    private void onCancelClick(View view) {
        if (fromReadPage) {
            BiLogEngine.getInstance().trackEvent("12-18-3", "click", new HashMap<>());
        } else {
            BiLogEngine.getInstance().trackEvent("36-4-3", "click", new HashMap<>());
        }
        dismiss();
    }

    private void onSureClick(View view) {
        // The listener runs before the click is logged and the dialog dismissed. Without a
        // listener the click is still logged and the dialog still closes.
        if (listener != null) {
            listener.onConfirm();
        }
        if (fromReadPage) {
            BiLogEngine.getInstance().trackEvent("12-18-2", "click", new HashMap<>());
        } else {
            BiLogEngine.getInstance().trackEvent("36-4-2", "click", new HashMap<>());
        }
        dismiss();
    }

    public interface ExchangeListener {
        void onConfirm();
    }
}
