/*
 * Sends an exchange request as an asynchronous form post and reports the outcome to an optional
 * listener. The action URL comes from ActionUrl, and the form holds the item id, level id and a
 * source value mapped from the caller's code. ExchangeCallback holds the controller to reach its
 * listener and carries the coin count back out. On success it refreshes account info and posts
 * onSuccess to the UI thread, while errors reach the listener directly.
 */
package com.evveza.adreader.ui.read

import android.content.Context
import com.evveza.adreader.service.api.UserApi
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.common.YYHandler
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse

class ExchangeController(val listener: ExchangeListener?) {

    fun requestExchange(context: Context, id: String, levelId: String, coins: Int, source: Int) {
        val action = ActionUrl.getUrl(context, 102, HashMap())
        val params = HashMap<String, String>().apply {
            put("id", id)
            // Only codes 1, 2, 6 and 7 map to a form value, e.g. 6 sends "32"; any other code,
            // such as 3, sends only id and levelId.
            when(source){
                1 -> {
                    put("source", "22")
                }
                2 -> {
                    put("source", "21")
                }
                6 -> {
                    put("source", "32")
                }
                7 -> {
                    put("source", "33")
                }
                else -> {}
            }
            put("levelId", levelId)
        }
        ApiEngine.postFormASync(context, action, params, ExchangeCallback(context, this, coins), null, false)
    }

    /**
     * A nested, not inner, class, so it needs the controller passed in to reach the listener.
     */
    class ExchangeCallback(
            private val context: Context,
            private val controller: ExchangeController,
            private val coins: Int): ApiListener {

        override fun onFailure(status: Int, message: String) {
            controller.listener?.onError(message)
        }

        override fun onResponse(response: ApiResponse) {
            // Only code 0 counts as success; any other code forwards the server's message to
            // onError.
            if (response.code == 0) {
                UserApi.instance().getUserAccountInfo(context, null, 34)
                YYHandler.getInstance().runOnUi {
                    controller.listener?.onSuccess("兑换成功", coins)
                }
            } else {
                controller.listener?.onError(response.msg)
            }
        }
    }

    interface ExchangeListener {
        fun onSuccess(message: String,coins: Int)
        fun onError(message: String)
    }

}
