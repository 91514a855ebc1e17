/*
 * Gson-mapped item inside an AssembleConfigBean, with its type fields, name, image URL and an
 * optional nested list of AssembleBookBean entries.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.annotations.SerializedName

class AssembleItemBean constructor(
    @SerializedName("id")
    var id :Int,
    @SerializedName("listType")
    var listType :Int,
    @SerializedName("displayName")
    var displayName :String,
    @SerializedName("type")
    var type :Int ,
    @SerializedName("imageUrl")
    var imageUrl :String,
    @SerializedName("list")
    var list : List<AssembleBookBean>?

)
