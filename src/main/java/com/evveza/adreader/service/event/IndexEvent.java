/*
 * Exposes one index as a public final field that is set once in the constructor.
 */
package com.evveza.adreader.service.event;

public class IndexEvent {

  public final int index;

  public IndexEvent(int index) {
    this.index = index;
  }
}
