/*
 * Gson page wrapper with a count and a list field typed T.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class PageResult<T> {
    @SerializedName("count")
    public int count;

    @SerializedName("list")
    public T list;
}
