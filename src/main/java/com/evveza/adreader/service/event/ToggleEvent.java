/*
 * Holds one enabled flag, package-private and changeable through setEnabled after the event is
 * created.
 */
package com.evveza.adreader.service.event;

public class ToggleEvent {

  boolean enabled;

  public ToggleEvent(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
