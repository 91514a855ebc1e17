/*
 * Wraps one ChapterText object. The field is package-private, so code in this package can also
 * reach it without the accessors.
 */
package com.evveza.adreader.service.event;

import com.evveza.adreader.ui.read.readPage.paging.ChapterText;

public class PageEvent2 {
  ChapterText page;

  public PageEvent2(ChapterText page) {
    this.page = page;
  }

  public ChapterText getPage() {
    return page;
  }

  public void setPage(ChapterText page) {
    this.page = page;
  }
}
