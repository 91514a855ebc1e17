/*
 * Styles a text tab in a row of three category tabs. Selected tabs get white bold text, unselected
 * ones normal dark grey text, and the background shape depends on whether the tab sits left,
 * centre or right.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.evveza.adreader.R;

public class CategoryUtils {

    /**
     * A position other than 0, 1 or 2 leaves the background unchanged, but the text colour and
     * typeface still switch.
     */
    public static void changeCategory(int position, TextView tv, boolean selected) {
        if (selected) {

            if (position == CategoryPosition.CATEGORY_LEFT) {
                tv.setBackgroundResource(R.drawable.button_background_left_bottom_4dp);
            } else if (position == CategoryPosition.CATEGORY_CENTER) {
                tv.setBackgroundResource(R.drawable.button_background_1dp);
            } else if (position == CategoryPosition.CATEGORY_RIGHT) {
                tv.setBackgroundResource(R.drawable.button_background_right_bottom_4dp);
            }

            tv.setTextColor(Color.WHITE);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {

            if (position == CategoryPosition.CATEGORY_LEFT) {

                tv.setBackgroundResource(R.drawable.book_store_header_lb_f2f2f2_4dp);
            } else if (position == CategoryPosition.CATEGORY_CENTER) {
                tv.setBackgroundResource(R.color.color_fff2f2f2);
            } else if (position == CategoryPosition.CATEGORY_RIGHT) {
                tv.setBackgroundResource(R.drawable.book_store_header_rb_f2f2f2_4dp);
            }
            tv.setTypeface(Typeface.DEFAULT);
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.black666));
        }
    }

    /**
     * Position codes for the tabs: the outer tabs use shapes rounded on one side, and the centre
     * tab uses the square shape or a flat colour.
     */
    public interface CategoryPosition {
        int CATEGORY_LEFT = 0;
        int CATEGORY_CENTER = 1;
        int CATEGORY_RIGHT = 2;
    }

}
