/*
 * Caches one read-words record per book in a list that the constructor fills once from the
 * database. Each change is written to both the list and the database through EvveZaDbHelper.
 * Entries are found by a linear bookId scan in indexOfBook, and inserts happen only when no entry
 * has that bookId. The list keeps the database load order with new books appended and is never
 * sorted. Most methods lock on the engine instance, and reentrancy lets updateWords call
 * containsBook and saveWords under that lock.
 */
package com.evveza.adreader.service.readwords;

import android.content.Context;

import com.evveza.adreader.model.BookReadWords;
import com.evveza.adreader.service.db.EvveZaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class BookReadWordsEngine {

    private Context context;
    private static final String TAG = "BookReadWordsEngine";

    private List<BookReadWords> wordsList;

    public BookReadWordsEngine(Context context) {
        this.context = context;
        loadWords();
    }

    /**
     * Returns the first index with a matching bookId, or -1.
     */
    private synchronized  int indexOfBook(int bookId) {
        for (int index = 0; index < wordsList.size(); index++) {
            if (wordsList.get(index).getBookId() == bookId) {
                return index;
            }
        }

        return -1;
    }

    private void loadWords() {
        if (wordsList != null) return;

        wordsList = new ArrayList<>();

        // Fills the new list in place with the stored rows; no ordering is applied afterwards.
        EvveZaDbHelper.getInstance(context).queryAll(wordsList, BookReadWords.class);

    }

    /**
     * Returns true only for the first save of a bookId; exceptions are printed and give false.
     */
    public synchronized boolean saveWords(BookReadWords words) {

        try {
            int index = indexOfBook(words.getBookId());
            if (index < 0) {
                wordsList.add(words);
                EvveZaDbHelper.getInstance(context).insertEntity(words);
            } else {
                // For a known book, the argument replaces the cached entry and is saved.
                wordsList.set(index, words);
                EvveZaDbHelper.getInstance(context).updateEntity(words);
            }

            return index < 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the live cached list without copying or locking.
     */
    public List<BookReadWords> getWordsList() {
        return wordsList;
    }

    public synchronized void clearWords() {
        // The table is named after the entity's simple class name, and the database is cleared
        // before the cache.
        EvveZaDbHelper.getInstance(context).clearTable(BookReadWords.class.getSimpleName());
        wordsList.clear();
    }

    public synchronized boolean removeByBookId(int bookId) {
        int index = indexOfBook(bookId);
        if (index < 0) return false;

        EvveZaDbHelper.getInstance(context).deleteEntity(wordsList.get(index));

        wordsList.remove(index);
        return true;
    }

    public synchronized BookReadWords getWordsAt(int index) {
        // Out-of-range indexes fall back to 0; on an empty list get(0) throws
        // IndexOutOfBoundsException.
        if (index < 0 || index >= wordsList.size()) index = 0;
        return wordsList.get(index);
    }

    public synchronized BookReadWords getByBookId(int bookId) {
        int achieveNumber = indexOfBook(bookId);
        if (achieveNumber < 0) {
            return null;
        }
        return wordsList.get(achieveNumber);
    }

    public synchronized int getReadWordCount(int bookId) {
        // bookId 0 returns 0 without a lookup, and an unknown book also yields 0.
        if (bookId == 0) {
            return 0;
        }
        BookReadWords readWords = getByBookId(bookId);
        return (readWords != null) ? readWords.getReadWords() : 0;
    }

    public synchronized boolean containsBook(int bookId) {
        try {
            int index = indexOfBook(bookId);

            return index >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes the same list and database writes as saveWords but returns nothing and swallows
     * exceptions.
     */
    public synchronized void updateWords(BookReadWords words) {
        try {
            if (containsBook(words.getBookId())) {
                // Saves the argument directly and replaces the cached entry with the same bookId.
                wordsList.set(indexOfBook(words.getBookId()), words);
                EvveZaDbHelper.getInstance(context).updateEntity(words);
            } else {
                saveWords(words);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The read-words count only grows: with 1200 stored, 1100 returns false, while 1200 or more is
     * stored and saved. Also returns false when the book has no entry.
     */
    public synchronized boolean updateReadWords(int bookId, int readWords) {
        int index = indexOfBook(bookId);
        if (index < 0) return false;

        if (readWords < wordsList.get(index).getReadWords()) {
            return false;
        }

        wordsList.get(index).setReadWords(readWords);

        EvveZaDbHelper.getInstance(context).updateEntity(wordsList.get(index));

        return true;
    }

    public void reload() {
        // Clearing empties the list that callers got from getWordsList; setting the field to null
        // lets loadWords query into a fresh list.
        wordsList.clear();
        wordsList = null;
        loadWords();
    }

    public int getCount() {
        return wordsList.size();
    }


}
