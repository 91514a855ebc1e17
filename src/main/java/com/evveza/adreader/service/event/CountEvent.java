/*
 * Final carrier for a single count that is fixed at construction.
 */
package com.evveza.adreader.service.event;

public final class CountEvent {
  private final int count;

  public CountEvent(int count) {
    this.count = count;
  }

  public final int getCount() {
    return count;
  }
}
