/*
 * Decides, per chapter page, whether the unlock style shows under a low-value config, and posts a
 * preload event for the chapter after preloadChapter. Config, book and preloadChapter are set from
 * outside; once a config is set, setBookShelfItem must come before shouldShowUnlock,
 * onAdRequestFailed or refreshUnlockState, since their index math reads the book id. Ad outcomes
 * arrive through onAdShown and onAdRequestFailed, whose consecutive-failure count against
 * noAdCount marks chapter ids. That id set is the state shouldShowUnlock later reads.
 */
package com.evveza.adreader.ui.read.readPage.paying.template;

import com.evveza.adreader.bean.read.LowValueUnlockChapterBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.ChapterPreloadEvent;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paying.UnlockChapterCfgBean;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.reader.controller.AdDisplayController;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 低价值模板的章节解锁处理逻辑
 */
public class LowValueUnlockTemplate {

    private ChapterText nextChapter;
    private ChapterText chapter;
    private BookShelfItem bookShelfItem;

    //需要主动预加载的上一章节
    private ChapterText preloadChapter;
    private LowValueUnlockChapterBean unlockConfig;
    /**
     * Consecutive ad request failures; reset by onAdShown and whenever the noAdCount threshold is
     * reached with a preloadChapter set.
     */
    private int failCount;


    /**
     * Chapter ids marked for the unlock style, added by onAdRequestFailed and shouldShowUnlock and
     * never removed here.
     */
    private final HashSet<Integer> unlockChapterIds = new HashSet<>();

    /**
     * 是否解锁展示
     *
     * @param chapterId 章节id
     * @return boolean
     */
    public boolean isUnlockDisplayed(int chapterId) {
        return unlockChapterIds.contains(chapterId);
    }

    public void setSource(String source) {

    }

    public void onAdShown() {
        YYLog.logE("chapter_unlock_low", "666广告展示成功，重置失败次数为0，重置用户标记");
        failCount = 0;
    }

    public void onAdRequestFailed() {
        // Without a config there is no threshold, so failures are not counted.
        if (unlockConfig == null) {
            return;
        }
        failCount++;
        YYLog.logD("chapter_unlock_low",
                "【低价值模板】666广告池请求连续失败次数，已失败" + failCount + "次，后台配置最大连续失败次数" + unlockConfig.noAdCount);
        // With noAdCount 3, the third straight failure triggers; with noAdCount 0, the first
        // already does, since 1 >= 0.
        if (failCount >= unlockConfig.noAdCount) {
            // Returning here skips the reset, so each later failure meets the threshold again
            // until a preloadChapter is set.
            if (preloadChapter == null) {
                return;
            }
            BiLogEngine.getInstance().trackEvent("12-11-15", "show", new HashMap<>());
            //书籍 下一章节 低价值用户，需要解锁
            unlockChapterIds.add(preloadChapter.getChapterId() + 1);
            failCount = 0;
            YYLog.logE("chapter_unlock_low",
                    "【低价值模板】666广告池请求连续失败次数大于后台配置次数，下一章节需要展示解锁样式,重置失败次数为0，并发起667预请求");
            // Passing preloadChapter itself satisfies the identity check in preloadIfNeeded.
            preloadIfNeeded(preloadChapter);
        }
    }

    /**
     * 判断当前是否需要展示需要解锁的样式
     *
     * @return boolean
     */
    public boolean shouldShowUnlock(ChapterText page) {
        // A noAdCount of 0 is treated the same as no config.
        if (unlockConfig == null || unlockConfig.noAdCount == 0) {
            YYLog.logD("chapter_unlock_low", "【低价值模板】没有获取到解锁配置，不处理章节解锁信息");
            return false;
        }
        int chapterId = page.getChapterId();
        // Chapter ids are offset by the book id: book 1000, chapter id 1005 gives index 5.
        int chapterIndex = chapterId - bookShelfItem.getBookId();
        int unlockInitId = UnlockManager.getInstance().getBookChapterId(bookShelfItem.getBookId());
        YYLog.logD("chapter_unlock_low", String.format("【低价值模板】%s 章前免费，第 %s 章应该展示解锁样式", unlockInitId + 1, unlockInitId + 1));
        // An unlocked chapter never shows the style, even if marked earlier.
        if (UnlockManager.getInstance().isChapterUnlocked(bookShelfItem.getBookId(), page.getChapterId())) {
            YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + chapterIndex + " 章已解锁，不展示解锁样式");
            return false;
        }
        // Only indexes above a positive init id qualify: with init id 3, index 4 goes on while
        // index 3 is free; init id 0 never qualifies here.
        if (unlockInitId > 0 && unlockInitId < chapterIndex) {
            // Here the page is marked and locked whether or not a failure threshold marked it.
            if (!UnlockManager.getInstance().isPreloadAllowed()) {
                YYLog.logD("chapter_unlock_low", "【低价值模板】当前轮次没有解锁成功，仍需展示解锁样式");
                //记录该章节需要展示解锁样式
                unlockChapterIds.add(page.getChapterId());
                return true;
            }
            // Otherwise only ids marked earlier by onAdRequestFailed or the branch above show the
            // style.
            if (!isUnlockDisplayed(page.getChapterId())) {
                YYLog.logD("chapter_unlock_low", "【低价值模板】用户不是低价值用户，不展示解锁样式");
                return false;
            }
            page.setFillAd(true);
            return true;
        } else {
            YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + chapterIndex + " 章是免费章，不展示解锁样式");
            return false;
        }
    }

    private void preloadIfNeeded(ChapterText page) {
        // Compared by reference, so only the exact object held as preloadChapter is handled.
        if (preloadChapter != null && page == preloadChapter) {
            YYLog.logE("chapter_unlock_low", "【低价值模板】判断是否需要预加载。。。。。。");
            if (unlockConfig == null || unlockConfig.noAdCount == 0) {
                YYLog.logD("chapter_unlock_low", "【低价值模板】没有获取到解锁配置，不预加载");
                return;
            }
            // Preloading needs AdDisplayController to report an ad for 61, the same value the
            // preload event carries.
            boolean hasVideo = AdDisplayController.getInstance().hasAd(61);
            if (!hasVideo) {
                YYLog.logD("chapter_unlock_low", "【低价值模板】没有激励视频配置，不预加载");
                return;
            }
            // Targets the next chapter: page id 1004 in book 1000 gives id 1005, index 5; unlike
            // shouldShowUnlock, an init id of 0 also qualifies.
            int chapterId = page.getChapterId() + 1;
            int chapterIndex = chapterId - bookShelfItem.getBookId();
            int unlockInitId = UnlockManager.getInstance().getBookChapterId(bookShelfItem.getBookId());
            if (unlockInitId >= 0 && unlockInitId < chapterIndex) {
                //判断是否需要预加载下一章节内容
                //如果下一章已解锁则不需要交予预加载处理
                if (UnlockManager.getInstance().isChapterUnlocked(bookShelfItem.getBookId(), chapterId)) {
                    YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + chapterIndex + " 章已解锁，不预加载");
                    return;
                }
                //如果下一章已进行预加载处理则不需要交予预加载处理
                if (!UnlockManager.getInstance().isChapterPreloaded(bookShelfItem.getBookId(), chapterId)) {
                    // Marked before posting, so later calls for the same chapter post no second
                    // event.
                    UnlockManager.getInstance().markPreloadedChapter(bookShelfItem.getBookId(), chapterId);
                    YYLog.logD("chapter_unlock_low", String.format("【低价值模板】翻到第 %s 章,满足预加载条件，开始预加载。。。。。。", chapterIndex - 1));
                    // The event carries the current page id, not the next chapter's.
                    EventBus.getDefault().post(new ChapterPreloadEvent(bookShelfItem.getBookId(), page.getChapterId(), 61));
                } else {
                    YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + chapterIndex + " 章已预加载过，不预加载");
                }
            } else {
                YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + chapterIndex + " 章节是免费章节，不预加载");
                return;
            }
        }
    }

    public LowValueUnlockTemplate setBookShelfItem(BookShelfItem bookShelfItem) {
        this.bookShelfItem = bookShelfItem;
        return this;
    }


    public LowValueUnlockTemplate setPreloadChapter(ChapterText preloadChapter) {
        this.preloadChapter = preloadChapter;
        return this;
    }

    public UnlockChapterCfgBean buildUnlockCfg() {
        // Needs a non-null config; the type is always 2.
        return new UnlockChapterCfgBean(2, unlockConfig.unLockCount, unlockConfig.showAd);
    }

    public void setUnlockConfig(LowValueUnlockChapterBean unlockConfig) {
        if (unlockConfig != null) {
            YYLog.logE("chapter_unlock_low", "【低价值模板】解锁配置 ：" + unlockConfig.toString());
        } else {
            YYLog.logE("chapter_unlock_low", "【低价值模板】解锁配置 ：" + "null");
        }
        // Null turns off failure counting, the unlock style and preloading.
        this.unlockConfig = unlockConfig;
    }

    public LowValueUnlockTemplate setNextChapter(ChapterText nextChapter) {
        this.nextChapter = nextChapter;
        return this;
    }

    public LowValueUnlockTemplate setChapter(ChapterText chapter) {
        this.chapter = chapter;
        return this;
    }

    /** Checks again, for the chapter now on screen, whether the next chapter is to be preloaded. */
    public void refreshUnlockState() {
        preloadIfNeeded(preloadChapter);
    }
}
