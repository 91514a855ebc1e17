/*
 * Handles the reply to the user read-task config request. On code 0 it parses the data into
 * UserReadCfg and pushes the coin exchange settings into ReadSettingManager. It stores the daily
 * free-ad exchange count and the coin balance in DefaultKV, then posts a 1106 event for bus
 * listeners. ReadConfigLoader creates it for each request.
 */
package com.evveza.adreader.ui.user.login2;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

class ReadConfigListener implements ApiListener {

    final LoginView supporter;

    ReadConfigListener(final LoginView supporter) {
        this.supporter = supporter;
    }

    @Override
    public void onResponse(ApiResponse response) {
        int code = response.getCode();
        // A non-zero code or unparsable data ends here without touching stored values or posting
        // the event.
        if (code != 0) return;
        Type realClass = new TypeToken<UserReadCfg>() {
        }.getType();
        UserReadCfg readCfg = AppHelper.convertObjectType(response.getData(), realClass);
        if (readCfg == null) return;
        ReadSettingManager.getInstance().setExchangeBean(readCfg.getCoinExchange());
        // Each value is written only when its source object exists, so a missing part leaves the
        // earlier stored value for that key in place.
        if (readCfg.getCoinExchange() != null && readCfg.getCoinExchange().getExchangeFreeAds() != null) {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", readCfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
        }
        if (readCfg.getAcct() != null) {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", readCfg.getAcct().getCoins());
        }

        EventBus.getDefault().post(new BusStringEvent(1106, null));
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
