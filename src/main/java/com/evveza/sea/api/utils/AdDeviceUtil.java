/*
 * Supplies device identifiers and attributes used in ad requests. Most getters load lazily into
 * static fields. Each asks ApiSdk.requestConfig.deviceInfo first, so a host-supplied value wins,
 * and falls back to a local source only when that is empty. A non-null result is then reused for
 * the life of the process. readBootId, getLanguage, getUpdateMark, getOsVersion and getNetworkType
 * read fresh values on every call.
 */
package com.evveza.sea.api.utils;

import android.text.TextUtils;

import com.evveza.adreader.util.J;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.api.ApiSdk;

/**
 * 广告SDK获取设备相关参数
 */
public class AdDeviceUtil {

    /**
     * Null means not yet loaded. Once set to any non-null value, even an empty one, a field is
     * never refreshed.
     */
    static String androidIdCache;
    static String oaid;

    static String imei;
    static String macAddress;
    static String userAgent;
    static String ip;
    static String extraParam;
    static String bootId;

    static String sdkParam;

    public static String getAndroidId() {
        if (androidIdCache != null) {
            return androidIdCache;
        }
        // If both the host value and the fallback are null, the field stays null and the next call
        // tries again.
        androidIdCache = ApiSdk.requestConfig.deviceInfo.getAndroidId();
        if (TextUtils.isEmpty(androidIdCache)) {
            androidIdCache = Util.Device.getAndroidID();
        }
        return androidIdCache;
    }

    /**
     * Bypasses the bootId cache and reads the current value every time.
     */
    public static String readBootId() {
        return Util.Device.getBootId();
    }

    public static String getBootId() {
        if (null != bootId) {
            //如果已经加载就直接返回
            return bootId;
        }

        bootId = ApiSdk.requestConfig.deviceInfo.getBootId();
        if (TextUtils.isEmpty(bootId)) {
            bootId = Util.Device.getBootId();
        }
        return bootId;
    }

    public static String getImei() {
        if (imei != null) {
            return imei;
        }
        imei = ApiSdk.requestConfig.deviceInfo.getImei();
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceCache.getIMEI(ApiSdk.getContext());
        }
        return imei;
    }

    public static String getIp() {
        if (null != ip) {// 如果已经加载就直接返回
            return ip;
        }

        ip = ApiSdk.requestConfig.deviceInfo.getIp();
        if (TextUtils.isEmpty(ip)) {
            ip = YYNet.getIp();
            // A null fallback is stored as "" so it is cached and the lookup is not repeated on
            // later calls.
            if (null == ip) {
                ip = "";
            }
        }
        return ip;
    }

    /**
     * 获取扩展参数
     *
     * @return 扩展参数
     */
    public static String getExtraParam() {
        if (null != extraParam) { // 如果已经加载就直接返回
            return extraParam;
        }

        extraParam = ApiSdk.requestConfig.deviceInfo.getExtraParam();
        if (TextUtils.isEmpty(extraParam)) {
            // There is no local fallback; an empty host value becomes "" and is cached.
            extraParam = "";
        }
        return extraParam;
    }

    public static String getLanguage() {
        return Util.App.getCurrentLocale().getLanguage();
    }

    public static String getMacAddress() {
        if (macAddress != null) {
            return macAddress;
        }

        macAddress = ApiSdk.requestConfig.deviceInfo.getMacAddress();
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DeviceCache.getMacAddress();
        }
        return macAddress;
    }

    public static String getOaid() {

        if (oaid != null) {
            return oaid;
        }

        oaid = ApiSdk.requestConfig.deviceInfo.getOaid();

        if (TextUtils.isEmpty(oaid)) {
            // If AdManager also yields null, nothing is cached and later calls ask again.
            oaid = AdManager.getOaid();
        }
        return oaid;
    }

    /**
     * 获取UserAgent(浏览器信息)
     *
     * @return UserAgent
     */
    public static String getUserAgent() {

        if (null != userAgent) { // 如果已经加载就直接返回
            return userAgent;
        }

        userAgent = ApiSdk.requestConfig.deviceInfo.getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = YYPhoneUtil.getUserAgent(ApiSdk.getContext(), AdManager.getNetworkType());
        }
        return userAgent;
    }

    /**
     * 获取sdk参数
     *
     * @return SDK参数
     */
    public static String getSdkParam() {

        if (null != sdkParam) {
            return sdkParam;
        }

        sdkParam = ApiSdk.requestConfig.deviceInfo.getSdkParam();
        if (TextUtils.isEmpty(sdkParam)) {
            // The fallback derives the value from the app context through J.getAppSignatureTime.
            sdkParam = J.getAppSignatureTime(AdManager.getContext());
        }
        return sdkParam;
    }

    // 系统更新标识：系统版本的构建时间（秒）
    public static String getUpdateMark() {
        // Build.TIME is in milliseconds, so for example 1700000000123 becomes "1700000000".
        return String.valueOf(android.os.Build.TIME / 1000);
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static Util.NetworkType getNetworkType() {
        return Util.Network.getNetworkType();
    }
}
