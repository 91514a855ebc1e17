/*
 * Gson model for interstitial sign-in timing, holding the reading time before the first showing, a
 * daily show count and an interval in seconds.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class InsertSignInConfig {

    // 首次出现阅读时长
    @SerializedName("dailyReadAge")
    public int dailyReadAge;

    // 间隔秒
    @SerializedName("interval")
    public int interval;

    // 每日出现次数
    @SerializedName("dailyShowTimes")
    public int dailyShowTimes;

    /**
     * Prints the fields with Chinese labels in a different order from their declaration, with the
     * interval last.
     */
    @Override
    public String toString() {
        return "插页签到配置 {" +
                "首次展示的阅读时长 = " + dailyReadAge +
                ", 每日展示次数 = " + dailyShowTimes +
                ", 间隔秒 = " + interval +
                '}';
    }
}
