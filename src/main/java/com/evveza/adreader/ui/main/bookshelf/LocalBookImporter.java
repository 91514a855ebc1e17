package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.model.LocalBookItem;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.ReaderUtils;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Imports a local text file as a shelf book: the text is split into chapters at headings like
 * "第十二章 ...", stored through ChapterDao, and the book gets the next local id. A file already
 * imported (same md5) keeps its id. Returns the book id, or -1 when the file does not exist.
 */
public class LocalBookImporter {
    private static final Pattern CHAPTER_TITLE = Pattern.compile("(?m)^\\s*(第[0-9零一二三四五六七八九十百千万]+[章节回卷].{0,30})\\s*$");

    public static synchronized int importFile(String path, long createTime, boolean refresh) throws IOException {
        File file = new File(path);
        if (!file.exists()) return -1;
        String md5 = ReaderUtils.md5OfFile(file);
        List<LocalBookItem> items = new ArrayList<>();
        EvveZaDbHelper.getInstance().queryWhere(items, LocalBookItem.class, "md5=?", new String[]{md5}, "");
        if (!items.isEmpty()) return items.get(0).getBookId();
        List<LocalBookItem> all = new ArrayList<>();
        EvveZaDbHelper.getInstance().queryAll(all, LocalBookItem.class);
        int bookId = BookShelfUtils.LOCAL_BOOK_ID_START + 1;
        for (LocalBookItem item : all) bookId = Math.max(bookId, item.getBookId() + 1);

        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        List<String> titles = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        Matcher m = CHAPTER_TITLE.matcher(text);
        int start = 0;
        String title = file.getName();
        while (m.find()) {
            if (m.start() > start && text.substring(start, m.start()).trim().length() > 0) {
                titles.add(title);
                contents.add(text.substring(start, m.start()));
            }
            title = m.group(1).trim();
            start = m.end();
        }
        titles.add(title);
        contents.add(text.substring(start));

        List<ChapterInfo> chapters = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Chapter ids follow the app's rule: the book id plus the chapter's ordinal.
            int chapterId = bookId + i + 1;
            ChapterInfo info = new ChapterInfo();
            info.setBookID(bookId);
            info.setChapterID(chapterId);
            info.setChapterName(titles.get(i));
            info.setPreviousChapterId(i == 0 ? "firstpage" : String.valueOf(chapterId - 1));
            info.setNextChapterId(i == titles.size() - 1 ? "lastpage" : String.valueOf(chapterId + 1));
            chapters.add(info);
            ChapterContent content = new ChapterContent();
            content.setTitle(info.getChapterName());
            content.setContent(contents.get(i));
            content.setPreviousChapterId(info.getPreviousChapterId());
            content.setNextChapterId(info.getNextChapterId());
            ChapterDao.saveChapterContent(EvveZaApplication.getContext(), bookId, chapterId, content);
        }
        ChapterDao.saveChapterInfos(EvveZaApplication.getContext(), bookId, chapters);
        EvveZaDbHelper.getInstance().insertEntity(new LocalBookItem(bookId, md5));

        String name = file.getName();
        BookInfo book = new BookInfo();
        book.setSiteBookID(bookId);
        book.setName(name.endsWith(".txt") ? name.substring(0, name.length() - 4) : name);
        book.setChapterCount(chapters.size());
        book.setLatestChapterName(titles.get(titles.size() - 1));
        BookShelfManager2.getInstance().addOrUpdateBookWithFlag(book, bookId + 1, refresh, true);
        return bookId;
    }
}
