/*
 * Handles a tap on the coin-exchange text of UnlockAutoPageDialog. It checks the network, requires
 * login when asked to, then compares the stored coin balance with the price. It then either
 * forwards to the dialog's listener or shows an insufficient-coin toast. The listener is read from
 * the dialog at click time, so a later setListener call still takes effect.
 */
package com.evveza.adreader.view.dlg

import android.text.TextUtils
import android.view.View
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.db.AppPrefs
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.view.ToastHelper
import com.evveza.common.database.DefaultKV
import com.evveza.common.ui.recycle.inter.OnTimeClickListener
import com.evveza.common.util.Util

class CoinExchangeClickListener(
    private val isNeedLogin: Boolean,
    private val dialog: UnlockAutoPageDialog,
    private val coinNum: String
) : OnTimeClickListener() {
    override fun onTimeClick(v: View?) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToastFromRes(EvveZaApplication.getContext(), R.string.http_error, 0)
            return
        }
        // Login is checked only when the dialog was created with isNeedLogin; otherwise a
        // logged-out user goes straight to the coin check.
        if (isNeedLogin) { //先判断用户是否登录，未登录提示登录
            if (!AppPrefs.isAccountStatusOne()) {
                dialog.listener?.onLogin("12-64-3")
                return
            }
        }
        // An empty or non-numeric price skips both the exchange and the click event. Example: a
        // balance of 50 with price "30" calls onClickCoinExc, while a balance of 20 shows the
        // toast; both cases log the click.
        if (coinNum.isNotEmpty() && TextUtils.isDigitsOnly(coinNum)) {
            val userCoin = DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_user_coin_num", 0)
            if (userCoin.toInt() >= coinNum.toInt()) {
                dialog.listener?.onClickCoinExc()
            } else {
                ToastHelper.showToast(EvveZaApplication.getContext(), "账号金币不足", 0)
            }
            BiLogEngine.getInstance().trackEvent("12-64-3", "click", HashMap<String, Any>())
        }
    }
}
