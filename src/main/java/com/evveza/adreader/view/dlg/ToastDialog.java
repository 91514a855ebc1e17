/*
 * Shows a short message in a dialog that closes itself after a delay. The constructor starts the
 * timer by posting a delayed message, and the handler dismisses the dialog when that message
 * arrives if it is still showing. createToast sets the text, turns off cancel and shows the dialog
 * at once.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class ToastDialog extends Dialog {

    RelativeLayout rootView;
    TextView messageView;

    /**
     * Any message dismisses the dialog; its what value is not checked.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(isShowing()){
                dismiss();
            }
        }
    };

    /**
     * delayLong is unboxed for the comparison, so it must be non-null. Zero or a negative value
     * falls back to 600 ms: 0 gives 600 ms, while 2000 gives 2000 ms.
     */
    public ToastDialog(Context context, Long delayLong) {
        super(context, R.style.dialog);
        setContentView(R.layout.module_view_toast);
        messageView = (TextView) findViewById(R.id.module_view_toast_message);
        rootView = (RelativeLayout) findViewById(R.id.module_view_toast_root);

        setCanceledOnTouchOutside(false);
        if (delayLong > 0) {
            // The delay counts from construction, not from show, so a dialog shown later stays up
            // for less time.
            handler.sendEmptyMessageDelayed(0, delayLong);
        } else {
            handler.sendEmptyMessageDelayed(0, 600);
        }

        applyNightBackground();
    }

    /**
     * Only night mode sets a background; otherwise the layout's own background remains.
     */
    private void applyNightBackground() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            rootView.setBackgroundResource(R.drawable.dlg_bg_shadow_night_10);
        }
    }

    public static ToastDialog createToast(Context context, String message, Long delayLong) {
        ToastDialog toast = new ToastDialog(context, delayLong);
        toast.setMessage(message);
        toast.setCancelable(false);
        toast.show();
        return toast;
    }

    public void setMessage(String message){
        messageView.setText(message);
    }
}
