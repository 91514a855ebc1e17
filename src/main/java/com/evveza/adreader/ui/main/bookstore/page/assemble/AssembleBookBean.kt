/*
 * Gson-mapped book entry within an assemble item, carrying its ids, name and picture string as
 * they are received.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.annotations.SerializedName

class AssembleBookBean constructor(
    @SerializedName("selectItemId")
    var selectItemId :Int,

    @SerializedName("bookId")
    var bookId :Int,

    @SerializedName("bookName")
    var bookName :String,

    @SerializedName("bookPic")
    var bookPic :String
)
