package com.evveza.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.common.util.LanguageUtil;

/**
 * A TextView that shows its text in the chosen script (simplified or traditional Chinese, see
 * LanguageUtil); setting the text again re-applies the current choice.
 */
public class LanguageTextView extends AppCompatTextView {

    public LanguageTextView(Context context) {
        super(context);
    }

    public LanguageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && text.length() > 0) {
            text = LanguageUtil.getRealStr(text.toString());
        }
        super.setText(text, type);
    }
}
