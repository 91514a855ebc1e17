package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Award for adding a desktop widget; the type names the widget ("1" the book widget, "2" the
 * benefit widget). ActionUrl names no path of its own for this action, so it goes to ActionUrl's
 * path for an action code.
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
