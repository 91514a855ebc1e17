/*
 * Gson model of one ranking entry for a book. It holds display text and an icon, a jump link,
 * source and classification codes, an ordering number, and the rank name, number and predicted
 * rank. rankDescription is filled from the JSON key rankDesc.
 */
package app.rank;

import com.google.gson.annotations.SerializedName;

public class BookRank {

    @SerializedName("rankDesc") public String rankDescription;
    @SerializedName("iconUrl") public String iconUrl;
    @SerializedName("jumpUrl") public String jumpUrl;
    @SerializedName("source") public int source;
    @SerializedName("classifySecondName") public String classifySecondName;
    @SerializedName("classify") public int classify;
    @SerializedName("seq") public int seq;

    // The book detail pages show the book's place in its ranking.
    @SerializedName("rankName") public String rankName;
    @SerializedName("rankNum") public int rankNum;
    @SerializedName("predictRank") public int predictRank;
    @SerializedName("predictDesc") public String predictDesc;
    @SerializedName("subType") public int subType;
    @SerializedName("subLink") public String subLink;
}
