package app.func;

import app.rxannotation.NonNull2;

/**
 * Like BiFunction, but apply may throw a checked exception.
 */
public interface ThrowingBiFunction<T1, T2, R> {
    /**
     * Applies this function to the given arguments.
     *
     * @param t the first function argument
     * @param u the second function argument
     * @return the function result
     */
    @NonNull2
    R apply(@NonNull2 T1 t, @NonNull2 T2 u) throws Exception;
}
