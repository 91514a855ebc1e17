package com.evveza.common.eventbus;

/**
 * Asks the personal page to reload its data.
 */
public class RefreshPersonalEvent {
}
