package com.evveza.adreader.service.read;

import android.content.Context;

import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.common.util.Util;

/**
 * Decides whether the shelf preloads the chapter a reader stands on once its book has new
 * chapters: only a chapter not yet in the chapter store, and only while the network allows it.
 */
public class ChapterCacheHelper {

    /** Preloading may run: the device is on Wi-Fi. */
    public static final int PRELOAD_ALLOWED = 0;
    /** On mobile data: nothing is preloaded, so no data is spent on chapters not asked for. */
    public static final int PRELOAD_METERED = 1;
    /** No network. */
    public static final int PRELOAD_OFFLINE = 2;

    /** The chapter is worth preloading when it is a real chapter that the store does not hold yet. */
    public boolean shouldPreload(Context context, int bookId, int chapterId) {
        return chapterId > 0 && ChapterDao.isChapterMissing(context, bookId, chapterId);
    }

    /** {@link #PRELOAD_ALLOWED}, {@link #PRELOAD_METERED} or {@link #PRELOAD_OFFLINE}. */
    public int getPreloadState(Context context) {
        if (!Util.Network.isConnected()) {
            return PRELOAD_OFFLINE;
        }
        return Util.Network.isWifiConnected() ? PRELOAD_ALLOWED : PRELOAD_METERED;
    }
}
