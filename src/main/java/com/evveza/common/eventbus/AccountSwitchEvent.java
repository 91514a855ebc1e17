package com.evveza.common.eventbus;

/**
 * Posted after the signed-in account changed.
 */
public class AccountSwitchEvent {
}
