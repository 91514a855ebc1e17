/*
 * A tip bar with one line of text and a mask overlay: setAdTip writes the tip text and
 * setMaskVisible shows or hides the mask.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.R;

public class RewardTipView extends FrameLayout {

    /**
     * This constructor does not inflate the layout, so tipText and maskView stay null; the setters
     * need an instance built through the two-argument constructor.
     */
    public RewardTipView(Context context) {
        super(context);
    }

    private TextView tipText;
    private View maskView;

    public void setMaskVisible(boolean visible) {
        maskView.setVisibility(View.GONE);
        if (visible) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public RewardTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.reward_tip_view_layout, this);

        tipText = findViewById(R.id.reward_tip_view_text);
        maskView = findViewById(R.id.reward_tip_mask);
    }

    public void refresh() {
    }

    public void setAdTip(int duration, int times) {

        String provideTip = "看視頻免" + duration + "分鐘廣告";
        String freeTimes;
        // A count of zero or less shows only the base tip, and a positive count is appended, e.g.
        // duration 30 with times 2 gives 看視頻免30分鐘廣告（剩余2次）.
        if (times <= 0) {
            freeTimes = "看視頻免" + duration + "分鐘廣告";
        } else {
            freeTimes = provideTip + "（剩余"  + times +"次）";
        }

        tipText.setText(freeTimes);
        refresh();
    }


}
