package com.evveza.adreader.bean.chapter;

/**
 * One entry of a book's table of contents (chapter list API, cached by ChapterDao). The digest changes when the chapter text changes; previous/next ids link the chapters ("firstpage" before the first).
 */
public class ChapterInfo {
    private int bookID;
    private int chapterID;
    private String chapterName;
    private int chapterCount;
    private String digest;
    private String contentUrl;
    private String previousChapterId;
    private String nextChapterId;
    private int isFee;
    private int isLocked;
    private int isSuperUnlock;
    private int isVipFree;
    private int maxFreeCount;
    private int unlockPer;

    /** A paid (VIP) chapter. */
    public boolean isVipChapter() {
        return isFee == 1;
    }

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public int getChapterID() {
        return chapterID;
    }

    public void setChapterID(int chapterID) {
        this.chapterID = chapterID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getPreviousChapterId() {
        return previousChapterId;
    }

    public void setPreviousChapterId(String previousChapterId) {
        this.previousChapterId = previousChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getIsSuperUnlock() {
        return isSuperUnlock;
    }

    public void setIsSuperUnlock(int isSuperUnlock) {
        this.isSuperUnlock = isSuperUnlock;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public void setIsVipFree(int isVipFree) {
        this.isVipFree = isVipFree;
    }

    public int getMaxFreeCount() {
        return maxFreeCount;
    }

    public void setMaxFreeCount(int maxFreeCount) {
        this.maxFreeCount = maxFreeCount;
    }

    public int getUnlockPer() {
        return unlockPer;
    }

    public void setUnlockPer(int unlockPer) {
        this.unlockPer = unlockPer;
    }
}
