package com.evveza.adreader.service.event;

/**
 * Asks the main screen to switch to the welfare tab.
 */
public class GoWelfareEvent {
}
