package com.evveza.adreader.core.ad.manager;

import android.app.Activity;

import com.evveza.sea.ad.reader.handle.pop.PopAdHandle;

/**
 * Makes the main screen the host of the app's pop ads while it is alive.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        PopAdHandle.getInstance().setActivityRef(activity);
    }

    public void detach() {
        PopAdHandle.getInstance().setActivityRef(null);
    }
}
