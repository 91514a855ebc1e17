/*
 * Shows the new-user sign-in prompt from the cached Cash7SignIn config, in a transparent window
 * with its own layout instead of the base class's wrapped one. The host must implement
 * NewUserSignListener: the main button and the cash view both pass the config's jumpUrl to
 * openUrl, and the close icon logs a click and dismisses. Each dismissal clears
 * CashSignDialogHelper.dialogShown and then calls the listener's dismiss.
 */
package com.evveza.adreader.ui.dialogFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.util.cache.AppConfigManager;

import java.util.HashMap;

/**
 * 新用户七日签到弹窗
 */

public class NewUserSignDialog extends BaseDialogFragment2 {
    private NewUserSignListener listener;

    private void onCloseClick(AppBasicInfo.Cash7SignInBean signInfo, View view) {
        if (signInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            // buttonType is logged as text under the key type.
            map.put("type", "" + signInfo.buttonType);
            BiLogEngine.getInstance().trackEvent("30-6-3", "click",
                    BiLogEngine.getInstance().buildExtraParams(0, "", map));
        }
        // Dismisses even when signInfo is null; only the event is skipped.
        dismiss();
    }

    private void onActionClick(AppBasicInfo.Cash7SignInBean signInfo, View view) {
        if (listener != null && signInfo != null) {
            // Opens jumpUrl through the listener but leaves the dialog showing.
            listener.openUrl(signInfo.jumpUrl);
        }
    }

    /**
     * Same effect as the main button: the same jumpUrl, no dismissal.
     */
    private void onCashClick(AppBasicInfo.Cash7SignInBean signInfo, View view) {
        if (listener != null && signInfo != null) {
            listener.openUrl(signInfo.jumpUrl);
        }
    }

    /**
     * The Bundle is empty; all content is read from AppConfigManager when the view is created.
     */
    public static NewUserSignDialog newInstance() {
        Bundle args = new Bundle();
        NewUserSignDialog fragment = new NewUserSignDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host context does not implement NewUserSignListener, attaching throws at once.
        if (context instanceof NewUserSignListener) {
            listener = (NewUserSignListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement NewUser7SignListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A transparent window background means only what the layout itself draws is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key cancels and outside touches do not; because onCreateView here does not call
        // the base version, the base setCancelable(false) never runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates directly, with no base frame or dim overlay; night styling is done in
        // onViewCreated instead.
        return inflater.inflate(R.layout.dialog_new_user_seven_sign, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public int getResId() {
        // This class's own onCreateView never reads this value.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // signInfo is dereferenced at once, so the config must already be cached before the
        // dialog's view is created.
        AppBasicInfo.Cash7SignInBean signInfo = AppConfigManager.getInstance().getCash7SignIn();
        ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_content_tv)).setText(signInfo.tip);
        // A nonzero amount shows the gold row, with amount / 100 as its text, and hides the cash
        // view; zero does the reverse.
        if (signInfo.amount != 0) {
            view.findViewById(R.id.dialog_new_user_seven_sign_gold_root).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dialog_new_user_seven_cash).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_glod_tv)).setText("" + signInfo.amount / 100);
        } else {
            view.findViewById(R.id.dialog_new_user_seven_sign_gold_root).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_new_user_seven_cash).setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_btn)).setText(signInfo.buttonText);
        ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_bottom_tv)).setText(signInfo.bottomText);

        // Each handler captures this signInfo, so taps use the config read here even if the cache
        // changes later.
        view.findViewById(R.id.dialog_new_user_seven_sign_x).setOnClickListener(v -> onCloseClick(signInfo,v));
        view.findViewById(R.id.dialog_new_user_seven_sign_btn).setOnClickListener(v -> onActionClick(signInfo,v));
        view.findViewById(R.id.dialog_new_user_seven_cash).setOnClickListener(v -> onCashClick(signInfo,v));

        ReadSettingInfo readInfo = ReadSettingManager.getInstance().getReadSettings();
        boolean isNight = (readInfo != null && readInfo.isNight());
        if (isNight) {
            ((ImageView) view.findViewById(R.id.dialog_new_user_seven_sign_title)).setImageResource(R.drawable.dialog_new_user_seven_sign_title_night);
            ((ImageView) view.findViewById(R.id.dialog_new_user_seven_sign_x)).setImageResource(R.drawable.dialog_new_user_seven_sign_x_night);
            // Night mode swaps the title and close images for night drawables and shows the
            // layout's mask; day mode keeps the layout defaults.
            view.findViewById(R.id.read_award_mask).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host gets openUrl with the config's jumpUrl, and dismiss from onDismiss after the shown
     * flag is cleared.
     */
    public interface NewUserSignListener {
        void openUrl(String url);

        void dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting the flag here covers the close icon, the back key and any other dismissal.
        CashSignDialogHelper.dialogShown = false;
        // Skipped after detach, when the listener has been cleared.
        if (listener != null) listener.dismiss();
    }
}
