package app.func;

import app.rxannotation.NonNull2;

public interface ThrowingIntFunction<T> {

    /**
     * Applies this function to the given argument.
     *
     * @param value the function argument
     * @return the function result
     */
    @NonNull2 T apply(int value) throws Exception;
}
