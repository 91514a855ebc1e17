package com.evveza.common.eventbus;

/**
 * EventBus event: a code saying what happened and a text value.
 */
public class BusStringEvent {
    public int code;
    public String event;

    public BusStringEvent(int code, String event) {
        this.code = code;
        this.event = event;
    }
}
