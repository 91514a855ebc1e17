/*
 * Collects reading and listening activity and reports it through AnalyticsReporter. recordRead,
 * recordListen and recordPage add to the pending counters and to one detail bean per book, holding
 * chapter ids and counts. After a report, the details are cleared, pending pages are written to
 * AppPrefs and the counters reset. scheduleUpload runs uploadRecords once, one minute later, on
 * the IO dispatcher, and flushWithBonus reports at once with three extra reads added. One shared
 * instance holds all state.
 */
package com.evveza.adreader.ui.read.readPage.data;

import com.gallatec.coroutine.Dispatcher;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ValidDurationDetailBean;
import com.evveza.adreader.service.analytics.AnalyticsReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.sea.ad.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ValidDurationTracker {
    static final ValidDurationTracker INSTANCE = new ValidDurationTracker();
    /**
     * recordRead raises pendingReads and pendingPages together, but flushPages zeroes only
     * pendingPages, so the two can differ.
     */
    private int pendingReads = 0;
    private int pendingPages = 0;
    private int pendingListens = 0;
    /**
     * Keyed by book id; a book's first record creates its bean, and later records add to the same
     * bean.
     */
    Map<Integer, ValidDurationDetailBean> details = new ConcurrentHashMap<>();

    /**
     * Adds to the existing bean or creates one. A chapter id is appended only when a linear scan
     * of cids does not find it, so cids holds no duplicates.
     */
    private synchronized void recordDetail(int bookId, int chapterId, int readPages, int listenSeconds) {
        ValidDurationDetailBean detail = details.get(bookId);
        if (detail == null) {
            detail = new ValidDurationDetailBean();
            detail.bid = bookId;
            detail.cids.add(chapterId);
            detail.reads = readPages;
            detail.listens = listenSeconds;
            details.put(bookId, detail);
            return;
        }
        detail.reads += readPages;
        detail.listens += listenSeconds;
        boolean isChapterExist = false;
        for (int i : detail.cids) {
            if (i == chapterId) {
                isChapterExist = true;
                break;
            }
        }
        if (!isChapterExist) {
            detail.cids.add(chapterId);
        }
    }

    private synchronized void clearDetails() {
        details.clear();
    }

    private ValidDurationTracker() {
    }

    public static ValidDurationTracker getInstance() {
        return INSTANCE;
    }

    private synchronized void uploadRecords() {
        try {
            // While in the foreground, a report needs pending reads or listens; in the background,
            // it is sent even with zero counts.
            if (!AdManager.isAppInForeground() || pendingReads > 0 || pendingListens > 0) {
                AnalyticsReporter.reportValidDuration(
                        EvveZaApplication.getContext(),
                        pendingReads,
                        pendingListens,
                        collectDetails()
                );
                // Resets run only after the report returns. If the reporter throws, the catch
                // skips them, and the counts carry over to the next report.
                clearDetails();
                flushPages(0);
                resetReadCount();
                resetListenCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetListenCount() {
        pendingListens = 0;
    }

    private void resetReadCount() {
        pendingReads = 0;
        pendingPages = 0;
    }


    /**
     * The list is new, but it holds the same bean objects as the map.
     */
    private synchronized List<ValidDurationDetailBean> collectDetails() {
        List<ValidDurationDetailBean> beanList = new ArrayList<>();
        for (Map.Entry<Integer, ValidDurationDetailBean> entry : details.entrySet()) {
            beanList.add(entry.getValue());
        }
        return beanList;
    }

    /**
     * Counts page turns per book in pages_prev or pages_next only; it leaves pendingReads and
     * pendingPages unchanged.
     */
    public synchronized void recordPage(int bookId, int chapterId, boolean isPrev) {
        ValidDurationDetailBean detail = details.get(bookId);
        if (detail == null) {
            detail = new ValidDurationDetailBean();
            detail.bid = bookId;
            detail.cids.add(chapterId);
            if (isPrev) {
                detail.pages_prev++;
            } else {
                detail.pages_next++;
            }
            details.put(bookId, detail);
            return;
        }

        if (isPrev) {
            detail.pages_prev++;
        } else {
            detail.pages_next++;
        }
        boolean isChapterExist = false;
        for (int i : detail.cids) {
            if (i == chapterId) {
                isChapterExist = true;
                break;
            }
        }
        if (!isChapterExist) {
            detail.cids.add(chapterId);
        }
    }

    public int getPendingPages() {
        return pendingPages;
    }

    public synchronized void recordListen(int seconds, int bookId, int chapterId) {
        recordDetail(bookId, chapterId, 0, seconds);
        pendingListens += seconds;
        // The seconds also go to the daily total, which is stored outside this tracker.
        DailyListenTimeStore.getInstance().addListenTime(seconds);
    }

    public synchronized void recordRead(int pages, int bookId, int chapterId) {
        recordDetail(bookId, chapterId, pages, 0);
        pendingReads += pages;
        pendingPages += pages;
    }

    public void flushWithBonus() {
        try {
            // The three extra reads make pendingReads positive whenever it was zero or more, so
            // the report is sent in that case too.
            pendingReads += 3;
            if (!AdManager.isAppInForeground() || pendingReads > 0 || pendingListens > 0) {
                AnalyticsReporter.reportValidDuration(
                        EvveZaApplication.getContext(),
                        pendingReads,
                        pendingListens,
                        collectDetails()
                );
                clearDetails();
                flushPages(0);
                resetReadCount();
                resetListenCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the read settings counters, then writes pendingPages, 0 and the given value to
     * AppPrefs before zeroing pendingPages. Both report paths pass 0.
     */
    public void flushPages(int xx) {
        ReadSettingManager.getInstance().persistCounters();
        AppPrefs.updateReadRecord(pendingPages, 0, xx);
        pendingPages = 0;
    }

    public void scheduleUpload() {
        // Each call queues its own run of uploadRecords, 60,000 ms later.
        com.gallatec.coroutine.handler.CoroutineFlows.postDelayed(Dispatcher.IO, this::uploadRecords, 60 * 1000L);
    }

}
