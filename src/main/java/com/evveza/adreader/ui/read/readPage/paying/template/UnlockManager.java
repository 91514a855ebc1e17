/*
 * A process-wide singleton that decides whether the chapter being read gets an unlock config. It
 * first checks global conditions (ad-free, VIP, paid or downloaded book, running mode), then asks
 * an ecpm template and a low-value template, preferring the ecpm one. It also keeps the chapter
 * unlock cache: a per-book map from chapter id to a timestamped flag, persisted as JSON in
 * "p_read_data" under the user id plus book id, where an entry counts as unlocked for one day.
 * In-memory sets of "bookId_chapterId" keys track chapters marked unlocked or preloaded for the
 * life of the process. Callers set the book and neighbouring chapters through the chained setters
 * and call loadChapterCache for a book before checking it.
 */
package com.evveza.adreader.ui.read.readPage.paying.template;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.LowValueUnlockChapterBean;
import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.YYLog;
import com.evveza.common.database.YYKv;
import com.evveza.sea.ad.AdManager;
import app.cache.TimestampedFlag;
import app.session.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnlockManager {



    /**
     * Created eagerly at class load, so both templates and the empty caches exist before first
     * use.
     */
    private static final UnlockManager INSTANCE = new UnlockManager();
    /**
     * 当前书籍
     */
    private BookShelfItem book;
    /**
     * 上一章
     */
    private ChapterText prevChapter;
    /**
     * 下一章
     */
    private ChapterText nextChapter;
    /**
     * 当前章
     */
    private ChapterText currentChapter;


    /**
     * ecpm解锁模板
     */
    EcpmUnlockTemplate unlockTemplate;
    /**
     * 低价值解锁模板
     */
    LowValueUnlockTemplate lowValueTemplate;
    boolean premiumFlag;

    private boolean enabled = false;
    /**
     * Read only through isPreloadEnabled; the preload gate the ecpm template consults is
     * canPreload.
     */
    boolean preloadEnabled;
    /**
     * 一天的毫秒数
     */
    long dayLengthMillis = 86400000;
    /**
     * 章节缓存
     */
    HashMap<String, TimestampedFlag> chapterCache;
    /**
     * 是否逻辑上允许预加载
     */
    boolean canPreload;
    /**
     * 当前用户标识，用作缓存键前缀
     */
    String dayKey;
    /**
     * 上次是否满足解锁展示条件
     */
    private boolean unlockInProgress;
    /**
     * 已解锁的章节
     */
    HashSet<String> unlockedChapters;
    /**
     * 已预加载的章节
     */
    HashSet<String> preloadedChapters;

    /**
     * 书籍解锁缓存的键
     */
    private String buildPrefKey (int bookId) {
        // Concatenates user id and book id with no separator, e.g. user "u1" and book 42 give
        // "u142".
        return dayKey + bookId;
    }


    private UnlockManager() {
        unlockTemplate = new EcpmUnlockTemplate();
        lowValueTemplate = new LowValueUnlockTemplate();
        chapterCache = new HashMap<>();
        canPreload = true;
        unlockedChapters = new HashSet<>();
        preloadedChapters = new HashSet<>();
        // Read once here, then refreshed by loadChapterCache, which isChapterUnlocked triggers
        // when the signed-in user changes.
        dayKey = AppPrefs.getUserId();
    }

    private static int compareChapterIds(ChapterInfo a, ChapterInfo b) {
        // Long.compare orders by chapter id without the overflow risk of subtraction.
        return Long.compare(a.getChapterID(), b.getChapterID());
    }


    /**
     * 保存逻辑上解锁的章节，只保留一天之内的记录
     */
    private void saveChapterCache(int bookId, HashMap<String, TimestampedFlag> chapterCache) {
        // Only entries younger than dayLengthMillis (24 × 60 × 60 × 1000) are written; the
        // in-memory map keeps expired entries until the next loadChapterCache.
        HashMap<String, TimestampedFlag> tempCache = new HashMap<>();
        for (Map.Entry<String, TimestampedFlag> entry : chapterCache.entrySet()){
            long timestamp = entry.getValue().timestamp;
            if ((System.currentTimeMillis() - timestamp) < dayLengthMillis) {
                tempCache.put(entry.getKey(), entry.getValue());
            }
        }

        String cacheContent = new Gson().toJson(tempCache);
        YYKv.putStringValueWithID("p_read_data", buildPrefKey(bookId), cacheContent);
    }

    public static UnlockManager getInstance() {
        return INSTANCE;
    }

    public boolean isPremiumFlag() {
        return premiumFlag;
    }

    public void setPremiumFlag(boolean premiumFlag) {
        this.premiumFlag = premiumFlag;
    }


    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }


    /**
     * 设置是否允许预加载
     */
    public void setCanPreload(boolean canPreload) {
        this.canPreload = canPreload;
    }



    public UnlockManager setNextChapter(ChapterText nextChapter) {
        this.nextChapter = nextChapter;
        return this;
    }
    public UnlockManager setPrevChapter(ChapterText prevChapter) {
        this.prevChapter = prevChapter;
        return this;
    }

    /**
     * 同步低价值解锁配置
     */
    public void applyLowValueConfig(LowValueUnlockChapterBean chapterBean) {
        lowValueTemplate.setUnlockConfig(chapterBean);
    }

    /**
     * 同步解锁配置
     */
    public void applyUnlockConfig(UnlockChapterBean chapterBean, boolean isNeedFailCount) {
        unlockTemplate.updateUnlockConfig(chapterBean, isNeedFailCount);
    }



    /***
     * 缓存解锁章节，从 beginChapter 开始最多缓存 remainCount 个未缓存的章节
     */
    public void cachePreloadChapters(List<ChapterInfo> chapters, int bookId, int beginChapter, int remainCount, boolean showAd) {
        if (chapters == null || chapters.size() <= 0) {
            return;
        }
        // Copies the list before sorting so the caller's order stays untouched.
        List<ChapterInfo> chapterInfos = new ArrayList<>(chapters);
        // 按章节id升序
        Collections.sort(chapterInfos, (o1, o2) -> compareChapterIds(o1, o2));

        // 起始章节在排序后列表中的位置
        int number =  beginChapter - chapterInfos.get(0).getChapterID();
        // The index assumes consecutive ids: ids 1001–1010 with beginChapter 1004 give index 3,
        // while a start before the first id or past the list returns without caching.
        if (number < 0 || number >= chapterInfos.size()){
            return;
        }

        for (int i = number; i < chapterInfos.size(); i++) {
            String chapterId = String.valueOf(chapterInfos.get(i).getChapterID());
            // Already-cached chapters are skipped without using up remainCount, so remainCount 2
            // caches the next two new chapters.
            if (chapterCache.containsKey(chapterId)){
                continue;
            }
            TimestampedFlag entry = new TimestampedFlag(System.currentTimeMillis(), showAd);
            chapterCache.put(chapterId, entry);
            // Because of the pre-decrement, a remainCount of 0 or less still caches one chapter
            // before stopping.
            if (--remainCount <= 0) {
                break;
            }
        }
        // Persists even when nothing new was added, which also drops expired entries from storage.
        saveChapterCache(bookId, this.chapterCache);
    }

    /**
     * 保存书籍翻到的最后一个章节的ID
     */
    public void saveBookChapterId(int bookId, int chapterID){
        // getBookChapterId reads this back with 0 when absent; in the ecpm template, chapters
        // whose real id is at most this value count as free.
        YYKv.putIntValueWithID("p_read_data", "bookId_" + bookId, chapterID);
    }


    /**
     * 设置低价值解锁模板的上一章，当前章，下一章
     */
    public void syncPreloadState() {
        // The low-value template gets the previous, current and next chapters in that order, then
        // recomputes its unlock state.
        lowValueTemplate.setChapter(prevChapter)
                .setPreloadChapter(currentChapter)
                .setNextChapter(nextChapter)
                .setBookShelfItem(book);
        lowValueTemplate.refreshUnlockState();
    }

    public void markUnlockedChapter(int bookId, int chapterId){
        if (unlockedChapters != null){
            // Keys join book and chapter ids, e.g. book 42, chapter 7 gives "42_7".
            unlockedChapters.add(bookId + "_" + chapterId);
        }
    }

    public void markPreloadedChapter(int bookId, int chapterId){
        if (preloadedChapters != null){
            preloadedChapters.add(bookId + "_" + chapterId);
        }
    }

    public int getBookChapterId(int bookId) {
        return YYKv.getIntValueWithID("p_read_data", "bookId_" + bookId, 0);
    }

    public UnlockChapterBean getUnlockConfig(){
        return unlockTemplate.getUnlockConfig();
    }

    public void loadChapterCache(int bookId) {
        // Refreshes the user id first so the storage key and both templates follow the signed-in
        // user.
        dayKey = AppPrefs.getUserId();

        String content = YYKv.getStringValueWithID("p_read_data", buildPrefKey(bookId), "");
        HashMap<String, TimestampedFlag> cache = null;
        // Missing or unparsable data leaves cache null, so the in-memory cache ends up empty.
        try {
            cache = new Gson().fromJson(content,
                    new TypeToken<HashMap<String, TimestampedFlag>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first drops the entries of the previously loaded book.
        this.chapterCache.clear();
        if (cache != null) {
            this.chapterCache.putAll(cache);
        }
        // Also restarts the ecpm template's daily reset time.
        unlockTemplate.initForUser(this.dayKey);
        lowValueTemplate.setSource(this.dayKey);
    }


    public boolean isEnabled() {
        return enabled;
    }


    /**
     * 章节是否解锁
     * 在章节缓存中，并且时间戳在一天之内
     */
    public boolean isChapterUnlocked(int bookId, int chapterId){
        String userKey = AppPrefs.getUserId();
        if (userKey!=null && dayKey!=null){
            // On a user switch, this book's cache is reloaded before the lookup.
            if (!userKey.equals(dayKey)){
                loadChapterCache(bookId);
            }
        }
        String chapterIdStr = String.valueOf(chapterId);
        if (!chapterCache.containsKey(chapterIdStr)) {
            return false;
        }
        TimestampedFlag unlocked = chapterCache.get(chapterIdStr);
        if (unlocked != null) {
            // Expiry is inclusive here, while saveChapterCache keeps only entries strictly younger
            // than a day; the entry's enabled flag is not consulted.
            return (System.currentTimeMillis() - unlocked.timestamp) <= dayLengthMillis;
        }
        return false;
    }

    /**
     * 章节是否解锁
     */
    public boolean isChapterMarkedUnlocked(int bookId, int chapterId){
        // Unlike isChapterUnlocked, these marks live only in memory and never expire.
        return unlockedChapters != null && unlockedChapters.contains(bookId + "_" + chapterId);
    }


    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    /**
     * 是否允许预加载
     */
    public boolean isPreloadAllowed(){
        return canPreload;
    }

    /**
     * 判断章节是否已经预加载过
     */
    public boolean isChapterPreloaded(int bookId, int chapterId){
        return preloadedChapters != null && preloadedChapters.contains(bookId + "_" + chapterId);
    }

    /**
     * 章节缓存中记录的标记，无记录时返回 true
     */
    public boolean isChapterAllowed(int chapterId) {
        // Returns the showAd value stored by cachePreloadChapters; chapters without an entry are
        // allowed.
        if (chapterCache == null){
            return true;
        }
        boolean allowed;
        TimestampedFlag timestampedFlag = chapterCache.get(String.valueOf(chapterId));
        if (timestampedFlag == null) {
            return true;
        }
        allowed = timestampedFlag.enabled;
        return allowed;
    }


    /**
     * 尝试解锁章节
     */
    public synchronized void tryUnlockChapter(ChapterText currentChapter, boolean hasAdConfig, boolean isPush) {

        // 去广模式或者免广经过不需要考虑此规则
        if (!unlockInProgress && ReaderUtils.isAdFreeActive(null)) {
            // The ad-free exit applies only when the previous call produced no unlock config, and
            // it re-allows preloading.
            setCanPreload(true);
            boolean debugEnabled = AdManager.DebugFlags.enabled;
            return;
        }

        if (currentChapter == null){
            return;
        }

        // vip不展示首次解锁样式
        if (AppPrefs.isVipActive()) {
            YYLog.logD("chapter_unlock", "用户是VIP");
            return;
        }

        // 小说阅读经过章节解锁广告的时候，判断是否是付费书，付费书广告就关闭掉
        if (book == null || book.isPayBook() || AppPrefs.isBookDownloaded(book.getBookId())){
            // Without a book set through setBook, no unlock config is ever attached.
            YYLog.logD("chapter_unlock", "展示解锁样式条件不满足，付费书不展示免费解锁样式");
            return;
        }

        if (AppState.instance.getRunningMode() == 2
                || AppState.instance.getRunningMode() == 3
                || AppState.instance.getRunningMode() == 4) {
            YYLog.logD("chapter_unlock", "基础模式，不处理章节解锁信息");
            return;
        }

        // 同步上下章节
        unlockTemplate.setLastChapter(prevChapter)
                .setNextChapter(this.currentChapter)
                .setCurrentChapter(nextChapter)
                .setBook(book);
        // 处理ecpm的解锁模板相关能力
        boolean canChallengeUnlock = unlockTemplate.tryShowUnlockStyle(currentChapter, hasAdConfig, isPush);
        // Both templates are evaluated on every call that passes the gates above, so the ecpm
        // template's counting and preloading run before the low-value template is consulted.
        lowValueTemplate.setChapter(prevChapter)
                .setPreloadChapter(this.currentChapter)
                .setNextChapter(nextChapter)
                .setBookShelfItem(book);
        // 处理低价值解锁模板相关能力
        boolean canPayingUnlock = lowValueTemplate.shouldShowUnlock(currentChapter);
        // Kept for the next call: true there skips the ad-free early exit.
        unlockInProgress = false;
        if (!canChallengeUnlock && !canPayingUnlock){
            YYLog.logD("chapter_unlock", "两个解锁模板都不满足展示解锁条件，不处理章节解锁信息");
            return;
        }

        unlockInProgress = true;
        // When both templates pass, the ecpm config takes priority.
        if (canChallengeUnlock){
            currentChapter.payingListener = unlockTemplate.buildUnlockResult();
        } else {
            currentChapter.payingListener = lowValueTemplate.buildUnlockCfg();
        }
    }







    public void resetLowValueState() {
        lowValueTemplate.onAdShown();
    }


    public void enablePreload(){
        // The ecpm template calls this when a round cannot unlock, re-allowing preloading.
        canPreload = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }




    /**
     * 设置当前书籍
     */
    public UnlockManager setBook(BookShelfItem book) {
        this.book = book;
        return this;
    }

    public UnlockManager setCurrentChapter(ChapterText currentChapter) {
        this.currentChapter = currentChapter;
        return this;
    }
}
