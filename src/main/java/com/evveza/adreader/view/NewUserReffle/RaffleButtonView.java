/*
 * Draws the raffle start button in one of six looks chosen by an integer state: 0 draw now, 1 come
 * back tomorrow, 2 read more chapters, 3 read more minutes, 4 event over, 5 draw in progress. The
 * constructor inflates the layout and caches its views. setState switches between the button
 * layout (a shadow plus a normal layer) and the text-only need-read layout, and getState returns
 * the last value passed in.
 */
package com.evveza.adreader.view.NewUserReffle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;

public class RaffleButtonView extends FrameLayout {
    /**
     * Starts at 0, but the constructor applies no look, so the layout's own defaults show until
     * setState is called.
     */
    private int state = 0;
    private RelativeLayout shadowLayout;
    private LinearLayout normalLayout;
    private LinearLayout needReadLayout;
    private TextView buttonTopText;
    private TextView buttonBottomText;
    private TextView playingText;

    private TextView topText;
    private TextView bottomText;

    public RaffleButtonView(Context context) {
        this(context, null);
    }

    public RaffleButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RaffleButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All eight ids below must exist in this layout, because setState uses each view without
        // null checks.
        View.inflate(context, R.layout.view_new_user_raffle_button, this);
        shadowLayout = findViewById(R.id.rl_shadow);
        normalLayout = findViewById(R.id.ll_normal);
        needReadLayout = findViewById(R.id.ll_need_read);
        buttonTopText = findViewById(R.id.tv_button_top);
        buttonBottomText = findViewById(R.id.tv_button_bottom);
        playingText = findViewById(R.id.tv_button_playing);
        topText = findViewById(R.id.tv_top);
        bottomText = findViewById(R.id.tv_bottom);
    }

    @SuppressLint("SetTextI18n")
    public void setState(int newState, int chapterCount) {
        // Stored before the switch, so an unknown value is still returned by getState even though
        // only the shared lines below take effect.
        this.state = newState;
        // Shared starting point for every state: the playing text is hidden and both button lines
        // are shown; only state 5 reverses this.
        playingText.setVisibility(GONE);
        buttonTopText.setVisibility(VISIBLE);
        buttonBottomText.setVisibility(VISIBLE);
        switch (newState) {
            case 0: // 立即抽奖
                shadowLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(VISIBLE);
                needReadLayout.setVisibility(GONE);
                shadowLayout.setBackgroundResource(R.drawable.bg_red_rectangle_8);
                normalLayout.setBackgroundResource(R.drawable.start_game_button);
                buttonTopText.setText("立即");
                buttonBottomText.setText("抽奖");
                break;
            case 1: // 明日再来
                shadowLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(VISIBLE);
                needReadLayout.setVisibility(GONE);
                // States 1 and 4 share the gray look and gray text, which marks the button as
                // unavailable.
                shadowLayout.setBackgroundResource(R.drawable.bg_gray_raffle_rectangle);
                normalLayout.setBackgroundResource(R.drawable.bg_light_gray_raffle_rectangle);
                buttonTopText.setTextColor(getResources().getColor(R.color.black999));
                buttonBottomText.setTextColor(getResources().getColor(R.color.black999));
                buttonTopText.setText("明日");
                buttonBottomText.setText("再来");
                break;
            case 2: // 再读xx章
                shadowLayout.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                needReadLayout.setVisibility(VISIBLE);
                // For example, chapterCount 3 gives "再读3章" over "可抽奖".
                topText.setText("再读" + chapterCount + "章");
                bottomText.setText("可抽奖");
                break;
            case 3: // 再读xx分钟
                shadowLayout.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                needReadLayout.setVisibility(VISIBLE);
                // The minute count reuses chapterCount, and the word is split across the two
                // lines, "分" on top and "钟可抽奖" below.
                topText.setText("再读" + chapterCount + "分");
                bottomText.setText("钟可抽奖");
                break;
            case 4: // 活动结束
                shadowLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(VISIBLE);
                needReadLayout.setVisibility(GONE);
                shadowLayout.setBackgroundResource(R.drawable.bg_gray_raffle_rectangle);
                normalLayout.setBackgroundResource(R.drawable.bg_light_gray_raffle_rectangle);
                buttonTopText.setTextColor(getResources().getColor(R.color.black999));
                buttonBottomText.setTextColor(getResources().getColor(R.color.black999));
                buttonTopText.setText("活动");
                buttonBottomText.setText("结束");
                break;
            case 5: // 抽奖进行中
                shadowLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(VISIBLE);
                needReadLayout.setVisibility(GONE);
                shadowLayout.setBackgroundResource(R.drawable.bg_red_rectangle_8);
                normalLayout.setBackgroundResource(R.drawable.start_game_button);
                // Same red look as state 0, but the two button lines are replaced by the single
                // playing text.
                playingText.setVisibility(VISIBLE);
                buttonTopText.setVisibility(GONE);
                buttonBottomText.setVisibility(GONE);
                break;
        }
    }

    public int getState() {
        return state;
    }
}
