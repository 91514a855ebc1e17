package com.evveza.adreader.service.db;

import android.content.Context;

import java.io.File;

/**
 * Files the app keeps for books and listening: downloaded files (the speech models under
 * "app/baidu/") in the app's external files folder, and the chapter cache of {@link ChapterDao}.
 */
public class BookFileHelper {

    /** The file at subPath in the app's external files folder (the internal one when there is none). */
    public static File getFile(Context context, String subPath) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        return new File(base, subPath);
    }

    public static boolean isChapterCached(Context context, int bookId, int chapterId) {
        return ChapterDao.hasChapter(context, bookId, chapterId);
    }
}
