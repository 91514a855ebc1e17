/*
 * Mutable record of one report event. The constructor sets its name, URL, level, weight and delay,
 * while status stays 0 until setStatus assigns it.
 */
package app.data.report;

public class ReportRecord {
    public String eventName;
    public String eventUrl;
    public int level;
    public int weight;
    public int status;
    public int delay;

    public ReportRecord(String eventName, String eventUrl, int level, int weight, int delay) {
        this.eventName = eventName;
        this.eventUrl = eventUrl;
        this.level = level;
        this.weight = weight;
        this.delay = delay;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
