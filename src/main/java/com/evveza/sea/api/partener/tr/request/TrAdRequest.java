/*
 * Builds the JSON body of an ad request to the partner as a Gson-annotated object tree whose field
 * initializers read app and device state when the object is created. The constructor first hands
 * the slot and price settings to BaseRequest. It then copies the slot ids and size onto the top
 * level and the impression, swaps in a per-slot token, and picks a banner or native impression
 * from the price level. DeviceInfo pulls in Geo and NetworkInfo2, whose values come from the
 * static helpers at the bottom of the class. getBody passes serialization to
 * BaseRequest.buildBody.
 */
package com.evveza.sea.api.partener.tr.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.util.J;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.utils.UserAgentUtils;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;

import java.util.ArrayList;
import java.util.List;

import adrequest.BaseRequest;

public class TrAdRequest extends BaseRequest {
    /**
     * The default is chosen by ApiSdk.isDebug() when the object is created. The constructor
     * replaces it with the slot's "token" extra whenever that extra is non-empty.
     */
    @SerializedName("token")
    public String token = ApiSdk.isDebug() ? "TEST_TOKEN_PLACEHOLDER" : "TOKEN_PLACEHOLDER";

    /**
     * Filled from the slot's appId, while appKey below takes the slot's slotName.
     */
    @SerializedName("tagid")
    public String tagId;

    @SerializedName("app")
    public AppInfo app = new AppInfo();

    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    @SerializedName("imp")
    public Imp imp = new Imp();

    @SerializedName("appkey")
    public String appKey;

    /**
     * The constructor sets exactly one of banner and nativeAd and leaves the other null.
     */
    public static class Imp {
        @SerializedName("ah")
        public int height;

        @SerializedName("aw")
        public int width;

        @SerializedName("banner")
        public BannerImp banner;

        @SerializedName("native")
        public NativeImp nativeAd;

        @SerializedName("video")
        public VideoImp video;

        /**
         * Sized to the full screen in pixels when the banner object is created, whatever the
         * slot's own width and height are.
         */
        public static class BannerImp {
            @SerializedName("h")
            public int height = YYUtils.getScreenHeightInPx(AdManager.getContext());
            @SerializedName("w")
            public int width = YYUtils.getScreenWidthInPx(AdManager.getContext());
        }

        public static class NativeImp {
            /**
             * Starts with one asset that already holds an image, so the constructor can write the
             * slot size into assets.get(0) without creating them.
             */
            @SerializedName("assets")
            public List<NativeAsset> assets = new ArrayList<>() {
                {
                    add(new NativeAsset());
                }
            };

            public static class NativeAsset {
                @SerializedName("img")
                public AssetImage image = new AssetImage();

                public static class AssetImage {
                    @SerializedName("h")
                    public int height;
                    @SerializedName("w")
                    public int width;
                }

            }
        }

        public static class VideoImp {
            @SerializedName("h")
            public int height;

            @SerializedName("min_duration")
            public int minDuration;
            @SerializedName("w")
            public int width;
        }
    }

    /**
     * Each value is read from the context returned by AdManager.getContext() when the request is
     * built.
     */
    public static class AppInfo {
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AdManager.getContext());

        @SerializedName("name")
        public String appName = YYAppUtil.getAppName(AdManager.getContext());

        @SerializedName("version")
        public String appVersion = YYAppUtil.getAppVersionName(AdManager.getContext());
    }

    /**
     * Every value is computed in its initializer, so each new request takes the device state at
     * that moment.
     */
    public static class DeviceInfo {
        @SerializedName("android_id")
        public String androidId = Util.Device.getAndroidID();
        /**
         * Hash of the same Android ID as the field above, taken through a second call to
         * getAndroidID.
         */
        @SerializedName("android_id_md5")
        public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
        @SerializedName("boot_mark")
        public String bootMark = Util.Device.getBootId();
        @SerializedName("device_type")
        public int deviceType = 1;
        /**
         * dpi and ppi below both take densityDpi, so the two fields always carry the same number.
         */
        @SerializedName("dpi")
        public int dpi = YYScreenUtil.getDisplayMetrics(AdManager.getContext()).densityDpi;
        @SerializedName("geo")
        public DeviceInfo.Geo geo = new DeviceInfo.Geo();
        @SerializedName("h")
        public int screenHeight = ScreenUtils.getScreenHeight(AdManager.getContext());
        /**
         * "h" and "w" hold pixels, while "sh" and "sw" hold the same screen sizes passed through
         * px2sp.
         */
        @SerializedName("sh")
        public int screenHeightSp = ScreenUtils.px2sp(AdManager.getContext(), ScreenUtils.getScreenHeight(AdManager.getContext()));
        /**
         * Each of the three vendor store and service version fields is null unless its matching
         * DeviceCache vendor check returns true.
         */
        @SerializedName("hms_version")
        public String hmsVersion = DeviceCache.isHuaWei() ? DeviceCache.getHMSCore(AdManager.getContext()) : null;
        @SerializedName("hw_app_store_version")
        public String huaweiAppStoreVersion = DeviceCache.isHuaWei() ? DeviceCache.directGetAgVersionCode(AdManager.getContext()) : null;
        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AdManager.getContext());
        /**
         * A fixed MAC string is sent, and macmd5 is the hash of that same fixed string rather than
         * of a device value.
         */
        @SerializedName("mac")
        public String mac = "02:00:00:00:00:00";
        @SerializedName("macmd5")
        public String macMd5 = YYUtils.md5("02:00:00:00:00:00");
        @SerializedName("make")
        public String make = android.os.Build.BRAND;
        @SerializedName("model")
        public String model = android.os.Build.MODEL;
        @SerializedName("network")
        public DeviceInfo.NetworkInfo2 network = new DeviceInfo.NetworkInfo2();
        @SerializedName("oaid")
        public String oaid = AdManager.getOaid();
        @SerializedName("oaid_md5")
        public String oaidMd5 = YYUtils.md5(AdManager.getOaid());
        @SerializedName("oppo_app_store_version")
        public String oppoAppStoreVersion = DeviceCache.isOppo() ? DeviceCache.getOppoAgVersionCode(AdManager.getContext()) : null;
        @SerializedName("orientation")
        public int orientation = 0;
        @SerializedName("os")
        public int os = 1;
        @SerializedName("os_version")
        public String osVersion = android.os.Build.VERSION.RELEASE;
        @SerializedName("ppi")
        public int ppi = YYScreenUtil.getDisplayMetrics(AdManager.getContext()).densityDpi;
        @SerializedName("sw")
        public int screenWidthSp = ScreenUtils.px2sp(AdManager.getContext(), ScreenUtils.getScreenWidth(AdManager.getContext()));
        @SerializedName("ua")
        public String userAgent = UserAgentUtils.getUserAgent();
        @SerializedName("upgrade_mark")
        public String upgradeMark = J.getAppSignatureTime(AdManager.getContext());
        @SerializedName("vivo_app_store_version")
        public String vivoAppStoreVersion = DeviceCache.isVivo() ? DeviceCache.getVivoAgVersionCode(AdManager.getContext()) : null;
        @SerializedName("w")
        public int screenWidth = ScreenUtils.getScreenWidth(AdManager.getContext());


        /**
         * This class leaves the coordinates at 0.0; only the timestamp gets a live value.
         */
        public static class Geo {
            @SerializedName("lon")
            public double longitude = 0.0;     // 当前经度

            @SerializedName("lat")
            public double latitude = 0.0;      // 当前纬度

            @SerializedName("timestamp")
            public int timestamp = getTimestampSeconds();     // 坐标时间，单位秒
        }

        /**
         * Filled from getConnectionType, YYNet.getIp and getIspCode when DeviceInfo creates it.
         */
        public static class NetworkInfo2 {
            @SerializedName("connection_type")
            public int connectionType = getConnectionType();    // 网络接入方式

            @SerializedName("ip")
            public String ip = YYNet.getIp();     // ip地址

            @SerializedName("isp_type")
            public String ispType = getIspCode();        // 运营商类型，移动：46000，联通：46001，电信：46003，铁通：46020
        }
    }

    /**
     * Maps the slot and price settings onto the partner's fields. "aw"/"ah" and the native image
     * size come from the slot's width and height, the same pair as the __AMSW__/__AMSH__ macros in
     * TrNativeAd.
     */
    public TrAdRequest(@NonNull AdSlot adControl, @NonNull PriceConfig priceConfig) {
        // Field initializers run right after this super call. The defaults above, including the
        // debug-based token and the device snapshot, therefore exist before the lines below
        // override them.
        super(adControl, priceConfig);

        tagId = adControl.appId;
        appKey = adControl.slotName;
        imp.height = adControl.height;
        imp.width = adControl.width;

        // A slot-level token extra takes priority over the built-in default; null or "" keeps the
        // default.
        String token = adControl.getExtra("token");
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
        }

        // Price level 1 asks for a banner sized to the screen. Any other level, including 0, asks
        // for a native ad whose image takes the slot's size.
        if (priceConfig.level == 1) {
            imp.banner = new Imp.BannerImp();
        } else {
            imp.nativeAd = new Imp.NativeImp();
            List<Imp.NativeImp.NativeAsset> assets = imp.nativeAd.assets;
            // NativeImp was just created with one non-null asset and image, so these checks pass
            // here. The early returns would only skip the image sizing, because nothing else
            // follows in the constructor.
            if (assets != null && assets.size() != 0) {
                Imp.NativeImp.NativeAsset asset = assets.get(0);
                if (asset == null) {
                    return;
                }
                Imp.NativeImp.NativeAsset.AssetImage image = asset.image;
                if (image == null) {
                    return;
                }

                image.width = adControl.width;
                image.height = adControl.height;
            }
        }
    }

    /**
     * Maps the Util network type to the partner's connection codes. For example, NETWORK_4G gives
     * 6 and NETWORK_WIFI gives 2, and any type not listed gives 0.
     */
    private static int getConnectionType() {
        return switch (Util.Network.getNetworkType()) {
            case NETWORK_WIFI -> 2;
            case NETWORK_5G -> 7;
            case NETWORK_4G -> 6;
            case NETWORK_3G -> 5;
            case NETWORK_2G -> 4;
            default -> 0;
        };
    }

    /**
     * Checks the operator name for four carrier names in order and returns the first matching
     * code, so a name containing two of them gets the earlier one. No match gives an empty string.
     */
    private static String getIspCode() {
        String name = DeviceCache.getNetworkOperatorName();
        if (name.contains("移动")) {
            return "46000";
        } else if (name.contains("联通")) {
            return "46001";
        } else if (name.contains("电信")) {
            return "46003";
        } else if (name.contains("铁通")) {
            return "46020";
        } else {
            return "";
        }
    }

    /**
     * Returns whole seconds since the epoch; 1,700,000,000,123 ms divides to 1,700,000,000, which
     * fits in an int. A value above Integer.MAX_VALUE makes parseInt throw, and the method then
     * returns 0.
     */
    private static int getTimestampSeconds() {
        try {
            return Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to BaseRequest.buildBody; this class only supplies the field values.
     */
    @Override
    public String getBody() {
        return buildBody();
    }
}
