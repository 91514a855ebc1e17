package ad.bid.request;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;

/**
 * name, bundle and version are read through AdManager.getContext() when the object is
 * constructed; id starts empty for the caller to set.
 */
public class AppMeta {

    @SerializedName("id")
    public String id = "";
    @SerializedName("name")
    public String name = YYAppUtil.getAppName(AdManager.getContext());
    @SerializedName("bundle")
    public String bundle = YYAppUtil.getPackageName(AdManager.getContext());
    /**
     * 应用版本号
     */
    @SerializedName("version")
    public String version = YYAppUtil.getAppVersionName(AdManager.getContext());

}
