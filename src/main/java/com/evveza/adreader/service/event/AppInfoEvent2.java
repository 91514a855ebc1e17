package com.evveza.adreader.service.event;

/**
 * Posted once the app's basic info has been loaded and applied at start.
 */
public class AppInfoEvent2 {
}
