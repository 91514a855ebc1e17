package com.evveza.adreader.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.model.BookMarkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chapter cache on disk: table of contents, chapter texts, bookmarks and the cache clearing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tableOfContentsRoundTrip() {
        assertNull(ChapterDao.loadChapterList(context, 5));
        List<ChapterInfo> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ChapterInfo info = new ChapterInfo();
            info.setBookID(5);
            info.setChapterID(5 + i);
            info.setChapterName("c" + i);
            info.setDigest("d" + i);
            list.add(info);
        }
        ChapterDao.saveChapterList(context, 5, list);

        List<ChapterInfo> loaded = ChapterDao.loadChapterList(context, 5);
        assertEquals(3, loaded.size());
        assertEquals("c2", loaded.get(1).getChapterName());
        assertEquals("d3", ChapterDao.getChapterIndexMap(context, 5).get(8).getDigest());
    }

    @Test
    public void chapterTextIsCachedUntilRemovedOrCleared() {
        assertTrue(ChapterDao.isChapterMissing(context, 9, 10));
        ChapterContent content = new ChapterContent();
        content.setTitle("t");
        content.setContent("text");
        ChapterDao.saveChapterContent(context, 9, 10, content);
        ChapterDao.saveChapterContent(context, 9, 11, content);

        assertTrue(ChapterDao.hasChapter(context, 9, 10));
        assertFalse(ChapterDao.isChapterNotCached(context, 9, 10));
        assertEquals("text", ChapterDao.getChapterContent(context, 9, 10).getContent());

        ChapterDao.removeChapter(context, 9, 10);
        assertFalse(ChapterDao.hasChapter(context, 9, 10));

        long size = ChapterDao.cacheOp(context, false);
        assertTrue(size > 0);
        assertTrue(ChapterDao.hasChapter(context, 9, 11));
        assertEquals(size, ChapterDao.cacheOp(context, true));
        assertFalse(ChapterDao.hasChapter(context, 9, 11));
        assertEquals(0, ChapterDao.cacheOp(context, false));
    }

    @Test
    public void bookmarksRoundTripAndBookDeletion() {
        assertTrue(ChapterDao.loadBookmarks(context, 3).isEmpty());
        BookMarkItem mark = new BookMarkItem();
        mark.setChapterIndex(4);
        mark.setMarkName("m");
        ChapterDao.saveBookmarks(context, 3, Collections.singletonList(mark));
        assertEquals("m", ChapterDao.loadBookmarks(context, 3).get(0).getMarkName());

        ChapterDao.deleteChapters(context, 3);
        assertTrue(ChapterDao.loadBookmarks(context, 3).isEmpty());
    }
}
