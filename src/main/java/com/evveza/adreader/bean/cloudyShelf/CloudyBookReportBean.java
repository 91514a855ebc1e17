package com.evveza.adreader.bean.cloudyShelf;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A book's reading progress waiting to be sent to the cloud shelf (kept in AppPrefs until sent).
 */
public class CloudyBookReportBean {
    private int bookId;
    private int chapterIndex;
    private int displayOffset;
    private String updateTime;
    private String source;

    public CloudyBookReportBean() {
    }

    public CloudyBookReportBean(BookShelfItem book) {
        this.bookId = book.getBookId();
        this.chapterIndex = book.getChapterIndex();
        this.displayOffset = book.getDisplayOffset();
        this.updateTime = now();
        this.source = book.getSource();
    }

    /** A book just added: at its first chapter (book id + 1), offset 0. */
    public CloudyBookReportBean(BookInfo book) {
        this.bookId = book.getSiteBookID();
        this.chapterIndex = book.getSiteBookID() + 1;
        this.displayOffset = 0;
        this.updateTime = now();
        this.source = book.getSource();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSource() {
        return source;
    }
}
