/*
 * Shows short toasts that report a failed video request or a granted reward. Both use AdManager's
 * context and reader night-mode flag.
 */
package com.evveza.sea.ad.utils;

import android.widget.Toast;

import com.evveza.common.YYHandler;
import com.evveza.common.toast.YYToast;
import com.evveza.sea.ad.AdManager;

public class AdToastUtils {
    /** 提示信息：视频请求失败 */
    private static void showFailureToast(String message) {
        // The toast is short, and it is shown with the ad context and the
        // reader night mode.
        YYToast.showToast(AdManager.getContext(), message, Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
    }

    /** 提示信息：观看成功，奖励已下发 */
    private static void showSuccessToast(String message) {
        YYToast.showToast(AdManager.getContext(), message, Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
    }

    /**
     * The toast is handed to YYHandler's runOnUi instead of being shown directly, because an
     * Android toast has to be shown on the UI thread.
     */
    public static void notifyVideoRequestFailed() {
        YYHandler.getInstance().runOnUi(() -> showFailureToast("视频请求失败，请稍后重试"));
        boolean debug = AdManager.DebugFlags.enabled;
    }

    /**
     * Same path as the failure notice, but with the success text.
     */
    public static void notifyRewardIssued() {
        YYHandler.getInstance().runOnUi(() -> showSuccessToast("观看成功，奖励已下发"));
        boolean debug = AdManager.DebugFlags.enabled;
    }
}
