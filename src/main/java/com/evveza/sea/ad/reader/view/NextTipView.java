/*
 * Shows a tip with text and an arrow, styled by a numeric tipType. updateTip stores the type,
 * forces type 6 in night mode, and renders again with the last nextPageMode. showTip sets the
 * text, whether the arrow is shown, and the colours, using two lookup methods keyed on the type.
 * Only the attribute constructor inflates the layout and binds tipText and arrowView, so showTip
 * needs a view built through that constructor.
 */
package com.evveza.sea.ad.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.sea.ad.R;

public class NextTipView extends FrameLayout {
    private TextView tipText;
    private ImageView arrowView;

    /**
     * Remembers the last mode passed to showTip so that updateTip can render again without being
     * told the mode.
     */
    boolean nextPageMode;
    int tipType;

    public NextTipView(@NonNull Context context) {
        super(context);
    }

    public NextTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyad_reward_tip_view_layout_right, this);

        tipText = findViewById(R.id.bottom_tip_view_text);
        arrowView = findViewById(R.id.bottom_tip_view_arrow);
    }

    /**
     * 根据是否是夜间模式刷新提示样式
     **/
    public void updateTip(boolean nightMode, int tipType) {
        this.tipType = tipType;
        if (nightMode) {
            // Night mode overrides any passed type: updateTip(true, 4) stores 6, which gives text
            // colour 0xFF565656 and the night arrow.
            this.tipType = 6;
        }
        showTip(nextPageMode, this.tipType);
    }

    public void showTip(boolean nextPage, int tipType) {
        nextPageMode = nextPage;
        // Next-page mode shows the short text with a themed arrow; the other mode hides the arrow
        // and uses the longer tap-or-swipe text.
        if (nextPage) {
            tipText.setText("阅读下一页");
            arrowView.setVisibility(VISIBLE);
            arrowView.setBackgroundResource(getArrowResource(tipType));
        } else {
            tipText.setText("点击或滑动继续阅读下一页");
            arrowView.setVisibility(GONE);
        }
        tipText.setTextColor(getTipTextColor(tipType));
    }

    /**
     * Types 1 and 3 share one text colour, 4 and 8 share another, and any unlisted type (for
     * example 0 or 2) falls to the last colour.
     */
    private int getTipTextColor(int type) {
        if (type == 3) {
            return 0xFF222222;
        } else if (type == 1) {
            return 0xFF222222;
        } else if (type == 4) {
            return 0xFF4D1A23;
        } else if (type == 5) {
            return 0xFFB4A79F;
        } else if (type == 8) {
            return 0xFF4D1A23;
        } else if (type == 6) {
            return 0xFF565656;
        } else {
            return 0xFF462E0C;
        }
    }

    /**
     * Types 2 and 8 and every unlisted type all map to the parchment arrow.
     */
    private int getArrowResource(int type) {
        if (type == 3) {
            return R.mipmap.yyad_reward_tip_arrow_gray;
        } else if (type == 1) {
            return R.mipmap.yyad_reward_tip_arrow_green;
        } else if (type == 4) {
            return R.mipmap.yyad_reward_tip_arrow_pink;
        } else if (type == 5) {
            return R.mipmap.yyad_reward_tip_arrow_brown;
        } else if (type == 8) {
            return R.mipmap.yyad_reward_tip_arrow_parchment;
        } else if (type == 6) {
            return R.mipmap.yyad_reward_tip_arrow_night_new;
        } else if (type == 2) {
            return R.mipmap.yyad_reward_tip_arrow_parchment;
        } else {
            return R.mipmap.yyad_reward_tip_arrow_parchment;
        }
    }
}
