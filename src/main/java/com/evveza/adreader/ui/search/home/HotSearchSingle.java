/*
 * One ranked row of the hot search list: it inflates its layout, and bindRank writes the rank
 * number and the book title, with its own colour pair for each of the first three ranks.
 */
package com.evveza.adreader.ui.search.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.R;

public class HotSearchSingle extends FrameLayout {

    public HotSearchSingle(Context context) {
        this(context, null);
    }

    public HotSearchSingle(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_hot_single, this);
        
        numView = findViewById(R.id.search_hot_single_num);
        contentView = findViewById(R.id.search_hot_single_content);
    }

    private TextView numView;
    private TextView contentView;
    
    @SuppressLint("SetTextI18n")
    public void bindRank(int rank, String text) {
        numView.setText(rank + "");
        
        // Ranks 1 to 3 each get their own background colour with white text. Any other rank,
        // including 0 or a negative one, clears the background and uses the dark text colour, so a
        // row rebound from a top rank to a lower one keeps none of the old colour.
        switch (rank) {
            case 1:
                numView.setBackgroundColor(getResources().getColor(R.color.color_FD454A));
                numView.setTextColor(getResources().getColor(R.color.color_white));
                break;
                
            case 2:
                numView.setBackgroundColor(getResources().getColor(R.color.color_FFAA00));
                numView.setTextColor(getResources().getColor(R.color.color_white));
                break;

            case 3:
                numView.setBackgroundColor(getResources().getColor(R.color.color_FFDC6C));
                numView.setTextColor(getResources().getColor(R.color.color_white));
                break;

            default:
                numView.setBackground(null);
                numView.setTextColor(getResources().getColor(R.color.black333));
                break;
        }
        
        // The title is written last, after the rank styling, whatever branch ran.
        contentView.setText(text);
    }
    
}
