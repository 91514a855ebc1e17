package com.evveza.adreader.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.ui.read.readPage.data.ValidDurationTracker;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.lifecycle.AdActivityLifecycle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.session.AppState;

/**
 * The application: registers the activity callbacks of the ad module and its own, tracks the live
 * activities and holds the process-wide flags that the screens share. Its start-up tasks run
 * through the android-startup provider that the manifest names.
 */
public class EvveZaApplication extends Application {

    private static EvveZaApplication instance;

    /**
     * Speech state shared by the reader, the listening page and the float ball: "iflyPlaying",
     * "iflyPause" or "iflyStop".
     */
    public static String playState = "iflyStop";
    public static boolean isWelfareNeedRefresh = false;
    public static boolean isEditMenuShow = false;
    public static boolean mIsAutoOpenBook = false;
    public static boolean isNeedUpgrade = false;
    public static boolean isBenefitButtonClicked = false;
    public static boolean mSuccessionSignState = false;
    public static boolean isRaffleDialogShown = false;
    public static boolean mIsShowWelfareInfo = false;
    public static boolean isReportLoginBiEvent = false;
    public static boolean isReportLogin2BiEvent = false;
    public static boolean isReportActivateBiEvent = false;
    public static boolean isLoadingBookFromCloudy = false;
    public static boolean isAdClosed = false;
    public static boolean mIsHotSplash = false;
    /**
     * Tab the main screen opens on: 1 shelf, 2 store, 3 welfare, 4 selected, 5 personal.
     */
    public static int checkTabIndex = 1;
    public static int welfareState = 0;
    public static String welfareStateText = "";
    public static String personTabDot = "";
    public static String activeTags = "";
    private static int badgeNum = 0;

    public AppBasicInfo.TabConfListBean welfareTabConfig;
    public AppBasicInfo.TabConfListBean bookSelectedTabConfig;
    public String vipUrl = "";
    public String privacyDotKey = "";
    public int guideStep = 0;
    /**
     * Activities between onStart and onStop; above 0 the app is in the foreground.
     */
    public int activityCount = 0;

    private final List<Activity> activities = new ArrayList<>();
    private AdActivityLifecycle adActivityLifecycle;
    private String sessionToken;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static EvveZaApplication getInstance() {
        return instance;
    }

    public static void setBadgeNum(int num) {
        badgeNum = num;
    }

    /**
     * The instance is known from here on, so content providers created before onCreate can use
     * getContext().
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sessionToken = UUID.randomUUID().toString();

        // The start-up tasks (MMKV, Glide, the ad module, the stored config, device and user info)
        // have run by now: the android-startup provider named in the manifest runs them before
        // onCreate, with EvvezaStartupConfig as its config.
        AppState.instance.initialize(this);

        adActivityLifecycle = new AdActivityLifecycle();
        AdManager.setActivityLifecycle(adActivityLifecycle);
        registerActivityLifecycleCallbacks(adActivityLifecycle);
        registerActivityLifecycleCallbacks(new AppActivityCallbacks());

        // Every SmartRefreshLayout gets the library's classic footer: without one, finishLoadMore
        // never leaves the Loading state and no later page loads.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * While set, the next return to the foreground shows no hot-start splash ad (used before
     * handing over to another app such as a login or pay app).
     */
    public void setHideOpenAd(boolean hide) {
        if (adActivityLifecycle != null) {
            adActivityLifecycle.setSkipHotSplash(hide);
        }
    }

    /**
     * Random id of this run of the app, made once in onCreate.
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Stores the reading seconds still pending in the tracker into today's read record.
     */
    public void saveReadSeconds() {
        ValidDurationTracker.getInstance().flushPages(0);
    }

    public AppBasicInfo.CashRaffleCfgBean getRaffleCfgBean() {
        return AppConfigManager.getInstance().getCashRaffleCfg();
    }

    /**
     * Saves the pending reading time and closes every live activity, newest first.
     */
    public void exitApp() {
        saveReadSeconds();
        List<Activity> live = new ArrayList<>(activities);
        for (int i = live.size() - 1; i >= 0; i--) {
            Activity activity = live.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public interface SdkInitListener {
    }

    private class AppActivityCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            activityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activities.remove(activity);
        }
    }
}
