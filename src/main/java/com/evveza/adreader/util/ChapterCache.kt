/*
 * Keeps, for each user and book, a text file of chapter IDs under the app's external files
 * directory, with each ID followed by "-". saveChapter queues a ChapterWriteTask at MEDIUM
 * priority on the background executor. The task reads the current record through readChapter and
 * stops if the ID is already there; otherwise it appends the ID. readChapter returns the file's
 * text, or an empty string when the file is missing.
 */
package com.evveza.adreader.util

import android.content.Context
import android.os.Environment

import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

object ChapterCache {

    fun readChapter(context: Context, userId: String, bookId: String): String {
        val dir: String =
            (context.getExternalFilesDir(null).toString() + "/.yyreader/cache/chapter/")
        // The file name "<userId>-<bookId>.txt" and the directory must match those used in
        // ChapterWriteTask.run, or reads and writes reach different files.
        val file = File(dir, "$userId-$bookId.txt")
        val stringBuilder = StringBuilder()
        if (file.exists()) {
            try {
                val fileInputStream = FileInputStream(file)
                var inputStreamReader: InputStreamReader? = null
                try {
                    inputStreamReader = InputStreamReader(fileInputStream, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                val reader = BufferedReader(inputStreamReader!!)
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                reader.close()
                fileInputStream.close()
            } catch (e: FileNotFoundException) {
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuilder.toString()
    }

    fun saveChapter(context: Context, userId: String, bookId: String, chapterId: String) {
        DefaultExecutorSupplier.getInstance()
            .forBackgroundTasks()
            .submit(ChapterWriteTask(context, userId, bookId, chapterId, Priority.MEDIUM))
    }

    class ChapterWriteTask(
        private val context: Context,
        private val userId: String,
        private val bookId: String,
        private val chapterId: String,
        priority: Priority?
    ) : PriorityRunnable(priority) {
        override fun run() {
            // For example, with saved text "12-7-", ID "7" is found as "-7-" inside "-12-7-" and
            // the task stops. ID "2" is not found, so it is appended.
            val savedIds = readChapter(context, userId, bookId)
            // The check matches whole "-"-terminated IDs, so only an exact saved ID counts as
            // already saved.
            if (chapterId.isNotEmpty() && "-$savedIds".contains("-$chapterId-")) return
            // When external storage is not mounted, the task ends without writing anything.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val dir: String =
                    (context.getExternalFilesDir(null).toString() + "/.yyreader/cache/chapter/")
                val dirFile = File(dir)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                val file = File(dir, "$userId-$bookId.txt")
                if (!file.exists()) {
                    file.createNewFile()
                }
                try {
                    // The writer opens in append mode, so earlier IDs are kept, and use closes the
                    // writer even when write throws.
                    FileWriter(file, true).use { fileWriter ->
                        if (chapterId.isNotEmpty()) {
                            // An empty ID passes the duplicate check and still creates the
                            // directory and the file, but it writes nothing.
                            fileWriter.write("$chapterId-")
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

    }
}
