/*
 * Holds one primitive boolean, so unlike BooleanValueEvent the flag can never be null.
 */
package com.evveza.adreader.service.event;

public class FlagEvent {
    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
