/*
 * One row of the sort list: an option label with a check icon that shows only while this row is
 * the selected one.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYFrameLayout;

import model.SearchFilterConfig;

public class SingleOrderView extends YYFrameLayout {

    private TextView titleView;

    private ImageView checkIcon;

    public SingleOrderView(@NonNull Context context) {
        this(context, null);
    }

    public SingleOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_single_order_view, this);

        titleView = findViewById(R.id.single_order_view_title);
        checkIcon = findViewById(R.id.single_order_view_img);
    }

    /**
     * Compares the shown text with the given label, so setOrderView must run first. A match gets
     * the theme color and a visible check icon; any other label gets black999 and the icon is
     * hidden.
     */
    public void updateSelected(String selectedLabel) {
        CharSequence thisLabel = titleView.getText();
        if (thisLabel.equals(selectedLabel)) {
            titleView.setTextColor(getResources().getColor(R.color.color_theme));
            checkIcon.setVisibility(VISIBLE);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.black999));
            checkIcon.setVisibility(GONE);
        }
    }

    /**
     * The label is the row's only identity, and updateSelected matches on it.
     */
    public void setOrderView(SearchFilterConfig.OrderGroup.OrderOption option) {
        titleView.setText(option.label);
    }

}
