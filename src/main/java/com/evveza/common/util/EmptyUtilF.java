/*
 * Declares an empty final class with no fields or methods.
 */
package com.evveza.common.util;

public final class EmptyUtilF {
}
