package com.evveza.adreader.bean.bookVault;

public class BookVaultRankListBean {
    private int sort;
    private int id;
    private int source;
    private String bookPic;
    private String bookName;
    private String classifySecondName;
    private int words;
    private int iconId;
    private int isGoRead;
    private String readerDesc;
    private String units;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getBookName() {
        return bookName;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public int getWords() {
        return words;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIsGoRead() {
        return isGoRead;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public String getUnits() {
        return units;
    }
}
