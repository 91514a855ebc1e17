/*
 * Lets a ListView grow with its content up to a cap instead of taking the height its parent
 * offers. onMeasure replaces the incoming height spec with AT_MOST maxHeight. The cap comes from
 * the constructor, from the styleable attribute, or from setMaxHeight, and the setter requests a
 * new layout pass.
 */
package com.evveza.adreader.ui.main.rankList.newversion.pop.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evveza.adreader.R;

public class WrapContentListView extends ListView {

    /**
     * Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, so the default acts as
     * no practical limit without overflowing into the mode bits.
     */
    private int maxHeight = Integer.MAX_VALUE >> 2;

    public WrapContentListView(Context context) {
        super(context);
    }

    public WrapContentListView(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WrapContentListView);
        if (array != null) {
            // Index 0 is the first attribute in R.styleable.WrapContentListView; when it is
            // absent, the current cap is kept.
            maxHeight = array.getDimensionPixelSize(0, maxHeight);
            array.recycle();
        }
    }

    public WrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public WrapContentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int expandSpec) {
        // The parent's height spec is discarded: AT_MOST lets ListView measure its rows and report
        // their total, clipped to maxHeight.
        expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setMaxHeight(int px) {
        // Skips requestLayout when the value is unchanged.
        if (maxHeight != px) {
            maxHeight = px;
            requestLayout();
        }
    }

}
