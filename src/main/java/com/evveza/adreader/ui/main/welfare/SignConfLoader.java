/*
 * Fetches the seven-day sign configuration from the server, records a sign made today in local
 * per-user state, and hands the parsed data to the caller on the main dispatcher. Local state is
 * updated on the listener's thread before the result is posted, so a caller reading the sign
 * record in its callback sees the update.
 */
package com.evveza.adreader.ui.main.welfare;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.service.api.MainApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.Result;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.bean.sign.SignData;

public final class SignConfLoader {

    public static void loadSevenSignConf(SignDataCallback requester, Result<SignData> onResult) {
        new MainApi().getSevenSignConf(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only code 0 is handled; any other code leaves local state alone and never
                // invokes onResult.
                if (response.getCode() == 0) {
                    SignData signdata = AppHelper.convertObject(response.getData(), SignData.class);

                    String userId = AppPrefs.getUserId();
                    SignConf.UserSign userSign = SignHelper.getUserSign(userId);

                    // A null conversion skips the local update but still posts null to onResult.
                    if (signdata != null && signdata.getIsTodaySign() == 1) {
                        userSign.signCount = signdata.getLevelId();
                        if(signdata.getIsTodayWatchTV() == 1) {
                            // Records the current day as a yyyy-MM-dd string when the server
                            // reports the TV task was watched today.
                            userSign.signExtra = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        SignHelper.markSignedToday(userId);
                    }

                    if (onResult != null) {
                        CoroutineFlows.post(Dispatcher.MAIN, () -> notifyData(onResult, signdata));
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure delivers null, the same value a failed conversion produces, so callers
                // cannot tell the two apart.
                if (onResult != null) {
                    CoroutineFlows.post(Dispatcher.MAIN, () -> notifyEmpty(onResult));
                }
            }
        });
    }

    private static void notifyEmpty(Result<SignData> onResult) {
        onResult.callBack(null);
    }

    private static void notifyData(Result<SignData> onResult, SignData data) {
        onResult.callBack(data);
    }

}
