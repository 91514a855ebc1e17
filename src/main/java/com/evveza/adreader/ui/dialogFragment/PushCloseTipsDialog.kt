/*
 * A non-cancelable tip dialog that shows a message formatted with the app name and closes only
 * through its OK button. onStart sets the window width to the screen width minus 100 dp and leaves
 * the height as the window attributes already have it. onDismiss clears DialogManager2's current
 * entry on every dismissal.
 */
package com.evveza.adreader.ui.dialogFragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2
import com.evveza.adreader.view.dlg.base.DialogManager2
import com.evveza.common.util.ScreenUtils

class PushCloseTipsDialog : BaseDialogFragment2() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //设置dialog内容区域背景透明
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and outside touches are set not to close it, so the OK button is the way
        // out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_push_close_tips, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal and tells DialogManager2 to clear its current entry.
        DialogManager2.getInstance().clearCurrent()
    }

    override fun onStart() {
        super.onStart()
        //获取屏幕宽高
        val outMetrics = DisplayMetrics()
        val activity: Activity? = activity
        if (activity != null) {
            val windowManager = activity.windowManager
            windowManager?.defaultDisplay?.getMetrics(outMetrics)
        }
        //设置弹框大小
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                //窗体的宽度
                layoutParams.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(100f)
                // On a 1080 px wide screen where dip2px(100f) gives 300, the window is 780 px
                // wide; the height is not changed here.
                window.attributes = layoutParams
            }
        }
    }

    @SuppressLint("InlinedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tip text below inserts the app name as the format string's argument.
        super.onViewCreated(view, savedInstanceState)
        //中心内容
        view.findViewById<TextView>(R.id.tv_push_close_tips)!!.text = getResources().getString(R.string.dialog_push_close_tips_content, "" + getResources().getString(R.string.app_name))

        //底部按钮
        view.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener { v -> onOkClick(this, v) }
    }

    companion object {
        private fun onOkClick(dialog: PushCloseTipsDialog, view: View) {
            // Dismissing with state loss allowed avoids an exception if the click arrives after
            // the activity has saved its state.
            dialog.dismissAllowingStateLoss()
        }
    }
}
