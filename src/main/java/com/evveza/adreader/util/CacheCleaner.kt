/*
 * Clears and measures the app's cached content. That content is the files in the external
 * downloads directory plus whatever ChapterDao.cacheOp handles. clearCache also empties the table
 * named after DLBookTask and then refreshes the shelf. getCacheSize adds the downloads folder size
 * to the value cacheOp returns when its flag is false.
 */
package com.evveza.adreader.util

import android.content.Context
import android.os.Environment

import com.evveza.adreader.model.DLBookTask
import com.evveza.adreader.service.db.ChapterDao
import com.evveza.adreader.service.db.EvveZaDbHelper
import com.evveza.adreader.service.shelf.BookShelfManager2
import com.blankj.utilcode.util.ShellUtils
import com.evveza.common.io.FILE

import java.io.File

class CacheCleaner {

    companion object CacheCleanerCompanion{
        @JvmStatic
        fun clearCache(context: Context) {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (dir != null) {
                val files = dir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    // The trailing "*" glob removes the directory's contents but keeps the
                    // directory itself. The command runs without root, and it is skipped when
                    // listFiles returns null or an empty array.
                    val path = dir.absolutePath + File.separator + "*"
                    ShellUtils.execCmd("rm -rf $path", false)
                }
            }
            // The chapter cache and the download-task table are cleared even when the downloads
            // directory is unavailable.
            ChapterDao.cacheOp(context, true)
            EvveZaDbHelper.getInstance(context)
                .clearTable(DLBookTask::class.java.simpleName);

            // The shelf refresh runs last, after the files and the table have been cleared.
            BookShelfManager2.getInstance().refreshShelf()
        }

        @JvmStatic
        fun getCacheSize(context: Context): Long {
            var size = 0L
            var dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (dir != null) {
                size += FILE.getFolderFileSize(dir)
            }

            // When the downloads directory is null, the result is only the value cacheOp returns.
            size += ChapterDao.cacheOp(context, false)

            return size;
        }
    }
}
