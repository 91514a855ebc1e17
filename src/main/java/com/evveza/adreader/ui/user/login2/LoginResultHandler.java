/*
 * Applies a backend login result to the app. An account with status 2 is sent to a full-screen web
 * page to abandon its cancellation, behind a confirm dialog when the context is a
 * FragmentActivity. Any other status switches the stored account, broadcasts bus events, opens the
 * book store for teen accounts and tells the view the login is done. Each non-null result is then
 * logged as analytics event 35-1-11, and a VIP-info request always follows, even for a null user.
 */
package com.evveza.adreader.ui.user.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.activity.BookStorePageActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.analytics.AnalyticsCodes;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.dlg.ConfirmDialogFragment;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import config.AppConfigHolder;
import app.model.user.UserSaveInfo;

public final class LoginResultHandler {

    public static void handleAccountStatus(LoginResultView view, UserSaveInfo userInfo, int type) {
        if (userInfo != null) {
            Context context = view.getContext();
            // The view may have no context; the application context used instead is not an
            // Activity, so the book-store intent below gets FLAG_ACTIVITY_NEW_TASK.
            if (context == null) {
                context = EvveZaApplication.getInstance();
            }
            if (userInfo.getStatus() == 2) {
                AppConfigHolder.AppConfigUrls urls = AppConfigManager.getInstance().getUrLs();
                // With no configured URLs this returns at once, so the analytics event and the
                // VIP-info request are skipped too.
                if (urls == null) {
                    return;
                }
                if (context instanceof FragmentActivity) {
                    ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
                    // Copied into a final local because context is reassigned above and a lambda
                    // can only capture effectively final variables.
                    Context finalContext = context;
                    // For userId "42" the page opened is urls.url + "?abandonUserId=42".
                    dialog.setConfirmAction(() -> AppHelper.openFullScreenWebPage(finalContext, urls.url + "?abandonUserId=" + userInfo.userId, "放弃账号注销", "", "35-2-2"));
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), ConfirmDialogFragment.FRAGMENT_TAG);
                } else {
                    AppHelper.openFullScreenWebPage(context, urls.url + "?abandonUserId=" + userInfo.userId, "放弃账号注销", "", "35-2-2");
                }
            } else {
                // The account switch gets the type mapped through AnalyticsCodes.toCode, while the
                // analytics params below log the raw type.
                AppPrefs.switchAccount(userInfo, AnalyticsCodes.toCode(type));
                EventBus.getDefault().post(new BusStringEvent(1003,userInfo.getSexText()));
                EventBus.getDefault().post(new BusBooleanEvent(102,true));
                EventBus.getDefault().post(new BusBooleanEvent(1001,true));
                if (userInfo.isTeen) {
                    Intent intent = new Intent(context, BookStorePageActivity.class);
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                view.onLoginDone();
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            params.put("state", String.valueOf(userInfo.getStatus()));
            params.put("isBind", String.valueOf(userInfo.isBind));
            params.put("type", String.valueOf(type));
            Map<String, Object> curParam = BiLogEngine.getInstance().buildExtraParams(0, view.getTrace(), params);
            BiLogEngine.getInstance().trackEvent("35-1-11", "show", curParam);
        }
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }

}
