/*
 * Shows a cancelable dialog fragment that invites the user to open teenager mode. When the view is
 * created it logs the "61-1-1" show event, wires the cancel and skip controls to plain dismissal,
 * and wires the open button to onOpenClick. onOpenClick dismisses, logs "61-1-2" and starts
 * TeenagerActivity. The layout root is switched to night styling when isNightMode() reports it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.teenager.TeenagerActivity;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.adreader.view.nightview.NightRelativeLayout;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

import java.util.HashMap;

public class AdolescentDialog extends BaseDialogFragment2 {

    /**
     * Dismisses first, then logs the click, then launches TeenagerActivity with 0 using the tapped
     * button's context. The context comes from the view rather than the fragment.
     */
    private void onOpenClick(View view) {
        dismiss();
        BiLogEngine.getInstance().trackEvent("61-1-2", "click", new HashMap<>());
        TeenagerActivity.start(view.getContext(), 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be null, so the transparent background is only set when one exists.
        // Cancel-on-back and cancel-on-outside-touch are enabled on every path.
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
        View view = inflater.inflate(R.layout.dialog_layout_adolescent, container, false);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel and skip only dismiss and log nothing. Unlike the open button, they go through
        // OnTimeClickListener with an argument of 500.
        view.findViewById(R.id.image_cancel).setOnClickListener(new OnTimeClickListener(500) {
            @Override
            public void onTimeClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_skip).setOnClickListener(new OnTimeClickListener(500) {
            @Override
            public void onTimeClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.bt_adolescent).setOnClickListener(this::onOpenClick);

        BiLogEngine.getInstance().trackEvent("61-1-1", "show", new HashMap<>());

        // The cast requires root_view in the layout to be a NightRelativeLayout. Any other type
        // throws ClassCastException here.
        if (isNightMode()) {
            ((NightRelativeLayout) view.findViewById(R.id.root_view)).applyNightMode();
        }
    }
}
