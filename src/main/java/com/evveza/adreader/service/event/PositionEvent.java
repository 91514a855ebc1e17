/*
 * Mutable carrier for one integer position. The setter lets a single instance be reused with a new
 * value.
 */
package com.evveza.adreader.service.event;

public class PositionEvent {
  private int position;

  public PositionEvent(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
