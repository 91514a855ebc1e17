/*
 * Supplies the two calendar permissions, the two prompt texts and the analytics hooks that
 * PermissionDialog calls while it asks for calendar access. onConfirmShow stores a refusal flag,
 * and onShow reads it back to decide whether a show event is logged.
 */
package com.evveza.adreader.ui.permission;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.database.DefaultKV;

import java.util.HashMap;

public class CalendarTemp extends IPermissionTemp {

    @Override
    public String[] permissions() {
        return new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    }

    @Override
    public String permissionDes() {
        return "用于提供签到提醒功能";
    }

    @Override
    public String permissionContent() {
        return "为了您能正常使用此功能，需要您允许使用日历权限";
    }

    @Override
    public void onShow(Fragment fragment) {
        // The flag is written only by onConfirmShow, so it becomes true once the denial panel has
        // been shown; its default of false means a first display always logs.
        boolean arc = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_click_calendar_permission_refuse", false);
        // With the flag set, a false rationale answer for either permission is enough to skip the
        // event; both must still warrant a rationale for it to be logged.
        if (arc) {
            // 若已拒绝过弹窗，则认为是不能二次弹窗状态，则唯有展示二次申请弹窗才埋点
            if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR) ||
                    !fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
                return;
            }
        }
        BiLogEngine.getInstance().trackEvent("64-1-1", "show", new HashMap());
    }

    @Override
    public void onCancelClick() {
        BiLogEngine.getInstance().trackEvent("64-1-6", "click", new HashMap());
    }

    @Override
    public void onSetClick() {
        BiLogEngine.getInstance().trackEvent("64-1-5", "click", new HashMap());
    }

    @Override
    public void onConfirmShow() {
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_click_calendar_permission_refuse", true);
    }

    @Override
    public void onPermissionResult(boolean success) {
        // Only a grant is logged; the false result sent after a cancel records nothing here.
        if (success) {
            BiLogEngine.getInstance().trackEvent("64-1-3", "click", new HashMap());
        }
    }
}
