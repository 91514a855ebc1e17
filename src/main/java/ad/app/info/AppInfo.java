/*
 * Gson-mapped description of the host app, where each field's JSON key comes from @SerializedName.
 * The no-arg constructor fills name, version and package from the context that AdManager holds. It
 * adds the HMS Core version only when DeviceCache reports a Huawei device. appId, storeUrl,
 * category, appStoreVersion and publisher stay null until they are assigned.
 */
package ad.app.info;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;

public class AppInfo {

    /**
     * 应用的包名
     * */
    @SerializedName(value = "bundle")
    public String packageName;

    @SerializedName(value = "id")
    public String appId;

    /**
     * 应用的名称
     * */
    @SerializedName(value = "name")
    public String appName;

    /**
     * 应用的版本
     * */
    @SerializedName(value = "ver")
    public String appVersion;

    /**
     *指向应用所在的 app store 中页面的链接
     * */
    @SerializedName(value = "storeurl")
    public String storeUrl;

    @SerializedName(value = "cat")
    public String category;

    /**
     * 应用市场版本
     * */
    @SerializedName(value = "appstoreversion")
    public String appStoreVersion;

    /**
     * HMS (Huawei Mobile Services) version, set on Huawei devices only
     * */
    @SerializedName(value = "hmsversion")
    public String hmsVersion;

    @SerializedName(value = "publisher")
    public AppPublisher publisher;


    /**
     * Gson calls a no-arg constructor when one exists, so deserializing also runs these lookups
     * before the JSON values overwrite them; the AdManager context must already be available.
     */
    public AppInfo() {
        appName = YYAppUtil.getAppName(AdManager.getContext());
        appVersion = YYAppUtil.getAppVersionName(AdManager.getContext());
        packageName = YYAppUtil.getPackageName(AdManager.getContext());
        // On other devices hmsVersion stays null, and Gson leaves null fields out by default, so
        // no "hmsversion" key is written.
        if(DeviceCache.isHuaWei())
            hmsVersion = DeviceCache.getHMSCore(AdManager.getContext());
    }
}
