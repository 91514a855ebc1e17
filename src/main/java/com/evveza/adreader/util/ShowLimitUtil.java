package com.evveza.adreader.util;

import com.evveza.adreader.activity.base.BaseActivity;

/**
 * Decides whether a page may show something over the given activity right now.
 */
public class ShowLimitUtil {

    /**
     * Only an activity that is still alive may show; the type names the kind of content asked for.
     */
    public static boolean canShow(BaseActivity activity, int type) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
