package logbean;

/**
 * BI log line of an ad show, click and real-show event.
 */
public class ClickLogEntry extends LogEntry {
}
