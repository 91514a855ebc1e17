/*
 * Groups an enabled flag, a playing flag and a book id into one mutable event. The constructor
 * sets all three together, while each setter changes only its own field and leaves the other two
 * as they were.
 */
package com.evveza.adreader.service.event;

public class FlagsEvent {
  private boolean enabled;
  private boolean playing;
  private int bookId;

  public FlagsEvent(boolean enabled, boolean playing, int bookId) {
    this.enabled = enabled;
    this.playing = playing;
    this.bookId = bookId;
  }

  public int getBookId() {
    return bookId;
  }

  public boolean isPlaying() {
    return playing;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setBookId(int bookId) {
    this.bookId = bookId;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
