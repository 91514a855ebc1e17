package app.component.trace;

/**
 * Utility class for starting or ending traces.
 */
public final class TraceSection {

    /**
     * Static helpers only.
     */
    private TraceSection() {
        // no instances
    }

    /** Pushes the specified section onto the stack of traced sections.
     * @param sectionName The name of the trace section.
     */
    public static void beginSection(String sectionName) {
        // Each call must be matched by one endSection on the same thread.
        android.os.Trace.beginSection(sectionName);
    }

    /** Pops the last trace section off of the stack of traced sections.
     */
    public static void endSection() {
        // Closes the most recently begun section on this thread.
        android.os.Trace.endSection();
    }
}
