/*
 * Gson model of one page of recommended books, holding the start offset, recommendation type, an
 * algorithm label and the books.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendPage {

    @SerializedName("start")
    public int start;

    @SerializedName("recomType")
    public int recomType;

    @SerializedName("alg")
    public String alg;

    @SerializedName("list")
    public List<BookInfo2> books;
}
