/*
 * Places a 160dp banner at the end of a chapter and decides for each chapter whether it may show.
 * canShow is the gate, and it checks in order: the global ad switch, the config, the page mode,
 * other modules, the start chapter, free height, cached per-chapter decisions, the task type, the
 * exposure limit and the chapter step. onShown binds data and calls reportExposure, which counts
 * the exposure, logs BI and starts the expiry window on the first exposure. The count, the expiry
 * and cacheDay are kept in ChapterEndBannerPrefs. When the limit is reached, switchToNextTask
 * moves config.selectedIndex to another task type in config.bookIds and triggers that type's
 * processor.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.readPage.recommend.util.ChapterEndBannerPrefs;
import com.evveza.adreader.ui.read.readPage.recommend.view.ChapterEndBannerView;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.AdManager;

import java.util.HashMap;

public class ChapterEndBannerProcessor extends RecommendProcessor {
    /**
     * The dp values are converted once, at construction. canShow needs the sum of 10 + 160 + 10 dp
     * to fit in config.remainHeight.
     */
    final int topSpacing = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    final int bottomSpacing = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    final int bannerHeight = (int) ScreenUtils.dpToPx(AdManager.getContext(), 160);
    ChapterEndBannerView bannerView;
    /**
     * Keys are chapter ids and the values repeat the key, so only membership matters. Once a
     * chapter is exposed, canShow keeps returning true for it, and onShown and reportExposure skip
     * it so it is never counted twice.
     */
    HashMap<Integer, Integer> exposedChapters = new HashMap<>();
    /**
     * Holds chapters rejected by the step check. Scrolling back to one returns false at once, so
     * the decision stays the same for that chapter.
     */
    HashMap<Integer, Integer> skippedChapters = new HashMap<>();
    int lastChapterId = 0;                      // 上次展示时的章节数
    int exposureCount;                          // 计划内曝光次数
    boolean pendingStepCheck = false;           // 用于判断是否有间隔章检测
    // -------------------------------------------------持久化-------------------------------------------------
    int lastCacheDays;                          // 本地缓存的天数
    int lastCacheTime;                          // 更新数据时的时间(秒)
    int cacheExpireTime;                        // 过期时间(秒)

    /**
     * Restores the persisted cacheDay, the expiry in seconds and the exposure count. lastCacheTime
     * is not restored; it is set from the clock on each check.
     */
    public ChapterEndBannerProcessor() {
        lastCacheDays = ChapterEndBannerPrefs.getCacheDateCount();
        cacheExpireTime = ChapterEndBannerPrefs.getCacheTime();
        exposureCount = ChapterEndBannerPrefs.getShowCount();

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated with no parent. Trace and book id are set only if config already
        // exists at this point, and the book id receives config.pageIndex.
        View view = inflater.inflate(R.layout.read_chapter_end_banner_view, null);
        bannerView = view.findViewById(R.id.read_chapter_end_banner);
        if (config != null) {
            bannerView.setTrace(config.source);
            bannerView.setBookId(config.pageIndex);
        }
        return view;
    }

    @Override
    public int getTopMargin() {
        return topSpacing;
    }

    @Override
    public int getBottomMargin() {
        return bottomSpacing;
    }

    @Override
    public int getHeight() {
        return bannerHeight;
    }

    @Override
    public void layout(int left, int top, int width, boolean visible) {
        if (bannerView != null) {
            // Only left, width and visibility reach the view; top is not used.
            bannerView.applyStyle(left, width, visible);
        }
    }

    @Override
    public boolean canShow() {
        // A null config yields 0 here and is rejected by the null check further down.
        int validChapter = this.config == null ? 0 : this.config.chapterId - this.config.pageIndex;

        // The space and config checks run before the cached per-chapter decisions. Because of
        // this, an exposed chapter still stays hidden when ad switches, page mode, other modules,
        // start chapter or height rule it out.
        if (AppConfigManager.getInstance().isAdClosed()) {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logD("chapterEndTask", "banner  全局广告屏蔽打开,不满足展示条件，返回");
            }
            return false;
        }

        if (this.config == null || this.config.sideCfg == null) {
            YYLog.logD("chapterEndTask", "banner  param或bannerCfg为空,不满足展示条件，返回");
            return false;
        }


        // 上下翻页模式
        if (this.config.maxHeight == 4) {
            YYLog.logD("Recommend", "翻页模式为上下翻页，返回");
            return false;
        }

        // 如果有其他模块正在展示, 丢弃
        if (this.config != null && this.config.handled) {
            YYLog.logD("chapterEndTask", "banner  有其他任务展示，返回");
            return false;
        }

        YYLog.logD("chapterEndTask", "banner  当前有效章节数：" + validChapter);

        // 未达到起始章节
        if (this.config.sideCfg.recStartChapter > validChapter) {
            YYLog.logD("chapterEndTask", String.format("阅读时长任务   起始章节不满足展示条件,当前章节：%s 配置章节：%s", validChapter, this.config.sideCfg.recStartChapter));
            return false;
        }

        // 剩余高度小于自己所需高度
        if (this.config.remainHeight < getTopMargin() + getHeight() + getBottomMargin()) {
            YYLog.logD("chapterEndTask", "banner  剩余高度不满足展示，剩余高度：" + this.config.remainHeight
                    + "  需要高度：" + (getTopMargin() + getHeight() + getBottomMargin()));
            return false;
        }

        // 已经曝光过,不再检查
        if (exposedChapters.containsKey(this.config.chapterId)) {
            YYLog.logD("chapterEndTask", "banner  当前章节已曝光过,认为之前满足条件");
            return true;
        }

        // 之前已经检测过,不满足条件,再滑到此章节认为仍然不满足条件
        if (skippedChapters.containsKey(this.config.chapterId)) {
            YYLog.logD("chapterEndTask", "banner  之前章节不满足条件，再滑到此章节认为仍然不满足条件");
            return false;
        }

        if (this.config.selectedIndex != this.config.sideCfg.type) {
            YYLog.logD("chapterEndTask", "banner  任务类型不符合当前任务类型  当前任务类型 ：" + this.config.selectedIndex + "    banner任务类型:" + this.config.sideCfg.type);
            return false;
        }
        // 配置次数小于0，切换到下一任务
        if (this.config.sideCfg.recShowCount < 0) {
            YYLog.logD("chapterEndTask", "banner  配置没有次数：" + this.config.sideCfg.recShowCount);
            switchToNextTask();
            return false;
        }

        YYLog.logD("chapterEndTask", String.format("banner  今日已曝光次数：%s 配置最大曝光次数：%s", exposureCount, this.config.sideCfg.recShowCount));

        // 达到最大曝光次数
        if (this.config.sideCfg.recShowCount > 0 && exposureCount >= this.config.sideCfg.recShowCount) {
            YYLog.logD("chapterEndTask", "banner  今日已曝光次数达到配置次数：" + this.config.sideCfg.recShowCount);
            switchToNextTask();
            return false;
        }

        // 未达到间隔章节数
        if (pendingStepCheck && this.config.chapterId - lastChapterId <= this.config.sideCfg.recChapterStep) {
            YYLog.logD("chapterEndTask", String.format("banner  间隔章不满足展示条件,已看有效章节：%s 配置间隔：%s", this.config.chapterId - lastChapterId, this.config.sideCfg.recChapterStep));
            skippedChapters.put(this.config.chapterId, this.config.chapterId);
            return false;
        }

        YYLog.logD("chapterEndTask", "banner  满足展示条件,去展示");
        return true;
    }

    /**
     * 缓存天数未变且缓存时间已过期时，重置曝光次数
     */
    @Override
    public void prepare() {
        // This resets only while the banner is the selected task and cacheDay is unchanged. A
        // changed cacheDay is left to onTrigger. Prefs are written only when the count is not
        // already 0.
        if (this.config != null && this.config.sideCfg != null) {
            if (this.config.selectedIndex == this.config.sideCfg.type && lastCacheDays == this.config.sideCfg.cacheDay) {
                YYLog.logE("chapterEndTask", "banner  缓存天数一致  上次缓存天数 == " + lastCacheDays + "   本次配置缓存天数 == " + this.config.sideCfg.cacheDay);
                lastCacheTime = (int) (System.currentTimeMillis() / 1000);
                // cacheExpireTime is the first exposure time plus cacheDay days. Once the current
                // second reaches it, a new counting window begins.
                if (cacheExpireTime <= lastCacheTime) {
                    if (exposureCount != 0) {
                        exposureCount = 0;
                        ChapterEndBannerPrefs.setShowCount(0);
                        YYLog.logE("chapterEndTask", "banner  缓存时间已过 重置曝光次数");
                    }
                }
            }
        }
    }

    /**
     * config.bookIds is used as a rotation of task types. An empty list sets selectedIndex to -1.
     * If the banner is selected, the next entry is taken cyclically and the banner's entry is
     * removed so it is not chosen again. For example, [2,5,7] with banner type 5 gives pos 1 and
     * nextPos 2, selects 7 and leaves [2,7]. If the banner was the only entry, the list empties
     * and the result is -1.
     */
    private void switchToNextTask() {
        YYLog.logD("chapterEndTask", "banner  章末任务轮训检测 切换任务 ： ");
        if (config.bookIds == null || config.bookIds.size() == 0) {
            this.config.selectedIndex = -1;
            YYLog.logD("chapterEndTask", "banner  没有下一个任务1");
            return;
        }
        if (config.selectedIndex == this.config.sideCfg.type) {
            int pos = config.bookIds.indexOf(config.selectedIndex);
            int nextPos = (pos + 1) % config.bookIds.size();
            YYLog.logD("chapterEndTask", "banner  下一任务下标 ： " + nextPos);
            this.config.selectedIndex = config.bookIds.get(nextPos);
            YYLog.logD("chapterEndTask", "banner  新任务类型 ： " + this.config.selectedIndex);
            config.bookIds.remove(pos);

            if (config.bookIds.size() == 0) {
                this.config.selectedIndex = -1;
                YYLog.logD("chapterEndTask", "banner  没有下一个任务2");
                return;
            }
            if (pos == nextPos) {
                return;
            }
        }

        YYLog.logE("chapterEndTask", "banner  预加载下一任务数据 == " + this.config.selectedIndex);
        // Triggers the processor registered for the newly selected type so it can prepare before
        // its own canShow runs.
        RecommendProcessor task = manager.processorMap.get(this.config.selectedIndex);
        if (task != null) {
            task.onTrigger();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        YYLog.logD("chapterEndTask", "banner  read activity 暂停，去保存下数据!!");
        // Only the exposure count is saved here; the expiry and cacheDay are saved when they
        // change.
        ChapterEndBannerPrefs.setShowCount(exposureCount);
    }

    @Override
    protected void onHidden() {
    }

    @Override
    protected void onShown() {
        // Expects config and bannerView to be set. Returning on an exposed chapter keeps
        // scroll-backs from rebinding the view or reporting again.
        if (exposedChapters.containsKey(config.chapterId)) {
            YYLog.logD("chapterEndTask", "banner  当前章节已曝光过,不更新");
            return;
        }
        pendingStepCheck = true;                        // 第一次曝光后，每次展示需要进行间隔章节检测
        bannerView.bindData(config.sideCfg);
        reportExposure();
    }

    @Override
    public void onTrigger() {
        // Reconciles persisted state when the banner becomes the active task. A changed cacheDay
        // resets the count and stores the new value but leaves the expiry alone. An unchanged one
        // resets the count after expiry. Otherwise, if the limit is already reached, it switches
        // tasks before canShow is ever asked.
        super.onTrigger();
        YYLog.logE("chapterEndTask", "banner  preloadData 预加载 检测banner任务状态 == ");
        if (this.config != null && this.config.sideCfg != null) {
            if (this.config.selectedIndex != this.config.sideCfg.type) {
                YYLog.logE("chapterEndTask", "banner  预加载数据 当前任务权重不符合banner权重  当前任务类型 == " + this.config.selectedIndex + "   banner类型 == " + this.config.sideCfg.type);
                return;
            }
            if (lastCacheDays != this.config.sideCfg.cacheDay) {
                YYLog.logE("chapterEndTask", "banner  缓存天数不一致 上次缓存天数 == " + lastCacheDays + "   本次配置缓存天数 == " + this.config.sideCfg.cacheDay);
                exposureCount = 0;
                lastCacheDays = this.config.sideCfg.cacheDay;
                ChapterEndBannerPrefs.setShowCount(exposureCount);
                ChapterEndBannerPrefs.setCacheDateCount(this.config.sideCfg.cacheDay);
            } else {
                YYLog.logE("chapterEndTask", "banner  缓存天数一致  上次缓存天数 == " + lastCacheDays + "   本次配置缓存天数 == " + this.config.sideCfg.cacheDay);
                lastCacheTime = (int) (System.currentTimeMillis() / 1000);
                if (cacheExpireTime <= lastCacheTime) {
                    exposureCount = 0;
                    ChapterEndBannerPrefs.setShowCount(exposureCount);
                    YYLog.logE("chapterEndTask", "banner  缓存时间已过 重置曝光次数");
                } else {
                    if (this.config.sideCfg.recShowCount > 0 && exposureCount >= this.config.sideCfg.recShowCount) {
                        YYLog.logD("chapterEndTask", "banner  已曝光次数达到配置次数：" + this.config.sideCfg.recShowCount);
                        switchToNextTask();
                    }
                }

            }
        }
    }

    private void reportExposure() {
        // Recording the chapter here is what makes later canShow calls for it return true.
        if (this.config == null || this.config.sideCfg == null || exposedChapters.containsKey(this.config.chapterId)) {
            return;
        }
        exposedChapters.put(this.config.chapterId, this.config.chapterId);

        // lastChapterId is the base that the step check in canShow measures from.
        lastChapterId = this.config.chapterId;
        exposureCount++;
        YYLog.logD("chapterEndTask", "banner  曝光次数+1，当前已曝光次数：" + exposureCount);
        YYLog.logE("chapterEndTask", "banner  上报banner曝光 BI----");

        BiLogEngine.getInstance().trackEvent("12-50-1", "show",
                BiLogEngine.getInstance().buildExtraParams(this.config.sideCfg.id, this.config.source, new HashMap<>()));

        // 首次曝光时记录过期时间
        if (exposureCount == 1) {
            // The time is in int seconds. For example, a first exposure at T with cacheDay 1 gives
            // T + 86400, so the window runs from the first show rather than from a calendar
            // boundary.
            cacheExpireTime = (int) (System.currentTimeMillis() / 1000) + this.config.sideCfg.cacheDay * 24 * 3600;
            YYLog.logE("chapterEndTask", "banner  首次曝光 记录过期时间----" + cacheExpireTime);
            ChapterEndBannerPrefs.setCacheTime(cacheExpireTime);
        }

        // With recShowCount 0 (unlimited) the task is never switched here.
        if (this.config.sideCfg.recShowCount > 0 && exposureCount >= this.config.sideCfg.recShowCount) {
            YYLog.logD("chapterEndTask", "banner  检查并上报曝光 任务到达最大次数 切换任务：");
            switchToNextTask();
        }

    }
}
