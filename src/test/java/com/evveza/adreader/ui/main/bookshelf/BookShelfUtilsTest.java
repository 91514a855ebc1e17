package com.evveza.adreader.ui.main.bookshelf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Books from local text files (ids from 60000000) load no chapters from the server and are not
 * reported; store books are.
 */
public class BookShelfUtilsTest {

    @Test
    public void localBooksStartAtTheirIdRange() {
        assertTrue(BookShelfUtils.isLocalBook(60000000));
        assertTrue(BookShelfUtils.isLocalBook(60000123));
        assertFalse(BookShelfUtils.isLocalBook(59999999));
        assertFalse(BookShelfUtils.isLocalBook(1024));
    }

    @Test
    public void onlyStoreBooksAreDownloadedAndReported() {
        assertTrue(BookShelfUtils.isBlockedBook(60000001));
        assertTrue(BookShelfUtils.shouldSkipReport(60000001));
        assertFalse(BookShelfUtils.isBlockedBook(2048));
        assertFalse(BookShelfUtils.shouldSkipReport(2048));
    }
}
