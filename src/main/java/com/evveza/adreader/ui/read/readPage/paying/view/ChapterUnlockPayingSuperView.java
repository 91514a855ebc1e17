/*
 * Shows a paid-chapter unlock panel led by a watch-video button, with optional VIP and buy-chapter
 * rows and an auto-subscribe checkbox, and forwards taps to a PayingCallback. The constructor
 * inflates chapter_unlock_paying_super and wires the video button, buy-chapter text, subscribe row
 * and VIP row to onClick, so all four respond before any bind. bindPayInfo fills the price,
 * balance and video texts from DLChapterPayInfo, picks which rows show and logs a BiLogEngine show
 * event for each one shown. onClick drops fast repeat taps, stops when the ReadActivity base-mode
 * check returns true, then dispatches by view id. applyTheme only restyles.
 */
package com.evveza.adreader.ui.read.readPage.paying.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paying.PayingCallback;
import com.evveza.common.ClickUtil;

import java.util.HashMap;

/**
 * Handles its own clicks, so each target goes through the same guards.
 */
public class ChapterUnlockPayingSuperView extends RelativeLayout implements View.OnClickListener{

    View payingContainer;

    TextView promptText;
    TextView priceText;
    TextView balanceText;
    CheckBox selectCheckBox;
    TextView subscribeText;
    TextView buyVipText;
    TextView watchVideoButton;
    TextView buyChapterText;

    View buyVipContainer;
    View buyChapterContainer;
    LinearLayout subscribeContainer;

    /**
     * Set by setListener. While it is null, dispatches are skipped, but the subscribe row still
     * toggles the checkbox.
     */
    PayingCallback payListener;

    public ChapterUnlockPayingSuperView(Context context) {
        this(context, null);
    }

    public ChapterUnlockPayingSuperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.chapter_unlock_paying_super, this);
        payingContainer = findViewById(R.id.paying_container);
        promptText = findViewById(R.id.paying_prompt);
        priceText = findViewById(R.id.paying_price);
        balanceText = findViewById(R.id.paying_balance);
        selectCheckBox = findViewById(R.id.iv_select_icon);
        subscribeText = findViewById(R.id.tv_subscribe);
        buyVipContainer = findViewById(R.id.ll_super_buying_vip);
        buyVipText = findViewById(R.id.tv_super_buying_vip);
        subscribeContainer = findViewById(R.id.ll_subscribe);
        watchVideoButton = findViewById(R.id.bt_super_watch_video);
        buyChapterContainer = findViewById(R.id.ll_buying_chapter);
        buyChapterText = findViewById(R.id.tv_buying_chapter);

        watchVideoButton.setOnClickListener(this);
        // The click is attached to the text view, not its container, so only taps on the text
        // reach the tv_buying_chapter branch.
        buyChapterText.setOnClickListener(this);
        subscribeContainer.setOnClickListener(this);
        buyVipContainer.setOnClickListener(this);
    }

    public void setContainerTopMargin(int margin) {
        try {
            // Returns quietly without a paying_container. A parent that is not a RelativeLayout
            // throws, and the catch leaves the margin unchanged.
            if (null == payingContainer) return;
            RelativeLayout.LayoutParams lp = (LayoutParams) payingContainer.getLayoutParams();
            lp.topMargin = margin;
            payingContainer.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTheme(int theme) {
        // Values stay 0 for themes not listed, so backgrounds are cleared and colors are fully
        // transparent. The video button keeps its gradient background but gets text color 0.
        int groupColor = 0, priceStyle = 0, themeTextColor = 0, buyTextColor = 0;
        // Only themes 5 and 6 change the video button's text color, its background and the outline
        // used by the VIP and buy-chapter rows.
        int videoButtonTextColor = Color.WHITE, videoButtonBgId = R.drawable.shape_gradient_read_pay_bg, outlineBgId = R.drawable.shape_stroke_read_pay_bg, checkboxStyle = 0;
        // Example: theme 8 takes the pink branch, giving prompt color 0xff9f5f57, price color
        // 0xff4d1a23 and the app theme color for the VIP and buy-chapter labels.
        if (theme == 2 || theme == 7) {
            buyTextColor = getResources().getColor(R.color.color_theme);
            groupColor = R.drawable.vector_pay_bg_parchment;
            themeTextColor = 0xff716145;
            priceStyle = 0xff462e0c;
            checkboxStyle = R.drawable.setting_checkbox_selector_parchment;
        } else if (theme == 1) {
            buyTextColor = getResources().getColor(R.color.color_theme);
            groupColor = R.drawable.vector_pay_bg_green;
            themeTextColor = 0xff4e5744;
            priceStyle = 0xff262c1f;
            checkboxStyle = R.drawable.setting_checkbox_selector_green;
        } else if (theme == 3) {
            buyTextColor = getResources().getColor(R.color.color_theme);
            groupColor = R.drawable.vector_pay_bg_gray;
            themeTextColor = 0xff666666;
            priceStyle = 0xff222222;
            checkboxStyle = R.drawable.setting_checkbox_selector_gray;
        } else if (theme == 5) {
            buyTextColor = 0xffd34747;
            groupColor = R.drawable.vector_pay_bg_brown;
            themeTextColor = 0xff988d88;
            priceStyle = 0xffb4a79f;
            videoButtonTextColor = 0xffb2b2b2;
            videoButtonBgId = R.drawable.shape_gradient_read_pay_bg_brown;
            outlineBgId = R.drawable.shape_rect_read_pay_bg_night;
            checkboxStyle = R.drawable.setting_checkbox_selector_brown;
        } else if (theme == 4 || theme == 8) {
            buyTextColor = getResources().getColor(R.color.color_theme);
            groupColor = R.drawable.vector_pay_bg_pink;
            themeTextColor = 0xff9f5f57;
            priceStyle = 0xff4d1a23;
            checkboxStyle = R.drawable.setting_checkbox_selector_pink;
        } else if (theme == 6) {
            buyTextColor = 0xffa84141;
            groupColor = R.drawable.vector_pay_bg_night;
            themeTextColor = 0xff565656;
            priceStyle = 0xff707070;
            videoButtonTextColor = 0xff7f7f7f;
            videoButtonBgId = R.drawable.shape_gradient_read_pay_bg_night;
            outlineBgId = R.drawable.shape_rect_read_pay_bg_night;
            checkboxStyle = R.drawable.setting_checkbox_selector_night;
        } else {
            videoButtonTextColor = 0;
        }

        payingContainer.setBackgroundResource(groupColor);
        promptText.setTextColor(themeTextColor);
        subscribeText.setTextColor(themeTextColor);
        priceText.setTextColor(priceStyle);
        balanceText.setTextColor(priceStyle);
        selectCheckBox.setBackgroundResource(checkboxStyle);
        watchVideoButton.setTextColor(videoButtonTextColor);
        watchVideoButton.setBackgroundResource(videoButtonBgId);
        // The VIP and buy-chapter rows share one outline background and one text color, so the two
        // options look alike.
        buyVipContainer.setBackgroundResource(outlineBgId);
        buyVipText.setTextColor(buyTextColor);
        buyChapterContainer.setBackgroundResource(outlineBgId);
        buyChapterText.setTextColor(buyTextColor);
    }

    public void bindPayInfo(ChapterText text) {
        DLChapterPayInfo payInfo = text.getPayInfo();
        // Null pay info leaves every view as it was.
        if (payInfo == null) return;
        String price = "价格: " + payInfo.getPrice() + "阅币";
        String balance = "余额: " + payInfo.getBalance() + "阅币";
        priceText.setText(price);
        balanceText.setText(balance);
        if (payInfo.getPrice() <= 0) {
            findViewById(R.id.paying_price_container).setVisibility(GONE);
        } else {
            findViewById(R.id.paying_price_container).setVisibility(VISIBLE);
        }

        // Checked again on each bind, so a toggle from the previous chapter does not carry over.
        selectCheckBox.setChecked(true);
        if (payInfo.getPrice() <= 0) {
            subscribeContainer.setVisibility(GONE);
        } else {
            subscribeContainer.setVisibility(VISIBLE);
            BiLogEngine.getInstance().trackEvent("12-11-10", "show", new HashMap<>());
        }

        // Set on every bind regardless of any video flag. With getUnlockPer 3, the button reads
        // 完整观看视频，免费解锁3章节.
        String videoButtonTxt = "完整观看视频，免费解锁" + payInfo.getUnlockPer() + "章节";
        watchVideoButton.setText(videoButtonTxt);


        // The VIP row shows for VIP-free chapters and also for any price of zero or less, so a
        // chapter with no price still offers VIP.
        if (payInfo.getIsVipFree() == 1 || payInfo.getPrice() <= 0) {
            BiLogEngine.getInstance().trackEvent("12-9-1", "show", new HashMap<>());
            buyVipContainer.setVisibility(VISIBLE);
        } else {
            buyVipContainer.setVisibility(GONE);
        }

        // The buy row appears only for a positive price. Within it, balance 30 against price 50
        // gives 充值订阅本章 >, while a balance of 50 or more gives 订阅本章 >.
        if (payInfo.getPrice() > 0) {
            BiLogEngine.getInstance().trackEvent("12-11-1", "show", new HashMap<>());
            buyChapterContainer.setVisibility(VISIBLE);
            if (text.getPayInfo().getBalance() >= text.getPayInfo().getPrice()) {
                buyChapterText.setText("订阅本章 >");
                BiLogEngine.getInstance().trackEvent("12-11-2", "show", new HashMap<>());
            } else {
                buyChapterText.setText("充值订阅本章 >");
                BiLogEngine.getInstance().trackEvent("12-10-1", "show", new HashMap<>());
            }

        } else {
            buyChapterContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        // The cast is unconditional, so this view must be created with a ReadActivity context.
        ReadActivity readActivity = (ReadActivity) getContext();
        // A true result from checkAndShowBaseModeDilog ends the tap before any dispatch.
        if (readActivity.checkAndShowBaseModeDilog()) return;
        if (v.getId() == R.id.ll_super_buying_vip) {
            if (null != payListener) payListener.onPayingReady();
        } else if (v.getId() == R.id.tv_buying_chapter) {
            // Sends the checkbox state, so the listener knows whether auto-subscribe is chosen.
            if (null != payListener) payListener.onAdStateChanged(selectCheckBox.isChecked());
        } else if (v.getId() == R.id.bt_super_watch_video) {
            // The video button always reports type 1 with false.
            if (null != payListener) payListener.onPayingResult(false, 1);
        } else if (v.getId() == R.id.ll_subscribe) {
            // Toggles first, then logs a click event chosen by the new checked state.
            selectCheckBox.setChecked(!selectCheckBox.isChecked());
            if (selectCheckBox.isChecked()) {
                BiLogEngine.getInstance().trackEvent("12-11-1", "click", new HashMap<>());
            } else {
                BiLogEngine.getInstance().trackEvent("12-11-3", "click", new HashMap<>());
            }
        }
    }

    public void setListener(PayingCallback listener) {
        payListener = listener;
    }
}
