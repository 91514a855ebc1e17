/*
 * Relative layout whose height follows its width. When the parent gives an exact width, the height
 * becomes 1.4 times that width, so 300 px wide gives 14 * 300 / 10 = 420 px tall. Otherwise the
 * parent's height spec is passed through unchanged.
 */
package com.evveza.adreader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@SuppressLint("AppCompatCustomView")
public class AlertViewBody extends RelativeLayout {

    public AlertViewBody(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        int height = heightMeasureSpec;
        if (mode == MeasureSpec.EXACTLY) {
            int newHeight = 14 * size / 10;
            height = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, height);
    }

    public AlertViewBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
