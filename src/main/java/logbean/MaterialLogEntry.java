package logbean;

/**
 * BI log line describing the material (texts and image) of a shown ad.
 */
public class MaterialLogEntry extends LogEntry {
    public String title = "";
    public String description = "";
    public String appName = "";
    public String imageUrl = "";
    public int styleType;
    public int validFlag;
    public int splashType;
    public int bidding;
}
