/*
 * One slot in RewardWithdrawView: an inflated image whose picture depends on a state (1, 2 or 3)
 * and a theme (5 picks the brown pictures, 6 the night pictures, anything else the default). A
 * click in state 1 goes to the parent's notifyItemClick, which decides which item to report; a
 * click in any other state reports this item to its own listener. The parent must wire it with
 * setParent and setListener, or clicks are ignored.
 */
package com.evveza.sea.ad.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evveza.sea.ad.R;

public class RewardWithdrawItem extends FrameLayout {
    RewardWithdrawView parentView;
    private ImageView imageView;

    private WithdrawCallback listener;
    private int index;
    private int amount;
    private int state = 1;
    private int theme;

    public RewardWithdrawItem(Context context) {
        this(context, null);
    }

    public RewardWithdrawItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.yyad_reward_withdraw_layout_item, this);
        bindClick();
    }


    private void bindClick() {
        imageView = findViewById(R.id.img_reward_withdraw);
        imageView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View v) {
        // Both the listener and the parent must be set; if either is missing, the click does
        // nothing.
        if (listener == null) {
            return;
        }
        if (parentView == null) {
            return;
        }
        // In state 1 the parent reports the first state-1 item in its list, which is not
        // necessarily this item.
        if (state == 1) {
            parentView.notifyItemClick();
        } else {
            listener.onItemSelected(this);
        }
    }

    /**
     * All three apply methods do the same thing: store the theme and redraw with the current
     * state.
     */
    public void applyBrownTheme(int theme) {
        this.theme = theme;
        updateBackground(state, theme);
    }

    public void applyNightTheme(int theme) {
        this.theme = theme;
        updateBackground(state, theme);
    }

    public void applyDefaultTheme(int theme) {
        this.theme = theme;
        updateBackground(state, theme);
    }

    /**
     * A state outside 1 to 3 leaves the current image unchanged.
     */
    private void updateBackground(int state, int theme) {
        if (state == 1) {
            if (theme == 5) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_original_brown);
            } else if (theme == 6) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_original_night);
            } else {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_original);
            }
        } else if (state == 2) {
            if (theme == 5) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_wait_receive_brown);
            } else if (theme == 6) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_wait_receive_night);
            } else {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_wait_receive);
            }
        } else if (state == 3) {
            if (theme == 5) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_received_brown);
            } else if (theme == 6) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_received_night);
            } else {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_received);
            }
        }

    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    @SuppressLint("DefaultLocale")
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(WithdrawCallback listener) {
        this.listener = listener;
    }

    public void setParent(RewardWithdrawView view) {
        this.parentView = view;
    }

    /**
     * The redraw uses the last stored theme; before any apply call the theme is 0, which gives the
     * default pictures.
     */
    public void setState(int state) {
        this.state = state;
        updateBackground(state, theme);
    }
}
