/*
 * A ConstraintLayout row that inflates person_cell_layout into itself and offers setters for a
 * title, a description, a small spot indicator and a leading icon on the title. Callers fill it
 * through these setters, and bindItem attaches a row click to the given listener.
 */
package com.evveza.adreader.ui.main.personal.view;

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

    /**
     * Delegates to the two-argument constructor, so inflation and view lookup happen on this path
     * too.
     */
    public PersonListCellView(Context context) {
        this(context, null);
    }

    private TextView titleView, descView;
    private View spotView;

    public PersonListCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.person_cell_layout, this);

        titleView = findViewById(R.id.list_custom_cell_title);
        descView = findViewById(R.id.list_custom_cell_des);
        spotView = findViewById(R.id.list_custom_cell_spot);
    }

    public interface OnCellClickListener {
        void onClick();
    }

    public void setTitleAndDesc(String title, String desc){
        titleView.setText(title);
        descView.setText(desc);
    }

    public void bindItem(AppConfigHolder.RecommendData.OtherRecommendBlock.OtherRecommendItem item,
                         OnCellClickListener listener) {
        setOnClickListener(v -> {
            listener.onClick();
        });
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setSpotVisibility(int visibility){
        spotView.setVisibility(visibility);
    }

    public void setDrawableStart(int resId){
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size before it goes at the start of the title.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);
    }
}
