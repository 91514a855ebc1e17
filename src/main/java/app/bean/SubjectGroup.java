/*
 * Gson model of a subject group with title, color and images, holding Subject items that each
 * carry their own image and jump URL.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectGroup {

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("color")
    public int color;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("displayNameImgUrl")
    public String displayNameImgUrl;

    /**
     * The key is "List" with a capital L; Gson matches names case-sensitively, so a lowercase
     * "list" leaves subjects null.
     */
    @SerializedName("List")
    public List<Subject> subjects;

    @SerializedName("source")
    public int source;

    /**
     * One subject; id and subjectId are separate keys and can differ.
     */
    public static class Subject {
        @SerializedName("id")
        public int id;

        @SerializedName("subjectId")
        public int subjectId;

        @SerializedName("name")
        public String name;

        @SerializedName("displayName")
        public String displayName;

        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("source")
        public int source;
    }
}
