/*
 * Lets JavaScript in a YYCustomWebView drive the native app: its @JavascriptInterface methods read
 * account, ad, sign-in, coin and bookshelf state, start reward ads and purchases, open native
 * pages and dialogs, and control WebViewActivity's game overlays. The WebView invokes them on its
 * background bridge thread, so view work is posted through YYHandler.runOnUi or the main coroutine
 * dispatcher. Results return as values, as EventBus events, or as JavaScript run through
 * webView.loadUrl. Collaborators the host sets (close callback, navigation, share and trace
 * listeners) turn dependent calls into no-ops while unset. Static fields are shared by every
 * bridge instance, so the last caller wins.
 */
package com.evveza.adreader.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.coroutine.Dispatcher;
import com.evveza.adreader.activity.AboutActivity;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.NewUserRaffleActivity;
import com.evveza.adreader.activity.PrivacyCusWebActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.AnalyticsBridge;
import com.evveza.adreader.service.api.OpenApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.app.AppStateHelper;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.service.event.GoWelfareEvent;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.NamedEvent;
import com.evveza.adreader.service.event.ReadTimeEvent;
import com.evveza.adreader.service.event.UrlEvent;
import com.evveza.adreader.service.event.VisibilityEvent;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.service.pay.WechatPayCallback;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.main.welfare.SignDialogFragment;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;
import com.evveza.adreader.ui.setting.PrivacyManagerActivity;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.J;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.GCAuthRealNameDialog;
import com.evveza.adreader.view.dlg.GCChoicePayDialog;
import com.evveza.adreader.view.dlg.GCCommonDialog;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.adreader.view.dlg.base.DialogManager2;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.PermissionCalenderEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.toast.YYToast;
import com.evveza.common.ui.manager.dialog.DialogDataTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.bean.read.ReadAdSwitches;
import com.evveza.sea.ad.bean.sign.SignData;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.floating.PersonalFloatingHandle;
import com.evveza.sea.ad.reader.handle.pop.ReaderPopAdHandle;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.ad.info.AdRequest2;
import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;
import ad.reader.prefs.AdPrefs;
import app.ad.core.AdView;
import adlistener.FloatingAdListener;
import purchase.BuyManager;
import purchase.LandingPageStack;
import purchase.PageCallback;
import purchase.TraceProvider;
import app.session.AppState;
import app.session.UserInfoHolder;
import app.model.user.UserSaveInfo;

/**
 * One bridge is built per web view. Nearly every method reaches its host through
 * webView.getContext(), so the type of that context decides which branches run. Many casts assume
 * the context is itself an Activity, a FragmentActivity, a BaseActivity or a WebViewActivity.
 */
public class WebViewJsBridge {

    /**
     * Shared completion handler for every purchase flow below. The flows call it only from their
     * token-less success callbacks, so it marks that a payment went through without an order
     * token.
     */
    private WechatPayCallback purchaseListener = new WechatPayCallback() {
        @Override
        public void onResult(boolean isSuccess, boolean autoBuy) {
            // Posted before the success check, so subscribers hear about every result, including
            // onResult(false, ...) from the four-argument adNewRecharge.
            EventBus.getDefault().post(new BusBooleanEvent(1101, Boolean.TRUE));
            if (isSuccess) {
                // autoBuy is passed to buy() as hasSqDialog, so a successful auto-buy purchase
                // reopens the recharge flow with that flag set.
                buy(autoBuy);
            }
        }
    };
    /**
     * Set by setNavigationListener. isCanGoBack, goMain, gotoBookStore and gotoBookShelf skip
     * their listener step while it is null.
     */
    private PageCallback navigationListener;
    /**
     * Static, so a reward or recharge started from any page overwrites it for all pages. It is
     * written by the reward-video methods and, with biData, by the four-argument adNewRecharge.
     */
    public static String rewardPlacement = "";
    /**
     * When set, getTrace uses it in place of the host activity's mFrom field.
     */
    private TraceProvider traceProvider;
    /**
     * Set through setShareListener. share and bindAliPay do nothing while it is null.
     */
    private YYCustomWebView.CloseNewBookListener shareListener;
    public static int coinCount;
    /**
     * bookInfoJson, chapterIndex, bookFrom and openAfterAdd keep the arguments of the most recent
     * shelf add, so that addBookToShelfAsync can replay it later.
     */
    private String bookInfoJson;
    private int chapterIndex;
    private String bookFrom;
    private boolean openAfterAdd;
    public static int requestCount;
    /**
     * Used only by closeWebView. closeCurrentWebView finishes the activity directly instead.
     */
    private CloseCallback closeCallback;
    /**
     * Created on the first openFloatingSqueezePage call and reused afterwards. pauseFloatingAd and
     * resumeFloatingAd forward lifecycle calls to it once it exists.
     */
    private PersonalFloatingHandle floatingAd;
    YYCustomWebView webView;
    /**
     * In-memory key/value store for the page, filled by setPageStr and read by getPageStr. It
     * lives only as long as this bridge instance.
     */
    Map<String, String> pageStore;
    public static boolean sessionFlag;
    public static String rewardTrace = "";
    /**
     * Holds the JavaScript callback name the page registered for ad control. It is static so the
     * host activities can read it when notified.
     */
    public static String adControlCallback = "";
    /**
     * Set to true by the reward listener's error path. Nothing in this class clears it.
     */
    public static boolean benefitFlag;
    /**
     * Set to true by addBookShelfAndRead. Nothing in this class resets it.
     */
    public static boolean bookReadFlag;
    public static boolean pushFlag;

    /**
     * The view is kept only to reach its Context and to run JavaScript back into it. The map gives
     * each bridge an empty page store.
     */
    public WebViewJsBridge(YYCustomWebView webView) {
        this.webView = webView;
        pageStore = new HashMap<>();
    }

    /**
     * Finishes the host straight from the bridge thread and skips closeCallback. It requires the
     * view's context to be an Activity, not a wrapper.
     */
    @JavascriptInterface
    public void closeCurrentWebView() {
        ((Activity) webView.getContext()).finish();
    }

    /**
     * Stores the callback name first, so the host sees the new value when notifyAdLoading runs on
     * the UI thread. Hosts other than MainActivity and WebViewActivity only get the stored value.
     */
    @JavascriptInterface
    public void setAdControlCallBack(String callback) {
        adControlCallback = callback;
        Context context = webView.getContext();
        if (context instanceof MainActivity) {
            YYHandler.getInstance().runOnUi(((MainActivity) context)::notifyAdLoading);
        } else if (context instanceof WebViewActivity) {
            YYHandler.getInstance().runOnUi(((WebViewActivity) context)::notifyAdLoading);
        }
    }

    /**
     * Host hook for closeWebView. Passing null makes closeWebView a no-op.
     */
    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * 当前页面是否可以返回
     */
    @JavascriptInterface
    public void isCanGoBack(boolean canGoBack) {
        // The page reports whether its own history can go back; the listener decides what the
        // native back key does with that.
        if (navigationListener != null) {
            navigationListener.checkGoBack(canGoBack);
        }
    }

    /**
     * 关闭当前 webView
     */
    @JavascriptInterface
    public void closeWebView() {
        // Leaves closing to the host. Compare closeCurrentWebView, which finishes the activity
        // itself.
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    @JavascriptInterface
    public void share(String shareType, int bookId, String bookName, String shareTitle, String shareContent) {
        // All five values are forwarded unchanged. The call is dropped when no share listener is
        // set.
        if (shareListener != null) shareListener.share(shareType, bookId, bookName, shareTitle, shareContent);
    }

    /**
     * 绑定支付宝
     */
    @JavascriptInterface
    public void bindAliPay(String userInfo) {
        // The hide-open-ad flag is set only when a listener exists to do the binding, so a dropped
        // call leaves the flag untouched.
        if (shareListener != null) {
            EvveZaApplication.getInstance().setHideOpenAd(true);
            shareListener.bindAliPay(userInfo);
        }
    }

    /**
     * 微信登录
     */
    @JavascriptInterface
    public void loginByWechat() {
        // Sets the application's hide-open-ad flag before asking WechatApi for a code. The tag
        // string passed is the only thing that tells this login apart from the bind methods.
        EvveZaApplication.getInstance().setHideOpenAd(true);
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_login");
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindWechat() {
        // bindWechat and both bindByWechat overloads send the same bind tag, so the result handler
        // cannot tell them apart.
        EvveZaApplication.getInstance().setHideOpenAd(true);
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_bind");
    }

    /**
     * 账号管理 微信绑定
     */
    @JavascriptInterface
    public void bindByWechat(String userInfo, String sex) {
        // userInfo and sex are accepted so the page's call signature matches, but neither is used.
        EvveZaApplication.getInstance().setHideOpenAd(true);
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_bind");
    }

    /**
     * The bridge resolves JavaScript calls by method name and argument count, so this no-argument
     * form is a separate entry point with the same effect.
     */
    @JavascriptInterface
    public void bindByWechat() {
        EvveZaApplication.getInstance().setHideOpenAd(true);
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_bind");
    }

    /**
     * 屏蔽 openAd
     */
    @JavascriptInterface
    public void hideOpenAd() {
        // Same flag the login and bind methods set, exposed on its own for pages that leave the
        // app in other ways.
        EvveZaApplication.getInstance().setHideOpenAd(true);
    }

    @JavascriptInterface
    public void saveUserJsonInfo(String userInfo) {
        // An empty or null string is ignored. Malformed JSON makes Gson throw back into the bridge
        // call, and JSON null yields a null object that the check below skips.
        if (TextUtils.isEmpty(userInfo)) {
            return;
        }
        UserSaveInfo userSaveInfo = Util.Gson.fromJson(userInfo, UserSaveInfo.class);
        if (userSaveInfo != null) {
            // The whole parsed user record replaces the active account; the 600 argument is passed
            // through as given.
            AppPrefs.switchAccount(userSaveInfo, 600);
        }
    }

    /**
     * 账号管理页面 退出登录操作
     */
    @JavascriptInterface
    public void logoutSuccess() {
        // Only broadcasts; the subscribers of event code 106 perform the actual logout handling.
        EventBus.getDefault().post(new BusBooleanEvent(106, Boolean.TRUE));
    }

    /**
     * 账号管理页面 注销操作
     */
    @JavascriptInterface
    public void logoffSuccess() {
        EventBus.getDefault().post(new BusBooleanEvent(1002, Boolean.TRUE));
    }

    @JavascriptInterface
    public void newBindSuccessByPhone(String userInfo) {
        // The argument is stored as the phone field of the cached user. When no user is cached,
        // nothing is stored, but event 103 is still posted.
        UserSaveInfo userSaveInfo = UserInfoHolder.INSTANCE.getUserInfo();
        if (userSaveInfo != null) {
            userSaveInfo.phone = userInfo;
            UserInfoHolder.INSTANCE.setUserInfo(userSaveInfo);
        }
        EventBus.getDefault().post(new BusBooleanEvent(103, Boolean.TRUE));
    }

    /**
     * 手机登陆成功
     */
    @JavascriptInterface
    public void loginSuccessByPhone() {
        EventBus.getDefault().post(new BusBooleanEvent(102, Boolean.TRUE));
    }

    /**
     * A single reusable task. onLevelSuccess shows whatever data was set last, so
     * handleDailySignSuccess must call setData before each post, and a second post before the
     * first is shown overwrites its data.
     */
    DialogDataTask<SignData> signDialogTask = new DialogDataTask<SignData>() {

        @Override
        public void onLevelSuccess() {
            // Casts the host to FragmentActivity at the moment the dialog manager releases the
            // task, not when the task was posted.
            SignDialogFragment.newInstance(((FragmentActivity) webView.getContext()).getSupportFragmentManager(), getData());
        }

        @Override
        public int getLevel() {
            // Level reported to the host's IDialogManager when the task is queued.
            return 128;
        }
    };

    /**
     * 查询当前书籍通知状态
     *
     * @return 0：未订阅 1：已订阅
     */
    @JavascriptInterface
    public int getBookPushState(int bookId) {
        // Returns 1 only when four things hold: the book's stored push state, the system
        // notification switch, the user's earlier consent and ReadSettingManager.pushSwitchState.
        // For example, with no history row, notifications on and consent given, but
        // pushSwitchState 0, it returns 0.
        YYLog.logE("pushState", "JS查询当前书籍通知状态 bookId == " + bookId);
        // Room query on the bridge thread. This works because bridge calls never arrive on the
        // main thread.
        BookReadHistoryItem item = AppDatabase.getInstance().getBookReadHistoryDao().getByBookId(bookId);
        YYLog.logE("pushState", "JS查询当前书籍通知状态 item == " + item);
        //书籍通知状态
        int bookPushState = 1;
        // A book with no history row keeps the default of 1, so only an explicit stored state can
        // switch a book off.
        if (item != null) {
            bookPushState = item.pushState;
            YYLog.logE("pushState", "JS查询当前书籍通知状态 item.pushState == " + item.pushState);
        }
        //手机通知开关
        boolean notificationEnable = AppHelper.areNotificationsEnabled(EvveZaApplication.getContext());
        //用户是否已经同意打开push
        boolean userPushState = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_agree_push", Boolean.FALSE);
        int pushState = 0;
        // The consent flag is written only by setBookPushState when a book is switched on, so it
        // stays false until that happens once.
        if (bookPushState == 1 && notificationEnable && userPushState) {
            pushState = 1;
        }
        YYLog.logE("pushState", "JS查询当前书籍通知状态 == " + bookPushState + "    设置通知开关状态 == " + notificationEnable + "    用户是否已经同意打开push == " + userPushState);
        YYLog.logE("pushState", "Js查询用户通知状态 == " + pushState + "    readCache存储状态 == " + ReadSettingManager.getInstance().pushSwitchState + "    当前线程 == " + Thread.currentThread().getName());
        // The cached switch is a fourth condition. It is 1 only after setBookPushState saw
        // notifications enabled.
        if (pushState == 1 && ReadSettingManager.getInstance().pushSwitchState == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Reached only through gotoSetting, which posts it to the UI thread.
     */
    private void openAboutPage() {
        AppHelper.startActivity((Activity) webView.getContext(), AboutActivity.class);
    }

    /**
     * One-shot gate for the pop-up ad with type 47. It starts true, and updateBenefitInfo or the
     * first showInsertScreenAd clears it. Nothing here sets it back, so each bridge shows that ad
     * at most once.
     */
    private boolean insertAdReady = true;

    @JavascriptInterface
    public void updateBenefitInfo(boolean isShow, String completeId, int shelfId, String preUrl) {
        // Acts only when the page reports the benefit view hidden while a login dialog is still
        // pending. It then blocks the insert ad and lets NamedEvent subscribers handle completeId,
        // shelfId and preUrl.
        if (!isShow && AppPrefs.isNeedShowLoginDialog()) {
            insertAdReady = false;
            EventBus.getDefault().post(new NamedEvent(completeId, shelfId, preUrl));
        }
    }

    /**
     * The success event and the signed-today mark are recorded before parsing. They hold even if
     * the payload later turns out to be unusable.
     */
    @JavascriptInterface
    public void onDailySignSuccess(String urlString) {
        EventBus.getDefault().post(new SignSuccessEvent());
        SignHelper.markSignedToday(AppPrefs.getUserId());
        // The cast comes before the null check, so a non-FragmentActivity context fails here; the
        // check only guards a null context.
        FragmentActivity fragmentActivity = (FragmentActivity) webView.getContext();
        if (fragmentActivity == null) {
            return;
        }
        // The rest builds and shows dialogs, so it is moved to the main dispatcher.
        com.gallatec.coroutine.handler.CoroutineFlows.post(Dispatcher.MAIN, () -> handleDailySignSuccess(urlString, fragmentActivity));
    }

    /**
     * Parse failures and a null result return quietly. The events already posted by
     * onDailySignSuccess stand.
     */
    private void handleDailySignSuccess(String urlString, FragmentActivity fragmentActivity) {
        YYLog.logD("onDailySignSuccess", urlString);
        SignData signData;
        try {
            signData = Util.Gson.fromJson(urlString, SignData.class);
            if (signData == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // levelId is a 1-based index into prizes, and this guard keeps it in range. For example,
        // levelId 3 needs at least three prizes and selects prizes[2].
        if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
            SignData.Prize prize = (SignData.Prize) signData.getPrizes().get(signData.getLevelId() - 1);
            SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
            // The stored streak count is overwritten with the server's level rather than
            // incremented.
            userSign.signCount = signData.getLevelId();
            SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);

            boolean changed;
            // Prize type 1 only triggers a VIP refresh from the server. Every other type is
            // treated as ad-free time.
            if (prize.getType() == 1) {
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                changed = true;
            } else {
                // 奖励时长统一换算为分钟
                int minutes = prize.getAmount();
                // Converts the amount to minutes: unit 1 means days (×24×60), unit 2 means minutes
                // already, and any other unit means hours (×60). For example, amount 2 with unit 1
                // gives 2880 minutes.
                if (prize.getUnit() == 1) {
                    minutes *= 24;
                    minutes *= 60;
                } else if (prize.getUnit() != 2) {
                    minutes *= 60;
                }
                // int arithmetic, so it is exact only up to 35,791 minutes. For example, 2880
                // minutes gives 172,800,000 ms.
                int timeMs = minutes * 60 * 1000;
                // A zero-length prize leaves changed false, so no switch event is posted, although
                // the end time is still saved as now.
                changed = timeMs > 0;
                // Stores an absolute end time (now plus the duration), which rewardEndTime later
                // returns to the page. Any previously saved end time is replaced, not extended.
                AdPrefs.saveRewardVideoViewTime(timeMs + System.currentTimeMillis());
            }
            if (changed) {
                EventBus.getDefault().post(new ReadAdSwitches(false, false, true));
            }
            // Runs for both prize kinds, so balances are refreshed whenever the level was valid.
            UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
        }

        // Tags the data before it reaches the dialog. The bounds check is repeated because the
        // block above may have been skipped.
        signData.source = 1001;
        if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
            signData.getPrizes().get(signData.getLevelId() - 1).setSignWay(2);
        }
        // Second SignSuccessEvent for the same sign-in; onDailySignSuccess already posted one
        // before the hop.
        EventBus.getDefault().post(new SignSuccessEvent());
        EventBus.getDefault().post(new RefreshPersonalEvent());
        // Hosts that queue dialogs get the shared task; other FragmentActivities show the fragment
        // at once.
        if (fragmentActivity instanceof IDialogManager) {
            signDialogTask.setData(signData);
            ((IDialogManager) fragmentActivity).postDialog(signDialogTask);
        } else {
            SignDialogFragment.newInstance(fragmentActivity.getSupportFragmentManager(), signData);
        }
    }

    /**
     * 签到：是否已添加日历提醒
     */
    @JavascriptInterface
    public boolean getSignSwitch() {
        // Returns false before any lookup when the view is gone or calendar read permission is
        // missing.
        if (webView == null) {
            return false;
        }
        Context context = webView.getContext();
        // 0 is PackageManager.PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR");
        if (result == 0) {
            // Existence is checked by this exact title, built from the app label. An event created
            // under any other title is not found.
            String eventTitle = "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领";
            return CalendarReminderUtil.hasCalendarEvent(context, eventTitle);
        }
        return false;
    }

    @JavascriptInterface
    public void signSwitchChange(boolean openSign) {
        // Only broadcasts the wish; subscribers of PermissionCalenderEvent request permission and
        // edit the calendar.
        EventBus.getDefault().post(new PermissionCalenderEvent(openSign));
    }

    /**
     * 金币兑换VIP
     *
     * @param method 兑换成功后回调的 js
     */
    @JavascriptInterface
    public void showExchangeVipDialog(int timeType, int coinNum, int useday, int signInCount, String method) {
        // The host must be a BaseActivity and a FragmentActivity. If it is not running, the call
        // is dropped silently.
        Activity activity = (Activity) webView.getContext();
        if (!((BaseActivity) activity).isRunning) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        // "sign" and false are passed through to the dialog as given.
        DialogManager2.getInstance().showExchangeVip(activity, fm, false, timeType, coinNum, useday, signInCount, "sign", new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 means the exchange succeeded. Any other code shows the server message in
                // a toast.
                if (response.getCode() == 0) {
                    // The success toast and VisibilityEvent wait for the VIP refresh to return
                    // requestCode 0. A failed refresh shows nothing.
                    UserApi.instance().getUserVipInfo(activity, 0, (requestCode, result) -> {
                        if (requestCode != 0) {
                            return;
                        }
                        YYHandler.getInstance().runOnUi(() -> ToastHelper.showToast(activity, "兑换成功", 0));
                        EventBus.getDefault().post(new VisibilityEvent(true));
                    });
                    // The page's method string is run as JavaScript as soon as the refresh starts,
                    // without waiting for it to finish.
                    YYHandler.getInstance().runOnUi(() -> webView.loadUrl("javascript:" + method));
                } else {
                    YYHandler.getInstance().runOnUi(() -> ToastHelper.showToast(activity, "兑换失败，原因: " + response.getMsg(), 0));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network-level failure; the page's callback is not run in this case.
                YYHandler.getInstance().runOnUi(() -> ToastHelper.showToast(activity, "兑换失败，请稍后重试", 0));
            }
        });
    }

    @JavascriptInterface
    public void openWelfareSign(int isNeedConfirm, int chargeWay, String flag, String sdate, String signInTime) {
        // Same running-host rule as showExchangeVipDialog. The dialog itself is built on the UI
        // thread.
        Activity activity = (Activity) webView.getContext();
        if (!((BaseActivity) activity).isRunning) {
            return;
        }
        // Arguments are reordered: the helper takes signInTime before sdate.
        YYHandler.getInstance().runOnUi(() -> showWelfareSignDialog(activity, isNeedConfirm, chargeWay, flag, signInTime, sdate));
    }

    /**
     * The listener captures every argument so the result handler can pass them to the sign-in
     * request.
     */
    private void showWelfareSignDialog(Activity activity, int isNeedConfirm, int chargeWay, String flag, String signInTime, String sdate) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        DialogManager2.getInstance().showAppWelfare(fm, false, isNeedConfirm, chargeWay, flag, signInTime,
                (dialog, code, msg, extra) -> handleWelfareSignResult(sdate, flag, signInTime, isNeedConfirm, chargeWay, dialog, code, msg, extra));
    }

    private void handleWelfareSignResult(String sdate,
                                         String flag,
                                         String signInTime,
                                         int isNeedConfirm,
                                         int chargeWay,
                                         BaseDialogFragment2 dialog,
                                         int code,
                                         String msg,
                                         String extra) {
        // Whatever code, msg or extra the dialog returns, the sign-in-by-video request is always
        // sent. The follow-up is left to ConfigFetchWithParamsListener, which holds this bridge
        // and the dialog.
        AdApi.fetchSignInByVideo(sdate, flag, new ConfigFetchWithParamsListener(this, dialog, signInTime, isNeedConfirm, chargeWay));
    }

    /**
     * 启动签到弹窗 客户端展示弹窗
     */
    @JavascriptInterface
    public void openWelfareSignDialog(String messageType, String messageValue, String signInTime, String flag) {
        Activity activity = (Activity) webView.getContext();
        if (!((BaseActivity) activity).isRunning) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showWelfareDialog(activity, messageType, messageValue, signInTime, flag));
    }

    private void showWelfareDialog(Activity activity, String messageType, String messageValue, String signInTime, String flag) {
        // Marked as shown before the dialog is built, so a failure after this line still counts as
        // shown.
        AppPrefs.markWelfareDialogShown();
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        DialogManager2.getInstance().showWelfareSign(fm, messageType, messageValue, signInTime, flag,
                (dialog, amount, rewardAmount, signType, callback) -> handleWelfareDialogResult(signInTime, flag, messageType, dialog, amount, rewardAmount, signType, callback));
    }

    private void handleWelfareDialogResult(String signInTime, String flag, String messageType, BaseDialogFragment2 dialog,
                                           String amount, String rewardAmount, String signType, String callback) {
        // Uses today's date formatted yyyy-MM-dd and the sign-in time as arguments. amount,
        // rewardAmount, signType and callback from the dialog are not forwarded.
        AdApi.fetchSignInByVideo(AppHelper.formatNow("yyyy-MM-dd"), signInTime, new ConfigFetchListener(this, dialog, flag, messageType));
    }

    @JavascriptInterface
    public void onCoinExcCallBack(int type, int code, int flag) {
        if (code == 1) {
            // The server refresh runs in the background and later overwrites the exchange bean and
            // the ad-exchange counter. The local increments below cover the gap until then.
            loadUserReadConfig();
            if (type == 1) {
                //兑换成功，免广告时长兑换
                int adCountForCoin = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_ignore_ad_count", 0);
                //本次兑换成功，累计+1
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", adCountForCoin + 1);
                // The 1000L makes the product long. This replaces, not extends, any remaining
                // ad-free time.
                AdPrefs.saveRewardVideoViewTime(flag * 60 * 1000L + System.currentTimeMillis());
                // Bumps the in-memory daily count so getCoinExcConfig reports it before the
                // refresh returns. It is skipped while no exchange config is loaded.
                if (ReadSettingManager.getInstance().getExchangeBean() != null &&
                        ReadSettingManager.getInstance().getExchangeBean().getExchangeFreeAds() != null) {
                    int mCount = ReadSettingManager.getInstance().getExchangeBean().getExchangeFreeAds().getUserDailyExchangeCnt();
                    ReadSettingManager.getInstance().getExchangeBean().getExchangeFreeAds().setUserDailyExchangeCnt(mCount + 1);
                }
            } else if (type == 4) {
                //兑换成功，TTS时长兑换
                AppPrefs.setTtsRewardVideoViewTime(flag * 60 * 1000L + System.currentTimeMillis());
                if (ReadSettingManager.getInstance().getExchangeBean() != null &&
                        ReadSettingManager.getInstance().getExchangeBean().getExchangeListenBk() != null) {
                    int mCount = ReadSettingManager.getInstance().getExchangeBean().getExchangeListenBk().getUserDailyExchangeCnt();
                    ReadSettingManager.getInstance().getExchangeBean().getExchangeListenBk().setUserDailyExchangeCnt(mCount + 1);
                }
            } else if (type == 2) {
                //兑换VIP，刷新VIP信息
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
            } else if (type == 5) {
                //下载卡兑换成功
                int downloadCount = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0);
                // Download cards add up: the flag count is added to the stored total.
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", downloadCount + flag);
                if (ReadSettingManager.getInstance().getExchangeBean() != null &&
                        ReadSettingManager.getInstance().getExchangeBean().getExchangeOffLineDl() != null) {
                    int mCount = ReadSettingManager.getInstance().getExchangeBean().getExchangeOffLineDl().getUserDailyExchangeCnt();
                    ReadSettingManager.getInstance().getExchangeBean().getExchangeOffLineDl().setUserDailyExchangeCnt(mCount + 1);
                }
            }
        }
        // Posted for every outcome, including failures, so listeners must check code themselves.
        EventBus.getDefault().post(new ReadTimeEvent(type, code, flag));
    }

    /**
     * 刷新用户金币信息
     */
    private void loadUserReadConfig() {
        // The refresh succeeds only on response code 0 with data that converts to UserReadCfg;
        // failures are dropped silently.
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) return;
                UserReadCfg userReadCfg = (UserReadCfg) AppHelper.convertObjectType(response.getData(), new TypeToken<UserReadCfg>() {
                }.getType());
                if (userReadCfg == null) {
                    return;
                }
                // Replaced even when getCoinExchange() is null, which makes getCoinExcConfig
                // return "" for charge ways 1 to 4 until the next load.
                ReadSettingManager.getInstance().setExchangeBean(userReadCfg.getCoinExchange());

                if (userReadCfg.getCoinExchange() != null && userReadCfg.getCoinExchange().getExchangeFreeAds() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count",
                            userReadCfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }
                if (userReadCfg.getAcct() != null) {
                    // Caches the coin balance that getUserCoinNum returns to the page.
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", userReadCfg.getAcct().getCoins());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @JavascriptInterface
    public String getCoinExcConfig(String chargeWay) {
        // Charge way "5" is read from a separate bean. "1" to "4" select parts of the exchange
        // bean, for example "3" returns the pay-exchange part as JSON. Any other value, or a
        // missing part, returns "".
        if ("5".equals(chargeWay)) {
            CoinExcChangeBean.ExchangeOffLineDlBean offLineDlBean = ReadSettingManager.getInstance().getOffLineDlBean();
            if (offLineDlBean == null) {
                return "";
            }
            return Util.Gson.toJson(offLineDlBean);
        }
        CoinExcChangeBean coinExcChangeBean = ReadSettingManager.getInstance().getExchangeBean();
        if (coinExcChangeBean == null) {
            return "";
        }
        Object data = null;
        if ("1".equals(chargeWay)) {
            data = coinExcChangeBean.getExchangeFreeAds();
        } else if ("2".equals(chargeWay)) {
            data = coinExcChangeBean.getExchangeVip();
        } else if ("3".equals(chargeWay)) {
            data = coinExcChangeBean.getExchangePay();
        } else if ("4".equals(chargeWay)) {
            data = coinExcChangeBean.getExchangeListenBk();
        }
        if (data != null) {
            return Util.Gson.toJson(data);
        }
        return "";
    }

    @JavascriptInterface
    public void setStatusBarTextColor(int color) {
        try {
            // Only these three host types can change the status bar text color; others ignore the
            // request. The try block covers the type checks and casts on the bridge thread.
            if (webView.getContext() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) webView.getContext();
                YYHandler.getInstance().runOnUi(() -> mainActivity.setStatusBarTextColor(color));
            } else if (webView.getContext() instanceof WebViewActivity) {
                WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
                YYHandler.getInstance().runOnUi(() -> webViewActivity.setStatusBarTextColor(color));
            } else if (webView.getContext() instanceof BenefitActivity) {
                BenefitActivity benefitActivity = (BenefitActivity) webView.getContext();
                YYHandler.getInstance().runOnUi(() -> benefitActivity.setStatusBarTextColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void recommendBook(int cType, int data, int state) {
        if (state == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", "" + data);
        } else if (state == 2) {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", "" + data);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", "" + data);
            map.put("actionType", "" + state);
            map.put("total", state + "_" + data);
        }
    }

    @JavascriptInterface
    public void updateHttpError() {
    }

    @JavascriptInterface
    public void loadInsertScreenAd() {
        // The handle is neither stored nor given a loader; passing the activity is the whole
        // request.
        new ReaderPopAdHandle(32, 0, 0).setActivity((Activity) webView.getContext());
    }

    @JavascriptInterface
    public void showInsertScreenAd(boolean isVipMember) {
        // A non-VIP user who still needs to log in never sees this ad. It is skipped before the
        // gate, so the gate stays open for a later call.
        if (!isVipMember && AppPrefs.isNeedShowLoginDialog()) {
            return;
        }
        if (!insertAdReady) {
            return;
        }
        insertAdReady = false;
        new ReaderPopAdHandle(47, 0, 0).setActivity((Activity) webView.getContext());
    }

    @JavascriptInterface
    public boolean checkStimulateVideoConfig(int type) {
        // Both checks must pass: an ad of this type is available and the display controller allows
        // showing it now.
        return AdDisplayController.getInstance().hasAd(type) && AdDisplayController.getInstance().canShowAd(type);
    }

    @JavascriptInterface
    public String getAdmnInfo() {
        // Returns "" until the user has agreed to the privacy terms, and also when building or
        // serializing the bean throws.
        if (!AppState.instance.getUserAgreed()) {
            return "";
        }
        try {
            return AppHelper.toJsonString(AppHelper.buildAdmnBean());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public boolean isAliPayInstalled() {
        return ReaderUtils.isPackageInstalled(EvveZaApplication.getInstance(), "com.eg.android.AlipayGphone");
    }

    @JavascriptInterface
    public boolean isLoginUser() {
        return AppPrefs.isAccountStatusOne();
    }

    @JavascriptInterface
    public boolean getIsBaseMode() {
        // Running mode 2 is what the page receives as base mode.
        return AppState.instance.getRunningMode() == 2;
    }

    @JavascriptInterface
    public boolean isRewardTaskCanShow(int placementId) {
        // placementId is not consulted. Every answer depends on VIP state, ad type 14 and the
        // global ad-closed switch.
        return !AppPrefs.isVipActive() && AdDisplayController.getInstance().canShowAd(14) && !AppConfigManager.getInstance().isAdClosed();
    }

    /**
     * 播放激励视频广告
     */
    @JavascriptInterface
    public void openActRewardVideo(int type, String scence, String seatId, String placementId, String trace) {
        // Placement and trace go into statics before the ad starts, so other code can read them
        // while the ad plays. scence is not used.
        rewardPlacement = placementId;
        rewardTrace = trace;
        // Every reward handle shares rewardAdListener, so close and error handling is the same for
        // all reward entry points.
        RewardHandle handle = new RewardHandle(type, 0, 0, seatId);
        handle.setLoader(rewardAdListener);
        handle.setActivity((Activity) webView.getContext());
    }

    /**
     * Same as the five-argument form. The extra flag only gives JavaScript a six-argument
     * signature and is ignored.
     */
    @JavascriptInterface
    public void openActRewardVideo(int type, String scence, String seatId, String placementId, String trace, boolean flag) {
        rewardPlacement = placementId;
        rewardTrace = trace;
        RewardHandle handle = new RewardHandle(type, 0, 0, seatId);
        handle.setLoader(rewardAdListener);
        handle.setActivity((Activity) webView.getContext());
    }

    @JavascriptInterface
    public void openFullScreenVideoAd(String placementId) {
    }

    @JavascriptInterface
    public void openGameRewardVideo(String appId, String appName, String orientation, String paramString, String seatId, String placementId) {
        rewardPlacement = placementId;
        // The game launch URL takes the slot where other reward calls pass a seat id. rewardTrace
        // is not updated, so it keeps the previous call's value.
        String gameUrl = ReaderUtils.buildOpenAppRequest(webView.getContext(), appId, appName, orientation, paramString);
        RewardHandle handle = new RewardHandle(20, 0, 0, gameUrl);
        handle.setLoader(rewardAdListener);
        handle.setActivity((Activity) webView.getContext());
    }

    @JavascriptInterface
    public void openSignRewardVideo(String seatId, String placementId) {
        rewardPlacement = placementId;
        // Type 18 with the given seat; rewardTrace is left as it was.
        RewardHandle handle = new RewardHandle(18, 0, 0, seatId);
        handle.setLoader(rewardAdListener);
        handle.setActivity((Activity) webView.getContext());
    }

    @JavascriptInterface
    public void preLoadRewardVideo(int type, int seatId) {
        // The numeric seatId is ignored and an empty seat is used. bindActivity is called rather
        // than setActivity, unlike the playing entry points.
        RewardHandle handle = new RewardHandle(type, 0, 0, "");
        handle.setLoader(rewardAdListener);
        handle.bindActivity((Activity) webView.getContext());
    }

    @JavascriptInterface
    public boolean checkAppInstalled(String schemeName) {
        return AppHelper.isPackageExists(schemeName);
    }

    /**
     * 设置页面是否全屏
     */
    @JavascriptInterface
    public void setFullScreen(boolean needFullScreen) {
        // Only WebViewActivity supports full screen; in other hosts the call is ignored.
        if (webView.getContext() instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> webViewActivity.setFullScreen(needFullScreen));
        }
    }

    @JavascriptInterface
    public void openFloatingSqueezePage(String callback) {
        // 挤压型信息流广告
        Activity mActivity = AppHelper.unwrapActivity(webView.getContext());
        // The listener is attached only when the handle is created, so it keeps the callback of
        // the first call. Later calls with a different callback still run the first one on reward.
        if (floatingAd == null) {
            floatingAd = new PersonalFloatingHandle(62, 0, 0);
            floatingAd.setLoader(new FloatingAdListener() {

                private void showRetryToast(Activity activity) {
                    YYToast.showToast(activity, "请稍后重试。", Toast.LENGTH_SHORT, false);
                }

                private void callJsWithArg(String arg) {
                    webView.loadUrl("javascript:" + arg);
                }

                @Override
                public ViewGroup getAdContainer() {
                    // No container is supplied; the handle is left to place the ad itself.
                    return null;
                }

                @Override
                public void onAdDisplayed() {
                }

                @Override
                public void onAdViewReady(AdView adView) {
                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onError(int code, String msg) {
                    // Errors and rewards are dropped when the context does not unwrap to an
                    // activity. Otherwise they are handled on that activity's UI thread.
                    if (mActivity == null) return;
                    mActivity.runOnUiThread(() -> showRetryToast(mActivity));
                }

                @Override
                public void onReward() {
                    if (mActivity == null) return;
                    // The page's callback string is run as a JavaScript statement with no
                    // arguments added.
                    mActivity.runOnUiThread(() -> callJsWithArg(callback));
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose() {
                }
            });
        }
        // Runs on every call, so repeated calls re-arm and rebind the same handle.
        floatingAd.setReady(true);
        floatingAd.setActivity(mActivity);
    }

    @JavascriptInterface
    public boolean getAppNeedUpdate() {
        // True only when the stored red-dot value equals AppConstants.NEED_UPDATE.
        return AppConstants.NEED_UPDATE.equals(AppPrefs.getJsRedDot());
    }

    @JavascriptInterface
    public void setBookPushState(int bookId, int pushState) {
        // Does nothing once the view is gone; otherwise the database write happens on the bridge
        // thread.
        if (webView == null) {
            return;
        }
        YYLog.logE("pushState", "Js设置书籍通知状态 bookId== " + bookId + "    pushState == " + pushState + "    当前线程 == " + Thread.currentThread().getName());
        //存储到本地数据库中书籍状态
        AppDatabase.getInstance().getBookReadHistoryDao().updatePushState(bookId, pushState);
        // Turning a book on records consent first. Only when system notifications are already on
        // does it set pushSwitchState to 1 and tell the page with notifyBookPushState(true).
        if (pushState == 1) {
            //将用户同意打开push状态存储到本地
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", Boolean.TRUE);
            //查询手机通知开关状态
            boolean enabled = AppHelper.areNotificationsEnabled(EvveZaApplication.getContext());
            YYLog.logE("pushState", "JS开启通知 设置通知开关状态 == " + enabled);
            if (enabled) {
                ReadSettingManager.getInstance().pushSwitchState = 1;
                YYHandler.getInstance().runOnUi(() -> notifyBookPushOn());
            } else if (webView.getContext() instanceof Activity) {
                //跳转到设置界面，让用户手动开启通知开关
                ReadSettingManager.getInstance().pendingFlag = true;
                AppHelper.openNotificationSettings((Activity) webView.getContext(), "android.settings.APP_NOTIFICATION_SETTINGS");
            }
        } else {
            // Turning off needs no checks: pushSwitchState is cleared and the page is told false.
            ReadSettingManager.getInstance().pushSwitchState = 0;
            YYHandler.getInstance().runOnUi(() -> notifyBookPushOff());
        }
    }

    @JavascriptInterface
    public void checkAppUpdate() {
        // The update check builds UI, so it runs on the main thread.
        YYHandler.getInstance().runOnUi(() -> runAppUpdateCheck());
    }

    private void runAppUpdateCheck() {
        AppStateHelper checker = new AppStateHelper();
        // The listener is attached after checkUpdate is called. It receives this bridge so its
        // result can reach the page.
        checker.checkUpdate(webView.getContext(), true);
        checker.setUpdateListener(new AppEventCallback(this));
    }

    @JavascriptInterface
    public String encrypt(String str) {
        // Empty or null input returns "" without calling the signer.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return J.encryptWithSignature(EvveZaApplication.getContext(), str);
    }

    @JavascriptInterface
    public int isShelfContainBookId(int bookId) {
        // Returned as 1 or 0 rather than a boolean.
        return BookShelfManager2.getInstance().containsBook(bookId) ? 1 : 0;
    }

    @JavascriptInterface
    public void signSuccess() {
        // Same two steps as onDailySignSuccess, without parsing a payload or showing a dialog.
        EventBus.getDefault().post(new SignSuccessEvent());
        SignHelper.markSignedToday(AppPrefs.getUserId());
    }

    @JavascriptInterface
    public void disableWebviewRefresh() {
        YYHandler.getInstance().runOnUi(() -> disableRefreshUi());
    }

    @JavascriptInterface
    public void bookReader(String book, int chapterIndex, String biData) {
        // biData is used as the trace, and the reader always opens after the add.
        addToBookShelf(book, chapterIndex, biData, true);
    }

    @JavascriptInterface
    public void setDownloadApkCallback(String callback) {
        // Replaces DownloadService's single static progress listener. The last page to call this
        // receives progress for every download, as callback(fileName, progress).
        DownloadService.setProgressListener((fileName, progress) -> notifyDownloadProgress(callback, fileName, progress));
    }

    @JavascriptInterface
    public void goMain() {
        // The navigation listener is closed before the view intent starts. The intent is limited
        // to this app's own package, so no other app can take it.
        if (navigationListener != null) navigationListener.close();
        Uri uri = Uri.parse("yueyoureader://host:8082/bookStore/recommend");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(AppHelper.getPackageName2());
        webView.getContext().startActivity(intent);
    }

    /**
     * 在系统浏览器中打开
     */
    @JavascriptInterface
    public void openUrlByBrowser(String url, boolean shouldConfirm, String trace) {
        // trace is passed on as the text of the confirmation dialog.
        YYHandler.getInstance().runOnUi(() -> openUrlInBrowser(shouldConfirm, trace, url));
    }

    private void openUrlInBrowser(boolean shouldConfirm, String tips, String url) {
        try {
            // 非 1 网络类型时先弹窗提示
            if (shouldConfirm && AppHelper.getNetworkType(webView.getContext()) != 1 && !TextUtils.isEmpty(tips)) {
                FragmentManager fm = ((FragmentActivity) webView.getContext()).getSupportFragmentManager();
                // ConfirmCallback receives this bridge and the URL, so it can call openBrowser
                // when the user confirms.
                DialogManager2.getInstance().showExitRead(fm, tips, "", "", 0, new ConfirmCallback(this, url));
                return;
            }
            openBrowser(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so ConfirmCallback can reach it.
     */
    final void openBrowser(String url) {
        AppHelper.openInBrowser((Activity) webView.getContext(), url);
    }

    @JavascriptInterface
    @SuppressLint("SourceLockedOrientationActivity")
    public void setScreenOrientation(String value) {
        // The cast runs on the bridge thread, so a host other than WebViewActivity fails before
        // anything is posted.
        WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> applyScreenOrientation(value, webViewActivity));
    }

    private static void applyScreenOrientation(String value, WebViewActivity webViewActivity) {
        // Only "landscape" has an effect: it refreshes the game exit and coin views. The
        // orientation itself is not changed here.
        if ("landscape".equals(value)) {
            webViewActivity.updateGameExitView();
            webViewActivity.updateGameFloatCoinView();
        }
    }

    @JavascriptInterface
    public void openUrlByNewWebViewWithColor(String url, String type, String trace, String color) {
        // Book-detail and login URLs are intercepted first. Only other URLs open a new web view
        // with the status bar color.
        if (handleBookDetailUrl(url)) return;
        if (handleLoginUrl(url, "")) return;
        Activity mActivity = AppHelper.unwrapActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> showWebViewWithStatusColor(type, mActivity, url, trace, color));
    }

    @JavascriptInterface
    public void vibrate(long duration) {
        Vibrator vibrator = (Vibrator) webView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // duration is in milliseconds and is passed to the vibrator unchanged.
        vibrator.vibrate(duration);
    }

    @JavascriptInterface
    public void runGameByNewWebView(String url, String type, String gameParams, String trace, String orientation) {
        YYHandler.getInstance().runOnUi(() -> runGameInWebView(url, gameParams, trace, orientation));
    }

    private void runGameInWebView(String url, String gameParams, String trace, String orientation) {
        // orientation must be an integer string; anything else throws NumberFormatException on the
        // UI thread. The type argument is dropped and "game" is always used.
        WebViewActivity.runGame((Activity) webView.getContext(), url, "game", gameParams, trace, Integer.parseInt(orientation));
    }

    @JavascriptInterface
    public void showGameCenterDlgInfo(String type, String iconUrl, String name, String des, String level, String url) {
        if (webView.getContext() instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> showGameCenterDialog(webViewActivity, type, iconUrl, name, des, level, url));
        }
    }

    private static void showGameCenterDialog(WebViewActivity activity, String type, String iconUrl, String name, String des, String level, String url) {
        try {
            // Failures from the activity are caught so a bad payload cannot crash the UI thread.
            activity.showGameCenterDlg(type, iconUrl, name, des, level, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 scheme 打开外部应用
     */
    @JavascriptInterface
    public void startAppUseScheme(String url) {
        WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> startUriIntent(url, webViewActivity));
    }

    private static void startUriIntent(String url, WebViewActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is set on the intent. If no app handles the scheme, ActivityNotFoundException
        // is not caught.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 显示金币收益控件
     */
    @JavascriptInterface
    public void showCoinView(String totalCoin, String daAdCoin, String bus, String drawProgress) {
        WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> updateCoinInfoView(webViewActivity, totalCoin, daAdCoin, bus, drawProgress));
    }

    private static void updateCoinInfoView(WebViewActivity activity, String totalCoin, String daAdCoin, String bus, String drawProgress) {
        activity.showCoinView("visible");
        // The first three values must be integer strings; drawProgress is passed on as text.
        activity.updateCoinInfo(Integer.parseInt(totalCoin), Integer.parseInt(daAdCoin), Integer.parseInt(bus), drawProgress);
    }

    @JavascriptInterface
    public void closeCoinView() {
        WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> webViewActivity.showCoinView("gone"));
    }

    @JavascriptInterface
    public void showExitIcon() {
        WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> webViewActivity.showExitIcon("visible"));
    }

    @JavascriptInterface
    public void closeExitIcon() {
        WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> webViewActivity.showExitIcon("gone"));
    }

    @JavascriptInterface
    public void updateExitIconJumpUrl(String url, String trace) {
        ((WebViewActivity) webView.getContext()).updateEditViewJumpUrl(url, trace);
    }

    @JavascriptInterface
    public void showGameBannerAd(String adId, String orientation, String position) {
        if (webView.getContext() instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> showGameBanner(webViewActivity, orientation, position, adId));
        }
    }

    private void showGameBanner(WebViewActivity activity, String orientation, String position, String adId) {
        try {
            // Does nothing unless all four banner layouts exist. Only the layout matching
            // orientation and position is filled and shown.
            if (activity.gameBannerPortraitTopLayout != null && activity.gameBannerPortraitBottomLayout != null
                    && activity.gameBannerLandscapeTopLayout != null && activity.gameBannerLandscapeBottomLayout != null) {
                if ("portrait".equals(orientation) && "top".equals(position)) {
                    activity.showGameBannerAd(activity.gameBannerPortraitTopLayout, adId);
                    activity.gameBannerPortraitTopLayout.setVisibility(View.VISIBLE);
                } else if ("portrait".equals(orientation) && "bottom".equals(position)) {
                    activity.showGameBannerAd(activity.gameBannerPortraitBottomLayout, adId);
                    activity.gameBannerPortraitBottomLayout.setVisibility(View.VISIBLE);
                } else if ("landscape".equals(orientation) && "top".equals(position)) {
                    activity.showGameBannerAd(activity.gameBannerLandscapeTopLayout, adId);
                    // Landscape banners are shifted by half the screen width minus 30dp. For
                    // example, with a 1080px screen and 30dp = 90px, top X = 540 − 90 = 450 and
                    // bottom X = −450.
                    activity.gameBannerLandscapeTopLayout.setX(ScreenUtils.getScreenWidth(Util.getApp()) / 2
                            - AppHelper.dipToPx(webView.getContext(), 30.0F));
                    activity.gameBannerLandscapeTopLayout.setVisibility(View.VISIBLE);
                } else if ("landscape".equals(orientation) && "bottom".equals(position)) {
                    activity.showGameBannerAd(activity.gameBannerLandscapeBottomLayout, adId);
                    activity.gameBannerLandscapeBottomLayout.setX(-ScreenUtils.getScreenWidth(Util.getApp()) / 2
                            + AppHelper.dipToPx(webView.getContext(), 30.0F));
                    activity.gameBannerLandscapeBottomLayout.setVisibility(View.VISIBLE);
                }
                // Called even when orientation and position match none of the four cases.
                activity.updateCoinViewLimits(orientation, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hideGameBannerAd() {
        if (webView.getContext() instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> hideGameBanners(webViewActivity));
        }
    }

    private static void hideGameBanners(WebViewActivity activity) {
        try {
            View portraitTop = activity.gameBannerPortraitTopLayout;
            // All four banners are hidden together, and only when all four exist.
            if (portraitTop != null && activity.gameBannerPortraitBottomLayout != null
                    && activity.gameBannerLandscapeTopLayout != null && activity.gameBannerLandscapeBottomLayout != null) {
                portraitTop.setVisibility(View.GONE);
                activity.gameBannerPortraitBottomLayout.setVisibility(View.GONE);
                activity.gameBannerLandscapeTopLayout.setVisibility(View.GONE);
                activity.gameBannerLandscapeBottomLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showGameInsertScreenAd(String adId, String orientation, String callback) {
        if (webView.getContext() instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> showGameInsertScreen(webViewActivity, orientation, adId, callback));
        }
    }

    private void showGameInsertScreen(WebViewActivity activity, String orientation, String adId, String callback) {
        try {
            if (activity.gameScreenAdLayout != null) {
                // Landscape rotates the ad layout 90 degrees. Any other orientation string keeps
                // the current rotation.
                if ("portrait".equals(orientation)) {
                    activity.gameScreenAdLayout.setRotation(0.0F);
                } else if ("landscape".equals(orientation)) {
                    activity.gameScreenAdLayout.setRotation(90.0F);
                }
                activity.gameScreenAdLayoutBtn.setVisibility(View.VISIBLE);
                // The page's callback runs as a no-argument function when the activity's ad
                // completion callback fires.
                activity.showGameInsertScreenAd(adId, () -> callJsNoArg(callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hideGameInsertScreenAd() {
        if (webView.getContext() instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> hideGameInsertScreen(webViewActivity));
        }
    }

    private static void hideGameInsertScreen(WebViewActivity activity) {
        try {
            View parentLayout = activity.gameScreenAdParentLayout;
            // Only the parent layout's existence is checked before the inner layout is hidden.
            if (parentLayout != null) {
                parentLayout.setVisibility(View.GONE);
                activity.gameScreenAdLayoutLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void userIsVip() {
        Activity mActivity = AppHelper.unwrapActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
                // Same native call as buy(false), reached from this method name.
                BuyManager.grantPurchase(mActivity, false);
            }
        });
    }

    @JavascriptInterface
    public void loadAd(int aWhere, int seatId, int adViewWidth, int adViewHeight, int adWidth, int adHeight) {
    }

    @JavascriptInterface
    public void showFloatingIconAd() {
    }

    @JavascriptInterface
    public void GoldExchangeVipCallBack(int timeType, String type) {
    }

    @JavascriptInterface
    public void bookCacheShow(String param) {
        // Channel "5004" is fixed for these book-cache exposures.
        ExposeCache.instance.getOrCreateChannel("5004").reportShow(param);
    }

    @JavascriptInterface
    public void bookCacheClick(String param) {
        ExposeCache.instance.getOrCreateChannel("5004").reportClick(param);
    }

    @JavascriptInterface
    public String getBookCacheData() {
        return ExposeCache.instance.getExposeJson();
    }

    @JavascriptInterface
    public void webBookShow(String channelId, String bookIdsStr) {
        if (!TextUtils.isEmpty(bookIdsStr)) {
            // Comma-separated ids are reported as one batch; an empty string reports nothing.
            final String[] books = bookIdsStr.split(",");
            ExposeCache.instance.getOrCreateChannel(channelId).reportShow(books);
        }
    }

    @JavascriptInterface
    public String getBooks(String channelId) {
        // Channel "8001" gets the limited exposure JSON; every other channel gets the full one.
        if ("8001".equals(channelId)) {
            return ExposeCache.instance.getLimitedExposeJson();
        }
        return ExposeCache.instance.getExposeJson();
    }

    @JavascriptInterface
    public void webBookClick(String channelId, String bookId) {
        ExposeCache.instance.getOrCreateChannel(channelId).reportClick(bookId);
    }

    @JavascriptInterface
    public String generateTrace(String mark, String channelId, String exp) {
        return BiLogEngine.getInstance().buildEventKey(mark, channelId, exp);
    }

    @JavascriptInterface
    public String generateTrace(String mark, String channelId, String exp, HashMap<String, String> params) {
        return BiLogEngine.getInstance().buildUrl(mark, channelId, exp, params);
    }

    @JavascriptInterface
    public void setBiData(String biData, String preBiData) {
        BiLogEngine.getInstance().appendLogAsync(biData, preBiData);
    }

    @JavascriptInterface
    public void saveParams(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        // Empty keys are ignored. Values go through AppHelper's web-view preference store, so they
        // outlive the page.
        AppHelper.putWebViewPref(key, value);
    }

    @JavascriptInterface
    public String getParamsValue(String key) {
        if (TextUtils.isEmpty(key)) return "";
        // An empty key returns "" without a lookup.
        return AppHelper.getWebViewParam(key);
    }

    @JavascriptInterface
    public void saveGameParams(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        // Game parameters use a separate store from saveParams, so the same key can hold different
        // values in each.
        AppHelper.putGamePref(key, value);
    }

    @JavascriptInterface
    public String getGameParamsValue(String key) {
        if (TextUtils.isEmpty(key)) return "";
        return AppHelper.getGameParam(key);
    }

    @JavascriptInterface
    public String getPageStr(String key) {
        try {
            // A missing key returns null to the page.
            return pageStore.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    @JavascriptInterface
    public void setPageStr(String key, String value) {
        try {
            // The put below always runs, so the end state is a plain replacement of the value.
            pageStore.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageStore.put(key, value);
    }

    @JavascriptInterface
    public void pageJump(String type, String urlParam, String transmitParam) {
        final Context ctx = webView.getContext();
        // A context that is not an Activity drops the jump silently.
        if (ctx instanceof Activity) {
            AppHelper.jumpToDeeplink((Activity) ctx, type, urlParam, transmitParam);
        }
    }

    @JavascriptInterface
    public void pageGoBack() {
        // Acts on LandingPageStack's top view, not necessarily this web view.
        YYHandler.getInstance().runOnUi(() -> goPageBack());
    }

    @JavascriptInterface
    public String getScreenSize() {
        // Answer is "width,height" in pixels, for example "1080,2340".
        return ScreenUtils.getScreenWidth(Util.getApp()) + "," + ScreenUtils.getScreenHeight(Util.getApp());
    }

    @JavascriptInterface
    public String getBookshelfContainerSize() {
        // Width is the screen width minus 30dp, and height is 135dp. For example, at 1080px and
        // density 3 the answer is "990,405".
        return ScreenUtils.getScreenWidth(Util.getApp()) - Util.Size.dp2px(30.0F) + "," + Util.Size.dp2px(135.0F);
    }

    @JavascriptInterface
    public String getLocal() {
        //本地化语言类型，zh-TW 繁体，zh-CN 简体
        return LanguageUtil.isTraditional() ? "zh-TW" : "zh-CN";
    }

    /**
     * Shared by every RewardHandle this bridge creates. It refreshes the host after a rewarded
     * close or an error so the page can update its state.
     */
    AdCallback rewardAdListener = new AdCallback() {

        private void resumeHost() {
            // Only the error path raises benefitFlag; a normal close does not.
            benefitFlag = true;
            if (webView.getContext() instanceof WebViewActivity) {
                ((WebViewActivity) webView.getContext()).onResume();
            } else if (webView.getContext() instanceof BenefitActivity) {
                ((BenefitActivity) webView.getContext()).onResume();
            } else if (webView.getContext() instanceof MainActivity) {
                ((MainActivity) webView.getContext()).resumeWelfareFragment();
            }
        }

        @Override
        public void onAdDisplayed() {
            AdCallbackHelper.handleDisplayed(this);
        }

        @Override
        public void onAdViewReady(AdView adView) {
            AdCallbackHelper.handleViewReady(this, adView);
        }

        @Override
        public void onAdDismissed() {
            AdCallbackHelper.handleDismissed(this);
        }

        @Override
        public void onAdClose(boolean reward, boolean realReward) {
            // The helper always runs first. The host refresh follows only when the view exists,
            // the host is a running BaseActivity and the close was rewarded.
            AdCallbackHelper.handleClose(this, reward, realReward);
            if (webView != null && ((BaseActivity) webView.getContext()).isRunning && reward) {
                if (webView.getContext() instanceof WebViewActivity) {
                    ((WebViewActivity) webView.getContext()).onResume();
                } else if (webView.getContext() instanceof BenefitActivity) {
                    ((BenefitActivity) webView.getContext()).onResume();
                } else if (webView.getContext() instanceof MainActivity) {
                    ((MainActivity) webView.getContext()).resumeWelfareFragment();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            // On error the host is refreshed on the UI thread through resumeHost, which also sets
            // benefitFlag.
            if (webView != null && ((BaseActivity) webView.getContext()).isRunning) {
                YYHandler.getInstance().runOnUi(this::resumeHost);
            }
        }

        @Override
        public void onReward(Context context, AdRequest2 adRequest) {
        }
    };

    @JavascriptInterface
    public void openAdvertisingDebugView() {
        AdManager.openSampleActivity(AppHelper.unwrapActivity(webView.getContext()));
    }

    @JavascriptInterface
    public long rewardEndTime() {
        // Absolute end time in epoch milliseconds, saved by the sign-in and coin-exchange paths,
        // so the page can compare it with the current time.
        return AdPrefs.getRewardVideoViewTime();
    }

    @JavascriptInterface
    public void showAppWebDialog(String dialogId, String activityInfo) {
        Activity mActivity = AppHelper.unwrapActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> openWebAppDialog(mActivity, dialogId, activityInfo));
    }

    private static void openWebAppDialog(Activity activity, String dialogId, String activityInfo) {
        // The host must be a FragmentActivity; the dialog is built on the UI thread.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        DialogManager2.getInstance().showTipDialog(fm, dialogId, activityInfo);
    }

    @JavascriptInterface
    public void showLotteryResult(String result) {
        // Unlike showAppWebDialog, this builds the dialog directly on the bridge thread.
        FragmentManager fm = ((FragmentActivity) webView.getContext()).getSupportFragmentManager();
        DialogManager2.getInstance().showLotteryResult(fm, result);
    }

    @JavascriptInterface
    public String signUrlWithPostParams(String urlString, String postParam) {
        // postParam is parsed into a map and signed together with the URL. The one-argument
        // signUrl signs the URL alone.
        HashMap<String, String> postParams = AppHelper.parseUrlParams(postParam);
        return ActionUrl.signUrl(webView.getContext(), urlString, postParams);
    }

    @JavascriptInterface
    public String getUserId() {
        return AppPrefs.getUserId();
    }

    @JavascriptInterface
    public boolean getPrivacyPerDotNeedShow(String taskId) {
        return AppHelper.isUserChanged(taskId);
    }

    @JavascriptInterface
    public void savePrivacyPerDotNeedShow(String taskId) {
        AppHelper.updateUserCacheIfChanged(taskId);
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        return Util.App.getStatusBarHeight();
    }

    @JavascriptInterface
    public int getStatusBarHeightPx() {
        // Treats Util.App.getStatusBarHeight as dp and converts it. For example, 24 at density 3
        // returns 72.
        return ReaderUtils.dpToPx(webView.getContext(), Util.App.getStatusBarHeight());
    }

    @JavascriptInterface
    public int getNotchHeight() {
        // Requires a WebViewActivity host. The PX variant converts the same value with dipToPx.
        return ImmersionBar.getNotchHeight((WebViewActivity) webView.getContext());
    }

    @JavascriptInterface
    public int getNotchHeightPX() {
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        return AppHelper.dipToPx(activity, ImmersionBar.getNotchHeight(activity));
    }

    @JavascriptInterface
    public void showNativeToast(String msg, String icon) {
        // A call arriving within ClickUtil's fast double-click window is dropped.
        if (ClickUtil.isFastDoubleClick()) return;
        YYHandler.getInstance().runOnUi(() -> showIconToast(msg, icon));
    }

    private void showIconToast(String msg, String icon) {
        ToastHelper.showIconToast(webView.getContext(), msg, icon, Toast.LENGTH_SHORT);
    }

    @JavascriptInterface
    public void toast(String msg, int duration) {
        if (ClickUtil.isFastDoubleClick()) return;
        YYHandler.getInstance().runOnUi(() -> showToastText(msg));
    }

    @JavascriptInterface
    public void toast(String msg) {
        // The 2 is ignored by the two-argument form.
        toast(msg, 2);
    }

    private void showToastText(String msg) {
        ToastHelper.showToast(webView.getContext(), msg, Toast.LENGTH_SHORT);
    }

    @JavascriptInterface
    public boolean getWelfareTabIsShow() {
        return DeviceInfoCache.getInstance().isEnabledFlag();
    }

    @JavascriptInterface
    public String getChannelIdFromJS() {
        return AppHelper.getChannelId();
    }

    @JavascriptInterface
    public boolean getNightMode() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        // Missing read settings count as day mode.
        return readSettingInfo != null && readSettingInfo.isNight();
    }

    @JavascriptInterface
    public void openLocalProtocol(int type) {
        Activity activity = (Activity) webView.getContext();
        if (activity == null) return;
        // Type 1 opens one local agreement page and any other value opens the other. The current
        // activity is finished either way.
        if (type == 1) {
            PrivacyCusWebActivity.startPrivacyCusWebActivity(activity, "file:///android_asset/html/secret.html", "用户隐私协议");
        } else {
            PrivacyCusWebActivity.startPrivacyCusWebActivity(activity, "file:///android_asset/html/agree.html", "用户协议");
        }
        activity.finish();
    }

    @JavascriptInterface
    public void jumpToRaffleActivity() {
        try {
            // Opens nothing until the cash-raffle config has been loaded.
            if (AppConfigManager.getInstance().getCashRaffleCfg() == null) return;
            AppHelper.startActivity((Activity) webView.getContext(), NewUserRaffleActivity.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean isTraditional() {
        return LanguageUtil.isTraditional();
    }

    @JavascriptInterface
    public String getRealStr(String text) {
        return LanguageUtil.getRealStr(text);
    }

    @JavascriptInterface
    public void setNightMode() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        // Without saved settings, defaults are built first: font 24, line space 40, flip mode 1,
        // close-screen time 1, night off and the current system brightness. The toggle below then
        // turns night on.
        if (readSettingInfo == null) {
            readSettingInfo = new ReadSettingInfo();
            readSettingInfo.setVersion(AppHelper.getVersionCode(webView.getContext()));
            readSettingInfo.setFontSize(24);
            readSettingInfo.setLineSpace(40);
            readSettingInfo.setNight(false);
            readSettingInfo.setFlipPageMode(1);
            readSettingInfo.setCloseScreenTime(1);
            try {
                // If the system brightness setting is missing, the defaults are saved without any
                // brightness values.
                int currentValue = Settings.System.getInt(webView.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                readSettingInfo.setBrightness(currentValue);
                readSettingInfo.setSystemBrightness(true);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        readSettingInfo.setNight(!readSettingInfo.isNight());
        readSettingInfo.save();
        // Readers update through the event; the page is not called back.
        EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
    }

    @JavascriptInterface
    public void openPrivacySetting() {
        if (webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            if (activity == null) return;
            Intent intent = new Intent(activity, PrivacyManagerActivity.class);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void revokePrivacyPolicy() {
        // Withdrawing consent clears the stored agreement and the in-memory flag, so getAdmnInfo
        // returns "" from now on.
        DefaultKV.getInstance(EvveZaApplication.getContext()).remove("user_agreement");
        AppState.instance.setUserAgreed(Boolean.FALSE);
        if (webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            if (activity != null) {
                // The speech service is stopped only if the app recorded starting it, and the
                // record is cleared.
                if (AppPrefs.isTtsServiceStarted()) {
                    activity.stopService(new Intent(activity, SpeechService.class));
                    AppPrefs.setTtsServiceStarted(false);
                }
                Intent intent = new Intent(activity, SplashActivity.class);
                // CLEAR_TASK with NEW_TASK removes every existing activity, so the app restarts at
                // SplashActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void openNotificationPage() {
        ReaderUtils.openAppSettingsIfNotificationsOff((Activity) webView.getContext());
    }

    @JavascriptInterface
    public boolean isNotificationEnabled() {
        return ReaderUtils.areNotificationsEnabled(webView.getContext());
    }

    @JavascriptInterface
    public void downloadfile(String url, String fileName) {
        // downloadfile and downloadAndInstallApk start the same download. Any install step is left
        // to DownloadService.
        DownloadService.start(webView.getContext(), url, fileName);
    }

    @JavascriptInterface
    public void downloadAndInstallApk(String url, String fileName) {
        DownloadService.start(webView.getContext(), url, fileName);
    }

    /**
     * 是否支持个性化推荐
     */
    @JavascriptInterface
    public boolean getPersonRecommendOpen() {
        return AppPrefs.isPersonRecommendTag();
    }

    @JavascriptInterface
    public void setPersonRecommendOpen() {
        // Flips the stored tag, so two calls restore the original value.
        AppPrefs.toggleRecommendTag();
    }

    @JavascriptInterface
    public void changeSex(String sex) {
        AppPrefs.saveSexTypeName(sex);
    }

    @JavascriptInterface
    public void openReadHistory() {
        try {
            Intent historyIntent = new Intent((Activity) webView.getContext(), ReadHistoryActivity.class);
            // The history page opens with its tab shown and an empty trace. Failures are
            // swallowed.
            historyIntent.putExtra("tabIsHide", false);
            historyIntent.putExtra("trace", "");
            ((Activity) webView.getContext()).startActivity(historyIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean isCanShowSignDialog() {
        // MainActivity and WebViewActivity must agree as well as the preference. BenefitActivity
        // relies on the preference alone, and any other host returns false.
        Activity activity = (Activity) webView.getContext();
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).isCanShowSignDialog() && AppPrefs.isNeedShowSignDialog();
        } else if (activity instanceof WebViewActivity) {
            return ((WebViewActivity) activity).isCanShowSignDialog() && AppPrefs.isNeedShowSignDialog();
        } else if (activity instanceof BenefitActivity) {
            return AppPrefs.isNeedShowSignDialog();
        }
        return false;
    }

    @JavascriptInterface
    public boolean isBenefitTabClicked() {
        // Read-and-clear: the first call after a click returns true, and later calls return false
        // until the flag is set again.
        boolean clicked = EvveZaApplication.isBenefitButtonClicked;
        if (clicked) {
            EvveZaApplication.isBenefitButtonClicked = false;
        }
        return clicked;
    }

    @JavascriptInterface
    public boolean isBindAliPay() {
        return AppPrefs.isBindAliPay();
    }

    @JavascriptInterface
    public boolean isEarnCoinEnable() {
        // A missing block config counts as enabled; yueBiSwitchEnable and normalRaffleVip follow
        // the same rule.
        return AppConfigManager.getInstance().getBlockConfig() == null || AppConfigManager.getInstance().getBlockConfig().isEarnCoinEnable();
    }

    @JavascriptInterface
    public boolean yueBiSwitchEnable() {
        if (AppConfigManager.getInstance().getBlockConfig() == null) {
            return true;
        }
        return AppConfigManager.getInstance().getBlockConfig().isNormalRecharge();
    }

    @JavascriptInterface
    public boolean normalRaffleVip() {
        if (AppConfigManager.getInstance().getBlockConfig() == null) {
            return true;
        }
        boolean vipActive = AppPrefs.isVipActive();
        // The current VIP state is passed in, so the config decides per user.
        return AppConfigManager.getInstance().getBlockConfig().isNormalRaffleVip(vipActive);
    }

    @JavascriptInterface
    public int getChargeAgreementCheckState() {
        if (AppConfigManager.getInstance().getPayConfig() != null
                && AppConfigManager.getInstance().getPayConfig().getRechargeConf() != null) {
            return AppConfigManager.getInstance().getPayConfig().getRechargeConf().getCheckbox();
        }
        // 2 is returned when no recharge config is loaded.
        return 2;
    }

    /**
     * Host lifecycle hook; does nothing before the first openFloatingSqueezePage call.
     */
    public void pauseFloatingAd() {
        if (floatingAd != null) {
            floatingAd.onPause();
        }
    }

    public void setTraceProvider(TraceProvider traceProvider) {
        this.traceProvider = traceProvider;
    }

    @JavascriptInterface
    public String getTrace() {
        // A trace provider wins. Otherwise the mFrom field of a WebViewActivity or BenefitActivity
        // host is used, and any other host gives "". The result is URL-encoded before it is
        // returned.
        String trace = "";
        if (traceProvider != null) {
            trace = traceProvider.getTrace();
        } else {
            Activity activity = AppHelper.unwrapActivity(webView.getContext());
            if (activity instanceof WebViewActivity) {
                trace = ((WebViewActivity) activity).mFrom;
            } else if (activity instanceof BenefitActivity) {
                trace = ((BenefitActivity) activity).mFrom;
            }
        }
        if (trace == null) trace = "";
        return AppHelper.urlEncode(trace);
    }

    public void resumeFloatingAd() {
        if (floatingAd != null) {
            floatingAd.onResume();
        }
    }

    @JavascriptInterface
    public void gotoBookStore() {
        if (navigationListener != null) {
            navigationListener.close();
        }
        //打开书城
        Context context = webView.getContext();
        // A host other than MainActivity starts MainActivity and finishes itself. The deep link
        // below is still handled against the original context, which must be an Activity.
        if (!(context instanceof MainActivity)) {
            context.startActivity(new Intent(context, MainActivity.class));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        AppHelper.handleDeepLink((Activity) context, "evveza://tab/bookStore", "", "");
    }

    @JavascriptInterface
    public void gotoBookShelf() {
        if (navigationListener != null) {
            navigationListener.close();
        }
        //打开书架
        Context context = webView.getContext();
        if (!(context instanceof MainActivity)) {
            context.startActivity(new Intent(context, MainActivity.class));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        AppHelper.handleDeepLink((Activity) context, "evveza://tab/bookShelf", "", "");
    }

    @JavascriptInterface
    public void gotoSetting() {
        YYHandler.getInstance().runOnUi(() -> openAboutPage());
    }

    @JavascriptInterface
    public void goWelfare() {
        // Only broadcasts; GoWelfareEvent subscribers switch to the welfare page.
        EventBus.getDefault().post(new GoWelfareEvent());
    }

    @JavascriptInterface
    public void adRecharge(String wechatOrderId, String productId) {
        // Double-click calls and hosts that are not Activities are dropped before any billing work
        // starts.
        if (ClickUtil.isFastDoubleClick()) return;
        if (webView == null || !(webView.getContext() instanceof Activity)) return;
        Activity activity = (Activity) webView.getContext();
        // The status check is registered under the page's order id before billing starts. The
        // token-less success path cancels it.
        notifyPayStart(wechatOrderId);
        GooglePay.create(activity).setPayCallback(new GooglePay.PayResultListener() {
            @Override
            public void onSuccess(String googleOrderId) {
                String orderId = TextUtils.isEmpty(googleOrderId) ? "" : googleOrderId;
                // Ordinary success passes the billing order id (or "") to the page's
                // onPurchaseStateConfirm and shows a processing toast.
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + orderId + "')");
                ToastHelper.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", 0);
            }

            @Override
            public void onCancel() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "取消支付", 0);
            }

            @Override
            public void onSuccessWithoutToken() {
                // Token-less success is treated as finished. It reports success without auto-buy,
                // which opens the recharge dialog, and drops the pending status check.
                if (purchaseListener != null) purchaseListener.onResult(true, false);
                BuyManager.cancelPendingTask();
                ToastHelper.showToast(EvveZaApplication.getContext(), "支付成功", 0);
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                ToastHelper.showToast(EvveZaApplication.getContext(), errorMessage, 0);
            }
        }).launchPurchase(productId, "inapp");
    }

    @JavascriptInterface
    public void adRechargeAndBuy(String wechatOrderId, String productId, boolean isAutoBuy) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (webView == null || !(webView.getContext() instanceof Activity)) return;
        GooglePay.create((Activity) webView.getContext()).setPayCallback(new GooglePay.PayResultListener() {
            @Override
            public void onSuccess(String googleOrderId) {
                String orderId = TextUtils.isEmpty(googleOrderId) ? "" : googleOrderId;
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + orderId + "')");
                ToastHelper.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", 0);
            }

            @Override
            public void onCancel() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "取消支付", 0);
            }

            @Override
            public void onSuccessWithoutToken() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "支付成功", 0);
                if (purchaseListener != null) purchaseListener.onResult(true, isAutoBuy);
                BuyManager.cancelPendingTask();
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                ToastHelper.showToast(EvveZaApplication.getContext(), errorMessage, 0);
            }
        }).launchPurchase(productId, "inapp");
    }

    @JavascriptInterface
    public void adNewRechargeAndBuy(String wechatOrderId, String productId, boolean isAutoBuy, String biData) {
        // Uses ClickUtil's slow double-click window rather than the fast one.
        if (ClickUtil.isSlowDoubleClick()) return;
        if (webView == null || !(webView.getContext() instanceof Activity)) return;
        Activity activity = (Activity) webView.getContext();
        notifyPayStart(wechatOrderId);
        GooglePay.create(activity).setPayCallback(new GooglePay.PayResultListener() {
            @Override
            public void onSuccess(String googleOrderId) {
                String orderId = TextUtils.isEmpty(googleOrderId) ? "" : googleOrderId;
                // This variant shows no toast on ordinary success.
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + orderId + "')");
            }

            @Override
            public void onCancel() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "取消支付", 0);
            }

            @Override
            public void onSuccessWithoutToken() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "支付成功", 0);
                if (purchaseListener != null) purchaseListener.onResult(true, isAutoBuy);
                BuyManager.cancelPendingTask();
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                ToastHelper.showToast(EvveZaApplication.getContext(), errorMessage, 0);
            }
        }).launchPurchase(productId, "inapp");
    }

    @JavascriptInterface
    public void monthlyPayment(String wechatOrderId, String productId, String biData) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (webView == null || !(webView.getContext() instanceof Activity)) return;
        notifyPayStart(wechatOrderId);
        GooglePay.create((Activity) webView.getContext()).setPayCallback(new GooglePay.PayResultListener() {
            @Override
            public void onSuccess(String googleOrderId) {
                String orderId = TextUtils.isEmpty(googleOrderId) ? "" : googleOrderId;
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + orderId + "')");
                ToastHelper.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", 0);
            }

            @Override
            public void onCancel() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "取消支付", 0);
            }

            @Override
            public void onSuccessWithoutToken() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "支付成功", 0);
                if (purchaseListener != null) purchaseListener.onResult(true, false);
                BuyManager.cancelPendingTask();
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                ToastHelper.showToast(EvveZaApplication.getContext(), errorMessage, 0);
            }
        }).launchPurchase(productId, "subs");
    }

    @JavascriptInterface
    public void adNewRecharge(String wechatOrderId, String productId, String biData) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (webView == null || !(webView.getContext() instanceof Activity)) return;
        Activity activity = (Activity) webView.getContext();
        notifyPayStart(wechatOrderId);
        GooglePay.create(activity).setPayCallback(new GooglePay.PayResultListener() {
            @Override
            public void onSuccess(String googleOrderId) {
                String orderId = TextUtils.isEmpty(googleOrderId) ? "" : googleOrderId;
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + orderId + "')");
                ToastHelper.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", 0);
            }

            @Override
            public void onCancel() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "取消支付", 0);
            }

            @Override
            public void onSuccessWithoutToken() {
                String googleOrderId = "";
                // Token-less success also calls the page's confirm hook with an empty order id.
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + googleOrderId + "')");
                ToastHelper.showToast(EvveZaApplication.getContext(), "支付成功", 0);
                if (purchaseListener != null) purchaseListener.onResult(true, false);
                BuyManager.cancelPendingTask();
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                ToastHelper.showToast(EvveZaApplication.getContext(), errorMessage, 0);
            }
        }).launchPurchase(productId, "inapp");
    }

    @JavascriptInterface
    public void adNewRecharge(String wechatOrderId, String productId, String type, String biData) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (webView == null || !(webView.getContext() instanceof Activity)) return;
        Activity activity = (Activity) webView.getContext();
        // biData overwrites the shared static rewardPlacement before billing starts.
        rewardPlacement = biData;
        notifyPayStart(wechatOrderId);
        GooglePay.create(activity).setPayCallback(new GooglePay.PayResultListener() {
            @Override
            public void onSuccess(String googleOrderId) {
                String orderId = TextUtils.isEmpty(googleOrderId) ? "" : googleOrderId;
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + orderId + "')");
                ToastHelper.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", 0);
            }

            @Override
            public void onCancel() {
                ToastHelper.showToast(EvveZaApplication.getContext(), "取消支付", 0);
            }

            @Override
            public void onSuccessWithoutToken() {
                String googleOrderId = "";
                webView.loadUrl("javascript:onPurchaseStateConfirm('" + googleOrderId + "')");
                ToastHelper.showToast(EvveZaApplication.getContext(), "支付成功", 0);
                // Reports failure, so purchaseListener only posts its event and opens no recharge
                // dialog.
                if (purchaseListener != null) purchaseListener.onResult(false, false);
                BuyManager.cancelPendingTask();
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                ToastHelper.showToast(EvveZaApplication.getContext(), errorMessage, 0);
            }
        }).launchPurchase(productId, "inapp");
    }

    @JavascriptInterface
    public void onProductSelect(String productId) {
        if (webView != null && webView.getContext() instanceof Activity) {
            // Asks billing for a pending order on this product. Any order id found is passed to
            // the page through onPurchaseStateConfirm.
            GooglePay.create((Activity) webView.getContext())
                    .setOrderCheckListener(orderId -> notifyPurchaseState(orderId))
                    .checkPendingOrder(productId, "inapp");
        }
    }

    private void notifyPurchaseState(String googleOrderId) {
        // A null or empty id is sent as '' so the JavaScript call stays well formed.
        String orderId = TextUtils.isEmpty(googleOrderId) ? "" : googleOrderId;
        webView.loadUrl("javascript:onPurchaseStateConfirm('" + orderId + "')");
    }

    @JavascriptInterface
    public void addToBookShelf(String bookInfoString, int chapterIndex, String trace) {
        // Adds without opening the reader, which only shows the added-to-shelf toast.
        addToBookShelf(bookInfoString, chapterIndex, trace, false);
    }

    @JavascriptInterface
    public void addBookShelfAndRead(String bookInfoString, int chapterIndex, String trace) {
        // Raises the static read flag before the add; nothing here clears it.
        bookReadFlag = true;
        addBookToShelfAndRead(bookInfoString, chapterIndex, trace);
    }

    /**
     * Host hook that replays the last recorded add on a background executor at IMMEDIATE priority.
     * It uses the fields set by the most recent add, including openAfterAdd.
     */
    public void addBookToShelfAsync() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                addToBookShelf(bookInfoJson, chapterIndex, bookFrom, openAfterAdd);
            }
        });
    }

    private void addBookToShelfAndRead(String bookInfoString, int chapterIndex, String trace) {
        // openAfterAdd is not updated here, so a later replay uses the value left by an earlier
        // addToBookShelf call.
        this.bookInfoJson = bookInfoString;
        this.chapterIndex = chapterIndex;
        this.bookFrom = trace;
        // bookInfoString must parse to a BookInfo. A null result fails at getSiteBookID below.
        final BookInfo bookInfo = AppHelper.fromJsonSafe(bookInfoString, BookInfo.class);
        // A false return is handled as "already on the shelf", and the existing entry is then
        // moved to the requested chapter.
        if (!BookShelfManager2.getInstance().addBookAndSync(bookInfo, chapterIndex, true, false, true)) {
            BookShelfItem item = BookShelfManager2.getInstance().getBookItemById(bookInfo.getSiteBookID());
            // Traces other than "bookShelf" move the entry to the chapter the page asked for and
            // reset both offsets. For example, an entry at chapter 5 asked for chapter 8 restarts
            // at chapter 8, offset 0.
            if (!"bookShelf".equals(trace) && chapterIndex != item.getChapterIndex()) {
                item.setChapterIndex(chapterIndex);
                item.setDataOffset(0);
                item.setDisplayOffset(0);
            }
        }
        if (webView == null) return;
        // The reader always opens here, with keyIsTmpBook false.
        YYHandler.getInstance().runOnUi(() -> openReadActivityWithTrace(bookInfo, trace));
    }

    private void addToBookShelf(String jsonString, int chapterIndex, String trace, boolean shouldRead) {
        this.bookInfoJson = jsonString;
        this.chapterIndex = chapterIndex;
        this.bookFrom = trace;
        this.openAfterAdd = shouldRead;
        final BookInfo bookInfo = AppHelper.fromJsonSafe(jsonString, BookInfo.class);
        // inBookShelf is true when addBookAndSync returns false, meaning the book was already
        // present.
        final boolean inBookShelf = !BookShelfManager2.getInstance().addBookAndSync(bookInfo, chapterIndex, true, false, true);
        if (!shouldRead) {
            // The toast is shown before the view-null check, directly from the calling thread.
            ToastHelper.showToast(webView.getContext(), "书籍已添加到书架", Toast.LENGTH_SHORT);
            return;
        }
        if (inBookShelf) {
            BookShelfItem item = BookShelfManager2.getInstance().getBookItemById(bookInfo.getSiteBookID());
            // Here the "bookDetail" trace keeps the saved position, whereas addBookToShelfAndRead
            // exempts "bookShelf".
            if (!"bookDetail".equals(trace) && chapterIndex != item.getChapterIndex()) {
                item.setChapterIndex(chapterIndex);
                item.setDataOffset(0);
                item.setDisplayOffset(0);
            }
        }
        if (webView == null) return;
        // Runs only when shouldRead is true; the reader is opened on the UI thread.
        YYHandler.getInstance().runOnUi(() -> openReadActivity(bookInfo, inBookShelf, trace));
    }

    private void openReadActivityWithTrace(BookInfo bookInfo, String trace) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyBookId", bookInfo.getSiteBookID());
        map.put("keyIsTmpBook", Boolean.FALSE);
        map.put("keyIsTmpBookTrace", trace);
        AppHelper.startActivityWithExtras((Activity) webView.getContext(), ReadActivity.class, map);
    }

    private void openReadActivity(BookInfo bookInfo, boolean inBookShelf, String trace) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyBookId", bookInfo.getSiteBookID());
        // A book newly added by this call is flagged temporary, and one already on the shelf is
        // not.
        map.put("keyIsTmpBook", !inBookShelf);
        map.put("keyIsTmpBookTrace", trace);
        AppHelper.startActivityWithExtras((Activity) webView.getContext(), ReadActivity.class, map);
    }

    @JavascriptInterface
    public String getBookIdsInBookshelf() {
        String ids = "";
        try {
            List<BookShelfRenderObject> list = BookShelfManager2.getInstance().getShelfItems();
            // Builds a comma-joined id list, for example "101,205,318". An empty shelf or any
            // exception returns "".
            if (list != null && list.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (builder.length() <= 0) {
                        builder.append(list.get(i).bookShelfItem.getBookId());
                    } else {
                        builder.append(",");
                        builder.append(list.get(i).bookShelfItem.getBookId());
                    }
                }
                ids = builder.toString();
            }
            return ids;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String observeDLBookTaskStatus(String mark, String callback) {
        // Task tracking lives in the web view itself; the bridge only forwards mark and callback.
        return webView.observeTaskStatus(mark, callback);
    }

    @JavascriptInterface
    public void switchDLBookTaskStatus(String mark) {
        webView.switchTaskStatus(mark);
    }

    @JavascriptInterface
    public void refreshAdOffset(int top, int bottom) {
        webView.refreshAdOffset(top, bottom);
    }

    @JavascriptInterface
    @Deprecated
    public void downloadAndInstallApkWithCallback(String url, String fileName, String callback) {
        // The callback fires only for progress of this URL and is called as callback(progress).
        DownloadService.start(webView.getContext(), url, fileName,
                (downloadUrl, progress) -> handleDownloadResult(url, callback, downloadUrl, progress));
    }

    private void openSearchPage(String query) {
        // The query is reported to analytics, but the search page opens with empty arguments.
        AnalyticsBridge.reportWebEvent(webView.getContext(), query);
        SearchPageActivity.Companion.start(webView.getContext(), "", "");
    }

    @JavascriptInterface
    public void savefile(String content) throws IOException {
        // The content is written as UTF-8 to the path getExternalFilesDir returns for that name.
        // IOException propagates to the bridge call.
        File pipiData = EvveZaApplication.getContext().getExternalFilesDir("pipidemo.txt");
        writeUtf8(content, new FileOutputStream(pipiData));
    }

    private void writeUtf8(String content, FileOutputStream fos) throws IOException {
        // The given stream is closed after one full write, so the caller must not reuse it.
        byte[] contents = content.getBytes("UTF-8");
        fos.write(contents, 0, contents.length);
        fos.close();
    }

    public void setNavigationListener(PageCallback listener) {
        // Host hook; passing null disables the listener step in the navigation methods.
        this.navigationListener = listener;
    }

    @JavascriptInterface
    public void refreshAccount() {
        // Only broadcasts event 1102; subscribers reload the account.
        EventBus.getDefault().post(new BusBooleanEvent(1102, Boolean.TRUE));
    }

    private void handleDownloadResult(String url, String callback, String downloadUrl, float progress) {
        // Download events for other URLs are ignored, so each page only hears about the file it
        // requested.
        if (url.equals(downloadUrl)) {
            Activity activity = (Activity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> callJsWithFloat(callback, progress));
        }
    }

    /**
     * 充值弹窗
     */
    @JavascriptInterface
    public void buy(final boolean hasSqDialog) {
        // Also reached from purchaseListener after a token-less payment. hasSqDialog is passed to
        // BuyManager unchanged.
        YYHandler.getInstance().runOnUi(() -> showRechargeDialog(hasSqDialog));
    }

    private void showRechargeDialog(boolean hasSqDialog) {
        BuyManager.grantPurchase(webView.getContext(), hasSqDialog);
    }

    @JavascriptInterface
    public void initAuthRealNameDialog(String info) {
        YYHandler.getInstance().runOnUi(() -> showAuthRealNameDialog(info));
    }

    private void showAuthRealNameDialog(String info) {
        // RealNameDialogCallback gets this bridge and the page's info string to act on the result.
        new GCAuthRealNameDialog(webView.getContext()).setListener(new RealNameDialogCallback(this, info)).show();
    }

    @JavascriptInterface
    public void initGCAuthRealSuccessDialog() {
        YYHandler.getInstance().runOnUi(() -> showAuthRealSuccessDialog());
    }

    private void showAuthRealSuccessDialog() {
        new GCCommonDialog(webView.getContext()).setListener(new CommonDialogCallback(this)).show();
    }

    @JavascriptInterface
    public void initGCPayDialog(String amount, String info) {
        YYHandler.getInstance().runOnUi(() -> showChoicePayDialog(amount, info));
    }

    private void showChoicePayDialog(String amount, String info) {
        // amount must be an integer string; anything else throws on the UI thread before the
        // dialog shows.
        new GCChoicePayDialog(webView.getContext()).setAmount(Integer.parseInt(amount)).setListener(new PayChoiceCallback(this, info)).show();
    }

    @JavascriptInterface
    public boolean isWeChatInstalled() {
        return ReaderUtils.isPackageInstalled(EvveZaApplication.getInstance(), "com.tencent.mm");
    }

    @JavascriptInterface
    public void openQQ(String qq) {
        YYHandler.getInstance().runOnUi(() -> openQqChat(qq));
    }

    private void openQqChat(String qq) {
        // The chat URI embeds the given number. If the app is missing, a toast is shown; launch
        // failures are swallowed.
        if (AppHelper.isAppInstalled("com.tencent.mobileqq")) {
            try {
                ((Activity) webView.getContext()).startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.showToast(webView.getContext(), "本机未安装QQ应用", Toast.LENGTH_SHORT);
        }
    }

    @JavascriptInterface
    public boolean isNetWorkConnected() {
        return AppHelper.isNetworkConnected();
    }

    @JavascriptInterface
    public void openUrlByNewWebView(String value, String type, String from) {
        // Book-detail and login URLs are intercepted and the rest open in a new web view; the
        // login event gets an empty column.
        if (handleBookDetailUrl(value)) return;
        if (handleLoginUrl(value, "")) return;
        Activity mActivity = AppHelper.unwrapActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> showWebViewWithTrace(type, mActivity, value, from));
    }

    /**
     * 书籍详情链接改为打开原生详情页
     */
    private boolean handleBookDetailUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Only the exact path /bookStore/bookDetail matches; any other URL returns false and is
        // left to the caller.
        if ("/bookStore/bookDetail".equals(uri.getPath())) {
            // 公共参数不透传
            List<String> ignoreKeys = new ArrayList<>(11);
            ignoreKeys.add("platId");
            ignoreKeys.add("deviceId");
            ignoreKeys.add("appId");
            ignoreKeys.add("channelId");
            ignoreKeys.add("appVersion");
            ignoreKeys.add("time");
            ignoreKeys.add("userId");
            ignoreKeys.add("sex");
            ignoreKeys.add("wx");
            ignoreKeys.add("tmpToken");
            ignoreKeys.add("sign");
            ignoreKeys.add("st");
            ignoreKeys.add("uth");
            StringBuilder builder = new StringBuilder();
            for (String key : uri.getQueryParameterNames()) {
                if (!ignoreKeys.contains(key)) {
                    String value = uri.getQueryParameter(key);
                    // getQueryParameter returns decoded values, so the trace is encoded again.
                    // Other values are appended decoded as they are.
                    if (key.equals(BookDetailActivity.EXTRA_TRACE)) {
                        value = AppHelper.urlEncode(value);
                    }
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                    builder.append("&");
                }
            }
            // Gives "key=value&" pairs with a trailing ampersand, for example
            // "bookId=12&trace=<encoded>&".
            String params = builder.toString();
            // A URL whose parameters were all dropped falls back to the normal web view path.
            if (TextUtils.isEmpty(params)) {
                return false;
            }
            Activity activity = AppHelper.unwrapActivity(webView.getContext());
            YYHandler.getInstance().runOnUi(() -> openBookDetail(activity, params));
            return true;
        }
        return false;
    }

    private static void openBookDetail(Activity activity, String params) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        // The whole parameter string travels in one extra for BookDetailActivity to parse.
        intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, params);
        activity.startActivity(intent);
    }

    private boolean handleLoginUrl(String url, String column) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A login page path is never opened in a web view; BusStringEvent code 10 with the column
        // is posted instead.
        if ("/h5/ucenter/login".equals(Uri.parse(url).getPath())) {
            EventBus.getDefault().post(new BusStringEvent(10, column));
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void controlBenefitDlg(String completeId, boolean isComplete) {
        // Only broadcasts; UrlEvent subscribers show or complete the benefit dialog.
        EventBus.getDefault().post(new UrlEvent(completeId, isComplete));
    }

    @JavascriptInterface
    public void goSearchPage() {
        // Passes null, which reaches analytics as the query.
        goSearchPage(null);
    }

    @JavascriptInterface
    public void goSearchPage(String queryString) {
        YYHandler.getInstance().runOnUi(() -> openSearchPage(queryString));
    }

    @JavascriptInterface
    public void refreshWebViewByAction(String action) {
        // Forwarded to LandingPageStack, which acts on its top page rather than this web view.
        YYHandler.getInstance().runOnUi(() -> notifyRefreshByAction(action));
    }

    @JavascriptInterface
    public void withdrawSuccess() {
        YYHandler.getInstance().runOnUi(() -> notifyWithdrawSuccess());
    }

    @JavascriptInterface
    public String getAppPackageName() {
        return AppHelper.getPackageName2();
    }

    @JavascriptInterface
    public String getAppVersionName() {
        return AppHelper.getAppVersionName();
    }

    @JavascriptInterface
    public int getAppVersionId() {
        // -1 tells the page the view is gone.
        return webView == null ? -1 : AppHelper.getVersionCode(webView.getContext());
    }

    @JavascriptInterface
    public String getAuthCodeForOpenapi(String userId, String address, String key) {
        // userId, address and key are forwarded unchanged; the host context is also passed.
        return OpenApi.instance().getAuthCode(webView.getContext(), userId, address, key);
    }

    @JavascriptInterface
    public String getNetType() {
        return AppHelper.getNetworkTypeName();
    }

    @JavascriptInterface
    public void openUrlByNewWebViewWithTrace(String url, String type, String from, String column) {
        if (handleBookDetailUrl(url)) return;
        // The column goes both to the login event and to the new web view.
        if (handleLoginUrl(url, column)) return;
        Activity mActivity = AppHelper.unwrapActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> showWebViewWithTraceFrom(type, mActivity, url, from, column));
    }

    private static void showWebViewWithTrace(String type, Activity activity, String url, String from) {
        // Any of these twelve types is passed through unchanged.
        if ("recharge".equals(type) || "login".equals(type) || "account".equals(type)
                || "bind".equals(type) || "noRefresh".equals(type) || "game".equals(type) || "gameCenter".equals(type) || "taskCenter".equals(type)
                || "privilegeAd".equals(type) || "withdraw".equals(type) || "signin".equals(type) || "raffle".equals(type)) {
            WebViewActivity.showWithTrace(activity, url, type, from, "");
        } else if ("benefit".equals(type) || "coins".equals(type)) {
            WebViewActivity.showWithTrace(activity, url, type, from, "");
        } else {
            // Any other type, for example "shop", becomes "unknown".
            WebViewActivity.showWithTrace(activity, url, "unknown", from, "");
        }
    }

    private static void showWebViewWithStatusColor(String type, Activity activity, String url, String from, String color) {
        // Same type rule as showWebViewWithTrace, but the last argument always carries the
        // original type, even when the third is "unknown".
        if ("recharge".equals(type) || "login".equals(type) || "account".equals(type)
                || "bind".equals(type) || "noRefresh".equals(type) || "game".equals(type) || "gameCenter".equals(type) || "taskCenter".equals(type)
                || "privilegeAd".equals(type) || "withdraw".equals(type) || "signin".equals(type) || "raffle".equals(type)) {
            WebViewActivity.showAndSetStatusBarColorWithTrace(activity, url, type, from, color, type);
        } else if ("benefit".equals(type) || "coins".equals(type)) {
            WebViewActivity.showAndSetStatusBarColorWithTrace(activity, url, type, from, color, type);
        } else {
            WebViewActivity.showAndSetStatusBarColorWithTrace(activity, url, "unknown", from, color, type);
        }
    }

    private static void showWebViewWithTraceFrom(String type, Activity activity, String url, String from, String column) {
        // Same type rule, with the column forwarded instead of "".
        if ("recharge".equals(type) || "login".equals(type) || "account".equals(type)
                || "bind".equals(type) || "noRefresh".equals(type) || "game".equals(type) || "gameCenter".equals(type) || "taskCenter".equals(type)
                || "privilegeAd".equals(type) || "withdraw".equals(type) || "signin".equals(type) || "raffle".equals(type)) {
            WebViewActivity.showWithTrace(activity, url, type, from, column);
        } else if ("benefit".equals(type) || "coins".equals(type)) {
            WebViewActivity.showWithTrace(activity, url, type, from, column);
        } else {
            WebViewActivity.showWithTrace(activity, url, "unknown", from, column);
        }
    }

    @JavascriptInterface
    public void openWebView(String agreeType) {
        // Only these three agreement types open local asset pages; any other value, or a missing
        // view, is ignored.
        if (TextUtils.isEmpty(agreeType) || webView == null) return;
        Activity activity = (Activity) webView.getContext();
        if (activity == null) return;
        if ("sdk".equals(agreeType)) {
            WebViewActivity.show(activity, "file:///android_asset/html/sdk.html", "secret", "第三方sdk清单");
        } else if ("system".equals(agreeType)) {
            WebViewActivity.show(activity, "file:///android_asset/html/systemPermission.html", "secret", "系统权限清单");
        } else if ("userInfo".equals(agreeType)) {
            WebViewActivity.show(activity, "file:///android_asset/html/userInfo.html", "secret", "个人信息收集清单");
        }
    }

    /**
     * 支付发起后登记查询支付状态的任务
     */
    private void notifyPayStart(String orderId) {
        // BuyManager holds one pending task, run later to ask the page for this order's status.
        // The token-less success paths cancel it with cancelPendingTask.
        BuyManager.setPendingTask(() -> checkPayStatus2(orderId));
    }

    private void notifyBookPushOn() {
        // Tells the page its book notifications are on; called only after pushSwitchState was set
        // to 1.
        webView.loadUrl("javascript:notifyBookPushState(true)");
    }

    private void notifyBookPushOff() {
        webView.loadUrl("javascript:notifyBookPushState(false)");
    }

    private void notifyDownloadProgress(String callback, String url, float progress) {
        Activity activity = (Activity) webView.getContext();
        // Produces callback('fileName','progress'), with both values quoted as strings.
        YYHandler.getInstance().runOnUi(() -> callJsWithTwoArgs(callback, url, progress));
    }

    private void checkPayStatus2(String orderId) {
        if (webView != null) {
            // The status check is skipped once the host is finishing, so a closed page is never
            // called.
            if (AppHelper.unwrapActivity(webView.getContext()).isFinishing()) return;
            YYHandler.getInstance().runOnUi(() -> callCheckPayStatus(orderId));
        }
    }

    public void setShareListener(YYCustomWebView.CloseNewBookListener listener) {
        // Host hook for share and bindAliPay.
        this.shareListener = listener;
    }

    private void callJsWithFloat(String jsMethod, float progress) {
        // The float is printed with Java's default form, for example cb(0.5).
        webView.loadUrl("javascript:" + jsMethod + "(" + progress + ")");
    }

    private void callJsWithTwoArgs(String jsMethod, String key, float value) {
        webView.loadUrl("javascript:" + jsMethod + "('" + key + "','" + value + "')");
    }

    private void callCheckPayStatus(String orderId) {
        // Calls the page's checkPayStatus with the order id quoted as a string.
        webView.loadUrl("javascript:checkPayStatus('" + orderId + "')");
    }

    @JavascriptInterface
    public void closeView() {
        // Closes LandingPageStack's top view, which may not be this one.
        YYHandler.getInstance().runOnUi(() -> dismissOverlay());
    }

    @JavascriptInterface
    public void startApp(String pkgName) {
        // Unlike startAppUseScheme, this launches by package name through AppHelper.
        AppHelper.launchPackage(webView.getContext(), pkgName);
    }

    @JavascriptInterface
    public boolean CheckInstall(String pkgName) {
        return AppHelper.isPackageExists(pkgName);
    }

    @JavascriptInterface
    public String signUrl(String url) {
        return ActionUrl.signUrl(url);
    }

    @JavascriptInterface
    public int getUserCoinNum() {
        // Cached balance written by loadUserReadConfig; 0 until the first successful load.
        return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
    }

    private void callJsNoArg(String jsMethod) {
        webView.loadUrl("javascript:" + jsMethod + "()");
    }

    /**
     * Implemented by the host and triggered by the page's closeWebView call.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * These static helpers forward to the LandingPageStack singleton and never touch this bridge's
     * state.
     */
    private static void disableRefreshUi() {
        LandingPageStack.getInstance().notifyDisableWebviewRefresh();
    }

    private static void goPageBack() {
        LandingPageStack.getInstance().goBackTopView();
    }

    private static void dismissOverlay() {
        LandingPageStack.getInstance().closeTopView();
    }

    private static void notifyRefreshByAction(String action) {
        LandingPageStack.getInstance().notifyRefreshByAction(action);
    }

    private static void notifyWithdrawSuccess() {
        LandingPageStack.getInstance().notifyWithdrawSuccess();
    }
}
