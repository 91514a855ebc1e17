/*
 * Fluent holder for paying parameters: each setter stores one value and returns the same builder,
 * so calls chain in any order. Fields never set keep Java defaults, false for enabled and null for
 * chapters and page.
 */
package com.evveza.adreader.ui.read.readPage.paying;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;

import java.util.List;

public class PayingParamsBuilder {
    boolean enabled;
    public List<ChapterInfo> chapters;
    public ChapterText page;

    public PayingParamsBuilder setChapters(List<ChapterInfo> chapters){
        this.chapters = chapters;
        return this;
    }

    public PayingParamsBuilder setEnabled(boolean enabled){
        this.enabled = enabled;
        return this;
    }

    public PayingParamsBuilder setPage(ChapterText page) {
        this.page = page;
        return this;
    }
}
