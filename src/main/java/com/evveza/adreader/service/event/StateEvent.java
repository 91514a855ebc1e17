/*
 * Carries one state integer. STATE_A and STATE_B give the values 1 and 2.
 */
package com.evveza.adreader.service.event;

public class StateEvent {
  private int state;
  public static final int STATE_A = 1, STATE_B = 2;

  public StateEvent(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }
}
