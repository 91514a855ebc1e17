/*
 * Relative layout that holds tracking data and logs show and click events through BiLogEngine,
 * skipping both while the event id is null or empty. Its callback overload of setOnClickListener
 * routes each tap through dispatchClick.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evveza.adreader.service.db.BiLogEngine;

import java.util.HashMap;
import java.util.Map;

public class YYRelativeLayout extends RelativeLayout {
    /**
     * Public, so code outside the class can change it directly; trackShow and trackClick read its
     * value at call time.
     */
    public String eventId = "";
    private int position = 0;
    private String source = "";
    private HashMap<String, String> extras = new HashMap<>();
    
    public YYRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Logs the click through trackClick, then passes the view and the returned string, or "" when
     * no event id is set, to the callback.
     */
    private void dispatchClick(ViewStringCallback callback, View view) {
         callback.onViewAction(view, trackClick());
    }

    public void setTrackData(String eventId, int position, String source, Map<String, String> extras) {
        this.eventId = eventId;
        this.source = source;
        this.position = position;
        if (extras != null) {
            // Extras are merged into one map, so keys from earlier calls remain; a null map adds
            // nothing.
            this.extras.putAll(extras);
        }
    }

    public void setTrackDataAndShow(String eventId, int position, String source, Map<String, String> extras) {
        setTrackData(eventId, position, source, extras);
        trackShow();
    }

    public String trackClick() {
        if (TextUtils.isEmpty(eventId)) {
            return "";
        }
        BiLogEngine.getInstance().trackEvent(eventId, "click", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
        // Returns buildUrl's result with position as decimal text, so 1 becomes "1".
        return BiLogEngine.getInstance().buildUrl(source, eventId, position + "", extras);
    }

    public void trackShow() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        BiLogEngine.getInstance().trackEvent(eventId, "show", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
    }

    public void setOnClickListener(ViewStringCallback callback) {
        // Each tap calls dispatchClick, and this listener replaces any earlier one.
        setOnClickListener(view -> dispatchClick(callback, view));
    }

}
