/*
 * Holds a share's book id, title, image URL and description; SerializedName fixes the Gson keys,
 * so desc maps to description.
 */
package com.evveza.adreader.share

import com.google.gson.annotations.SerializedName

class ShareContent(
        @SerializedName("bookId") var bookId: Int,
        @SerializedName("title") var title: String,
        @SerializedName("imageUrl") var imageUrl: String,
        @SerializedName("description") var desc: String) {
}
