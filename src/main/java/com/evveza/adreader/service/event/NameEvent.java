/*
 * Mutable holder for one name string, which setName can replace after construction.
 */
package com.evveza.adreader.service.event;

public class NameEvent {
  private String name;

  public NameEvent(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
