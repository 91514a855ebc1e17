package com.evveza.adreader.model;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.ui.main.bookshelf.BookShelfUtils;

/**
 * A book on the shelf, one row of the BookShelfItem table (each field is a column, see
 * ReflectiveDbMapper, so this class declares no other fields), keyed by book id. bookType 1 is a
 * book of the store and 2 a local file; the shelf also holds rows that are no books: bookType 3
 * marks an ad slot and 5 the trailing "add more" entry.
 */
public class BookShelfItem {
    @EvveZaDbHelper.PrimaryKey
    private int bookId;
    private String bookName;
    private String bookCover;
    private String author;
    private int bookType;
    private int chapterCount;
    /** Index of the chapter being read. */
    private int chapterIndex;
    private int displayOffset;
    private int dataOffset;
    /** Last read time in seconds; the shelf sorts newest first. */
    private int readTimer;
    private String copyrightName;
    private String source = "";
    private String tips = "";
    private int listenChapterIndex;
    private int listenOffset;
    /** 1 when displayOffset was saved by the reader, 2 when by the listening screen. */
    private int offsetType;
    /** 1 free, 2 paid (see BookShelfManager2.feeStateOf). */
    private int feeState;
    private int readCount;
    private String chapterName;
    /** 1 when the book is finished. */
    private int fullFlag;
    private int sectionId;
    private String classifyTag;
    private String scoreReaders;
    private String unit;
    private int bottomColour;
    private String bottomText;
    /** 0 until the book has been opened. */
    private int isRead;
    private int id;
    private int confId;
    private String addTime;
    private String latestChapterName;
    /** A newer chapter came out since the book was last opened. */
    private boolean hasUpdate;

    public BookShelfItem() {
        this.readTimer = (int) (System.currentTimeMillis() / 1000L);
    }

    public BookShelfItem(BookInfo info) {
        this();
        this.bookId = info.getSiteBookID();
        this.bookType = BookShelfUtils.isLocalBook(bookId) ? 2 : 1;
        this.bookName = info.getName();
        this.bookCover = info.getImageUrl();
        this.author = info.getAuthor();
        this.chapterCount = info.getChapterCount();
        this.copyrightName = info.getCopyrightName();
        this.source = info.getSource();
        this.tips = info.getTips();
        this.fullFlag = info.getFullFlag();
        this.isRead = info.getIsRead();
        this.latestChapterName = info.getLatestChapterName();
        this.id = info.getId();
        this.confId = info.getConfId();
        this.sectionId = info.getSectionId();
        this.classifyTag = info.getClassifyTag();
        this.scoreReaders = info.getScoreReaders();
        this.unit = info.getUnit();
        this.bottomColour = info.getBottomColour();
        this.bottomText = info.getBottomText();
        if (info.getReadTimer() > 0) {
            this.readTimer = info.getReadTimer();
        }
    }

    /** Marks the book as read now. */
    public void refreshReadTime() {
        this.readTimer = (int) (System.currentTimeMillis() / 1000L);
    }

    public boolean isAd() {
        return bookType == 3;
    }

    public boolean isAddMore() {
        return bookType == 5;
    }

    public boolean isLocal() {
        return bookType == 2;
    }

    /** A book of the store (not a local file, ad slot or "add more" entry). */
    public boolean isNetType() {
        return bookType != 2 && bookType != 3 && bookType != 5;
    }

    public boolean isPayBook() {
        return feeState == 2;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public void setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    public int getReadTimer() {
        return readTimer;
    }

    public void setReadTimer(int readTimer) {
        this.readTimer = readTimer;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public void setCopyrightName(String copyrightName) {
        this.copyrightName = copyrightName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getListenChapterIndex() {
        return listenChapterIndex;
    }

    public void setListenChapterIndex(int listenChapterIndex) {
        this.listenChapterIndex = listenChapterIndex;
    }

    public int getListenOffset() {
        return listenOffset;
    }

    public void setListenOffset(int listenOffset) {
        this.listenOffset = listenOffset;
    }

    public int getOffsetType() {
        return offsetType;
    }

    public void setOffsetType(int offsetType) {
        this.offsetType = offsetType;
    }

    public int getFeeState() {
        return feeState;
    }

    public void setFeeState(int feeState) {
        this.feeState = feeState;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getClassifyTag() {
        return classifyTag;
    }

    public String getScoreReaders() {
        return scoreReaders;
    }

    public String getUnit() {
        return unit;
    }

    public int getBottomColour() {
        return bottomColour;
    }

    public String getBottomText() {
        return bottomText;
    }

    public int isRead() {
        return isRead;
    }

    public int getId() {
        return id;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public boolean isUpdate() {
        return hasUpdate;
    }

    public void setUpdate(boolean update) {
        this.hasUpdate = update;
    }
}
