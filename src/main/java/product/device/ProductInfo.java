/*
 * Gson-mapped body carrying a product page URL, two free-form strings and a nested device block.
 * Creating a ProductInfo immediately builds a DeviceInfo, which reads the Android id, IMEI and
 * OAID through AdDeviceUtil and stores an md5 of each upper-cased value beside it.
 */
package product.device;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.utils.AdDeviceUtil;
import com.evveza.sea.api.utils.AdUtils;

public class ProductInfo {
    /**
     * 商品详情页 url
     */
    @SerializedName("product_url")
    public String productUrl;
    /**
     * 设备信息
     */
    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    @SerializedName("external_info")
    public String externalInfo;

    @SerializedName("material_id")
    public String materialId;

    /**
     * Field initializers run in declaration order on each construction, so each md5 field hashes
     * the value assigned just above it. Reassigning androidId, imei or oaid later leaves its md5
     * unchanged. idfa, idfaMd5 and idfv stay null unless set, and Gson by default omits null
     * fields from the JSON.
     */
    public static class DeviceInfo {
        /**
         * 设备系统类型，固定为 “android”
         */
        @SerializedName("os")
        public String os = "android";
        /**
         * 设备 Android id
         */
        @SerializedName("android_id")
        public String androidId = AdDeviceUtil.getAndroidId();
        /**
         * 大写 Android id 的 md5
         */
        @SerializedName("android_id_md5")
        public String androidIdMd5 = AdUtils.md5(androidId.toUpperCase());

        /**
         * 设备 imei
         */
        @SerializedName("imei")
        public String imei = AdDeviceUtil.getImei();
        /**
         * 大写 imei 的 md5
         */
        @SerializedName("imei_md5")
        public String imeiMd5 = AdUtils.md5(imei.toUpperCase());

        /**
         * 设备 idfa
         */
        @SerializedName("idfa")
        public String idfa;

        /**
         * idfa 的 md5
         */
        @SerializedName("idfa_md5")
        public String idfaMd5;
        /**
         * 设备 idfv
         */
        @SerializedName("idfv")
        public String idfv;

        /**
         * 设备 oaid
         */
        @SerializedName("oaid")
        public String oaid = AdDeviceUtil.getOaid();
        /**
         * 大写 oaid 的 md5
         */
        @SerializedName("oaid_md5")
        public String oaidMd5 = AdUtils.md5(oaid.toUpperCase());
    }

}
