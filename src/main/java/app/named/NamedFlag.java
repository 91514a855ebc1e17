/*
 * Pairs a name with an enabled or disabled state for that name.
 */
package app.named;

public interface NamedFlag {
    boolean isEnabled();
    String getName();
}
