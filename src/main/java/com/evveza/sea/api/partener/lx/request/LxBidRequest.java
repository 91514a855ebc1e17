/*
 * Assembles a bid request whose fields Gson maps to the JSON keys in their @SerializedName
 * annotations: a fixed API version, one impression, and device, geo, user and app sections. Field
 * initializers fill the device and app sections while the request is constructed. They pull
 * identifiers, MD5 hashes, screen metrics and network type through AdManager.getContext() and
 * other utility calls, so those must be able to answer at that moment. The constructor then fills
 * the single impression and the app's publisher id from the AdSlot and PriceConfig. getRequestBody
 * hands off to the inherited buildRequestBody.
 */
package com.evveza.sea.api.partener.lx.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.utils.UserAgentUtils;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;

import annotations.NonNull2;
import adrequest.BaseRequest;

public class LxBidRequest extends BaseRequest {

    @SerializedName("version")
    String apiVersion = "1.1";

    @SerializedName("device")
    DeviceInfo device = new DeviceInfo();

    /**
     * Always a one-element array: the constructor fills slot 0, and until then the slot is null.
     * The impression's width and height are never set here, so they stay 0.
     */
    @SerializedName("imp")
    Impression[] imp = new Impression[1];

    /**
     * Geo and User are created with every field null, and nothing in this class assigns them.
     */
    @SerializedName("geo")
    Geo geo = new Geo();

    @SerializedName("user")
    User user = new User();

    @SerializedName("app")
    App app;

    /**
     * Java runs these field initializers after super(...) returns and before the two lines below.
     * That is why imp[0] can be assigned here.
     */
    public LxBidRequest(@NonNull AdSlot adSlot, @NonNull2 PriceConfig priceInfo) {
        super(adSlot, priceInfo);
        // The impression's positionid comes from adSlot.appId and req_times from
        // priceInfo.sequence. For example, a sequence of 2 sends "req_times":2.
        imp[0] = new Impression(adSlot.appId, priceInfo.sequence);
        // The app's pid is taken from adSlot.slotName.
        app = new App(adSlot.slotName);
    }

    @Override
    public String getRequestBody() {
        return buildRequestBody();
    }

    /**
     * Width and height have no setter here and stay 0 unless assigned elsewhere in the package.
     */
    static class Impression {
        @SerializedName("positionid")
        public String positionId;

        @SerializedName("w")
        int width;

        @SerializedName("h")
        int height;

        @SerializedName("req_times")
        int requestTimes;

        public Impression(String positionId, int current_retry) {
            this.positionId = positionId;
            this.requestTimes = current_retry;
        }
    }

    /**
     * Every value is read once, when the object is built, and not refreshed afterwards. Each MD5
     * field calls its source getter a second time rather than reusing the plain value. The density
     * is truncated to an int, so a density of 2.75 is sent as 2. type, os, ori, mcc and js are
     * constants.
     */
    static class DeviceInfo {

        @SerializedName("store_ver")
        String storeVersion;

        @SerializedName("boot_mark")
        String bootMark;

        @SerializedName("update_mark")
        String updateMark;

        /**
         * 设备类型 1：phone 2：pad 3：tv 4:other
         */
        @SerializedName("type")
        String deviceType = "4";

        /**
         * 原始 UserAgent
         */
        @SerializedName("ua")
        String userAgent = UserAgentUtils.getUserAgent();

        /**
         * IMEI
         */
        @SerializedName("imei")
        String imei = DeviceCache.getIMEI(AdManager.getContext());

        /**
         * imei md5
         */
        @SerializedName("imei_md5")
        String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AdManager.getContext()));

        /**
         * oaid
         */
        @SerializedName("oaid")
         String oaid = AdManager.getOaid();

        /**
         * oaid md5
         */
        @SerializedName("oaidmd5")
        String oaidMd5 = YYUtils.md5(AdManager.getOaid());

        /**
         * Android ID
         */
        @SerializedName("anid")
        String androidId = Util.Device.getAndroidID();

        /**
         * Android ID md5
         */
        @SerializedName("anidmd5")
        String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());

        /**
         * Mac 地址
         */
        @SerializedName("mac")
        String mac = DeviceCache.getMacAddress();

        /**
         * MAC 地址 md5
         */
        @SerializedName("macmd5")
        String macMd5 = YYUtils.md5(DeviceCache.getMacAddress());

        /**
         * 品牌（请勿填写others）Apple Xiaomi HUAWEI等
         */
        @SerializedName("brand")
        String brand = Build.BRAND;

        /**
         * 型号
         */
        @SerializedName("model")
        String model = Build.MODEL;

        /**
         * 1：iOS/Android移动系统
         */
        @SerializedName("os")
        String os = "1";

        /**
         * 移动系统版本号
         */
        @SerializedName("osv")
        String osVersion = Build.VERSION.RELEASE;

        /**
         * 网络类型 0:未知 1:wifi 2:2G 3:3G 4:4G 5:5G
         */
        @SerializedName("conntype")
        int connectionType = getConnectionType();

        /**
         * 屏幕宽度
         */
        @SerializedName("sw")
        int screenWidth = ScreenUtils.getScreenWidth(AdManager.getContext());

        /**
         * 屏幕高度
         */
        @SerializedName("sh")
        int screenHeight = ScreenUtils.getScreenHeight(AdManager.getContext());

        /**
         * IMSI
         */
        @SerializedName("imsi")
        String imsi = DeviceCache.getIMSI(AdManager.getContext());

        /**
         * 像素密度（UI像素）
         */
        @SerializedName("den")
        int density = (int) (YYScreenUtil.getDisplayMetrics(AdManager.getContext()).density);

        /**
         * 硬件制造商
         */
        @SerializedName("maker")
        String hardware = Build.HARDWARE;

        /**
         * 旋转方向 1：竖屏  2：横屏
         */
        @SerializedName("ori")
        int orientation = 1;

        /**
         * 运营商名称
         */
        @SerializedName("mnc")
        String networkOperator = DeviceCache.getNetworkOperatorName();

        /**
         * 移动国家码
         */
        @SerializedName("mcc")
        String mobileCountryCode = "";

        /**
         * 是否支持js 0:不支持 1:支持
         */
        @SerializedName("js")
        int jsSupport = 0;

        /**
         * 获取网络类型
         *
         * @return 0: 未知 1: wifi 2: 2g 3: 3g 4: 4g 5: 5g
         */
        static int getConnectionType() {
            // Maps the network type to this request's numeric codes. NETWORK_4G gives 4 and
            // NETWORK_WIFI gives 1, and any value without its own case falls to 0.
            switch (Util.Network.getNetworkType()) {
                case NETWORK_5G:
                    return 5;
                case NETWORK_4G:
                    return 4;
                case NETWORK_3G:
                    return 3;
                case NETWORK_2G:
                    return 2;
                case NETWORK_WIFI:
                    return 1;
                default:
                    return 0;
            }
        }
    }

    /**
     * Latitude and longitude are carried as strings rather than numbers.
     */
    static class Geo {
        @SerializedName("lat")
        String latitude;

        @SerializedName("lon")
        String longitude;
    }

    /**
     * Tags, user id and content id are all optional strings with no default.
     */
    static class User {
        /**
         * APP详情页标签ID
         */
        @SerializedName("tags")
        String tags;

        @SerializedName("userid")
        String userId;

        @SerializedName("cid")
        String contentId;
    }

    /**
     * Name, version and package name come from the running app's context when the object is built.
     * Only the publisher id is supplied by the caller.
     */
    static class App {

        /**
         * APP名称
         */
        @SerializedName("name")
        String appName = YYAppUtil.getAppName(AdManager.getContext());

        /**
         * APP版本
         */
        @SerializedName("appv")
        String appVersion = YYAppUtil.getAppVersionName(AdManager.getContext());

        /**
         * Bundle ID 或包名 高价值参数推荐尽量填写
         */
        @SerializedName("bundle")
        String packageName = YYAppUtil.getPackageName(AdManager.getContext());

        /**
         * Publisher ID媒体标识 高价值参数推荐尽量填写
         */
        @SerializedName("pid")
        String publisherId;

        /**
         * Receives the slot name from the LxBidRequest constructor.
         */
        public App(String publisherId) {
            this.publisherId = publisherId;
        }
    }
}
