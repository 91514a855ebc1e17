package app.func;

/**
 * The primitive long argument avoids boxing, and accept may throw checked exceptions.
 */
public interface ThrowingLongConsumer {
    /**
     * Performs this operation on the given argument.
     *
     * @param value the long input argument
     */
    void accept(long value) throws Exception;
}
