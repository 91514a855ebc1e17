/*
 * Keeps the download tasks in an in-memory list and mirrors each change into the database through
 * EvveZaDbHelper. The list is filled from the stored table once, when the engine is built. Lookups
 * match by bookId and take the first hit. The synchronized methods share the engine's lock.
 * getTasks and getTaskCount return the live list and its size without that lock, so callers that
 * iterate it run outside the lock.
 */
package com.evveza.adreader.service.download.book;

import android.content.Context;

import com.evveza.adreader.model.DLBookTask;
import com.evveza.adreader.service.db.EvveZaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class DLBookEngine {
    private static final String TAG = "DLBookEngine";

    private Context context;
    List<DLBookTask> tasks;

    public DLBookEngine(Context context) {
        this.context = context;
        loadTasks();
    }

    private synchronized DLBookTask findTask(int bookId) {
        int idx = indexOfTask(bookId);
        // Returns null when no task has this bookId.
        return idx >= 0 ? tasks.get(idx) : null;
    }

    private synchronized int indexOfTask(int bookId) {
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getBookId() == bookId) {
                return i;
            }
        }
        return -1;
    }

    private void loadTasks() {
        // The guard means the database is read only on the first call.
        if (tasks != null) return;
        tasks = new ArrayList<>();
        EvveZaDbHelper.getInstance(context).queryAll(tasks, DLBookTask.class);
    }

    public synchronized void clearAll() {
        EvveZaDbHelper.getInstance(context).clearTable(DLBookTask.class.getSimpleName());
        tasks.clear();
    }

    public synchronized boolean removeTask(int bookId) {
        int idx = this.indexOfTask(bookId);
        if (idx < 0) return false;
        // Setting status 6 before removal lets anything still holding this object see the
        // deletion. ChapterLoadCallback checks for it and returns 4.
        this.tasks.get(idx).setStatus(6);
        EvveZaDbHelper.getInstance(this.context).deleteEntity(this.tasks.get(idx));
        this.tasks.remove(idx);
        return true;
    }

    public List<DLBookTask> getTasks() {
        return tasks;
    }

    /**
     * Returns false only when an exception is thrown. Otherwise the task is either appended and
     * inserted, or merged into the stored entry.
     */
    public synchronized boolean saveTask(DLBookTask task) {
        try {
            DLBookTask stored = findTask(task.getBookId());
            if (stored == null) {
                tasks.add(task);
                EvveZaDbHelper.getInstance(this.context).insertEntity(task);
            } else {
                // Only these four fields are copied into the kept object. The row is written from
                // the passed task, not from the kept object.
                stored.setChapterCount(task.getChapterCount());
                stored.setLatestChapterId(task.getLatestChapterId());
                stored.setCurrentChapterId(task.getCurrentChapterId());
                stored.setStatus(task.getStatus());
                EvveZaDbHelper.getInstance(this.context).updateEntity(task);
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /**
     * Returns false, with nothing written, when the book has no task. Otherwise it updates the
     * kept object and persists it.
     */
    public synchronized boolean updateChapterProgress(int bookId, int chapterCount, int latestChapterId) {
        DLBookTask task = findTask(bookId);
        if (task == null) {
            return false;
        }
        task.setChapterCount(chapterCount);
        task.setLatestChapterId(latestChapterId);
        EvveZaDbHelper.getInstance(context).updateEntity(task);
        return true;
    }

    public synchronized boolean updateCurrentChapter(int bookId, int currentChapterId) {
        DLBookTask task = findTask(bookId);
        if (task == null) {
            return false;
        }
        task.setCurrentChapterId(currentChapterId);
        EvveZaDbHelper.getInstance(context).updateEntity(task);
        return true;
    }
}
