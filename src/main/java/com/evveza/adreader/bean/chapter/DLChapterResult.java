package com.evveza.adreader.bean.chapter;

public class DLChapterResult {
    /**
     * code 1 loaded, 0 failed, 2 and 4 stopped at a locked chapter (payInfo says how to unlock it),
     * other values are the server's error codes.
     */
    public DLChapterResult(int code, DLChapterPayInfo payInfo) {
        this.code = code;
        this.payInfo = payInfo;
    }

    public int code;
    public int loadResult;
    public int remains;
    public DLChapterPayInfo payInfo;

    /**
     * A batch result: remains is the number of chapters the server still holds after the batch,
     * loadResult the loader's state that ended it (0 done, -1 failed, other listener states).
     */
    public DLChapterResult(int code, int remains, int loadResult) {
        this.code = code;
        this.remains = remains;
        this.loadResult = loadResult;
    }
}
