package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evveza.common.util.Util;

/**
 * Thin divider between two rows of the personal page's recommendation list.
 */
public class PersonListLineView extends View {

    public PersonListLineView(Context context) {
        this(context, null);
    }

    public PersonListLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEEEEEE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = Util.Size.dp2px(16);
        params.rightMargin = Util.Size.dp2px(16);
        setLayoutParams(params);
    }
}
