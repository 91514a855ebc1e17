/*
 * Entries are found by a linear bookId scan in findIndexByBookId. Adds happen only when no entry
 * has that bookId, so a lookup normally finds a single match. Adds and read-time updates end with
 * sortByReadTime, so index 0 is the latest read. Most public methods lock on the engine instance,
 * and because Java monitors are reentrant, updateReadTime can call containsBook and
 * addOrUpdateHistory while holding that lock. getHistoryList hands out the cached list itself, so
 * callers see every later change, including the clear done by reload.
 */
package com.evveza.adreader.service.readHistory;

import android.content.Context;

import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the read-history table in memory, kept newest-first. Each write changes both the list and
 * the database through EvveZaDbHelper.
 */
public class BookReadHistoryEngine {

    /**
     * Kept so each database call can fetch the EvveZaDbHelper instance with it.
     */
    private Context context;

    private static final String TAG = "BookReadHistoryEngine";
    /**
     * Null only before the first load and briefly inside reload; that null state is what lets
     * loadHistory query again.
     */
    private List<BookReadHistoryItem> historyList;

    public BookReadHistoryEngine(Context context) {
        this.context = context;
        loadHistory();
    }

    /**
     * Scans from the head and returns the first matching position, or -1, so the cost grows with
     * the list size.
     */
    private synchronized int findIndexByBookId(int bookId) {
        for (int index = 0; index < historyList.size(); index++) {
            if (historyList.get(index).getBookId() == bookId) {
                return index;
            }
        }
        return -1;
    }

    // Most recently read first
    private static int compareLastReadTime(BookReadHistoryItem o1, BookReadHistoryItem o2) {
        // The arguments are swapped so larger timestamps come first: with o1 at "200" and o2 at
        // "100", Long.compare(100, 200) is -1 and o1 goes ahead. A time that is not a number
        // throws NumberFormatException, which sortByReadTime catches and prints.
        return Long.compare(Long.parseLong(o2.getLastReadTime()), Long.parseLong(o1.getLastReadTime()));
    }

    private void loadHistory() {
        // Makes loading a one-time step; reload sets the field to null first to force a fresh
        // query.
        if (historyList != null) return;

        historyList = new ArrayList<>();

        // queryAll fills the passed list in place with the stored rows, which are then sorted so
        // index 0 is the newest.
        EvveZaDbHelper.getInstance(context).queryAll(historyList, BookReadHistoryItem.class);

        sortByReadTime();
    }

    /**
     * Returns true only when a new entry was inserted. For a known bookId the existing object is
     * kept: only its lastReadTime is restamped with the current millis and saved, so the
     * argument's other fields are ignored. A new item is stored with whatever lastReadTime it
     * carries. Exceptions are printed and reported as false.
     */
    public synchronized boolean addOrUpdateHistory(BookReadHistoryItem item) {

        try {
            int index = findIndexByBookId(item.getBookId());
            if (index < 0) {
                historyList.add(item);
                EvveZaDbHelper.getInstance(context).insertEntity(item);
            } else {
                historyList.get(index).setLastReadTime("" + System.currentTimeMillis());
                EvveZaDbHelper.getInstance(context).updateEntity(historyList.get(index));
            }

            // Re-sort because an insert appends at the tail and a restamp makes that entry the
            // newest.
            sortByReadTime();

            return index < 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the live cached list, not a copy, and takes no lock.
     */
    public List<BookReadHistoryItem> getHistoryList() {
        return historyList;
    }

    public synchronized void clearHistory() {
        // The table is addressed by the entity's simple class name, and the database is emptied
        // before the cache.
        EvveZaDbHelper.getInstance(context).clearTable(BookReadHistoryItem.class.getSimpleName());
        historyList.clear();
    }

    public synchronized boolean removeByBookId(int bookId) {
        int index = findIndexByBookId(bookId);
        if (index < 0) return false;

        // The row is deleted before the cached entry is dropped, so if the delete throws, the list
        // keeps the entry.
        EvveZaDbHelper.getInstance(context).deleteEntity(historyList.get(index));

        historyList.remove(index);
        return true;
    }

    public synchronized BookReadHistoryItem getItemAt(int index) {
        // Any out-of-range index falls back to 0 and returns the newest entry; on an empty list
        // get(0) throws IndexOutOfBoundsException.
        if (index < 0 || index >= historyList.size()) index = 0;
        return historyList.get(index);
    }

    public synchronized BookReadHistoryItem getByBookId(int bookId) {
        int achieveNumber = findIndexByBookId(bookId);
        if (achieveNumber < 0) {
            return null;
        }
        return historyList.get(achieveNumber);
    }

    /**
     * Walks newest-first and returns the first non-null entry whose chapterIndex minus bookId is
     * above 1, or whose displayOffset is positive. For example, chapterIndex 105 with bookId 103
     * gives 2 and matches. Returns null for an empty list or when nothing matches. Unlike its
     * neighbours it takes no lock.
     */
    public BookReadHistoryItem findReadingItem() {
        if (historyList == null || historyList.size() == 0) {
            return null;
        }
        for (int i = 0; i < historyList.size(); i++) {
            BookReadHistoryItem historyItem = historyList.get(i);
            if (null != historyItem) {
                if (historyItem.getChapterIndex() - historyItem.getBookId() > 1 || historyItem.getDisplayOffset() > 0) {
                    return historyItem;
                }
            }
        }
        return null;
    }

    public synchronized boolean containsBook(int bookId) {
        try {
            int index = findIndexByBookId(bookId);

            return index >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only counts at or above the stored one are accepted: with 50 stored, 49 returns false and
     * saves nothing, while 50 or 60 is written and saved. Also returns false when the book has no
     * entry.
     */
    public synchronized boolean updateChapterCount(int bookId, int chapterCount) {
        int index = findIndexByBookId(bookId);
        if (index < 0) return false;

        if (chapterCount < historyList.get(index).getChapterCount()) {
            return false;
        }

        historyList.get(index).setChapterCount(chapterCount);

        EvveZaDbHelper.getInstance(context).updateEntity(historyList.get(index));

        return true;
    }

    /**
     * Unlike addOrUpdateHistory, a known bookId has its cached object replaced by the argument. An
     * unknown book goes to addOrUpdateHistory, which inserts the item without restamping its time.
     */
    public synchronized void updateReadTime(BookReadHistoryItem item) {
        try {
            if (containsBook(item.getBookId())) {
                // Stamps and saves the passed object and puts it in place of the list entry found by bookId.
                item.setLastReadTime("" + System.currentTimeMillis());
                historyList.set(findIndexByBookId(item.getBookId()), item);
                EvveZaDbHelper.getInstance(context).updateEntity(item);
            } else {
                addOrUpdateHistory(item);
            }

            // Skips the sort when the item is already at the head; for a new item
            // addOrUpdateHistory has already sorted.
            if (historyList.get(0) != item) {
                sortByReadTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing first empties the list object that callers got from getHistoryList; setting the
     * field to null then lets loadHistory build and fill a new list.
     */
    public void reload() {
        historyList.clear();
        historyList = null;
        loadHistory();
    }

    public int getCount() {
        return historyList.size();
    }

    /**
     * Sorts in place with compareLastReadTime; exceptions from bad time strings are printed, not
     * thrown.
     */
    public synchronized void sortByReadTime() {
        try {
            for (BookReadHistoryItem book : historyList) {}
            Collections.sort(historyList, (o1, o2) -> compareLastReadTime(o1, o2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
