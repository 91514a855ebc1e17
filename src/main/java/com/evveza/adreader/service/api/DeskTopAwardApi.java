package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Award for adding a desktop widget; the type names the widget ("1" the book widget, "2" the
 * benefit widget), an action of the server's activity module.
 */
public class DeskTopAwardApi {

    static final int ACTION_DESKTOP_AWARD = 113;

    public void getDeskTopAward(Context context, String type, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        String url = ActionUrl.getUrl(context, ACTION_DESKTOP_AWARD, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }
}
