package com.evveza.adreader.ui.read.readPage.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页：一页的排版结果。lines 中每个 TouchTrail 的 text 为该行文字，offset 为该行在章节中的起始字符位置。
 */
public class PageInfo {
    /** 1 text page; 4 and 5 are the non-text pages that drawPage skips. */
    public int kind;
    public int index;
    public int seq;
    public int height;
    public String title;
    public List<TouchTrail> lines = new ArrayList<>();
    /** Count of title lines at the top of the page. */
    public int titleLineCount;
    public int startCharOffset;
    public int endCharOffset;
    /** Set on the last page of a chapter. */
    public boolean isEnd;
}
