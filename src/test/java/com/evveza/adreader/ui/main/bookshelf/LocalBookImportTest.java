package com.evveza.adreader.ui.main.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The shelf imports a local text file as a book: split at its chapter headings, stored in the
 * chapter cache under the ids bookId + ordinal, put on the shelf under a local id; the same file keeps its id, a missing file
 * gives -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBookImportTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(context);
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new EvveZaApplication(), context);
    }

    @Test
    public void textFileBecomesAShelfBookWithChapters() throws Exception {
        File file = new File(context.getCacheDir(), "story.txt");
        Files.write(file.toPath(), "序\n第一章 开始\n一的正文\n第二章 继续\n二的正文\n".getBytes(StandardCharsets.UTF_8));

        int bookId = LocalBookImporter.importFile(file.getPath(), file.lastModified(), false);

        assertTrue(BookShelfUtils.isLocalBook(bookId));
        List<ChapterInfo> chapters = ChapterDao.loadChapterList(context, bookId);
        assertEquals(3, chapters.size());
        assertEquals("第二章 继续", chapters.get(2).getChapterName());
        assertEquals(bookId + 3, chapters.get(2).getChapterID());
        assertTrue(ChapterDao.loadChapter(context, bookId, bookId + 3).getContent().contains("二的正文"));
        assertTrue(BookShelfManager2.getInstance().containsBook(bookId));
        assertEquals(bookId, LocalBookImporter.importFile(file.getPath(), 0, false));
        assertEquals(-1, LocalBookImporter.importFile(new File(context.getCacheDir(), "none.txt").getPath(), 0, false));
    }
}
