package com.evveza.adreader.bean.chapter;

public class DLChapterPayInfo {
    public void setUnlockPer(int unlockPer) {
        this.unlockPer = unlockPer;
    }

    private int price;
    private int balance;
    private int unlockTotal;
    private int unlockUsed;
    private int unlockPer;
    private int isOpenVideo;
    private int isVipFree;
    private int chapterId;
    private String title;
    private String content;
    private String preChapterId;
    private String nextChapterId;
    private int isSuperUnlock;
    private int isLocked;
    private String vipUrl;
    private String rechargeUrl;
    private int isFee;

    public int getPrice() {
        return price;
    }

    public int getBalance() {
        return balance;
    }

    public int getUnlockTotal() {
        return unlockTotal;
    }

    public int getUnlockUsed() {
        return unlockUsed;
    }

    public int getUnlockPer() {
        return unlockPer;
    }

    public int getIsOpenVideo() {
        return isOpenVideo;
    }

    public void setIsOpenVideo(int isOpenVideo) {
        this.isOpenVideo = isOpenVideo;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPreChapterId() {
        return preChapterId;
    }

    public void setPreChapterId(String preChapterId) {
        this.preChapterId = preChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public int getIsSuperUnlock() {
        return isSuperUnlock;
    }

    public void setIsSuperUnlock(int isSuperUnlock) {
        this.isSuperUnlock = isSuperUnlock;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public int getIsFee() {
        return isFee;
    }
}
