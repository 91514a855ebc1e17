package app.func;

import app.rxannotation.NonNull2;

/**
 * Like Predicate, but test may throw a checked exception.
 */
public interface ThrowingPredicate<T> {
    /**
     * Evaluates this predicate on the given argument.
     *
     * @param t the input argument
     */
    boolean test(@NonNull2 T t) throws Exception;
}
