/*
 * Gathers device and app identifiers into a Gson-mapped object. Each field initializer runs once
 * whenever an instance is built, and DeviceInfo embeds a fresh instance as its "ext" value.
 */
package com.evveza.sea.api.partener.jm.request.device;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;

/**
 * The gid, ipv6, mac3 and mac4 fields have no initializer, so they stay null until a caller
 * assigns them. The other fields read DeviceCache, Util, YYAppUtil, AdManager and Build during
 * construction.
 */
public class DeviceIds {
    /**
     * IMEI：设备IMEI
     * 参考来源 DeviceCache.getIMEI()
     */
    @SerializedName("imei")
    public String imei = DeviceCache.getIMEI(AdManager.getContext());
    /**
     * Android ID
     * 参考来源 Util.Device.getAndroidID()
     */
    @SerializedName("androidid")
    public String androidId = Util.Device.getAndroidID();
    /**
     * 设备的 Mac 地址字符串
     * 参考来源 DeviceCache.getMacAddress()
     */
    @SerializedName("mac")
    public String macAddress = DeviceCache.getMacAddress();
    /**
     * 设备OAID
     * 参考来源 AdManager.getOaid()
     */
    @SerializedName("oaid")
    public String oaid = AdManager.getOaid();
    /**
     * 设备的品牌
     * 参考来源 Build.BRAND
     */
    @SerializedName("brand")
    public String brand = Build.BRAND;
    /**
     * 应用的版本号
     * 参考来源 YYAppUtil.getAppVersionName()
     */
    @SerializedName("ver")
    public String appVersion = YYAppUtil.getAppVersionName(AdManager.getContext());
    /**
     *  暂时不传
     */
    @SerializedName(value = "gid")
    public String gid;
    /**
     * ipv6地址
     * 暂时不传
     */
    @SerializedName("ipv6")
    public String ipv6;
    /**
     * 设备第3网卡的Mac 地址字符串
     */
    @SerializedName("mac3")
    public String mac3;
    /**
     * 设备第4网卡的Mac 地址字符串
     */
    @SerializedName("mac4")
    public String mac4;


}
