/*
 * Runs the reward-video free unlock template on a reading page. bindView works out how many
 * chapters one video unlocks and fills the ChapterUnlockFreeView. onPayingResult loads and shows a
 * RewardHandle with this presenter as listener. onReward, or a repeated no-ad error on the type 2
 * template, ends in applyUnlockSuccess, which records the unlocked range on the ReadActivity. When
 * a page of the paying chapter shows while resumed, tryStartCountdown may start a countdown that
 * calls onPayingResult itself at zero. Round state (the enabled, preload and premium flags and the
 * chapter marks) lives in the UnlockManager singleton, and freeView is only set by inflateView2,
 * so inflateView2 must run before bindView and the ad callbacks.
 */
package com.evveza.adreader.ui.read.readPage.paying;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.Lifecycle;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockFreeView;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.ad.utils.AdToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.ad.info.AdRequest2;

/**
 * @description 激励视频免费解锁章节模板。
 * <p>
 * 支持低价值模板、激励视频预请求和自动倒计时。
 */
public class ChapterUnlockFreePresenter extends AbstractRewardPayView implements PayingCallback {

    public static final int AUTO_REWARD_SECONDS = 3;

    /**
     * Sorts chapters by ascending getChapterID for countUnlockableChapters; Long.compare gives the
     * order without the overflow that subtracting ids could cause.
     */
    private static int compareByChapterId(ChapterInfo lh, ChapterInfo rh) {
        return Long.compare(lh.getChapterID(), rh.getChapterID());
    }

    ChapterUnlockFreeView freeView;
    // 上次触发倒计时或点击解锁的章节
    int lastChapterId;
    HashSet<Integer> shownChapterIds = new HashSet<>(); // 已经展示过的章节
    /**
     * Handle of the running countdown. It is null when none runs, and it is cancelled before a new
     * one starts so two never tick at once.
     */
    CoroutineFlow<Integer> countdownFlow;
    /**
     * Chapter count from the last bindView, starting at 1. onCountdownTick passes it as the
     * resultCode of onPayingResult.
     */
    int unlockChapterCount = 1;
    /**
     * Seconds left before the automatic play. Zero or less means nothing is pending, which
     * startCountdown checks so that onResume does not restart a finished or cancelled round.
     */
    int remainingSeconds;
    /**
     * Consecutive no-ad errors on the type 2 template. It is reset by onAdShow and after the
     * second failure triggers a direct unlock.
     */
    int lowPriceFailCount;

    @Override
    public void setProgress(int progress) {
        if (freeView != null) {
            freeView.applyTheme(progress);
        }
    }

    @Override
    public void setTopMargin(int topMargin) {
        if (freeView != null) {
            freeView.setRootTopMargin(topMargin);
        }
    }

    @Override
    public void onPayingReady() {
        // Stops when the ReadActivity is showing its base mode dialog. The context must be a
        // ReadActivity or this cast throws.
        if (((ReadActivity) getContext()).checkAndShowBaseModeDilog()) return;
        String vipUrl = AppConfigManager.getInstance().getVipUrl();
        if (TextUtils.isEmpty(vipUrl)) {
            return;
        }
        // Makes sure a '?' exists before the flag is appended: a URL without one ends up as url +
        // "?&recharge_and_buy=1", and a URL that already has the flag is left unchanged.
        if (!vipUrl.contains("?")) {
            vipUrl += "?";
        }
        if (!vipUrl.contains("recharge_and_buy=1")) {
            vipUrl += "&recharge_and_buy=1";
        }
        // The tracking key depends on the template type and is also handed to the recharge web
        // view, so the click and the page share one key.
        String bilogKey = "12-11-12";
        if (payListener.page.payingListener.getType() == 2) { // ecpm模板
            bilogKey = "12-11-17";
        }
        BiLogEngine.getInstance().trackEvent(bilogKey, "click",
                new HashMap<>());
        ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", vipUrl, bilogKey);
    }

    /**
     * 事件回调：激励视频曝光时
     */
    @Override
    public void onAdShow() {
        super.onAdShow();
        // A shown ad means ads are available again, so the no-ad streak counted in onError starts
        // over.
        lowPriceFailCount = 0;
        YYLog.logD("chapter_unlock_low", "激励视频曝光，重置低价值失败次数为0");
    }

    @Override
    public void onPayingResult(boolean isAutoOrder, int resultCode) {
        if (payListener == null || payListener.page == null) {
            return;
        }
        // Recording this chapter as lastChapterId stops tryStartCountdown from starting another
        // countdown for it after a manual or automatic play.
        lastChapterId = payListener.page.getChapterId() ;
        // remainingSeconds is cleared before stopCountdown so that a later onResume finds nothing
        // to restart.
        remainingSeconds = 0;
        freeView.setShowAutoRewardView(false);
        stopCountdown();
        if (((ReadActivity) getContext()).checkAndShowBaseModeDilog())
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("template", String.valueOf(payListener.page.payingListener.getType()));
        map.put("autoplay", String.valueOf(isAutoOrder ? 1 : 0));
        BiLogEngine.getInstance().trackEvent("12-11-11", "click",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
        // Scene id is 59 by default and 61 for the type 2 template.
        int rewardType = 59;
        if (payListener.page.payingListener != null) {
            if (payListener.page.payingListener.getType() == 2) { // ecpm模板设置专属场景id
                rewardType = 61;
            }
        }
        RewardHandle handle = new RewardHandle(rewardType, payListener.page.getBookId(), payListener.page.getChapterId(), "");
        // Loads and shows in one call. Results come back through onAdShow, onError, onAdClose and
        // onReward on this presenter.
        handle.setLoadType(2);
        handle.setRewardListener(this); // 激励视频回调
        handle.loadAndShow(((Activity) getContext()));
    }

    @Override
    public void bindView() {
        if (payListener == null || payListener.page == null || payListener.chapters == null) {
            return;
        }
        // Show events go out once per chapter id for the life of this presenter, since
        // shownChapterIds is only ever added to here.
        if (!shownChapterIds.contains(payListener.page.getChapterId())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("template", String.valueOf(payListener.page.payingListener.getType()));
            BiLogEngine.getInstance().trackEvent("12-11-11", "show",
                    BiLogEngine.getInstance().buildExtraParams(0, "", map));
            BiLogEngine.getInstance().trackEvent("12-11-12", "show",
                    new HashMap<>());
            shownChapterIds.add(payListener.page.getChapterId());
        }
        // May fire a preload on every bind; handleChapterExposure marks the chapter so the request
        // happens at most once per chapter.
        handleChapterExposure(payListener.page.getBookId(), payListener.page.getChapterId());
        int unlockCount = countUnlockableChapters(payListener.page, payListener.chapters);
        // Kept so the countdown path can pass the same count that the tip text shows.
        unlockChapterCount = unlockCount;
        freeView.setRewardTip("观看完整视频解锁" + unlockCount + "章节", unlockCount);
        freeView.setUnlockListener(this);
    }

    @Override
    public void onPayingHide() {
        BiLogEngine.getInstance().trackEvent("12-11-18", "click",
                new HashMap<>());
        // Dismissing the template also drops any pending automatic play and its remaining seconds.
        remainingSeconds = 0;
        stopCountdown();
        freeView.setShowAutoRewardView(false);
    }

    /**
     * 处理滑动切页或跳转章节
     */
    @Override
    public void onPageChanged(ChapterText page) {
        // The superclass handles the page first; the countdown checks below run only after it.
        super.onPageChanged(page);
        if (page == null || payListener == null || payListener.page == null) {
            return;
        }
        // 仅在页面处于 resume 状态时处理
        if (lifecycleEvent != Lifecycle.Event.ON_RESUME) {
            return;
        }
        // Only a page of the chapter this template belongs to may start a countdown; pages of
        // other chapters are ignored.
        if (page.getChapterId() == payListener.page.getChapterId()) {
            tryStartCountdown(payListener.page);
            // Hides the menu whenever a countdown is running, whether tryStartCountdown started it
            // just now or it was already running.
            if (UnlockManager.getInstance().isEnabled()) {
                // 倒计时中隐藏菜单
                if (context instanceof ReadActivity) {
                    ((ReadActivity) getContext()).hideMenu();
                }
            }
        }
    }

    @Override
    public void onAdStateChanged(boolean isAutoOrder) {
        PayingUtils.update(this, isAutoOrder);
    }

    @Override
    public void onAdClose(boolean isSucceed, boolean isClick) {
        super.onAdClose(isSucceed, isClick);
        // Only a completed ad clears the round's preload and premium flags. This lets
        // tryStartCountdown start a fresh round on the next paying chapter.
        if (isSucceed) {
            // 广告完成后重置本轮标志
            UnlockManager.getInstance().setPreloadEnabled(false);
            UnlockManager.getInstance().setPremiumFlag(false);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so no tick reaches freeView after the page is destroyed.
        stopCountdown();
    }

    @Override
    public void onError(int type, String msg) {
        if (type == 20005) { // 无广告
            // Trace on the type 2 template: the first no-ad error goes to the superclass and
            // leaves the count at 1. A second one with no onAdShow in between skips the
            // superclass, resets the count and unlocks with isFromIssueReward false, so the
            // tracked type is "2".
            if (payListener.page.payingListener.getType() == 2) { // ecpm模板，再次无广告直接触发解锁逻辑
                lowPriceFailCount++;
                if (lowPriceFailCount == 1) {
                    super.onError(type, msg);
                }
                YYLog.logD("chapter_unlock_low", "记录激励视频无广告失败次数：" + lowPriceFailCount);
                if (lowPriceFailCount >= 2) { // 第二次仍无广告时直接解锁
                    lowPriceFailCount = 0;
                    YYLog.logD("chapter_unlock_low", "低价值解锁模板时，再次点击激励视频解锁仍无广告返回，直接触发解锁逻辑");
                    dispatchUnlockSuccess(false);
                }
            } else {
                super.onError(type, msg);
            }
        } else {
            super.onError(type, msg);
        }
    }

    @Override
    public void onPause() {
        // Stops ticking but keeps remainingSeconds, so onResume continues from the seconds that
        // were left.
        stopCountdown();
    }

    @Override
    public void onResume() {
        // Does nothing unless a countdown was interrupted with seconds still remaining.
        startCountdown();
    }

    @SuppressLint("DefaultLocale")
    private void startCountdown() {
        if (remainingSeconds <= 0) {
            return;
        }

        // Active VIP users never get an automatic play, and the pending seconds are dropped.
        if (AppPrefs.isVipActive()) {
            remainingSeconds = 0;
            return;
        }

        if (countdownFlow != null) {
            countdownFlow.cancel();
        }

        // Marks a countdown as running; tryStartCountdown and onPageChanged read this flag through
        // UnlockManager.
        UnlockManager.getInstance().setEnabled(true);
        // Shows the starting value before the first tick decrements it.
        freeView.setAutoText(String.format("%ds后自动播放广告解锁章节", remainingSeconds));
        // Each run of the supplier decrements remainingSeconds, refreshes the text and hands the
        // new value to onCountdownTick, scheduled with executeTime on Dispatcher.MAIN and 1000.
        // Starting from 3, the text reads 3, then 2, 1, 0.
        countdownFlow = CoroutineFlows.create(new CoroutineSupplier<Integer>() {
            @SuppressLint("DefaultLocale")
            @Override
            public Integer submit() {
                freeView.setAutoText(String.format("%ds后自动播放广告解锁章节", --remainingSeconds));
                return remainingSeconds;
            }
        }).subscribe(this::onCountdownTick)
                .executeTime(Dispatcher.MAIN, 1000);
    }

    private void onCountdownTick(Integer times) {
        // At zero the ad plays as an automatic order, which onPayingResult tracks as autoplay 1.
        if (times < 1) {
            onPayingResult(true, unlockChapterCount);
        }
    }

    private void stopCountdown() {
        // Clearing the enabled flag lets tryStartCountdown start another round later.
        UnlockManager.getInstance().setEnabled(false);
        if (countdownFlow != null) {
            countdownFlow.cancel();
            countdownFlow = null;
        }
    }

    @Override
    public void onReward(Context context, AdRequest2 request) {
        AdToastUtils.notifyRewardIssued();
        // A watched video unlocks with isFromIssueReward true, tracked as type "1".
        dispatchUnlockSuccess(true);

    }

    //----------------------------------- private not override
    private void dispatchUnlockSuccess(boolean isFromIssueReward) {
        // 线程切换
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // On the main thread the unlock is applied right away.
            applyUnlockSuccess(isFromIssueReward);
        } else {
            // From any other thread the work is posted through YYHandler's weakHandler instead of
            // running on the caller.
            YYHandler.getInstance().weakHandler.post(() -> handleUnlockSuccess(isFromIssueReward));
        }
    }

    private void handleUnlockSuccess(boolean isFromIssueReward) {
        applyUnlockSuccess(isFromIssueReward);
    }

    private void applyUnlockSuccess(boolean isFromIssueReward) {
        // Without the page's paying config there is no unlock count or ad setting, so nothing is
        // recorded.
        if (payListener == null || payListener.page == null || payListener.page.payingListener == null)
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", isFromIssueReward ? "1" : "2");
        map.put("template", String.valueOf(payListener.page.payingListener.getType()));
        BiLogEngine.getInstance().trackEvent("12-11-16", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
        // Marks the chapter and sets canPreload true; handleChapterExposure cleared that flag
        // before it preloaded.
        UnlockManager.getInstance().markUnlockedChapter(payListener.page.getBookId(), payListener.page.getChapterId());
        UnlockManager.getInstance().setCanPreload(true);
        // The paying config's isShowAd decides whether the read-page ad is removed for the
        // unlocked chapters.
        if (!payListener.page.payingListener.isShowAd()) { // 不展示广告
            YYLog.logD("chapter_unlock", "后台配置的解锁章节不展示广告，已解锁的章节不展示广告");
            ((ReadActivity) getContext()).removeReadPageAd();
        } else {
            YYLog.logD("chapter_unlock", "后台配置的解锁章节展示广告，已解锁的章节展示广告");
        }
        // 保存解锁章节范围
        ((ReadActivity) getContext()).saveSuperUnlockRange(payListener.page.getChapterId(), payListener.page.payingListener.getUnLockCount(), false, payListener.page.payingListener.isShowAd());
        ((ReadActivity) getContext()).buySucceedWithoutSpeechEvent(2);
    }

    private void tryStartCountdown(ChapterText page) {
        // Template config comes from payListener.page, while the unlock check and ids below come
        // from the page argument.
        UnlockChapterCfgBean payingInfo = payListener.page.payingListener;
        if (payingInfo == null) return;
        if (payingInfo.getType() == 2) {
            YYLog.logD("chapter_unlock", "【ecpm模板】低价值模板，不展示倒计时");
            return;
        }
        // The guards run in order, and any one of them ends the attempt: the type 2 template, an
        // open round, a running countdown, an already unlocked chapter, auto-show switched off in
        // config, a repeat of lastChapterId, and preload still on.
        if (UnlockManager.getInstance().isPremiumFlag()) {
            YYLog.logD("chapter_unlock", "【ecpm模板】当前轮次中，不展示倒计时");
            return;
        }
        if (UnlockManager.getInstance().isEnabled()) {
            YYLog.logD("chapter_unlock", "【ecpm模板】倒计时中不展示倒计时");
            return;
        }
        if (UnlockManager.getInstance().isChapterUnlocked(page.getBookId(), page.getChapterId())) {
            YYLog.logD("chapter_unlock", "【ecpm模板】" + page.getTitle() + " 已解锁，不展示倒计时");
            return;
        }
        UnlockChapterBean unlockChapterBean = UnlockManager.getInstance().getUnlockConfig();
        if (unlockChapterBean == null || !unlockChapterBean.autoShowReward()) {
            return;
        }
        // The chapter stored as lastChapterId gets no second automatic countdown while it stays in
        // that field.
        if (page.getChapterId() == lastChapterId) {
            return;
        }
        if (UnlockManager.getInstance().isPreloadEnabled()) {
            YYLog.logD("chapter_unlock_speech", "当前轮次中，不展示倒计时");
            return;
        }
        lastChapterId = page.getChapterId();
        // Setting the preload and premium flags blocks countdowns on other chapters until a
        // successful onAdClose, or a new inflateView2 for the premium flag, clears them.
        UnlockManager.getInstance().setPreloadEnabled(true);
        UnlockManager.getInstance().setPremiumFlag(true);
        // A fixed three seconds before the ad plays by itself.
        remainingSeconds = 3;
        freeView.setShowAutoRewardView(true);
        BiLogEngine.getInstance().trackEvent("12-11-18", "show",
                new HashMap<>());
        startCountdown();
    }

    /**
     * 章节曝光时按需发起激励视频广告预请求
     *
     * @param bookId    书籍id
     * @param chapterId 章节id
     */
    private void handleChapterExposure(int bookId, int chapterId) {
        // On the type 2 template the chapter is only marked and preload is switched off; no
        // request is made.
        if (payListener.page.payingListener.getType() == 2 && !UnlockManager.getInstance().isChapterMarkedUnlocked(bookId, chapterId)) {
            YYLog.logD("chapter_unlock", "低价值用户，曝光的时候不再次发起预请求");
            UnlockManager.getInstance().setCanPreload(false);
            UnlockManager.getInstance().markUnlockedChapter(bookId, chapterId);
            return;
        }
        // Otherwise, at most one preload per chapter while allowed. Marking the chapter first
        // keeps a later bind of the same chapter from requesting again.
        if (UnlockManager.getInstance().isPreloadAllowed() && !UnlockManager.getInstance().isChapterMarkedUnlocked(bookId, chapterId)) {
            UnlockManager.getInstance().setCanPreload(false);
            UnlockManager.getInstance().markUnlockedChapter(bookId, chapterId);
            YYLog.logD("chapter_unlock", "章节曝光，再次发起激励视频预请求");
            BiLogEngine.getInstance().trackEvent("12-11-14", "show",
                    new HashMap<>());
            // Always preloads with scene 59, whatever the template type.
            RewardHandle handle = new RewardHandle(59, payListener.page.getBookId(),
                    payListener.page.getChapterId(), "");
            handle.setSkipAccelerate(true);
            handle.preload(((Activity) getContext()));
        }
    }

    /**
     * 计算可解锁章节数量
     * @param page 当前试读章节
     * @param chapters 待解锁章节集合
     * @return 可用解锁数量
     */
    public int countUnlockableChapters(ChapterText page, List<ChapterInfo> chapters) {
        // The unlock budget comes from the paying config; every locked chapter counted spends one.
        int remainingUnlockCount = page.payingListener.getUnLockCount();
        // Sorts a copy, so the caller's list keeps its order.
        List<ChapterInfo> sortedChapters = new ArrayList<>(chapters);
        Collections.sort(sortedChapters, ChapterUnlockFreePresenter::compareByChapterId);
        // With no chapters the full budget is returned.
        if (sortedChapters.size() <= 0) {
            return remainingUnlockCount;
        }
        // Assumes consecutive ids that start at the smallest one: for ids 100 to 104 and page 102
        // the index is 2. An index outside the list returns the full budget.
        int firstChapterIndex = page.getChapterId() - sortedChapters.get(0).getChapterID();
        if (firstChapterIndex < 0 || firstChapterIndex >= sortedChapters.size()) {
            return remainingUnlockCount;
        }
        // Walks from the page's chapter and skips chapters already unlocked. Example: budget 3 and
        // chapters 102, 103, 104 with 103 unlocked gives remaining 2, then 1, so the method
        // returns 2.
        for (int i = firstChapterIndex; i < sortedChapters.size(); i++) {
            int chapterId = sortedChapters.get(i).getChapterID();
            if (UnlockManager.getInstance().isChapterUnlocked(page.getBookId(), chapterId)) {
                continue;
            }
            --remainingUnlockCount;
            if (remainingUnlockCount <= 0) {
                break;
            }
        }
        // Counts only what was spent, so fewer locked chapters than the budget gives a smaller
        // number.
        return page.payingListener.getUnLockCount() - remainingUnlockCount;
    }

    @Override
    protected View inflateView2(Context context, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.chapter_unlock_free_layout);
        freeView = (ChapterUnlockFreeView) viewStub.inflate();
        viewStub.setVisibility(View.VISIBLE);
        // A newly inflated template starts with the premium flag off, so the first countdown is
        // not blocked by an earlier round.
        UnlockManager.getInstance().setPremiumFlag(false); // 重置专属解锁标志
        return freeView;
    }
}
