package app.func;

/**
 * Like BooleanSupplier, but getAsBoolean may throw a checked exception.
 */
public interface ThrowingBooleanSupplier {

    /**
     * Gets a result.
     *
     * @return a result
     */
    boolean getAsBoolean() throws Exception;
}
