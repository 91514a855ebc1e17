/*
 * A horizontally scrolling row of radio buttons built from a BookVaultConditionDataBean's list.
 * initView inflates the layout and finds the scroll view and RadioGroup. bindItems then adds one
 * button per list item, with the item's position as its id, checks the one at the given index and
 * wires each button to notifyChecked. When a button becomes checked, the listener receives the
 * data key, the item, its position, the button's screen x and its width. scrollArrow scrolls the
 * row.
 */
package com.evveza.adreader.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionDataBean;
import com.evveza.adreader.util.AppHelper;

import java.util.Objects;

public class FiltrationHorizontalScrollView  extends LinearLayout {
    private Context hostContext;
    private HorizontalScrollView scrollView;
    private RadioGroup filterGroup;

    public FiltrationHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }

    public FiltrationHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FiltrationHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 读取布局
     */
    private void initView(Context context) {
        // Kept for dp conversion and for the Activity cast in bindItems, so the context must be an
        // Activity.
        hostContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fails at once with a NullPointerException if no inflater service is returned.
        Objects.requireNonNull(inflater);
        // 读取布局文件
        inflater.inflate(R.layout.module_filt_horizontal_scrollview, this);
        scrollView = findViewById(R.id.filt_horizontal_scrollview);
        filterGroup = findViewById(R.id.filt_horizontal_scrollview_group);
    }

    /**
     * 选项回调接口
     */
    public interface OnFilterCheckedListener {

        void onChecked(String key, BookVaultConditionDataBean.ListBean bean, int index, float x, int w);
    }

    /**
     * Reports only when the button is checked, read from buttonView itself. The x value is its
     * left edge on screen, in pixels.
     */
    private static void notifyChecked(OnFilterCheckedListener listener,
                                      BookVaultConditionDataBean data,
                                      BookVaultConditionDataBean.ListBean bean,
                                      int index,
                                      CompoundButton buttonView,
                                      boolean isChecked) {
        if (buttonView.isChecked() ) {
            int[] location = new int[2];
            buttonView.getLocationOnScreen(location);
            listener.onChecked(data.getKey(), bean, index, location[0], buttonView.getWidth());
        }
    }

    public void scrollArrow(int direction) {
        // direction is a View focus direction such as View.FOCUS_LEFT or View.FOCUS_RIGHT.
        scrollView.arrowScroll(direction);
    }

    /**
     * 绑定选项数据
     */
    public void bindItems(BookVaultConditionDataBean data, int index, OnFilterCheckedListener listener) {
        int marginNormal = AppHelper.dipToPx(hostContext, 5.0F);
        int marginBig = AppHelper.dipToPx(hostContext, 20.0F);

        int i = 0;
        int size = data.getList().size();
        for (BookVaultConditionDataBean.ListBean bean : data.getList()) {
            // Inflated without a parent. Its layout params are supplied when it is added to the
            // group below.
            RadioButton radioButton = (RadioButton) ((Activity) hostContext).getLayoutInflater().inflate(R.layout.module_filt_radio_button, null);
            radioButton.setText(bean.getName());
            radioButton.setId(i);
            if (i == index) {
                // Checked before the listener is attached, so the first selection triggers no
                // callback.
                radioButton.setChecked(true);
            }

            // Effectively final copy of the position for the lambda.
            int finalI = i;
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) ->
                    notifyChecked(listener, data, bean, finalI, buttonView, isChecked));

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(marginNormal, 0, marginNormal, 0);
            // i is incremented first, so 1 marks the first item and size marks the last. For 3
            // items, the first gets a 20dp start margin, the last a 20dp end margin, and the rest
            // 5dp. With a single item, only the start margin widens.
            i++;
            if (i == 1) {
                params.setMarginStart(marginBig);
            } else if (i == size) {
                params.setMarginEnd(marginBig);
            }
            filterGroup.addView(radioButton, params);
        }
    }
}
