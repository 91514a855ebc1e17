/*
 * Pairs a text string with a long timestamp. Both fields are package-private and mutable, and the
 * timestamp's unit is whatever the caller supplies.
 */
package com.evveza.adreader.service.event;

public class TimedEvent {
  String text;
  long timestamp;

  public TimedEvent(String text, long timestamp) {
    this.text = text;
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getText() {
    return text;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setText(String text) {
    this.text = text;
  }
}
