package com.evveza.adreader.ui.main.bookshelf;

/**
 * Rules about shelf books by id. Books imported from local text files get ids from 60000000 up;
 * they have no chapters on the server and are not counted in the recommendation reports.
 */
public class BookShelfUtils {

    public static final int LOCAL_BOOK_ID_START = 60000000;

    public static boolean isLocalBook(int bookId) {
        return bookId >= LOCAL_BOOK_ID_START;
    }

    /** A local book has no chapters to download from the server. */
    public static boolean isBlockedBook(int bookId) {
        return isLocalBook(bookId);
    }

    /** Exposures and clicks are reported for server books only. */
    public static boolean shouldSkipReport(int bookId) {
        return isLocalBook(bookId);
    }
}
