/*
 * Shows a list row with a title, a description and a small spot indicator inflated from a layout.
 * Callers fill the texts, an optional start icon and the spot visibility, and setItem wires a
 * click on the whole row to a callback with no arguments.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;

import config.AppConfigHolder;

public class PersonListCellView extends ConstraintLayout {

    private TextView titleView;
    private TextView descView;
    private View spotView;

    public PersonListCellView(Context context) {
        this(context, null);
    }

    public PersonListCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the children to this layout, so the
        // findViewById calls below find them.
        final LayoutInflater layoutInflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        layoutInflater.inflate(R.layout.person_cell_layout, this);

        titleView = findViewById(R.id.list_custom_cell_title);
        descView = findViewById(R.id.list_custom_cell_des);
        spotView = findViewById(R.id.list_custom_cell_spot);
    }

    public void setTitle(String title, String desc) {
        titleView.setText(title);
        descView.setText(desc);
    }


    /**
     * Registers a click on the whole cell that calls the listener; each call replaces the previous
     * click listener.
     */
    public void setItem(AppConfigHolder.RecommendData.OtherRecommendBlock.OtherRecommendItem item,
                        OnCellClickListener onCellClickListener) {
        setOnClickListener(v -> {
            invokeClick(onCellClickListener, v);
        });
    }

    private static void invokeClick(OnCellClickListener cellClickListener, View view){
        cellClickListener.onClick();
    }

    public void setSpotVisibility(int visibility) {
        spotView.setVisibility(visibility);
    }

    public void setDrawableStart(int id){
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size before it is placed on the left of the title.
        Drawable drawableLeft = getResources().getDrawable(id);
        drawableLeft.setBounds(0, 0,
                drawableLeft.getMinimumWidth() , drawableLeft.getMinimumHeight());
        titleView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    public interface OnCellClickListener {
        void onClick();
    }
}
