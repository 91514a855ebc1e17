/*
 * Shows a ConfirmDialog that asks the user to switch from basic mode to the full mode, and logs a
 * show event. The guard flag lives in the companion object, so it is shared across the whole
 * process. showModeChangeDialog sets the flag after showing the dialog. Only a later call to
 * setDialogShown(false) lets the dialog appear again.
 */
package com.evveza.adreader.util

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.dialogFragment.ConfirmDialog

import java.util.HashMap

class ModeChangeDialogHelper {
    companion object ModeChangeDialogHelperCompanion{

        private var dialogShown = false

        fun isDialogShown() = dialogShown

        fun setDialogShown(shown: Boolean) {
            dialogShown = shown
        }

        @JvmStatic
        fun showModeChangeDialog(fragmentManager: FragmentManager) {
            if (isDialogShown()) return

            val bundle = Bundle().apply {
                putString("title", "温馨提示")
                putString("content","您当前处于基础模式，暂不支持该功能，建议您切换到完整版体验")
                putString("okbtn","切换到完整版模式")
                putString("cancle", "继续使用基础模式")
                putBoolean("isCancleOutside", false)
                putBoolean("isNeedClose", true)
                putString("tag", "tag_change_mode_normal")
            }

            val confirmDialog =
                ConfirmDialog.newInstanceFromBundle(bundle)
            confirmDialog.show(fragmentManager, "changeModeDialog")

            // The flag is set right after show, so repeated calls return at the guard until some
            // caller resets it.
            setDialogShown(true)
            // The event is logged only when the dialog was actually shown, because calls rejected
            // by the guard return before this line.
            BiLogEngine.getInstance().trackEvent("59-4-1", "show", HashMap<String, Any>().apply { })
        }
    }
}
