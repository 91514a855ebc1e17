/*
 * Builds the device section of an ad request as a Gson-mapped object, with every value captured by
 * field initializers when an instance is created. Identifiers come from DeviceCache, Util and
 * Build, and several are also sent as MD5 hashes. A fresh Geo and a fresh DeviceIds are nested
 * inside. Two helper methods turn the operator name and the network type into the codes the
 * request expects, and they run during construction as the initializers for carrier and
 * connectionType.
 */
package com.evveza.sea.api.partener.jm.request.device;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.sea.ad.AdManager;

/**
 * Initializers run top to bottom on each new instance, so every construction repeats all of these
 * lookups, and fields marked as not filled stay null. The md5 fields call the same getters again
 * instead of reusing did, dpid and mac, so each hash is taken from a separately read value.
 */
public class DeviceInfo {
    /**
     * U-A字符串
     * 参考来源 YYPhoneUtil.getUserAgent()
     */
    @SerializedName(value = "ua")
    public String userAgent = YYPhoneUtil.getUserAgent(AdManager.getContext(), AdManager.getNetworkType());
    /**
     * 地理位置信息
     */
    @SerializedName(value = "geo")
    public Geo geo = new Geo();
    /**
     * 联网用的外网地址
     * 参考来源 YYNet.getIp()
     */
    @SerializedName("ip")
    public String ip = YYNet.getIp();
    /**
     * 设备类型
     */
    @SerializedName("devicetype")
    public int deviceType = 4;
    /**
     * 操作系统
     */
    @SerializedName("os")
    public String os = "android";
    /**
     * 操作系统版本
     * 参考来源 android.os.Build.VERSION.RELEASE
     */
    @SerializedName("osv")
    public String osVersion = Build.VERSION.RELEASE;
    /**
     * 屏幕dpi
     * 参考来源 Util.Size.getDPI()
     */
    @SerializedName("dpi")
    public String dpi = String.valueOf(Util.Size.getDPI());
    /**
     * 屏幕像素密度，暂不填
     */
    @SerializedName("ppi")
    public String ppi;
    /**
     * 屏幕分辨率比例
     * 参考来源 Util.Size.getDensity()
     */
    @SerializedName("density")
    public String density = String.valueOf(Util.Size.getDensity());
    /**
     * 应用广告位展示方向，竖向为 1
     */
    @SerializedName("orientation")
    public String orientation = "1";
    /**
     * 设备分辨率高度
     */
    @SerializedName("h")
    public int height = YYScreenUtil.getHeight(AdManager.getContext());
    /**
     * 设备分辨率宽度
     */
    @SerializedName("w")
    public int width = YYScreenUtil.getWidth(AdManager.getContext());
    /**
     * 运营商ID
     * 参考来源 getCarrierCode()
     */
    @SerializedName("carrier")
    public String carrier = getCarrierCode();
    /**
     * 联网方式
     * 参考来源 getConnectionType()
     */
    @SerializedName("connectiontype")
    public int connectionType = getConnectionType();
    /**
     * 广告标识符，暂不填
     */
    @SerializedName("ifa")
    public String ifa;
    /**
     * 设备id
     * 参考来源 DeviceCache.getIMEI()
     */
    @SerializedName(value = "did")
    public String deviceId = DeviceCache.getIMEI(AdManager.getContext());
    /**
     * 获取did的md5字段
     * 参考来源 YYUtils.md5(DeviceCache.getIMEI())
     */
    @SerializedName(value = "didmd5")
    public String deviceIdMd5 = YYUtils.md5(DeviceCache.getIMEI(AdManager.getContext()));
    /**
     * 获取系统id
     * 参考来源 Util.Device.getAndroidID()
     */
    @SerializedName(value = "dpid")
    public String androidId = Util.Device.getAndroidID();
    /**
     * 获取androidId的md5字段
     * 参考来源 YYUtils.md5(Util.Device.getAndroidID());
     */
    @SerializedName(value = "dpidmd5")
    public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
    /**
     * 设备的 Mac 地址字符串
     * 参考来源 DeviceCache.getMacAddress()
     */
    @SerializedName(value = "mac")
    public String macAddress = DeviceCache.getMacAddress();
    /**
     * 获取macAddress的md5字段
     * 参考来源 YYUtils.md5(DeviceCache.getMacAddress())
     */
    @SerializedName(value = "macmd5")
    public String macAddressMd5 = YYUtils.md5(DeviceCache.getMacAddress());
    /**
     * 设备生产商 （品牌）
     * 参考来源 Build.BRAND
     */
    @SerializedName(value = "make")
    public String make = Build.BRAND;
    /**
     * 设备型号
     * 参考来源 Build.MODEL
     */
    @SerializedName(value = "model")
    public String model = Build.MODEL;
    /**
     * ext 扩展字段
     */
    @SerializedName("ext")
    public DeviceIds ext = new DeviceIds();
    /**
     * 开机标识，暂不填
     */
    @SerializedName("bootmark")
    public String bootMark;
    /**
     * 更新标识，暂不填
     */
    @SerializedName("updatemark")
    public String updateMark;
    /**
     * 开机时间，暂不填
     */
    @SerializedName("boottime")
    public String bootTime;
    /**
     * 系统更新时间，暂不填
     */
    @SerializedName("osupdatetime")
    public String osUpdateTime;

    /**
     * 功能：根据网络运营商名称获取SIM卡运营商ID，其他返回 0
     */
    String getCarrierCode() {

        // The operator name is held in a local named IMSI and compared by substring in the chain
        // below. The first branch that matches wins, and "0" is returned when none does.
        String IMSI = DeviceCache.getNetworkOperatorName();


        if (IMSI.contains("")) {
            return "46000";
        } else if (IMSI.contains("")) {
            return "46001";
        } else if (IMSI.contains("")) {
            return "46003";
        } else if (IMSI.contains("")) {
            return "46020";
        } else {
            return "0";
        }

    }

    /**
     * 网络状态
     * 1 以太网  2 Wifi  3 未知  4 2G  5 3G 6 4G 7 5G
     * 参考来源 Util.Network.getNetworkType()
     *
     * @return 0未知错误
     */
    int getConnectionType() {
        // Maps the Util.Network type to the codes listed in the javadoc. For example, NETWORK_WIFI
        // returns 2, while NETWORK_UNKNOWN returns 3 rather than 0.
        switch (Util.Network.getNetworkType()) {
            case NETWORK_5G:
                return 7;
            case NETWORK_4G:
                return 6;
            case NETWORK_3G:
                return 5;
            case NETWORK_2G:
                return 4;
            // Ethernet and Wi-Fi get the lowest codes, 1 and 2, even though they are checked after
            // the cellular cases. Case order in a switch does not change the result.
            case NETWORK_ETHERNET:
                return 1;
            case NETWORK_WIFI:
                return 2;
            case NETWORK_UNKNOWN:
                return 3;
            // Any other constant of the type falls through to 0, the value the javadoc reserves
            // for an unknown error.
            default:
                return 0;
        }
    }

}
