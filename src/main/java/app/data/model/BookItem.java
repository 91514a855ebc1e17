/*
 * Gson model of a book entry with id, name, picture, total cost and update time. isSent and isDel
 * are read as ints, not booleans.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class BookItem extends BaseItem {

    @SerializedName("bookId")
    public int bookId;

    @SerializedName("bookName")
    public String bookName;

    @SerializedName("bookPic")
    public String bookPic;

    @SerializedName("totalCost")
    public int totalCost;

    @SerializedName("isSent")
    public int isSent;

    @SerializedName("isDel")
    public int isDel;

    @SerializedName("updateTime")
    public String updateTime;
}
