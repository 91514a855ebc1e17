/*
 * Image view that holds an event id, position, source and extra parameters, and reports show and
 * click events for them through BiLogEngine. Nothing is logged while the event id is null or
 * empty.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.adreader.service.db.BiLogEngine;

import java.util.HashMap;
import java.util.Map;

public class YYBiImageView extends AppCompatImageView  {
    private String eventId = "";
    private int position = 0;
    private String source = "";
    private HashMap<String, String> extras = new HashMap<>();

    public YYBiImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackData(String eventId, int position, String source, Map<String, String> extras) {
        this.eventId = eventId;
        this.source = source;
        this.position = position;
        if (extras != null) {
            // Extras are merged into the map kept by this view, so keys from earlier calls stay
            // unless they are overwritten; a null map leaves it unchanged.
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
        // Returns BiLogEngine's buildUrl result for the same data, with position passed as decimal
        // text, so 3 becomes "3".
        return BiLogEngine.getInstance().buildUrl(source, eventId, position + "", extras);
    }

    public void trackShow() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        BiLogEngine.getInstance().trackEvent(eventId, "show", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
    }
    
}
