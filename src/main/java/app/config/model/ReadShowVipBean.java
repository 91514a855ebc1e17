/*
 * Gson model with a picture string and a mode, where the JSON key "mode" maps to the vipMode
 * field.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class ReadShowVipBean {

    @SerializedName("picture")
    public String picture;

    @SerializedName("mode")
    public int vipMode;

    @Override
    public String toString() {
        return "ReadShowVipBean{" +
                "picture='" + picture + '\'' +
                ", mode=" + vipMode +
                '}';
    }
}
