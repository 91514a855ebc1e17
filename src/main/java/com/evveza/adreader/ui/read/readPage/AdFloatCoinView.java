/*
 * Shows a floating reward-coin widget on the reading page. After a delayed background check of the
 * config, VIP and ad-free state, a daily exposure cap and accumulated reading time, it slides in
 * at the bottom end, collapses to a closed state after a while, and later hides. Tapping the
 * expanded widget starts a rewarded ad through FloatCoinHandle, and a verified reward shows a
 * toast and bumps a per-day counter. Each hide schedules a fresh check. Daily counters are
 * persisted as "date_N" strings and read back as 0 on any other day. The observed host lifecycle
 * gates checks to the resumed state and cancels timers on destroy; setCoinCfg starts the first
 * check, and onPageTurn re-triggers it.
 */
package com.evveza.adreader.ui.read.readPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.transition.TransitionManager;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.AdFloatCoinCfg;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.CustomTransition;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.data.DailyListenTimeStore;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.data.conf.AdFloatCoinConf;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.floating.FloatAdCallback;
import com.evveza.sea.ad.reader.handle.floating.FloatCoinHandle;

import ad.reader.prefs.AdPrefs;
import app.ad.core.AdView;
import app.session.AppState;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Observes the host lifecycle only through the annotated methods below, so it must be registered
 * as an observer, which the two-argument constructor does.
 */
public class AdFloatCoinView extends FrameLayout implements LifecycleObserver {
    private static final String TAG = "log_ad_float";
    private static final int DEFAULT_DELAY = 1;
    private FloatHost listener;
    private AdFloatCoinCfg coinCfg;
    /**
     * Seconds to wait before the next background check; reset to DEFAULT_DELAY on hide, resume and
     * new config, and raised to the remaining reading interval when too little time has passed.
     */
    private int checkDelaySec = DEFAULT_DELAY;
    private ConstraintLayout floatView;
    /**
     * Applied with a transition to switch between the expanded and collapsed layouts; both are
     * built once in initView, and the show and close paths return early while they are null.
     */
    private ConstraintSet showConstraints;
    private ConstraintSet hideConstraints;
    private DelayedTask showTimer;
    private DelayedTask hideTimer;
    private CoroutineFlow<Boolean> checkTask;
    private DelayedTask autoCloseTimer;
    /**
     * Last lifecycle event seen; it stays null until the first pause or resume, so a check run
     * before that fails the ON_RESUME test.
     */
    private Lifecycle.Event lifecycleEvent;
    /**
     * Set when the host blocks the float or the user is VIP or ad-free, so that the next page turn
     * runs the check again.
     */
    private boolean pendingRecheck;
    private int theme;
    /**
     * True while collapsed; a tap then re-expands the widget instead of requesting an ad.
     */
    private boolean closed;
    /**
     * End of the current day from YYUtils; once the clock passes it, onPageTurn rolls it forward
     * and rechecks.
     */
    private long nextDayTime;

    public interface FloatHost {
        int getBookId();

        int getChapterId();

        boolean canShowFloat();
    }

    /**
     * Neither observes the lifecycle nor sets nextDayTime, so lifecycleEvent stays null unless an
     * observer is added elsewhere.
     */
    public AdFloatCoinView(@NonNull Context context) {
        super(context);
    }

    public AdFloatCoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A context that is not a LifecycleOwner is never observed, so lifecycleEvent never
        // becomes ON_RESUME and every check returns false.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        nextDayTime = YYUtils.getTodayEndTime();
    }

    /**
     * Runs 300 ms after show() with exposeReport true, so only this automatic path counts as an
     * exposure.
     */
    private void showDelayed() {
        postShow(true);
    }

    private void onCheckResult(Boolean ok) {
        YYLog.logE(TAG, ok ? "检测完成，满足展示条件，展示浮窗 ------ end" : "检测完成，不满足展示条件，不展示浮窗 ------ end");
        if (ok) {
            show();
        }
    }

    /**
     * Collapses the widget, then schedules a full hide after popDismissTime seconds; for example,
     * 5 becomes a 5000 ms delay.
     */
    private void showCloseState() {
        // Skips the transition when the hosting Activity is finishing or destroyed, or before
        // initView has built the views.
        if (getContext() == null || ((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed() || hideConstraints == null || floatView == null) {
            YYLog.logD(TAG, "close时Activity状态异常");
            return;
        }
        TransitionManager.beginDelayedTransition(floatView, new CustomTransition());
        hideConstraints.applyTo(floatView);
        closed = true;
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        int exposedDur = coinCfg.getPopDismissTime();
        YYLog.logD(TAG, exposedDur + "秒后弹窗消失");
        hideTimer = CoroutineFlows.runDelayed(Dispatcher.MAIN, this::hideFloat, exposedDur * 1000L);
    }

    /**
     * Hiding also resets the delay and starts a new check, so a closed widget can come back later
     * within the daily cap.
     */
    private void onCloseClick(View v) {
        Map<String, String> map = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("12-58-2", "click", map);
        hideFloat();
    }

    private void onCoinClick(View v) {
        if (closed) {
            postShow(false);
        } else {
            requestAd();
        }
    }

    /**
     * Cancels both collapse-related timers before hiding, so a pending collapse or hide cannot
     * fire after the widget is gone, then starts the next check.
     */
    private void doHide() {
        checkDelaySec = DEFAULT_DELAY;
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
        setVisibility(GONE);
        if (floatView != null) {
            floatView.setVisibility(GONE);
        }
        checkShowCondition();
    }

    /**
     * Expands the widget and restarts the auto-collapse timer; a re-expand from the collapsed
     * state passes false, so it neither reports nor counts an exposure.
     */
    private void doShow(boolean exposeReport) {
        if (getContext() == null || ((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed() || showConstraints == null || floatView == null) {
            YYLog.logD(TAG, "open时Activity状态异常");
            return;
        }
        floatView.setVisibility(VISIBLE);
        TransitionManager.beginDelayedTransition(floatView, new CustomTransition());
        showConstraints.applyTo(floatView);
        closed = false;
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
        int exposedDur = coinCfg.getPopOpenTime();
        YYLog.logD(TAG, exposedDur + "秒后关闭弹窗");
        autoCloseTimer = CoroutineFlows.runDelayed(Dispatcher.MAIN, this::postAutoClose, exposedDur * 1000L);
        if (exposeReport) {
            Map<String, String> map = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-58-1", "show", map);
            String count = ConfigProvider.INSTANCE.get(AdFloatCoinConf.class).getExposedCount();
            // A count of 2 stored for today is written back as 3; a value from an earlier day
            // parses as 0, so the first exposure of a new day writes 1.
            int exposed = parseTodayExposeCount(count);
            String currDay = YYUtils.getCurrDate("yyyy-MM-dd");
            ConfigProvider.INSTANCE.get(AdFloatCoinConf.class).setExposedCount(currDay + "_" + (exposed + 1));
            YYLog.logD(TAG, "自动弹出，上报曝光，并增加曝光次数，增加后曝光次数：" + (exposed + 1));
            // Snapshots today's combined reading and listening time; the next check subtracts this
            // from the current total to enforce the configured interval.
            int readTime = ReadSettingManager.getInstance().getDailyTime() + DailyListenTimeStore.getInstance().getDailyListenTime();
            ConfigProvider.INSTANCE.get(AdFloatCoinConf.class).setLastExposedReadTime(currDay + "_" + readTime);
        }
    }

    /**
     * Posted to the view's queue so the transition runs after any pending layout pass.
     */
    private void postShow(boolean exposeReport) {
        post(() -> doShow(exposeReport));
    }

    /**
     * Builds a new FloatCoinHandle on each tap, with the config's request time limit and a
     * position id from ReaderUtils, and needs both config and listener to be set.
     */
    private void requestAd() {
        if (coinCfg == null || listener == null) {
            return;
        }
        // Reset before the new request so onActivityResume does not forward a resume to the
        // previous ad.
        adClicked = false;
        int bookId = listener.getBookId();
        int chapterId = listener.getChapterId();
        Map<String, String> map = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("12-58-1", "click", map);
        floatAd = new FloatCoinHandle(bookId, chapterId, coinCfg.getReqTimeLimit());
        String taskId = ReaderUtils.buildTaskRequest(bookId, chapterId, 0, 19, 0);
        floatAd.setPosId(taskId);
        floatAd.setLoader(new FloatAdCallback() {

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdShown() {
                // Marks a displayed ad; onActivityResume then forwards resumes to it until
                // onAdClose clears the flag.
                adClicked = true;
            }

            @Override
            public void onAdClicked(AdView view) {
                YYLog.logD(TAG, "广告点击----");
            }

            @Override
            public void onAdClose() {
                adClicked = false;
            }

            // The reward is picked by how many rewards were received today: with none received,
            // getCoinByIndex(0) is shown and the stored count becomes 1.
            @Override
            public void onRewardVerified() {
                YYLog.logD(TAG, "广告曝光----");
                String receivedCount = ConfigProvider.INSTANCE.get(AdFloatCoinConf.class).getReceivedCoinCount();
                int received = parseTodayExposeCount(receivedCount);
                int amount = coinCfg.getCoinByIndex(received);
                ToastHelper.showToast(EvveZaApplication.getContext(), amount + "金币奖励已到账", 0);
                String currDay = YYUtils.getCurrDate("yyyy-MM-dd");
                ConfigProvider.INSTANCE.get(AdFloatCoinConf.class).setReceivedCoinCount(currDay + "_" + (received + 1));
                hideFloat();
            }

            @Override
            public void onError(int code, String message) {
                YYLog.logD(TAG, "广告失败---- code：" + code + " message：" + message);
                // These codes get fixed toast texts; any other code shows the ad SDK's message.
                // Every error path then hides the widget.
                if (code == 20011 || code == 20000) {
                    ToastHelper.showToast(EvveZaApplication.getContext(), "请求失败，请重试", 0);
                } else if (code == 20005) {
                    ToastHelper.showToast(EvveZaApplication.getContext(), "金币已抢光，休息一下再试", 0);
                } else {
                    ToastHelper.showToast(EvveZaApplication.getContext(), message, 0);
                }
                hideFloat();
            }
        });
        floatAd.setActivity((Activity) getContext());
    }

    /**
     * Makes the container visible and inflates the float once, then waits 300 ms before expanding
     * it.
     */
    private void show() {
        setVisibility(VISIBLE);
        initView();
        showTimer = CoroutineFlows.runDelayed(Dispatcher.MAIN, this::showDelayed, 300L);
    }

    /**
     * Does nothing in running modes 2 and 3; otherwise it replaces any pending check, so at most
     * one check task is queued.
     */
    private void checkShowCondition() {
        if (AppState.instance.getRunningMode() == 2 || AppState.instance.getRunningMode() == 3) {
            return;
        }
        if (checkTask != null) {
            checkTask.cancel();
        }
        YYLog.logD(TAG, "开始新的检测任务，" + checkDelaySec + "秒后触发检测");
        // The supplier runs on the IO dispatcher after checkDelaySec seconds, and its boolean is
        // delivered on the main dispatcher to onCheckResult.
        checkTask = CoroutineFlows.flow(new CoroutineSupplier<Boolean>() {
                    @Override
                    public Boolean submit() {
                        YYLog.logE(TAG, "检测浮窗是否满足展开条件 ------ start");
                        if (AppConfigManager.getInstance().isAdClosed()) {
                            YYLog.logD(TAG, "全局广告屏蔽打开,不满足展示条件！");
                            return false;
                        }
                        if (coinCfg == null) {
                            YYLog.logD(TAG, "看广告领金币配置为空，不展示");
                            return false;
                        }
                        // The config needs a positive exposure count and equal-sized read-time and
                        // coin lists, because both lists are indexed by the same daily counters.
                        if (coinCfg.exCount <= 0 || coinCfg.exReadTime == null || coinCfg.coins == null
                                || coinCfg.exReadTime.size() != coinCfg.coins.size()) {
                            YYLog.logD(TAG, "看广告领金币配置异常，不展示");
                            return false;
                        }
                        // A null listener skips this test, so the float can show without a host.
                        if (listener != null && !listener.canShowFloat()) {
                            YYLog.logD(TAG, "金币兑换vip弹窗正在展示，待弹窗关闭后下次翻页再次触发检测");
                            pendingRecheck = true;
                            return false;
                        }
                        if (AppPrefs.isVipActive()
                                || AdDisplayController.getInstance().isFreeTimeActive()
                                || AdPrefs.isKeyExpired("screen_free_time")) {
                            pendingRecheck = true;
                            YYLog.logD(TAG, "用户是VIP或在免广告时长内,不满足展示条件！下次翻页重新检测");
                            return false;
                        }
                        // Cleared only after the host and VIP tests pass; the cap and resume
                        // failures below leave it unchanged.
                        pendingRecheck = false;
                        YYLog.logE(TAG, coinCfg.toString());
                        String count = ConfigProvider.INSTANCE.get(AdFloatCoinConf.class).getExposedCount();
                        int todayExposeCount = parseTodayExposeCount(count);
                        YYLog.logD(TAG, "当天已曝光次数：" + todayExposeCount + " 后台配置次数：" + coinCfg.exCount);
                        if (todayExposeCount >= coinCfg.exCount) {
                            YYLog.logD(TAG, "当天已曝光次数大于或等于后台配置次数，不展示！");
                            return false;
                        }
                        // Fails while paused; onActivityResume restarts the check when the page
                        // comes back from a pause.
                        if (lifecycleEvent != Lifecycle.Event.ON_RESUME) {
                            YYLog.logD(TAG, "阅读页不是活动状态，待阅读页激活后重新检测！");
                            return false;
                        }
                        int readTime = ReadSettingManager.getInstance().getDailyTime() + DailyListenTimeStore.getInstance().getDailyListenTime();
                        String lastExposeRecord = ConfigProvider.INSTANCE.get(AdFloatCoinConf.class).getLastExposedReadTime();
                        int lastExposeTime = parseTodayExposeCount(lastExposeRecord);
                        int exposeTime = coinCfg.getIntervalReadTime(todayExposeCount);
                        YYLog.logD(TAG, String.format(Locale.getDefault(), "到当天累计阅读时长：%d秒,上次曝光时记录的累计阅读时长：%d秒，后台配置的间隔时长：%d秒", readTime, lastExposeTime, exposeTime));
                        // With readTime 900, a last exposure at 600 and an interval of 600, the
                        // gap of 300 is too short, so checkDelaySec becomes 300 and a new check is
                        // queued for 300 seconds later. With no exposure today, lastExposeTime is
                        // 0.
                        if (readTime - lastExposeTime < exposeTime) {
                            YYLog.logD(TAG, "当前到上次曝光的时间差为：" + (readTime - lastExposeTime) + "秒 小于后台配置间隔差：" + exposeTime + "秒");
                            checkDelaySec = exposeTime - (readTime - lastExposeTime);
                            YYLog.logD(TAG, checkDelaySec + "秒后重新检测");
                            // Posting to the main dispatcher creates the replacement task after
                            // this one has returned false, not from the IO thread.
                            CoroutineFlows.post(Dispatcher.MAIN, this::recheck);
                            return false;
                        }
                        return true;
                    }

                    // Declared on the supplier so this::recheck resolves here; it delegates to the
                    // outer checkShowCondition.
                    private void recheck() {
                        checkShowCondition();
                    }
                }).subscribe(Dispatcher.MAIN, this::onCheckResult)
                .executeDelay(Dispatcher.IO, checkDelaySec * 1000L);
    }

    private void postAutoClose() {
        post(this::showCloseState);
    }

    /**
     * Inflates without a parent, hence the lint suppression, then attaches the float at the bottom
     * end with the configured dp margin.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        if (floatView != null) {
            return;
        }
        floatView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.read_float_adcoin_view, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        lp.bottomMargin = (int) ScreenUtils.dpToPx(getContext(), coinCfg.getBottomMargin());
        addView(floatView, lp);
        showConstraints = new ConstraintSet();
        hideConstraints = new ConstraintSet();
        // The expanded state is taken from the inflated view itself, and the collapsed state comes
        // from a separate layout resource.
        showConstraints.clone(floatView);
        hideConstraints.clone(getContext(), R.layout.read_float_adcoin_view_close);
        findViewById(R.id.img_float_close).setOnClickListener(this::onCloseClick);
        floatView.setOnClickListener(this::onCoinClick);
        // Applies any theme set before inflation, since setTheme returns early while floatView is
        // null.
        setTheme(theme);
    }

    /**
     * Posted so the hide runs on the UI thread when it is called from ad callbacks.
     */
    private void hideFloat() {
        post(this::doHide);
    }

    // Stored values look like "yyyy-MM-dd_N"; returns N only when the date is today, else 0.
    private int parseTodayExposeCount(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return 0;
        }
        String currDay = YYUtils.getCurrDate("yyyy-MM-dd");
        currDay = currDay + "_";
        if (!stored.contains(currDay)) {
            return 0;
        }
        String countStr = stored.substring(currDay.length());
        int count = 0;
        // An unparseable suffix prints its stack trace and counts as 0.
        try {
            count = Integer.parseInt(countStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Also true while collapsed, since only doHide sets floatView to GONE.
     */
    public boolean isShowing() {
        return floatView != null && floatView.getVisibility() == VISIBLE;
    }

    /**
     * Both branches can run on the same turn, and the second call cancels the task queued by the
     * first.
     */
    public void onPageTurn() {
        if (pendingRecheck) {
            checkShowCondition();
        }
        if (System.currentTimeMillis() - nextDayTime > 0) {
            nextDayTime = YYUtils.getTodayEndTime();
            YYLog.logD(TAG, "翻页时检测到已经跨天，重新触发一次检测！");
            checkShowCondition();
        }
    }

    /**
     * Stores the theme even before inflation; 6 and 5 select their own drawable sets, and any
     * other value selects the normal ones.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        if (floatView == null) {
            return;
        }
        if (theme == 6) {
            ((AppCompatImageView) findViewById(R.id.img_float_bg)).setImageResource(R.drawable.bg_read_float_adcoin_night);
            ((AppCompatImageView) findViewById(R.id.img_float_coin)).setImageResource(R.drawable.icon_read_float_adcoin_night);
            ((AppCompatImageView) findViewById(R.id.img_float_close)).setImageResource(R.drawable.icon_read_float_adcoin_close_night);
        } else if (theme == 5) {
            ((AppCompatImageView) findViewById(R.id.img_float_bg)).setImageResource(R.drawable.bg_read_float_adcoin_brown);
            ((AppCompatImageView) findViewById(R.id.img_float_coin)).setImageResource(R.drawable.icon_read_float_adcoin_brown);
            ((AppCompatImageView) findViewById(R.id.img_float_close)).setImageResource(R.drawable.icon_read_float_adcoin_close_brown);
        } else {
            ((AppCompatImageView) findViewById(R.id.img_float_bg)).setImageResource(R.drawable.bg_read_float_adcoin_normal);
            ((AppCompatImageView) findViewById(R.id.img_float_coin)).setImageResource(R.drawable.icon_read_float_adcoin_normal);
            ((AppCompatImageView) findViewById(R.id.img_float_close)).setImageResource(R.drawable.icon_read_float_adcoin_close_normal);
        }
    }

    /**
     * Cancels and drops all four timers and the check task so none of them fires after the
     * Activity is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        lifecycleEvent = Lifecycle.Event.ON_DESTROY;
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Most recent ad handle, replaced on every requestAd.
     */
    FloatCoinHandle floatAd;
    boolean adClicked = false;

    /**
     * Rechecks only when the previous event was a pause, so the first resume after creation relies
     * on setCoinCfg for the initial check.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        YYLog.logE(TAG, "onActivityResume:阅读页为活动状态");
        boolean fromPause = lifecycleEvent == Lifecycle.Event.ON_PAUSE;
        lifecycleEvent = Lifecycle.Event.ON_RESUME;
        checkDelaySec = DEFAULT_DELAY;
        if (fromPause) {
            YYLog.logE(TAG, "onActivityResume:阅读页从暂停态恢复为活动状态，重新检测是否需要展示浮窗");
            checkShowCondition();
        }
        if (floatAd != null && adClicked) {
            floatAd.onResume();
        }
    }

    /**
     * Records ON_PAUSE, which makes pending checks fail the resume test until the next resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityStop() {
        YYLog.logE(TAG, "onActivityPause:阅读页为非活动状态");
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;
    }

    /**
     * Starts a check after the default one-second delay and replaces any pending check.
     */
    public void setCoinCfg(AdFloatCoinCfg coinCfg) {
        this.coinCfg = coinCfg;
        checkDelaySec = DEFAULT_DELAY;
        checkShowCondition();
    }

    /**
     * Without a listener, requestAd returns at once and the host-blocking test is skipped.
     */
    public void setListener(FloatHost listener) {
        this.listener = listener;
    }
}
