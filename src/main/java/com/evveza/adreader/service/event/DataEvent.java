/*
 * Carries an untyped payload with a boolean flag and a message. data is a public field with no
 * accessor, so receivers read it directly and must cast it.
 */
package com.evveza.adreader.service.event;

public class DataEvent {
  public Object data;
  private String message;
  private boolean flag;

  public DataEvent(Object data, boolean flag, String message) {
    this.data = data;
    this.flag = flag;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
