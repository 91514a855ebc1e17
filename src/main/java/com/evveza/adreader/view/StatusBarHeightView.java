/*
 * A LinearLayout sized from the system status bar height, which it reads once at construction from
 * the platform's status_bar_height dimension. In mode 0 it measures to exactly that height,
 * whatever its children or layout params ask. In mode 1 it measures normally and takes that height
 * as its top padding. The mode comes from the statusBar_heightMode attribute and defaults to 0.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;

public class StatusBarHeightView extends LinearLayout {

    /**
     * 高度模式
     */
    private static final int HEIGHT_MODE_SELF = 0;
    private static final int HEIGHT_MODE_STATUS = 1;

    private int statusBarHeight; // 状态栏高度
    private int heightMode; // 高度模式

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(@Nullable AttributeSet attributeSet) {
        // getIdentifier returns 0 when the resource is absent, leaving the height at 0, so in mode
        // 0 the view has no height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        // 获取系统状态栏高度
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (attributeSet != null) {
            // 读取布局中配置的高度模式
            TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.T1);
            // An absent attribute, like a null attribute set, leaves mode 0.
            heightMode = array.getInt(R.styleable.T1_statusBar_heightMode, 0);
            array.recycle();
        }
        // 顶部留出状态栏高度的内边距
        if (heightMode == HEIGHT_MODE_STATUS) {
            // Replaces any top padding from the layout; the other sides are kept.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度模式为 0 时，高度直接取状态栏高度
        if (heightMode == HEIGHT_MODE_SELF) {
            // Width follows the parent's spec; children are not measured in this mode.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
