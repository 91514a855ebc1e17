/*
 * Wraps a boxed Boolean, so unlike FlagEvent the value may be null as well as true or false.
 */
package com.evveza.adreader.service.event;

public class BooleanValueEvent {
  private Boolean value;

  public BooleanValueEvent(Boolean value) {
    this.value = value;
  }

  public Boolean getValue() {
    return value;
  }

  public void setValue(Boolean value) {
    this.value = value;
  }
}
