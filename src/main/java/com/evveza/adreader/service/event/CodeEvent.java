/*
 * Final class carrying one integer code that is fixed at construction.
 */
package com.evveza.adreader.service.event;

public final class CodeEvent {

  private final int code;

  public CodeEvent(int code) {
    this.code = code;
  }

  public final int getCode() {
    return code;
  }
}
