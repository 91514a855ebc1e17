/*
 * Shows the paid-chapter unlock panel with price, balance, an auto-subscribe checkbox, a subscribe
 * button and optional video and VIP rows, and forwards taps to a PayingCallback. The constructor
 * inflates chapter_unlock_paying_normal and sends clicks on the video, VIP and subscribe rows to
 * onClick. bindPayInfo fills the texts from the chapter's DLChapterPayInfo, decides which rows
 * show, logs a BiLogEngine show event for each option shown and attaches the pay button. onClick
 * drops fast repeat taps and applies the ReadActivity base-mode check before dispatching by view
 * id. applyTheme only changes colors and backgrounds, so it can run before or after a bind.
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
 * Handles its own clicks, so every tap target passes through the same guards in onClick.
 */
public class ChapterUnlockPayingNormalView extends RelativeLayout implements View.OnClickListener {
    View payingContainer;

    TextView promptText;
    TextView priceText;
    TextView balanceText;
    CheckBox selectCheckBox;
    TextView subscribeText;
    TextView payButton;
    TextView videoText;
    TextView buyVipText;

    View videoContainer;
    LinearLayout subscribeContainer;

    /**
     * Null until setListener is called. While it is null, taps change nothing except the subscribe
     * row's checkbox toggle.
     */
    private PayingCallback payListener;

    public ChapterUnlockPayingNormalView(Context context) {
        this(context, null);
    }

    public ChapterUnlockPayingNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.chapter_unlock_paying_normal, this);
        subscribeContainer = findViewById(R.id.ll_subscribe);
        payingContainer = findViewById(R.id.paying_container);
        promptText = findViewById(R.id.paying_prompt);
        priceText = findViewById(R.id.paying_price);
        balanceText = findViewById(R.id.paying_balance);
        selectCheckBox = findViewById(R.id.iv_select_icon);
        subscribeText = findViewById(R.id.tv_subscribe);
        payButton = findViewById(R.id.bt_paying_button);
        videoText = findViewById(R.id.tv_paying_video);
        buyVipText = findViewById(R.id.tv_buy_vip);
        videoContainer = findViewById(R.id.ll_paying_video);

        // The pay button is not wired here. bindPayInfo attaches it, so it reaches onClick only
        // after a bind with non-null pay info.
        findViewById(R.id.ll_paying_video).setOnClickListener(this);
        findViewById(R.id.ll_paying_vip).setOnClickListener(this);
        subscribeContainer.setOnClickListener(this);
    }

    public void setContainerTopMargin(int margin) {
        try {
            // Returns quietly when the layout has no paying_container. Other failures, such as a
            // parent that is not a RelativeLayout, are caught and printed, and the margin stays
            // unchanged.
            if (null == payingContainer) return;
            RelativeLayout.LayoutParams lp = (LayoutParams) payingContainer.getLayoutParams();
            lp.topMargin = margin;
            payingContainer.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTheme(int theme) {
        // The zero defaults stay in place for any theme the chain does not list. A zero resource
        // id removes a background, and a zero color is fully transparent.
        int payButtonColor = 0, payContainerId = 0, promptTxtColor = 0, sumPriceColor = Color.WHITE, priceColor = 0, checkButtonId = 0;
        // The button and video-row backgrounds keep these shapes except in themes 5 and 6, which
        // also change the button's text color.
        int payButtonBg = R.drawable.shape_gradient_read_pay_bg, videoContainerId = R.drawable.shape_stroke_read_pay_bg;
        // Themes 2 and 7 share the parchment set, and themes 4 and 8 share the pink set. For
        // example, theme 7 gives the prompt and subscribe texts 0xff716145 and the price and
        // balance texts 0xff462e0c.
        if (theme == 2 || theme == 7) {
            payButtonColor = getResources().getColor(R.color.color_theme);
            payContainerId = R.drawable.vector_pay_bg_parchment;
            promptTxtColor = 0xff716145;
            priceColor = 0xff462e0c;
            checkButtonId = R.drawable.setting_checkbox_selector_parchment;
        } else if (theme == 1) {
            payButtonColor = getResources().getColor(R.color.color_theme);
            payContainerId = R.drawable.vector_pay_bg_green;
            promptTxtColor = 0xff4e5744;
            priceColor = 0xff262c1f;
            checkButtonId = R.drawable.setting_checkbox_selector_green;
        } else if (theme == 3) {
            payButtonColor = getResources().getColor(R.color.color_theme);
            payContainerId = R.drawable.vector_pay_bg_gray;
            promptTxtColor = 0xff666666;
            priceColor = 0xff222222;
            checkButtonId = R.drawable.setting_checkbox_selector_gray;
        } else if (theme == 5) {
            payButtonColor = 0xffd34747;
            payContainerId = R.drawable.vector_pay_bg_brown;
            promptTxtColor = 0xff988d88;
            priceColor = 0xffb4a79f;
            sumPriceColor = 0xffb2b2b2;
            checkButtonId = R.drawable.setting_checkbox_selector_brown;
            payButtonBg = R.drawable.shape_gradient_read_pay_bg_brown;
            videoContainerId = R.drawable.shape_rect_read_pay_bg_night;
        } else if (theme == 4 || theme == 8) {
            payButtonColor = getResources().getColor(R.color.color_theme);
            payContainerId = R.drawable.vector_pay_bg_pink;
            promptTxtColor = 0xff9f5f57;
            priceColor = 0xff4d1a23;
            checkButtonId = R.drawable.setting_checkbox_selector_pink;
        } else if (theme == 6) {
            payButtonColor = 0xffa84141;
            payContainerId = R.drawable.vector_pay_bg_night;
            promptTxtColor = 0xff565656;
            priceColor = 0xff707070;
            sumPriceColor = 0xff7f7f7f;
            checkButtonId = R.drawable.setting_checkbox_selector_night;
            payButtonBg = R.drawable.shape_gradient_read_pay_bg_night;
            videoContainerId = R.drawable.shape_rect_read_pay_bg_night;
        } else {
            sumPriceColor = 0;
        }

        // The subscribe label uses the prompt color and the balance uses the price color, so each
        // pair always matches.
        payingContainer.setBackgroundResource(payContainerId);
        promptText.setTextColor(promptTxtColor);
        subscribeText.setTextColor(promptTxtColor);
        priceText.setTextColor(priceColor);
        balanceText.setTextColor(priceColor);
        payButton.setTextColor(sumPriceColor);
        payButton.setBackgroundResource(payButtonBg);
        selectCheckBox.setBackgroundResource(checkButtonId);
        // The video and VIP labels share payButtonColor, which is the app theme color except in
        // themes 5 and 6.
        videoText.setTextColor(payButtonColor);
        videoContainer.setBackgroundResource(videoContainerId);
        buyVipText.setTextColor(payButtonColor);
    }

    public void bindPayInfo(ChapterText text, boolean isVideoFull) {
        DLChapterPayInfo payInfo = text.getPayInfo();
        // Without pay info nothing is touched, so the views keep whatever the last successful bind
        // or the layout set.
        if (payInfo == null) return;
        // Example: price 50 and balance 30 give the texts 价格: 50阅币 and 余额: 30阅币.
        String price = "价格: " + payInfo.getPrice() + "阅币";
        String balance = "余额: " + payInfo.getBalance() + "阅币";
        priceText.setText(price);
        balanceText.setText(balance);
        // A price of zero or less hides the price and balance block and, further down, the
        // subscribe row.
        if (payInfo.getPrice() <= 0) {
            findViewById(R.id.paying_price_container).setVisibility(GONE);
        } else {
            findViewById(R.id.paying_price_container).setVisibility(VISIBLE);
        }

        // The checkbox is reset to checked on every bind, discarding any toggle made on the
        // previous chapter.
        selectCheckBox.setChecked(true);
        if (payInfo.getPrice() <= 0) {
            subscribeContainer.setVisibility(GONE);
        } else {
            subscribeContainer.setVisibility(VISIBLE);
            BiLogEngine.getInstance().trackEvent("12-11-10", "show", new HashMap<>());
        }

        // In the same example, 30 < 50 picks the recharge label 充值订阅本章. A balance of 50 or more,
        // or a price of 0, picks 订阅本章. Either way, the click goes to onAdStateChanged.
        if (text.getPayInfo().getBalance() >= text.getPayInfo().getPrice()) {
            payButton.setText("订阅本章");
            BiLogEngine.getInstance().trackEvent("12-11-7", "show", new HashMap<>());
        } else {
            payButton.setText("充值订阅本章");
            BiLogEngine.getInstance().trackEvent("12-11-6", "show", new HashMap<>());
        }
        // Attached on each bind. Setting the listener again simply replaces the earlier one.
        payButton.setOnClickListener(this);

        // Remaining video unlocks. For example, total 5 and used 3 give 2, and the row reads
        // 观看视频兑换N章内容（剩余2次）, with N from getUnlockPer.
        int restCount = payInfo.getUnlockTotal() - payInfo.getUnlockUsed();
        String unlockText = "观看视频兑换" + payInfo.getUnlockPer() + "章内容（剩余" + restCount + "次）";
        // The video row needs the video flag at 1, at least one unlock left and isVideoFull false.
        // A remaining count of zero or less hides it.
        if (payInfo.getIsOpenVideo() == 1 && restCount > 0 && !isVideoFull) {
            findViewById(R.id.ll_paying_video).setVisibility(VISIBLE);
            videoText.setText(unlockText);
            BiLogEngine.getInstance().trackEvent("12-11-4", "show", new HashMap<>());
        } else {
            findViewById(R.id.ll_paying_video).setVisibility(GONE);
        }

        if (payInfo.getIsVipFree() == 1) {
            findViewById(R.id.ll_paying_vip).setVisibility(VISIBLE);
            BiLogEngine.getInstance().trackEvent("12-11-5", "show", new HashMap<>());
        } else {
            findViewById(R.id.ll_paying_vip).setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil reports as a fast repeat is dropped before any state changes.
        if (ClickUtil.isFastDoubleClick()) return;
        // Outside a ReadActivity the base-mode check is skipped. Inside one, a true result from
        // checkAndShowBaseModeDilog ends the tap.
        if (getContext() instanceof ReadActivity) {
            ReadActivity readActivity = (ReadActivity) getContext();
            if (readActivity.checkAndShowBaseModeDilog()) return;
        }
        if (v.getId() == R.id.ll_subscribe) {
            // Tapping the row flips the checkbox, then logs one of two click events depending on
            // the new state.
            selectCheckBox.setChecked(!selectCheckBox.isChecked());
            if (selectCheckBox.isChecked()) {
                BiLogEngine.getInstance().trackEvent("12-11-9", "click", new HashMap<>());
            } else {
                BiLogEngine.getInstance().trackEvent("12-11-8", "click", new HashMap<>());
            }
        } else if (v.getId() == R.id.bt_paying_button) {
            // Sends the current checkbox state, so the listener learns whether auto-subscribe is
            // chosen.
            if (null != payListener)
                payListener.onAdStateChanged(selectCheckBox.isChecked());
        } else if (v.getId() == R.id.ll_paying_vip) {
            if (null != payListener) payListener.onPayingReady();
        } else if (v.getId() == R.id.ll_paying_video) {
            // The video row always sends type 1 with false, unlike the free view, which sends its
            // stored reward type.
            if (null != payListener)
                payListener.onPayingResult(false, 1);
        }
    }

    public void setListener(PayingCallback listener) {
        payListener = listener;
    }
}
