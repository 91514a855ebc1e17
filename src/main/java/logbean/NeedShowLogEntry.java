package logbean;

/**
 * BI log line of an ad that should have been shown (need-show).
 */
public class NeedShowLogEntry extends LogEntry {
}
