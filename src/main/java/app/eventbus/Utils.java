/*
 * Holds no members, and the private constructor blocks instantiation.
 */
package app.eventbus;

public final class Utils {
  private Utils() {}
}
