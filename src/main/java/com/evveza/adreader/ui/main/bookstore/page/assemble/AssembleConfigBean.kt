/*
 * Gson-mapped block of the assemble page, with its id, type, display name, choice value and an
 * optional list of items.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.annotations.SerializedName

class AssembleConfigBean constructor(


    @SerializedName("id")
    var id :Int,

    @SerializedName("type")
    var type :Int,

    @SerializedName("displayName")
    var disName :String,

    @SerializedName("choice")
    var choice :Int,

    @SerializedName("list")
    var list : List<AssembleItemBean>?

){
    /**
     * Prints only the size of the list, or null when the list is absent.
     */
    override fun toString(): String {
        return "AssembleConfigBean(id=$id, type=$type, disName='$disName', choice=$choice, list=${list?.size})"
    }
}
