/*
 * Connects a PermissionDialog's confirm button to PermissionManager.startPermissionSet, reading
 * the dialog's activity only when confirm is tapped.
 */
package com.evveza.adreader.share

import com.evveza.adreader.view.dlg.PermissionDialog
import com.evveza.common.permission.PermissionManager

/**
 * 确认后跳转到系统权限设置页
 */
class PermissionConfirmListener(private val dialog: PermissionDialog) :
    PermissionDialog.ConfirmCancelListener {
    override fun onConfirm() {
        PermissionManager.startPermissionSet(dialog.activity)
    }

    override fun onCancel() {

    }
}
