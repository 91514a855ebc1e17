/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.evveza.adreader.ui.main;

public final class MainPlaceholderOne {
}
