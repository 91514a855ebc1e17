package com.evveza.sea.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.evveza.common.http.base.ApiListener;
import com.evveza.sea.ad.base.manager.AdPoolManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ad.sharing.PoolLog;
import app.config.model.ChapterStepConfig;
import app.config.model.CommerceAdConfig;
import app.config.model.ReadSiteConfig;
import app.config.model.ReadStatusInfo;

/**
 * Entry of the ad module. The app calls {@link #init} once at start with its
 * {@link AdManagerDelegate}; the module reads every piece of app state through it.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    public static class DebugFlags {
        /**
         * Debug output of the ad module; set from {@link AdConfig#enabled} by init.
         */
        public static boolean enabled;
    }

    /**
     * What the app supplies to the ad module.
     */
    public interface AdManagerDelegate {
        String getScreenAdInfo(Context context);

        String getBannerAdInfo(Context context);

        Context getContext();

        String getChannelId();

        String buildAdKey(int bookId, int nextBookId, int chapterId, int keepStatus, long counter);

        String buildSign(String uuid, String bid, String device, HashMap<String, String> more);

        void trackEvent(String eventName, String desc, HashMap<String, Object> map);

        void trackAdEvent(String eventName, String desc, int act, String ext, HashMap<String, String> more);

        Application getApplication();

        String getUserId();

        boolean isActivityInForeground(Activity activity);

        void reportAdShow(String imageUrl, int siteBookId, String bookName, String message, String bookId1, String source, int region);

        void reportAdClick(String bookId0, String bookId1, String book, String state, String command, String source);

        void setRewardDays(int day);

        String getSexTypeName();

        String getToken();

        String getSavedUserInfo();

        String getDeviceId();

        boolean isAdEnabled();

        boolean isVip();

        boolean isPrivacyAllowed();

        boolean isInRange(int id0, int id1);

        int getDailyListenTime();

        long getInstallTime();

        int getNetworkType();

        int getActivityStatus(Activity activity);

        String getAdConfigString();

        void loadAdConfig(int taskType, int nonce, ApiListener apiListener);

        void setUserCookie(String cookieId);

        void setLastRead(Date lastRead);

        String getOaid();

        String getAppChannel();

        boolean isTrackingEnabled();

        boolean isNightMode();

        void logCustomEvent(Activity activity, String localId, String siteBookId, String book, Object... params);

        int getReadDuration();

        void initCache();

        void clearCache();

        String getConfigJ();

        void setExtra(int type, Object extra);

        boolean isSplashOpen();

        String getRegion();

        boolean isAppOpened();

        String getMarketId();

        String getSessionToken();

        boolean isReaderNightMode();

        boolean isLoggedIn();

        void initSdk(Context ctx, String localId, String siteBookId, String book);

        void requestAds(Context context, AdPoolManager<?> adPoolManager);

        boolean isPreloadEnabled();

        void closeActivity(Activity activity);
    }

    /**
     * What the module needs to know about the app's activities; the lifecycle callbacks the app
     * registers provide it.
     */
    public interface ActivityTracker {
        Activity getTopActivity();

        boolean isInForeground();

        void onSplashEnd();
    }

    private static AdManagerDelegate delegate;
    private static AdConfig adConfig;
    private static ActivityTracker activityTracker;

    // Values the app pushes in from its start-up and reader config.
    private static ReadStatusInfo adSettings;
    private static List<String> controlList;
    private static int hotStartReqSwitch;
    private static int showDownloadPopup;
    private static int toutiaoShowDownloadPopup;
    private static List<PoolLog> poolLogs;
    private static boolean lifecycleFlag;
    private static int firstVip;
    private static List<ReadSiteConfig> commerceAds;
    private static CommerceAdConfig commerceStyle;
    private static ChapterStepConfig commerceExtra;
    private static int commerceFlags;

    public static void init(AdConfig config, AdManagerDelegate adManagerDelegate) {
        adConfig = config;
        delegate = adManagerDelegate;
        DebugFlags.enabled = config != null && config.enabled;
    }

    public static void setActivityLifecycle(ActivityTracker tracker) {
        activityTracker = tracker;
    }

    // ========== app context ==========

    public static Context getContext() {
        return delegate == null ? null : delegate.getContext();
    }

    public static Application getApplication() {
        return delegate == null ? null : delegate.getApplication();
    }

    public static Activity getTopActivity() {
        return activityTracker == null ? null : activityTracker.getTopActivity();
    }

    public static boolean isAppInForeground() {
        return activityTracker != null && activityTracker.isInForeground();
    }

    public static ActivityTracker getLifecycleCallback() {
        return activityTracker;
    }

    // ========== BI ==========

    /**
     * Callers build their parameters as string or object maps; the app gets them as one object map.
     */
    public static void trackEvent(String eventName, String desc, java.util.Map<String, ?> map) {
        if (delegate != null) {
            delegate.trackEvent(eventName, desc, map == null ? null : new HashMap<String, Object>(map));
        }
    }

    public static void trackAdEvent(String eventName, String desc, int act, String ext, HashMap<String, String> more) {
        if (delegate != null) {
            delegate.trackAdEvent(eventName, desc, act, ext, more);
        }
    }

    public static void logApiError(String requestTime, String requestUrl, String requestParams, String httpCode, String code, String message) {
        if (DebugFlags.enabled) {
            Log.e(TAG, "api error " + requestUrl + " time=" + requestTime + " params=" + requestParams
                    + " http=" + httpCode + " code=" + code + " msg=" + message);
        }
    }

    /**
     * Server answers that carry an app command (account switch, cancel-user page) go back to the app.
     */
    public static void handleApiData(int code, Object data) {
        if (delegate != null) {
            delegate.setExtra(code, data);
        }
    }

    // ========== user and device ==========

    public static String getUserId() {
        return delegate == null ? "" : delegate.getUserId();
    }

    public static String getDeviceId() {
        return delegate == null ? "" : delegate.getDeviceId();
    }

    public static String getChannelId() {
        return delegate == null ? "" : delegate.getChannelId();
    }

    public static String getAppChannel() {
        return delegate == null ? "" : delegate.getAppChannel();
    }

    /**
     * The oaid of the device.
     */
    public static String getOaid() {
        return delegate == null ? "" : delegate.getOaid();
    }

    public static String getSexTypeName() {
        return delegate == null ? "" : delegate.getSexTypeName();
    }

    public static String getToken() {
        return delegate == null ? "" : delegate.getToken();
    }

    public static String getSessionToken() {
        return delegate == null ? "" : delegate.getSessionToken();
    }

    public static String getRegion() {
        return delegate == null ? "" : delegate.getRegion();
    }

    public static long getInstallTime() {
        return delegate == null ? 0 : delegate.getInstallTime();
    }

    public static int getNetworkType() {
        return delegate == null ? 0 : delegate.getNetworkType();
    }

    public static boolean isModeOne() {
        return getNetworkType() == 1;
    }

    public static boolean isModeThree() {
        return getNetworkType() == 3;
    }

    public static String getMarketId() {
        return delegate == null ? "" : delegate.getMarketId();
    }

    public static String getAppKey() {
        Context context = getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAndroidId() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDefaultText() {
        return delegate == null ? "" : delegate.getAdConfigString();
    }

    // ========== app state ==========

    public static boolean isReaderNightMode() {
        return delegate != null && delegate.isReaderNightMode();
    }

    public static int getReadDuration() {
        return delegate == null ? 0 : delegate.getReadDuration();
    }

    public static int getDailyListenTime() {
        return delegate == null ? 0 : delegate.getDailyListenTime();
    }

    public static boolean isLoginTypeOne() {
        return delegate != null && delegate.isLoggedIn();
    }

    public static boolean isSplashOpen() {
        return delegate != null && delegate.isSplashOpen();
    }

    public static boolean isAppOpened() {
        return delegate != null && delegate.isAppOpened();
    }

    public static boolean isAdEnabled() {
        return delegate != null && delegate.isAdEnabled();
    }

    public static boolean isAdDisabled() {
        return delegate != null && delegate.isTrackingEnabled();
    }

    public static boolean isPrivacyAllowed() {
        return delegate != null && delegate.isPrivacyAllowed();
    }

    public static boolean isVip() {
        return delegate != null && delegate.isVip();
    }

    public static boolean isNightMode() {
        return delegate != null && delegate.isNightMode();
    }

    public static boolean isInRange(int id0, int id1) {
        return delegate != null && delegate.isInRange(id0, id1);
    }

    public static int getActivityStatus(Activity activity) {
        return delegate == null ? 0 : delegate.getActivityStatus(activity);
    }

    public static String buildAdKey(int bookId, int nextBookId, int chapterId, int keepStatus, long counter) {
        return delegate == null ? "" : delegate.buildAdKey(bookId, nextBookId, chapterId, keepStatus, counter);
    }

    public static void setLastRead(Date lastRead) {
        if (delegate != null) {
            delegate.setLastRead(lastRead);
        }
    }

    public static void setRewardDays(int day) {
        if (delegate != null) {
            delegate.setRewardDays(day);
        }
    }

    public static void initCache() {
        if (delegate != null) {
            delegate.initCache();
        }
    }

    public static void clearCache() {
        if (delegate != null) {
            delegate.clearCache();
        }
    }

    public static void onActivityStart(Activity activity) {
        if (delegate != null) {
            delegate.closeActivity(activity);
        }
    }

    /**
     * Opens the ad test screen.
     */
    public static void openSampleActivity(Activity activity) {
        if (activity != null) {
            activity.startActivity(new android.content.Intent(activity, com.evveza.sea.ad.test.SampleActivity.class));
        }
    }

    public static void requestAds(Context context, AdPoolManager<?> adPoolManager) {
        if (delegate != null) {
            delegate.requestAds(context, adPoolManager);
        }
    }

    public static void loadAdConfig(int taskType, int nonce, ApiListener apiListener) {
        if (delegate != null) {
            delegate.loadAdConfig(taskType, nonce, apiListener);
        }
    }

    // ========== config pushed in by the app ==========

    public static void setAdSettings(ReadStatusInfo settings) {
        adSettings = settings;
    }

    public static ReadStatusInfo getAdSettings() {
        return adSettings;
    }

    public static void updateControlList(List<String> list) {
        controlList = list;
    }

    public static void recordAdSlot(int reqSwitch) {
        hotStartReqSwitch = reqSwitch;
    }

    public static void setShowDownloadPopup(int show, int toutiaoShow) {
        showDownloadPopup = show;
        toutiaoShowDownloadPopup = toutiaoShow;
    }

    public static void reportPoolLogs(List<PoolLog> logs) {
        poolLogs = logs;
    }

    public static void setLifecycleFlag(boolean flag) {
        lifecycleFlag = flag;
    }

    public static void setLoginState(int isFirstVip) {
        firstVip = isFirstVip;
    }

    public static void updateCommerceConfig(List<ReadSiteConfig> multiCfg, CommerceAdConfig commerceAdConfig,
                                            ChapterStepConfig dynamicRequestConfig, int cmifs) {
        commerceAds = multiCfg;
        commerceStyle = commerceAdConfig;
        commerceExtra = dynamicRequestConfig;
        commerceFlags = cmifs;
    }

    public static List<ReadSiteConfig> getCommerceAds() {
        return commerceAds;
    }

    public static CommerceAdConfig getCommerceStyle() {
        return commerceStyle;
    }

    public static ChapterStepConfig getCommerceExtra() {
        return commerceExtra;
    }
}
