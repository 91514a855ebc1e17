package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;

import com.evveza.adreader.R;

/**
 * A window shown over the home screen. The live one is kept in {@link #instance} so the home
 * screen can reshow it when it comes back and close it when it goes away.
 */
public class AlertWindow extends Dialog {

    public static AlertWindow instance;

    public AlertWindow(Context context) {
        super(context, R.style.dialog);
        instance = this;
    }

    /**
     * The home screen is showing again: a window that was hidden meanwhile comes back.
     */
    public void onHomeShow() {
        if (!isShowing()) {
            show();
        }
    }

    public void closeView() {
        dismiss();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Asked by whoever shows a window over the home screen.
     */
    public interface Listener {
        boolean canShow();

        void show();

        void hide();
    }
}
