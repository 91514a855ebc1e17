package app.func;

import app.rxannotation.NonNull2;

public interface ThrowingFunction<T, R> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    R apply(@NonNull2 T t) throws Exception;
}
