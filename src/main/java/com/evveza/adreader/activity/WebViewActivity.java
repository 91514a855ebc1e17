/*
 * Hosts an in-app web page whose layout and behaviour are chosen by an action string passed in the
 * launch intent, and connects that page to native features. init reads the extras, picks a layout,
 * wires the web view group's listeners and a WebChromeClient, loads the URL and preloads reward
 * ads for five positions. Native outcomes such as login, bind, recharge, withdraw, permission
 * results, calendar changes and lifecycle changes go back to the page as "javascript:" URLs or
 * evaluateJavascript calls. Static fields on WebViewJsBridge act as shared state that onResume
 * reads and clears. The static show, runGame and showForResult helpers build the intents whose
 * extras init expects.
 */
package com.evveza.adreader.activity;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.RewardEvent;
import com.evveza.adreader.service.event.WebEvent;
import com.evveza.adreader.service.pay.PayManager;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.share.ShareDialogFragment;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.BundleClassLoaderFixer;
import com.evveza.adreader.util.GlobalFlags;
import com.evveza.adreader.util.cache.AppCache;
import com.evveza.adreader.util.callback.CallbackManager2;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.MessageCancelUserDialog;
import com.evveza.adreader.view.dlg.PermissionDialog;
import com.evveza.adreader.view.dlg.ToastDialog;
import com.evveza.adreader.view.webview.GameExitView;
import com.evveza.adreader.view.webview.GameFloatCoinView;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.Result;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.PermissionCalenderEvent;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import imageloader.ImageLoadUtil;
import purchase.BuyManager;
import purchase.LandingPageStack;
import purchase.PageCallback;
import app.model.user.UserSaveInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The implemented listener interfaces let the web view group, the buy manager, the landing page
 * stack and the share dialog call back into this activity. Several methods call actionType.equals
 * directly, so they expect the launch intent to carry a non-null action extra.
 */
public class WebViewActivity extends BaseActivity implements YYCustomWebView.WebViewListener, YYCustomWebView.TouchListener, BuyManager.BuySucceedListener, PageCallback, YYCustomWebView.CloseNewBookListener, ShareDialogFragment.ShareListener {

    /**
     * Extras read in init. bookId drives queryBookPushState and close. isTmpBook must be exactly
     * the string "true" for close to remove the book from the shelf.
     */
    public static final String KEY_BOOK_ID = "book_id";
    public static final String KEY_IS_TMP_BOOK = "is_tmp_book";
    /**
     * Values of EXTRA_ACTION. init, the back handling and the login, bind, recharge and withdraw
     * callbacks compare actionType against these to choose the layout and the refresh behaviour.
     */
    public static final String CHECK_BIND = "checkBing";
    public static final String RAFFLE = "raffle";
    public static final String LOGIN = "login";
    public static final String RECHARGE = "recharge";
    public static final String WITHDRAW = "withdraw";
    public static final String ACCOUNT = "account";
    public static final String COINS = "coins";
    public static final String BENEFIT = "benefit";
    public static final String SIGN = "signin";
    public static final String GAME = "game";
    public static final String GAME_CENTER = "gameCenter";
    public static final String PAY = "pay";
    public static final String BIND = "bind";
    public static final String RECOMMEND_END_PAGE = "recommend_end_page";
    public static final String TASK_CENTER = "taskCenter";
    public static final String LIUJIANFANG = "liuJianFang";

    /**
     * Sent as the second argument of androidLifeCycleCallBack by notifyLifecycleCallback from
     * onResume, onPause and onStop.
     */
    public static final String LIFECYCLE_ON_RESUME = "onResume";
    public static final String LIFECYCLE_ON_PAUSE = "onPause";
    public static final String LIFECYCLE_ON_STOP = "onStop";

    /**
     * Grouped with BENEFIT and TASK_CENTER for login and logout handling and for clearing history
     * in onPageFinished. Grouped with ACCOUNT after a recharge.
     */
    public static final String PRIVILEGE_AD = "privilegeAd";
    private static final String TAG = "WebViewActivity";

    /**
     * Shown in the game loading cover for GAME. It is put into the top bar title only when the
     * action is SECRET.
     */
    String title;
    protected YYWebViewGroup webViewGroup;
    /**
     * The value "readbook" makes init switch to full screen, and makes onWindowFocusChanged
     * reapply DEFAULT_UI_FLAGS each time focus returns.
     */
    public String mFrom;

    /**
     * Intent extra keys shared by init and the static launch helpers. A key added on one side has
     * to be read on the other.
     */
    protected final static String EXTRA_URL = "url_data";
    protected final static String EXTRA_ACTION = "action_data";
    protected final static String EXTRA_STATUS_BAR_COLOR = "status_bar_color";
    protected final static String EXTRA_TITLE = "title_data";
    protected final static String EXTRA_IS_NIGHT = "is_night";
    protected static final String EXTRA_FROM = "from";
    protected static final int LAYOUT_FLAGS = 1050632;

    private String actionType;
    private String url;
    private boolean isNight;

    private TextView titleView;
    private ImageView loadingImg;
    private FrameLayout loadingRoot;
    private ImageView closeButton;
    private ViewGroup topBar;
    private View headLine;

    /**
     * Reapplied to the decor view on every focus gain in readbook mode, so the navigation and
     * status bars stay hidden after another window returns focus.
     */
    private static final int DEFAULT_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    public static final String UNKNOWN = "unknown";
    /**
     * CLOSED makes init show the close button. SECRET makes init set the top bar title from the
     * title extra.
     */
    public static final String CLOSED = "closed";
    public static final String SECRET = "secret";

    public static final int REQUEST_FORM_READACTIVITY_BOOK_END = 24;
    public static final int BENEFIT_CLOSE_RESULT_CODE = 23;

    /**
     * Like GAME and GAME_CENTER, this selects the layout without the swipe-to-refresh container
     * and turns off overscroll.
     */
    public static final String NO_REFRESH = "noRefresh";

    /**
     * A hex colour without the leading '#'. setStatusBarColorHex adds the '#' itself. init
     * replaces this value with "3B3B3B" for book detail and sign-in URLs.
     */
    private String statusBarColor;

    /**
     * Only one of the two callbacks is pending at a time, depending on which chooser hook the
     * WebView used. onActivityResult answers whichever one is non-null and then clears it.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 10000;
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Created by startLanding for LOGIN only. Dismissed by closeLanding or onDestroy.
     */
    private ToastDialog loginDialog;
    /**
     * Stamp taken when the loading overlay is shown, plus the latest delayed hide task.
     * LoadingShowOrHide uses both to enforce the minimum display time.
     */
    private long loadingStartTime;
    private Runnable hideLoadingRunnable;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Found only for GAME. In every other mode it stays null, and every method that uses it checks
     * for null first.
     */
    private GameFloatCoinView gameFloatCoinView = null;

    private String bookId;
    private String isTmpBook;
    /**
     * A URL containing this parameter sets mainRunGame. Back is then consumed at the root page,
     * and the exit icon receives openGameCenter = true.
     */
    final static private String MAIN_RUN_GAME_PARAM = "mainRunGame=true";
    private boolean mainRunGame = false;
    /**
     * Makes sure applyTopMargin adjusts the loading overlay only once per activity instance.
     */
    private boolean topMarginApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where the saved-state bundle is read.
        BundleClassLoaderFixer.BundleClassLoaderFixerCompanion.fixClassLoader(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration with LandingPageStack lets it reach this page, for example for
        // notifyReloadDataByJs. onDestroy removes the registration.
        LandingPageStack.getInstance().register(this);
        init();
    }

    @SuppressLint("ResourceAsColor")
    protected void init() {
        // The static flag is cleared here so that a value left over from another page does not
        // trigger refreshBookEndRecommend on this page's first onResume.
        WebViewJsBridge.bookReadFlag = false;
        title = getIntent().getStringExtra(EXTRA_TITLE);
        actionType = getIntent().getStringExtra(EXTRA_ACTION);
        url = getIntent().getStringExtra(EXTRA_URL);

        bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        YYLog.logE("pushState", "webViewActivity mBookId2 == " + bookId + "    mUrl == " + url);
        isTmpBook = getIntent().getStringExtra(KEY_IS_TMP_BOOK);

        statusBarColor = getIntent().getStringExtra(EXTRA_STATUS_BAR_COLOR);

        mFrom = getIntent().getStringExtra(EXTRA_FROM);

        isNight = getIntent().getBooleanExtra(EXTRA_IS_NIGHT, false);
        // Book detail and sign-in pages always use this dark status bar colour, whatever colour
        // extra was passed.
        if (url != null && (url.contains("/bookStore/bookDetail") || url.contains("/h5/act/signin"))) {
            statusBarColor = "3B3B3B";
        }

        mainRunGame = false;
        if (url != null && url.contains(MAIN_RUN_GAME_PARAM)) {
            mainRunGame = true;
        }

        // Game, game centre and noRefresh use the layout without the refresh container. The other
        // modes get the swipe-to-refresh layout, which init wires up further down.
        if (NO_REFRESH.equals(actionType) || GAME.equals(actionType) || GAME_CENTER.equals(actionType)) {
            setContentView(R.layout.activity_webview_no_refresh);
            // In GAME mode a cover with the game name, icon and a progress readout hides the page
            // until loading reaches 100%. The coin widget is also found here.
            if (GAME.equals(actionType)) {
                String icon = getIntent().getStringExtra(EXTRA_GAME_ICON);
                gameLoadingCover = findViewById(R.id.game_loading_cover);
                TextView gameNameView = gameLoadingCover.findViewById(R.id.game_loading_name);
                gameNameView.setText(title);
                TextView tip = gameLoadingCover.findViewById(R.id.game_loading_tip);
                tip.setText(R.string.game_loading_tip);
                ImageView gameIcon = gameLoadingCover.findViewById(R.id.game_loading_icon);
                ImageLoadUtil.loadCenterCropRounded(gameIcon, icon, 2);
                gameLoadingProgress = gameLoadingCover.findViewById(R.id.game_loading_progress);
                gameLoadingProgressBar = gameLoadingCover.findViewById(R.id.game_loading_progress_bar);
                gameLoadingCover.setVisibility(View.VISIBLE);
                gameFloatCoinView = findViewById(R.id.game_coins_view);
            }
            // Both helpers check actionType themselves, so calling both is harmless for any of the
            // three no-refresh actions.
            initGameCenterViews();
            initGameViews();
        } else {
            setContentView(R.layout.activity_webview);
        }
        // These lookups run for both layouts, so each layout has to contain these ids.
        // findViewById returns null for a missing id, and the setOnClickListener calls below would
        // then throw.
        titleView = findViewById(R.id.top_bar_title);
        if (SECRET.equals(actionType)) {
            titleView.setText(title);
        }
        loadingImg = findViewById(R.id.loading_img);
        loadingRoot = findViewById(R.id.loading_root);
        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingImg);
        topBar = findViewById(R.id.rl_top_main);
        headLine = findViewById(R.id.v_head_line);
        closeButton = findViewById(R.id.top_bar_close_button);
        findViewById(R.id.top_bar_l_button).setOnClickListener(this::onTopBarLeftClick);
        findViewById(R.id.top_bar_close_button).setOnClickListener(this::onCloseClick);
        webViewGroup = findViewById(R.id.webview);
        webViewGroup.setWebViewListener(this);
        webViewGroup.setTouchListener(this);
        webViewGroup.setCloseNewBookEvent(this);
        YYCustomWebView webView = webViewGroup.getmWebView();
        webView.setJsListener(this);
        // Replaces any chrome client set on the inner web view. It drives the game loading cover
        // and routes file chooser requests to launchFileChooser.
        webViewGroup.getmWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(WebView view, int newProgress) {
                // Only GAME shows progress. At 100 the cover is hidden about 1000 ms later.
                // Repeated 100 callbacks each post another hide, which only sets GONE again.
                if (GAME.equals(actionType)) {
                    if (gameLoadingProgressBar != null) {
                        if (newProgress <= 100) {
                            gameLoadingProgress.setText(newProgress + "%");
                            gameLoadingProgressBar.setProgress(newProgress);//设置进度
                        }
                    }
                    if (newProgress >= 100) {
                        gameLoadingCover.postDelayed(() -> hideGameLoadingCover(), 1000);
                    }
                }
            }

            private void hideGameLoadingCover() {
                gameLoadingCover.setVisibility(View.GONE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileCallbackArray = filePathCallback;
                launchFileChooser();
                return true;
            }

            // These overloads carry no override annotation. They match the chooser hooks that
            // pre-Lollipop WebViews call by signature, and each stores the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileCallback = valueCallback;
                launchFileChooser();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                fileCallback = valueCallback;
                launchFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileCallback = valueCallback;
                launchFileChooser();
            }

        });
        // Only modes with the refresh container wire pull-to-refresh. The others turn off
        // overscroll so the page edge shows no glow.
        if (!NO_REFRESH.equals(actionType) && !GAME_CENTER.equals(actionType) && !GAME.equals(actionType)) {
            refreshLayout = findViewById(R.id.rll_sj);
            refreshLayout.setColorSchemeResources(R.color.refresh);
            refreshLayout.setOnRefreshListener(this::refreshWebView);
        } else {
            //去除边缘阴影
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        if (CLOSED.equals(actionType)) {
            setCloseEnable();
        }

        // A URL containing ActionUrl.URL_AD_VIP_BASE triggers a bind check when
        // AppPrefs.isAccountStatusOne is false. The check is posted to the UI thread.
        if (!topMarginApplied) {
            topMarginApplied = true;
            applyTopMargin();
        }
        webViewGroup.loadUrl(url);
        if (url != null && url.contains(ActionUrl.URL_AD_VIP_BASE) && !AppPrefs.isAccountStatusOne()) {
            YYHandler.getInstance().runOnUi(this::checkUserBind);
        }
        // Games use their own cover, so the generic loading overlay is shown only for the other
        // actions.
        if (!GAME.equals(actionType)) {
            LoadingShowOrHide(true);
        }
        // If the group reports no URL after loading, the activity closes and skips the rest of
        // setup, including the ad preloads.
        if (TextUtils.isEmpty(webViewGroup.getUrl())) {
            finish();
            return;
        }
        // The URL flag YYFullScreen=1 hides the top bar. onPageFinished applies the same rule
        // again for pages reached later.
        if (webViewGroup.getUrl().contains("YYFullScreen=1")) {
            topBar.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
        }
        hideTopBarIfGameCompat();
        //全屏
        if (mFrom != null && "readbook".equals(mFrom)) {
            setFullScreen(true);
        }

        //沉浸式需要对内容延申，调整布局
        if (BENEFIT.equals(actionType)) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();// 透明状态栏，不写默认透明色
            notifyAdLoading();
        } else {
            if (topBar != null && topBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) topBar.getLayoutParams();
                layoutParam.topMargin = 0;
                topBar.setLayoutParams(layoutParam);
            }
        }
        // Each call preloads a reward ad for one position, but only when none is cached and the
        // controller allows that position.
        loadRewardAdPos24();
        loadRewardAdPos49();
        loadRewardAdPos30();
        loadRewardAdPos25();
        loadRewardAdPos18();
    }

    /**
     * Preloads only when AdDisplayController has no ad for position 18 and canShowAd allows it.
     * The handle is created with zero values and an empty string.
     */
    private void loadRewardAdPos18() {
        if (AdDisplayController.getInstance().hasAd(18)) {

        } else {
            if (AdDisplayController.getInstance().canShowAd(18)) {
                RewardHandle ah = new RewardHandle(18, 0, 0, "");
                ah.preload(this);
            }
        }
    }


    /**
     * Same preload rule as loadRewardAdPos18, for position 49.
     */
    private void loadRewardAdPos49() {
        if (AdDisplayController.getInstance().hasAd(49)) {

        } else {
            if (AdDisplayController.getInstance().canShowAd(49)) {
                RewardHandle ah = new RewardHandle(49, 0, 0, "");
                ah.preload(this);
            }
        }
    }

    /**
     * Same preload rule as loadRewardAdPos18, for position 24.
     */
    private void loadRewardAdPos24() {
        if (AdDisplayController.getInstance().hasAd(24)) {

        } else {
            if (AdDisplayController.getInstance().canShowAd(24)) {
                RewardHandle ah = new RewardHandle(24, 0, 0, "");
                ah.preload(this);
            }
        }
    }

    /**
     * Same preload rule as loadRewardAdPos18, for position 30.
     */
    private void loadRewardAdPos30() {
        if (AdDisplayController.getInstance().hasAd(30)) {

        } else {
            if (AdDisplayController.getInstance().canShowAd(30)) {
                RewardHandle ah = new RewardHandle(30, 0, 0, "");
                ah.preload(this);
            }
        }
    }

    /**
     * Same preload rule as loadRewardAdPos18, for position 25.
     */
    private void loadRewardAdPos25() {
        if (AdDisplayController.getInstance().hasAd(25)) {

        } else {
            if (AdDisplayController.getInstance().canShowAd(25)) {
                RewardHandle ah = new RewardHandle(25, 0, 0, "");
                ah.preload(this);
            }
        }
    }

    /**
     * True only for BENEFIT. Calls equals on actionType, so it needs a non-null action.
     */
    public boolean isCanShowSignDialog() {
        return actionType.equals(BENEFIT);
    }

    /**
     * Any touch movement or release restarts the coin widget's tick count. This does nothing
     * outside GAME, where the widget is null.
     */
    @Override
    public void onTouchMove() {
        if (gameFloatCoinView != null) {
            gameFloatCoinView.resetTicks();
        }
    }

    @Override
    public void onTouchUp() {
        if (gameFloatCoinView != null) {
            gameFloatCoinView.resetTicks();
        }
    }

    /**
     * Accepts any MIME type from openable sources. The result comes back in onActivityResult under
     * FILE_CHOOSER_REQUEST_CODE.
     */
    private void launchFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent results) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || this.fileCallbackArray == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && results != null) {
            String dataString = results.getDataString();
            ClipData clipData = results.getClipData();
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }
            if (dataString != null) {
                result = new Uri[]{Uri.parse(dataString)};
            }
        }
        // A value, even null, has to be delivered: the WebView keeps waiting on this callback
        // until it gets one. Clearing the field afterwards stops it from being answered twice.
        fileCallbackArray.onReceiveValue(result);
        fileCallbackArray = null;
    }

    /**
     * Used when the renderer process is gone. The page cannot continue, so the activity closes
     * after the toast.
     */
    private void showServiceError() {
        ToastHelper.showToast(this, "服务错误，请稍后重试", Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * LOGIN pages close once login is done. Benefit-like, privilege and recharge pages call the
     * group's onStop. The other modes ask the page to run refreshCurrentPage. Each step is posted
     * to the UI thread.
     */
    public void loginSuccess() {
        if (LOGIN.equals(actionType)) {
            finish();
        } else if (BENEFIT.equals(actionType) || TASK_CENTER.equals(actionType) || PRIVILEGE_AD.equals(actionType) || RECHARGE.equals(actionType)) {
            YYHandler.getInstance().runOnUi(this::resetWebViewState);
        } else if (RECOMMEND_END_PAGE.equals(actionType)) {
            YYHandler.getInstance().runOnUi(this::refreshPageOnRecommendEnd);
        } else {
            YYHandler.getInstance().runOnUi(this::refreshPageOnLogin);
        }
    }

    /**
     * Only BENEFIT, TASK_CENTER and PRIVILEGE_AD react to logout. They call the group's onStop,
     * the same step loginSuccess uses for them.
     */
    public void logoutSuccess() {
        if (BENEFIT.equals(actionType) || TASK_CENTER.equals(actionType) || PRIVILEGE_AD.equals(actionType)) {
            webViewGroup.onStop();
        }
    }

    /**
     * Many small helpers in this class load the same refreshCurrentPage() script. Each one serves
     * as the method reference for a different caller.
     */
    private void refreshPageOnLogin() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageOnRecommendEnd() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void cleanupAfterAccountRecharge() {
    }

    /**
     * Stops with a toast when offline. Otherwise PayManager performs the bind, and
     * postAliPayBindResult passes the outcome to the page.
     */
    @Override
    public void bindAliPay(String aliPayResultInfo) {
        if (!Util.Network.isConnected()) {
            showToast("网络异常，请检查网络");
            return;
        }
        PayManager.getInstance().bind(this, aliPayResultInfo, (success, myCode, msg) -> {
            postAliPayBindResult(success, myCode, msg);
        });
    }

    /**
     * Shows the given message, or a default text when it is empty, then reports failure to the
     * page with the argument 0.
     */
    private void showWeChatBindFail(String msg) {
        showToast(TextUtils.isEmpty(msg) ? "微信绑定失败" : msg);
        webViewGroup.loadUrl("javascript:bindWeChatCallback(0)");
    }

    private void notifyWeChatBound() {
        webViewGroup.loadUrl("javascript:bindWeChatCallback(1)");
    }

    /**
     * Switches to the UI thread before touching views. Nothing is sent once webViewGroup is null.
     */
    private void postAliPayBindResult(boolean success, String myCode, String msg) {
        if (webViewGroup != null) {
            YYHandler.getInstance().runOnUi(() -> notifyAliPayBindResult(success, msg, myCode));
        }
    }

    /**
     * On success the page receives '1'. On failure it receives the URL-decoded code. For example,
     * the code "a%20b" produces bindAliPayCallback('a b'). The value is placed inside single
     * quotes without escaping.
     */
    private void notifyAliPayBindResult(boolean success, String msg, String myCode) {
        if (!success) {
            showToast(TextUtils.isEmpty(msg) ? "支付宝绑定失败" : msg);
        }
        String finalMyCode = success ? "1" : AppHelper.urlDecode(myCode);
        webViewGroup.evaluateJavascript(String.format("javascript:bindAliPayCallback('%s')", finalMyCode), null);
    }

    /**
     * Bind, withdraw and task centre pages, benefit pages and all others each go to their own
     * helper. All of them load refreshCurrentPage().
     */
    public void bindSuccess() {
        if (BIND.equals(actionType) || WITHDRAW.equals(actionType) || TASK_CENTER.equals(actionType)) {
            YYHandler.getInstance().runOnUi(this::refreshPageAfterBind);
        } else if (BENEFIT.equals(actionType)) {
            YYHandler.getInstance().runOnUi(this::refreshBenefitPage);
        } else {
            YYHandler.getInstance().runOnUi(this::refreshPageAfterBindOther);
        }
    }

    private void refreshPageAfterBind() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshBenefitPage() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageAfterBindOther() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * RECHARGE pages close. Account and privilege pages refresh. The three no-refresh modes replay
     * the script stored in WebViewJsBridge.rewardPlacement when it is not empty. Any other mode
     * refreshes the page.
     */
    @Override
    public void rechargeSuccess() {
        if (webViewGroup == null) {
            return;
        }
        if (RECHARGE.equals(actionType)) {
            finish();
        } else if (ACCOUNT.equals(actionType) || PRIVILEGE_AD.equals(actionType)) {
            YYHandler.getInstance().runOnUi(WebViewActivity.this::refreshAccountPage);
            cleanupAfterAccountRecharge();
        } else if (NO_REFRESH.equals(actionType) || GAME.equals(actionType) || GAME_CENTER.equals(actionType)) {
            if (!TextUtils.isEmpty(WebViewJsBridge.rewardPlacement)) {
                webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardPlacement);
            }
        } else {
            YYHandler.getInstance().runOnUi(this::refreshPageAfterRecharge);
        }
    }


    private void notifyContractPay() {
        webViewGroup.loadUrl("javascript:contractPayCallback()");
    }

    private void refreshBookEndRecommend() {
        webViewGroup.loadUrl("javascript:refreshBookEndRecommend()");
    }


    private void refreshAccountPage() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }


    @Override
    public void buySucceed(int buyType) {
        // After a purchase the group's release is called. This activity does not reload the page
        // itself.
        webViewGroup.release();
    }

    @Override
    public void close() {
        if ("true".equals(isTmpBook) && !TextUtils.isEmpty(bookId)) {
            BookShelfManager2.getInstance().removeBookAndNotify(Integer.parseInt(bookId), false);
        }
    }

    /**
     * Key of a CallbackManager2 registration that onDestroy removes.
     */
    public final static String WITHDRAW_REFRESH = "withdraw_refresh";

    /**
     * Benefit, withdraw and task centre pages refresh in place. Every other mode closes the
     * activity.
     */
    public void withdrawSuccess() {
        if (BENEFIT.equals(actionType) || WITHDRAW.equals(actionType) || TASK_CENTER.equals(actionType)) {
            YYHandler.getInstance().runOnUi(this::refreshPageAfterWithdraw);
        } else {
            finish();
        }
    }

    private void refreshPageAfterWithdraw() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    @Override
    public void loginResult(UserSaveInfo userSaveInfo, int from) {
        // When from is 3, the page's bindWeChatCallback receives 1 before the base class handles
        // the result.
        if (from == 3) {
            if (webViewGroup != null) {
                YYHandler.getInstance().runOnUi(this::notifyWeChatBound);
            }
        }
        super.loginResult(userSaveInfo, from);
    }

    @Override
    public void loginFail(boolean needShowDlg, int from, int code, String msg) {
        // When from is 3, the failure is shown as a toast and bindWeChatCallback(0) is sent before
        // the base class handles it.
        if (from == 3) {
            if (webViewGroup != null) {
                YYHandler.getInstance().runOnUi(() -> showWeChatBindFail(msg));
            }
        }

        super.loginFail(needShowDlg, from, code, msg);
    }

    /**
     * The action argument is ignored. The page always gets refreshCurrentPage().
     */
    public void refreshByAction(String action) {
        YYHandler.getInstance().runOnUi(this::refreshPageByAction);
    }

    /**
     * Only game and game centre pages receive lifecycle notices. For example, onPause in GAME mode
     * evaluates androidLifeCycleCallBack('game', 'onPause'). The script's return value is
     * discarded.
     */
    protected void notifyLifecycleCallback(String gameType, String type) {
        if (!TextUtils.isEmpty(gameType)) {
            if ("game".equals(gameType) || GAME_CENTER.equals(gameType)) {
                if (webViewGroup != null) {
                    webViewGroup.evaluateJavascript(String.format("javascript:androidLifeCycleCallBack('%s', '%s');", gameType, type), WebViewActivity::onLifecycleCallbackResult);
                }
            }
        }
    }

    private static void onLifecycleCallbackResult(String result) {
    }

    private void refreshPageOnResumeBenefit() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageAfterRecharge() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }


    private void refreshPageByAction() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Calls the group's onStop instead of loading any script.
     */
    private void resetWebViewState() {
        webViewGroup.onStop();
    }

    private void releaseCalendarResources() {
    }

    private void releaseShareResources() {
    }

    private void releaseGameResources() {
    }

    /**
     * 重刷
     */
    public void webRefresh() {
        if (webViewGroup == null) {
            return;
        }
        // Requests fresh account info (with the argument 32) and then refreshes the page with
        // argument 1. Other refresh paths call refreshCurrentPage() with no argument.
        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 32);
        YYHandler.getInstance().runOnUi(this::refreshPageAfterWebRefresh);
    }

    private void refreshPageAfterWebRefresh() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage(1)");
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The page is reloaded after any configuration change this activity handles itself, for
        // example rotation.
        if (webViewGroup != null) {
            webViewGroup.reload();
        }
    }

    @Override
    public void checkGoBack(boolean canGoBack) {
        // Set by the page. When true and the web history is empty, onBackPressed asks the page to
        // handle back through checkGoBack().
        this.canGoBack = canGoBack;
    }

    @Override
    public void openBookDetail(int bookId) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For chooser results, the array callback takes priority over the single-Uri one. With
        // RESULT_CANCELED the single-Uri callback receives null. Results for unrelated request
        // codes also cancel any pending chooser callback by sending it null.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (this.fileCallback == null && this.fileCallbackArray == null) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (fileCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        } else if (requestCode == GAME_REQUEST_CODE) {
            if (intent != null) {
                int id = intent.getIntExtra(EXTRA_GAME_ID, -1);
                if (-1 != id) {
                    if (GAME_CENTER.equals(actionType)) {
                        webViewGroup.evaluateJavascript(String.format("javascript:gameCloseCallback('%s')", id), null);
                    }
                }
            }
        } else {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
                fileCallbackArray = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order. Web history comes first, except on recharge pages. Then
        // the page gets a chance through checkGoBack. Game modes and mainRunGame stay open. Any
        // other page closes, and sign-in, raffle, withdraw and coins pages first ask registered
        // pages to reload.
        if (webViewGroup.canGoBack() && !actionType.equals("recharge")) {
            webViewGroup.goBackOrForward(-1);
        } else if (canGoBack) {
            YYHandler.getInstance().runOnUi(this::notifyCheckGoBack);
        } else {
            if ((actionType != null && actionType.equals(GAME)) || mainRunGame) {
            } else {
                if (SIGN.equals(actionType) || RAFFLE.equals(actionType) || WITHDRAW.equals(actionType) || COINS.equals(actionType)) {
                    // 通知主页面刷新
                    LandingPageStack.getInstance().notifyReloadDataByJs();

                }
                finish();
            }
        }
    }

    private void notifyCheckGoBack() {
        webViewGroup.loadUrl("javascript:checkGoBack()");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJavaScriptActionEvent(WebEvent event) {
        try {
            if (event.name.equals("event_finish")) {
                YYHandler.getInstance().runOnUi(WebViewActivity.this::finish);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void goBack() {
        // Returns the game id passed to runGame. For example, id 7 comes back as an EXTRA_GAME_ID
        // of 7, which a GAME_CENTER caller forwards as gameCloseCallback('7').
        if (GAME.equals(actionType)) {
            int id = getIntent().getIntExtra(EXTRA_GAME_ID, -1);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_GAME_ID, id);
            setResult(RESULT_OK, intent);
        }
        onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        notifyLifecycleCallback(actionType, LIFECYCLE_ON_PAUSE);
        webViewGroup.destroyWebView();
        webViewGroup.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyLifecycleCallback(actionType, LIFECYCLE_ON_RESUME);
        webViewGroup.resumeWebView();
        webViewGroup.onResume();
        // A pending reward from the bridge is handled once: its placement script runs, and a
        // RewardEvent is posted with the stored coin and request counts when requests were
        // counted. Then the flags are reset so the next resume does not repeat it.
        if (WebViewJsBridge.sessionFlag) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardPlacement);
            WebViewJsBridge.sessionFlag = false;
            if (WebViewJsBridge.requestCount > 0) {
                EventBus.getDefault().post(new RewardEvent(WebViewJsBridge.coinCount, WebViewJsBridge.requestCount, "", ""));
                WebViewJsBridge.requestCount = 0;
            }
        }
        // Runs the bridge's rewardTrace script once, then clears the flag.
        if (WebViewJsBridge.benefitFlag) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardTrace);
            WebViewJsBridge.benefitFlag = false;
        }
        try {
            // Benefit and recharge pages refresh on every resume, so changes made elsewhere show
            // up.
            if (BENEFIT.equals(actionType) || RECHARGE.equals(actionType)) {
                YYHandler.getInstance().runOnUi(this::refreshPageOnResumeBenefit);
            }
            if (EvveZaApplication.mSuccessionSignState) {
                EvveZaApplication.mSuccessionSignState = false;
                YYHandler.getInstance().runOnUi(this::notifyContractPay);
            }
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            // An explicit colour extra combined with night reading gives a dark bar and a mask.
            // The colour extra alone applies that colour. Night mode alone uses the night mask
            // colour. Otherwise both bars are white. The colour setters return early in BENEFIT
            // mode.
            if (statusBarColor != null && statusBarColor.length() > 0) {
                if (info != null && info.isNight()) {
                    findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                    setNavigationBarColorRes(R.color.readMenu);
                    setStatusBarColorHex("1a1a1a");
                } else {
                    findViewById(R.id.webview_mask).setVisibility(View.GONE);
                    setStatusBarColorHex(statusBarColor);
                }
            } else if (info != null && info.isNight()) {
                findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                setNavigationBarColorRes(R.color.readMenu);
                setStatusBarColorRes(R.color.maskNightColor);
            } else {
                findViewById(R.id.webview_mask).setVisibility(View.GONE);
                setStatusBarColorRes(R.color.color_white);
                setNavigationBarColorRes(R.color.color_white);
            }
            // Set by the bridge while the page is in the background. When set, the book-end
            // recommendations refresh once on return.
            if (WebViewJsBridge.bookReadFlag) {
                WebViewJsBridge.bookReadFlag = false;
                YYHandler.getInstance().runOnUi(this::refreshBookEndRecommend);
            }
            // The flag is cleared before the query, so one request triggers only one lookup.
            if (ReadSettingManager.getInstance().needRefreshPushState) {
                ReadSettingManager.getInstance().needRefreshPushState = false;
                queryBookPushState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifyLifecycleCallback(actionType, LIFECYCLE_ON_STOP);
    }

    @Override
    protected void onDestroy() {
        // The global in-web-view flag and the stack registration are cleared first. The web view
        // is destroyed inside a try, so a failure there still lets the remaining cleanup run
        // before super.onDestroy.
        GlobalFlags.inWebView = false;
        LandingPageStack.getInstance().unregister(this);
        try {
            if (webViewGroup != null && webViewGroup.getWebView() != null) {
                webViewGroup.getWebView().destroy();
                webViewGroup.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        releaseCalendarResources();
        releaseShareResources();
        releaseGameResources();
        CallbackManager2.getInstance().unregister(WITHDRAW_REFRESH);
        super.onDestroy();
    }

    /**
     * 查询当前书籍的通知状态，并通知页面
     */
    private void queryBookPushState() {
        // Only a digit-only bookId is queried. The read history row is fetched on the IO
        // dispatcher, and the result is handled on the main dispatcher in onBookPushStateLoaded.
        if (!TextUtils.isDigitsOnly(bookId)) {
            return;
        }
        int id = Integer.valueOf(bookId);
        CoroutineFlows.create(new CoroutineSupplier<BookReadHistoryItem>() {
            @Override
            public BookReadHistoryItem submit() {
                return AppDatabase.getInstance().bookReadHistoryDao().getByBookId(id);
            }
        }).subscribe(Dispatcher.MAIN, this::onBookPushStateLoaded).execute(Dispatcher.IO);
    }

    private void onBookPushStateLoaded(BookReadHistoryItem item) {
        // A missing history row counts as pushState 1. The page sees true only if the book state
        // is 1, system notifications are enabled and the user has agreed to push. For example,
        // state 1 with notifications on but no agreement gives 0, and notifyBookPushState(false)
        // is sent. The result is also stored in ReadSettingManager.
        int pushState;
        if (item != null) {
            pushState = item.pushState;
        } else {
            pushState = 1;
        }
        boolean notificationEnabled = AppHelper.isNotificationEnabled(EvveZaApplication.getContext());
        boolean userAgreePush = DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_user_agree_push", Boolean.FALSE).booleanValue();
        int state;
        if (pushState == 1 && notificationEnabled && userAgreePush) {
            state = 1;
        } else {
            state = 0;
        }
        ReadSettingManager.getInstance().bookPushState = state;
        YYLog.logE("pushState", "webViewActivity查询当前书籍通知状态 == " + pushState
                + "    设置通知开关状态 == " + notificationEnabled
                + "    用户是否已经同意打开push == " + userAgreePush);
        if (state == 1) {
            webViewGroup.loadUrl("javascript:notifyBookPushState(true)");
        } else {
            webViewGroup.loadUrl("javascript:notifyBookPushState(false)");
        }
    }

    /**
     * 处理日历权限变更事件 日历弹窗
     *
     * @param event 权限事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onPermissionEvent(PermissionCalenderEvent event) {
        YYLog.logE("BookWelfareFragment", "H5更改签到开关状态" + "  @0" + " == onPermissionEvent == WebViewActivity");
        // With both calendar permissions granted, event.state decides whether the reminder is
        // added or removed. Without them, a popup explaining the request is posted 300 ms later
        // and the system request is started.
        if (webViewGroup == null || event == null) return;
        Context context = webViewGroup.getContext();
        if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            if (event.state) {
                addCalendarReminder(context);
            } else {
                cancelCalendarReminder(context);
            }

        } else {
            // 延迟显示权限申请弹窗
            webViewGroup.postDelayed(showPermissionPopupRunnable, 300);
            // 动态申请权限
            String permissionList[] = new String[]{
                    android.Manifest.permission.WRITE_CALENDAR,
                    android.Manifest.permission.READ_CALENDAR,
            };
            requestPermissions(permissionList, REQUEST_PERMISSION_CALENDER);

            Boolean isUserRefuse = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_click_calendar_permission_refuse", Boolean.FALSE);
            // The show event is logged when the user has never refused, or when the system would
            // show a rationale for both permissions. For example, a stored refusal with rationale
            // still available logs it. A stored refusal with rationale gone does not.
            if (!isUserRefuse || shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CALENDAR) && shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CALENDAR)) {
                BiLogEngine.getInstance().trackEvent("64-1-1", "show", new HashMap<>());
                calendarPermissionPending = true;
            }

        }
    }

    @Override
    public void onDlgClose() {
        // After a dialog closes, ImmersionBar returns to dark status text on a transparent bar
        // with a white navigation bar.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentStatusBar().navigationBarColor(R.color.color_white).init();
    }

    /**
     * Kept in a field so removeLoadingCallbacks can remove exactly the instance that was posted.
     */
    private final Runnable showPermissionPopupRunnable = this::showCalendarPermissionPopup;
    private static final int REQUEST_PERMISSION_CALENDER = 1024;

    /**
     * 权限申请时机
     */
    private boolean calendarPermissionPending;

    private PopupWindow calendarPopup;

    /**
     * 申请日历动态权限的弹窗
     */
    private void showCalendarPermissionPopup() {
        // The popup spans the screen width minus 40 dp. For example, a 1080 px screen at 3x
        // density gives 960 px. It is anchored below titleView with dp offsets and end gravity,
        // and only when the group's context is an Activity.
        if (webViewGroup == null) return;
        Context context = webViewGroup.getContext();
        if (context instanceof Activity) {
            View permissionPopupView = View.inflate((Activity) context, R.layout.pop_layput_permission, null);
            TextView tvPermission = permissionPopupView.findViewById(R.id.permission_content);
            tvPermission.setText(R.string.permission_calender);
            calendarPopup = new PopupWindow(permissionPopupView, Util.Size.getScreenWidth() - Util.Size.dp2px(40.0F), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            calendarPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            calendarPopup.setAnimationStyle(R.style.PopupWindowAnimStyle);
            calendarPopup.setFocusable(true);
            calendarPopup.setOutsideTouchable(false);
            calendarPopup.showAsDropDown(titleView, Util.Size.dp2px(-20.0F), Util.Size.dp2px(-15.0F), Gravity.END);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any permission result first cancels the pending explanation popup or dismisses it if
        // showing. For the calendar request only the first result, WRITE_CALENDAR, is checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        removeLoadingCallbacks();
        if (requestCode == REQUEST_PERMISSION_CALENDER) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BiLogEngine.getInstance().trackEvent("64-1-3", "click", new HashMap<>());
                addCalendarReminder(this);

            } else {
                // On denial, a dialog offers a path to the system settings screen. The refusal is
                // saved so a later onPermissionEvent can check it.
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.setContent("为了您能正常使用此功能，需要您允许使用日历权限");
                permissionDialog.setListener(new PermissionDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // 跳转设置页申请权限
                        PermissionManager.startPermissionSet(WebViewActivity.this);
                        BiLogEngine.getInstance().trackEvent("64-1-5", "click", new HashMap<>());
                    }

                    @Override
                    public void onCancel() {
                        BiLogEngine.getInstance().trackEvent("64-1-6", "click", new HashMap<>());
                    }
                });
                permissionDialog.show(getSupportFragmentManager(), PermissionDialog.class.getSimpleName());
                BiLogEngine.getInstance().trackEvent("64-1-4", "show", new HashMap<>());
                if (calendarPermissionPending) {
                    BiLogEngine.getInstance().trackEvent("64-1-2", "click", new HashMap<>());
                    calendarPermissionPending = false;
                }
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_click_calendar_permission_refuse", true);
            }
        }
    }


    private void addCalendarReminder(Context context) {
        // Builds today's date at 09:15:00 as "year-month-day". Calendar.MONTH is zero-based, hence
        // the +1: month index 2 becomes "3". Fields are not zero-padded. When the event is saved
        // the page receives notifySignState(true). The toast and the tracking event are sent only
        // while the activity is running.
        long triggerTime = 0L;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        triggerTime = Util.Time.string2Millis(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + day + " 09:15:00");
        CalendarReminderUtil.addCalendarEvent(context, "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领", "每日签到提醒", triggerTime, saved-> {
            if (webViewGroup != null) {
                if (saved) {
                    webViewGroup.loadUrl("javascript:notifySignState(true)");
                    if (isRunning) {
                        ToastHelper.showToast(webViewGroup.getContext(), "已打开签到提醒", Toast.LENGTH_SHORT);
                        // 发送开启事件
                        BiLogEngine.getInstance().trackEvent("29-3-1", "click", new HashMap<>());
                    }

                }
            }
        });
    }

    /**
     * The event to delete is matched by the same title text addCalendarReminder uses, so the two
     * strings must stay identical. A successful delete sends notifySignState(false).
     */
    private void cancelCalendarReminder(Context context) {
        CalendarReminderUtil.deleteCalendarEvent(context, "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领", new Result<Boolean>() {
            @Override
            public void callBack(Boolean isDelete) {
                if (webViewGroup != null) {
                    if (isDelete) {
                        webViewGroup.loadUrl("javascript:notifySignState(false)");
                        if (isRunning) {
                            ToastHelper.showToast(webViewGroup.getContext(), "已关闭签到提醒,记得每日签到呦~", Toast.LENGTH_SHORT);
                            // 发送关闭事件
                            BiLogEngine.getInstance().trackEvent("29-3-2", "click", new HashMap<>());
                        }

                    }
                }
            }
        });
    }

    /**
     * Starts the page for a result under GAME_REQUEST_CODE, so the calling activity receives the
     * game id set in goBack. The caller must be an Activity.
     */
    public static void runGame(Activity context, String url, String action, String title, String gameIcon, int gameId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_GAME_ICON, gameIcon);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        context.startActivityForResult(intent, GAME_REQUEST_CODE);
    }

    public static void show(Activity context, String url, String action, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        context.startActivity(intent);
    }

    /**
     * Each map entry becomes a string extra holding the JSON of its value, under the entry's own
     * key. Null or empty maps add nothing.
     */
    public static void show(Activity context, String url, String action, String title, boolean isNight, String from, Map<String, Object> map) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_IS_NIGHT, isNight);
        intent.putExtra(EXTRA_FROM, from);
        if (map != null && !map.isEmpty()) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                intent.putExtra(key, AppHelper.toJsonString(map.get(key)));
            }
        }
        context.startActivity(intent);
    }

    /**
     * Accepts any Context. When it is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because
     * starting an activity from a non-activity context requires it.
     */
    public static void showAndSetStatusBarColorWithTrace(Context context, String url, String action, String title, String statusBarColor, String from) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_STATUS_BAR_COLOR, statusBarColor);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showWithTrace(Context context, String url, String action, String title, String from) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * The caller picks the request code, so it reads whatever result the page sets under its own
     * code.
     */
    public static void showForResult(Activity context, String url, String action, String title, int requestCode, String from) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the close button and centres the title.
     */
    public void setCloseEnable() {
        closeButton.setVisibility(View.VISIBLE);
        titleView.setGravity(Gravity.CENTER);
    }

    /**
     * Enabling adds FLAG_FULLSCREEN, uses the short-edge cutout mode on API 28+ and hides the
     * system bars with sticky immersion. Disabling clears only the window flag and leaves the
     * system UI visibility as it is.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attributes);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
        }
    }

    public void notifyAdLoading() {
        // Runs the ad-control script stored by the bridge, if any.
        if (!TextUtils.isEmpty(WebViewJsBridge.adControlCallback)) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adControlCallback);
        }
    }

    @Override
    public void onWebViewProgressChanged(int newProgress) {
        // The loading overlay is hidden once progress reaches 100, subject to the minimum display
        // time in LoadingShowOrHide.
        if (newProgress >= 100) {
            LoadingShowOrHide(false);
        }
    }

    @Override
    public void onRenderProcessGone() {
        // The renderer is gone, so the page is closed with an error toast on the UI thread.
        YYHandler.getInstance().runOnUi(this::showServiceError);
    }

    @Override
    public void onRecvError() {
        LoadingShowOrHide(false);
    }

    @Override
    public void showLoading() {
        // Retry path: hides the group's error view, shows the overlay and reloads.
        if(webViewGroup != null){
            if(webViewGroup.errorView != null) {
                webViewGroup.errorView.setVisibility(View.GONE);
            }
        }
        LoadingShowOrHide(true);
        webViewGroup.reload();
    }


    @Override
    public void onPageFinished(String url, boolean isLoadSuc) {
        LoadingShowOrHide(false);
        if (topBar == null || webViewGroup == null || headLine == null || titleView == null) {
            return;
        }
        // On an error page the top bar is shown again, with a title derived from the launch URL,
        // so the user can still navigate back.
        if (webViewGroup.isErrorShowing()) {
            topBar.setVisibility(View.VISIBLE);
            headLine.setVisibility(View.VISIBLE);
            titleView.setText(getTitleForUrl());
            return;
        }
        if (!TextUtils.isEmpty(webViewGroup.getUrl()) && webViewGroup.getUrl().contains("YYFullScreen=1")) {
            topBar.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
        }
        hideTopBarIfGameCompat();
        // These pages drop their history after each load. Back therefore skips in-page history and
        // goes through checkGoBack or closes.
        if (BENEFIT.equals(actionType) || TASK_CENTER.equals(actionType) || PRIVILEGE_AD.equals(actionType)) {
            webViewGroup.clearHistory();
        }
    }

    /**
     * 加载出错时根据地址给出标题
     */
    private String getTitleForUrl() {
        // The first substring that matches wins, so order matters. "benefitExplain" is tested
        // before "benefit" because every URL containing the first also contains the second. The
        // launch url field is used, not the current page URL. Unmatched URLs give an empty title.
        if (url.contains("benefitExplain")) {
            return "福利中心规则说明";
        }
        if (url.contains("benefit")) {
            return "福利中心";
        }
        if (url.contains("cash")) {
            return "提现";
        }
        if (url.contains("accountDetail")) {
            return "账户明细";
        }
        if (url.contains("signin")) {
            return "签到福利";
        }
        if (url.contains("raffle")) {
            return "幸运大转盘";
        }
        if (url.contains("contactUs")) {
            return "联系我们";
        }
        if (url.contains("feedback")) {
            return "意见反馈";
        }
        if (url.contains("about")) {
            return "关于我们";
        }
        if (url.contains("appProtocol.html?protocolType=1")) {
            return "隐私协议";
        }
        if (url.contains("appProtocol.html?protocolType=2")) {
            return "用户协议";
        }
        if (url.contains("systemPermission")) {
            return "系统权限清单";
        }
        if (url.contains("personalInfo")) {
            return "个人信息收集清单";
        }
        if (url.contains("sdk")) {
            return "第三方SDK目录";
        }
        if (url.contains("privilegeVIP")) {
            return "会员特权";
        }
        if (url.contains("privilegeDetail")) {
            return "特权说明";
        }
        if (url.contains("coins")) {
            return "金币明细记录";
        }
        if (url.contains("record")) {
            return "金币提现记录";
        }
        if (url.contains("record")) {
            return "金币提现记录";
        }
        return "";
    }

    public void LoadingShowOrHide(boolean isShow) {
        if (loadingRoot != null) {
            // Showing posts a hide after 10 s as a fallback. Hiding keeps the overlay visible for
            // at least 500 ms. For example, a hide at 200 ms after show posts the hide 300 ms
            // later. Each call stores a new runnable, and onDetachedFromWindow removes only the
            // latest one.
            if (isShow) {
                loadingStartTime = SystemClock.currentThreadTimeMillis();
                loadingRoot.setVisibility(View.VISIBLE);
                createHideLoadingTask();
                loadingRoot.postDelayed(hideLoadingRunnable, 10000);

            } else {
                long showTime = SystemClock.currentThreadTimeMillis() - loadingStartTime;
                if (showTime > 500) {
                    loadingRoot.setVisibility(View.GONE);
                    return;
                }
                // 至少显示500ms
                createHideLoadingTask();
                loadingRoot.postDelayed(hideLoadingRunnable, 500 - showTime);
            }
        }
    }

    private void createHideLoadingTask() {
        hideLoadingRunnable = this::hideLoadingRoot;
    }

    /**
     * Removes the posted permission popup runnable and dismisses the popup if it is showing.
     */
    private void removeLoadingCallbacks() {
        if (webViewGroup != null) {
            webViewGroup.removeCallbacks(showPermissionPopupRunnable);
            if (calendarPopup != null) {
                calendarPopup.dismiss();
                calendarPopup = null;
            }

        }
    }

    private void hideLoadingRoot() {
        loadingRoot.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending overlay hide when the window detaches.
        if (hideLoadingRunnable != null && loadingRoot != null) {
            loadingRoot.removeCallbacks(hideLoadingRunnable);
        }
    }

    @Override
    @Subscribe(priority = 80, threadMode = ThreadMode.POSTING)
    public void onEventResult(BusBooleanEvent event) {
        if (event.code == 1001) {
            resetLoginHelper();
        } else if (event.code == 1004) {
            webViewGroup.loadUrl("javascript:callbackVideoState(2)");
        } else if (event.success) {
            switch (event.code) {
                case 103:
                case 101:
                    bindSuccess();
                    break;
                case 102:
                case 100:
                case 105:
                case 104:
                    loginSuccess();
                    break;
                case 106:
                    logoutSuccess();
                    break;
                default:
                    super.onEventResult(event);
                    break;
            }
        } else {
            super.onEventResult(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(BusStringEvent event) {
        // Code 201 passes the code to the login helper on the UI thread. Code 200 cancels further
        // delivery, which EventBus allows only in POSTING mode, and then starts the login on the
        // UI thread.
        if (event.code == 201) {
            YYHandler.getInstance().runOnUi(() -> {
                ensureLoginHelper();
                loginHelper.handleWeChatCode(event.event);
            });
        } else if (event.code == 200) {
            EventBus.getDefault().cancelEventDelivery(event);
            YYHandler.getInstance().runOnUi(() -> loginByWeChat(event.code, event.event));
        }
    }

    /**
     * 判断left还是close模式
     */
    private void onTopBarLeftClick(View v) {
        // The LIUJIANFANG action closes the activity directly. Every other action goes through the
        // full back logic.
        if (actionType.equals(LIUJIANFANG)) {
            finish();
        } else {
            onBackPressed();
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * The spinner stops after 600 ms, whether or not the reload has finished.
     */
    private void refreshWebView() {
        webViewGroup.reload();
        refreshLayout.postDelayed(this::stopRefreshing, 600);
    }

    //检查状态
    private void checkUserBind() {
        // Asks UserApi to check the bind state, with this activity as the context argument.
        UserApi userApi = UserApi.instance();
        userApi.userCheckBind(this);
    }

    /**
     * 提供给js调用:分享转发
     */
    @Override
    public void share(String shareType, int bookId, String bookName, String nickname, String content) {
        // Ignored while the activity is not running or when the book name is empty. The dialog is
        // shown on the UI thread.
        if (!isRunning) {
            return;
        }
        if (TextUtils.isEmpty(bookName)) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showShareDialog(bookId, bookName, nickname, content, shareType));
    }


    private void showShareDialog(int bookId, String bookName, String nickname, String content, String shareType) {
        // On the recommend end page the refresh container is pushed below the status bar before
        // the share dialog opens. The tag lookup makes sure only one dialog is shown at a time.
        if (RECOMMEND_END_PAGE.equals(actionType)) {
            if (refreshLayout != null && refreshLayout.getLayoutParams() instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
                layoutParam.topMargin = ImmersionBar.getStatusBarHeight(this);
                refreshLayout.setLayoutParams(layoutParam);
            }
            ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentStatusBar().navigationBarColor(R.color.color_white).init();
        }
        ShareDialogFragment fragment = (ShareDialogFragment) getSupportFragmentManager().findFragmentByTag("share_dialog");
        if (fragment != null) {
            return;
        }
        fragment = ShareDialogFragment.Companion.newInstance(
                2, bookId,
                bookName,
                TextUtils.isEmpty(nickname) ? "你阅读的朋友" : nickname,
                content, AppCache.getInstance().getUserAvatar(),
                "", shareType
        );
        fragment.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * 提供给h5注销账号弹窗调用
     */
    public void showCancelUser(String title, String content, String type) {
        // Called from the page and shown on the UI thread. A negative answer closes the activity.
        YYHandler.getInstance().runOnUi(() -> showCancelDialog(title, content, type));
    }

    private void showCancelDialog(String title, String content, String type) {
        MessageCancelUserDialog.show(this, title, content,  new MessageCancelUserDialog.ResultCallback() {
            @Override
            public void onResult(boolean isOk) {
                if (!isOk) {
                    finish();
                }
            }
        });

    }

    /**
     * Reads the colour from resources and applies it to the window's navigation bar.
     */
    private void setNavigationBarColorRes(int colorRes) {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(colorRes));
    }


    /**
     * Skipped for BENEFIT, whose status bar stays transparent from init. Any exception is printed,
     * not thrown.
     */
    private void setStatusBarColorRes(int colorRes) {
        try {
            if (BENEFIT.equals(actionType)) {
                return;
            }
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(colorRes));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the '#' itself, so "3B3B3B" becomes "#3B3B3B". A malformed value makes Color.parseColor
     * throw, which is caught and printed, and the bar keeps its old colour.
     */
    private void setStatusBarColorHex(String hexColor) {
        try {
            if (BENEFIT.equals(actionType)) {
                return;
            }
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + hexColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void enteringView(String viewName) {
    }


    public void reloadDataByJs() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Readbook pages reapply the immersive flags each time the window regains focus.
            if (mFrom != null && "readbook".equals(mFrom)) {
                getWindow().getDecorView().setSystemUiVisibility(DEFAULT_UI_FLAGS);
            }

        }
    }


    /**
     * 退出webview
     */
    public void closeView() {
        finish();
    }

    /**
     * Only "visible" and "gone" are acted on. Other values leave the exit icon unchanged. A
     * visible icon also receives the mainRunGame flag.
     */
    public void showExitIcon(String visibility) {
        GameExitView gameExitView = findViewById(R.id.game_exit_icon);
        if (gameExitView != null) {
            if ("visible".equals(visibility)) {
                gameExitView.openGameCenter = mainRunGame;
                gameExitView.setBackgroundResource(R.drawable.youxituichu);
                gameExitView.setVisibility(View.VISIBLE);
            } else if ("gone".equals(visibility)) {
                gameExitView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the URL and name on the exit icon, when the layout has one.
     */
    public void updateEditViewJumpUrl(String url, String name) {
        GameExitView gameExitView = findViewById(R.id.game_exit_icon);
        if (gameExitView != null) {
            gameExitView.gameUrl = url;
            gameExitView.gameName = name;
        }
    }

    /**
     * Only "visible" and "gone" are acted on. Animation is resumed or paused together with
     * visibility.
     */
    public void showCoinView(String id) {
        if (gameFloatCoinView != null) {
            if ("visible".equals(id)) {
                gameFloatCoinView.setVisibility(View.VISIBLE);
                gameFloatCoinView.resumeAnimation();
            } else if ("gone".equals(id)) {
                gameFloatCoinView.setVisibility(View.GONE);
                gameFloatCoinView.pauseAnimation();
            }
        }
    }

    public void updateCoinInfo(int coinCount, int waitCount, int ticks, String orientation) {
        // "landscape" rotates the widget by 90 degrees. Any other value uses 0. The coin listener
        // is replaced on every call.
        int orientationDegree = "landscape".equals(orientation) ? 90 : 0;
        if (gameFloatCoinView != null) {
            gameFloatCoinView.startCoinAnimation(coinCount, waitCount, ticks, orientationDegree);
            gameFloatCoinView.setGameCoinListener(this::postGameCoinAddCallback);
        }
    }

    /**
     * The widget's callback may not be on the UI thread, so the script is posted there.
     */
    private void postGameCoinAddCallback() {
        YYHandler.getInstance().runOnUi(this::notifyGameCoinAdded);
    }

    private void notifyGameCoinAdded() {
        webViewGroup.loadUrl("javascript:androidGameCoinAddCallback()");
    }

    public void updateCoinViewLimits(String orientation, String position) {
        // Passes the orientation and position strings on to the coin widget, when one exists.
        if (gameFloatCoinView != null) {
            gameFloatCoinView.applyMargin(orientation, position);
        }
    }

    private void applyTopMargin() {
        // The overlay sits 83 dp from the top for BENEFIT and 53 dp otherwise. The cast requires a
        // RelativeLayout parent.
        if (loadingRoot != null) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) loadingRoot.getLayoutParams();
            param.topMargin = AppHelper.dpToPx(BENEFIT.equals(actionType) ? 83.0F : 53.0F);
            loadingRoot.setLayoutParams(param);
        }
    }

    /**
     * A 30 dp square at the bottom-end corner. The 50 and 20 margins are raw pixels, not dp. The
     * dialog style and background switch to the 90-degree variant.
     */
    public void updateGameExitView() {
        GameExitView gameExitView = findViewById(R.id.game_exit_icon);
        if (gameExitView != null) {
            gameExitView.setDialogStyle(90);
            gameExitView.setBackgroundResource(R.drawable.youxituichu90);
            int newWidth = AppHelper.dipToPx(this, 30.0F);
            int newHeight = AppHelper.dipToPx(this, 30.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  // 将视图置于底部
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);  // 将视图置于末端
            int bottomMargin = 50;
            int rightMargin = 20;
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.rightMargin = rightMargin;
            // 将新布局参数应用于视图
            gameExitView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same 30 dp square at the bottom end, but 170 px up, which keeps it clear of the exit icon
     * placed 50 px up.
     */
    public void updateGameFloatCoinView() {
        if (gameFloatCoinView != null) {
            int newWidth = AppHelper.dipToPx(this, 30.0F);
            int newHeight = AppHelper.dipToPx(this, 30.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  // 将视图置于底部
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);  // 将视图置于末端
            int bottomMargin = 170;
            int rightMargin = 20;
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.rightMargin = rightMargin;
            // 将新布局参数应用于视图
            gameFloatCoinView.setLayoutParams(layoutParams);
        }
    }

    public void showGameInsertScreenAd(String code, GameInsertScreenListener listener) {
    }

    public void showGameBannerAd(ViewGroup viewGroup, String code) {
    }

    /**
     * Only LOGIN pages show the "logging in" toast dialog. closeLanding dismisses it.
     */
    public void startLanding() {
        if (LOGIN.equals(actionType)) {
            loginDialog = ToastDialog.createToast(this, "登录中，请稍候", 0L);
        }
    }

    public void closeLanding() {
        if (LOGIN.equals(actionType) && loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    public void setStatusBarTextColor(int color) {
        // 1 gives white status text and 2 gives dark text. Any other value changes nothing.
        if (color == 1) {
            //字体白色
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        } else if (color == 2) {
            //字体黑色
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        }
    }

    void hideTopBarIfGameCompat() {
        // Games cover the whole screen, so the top bar and its divider are hidden. init and
        // onPageFinished both call this.
        if (actionType.equals(GAME_CENTER) || actionType.equals(GAME)) {
            topBar.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
        }
    }

    /**
     * Set only in GAME mode. The progress callback checks the bar for null before updating text
     * and progress.
     */
    private View gameLoadingCover;
    private TextView gameLoadingProgress;
    private ProgressBar gameLoadingProgressBar;

    protected final static String EXTRA_GAME_ID = "game_id";

    protected final static String EXTRA_GAME_ICON = "game_icon";

    /**
     * Request code used by runGame. onActivityResult reads the game id back under this code.
     */
    private final static int GAME_REQUEST_CODE = 22;

    private void onGameCenterCloseClick(View v) {
        hideGameCenterDlg();
    }

    /**
     * The dialog view exists only in GAME_CENTER mode, so callers must be in that mode.
     */
    public void hideGameCenterDlg() {
        gameCenterDlg.setVisibility(View.GONE);
    }

    private void onGameCenterItemClick(String clickUrl, View v) {
        // Runs the item's script in the page, then closes the dialog.
        webViewGroup.loadUrl("javascript:" + clickUrl);
        hideGameCenterDlg();
    }

    /**
     * A listener that does nothing still makes the dialog backdrop clickable, so taps on it are
     * consumed there and do not reach the page below.
     */
    private static void onGameCenterDlgClick(View v) {
    }

    @SuppressLint("SetTextI18n")
    public void showGameCenterDlg(String title, String zs, String zsMe, String meMe, String kvideoUrl, String clickUrl) {
        // A non-empty video URL shows the video button and hides the no-reward title. Otherwise
        // the reverse applies. The counts are shown as text, with a leading "+" on the first. The
        // click listener is replaced, so only the latest clickUrl is used.
        if (gameCenterDlg != null) {
            gameCenterDlg.setVisibility(View.VISIBLE);
            if (kvideoUrl != null && !"".equals(kvideoUrl)) {
                gameCenterKvideo.setVisibility(View.VISIBLE);
                noRewardVideoTitleLay.setVisibility(View.GONE);
            } else {
                gameCenterKvideo.setVisibility(View.GONE);
                noRewardVideoTitleLay.setVisibility(View.VISIBLE);
            }
            gameCenterZsCount.setText("+" + zs);
            gameCenterMeCount1.setText("" + zsMe);
            gameCenterMeCount.setText("" + meMe);
            gameCenterKvideo.setOnClickListener(v -> onGameCenterItemClick(clickUrl, v));

        }
    }


    /**
     * Ad containers found by initGameViews. They stay null outside GAME mode.
     */
    public ViewGroup gameScreenAdLayout = null;
    public ViewGroup gameScreenAdLayoutLay = null;

    public Button gameScreenAdLayoutBtn = null;
    public ViewGroup gameScreenAdParentLayout = null;
    public ViewGroup gameBannerPortraitTopLayout = null;
    public ViewGroup gameBannerPortraitBottomLayout = null;
    public ViewGroup gameBannerLandscapeTopLayout = null;
    public ViewGroup gameBannerLandscapeBottomLayout = null;
    /**
     * Game centre dialog views found by initGameCenterViews. They stay null outside GAME_CENTER
     * mode.
     */
    private ViewGroup gameCenterDlg = null;
    private TextView gameCenterZsCount = null;
    private TextView gameCenterMeCount1 = null;
    private TextView gameCenterMeCount = null;
    private ImageView gameCenterKvideo = null;
    private ViewGroup noRewardVideoTitleLay = null;

    public ViewGroup gameCenterDlgBanner = null;


    private void initGameViews() {
        // Looks up the insert-screen and banner containers and wires the close button. This
        // requires the no-refresh layout, which init sets for GAME.
        if (GAME.equals(actionType)) {
            gameScreenAdLayout = findViewById(R.id.game_insert_screen_layout);
            gameScreenAdLayoutLay = findViewById(R.id.game_insert_screen_layout_lay);
            gameScreenAdLayoutBtn = findViewById(R.id.game_insert_screen_layout_btn);
            gameScreenAdParentLayout = findViewById(R.id.game_insert_screen_parent_layout);
            gameBannerPortraitTopLayout = findViewById(R.id.game_banner_top);

            gameBannerPortraitBottomLayout = findViewById(R.id.game_banner_bottom);
            gameBannerLandscapeTopLayout = findViewById(R.id.game_banner_right);
            gameBannerLandscapeBottomLayout = findViewById(R.id.game_banner_left);

            gameScreenAdLayoutBtn.setOnClickListener(this::onGameScreenAdClose);
        }
    }

    private void onGameScreenAdClose(View v) {
        // Hides both insert-screen containers, then notifies the listener if one is set.
        gameScreenAdParentLayout.setVisibility(View.GONE);
        gameScreenAdLayoutLay.setVisibility(View.GONE);
        if (gameInsertScreenListener != null) {
            gameInsertScreenListener.closeGameScreen();
        }
    }

    private void initGameCenterViews() {
        // Looks up the dialog views. The close button hides the dialog. Does nothing outside
        // GAME_CENTER.
        if (GAME_CENTER.equals(actionType)) {
            gameCenterDlg = findViewById(R.id.game_center_dlg);
            gameCenterDlg.setOnClickListener(WebViewActivity::onGameCenterDlgClick);
            gameCenterZsCount = findViewById(R.id.game_center_dlg_zs_count);
            gameCenterMeCount1 = findViewById(R.id.game_center_dlg_me_count1);
            gameCenterMeCount = findViewById(R.id.game_center_dlg_me_count);
            noRewardVideoTitleLay = findViewById(R.id.no_reward_video_title_lay);
            ViewGroup rl = findViewById(R.id.game_center_dlg_insert_screen);
            gameCenterKvideo = findViewById(R.id.game_center_dlg_kvideo);
            gameCenterDlgBanner = findViewById(R.id.game_center_dlg_banner);
            findViewById(R.id.game_center_dlg_close).setOnClickListener(this::onGameCenterCloseClick);
        }
    }

    private boolean canGoBack = false;

    private GameInsertScreenListener gameInsertScreenListener;

    /**
     * Called when the game insert-screen ad is closed through its close button.
     */
    public interface GameInsertScreenListener {
        void closeGameScreen();
    }


}
