package com.evveza.adreader.core.ad.display;

import android.app.Activity;

import com.evveza.adreader.view.dlg.AlertWindow;
import com.evveza.sea.ad.reader.handle.pop.PopAdHandle;

/**
 * The pop ad shown over the home screen once it has focus; the listener decides whether it may
 * show now.
 */
public class HomeAlertAd {

    private final Activity activity;
    private final AlertWindow.Listener listener;

    public HomeAlertAd(Activity activity, AlertWindow.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) return;
        if (listener != null && !listener.canShow()) return;
        PopAdHandle popAdHandle = PopAdHandle.getInstance();
        popAdHandle.setActivityRef(activity);
        popAdHandle.setActivity(activity);
    }
}
