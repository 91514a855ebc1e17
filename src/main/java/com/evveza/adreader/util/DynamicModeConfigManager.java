/*
 * Decides from a server config and locally stored reading totals whether the listener gets true.
 * loadConfig evaluates a cached config at once on the caller's thread; otherwise it fetches the
 * config and evaluates it on the UI thread. A fetch that fails, returns a non-zero code or parses
 * to null reports false and leaves the cache empty, so the next call fetches again. A passing
 * evaluation also stores the "user_agreement" preference as true.
 */
package com.evveza.adreader.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.DynamicModeConfigBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DynamicModeConfigManager {

    /**
     * Eagerly created single instance, so every caller shares the same cached config.
     */
    private static DynamicModeConfigManager instance = new DynamicModeConfigManager();

    public static DynamicModeConfigManager getInstance() {
        return instance;
    }

    private DynamicModeConfigBean config;
    private int loadState = 0;

    /**
     * Passes when each threshold is either -1 (disabled) or met: getTotalReadAge must not exceed
     * the stored read total, and the whole days since first start must reach getLoginDay. Example:
     * read age 600000 with a total of 700000, and login day 2 with 3 days elapsed, gives true; a
     * read age of 800000 would give false.
     */
    private void evaluateConfig(DynamicModeConfigBean config, DynamicModeConfigListener listener) {
        long totalTimeMs = DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_user_read_total_time", 0L);
        // A missing first-start value defaults to 0, which makes costMs the full epoch time in ms
        // and days very large, so the login-day rule is easily met.
        long costMs = System.currentTimeMillis() - DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_user_first_start_date", 0L);
        // Ceiling division of costMs (milliseconds) by one day in milliseconds:
        // 86400001 ms gives 2.
        long costSeconds = costMs % 86400000L == 0 ? (costMs / 86400000L) : costMs / 86400000L + 1;
        int days = (int) costSeconds;
        if (!(config.getTotalReadAge().intValue() != -1 && config.getTotalReadAge().intValue() > totalTimeMs) && (config.getLoginDay().intValue() == -1 || days >= config.getLoginDay().intValue())) {
            AppHelper.putBoolPref("user_agreement", true);
            listener.onResult(true);
        } else {
            listener.onResult(false);
        }
    }

    /**
     * Only code 0 reaches the listener on success; a non-zero code reports false to the
     * listener.
     */
    private void fetchConfig(Context mContext, DynamicModeConfigListener listener) {
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(mContext, 101, params);
        ApiEngine.postFormASync(mContext, url, new HashMap<>(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    Type type = new TypeToken<DynamicModeConfigBean>() {
                    }.getType();
                    DynamicModeConfigBean config = (DynamicModeConfigBean) AppHelper.convertObjectType(apiResponse.getData(), type);
                    // The parsed bean replaces the cache even when it is null; the UI-thread task
                    // below reads it from the field.
                    DynamicModeConfigManager.this.config = config;
                    YYHandler.getInstance().runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (DynamicModeConfigManager.this.config == null) {
                                listener.onResult(false);
                            } else {
                                evaluateConfig(DynamicModeConfigManager.this.config, listener);
                            }
                        }
                    });
                } else {
                    YYHandler.getInstance().runOnUi(() -> listener.onResult(false));
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                YYHandler.getInstance().runOnUi(() -> listener.onResult(false));
            }
        }, null, false);
    }

    public void loadConfig(Context mContext, DynamicModeConfigListener listener) {
        if (this.config != null) {
            evaluateConfig(this.config, listener);
        } else {
            fetchConfig(mContext, listener);
        }
    }

    public void addSdkInitListener(EvveZaApplication.SdkInitListener listener) {

    }

    public interface DynamicModeConfigListener {
        void onResult(boolean needInit);
    }

}
