package com.evveza.adreader.service.app;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.fragment.upgrade.UpgradeFragment;

import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.base.ApiCode;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiResponse;

/**
 * Asks the app's server whether a newer version exists (AppApi.checkAppUpdate) and tells the
 * listener whether the check went through. The listener may be set after checkUpdate: the answer
 * arrives later. When the answered version is newer than the app's own and the context is a
 * screen, the upgrade dialog shows it; its upgrade button downloads the package (DownloadService).
 */
public class AppStateHelper {

    /** The version check's answer: the latest version and its package. */
    public static class VersionInfo {
        public int versionCode;
        public String versionName;
        public String title;
        public String desc;
        public int isForce;
        public String url;
    }

    public interface AppStateListener {
        void onSuccess();

        void onFailure();
    }

    private AppStateListener listener;

    public void setUpdateListener(AppStateListener listener) {
        this.listener = listener;
    }

    public void checkUpdate(Context context, boolean showTip) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        AppApi.instance().checkAppUpdate(appContext, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                boolean ok = response != null && response.getCode() == ApiCode.SUCCESS;
                VersionInfo info = ok ? AppHelper.convertObject(response.getData(), VersionInfo.class) : null;
                YYHandler.getInstance().runOnUi(() -> {
                    notifyResult(appContext, ok, showTip);
                    if (info != null && info.versionCode > AppHelper.getVersionCode(appContext)
                            && context instanceof FragmentActivity) {
                        showUpgrade((FragmentActivity) context, info);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> notifyResult(appContext, false, showTip));
            }
        });
    }

    private void showUpgrade(FragmentActivity activity, VersionInfo info) {
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()
                || activity.getSupportFragmentManager().findFragmentByTag(UpgradeFragment.TAG_UPGRADE) != null) {
            return;
        }
        ReadSettingInfo settings = ReadSettingManager.getInstance().getReadSettings();
        UpgradeFragment fragment = UpgradeFragment.newInstance(info.title == null ? "" : info.title,
                info.desc == null ? "" : info.desc, info.isForce == 1, settings != null && settings.isNight());
        fragment.addOnDialogClickListener(new UpgradeFragment.OnDialogClickListener() {
            @Override
            public void onClose(boolean isForce) {
            }

            @Override
            public void onUpgrade(boolean isForce) {
                DownloadService.start(activity, info.url, info.title);
            }
        });
        EvveZaApplication.isNeedUpgrade = true;
        RaffleDialogManager.getInstance().setRaffleDisabled(true);
        fragment.show(activity.getSupportFragmentManager(), UpgradeFragment.TAG_UPGRADE);
    }

    private void notifyResult(Context context, boolean ok, boolean showTip) {
        if (!ok && showTip) {
            ToastHelper.showToast(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT);
        }
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
