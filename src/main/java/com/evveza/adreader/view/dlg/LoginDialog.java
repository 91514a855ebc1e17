/*
 * Shows a login prompt for benefits, themed for day or night. The login button logs a click,
 * passes its event code to the BenefitLoginListener and dismisses. The close button logs and
 * dismisses without telling the host. The back key is consumed and outside touch does not cancel,
 * so only these two buttons close it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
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

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;

import java.util.HashMap;

/**
 * 描述  福利登录弹窗
 */
public class LoginDialog extends BaseDialogFragment2 {
    /**
     * Null until setListener. A login click without a listener still logs and dismisses.
     */
    private BenefitLoginListener listener;

    private void onLoginClick(View view) {
        if (listener != null) {
            listener.onLogin("32-1-3");
        }
        BiLogEngine.getInstance().trackEvent("32-1-3", "click", new HashMap<>());
        dismiss();
    }

    private void onCloseClick(View view) {
        BiLogEngine.getInstance().trackEvent("32-1-2", "click", new HashMap<>());
        dismiss();
    }

    public static LoginDialog newInstance() {
        LoginDialog dlg = new LoginDialog();
        return dlg;
    }

    /**
     * page receives an event code string, here 32-1-3.
     */
    public interface BenefitLoginListener {
        void onLogin(String page);
    }

    public void setListener(@NonNull BenefitLoginListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // setCancelable(true) alone would let back cancel. The key listener returns true for every
        // back event, down and up, which consumes it before the default cancel runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_dialog_benefit_login_tip, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logged on each view creation.
        BiLogEngine.getInstance().trackEvent("32-1-1", "show", new HashMap<>());

        // Only these two ids get click handlers; the other ids are just restyled below.
        view.findViewById(R.id.dialog_benefit_login).setOnClickListener(this::onLoginClick);
        view.findViewById(R.id.dialog_benefit_close).setOnClickListener(this::onCloseClick);

        // Null settings count as day mode. Each of the four views gets a drawable in both
        // branches, so a view added to one branch needs a counterpart in the other.
        ReadSettingInfo readInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readInfo != null && readInfo.isNight()) {
            view.findViewById(R.id.dialog_benefit_tips).setBackgroundResource(R.drawable.benefit_login_tip_wenzi1);
            view.findViewById(R.id.dialog_benefit_close).setBackgroundResource(R.drawable.dialog_new_user_seven_sign_x_night);
            view.findViewById(R.id.dialog_benefit_content).setBackgroundResource(R.drawable.benefit_login_tip_tanchuang1);
            view.findViewById(R.id.dialog_benefit_login).setBackgroundResource(R.drawable.benefit_login_tip_login1);
        } else {
            view.findViewById(R.id.dialog_benefit_tips).setBackgroundResource(R.drawable.benefit_login_tip_wenzi);
            view.findViewById(R.id.dialog_benefit_close).setBackgroundResource(R.drawable.dialog_new_user_seven_sign_x);
            view.findViewById(R.id.dialog_benefit_content).setBackgroundResource(R.drawable.benefit_login_tip_tanchuang);
            view.findViewById(R.id.dialog_benefit_login).setBackgroundResource(R.drawable.benefit_login_tip_login);
        }
    }
}
