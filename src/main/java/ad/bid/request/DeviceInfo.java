/*
 * Collects the device description sent with bid requests, with each field filled by its
 * initializer when the object is constructed. Values come from helper calls, several through
 * AdManager.getContext(): user agent, IP, manufacturer, model, OS version, screen size, carrier
 * and hashed identifiers. Gson writes each field under its @SerializedName key, and devicetype, os
 * and connectiontype are fixed constants rather than read from the device.
 */
package ad.bid.request;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.utils.UserAgentUtils;
import com.evveza.sea.api.utils.AdDeviceUtil;
import com.evveza.sea.api.utils.AdUtils;

public class DeviceInfo {

    //User-Agent
    @SerializedName("ua")
    public String ua = UserAgentUtils.getUserAgent();
    //设备类型
    @SerializedName("devicetype")
    public int deviceType = 1;
    //IP地址
    @SerializedName("ip")
    public String ip = YYNet.getIp();
    //设备制造商
    @SerializedName("make")
    public String make = Util.Device.getManufacturer();
    //设备型号
    @SerializedName("model")
    public String model = Util.Device.getModel();
    //操作系统
    @SerializedName("os")
    public String os = "Android";
    //操作系统版本
    @SerializedName("osv")
    public String osv = Util.Device.getVersionName();
    //屏幕高度
    @SerializedName("h")
    public int height = YYScreenUtil.getHeight(AdManager.getContext());
    //  屏幕宽度
    @SerializedName("w")
    public int width = YYScreenUtil.getWidth(AdManager.getContext());
    // 联网类型
    @SerializedName("connectiontype")
    public int connectionType = 2;
    //网络运营商名称
    @SerializedName("carrier")
    public String carrier = DeviceCache.getNetworkOperatorName();
    /**
     * Only the MD5 digest of the identifier is kept in the object, never the raw value.
     */
    @SerializedName("imei_md5")
    public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AdManager.getContext()));
    @SerializedName("androidid_md5")
    public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
    /**
     * Hashed with AdUtils.md5, not the YYUtils.md5 used for the two fields above.
     */
    @SerializedName("oaid_md5")
    public String oaidMd5 = AdUtils.md5(AdDeviceUtil.getOaid());


}
