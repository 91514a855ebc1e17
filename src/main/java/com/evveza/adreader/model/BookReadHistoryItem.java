/*
 * Holds one reading-history record for a book: its identity, cover, author, reading position and
 * when it was last read. Two copying constructors build a record from a bookshelf item or from
 * fetched book info, and each stamps the read time with the current clock. The no-argument
 * constructor and the setters allow the record to be filled field by field.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.bean.book.BookInfo;

public class BookReadHistoryItem {
    private String author;

    private String bookCover;

    /**
     * bookId is the field tagged as the key for EvveZaDbHelper; the constructors fill it from the
     * shelf item's id or from the book's site id.
     */
    @EvveZaDbHelper.PrimaryKey
    private int bookId;

    private String bookName;

    private int chapterCount;

    private int chapterIndex;

    private String copyrightName;

    /**
     * Together with chapterIndex this gives the position within the book; the BookInfo constructor
     * resets it to 0.
     */
    private int displayOffset;

    /**
     * Holds epoch milliseconds as a decimal string, e.g. 1234 ms becomes "1234". Because it is
     * text, it compares in numeric order only while all values have the same number of digits.
     */
    private String lastReadTime;

    /**
     * source and tips start as empty strings instead of null, which only holds for the no-argument
     * constructor; the copying constructors overwrite them with whatever the source object
     * returns.
     */
    private String source = "";

    private String tips = "";

    public BookReadHistoryItem() {
    }

    public String getAuthor() {
        return this.author;
    }

    public String getBookCover() {
        return this.bookCover;
    }

    public int getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public String getCopyrightName() {
        return this.copyrightName;
    }

    public int getDisplayOffset() {
        return this.displayOffset;
    }

    public String getLastReadTime() {
        return this.lastReadTime;
    }

    public String getSource() {
        return this.source;
    }

    public String getTips() {
        return this.tips;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setCopyrightName(String copyrightName) {
        this.copyrightName = copyrightName;
    }

    public void setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Copies every field from the shelf item except lastReadTime, which is set to now, so
     * recording history from the shelf counts as a read at this moment.
     */
    public BookReadHistoryItem(BookShelfItem bookShelfItem) {
        this.bookId = bookShelfItem.getBookId();
        this.bookName = bookShelfItem.getBookName();
        this.chapterCount = bookShelfItem.getChapterCount();
        this.bookCover = bookShelfItem.getBookCover();
        this.source = bookShelfItem.getSource();
        this.chapterIndex = bookShelfItem.getChapterIndex();
        this.displayOffset = bookShelfItem.getDisplayOffset();
        this.lastReadTime = System.currentTimeMillis() + "";
        this.author = bookShelfItem.getAuthor();
        this.copyrightName = bookShelfItem.getCopyrightName();
        this.tips = bookShelfItem.getTips();
    }

    /**
     * The display offset starts at 0 and the read time is now, so the record starts at the top of
     * the chapter.
     */
    public BookReadHistoryItem(BookInfo bookInfo) {
        this.bookId = bookInfo.getSiteBookID();
        this.bookName = bookInfo.getName();
        this.chapterCount = bookInfo.getChapterCount();
        this.bookCover = bookInfo.getImageUrl();
        this.source = bookInfo.getSource();
        this.chapterIndex = bookInfo.getSiteBookID() + 1;
        this.displayOffset = 0;
        this.lastReadTime = System.currentTimeMillis() + "";
        this.author = bookInfo.getAuthor();
        this.copyrightName = bookInfo.getCopyrightName();
        this.tips = bookInfo.getTips();
    }
}
