package com.evveza.sea.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.api.partener.PartnerRegistry;

import com.evveza.sea.ad.lifecycle.AdActivityLifecycle;
import ad.reader.prefs.AdPrefs;

/**
 * Static holder for SDK state; nothing here is valid until init has run.
 */
public class ApiSdk {

    @SuppressLint("StaticFieldLeak")
    static Context context;
    static boolean debugFlag;
    static boolean debugFlagSet;
    public static AdRequestConfig requestConfig;
    static PartnerRegistry partner = new PartnerRegistry();
    static AdActivityLifecycle lifecycleCallbacks;

    public static PartnerRegistry getPartner() {
        return partner;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Until setDebug is called, the answer follows the stored AdPrefs switch and may change
     * between calls.
     */
    public static boolean isDebug() {
        // 显式设置的值优先于本地配置
        if (debugFlagSet) {
            return debugFlag;
        }
        return AdPrefs.isAdPddSwitchOn();
    }

    /**
     * Must run before any HTTP helper is used, because HttpClient and ApiHttpHelper read
     * requestConfig.debugEnabled without a null check. lifecycleCallbacks is the process's one ad
     * lifecycle, which the app registers at its start and hands to AdManager.
     */
    public static void init(Context ctx, Application application, AdRequestConfig config) {
        requestConfig = config;
        context = ctx;
        lifecycleCallbacks = (AdActivityLifecycle) AdManager.getLifecycleCallback();
    }

    /**
     * Once called, the override stays in place for the life of the process; nothing here clears
     * debugFlagSet.
     */
    public static void setDebug(boolean flag) {
        ApiSdk.debugFlagSet = true;
        ApiSdk.debugFlag = flag;
    }
}
