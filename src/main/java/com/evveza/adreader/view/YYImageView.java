/*
 * Image view with show and click tracking through BiLogEngine that also records the last resource
 * ids passed to setImageResource and setBackgroundResource. Tracking is skipped while the event id
 * is null or empty.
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

public class YYImageView extends AppCompatImageView {
    private String eventId = "";
    private int position = 0;
    private String source = "";
    private HashMap<String, String> extras = new HashMap<>();

    public YYImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackData(String eventId, int position, String source, Map<String, String> extras) {
        this.eventId = eventId;
        this.source = source;
        this.position = position;
        if (extras != null) {
            // Extras accumulate across calls in one map; a null map adds nothing.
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
        // Returns buildUrl's result with position as decimal text, or "" from the early return
        // when no event id is set.
        return BiLogEngine.getInstance().buildUrl(source, eventId, position + "", extras);
    }

    public void trackShow() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        BiLogEngine.getInstance().trackEvent(eventId, "show", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
    }

    public void setOnClickListener(ViewStringCallback callback) {
        // Each tap logs through trackClick and then calls the callback with its returned string.
        setOnClickListener(view -> callback.onViewAction(view, trackClick()));
    }

    /**
     * -1 means the matching override has not been called. Only these two overrides update the
     * fields, so an image or background set any other way leaves the old id in place.
     */
    private int imageResId = -1;
    private int backgroundId = -1;

    @Override
    public void setImageResource(int resId) {
        imageResId = resId;
        super.setImageResource(resId);
    }

    @Override
    public void setBackgroundResource(int resId) {
        backgroundId = resId;
        super.setBackgroundResource(resId);
    }

    /** The drawable resource last set through setImageResource, or -1; re-applied on a theme change. */
    public int getImageResId() {
        return imageResId;
    }

    /** The background resource last set through setBackgroundResource, or -1. */
    public int getBackgroundId() {
        return backgroundId;
    }
}
