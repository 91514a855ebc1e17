package app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One banner or menu entry of a book store section; a click opens jumpUrl.
 */
public class BannerBean {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("jumpUrl")
    public String jumpUrl;

    @SerializedName("source")
    public int source;
}
