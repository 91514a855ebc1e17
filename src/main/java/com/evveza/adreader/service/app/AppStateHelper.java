package com.evveza.adreader.service.app;

import android.content.Context;
import android.widget.Toast;

import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.base.ApiCode;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiResponse;

/**
 * Asks the app's server whether a newer version exists (AppApi.checkAppUpdate) and tells the
 * listener whether the check went through. The listener may be set after checkUpdate: the answer
 * arrives later.
 */
public class AppStateHelper {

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
                YYHandler.getInstance().runOnUi(() -> notifyResult(appContext, ok, showTip));
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> notifyResult(appContext, false, showTip));
            }
        });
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
