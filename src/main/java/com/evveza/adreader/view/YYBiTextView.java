/*
 * Text view with show and click tracking through BiLogEngine, plus a setText override that sends
 * plain text through LanguageUtil.getRealStr and passes styled text through unchanged. The
 * callback overload of setOnClickListener logs the click before the callback runs and passes the
 * callback the string that trackClick returns.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.util.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

public class YYBiTextView extends AppCompatTextView {
    private String eventId = "";
    private int position = 0;
    private String source = "";
    private HashMap<String, String> extras = new HashMap<>();
    
    
    public void setOnClickListener(ViewStringCallback callback) {
        // trackClick runs first, so the callback receives "" when no event id is set.
        setOnClickListener(view -> callback.onViewAction(view, trackClick()));
    }
    
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Only these three classes keep their spans; any other Spanned type falls to the else
        // branch and is passed on as a plain String.
        if (text instanceof SpannableStringBuilder
                || text instanceof SpannedString
                || text instanceof SpannableString) {
            super.setText(text, type);
        } else {
            // Any other CharSequence is converted to a String here before passing through
            // LanguageUtil.
            super.setText(LanguageUtil.getRealStr(text == null ? null : text.toString()), type);
        }
    }

    public YYBiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackData(String eventId, int position, String source, Map<String, String> extras) {
        this.eventId = eventId;
        this.source = source;
        this.position = position;
        if (extras != null) {
            // Extras are merged, not replaced: earlier keys remain, and a null map changes
            // nothing.
            this.extras.putAll(extras);
        }
    }

    public void setTrackDataAndShow(String eventId, int position, String source, Map<String, String> extras) {
        setTrackData(eventId, position, source, extras);
        trackShow();
    }

    public String trackClick() {
        // isEmpty covers both null and "", so in either case no event is logged and "" is
        // returned.
        if (TextUtils.isEmpty(eventId)) {
            return "";
        }
        BiLogEngine.getInstance().trackEvent(eventId, "click", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
        return BiLogEngine.getInstance().buildUrl(source, eventId, position + "", extras);
    }

    public void trackShow() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        BiLogEngine.getInstance().trackEvent(eventId, "show", BiLogEngine.getInstance().buildExtraParams(position, source, extras));
    }

}
