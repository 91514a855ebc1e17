/*
 * Adds show and click tracking through BiLogEngine to the common checked text view. Events are
 * logged only while the event id is non-empty, and the callback overload of setOnClickListener
 * passes trackClick's string to the callback.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evveza.adreader.service.db.BiLogEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * The superclass is written fully qualified because it has the same simple name as this class.
 */
public class YYCheckedTextView extends com.evveza.common.ui.textview.YYCheckedTextView {
    private String eventId = "";
    private int position = 0;
    private String source = "";
    private HashMap<String, String> extras = new HashMap<>();

    public YYCheckedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackData(String eventId, int position, String source, Map<String, String> extras) {
        this.eventId = eventId;
        this.source = source;
        this.position = position;
        if (extras != null) {
            // Extras merge into the existing map; a key passed again overwrites the old value, and
            // a null map keeps what is there.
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
        // Position is turned into a string before buildUrl, so 0 becomes "0".
        return BiLogEngine.getInstance().buildUrl(source, eventId, position + "", extras);
    }

    public void trackShow() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        BiLogEngine.getInstance().trackEvent(eventId, "show", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
    }

    public void setOnClickListener(ViewStringCallback callback) {
        // The click is logged before the callback runs; with no event id the callback gets "".
        setOnClickListener(view -> callback.onViewAction(view, trackClick()));
    }

}
