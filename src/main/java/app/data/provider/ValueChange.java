package app.data.provider;

/**
 * A change of the value that a ValueProvider hands to its listeners.
 *
 * @param <T> value type
 */
public class ValueChange<T> {
}
