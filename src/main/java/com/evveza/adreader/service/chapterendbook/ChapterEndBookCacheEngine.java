package com.evveza.adreader.service.chapterendbook;

import android.content.Context;

import com.evveza.adreader.model.ChapterEndCacheBook;
import com.evveza.adreader.service.db.EvveZaDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one record per book recommended at chapter ends: how often it was shown and until when
 * (epoch seconds) the count holds. Mirrored to the database like the other reading records.
 */
public class ChapterEndBookCacheEngine {

    private final Context context;
    private List<ChapterEndCacheBook> books;

    public ChapterEndBookCacheEngine(Context context) {
        this.context = context;
        books = new ArrayList<>();
        EvveZaDbHelper.getInstance(context).queryAll(books, ChapterEndCacheBook.class);
    }

    private synchronized ChapterEndCacheBook find(int bookId) {
        for (ChapterEndCacheBook book : books) {
            if (book.getBookId() == bookId) {
                return book;
            }
        }
        return null;
    }

    /** Whether the book has a record whose time has not run out. */
    public synchronized boolean isCached(int bookId) {
        ChapterEndCacheBook book = find(bookId);
        return book != null && book.getCacheTime() > System.currentTimeMillis() / 1000;
    }

    public synchronized int getShowCount(int bookId) {
        ChapterEndCacheBook book = find(bookId);
        return book == null ? 0 : book.getCurrentShowCount();
    }

    /** Stores the record, replacing the book's earlier one. */
    public synchronized void saveBook(ChapterEndCacheBook book) {
        ChapterEndCacheBook old = find(book.getBookId());
        try {
            if (old == null) {
                books.add(book);
                EvveZaDbHelper.getInstance(context).insertEntity(book);
            } else {
                books.set(books.indexOf(old), book);
                EvveZaDbHelper.getInstance(context).updateEntity(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
