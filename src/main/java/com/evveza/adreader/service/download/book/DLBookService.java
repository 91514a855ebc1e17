/*
 * Bound service that runs book downloads one at a time on a single worker thread. Tasks live in
 * DLBookEngine. activeTasks is the queue, and the downloading flag stops a second run from being
 * submitted while one is going. runDownload fetches chapters in batches, maps the outcome to a
 * status, persists it, and then posts a reschedule to the main thread so the next queued task
 * starts. Every listener callback is posted to the main looper. Besides the constants, status 5
 * marks a finished run and 6 a removed task.
 */
package com.evveza.adreader.service.download.book;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.model.DLBookTask;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DLBookService extends Service {
    private static final String TAG = "DLBookService";

    public static final int STATE_INVALID = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_FAILED = 4;

    /**
     * Client-facing API returned from onBind. Its methods read and change the shared engine and
     * queue.
     */
    public interface TaskService {
        void addTask(DLBookTask task);
        void startDownload(int bookId, String bookName, int chapterCount, int fromType);
        void control(int bookId, int action, int chapterCount);

        int getChapterCount(int bookId);
        int getCurrentChapterId(int bookId);
        int getLatestChapterId(int bookId);

        List<DLBookTask> getTasks();
        boolean deleteTask(int bookId);
        void clearTasks();

        int getStatus(int bookId);
        String getStatusText(int bookId, int chapterCount);
        boolean hasPendingChapters(int bookId, int chapterCount);

        void addListener(Context context, int bookId, DownloadListener2 listener);

        void removeListener(Context context);
    }

    /**
     * Both callbacks arrive on the main thread through mainHandler.
     */
    public interface DownloadListener2 {
        void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String message);
        void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status);
    }


    class ServiceBinder extends Binder implements TaskService {
        /**
         * Linear search over the engine's live list. The first task with the book id wins.
         */
        private DLBookTask findTaskById(int bookId) {
            for (DLBookTask task : engine.getTasks()) {
                if (task.getBookId() == bookId) return task;
            }
            return null;
        }

        @Override
        public void addTask(DLBookTask task) {
            DLBookService.this.addTask(task);
        }

        @Override
        public List<DLBookTask> getTasks() {
            // Read-only view, but it still reflects later changes to the engine list.
            return Collections.unmodifiableList(engine.getTasks());
        }

        @Override
        public int getStatus(int bookId) {
            DLBookTask task = findTaskById(bookId);
            // An unknown book reads as STATE_IDLE, so startDownload treats it as new.
            return task != null ? task.getStatus() : STATE_IDLE;
        }

        @Override
        public boolean deleteTask(int bookId) {
            DLBookTask task = findTaskById(bookId);
            // Taking it out of the queue keeps a waiting task from being started later.
            if (task != null) activeTasks.remove(task);
            return engine.removeTask(bookId);
        }

        @Override
        public void removeListener(Context context) {
            // Iterates backwards so that removing by index does not skip the next entry. Contexts
            // are compared by identity.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).context == context) listeners.remove(i);
            }
        }

        @Override
        public void clearTasks() {
            // Clears only the in-memory list; database rows stay.
            if (engine != null && engine.tasks != null) {
                engine.tasks.clear();
            }
        }

        @Override
        public int getLatestChapterId(int bookId) {
            DLBookTask task = findTaskById(bookId);
            return task != null ? task.getLatestChapterId() : 0;
        }

        @Override
        public void startDownload(int bookId, String bookName, int chapterCount, int fromType) {
            // Acts as a toggle: idle starts, failed or paused resumes, and downloading or waiting
            // pauses. Status 5 resumes only if chapters are pending. Any other status does
            // nothing.
            int status = getStatus(bookId);
            if (status == STATE_IDLE) {
                // Chapter ids run from bookId + 1 to bookId + chapterCount. For example, book 1000
                // with 50 chapters gets latest id 1050.
                DLBookTask task = new DLBookTask(bookId, bookName, chapterCount,
                        bookId + chapterCount, fromType);
                addTask(task);
                broadcastResponse(bookId, chapterCount, bookId + 1, STATE_WAITING, "下载已启动");
            } else if (status == STATE_FAILED || status == STATE_PAUSED) {
                control(bookId, STATE_WAITING, chapterCount);
            } else if (status == STATE_DOWNLOADING || status == STATE_WAITING) {
                control(bookId, STATE_PAUSED, chapterCount);
            } else if (status == 5 && hasPendingChapters(bookId, chapterCount)) {
                control(bookId, STATE_WAITING, chapterCount);
            }
        }

        @Override
        public String getStatusText(int bookId, int chapterCount) {
            DLBookTask task = findTaskById(bookId);
            if (task == null) return "离线缓存";

            int status = task.getStatus();
            if (status == STATE_IDLE) return "离线下载";
            if (status == STATE_WAITING) return "等待中";
            if (status == STATE_DOWNLOADING) {
                // For example, book 1000, current 1025 and 50 chapters gives 25 * 100 / 50 = 50%.
                // With chapterCount 0 the float division gives Infinity or NaN, and the cast turns
                // these into Integer.MAX_VALUE or 0.
                int percent = (int) ((task.getCurrentChapterId() - bookId) * 100.0f / chapterCount);
                return percent + "%";
            }
            if (status == STATE_PAUSED || status == STATE_FAILED) return "继续下载";
            if (status == 5) {
                if (hasPendingChapters(bookId, chapterCount)) return "继续下载";
                return "已下载";
            }
            return "离线缓存";
        }

        @Override
        public boolean hasPendingChapters(int bookId, int chapterCount) {
            DLBookTask task = findTaskById(bookId);
            if (task == null) return false;
            int current = task.getCurrentChapterId();
            int latest = task.getLatestChapterId();
            // Pending when the caller knows of more chapters than were saved, or the download
            // stopped before the latest chapter.
            return task.getChapterCount() < chapterCount || current < latest;
        }

        @Override
        public void control(int bookId, int action, int chapterCount) {
            DLBookTask task = findTaskById(bookId);
            if (task == null) return;
            if (action == STATE_PAUSED) {
                // A running download cannot be stopped directly; the flag is read and cleared by
                // ChapterLoadCallback or runDownload, which makes the worker finish with result 2
                // and mark the task paused.
                if (task.getStatus() == STATE_DOWNLOADING) {
                    pauseRequested = true;
                } else {
                    task.setStatus(STATE_PAUSED);
                    activeTasks.remove(task);
                }
                broadcastResponse(bookId, task.getChapterCount(), task.getCurrentChapterId(), STATE_PAUSED, "下载已暂停");
            } else if (action == STATE_WAITING) {
                task.setStatus(STATE_WAITING);
                // The caller's count replaces the saved one, so newly published chapters are
                // included when runDownload recomputes the latest id.
                task.setChapterCount(chapterCount);
                broadcastResponse(bookId, task.getChapterCount(), task.getCurrentChapterId(), STATE_WAITING, "下载已启动");
                // Saves and queues the task, and starts it only if no download is running.
                scheduleTask(task);
            }
        }

        @Override
        public int getCurrentChapterId(int bookId) {
            DLBookTask task = findTaskById(bookId);
            return task != null ? task.getCurrentChapterId() : 0;
        }

        @Override
        public int getChapterCount(int bookId) {
            DLBookTask task = findTaskById(bookId);
            return task != null ? task.getChapterCount() : 0;
        }

        @Override
        public void addListener(Context context, int bookId, DownloadListener2 listener) {
            listeners.add(new ListenerEntry(context, bookId, listener));
        }
    }

    /**
     * An entry with bookId 0 receives events for every book. Any other id receives only that
     * book's events.
     */
    public class ListenerEntry {
        public DownloadListener2 listener;
        public Context context;
        public int bookId;

        public ListenerEntry(Context context, int bookId, DownloadListener2 listener) {
            this.context = context;
            this.bookId = bookId;
            this.listener = listener;
        }
    }

    private Handler mainHandler;
    /**
     * A single thread guarantees that runs never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Synchronized because the worker thread and binder callers both change it. Its head is the
     * next task to run.
     */
    private final List<DLBookTask> activeTasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * True from submission until the end of runDownload, so scheduleTask will not submit a second
     * run.
     */
    private boolean downloading = false;
    /**
     * Volatile because control sets it from a client thread while the worker reads it.
     */
    volatile boolean pauseRequested = false;

    private DLBookEngine engine = null;

    private List<ListenerEntry> listeners;

    private void addTask(DLBookTask task) {
        // compareWithStored returns 1 for a finished task whose latest id is no newer. Only that
        // case is skipped. Results 2 (known) and 3 (new) are scheduled.
        if (compareWithStored(task) != 1) {
            scheduleTask(task);
        }
    }

    private void scheduleTask(DLBookTask task) {
        // A task with bookId 0 is neither saved nor queued. The call then only starts the queue
        // head, which is the path the task posted by postPending takes.
        if (task.getBookId() != 0) {
            engine.saveTask(task);
            activeTasks.add(task);
        }
        if (activeTasks.size() > 0 && !downloading) {
            downloading = true;
            // The head runs, which may be a different task from the one just added.
            submitDownload(activeTasks.get(0));
        }
    }

    private int compareWithStored(DLBookTask task) {
        List<DLBookTask> tasks = engine.getTasks();
        for (DLBookTask stored : tasks) {
            if (stored.getBookId() == task.getBookId()) {
                return stored.getStatus() == 5
                        && stored.getLatestChapterId() >= task.getLatestChapterId() ? 1 : 2;
            }
        }
        return 3;
    }

    private void submitDownload(DLBookTask task) {
        executor.execute(() -> runDownload(task));
    }

    private void runDownload(DLBookTask task) {
        try {
            // Failures to refresh the chapter list are only printed; the download goes on.
            ChapterApi.instance().downloadChapterList(this, task.getBookId(), false, false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        task.setStatus(STATE_DOWNLOADING);
        engine.saveTask(task);

        int current = task.getCurrentChapterId();
        // A current id of 0 means never started. Otherwise a resumed task restarts at its saved
        // chapter, which the missing-chapter check skips if already stored.
        if (current == 0) {
            current = task.getBookId() + 1;
            task.setCurrentChapterId(current);
        }
        // Recomputed from chapterCount on every run. For a new task of book 1000 with 50 chapters,
        // current is 1001, latest is 1050 and totalChapters is 49.
        task.setLatestChapterId(task.getBookId() + task.getChapterCount());
        int totalChapters = task.getLatestChapterId() - current;

        int result = 0;
        while (current <= task.getLatestChapterId()) {
            if (pauseRequested) {
                pauseRequested = false;
                result = 2;
                break;
            }
            // Chapters already stored (isChapterMissing false) are stepped over one at a time,
            // without a network request.
            if (!isChapterMissing(task.getBookId(), current)) {
                task.setCurrentChapterId(current);
                notifyProgress(task, totalChapters);
                current++;
                continue;
            }
            if (!Util.Network.isConnected()) {
                result = -1;
                break;
            }

            // The callback moves the task's current id as each chapter lands, so the id computed
            // after this batch resumes right after the last reported chapter.
            DLChapterResult chapterResult = ChapterApi.instance().downloadBatchChapterGZip(
                    this, task.getBookId(), task.getBookName(), current, false,
                    new ChapterLoadCallback(this, task, totalChapters));

            if (chapterResult.code != 1) {
                result = chapterResult.loadResult;
                break;
            }
            result = chapterResult.loadResult;
            // Nothing remains, so the last batch's result decides the status.
            if (chapterResult.remains <= 0) {
                break;
            }
            current = task.getCurrentChapterId() + 1;
        }
        // Drops a pause request that arrived after the loop ended, so it cannot pause the next
        // task.
        pauseRequested = false;

        // A result of 0 also covers a loop that never ran because current was already past latest.
        // Results other than 0, 1, 2 and 4 (such as -1) mark the task failed.
        if (result == 0) {
            task.setStatus(5);
            HashMap<String, String> extra = new HashMap<>();
            extra.put("bookId", String.valueOf(task.getBookId()));
            extra.put("pageType", String.valueOf(task.getFromType()));
            BiLogEngine.getInstance().trackEvent("55-1-1",
                    "show", BiLogEngine.getInstance().buildExtraParams(0, "", extra));
        } else if (result == 1) {
            task.setStatus(5);
        } else if (result == 2) {
            task.setStatus(STATE_PAUSED);
        } else if (result == 4) {
            task.setStatus(6);
        } else {
            task.setStatus(STATE_FAILED);
        }

        // The status is no longer downloading here, so listeners get this update whatever the
        // chapter id.
        notifyProgress(task, totalChapters);

        if (task.getStatus() == 6) {
            engine.removeTask(task.getBookId());
        } else {
            engine.saveTask(task);
        }

        activeTasks.remove(task);
        // Reset before the post, so the posted scheduleTask is allowed to start the next queued
        // task.
        downloading = false;
        postPending(new DLBookTask());
    }

    private static void notifyChange(ListenerEntry entry, DLBookTask task, int current) {
        entry.listener.onDownloadChange(task.getBookId(), task.getChapterCount(),
                current, task.getStatus());
    }

    private static void notifyResponse(ListenerEntry entry, int bookId, int chapterCount,
                                       int current, int status, String message) {
        entry.listener.onDownloadResponse(bookId, chapterCount, current, status, message);
    }

    private void rescheduleTask(DLBookTask task) {
        scheduleTask(task);
    }

    /**
     * Progress is saved, and while downloading also sent, only when the chapter id is a multiple
     * of totalChapters / 100, with a floor of 10. For example, 49 chapters gives a step of 10, so
     * ids 1010, 1020 and so on are saved. In other statuses listeners get every call.
     */
    final void notifyProgress(DLBookTask task, int totalChapters) {
        // While downloading, persist and notify only every percentageStep chapters
        int percentageStep = totalChapters / 100;
        if (percentageStep < 10) percentageStep = 10;
        int current = task.getCurrentChapterId();
        int remainder = current % percentageStep;
        if (remainder == 0) {
            engine.saveTask(task);
        }
        if (task.getStatus() != STATE_DOWNLOADING || remainder == 0) {
            if (listeners != null) {
                for (ListenerEntry entry : listeners) {
                    if (entry.bookId == 0 || entry.bookId == task.getBookId()) {
                        // Captures the id now, because the worker keeps advancing the task before
                        // the post runs. Chapter count and status are read when the post runs.
                        int boundCurrent = current;
                        mainHandler.post(() -> notifyChange(entry, task, boundCurrent));
                    }
                }
            }
        }
    }

    private void broadcastResponse(int bookId, int total, int current, int status, String message) {
        if (listeners != null) {
            for (ListenerEntry entry : listeners) {
                if (entry.bookId == 0 || entry.bookId == bookId) {
                    int captureTotal = total, captureCurrent = current, captureStatus = status;
                    String captureMessage = message;
                    mainHandler.post(() -> notifyResponse(entry, bookId, captureTotal, captureCurrent,
                            captureStatus, captureMessage));
                }
            }
        }
    }

    private void postPending(DLBookTask task) {
        // Runs scheduling on the main thread, after runDownload has returned.
        mainHandler.post(() -> rescheduleTask(task));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets its own binder, but all of them share this service's state.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(getMainLooper());
        engine = new DLBookEngine(this);
        List<DLBookTask> tasks = engine.getTasks();
        // Unfinished tasks from an earlier run come back paused and do not resume on their own.
        for (DLBookTask task : tasks) {
            if (task.getStatus() != 5) {
                task.setStatus(STATE_PAUSED);
                engine.saveTask(task);
            }
        }
        listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        List<DLBookTask> tasks = engine.getTasks();
        for (DLBookTask task : tasks) {
            if (task.getStatus() != 5) {
                task.setStatus(STATE_PAUSED);
                engine.saveTask(task);
            }
        }
        listeners.clear();
        // Only memory is cleared; tasks stay in the database for the next onCreate.
        engine.getTasks().clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Missing means ChapterDao has no stored copy. ChapterLoadCallback calls this as well.
     */
    protected boolean isChapterMissing(int bookId, int chapterId) {
        return !ChapterDao.hasChapter(this, bookId, chapterId);
    }
}
