/*
 * Builds the JSON body for a bid request with Gson. Constructing one fills in the app identity, a
 * single impression taken from the AdSlot and a snapshot of the device: OS version, device
 * identifiers with their MD5 digests, screen metrics, carrier, network type, IP, user agent and
 * Huawei service versions. The nested AppInfo, DeviceInfo and CaidInfo objects are created in
 * field initializers, so every value is read once, at construction, through the ApiSdk or
 * AdManager context and device utilities. Those contexts must therefore be available before a
 * request is built. The @SerializedName values fix the JSON keys the endpoint receives.
 */
package com.evveza.sea.api.partener.zygh.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.utils.AdDeviceUtil;
import com.evveza.sea.api.utils.AdUtils;
import adrequest.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BidRequest extends BaseRequest {
    @SerializedName("requestId")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    @SerializedName("apiVersion")
    public String apiVersion = "1.0.0";

    @SerializedName("app")
    public AppInfo app = new AppInfo();

    @SerializedName("imp")
    public List<Impression> imp = new ArrayList<>();

    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    /**
     * Sent as a fixed 500 in every request; nothing in this class changes it.
     */
    @SerializedName("timeout")
    public int timeout = 500;

    public BidRequest(@NonNull AdSlot adSlot, @NonNull PriceConfig priceConfig) {
        // Java runs the superclass constructor before this class's field initializers, so app, imp
        // and device are created only after it returns. The lines below can then rely on them
        // being set.
        super(adSlot, priceConfig);
        // appID is taken from adSlot.slotName, while adunitId below is taken from adSlot.appId.
        app.appId = adSlot.slotName;
        Impression impression = new Impression();
        impression.adUnitId = adSlot.appId;
        impression.width = adSlot.width;
        impression.height = adSlot.height;
        // A clickable slot is sent with bidType 1 and a bidFloor taken from adSlot.count.
        // Otherwise bidType is 0 and bidFloor keeps its int default of 0. In both cases adCount
        // stays 1.
        if (adSlot.clickable) {
            impression.bidType = 1;
            impression.bidFloor = adSlot.count;
        } else {
            impression.bidType = 0;
        }
        // Only one impression is ever added, so imp always holds exactly one entry after
        // construction.
        imp.add(impression);
    }

    /**
     * Maps the utility's network enum to the codes listed on DeviceInfo.networkType; for example
     * Wi-Fi becomes 6 and ethernet becomes 1. Any type not listed, including an unknown one,
     * becomes 0.
     */
    private static int getNetworkType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_ETHERNET:
                return 1;
            case NETWORK_5G:
                return 5;
            case NETWORK_4G:
                return 4;
            case NETWORK_3G:
                return 3;
            case NETWORK_2G:
                return 2;
            case NETWORK_WIFI:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Matches the operator name by substring in the order 移动, 联通, 电信, giving 1, 2 and 3 as in the
     * carrier codes documented on DeviceInfo. Any other name, including an empty one, gives 0, and
     * codes 4 and 5 are never produced here.
     */
    private static int getCarrier() {
        String carrier = DeviceCache.getNetworkOperatorName();
        if (carrier.contains("移动")) {
            return 1;
        } else if (carrier.contains("联通")) {
            return 2;
        } else if (carrier.contains("电信")) {
            return 3;
        }
        return 0;
    }

    /**
     * Returns the id generated when the object was created; it stays the same for the life of this
     * object.
     */
    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * Gson reads fields reflectively, so these package-private nested types are still written into
     * the JSON.
     */
    static class AppInfo {
        @SerializedName("appID")
        public String appId;
        @SerializedName("appName")
        public String appName = YYAppUtil.getAppName(ApiSdk.getContext());
        @SerializedName("packageName")
        public String packageName = YYAppUtil.getPackageName(ApiSdk.getContext());
        @SerializedName("appVersion")
        public String appVersion = YYAppUtil.getAppVersionName(ApiSdk.getContext());
    }

    static class Impression {
        @SerializedName("adunitId")
        public String adUnitId;
        @SerializedName("bidType")
        public int bidType;
        @SerializedName("bidFloor")
        public int bidFloor;
        @SerializedName("adw")
        public int width;
        @SerializedName("adh")
        public int height;
        /**
         * adCount defaults to 1, and the enclosing constructor never changes it.
         */
        @SerializedName("adCount")
        public int count = 1;

    }

    /**
     * Each field is computed in its initializer when the enclosing BidRequest is built, so every
     * request carries a fresh snapshot of device state.
     */
    static class DeviceInfo {
        /**
         * 0 - 手机 1 - 平板 2 - 智能电视 3 - 电脑 4 - 手环/手表 默认：0
         */
        @SerializedName("deviceType")
        public int deviceType = 0;

        /**
         * os is always sent as 2 by this class.
         */
        @SerializedName("os")
        public int os = 2;

        @SerializedName("osv")
        public String osVersion = Build.VERSION.RELEASE;

        /**
         * 广告标识符
         */
        @SerializedName("adid")
        public String adid = AdDeviceUtil.getAndroidId();

        /**
         * 标识的MD5
         */
        @SerializedName("adidMd5")
        public String adidMd5 = AdUtils.md5(AdDeviceUtil.getAndroidId());

        /**
         * 移动设备国际身份码
         */
        @SerializedName("imei")
        public String imei = AdDeviceUtil.getImei();

        /**
         * IMEI的MD5
         */
        @SerializedName("imeiMd5")
        public String imeiMd5 = AdUtils.md5(AdDeviceUtil.getImei());


        /**
         * The raw OAID is sent here, and oaidMd5 below hashes the result of a second call to the
         * same getter. The Android ID and IMEI above use the same pattern of a raw value plus an
         * MD5.
         */
        @SerializedName("oaid")
        public String oaid = AdDeviceUtil.getOaid();

        /**
         * OAID的MD5
         */
        @SerializedName("oaidMd5")
        public String oaidMd5 = AdUtils.md5(AdDeviceUtil.getOaid());

        /**
         * iOS设备的 Identifier for Advertising，这里为空
         */
        @SerializedName("idfa")
        public String idfa = "";

        /**
         * mac地址
         */
        @SerializedName("mac")
        public String mac = AdDeviceUtil.getMacAddress();

        /**
         * 设备密度（density-independent pixel）
         */
        @SerializedName("density")
        public float density = Util.Size.getDensity();

        /**
         * 屏幕每英寸像素数
         */
        @SerializedName("ppi")
        public int ppi = Util.Size.getDPI();

        /**
         * 宽度，单位像素
         */
        @SerializedName("dvw")
        public int screenWidth = ScreenUtils.getScreenWidth(ApiSdk.getContext());

        /**
         * 高度，单位像素
         */
        @SerializedName("dvh")
        public int screenHeight = ScreenUtils.getScreenHeight(ApiSdk.getContext());

        /**
         * 网络运营商 0 - 未知 1 - 移动 2 - 联通 3 - 电信 4 - 广电 5 - 其他 默认：0
         */
        @SerializedName("carrier")
        public int carrier = getCarrier();

        /**
         * 网络环境 0 - 未知 1 - 以太网 2 - 2G网络 3 - 3G网络 4 - 4G网络 5 - 5G网络 6 - Wi-Fi 默认：0
         */
        @SerializedName("networkType")
        public int networkType = getNetworkType();

        /**
         * 设备IP地址
         */
        @SerializedName("ip")
        public String ip = AdDeviceUtil.getIp();

        /**
         * 设备的User-Agent信息
         */
        @SerializedName("ua")
        public String userAgent = AdDeviceUtil.getUserAgent();

        @SerializedName("make")
        public String make = AdDeviceUtil.getUserAgent();

        @SerializedName("model")
        public String model = Build.MODEL;

        @SerializedName("brand")
        public String brand = Build.BRAND;

        /**
         * bootMark and updateMark are passed straight from AdDeviceUtil without further
         * processing.
         */
        @SerializedName("bootMark")
        public String bootMark = AdDeviceUtil.getBootId();

        @SerializedName("updateMark")
        public String updateMark = AdDeviceUtil.getUpdateMark();

        /**
         * The CAID block goes out with every field set to the empty string given in CaidInfo.
         */
        @SerializedName("caid")
        public CaidInfo caid = new CaidInfo();

        /**
         * 华为HmsCore版本标识
         */
        @SerializedName("verCodeOfCore")
        public String coreVersionCode;

        /**
         * 华为应用市场版本标识
         */

        @SerializedName("verCodeOfChannel")
        public String channelVersionCode;

        /**
         * The two Huawei version fields stay null unless DeviceCache reports a Huawei device. With
         * Gson's default settings, null fields are left out, so on other devices those keys are
         * absent from the JSON.
         */
        DeviceInfo() {
            if (DeviceCache.isHuaWei()) {
                coreVersionCode = DeviceCache.getHMSCore(AdManager.getContext());
                channelVersionCode = DeviceCache.directGetAgVersionCode(AdManager.getContext());
            }
        }
    }

    /**
     * Every field defaults to an empty string and nothing in this class assigns them, so each key
     * is sent with an empty value.
     */
    static class CaidInfo {
        /**
         * 底层 bootTime 字符串
         */
        @SerializedName("bootTimeInSec")
        public String bootTime = "";

        /**
         * 设备所在国家的国家码
         */
        @SerializedName("countryCode")
        public String countryCode = "";

        /**
         * 语言环境
         */
        @SerializedName("language")
        public String language = "";

        /**
         * 设备名称
         */
        @SerializedName("deviceName")
        public String deviceName = "";

        /**
         * 设备型号
         */
        @SerializedName("model")
        public String model = "";

        /**
         * 系统版本
         */
        @SerializedName("systemVersion")
        public String systemVersion = "";

        /**
         * 获取机型
         */
        @SerializedName("machine")
        public String machine = "";

        /**
         * 获取移动运营商信息
         */
        @SerializedName("carrierInfo")
        public String carrierInfo = "";

        /**
         * 获取内存信息
         */
        @SerializedName("memory")
        public String memory = "";

        /**
         * 获取磁盘信息
         */
        @SerializedName("disk")
        public String disk = "";

        /**
         * sys 变化时间
         */
        @SerializedName("sysFileTime")
        public String sysFileTime = "";

        /**
         * 获取时区
         */
        @SerializedName("timeZone")
        public String timeZone = "";

        /**
         * Caid 初始化时间戳
         */
        @SerializedName("initTime")
        public String initTime = "";
    }
}
