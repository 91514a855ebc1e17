package com.evveza.adreader.ui.localTxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.bookshelf.BookShelfUtils;
import com.evveza.adreader.ui.main.bookshelf.LocalBookImporter;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageManager;
import com.evveza.adreader.util.AppHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Local TXT import: on the import screen's folder tab the user picks a text file and adds it; the
 * shelf imports what comes back (split into chapters) and opens the book in the reader, which
 * shows its first chapter.
 */
@RunWith(AppTestRunner.class)
public class LocalTxtImportTest {

    @Test
    public void aPickedTextFileOpensInTheReader() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "夜行.txt");
        txt.getParentFile().mkdirs();
        Files.write(txt.toPath(), ("第一章 出发\n天亮了，他推开门走上大路。\n第二章 进城\n城门开着。\n")
                .getBytes(StandardCharsets.UTF_8));

        ActivityController<LocalTxtActivity> controller = Robolectric.buildActivity(LocalTxtActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().visible();
        LocalTxtActivity page = controller.get();
        Fragment folderTab = page.getSupportFragmentManager().getFragments().get(1);
        RecyclerView files = folderTab.getView().findViewById(R.id.recycle_view);
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            idle();
            for (int p = 0; files.getAdapter() != null && p < files.getAdapter().getItemCount(); p++) {
                RecyclerView.ViewHolder holder = files.findViewHolderForAdapterPosition(p);
                if (holder instanceof LocalTxtViewHolder
                        && txt.getName().equals(((TextView) holder.itemView.findViewById(R.id.text_name)).getText().toString())) {
                    row = holder.itemView;
                }
            }
        }
        assertNotNull("file not listed", row);
        row.performClick();
        folderTab.getView().findViewById(R.id.ll_add_book).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        List<LocalFileEntity> picked = shadowOf(page).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(1, picked.size());

        // The shelf imports each file and opens the book as it opens any shelf book.
        int bookId = LocalBookImporter.importFile(picked.get(0).getPath(), picked.get(0).getCreateTime(), false);
        assertTrue(BookShelfUtils.isLocalBook(bookId));
        Map<String, Object> params = new HashMap<>();
        params.put("keyBookId", bookId);
        params.put("keyIsTmpBookTrace", "");
        AppHelper.startActivityWithExtras(page, ReadActivity.class, params);
        Intent read = shadowOf(page).getNextStartedActivity();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().visible().get();
        Field field = ReadActivity.class.getDeclaredField("pageController");
        field.setAccessible(true);
        ReadPageManager pages = (ReadPageManager) field.get(reader);
        for (int i = 0; i < 200 && pages.getCurChapter() == null; i++) {
            idle();
        }
        assertNotNull("chapter not opened", pages.getCurChapter());
        assertEquals(bookId + 1, pages.getCurChapter().getChapterId());
        assertTrue(pages.getPages().size() > 0);
    }

    @Test
    public void aFilePickedAgainAfterLeavingItsFolderIsAddedOnce() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File txt = new File(root, "晨光.txt");
        File other = new File(new File(root, "书库"), "别册.txt");
        other.getParentFile().mkdirs();
        Files.write(txt.toPath(), "第一章 晨\n天亮了。\n".getBytes(StandardCharsets.UTF_8));
        Files.write(other.toPath(), "第一章 别\n城门开着。\n".getBytes(StandardCharsets.UTF_8));

        LocalTxtActivity page = Robolectric.buildActivity(LocalTxtActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().visible().get();
        Fragment folderTab = page.getSupportFragmentManager().getFragments().get(1);
        RecyclerView files = folderTab.getView().findViewById(R.id.recycle_view);
        rowNamed(files, txt.getName()).performClick();
        // Into the sub-folder and back: the folder's rows are loaded anew.
        rowNamed(files, "书库").performClick();
        assertNotNull(rowNamed(files, other.getName()));
        folderTab.getView().findViewById(R.id.image_go_back).performClick();
        rowNamed(files, txt.getName()).performClick();
        folderTab.getView().findViewById(R.id.ll_add_book).performClick();

        List<LocalFileEntity> picked = shadowOf(page).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(1, picked.size());
        assertEquals(txt.getAbsolutePath(), picked.get(0).getPath());
    }

    /** Waits until the list shows a row with this name and returns it. */
    private static View rowNamed(RecyclerView files, String name) {
        for (int i = 0; i < 200; i++) {
            idle();
            for (int p = 0; files.getAdapter() != null && p < files.getAdapter().getItemCount(); p++) {
                RecyclerView.ViewHolder holder = files.findViewHolderForAdapterPosition(p);
                if (holder instanceof LocalTxtViewHolder
                        && name.equals(((TextView) holder.itemView.findViewById(R.id.text_name)).getText().toString())) {
                    return holder.itemView;
                }
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
