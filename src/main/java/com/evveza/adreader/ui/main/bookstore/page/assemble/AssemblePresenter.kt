/*
 * Builds form requests for the assemble bookstore page and passes their results to the view.
 * onPageChanged fetches a channel's full list, and onItemSelected fetches one page of a single
 * block. Both share requestBlock, which posts the request asynchronously and stores the tag that
 * cancel uses. It then routes the reply to notifyData or notifyState, and both of those hop to the
 * UI thread. The isPageChanged flag travels along the whole path and decides whether the view gets
 * the whole list or only the matching block's items.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.reflect.TypeToken
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.adreader.service.shelf.BookShelfManager2
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.cache.ExposeCache
import com.evveza.common.YYHandler
import com.evveza.common.YYLog
import com.evveza.common.http.HttpEngine
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import app.session.AppState

class AssemblePresenter(var view: AssembleContract.AssembleView?) :  AssembleContract.AssemblePresenter{
    /**
     * Holds the tag of the most recent request. Each requestBlock call overwrites it, so cancel
     * only reaches the latest request.
     */
    var requestTag: String = ""
    override fun onItemSelected( chanId :Int,blockId: Int, page: Int) {
        val params = HashMap<String, String>()
        params["chanId"] = chanId.toString()
        params["blockId"] = blockId.toString()
        params["page"] = page.toString()
        YYLog.logD("assemblePresenter","blockId=$blockId page=$page" )
       // Exposure data and shelf ids are added only in runningMode 1. In any other mode the
       // request carries just chanId, blockId and page.
       if (AppState.instance.runningMode == 1){
            params["data"] = ExposeCache.instance.limitedExposeJson
            if (BookShelfManager2.getInstance().realBookIds.size > 0) {
                val sb = StringBuilder()
                for (bookId in BookShelfManager2.getInstance().realBookIds) {
                    sb.append(bookId.toString() + "")
                    sb.append(",")
                }
                // Removes the trailing comma, so ids 12 and 34 become "12,34". The size check
                // above ensures the builder is not empty here.
                sb.deleteCharAt(sb.length - 1)
                params["shelfBIds"] = sb.toString()
            } else {
                params["shelfBIds"] = ""
            }
        }
        requestBlock(false, blockId,params)

    }

    /**
     * Always asks for blockId 0 and page 1, and marks the request as a page change so showBooks
     * receives the whole list.
     */
    override fun onPageChanged( chanId: Int) {
        val params = HashMap<String, String>()
        params["chanId"] = chanId.toString()
        params["blockId"] = "0"
        params["page"] = "1"

        if (AppState.instance.runningMode == 1){
            params["data"] = ExposeCache.instance.limitedExposeJson
            if (BookShelfManager2.getInstance().realBookIds.size > 0) {
                val sb = StringBuilder()
                for (bookId in BookShelfManager2.getInstance().realBookIds) {
                    sb.append(bookId.toString() + "")
                    sb.append(",")
                }
                sb.deleteCharAt(sb.length - 1)
                params["shelfBIds"] = sb.toString()
            } else {
                params["shelfBIds"] = ""
            }
        }

        requestBlock(true, 0, params)

    }
    override fun cancel() {
        if (requestTag.isNotEmpty()) {
            HttpEngine.getInstance().cancel(requestTag)
        }
    }

    private fun notifyState( isPageChanged : Boolean ,  blockId :Int,isError : Boolean){
        // The view is read once on the calling thread. If no view is attached, nothing is posted
        // to the UI thread.
        val currentView = view ?: return
        YYHandler.getInstance().runOnUi {
            currentView.showLoading(isPageChanged, blockId,isError)
        }
    }
    private fun notifyData( isPageChanged : Boolean , blockId: Int ,list: List<AssembleConfigBean>?) {
        val currentView = view ?: return
        if (isPageChanged){

            YYHandler.getInstance().runOnUi {
                currentView.showBooks(list)
            }

        }else{
            val data = list!!.find { t -> t.id==blockId }
            // A reply that lacks the requested block shows an empty page for it. This includes the
            // empty list sent for code 11.
            if (data == null) {
                YYHandler.getInstance().runOnUi {
                    currentView.showPageBooks(blockId, ArrayList())
                }
                return
            }
            val listPage = data.list
            YYHandler.getInstance().runOnUi {
                if (listPage.isNullOrEmpty()){
                    currentView.showPageBooks(blockId, ArrayList())
                }else{
                    currentView.showPageBooks(blockId, listPage)
                }
            }

        }
    }

    private fun requestBlock(
        isPageChanged : Boolean , blockId: Int ,params: HashMap<String, String>
    ){
        val url = ActionUrl.getUrl(EvveZaApplication.getContext(), 97, params)
        // The tag is the map's string form, so two requests with equal parameters share the same
        // tag.
        requestTag = params.toString()
        ApiEngine.postFormASyncWithTag(requestTag, url, params, object : ApiListener {

            override fun onResponse(response: ApiResponse) {

                if (response.code == 0) {
                    val configList = AppHelper.convertObjectType(response.data, object : TypeToken<List<AssembleConfigBean?>?>() {}.type) as List<AssembleConfigBean>
                    // An empty list on success is reported as an error rather than as an empty
                    // page.
                    if (configList.isEmpty()) {
                        YYLog.logD("assemblePresenter"," gson is Error")
                        notifyState(isPageChanged, blockId,true)
                    } else {
                        notifyData(isPageChanged, blockId,configList)
                    }
                } else {
                    // Code 11 produces an empty result instead of an error. showBooks gets an
                    // empty list, or showPageBooks gets an empty list for the block.
                    if (response.code == 11){
                        notifyData(isPageChanged, blockId,ArrayList())
                    }else{
                        YYLog.logD("assemblePresenter"," gson is empty")
                        notifyState(isPageChanged, blockId,true)
                    }
                }
            }

            override fun onFailure(code: Int, message: String) {
                YYLog.logD("assemble","presenter load error code=$code message=$message")
                // A transport failure passes isError false, while the error paths in onResponse
                // pass true.
                notifyState(isPageChanged, blockId,false)
            }
        },true)
    }
}
