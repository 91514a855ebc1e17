/*
 * Shows one prize cell of the wheel: an image, a short description and a two-layer background with
 * a focused and an unfocused look. NewUserRaffleView fills the cell through setPrize and moves the
 * highlight by calling setFocus on each tick.
 */
package com.evveza.adreader.view.NewUserReffle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.common.YYHandler;

import imageloader.ImageLoadUtil;

public class RaffleItemView extends FrameLayout {
    private RelativeLayout mainLayout;
    private RelativeLayout shadowLayout;
    private ImageView awardImage;
    private TextView awardText;

    public RaffleItemView(Context context) {
        this(context, null);
    }

    public RaffleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RaffleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_new_user_raffle_item, this);
        mainLayout = findViewById(R.id.rl_main);
        shadowLayout = findViewById(R.id.rl_shadow);
        awardImage = findViewById(R.id.iv_award);
        awardText = findViewById(R.id.tv_award);
    }

    /**
     * A null prize is ignored. Binding is handed to YYHandler's runOnUi so that setPrize can be
     * called off the UI thread, and errors raised while scheduling it are printed and swallowed.
     */
    public void setPrize(RaffleConfig.PrizeListBean prize, Activity activity) {
        if (prize != null) {
            try {
                YYHandler.getInstance().runOnUi(() -> bindPrize(prize));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindPrize(RaffleConfig.PrizeListBean prize) {
        // With no image url nothing is loaded, so any image shown before stays in place.
        if (prize.getIu() != null && !TextUtils.isEmpty(prize.getIu())) {
            ImageLoadUtil.loadImage(awardImage, prize.getIu());
        }
        // Descriptions longer than five characters are cut to their first five, e.g. a
        // seven-character text keeps characters 0 to 4; shorter text or null is passed to setText
        // as is.
        if (prize.getDe() != null && prize.getDe().length() > 5) {
            awardText.setText(prize.getDe().substring(0, 5));
        } else {
            awardText.setText(prize.getDe());
        }
    }

    public void setFocus(boolean isFocus) {
        // Without the inflated layout the call does nothing.
        if (mainLayout != null) {
            if (isFocus) {
                // Focused cells get a blue background with white text; unfocused cells return to
                // the pink look and the raffle_desc text color.
                mainLayout.setBackgroundResource(R.drawable.bg_blue_rectangle_8);
                shadowLayout.setBackgroundResource(R.drawable.bg_blue_shadow_rectangle_8);
                awardText.setTextColor(Color.WHITE);
            } else {
                mainLayout.setBackgroundResource(R.drawable.bg_fdf2ef_rectangle_8);
                shadowLayout.setBackgroundResource(R.drawable.bg_pink_rectangle_8);
                awardText.setTextColor(getResources().getColor(R.color.raffle_desc));
            }
        }
    }
}
