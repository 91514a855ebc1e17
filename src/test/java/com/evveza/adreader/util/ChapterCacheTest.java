package com.evveza.adreader.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.evveza.adreader.AppTestRunner;
import com.evveza.common.executor.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Read chapters: each chapter read is recorded once in the book's cache file.
 */
@RunWith(AppTestRunner.class)
public class ChapterCacheTest {

    @Test
    public void aChapterWhoseIdIsPartOfASavedIdIsStillRecorded() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        new ChapterCache.ChapterWriteTask(app, "7", "1001", "112", Priority.MEDIUM).run();
        new ChapterCache.ChapterWriteTask(app, "7", "1001", "12", Priority.MEDIUM).run();
        new ChapterCache.ChapterWriteTask(app, "7", "1001", "12", Priority.MEDIUM).run();
        assertEquals("112-12-", ChapterCache.INSTANCE.readChapter(app, "7", "1001"));
    }
}
