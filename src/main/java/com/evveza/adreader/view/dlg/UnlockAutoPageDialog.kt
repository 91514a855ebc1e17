/*
 * Shows a dialog offering two ways to unlock auto page turning: a VIP button that calls
 * onUnlockConfirmed, and a coin-exchange text handled by CoinExchangeClickListener. newInstance
 * packs the price and the login requirement into arguments, and onViewCreated reads them back and
 * wires the views. The host receives the user's choice through OnUnlockActionListener, which must
 * be set before the user taps for any callback to arrive. Showing the dialog, VIP clicks and coin
 * clicks each log their own tracking event.
 */
package com.evveza.adreader.view.dlg

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.dialogFragment.BaseDialogFragment2
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.ToastHelper
import com.evveza.common.util.ScreenUtils
import com.evveza.common.util.Util

class UnlockAutoPageDialog : BaseDialogFragment2() {
    /**
     * Internal so CoinExchangeClickListener can call it. It is nulled in onDestroy, so the ?.
     * calls there and the null check below drop taps that arrive after destruction.
     */
    internal var listener: OnUnlockActionListener? = null

    fun setListener(listener: OnUnlockActionListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun getResId(): Int = R.layout.dialog_unlock_auto_page

    override fun onStart() {
        super.onStart()
        // Width is the screen width minus 100dp; if 100dp is 300px on a 1080px screen, the dialog
        // is 780px wide. Nothing changes while the dialog has no window.
        if (dialog != null && dialog!!.window != null) {
            val attributes = dialog!!.window!!.attributes
            attributes.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(100f)
            dialog!!.window!!.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var coinNum = ""
        var isNeedLogin = false
        // Without arguments the price stays empty, which makes the coin listener ignore taps, and
        // login is not required.
        if (arguments != null) {
            coinNum = arguments!!.getString("coinNum") ?: ""
            isNeedLogin = arguments!!.getBoolean("isNeedLogin")
        }
        isCancelable = true
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(true)
        }
        view.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dismissSafely() }
        // The VIP path only checks the network; unlike the coin path, it has no login or balance
        // check.
        view.findViewById<View>(R.id.open_vip_bg)!!.setOnClickListener { v: View? ->
            if (!Util.Network.isConnected()) {
                ToastHelper.showToastFromRes(EvveZaApplication.getContext(), R.string.http_error, 0)
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.onUnlockConfirmed()
            }
            BiLogEngine.getInstance().trackEvent("12-64-2", "click", HashMap<String, Any>())
        }
        val textExcAutoPage = view.findViewById<TextView>(R.id.tv_exc_auto_page)
        // The same coinNum string is both displayed here and checked on click, so the shown price
        // and the compared price cannot differ.
        textExcAutoPage!!.text = resources.getString(R.string.coin_exc_auto_page_content, coinNum)
        textExcAutoPage!!.setOnClickListener(CoinExchangeClickListener(isNeedLogin, this, coinNum))
        val viewMask = view.findViewById<View>(R.id.view_night_mask)
        // The mask follows the reader's night setting at view creation only; it does not change if
        // the setting changes while the dialog is open.
        val info = ReadSettingManager.getInstance().readSettings
        if (info != null && info.isNight) {
            viewMask!!.visibility = View.VISIBLE
        } else {
            viewMask!!.visibility = View.GONE
        }
        BiLogEngine.getInstance().trackEvent("12-64-1", "show", HashMap<String, Any>())
    }

    /**
     * Implemented by the host to act on the user's choice; onLogin receives the event id of the
     * action that needed login.
     */
    interface OnUnlockActionListener {
        fun onUnlockConfirmed()
        fun onClickCoinExc()
        fun onLogin(fromAction: String)
    }

    companion object {
        const val TAG = "UnlockAutoPageDlg"
        @JvmStatic
        fun newInstance(coinNum: String, isNeedLogin: Boolean): UnlockAutoPageDialog {
            val dialog = UnlockAutoPageDialog()
            val bundle = Bundle()
            bundle.putString("coinNum", coinNum)
            bundle.putBoolean("isNeedLogin", isNeedLogin)
            dialog.arguments = bundle
            return dialog
        }
    }
}
