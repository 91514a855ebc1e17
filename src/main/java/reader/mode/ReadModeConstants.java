package reader.mode;

/**
 * Constants for the reading modes.
 */
public interface ReadModeConstants {
    /**
     * Normal reading mode.
     */
    int MODE_NORMAL = 0;

    /**
     * Alternate reading mode.
     */
    int MODE_ALTERNATE = 1;
}
