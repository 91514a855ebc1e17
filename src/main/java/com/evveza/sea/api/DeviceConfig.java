package com.evveza.sea.api;

/**
 * Device values the host app may hand to the API SDK; an empty value makes AdDeviceUtil read the
 * device itself.
 */
public class DeviceConfig {
    public String androidId;
    public String bootId;
    public String imei;
    public String ip;
    public String extraParam;
    public String macAddress;
    public String oaid;
    public String userAgent;
    public String sdkParam;

    public String getAndroidId() {
        return androidId;
    }

    public String getBootId() {
        return bootId;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getSdkParam() {
        return sdkParam;
    }
}
