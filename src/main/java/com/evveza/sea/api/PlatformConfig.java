package com.evveza.sea.api;

/**
 * The host app's details that the API partners send with their requests.
 */
public abstract class PlatformConfig {
    public abstract String getAppId();

    public abstract String getAppName();

    public abstract String getAuthorName();

    public abstract String getVersionName();

    public abstract String getPackageName();

    public abstract String getPermissionsUrl();

    public abstract String getPrivacyUrl();

    public abstract String getFunctionUrl();

    public abstract String getAppDescription();
}
