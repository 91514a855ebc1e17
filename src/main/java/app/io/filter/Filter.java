/*
 * Single-method predicate over values of type T, where test decides acceptance.
 */
package app.io.filter;

public interface Filter<T> {
    boolean test(T value);
}
