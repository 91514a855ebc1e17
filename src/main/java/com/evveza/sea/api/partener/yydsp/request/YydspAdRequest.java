/*
 * Describes the JSON body sent for an ad call and fills most of it at construction time. Field
 * initializers read app, user and device identity from AdManager, YYAppUtil and other helpers. The
 * constructor then copies slot-specific values from the AdSlot and sizes the impression. The
 * nested AdInfo carries the impression size, app data and a Device snapshot of hardware, network
 * and vendor store details. Device uses the static helpers at the bottom for the carrier code, the
 * connection type code and the IPv6 address list. Each field's JSON key comes from its
 * @SerializedName, which often differs from the Java name.
 */
package com.evveza.sea.api.partener.yydsp.request;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.utils.UserAgentUtils;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.utils.AdDeviceUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import annotations.NonNull2;
import adrequest.BaseRequest;

/**
 * Every instance reads its values when it is created, so a request reflects device and network
 * state at the moment it is built.
 */
public class YydspAdRequest extends BaseRequest {

    /**
     * 32 lower-case hex characters: a random UUID with its four hyphens removed. This value, sent
     * as "id", is what getRequestId returns.
     */
    @SerializedName("id")
    public String requestUuid = UUID.randomUUID().toString().replace("-", "");
    @SerializedName("platId")
    public int platformId = 9;
    @SerializedName("appId")
    public String appId = YYAppUtil.getPackageName(ApiSdk.getContext());
    /**
     * channelId and srcChannelId both read AdManager.getChannelId(), and udid repeats the oaid
     * value, so each pair carries the same string.
     */
    @SerializedName("channelId")
    public String channelId = AdManager.getChannelId();
    @SerializedName("version")
    public String appVersion = YYAppUtil.getAppVersionName(ApiSdk.getContext());
    @SerializedName("verCode")
    public int appVersionCode = YYAppUtil.getAppVersionCode(ApiSdk.getContext());
    @SerializedName("oaid")
    public String oaid = AdManager.getOaid();
    @SerializedName("deviceId")
    public String deviceId = AdManager.getDeviceId();
    /**
     * Read from YYNet.getIp(), the same source as Device.ipv4.
     */
    @SerializedName("ip")
    public String ip = YYNet.getIp();
    @SerializedName("userId")
    public String userId = AdManager.getUserId();
    @SerializedName("srcChannelId")
    public String srcChannelId = AdManager.getChannelId();
    @SerializedName("udid")
    public String udid = AdManager.getOaid();
    @SerializedName("adInfo")
    public AdInfo adInfo;
    @SerializedName("placeId")
    public String placeId;
    @SerializedName("sId")
    public String sId;
    @SerializedName("siteId")
    public int siteId;
    @SerializedName("resId")
    public String resId;
    /**
     * Sent as "requestId" but filled from slot.targetUrl; getRequestId returns requestUuid, not
     * this field.
     */
    @SerializedName("requestId")
    public String requestSerial;

    @Override
    public String getRequestId() {
        return requestUuid;
    }

    /**
     * Java runs the field initializers only after super(slot, config) returns, so BaseRequest's
     * constructor sees these fields still at null or zero.
     */
    public YydspAdRequest(@NonNull2 AdSlot slot, @NonNull2 PriceConfig config) {
        super(slot, config);
        // Must come before the impression writes below, which would otherwise dereference a null
        // adInfo.
        adInfo = new AdInfo();
        placeId = slot.appId;
        adInfo.impression.width = slot.width;
        adInfo.impression.height = slot.height;
        sId = slot.pageType;
        siteId = slot.position;
        // Sent as text via String.valueOf, so a priority of 3 becomes "3".
        resId = String.valueOf(slot.priority);
        requestSerial = slot.targetUrl;
    }

    /**
     * Each part is created by its own initializer, so imp, app and device exist as soon as an
     * AdInfo is constructed.
     */
    public static class AdInfo {
        @SerializedName("imp")
        public Impression impression = new Impression();
        @SerializedName("app")
        public App app = new App();
        @SerializedName("device")
        public Device device = new Device();

        /**
         * Sent as h and w. Both stay 0 until the outer constructor copies the slot size in.
         */
        public static class Impression {
            @SerializedName("h")
            public int height;
            @SerializedName("w")
            public int width;
        }

        /**
         * name and bundle both carry the package name. groupId, appStoreVersion, appScheme and
         * publisher have no initializer and stay null unless assigned.
         */
        public static class App {
            @SerializedName("gid")
            public String groupId;
            @SerializedName("appstoreversion")
            public String appStoreVersion;
            @SerializedName("appscheme")
            public String appScheme;
            @SerializedName("publisher")
            public String publisher;
            @SerializedName("name")
            public String appName = YYAppUtil.getPackageName(ApiSdk.getContext());
            @SerializedName("ver")
            public String appVersion = YYAppUtil.getAppVersionName(ApiSdk.getContext());
            @SerializedName("bundle")
            public String bundleId = YYAppUtil.getPackageName(ApiSdk.getContext());
        }

        /**
         * Snapshot taken when AdInfo is built: initializers fill screen, OS and network fields
         * first, then the constructor body fills identifiers and vendor-specific versions.
         */
        public static class Device {

            @SerializedName("make")
            public String make;
            @SerializedName("model")
            public String model;
            @SerializedName("imei")
            public String imei;
            @SerializedName("imeimd5")
            public String imeiMd5;
            @SerializedName("oaid")
            public String oaid;
            @SerializedName("oaidmd5")
            public String oaidMd5;
            @SerializedName("caid")
            public String caid;
            @SerializedName("aaid")
            public String aaid;
            @SerializedName("idfv")
            public String idfv;
            @SerializedName("brand")
            public String brand;
            @SerializedName("mac")
            public String macAddress;
            @SerializedName("macmd5")
            public String macAddressMd5;
            @SerializedName("mac3")
            public String mac3;
            @SerializedName("mac4")
            public String mac4;
            @SerializedName("ipv4")
            public String ipv4;
            @SerializedName("ipv6")
            public String ipv6;
            @SerializedName("startuptime")
            public String startupTime;
            @SerializedName("boottime")
            public String bootTime;
            @SerializedName("bootmark")
            public String bootMark;
            @SerializedName("updatetime")
            public String updateTime;
            @SerializedName("updatemark")
            public String updateMark;
            /**
             * Never assigned here, so both stay 0 unless set from outside.
             */
            @SerializedName("lat")
            public int latitude;
            @SerializedName("lon")
            public int longitude;
            @SerializedName("language")
            public String language;
            @SerializedName("idfa")
            public String idfa;
            @SerializedName("idfamd5")
            public String idfaMd5;
            @SerializedName("idfvmd5")
            public String idfvMd5;
            @SerializedName("harddisk")
            public String harddisk;
            @SerializedName("memory")
            public String memory;
            @SerializedName("timezone")
            public String timezone;
            /**
             * Fixed values: platform 2, devicetype 0, os "android" and orientation "1" do not vary
             * by device.
             */
            @SerializedName("platform")
            public int platform = 2;
            @SerializedName("androidid")
            public String androidId = Util.Device.getAndroidID();
            /**
             * Calls getAndroidID() a second time rather than reusing androidId, so the hash
             * matches the plain value only if both reads agree.
             */
            @SerializedName("androididmd5")
            public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
            @SerializedName("ua")
            public String userAgent = UserAgentUtils.getUserAgent();
            @SerializedName("devicename")
            public String deviceName;
            @SerializedName("devicenamemd5")
            public String deviceNameMd5;
            @SerializedName("type")
            public int typeCode;
            @SerializedName("devicetype")
            public int deviceType = 0;
            @SerializedName("os")
            public String osName = "android";
            @SerializedName("osv")
            public String osVersion = Build.VERSION.RELEASE;
            @SerializedName("dpi")
            public String dpi = String.valueOf(Util.Size.getDPI());
            /**
             * Taken from the display's densityDpi, while dpi above comes from a separate helper.
             */
            @SerializedName("ppi")
            public String ppi = String.valueOf(YYScreenUtil.getDisplayMetrics(AdManager.getContext()).densityDpi);
            @SerializedName("density")
            public String density = String.valueOf(Util.Size.getDensity());
            @SerializedName("orientation")
            public String orientation = String.valueOf(1);
            @SerializedName("h")
            public int height = YYScreenUtil.getHeight(AdManager.getContext());
            @SerializedName("w")
            public int width = YYScreenUtil.getWidth(AdManager.getContext());
            /**
             * Field initializers run in declaration order before the constructor body, so carrier
             * and connection type are computed before make, model and the identifiers.
             */
            @SerializedName("carrier")
            public String carrier = getCarrierCode();
            @SerializedName("connectiontype")
            public int connectionType = getConnectionType();
            @SerializedName("vercodeofhms")
            public String hmsCoreVersion;
            @SerializedName("vercodeofag")
            public String agVersionCode;
            @SerializedName("vivostorever")
            public String vivoStoreVersion;
            @SerializedName("oppostorever")
            public String oppoStoreVersion;

            public Device() {
                make = Build.BRAND;
                model = Build.MODEL;
                imei = DeviceCache.getIMEI(AdManager.getContext());
                imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AdManager.getContext()));
                oaid = AdManager.getOaid();
                oaidMd5 = YYUtils.md5(AdManager.getOaid());
                // Mirrors make, so both hold Build.BRAND.
                brand = make;
                macAddress = DeviceCache.getMacAddress();
                macAddressMd5 = YYUtils.md5(DeviceCache.getMacAddress());
                ipv4 = YYNet.getIp();
                // Holds JSON text mapping each qualifying interface name to its IPv6 addresses. It
                // is "{}" when none qualify and an empty string if building it throws.
                ipv6 = getIpv6Json();
                bootMark = AdDeviceUtil.getBootId();
                updateMark = AdDeviceUtil.getUpdateMark();
                language = Util.App.getCurrentLocale().getLanguage();

                // Each store or service version is filled only on the matching vendor and set to
                // null otherwise. The Huawei check runs twice, once for the HMS Core version and
                // once for the AG version code.
                if (DeviceCache.isVivo()) {
                    vivoStoreVersion = DeviceCache.getVivoAgVersionCode(AdManager.getContext());
                } else {
                    vivoStoreVersion = null;
                }

                if (DeviceCache.isOppo()) {
                    oppoStoreVersion = DeviceCache.getOppoAgVersionCode(AdManager.getContext());
                } else {
                    oppoStoreVersion = null;
                }

                if (DeviceCache.isHuaWei()) {
                    hmsCoreVersion = DeviceCache.getHMSCore(AdManager.getContext());
                } else {
                    hmsCoreVersion = null;
                }

                if (DeviceCache.isHuaWei()) {
                    agVersionCode = DeviceCache.directGetAgVersionCode(AdManager.getContext());
                } else {
                    agVersionCode = null;
                }
            }
        }
    }

    /**
     * Collects IPv6 addresses per interface. An interface appears only if it is up, not virtual,
     * has a non-empty name and keeps at least one address after filtering.
     */
    private static Map<String, List<String>> getIpv6AddressMap() {
        Map<String, List<String>> ipv6MapAddress = new HashMap<>();
        Enumeration<NetworkInterface> interfaces;

        try {
            // A SocketException here yields an empty map rather than an error.
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            return ipv6MapAddress;
        }

        // The null checks let an interface or address enumeration that comes back null simply end
        // its loop.
        while (interfaces != null && interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            boolean isNetworkInterfaceUp = false;
            // If isUp throws, the flag stays false and the interface is skipped as if it were
            // down.
            try {
                isNetworkInterfaceUp = networkInterface.isUp();
            } catch (SocketException se) {
                se.printStackTrace();
            }
            if (!isNetworkInterfaceUp || networkInterface.isVirtual()) {
                continue;
            }

            Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
            List<String> ipv6AddressList = new ArrayList<>();
            while (addresses != null && addresses.hasMoreElements()) {
                InetAddress address = addresses.nextElement();
                if (address instanceof Inet6Address) {
                    // Wildcard, link-local and loopback addresses are dropped, so loopback and
                    // fe80-range addresses never reach the map.
                    if (address.isAnyLocalAddress() || address.isLinkLocalAddress()
                            || address.isLoopbackAddress()) {
                        continue;
                    }
                    String ipv6Address = address.getHostAddress();
                    // Cuts a scope suffix: text such as "...%wlan0" keeps only the part before
                    // '%'. The index > 0 test leaves a string that begins with '%' untouched.
                    int index = ipv6Address.indexOf('%');
                    if (index > 0) {
                        ipv6Address = ipv6Address.substring(0, index);
                    }
                    ipv6AddressList.add(ipv6Address);
                }
            }
            String name = networkInterface.getName();
            if (TextUtils.isEmpty(name) || ipv6AddressList.isEmpty()) {
                continue;
            }

            // Keys are interface names in a HashMap, so their order in the JSON is not fixed.
            ipv6MapAddress.put(name, ipv6AddressList);
        }
        return ipv6MapAddress;
    }

    //按运营商名称匹配运营商类型编码，未匹配返回0
    private static String getCarrierCode() {
        String carrierName = DeviceCache.getNetworkOperatorName();
        if (carrierName.contains(""))
            return "1";
        if (carrierName.contains(""))
            return "2";
        if (carrierName.contains(""))
            return "3";
        if (carrierName.contains(""))
            return "4";
        return "0";
    }

    //按当前网络类型映射联网类型编码，其他情况返回0
    private static int getConnectionType() {
        // Mobile codes rise with generation, from 2G as 4 up to 5G as 7. NETWORK_UNKNOWN gets 3,
        // which keeps it apart from the 0 used for any type not listed.
        switch (Util.Network.getNetworkType()) {
            case NETWORK_ETHERNET:
                return 1;
            case NETWORK_WIFI:
                return 2;
            case NETWORK_5G:
                return 7;
            case NETWORK_4G:
                return 6;
            case NETWORK_3G:
                return 5;
            case NETWORK_2G:
                return 4;
            case NETWORK_UNKNOWN:
                return 3;
        }
        return 0;
    }

    /**
     * Serializes getIpv6AddressMap with Gson; one interface holding two addresses gives
     * {"name":["a1","a2"]}.
     */
    private static String getIpv6Json() {
        try {
            Map<String, List<String>> map = getIpv6AddressMap();
            Gson gson = new Gson();
            return gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one while reading the interfaces, is logged and becomes an
            // empty string, so building Device does not fail here.
            return "";
        }
    }
}
