/*
 * Holds the mutable settings and layout state that one chapter-end recommendation pass reads.
 * RecommendProcessManager hands the same instance to every processor, so all of them see and
 * change one object. Each setter stores its value and returns this so calls can be chained, and
 * several later setters are aliases that forward to earlier ones. remainHeight is the shared
 * height budget: it starts at the visible height, and the manager subtracts each shown processor's
 * space from it in list order. setChapterEndCfg, reached directly or through setRecommendBookCfg,
 * computes fields from its argument and writes to the app's key-value store.
 */
package com.evveza.adreader.ui.read.readPage.recommend;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.common.database.DefaultKV;

import java.util.List;

import app.config.model.AdSlotConfig;
import app.config.model.ChapterRecommendConfig;

public class RecommendParams {
    public AdSlotConfig extraInfo;
    public ChapterRecommendConfig adInfo;
    /**
     * These are the three task configs for the chapter end; setChapterEndCfg copies cacheSeconds,
     * showCount and goRead out of chapterEndCfg.
     */
    public ChapterEndTaskCfg.DataBean chapterEndCfg, sideCfg, bottomCfg;
    public AppBasicInfo.BookRedPacketBean redPacket;
    public int chapterId;
    public long timestamp;
    public int maxHeight;
    /**
     * This is the height still free below the text. setVisibleHeight starts it equal to maxHeight,
     * and RecommendProcessManager.bindViews lowers it by each shown processor's height plus
     * margins, so processors later in the list see less room.
     */
    public int remainHeight;
    public boolean enabled;
    public boolean showDivider;
    public boolean darkMode;
    public boolean autoRefresh;
    public int position;
    public List<Integer> bookIds;
    public int viewHeight;
    public int scrollOffset;

    /**
     * Holds seconds derived from the chapter-end config's day count, and stays 0 until
     * setChapterEndCfg runs.
     */
    public int cacheSeconds = 0;
    /**
     * Stays 1 until setChapterEndCfg copies recShowCount into it.
     */
    public int showCount = 1;
    public int goRead;
    public String source;

    /**
     * bindViews sets this to true once a processor in the current pass is shown and resets it to
     * false when the pass ends, so a processor checked later in the same pass can see that an
     * earlier one was shown.
     */
    public boolean handled = false;
    public int pageIndex;
    public int selectedIndexDefault = -1;
    public int count;

    public RecommendParams setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        return this;
    }

    public RecommendParams setIndex(int index) {
        this.pageIndex = index;
        return this;
    }


    public RecommendParams setAdInfo(ChapterRecommendConfig adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public RecommendParams setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public RecommendParams setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public RecommendParams setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public RecommendParams setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RecommendParams setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public RecommendParams setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        return this;
    }

    public RecommendParams setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    /**
     * Unlike the other setters, this adds to the stored value, so repeated calls accumulate:
     * offsets of 30 and then -10 leave scrollOffset 20 above where it started.
     */
    public RecommendParams addScrollOffset(int offset) {
        this.scrollOffset += offset;
        return this;
    }

    public RecommendParams setBottomCfg(ChapterEndTaskCfg.DataBean bottomCfg) {
        this.bottomCfg = bottomCfg;
        return this;
    }

    public RecommendParams setSideCfg(ChapterEndTaskCfg.DataBean sideCfg) {
        this.sideCfg = sideCfg;
        return this;
    }

    /**
     * This reads fields of the config, so chapterEndCfg must not be null.
     */
    public RecommendParams setChapterEndCfg(ChapterEndTaskCfg.DataBean chapterEndCfg) {
        this.chapterEndCfg = chapterEndCfg;
        // Converts days to seconds in int arithmetic: a cacheDay of 2 gives 2*24*3600 = 172800.
        // Day counts above about 24855 exceed the int range.
        this.cacheSeconds = chapterEndCfg.cacheDay * 24 * 3600;
        this.showCount = chapterEndCfg.recShowCount;
        this.goRead = chapterEndCfg.isGoRead;
        // Writes showCount to the app's DefaultKV store under this key on every call, a side
        // effect that the plain field setters here do not have.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_chapter_end_recommend_book_cache_date", showCount);
        return this;
    }

    public RecommendParams setRedPacket(AppBasicInfo.BookRedPacketBean redPacket) {
        this.redPacket = redPacket;
        return this;
    }

    public RecommendParams setRemainHeight(int remainHeight) {
        this.remainHeight = remainHeight;
        return this;
    }

    public RecommendParams setExtraInfo(AdSlotConfig extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public RecommendParams setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public RecommendParams setBookIds(List<Integer> bookIds) {
        this.bookIds = bookIds;
        return this;
    }

    public RecommendParams setCount(int count) {
        this.count = count;
        return this;
    }

    public RecommendParams setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * Set by setPageType and updatePageType, and passed by bindViews as the first layout argument.
     */
    public int pageType;

    public RecommendParams setPosition(int position) {
        this.position = (position);
        return this;
    }

    // ====== Values the chapter-end view sets on each bind ======

    /** Type of the chapter-end task picked for this book; -1 until one is picked. */
    public int selectedIndex = -1;
    /** Set when no ad is configured for the bottom reward chain. */
    public boolean noAdConfig;
    public int currentChapterId;
    public boolean canAdPage;
    public int validChapterNo;
    public int bottomHeight;
    public boolean reading;
    public boolean adVisible;
    public int readTime;
    public long chapterDelayTime;
    public List<Integer> weightList;

    /**
     * updatePageType and updateChapterId store into the same fields as setPageType and
     * setChapterId, so either name gives the same result.
     */
    public RecommendParams updatePageType(int pageType) {
        return setPageType(pageType);
    }

    public RecommendParams updateChapterId(int chapterId) {
        return setChapterId(chapterId);
    }

    public RecommendParams setCurrentChapterId(int currentChapterId) {
        this.currentChapterId = currentChapterId;
        return this;
    }

    public RecommendParams setCanAdPage(boolean canAdPage) {
        this.canAdPage = canAdPage;
        return this;
    }

    /** The chapters read in this visit; the processors count their start and intervals by position. */
    public RecommendParams setValidChapterNo(int validChapterNo) {
        this.validChapterNo = validChapterNo;
        // Also copies the count into position, so after this call both fields hold the same
        // number.
        return setPosition(validChapterNo);
    }

    /** The room below the text; processors take their heights out of it. */
    public RecommendParams setVisibleHeight(int visibleHeight) {
        // Sets maxHeight and remainHeight to the same value so a bind starts with the full budget.
        // Unless this is called again before bindViews, remainHeight keeps whatever the last pass
        // left.
        setMaxHeight(visibleHeight);
        return setRemainHeight(visibleHeight);
    }

    public RecommendParams setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
        return this;
    }

    public RecommendParams setReading(boolean reading) {
        this.reading = reading;
        return this;
    }

    /** Black text means a light page; anything else is drawn for a dark one. */
    public RecommendParams setBlackText(boolean blackText) {
        return setDarkMode(!blackText);
    }

    public RecommendParams setAdVisible(boolean adVisible) {
        this.adVisible = adVisible;
        return this;
    }

    public RecommendParams setChapterDelayTime(long chapterDelayTime) {
        this.chapterDelayTime = chapterDelayTime;
        return this;
    }

    /**
     * These forwarders give other names to earlier setters: the chapter config goes into adInfo, a
     * trace string into source, and a withdraw slot into extraInfo.
     */
    public RecommendParams setChapterConfig(ChapterRecommendConfig config) {
        return setAdInfo(config);
    }

    public RecommendParams setTrace(String trace) {
        return setSource(trace);
    }

    /**
     * This goes through setChapterEndCfg, so it also derives cacheSeconds, showCount and goRead
     * and writes to DefaultKV.
     */
    public RecommendParams setRecommendBookCfg(ChapterEndTaskCfg.DataBean cfg) {
        return setChapterEndCfg(cfg);
    }

    public RecommendParams setRecommendBannerCfg(ChapterEndTaskCfg.DataBean cfg) {
        return setSideCfg(cfg);
    }

    public RecommendParams setReadingTaskCfg(ChapterEndTaskCfg.DataBean cfg) {
        return setBottomCfg(cfg);
    }

    public RecommendParams setWithdrawCfg(AdSlotConfig cfg) {
        return setExtraInfo(cfg);
    }

    public RecommendParams setReadTime(int readTime) {
        this.readTime = readTime;
        return this;
    }

    public RecommendParams setWeightList(List<Integer> weightList) {
        this.weightList = weightList;
        return this;
    }
}
