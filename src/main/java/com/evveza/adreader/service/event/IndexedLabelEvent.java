/*
 * Pairs an index with a label and a URL string in one mutable carrier. The constructor stores all
 * three as given, and nothing checks the URL's format or whether it is null.
 */
package com.evveza.adreader.service.event;

public class IndexedLabelEvent {
  private int index;
  private String label;
  private String url;

  public IndexedLabelEvent(int index, String label, String url) {
    this.index = index;
    this.label = label;
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public int getIndex() {
    return index;
  }

  public String getLabel() {
    return label;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
