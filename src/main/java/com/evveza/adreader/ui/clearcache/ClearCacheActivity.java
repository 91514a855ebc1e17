/*
 * Shows help for low storage or lag. One button starts a cache clear on a background executor and
 * the other opens the system application settings. Showing the screen and each click are logged
 * through BiLogEngine.
 */
package com.evveza.adreader.ui.clearcache;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ClearCacheActivity extends YYBaseActivity {
    @Override
    public int getContentResId() {
        return R.layout.activity_clear_cache;
    }

    @Override
    public String getTitleName() {
        return "手机存储不足/卡顿怎么办";
    }

    @Override
    public void init() {
        TextView clearCache = findViewById(R.id.clear_cache_tv);
        TextView clearSet = findViewById(R.id.clear_set_tv);
        clearCache.setOnClickListener(view -> onClearCacheClick(clearCache, view));
        clearSet.setOnClickListener(this::onSettingsClick);
        BiLogEngine.getInstance().trackEvent("53-2-2", "show", new HashMap<>());
    }

    /**
     * A ClickUtil debounce keyed on the view id drops fast repeats. The task runs at HIGH
     * priority, and the button is then disabled and not re-enabled here. A BusStringEvent with
     * code 1105 and no payload goes to the default EventBus.
     */
    private void onClearCacheClick(TextView clearCache, View view) {
        if (ClickUtil.isFastDoubleClick(R.id.clear_cache_tv)) return;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new ClearCacheTask(ClearCacheActivity.this, Priority.HIGH));
        clearCache.setEnabled(false);
        EventBus.getDefault().post(new BusStringEvent(1105, null));
        BiLogEngine.getInstance().trackEvent("53-2-3", "click", new HashMap<>());
    }

    /**
     * Opens the system application settings screen, after the same debounce.
     */
    private void onSettingsClick(View view) {
        if (ClickUtil.isFastDoubleClick(R.id.clear_set_tv)) return;
        AppHelper.openSystemSettings(ClearCacheActivity.this, Settings.ACTION_APPLICATION_SETTINGS);
        BiLogEngine.getInstance().trackEvent("53-2-4", "click", new HashMap<>());
    }
}
