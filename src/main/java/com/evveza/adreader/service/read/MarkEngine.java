/*
 * Keeps one book's bookmarks in memory, grouped by chapter index, and mirrors each change to
 * ChapterDao on a background executor. Lists are sorted by chapter, then offset, on a background
 * task that locks this instance, the same monitor the synchronized methods use. The follow-up
 * step, which stores the list or fills the map, runs after that sort. As a result, loadBookmarks
 * and addBookmark return before their data is in the map: right after construction, or right after
 * adding a chapter's first mark, lookups can still miss it.
 */
package com.evveza.adreader.service.read;

import android.content.Context;
import android.util.SparseArray;

import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MarkEngine {

    /**
     * Keys are chapter indexes; each list holds that chapter's marks.
     */
    private SparseArray<List<BookMarkItem>> bookmarksByChapter;

    private boolean sortDescending = false;

    private  int bookId;

    public MarkEngine(Context context, int bookId) {
        loadBookmarks(context, bookId);
    }


    /**
     * Offsets are tested half-open, start included and end excluded. A mark at 100 blocks adding
     * with range 0 to 200 but not with 200 to 400.
     */
    private synchronized boolean hasBookmarkInRange(int chapterIndex, int startOffset, int endOffset) {
        if (bookmarksByChapter == null)
            return false;

        List<BookMarkItem> chapterBookmarks = bookmarksByChapter.get(chapterIndex);
        if (chapterBookmarks != null) {
            if (chapterBookmarks.size() > 0) {
                for (BookMarkItem item : chapterBookmarks) {
                    if (item.getDisplayOffset() >= startOffset && item.getDisplayOffset() < endOffset) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The range only detects an existing mark; the new mark's offset is currentOffset, and
     * chapterId is stored through setProgress. The mark is appended to the list at once, but a
     * chapter's new list enters the map, and the save starts, only after the background sort.
     */
    public synchronized void addBookmark(final Context context, final String chapterName, final String markName, final int chapterIndex, final int chapterId, final int startOffset, final int endOffset, final int currentOffset) {
        // 已经有标签了
        if (hasBookmarkInRange(chapterIndex, startOffset, endOffset)) {
            return;
        }
        if (bookmarksByChapter == null)
            return;
        final BookMarkItem newMark = new BookMarkItem();
        newMark.setChapterName(chapterName);
        newMark.setMarkName(markName);
        newMark.setChapterIndex(chapterIndex);
        newMark.setProgress(chapterId);
        newMark.setDisplayOffset(currentOffset);
        newMark.setCreateTime(new Date());
        List<BookMarkItem> chapterBookmarks = bookmarksByChapter.get(chapterIndex);
        if (chapterBookmarks == null) {
            chapterBookmarks = new ArrayList<BookMarkItem>();
        }
        chapterBookmarks.add(newMark);
          List<BookMarkItem> list =chapterBookmarks;
        sortAsync(chapterBookmarks, () -> putAndPersist(newMark, list,context));
    }

    /**
     * Runs from the sort task's callback, on the executor thread rather than the caller's.
     */
    private synchronized void putAndPersist(BookMarkItem newMark, List<BookMarkItem> newBookmarks,Context context) {
        bookmarksByChapter.put(newMark.getChapterIndex(), newBookmarks);
        //保存数据到本地
        saveToDb(context);
    }

    /**
     * Appends each mark to its chapter's list in the given order, so the sorted order of data
     * carries over.
     */
    private synchronized void loadIntoMap(List<BookMarkItem> data) {
        for (BookMarkItem item : data) {
            List<BookMarkItem> list = bookmarksByChapter.get(item.getChapterIndex());
            if (list == null) {
                list = new ArrayList<BookMarkItem>();
            }
            list.add(item);
            bookmarksByChapter.put(item.getChapterIndex(), list);
        }
    }


    /**
     * The save task then writes an empty list for this book.
     */
    public synchronized void clearAll(Context context) {
        if (bookmarksByChapter != null) {
            bookmarksByChapter.clear();
            //删除所有本地数据
        }
        saveToDb(context);
    }


    /**
     * Unlike the add check, this range is closed: marks at both startOffset and endOffset are
     * removed. For example, marks at 100, 300 and 301 with range 100 to 300 leave only 301. A
     * chapter left with no marks loses its key.
     */
    public synchronized void removeBookmarksInRange(Context context , int chapterIndex, int startOffset, int endOffset) {
        if (bookmarksByChapter == null)
            return;
        List<BookMarkItem> chapterBookmarks = bookmarksByChapter.get(chapterIndex);

        List<BookMarkItem> newBookmark = new ArrayList<BookMarkItem>();
        if (chapterBookmarks != null) {
            if (chapterBookmarks.size() > 0) {
                for (BookMarkItem item : chapterBookmarks) {
                    if (item.getDisplayOffset() >= startOffset && item.getDisplayOffset() <= endOffset) {
                    } else {
                        newBookmark.add(item);
                    }
                }
            }
        }

        if (newBookmark.size() > 0) {
            bookmarksByChapter.put(chapterIndex, newBookmark);
        } else {
            bookmarksByChapter.remove(chapterIndex);
        }
        saveToDb(context);
    }

    /**
     * Matches by List.remove, so BookMarkItem's equals decides which mark goes; the chapter key is
     * dropped once its list is empty.
     */
    public synchronized void removeBookmark(Context context, BookMarkItem bookmark) {
        if (bookmarksByChapter == null)
            return;
        List<BookMarkItem> chapterBookmarks = bookmarksByChapter.get(bookmark.getChapterIndex());
        if (chapterBookmarks != null) {
            if (chapterBookmarks.size() > 0) {
                chapterBookmarks.remove(bookmark);
            }
            if (chapterBookmarks.size() <= 0) {
                bookmarksByChapter.remove(bookmark.getChapterIndex());
            }
        }
        saveToDb(context);
    }

    /**
     * Returns the live map itself without locking, so callers see later changes and share its
     * state.
     */
    public SparseArray<List<BookMarkItem>> getBookmarkMap() {
        return bookmarksByChapter;
    }


    /**
     * Builds a new list on each call. Chapters come in ascending key order, since SparseArray
     * keeps its keys sorted, and each chapter's marks keep their list order.
     */
    public synchronized List<BookMarkItem> getAllBookmarks() {
        if (bookmarksByChapter == null)
            return null;
        List<BookMarkItem> all = new ArrayList<BookMarkItem>();
        for (int i = 0; i < bookmarksByChapter.size(); i++) {
            all.addAll(bookmarksByChapter.valueAt(i));
        }
        return all;
    }

    /**
     * The comparator reads sortDescending when the task runs, ordering by chapter index and then
     * by display offset.
     */
    private  void sortAsync(List<BookMarkItem> bookMarkItems , SortFinishCallback  callback){

        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(

                new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        synchronized (MarkEngine.this) {
                        if (bookMarkItems != null) {
                            if (bookMarkItems.size() > 0) {
                                Collections.sort(bookMarkItems, new Comparator<BookMarkItem>() {
                                    @Override
                                    public int compare(BookMarkItem object1, BookMarkItem object2) {
                                        if (object1.getChapterIndex() != object2.getChapterIndex()) {
                                            if (sortDescending)
                                                return object2.getChapterIndex() - object1.getChapterIndex();
                                            return object1.getChapterIndex() - object2.getChapterIndex();
                                        } else {
                                            if (sortDescending)
                                                return object2.getDisplayOffset() - object1.getDisplayOffset();
                                            return object1.getDisplayOffset() - object2.getDisplayOffset();
                                        }
                                    }
                                });

                            }
                        }
                        }
                        // The callback runs after the lock is released; the callbacks passed here
                        // are synchronized methods, so they take the lock again.
                        if (callback!=null){

                            callback.onFinish();

                        }
                    }
                }
        );


    }


    /**
     * getAllBookmarks and bookId are read when the task runs, so it saves the state at that moment
     * rather than when it was scheduled.
     */
    private  void  saveToDb(Context context){

        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        ChapterDao.saveBookmarks(context, bookId, getAllBookmarks());
                    }
                }
        );


    }



    public boolean isSortDescending() {
        return sortDescending;
    }

    public boolean containsBookmark(int chapterIndex, int startOffset, int endOffset){
        return hasBookmarkInRange(chapterIndex,startOffset,endOffset);
    }

    /**
     * Clears the map at once but refills it only after the background sort, through loadIntoMap; a
     * null or empty result leaves it empty.
     */
    public synchronized void loadBookmarks(Context context,int bookId) {
        this.bookId=bookId;
        if (bookmarksByChapter == null) {
            bookmarksByChapter = new SparseArray<List<BookMarkItem>>();
        }
        bookmarksByChapter.clear();
        List<BookMarkItem> data = ChapterDao.loadBookmarks(context,this.bookId);
        if (data != null) {
            if (data.size() > 0) {
                sortAsync(data,()->loadIntoMap(data));
            }
        }

    }

    /**
     * Only flips the flag; lists already in the map keep their order until a later sort of that
     * chapter.
     */
    public void toggleSortOrder() {
        sortDescending = !sortDescending;
    }


    private  interface SortFinishCallback{

        void  onFinish();
    }


    /** All bookmarks by chapter and offset, in the order set by toggleSortOrder. */
    public List<BookMarkItem> getSortedMarkList() {
        // Reversing the joined list turns chapter order descending and also reverses each
        // chapter's marks, which were sorted with the flag as it stood at their last sort.
        List<BookMarkItem> all = getAllBookmarks();
        if (all != null && sortDescending) {
            Collections.reverse(all);
        }
        return all;
    }
}
