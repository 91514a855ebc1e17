/*
 * Builds the JSON body of an ad request to a partner endpoint, with Gson naming each key from the
 * @SerializedName annotations. The constructor hands the slot and price config to BaseRequest,
 * then creates the app, device and network blocks. Each block reads its values from the running
 * app and device in its own constructor, so the request reflects the moment the object is created.
 * Last, the config level is mapped to the partner's ad type and a single slot entry is added.
 * getRequestPath defers to the base class's default path.
 */
package com.evveza.sea.api.partener.hw.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.utils.UserAgentUtils;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;

import java.util.ArrayList;
import java.util.Locale;

import annotations.NonNull2;
import adrequest.BaseRequest;
import app.session.AppState;

public class HwAdRequest extends BaseRequest {

    /**
     * Top-level protocol version, sent as a fixed string; it shares the "version" key name with
     * AppInfo and DeviceInfo, but at a different nesting level.
     */
    @SerializedName("version")
    String version = "3.4";

    @SerializedName("clientAdRequestId")
    String requestId;

    /**
     * Public and created empty so the constructor can append to it; after construction it holds
     * exactly one slot.
     */
    @SerializedName("multislot")
    public ArrayList<SlotInfo> multiSlots = new ArrayList<>();

    @SerializedName("app")
    AppInfo app;

    @SerializedName("device")
    DeviceInfo device;

    @SerializedName("network")
    NetworkInfo2 network;

    /**
     * Stays 0 unless something outside this class changes it.
     */
    @SerializedName("nonPersonalizedAd")
    int nonPersonalizedAd = 0;



    /**
     * super must run first, then the three info blocks are built; config must be non-null because
     * its level is read below.
     */
    public HwAdRequest(@NonNull AdSlot adSlot, @NonNull2 PriceConfig config) {
        super(adSlot, config);
        app = new AppInfo();
        device = new DeviceInfo();
        network = new NetworkInfo2();

        // map the config level to the partner's ad type
        int adType;
        // Worked values: level 1 gives ad type 1, level 6 gives 7, level 4 gives 12, and any other
        // level, such as 2 or 5, falls through to 3.
        if (config.level == 1) {
            adType = 1;
        } else if (config.level == 6) {
            adType = 7;
        } else if (config.level == 4) {
            adType = 12;
        } else {
            adType = 3;
        }

        // The slot id is taken from adSlot.appId and the test flag is 0; orientation 1 and
        // totalDuration 0 come from SlotInfo's field defaults.
        multiSlots.add(new SlotInfo(adSlot.appId, adType, 0));
    }

    @Override
    public String getRequestPath() {
        return getDefaultPath();
    }

    /**
     * Host app identity; version, name and package are looked up through AdManager.getContext()
     * when the block is constructed.
     */
    public static class AppInfo {

        @SerializedName("version")
        String version;

        @SerializedName("name")
        String name;

        @SerializedName("pkgname")
        String pkgName;

        @SerializedName("lang")
        String lang;

        @SerializedName("country")
        String country;

        public AppInfo() {
            this.version = YYAppUtil.getAppVersionName(AdManager.getContext());
            this.name = YYAppUtil.getAppName(AdManager.getContext());
            this.pkgName = YYAppUtil.getPackageName(AdManager.getContext());
            // Language and country are fixed to "zh" and "CN" whatever the device locale is;
            // DeviceInfo reports the real locale separately.
            this.lang = "zh";
            this.country = "CN";
        }
    }

    /**
     * Snapshot of the OS, screen, identifiers and locale, taken at construction; several fields
     * stay null unless a condition below holds, and a default Gson leaves null fields out of the
     * JSON.
     */
    public static class DeviceInfo {

        @SerializedName("os")
        String os;
        @SerializedName("version")
        String osVersion;
        @SerializedName("maker")
        String maker;
        @SerializedName("model")
        String model;
        @SerializedName("width")
        int width;
        @SerializedName("height")
        int height;
        @SerializedName("dpi")
        int dpi;
        @SerializedName("pxratio")
        float pxRatio;
        @SerializedName("imei")
        String imei;
        @SerializedName("oaid")
        String oaid;
        @SerializedName("androidid")
        String androidId;
        @SerializedName("gaidTrackingEnabled")
        String gaidTrackingEnabled;
        @SerializedName("gaid")
        String gaid;
        @SerializedName("ip")
        String ip;
        @SerializedName("type")
        int type;
        @SerializedName("useragent")
        String userAgent;
        @SerializedName("language")
        String language;
        @SerializedName("isTrackingEnabled")
        String isTrackingEnabled;
        @SerializedName("verCodeOfAG")
        String verCodeOfAG;
        @SerializedName("verCodeOfHms")
        String verCodeOfHms;
        @SerializedName("emuiVer")
        String emuiVer;
        @SerializedName("agCountryCode")
        String agCountryCode;
        @SerializedName("localeCountry")
        String localeCountry;
        @SerializedName("belongCountry")
        String belongCountry;
        @SerializedName("clientTime")
        String clientTime;

        public DeviceInfo() {
            this.os = "Android";
            this.osVersion = Build.VERSION.RELEASE;
            this.maker = Build.MANUFACTURER;
            this.model = Build.MODEL;
            this.width = Util.Size.getScreenWidth();
            this.height = Util.Size.getScreenHeight();
            this.dpi = Util.Size.getDPI();
            this.pxRatio = Util.Size.getDensity();
            this.imei = DeviceCache.getIMEI(AdManager.getContext());
            this.oaid = AdManager.getOaid();
            this.androidId = Util.Device.getAndroidID();
            // gaidTrackingEnabled is always "1" and gaid is always an empty string here.
            this.gaidTrackingEnabled = "1";
            this.gaid = "";
            this.ip = YYNet.getIp();
            // 5 when Util.Device.isTablet() reports a tablet, otherwise 4.
            this.type = Util.Device.isTablet()?5:4;
            this.userAgent = UserAgentUtils.getUserAgent();
            this.language = Locale.getDefault().getLanguage();
            // isTrackingEnabled gets "1" only when no oaid is available; with an oaid it stays
            // null.
            if (TextUtils.isEmpty(oaid)) {
                isTrackingEnabled = "1";
            }
            // These three version fields are filled only when the device cache's maker check
            // passes; on other devices they stay null.
            if (DeviceCache.isHuaWei()) {
                verCodeOfAG = DeviceCache.directGetAgVersionCode(AdManager.getContext());
                verCodeOfHms = DeviceCache.getHMSCore(AdManager.getContext());
                emuiVer = Util.Device.getRomVersion("ro.build.version.emui");
            }

            // getISO3Country throws MissingResourceException when the locale's country has no
            // three-letter code; the catch then leaves both fields null, so belongCountry is null
            // as well.
            try{
                localeCountry = Locale.getDefault().getISO3Country();
                agCountryCode = Locale.getDefault().getISO3Country();
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Copies localeCountry, so a zh_CN locale gives "CHN" here.
            belongCountry = localeCountry;
            // The pattern adds milliseconds and a numeric zone offset such as +0800 to the local
            // time.
            clientTime = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSSZ");
        }
    }

    /**
     * Connection type and carrier, translated from Util.Network values into the partner's numeric
     * codes.
     */
    public static class NetworkInfo2 {

        @SerializedName("type")
        int type;

        @SerializedName("carrier")
        int carrier;

        public NetworkInfo2() {
            // Worked values: 4G becomes 6, Wi-Fi 2 and ethernet 1; any type not listed, including
            // unknown, becomes 0.
            switch (Util.Network.getNetworkType()) {
                case NETWORK_2G:
                    type = 4;
                    break;
                case NETWORK_3G:
                    type = 5;
                    break;
                case NETWORK_4G:
                    type = 6;
                    break;
                case NETWORK_5G:
                    type = 7;
                    break;
                case NETWORK_WIFI:
                    type = 2;
                    break;
                case NETWORK_ETHERNET:
                    type = 1;
                    break;
                default:
                    type = 0;
                    break;
            }

            // map the local operator code to the partner's carrier code
            int operator = AppState.instance.getUserAgreed()?Util.Network.getOperator(AdManager.getContext()):-1;
            // The operator is only queried once AppState reports the user agreed; otherwise it is
            // -1 and carrier is 0. Codes 1 and 2 swap (1 gives 2, 2 gives 1) and 3 stays 3; any
            // other value leaves carrier at its default 0.
            if (operator == -1) {
                carrier = 0;
            }else if (operator == 1) {
                carrier = 2;
            }else if (operator == 2) {
                carrier = 1;
            }else if (operator == 3) {
                carrier = 3;
            }
        }

    }

    /**
     * One requested slot; the constructor sets id, ad type and test flag, while orientation stays
     * 1 and totalDuration stays 0.
     */
    public static class SlotInfo {

        public SlotInfo(String slotId, int type, int isTest) {
            this.slotId = slotId;
            this.adType = type;
            this.test = isTest;
        }

        @SerializedName("slotid")
        String slotId;

        @SerializedName("adtype")
        int adType;

        @SerializedName("totalDuration")
        int totalDuration;

        @SerializedName("orientation")
        int orientation = 1;

        /**
         * Field initializers run before the constructor body, so the isTest argument always
         * replaces this 0.
         */
        @SerializedName("test")
        int test = 0;
    }

}
