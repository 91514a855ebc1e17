package signin;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a sign-in by video: the reward config the reward sheet is opened with.
 */
public class SignInData {
    @SerializedName("config")
    public String config;

    public String getConfig() {
        return config;
    }
}
