package com.evveza.adreader.ui.readhistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;

import com.evveza.adreader.ui.readhistory.adapter.ReadHistoryAdapter;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import org.junit.BeforeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading history: the list shows one row per book read, with no section title or footer rows,
 * and a further page adds its rows after the first; in manage mode, a delete that leaves rows
 * keeps "select all" on the right button.
 */
@RunWith(AppTestRunner.class)
public class ReadHistoryListTest {

    @BeforeClass
    public static void startServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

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

    @Test
    public void deletingOneOfTwoRowsLeavesSelectAllOnTheRightButton() throws InterruptedException {
        // The reader saves its history off the main thread.
        Thread save = new Thread(() -> AppDatabase.getInstance().getBookReadHistoryDao().insert(item(1001), item(1002)));
        save.start();
        save.join();
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rl_book_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(600);   // the second load of the list lands, and the last guarded tap is over half a second old
        shadowOf(Looper.getMainLooper()).idle();
        TextView right = activity.findViewById(R.id.tv_right);
        right.performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_book_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("全选", right.getText().toString());
    }

    @Test
    public void manageModeActsOnTheShownListAfterTheScreenIsRecreated() throws InterruptedException {
        Thread save = new Thread(() -> AppDatabase.getInstance().getBookReadHistoryDao().insert(item(1001), item(1002)));
        save.start();
        save.join();
        ActivityController<ReadHistoryActivity> controller = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible();
        controller.recreate();
        ReadHistoryActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_right).performClick();

        View shown = null;
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.evveza.adreader.ui.readhistory.fragment.ReadHistoryFragment) {
                shown = page.getView();
            }
        }
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_bottom_root).getVisibility());
    }

    private static BookReadHistoryItem item(int bookId) {
        BookReadHistoryItem item = new BookReadHistoryItem();
        item.setBookId(bookId);
        return item;
    }
}
