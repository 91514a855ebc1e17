/*
 * Empty final class with no fields or methods.
 */
package com.evveza.adreader.ui.read.readPage.animation;

public final class PageAnimHelper {
}
