/*
 * Shows a non-cancelable dialog prompting the user to buy VIP, forwarding the buy tap to its host.
 * onAttach requires the host context to implement RechargeVipListener and onDetach drops the
 * reference. onViewCreated wires the buy and close buttons behind a fast double-click guard,
 * applies night mode and logs a show event, but when offline it shows a toast and wires only
 * close. onStart sizes the window from the screen width, and every dismissal clears the current
 * dialog in DialogManager2.
 */
package com.evveza.adreader.ui.read

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evveza.adreader.R
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.ToastHelper
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2
import com.evveza.adreader.view.dlg.base.DialogManager2
import com.evveza.adreader.view.nightview.NightRelativeLayout
import com.evveza.common.ClickUtil
import com.evveza.common.util.ScreenUtils
import com.evveza.common.util.Util

class RechargeVipDialog : BaseDialogFragment2() {

    companion object {
        @JvmStatic
        fun newInstance(): RechargeVipDialog {
            return RechargeVipDialog()
        }
    }

    var rechargeListener: RechargeVipListener? = null

    @SuppressLint("InlinedApi", "StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline, this returns with only the close button wired, before the recharge button
        // gets its listener and before the show event is tracked.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(activity, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
            return
        }

        // The listener is nullable, so after onDetach a tap does nothing.
        view.findViewById<TextView>(R.id.tv_btn).setOnClickListener { view ->
            if (ClickUtil.isFastDoubleClick(view.id)) {
                return@setOnClickListener
            }
            rechargeListener?.goRechargeVip()
        }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { view ->
            if (ClickUtil.isFastDoubleClick(view.id)) {
                return@setOnClickListener
            }
            dismiss()
        }

        //夜间模式
        val isNight = ReadSettingManager.getInstance().readSettings.isNight
        if (isNight) {
            view.findViewById<NightRelativeLayout>(R.id.root_view).applyNightMode()
        }

        // Logged only on the online path, since the offline branch returns earlier.
        BiLogEngine.getInstance().trackEvent("30-10-5","show", HashMap<String, Any>())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RechargeVipListener) {
            rechargeListener = context
        } else {
            // Fails fast at attach time, so a host that doesn't implement the interface crashes
            // instead of showing a dead button.
            throw RuntimeException("$context must implement listener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (null != dialog.window) {
            // Transparent background removes the default dialog window fill behind the layout.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // With both cancel paths off, the back key and outside taps don't close it; the close
        // button's dismiss() does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_guide_recharge_vip, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        rechargeListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the offline path, so the manager never keeps this
        // dialog as current after it closes.
        DialogManager2.getInstance().clearCurrent()
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)

        val mDialog = dialog
        if (mDialog != null) {
            val window = mDialog.window
            if (window != null) {
                val lp = window.attributes
                // Width is screen width minus 100 dp, and height keeps a 260:317 ratio using
                // integer math, e.g. a 1080 px screen where dpToPx(100f) gives 300 yields 780 wide
                // and 780 * 317 / 260 = 951 tall.
                val screenWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(100f)
                lp.width = screenWidth
                lp.height = screenWidth * 317 / 260
                window.attributes = lp
            }
        }
    }

    interface RechargeVipListener {
        fun goRechargeVip()
    }
}
