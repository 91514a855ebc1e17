package com.evveza.common.eventbus;

/**
 * Asks to switch the sign-in calendar reminder on or off (needs calendar permission).
 */
public class PermissionCalenderEvent {
    public boolean state;

    public PermissionCalenderEvent(boolean state) {
        this.state = state;
    }
}
