/*
 * Gson model holding one string read from the extra key.
 */
package app.extra;

import com.google.gson.annotations.SerializedName;

public class ExtraInfo {

    @SerializedName("extra")
    private String extra;

    public String getExtra() {
        return extra;
    }

}
