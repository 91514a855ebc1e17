/*
 * Finishes a login once the server has returned a user. Status 2 (cancelled account) leads to the
 * abandon-cancellation web page. Any other status switches the stored account, posts EventBus
 * updates, sends teen users to the book store and calls onLoginDone. Both branches then track
 * event 35-1-11 unless the config URLs are missing, and the VIP info fetch runs last, even when
 * userInfo is null.
 */
package com.evveza.adreader.ui.user.login;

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

import java.util.HashMap;
import java.util.Map;

import app.model.user.UserSaveInfo;

import config.AppConfigHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录结果处理器
 *
 * <p>负责处理登录成功后的各种操作，包括账号状态检测、页面跳转、埋点上报等</p>
 *
 */
public final class LoginResultHandler {

    /**
     * 处理登录结果
     *
     * @param view       登录结果视图
     * @param userInfo   用户信息
     * @param loginType  登录类型
     */
    public static void handleLoginResult(
            final LoginResultView view,
            final UserSaveInfo userInfo,
            final int loginType
    ) {
        // A null userInfo skips everything except the final VIP info fetch.
        if (userInfo != null) {
            Context context = view.getContext();
            // Falls back to the application instance when the view has no context. This is why the
            // teen redirect below may need FLAG_ACTIVITY_NEW_TASK.
            if (context == null) {
                context = EvveZaApplication.getInstance();
            }
            
            if (userInfo.getStatus() == 2) {
                // 账号已注销，跳转到注销页面
                AppConfigHolder.AppConfigUrls appUrls = 
                        AppConfigManager.getInstance().getUrLs();
                // Without configured URLs the whole method returns at once, so neither the
                // tracking event nor the VIP fetch runs.
                if (appUrls == null) {
                    return;
                }
                
                // With a FragmentActivity, the abandon page opens only after the user confirms the
                // dialog. Otherwise it opens straight away, with null passed when the context is
                // not an Activity. The URL is abandonAccountUrl plus ?abandonUserId= and the
                // user's id.
                if (context instanceof FragmentActivity) {
                    final Context finalContext = context;
                    ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance();
                    fragment.setListener(() -> {
                        AppHelper.openFullScreenWebPage(
                                (Activity) finalContext,
                                appUrls.abandonAccountUrl + "?abandonUserId=" + userInfo.userId,
                                "放弃账号注销", "", "35-2-2");
                    });
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                            ConfirmDialogFragment.CANCEL_DRAW_TAG);
                } else {
                    AppHelper.openFullScreenWebPage(
                            context instanceof Activity ? (Activity) context : null,
                            appUrls.abandonAccountUrl + "?abandonUserId=" + userInfo.userId,
                            "放弃账号注销", "", "35-2-2");
                }
            } else {
                // 正常登录流程
                AppPrefs.switchAccount(userInfo, AnalyticsCodes.mapCode(loginType));
                
                // Three broadcasts follow the account switch: event 1003 carries the user's sex
                // text, and events 102 and 1001 carry true.
                EventBus.getDefault().post(new BusStringEvent(1003, userInfo.getSexText()));
                EventBus.getDefault().post(new BusBooleanEvent(102, true));
                EventBus.getDefault().post(new BusBooleanEvent(1001, true));
                
                if (userInfo.isTeen) {
                    Intent intent = new Intent(context, BookStorePageActivity.class);
                    // Starting an activity from a non-Activity context, such as the application
                    // fallback, requires FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                
                // 通知登录完成
                view.onLoginDone();
            }
            
            // 埋点上报
            HashMap<String, String> extraInfo = new HashMap<>();
            // Records the raw loginType, not the AnalyticsCodes mapping used for switchAccount,
            // together with the view's trace.
            extraInfo.put("userId", userInfo.getUserId());
            extraInfo.put("state", userInfo.getStatus() + "");
            extraInfo.put("isBind", userInfo.isBind + "");
            extraInfo.put("type", loginType + "");
            Map<String, Object> params = BiLogEngine.getInstance()
                    .buildExtraParams(0, view.getTrace(), extraInfo);
            BiLogEngine.getInstance().trackEvent(
                    "35-1-11", "show", params);
        }
        
        // 获取用户VIP信息
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }
}
