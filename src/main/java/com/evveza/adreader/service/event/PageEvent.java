/*
 * Describes a page action through an integer type plus an optional page index, offset and content.
 * Only type is set by the constructor and has no setter. pageIndex and offset stay 0 and content
 * stays null until their setters run.
 */
package com.evveza.adreader.service.event;

public class PageEvent {
  private int type;
  private int pageIndex;
  private int offset;
  private String content;

  public PageEvent(int type) {
    this.type = type;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public int getType() {
    return type;
  }

  public int getOffset() {
    return offset;
  }

  public String getContent() {
    return content;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * Integer codes 0 to 8 grouped inside this class. Nothing here checks that type is one of them.
   */
  public interface ActionCodes {
    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_8 = 8;
  }
}
