/*
 * Declares an empty final class with no fields or methods.
 */
package com.evveza.adreader.util;

public final class ReservedUtilOne {
}
