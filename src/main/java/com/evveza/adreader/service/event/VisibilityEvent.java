/*
 * Carries one visible flag, with a setter so a single instance can be posted again with a new
 * value.
 */
package com.evveza.adreader.service.event;

public class VisibilityEvent {
  private boolean visible;

  public VisibilityEvent(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
