package com.evveza.adreader.bean.chapter;

import java.util.List;

public class ChapterBatchInfo {
    private List<ChapterInfo> list;
    private int remain;

    public List<ChapterInfo> getList() {
        return list;
    }

    public int getRemain() {
        return remain;
    }
}
