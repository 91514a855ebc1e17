package model

import com.google.gson.annotations.SerializedName

/**
 * The search history kept as one JSON string: newest entry first.
 */
data class SearchHistory(
    @SerializedName("list")
    var list: MutableList<SearchHistoryItem>
)

/**
 * One history entry: type 0 is a keyword, type 1 a book (then bookId names it).
 */
data class SearchHistoryItem(
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("bookId")
    val bookId: Int
) {
    /** The text shown for the entry. */
    val content: String
        get() = keyword
}
