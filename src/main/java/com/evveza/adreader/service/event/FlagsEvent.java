package com.evveza.adreader.service.event;

public class FlagsEvent {
  private boolean enabled;
  private boolean visible;
  private int count;

  public FlagsEvent(boolean enabled, boolean visible, int count) {
    this.enabled = enabled;
    this.visible = visible;
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
