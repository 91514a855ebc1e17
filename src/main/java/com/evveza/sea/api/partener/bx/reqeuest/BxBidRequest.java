package com.evveza.sea.api.partener.bx.reqeuest;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.util.J;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.utils.AdDeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import annotations.NonNull2;
import adrequest.BaseRequest;

public class BxBidRequest extends BaseRequest {
    @SerializedName("id")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    @SerializedName("imp")
    public List<Impression> impressions = new ArrayList<Impression>() {
        {
            add(new Impression());
        }
    };
    @SerializedName("app")
    public App app = new App();
    @SerializedName("device")
    public Device device = new Device();
    @SerializedName("cat")
    public String category = "1016";
    @SerializedName("bcat")
    public String blockedCategories;
    @SerializedName("https")
    public Integer https = 0;
    @SerializedName("deeplink")
    public Integer deeplink = 1;

    public static class Device {
        @SerializedName("ua")
        public String userAgent = AdDeviceUtil.getUserAgent();
        @SerializedName("ipv4")
        public String ipv4 = AdDeviceUtil.getIp();
        @SerializedName("type")
        public Integer deviceType = 1;
        @SerializedName("make")
        public String make = Build.BRAND;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("os")
        public String os = "android";
        @SerializedName("osv")
        public String osVersion = Build.VERSION.RELEASE;
        @SerializedName("w")
        public Integer screenWidth = ScreenUtils.getScreenWidth(ApiSdk.getContext()); // 设备屏幕宽px
        @SerializedName("h")
        public Integer screenHeight = ScreenUtils.getScreenHeight(ApiSdk.getContext());
        @SerializedName("carrier")
        public String carrier = getCarrierCode();
        @SerializedName("language")
        public String language = AdDeviceUtil.getLanguage();
        @SerializedName("connection")
        public Integer connectionType = getConnectionType(); // 网络体制, 0 - unknown，1- ethernet, 2 - 2g, 3 - 3g, 4 - 4g,
                                                                // 5- 5g, 6- wifi
        @SerializedName("imei")
        public String imei = AdDeviceUtil.getImei();
        @SerializedName("androidid")
        public String androidId = AdDeviceUtil.getAndroidId();
        @SerializedName("oaid")
        public String oaid = AdDeviceUtil.getOaid();
        @SerializedName("geo")
        public Geo geo = new Geo();

        @SerializedName("xiaomitoken")
        public String xiaomiToken;
        @SerializedName("boot_mark")
        String bootMark = getBootMark();
        @SerializedName("update_mark")
        String updateMark = J.getAppSignatureTime(ApiSdk.getContext());

        public static class Geo {
            @SerializedName("lat")
            public Double lat;
            @SerializedName("lon")
            public Double lon = lat = 0.0;
        }
    }

    private static String getBootMark() {
        String bootMark = AdDeviceUtil.getBootId();
        if (!TextUtils.isEmpty(bootMark)) {
            // 处理非法字符
            bootMark = bootMark.replaceAll("\u0000", "")
                    .replaceAll("\n", "").trim();
        }
        return bootMark;
    }

    private static int getConnectionType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_ETHERNET:
                return 1;
            case NETWORK_WIFI:
                return 6;
            case NETWORK_5G:
                return 5;
            case NETWORK_4G:
                return 4;
            case NETWORK_3G:
                return 3;
            case NETWORK_2G:
                return 2;
            default:
                return 0;
        }
    }

    private static String getCarrierCode() {
        String operator = DeviceCache.getNetworkOperatorName();
        if (operator.contains("移动")) return "46000";
        if (operator.contains("联通")) return "46001";
        if (operator.contains("电信")) return "46003";
        if (operator.contains("铁通")) return "46020";
        return "";
    }

    public static class Impression {
        @SerializedName("id")
        public String id = UUID.randomUUID().toString().replace("-", "").toLowerCase() + System.currentTimeMillis();
        @SerializedName("tagid")
        public String tagId;
        @SerializedName("bidfloor")
        public Integer bidFloor;
        @SerializedName("native_ad")
        public NativeAd2 nativeAd;
        @SerializedName("banner")
        public Banner2 banner;

        @SerializedName("w")
        public Integer width;     // 请求返回广告素材宽
        @SerializedName("h")
        public Integer height;    // 请求返回广告素材高


        public static class Video {
            @SerializedName("mimes")
            public String mimes = "video/mp4,video/avi";
            @SerializedName("minduration")
            public Integer minDuration = 1;
            @SerializedName("maxduration")
            public Integer maxDuration = 60;
            @SerializedName("protocols")
            public Object protocols;
            @SerializedName("w")
            public Integer width;
            @SerializedName("h")
            public Integer height;
            @SerializedName("skip")
            public Integer skip = 0;
            @SerializedName("skip_after")
            public Integer skipAfter = 0;
            @SerializedName("videotype")
            public Integer videoType = 0;
        }

        public static class Banner2 {
            @SerializedName("type")
            public Integer type = 1;
            @SerializedName("mimes")
            public String mimes = "img";
            @SerializedName("w")
            public Integer width = YYUtils.getScreenWidthInPx(ApiSdk.getContext());
            @SerializedName("h")
            public Integer height = YYUtils.getScreenHeightInPx(ApiSdk.getContext());
        }


        public static class NativeAd2 {
            @SerializedName("title")
            public Title title = new Title();
            @SerializedName("images")
            public List<Image> images = new ArrayList<Image>() {
                {
                    add(new Image());
                }
            };

            public static class Title {
                @SerializedName("required")
                public Integer required = 1;
                @SerializedName("len")
                public Integer length = 100;
            }

            public static class Image {
                @SerializedName("sn")
                public Integer sequence = 1;
                @SerializedName("required")
                public Integer required = 1;
                @SerializedName("w")
                public Integer width = 480;
                @SerializedName("h")
                public Integer height = 320;
            }
        }
    }

    public static class App {
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(ApiSdk.getContext());
        @SerializedName("name")
        public String appName = YYAppUtil.getAppName(ApiSdk.getContext());
        @SerializedName("domain")
        public String domain;
        @SerializedName("storeurl")
        public String storeUrl;
        @SerializedName("ver")
        public String version = YYAppUtil.getAppVersionName(ApiSdk.getContext());
        @SerializedName("cat")
        public String category = "1016"; // 应用分类
        @SerializedName("keywords")
        public String keywords;
    }

    @Override
    public String getId() {
        return requestId;
    }

    public BxBidRequest(@NonNull2 AdSlot slot, @NonNull2 PriceConfig priceConfig) {
        super(slot, priceConfig);
        if (impressions == null || impressions.size() == 0) return;
        Impression imp = impressions.get(0);
        if (imp == null) return;
        imp.tagId = slot.appId;
        imp.bidFloor = slot.count;
        imp.width = slot.width;
        imp.height = slot.height;
        slot.description = imp.id;

        // 填充广告类型
        if (priceConfig.level == 1) {
            imp.banner = new Impression.Banner2();
        } else {
            imp.nativeAd = new Impression.NativeAd2();
            List<Impression.NativeAd2.Image> images = imp.nativeAd.images;
            if (images != null && images.size() > 0) {
                Impression.NativeAd2.Image image = images.get(0);
                image.width = slot.width;
                image.height = slot.height;
            }
        }
    }
}
