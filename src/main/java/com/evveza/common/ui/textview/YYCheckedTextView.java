package com.evveza.common.ui.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * A checkable text view (setChecked/isChecked drive its checked drawable state).
 */
public class YYCheckedTextView extends AppCompatCheckedTextView {

    public YYCheckedTextView(Context context) {
        super(context);
    }

    public YYCheckedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YYCheckedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
