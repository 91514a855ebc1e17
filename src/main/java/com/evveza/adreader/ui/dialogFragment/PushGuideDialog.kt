/*
 * Shows a push-notification guide dialog that cannot be cancelled by Back or an outside touch, so
 * it closes only through its two buttons. onViewCreated finds the header image, wires the buttons
 * and logs a show event. onStart then resizes the window and that image, so it depends on
 * guideTopImage already being set. The enable button saves the user's agreement in DefaultKV, then
 * shows a toast or opens the system notification settings. Every dismissal clears the current
 * entry in DialogManager2.
 */
package com.evveza.adreader.ui.dialogFragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.ToastHelper
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2
import com.evveza.adreader.view.dlg.base.DialogManager2
import com.evveza.common.ClickUtil
import com.evveza.common.database.DefaultKV
import com.evveza.common.util.ScreenUtils
import java.util.HashMap

class PushGuideDialog : BaseDialogFragment2() {

    private lateinit var guideTopImage: ImageView

    /**
     * The transparent window background lets only the inflated layout's own background show.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_push_guide, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, both buttons included, so DialogManager2 is told that its
        // current dialog is gone.
        DialogManager2.getInstance().clearCurrent()
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.let {
            val params = it.attributes
            // The window is the screen width minus 100dp. For example, a 1080px screen at density
            // 3 gives 1080 - 300 = 780px.
            params.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(100f)
            it.attributes = params
            val layoutParams = guideTopImage.layoutParams
            layoutParams.width = params.width
            // The header image fills the window width and keeps a 260:106 aspect ratio. At 780px
            // wide it is 780 * 106 / 260 = 318px tall.
            layoutParams.height = params.width * 106 / 260
            guideTopImage.layoutParams = layoutParams
        }
    }


    @SuppressLint("InlinedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must be assigned before onStart touches the lateinit field, which would otherwise
        // throw. The view is created before onStart, so the order holds.
        guideTopImage = view.findViewById<ImageView>(R.id.push_guide_iv_top)!!

        view.findViewById<TextView>(R.id.push_guide_cacle_btn)!!.setOnClickListener { v: View ->
            onCancelClick(this, v)
        }
        view.findViewById<TextView>(R.id.push_guide_ok_btn)!!.setOnClickListener { v: View ->
            onEnablePushClick(this, v)
        }
        val eventKey = "30-9-1"
        val trackParams: MutableMap<String, String> = HashMap()
        BiLogEngine.getInstance().trackEvent(eventKey, "show", trackParams)
    }

    /**
     * 点击取消
     */
    private fun onCancelClick(dialog: PushGuideDialog, v: View){
        val eventKey = "30-9-2"
        val trackParams: MutableMap<String, String> = HashMap()
        BiLogEngine.getInstance().trackEvent(eventKey, "click", trackParams)

        // dismissAllowingStateLoss does not throw if the host has already saved its state, unlike
        // dismiss.
        dialog.dismissAllowingStateLoss()
    }

    /**
     * 点击启用推送
     */
    private fun onEnablePushClick(dialog: PushGuideDialog, v: View){
        // Repeated taps within ClickUtil's double-click window are ignored, so the event is not
        // logged twice and settings are not opened twice.
        if (ClickUtil.isFastDoubleClick()) {
            return
        }
        // The null check comes first because requireActivity throws when no activity is attached.
        if (dialog.activity == null || dialog.requireActivity().isFinishing) {
            return
        }

        val eventKey = "30-9-3"
        val trackParams: MutableMap<String, String> = HashMap()
        BiLogEngine.getInstance().trackEvent(eventKey, "click", trackParams)

        // The agreement flag is stored before the system state is checked, so it is saved even if
        // the user then leaves notifications off in settings.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", true)

        // If notifications are already allowed, a toast confirms it. Otherwise the app's
        // notification settings screen opens so the user can switch them on.
        if (AppHelper.areNotificationsEnabled(dialog.context)) {
            ToastHelper.showToast(dialog.activity, "成功开启推送", Toast.LENGTH_SHORT)
        } else {
            AppHelper.openNotificationSettings(dialog.activity, Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        }
        dialog.dismissAllowingStateLoss()
    }
}
