package app.func;

import app.rxannotation.NonNull2;

/**
 * Like BiPredicate, but test may throw a checked exception.
 */
public interface ThrowingBiPredicate<T1, T2> {
    /**
     * Evaluates this predicate on the given arguments.
     *
     * @param t the first input argument
     * @param u the second input argument
     */
    boolean test(@NonNull2 T1 t, @NonNull2 T2 u) throws Exception;
}
