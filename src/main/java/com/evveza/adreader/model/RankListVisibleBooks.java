/*
 * Keeps, for one rank list tagged with a trace string, the set of book ids already recorded, and
 * logs a show event through BiLogEngine for ids not in it. checkBook only reads the set, so a
 * caller must addBook an id to stop further events for it. clearBookSet empties the set, so events
 * resume for every id.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.service.db.BiLogEngine;

import java.util.HashSet;
import java.util.Set;

public class RankListVisibleBooks {
    private static final String TAG = "RankListVisibleBooks";

    /**
     * Starts at -1 before any setter runs, as do visibleItemCount and totalItemCount.
     */
    private int firstVisibleItem = -1;

    private int visibleItemCount = -1;

    private int totalItemCount = -1;

    private String mTrace;

    private Set<Integer> bookSet = new HashSet<>();

    public RankListVisibleBooks(String trace) {
        this.mTrace = trace;
    }

    public void addBook(int bookId) {
        if (bookSet == null) {
            bookSet = new HashSet<>();
        }
        bookSet.add(bookId);
    }

    /**
     * Never adds the id itself, so calling it twice for an id that was not added logs the event
     * twice.
     */
    public void checkBook(int bookId) {
        if (bookSet == null) {
            bookSet = new HashSet<>();
        }
        if (!bookSet.contains(bookId)) {
            BiLogEngine.getInstance().trackEvent("33-8-2", "show", BiLogEngine.getInstance().buildParamMap(bookId, mTrace, ""));
        }
    }


    public void clearBookSet() {
        if (bookSet == null) {
            bookSet = new HashSet<>();
        }

        try {
            bookSet.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }
}
