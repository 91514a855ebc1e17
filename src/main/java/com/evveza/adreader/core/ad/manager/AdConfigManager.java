package com.evveza.adreader.core.ad.manager;

import android.app.Activity;

import com.evveza.sea.ad.reader.controller.AdDisplayController;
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

    /**
     * Ad-free minutes that a reward video on the remove-ad cover gives: the interval limit of the
     * reward category (14), as the ad module's own cover shows it.
     */
    public int getRewardNoAdMinutes() {
        return AdDisplayController.getInstance().getIntervalLimit(14);
    }
}
