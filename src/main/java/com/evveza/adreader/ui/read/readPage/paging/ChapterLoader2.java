/*
 * Loads chapter text for listening mode and keeps up to three chapters in memory: the current one,
 * the one just left behind, and one fetched ahead in the background. openChapter, reloadCurrent
 * and refreshChapter drop the held neighbours and reload through loadCurrent. nextChapter and
 * prevChapter reuse a held neighbour or load from local storage, then report to
 * ChapterLoadListener. A chapter can be loaded only when the subclass's isChapterCached allows it
 * or payment info is supplied. After each successful load without payment info, prefetchNext loads
 * the following chapter in the background and keeps the result only if the current chapter has not
 * changed; saveProgress writes the listen position to the shelf, the local history table and, from
 * a qualifying ReadActivity, the cloud shelf.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.read.ChapterProgress;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

/**
 * 听书章节加载器
 *
 * 子类实现 {@link #isChapterCached(int)} 判断章节能否直接加载；
 * 加载当前章节后在后台预加载下一章，翻章时优先使用已加载的上一章/下一章。
 */
public abstract class ChapterLoader2 {
    /**
     * Outcome codes: loadChapterSafe stores not found, loaded, empty or error in loadStatus, and
     * reloadCurrent stores STATUS_RETRY in errorCode.
     */
    static final int STATUS_NOT_FOUND = 1;
    static final int STATUS_LOADED = 2;
    static final int STATUS_ERROR = 3;
    static final int STATUS_EMPTY = 4;
    static final int STATUS_PENDING = 5;
    static final int STATUS_RETRY = 6;
    static final int STATUS_CANCELLED = 7;

    protected Context context;
    protected BookShelfItem book;
    protected ChapterText currentChapter;
    /**
     * The chapter left by the last forward move, reused by moveToPrev without reloading; every
     * open or refresh clears it.
     */
    private ChapterText previousChapter;
    /**
     * Written through setPrefetched under the loader's lock, either on the UI thread or on the
     * worker thread, and read by moveToNext; volatile so a value set on another thread is seen by
     * the next read.
     */
    private volatile ChapterText prefetchedChapter;
    protected boolean paying;
    protected int startIndex;
    protected int errorCode;
    /**
     * Listen index as it was before the latest move; it is copied from the book at construction
     * and again before each move.
     */
    protected int savedListenIndex = 0;
    /**
     * Result of the most recent loadChapterSafe call.
     */
    protected int loadStatus = STATUS_NOT_FOUND;
    ChapterProgress readProgress;

    ChapterLoadListener listener;

    /**
     * 构造 — 初始化 ChapterProgress 并同步 savedListenIndex
     */
    ChapterLoader2(Context context, BookShelfItem book, ChapterLoadListener listener) {
        this.context = context;
        this.book = book;
        this.listener = listener;
        this.readProgress = new ChapterProgress(book.getBookId());
        this.syncListenIndex();
    }

    /**
     * 判断指定章节是否可在本地直接加载（无需付费信息）。
     */
    protected abstract boolean isChapterCached(int index);

    /**
     * A next chapter id of zero or below means the current chapter is the last one.
     */
    private boolean hasNext() {
        return currentChapter != null && currentChapter.getNextChapterId() > 0;
    }

    private boolean hasPrev(ChapterText chapter) {
        return chapter != null && chapter.getPreChapterId() > 0;
    }

    // ====== 章节加载 ======

    private synchronized ChapterText loadChapter(int chapterId, DLChapterPayInfo payInfo) {
        boolean canLoad = isChapterCached(chapterId) || payInfo != null;
        if (!canLoad) return null;

        ChapterText chapter = new ChapterText();

        if (!chapter.loadChapter(context, book.getBookId(), chapterId, payInfo,
                ReadPageManager.getSuperUnlockConfig(), readProgress)) {
            return null;
        }
        return chapter;
    }

    private void syncListenIndex() {
        savedListenIndex = book.getListenChapterIndex();
    }

    /**
     * Turns any exception into a null chapter with STATUS_ERROR; a chapter that loads but has
     * empty content is still returned but marked STATUS_EMPTY.
     */
    private ChapterText loadChapterSafe(int chapterId, DLChapterPayInfo payInfo) {
        ChapterText chapter = null;
        try {
            chapter = loadChapter(chapterId, payInfo);
            if (chapter != null) {
                loadStatus = TextUtils.isEmpty(chapter.getContent()) ? STATUS_EMPTY : STATUS_LOADED;
            } else {
                loadStatus = STATUS_NOT_FOUND;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadStatus = STATUS_ERROR;
        }
        return chapter;
    }

    // ====== 公开导航方法 ======

    public void reloadCurrent() {
        errorCode = STATUS_RETRY;
        openChapter(startIndex, null);
    }

    /**
     * All three held chapters are cleared first, so a failed load leaves currentChapter null and
     * isCurrentReady false; on failure no callback fires and the book's listen index is kept.
     */
    protected void openChapter(int chapterId, DLChapterPayInfo payInfo) {
        currentChapter = null;
        previousChapter = null;
        prefetchedChapter = null;

        ChapterResult result = loadCurrent(chapterId, payInfo);
        if (result.success) {
            book.setListenChapterIndex(chapterId);
        } else {
            return;
        }
        if (listener != null) {
            listener.onChapterLoaded(currentChapter, 0);
        }
    }

    /**
     * Refuses only when the chapter is not cached and there is no network; returning true means a
     * load was attempted, not that it succeeded.
     */
    public boolean openChapterChecked(int chapterId) {
        boolean cached = isChapterCached(chapterId);

        if (!cached && !Util.Network.isConnected()) {
            ToastHelper.showToast(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return false;
        }

        openChapter(chapterId, null);
        return true;
    }

    /**
     * A missing next id and a failed move both go to onNoNextChapter with the unchanged current
     * chapter.
     */
    public boolean nextChapter() {
        if (!hasNext()) {
            if (listener != null) listener.onNoNextChapter(currentChapter, 0);
            return false;
        }
        ChapterResult result = moveToNext(false);
        if (result.success) {
            if (listener != null) listener.onChapterLoaded(currentChapter, 0);
            return true;
        } else {
            if (listener != null) listener.onNoNextChapter(currentChapter, 0);
            return false;
        }
    }

    /**
     * Returns false only when there is no previous chapter id; once a move is attempted it returns
     * true, and the listener is called only if the move succeeded.
     */
    public boolean prevChapter() {
        if (!hasPrev(currentChapter)) return false;

        ChapterResult result = this.moveToPrev();
        if (result.success && listener != null) {
            listener.onChapterLoaded(currentChapter, 0);
        }
        return true;
    }

    public boolean isCurrentReady() {
        return currentChapter != null;
    }

    /**
     * The chapter reloaded is book.getChapterIndex(); chapterId is only passed on to
     * onChapterLoaded. On failure currentChapter becomes null through loadCurrent.
     */
    public boolean refreshChapter(int chapterId) {
        previousChapter = null;
        prefetchedChapter = null;
        ChapterResult result = loadCurrent(book.getChapterIndex(), null);
        if (result.success) {
            book.setListenChapterIndex(book.getChapterIndex());
            if (listener != null) listener.onChapterLoaded(currentChapter, chapterId);
            return true;
        }
        return false;
    }

    // ====== 内部方法 ======

    protected ChapterResult loadCurrent(int chapterId, DLChapterPayInfo payInfo) {
        currentChapter = loadChapterSafe(chapterId, payInfo);
        if (currentChapter != null && !currentChapter.hasPayInfo()) {
            prefetchNext(null);
        }
        return new ChapterResult(currentChapter != null, chapterId);
    }

    /**
     * The move goes ahead only if the prefetched chapter has payment info or the next id is
     * cached; otherwise the prefetch is dropped and nothing else changes. Example: current chapter
     * 12 with next id 13 not cached and no prefetch gives a failed result with index 13, and the
     * listen index stays 12.
     */
    protected ChapterResult moveToNext(boolean autoPay) {
        int nextId = currentChapter.getNextChapterId();

        boolean nextReady = (prefetchedChapter != null && prefetchedChapter.hasPayInfo())
                || isChapterCached(nextId);
        if (!nextReady) {
            prefetchedChapter = null;
            return new ChapterResult(false, nextId);
        }

        // The old index is saved and the new one set before loading, so a failed load below still
        // leaves the book pointing at nextId.
        savedListenIndex = book.getListenChapterIndex();
        book.setListenChapterIndex(nextId);
        // The chapter being left becomes previousChapter, so an immediate prevChapter needs no
        // reload.
        previousChapter = currentChapter;

        if (prefetchedChapter != null) {
            currentChapter = prefetchedChapter;
            prefetchedChapter = null;
        } else {
            currentChapter = loadChapterSafe(nextId, null);
        }

        if (currentChapter != null && !currentChapter.hasPayInfo()) {
            prefetchNext(null);
        }
        return new ChapterResult(currentChapter != null, nextId);
    }

    /**
     * Mirror of moveToNext: the chapter being left is kept as prefetchedChapter so that going
     * forward again reuses it. A move that goes ahead reports index 0, and no prefetch is started
     * after a backward move.
     */
    protected ChapterResult moveToPrev() {
        int prevId = currentChapter.getPreChapterId();
        boolean found = (previousChapter != null && previousChapter.hasPayInfo())
                || isChapterCached(prevId);

        if (!found) {
            previousChapter = null;
            return new ChapterResult(false, prevId);
        }
        savedListenIndex = book.getListenChapterIndex();
        book.setListenChapterIndex(prevId);
        prefetchedChapter = currentChapter;

        if (previousChapter != null) {
            currentChapter = previousChapter;
            previousChapter = null;
        } else {
            currentChapter = loadChapterSafe(prevId, null);
        }
        return new ChapterResult(currentChapter != null, 0);
    }

    /**
     * With payInfo the target is its chapter id and the hasNext and cache checks are skipped;
     * without it the current chapter's next id must exist and be cached. Nothing starts while a
     * prefetched chapter is already held, and anchor records the current chapter so that a later
     * move makes the result stale.
     */
    protected void prefetchNext(DLChapterPayInfo payInfo) {
        int nextId;
        if (payInfo != null) {
            nextId = payInfo.getChapterId();
        } else {
            if (currentChapter == null) return;
            nextId = currentChapter.getNextChapterId();
            if (!hasNext() || !isChapterCached(nextId)) return;
        }
        if (prefetchedChapter != null) return;
        final ChapterText anchor = currentChapter;

        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.IMMEDIATE) {
                    private void setPrefetched(ChapterText ch) {
                        synchronized (ChapterLoader2.this) {
                            // A result for a position that is no longer current is dropped.
                            if (currentChapter == anchor && prefetchedChapter == null) {
                                prefetchedChapter = ch;
                            }
                        }
                    }

                    @Override
                    public void run() {
                        ChapterText next = loadChapter(nextId, payInfo);
                        // When the loaded chapter's own next id is 0, nextId is downloaded and
                        // loaded a second time, and that second result replaces the first.
                        if (next != null && next.getNextChapterId() == 0) {
                            ChapterApi.instance().downloadChapter(context,
                                    book.getBookId(), "", nextId, true, true);
                            next = loadChapter(nextId, payInfo);
                        }
                        // With an Activity context the result is stored on the UI thread;
                        // otherwise it is stored from the worker thread.
                        if (context instanceof Activity) {
                            ChapterText loaded = next;
                            YYHandler.getInstance().runOnUi(() -> setPrefetched(loaded));
                        } else {
                            setPrefetched(next);
                        }
                    }
                });
    }

    // ====== 公共辅助 ======

    static class ChapterResult {
        boolean success;
        int index;
        ChapterResult(boolean success, int index) {
            this.success = success;
            this.index = index;
        }
    }

    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }

    /**
     * The shelf update runs on the calling thread. The history row is filled from the book before
     * the background insert is queued.
     */
    public void saveProgress(int displayOffset) {
        book.setListenOffset(displayOffset);
        book.setOffsetType(2);
        BookShelfManager2.getInstance().updateReadTime(book);

        final BookReadHistoryItem history = new BookReadHistoryItem();
        history.bookId = book.getBookId();
        history.bookName = book.getBookName();
        history.chapterCount = book.getChapterCount();
        history.bookCover = book.getBookCover();
        history.source = book.getSource();
        history.chapterIndex = book.getChapterIndex();
        history.displayOffset = book.getDisplayOffset();
        history.lastReadTime = System.currentTimeMillis() + "";
        history.author = book.getAuthor();
        history.copyrightName = book.getCopyrightName();
        history.tips = book.getTips();
        history.readCount = book.getReadCount();
        history.pushState = ReadSettingManager.getInstance().bookPushSwitch;
        YYLog.logE("pushState", "听书loader 保存听书进度 pushState== " + ReadSettingManager.getInstance().bookPushSwitch);
        // chapterIndex and displayOffset were first copied from the reading position; these two
        // setters overwrite them with the listening position.
        history.setChapterIndex(book.getListenChapterIndex());
        history.setDisplayOffset(book.getListenOffset());
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        AppDatabase.getInstance().getBookReadHistoryDao().insert(history);
                    }
                });

        ReadActivity activity = (context instanceof ReadActivity) ? (ReadActivity) context : null;
        if (activity == null) return;

        // Cloud sync runs only from a ReadActivity that has cloud progress enabled or reports more
        // than 4 valid chapters; for example, a count of 4 with the flag off skips it.
        if (!(activity.isCloudyBookProgress || activity.getThisValidChapterNo() > 4)) {
            return;
        }

        final CloudyBookReportBean report = new CloudyBookReportBean(book);
        CloudyBookShelfApi.instance().updateCloudyShelf(context, report, book.getBookId(),
                book.getListenChapterIndex(), book.getListenOffset(),
                Util.Time.millis2String(System.currentTimeMillis()), book.getSource(),
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only a zero response code removes the locally stored report for this
                        // book; a failure leaves it in place.
                        if (response.getCode() == 0) {
                            AppPrefs.removeCloudyBookReport(report.getBookId());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * startIndex takes the first reported index only while it is still 0, so a nonzero value from
     * setStartIndex is kept.
     */
    public void updateProgress(int index, int maxText) {
        if (startIndex == 0) startIndex = index;
        readProgress.unlockChapters(index, maxText);
    }

    // ====== 回调接口 ======

    public interface ChapterLoadListener {
        void onChapterLoaded(ChapterText chapter, int chapterIndex);
        void onNoNextChapter(ChapterText current, int chapterIndex);
    }
}
