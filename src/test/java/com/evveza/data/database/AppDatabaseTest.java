package com.evveza.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evveza.data.database.dao.BookReadHistoryDao;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.data.database.model.BookShelfDeleteItem;
import com.gallatec.multi.MultiLanguageHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.session.KVStoreAdapter;

/**
 * The Room database through its hand-kept generated code: read history rows and deleted shelf
 * ids survive a round trip, and the database refuses the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    @Test(expected = com.evveza.data.database.exception.WrongThreadException.class)
    public void mainThreadIsRefused() {
        AppDatabase.getInstance();
    }

    @Test
    public void historyAndDeletedIdsRoundTrip() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MultiLanguageHelper.instance.setStore(new KVStoreAdapter());
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit((Callable<Void>) () -> {
                BookReadHistoryDao dao = AppDatabase.getInstance().getBookReadHistoryDao();
                BookReadHistoryItem first = item(1, "A", 3, "100");
                BookReadHistoryItem second = item(2, "B", 12, "200");
                dao.insert(first, second);

                assertEquals("A", dao.findById(1).bookName);
                assertEquals(2, dao.getRecent(5).get(0).bookId);
                assertEquals(2, dao.findByReadCountGreaterThan(9).bookId);

                dao.updatePushState(1, 0);
                assertEquals(0, dao.findById(1).pushState);

                dao.deleteByIds(new ArrayList<>(Arrays.asList(1, 2)));
                assertNull(dao.findById(2));

                BookShelfDeleteItem deleted = new BookShelfDeleteItem();
                deleted.bookId = 7;
                AppDatabase.getInstance().getBookShelfDeleteDao().insert(deleted);
                assertTrue(Arrays.asList(AppDatabase.getInstance().getBookShelfDeleteDao().getAllBookIds()).contains(7));
                return null;
            }).get(20, TimeUnit.SECONDS);
        } finally {
            worker.shutdownNow();
        }
    }

    private static BookReadHistoryItem item(int bookId, String name, int readCount, String lastReadTime) {
        BookReadHistoryItem item = new BookReadHistoryItem();
        item.bookId = bookId;
        item.bookName = name;
        item.readCount = readCount;
        item.lastReadTime = lastReadTime;
        return item;
    }
}
