/*
 * Carries one progress integer, fixed once it is constructed.
 */
package com.evveza.adreader.service.event;

public class ProgressEvent {
  private int progress;

  public ProgressEvent(int progress) {
    this.progress = progress;
  }

  public int getProgress() {
    return progress;
  }
}
