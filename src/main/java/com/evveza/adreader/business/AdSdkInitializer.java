/*
 * Connects the ad library to the rest of the app: init registers a sign view factory, then calls
 * AdManager.init with ads switched off in the config and an anonymous delegate. The library calls
 * back through that delegate to read app state (user, token, device and channel ids, VIP and
 * consent flags, reading time and settings) and to log events via BiLogEngine. It also calls back
 * to act on the app, for example adding a book to the shelf, switching account or following deep
 * links. Many callbacks read shared singletons and static flags, and a few write static state. The
 * Context passed to init is captured by the delegate and reused wherever the library needs one.
 */
package com.evveza.adreader.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.user.CancelUser;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.data.DailyListenTimeStore;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.common.http.base.ApiListener;
import com.evveza.sea.ad.AdConfig;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.manager.AdPoolManager;

import java.util.Date;
import java.util.HashMap;

import init.AppInitHelper;
import purchase.LandingPageStack;
import app.session.AppState;
import app.session.UserInfoHolder;
import app.model.user.UserSaveInfo;

public class AdSdkInitializer {
    static int appContext = -1;

    public static void init(final Context context) {
        // Installs SignViewFactory in the registry, so the ad library builds its sign views
        // through that factory.
        com.evveza.sea.local.view.ViewFactoryRegistry.getInstance().setFactory(new SignViewFactory());
        // Ads are turned off in the AdConfig itself. The delegate keeps the context passed to init
        // and uses it in getContext, getDeviceId and getMarketId.
        AdManager.init(new AdConfig.Builder().setEnabled(false).build(), new AdManager.AdManagerDelegate() { // from class: com.evveza.adreader.business.AdSdkInitializer.1
            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getScreenAdInfo(Context context2) {
                // Only a ReadActivity can supply screen ad info. Any other context, including
                // null, gets an empty string.
                return context2 instanceof ReadActivity ? ((ReadActivity) context2).getScreenAdInfo() : "";
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getBannerAdInfo(Context context2) {
                // Same rule as screen ad info: any context that is not a ReadActivity gets an
                // empty string.
                return context2 instanceof ReadActivity ? ((ReadActivity) context2).getBannerAdInfo() : "";
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public Context getContext() {
                return context;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getChannelId() {
                return AppHelper.getChannelId();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String buildAdKey(int bookId, int nextBookId, int chapterId, int keepStatus, long counter) {
                // Passes the ids, keep status and counter unchanged to
                // ReaderUtils.buildExTaskRequest, and returns its string as the ad key.
                return ReaderUtils.buildExTaskRequest(bookId, nextBookId, chapterId, keepStatus, counter);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String buildSign(String uuid, String bid, String device, HashMap<String, String> more) {
                // The sign is the URL that BiLogEngine builds from the uuid, book id, device and
                // extra map.
                return BiLogEngine.getInstance().buildUrl(uuid, bid, device, more);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void trackEvent(String eventName, String desc, HashMap<String, Object> map) {
                BiLogEngine.getInstance().trackEvent(eventName, desc, map);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void trackAdEvent(String eventName, String desc, int act, String ext, HashMap<String, String> more) {
                // Turns act, ext and more into a parameter map with buildExtraParams, then logs it
                // the same way as trackEvent.
                BiLogEngine.getInstance().trackEvent(eventName, desc, BiLogEngine.getInstance().buildExtraParams(act, ext, more));
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public Application getApplication() {
                return EvveZaApplication.getInstance();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getUserId() {
                return AppPrefs.getUserId();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isActivityInForeground(Activity activity) {
                // While the raffle dialog flag is set, every activity counts as in the foreground.
                if (EvveZaApplication.isRaffleDialogShown) {
                    return true;
                }
                // Otherwise only a FragmentActivity can count, and only when the raffle manager
                // reports that it cannot show a raffle dialog there. Other activity types return
                // false.
                return (activity instanceof FragmentActivity) ? !RaffleDialogManager.getInstance().canShowRaffleDialog((FragmentActivity) activity) : false;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void reportAdShow(String imageUrl, int siteBookId, String bookName, String message, String bookId1, String source, int region) {
                BookInfo bookInfo = new BookInfo();
                bookInfo.setName(imageUrl);
                bookInfo.setSiteBookID(siteBookId);
                bookInfo.setImageUrl(bookName);
                bookInfo.setCopyrightName(message);
                bookInfo.setAuthor(bookId1);
                bookInfo.setSource(source);
                // Adds the book to the shelf for the given region with the three true flags. The
                // getContext() call below returns the context captured at init, which is used for
                // the cloud progress sync.
                BookShelfManager2.getInstance().addBookAndSync(bookInfo, region, true, true, true);
                AppHelper.syncCloudyBookProgress(getContext(), bookInfo);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void reportAdClick(String bookId0, String bookId1, String book, String state, String command, String source) {
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void setRewardDays(int day) {
                // Only the first nonzero value sticks: calls with 3 and then 7 leave rewardDays at
                // 3. A call with 0 leaves the field open for a later call.
                if (AppConstants.rewardDays == 0) {
                    AppConstants.rewardDays = day;
                }
                // The hot splash flag is set on every call, whether or not rewardDays changed.
                EvveZaApplication.mIsHotSplash = true;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getSexTypeName() {
                return AppPrefs.getSexTypeName();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getToken() {
                return AppPrefs.getToken();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getSavedUserInfo() {
                UserSaveInfo userSaveInfo = UserInfoHolder.INSTANCE.getUserInfo();
                // A missing user yields an empty string rather than null.
                return userSaveInfo != null ? AppHelper.toJsonString(userSaveInfo) : "";
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getDeviceId() {
                return AppHelper.getDeviceId(context);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isAdEnabled() {
                // Each consent preference defaults to false when absent. The privacy-next
                // preference is required only when AppInitHelper.privacyNextRequired is true.
                if (!AppInitHelper.privacyNextRequired) {
                    return AppHelper.getBoolPref("user_agreement", false);
                }
                return AppHelper.getBoolPref("user_agreement", false) && AppHelper.getBoolPref("user_privacy_next", false);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isVip() {
                // With no block config loaded, the user is reported as VIP. Otherwise the block
                // config decides, based on the active VIP flag.
                if (AppConfigManager.getInstance().getBlockConfig() == null) {
                    return true;
                }
                return AppConfigManager.getInstance().getBlockConfig().isNormalAdFreeVip(AppPrefs.isVipActive());
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isPrivacyAllowed() {
                return AppPrefs.isVipActive();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isInRange(int id0, int id1) {
                // Returns false only when the chapter is unlocked and not allowed. A chapter that
                // is not unlocked is always in range.
                return !UnlockManager.getInstance().isChapterUnlocked(id0, id1) || UnlockManager.getInstance().isChapterAllowed(id1);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public int getDailyListenTime() {
                return DailyListenTimeStore.getInstance().getDailyListenTime();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public long getInstallTime() {
                return DeviceInfoCache.getInstance().getDeviceInfo().getInstallTime();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public int getNetworkType() {
                return AppState.instance.getRunningMode();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public int getActivityStatus(Activity activity) {
                if (activity instanceof ReadActivity) {
                    // Reports the ReadActivity read time counter. Any other activity gives 0.
                    return ((ReadActivity) activity).mThisReadTime;
                }
                return 0;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getAdConfigString() {
                return EvveZaApplication.activeTags;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void loadAdConfig(int taskType, int nonce, ApiListener apiListener) {
                // Forwards taskType and nonce, with zeros for the two middle arguments. The result
                // arrives through apiListener.
                ReadApi.instance().getTaskReadExtr(taskType, 0, 0, nonce, apiListener);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void setUserCookie(String cookieId) {
                BiLogEngine.getInstance().reportInfo(cookieId);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void setLastRead(Date lastRead) {
                // The given date is stored as the VIP end time in AppPrefs.
                AppPrefs.setVipEndTime(lastRead);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getOaid() {
                return DeviceInfoCache.getInstance().getCachedOaid();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getAppChannel() {
                return DeviceInfoCache.getInstance().getCachedBiChannelId();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isTrackingEnabled() {
                // isAdDisabled always returns false, so this callback always returns false too.
                return AdSdkInitializer.isAdDisabled();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isNightMode() {
                // Returns true only when both the exchange bean and its exchange VIP are non-null.
                // The reader's night setting is read by isReaderNightMode instead.
                return (ReadSettingManager.getInstance().getExchangeBean() == null || ReadSettingManager.getInstance().getExchangeBean().getExchangeVip() == null) ? false : true;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void logCustomEvent(Activity activity, String localId, String siteBookId, String book, Object... params) {
                // Forwards the activity, ids, book and extra params to AppHelper.handleDeepLink.
                AppHelper.handleDeepLink(activity, localId, siteBookId, book, params);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public int getReadDuration() {
                return ReadSettingManager.getInstance().getDailyTime();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void initCache() {
                // This callback and clearCache only set WebViewJsBridge static flags to true, and
                // nothing here resets them.
                WebViewJsBridge.sessionFlag = true;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void clearCache() {
                WebViewJsBridge.benefitFlag = true;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getConfigJ() {
                return AppHelper.getConfigJ();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void setExtra(int type, Object extra) {
                // Type 6 carries user info. If the conversion yields null it is ignored; otherwise
                // the account is switched with the fixed argument 500.
                if (type == 6) {
                    UserSaveInfo userSaveInfo = AppHelper.convertObject(extra, UserSaveInfo.class);
                    if (userSaveInfo != null) {
                        AppPrefs.switchAccount(userSaveInfo, 500);
                        return;
                    }
                    return;
                }
                // Type 256 carries a CancelUser, whose url is appended to a fixed host and shown
                // on top of the landing page stack. Every other type is ignored.
                if (type == 256) {
                    CancelUser cancelUser = AppHelper.convertObject(extra, CancelUser.class);
                    if (cancelUser != null) {
                        LandingPageStack landingPageStack = LandingPageStack.getInstance();
                        String title = cancelUser.getTitle();
                        String content = cancelUser.getContent();
                        landingPageStack.showCancelUserOnTop(title, content, "https://service.example" + cancelUser.getUrl());
                    }
                }
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isSplashOpen() {
                return AppConfigManager.getInstance().isAdClosed();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getRegion() {
                return DeviceInfoCache.getInstance().getDeviceInfo().getRegion();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isAppOpened() {
                // Returns true only when ads are not closed, VIP is not active and no upgrade is
                // pending.
                return !AppConfigManager.getInstance().isAdClosed() && !AppPrefs.isVipActive() && !EvveZaApplication.isNeedUpgrade;
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getMarketId() {
                return AppHelper.getMarketId(context);
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public String getSessionToken() {
                return EvveZaApplication.getInstance().getSessionToken();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isReaderNightMode() {
                ReadSettingInfo settings = ReadSettingManager.getInstance().getReadSettings();
                // Null settings count as not night.
                return settings != null && settings.isNight();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isLoggedIn() {
                return AppPrefs.isAccountStatusOne();
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void initSdk(Context ctx, String localId, String siteBookId, String book) {
                // ctx must be an Activity and localId must be non-null, or the cast or the
                // contains call throws.
                Activity activity = (Activity) ctx;
                // The book argument is not forwarded; an empty string is passed in its place.
                AppHelper.handleDeepLink(activity, localId, siteBookId, "");
                // MainActivity stays open. Any other activity is finished when localId contains
                // the tab scheme.
                if (ctx instanceof MainActivity) {
                    return;
                }
                if (localId.contains("evveza://tab")) {
                    activity.finish();
                }
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void requestAds(Context context2, AdPoolManager<?> adPoolManager) {
                // Only a ReadActivity sets a level on the pool, through its readBusiness. Other
                // contexts leave the pool unchanged.
                if (context2 instanceof ReadActivity) {
                    ((ReadActivity) context2).readBusiness.applyPoolLevel(adPoolManager);
                }
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public boolean isPreloadEnabled() {
                // Preloading depends only on whether one particular package is installed.
                return ReaderUtils.isPackageInstalled(EvveZaApplication.getInstance(), "com.tencent.mm");
            }

            @Override // com.evveza.sea.ad.AdManager.AdManagerDelegate
            public void closeActivity(Activity activity) {
            }
        });
    }

    /**
     * Fixed at false; isTrackingEnabled returns this value.
     */
    public static boolean isAdDisabled() {
        return false;
    }
}
