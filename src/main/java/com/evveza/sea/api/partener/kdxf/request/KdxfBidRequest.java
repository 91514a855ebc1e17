/*
 * Builds the JSON bid request body for the partner endpoint, with wire names set by Gson
 * @SerializedName. Field initializers fill in a fresh request id, fixed protocol values, and app,
 * user and device details read from the running device each time an instance is made. The
 * constructor then copies slot size, unit id and floor price into the single impression and picks
 * first- or second-price settlement. Private static helpers turn network type, carrier, device
 * type and IPv6 addresses into the codes and strings the device section carries, and getRequestId
 * exposes the id to BaseRequest callers.
 */
package com.evveza.sea.api.partener.kdxf.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.utils.UserAgentUtils;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;

import annotations.NonNull2;
import adrequest.BaseRequest;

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

public class KdxfBidRequest extends BaseRequest {

    /**
     * Values written to settle_type; the constructor picks first price for clickable slots and
     * second price otherwise.
     */
    public static final int SETTLE_FIRST_PRICE = 1;
    public static final int SETTLE_SECOND_PRICE = 2;
    @SerializedName("id")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    @SerializedName("api_ver")
    public String apiVersion = "3.2.1";
    @SerializedName("settle_type")
    public int settleType = SETTLE_FIRST_PRICE;
    @SerializedName("cur")
    public List<String> currencies = new ArrayList<String>() {{add("CNY");}};
    @SerializedName("imps")
    public List<Impression> impressions = new ArrayList<Impression>() {{add(new Impression());}};
    @SerializedName("app")
    public AppInfo app = new AppInfo();
    @SerializedName("user")
    public UserInfo user = new UserInfo();
    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    public KdxfBidRequest(@NonNull AdSlot adSlot, @NonNull2 PriceConfig priceConfig) {
        super(adSlot, priceConfig);
        // One flag decides both settlement and deal: clickable slots settle at first price and
        // send no deal, the rest settle at second price and carry one.
        settleType = adSlot.clickable ? SETTLE_FIRST_PRICE : SETTLE_SECOND_PRICE;
        Impression imp = impressions.get(0);
        imp.adWidth = adSlot.width;
        imp.adHeight = adSlot.height;
        imp.adUnitId = adSlot.appId;
        // adSlot.count is divided by 100, so a count of 250 gives a floor of 2.5 in the request's
        // CNY currency.
        imp.bidFloor = adSlot.count / 100D;

        Pmp pmp = imp.pmpInfo;
        // Setting pmp to null makes Gson leave it out, since Gson skips null fields by default;
        // otherwise the one default deal takes the slot name as its id and the same floor as the
        // impression.
        if (adSlot.clickable) {
            imp.pmpInfo = null;
        } else {
            Pmp.Deal deal = pmp.deals.get(0);
            deal.dealId = adSlot.slotName;
            deal.bidFloor = adSlot.count / 100D;
        }
    }

    /**
     * Each field is read when a request is built, using the context AdManager holds at that
     * moment.
     */
    public static class AppInfo {
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AdManager.getContext());
        @SerializedName("app_ver")
        public String appVersion = YYAppUtil.getAppVersionName(AdManager.getContext());
        @SerializedName("app_name")
        public String appName = YYAppUtil.getAppName(AdManager.getContext());
    }

    public static class UserInfo {
        @SerializedName("gender")
        public String gender = "1100";
        @SerializedName("age")
        public String age = "1200";
        /**
         * The only user field that varies: it switches between two fixed codes on
         * AdManager.isPrivacyAllowed().
         */
        @SerializedName("vip")
        public String vip = AdManager.isPrivacyAllowed() ? "1301" : "1300";
        @SerializedName("keywords")
        public List<String> keywords = new ArrayList<String>() {{
            for (int i = 1401; i <= 1438; i++) {add(i + "");}
        }};
    }

    /**
     * Every field is evaluated per request through device caches and the static helpers below; the
     * md5 fields hash the same IMEI and MAC values sent in the imei and mac fields.
     */
    public static class DeviceInfo {
        @SerializedName("ua")
        public String userAgent = UserAgentUtils.getUserAgent();
        @SerializedName("geo")
        public Geo geo = new Geo();
        @SerializedName("oaid")
        public String oaid = AdManager.getOaid();
        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AdManager.getContext());
        @SerializedName("imei_md5")
        public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AdManager.getContext()));
        @SerializedName("mac")
        public String mac = DeviceCache.getMacAddress();
        @SerializedName("mac_md5")
        public String macMd5 = YYUtils.md5(DeviceCache.getMacAddress());
        @SerializedName("adid")
        public String advertisingId = Util.Device.getAndroidID();
        @SerializedName("dvw")
        public Integer screenWidth = ScreenUtils.getScreenWidth(AdManager.getContext());
        @SerializedName("dvh")
        public Integer screenHeight = ScreenUtils.getScreenHeight(AdManager.getContext());
        @SerializedName("make")
        public String brand = Build.BRAND;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("os")
        public Integer osType = 0;
        @SerializedName("osv")
        public String osVersion = Build.VERSION.RELEASE;
        @SerializedName("net")
        public Integer networkType = getNetworkType(); // （0=未知，1=以太网，2=WIFI，4=2G，5=3G，6=4G，7=5G）
        @SerializedName("carrier")
        public Integer carrierCode = getCarrierCode(); // （0=未知，1=中国移动，2=中国联通，3=中国电信）
        @SerializedName("language")
        public String language = Util.App.getCurrentLocale().getLanguage();
        @SerializedName("device_type")
        public Integer deviceType = getDeviceType();
        @SerializedName("ip") // 设备的IP地址
        public String ip = YYNet.getIp();
        @SerializedName("anip") // 设备多网络IPV6地址
        public String anIp = getIpAddressesJson();

        /**
         * Coordinates are always sent as 0.0; nothing in this class assigns them.
         */
        public static class Geo {
            @SerializedName("lat") // 纬度
            public Double latitude = 0D;
            @SerializedName("lon") // 经度
            public Double longitude = 0D;
        }
    }

    /**
     * Collects global IPv6 addresses for each interface that is up and not virtual. If the
     * interfaces can't be enumerated, the result is an empty map, and an interface whose isUp
     * check throws is treated as down. Any-local, link-local and loopback addresses are dropped.
     * Interfaces with a blank name or no kept address are left out, so the map may be empty.
     */
    private static Map<String, List<String>> getIpAddresses() {
        Map<String, List<String>> result = new HashMap<>();
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            return result;
        }
        while (interfaces != null && interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            boolean networkUp = false;
            try {
                networkUp = networkInterface.isUp();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            boolean isVirtual = networkInterface.isVirtual();
            if (networkUp && !isVirtual) {
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                List<String> ipv6Addresses = new ArrayList<>();
                while (addresses != null && addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet6Address && !address.isAnyLocalAddress()
                            && !address.isLinkLocalAddress() && !address.isLoopbackAddress()) {
                        String ipv6Address = address.getHostAddress();
                        // Cuts a zone suffix, so an address text ending in %wlan0 loses that part;
                        // index > 0 leaves text that starts with '%' unchanged.
                        int index = ipv6Address.indexOf('%');
                        if (index > 0) {
                            ipv6Address = ipv6Address.substring(0, index);
                        }
                        ipv6Addresses.add(ipv6Address);
                    }
                }
                String name = networkInterface.getName();
                if (!TextUtils.isEmpty(name) && !ipv6Addresses.isEmpty()) {
                    result.put(name, ipv6Addresses);
                }
            }
        }
        return result;
    }

    public static class Impression {
        @SerializedName("adunit_id")
        public String adUnitId; // 广告位id
        @SerializedName("adw")
        public Integer adWidth; // 请求图宽
        @SerializedName("adh")
        public Integer adHeight; // 请求图高
        @SerializedName("bidfloor")
        public Double bidFloor; // 广告位底价
        /**
         * Set to null by the constructor for clickable slots.
         */
        @SerializedName("pmp")
        public Pmp pmpInfo = new Pmp();
        @SerializedName("dp_support_status")
        public List<Integer> dpSupportStatus = new ArrayList<Integer>() {{add(1);add(2);}}; // 兼容直达状态
        @SerializedName("secure")
        public Integer secure = 3;

        public static class ImpressionAction {
            @SerializedName("action_type")
            public Integer actionType = 2;
            @SerializedName("landing_type")
            public Integer landingType = 0;
        }
    }

    public static class Pmp {
        @SerializedName("deals")
        public List<Deal> deals = new ArrayList<Deal>() {{add(new Deal());}};
        public static class Deal {
            @SerializedName("id")
            public String dealId = "";
            @SerializedName("bidfloor")
            public Double bidFloor = 0D;
        }
    }

    /**
     * Phone is checked first, so a device reported as both gives 0, and one reported as neither
     * also falls back to 0.
     */
    private static int getDeviceType() {
        if (Util.Device.isPhone()) {
            return 0;
        } else if (Util.Device.isTablet()) {
            return 1;
        }
        return 0;
    }

    private static String getIpAddressesJson() {
        try {
            // Produces an object keyed by interface name, such as wlan0, each key holding a list
            // of address strings.
            return Util.Gson.toJson(getIpAddresses());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static int getNetworkType() {
        // Any type not listed here, including unknown, falls through to 0, the same as the unknown
        // code in the networkType comment.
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
        }
        return 0;
    }

    private static int getCarrierCode() {
        // Matches substrings of the operator name in the order the carrierCode comment lists them;
        // the first match wins, and a name matching none gives 0.
        String carrierName = DeviceCache.getNetworkOperatorName();
        if (carrierName.contains("移动")) {
            return 1;
        } else if (carrierName.contains("联通")) {
            return 2;
        } else if (carrierName.contains("电信")) {
            return 3;
        }
        return 0;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
