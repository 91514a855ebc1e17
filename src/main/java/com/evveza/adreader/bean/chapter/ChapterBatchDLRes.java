package com.evveza.adreader.bean.chapter;

import java.util.List;

public class ChapterBatchDLRes {
    private int type;
    private List<String> gzipUrlList;
    private ChapterBatchInfo batchInfo;

    public int getType() {
        return type;
    }

    public List<String> getGzipUrlList() {
        return gzipUrlList;
    }

    public ChapterBatchInfo getBatchInfo() {
        return batchInfo;
    }
}
