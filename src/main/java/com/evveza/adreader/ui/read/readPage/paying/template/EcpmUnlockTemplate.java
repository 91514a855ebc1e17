/*
 * Decides, per chapter, whether a reward-ad unlock style should be shown. It checks daily reading
 * time, a daily ad-failure limit, whether the chapter lies beyond the book's free range and is
 * still locked, and whether the ad pool's top value reaches the configured price. Callers load
 * config with updateUnlockConfig, set the user with initForUser, set the book and neighbouring
 * chapters through the chained setters, then call tryShowUnlockStyle; buildUnlockResult turns a
 * true result into a MODE_PRIMARY config. Failures are counted in failCount and persisted per user
 * in the "p_read_data" store, so a reached limit survives restarts for that day. Chapter lookups
 * and preload marks go through the UnlockManager singleton.
 */
package com.evveza.adreader.ui.read.readPage.paying.template;

import android.text.TextUtils;

import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.ChapterPreloadEvent;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.data.DailyListenTimeStore;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paying.UnlockChapterCfgBean;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.evveza.sea.ad.reader.controller.AdDisplayController;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EcpmUnlockTemplate {
    /**
     * Chapter ids already reported as price failures, so each chapter is counted and tracked at
     * most once per template instance.
     */
    Set<Integer> lockedChapterIds = new HashSet<>();
    /**
     * Must be set before tryShowUnlockStyle; its id is the offset subtracted from chapter ids.
     */
    private BookShelfItem book;

    /**
     * 解锁配置
     */
    private UnlockChapterBean unlockConfig;

    /**
     * 下一章节
     */
    private ChapterText nextChapter;

    /**
     * 当前章节
     */
    ChapterText currentChapter;

    /**
     * 上一章节
     */
    private ChapterText lastChapter;

    /**
     * 当天广告失败次数
     */
    int failCount;

    /**
     * User id from initForUser, used as the prefix of the failure-count storage key.
     */
    private String userKey;

    /**
     * 当天错误次数的刷新时间
     */
    long resetTime;


    /**
     * Before initForUser sets userKey, string concatenation makes the prefix the text "null".
     */
    public String getFailCountKey(){
        return userKey+"_unlock_fail_count";
    }

    /**
     * Must run before isDailyLimitReached is relied on, because resetTime starts at 0 and the
     * first check would otherwise treat the day as over and clear failCount.
     */
    public void initForUser(String userId){
        this.userKey = userId;
        resetTime = YYUtils.getTodayEndTime();
    }

    /**
     * 把保存的失败次数记录清零
     */
    private void saveFailCount(){
        // Writes "0", which holds no date, so the next updateUnlockConfig finds no record for
        // today.
        YYKv.putStringValueWithID("p_read_data", getFailCountKey(), "0");
    }

    /**
     * Posts at most one preload request per target chapter. It stops when the chapter is the last
     * chapter, when the manager forbids preloading, or when the target is free, already unlocked
     * or already preloaded. Otherwise it records the target as preloaded before posting, so repeat
     * calls skip it.
     */
    private void preloadIfNeeded(ChapterText currentChapter) {
        if (currentChapter == lastChapter) {
            return;
        }
        YYLog.logE("chapter_unlock", "【ecpm模板】判断是否需要预加载。。。。。。");
        if (!UnlockManager.getInstance().isPreloadAllowed()){
            YYLog.logD("chapter_unlock", "【ecpm模板】当前轮次没有解锁成功，不预加载");
            return;
        }
        // On the template's next chapter (compared by identity) the chapter after it is the
        // target, e.g. next chapter id 1005 targets 1006; otherwise the chapter itself is the
        // target.
        int chapterId = currentChapter == this.nextChapter
                ? (currentChapter.getChapterId() + 1) : currentChapter.getChapterId();
        // Chapter ids carry the book id as an offset: book 1000 with chapter id 1005 gives real
        // chapter 5.
        int realChapterId = chapterId - book.getBookId();
        int bookChapterId = UnlockManager.getInstance().getBookChapterId(book.getBookId());
        // Only chapters beyond the stored book chapter id count as locked: a stored 3 lets real
        // chapter 5 through but treats real chapter 3 as free, and the default 0 treats every
        // positive chapter as locked.
        if (!(bookChapterId >= 0 && bookChapterId < realChapterId)) {
            YYLog.logD("chapter_unlock", "【ecpm模板】第 " + realChapterId + " 章节是免费章节，不预加载");
            return;
        }
        if (UnlockManager.getInstance().isChapterUnlocked(book.getBookId(), chapterId)) {
            YYLog.logD("chapter_unlock", "【ecpm模板】第 " + realChapterId + " 章已解锁，不预加载");
            return;
        }
        if (UnlockManager.getInstance().isChapterPreloaded(book.getBookId(), chapterId)){
            YYLog.logD("chapter_unlock", "【ecpm模板】第 " + realChapterId + " 章已预加载过，不预加载");
            return;
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("bookId", String.valueOf(book.getBookId()));
        maps.put("chapterId", String.valueOf(currentChapter.getChapterId()));
        Map<String, Object> extraParams = BiLogEngine.getInstance().buildExtraParams(0, "", maps);
        BiLogEngine.getInstance().trackEvent(AppConstants.EVENT_UNLOCK_PRELOAD, "show", extraParams);
        YYLog.logD("chapter_unlock", "mBook.getBookId() = " + book.getBookId() + "  txtChapter.getChapterId() = " + chapterId);
        // 标记该章节已预加载
        UnlockManager.getInstance().markPreloadedChapter(book.getBookId(), chapterId);

        YYLog.logE("chapter_unlock", "【ecpm模板】翻到第 "+ (realChapterId-1) + " 章,满足预加载条件，开始预加载。。。。。。");
        // The event carries the current chapter's own id, not the computed target id, together
        // with a fixed 59.
        EventBus.getDefault().post(
                new ChapterPreloadEvent(
                        book.getBookId(),
                        currentChapter.getChapterId(),
                        59
                )
        );

    }


    /**
     * 保存当天错误的次数
     */
    private void saveDailyFailCount(){
        // Stores today's date joined with the maximum rather than failCount itself, e.g.
        // "<today>_3", which updateUnlockConfig reads back as a reached limit.
        YYLog.logD("chapter_unlock", "【ecpm模板】失败次数大于等于配置次，保存到用户，配置次数: " + getMaxFailTimes());
        String dayStr = AppHelper.formatNow("yyyy-MM-dd");
        String saveKey = dayStr + "_" + getMaxFailTimes();
        YYKv.putStringValueWithID("p_read_data", getFailCountKey(), saveKey);
    }

    /**
     * 广告失败
     */
    public void onUnlockFail(){
        failCount ++;
        YYLog.logD("chapter_unlock", "【ecpm模板】增加失败次数记录，当前失败次数：" + failCount);
        // With the default maximum of 3, the third failure persists the day as exhausted.
        if (failCount >= getMaxFailTimes()){
            saveDailyFailCount();
        }
    }

    /**
     * 广告展示成功
     */
    public void onUnlockSuccess(){
        YYLog.logD("chapter_unlock", "【ecpm模板】成功展示，失败次数重置为0");
        // Only the in-memory count is cleared; a persisted exhausted-day record stays in storage.
        failCount = 0;
    }



    /**
     * Needs a non-null unlockConfig, which holds after tryShowUnlockStyle returned true, since
     * that method returns false on a null config.
     */
    public UnlockChapterCfgBean buildUnlockResult() {
        return new UnlockChapterCfgBean(UnlockType.MODE_PRIMARY,
                unlockConfig.unLockCount,
                unlockConfig.showAd);
    }


    /**
     * 当天错误次数是否超过限制
     */
    public boolean isDailyLimitReached(){
        // Once the stored end-of-day time has passed, the count resets and a new end time is
        // taken, so the limit applies per day without a restart.
        long timeOffset = System.currentTimeMillis() - resetTime;
        if (timeOffset > 0){
            failCount = 0;
            resetTime = YYUtils.getTodayEndTime();
        }
        if (failCount >= getMaxFailTimes()) {
            return true;
        }
        return false;
    }


    /**
     * 获取最大失败次数
     */
    public int getMaxFailTimes() {
        // Falls back to 3 when there is no config or its failTimes is zero or negative.
        int failTimes = unlockConfig != null && unlockConfig.failTimes > 0 ? unlockConfig.failTimes : 3;
        return failTimes;
    }


    public UnlockChapterBean getUnlockConfig() {
        return unlockConfig;
    }


    /**
     * 是否应该展示ecpm解锁模板
     * @param chapterText 当前章节
     * @param hasAdConfig 为 false 时先判断是否需要预加载
     * @param isPush 价格不满足上报时为 true 则 type 为 1，否则为 2
     */
    public boolean tryShowUnlockStyle(ChapterText chapterText, boolean hasAdConfig, boolean isPush) {
        int totalRead = ReadSettingManager.getInstance().getDailyTime() + DailyListenTimeStore.getInstance().getDailyListenTime();
        // A zero total passes this gate: with readTime 600, a total of 300 blocks the style but a
        // total of 0 does not.
        if (unlockConfig == null || unlockConfig.getReadTime() == 0 || (totalRead > 0 && totalRead < unlockConfig.getReadTime())) {
            YYLog.logD("chapter_unlock", "【ecpm模板】解锁章节配置不存在或者阅读时长是0或者阅读时间小于配置时间，不处理章节解锁信息");
            return false;
        }

        if (isDailyLimitReached()){
            YYLog.logD("chapter_unlock", "【ecpm模板】当天失败次数大于配置次，不展示解锁样式，配置次数: " + getMaxFailTimes());
            return false;
        }

        // Preloading runs before the lock checks below, so it can happen even when this chapter
        // then turns out free or already unlocked.
        if (!hasAdConfig) {
            preloadIfNeeded(chapterText);
        }

        // 真实章节ID
        int realCurrentChapterId = (chapterText.getChapterId() - book.getBookId());
        int bookChapterId = UnlockManager.getInstance().getBookChapterId(book.getBookId());
        YYLog.logD("chapter_unlock", String.format("【ecpm模板】%s 章前免费，第 %s 章应该展示解锁样式", bookChapterId + 1, +bookChapterId + 1));

        /**
         * 当前章节已解锁，不出现解锁样式
         */
        if (UnlockManager.getInstance().isChapterUnlocked(book.getBookId(), chapterText.getChapterId())){
            YYLog.logD("chapter_unlock", "【ecpm模板】第 " + realCurrentChapterId + " 章已解锁，不展示解锁样式");
            return false;
        }

        /**
         * 如果当前章节是免费章节
         */
        if (!(bookChapterId >= 0 && bookChapterId < realCurrentChapterId)) {
            YYLog.logD("chapter_unlock", "【ecpm模板】第 " + realCurrentChapterId + " 章是免费章，不展示解锁样式");
            return false;
        }

        // 广告池数量为0，也解锁不了
        int brokerCount = AdDisplayController.getInstance().getRewardDuration();
        // With no reward ads available the chapter can't be unlocked, so preloading is re-allowed
        // for the next round and no style is shown.
        if (brokerCount <= 0){
            YYLog.logD("chapter_unlock", "【ecpm模板】广告池数量为0，第 " + realCurrentChapterId + " 章不展示解锁样式");
            UnlockManager.getInstance().enablePreload();
            return false;
        }

        int broadValue = AdDisplayController.getInstance().getRewardAdInterval();
        YYLog.logD("chapter_unlock", "【ecpm模板】广告池最高价格：" + broadValue
                + " 后台配置价格：" + unlockConfig.price);


        // The pool's highest value must reach the configured price; equality passes.
        if (broadValue < unlockConfig.price) {
            YYLog.logD("chapter_unlock", "【ecpm模板】价格不满足，第 " + realCurrentChapterId + " 章不展示解锁样式");
            // A price failure is counted and reported only when ad config is present, the chapter
            // was preloaded, and this chapter hasn't been reported before, so repeated renders of
            // one chapter add at most one failure.
            if (hasAdConfig && UnlockManager.getInstance().isChapterPreloaded(book.getBookId(), chapterText.getChapterId()) && !lockedChapterIds.contains(chapterText.getChapterId())){
                UnlockManager.getInstance().enablePreload();
                lockedChapterIds.add(chapterText.getChapterId());
                onUnlockFail();
                HashMap<String, String> maps = new HashMap<>();
                maps.put("bookId", String.valueOf(book.getBookId()));
                maps.put("chapterId", String.valueOf(chapterText.getChapterId()));
                maps.put("maxEcpm", String.valueOf(broadValue));
                if (isPush){
                    maps.put("type", "1");
                } else {
                    maps.put("type", "2");
                }
                Map<String, Object> extraParams = BiLogEngine.getInstance().buildExtraParams(0, "", maps);
                BiLogEngine.getInstance().trackEvent(AppConstants.EVENT_UNLOCK_PRICE_FAIL, "show", extraParams);
            }
            return false;
        }

        YYLog.logE("chapter_unlock", "【ecpm模板】满足章节展示条件，第 " + realCurrentChapterId + " 章需要展示解锁样式");
        // A passing check clears the failure count and marks the chapter to receive an ad.
        onUnlockSuccess();
        BiLogEngine.getInstance().trackEvent("12-11-13", "show", new HashMap<>());
        chapterText.setFillAd(true);
        return true;
    }




    public EcpmUnlockTemplate setBook(BookShelfItem book) {
        this.book = book;
        return this;
    }

    /**
     * Stores its argument in nextChapter, which preloadIfNeeded compares against by identity.
     */
    public EcpmUnlockTemplate setNextChapter(ChapterText currentChapter) {
        this.nextChapter = currentChapter;
        return this;
    }

    public EcpmUnlockTemplate setCurrentChapter(ChapterText nextChapter) {
        this.currentChapter = nextChapter;
        return this;
    }

    /**
     * preloadIfNeeded does nothing for this chapter.
     */
    public EcpmUnlockTemplate setLastChapter(ChapterText lastChapter) {
        this.lastChapter = lastChapter;
        return this;
    }


    /**
     * 同步解锁配置
     * @param unlockConfig 解锁配置
     * @param isNeedFailCount 为 true 时重置失败次数
     */
    public void updateUnlockConfig(UnlockChapterBean unlockConfig, boolean isNeedFailCount) {
        if (unlockConfig != null) {
            YYLog.logE("chapter_unlock", "【ecpm模板】解锁配置 ："+ unlockConfig.toString());
        } else {
            YYLog.logE("chapter_unlock", "【ecpm模板】解锁配置 ："+ "null");
        }
        this.unlockConfig = unlockConfig;
        // Clears the in-memory count before today's persisted record may set it again below.
        if (isNeedFailCount){
            failCount = 0;
        }

        // Restores today's persisted count: a record like "<today>_3" sets failCount to 3, while a
        // record for another day or the "0" reset value is ignored.
        String dayFailCountStr = YYKv.getStringValueWithID("p_read_data", getFailCountKey(), "");
        String dayStr = AppHelper.formatNow("yyyy-MM-dd");
        if (dayFailCountStr.contains(dayStr)){
            String count = dayFailCountStr.substring((dayStr + "_").length());
            if (!TextUtils.isEmpty(count)){
                int newFailCount = Integer.parseInt(count);
                this.failCount = newFailCount;
                // A restored count that is neither 0 nor the current maximum, e.g. 3 after the
                // maximum became 5, is discarded in storage and in memory, so an exhausted day
                // only carries over while the limit is unchanged.
                if (this.failCount != 0 && this.failCount != getMaxFailTimes()){
                    saveFailCount();
                    failCount = 0;
                }
            }
        }
        YYLog.logD("chapter_unlock", "【ecpm模板】获取到当天错误次数: " + failCount);
    }
}
