package app.cache;

/**
 * A boolean flag paired with a timestamp.
 */
public class TimestampedFlag {

    /**
     * The timestamp associated with the flag.
     */
    public long timestamp;

    /**
     * The state of the flag.
     */
    public boolean enabled;

    /**
     * Constructs a new `TimestampedFlag` with the given timestamp and enabled state.
     *
     * @param timestamp The timestamp of the flag.
     * @param enabled The state of the flag.
     */
    public TimestampedFlag(long timestamp, boolean enabled) {
        // Any long is accepted; the unit and epoch are not fixed here.
        this.timestamp = timestamp; // Set the timestamp
        this.enabled = enabled;     // Set the flag's state
    }
}
