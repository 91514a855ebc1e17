package logbean;

/**
 * BI log line of an action of an ad pool.
 */
public class PoolLogEntry extends LogEntry {
}
