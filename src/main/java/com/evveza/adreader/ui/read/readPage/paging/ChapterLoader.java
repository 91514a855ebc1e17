/*
 * Loads chapters for the reading page on top of ReadPageManager, fetching them over the network
 * when the local store lacks them. Each overridden load step first runs the base logic. On success
 * it preloads neighbouring chapters; on failure it calls requestChapter, or retryDownload when
 * animMode is positive. Downloads run on the background executor, and results are handed to the UI
 * thread through YYHandler. The shared requesting flag allows one foreground request at a time.
 * startFromEnd stays set while that request is in flight.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.widget.Toast;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.event.ResumeEvent;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.main.bookshelf.BookShelfUtils;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读页：章节加载
 */
public class ChapterLoader extends ReadPageManager {

	public ChapterLoader(BookShelfItem bookItem, boolean vipLogin, BookReadWordsEngine focusEngine, PageViewHolder holder) {
		super(bookItem, vipLogin, focusEngine, holder);
	}

	/**
	 * Local books return at once, as does any call made while a request is pending. Result code 1
	 * loads the chapter at the asked page and paragraph. Codes 2 and 4 load page 0 with the
	 * returned pay info. Code 0 shows a toast and, when the network is up, posts ResumeEvent.
	 */
	private void requestChapter(final int requestId, final int loadPage, final int paraIndex, final boolean preload, final boolean refresh, final boolean fromEnd) {
		if (BookShelfUtils.isLocalBook(bookItem.getBookId())) {
			return;
		}
		if (requesting) {
			return;
		}

		requesting = true;
		requestChapterId = requestId;
		// A loadPage of -1 asks to open the chapter at its end, so startFromEnd becomes true.
		startFromEnd = loadPage == -1;
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
			@Override
			public void run() {
				DLChapterResult result = ChapterApi.instance().downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), requestId, preload);
				if (!preload) {
					YYHandler.getInstance().runOnUi(() -> {
						switch (result.code) {
							case 1:
								loadChapter(requestId, loadPage, paraIndex, null, refresh, fromEnd);
								break;
							case 2:
							case 4:
								loadChapter(requestId,0,0,result.payInfo,refresh,fromEnd);
								break;
							case 0:
								if (!Util.Network.isConnected()) {
									ToastHelper.showToast(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
								} else {
									ToastHelper.showToast(context, "获取数据失败", Toast.LENGTH_SHORT);
									EventBus.getDefault().post(new ResumeEvent());
								}
								break;
							default:
								break;
						}
						// The request flags are cleared here on the UI path. A preload clears
						// them once its download returns.
						requesting = false;
						startFromEnd = false;
					});
				} else {
					requesting = false;
					startFromEnd = false;
				}
			}
		});
		// Runs alongside the main download and fetches the neighbours of requestId in the
		// background. For example, with bookId 1000 and chapterCount 50, a request for 1050
		// fetches 1049, but skips 1051 because it exceeds 1050.
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
			@Override
			public void run() {
				int preId = requestId - 1;
				if (!isChapterLoaded(preId) && preId > bookItem.getBookId()) {
					ChapterApi.instance().downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), preId, true);
				}
				int nextId = requestId + 1;
				if (!isChapterLoaded(nextId) && nextId <= bookItem.getBookId() + bookItem.getChapterCount()) {
					DLChapterResult result = ChapterApi.instance().downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), nextId, true);
					// Only the next chapter's result reaches prefetchChapter; the previous
					// chapter's download result is dropped.
					YYHandler.getInstance().runOnUi(() -> {
						switch (result.code) {
							case 1:
								prefetchChapter(null);
								break;
							case 2:
							case 4:
								prefetchChapter(result.payInfo);
								break;
							default:
								break;
						}
					});
				}
			}
		});
	}

	/**
	 * animMode serves as the attempt budget: each failed download sleeps 500 ms and decrements it.
	 * For example, animMode 3 gives at most three attempts. Success sets animMode to 0, which ends
	 * the loop and loads the chapter on the UI thread; the flags are cleared in either case.
	 */
	private void retryDownload(final int requestId, final int loadPage, final int paraIndex) {
		if (requesting) {
			return;
		}

		requesting = true;
		requestChapterId = requestId;
		startFromEnd = loadPage == -1;
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
			@Override
			public void run() {
				while (animMode > 0) {
					DLChapterResult result = ChapterApi.instance().downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), requestId, false);
					if (result.code == 1) {
						animMode = 0;
						YYHandler.getInstance().runOnUi(() -> loadChapter(requestId, loadPage, paraIndex, null, false, false));
					} else {
						try {
							Thread.sleep(500);
						} catch (Exception e) {
							e.printStackTrace();
						}
						animMode--;
					}
				}
				requesting = false;
				startFromEnd = false;
			}
		});
	}

	private void preloadNextChapter() {
		// A next chapter id of 0 means there is none.
		final int nextId = getNextChapterId(curChapter);
		if (nextId == 0) {
			return;
		}
		if (isChapterLoaded(nextId)) {
			return;
		}

		// The downloaded next chapter is passed to prefetchChapter, with its pay info when the
		// code is 2 or 4.
		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
			@Override
			public void run() {
				DLChapterResult result = ChapterApi.instance().downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), nextId, true);
				YYHandler.getInstance().runOnUi(() -> {
					switch (result.code) {
						case 1:
							prefetchChapter(null);
							break;
						case 2:
						case 4:
							prefetchChapter(result.payInfo);
							break;
						default:
							break;
					}
				});
			}
		});
	}

	/**
	 * Stores the previous chapter only; nothing on the UI side reacts to the result.
	 */
	private void preloadPreviousChapter() {
		final int preId = curChapter.getPreChapterId();
		if (preId == 0) {
			return;
		}
		if (isChapterLoaded(preId)) {
			return;
		}

		DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
			@Override
			public void run() {
				ChapterApi.instance().downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), preId, true);
			}
		});
	}

	/**
	 * On failure the network is used only when pageMode is 1. fromRequest is passed as
	 * requestChapter's refresh argument and ignorePayInfo as its fromEnd argument.
	 */
	@Override
	ChapterSwitchResult loadChapterAt(boolean ignorePayInfo, boolean fromRequest, int requestId, int loadPage, int paraIndex, DLChapterPayInfo payInfo) {
		ChapterSwitchResult result = super.loadChapterAt(ignorePayInfo, fromRequest, requestId, loadPage, paraIndex, payInfo);
		if (result.success) {
			preloadNextChapter();
			preloadPreviousChapter();
		} else if (pageMode == 1) {
			if (animMode <= 0) {
				requestChapter(requestId, loadPage, paraIndex, false, fromRequest, ignorePayInfo);
			} else {
				retryDownload(requestId, loadPage, paraIndex);
			}
		}
		return result;
	}

	@Override
	ChapterSwitchResult prepareNextChapter(boolean preload) {
		ChapterSwitchResult result = super.prepareNextChapter(preload);
		if (result.success) {
			preloadNextChapter();
		} else {
			// The chapter id reported in the failed result is fetched to open at page 0.
			requestChapter(result.chapterId, 0, 0, preload, false, false);
		}
		return result;
	}

	@Override
	ChapterSwitchResult prepareChapterBefore(boolean preload, boolean ignorePayInfo, boolean fromRequest) {
		ChapterSwitchResult result = super.prepareChapterBefore(preload, ignorePayInfo, fromRequest);
		if (result.success) {
			// The previous chapter is not preloaded while the current one carries pay info.
			if (!curChapter.hasPayInfo()) {
				preloadPreviousChapter();
			}
		} else {
			// ignorePayInfo maps to page -1, so requestChapter marks the load as starting from the
			// chapter end.
			int loadPage = ignorePayInfo ? -1 : 0;
			requestChapter(result.chapterId, loadPage, 0, preload, false, fromRequest);
		}
		return result;
	}

	@Override
	public boolean isChapterLoaded(int chapterId) {
		// A chapter counts as loaded whenever ChapterDao does not report it missing for this book.
		return !ChapterDao.isChapterMissing(context, bookItem.getBookId(), chapterId);
	}
}
