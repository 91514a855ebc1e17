package com.evveza.adreader.ui.read.readPage.paging;

import java.util.List;

/**
 * 阅读页：一次分页的结果。pageFull 为分页在目标位置停下，pageIndex 为目标位置所在页，complete 为下一次分页从段首开始。
 */
public class PageResult {
    public boolean pageFull;
    public List<PageInfo> pages;
    public int pageIndex;
    public boolean complete;

    public PageResult(boolean pageFull, List<PageInfo> pages, int pageIndex, boolean complete) {
        this.pageFull = pageFull;
        this.pages = pages;
        this.pageIndex = pageIndex;
        this.complete = complete;
    }
}
