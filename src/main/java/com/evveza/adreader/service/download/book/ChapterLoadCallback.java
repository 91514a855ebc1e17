/*
 * Answers per-chapter queries from a batch chapter download for one task. When a chapter is
 * reported done, or is found already stored, it moves the task's current chapter to that id and
 * reports through the service. It returns 4 when the task status is 6, 3 for a stored chapter, -1
 * with no network, 2 for a pending pause and 0 otherwise.
 */
package com.evveza.adreader.service.download.book;

import com.evveza.adreader.model.DLBookTask;
import com.evveza.common.util.Util;

class ChapterLoadCallback implements ChapterLoadListener
{
    final DLBookService service;
    final DLBookTask task;
    /**
     * Passed to notifyProgress as its total, which sets how often progress is saved and sent.
     */
    final int chapterSpan;

    ChapterLoadCallback(final DLBookService service, final DLBookTask task, final int chapterSpan) {
        this.service = service;
        this.task = task;
        this.chapterSpan = chapterSpan;
    }

    @Override
    public void onChapterDownloaded(int bookId, int chapterId) {
        task.setCurrentChapterId(chapterId);
        service.notifyProgress(task, chapterSpan);
    }

    @Override
    public int onChapterFetch(int bookId, int chapterId) {
        // Status 6 is set by DLBookEngine.removeTask, so a deleted task stops here.
        if (task.getStatus() == 6) {
            return 4;
        }
        // A chapter already stored is stepped over, as in the loop of runDownload.
        if (!service.isChapterMissing(bookId, chapterId)) {
            task.setCurrentChapterId(chapterId);
            service.notifyProgress(task, chapterSpan);
            return 3;
        }
        if (!Util.Network.isConnected()) {
            return -1;
        }
        if (service.pauseRequested) {
            // Clearing the flag consumes the pause, so one request stops only one download.
            service.pauseRequested = false;
            return 2;
        }
        return 0;
    }

    @Override
    public int onChapterCheck(int chapterId) {
        // Same checks as onChapterFetch, but without the stored-chapter test.
        if (task.getStatus() == 6) {
            return 4;
        }
        if (!Util.Network.isConnected()) {
            return -1;
        }
        if (service.pauseRequested) {
            service.pauseRequested = false;
            return 2;
        }
        return 0;
    }
}
