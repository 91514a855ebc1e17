/*
 * Carries one chapter number, which cannot change after construction.
 */
package com.evveza.adreader.service.event;

public class ChapterEvent {
  private int chapter;

  public ChapterEvent(int chapter) {
    this.chapter = chapter;
  }

  public int getChapter() {
    return chapter;
  }
}
