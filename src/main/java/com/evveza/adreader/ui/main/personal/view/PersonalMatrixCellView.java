/*
 * A ConstraintLayout grid cell that shows an icon and a title taken from a matrix item. The
 * attribute constructor inflates personal_matrix_cell_layout and looks up the two views that reset
 * and bindItem write to. Calling reset clears a cell so the same view can be bound to another
 * item.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;

import config.AppConfigHolder;
import imageloader.ImageLoadUtil;

public class PersonalMatrixCellView extends ConstraintLayout {

    public PersonalMatrixCellView(@NonNull Context context) {
        super(context);
    }

    private TextView titleView;
    private ImageView iconView;


    public PersonalMatrixCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.personal_matrix_cell_layout, this);

        iconView = findViewById(R.id.person_matrix_cell_icon);
        titleView = findViewById(R.id.person_matrix_cell_title);
    }

    public interface OnMatrixCellClickListener {
        void onClick();
    }

    /**
     * Clears the background resource and the title, so a reused cell shows nothing from its
     * previous item before bindItem runs.
     */
    public void reset() {
        iconView.setBackgroundResource(0);
        titleView.setText("");
    }

    public void bindItem(Activity activity,
                         AppConfigHolder.RecommendData.RecommendBlock.MatrixItem item,
                         OnMatrixCellClickListener listener) {
        // An empty or null URL skips the image load and leaves the icon view as it was.
        if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageLoadUtil.loadImage(iconView, item.iconUrl);
        }

        titleView.setText(item.title);

        // Each bind replaces the cell's click listener, so only the most recent listener receives
        // clicks.
        setOnClickListener(v -> {
            listener.onClick();
        });
    }

}
