/*
 * Shows one grid cell with an icon and a title. setItem loads the icon from a URL, sets the title
 * and registers a click on the whole cell, and reset blanks both for reuse. Only the two-argument
 * constructor inflates the layout and finds the child views.
 */
package com.evveza.adreader.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;

import config.AppConfigHolder;
import imageloader.ImageLoadUtil;

public class PersonalMatrixCellView extends ConstraintLayout {

    private ImageView iconView;
    private TextView titleView;

    public PersonalMatrixCellView(@NonNull Context context) {
        super(context);
    }

    public PersonalMatrixCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater layoutInflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        layoutInflater.inflate(R.layout.personal_matrix_cell_layout, this);

        iconView = findViewById(R.id.person_matrix_cell_icon);
        titleView = findViewById(R.id.person_matrix_cell_title);
    }

    /**
     * Blanks the icon background and the title so a reused cell starts empty before the next
     * setItem.
     */
    public void reset() {
        iconView.setBackgroundResource(0);
        titleView.setText("");
    }


    public void setItem(Activity activity, AppConfigHolder.RecommendData.RecommendBlock.MatrixItem item, OnCellClickListener listener) {

        // TextUtils.isEmpty treats null as empty, so a cell with no icon URL keeps its current
        // icon.
        if (!TextUtils.isEmpty(item.iconUrl)){
            ImageLoadUtil.loadImageWithDefaultCover(activity, item.iconUrl, iconView);
        }
        titleView.setText(item.title);

        // Each call replaces the previous click listener with one that calls this item's listener.
        setOnClickListener(v -> {
            invokeClick(listener, v);
        });

    }

    private static void invokeClick(OnCellClickListener listener, View view) {
        listener.onClick();
    }

    public interface OnCellClickListener {
        void onClick();
    }



}
