/*
 * Constraint layout that holds tracking data and logs show and click events through BiLogEngine.
 * Both are skipped while the event id is null or empty. The callback form of setOnClickListener
 * ties each tap to trackClick and passes its returned string on.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.service.db.BiLogEngine;

import java.util.HashMap;
import java.util.Map;

public class YYConstraintLayout extends ConstraintLayout {
    private String eventId = "";
    private int position = 0;
    private String source = "";
    private HashMap<String, String> extras = new HashMap<>();
    public YYConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackData(String eventId, int position, String source, Map<String, String> extras) {
        this.eventId = eventId;
        this.source = source;
        this.position = position;
        if (extras != null) {
            // Merged into the same map each time, so extras from an earlier setTrackData remain
            // unless a new key replaces them.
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
        // Returns buildUrl's result for the stored source, id, decimal position and extras; the
        // early return gives "" instead.
        return BiLogEngine.getInstance().buildUrl(source, eventId, position + "", extras);
    }

    public void trackShow() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        BiLogEngine.getInstance().trackEvent(eventId, "show", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
    }

    public void setOnClickListener(ViewStringCallback callback) {
        // Each tap runs trackClick before the callback, and this listener replaces any set
        // earlier.
        setOnClickListener(view -> callback.onViewAction(view, trackClick()));
    }

}
