package logbean;

/**
 * BI log line of an general ad event.
 */
public class AdlogEntry extends LogEntry {
}
