package com.evveza.adreader.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import storage.ReadChapterDbHelper;

/**
 * Shelf books are rows of the BookShelfItem table, mapped field by field; the shelf's ad and
 * "add more" rows are told apart by their book type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfDbTest {

    @Before
    public void setUp() throws Exception {
        AppPrefsTest.attachApp();
    }

    @Test
    public void shelfItemRoundTripsThroughTheTable() {
        BookInfo info = new BookInfo();
        info.setSiteBookID(321);
        info.setName("book");
        info.setAuthor("author");
        info.setChapterCount(40);
        info.setSource("store");
        BookShelfItem item = new BookShelfItem(info);
        item.setChapterIndex(330);
        item.setDisplayOffset(12);
        item.setUpdate(true);

        EvveZaDbHelper db = EvveZaDbHelper.getInstance();
        db.insertEntity(item);
        List<BookShelfItem> rows = new ArrayList<>();
        db.queryAll(rows, BookShelfItem.class);

        assertEquals(1, rows.size());
        BookShelfItem row = rows.get(0);
        assertEquals(321, row.getBookId());
        assertEquals("book", row.getBookName());
        assertEquals("author", row.getAuthor());
        assertEquals(40, row.getChapterCount());
        assertEquals(330, row.getChapterIndex());
        assertEquals(12, row.getDisplayOffset());
        assertEquals("store", row.getSource());
        assertTrue(row.isUpdate());
        assertTrue(row.isNetType());

        db.deleteEntity(row);
        rows.clear();
        db.queryAll(rows, BookShelfItem.class);
        assertTrue(rows.isEmpty());
    }

    @Test
    public void readChaptersQueryOpensTheDatabaseItReads() {
        Application app = RuntimeEnvironment.getApplication();
        // No handle is open yet (as after a save or a close): the query opens the database,
        // which creates the table it reads.
        ReadChapterDbHelper.getInstance(app).queryReadChapters("u1", "7");
        assertTrue(app.getDatabasePath("evveza.db").exists());
    }

    @Test
    public void adAndAddMoreRowsAreNoBooks() {
        BookShelfItem ad = new BookShelfItem();
        ad.setBookType(3);
        BookShelfItem more = new BookShelfItem(new BookInfo());
        more.setBookType(5);
        assertTrue(ad.isAd());
        assertFalse(ad.isNetType());
        assertTrue(more.isAddMore());
        assertFalse(more.isNetType());
        assertTrue(ad.getReadTimer() > 0);
    }
}
