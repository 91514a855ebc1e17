package logbean;

import java.util.HashMap;
import java.util.List;

/**
 * One line of the ad BI log: what every ad event report carries. Written to the log files as
 * JSON and uploaded in batches by AdLogManager.
 */
public class LogEntry {
    public String event = "";
    public int code;
    public String sessionId = "";
    public String requestKey = "";
    public String adTag = "";
    public int siteId;
    public String adSourceId = "";
    public String placeId = "";
    public int ecpm;
    public String priority = "";
    public int configPriority;
    public int adType;
    public int love;
    public int trueLove;
    public int closeFlag;
    public int extraFlag;
    public String signature = "";
    public int status;
    public String message = "";
    public int errorType;
    public long costTime;
    public long timestamp;
    public boolean flag;
    public HashMap<String, String> extras = new HashMap<>();
    public List<?> extraParams;
}
