/*
 * Wraps the search index call so callers get either a successful response or null.
 */
package com.evveza.adreader.ui.search.manager

import android.widget.Toast
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.ApiResponse
import com.evveza.adreader.view.ToastHelper

import model.SearchBeans.SearchData

import api.ApiClient
import api.SearchService

class SearchManager {
    companion object {
        const val API_TAG = "SearchApi"
    }

    /**
     * Returns the response only when code is 0. A non-zero code shows its message as a toast if
     * one is present, and a null response or a caught exception also yields null, so callers
     * cannot tell these failures apart.
     */
    suspend fun search(searchUrl: String, bookId:Int, expose: String): ApiResponse<SearchData>? {
        try {
            val api = ApiClient.createService(SearchService::class.java)
            val response = api.searchIndex(searchUrl,bookId, expose)
            response?.let {
                if (it.code == 0) {
                    return response
                }else if (!response.message.isNullOrEmpty()){
                    ToastHelper.showToast(EvveZaApplication.getInstance(), response.message, Toast.LENGTH_SHORT)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


}
