/*
 * Drives an in-reader page ad. bindView wires a PageScreenHandle (display, touch and timing) and a
 * PageFillHandle (fill loading) to the host page and to child views of the ad layout, and most
 * other methods pass page lifecycle, theme and touch events on to them. Alongside the ad it runs a
 * 300 ms countdown on the flip tip. It also shows a reward text link whose click loads a rewarded
 * ad and, when the reward is granted, stores a free-time expiry. bindView must run before any call
 * other than the constructor, because readHandler and the views are only assigned there.
 */
package com.evveza.sea.ad.reader.view.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.controller.FreeTimeTracker;
import com.evveza.sea.ad.reader.controller.RewardCache;
import com.evveza.sea.ad.reader.controller.RewardTipController;
import com.evveza.sea.ad.reader.handle.read.PageFillHandle;
import com.evveza.sea.ad.reader.handle.read.PageScreenHandle;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.ad.reader.view.NextTipView;
import com.evveza.sea.ad.reader.view.ScreenRewardTipView;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.bean.read.ReadAdConfig;
import com.evveza.sea.ad.touch.TouchStrategyManager;
import com.evveza.data.conf.AdRewardCacheConf;
import com.gallatec.multi.ConfigProvider;
import ad.reader.prefs.AdPrefs;
import app.config.model.ChapterRecommendConfig;
import app.ad.info.AdRequest2;
import com.evveza.adreader.service.event.RewardEvent;
import ads.render.TouchInterceptor;
import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;
import app.ad.callback.BannerAdCallback;
import app.ad.core.AdView;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;

public class PageAdController {

    ViewGroup adContainer;
    View innerContainer;
    ViewGroup pageContainer;
    TextView flipTipView;
    PageAdHost pageHost;
    PageScreenHandle readHandler;
    public volatile ScreenRewardTipView rewardTipView;
    public NextTipView nextTipView;
    public LinearLayout bottomTipView;

    PageFillHandle adLoader;
    Activity activity;

    int screenWidth;
    int screenHeight;
    /**
     * Set when a reward is granted; showPendingToast, called from onResume, shows the success
     * toast once and then clears it.
     */
    private boolean rewardToastPending;
    /**
     * Time the reward tip was last shown; requestRewardAd builds its ad key from it.
     */
    protected long tipShowTime;
    /**
     * Read duration captured together with tipShowTime in updateRewardTip and passed to the
     * RewardHandle.
     */
    private int adRequestId;
    final int countdownIntervalMs = 300;
    final int countdownMsgWhat = 2;

    /**
     * Set by markReadyToShow and cleared by tryShowAd, so each mark allows one bind of the fill
     * loader.
     */
    boolean pendingShow = false;
    /**
     * Last type passed to onPageShow or onPageHide; isPageType and the reward-tip check both read
     * it.
     */
    int pageType = 0;
    /**
     * Background type from applyColors; types 2 and 7 make drawBackground paint the bitmap instead
     * of a color.
     */
    int bgType;
    int textColor;
    /**
     * Set when a banner ad loads; the next onPause schedules one refresh and clears it.
     */
    boolean pendingReload = false;

    public PageAdController(Activity activity) {
        this.activity = activity;
        // Screen size is kept as the last fallback bounds in getAdRect.
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
    }

    // Updates the flip tip countdown while the page ad holds the reader.
    @SuppressLint("HandlerLeak")
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Ignores other message codes, and calls made before bindView has found the tip view.
            if (msg.what != countdownMsgWhat || flipTipView == null) return;

            long remainingMs = readHandler.getAdTime();
            if (remainingMs > 0) {
                int seconds = YYUtils.getSecondNum(remainingMs);
                // Each tick subtracts the interval and posts itself again. Starting from 1000 ms,
                // the text updates at 1000, 700, 400 and 100 ms left; at -200 the plain text
                // replaces the countdown and the loop stops.
                readHandler.setAdTime(remainingMs - countdownIntervalMs);
                flipTipView.setText(seconds + "s后，点击或滑动继续阅读");
                countdownHandler.sendEmptyMessageDelayed(countdownMsgWhat, countdownIntervalMs);
            } else {
                flipTipView.setText("点击或滑动继续阅读");
            }
        }
    };

    /**
     * Drops fast repeat clicks on the same view id. It then posts RewardEvent(15) when RewardCache
     * is enabled, or loads a rewarded ad otherwise, and tracks the click with the type that was
     * chosen.
     */
    private void onRewardTipClick(ScreenRewardTipView view, View v) {
        if (ClickUtil.isFastDoubleClick(view.getId())) return;

        HashMap<String, String> params = new HashMap<>();
        if (RewardCache.getInstance().isEnabled()) {
            params.put("type", "2");
            params.put("buyVip", "1");
            EventBus.getDefault().post(new RewardEvent(15));
        } else {
            params.put("type", RewardTipController.getInstance().getRewardType());
            requestRewardAd();
        }
        AdManager.trackAdEvent("12-62-2", "click", 0, "", params);
    }

    /**
     * Stores the screen height less 60dp in readHandler.shownCount. For example, 2400 px minus
     * 60dp (180 px at density 3) gives 2220. bindView posts this method rather than calling it
     * directly.
     */
    private void updateAdMaxHeight() {
        int maxHeight = ScreenUtils.getScreenHeight(AdManager.getContext())
                - YYUtils.dp2px(AdManager.getContext(), 60.0F);
        readHandler.shownCount = maxHeight;
    }

    private void refreshRewardTip() {
        updateRewardTip(rewardTipView);
    }

    /**
     * Builds a RewardHandle keyed by book, chapter and the last tipShowTime, with the adRequestId
     * from the same updateRewardTip call. It attaches the callbacks below and then hands the
     * handle the activity. Does nothing while pageHost is null.
     */
    private void requestRewardAd() {
        if (pageHost == null) return;

        final int bookId = pageHost.bookId();
        final int chapterId = pageHost.chapterId();
        final String adCode = AdManager.buildAdKey(bookId, chapterId, 21, 12, tipShowTime);

        RewardHandle adHandle = new RewardHandle(64, bookId, chapterId, adCode, adRequestId);
        adHandle.setLoader(new AdCallback() {
            @Override
            public void onAdLoaded(AdView adView) {
                AdCallbackHelper.onAdLoaded(this, adView);
            }

            @Override
            public void onAdShow() {
                AdCallbackHelper.onAdShow(this);
            }

            @Override
            public void onAdClick() {
                AdCallbackHelper.onAdClick(this);
            }

            @Override
            public void onReward(Context activity, AdRequest2 adRequest) {
                if (AdManager.DebugFlags.enabled) {
                }
                // All reward bookkeeping happens in onRewardGranted.
                onRewardGranted();
            }

            @Override
            public void onAdClose(boolean isReward, boolean adTimeout) {
                AdCallbackHelper.onAdClose(this, isReward, adTimeout);
                if (pageHost == null) return;
                // A close without a reward is tracked with the same event as a load error.
                if (!isReward) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", RewardTipController.getInstance().getRewardType());
                    AdManager.trackAdEvent("12-62-4", "show", 0, "", params);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (AdManager.DebugFlags.enabled) {
                    new StringBuilder().append("code: ").append(code).append(" message:").append(message);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("type", RewardTipController.getInstance().getRewardType());
                AdManager.trackAdEvent("12-62-4", "show", 0, "", params);
                // The toast is posted 200 ms later through the shared weak handler, and free-time
                // tracking is reset.
                YYHandler.getInstance().weakHandler.postDelayed(() -> {
                    retryLater();
                }, 200);
                FreeTimeTracker.getInstance().reset();
            }

            private void retryLater() {
                YYToast.showToast(activity, "休息一下再试", Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
            }
        });
        adHandle.setActivity(activity);
    }

    /**
     * Grants free reading time. The expiry is now plus minutes × 60000, so 30 minutes gives now +
     * 1,800,000 ms. VIP users get it as a Date via setLastRead; others get it through AdPrefs. The
     * success toast is then queued for the next onResume, and the host is told the reward ended.
     */
    private void onRewardGranted() {
        if (pageHost == null) return;

        // When the host already reports a reward active, the ad is refreshed first.
        if (pageHost.isRewardActive()) {
            pageHost.refreshAd();
        }

        int freeMinutes = RewardTipController.getInstance().getRewardMinutes();
        long expiry = freeMinutes * 60000L + System.currentTimeMillis();
        new StringBuilder().append("freeTime: ").append(freeMinutes).append(" rewardEndTime:").append(expiry);
        if (RewardTipController.getInstance().isVip()) {
            Date date = new Date();
            date.setTime(expiry);
            AdManager.setLastRead(date);
        } else {
            AdPrefs.saveRewardVideoViewTime(expiry);
        }

        rewardToastPending = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("time", freeMinutes + "");
        params.put("type", RewardTipController.getInstance().getRewardType());
        AdManager.trackAdEvent("12-62-3", "show", 0, "", params);
        pageHost.onRewardEnd();
    }

    /**
     * Called from onResume and onPageStop, and skipped while a splash is open. canShowReward is
     * evaluated last, so it runs only when both earlier conditions hold. When all pass, it
     * refreshes the ad and starts the host countdown for the free minutes.
     */
    private void scheduleFreeReward() {
        if (AdManager.isSplashOpen()) return;

        if (!isFreeTimeActive() && !AdManager.isPrivacyAllowed() && canShowReward()) {
            refreshPageAd();
            pageHost.startCountdown(getFreeMinutes() * 60000L);
        }
    }

    private void showPendingToast() {
        if (rewardToastPending) {
            String tip = RewardTipController.getInstance().getRewardSuccessTip();
            YYToast.showToast(AdManager.getContext(), tip, Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
            rewardToastPending = false;
        }
    }

    /**
     * Lays out the tips below the ad. In the splash layout, the whole bottom bar hides when less
     * than 68dp remains below the ad; otherwise the bar and the next tip both show. Outside the
     * splash layout, the bar shows without the next tip.
     */
    private void updateRewardTip(ScreenRewardTipView tipView) {
        if (tipView == null || readHandler == null) return;

        boolean fullscreenTip = readHandler.isSplashView();
        if (fullscreenTip) {
            int threshold = ScreenUtils.dpToPxInt(AdManager.getContext(), 68.0F);
            if (readHandler.getBottomOffset() < threshold) {
                bottomTipView.setVisibility(View.GONE);
                return;
            }
            bottomTipView.setVisibility(View.VISIBLE);
            nextTipView.setVisibility(View.VISIBLE);
        } else {
            bottomTipView.setVisibility(View.VISIBLE);
            nextTipView.setVisibility(View.GONE);
        }

        // Full screen hides the text link but keeps the bar visibility set above.
        if (isFullScreen()) {
            tipView.setVisibility(View.GONE);
            YYLog.logD("RewardTip", "满足全屏，不展示文字链");
            return;
        }

        // Showing the tip records the tipShowTime and adRequestId that requestRewardAd needs, and
        // updates the controller's last hour. The click listener is set again on every show.
        if (RewardTipController.getInstance().shouldShowRewardTip(pageHost.chapterId(), pageType)) {
            tipView.showTip(RewardTipController.getInstance().getRewardTip(), 2, bgType, textColor);
            tipShowTime = System.currentTimeMillis();
            adRequestId = AdManager.getReadDuration();
            RewardTipController.getInstance().updateLastHour();
            tipView.setVisibility(View.VISIBLE);
            tipView.setOnClickListener((v) -> {
                onRewardTipClick(tipView, v);
            });
            nextTipView.showTip(true, bgType);
        } else {
            tipView.setVisibility(View.GONE);
            nextTipView.showTip(false, bgType);
        }
    }

    public boolean canShowAd() {
        return readHandler.isSpecialLayout();
    }

    public boolean isFreeTimeActive() {
        // True when either the display controller reports free time or the stored key reports it
        // has expired.
        return AdDisplayController.getInstance().isFreeTimeActive()
                || AdPrefs.isKeyExpired("screen_free_time");
    }

    public boolean isAdContainerVisible() {
        return adContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isAdShowing() {
        return readHandler.isViewFinished();
    }

    public void resumeAdLoad() {
        readHandler.refreshViews();
    }

    public void onDestroy() {
        com.evveza.sea.local.AdManager.destroyAll();
        readHandler.onDestroy();
    }

    // Types 2 and 7 are image backgrounds; the others are plain colors.
    public void applyBackground(int type) {
        // Types 2 and 7 get the parchment drawable by day; at night the background is cleared. Any
        // type not listed here, such as 0, keeps the current background and only has its alpha
        // reset.
        if (type == 2 || type == 7) {
            if (pageHost.isNightMode()) {
                innerContainer.setAlpha(1);
                innerContainer.setBackgroundResource(0);
            } else {
                innerContainer.setBackgroundResource(R.drawable.yy_read_parchment);
            }
        } else {
            innerContainer.setAlpha(1);
            if (type == 3) {
                innerContainer.setBackgroundColor(Color.parseColor("#F6F6F6"));
            } else if (type == 1) {
                innerContainer.setBackgroundColor(Color.parseColor("#D7E3CB"));
            } else if (type == 4 || type == 8) {
                innerContainer.setBackgroundColor(Color.parseColor("#FDE4E1"));
            } else if (type == 5) {
                innerContainer.setBackgroundColor(Color.parseColor("#2E2620"));
            } else if (type == 6) {
                innerContainer.setBackgroundColor(Color.parseColor("#161616"));
            }
        }
    }

    public void markReadyToShow() {
        // Arms tryShowAd and asks the touch strategy to load if it is due.
        pendingShow = true;
        TouchStrategyManager.getInstance().loadIfDue();
    }

    public void onPause() {
        readHandler.onPause();
        // Stops the countdown. If a banner loaded since the last pause and the special layout is
        // active, the ad is refreshed 300 ms later. The flag is cleared either way, so this
        // happens at most once per load.
        countdownHandler.removeCallbacksAndMessages(null);
        if (!pendingReload) return;

        if (pageHost != null) {
            if (readHandler.isSpecialLayout()) {
                YYHandler.getInstance().weakHandler.postDelayed(this::refreshPageAd, 300);
            }
        }
        pendingReload = false;
    }

    public void onResume() {
        readHandler.onResume();
        // Restarts the countdown only when time remains, since onPause removed its messages.
        if (readHandler.getAdTime() > 0) {
            countdownHandler.sendEmptyMessageDelayed(countdownMsgWhat, countdownIntervalMs);
        }
        scheduleFreeReward();
        showPendingToast();
    }

    public void onPageHide(int type) {
        pageType = type;
        // Bounces the reward tip only when it is shown, then reports the pause with the handle's
        // click count.
        if (rewardTipView != null && rewardTipView.isShown()) {
            rewardTipView.playBounceAnimation();
        }
        if (pageHost != null) {
            pageHost.onAdPause(true, readHandler.clickCount);
        }
        readHandler.resumeCurrentView();
    }

    public void onPageVisible() {
    }

    public void onPageShow(int type) {
        pageType = type;
        pageHost.onPageStart();
        readHandler.recordPageExit();
        // The reward tip refreshes after 50 ms, and the countdown starts immediately when
        // markAdShown returns true.
        YYHandler.getInstance().weakHandler.postDelayed(this::refreshRewardTip, 50L);
        if (readHandler.markAdShown()) {
            flipTipView.setVisibility(View.VISIBLE);
            countdownHandler.sendEmptyMessage(countdownMsgWhat);
        }
    }

    public void onPageStop() {
        scheduleFreeReward();
        pageHost.onPageResume();
        readHandler.stopCurrentView();
    }

    public void setReadData(ReadAdConfig readAdConfig) {
        readHandler.setReadBean(readAdConfig);
    }

    public void applyColors(int bg, int textColor) {
        // Keeps the colors for later tip renders and for drawBackground, then pushes them to the
        // tips, the container background and the handle.
        bgType = bg;
        this.textColor = textColor;
        flipTipView.setTextColor(textColor);
        if (rewardTipView != null) {
            rewardTipView.applyTheme(bg, textColor);
        }
        if (nextTipView != null) {
            nextTipView.updateTip(AdManager.isReaderNightMode(), bg);
        }
        applyBackground(bg);
        readHandler.setBackgroundType(bg);
    }

    public void setCoverListener(AdRemoveCoverView.RemoveCoverCallback adRemoveCallback) {
        readHandler.setCoverListener(adRemoveCallback);
    }

    public void setCoverText(String sceneDesc) {
        readHandler.setScreenKey(sceneDesc);
    }

    public boolean isAdBlocked(boolean shouldSkip, int index, ChapterRecommendConfig pageAd) {
        // The inverse of the handle's canShowAd.
        return !readHandler.canShowAd(shouldSkip, index, pageAd);
    }

    public void refreshPageAd() {
        pageHost.refreshAd();
    }

    public void loadAd() {
        // Only login type one hands the activity to the handle; resetAdLayout and tryShowAd use
        // the same gate.
        if (!AdManager.isLoginTypeOne()) return;
        readHandler.setActivity(activity);
    }

    public void resetAdLayout() {
        // The translation reset runs before the login check, so it applies to every user.
        adContainer.setTranslationY(0f);
        adContainer.setTranslationX(0);
        if (!AdManager.isLoginTypeOne()) return;
        readHandler.showNextView();
    }

    public void onScrollState(boolean fullscreen, int direction, int progress) {
        readHandler.updateAdConfig(fullscreen, direction, progress);
    }

    public boolean isPageType(int type) {
        return pageType == type;
    }

    public boolean isAdActive() {
        return readHandler.isAdExpired();
    }

    public void tryShowAd() {
        // Binds the fill loader only for login type one, when the handle's manager is an
        // AbsPoolManager and markReadyToShow has armed it. The flag is cleared before binding.
        if (!AdManager.isLoginTypeOne()) return;
        if (!(readHandler.adManager instanceof AbsPoolManager)) return;
        if (!pendingShow) return;

        pendingShow = false;
        adLoader.bindActivity(activity);
    }

    public boolean canShowReward() {
        return readHandler.activateFreeTime();
    }

    public void onTouchEvent(MotionEvent event, int type, int state, TouchInterceptor interceptor) {
        readHandler.dispatchTouch(event, type, state, interceptor);
    }

    public boolean drawBackground(Bitmap src, int bgColor, Bitmap bgBitmap) {
        // Returns false without drawing once the handle's view is finished. Otherwise it paints
        // src with bgBitmap for types 2 and 7, or with bgColor for any other type, and returns
        // true.
        if (readHandler.isViewFinished()) return false;

        Canvas canvas = new Canvas(src);
        if (bgType == 2 || bgType == 7) {
            canvas.drawBitmap(bgBitmap, 0, 0, null);
        } else {
            canvas.drawColor(bgColor);
        }
        return true;
    }

    public int getAdCount() {
        return readHandler.getInsertInterval();
    }

    public int getFreeMinutes() {
        return readHandler.freeMinutes;
    }

    public int getAdType() {
        return readHandler.getConfigInterval();
    }

    public String getAdTitle() {
        return readHandler.getAdKeys();
    }

    public int getAdHeight() {
        return readHandler.rewardCount;
    }

    public RectF getAdRect() {
        RectF bounds = readHandler.getAdBounds();
        // Falls back in order: the handle's bounds, then the page container's on-screen box, then
        // the whole screen. A rect counts as empty only when all four edges are 0. For example, a
        // 1080×1500 container at (0, 120) gives (0, 120, 1080, 1620).
        if (bounds.left == 0 && bounds.top == 0 && bounds.right == 0 && bounds.bottom == 0) {
            if (pageContainer != null) {
                int[] loc = new int[2];
                pageContainer.getLocationOnScreen(loc);
                float left = loc[0];
                float top = loc[1];
                bounds = new RectF(left, top,
                        left + pageContainer.getWidth(),
                        top + pageContainer.getHeight());
            }
            if (bounds.left == 0 && bounds.top == 0 && bounds.right == 0 && bounds.bottom == 0) {
                bounds = new RectF(0, 0, screenWidth, screenHeight);
            }
        }
        return bounds;
    }

    public boolean isFullScreen() {
        return readHandler.isRewardShown();
    }

    public void recordDailyView() {
        // Saves today's date and the read duration as "date_duration" to the reward cache config,
        // then stops the countdown and clears the ad.
        String dateKey = YYUtils.getCurrDate("yyyy-MM-dd");
        ConfigProvider.instance.get(AdRewardCacheConf.class)
                .setReadScreenTextRewardLastExposedTime(dateKey + "_" + AdManager.getReadDuration());
        countdownHandler.removeCallbacksAndMessages(null);
        clearAd();
    }

    public void clearAd() {
        // Dismisses the ad, removes its views and hides the container. bindView calls this last,
        // so the ad starts hidden.
        readHandler.dismissAd();
        pageContainer.removeAllViews();
        if (adContainer.getVisibility() != View.GONE) {
            adContainer.setVisibility(View.GONE);
        }
    }

    public void bindView(ViewGroup adLayout, PageAdHost adView) {
        // Creates both handles for the host's current book and chapter and wires their callbacks
        // before looking up the child views. Calling it again replaces the handles.
        adContainer = adLayout;
        pageHost = adView;
        final int bookId = adView.bookId();
        final int chapterId = adView.chapterId();
        readHandler = new PageScreenHandle(bookId, chapterId);
        readHandler.setPage(adView);
        readHandler.setController(new PageScreenHandle.Callback() {
            @Override
            public void close() {
                // On close, the ad is refreshed only in the special layout.
                if (readHandler.isSpecialLayout()) {
                    refreshPageAd();
                }
            }

            @Override
            public void setVisibility(int visibility) {
                flipTipView.setVisibility(visibility);
            }
        });
        readHandler.setLoader(new BannerAdCallback() {
            @Override
            public ViewGroup getContainer() {
                return pageContainer;
            }

            @Override
            public void onAdLoaded(AdView view) {
                // Tells the next onPause to schedule a refresh.
                pendingReload = true;
                readHandler.onAdFetched(view);
            }

            @Override
            public void onAdShow() {
                adView.onAdShow();
            }

            @Override
            public void onAdClick() {
                readHandler.recordAdUsage();
                // A click while the reward tip is visible is tracked as a tip show.
                if (rewardTipView != null && rewardTipView.getVisibility() == View.VISIBLE) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", RewardTipController.getInstance().getRewardType());
                    AdManager.trackAdEvent("12-62-2", "show", 0, "", params);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Only code 20005 is reported to the host as a failure; other errors are ignored.
                if (code == 20005) {
                    adView.onAdFailed();
                }
            }

            @Override
            public void onAdClose() {
            }
        });
        adLoader = new PageFillHandle(bookId, chapterId);
        adLoader.setPageView(adView);
        innerContainer = adContainer.findViewById(R.id.ad_inner_container);
        pageContainer = adContainer.findViewById(R.id.ad_container_page);
        flipTipView = adContainer.findViewById(R.id.ad_container_flip_tip);
        adContainer.post(this::updateAdMaxHeight);
        rewardTipView = adContainer.findViewById(R.id.ad_container_reward_tip);
        bottomTipView = adContainer.findViewById(R.id.ad_container_bottom_tip);
        nextTipView = adContainer.findViewById(R.id.ad_container_next_tip);
        clearAd();
    }

    public boolean isPageAdOpen() {
        return readHandler.isSkipAd();
    }

    public boolean isAdFinished() {
        return readHandler.isManagerIdle();
    }
}
