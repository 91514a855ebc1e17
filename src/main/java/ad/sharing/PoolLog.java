/*
 * Gson-mapped pair: the JSON key "cp" holds a string and "percent" a float.
 */
package ad.sharing;

import com.google.gson.annotations.SerializedName;

public class PoolLog {
    @SerializedName("cp")
    public String cp;
    @SerializedName("percent")
    public float percent;
}
