package logbean;

/**
 * BI log line of an request of ad material from a source.
 */
public class MaterialPullLogEntry extends LogEntry {
}
