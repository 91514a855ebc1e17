/*
 * Shows whether the phone-state, storage-read and calendar-read permissions are granted, and sends
 * the user to the system permission screen to change them. init binds the three status labels and
 * makes the calendar row open that screen. onResume re-checks each permission whenever the screen
 * comes back to the foreground, so a change made in system settings shows on return.
 */
package com.evveza.adreader.ui.setting;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.common.ClickUtil;
import com.evveza.common.permission.PermissionManager;

public class PrivacyManagerActivity extends YYBaseActivity {

    TextView phoneSetStatus;
    TextView storageSetStatus;
    TextView calendarSetStatus;

    private void openPermissionSettings(View view) {
        PermissionManager.startPermissionSet(this);
    }

    @Override
    public void init() {
        phoneSetStatus = findViewById(R.id.tv_phone_set);
        storageSetStatus = findViewById(R.id.tv_storage_set);
        calendarSetStatus = findViewById(R.id.tv_calendar_set);
        findViewById(R.id.cl_calendar).setOnClickListener(v -> openPermissionSettings(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean hasPhoneSet = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(),"android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        phoneSetStatus.setText(hasPhoneSet ? "已开启":"去设置");
        boolean hasStorage = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(),"android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        storageSetStatus.setText(hasStorage ? "已开启":"去设置");
        // The test is inverted here, where true means not granted, so the labels are swapped in
        // the next line and the result matches the other two rows.
        boolean hasCalendar = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(),"android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED;
        calendarSetStatus.setText(hasCalendar ? "去设置":"已开启");
    }

    /**
     * Handles the phone and storage rows; a tap repeated too fast on the same view id is dropped.
     */
    public void viewClick(View v) {
        if(ClickUtil.isFastDoubleClick(v.getId())){
            return;
        }
        if(R.id.cl_phone == v.getId()
            || R.id.cl_storage == v.getId()){
            PermissionManager.startPermissionSet(this);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_privacy_manager;
    }

    @Override
    public String getTitleName() {
        return "隐私设置";
    }
}
