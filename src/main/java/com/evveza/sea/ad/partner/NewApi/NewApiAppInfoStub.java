/*
 * Supplies the PlatformConfig that NewApiPartner.initSdk passes to the API SDK. All nine getters
 * return null, so the SDK gets no app id, name, author, version, package name, permission,
 * privacy, function or description data from this object.
 */
package com.evveza.sea.ad.partner.NewApi;

import com.evveza.sea.api.PlatformConfig;

/**
 * 详描：AppInfo信息stub 实现
 */
public class NewApiAppInfoStub extends PlatformConfig {
    @Override
    public String getAppId() {
        // Returns null rather than reading a value from the app, so anything the SDK takes from
        // this config is absent.
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAuthorName() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getPermissionsUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public String getFunctionUrl() {
        return null;
    }

    @Override
    public String getAppDescription() {
        return null;
    }
}
