package com.evveza.adreader.ui.readhistory;

import static org.junit.Assert.assertEquals;

import com.evveza.adreader.ui.readhistory.adapter.ReadHistoryAdapter;
import com.evveza.data.database.model.BookReadHistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading history: the list shows one row per book read, with no section title or footer rows,
 * and a further page adds its rows after the first.
 */
@RunWith(AppTestRunner.class)
public class ReadHistoryListTest {

    @Test
    public void rowsFollowTheHistory() {
        ReadHistoryAdapter adapter = new ReadHistoryAdapter(RuntimeEnvironment.getApplication(), null);
        List<BookReadHistoryItem> history = new ArrayList<>();
        history.add(item(11));
        history.add(item(12));
        adapter.setHistoryData(new ArrayList<>(), history);
        assertEquals(2, adapter.getItemCount());

        List<BookReadHistoryItem> more = new ArrayList<>();
        more.add(item(13));
        adapter.appendHistory(new ArrayList<>(), more);
        assertEquals(3, adapter.getItemCount());
    }

    private static BookReadHistoryItem item(int bookId) {
        BookReadHistoryItem item = new BookReadHistoryItem();
        item.setBookId(bookId);
        return item;
    }
}
