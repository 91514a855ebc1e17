package com.evveza.adreader.service.shelf;

/**
 * Keeps the shelf screen in step with changes made to the shelf elsewhere (a book removed from a
 * web page or the shelf's delete dialog): the shelf's refresh listener is told.
 */
public class ShelfSyncManager {

    private static final ShelfSyncManager INSTANCE = new ShelfSyncManager();

    public static ShelfSyncManager getInstance() {
        return INSTANCE;
    }

    public void onBookDeleted(int bookId) {
        BookShelfManager2.getInstance().notifyListener();
    }
}
