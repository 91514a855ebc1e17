/*
 * Gson wrapper whose data array becomes the list of books.
 */
package app.book.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListResponse {

    @SerializedName("data")
    public List<BookInfo2> books;

}
