package app.func;

import app.rxannotation.NonNull2;

public interface ThrowingFunction5<T1, T2, T3, T4, T5, R> {
    /**
     * Applies this function to the given arguments.
     *
     * @param t the first function argument
     * @return the function result
     */
    @NonNull2
    R apply(@NonNull2 T1 t, @NonNull2 T2 t2, @NonNull2 T3 t3, @NonNull2 T4 t4, @NonNull2 T5 t5) throws Exception;
}
