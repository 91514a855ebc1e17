/*
 * Gson-mapped publisher entry whose only field, the name, is filled at construction with the app
 * name read from the AdManager context.
 */
package ad.app.info;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;

public class AppPublisher {

    /**
     * 发布者名称，取应用名称
     * */
    @SerializedName(value = "name")
    public String publisherName;

    public AppPublisher() {
        publisherName = YYAppUtil.getAppName(AdManager.getContext());
    }
}
