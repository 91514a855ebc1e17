package com.evveza.adreader.service.db;

import android.content.Context;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.common.util.Util;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's chapter store: per book, the catalogue, the downloaded chapter texts and the bookmarks,
 * kept as JSON files under the app's files directory ("chapter/&lt;bookId&gt;/"). A chapter counts
 * as downloaded when its file exists.
 */
public class ChapterDao {

    private static final String ROOT = "chapter";
    private static final String LIST_FILE = "list.json";
    private static final String MARK_FILE = "marks.json";

    private static File root(Context context) {
        return BookFileHelper.getFile(context, ROOT);
    }

    private static File bookDir(Context context, int bookId) {
        return new File(root(context), String.valueOf(bookId));
    }

    private static File chapterFile(Context context, int bookId, int chapterId) {
        return new File(bookDir(context, bookId), chapterId + ".json");
    }

    private static synchronized void write(File file, String text) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Written to a side file first, so a reader never sees half a chapter.
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }

    private static String read(File file) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }

    // ====== 章节内容 ======

    public static void saveChapterContent(Context context, int bookId, int chapterId, ChapterContent content) {
        if (content == null) {
            return;
        }
        write(chapterFile(context, bookId, chapterId), Util.Gson.toJson(content));
    }

    public static ChapterContent getChapterContent(Context context, int bookId, int chapterId) {
        String json = read(chapterFile(context, bookId, chapterId));
        if (json == null) {
            return null;
        }
        try {
            return Util.Gson.fromJson(json, ChapterContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ChapterContent loadChapter(Context context, int bookId, int chapterId) {
        return getChapterContent(context, bookId, chapterId);
    }

    public static void removeChapter(Context context, int bookId, int chapterId) {
        chapterFile(context, bookId, chapterId).delete();
    }

    public static boolean hasChapter(Context context, int bookId, int chapterId) {
        return chapterFile(context, bookId, chapterId).exists();
    }

    public static boolean checkChapterExist(Context context, int bookId, int chapterId) {
        return hasChapter(context, bookId, chapterId);
    }

    public static boolean isChapterDownloaded(Context context, int bookId, int chapterId) {
        return hasChapter(context, bookId, chapterId);
    }

    public static boolean isChapterMissing(Context context, int bookId, int chapterId) {
        return !hasChapter(context, bookId, chapterId);
    }

    public static boolean isChapterAbsent(Context context, int bookId, int chapterId) {
        return !hasChapter(context, bookId, chapterId);
    }

    public static boolean isChapterNotCached(Context context, int bookId, int chapterId) {
        return !hasChapter(context, bookId, chapterId);
    }

    public static boolean isChapterNotDownloaded(Context context, int bookId, int chapterId) {
        return !hasChapter(context, bookId, chapterId);
    }

    /** Removes the book's catalogue, chapters and bookmarks. */
    public static void deleteChapters(Context context, int bookId) {
        delete(bookDir(context, bookId));
    }

    /** The size in bytes of the whole store; with clear set the store is emptied and the size it held returned. */
    public static long cacheOp(Context context, boolean clear) {
        File root = root(context);
        long size = root.exists() ? sizeOf(root) : 0;
        if (clear) {
            delete(root);
        }
        return size;
    }

    // ====== 目录 ======

    public static void saveChapterList(Context context, int bookId, List<ChapterInfo> list) {
        if (list == null) {
            return;
        }
        write(new File(bookDir(context, bookId), LIST_FILE), Util.Gson.toJson(list));
    }

    public static void saveChapterInfos(Context context, int bookId, List<ChapterInfo> list) {
        saveChapterList(context, bookId, list);
    }

    /** The stored catalogue in reading order, or null when none is stored (callers treat null as "no catalogue yet"). */
    public static List<ChapterInfo> loadChapterList(Context context, int bookId) {
        String json = read(new File(bookDir(context, bookId), LIST_FILE));
        if (json == null) {
            return null;
        }
        return Util.Gson.fromJson(json, new TypeToken<List<ChapterInfo>>() {}.getType());
    }

    /** The stored catalogue keyed by chapter id. */
    public static Map<Integer, ChapterInfo> getChapterIndexMap(Context context, int bookId) {
        Map<Integer, ChapterInfo> map = new HashMap<>();
        List<ChapterInfo> list = loadChapterList(context, bookId);
        if (list == null) {
            return map;
        }
        for (ChapterInfo info : list) {
            map.put(info.getChapterID(), info);
        }
        return map;
    }

    // ====== 书签 ======

    public static void saveBookmarks(Context context, int bookId, List<BookMarkItem> marks) {
        write(new File(bookDir(context, bookId), MARK_FILE), Util.Gson.toJson(marks == null ? new ArrayList<>() : marks));
    }

    public static List<BookMarkItem> loadBookmarks(Context context, int bookId) {
        String json = read(new File(bookDir(context, bookId), MARK_FILE));
        List<BookMarkItem> list = null;
        if (json != null) {
            list = Util.Gson.fromJson(json, new TypeToken<List<BookMarkItem>>() {}.getType());
        }
        return list == null ? new ArrayList<>() : list;
    }
}
