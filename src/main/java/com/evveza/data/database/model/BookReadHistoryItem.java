/*
 * Holds one book's reading progress as a row of the Room table BookReadHistoryItem, keyed by
 * bookId. A row is made in one of two ways. The no-arg constructor leaves the fields at their
 * defaults for Room to fill. The other constructor copies a BookShelfItem and stamps the read
 * time. The getters and setters only expose the public fields.
 */
package com.evveza.data.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.evveza.adreader.model.BookShelfItem;

@Entity(tableName = "BookReadHistoryItem")
public class BookReadHistoryItem {
    @PrimaryKey
    @ColumnInfo(name = "bookId")
    public int bookId;

    @ColumnInfo(name = "bookName")
    public String bookName;

    @ColumnInfo(name = "chapterCount")
    public int chapterCount;

    @ColumnInfo(name = "bookCover")
    public String bookCover;

    /**
     * The empty default lasts only for rows made by the no-arg constructor; the copying
     * constructor overwrites it with the shelf item's value.
     */
    @ColumnInfo(name = "source")
    public String source = "";

    @ColumnInfo(name = "chapterIndex")
    public int chapterIndex;

    @ColumnInfo(name = "displayOffset")
    public int displayOffset;

    /**
     * Kept as text: the copying constructor stores the epoch milliseconds as a decimal string.
     */
    @ColumnInfo(name = "lastReadTime")
    public String lastReadTime;

    @ColumnInfo(name = "author")
    public String author;

    @ColumnInfo(name = "copyrightName")
    public String copyrightName;

    /**
     * Same as source: empty by default, replaced by the shelf item's tips when copying.
     */
    @ColumnInfo(name = "tips")
    public String tips = "";

    @ColumnInfo(name = "readCount")
    public int readCount;

    /**
     * Starts at 1 under both constructors; neither sets it, so only setPushState or a loaded row
     * changes it.
     */
    @ColumnInfo(name = "pushState")
    public int pushState = 1;

    /**
     * Copies every column except pushState from the shelf item, and replaces the shelf's read time
     * with the current time.
     */
    public BookReadHistoryItem(BookShelfItem bookInfo) {
        this.bookId = bookInfo.getBookId();
        this.bookName = bookInfo.getBookName();
        this.chapterCount = bookInfo.getChapterCount();
        this.bookCover = bookInfo.getBookCover();
        this.source = bookInfo.getSource();
        this.chapterIndex = bookInfo.getChapterIndex();
        this.displayOffset = bookInfo.getDisplayOffset();
        // Concatenating with "" turns the long into its decimal digits, so 1234 milliseconds
        // becomes "1234".
        this.lastReadTime = "" + System.currentTimeMillis();
        this.author = bookInfo.getAuthor();
        this.copyrightName = bookInfo.getCopyrightName();
        this.tips = bookInfo.getTips();
        this.readCount = bookInfo.getReadCount();
    }
    /**
     * Leaves numbers at 0, source and tips empty, pushState at 1 and the other strings null.
     */
    public BookReadHistoryItem() {
    }

    public String getAuthor() {
        return author;
    }

    public String getBookCover() {
        return bookCover;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public int getPushState() {
        return pushState;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getSource() {
        return source;
    }

    public String getTips() {
        return tips;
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

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
