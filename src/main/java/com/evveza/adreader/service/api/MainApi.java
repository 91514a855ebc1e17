package com.evveza.adreader.service.api;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.common.http.base.ApiListener;
import com.evveza.data.conf.SignHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls of the main screen's welfare tab.
 */
public class MainApi {

    /**
     * The seven-day sign-in state and prizes (action 114, as the splash asks for it).
     */
    public void getSevenSignConf(ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("isSignInCurDay", SignHelper.isSignedToday(AppPrefs.getUserId()) ? "1" : "0");
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 114, params);
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, listener, null, true);
    }
}
