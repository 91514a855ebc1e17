/*
 * Loads reader chapters from the network on top of ChapterLoader2. Each override first runs the
 * base load or move. On success it queues background downloads of the chapters around the current
 * one; on failure it fetches the requested chapter itself. Downloads run on the shared background
 * executor, and with an Activity context their results are handed to the UI thread through
 * YYHandler, otherwise they are handled on the worker thread. The inherited paying flag lets only
 * one blocking fetch run at a time, and the inherited errorCode serves as the attempt budget for
 * the polling download.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

public class NetChapterLoader extends ChapterLoader2 {
    private static final String TAG = "SpeechNetLoader";

    public NetChapterLoader(Context context, BookShelfItem book, ChapterLoadListener listener) {
        super(context, book, listener);
    }

    /**
     * After a successful base load, this downloads both neighbours if missing. On failure it acts
     * only when the inherited loadStatus is 1: an errorCode of zero or below leads to a single
     * fetch with neighbours, and a positive errorCode leads to the retrying download.
     */
    @Override
    protected ChapterResult loadCurrent(int index, DLChapterPayInfo payInfo) {
        ChapterResult result = super.loadCurrent(index, payInfo);
        if (result.success) {
            preloadNextChapter();
            preloadNextChapterInBackground();
        } else if (loadStatus == 1) {
            if (errorCode <= 0) {
                loadChapterWithNeighbours(index, false);
            } else {
                downloadChapterInBackground(index);
            }
        }
        return result;
    }

    /**
     * Forward moves prefetch only the following chapter. A failed move fetches the chapter at
     * result.index and passes isGuide through, so a guide fetch downloads without opening
     * anything.
     */
    @Override
    protected ChapterResult moveToNext(boolean isGuide) {
        ChapterResult result = super.moveToNext(isGuide);
        if (result.success) {
            preloadNextChapter();
        } else {
            loadChapterWithNeighbours(result.index, isGuide);
        }
        return result;
    }

    /**
     * Backward moves download the preceding chapter only when the new current chapter carries no
     * pay info. A failed move fetches the target chapter the same way moveToNext does.
     */
    @Override
    protected ChapterResult moveToPrev() {
        ChapterResult result = super.moveToPrev();
        if (result.success) {
            if (!currentChapter.hasPayInfo()) {
                preloadNextChapterInBackground();
            }
        } else {
            loadChapterWithNeighbours(result.index, false);
        }
        return result;
    }

    /**
     * A chapter counts as cached unless ChapterDao reports it missing for this book, so each
     * prefetch below is skipped once the database holds it.
     */
    @Override
    protected boolean isChapterCached(int chapterId) {
        return !ChapterDao.isChapterMissing(context, book.getBookId(), chapterId);
    }

    /**
     * Downloads the chapter before the current one, as given by getPreChapterId, and uses the
     * result for nothing. An id of 0 means there is no such chapter, and a null current chapter is
     * ignored.
     */
    private void preloadNextChapterInBackground() {
        if (currentChapter == null) return;
        final int preId = currentChapter.getPreChapterId();
        if (preId == 0) return;

        if (!isChapterCached(preId)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                        @Override
                        public void run() {
                            ChapterApi.instance().downloadChapter(context, book.getBookId(), book.getBookName(), preId, true);
                        }
                    });
        }
    }

    /**
     * Downloads the following chapter when it is not cached and passes the outcome to
     * prefetchNext. Code 1 is passed with no pay info, codes 2 and 4 with the returned pay info,
     * and any other code is dropped. This expects currentChapter to be set, and it is only called
     * after a successful load or move.
     */
    private void preloadNextChapter() {
        int nextId = currentChapter.getNextChapterId();
        if (nextId == 0) return;
        if (!isChapterCached(nextId)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
                @Override
                public void run() {
                    DLChapterResult result = ChapterApi.instance().downloadChapter(context, book.getBookId(), book.getBookName(), nextId, true);
                    // With an Activity context the result goes to the UI thread; otherwise
                    // prefetchNext runs directly on this worker thread.
                    if (context instanceof Activity) {
                        YYHandler.getInstance().runOnUi(() -> handlePreloadResult(result));
                    } else {
                        switch (result.code) {
                            case 1:
                                prefetchNext(null);
                                break;
                            case 2:
                            case 4:
                                prefetchNext(result.payInfo);
                                break;
                        }
                    }
                }

                private void handlePreloadResult(DLChapterResult result) {
                    switch (result.code) {
                        case 1:
                            prefetchNext(null);
                            break;
                        case 2:
                        case 4:
                            prefetchNext(result.payInfo);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fetches the chapter at index in one background task and its two neighbours in another. While
     * paying is true, a second call returns at once. The flag is cleared on the UI thread in
     * handleLoadResult, directly on the worker otherwise, or right after a guide download.
     * startIndex records the chapter being fetched.
     */
    private void loadChapterWithNeighbours(int index, boolean isGuide) {
        if (paying) return;
        paying = true;
        startIndex = index;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        DLChapterResult result = ChapterApi.instance().downloadChapter(context, book.getBookId(), book.getBookName(), index, isGuide);

                        // Guide downloads leave the result unhandled here
                        if (!isGuide) {
                            if (context instanceof Activity) {
                                YYHandler.getInstance().runOnUi(() -> handleLoadResult(result, index));
                            } else {
                                // Handles the outcome the same way as handleLoadResult, but on the
                                // worker thread. Code 0 shows a network or generic failure toast
                                // depending on connectivity. Code 1 opens the chapter without pay
                                // info, and codes 2 and 4 open it with the returned pay info.
                                switch (result.code) {
                                    case 0:
                                        if (!Util.Network.isConnected()) {
                                            ToastHelper.showToast(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                                        } else {
                                            ToastHelper.showToast(context, "获取数据失败", Toast.LENGTH_SHORT);
                                        }
                                        break;
                                    case 1:
                                        openChapter(index, null);
                                        break;
                                    case 2:
                                    case 4:
                                        openChapter(index, result.payInfo);
                                        break;
                                }
                                paying = false;
                            }
                        } else {
                            paying = false;
                        }
                    }

                    // Runs on the UI thread. Paying is cleared only after the chapter is opened or
                    // the failure toast is shown, so further calls to loadChapterWithNeighbours
                    // return early until then.
                    private void handleLoadResult(DLChapterResult result, int index) {
                        switch (result.code) {
                            case 0:
                                if (!Util.Network.isConnected()) {
                                    ToastHelper.showToast(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                                } else {
                                    ToastHelper.showToast(context, "获取数据失败", Toast.LENGTH_SHORT);
                                }
                                break;
                            case 1:
                                openChapter(index, null);
                                break;
                            case 2:
                            case 4:
                                openChapter(index, result.payInfo);
                                break;
                        }
                        paying = false;
                    }
                });

        // This task never reads or sets paying, so the neighbours are fetched while the main fetch
        // is still in progress.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        // For example, with book id 1000 and 50 chapters, index 1001 skips
                        // previous id 1000 because it is not above the book id. Next id 1002 is
                        // within 1050 and is downloaded if missing.
                        int prevChapterId = index - 1;
                        // The neighbour bounds compare ids against the book id, so the chapter
                        // ids handled here run from just above the book id up to book id plus
                        // chapter count.
                        if (!isChapterCached(prevChapterId) && prevChapterId > book.getBookId()) {
                            ChapterApi.instance().downloadChapter(context, book.getBookId(), book.getBookName(), prevChapterId, true);
                        }

                        int nextChapterId = index + 1;
                        if (!isChapterCached(nextChapterId) && nextChapterId <= book.getBookId() + book.getChapterCount()) {
                            // Only the next neighbour's result is forwarded to prefetchNext; the
                            // previous neighbour's result is ignored.
                            DLChapterResult result = ChapterApi.instance().downloadChapter(context, book.getBookId(), book.getBookName(), nextChapterId, true);

                            if (context instanceof Activity) {
                                YYHandler.getInstance().runOnUi(() -> handlePreloadResult(result));
                            } else {
                                switch (result.code) {
                                    case 1:
                                        prefetchNext(null);
                                        break;
                                    case 2:
                                    case 4:
                                        prefetchNext(result.payInfo);
                                        break;
                                }
                            }
                        }
                    }

                    private void handlePreloadResult(DLChapterResult result) {
                        switch (result.code) {
                            case 1:
                                prefetchNext(null);
                                break;
                            case 2:
                            case 4:
                                prefetchNext(result.payInfo);
                                break;
                        }
                    }
                });
    }

    /**
     * Polls for the chapter at index while the inherited errorCode stays positive, using it as an
     * attempt budget. Each failed try sleeps 500 ms and decrements it, so errorCode 3 gives three
     * attempts and about 1.5 s of sleeping before giving up. On code 1 it zeroes errorCode and
     * opens the chapter, on the UI thread for an Activity context.
     */
    private void downloadChapterInBackground(int index) {
        if (paying) return;
        paying = true;
        startIndex = index;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        while (errorCode > 0) {
                            DLChapterResult result = ChapterApi.instance().downloadChapter(context, book.getBookId(), book.getBookName(), index, false);
                            if (result.code == 1) {
                                errorCode = 0;
                                if (context instanceof Activity) {
                                    YYHandler.getInstance().runOnUi(() -> notifyDownloadedOnUi(index));
                                } else {
                                    openChapter(index, null);
                                }
                                break;
                            }

                            try {
                                Thread.sleep(500);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            errorCode--;
                        }
                        // Paying is reset after either success or an exhausted budget, so a later
                        // failed load can start a new fetch.
                        paying = false;
                    }

                    private void notifyDownloadedOnUi(int index) {
                        openChapter(index, null);
                    }
                });
    }
}
