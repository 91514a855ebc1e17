/*
 * Fetches the user's read-task configuration. On a successful response it stores the coin exchange
 * settings in ReadSettingManager, caches the daily ad-free exchange count and the coin balance in
 * DefaultKV, then posts EventBus event 1106. Failures, non-zero codes and unconvertible data end
 * silently, with nothing stored or posted.
 */
package com.evveza.adreader.ui.user.login;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户阅读配置加载器
 *
 * <p>负责加载用户阅读任务配置、阅读币兑换配置等</p>
 *
 */
public final class UserReadConfigLoader {

    /**
     * 加载用户阅读配置
     * <p>仅当视图已关联Context时才发起加载</p>
     *
     * @param view 登录视图
     */
    public static void loadUserReadConfig(final LoginView view) {
        // Loading proceeds only when the view has a Context; without a Context the call returns
        // immediately.
        if (view.getContext() == null) {
            return;
        }
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code is ignored, so previously cached values stay in place.
                if (response.getCode() != 0) {
                    return;
                }
                UserReadCfg userReadCfg = AppHelper.convertObjectType(response.getData(), new TypeToken<UserReadCfg>() {
                }.getType());
                if (userReadCfg == null) {
                    return;
                }
                
                // Called even when getCoinExchange() is null, so the manager's exchange bean takes
                // whatever the response holds.
                ReadSettingManager.getInstance().setExchangeBean(userReadCfg.getCoinExchange());
                // Both nested objects must be present before the count is cached; otherwise the
                // stored key keeps its previous value.
                if (userReadCfg.getCoinExchange() != null && userReadCfg.getCoinExchange().getExchangeFreeAds() != null) {
                    //提前存储一份到本地
                    DefaultKV.getInstance(EvveZaApplication.getContext())
                            .putValue("key_coin_exc_ignore_ad_count",
                                    userReadCfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }
                // The coin balance is cached only when the account part is present.
                if (userReadCfg.getAcct() != null) {
                    //提前存储在本地
                    DefaultKV.getInstance(EvveZaApplication.getContext())
                            .putValue("key_user_coin_num", userReadCfg.getAcct().getCoins());
                }
                // Posted only after the manager and cache updates, with a null string as its
                // payload.
                EventBus.getDefault().post(new BusStringEvent(1106, null));
            }
            
            @Override
            public void onFailure(int errCode, String errMsg) {
                // 静默处理失败情况
            }
        });
    }
}
