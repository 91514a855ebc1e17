/*
 * Fetches permission info from a URL with a tagged asynchronous form POST. It passes the view
 * either the failure code and message or the response parsed as a map of sections.
 */
package com.evveza.sea.ad.ui.permission;

import android.content.Context;

import app.section.Section;

import com.google.gson.reflect.TypeToken;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.util.Util;

import java.util.HashMap;

public class PermissionPresenter implements PermissionContract.Presenter{
    /**
     * Set once in the constructor, which also hands this presenter to the view.
     */
    PermissionContract.View2 view;

    String infoTag = "permission_info";

    public PermissionPresenter(PermissionContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void fetchPermissionInfo(Context ctx, String url) {
        HttpEngine.getInstance().postFormASyncWithTag(ctx, infoTag, url, new HashMap<>(), new HashMap<>(), new HttpEngine.ASyncResponseListener() {
            @Override
            public void onFailure(int code, String err, Object tag) {
                if (view != null) {
                    view.loadError(code, err);
                }
            }

            @Override
            public void onResponse(Object data, Object tag) {
                // Gson returns null for empty or malformed input, which is handed on as an empty map.
                String dataStr = (String) data;
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds Section
                // values rather than plain maps.
                TypeToken<HashMap<String, Section>> type = new TypeToken<HashMap<String, Section>>() {};
                HashMap<String, Section> permissions = Util.Gson.fromJson(dataStr, type.getType());
                if (permissions == null) {
                    permissions = new HashMap<>();
                }
                if (view != null) {
                    // The view moves this update onto its UI thread itself.
                    view.showPermissionList(permissions);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels the request above, which is sent with this tag.
        if (infoTag != null) {
            HttpEngine.getInstance().cancel(infoTag);
        }
    }
}
