package com.evveza.adreader.ui.main.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shelf tab of the main screen: it lists the user's books (the server's shelf of a new
 * user), opens the tapped one in the reader, and in edit mode deletes the selected ones.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookShelfTabTest {

    @BeforeClass
    public static void startServer() {
        if (System.getProperty("app.server") == null) com.evveza.stub.server.AppServerStub.start();
    }

    private MainActivity main;
    private RecyclerView shelf;

    private void openShelf() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shelf = main.findViewById(R.id.book_shelf_recyclerview);
        shelf.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shelf.layout(0, 0, 720, 1280);
    }

    /** The rows of the shelf's books, in shelf order (each scrolled into view to be bound). */
    private List<BaseViewHolder> bookRows() {
        List<BaseViewHolder> rows = new ArrayList<>();
        for (int p = 0; p < shelf.getAdapter().getItemCount(); p++) {
            shelf.scrollToPosition(p);
            shelf.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder holder = shelf.findViewHolderForAdapterPosition(p);
            if (!(holder instanceof BaseViewHolder)) continue;
            Object row = ((BaseViewHolder) holder).viewRenderObject;
            if (row instanceof BookShelfRenderObject && ((BookShelfRenderObject) row).bookShelfItem != null
                    && ((BookShelfRenderObject) row).bookShelfItem.isNetType()
                    && ((BookShelfRenderObject) row).bookShelfItem.getBookId() > 0) {
                rows.add((BaseViewHolder) holder);
            }
        }
        return rows;
    }

    private static String nameOf(BaseViewHolder row) {
        return ((TextView) row.rootView.findViewById(R.id.book_name)).getText().toString();
    }

    private static int bookIdOf(BaseViewHolder row) {
        return ((BookShelfRenderObject) row.viewRenderObject).bookShelfItem.getBookId();
    }

    @Test
    public void listsTheUsersBooksAndOpensTheTappedOne() {
        openShelf();
        List<BaseViewHolder> rows = bookRows();
        assertEquals(2, rows.size());
        List<String> names = new ArrayList<>();
        for (BaseViewHolder row : rows) names.add(nameOf(row));
        assertTrue(names.toString(), names.contains("The Lighthouse Keeper"));

        BaseViewHolder first = rows.get(0);
        int bookId = bookIdOf(first);
        first.rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(bookId), next.getStringExtra("keyBookId"));
    }

    @Test
    public void editModeDeletesTheSelectedBook() {
        openShelf();
        BaseViewHolder first = bookRows().get(0);
        int bookId = bookIdOf(first);
        first.rootView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_menu).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tool_bar).getVisibility());

        main.findViewById(R.id.tv_edit_menu_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(BookShelfManager2.getInstance().containsBook(bookId));
        assertEquals(1, BookShelfManager2.getInstance().getRealBookIds().size());
        assertEquals(View.GONE, main.findViewById(R.id.edit_menu).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tool_bar).getVisibility());
    }
}
