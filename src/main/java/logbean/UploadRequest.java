package logbean;

import java.util.List;

/**
 * Body of one upload of ad BI log lines to the collector.
 */
public class UploadRequest {
    public String uid;
    public String packageName;
    public String appKey;
    public int platform;
    public String appVersion;
    public String versionName;
    public String deviceId;
    public String channel;
    public String oaid;
    public String androidId;
    public String ip;
    public String transId;
    public List<LogEntry> logs;
}
