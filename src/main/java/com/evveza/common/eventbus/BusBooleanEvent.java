package com.evveza.common.eventbus;

/**
 * EventBus event: a code saying what happened and a flag.
 */
public class BusBooleanEvent {
    public int code;
    public boolean success;

    public BusBooleanEvent(int code, boolean success) {
        this.code = code;
        this.success = success;
    }
}
