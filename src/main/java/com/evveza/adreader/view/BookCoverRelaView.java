/*
 * A RelativeLayout whose height follows its width whenever the parent fixes that width.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BookCoverRelaView extends RelativeLayout {
    public BookCoverRelaView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); //获取宽模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);   // 获取宽度的大小
        // The parent's height spec is replaced. Integer division truncates, e.g. width 301 gives
        // 2408 / 6 = 401. For AT_MOST or UNSPECIFIED widths both specs pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY){

            // 高度按宽度的 8:6 比例计算
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize * 8 / 6 ,
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public BookCoverRelaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
