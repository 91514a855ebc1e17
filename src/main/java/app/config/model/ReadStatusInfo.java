/*
 * Gson model holding a word list and a status code. isStatusAbnormal is true for any status except
 * 1, including 0 when the key is missing.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadStatusInfo {
    @SerializedName("words")
    public List<String> words;

    @SerializedName("status")
    public int status;

    public boolean isStatusAbnormal() {
        return 1 != status;
    }
}
