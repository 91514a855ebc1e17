/*
 * Hosts the benefit and sign-in web page inside a pull-to-refresh container, and drives the page
 * by loading javascript: URLs that call page functions such as refreshCurrentPage and
 * notifySignState. onViewCreated finds the views, picks the page address from the benefit bubble
 * config and loads it, registers with LandingPageStack and EventBus, preloads several reward ad
 * slots, fetches the user's read config and may prompt to pin the desktop widget. Web view
 * callbacks (page finished, progress, errors) control the loading overlay and the refresh header.
 * Lifecycle methods consume static flags on WebViewJsBridge, refresh the page and start or cancel
 * the treasure-box countdown. Calendar permission events add or remove a daily calendar reminder,
 * which is found again by its exact title.
 */
package com.evveza.adreader.ui.main.welfare;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.gallatec.multi.ConfigProvider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.RangeEvent;
import com.evveza.adreader.service.pay.PayManager;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.PermissionDialog;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.widget.desktop.AppBenefitWidget;
import com.evveza.common.Result;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.PermissionCalenderEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AppWidgetConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.session.AppState;
import imageloader.ImageLoadUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import purchase.BuyManager;
import purchase.LandingPageStack;
import purchase.PageCallback;
import purchase.TraceProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利签到
 */
public class BookWelfareFragment extends YYBasePageFragment implements YYCustomWebView.WebViewListener, YYCustomWebView.CloseNewBookListener, PageCallback, BuyManager.BuySucceedListener, TraceProvider {

    /**
     * Container whose getmWebView() exposes the inner web view; most public entry points return
     * early while it is null.
     */
    private YYWebViewGroup webView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The GIF overlay, toggled only through setLoadingVisible.
     */
    private FrameLayout loadingRoot;//加载部分
    /**
     * Shown 500 ms after a successful page finish and hidden when the error page is showing.
     */
    private FrameLayout loadingBg;//加载后背景部分(loading完成后加载此部分)
    private AppRefreshHeaderView refreshHeader;
    private TextView explainView;
    /**
     * Set when a pull-to-refresh starts; finishRefreshWithMinDelay measures from it so the header
     * stays up for at least 1000 ms.
     */
    private long refreshStartMillis;
    /**
     * Set when the overlay is shown; setLoadingVisible(false) measures the elapsed time from it.
     */
    private long loadingStartMillis;

    final String logTag = "BookWelfareFragment";

    //签到说明
    final String explainUrl = "https://h5.bookapp.example/benefitExplain?YYFullScreen=1";

    /**
     * Start address of the page; onViewCreated swaps it for a variant when the benefit bubble type
     * is 2. onResume and onHiddenChanged reload a fixed address rather than this field.
     */
    private String welfareUrl = "https://h5.bookapp.example/benefit?preload=1";
    /**
     * Pending callback from the single-Uri openFileChooser overloads; answered and cleared in
     * handleActivityResult.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending callback from onShowFileChooser; handleFileChooserResult answers it and clears it so
     * a later chooser can set a new one.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    /**
     * Set when onPermissionEvent logs the permission prompt; onRequestPermissionsResult consumes
     * it on denial, logging once more and resetting it.
     */
    private boolean pendingPermissionRequest;
    /**
     * Last answer from the page's checkGoBack callback; handleBackPressed falls back to it when
     * the web view history is empty.
     */
    private boolean canGoBackInPage = false;
    /**
     * 宝箱
     */
    private RelativeLayout treasureBoxView;
    private TextView treasureNoticeView;
    /**
     * A non-null value means a countdown is active, which makes startCountdown return early. It is
     * cancelled and nulled on pause, on hide and when the countdown ends.
     */
    private DelayedTask countdownTask;
    /**
     * Read by onTreasureBoxClick to choose between opening the box and showing a toast.
     */
    private boolean treasureReady;//宝箱是否可开启
    /**
     * Chest config read once in onViewCreated; updateTreasureBox shows the box only when its coins
     * are above zero.
     */
    private AppBasicInfo.ChestTaskBean chestTask;
    /**
     * Calendar permission hint; set by showCalendarPopup and dismissed and nulled by
     * dismissCalendarPopup.
     */
    private PopupWindow calendarPopup;

    public BookWelfareFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing here reads it.
     */
    public static BookWelfareFragment newInstance() {
        BookWelfareFragment fragment = new BookWelfareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_welfare;
    }

    /**
     * Does nothing; all setup happens in onViewCreated.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * Registers this fragment as listener for page events, the trace id, the close-new-book event
     * and JS callbacks, then installs a chrome client that sends every file chooser request to
     * openFileChooser. The openFileChooser overloads are not overrides; they store the single-Uri
     * callback. onShowFileChooser stores the array callback and returns true, which tells the web
     * view that the callback will be answered later. Call it only after webView is found.
     */
    private void initWebView() {
        webView.setWebViewEventListener(this);
        webView.setTraceListener(this);
        webView.setCloseNewBookEvent(this);
        webView.getmWebView().setJsListener(this);
        webView.getmWebView().setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileCallback = valueCallback;
                BookWelfareFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                fileCallback = valueCallback;
                BookWelfareFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileCallback = valueCallback;
                BookWelfareFragment.this.openFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileCallbacks = filePathCallback;
                BookWelfareFragment.this.openFileChooser();
                return true;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
    }

    /**
     * Order matters: the views must be found before setLoadingVisible(true), which does nothing
     * while loadingRoot is null, and before initWebView. welfareUrl must be chosen before the
     * first load.
     */
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        webView = mRootView.findViewById(R.id.book_welfare_webView);
        refreshLayout = mRootView.findViewById(R.id.book_welfare_refreshLayout);
        loadingRoot = mRootView.findViewById(R.id.loading_root);
        loadingBg = mRootView.findViewById(R.id.book_welfare_bg);
        explainView = mRootView.findViewById(R.id.book_welfare_explain);
        explainView.setOnClickListener(this::openBenefitExplain);
        ImageView imgLoading = mRootView.findViewById(R.id.loading_img);
        ImageLoadUtil.loadGifResource(getActivity(), R.drawable.page_loading, imgLoading);
        setLoadingVisible(true);
        refreshHeader = new AppRefreshHeaderView(getContext(), 1);
        refreshLayout.setRefreshHeader(refreshHeader);
        initWebView();
        AppBasicInfo.BenefitBubble benefitBubble = AppConfigManager.getInstance().getBenefitBubble();
        if (null != benefitBubble) {
            // Type 2 loads the page with an extra refName parameter; any other type, or a missing
            // bubble, keeps the default address.
            if (benefitBubble.benefitType == 2) {
                welfareUrl = "https://h5.bookapp.example/benefit?preload=1&refName=noobWelfare";
            }
        }
        webView.loadUrl(welfareUrl);

        // 注册页面回调
        LandingPageStack.getInstance().register(this);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (null != webView) {
                    // Read by finishRefreshWithMinDelay to give the refresh animation its minimum
                    // duration.
                    refreshStartMillis = SystemClock.currentThreadTimeMillis();
                    // The reload ends in onPageFinished, which calls setLoadingVisible(false) and,
                    // through it, finishRefreshWithMinDelay to close the header.
                    webView.reload();
                }
            }
        });

        //宝箱
        treasureBoxView = mRootView.findViewById(R.id.rl_treasure_box);
        treasureBoxView.setOnClickListener(this::onTreasureBoxClick);
        treasureNoticeView = mRootView.findViewById(R.id.tv_treasure_box_notice);
        // Read only here, so updateTreasureBox sees the value from view creation.
        chestTask = AppConfigManager.getInstance().getChestTask();
        // Each call preloads one reward ad slot unless that slot already holds an ad or may not
        // show one.
        loadRewardAd24();
        loadRewardAd49();
        loadRewardAd30();
        loadRewardAd25();
        loadRewardAd18();
        fetchUserReadConfig();
        refreshDesktopWidgetPrompt();
    }

    /**
     * 宝箱点击事件
     */
    private void onTreasureBoxClick(View view) {
        // The trace id depends on whether the countdown has finished, and the click is logged
        // before acting in both cases. Only a MainActivity host can open the box; any other host
        // does nothing when the box is ready.
        String traceId;
        if (!treasureReady) {
            traceId = "33-12-3";
        } else {
            traceId = "33-12-2";
        }
        BiLogEngine.getInstance().trackEvent(traceId, "click", new HashMap<>());
        if (treasureReady) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showTreasureBox();
            }
        } else {
            ToastHelper.showToast(getActivity(), "倒计时结束才能开启宝箱", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fetches the user's read task config and caches parts of it: the coin exchange bean goes to
     * ReadSettingManager, and the daily free-exchange count and the coin balance go to DefaultKV.
     * A non-zero code, null data or a failure leaves the stored values untouched. A null coin
     * exchange is still passed to setExchangeBean, while the KV writes are skipped for null parts.
     */
    private void fetchUserReadConfig() {
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) return;
                UserReadCfg rawData = (UserReadCfg) AppHelper.convertObjectType(response.getData(), new TypeToken<UserReadCfg>() {
                }.getType());
                if (rawData == null) return;
                ReadSettingManager.getInstance().setExchangeBean(rawData.getCoinExchange());
                if (rawData.getCoinExchange() != null) {
                    if (rawData.getCoinExchange().getExchangeFreeAds() != null) {
                        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", rawData.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                    }
                }
                if (rawData.getAcct() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", rawData.getAcct().getCoins());
                }
            }

            @Override
            public void onFailure(int type, String msg) {

            }
        });
    }

    /**
     * Answers the array callback for request 10000. A cancelled or empty result sends null, which
     * the web view takes as no file chosen. With a clip list each item's Uri is collected, but a
     * non-null data string then replaces the list with that single Uri; for example, two clip
     * items plus a data string give one result. The callback is cleared afterwards.
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000)
            return;
        if (fileCallbacks == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        fileCallbacks.onReceiveValue(results);
        fileCallbacks = null;
    }

    /**
     * Opens the system picker for any openable content type; the result is expected in
     * handleActivityResult under request code 10000.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*"); // 设置mime类型
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    /**
     * For request 10000 the array callback takes priority and goes through
     * handleFileChooserResult. Otherwise the single callback gets the data Uri, or null when the
     * user cancelled or there is no data. Any other request code cancels whichever chooser
     * callback is pending by sending null, so the page is not left waiting.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) {
            if (fileCallback == null && fileCallbacks == null) {
                return;
            }
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (fileCallbacks != null)
                handleFileChooserResult(requestCode, resultCode, data);
            else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
            return;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        } else if (fileCallbacks != null) {
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
    }

    //加载激励视频(广告)
    private void loadRewardAd49() {
        // Preloads reward ad slot 49. It is skipped when an ad is already held or the slot may not
        // show one, and when the fragment has no activity. Slots 24, 18, 30 and 25 follow the same
        // pattern.
        if (AdDisplayController.getInstance().hasAd(49) || !AdDisplayController.getInstance().canShowAd(49)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        new RewardHandle(49, 0, 0, "").start(getActivity());
    }

    //加载激励视频(广告)
    private void loadRewardAd24() {
        if (AdDisplayController.getInstance().hasAd(24) || !AdDisplayController.getInstance().canShowAd(24)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        new RewardHandle(24, 0, 0, "").start(getActivity());
    }

    //加载激励视频(广告)
    private void loadRewardAd18() {
        if (AdDisplayController.getInstance().hasAd(18) || !AdDisplayController.getInstance().canShowAd(18)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        new RewardHandle(18, 0, 0, "").start(getActivity());
    }

    //加载激励视频(广告)
    private void loadRewardAd30() {
        if (AdDisplayController.getInstance().hasAd(30) || !AdDisplayController.getInstance().canShowAd(30)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        new RewardHandle(30, 0, 0, "").start(getActivity());
    }

    private void loadRewardAd25() {
        if (AdDisplayController.getInstance().hasAd(25) || !AdDisplayController.getInstance().canShowAd(25)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        new RewardHandle(25, 0, 0, "").start(getActivity());
    }

    // 请求固定desktop widget
    private void requestWidgetPin(String currentDate, int dayCount, int totalCount) {
        // Asks the launcher to pin AppBenefitWidget on API 26 and above when pinning is supported;
        // the success broadcast goes to the widget provider. getActivity() must be non-null. The
        // request is made only when the host is not a MainActivity or its isRunning is true, and
        // 56-1-1 is logged only when the request was accepted.
        int sdkVersion = Build.VERSION.SDK_INT;
        final AppWidgetManager appWidgetManager = getActivity().getSystemService(AppWidgetManager.class);
        final ComponentName widgetProvider = new ComponentName(getContext(), AppBenefitWidget.class);
        if (sdkVersion >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            AppState.instance.markActive();
            Intent intent = new Intent(getContext(), AppBenefitWidget.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).isRunning : true) {
                try {
                    boolean isRequestPinSuccess = appWidgetManager.requestPinAppWidget(widgetProvider, null, successCallback);
                    if (isRequestPinSuccess) {
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("type", "2");
                        BiLogEngine.getInstance().trackEvent("56-1-1", "show", BiLogEngine.getInstance().buildExtraParams(0, "",
                                extra));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The date and counts are saved whenever pinning is supported, even when the request
            // was skipped or failed, so refreshDesktopWidgetPrompt counts it as a prompt.
            ConfigProvider.INSTANCE.get(AppWidgetConf.class)
                    .setBenefitShowDate(currentDate);

            ConfigProvider.INSTANCE.get(AppWidgetConf.class)
                    .setBenefitShowDayCount(dayCount);

            ConfigProvider.INSTANCE.get(AppWidgetConf.class)
                    .setBenefitShowTotalCount(totalCount);
        }
    }

    /**
     * Kept as one field so dismissCalendarPopup can remove exactly the instance that
     * onPermissionEvent posted.
     */
    private final Runnable calendarPopupTask = this::showCalendarPopup;

    /**
     * Shows the calendar permission hint under the explain button, 40 dp narrower than the screen.
     * Nothing happens when the web view's context is not an Activity. Each call creates a new
     * popup and overwrites calendarPopup.
     */
    private void showCalendarPopup() {
        if (webView == null) {
            return;
        }
        Context context = webView.getContext();
        if (context instanceof Activity) {
            View contentView = View.inflate((Activity) context, R.layout.pop_layput_permission, null);
            TextView contentTv = contentView.findViewById(R.id.permission_content);
            contentTv.setText(R.string.permission_calender);
            calendarPopup = new PopupWindow(contentView, Util.Size.getScreenWidth() - Util.Size.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow的背景
            calendarPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置PopupWindow进入和退出动画
            calendarPopup.setAnimationStyle(R.style.PopupWindowAnimStyle);
            // 设置PopupWindow可获取焦点
            calendarPopup.setFocusable(true);
            // 设置PopupWindow外部区域不可触摸
            calendarPopup.setOutsideTouchable(false);
            calendarPopup.showAsDropDown(explainView, Util.Size.dp2px(-20), Util.Size.dp2px(-15), Gravity.END);
        }
    }

    /**
     * Decides whether the treasure box appears and what it says. It returns true when the box is
     * shown with a running countdown or a fresh chest. It returns false when ads are closed, the
     * chest is missing or has no coins, the running mode is 4, or a stored chest has already
     * expired. Example: a stored endTime 65000 ms after now gives interval 65000 and
     * startCountdown(65000); an endTime in the past shows the description and marks the box ready.
     */
    private boolean updateTreasureBox() {
        boolean toggle = AppConfigManager.getInstance().isAdClosed();
        if (!toggle && chestTask != null && chestTask.coins > 0) {
            int runningMode = AppState.instance.getRunningMode();
            //运行模式为4时不显示宝箱
            if (runningMode == 4) {
                treasureBoxView.setVisibility(View.GONE);
                return false;
            }
            treasureBoxView.setVisibility(View.VISIBLE);
            // The close listener is set again on every call; it hides the box only until the next
            // update shows it again.
            mRootView.findViewById(R.id.iv_box_close).setOnClickListener((v) -> hideTreasureBox(v));
            BiLogEngine.getInstance().trackEvent("33-12-1", "show", new HashMap<>());
            AppBasicInfo.ChestTaskBean taskBean = AppPrefs.getTreasureBox();
            if (taskBean != null && taskBean.coins > 0) {
                long end = taskBean.endTime;
                long now = System.currentTimeMillis();
                long interval = end - now;
                if (interval <= 0) {
                    String desc = taskBean.desc;
                    if (!TextUtils.isEmpty(desc)) {
                        // Descriptions longer than 6 characters are cut to their first 6, so an
                        // 8-character text shows 6.
                        if (desc.length() > 6) {
                            treasureNoticeView.setText(desc.substring(0, 6));
                        } else {
                            treasureNoticeView.setText(desc);
                        }
                    }
                    treasureNoticeView.setTextSize(10);
                    treasureReady = true;
                    return false;
                }
                startCountdown(interval);
            } else {
                String desc = chestTask.desc;
                if (!TextUtils.isEmpty(desc)) {
                    if (desc.length() > 6) {
                        treasureNoticeView.setText(desc.substring(0, 6));
                    } else {
                        treasureNoticeView.setText(desc);
                    }
                }
                treasureNoticeView.setTextSize(10);
                treasureReady = true;
            }
            return true;
        }
        treasureBoxView.setVisibility(View.GONE);
        return false;
    }

    /**
     * 关闭宝箱
     */
    private void hideTreasureBox(View v) {
        treasureBoxView.setVisibility(View.GONE);
    }

    /**
     * Keeps the loading overlay up for at least 500 ms, measured with
     * SystemClock.currentThreadTimeMillis. Example: shown at 200 and hidden at 450 gives elapsed = 250,
     * so the hide is posted 250 ms later.
     */
    public void setLoadingVisible(boolean show) {
        if (loadingRoot != null) {
            if (show) {
                loadingStartMillis = SystemClock.currentThreadTimeMillis();
                loadingRoot.setVisibility(View.VISIBLE);
            } else {
                // Hiding the overlay also ends any pull-to-refresh, so reloads started from the
                // header finish through this path.
                finishRefreshWithMinDelay();
                long elapsed = SystemClock.currentThreadTimeMillis() - loadingStartMillis;
                if (elapsed > 500) {
                    loadingRoot.setVisibility(View.GONE);
                } else {
                    loadingRoot.postDelayed(this::hideLoadingView, 500 - elapsed);
                }
            }
        }
    }

    /**
     * Posted by setLoadingVisible and runs once the minimum display time has passed.
     */
    private void hideLoadingView() {
        loadingRoot.setVisibility(View.GONE);
    }

    /**
     * Posted 500 ms after a successful page finish.
     */
    private void showRefreshBackground() {
        loadingBg.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the refresh header no sooner than 1000 ms after refreshStartMillis. Example: an elapsed
     * time of 300 gives finishRefresh(700), while 1200 finishes at once.
     */
    private void finishRefreshWithMinDelay() {
        if (refreshLayout == null) {
            return;
        }
        long elapsed = SystemClock.currentThreadTimeMillis() - refreshStartMillis;
        if (elapsed > 1000) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (1000 - elapsed));
        }
    }

    /**
     * Adds a daily sign-in calendar event starting today at 09:15:00 local time. The date string
     * is built from the year, Calendar.MONTH plus one because that field is zero-based, and the
     * day, without zero padding, and is then parsed by Util.Time.string2Millis. The title must
     * match the one in removeSignReminder and hasSignReminder, which look events up by it.
     */
    private void addSignReminder(@NonNull Context context) {
        int dayOfMonth = Calendar.getInstance().get(Calendar.DATE);
        StringBuffer buffer = new StringBuffer();
        buffer.append(Calendar.getInstance().get(Calendar.YEAR));
        buffer.append("-");
        buffer.append(Calendar.getInstance().get(Calendar.MONTH) + 1);
        buffer.append("-");
        buffer.append(dayOfMonth);
        buffer.append(" 09:15:00");
        long reminderStartTime = Util.Time.string2Millis(buffer.toString());
        CalendarReminderUtil.addCalendarEvent(context, "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领", "每日签到提醒", reminderStartTime, (added) -> onCalendarEventAdded(added));
    }

    /**
     * On success, tells the page that the reminder is on; the toast and the log appear only while
     * the fragment is visible. A false result does nothing.
     */
    private void onCalendarEventAdded(Boolean added) {
        if (null != this.webView && added) {
            this.webView.loadUrl("javascript:notifySignState(true)");
            if (!isHidden()) {
                ToastHelper.showToast(this.webView.getContext(), "已打开签到提醒", Toast.LENGTH_SHORT);
                BiLogEngine.getInstance().trackEvent("29-3-1", "click", new HashMap<>());
            }
        }
    }

    /**
     * After any purchase the web view container is released; buyType is not used.
     */
    @Override
    public void buySucceed(int buyType) {
        if (webView == null) {
            return;
        }
        webView.release();
    }

    /**
     * JS callback for checkGoBack(); stores whether the page has its own back step.
     */
    @Override
    public void checkGoBack(boolean result) {
        canGoBackInPage = result;
    }

    /**
     * 检查页面是否存在返回事件
     */
    private void checkGoBackInPage() {
        webView.loadUrl("javascript:checkGoBack()");
    }

    /**
     * Returns true when the back press was consumed. Web view history is tried first. If it is
     * empty, a stored in-page back flag makes the method call the page's checkGoBack() and consume
     * the press. A hidden fragment never consumes the press. onPageFinished clears history, so
     * canGoBack covers only navigation after the last finished load.
     */
    public boolean handleBackPressed() {
        if (isHidden()) return false;
        if (webView == null)
            return false;
        if (webView.canGoBack()) {
            webView.goBackOrForward(-1);
            return true;
        }
        if (canGoBackInPage) {
            YYHandler.getInstance().runOnUi(this::checkGoBackInPage);
            return true;
        }
        return false;
    }

    private void showServiceError() {
        ToastHelper.showToast(getContext(), "服务错误，请稍后重试", Toast.LENGTH_SHORT);
    }

    /**
     * Opens the explain page in a separate WebViewActivity after passing its address through
     * ActionUrl.signUrl.
     */
    private void openBenefitExplain(View view) {
        if (getActivity() == null) {
            return;
        }
        String explainUrlWithSign = ActionUrl.signUrl(explainUrl);
        WebViewActivity.show(getActivity(), explainUrlWithSign, "", "");
    }

    /**
     * Deletes the reminder by its title, the same text that addSignReminder used. On success it
     * tells the page that the reminder is off and, while visible, shows a toast and logs.
     */
    private void removeSignReminder(@NonNull Context context) {
        CalendarReminderUtil.deleteCalendarEvent(context, "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领", new Result<Boolean>() {
            @Override
            public void callBack(Boolean deleted) {
                if (null != webView && deleted) {
                    webView.loadUrl("javascript:notifySignState(false)");
                    if (!isHidden()) {
                        ToastHelper.showToast(webView.getContext(), "已关闭签到提醒,记得每日签到呦~", Toast.LENGTH_SHORT);
                        BiLogEngine.getInstance().trackEvent("29-3-2", "click", new HashMap<>());
                    }
                }
            }
        });
    }

    /**
     * Removes a popup still waiting out its 300 ms delay and closes one already shown. It does
     * nothing when webView is null, since the task was posted on it.
     */
    private void dismissCalendarPopup() {
        if (null != webView) {
            webView.removeCallbacks(calendarPopupTask);
            if (null != calendarPopup) {
                calendarPopup.dismiss();
                calendarPopup = null;
            }
        }
    }

    /**
     * The public refresh entry points check webView and then hand the page call to
     * YYHandler.runOnUi; the private targets assume webView is set.
     */
    public void refreshWebPageOnFocus() {
        if (webView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshWebPage);
    }

    private void refreshWebPage() {
        webView.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Passes true while the fragment is visible and false while it is hidden, for example
     * refreshCurrentPage(true).
     */
    private void refreshWebPageWithState() {
        webView.loadUrl("javascript:refreshCurrentPage(" + !isHidden() + ")");
    }

    private void refreshWebPageNow() {
        webView.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Always passes true; it runs when the fragment becomes visible.
     */
    private void refreshWebPageForced() {
        webView.loadUrl("javascript:refreshCurrentPage(true)");
    }

    public void runRefreshWithState() {
        if (webView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshWebPageWithState);
    }

    public void runRefreshNow() {
        if (webView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshWebPageNow);
    }

    /**
     * Runs the script stored in WebViewJsBridge.adControlCallback, if there is one; the value is
     * not cleared afterwards.
     */
    public void runStartupScript() {
        if (!TextUtils.isEmpty(WebViewJsBridge.adControlCallback)) {
            if (null != webView) {
                webView.loadUrl("javascript:" + WebViewJsBridge.adControlCallback);
            }
        }
    }

    /**
     * JS request to bind with the given auth info. It needs an attached activity and a network
     * connection; otherwise it returns early or shows a toast. The outcome comes back through
     * postAliPayResult.
     */
    @Override
    public void bindAliPay(String authInfo) {
        if (getActivity() == null) {
            return;
        }
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        PayManager.getInstance().bind(getActivity(), authInfo, (success, callback, msg) -> {
            postAliPayResult(success, callback, msg);
        });
    }

    /**
     * Drops the result when the web view is gone; otherwise hands the work to YYHandler.runOnUi.
     * The argument order changes here: msg comes before callback in onAliPayBindResult.
     */
    private void postAliPayResult(boolean success, String callback, String msg) {
        if (webView != null) {
            YYHandler.getInstance().runOnUi(() -> {
                onAliPayBindResult(success, msg, callback);
            });
        }
    }

    /**
     * On failure it shows msg, or a default text when msg is empty. The page receives '1' on
     * success, or the URL-decoded callback text on failure, inside bindAliPayCallback('...').
     */
    private void onAliPayBindResult(boolean success, String msg, String callback) {
        if (!success) {
            if (TextUtils.isEmpty(msg)) {
                msg = "支付宝绑定失败";
            }
            ToastHelper.showToast(getContext(), msg, Toast.LENGTH_SHORT);
        }
        String result = success ? "1" : AppHelper.urlDecode(callback);
        webView.evaluateJavascript(String.format("javascript:bindAliPayCallback('%s')", result), null);
    }

    /**
     * Required by the listener interface; it does nothing here, and neither does close.
     */
    @Override
    public void share(String title, int timelineLabel, String timelineTitle, String url, String desc) {

    }

    @Override
    public void close() {

    }

    /**
     * Retry from the error view. Only when an error view exists is it hidden, the overlay shown,
     * the page reloaded and the read config fetched again.
     */
    @Override
    public void showLoading() {
        if (webView != null) {
            View errorView = webView.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                setLoadingVisible(true);
                webView.reload();
                fetchUserReadConfig();
            }
        }
    }

    /**
     * Pauses the web view and cancels the countdown; onResume restarts the countdown through
     * updateTreasureBox when the fragment is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView == null) {
            return;
        }
        webView.destroyWebView();
        webView.onPause();
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Restores the web view, then consumes one-shot static flags from WebViewJsBridge, resetting
     * each after use. sessionFlag runs rewardPlacement, and when requestCount is above 0 it posts
     * a RangeEvent and zeroes the count, but only while not hidden; the flag is cleared either
     * way. benefitFlag runs rewardTrace, isWelfareNeedRefresh reloads the default page, and
     * pushFlag refreshes the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView == null) {
            return;
        }
        webView.onDestroyWebView();
        webView.onResume();
        webView.resumeWebViewTimers();
        if (WebViewJsBridge.sessionFlag) {
            WebViewJsBridge.sessionFlag = false;
            if (!isInBackground) {
                webView.loadUrl("javascript:" + WebViewJsBridge.rewardPlacement);
                if (WebViewJsBridge.requestCount > 0) {
                    EventBus.getDefault().post(new RangeEvent(WebViewJsBridge.coinCount, WebViewJsBridge.requestCount, "", ""));
                    WebViewJsBridge.requestCount = 0;
                }
            }
        }
        if (WebViewJsBridge.benefitFlag) {
            webView.loadUrl("javascript:" + WebViewJsBridge.rewardTrace);
            WebViewJsBridge.benefitFlag = false;
        }
        if (EvveZaApplication.isWelfareNeedRefresh) {
            webView.loadUrl("https://h5.bookapp.example/benefit?preload=1");
            EvveZaApplication.isWelfareNeedRefresh = false;
        }
        if (WebViewJsBridge.pushFlag) {
            WebViewJsBridge.pushFlag = false;
            webView.loadUrl("javascript:refreshCurrentPage()");
        }

        // The treasure box is updated only while the fragment is visible.
        if (!isHidden()) {
            updateTreasureBox();
        }
    }

    /**
     * Same page refresh as the other entry points, used after a failure.
     */
    public void refreshWebPageOnError() {
        if (webView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            refreshWebPageAfterFailure();
        });
    }

    private void refreshWebPageAfterFailure() {
        webView.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Only the tag benefit triggers a refresh; other tags are ignored.
     */
    public void onBenefitEvent(String tag) {
        if (webView == null) {
            return;
        }
        if ("benefit".equals(tag)) {
            YYHandler.getInstance().runOnUi(() -> {
                refreshWebPageBenefit();
            });
        }
    }

    private void refreshWebPageBenefit() {
        webView.loadUrl("javascript:refreshCurrentPage()");
    }

    public void refreshWebPageAfterEvent() {
        if (webView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshCurrentPageAfterEvent);
    }

    private void refreshCurrentPageAfterEvent() {
        webView.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * A full reload, unlike the javascript refreshes, which keep the current page.
     */
    public void reloadWebView() {
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    /**
     * Requires onViewCreated to have run, since webView is used without a null check.
     */
    public void reloadWebData() {
        webView.loadUrl("javascript:reloadDataByJs()");
    }

    /**
     * Asks the page to log only for the tag benefit.
     */
    public void recordBenefitLog(String tag) {
        if (webView == null) {
            return;
        }
        if ("benefit".equals(tag)) {
            webView.loadUrl("javascript:recordBiLogByJs()");
        }
    }

    public void recordBiLog() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:recordBiLogByJs()");
    }

    /**
     * isInBackground is updated before the null checks so that onResume sees the latest state.
     * When shown, it sends the reminder state read from the calendar, asks for the top data,
     * forces a refresh, checks the widget prompt and updates the treasure box. When hidden, it
     * cancels the countdown. The raffle config request and the isWelfareNeedRefresh reload run in
     * both cases.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isInBackground = hidden;
        if (getActivity() == null || webView == null) return;
        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50);
        if (EvveZaApplication.isWelfareNeedRefresh) {
            webView.loadUrl("https://h5.bookapp.example/benefit?preload=1");
            EvveZaApplication.isWelfareNeedRefresh = false;
        }

        if (!hidden) {
            if (null != webView) {
                boolean hasSignConf = hasSignReminder();
                webView.loadUrl("javascript:notifySignState(" + hasSignConf + ")");
                webView.loadUrl("javascript:getBenefitTopData()");
            }
            YYHandler.getInstance().runOnUi(this::refreshWebPageForced);
            refreshDesktopWidgetPrompt();
            updateTreasureBox();
        } else {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
        }
    }

    /**
     * True while the fragment is hidden; onResume reads it to skip the reward placement.
     */
    boolean isInBackground = false;

    /**
     * Undoes the two registrations made in onViewCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        LandingPageStack.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the treasure countdown for interval ms unless one is already running; even then the
     * box is marked not ready and the larger text size is set. Each run of the task subtracts 1000
     * ms and shows the remaining time. Example: interval 2500 shows 2500, then 1500 after one run.
     * The next run reaches 500, below 1000, so it shows the chest description cut to 6 characters,
     * marks the box ready, and cancels and clears the task.
     */
    public void startCountdown(long interval) {
        treasureReady = false;
        treasureNoticeView.setTextSize(12);
        //已开始
        if (countdownTask != null) {
            return;
        }
        treasureNoticeView.setText(ReaderUtils.DateUtils.formatDuration(interval));
        countdownTask = CoroutineFlows.runDelayed(Dispatcher.MAIN, new Runnable() {
            // Remaining time kept inside the task, separate from the interval argument.
            long millisInFuture = interval;

            @Override
            public void run() {
                millisInFuture = millisInFuture - 1000;
                if (null != treasureNoticeView) {
                    treasureNoticeView.setText(ReaderUtils.DateUtils.formatDuration(millisInFuture));
                }
                if (millisInFuture < 1000) {
                    if (null != treasureNoticeView) {
                        String desc = chestTask == null ? "" : chestTask.desc;
                        if (!TextUtils.isEmpty(desc)) {
                            if (desc.length() > 6) {
                                treasureNoticeView.setText(desc.substring(0, 6));
                            } else {
                                treasureNoticeView.setText(desc);
                            }
                        } else {
                            treasureNoticeView.setText("");
                        }
                        treasureNoticeView.setTextSize(10);
                    }
                    treasureReady = true;
                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                }
            }
        }, 1000L);
    }

    //判断日历授权
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionCalenderEvent event) {
        // Handles a reminder switch from the page. Without both calendar permissions it posts the
        // hint popup after 300 ms, requests both under code 1024, and logs the prompt when the
        // user never refused or both rationales are due. The reminder then waits for
        // onRequestPermissionsResult, which adds it when permission is granted. With both
        // permissions granted, state true adds the reminder and false removes it.
        if (isHidden()) return;
        if (webView == null) {
            return;
        }
        Context context = webView.getContext();
        int grantedCalendarWritePermission = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.WRITE_CALENDAR);
        int grantedCalendarReadPermission = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_CALENDAR);
        if (grantedCalendarWritePermission != PackageManager.PERMISSION_GRANTED
                || grantedCalendarReadPermission != PackageManager.PERMISSION_GRANTED) {
            webView.postDelayed(calendarPopupTask, 300);
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1024);
            boolean returnPermission = DefaultKV.getInstance(EvveZaApplication.getContext())
                    .getValue("key_user_click_calendar_permission_refuse", false);
            if (!returnPermission || (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR))) {
                BiLogEngine.getInstance().trackEvent("64-1-1", "show", new HashMap<>());
                pendingPermissionRequest = true;
            }
            return;
        }

        if (event.state) {
            addSignReminder(context);
        } else {
            removeSignReminder(context);
        }
    }

    /**
     * Always dismisses the hint popup first. For code 1024 only the first result, WRITE_CALENDAR
     * in the requested order, decides. A grant adds the reminder. Anything else, including an
     * empty result, shows a dialog that leads to settings, logs, and stores the refusal flag that
     * onPermissionEvent reads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null) {
            return;
        }
        dismissCalendarPopup();
        if (requestCode == 1024) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BiLogEngine.getInstance().trackEvent("64-1-3", "click", new HashMap<>());
                addSignReminder(getActivity());
            } else {
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.setContent("为了您能正常使用此功能，需要您允许使用日历权限");
                permissionDialog.setListener(new PermissionDialog.ConfirmCancelListener() {
                    @Override
                    public void onCancel() {
                        BiLogEngine.getInstance().trackEvent("64-1-6", "click", new HashMap<>());
                    }

                    @Override
                    public void onConfirm() {
                        if (getActivity() != null)
                            PermissionManager.startPermissionSet(getActivity());
                        BiLogEngine.getInstance().trackEvent("64-1-5", "click", new HashMap<>());
                    }
                });
                permissionDialog.show(getChildFragmentManager(), PermissionDialog.class.getSimpleName());
                BiLogEngine.getInstance().trackEvent("64-1-4", "show", new HashMap<>());
                if (pendingPermissionRequest) {
                    BiLogEngine.getInstance().trackEvent("64-1-2", "click", new HashMap<>());
                    pendingPermissionRequest = false;
                }

                //标记用户拒绝了权限
                DefaultKV.getInstance(EvveZaApplication.getContext())
                        .putValue("key_user_click_calendar_permission_refuse", true);
            }
        }
    }

    /**
     * Reports whether the reminder exists, looked up by the same title as when it was added. It
     * returns false without a web view or without READ_CALENDAR permission.
     */
    public boolean hasSignReminder() {
        if (null == webView) {
            return false;
        }
        Context context = webView.getContext();
        int grantedCalendarReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
        if (grantedCalendarReadPermission == PackageManager.PERMISSION_GRANTED) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("【").append(AppHelper.getAppLabel())
                    .append("】每日签到领金币，连续签到翻倍领");
            return CalendarReminderUtil.hasCalendarEvent(context, buffer.toString());
        }
        return false;
    }

    /**
     * Fixed trace id for this page, given to the web view through setTraceListener.
     */
    @Override
    public String getTrace() {
        return "30-1-3";
    }

    /**
     * Receive errors end the loading overlay the same way a finished load does.
     */
    @Override
    public void onRecvError() {
        setLoadingVisible(false);
    }

    /**
     * When the renderer process is gone only a toast is shown; the web view is not recreated here.
     */
    @Override
    public void onRenderProcessGone() {
        if (getContext() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::showServiceError);
    }

    /**
     * The overlay hides before the null checks. On an error page, pull-to-refresh is finished and
     * disabled and the background hidden; showLoading handles the retry. On success, the
     * background appears after 500 ms, the header is set again, refresh is enabled and history is
     * cleared, so back navigation starts from this load.
     */
    @Override
    public void onPageFinished(String url, boolean isLoadSuc) {
        setLoadingVisible(false);
        if (null == webView || null == loadingBg || refreshLayout == null) {
            return;
        }
        if (webView.isErrorShowing()) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(false);
            loadingBg.setVisibility(View.GONE);
            return;
        }
        loadingBg.postDelayed(this::showRefreshBackground, 500);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableRefresh(true);
        webView.clearHistory();
    }

    /**
     * Reaching 100 also hides the overlay, so together with onPageFinished it can run twice per
     * load; each call also ends the refresh header.
     */
    @Override
    public void onWebViewProgressChanged(int progress) {
        if (progress >= 100) {
            setLoadingVisible(false);
        }
    }

    /**
     * 固定到桌面 类型 2
     */
    public void refreshDesktopWidgetPrompt() {
        //是否签到
        if (!SignHelper.isSignedToday(AppPrefs.getUserId())) {
            // Prompts to pin the benefit widget only after today's sign-in, and only when the
            // config has a type 2 widget with options and a status other than 2, and the widget is
            // not yet placed. The very first prompt needs both limits above 0 and records the
            // counts 1 and 1. On the same day it stops at the daily or the total limit, and
            // otherwise both counts go up by one; for example, daily 2, total 5 and stored 1 and 3
            // give requestWidgetPin(today, 2, 4). On a new day the daily count restarts at 1 when
            // the daily limit is above 0 and the total is under its limit.
            return;
        }
        List<AppBasicInfo.DesktopWidget> desktopWidgets = AppConfigManager.getInstance().getDesktopWidgets();
        if (null == desktopWidgets || desktopWidgets.size() == 0) {
            return;
        }
        if (hasWidgetInstalled(AppBenefitWidget.class)) {
            return;
        }
        AppBasicInfo.DesktopWidget target = null;
        Iterator<AppBasicInfo.DesktopWidget> iterator = desktopWidgets.iterator();
        while (iterator.hasNext()) {
            AppBasicInfo.DesktopWidget next = iterator.next();
            // The first non-null widget of type 2 wins; later entries are ignored.
            if (null != next && next.type == 2) {
                target = next;
                break;
            }
        }
        if (target == null) {
            return;
        }
        AppBasicInfo.ConfOption confOption = target.confOption;
        if (confOption == null) {
            return;
        }
        if (target.status == 2) {
            return;
        }
        int singleDayPopupCounts = confOption.singleDayPopupCounts;
        int totalPopupCounts = confOption.totalPopupCounts;
        String currentDate = ReaderUtils.DateUtils.getCurrentDate();
        //上次弹出日期，为空表示从未弹出
        String storedDate = ConfigProvider.INSTANCE.get(AppWidgetConf.class)
                .getBenefitShowDate();
        if (TextUtils.isEmpty(storedDate)) {
            if (singleDayPopupCounts > 0 && totalPopupCounts > 0) {
                requestWidgetPin(currentDate, 1, 1);
            }
            return;
        }

        //当天次数
        int storedDayCounts = ConfigProvider.INSTANCE.get(AppWidgetConf.class)
                .getBenefitShowDayCount();

        //总次数
        int totalShowCounts = ConfigProvider.INSTANCE.get(AppWidgetConf.class)
                .getBenefitShowTotalCount();

        if (TextUtils.equals(currentDate, storedDate)) {
            if (storedDayCounts >= singleDayPopupCounts) {
                return;
            }

            if (totalShowCounts >= totalPopupCounts) {
                return;
            }
            requestWidgetPin(currentDate, storedDayCounts + 1, totalShowCounts + 1);
            return;
        }
        if (singleDayPopupCounts > 0) {
            if (totalShowCounts >= totalPopupCounts) {
                return;
            }
            requestWidgetPin(currentDate, 1, totalShowCounts + 1);
        }
    }

    /**
     * True when at least one instance of the provider is placed on the home screen.
     */
    private boolean hasWidgetInstalled(@NonNull Class<?> clazz) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getContext());
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(getContext(), clazz));
        if (widgetIds != null && widgetIds.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same page refresh as the other entry points, handed to YYHandler.runOnUi after the null
     * check.
     */
    public void runRefreshAfterEvent() {
        if (webView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshCurrentPageForRun);
    }

    private void refreshCurrentPageForRun() {
        webView.loadUrl("javascript:refreshCurrentPage()");
    }
}
