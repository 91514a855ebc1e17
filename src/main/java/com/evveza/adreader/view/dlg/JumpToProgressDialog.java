/*
 * Asks whether to jump to an earlier reading progress, showing that progress in bold inside a
 * fixed sentence. The constructor builds the styled message and wires the cancel and jump buttons.
 * create also makes the dialog non-cancelable, so the buttons are the user's only way out. Every
 * dismissal, whether from a button or from code, is reported to RaffleDialogManager through the
 * dismiss override.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;

public class JumpToProgressDialog extends Dialog {

    public interface JumpDialogListener{
        void onJump();

        void onCancel();
    }

    private View maskView;

    public JumpToProgressDialog(Activity activity, String progress, JumpDialogListener listener) {
        super(activity, R.style.dialog);
        setContentView(getLayoutId());
        // Outside touches never close it, and create also blocks the back key.
        setCanceledOnTouchOutside(false);
        maskView = findViewById(R.id.dialog_mask);

        applyNightMask(activity);
        TextView msg = findViewById(R.id.tv_notice);
        // The text before progress is 11 characters and the text after it is 9, so the span from
        // 11 to length-9 covers exactly the progress. For progress "50%" the string has 23
        // characters, and characters 11 to 14 are styled.
        String str = "检测到您上次阅读进度为" + progress + "是否跳转到该进度？";
        SpannableString msp = new SpannableString(str);
        // 设置进度部分的颜色和加粗
        msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black333)), 11, str.length()-9,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new StyleSpan(Typeface.BOLD), 11, str.length()-9,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setText(msp);
        findViewById(R.id.bt_cancel).setOnClickListener((v)->{
            onCancelClick(listener, v);
        });
        findViewById(R.id.bt_jump).setOnClickListener((v)->{
            onJumpClick(listener, v);
        });
    }

    private void applyNightMask(Context context) {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * dismiss runs before the callback, so the listener sees the dialog already closed. listener
     * is called without a null check, so it must be non-null.
     */
    private void onCancelClick(JumpDialogListener listener, View v) {
        dismiss();
        listener.onCancel();
    }

    private void onJumpClick(JumpDialogListener listener, View v) {
        dismiss();
        listener.onJump();
    }

    public static JumpToProgressDialog create(Activity activity, String progress, JumpDialogListener listener) {
        JumpToProgressDialog instance = new JumpToProgressDialog(activity, progress, listener);
        instance.setCancelable(false);
        return instance;
    }

    /**
     * Called from the constructor, before any subclass fields are set, so an override must not
     * depend on them. The layout must contain dialog_mask, tv_notice, bt_cancel and bt_jump.
     */
    protected int getLayoutId() {
        return R.layout.jump_to_cloudy_progress_dlg;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }
}
