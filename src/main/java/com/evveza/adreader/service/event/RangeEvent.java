/*
 * Describes a span by start and end positions plus a title and a URL. The constructor stores the
 * positions as given without checking that startPos is at most endPos, so reversed or negative
 * ranges pass through unchanged.
 */
package com.evveza.adreader.service.event;

public class RangeEvent {
  private int startPos;
  private int endPos;
  private String title;
  private String url;

  public RangeEvent(int startPos, int endPos, String title, String url) {
    this.startPos = startPos;
    this.endPos = endPos;
    this.title = title;
    this.url = url;
  }

  public int getEndPos() {
    return endPos;
  }

  public String getUrl() {
    return url;
  }

  public int getStartPos() {
    return startPos;
  }

  public String getTitle() {
    return title;
  }

  public void setEndPos(int endPos) {
    this.endPos = endPos;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setStartPos(int startPos) {
    this.startPos = startPos;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
