/*
 * Posts a form request under the fixed tag "permission_info" to a caller-given url, passing two
 * empty maps. The reply is parsed into a map of Section keyed by name and handed to the View2 that
 * the constructor registered with. On failure the view gets the code and message instead, and
 * cancel drops the tagged request.
 */
package com.evveza.adreader.ui.read;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.util.Util;

import app.section.Section;

import java.util.HashMap;

public class PermissionPresenter implements PermissionContract.Presenter  {
    String requestTag = "permission_info";
    PermissionContract.View2 view;

    public PermissionPresenter(PermissionContract.View2 view) {
        this.view = view;
        // The view must be non-null here, because it is told about its presenter at once.
        view.setPresenter(this);
    }

    @Override
    public void requestInfo(Context context, String url) {
        HttpEngine.getInstance().postFormASyncWithTag(context, requestTag, url, new HashMap<>(), new HashMap<>(), new HttpEngine.ASyncResponseListener() {
            @Override
            public void onFailure(int code, String msg, Object tag) {
                // Each callback checks the view, because this request can finish after the view
                // has gone away.
                if (view != null) {
                    view.loadError(code, msg);
                }
            }

            @Override
            public void onResponse(Object content, Object tag) {
                // The response body is taken as a JSON string of name to Section. A
                // non-string content throws ClassCastException.
                HashMap<String, Section> map = (HashMap<String, Section>) Util.Gson.fromJson((String) content, new TypeToken<HashMap<String, Section>>() {}.getType());
                // Gson returns null for an empty or "null" body, so the view always receives a
                // non-null map, empty in that case.
                if (map == null) {
                    map = new HashMap<>();
                }

                if (view != null) {
                    view.showPermissionInfo(map);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // This cancels the request above, which is posted with requestTag.
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }

}
