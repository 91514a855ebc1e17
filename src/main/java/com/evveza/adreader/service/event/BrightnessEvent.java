/*
 * Holds a single brightness integer. No range is checked, so any int passed in is kept.
 */
package com.evveza.adreader.service.event;

public class BrightnessEvent {
  private int brightness;

  public BrightnessEvent(int brightness) {
    this.brightness = brightness;
  }

  public int getBrightness() {
    return brightness;
  }

  public void setBrightness(int brightness) {
    this.brightness = brightness;
  }
}
