/*
 * Shows a title and message with cancel and ok buttons. Each button dismisses the dialog and then
 * reports false or true to a ResultCallback. Outside touches are ignored, but the back key can
 * still cancel the dialog without calling the callback.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;

public class MessageCancelUserDialog extends Dialog {
    public MessageCancelUserDialog(Context context, String title, String msg, ResultCallback callback) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.toast)).setText(msg);
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.cancel).setOnClickListener(v -> onCancelClick(callback,v));
        findViewById(R.id.ok).setOnClickListener(v -> onOkClick(callback,v));
    }

    protected int getLayoutId() {
        return R.layout.message_cancel_user_dlg;
    }

    private void onCancelClick(ResultCallback callback, View view) {
        // Dismissal comes before the callback. A null callback just closes the dialog.
        this.dismiss();
        if (callback != null) callback.onResult(false);
    }

    private void onOkClick(ResultCallback callback, View view) {
        this.dismiss();
        if (callback != null) callback.onResult(true);
    }

    /**
     * The dialog is not returned, so callers cannot dismiss it themselves.
     */
    public static void show(Context context, String title, String msg, ResultCallback callback) {
        MessageCancelUserDialog dlg = new MessageCancelUserDialog(context, title, msg, callback);
        dlg.show();
    }


    public interface ResultCallback {
        void onResult(boolean isOk);
    }

}
