/*
 * Plain holder for an app's id, name, bundle id and version, all public fields set by the
 * four-argument constructor.
 */
package ad.bid.app;

public class AppInfo {
    private AppInfo() {
    }

    public AppInfo(String appId, String appName, String bundleId, String appVersion) {
        this.appId = appId;
        this.appName = appName;
        this.bundleId = bundleId;
        this.appVersion = appVersion;
    }

    public String appId;
    public String appName;
    public String bundleId;
    public String appVersion;

}
