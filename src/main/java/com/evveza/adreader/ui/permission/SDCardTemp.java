/*
 * Storage-permission variant whose two prompt texts are identical and whose hooks all do nothing,
 * so PermissionDialog shows its text and requests external-storage read and write without logging
 * or storing anything.
 */
package com.evveza.adreader.ui.permission;

import android.Manifest;

import androidx.fragment.app.Fragment;

public class SDCardTemp extends IPermissionTemp {

    @Override
    public String[] permissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public String permissionDes() {
        return "用于允许本软件读取存储中文件、以存储业务数据及日志，不会读取您的个人隐私信息及相册";
    }

    @Override
    public String permissionContent() {
        return "用于允许本软件读取存储中文件、以存储业务数据及日志，不会读取您的个人隐私信息及相册";
    }

    /**
     * Unlike CalendarTemp, showing the dialog records nothing, whether or not the user has refused
     * before.
     */
    @Override
    public void onShow(Fragment fragment) {

    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onSetClick() {

    }

    @Override
    public void onConfirmShow() {

    }

    @Override
    public void onPermissionResult(boolean success) {

    }
}
