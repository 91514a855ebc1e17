/*
 * Loads a book packed as a gzip tarball in the app assets and stores its chapters through
 * ChapterDao. loadBook posts the work to Dispatcher.IO. There, the asset whose name contains the
 * book name is read fully into memory and untarred, and each file entry goes to handleUnzippedFile
 * on that same thread. An entry whose name contains "list" is parsed as a JSON chapter list into
 * the static parsedBook. Any other entry is chapter text, saved at once when the id map exists or
 * held in pendingContents until extraction ends. Both static fields are shared by every load and
 * are dropped by release().
 */
package com.evveza.adreader.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.gallatec.coroutine.Dispatcher;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildInBookParser {

    public static final String TAG = "BuildInBookParser";

    /**
     * 章节
     */
    static class BookChapterItem {
        /**
         * Neighbour ids are derived from this number by adding or subtracting one. Its decimal
         * string is both the key in chaptersById and the name a chapter's text entry must carry.
         */
        public int chapterId;
        public String chapterName;
        public String digest;
        public int position;
        public int flags;
    }
    /**
     * Size in bytes, 512 * 1024 = 524288, of both the stream buffer and the read chunk in
     * readAllBytes.
     */
    static int BUFFER_SIZE = 512 * 1024;

    /**
     * Chapter texts that arrive before any chapter list has been parsed, keyed by tar entry name;
     * loadBuiltInBook saves them after extraction and then sets the field to null.
     */
    static Map<String, String> pendingContents = new HashMap<>();
    /**
     * Holds the result of the most recent list entry: chapters in list order, plus the same
     * ChapterInfo objects keyed by decimal chapter id. A null chaptersById means no list has been
     * parsed yet, which is what handleUnzippedFile tests.
     */
    static ParsedBookData parsedBook = new ParsedBookData();

    static class ParsedBookData {
        public List<ChapterInfo> chapters;
        public Map<String, ChapterInfo> chaptersById;
    }

    /**
     * Returns the first name under the assets folder "book" that contains bookName as a substring,
     * in the order the listing gives; "12" matches both "12.tar.gz" and "512.tar.gz". Returns null
     * when nothing matches or the listing fails.
     */
    public static String findBookAsset(AssetManager assetManager, String bookName) {
        try {
            String[] files = assetManager.list("book");
            if (files != null) {
                for (String file : files) {
                    if (file.contains(bookName)) {
                        return file;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadBook(String bookName) {
        // A null name does nothing; otherwise the load is posted to Dispatcher.IO rather than run
        // inline.
        if (bookName == null) {
            return;
        }
        com.gallatec.coroutine.handler.CoroutineFlows.post(Dispatcher.IO, () -> loadBuiltInBook(bookName));
    }

    private static void parseChapterList(String bookId, String fileName, String content) {
        // Only entries whose name contains "list" are parsed; any other name leaves parsedBook
        // untouched.
        if (fileName.contains("list")) {
            try {
                List<BookChapterItem> parseBean = Util.Gson.fromJson(content, new TypeToken<List<BookChapterItem>>() {}.getType());
                // bookId is the name passed to loadBook, so it must be a decimal integer;
                // otherwise the exception is logged below and parsedBook stays as it was.
                int bookInt = Integer.parseInt(bookId);
                // A null or empty JSON array also leaves the previous parsedBook in place.
                if (parseBean != null && !parseBean.isEmpty()) {
                    List<ChapterInfo> chapterInfos = new ArrayList<>();
                    Map<String, ChapterInfo> chaptersById = new HashMap<>();
                    for (int i = 0; i < parseBean.size(); i++) {
                        BookChapterItem chapter = parseBean.get(i);
                        ChapterInfo chapterInfo = new ChapterInfo();
                        chapterInfo.setDigest(chapter.digest);
                        chapterInfo.setBookID(bookInt);
                        chapterInfo.setChapterID(chapter.chapterId);
                        chapterInfo.setChapterName(chapter.chapterName);
                        // Neighbour ids come from arithmetic on chapterId, not from list order.
                        // Ids 10, 11, 12 give previous firstpage, 10, 11 and next 11, 12, 13, so
                        // the last chapter still names a next id, and the chain matches the list
                        // only when ids are consecutive.
                        if (i == 0) {
                            chapterInfo.setPreviousChapterId("firstpage");
                        } else {
                            chapterInfo.setPreviousChapterId(String.valueOf(chapter.chapterId - 1));
                        }
                        chapterInfo.setNextChapterId(String.valueOf(chapter.chapterId + 1));
                        // A duplicate chapterId keeps both entries in the list, but the map keeps
                        // only the later one.
                        chaptersById.put(chapter.chapterId + "", chapterInfo);
                        chapterInfos.add(chapterInfo);
                    }
                    parsedBook.chapters = chapterInfos;
                    // Both fields are replaced together, so a later list entry overwrites any
                    // chapter list parsed earlier in the shared static state.
                    parsedBook.chaptersById = new HashMap<>(chaptersById);
                }
            } catch (Exception ex) {
                YYLog.logE(TAG, "", ex);
            }
        }
    }

    private static void handleUnzippedFile(String bookName, String fileName, String content) {
        YYLog.logD(TAG, "onFileUnzipped: fileName = " + fileName);
        // Parsing comes first so that a list entry fills chaptersById before the routing test
        // below.
        parseChapterList(bookName, fileName, content);
        // Runs for every entry: nothing is posted until a list has been parsed, and after that
        // each entry posts another save of the same chapter list.
        saveChapterInfosAsync(bookName, parsedBook.chapters);
        // Text that arrives before the list has no ChapterInfo to match, so it waits in
        // pendingContents. Once the map exists, text is saved directly, and saveChapterAsync drops
        // the list entry itself.
        if (parsedBook.chaptersById == null && !fileName.contains("list")) {
            pendingContents.put(fileName, content);
        } else {
            saveChapterAsync( fileName, content);
        }
    }

    private static void loadBuiltInBook(String bookName) {
        // Runs on the thread loadBook posted to; the whole archive is read into memory before
        // untarring.
        AssetManager assetManager = EvveZaApplication.getContext().getAssets();
        String assetsPath = findBookAsset(assetManager, bookName);
        YYLog.logD(TAG, "onFileUnzipped: assetsPath = " + assetsPath);
        // No matching asset ends the load without touching parsedBook or pendingContents.
        if (TextUtils.isEmpty(assetsPath)) {
            return;
        }
        try {
            InputStream open = assetManager.open("book/" + assetsPath);
            // untarGzContents calls the lambda once per file entry, in archive order, before it
            // returns.
            TarGzHelper.untarGzContents(readAllBytes(open), (file, content) -> handleUnzippedFile(bookName, file, content));
        } catch (Exception ex) {
            // A read or untar failure is logged, and the pending flush below still runs with
            // whatever was collected.
            YYLog.logE(TAG, "", ex);
        }
        // Flushes chapter texts that preceded the list; the map is read inside saveChapterContent
        // when each posted save runs. The field becomes null only when something was flushed.
        if (parsedBook != null && pendingContents != null) {
            if (!pendingContents.isEmpty()) {
                for (Map.Entry<String, String> entry : pendingContents.entrySet()) {
                    saveChapterAsync(entry.getKey(), entry.getValue());
                }
                pendingContents = null;
            }
        }
    }

    private static void saveChapterList(String bookId, List<ChapterInfo> list) {
        try {
            // The book id must parse as an int; on failure the exception is printed and nothing is
            // saved.
            int bookInt = Integer.parseInt(bookId);
            ChapterDao.saveChapterInfos(EvveZaApplication.getContext(), bookInt, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveChapterContent(String fileName, String content){
        try {
            // The chapter id is the second path segment minus ".txt": "book/15.txt" gives "15". A
            // name with no "/" is skipped, and a deeper path such as "a/b/15.txt" yields "b".
            String[] parts = fileName.split("/");
            if (parts.length > 1) {
                String chapterId = parts[1].replace(".txt", "");
                YYLog.logD(TAG, "transformContentAndSave: fileName = "+fileName + " chapterId = " + chapterId);
                ChapterInfo chapterInfo = parsedBook.chaptersById.get(chapterId);
                // Text whose id is not in the current chapter map is skipped without logging.
                if (chapterInfo != null) {
                    ChapterContent chapterContent = new ChapterContent();
                    chapterContent.setContent(content);
                    // Title and neighbour ids are copied from the parsed list, so the stored
                    // content carries the same chain as its ChapterInfo.
                    chapterContent.setTitle(chapterInfo.getChapterName());
                    chapterContent.setNextChapterId(chapterInfo.getNextChapterId());
                    chapterContent.setPreviousChapterId(chapterInfo.getPreviousChapterId());
                    YYLog.logD(TAG, "BookFileEngine: saveBook = " + chapterInfo.getBookID() + "---" + chapterInfo.getChapterID());
                    ChapterDao.saveChapterContent(EvveZaApplication.getContext(), chapterInfo.getBookID(), chapterInfo.getChapterID(), chapterContent);
                }
            }
        } catch (Exception ex) {
            YYLog.logE(TAG, "", ex);
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) {
        // Reads to end of stream in BUFFER_SIZE chunks into a growing byte array. Closing the
        // buffered stream in finally also closes the stream passed in.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, BUFFER_SIZE);

        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] inBuff;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            inBuff = new byte[BUFFER_SIZE];
            int hasRead = 0;
            while ((hasRead = bufferedInputStream.read(inBuff, 0, BUFFER_SIZE)) != -1) {
                byteArrayOutputStream.write(inBuff, 0, hasRead);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // An IOException is printed and the method returns null instead of partial data.
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static void release() {
        // Drops both shared references; nothing in this class recreates them.
        pendingContents = null;
        parsedBook = null;
    }

    private static void saveChapterInfosAsync(String bookId, List<ChapterInfo> list) {
        // Before any list exists, this receives a null list and skips it. The posted lambda holds
        // the same list object the caller passed.
        if (list == null || list.isEmpty()) {
            return;
        }
        com.gallatec.coroutine.handler.CoroutineFlows.post(Dispatcher.IO, () -> saveChapterList(bookId, list));
    }

    private static void saveChapterAsync(String fileName, String content) {
        // List entries are never saved as chapter text; every other entry is posted to
        // Dispatcher.IO for saveChapterContent.
        if(fileName.contains("list")) {
            return;
        }
        com.gallatec.coroutine.handler.CoroutineFlows.post(Dispatcher.IO, () -> saveChapterContent(fileName, content));
    }
}
