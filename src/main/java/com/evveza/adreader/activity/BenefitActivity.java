/*
 * Hosts a full-screen web page in a WebView group and connects it to native features: pay-account
 * binding, login, reward ads, calendar sign-in reminders and file upload. Native results arrive
 * through listener callbacks and EventBus subscribers. Most of them end by running a JavaScript
 * function in the page on the UI thread, such as refreshCurrentPage or a bind callback. onCreate
 * reads the launch extras and registers with LandingPageStack. Then init builds the views, loads
 * the page, shows the loading overlay and preloads reward ads. Static flags on WebViewJsBridge are
 * read and cleared in onResume to push pending reward results into the page.
 */
package com.evveza.adreader.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.NamedEvent;
import com.evveza.adreader.service.event.RangeEvent;
import com.evveza.adreader.service.event.WebEvent;
import com.evveza.adreader.service.pay.PayManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.PermissionDialog;
import com.evveza.adreader.view.dlg.LoginDialog;
import com.evveza.adreader.view.dlg.base.DialogManager2;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.common.Result;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.PermissionCalenderEvent;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.Util;

import java.util.Calendar;
import java.util.HashMap;

import purchase.BuyManager;
import purchase.LandingPageStack;
import purchase.PageCallback;
import imageloader.ImageLoadUtil;
import app.model.user.UserSaveInfo;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BenefitActivity extends BaseActivity implements YYCustomWebView.WebViewListener, YYCustomWebView.TouchListener, BuyManager.BuySucceedListener, PageCallback, YYCustomWebView.CloseNewBookListener {
    public static final int BENEFIT_CLOSE_RESULT_CODE = 23;
    /**
     * Request code for the file chooser; onActivityResult and handleFileChooserResult match it to
     * route the picked file back to whichever WebView upload callback is pending.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Intent extra key for the caller tag; onCreate copies it into mFrom before init runs.
     */
    protected static final String FROM_KEY = "from";
    private static String mainCoinExcDlgTag = "main_coin_exc_dlg";
    /**
     * Caller tag from the launch intent; init appends a query parameter when it contains "63-1-2",
     * and onWindowFocusChanged goes immersive when it equals "readbook".
     */
    public String mFrom;
    ImageView backButton;
    ImageView loadingImage;
    protected YYWebViewGroup webViewGroup;
    /**
     * Set by the page through checkGoBack; when true and the WebView has no history, back asks the
     * page via checkGoBack() instead of finishing.
     */
    private boolean goBackEnabled = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pending single-Uri callback from the legacy openFileChooser overloads; answered once in
     * onActivityResult and then nulled so it is never answered twice.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-Uri callback from onShowFileChooser; onActivityResult prefers it over
     * uploadCallback when both are set.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    private ViewGroup topBar;
    private ImageView closeButton;
    private TextView titleView;
    private View headLine;
    /**
     * Time the overlay was shown, taken from SystemClock.currentThreadTimeMillis; the hide path
     * subtracts it to enforce a minimum display time.
     */
    private long loadingStartTime;
    private FrameLayout loadingRoot;
    /**
     * Latest hide task posted to loadingRoot, kept so onDetachedFromWindow can remove it.
     */
    private Runnable loadingHideRunnable;
    /**
     * Defaults to -1 when the launch intent has no "shortcut_bundle_type" extra; any other value
     * triggers a tracking event in onCreate.
     */
    private int shortcutBundleType;
    private PopupWindow permissionPopup;
    /**
     * True once the system permission dialog is expected, so a later denial logs the extra
     * "64-1-2" event a single time before it is reset.
     */
    private boolean calendarPermissionAsked = false;
    /**
     * One final instance so the reference passed to postDelayed is the same one removeCallbacks
     * later cancels; a fresh method reference each time would not match.
     */
    private final Runnable permissionRetryRunnable = this::showPermissionPopup;
    /**
     * Makes applyTopMargin run at most once per activity instance.
     */
    private boolean marginApplied;

    /**
     * Result callback from addCalendarEvent; on success the page is told via
     * notifySignState(true), and the toast and tracking happen only while the base class's
     * isRunning flag is set.
     */
    private void showSignReminderOpened(Boolean success) {
        if (webViewGroup != null && success) {
            webViewGroup.loadUrl("javascript:notifySignState(true)");
            if (isRunning) {
                ToastHelper.showToast(webViewGroup.getContext(), "已打开签到提醒", Toast.LENGTH_SHORT);
                BiLogEngine.getInstance().trackEvent("29-3-1", "click", new HashMap<>());
            }
        }
    }

    /**
     * On failure it shows the given message, or a default text if empty. The page's
     * bindAliPayCallback receives "1" on success, or else the URL-decoded accounts string.
     */
    private void bindAliPayResult(boolean success, String message, String accounts) {
        if (!success) {
            showToast(TextUtils.isEmpty(message) ? "支付宝绑定失败" : message);
        }
        String s = success ? "1" : AppHelper.urlDecode(accounts);
        webViewGroup.evaluateJavascript(String.format("javascript:bindAliPayCallback('%s')", s), null);
    }


    /**
     * Parameter order is (success, accounts, message), while bindAliPayResult takes (success,
     * message, accounts); the lambda swaps them back. It does nothing once the WebView group is
     * gone.
     */
    private void bindAliPayResultOnUi(boolean success, String accounts, String message) {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> BenefitActivity.this.bindAliPayResult(success, message, accounts));
    }

    private void refreshAfterAliPayBind() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Goes through onBackPressed so web history and the page's own back handler are honoured; init
     * later sets another listener on the same view, which replaces this one.
     */
    private void onLeftButtonClick(View v) {
        onBackPressed();
    }

    private void onCloseButtonClick(View v) {
        finish();
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The spinner is stopped after a fixed 600 ms, whether or not the reload has finished.
     */
    private void onPullRefresh() {
        webViewGroup.reload();
        swipeRefreshLayout.postDelayed(this::stopRefreshing, 600);
    }

    private void onBackButtonClick(View v) {
        finish();
    }

    /**
     * The page's bindWeChatCallback gets 0 on failure and 1 on success; the toast falls back to a
     * default text when the message is empty.
     */
    private void onWeChatBindFailed(String message) {
        showToast(TextUtils.isEmpty(message) ? "微信绑定失败" : message);
        webViewGroup.loadUrl("javascript:bindWeChatCallback(0)");
    }

    private void onWeChatBindSucceeded() {
        webViewGroup.loadUrl("javascript:bindWeChatCallback(1)");
    }

    /**
     * Like the other refreshOn* methods, it only calls refreshCurrentPage in the page; they exist
     * separately so each can be posted as a method reference.
     */
    private void refreshOnLogin() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshOnLogout() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Hands back navigation to the page when it declared its own handler.
     */
    private void checkGoBackInPage() {
        webViewGroup.loadUrl("javascript:checkGoBack()");
    }

    /**
     * Used when the WebView render process is gone; the page cannot continue, so after the toast
     * the activity finishes.
     */
    private void showServiceError() {
        ToastHelper.showToast(BenefitActivity.this, "服务错误，请稍后重试", Toast.LENGTH_SHORT);
        finish();
    }

    private void refreshOnRecharge() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshOnAction() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshOnWithdraw() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE && uploadCallbacks != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && (intent != null)) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            uploadCallbacks.onReceiveValue(results);
            uploadCallbacks = null;
        }
    }

    private void startFileChooser() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Preloads a reward ad for id 49 only when none is cached and the controller allows it; the
     * four methods below follow the same pattern for ids 24, 18, 30 and 25.
     */
    private void loadRewardAd49() {
        if (!AdDisplayController.getInstance().hasAd(49)) {
            if (AdDisplayController.getInstance().canShowAd(49)) {
                RewardHandle adHandle = new RewardHandle(49, 0,
                        0, "");
                adHandle.start(this);
            }
        }
    }

    private void loadRewardAd24() {
        if (!AdDisplayController.getInstance().hasAd(24)) {
            if (AdDisplayController.getInstance().canShowAd(24)) {
                RewardHandle adHandle = new RewardHandle(24, 0,
                        0, "");
                adHandle.start(this);
            }
        }
    }

    private void loadRewardAd18() {
        if (!AdDisplayController.getInstance().hasAd(18)) {
            if (AdDisplayController.getInstance().canShowAd(18)) {
                RewardHandle adHandle = new RewardHandle(18, 0,
                        0, "");
                adHandle.start(this);
            }
        }
    }

    private void loadRewardAd30() {
        if (!AdDisplayController.getInstance().hasAd(30)) {
            if (AdDisplayController.getInstance().canShowAd(30)) {
                RewardHandle adHandle = new RewardHandle(30, 0,
                        0, "");
                adHandle.start(this);
            }
        }
    }

    private void loadRewardAd25() {
        if (!AdDisplayController.getInstance().hasAd(25)) {
            if (AdDisplayController.getInstance().canShowAd(25)) {
                RewardHandle adHandle = new RewardHandle(25, 0,
                        0, "");
                adHandle.start(this);
            }
        }
    }

    private void applyTopMargin() {
        // loading 视图下移 83dp
        if (loadingRoot != null) {
            // The cast requires loadingRoot's parent to be a RelativeLayout; any other layout
            // parameters would throw ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingRoot.getLayoutParams();
            layoutParams.topMargin = AppHelper.dpToPx(83);
            loadingRoot.setLayoutParams(layoutParams);
        }
    }

    private void setNavigationBarColorRes(int resId) {
        Window window = BenefitActivity.this.getWindow();
        // Resolves the resource id to a color before applying it; setNavigationBarColor needs API
        // 21 or higher.
        window.setNavigationBarColor(getResources().getColor(resId));
    }

    /**
     * 显示权限说明 popup
     */
    private void showPermissionPopup() {
        // The popup is anchored to titleView, so it is skipped when the WebView group is not set.
        if (webViewGroup == null) return;
        Context context = webViewGroup.getContext();
        if (context instanceof Activity) {
            View popupView = View.inflate((Activity) context, R.layout.pop_layput_permission, null);
            TextView content = popupView.findViewById(R.id.permission_content);
            // 设置日历权限申请原因说明
            content.setText(R.string.permission_calender);
            // Popup width is the screen width minus 40dp; for example, 1080 px at density 3 gives
            // 1080 - 120 = 960 px.
            int width = Util.Size.getScreenWidth() - Util.Size.dp2px(40);
            // Focusable and not outside-touchable, so taps outside do not close it;
            // dismissPermissionPopup closes it when the permission result arrives.
            permissionPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            permissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置动画
            permissionPopup.setAnimationStyle(R.style.PopupWindowAnimStyle);
            permissionPopup.setFocusable(true);
            permissionPopup.setOutsideTouchable(false);
            // Negative offsets shift the popup 20dp left and 15dp up from the anchor, with
            // Gravity.END aligning it to the anchor's right edge.
            int xOffset = Util.Size.dp2px(-20);
            int yOffset = Util.Size.dp2px(-15);
            // 显示在标题下方
            permissionPopup.showAsDropDown(titleView, xOffset, yOffset, Gravity.END);
        }
    }

    private void prepareLoadingHide() {
        // A new method reference each call; the field always holds the most recently posted hide
        // task.
        loadingHideRunnable = this::hideLoading;
    }

    /**
     * The caller gets the result in its own onActivityResult under the given request code.
     */
    public static void showForResult(Activity activity, int code, String from) {
        Intent intent = new Intent(activity, BenefitActivity.class);
        intent.putExtra(FROM_KEY, from);
        activity.startActivityForResult(intent, code);
    }

    public static void startBenefitActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, BenefitActivity.class);
        intent.putExtra(FROM_KEY, from);
        activity.startActivity(intent);
    }

    /**
     * 新增签到提醒到用户系统日历
     */
    private void addSignReminder(Context context) {
        // Calendar.MONTH is zero-based, hence the +1; month index 2 and day 5 give a string of the
        // form year-3-5 09:15:00, parsed into millis for today at 09:15.
        int day = Calendar.getInstance().get(Calendar.DATE);
        long triggerTime = Util.Time.string2Millis(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + day + " 09:15:00");
        // cancelSignReminder builds its title from the same text; change both together.
        CalendarReminderUtil.addCalendarEvent(context, "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领", "每日签到提醒", triggerTime, this::showSignReminderOpened);
    }


    private void onEmptyAction() {

    }

    /**
     * 关闭popup
     */
    private void dismissPermissionPopup() {
        // Cancels the pending popup first, so a permission result that arrives within the 300 ms
        // delay stops the popup from appearing afterwards.
        if (webViewGroup != null) {
            webViewGroup.removeCallbacks(permissionRetryRunnable);
            if (permissionPopup != null) {
                permissionPopup.dismiss();
                permissionPopup = null;
            }
        }
    }

    /**
     * 删除系统日历签到提醒
     */
    private void cancelSignReminder(Context context) {
        // Only when the deletion reports true does the page get notifySignState(false); the toast
        // and tracking also require isRunning.
        CalendarReminderUtil.deleteCalendarEvent(context, "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领", new Result<Boolean>() {
            @Override
            public void callBack(Boolean isDelete) {
                if (webViewGroup != null && isDelete) {
                    webViewGroup.loadUrl("javascript:notifySignState(false)");
                    if (isRunning) {
                        ToastHelper.showToast(webViewGroup.getContext(), "已关闭签到提醒,记得每日签到呦~", Toast.LENGTH_SHORT);
                        BiLogEngine.getInstance().trackEvent("29-3-2", "click", new HashMap<>());
                    }
                }
            }
        });
    }

    private void hideLoading() {
        // Only posted after LoadingShowOrHide has checked loadingRoot for null.
        loadingRoot.setVisibility(View.GONE);
    }

    public void LoadingShowOrHide(boolean isShow) {
        // Without the overlay view there is nothing to show or hide.
        if (loadingRoot == null) {
            return;
        }

        if (isShow) {
            loadingStartTime = SystemClock.currentThreadTimeMillis();
            loadingRoot.setVisibility(View.VISIBLE);
            prepareLoadingHide();
            // Fallback hide after 10 seconds in case no finish, error or progress callback
            // arrives.
            loadingRoot.postDelayed(loadingHideRunnable, 10000);
        } else {
            // Keeps the overlay up for at least 500 ms: if it has been visible 200 ms, the hide is
            // posted 300 ms later; past 500 ms it hides at once.
            long costTime = SystemClock.currentThreadTimeMillis() - loadingStartTime;
            if (costTime > 500) {
                loadingRoot.setVisibility(View.GONE);
            } else {
                prepareLoadingHide();
                loadingRoot.postDelayed(loadingHideRunnable, 500 - costTime);
            }
        }
    }

    @Override
    public void bindAliPay(String userId) {
        // With no network it shows a toast and never calls PayManager, so the page gets no
        // bindAliPayCallback in that case.
        if (!Util.Network.isConnected()) {
            showToast("网络异常，请检查网络");
            return;
        }
        PayManager.getInstance().bind(this, userId, this::bindAliPayResultOnUi);
    }

    /**
     * Reached from onEventResult for codes 103 and 101 on success.
     */
    public void bindSuccess() {
        YYHandler.getInstance().runOnUi(this::refreshAfterAliPayBind);
    }

    @Override
    public void buySucceed(int resultStatus) {
        // Releases the WebView group after a purchase succeeds.
        webViewGroup.release();
    }

    @Override
    public void checkGoBack(boolean hasBackMethod) {
        this.goBackEnabled = hasBackMethod;
    }

    @Override
    public void close() {

    }

    public void closeView() {
        finish();
    }

    public void enteringView(String url) {

    }

    public void goBack() {
        onBackPressed();
    }

    @SuppressLint("ResourceAsColor")
    protected void init() {
        // The caller tag decides whether a referral parameter is appended before loading.
        String suffix = "https://h5.reader.example/benefit?YYFullScreen=1";
        if (!TextUtils.isEmpty(mFrom) && mFrom.contains("63-1-2")) {
            // 63-1-2 表示来自金币兑换
            suffix = suffix + "&refName=coinExchange";
        }
        setContentView(R.layout.activity_webview);
        loadingImage = findViewById(R.id.loading_img);
        loadingRoot = findViewById(R.id.loading_root);
        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingImage);
        topBar = findViewById(R.id.rl_top_main);
        closeButton = findViewById(R.id.top_bar_close_button);
        titleView = findViewById(R.id.top_bar_title);
        headLine = findViewById(R.id.v_head_line);

        findViewById(R.id.top_bar_l_button).setOnClickListener(this::onLeftButtonClick);
        findViewById(R.id.top_bar_close_button).setOnClickListener(this::onCloseButtonClick);

        webViewGroup = findViewById(R.id.webview);
        // This activity is the event, client, close and JS listener for the group, so the page's
        // calls land in the public methods below.
        webViewGroup.setWebViewEventListener(this);
        webViewGroup.setWebViewClientListener(this);
        webViewGroup.setCloseNewBookEvent(this);
        webViewGroup.getmWebView().setJsListener(this);
        // Replaces the chrome client so file requests from the page reach this activity; progress
        // is handled through onWebViewProgressChanged instead of onProgressChanged.
        webViewGroup.getmWebView().setWebChromeClient(new WebChromeClient() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadCallback, FileChooserParams fileChooserParams) {
                uploadCallbacks = uploadCallback;
                startFileChooser();
                return true;
            }

            // These overloads are not overrides of the public class; each stores the single-Uri
            // callback and opens the same chooser.
            public void openFileChooser(ValueCallback<Uri> uploadCallback) {
                BenefitActivity.this.uploadCallback = uploadCallback;
                startFileChooser();
            }

            public void openFileChooser(ValueCallback uploadCallback, String acceptType) {
                BenefitActivity.this.uploadCallback = uploadCallback;
                startFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadCallback, String acceptType, String capture) {
                BenefitActivity.this.uploadCallback = uploadCallback;
                startFileChooser();
            }
        });
        swipeRefreshLayout = findViewById(R.id.rll_sj);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh);
        swipeRefreshLayout.setOnRefreshListener(this::onPullRefresh);
        // The guard keeps the margin from being applied again if init runs a second time.
        if (!marginApplied) {
            marginApplied = true;
            applyTopMargin();
        }
        webViewGroup.loadUrl(suffix);
        backButton = findViewById(R.id.top_bar_l_button);
        backButton.setOnClickListener(this::onBackButtonClick);
        LoadingShowOrHide(true);
        // If the group reports no URL after loading, the page cannot be shown and the activity
        // closes.
        String url = webViewGroup.getUrl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The native top bar stays hidden while the page draws its own; onPageFinished shows it
        // again when the error view is up.
        topBar.setVisibility(View.GONE);
        headLine.setVisibility(View.GONE);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        // Runs the page's ad-control callback first, then preloads the five reward ads.
        notifyAdLoading();
        loadRewardAd24();
        loadRewardAd49();
        loadRewardAd30();
        loadRewardAd25();
        loadRewardAd18();
    }

    @Override
    public void loginFail(boolean isTokenLogin, int loginType, int errorCode, String message) {
        // Login type 3 is treated as the bind flow and its result goes to the page; super still
        // runs for the base class's own handling.
        if (loginType == 3 && webViewGroup != null) {
            YYHandler.getInstance().runOnUi(() -> BenefitActivity.this.onWeChatBindFailed(message));
        }
        super.loginFail(isTokenLogin, loginType, errorCode, message);
    }

    @Override
    public void loginResult(UserSaveInfo userSaveInfo, int loginType) {
        if (loginType == 3 && webViewGroup != null) {
            YYHandler.getInstance().runOnUi(BenefitActivity.this::onWeChatBindSucceeded);
        }
        super.loginResult(userSaveInfo, loginType);
    }

    public void loginSuccess() {
        YYHandler.getInstance().runOnUi(this::refreshOnLogin);
    }

    public void logoutSuccess() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshOnLogout);
    }

    public void notifyAdLoading() {
        // Runs the stored JavaScript snippet only when WebViewJsBridge holds a non-empty one.
        if (!TextUtils.isEmpty(WebViewJsBridge.adControlCallback)) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adControlCallback);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理 WebView 文件选择结果
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadCallback == null && uploadCallbacks == null) {
                return;
            }
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (uploadCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            } else if (uploadCallbacks != null) {
                uploadCallbacks.onReceiveValue(null);
                uploadCallbacks = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewGroup.canGoBack()) {
            webViewGroup.goBackOrForward(-1);
        } else {
            if (goBackEnabled) {
                YYHandler.getInstance().runOnUi(this::checkGoBackInPage);
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBenefitLoginDialogEvent(NamedEvent event) {
        if (event != null) {
            AppPrefs.markLoginDialogShown();
            DialogManager2.getInstance().showWelfareLoginTip(getSupportFragmentManager(), new LoginDialog.BenefitLoginListener() {
                @Override
                public void onLogin(String method) {
                    userLoginEvent(method);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(BusStringEvent event) {
        if (event.code == 201) {
            YYHandler.getInstance().runOnUi(() -> {
                resetLoginHelper();
                loginHelper.logout(event.event);
            });
        } else if (event.code == 200) {
            EventBus.getDefault().cancelEventDelivery(event);
            YYHandler.getInstance().runOnUi(() -> loginByWeChat(event.code, event.event));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webViewGroup != null) {
            webViewGroup.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init, which uses mFrom to build the URL.
        mFrom = getIntent().getStringExtra(FROM_KEY);
        shortcutBundleType = getIntent().getIntExtra("shortcut_bundle_type", -1);
        if (shortcutBundleType != -1) {
            BiLogEngine.getInstance().trackEvent("53-4-2", "show", new HashMap<>());
        }
        LandingPageStack.getInstance().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        LandingPageStack.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingHideRunnable != null && loadingRoot != null) {
            loadingRoot.removeCallbacks(loadingHideRunnable);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 80)
    public void onEventResult(BusBooleanEvent event) {
        if (event.code == 1001) {
            startLogin();
            return;
        } else if (event.code == 1004) {
            webViewGroup.loadUrl("javascript:callbackVideoState(2)");
            return;
        }
        if (event.success) {
            if (event.code == 102
                    || event.code == 100
                    || event.code == 105
                    || event.code == 104) {
                loginSuccess();
            } else if (event.code == 103
                    || event.code == 101) {
                bindSuccess();
            } else if (event.code == 106) {
                logoutSuccess();
            } else {
                super.onEventResult(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJavaScriptActionEvent(WebEvent event) {

        // The try covers a null event name, which would throw on equals.
        try {
            if (event.name.equals("event_finish")) {
                YYHandler.getInstance().runOnUi(this::finish);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack and onBackPressed and is consumed; other keys are
        // passed to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPageFinished(String url, boolean isLoadSuc) {
        this.LoadingShowOrHide(false);
        if (topBar == null) {
            return;
        }
        // With the error view up, the native bar and title are shown so the user can leave.
        // Otherwise history is cleared so canGoBack is false and back goes to the page handler or
        // finishes.
        if (webViewGroup.isErrorShowing()) {
            topBar.setVisibility(View.VISIBLE);
            headLine.setVisibility(View.VISIBLE);
            titleView.setText("福利中心");
        } else {
            topBar.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
            webViewGroup.clearHistory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The group's destroyWebView runs before its onPause; onResume calls onDestroyWebView
        // before onResume, so keep the two orders paired.
        webViewGroup.destroyWebView();
        webViewGroup.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionCalenderEvent event) {
        // requestPermissions needs API 23, hence the RequiresApi. Both calendar permissions must
        // be granted before event.state picks between adding and removing the reminder.
        if (webViewGroup == null || event == null) {
            return;
        }
        Context context = webViewGroup.getContext();
        if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            if (event.state) {
                //注册签到提醒
                addSignReminder(context);
            } else {
                // 删除系统日历中的签到提醒
                cancelSignReminder(context);
            }
        } else {
            // The explanation popup is posted 300 ms after the request so it appears alongside the
            // system dialog; onRequestPermissionsResult removes it.
            webViewGroup.postDelayed(permissionRetryRunnable, 300);
            // 申请日历权限
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1024);
            // 未拒绝过，或系统仍会弹出权限弹窗时上报
            if (!DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_click_calendar_permission_refuse", false)
                    || (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR))) {
                // 弹出了自带的权限弹窗
                BiLogEngine.getInstance().trackEvent("64-1-1", "show", new HashMap<>());
                // Marks that the system dialog was expected, so a denial logs once.
                calendarPermissionAsked = true;
            }
        }
    }

    @Override
    public void onRecvError() {
        this.LoadingShowOrHide(false);
    }

    @Override
    public void onRenderProcessGone() {
        // The WebView cannot be reused after its render process dies, so it shows a toast and
        // closes on the UI thread.
        YYHandler.getInstance().runOnUi(this::showServiceError);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code, so the explanation popup never outlives a permission
        // result.
        dismissPermissionPopup();
        switch (requestCode) {
            // 日历权限回调
            case 1024:
                // Only the first result is checked, which is WRITE_CALENDAR because it comes first
                // in the request array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BiLogEngine.getInstance().trackEvent("64-1-3", "click", new HashMap<>());
                    // 日历权限开启成功，添加日历提醒
                    addSignReminder(this);
                } else {
                    // 拒绝权限，引导手动开启权限
                    PermissionDialog dialog = new PermissionDialog();
                    dialog.setContent("为了您能正常使用此功能，需要您允许使用日历权限");
                    dialog.setListener(new PermissionDialog.ConfirmCancelListener() {
                        @Override
                        public void onCancel() {
                            // 点击取消
                            BiLogEngine.getInstance().trackEvent("64-1-6", "click", new HashMap<>());
                        }

                        @Override
                        public void onConfirm() {
                            // 点击开启权限
                            PermissionManager.startPermissionSet(BenefitActivity.this);
                            BiLogEngine.getInstance().trackEvent("64-1-5", "click", new HashMap<>());
                        }
                    });
                    dialog.show(getSupportFragmentManager(), PermissionDialog.class.getSimpleName());
                    BiLogEngine.getInstance().trackEvent("64-1-4", "show", new HashMap<>());
                    // The extra event is logged only when the system dialog was expected, then the
                    // flag resets.
                    if (calendarPermissionAsked) {
                        BiLogEngine.getInstance().trackEvent("64-1-2", "click", new HashMap<>());
                        calendarPermissionAsked = false;
                    }
                    // 点击拒绝 记录，存入sp中
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_click_calendar_permission_refuse", true);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Each static bridge flag is cleared after use, so its script runs once per set. A
        // positive request count also posts a RangeEvent with the coin count and resets to 0.
        super.onResume();
        webViewGroup.onDestroyWebView();
        webViewGroup.onResume();

        if (WebViewJsBridge.sessionFlag) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardPlacement);
            WebViewJsBridge.sessionFlag = false;
            if (WebViewJsBridge.requestCount > 0) {
                EventBus.getDefault().post(new RangeEvent(WebViewJsBridge.coinCount, WebViewJsBridge.requestCount, "", ""));
                WebViewJsBridge.requestCount = 0;
            }
        }
        if (WebViewJsBridge.benefitFlag) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardTrace);
            WebViewJsBridge.benefitFlag = false;
        }
        if (WebViewJsBridge.pushFlag) {
            WebViewJsBridge.pushFlag = false;
            webViewGroup.loadUrl("javascript:refreshCurrentPage()");
        }

        try {
            // Night reading mode shows the mask over the page and darkens the navigation bar; any
            // exception while reading settings is printed and leaves the previous state.
            ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
            if (readSettings != null && readSettings.isNight()) {
                findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                setNavigationBarColorRes(R.color.readMenu);
            } else {
                findViewById(R.id.webview_mask).setVisibility(View.GONE);
                setNavigationBarColorRes(R.color.color_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTouchMove() {
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onWebViewProgressChanged(int progress) {
        // A load that reaches 100 hides the overlay even if onPageFinished has not arrived.
        if (progress >= 100) {
            this.LoadingShowOrHide(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are set again each time the window gains focus, and only for the
        // "readbook" caller.
        if (hasFocus && mFrom != null) {
            if ("readbook".equals(mFrom)) {//开启全屏
                BenefitActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    public void reloadDataByJs() {

    }

    @Override
    public void rechargeSuccess() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshOnRecharge);
    }

    /**
     * The action argument is ignored; every action triggers the same refresh.
     */
    public void refreshByAction(String action) {
        YYHandler.getInstance().runOnUi(this::refreshOnAction);
    }

    /**
     * Shows the close button and centres the title.
     */
    public void setCloseEnable() {
        closeButton.setVisibility(View.VISIBLE);
        titleView.setGravity(Gravity.CENTER);
    }

    public void setFullScreen(boolean full) {
        // Entering full screen sets FLAG_FULLSCREEN, short-edge cutout use on API 28+ and
        // immersive flags. Leaving only clears FLAG_FULLSCREEN, and the system UI flags stay as
        // set.
        if (full) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            WindowManager.LayoutParams attr = this.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attr);
        }
    }

    public void setStatusBarTextColor(int mode) {
        // Mode 1 gives light status-bar text and mode 2 dark text with automatic dark mode; any
        // other value changes nothing.
        if (mode == 1) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        } else if (mode == 2) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        }
    }

    @Override
    public void share(String shareType, int bookId, String bookName, String shareTitle, String shareContent) {

    }

    @Override
    public void showLoading() {
        if (webViewGroup != null) {
            if (webViewGroup.errorView != null) {
                webViewGroup.errorView.setVisibility(View.GONE);
                LoadingShowOrHide(true);
                webViewGroup.reload();
            }
        }
    }

    /**
     * It does nothing once the WebView group is gone; otherwise the page refreshes on the UI
     * thread.
     */
    public void withdrawSuccess() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshOnWithdraw);
    }

}
