/*
 * Shows a free-chapter unlock panel in the reader and turns taps on it into PayingCallback calls.
 * The constructor inflates chapter_unlock_free into this layout, caches its child views and wires
 * three tap targets. The VIP text calls onPayingReady, the reward tip calls onPayingResult(false,
 * rewardType) and the cancel text calls onPayingHide. Callers set the listener, the reward tip and
 * type, the auto-play label and visibility, the top margin and the theme. Each setter only changes
 * views or fields, so they can run in any order after construction, and taps before
 * setUnlockListener do nothing.
 */
package com.evveza.adreader.ui.read.readPage.paying.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.paying.PayingCallback;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

public class ChapterUnlockFreeView extends RelativeLayout {
    TextView rewardTipText;
    ImageView tipImage;
    TextView tipText;
    ImageView tipLeftImage;
    ImageView tipRightImage;
    CardView autoRewardCard;
    TextView autoText;
    TextView vipText;
    TextView autoCancelText;
    ViewGroup payingGroup;
    PayingCallback unlockListener;
    /**
     * Reward type sent to onPayingResult when the reward tip is tapped. It stays 1 until
     * setRewardTip replaces it, and the handler reads it at tap time, so a later setRewardTip
     * changes what the next tap sends.
     */
    int rewardType = 1;
    View rootContainer;

    public ChapterUnlockFreeView(Context context) {
        // Delegates with no attributes so both constructors inflate and wire the views the same
        // way.
        this(context, null);
    }

    public ChapterUnlockFreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this view, so every
        // findViewById call below must come after this line to resolve them.
        LayoutInflater.from(context).inflate(R.layout.chapter_unlock_free, this);
        rootContainer = findViewById(R.id.free_root_container);
        rewardTipText = findViewById(R.id.free_book_pay_tip_reward);
        payingGroup = findViewById(R.id.free_book_paying_group);
        tipImage = findViewById(R.id.free_book_pay_tip_img);
        tipText = findViewById(R.id.free_book_pay_tip_text);
        tipLeftImage = findViewById(R.id.free_book_pay_tip_text_left);
        tipRightImage = findViewById(R.id.free_book_pay_tip_text_right);
        autoRewardCard = findViewById(R.id.auto_play_container);
        autoText = findViewById(R.id.free_book_auto_text);
        vipText = findViewById(R.id.free_book_vip);
        autoCancelText = findViewById(R.id.free_book_auto_cancel);

        // Each handler reads unlockListener when the tap happens, so the listener may be set after
        // these handlers are attached.
        findViewById(R.id.free_book_vip).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                if (null != unlockListener) unlockListener.onPayingReady();
            }
        });

        rewardTipText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                if (null != unlockListener) unlockListener.onPayingResult(false, rewardType);
            }
        });

        autoCancelText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                if (null != unlockListener) unlockListener.onPayingHide();
            }
        });
    }

    public void setRootTopMargin(int margin){
        try {
            // The cast assumes rootContainer sits directly in a RelativeLayout. A different parent
            // or a missing view throws, and the catch only prints the trace, leaving the margin
            // unchanged.
            RelativeLayout.LayoutParams lp = (LayoutParams) rootContainer.getLayoutParams();
            lp.topMargin = margin;
            // setLayoutParams requests a new layout pass, which is what applies the changed margin
            // on screen.
            rootContainer.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoText(String text) {
        // If the layout has no free_book_auto_text, the call does nothing.
        if (null != autoText) autoText.setText(text);
    }

    public void setUnlockListener(PayingCallback listener) {
        unlockListener = listener;
    }

    /**
     * Text and type are set together, so the visible tip and the value sent on tap match.
     */
    public void setRewardTip(String text, int type) {
        rewardTipText.setText(text);
        rewardType = type;
    }

    public void setShowAutoRewardView(boolean visible) {
        if (null != autoRewardCard) {
            // GONE rather than INVISIBLE, so a hidden card takes no space in the layout.
            autoRewardCard.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void applyTheme(int theme) {
        int groupBgId;
        // These defaults hold for every theme except 5 and 6. Themes 1, 3 and 4 only swap the
        // group background.
        int tipImgId = R.mipmap.module_free_book_paying_view_tip_img;
        int tipTextColor = getResources().getColor(R.color.color_716145);
        int rewardTextColor = Color.WHITE;
        int tipTextLeftImg = R.mipmap.module_free_book_paying_view_left_img;
        int tipTextRightImg = R.mipmap.module_free_book_paying_view_right_img;
        int rewardBgId = R.drawable.module_free_book_paying_reward_button;
        int vipTextColor = getResources().getColor(R.color.color_fd454a);
        int vipRightDrawable = R.mipmap.module_free_book_paying_view_arrow;
        int autoContainerColor = getResources().getColor(R.color.color_white);
        int autoTextColor = getResources().getColor(R.color.color_666666);
        int autoCancelTextColor = getResources().getColor(R.color.color_fd454a);
        // Example: theme 4 sets the pink group background and keeps every other default. Theme 2,
        // or any value not listed, falls to the final else and gets the plain background.
        if (theme == 1) {
            groupBgId = R.drawable.module_free_book_paying_background_green;
        } else if (theme == 3) {
            groupBgId = R.drawable.module_free_book_paying_background_gray;
        } else if (theme == 4) {
            groupBgId = R.drawable.module_free_book_paying_background_pink;
        } else if (theme == 5) {
            // Themes 5 and 6 replace every resource and color, so all views switch to the brown or
            // night set together.
            groupBgId = R.drawable.module_free_book_paying_background_brown;
            tipImgId = R.mipmap.module_free_book_paying_view_tip_img_brown;
            tipTextColor = getResources().getColor(R.color.color_AE9974);
            tipTextLeftImg = R.mipmap.module_free_book_paying_view_left_img_brown;
            tipTextRightImg = R.mipmap.module_free_book_paying_view_right_img_brown;
            rewardTextColor = getResources().getColor(R.color.color_B2B2B2);
            rewardBgId = R.drawable.module_free_book_paying_reward_button_brown;
            vipTextColor = getResources().getColor(R.color.color_theme);
            vipRightDrawable = R.mipmap.module_free_book_paying_view_arrow_brown;
            autoContainerColor = getResources().getColor(R.color.color_514941);
            autoTextColor = getResources().getColor(R.color.color_b4a79f);
            autoCancelTextColor = getResources().getColor(R.color.color_C25B5B);
        } else if (theme == 6) {
            groupBgId = R.drawable.module_free_book_paying_background_night;
            tipImgId = R.mipmap.module_free_book_paying_view_tip_img_night;
            tipTextColor = getResources().getColor(R.color.color_625133);
            tipTextLeftImg = R.mipmap.module_free_book_paying_view_left_img_night;
            tipTextRightImg = R.mipmap.module_free_book_paying_view_right_img_night;
            rewardTextColor = getResources().getColor(R.color.color_7F7F7F);
            rewardBgId = R.drawable.module_free_book_paying_reward_button_night;
            vipTextColor = getResources().getColor(R.color.color_A84141);
            vipRightDrawable = R.mipmap.module_free_book_paying_view_arrow_night;
            autoContainerColor = getResources().getColor(R.color.color_2C2C2C);
            autoTextColor = getResources().getColor(R.color.color_707070);
            autoCancelTextColor = getResources().getColor(R.color.color_933e3e);
        } else {
            groupBgId = R.drawable.module_free_book_paying_background;
        }

        // Every view is restyled on each call, so switching from theme 5 back to theme 1 restores
        // the default tip image, colors and button background.
        payingGroup.setBackgroundResource(groupBgId);
        tipImage.setBackgroundResource(tipImgId);
        tipText.setTextColor(tipTextColor);
        tipLeftImage.setBackgroundResource(tipTextLeftImg);
        tipRightImage.setBackgroundResource(tipTextRightImg);
        rewardTipText.setTextColor(rewardTextColor);
        rewardTipText.setBackgroundResource(rewardBgId);
        vipText.setTextColor(vipTextColor);
        // Relative placement puts the arrow on the end side: the right in left-to-right layouts,
        // flipping for right-to-left.
        vipText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, vipRightDrawable, 0);
        autoRewardCard.setCardBackgroundColor(autoContainerColor);
        autoText.setTextColor(autoTextColor);
        autoCancelText.setTextColor(autoCancelTextColor);
    }
}
