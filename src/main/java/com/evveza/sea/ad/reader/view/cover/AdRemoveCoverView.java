/*
 * Builds a small reader pop-up offering ways to drop ads: VIP, watch-video, coin exchange,
 * not-interested and close buttons. The attribute constructor reads removeAdSite and the corner
 * radius, inflates the screen or banner layout and wires each button. setCallback then supplies
 * the listener and the adSite used for analytics. updateButtons decides which buttons show and
 * logs a show event for each. Button clicks log a click code through getEventCode and forward to
 * the listener, while close and background taps only hide the view.
 */
package com.evveza.sea.ad.reader.view.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evveza.common.ClickUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.view.RoundRelativeLayout;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.bean.read.ReadAdConfig;
import com.evveza.sea.ad.reader.controller.AdDisplayController;

import java.util.HashMap;

import ad.reader.prefs.AdPrefs;

import app.config.model.DailyAdRecord;

/**
 * 去广告小弹窗
 */
public class AdRemoveCoverView extends RoundRelativeLayout {

    /**
     * Read from the removeAdSite attribute (default 15); it picks the layout, the button styling
     * and whether the pop-up hides itself.
     */
    private int removeAdSite;
    View closeButton;

    public TextView coinButton;
    private TextView vipButton;
    private TextView rewardButton;
    private TextView uninterestedButton;
    private FrameLayout screenStroke;
    private RemoveCoverCallback listener;
    private View maskView;
    /**
     * Site given through setCallback, separate from removeAdSite; it chooses which analytics codes
     * are logged and stays 0, which matches none of them, until setCallback runs.
     */
    int adSite = 0;

    /**
     * Leaves the layout uninflated and every view field null; only the attribute constructor
     * builds the content.
     */
    public AdRemoveCoverView(Context context) {
        super(context);
    }

    public AdRemoveCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.AdRemoveDlg);
        removeAdSite = type.getInt(R.styleable.AdRemoveDlg_removeAdSite, 15);
        mRadius = type.getDimension(R.styleable.AdRemoveDlg_radius, 0f);
        // Clipping is enabled only for a positive radius; the inherited mRadius is read from the
        // same attributes.
        isClipBackground = mRadius > 0;
        boolean removeBig = type.getBoolean(R.styleable.AdRemoveDlg_removeBig, false);
        type.recycle();
        int layoutId;
        // Sites 15 and 42 use the screen layout, and every other value uses the banner layout.
        if (removeAdSite == 15
                || removeAdSite == 42) {
            layoutId = R.layout.yyad_pop_remove_ad_screen;
        } else {
            layoutId = R.layout.yyad_pop_remove_ad_banner;
        }
        View.inflate(getContext(), layoutId, this);
        // bindViews needs the inflated children, so it must follow the inflate call.
        bindViews();
        // At site 5 a background tap does not hide the pop-up.
        if (removeAdSite != 5) {
            setOnClickListener(this::onBackgroundClick);
        }
    }

    /**
     * Maps the clicked button and site to an analytics code and logs it as a click before
     * returning it. For example, the reward button at site 42 gives 12-27-3. Sites other than 5,
     * 42, 15 and 3, or any other view id, give an empty string and log nothing.
     */
    private String getEventCode(int adSite, int viewId) {
        String code = "";
        if (viewId == R.id.tv_rm_ad_dlg_vip) {
            if (adSite == 5) {
                code = "12-3-6";
            } else if (adSite == 42) {
                code = "12-27-2";
            } else if (adSite == 15) {
                code = "12-3-2";
            } else if (adSite == 3) {
                code = "12-3-18";
            }
        } else if (viewId == R.id.tv_rm_ad_dlg_reward) {
            if (adSite == 5) {
                code = "12-3-7";
            } else if (adSite == 42) {
                code = "12-27-3";
            } else if (adSite == 15) {
                code = "12-3-3";
            } else if (adSite == 3) {
                code = "12-3-19";
            }
        } else if (viewId == R.id.tv_rm_ad_dlg_coin) {
            if (adSite == 5) {
                code = "12-3-8";
            } else if (adSite == 42) {
                code = "12-27-4";
            } else if (adSite == 15) {
                code = "12-3-4";
            } else if (adSite == 3) {
                code = "12-3-20";
            }
        } else if (viewId == R.id.tv_rm_ad_dlg_unins) {
            if (adSite == 5) {
                code = "12-3-14";
            } else if (adSite == 15) {
                code = "12-3-13";
            } else if (adSite == 42) {
                code = "12-27-5";
            } else if (adSite == 3) {
                code = "12-3-21";
            }
        }
        if (!TextUtils.isEmpty(code)) {
            AdManager.trackEvent(code, "click", new HashMap<>());
        }
        return code;
    }

    /**
     * setCompoundDrawables uses each drawable's own bounds, so each loaded icon is first sized to
     * its intrinsic width and height. Site 5 uses the black icon set and adds an icon to the
     * not-interested button. Other sites use white icons and underline that button's text instead.
     */
    private void updateButtonDrawables() {
        Drawable drawableVip;
        Drawable drawableReward;
        Drawable drawableCoin;
        if (removeAdSite == 5){
            drawableVip = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_openvip_black, null);
            drawableReward = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_reward_black, null);
            drawableCoin = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_coin_ex_black, null);

            Drawable drawableUninterested = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_unins_black, null);
            if (drawableUninterested != null) {
                drawableUninterested.setBounds(0, 0, drawableUninterested.getIntrinsicWidth(), drawableUninterested.getIntrinsicHeight());
            }
            uninterestedButton.setCompoundDrawables(drawableUninterested, null, null, null);
        } else {
            drawableVip = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_openvip_white, null);
            drawableReward = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_reward_white, null);
            drawableCoin = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_coin_ex_white, null);

            // setFlags replaces all paint flags with underline alone, so anti-aliasing must be
            // switched back on after it.
            uninterestedButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            uninterestedButton.getPaint().setAntiAlias(true);
        }
        if (drawableVip != null) {
            drawableVip.setBounds(0, 0, drawableVip.getIntrinsicWidth(), drawableVip.getIntrinsicHeight());
        }
        if (drawableReward != null) {
            drawableReward.setBounds(0, 0, drawableReward.getIntrinsicWidth(), drawableReward.getIntrinsicHeight());
        }
        if (drawableCoin != null) {
            drawableCoin.setBounds(0, 0, drawableCoin.getIntrinsicWidth(), drawableCoin.getIntrinsicHeight());
        }
        vipButton.setCompoundDrawables(drawableVip, null, null, null);
        rewardButton.setCompoundDrawables(drawableReward, null, null, null);
        coinButton.setCompoundDrawables(drawableCoin, null, null, null);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void bindViews() {
        screenStroke = findViewById(R.id.pop_remove_ad_screen_stroke);
        vipButton = findViewById(R.id.tv_rm_ad_dlg_vip);
        rewardButton = findViewById(R.id.tv_rm_ad_dlg_reward);
        coinButton = findViewById(R.id.tv_rm_ad_dlg_coin);
        uninterestedButton = findViewById(R.id.tv_rm_ad_dlg_unins);
        closeButton = findViewById(R.id.tv_rm_ad_dlg_close);
        maskView = findViewById(R.id.rm_ad_dlg_mask);
        // The VIP button shows only while AdManager.isVip() returns true.
        vipButton.setVisibility(AdManager.isVip()? View.VISIBLE : View.GONE);
        updateButtonDrawables();

        // Only sites 15 and 42 force the close button visible; other layouts keep the visibility
        // set in their XML.
        if (removeAdSite == 15
                || removeAdSite == 42) {
            closeButton.setVisibility(VISIBLE);
        }

        vipButton.setOnClickListener(this::onVipClick);
        rewardButton.setOnClickListener(this::onRewardClick);
        coinButton.setOnClickListener(this::onCoinClick);
        uninterestedButton.setOnClickListener(this::onUninterestedClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Each click handler drops rapid repeat taps through ClickUtil and does nothing, not even
     * logging, while no listener is set. The VIP handler is the only one that passes the logged
     * event code on to the listener.
     */
    private void onVipClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (listener != null) {
            String eventCode = getEventCode(adSite, view.getId());
            // Passes whatever object a caller stored under R.id.remove_ad_content, or null if none
            // was set.
            listener.clickOpenVipButton(adSite, getTag(R.id.remove_ad_content), eventCode);
        }
    }

    private void onRewardClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (listener != null) {
            String eventCode = getEventCode(adSite, view.getId());
            listener.clickRewardVideo(adSite, getTag(R.id.remove_ad_content));
        }
    }

    private void onCoinClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (listener != null) {
            String eventCode = getEventCode(adSite, view.getId());
            listener.clickExchangeVip(adSite, getTag(R.id.remove_ad_content));
        }
    }

    private void onUninterestedClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (listener != null) {
            String eventCode = getEventCode(adSite, view.getId());
            listener.clickUnInterested(adSite);
            // At site 5 the pop-up stays visible after a not-interested tap; elsewhere it hides
            // itself once the listener has been told.
            if (removeAdSite != 5) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Close and background taps only hide the view; the listener is not notified.
     */
    private void onCloseClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        setVisibility(GONE);
    }

    private void onBackgroundClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        setVisibility(GONE);
    }

    /**
     * Shows the screen stroke frame and pads the close button 14dp from the top and 11dp from the
     * right.
     */
    public void showStroke() {
        screenStroke.setVisibility(VISIBLE);
        closeButton.setPadding(0, YYUtils.dp2px(14.0f), YYUtils.dp2px(11.0f), 0);
    }

    @SuppressLint("SetTextI18n")
    public void updateButtons(ReadAdConfig readAdConfig, boolean showRewardAd, boolean showUninterested) {
        if (adSite == 5) {
            AdManager.trackEvent("12-3-5", "show", new HashMap<>());
        } else if (adSite == 42) {
            AdManager.trackEvent("12-27-1", "show", new HashMap<>());
        } else if (adSite == 15) {
            AdManager.trackEvent("12-3-1", "show", new HashMap<>());
        } else if (adSite == 3) {
            AdManager.trackEvent("12-3-17", "show", new HashMap<>());
        }

        // The mask follows the reader night mode, and only for sites 5 and 3.
        if (adSite == 5 || adSite == 3) {
            setNightMode( AdManager.isReaderNightMode());
        }

        // The coin exchange button needs both a config and a coin-to-VIP exchange offer, which
        // AdManager.isNightMode() reports.
        if (readAdConfig != null && AdManager.isNightMode()) {
            //金币兑换
            if (adSite == 5) {
                AdManager.trackEvent("12-3-8", "show", new HashMap<>());
            } else if (adSite == 42) {
                AdManager.trackEvent("12-27-4", "show", new HashMap<>());
            } else if (adSite == 15) {
                AdManager.trackEvent("12-3-4", "show", new HashMap<>());
            } else if (adSite == 3) {
                AdManager.trackEvent("12-3-20", "show", new HashMap<>());
            }

            coinButton.setText("金币兑换vip");
            coinButton.setVisibility(VISIBLE);
        } else {
            coinButton.setVisibility(GONE);
        }

        //激励看视频
        DailyAdRecord record = AdPrefs.getValidFaultTolerantRecord();
        // The reward button needs showRewardAd and no valid fault-tolerant record. Its minutes
        // come from getIntervalLimit(14), so a limit of 30 reads 看视频免30分钟广告.
        if (showRewardAd && record == null) {
            if (adSite == 5) {
                AdManager.trackEvent("12-3-7", "show", new HashMap<>());
            } else if (adSite == 42) {
                AdManager.trackEvent("12-27-3", "show", new HashMap<>());
            } else if (adSite == 15) {
                AdManager.trackEvent("12-3-3", "show", new HashMap<>());
            } else if (adSite == 3) {
                AdManager.trackEvent("12-3-19", "show", new HashMap<>());
            }
            int intervalLimit = AdDisplayController.getInstance().getIntervalLimit(14);
            rewardButton.setText("看视频免" + intervalLimit + "分钟广告");
            rewardButton.setVisibility(VISIBLE);
        } else {
            rewardButton.setVisibility(GONE);
        }

        // The not-interested button depends on showUninterested alone.
        if (showUninterested) {
            if (adSite == 5) {
                AdManager.trackEvent("12-3-14", "show", new HashMap<>());
            } else if (adSite == 15) {
                AdManager.trackEvent("12-3-13", "show", new HashMap<>());
            } else if (adSite == 42) {
                AdManager.trackEvent("12-27-5", "show", new HashMap<>());
            } else if (adSite == 3) {
                AdManager.trackEvent("12-3-21", "show", new HashMap<>());
            }

            uninterestedButton.setVisibility(VISIBLE);
        } else {
            uninterestedButton.setVisibility(GONE);
        }
    }

    /**
     * Sets both the listener and the analytics site; a later call replaces the previous listener.
     */
    public void setCallback(RemoveCoverCallback cb, int adSite) {
        listener = cb;
        this.adSite = adSite;
    }

    public void setNightMode(boolean isNightMode) {
        // The mask may be absent from the inflated layout, in which case this does nothing.
        if(maskView != null){
            if(isNightMode){
                maskView.setVisibility(VISIBLE);
            } else{
                maskView.setVisibility(GONE);
            }
        }
    }

    /**
     * Receives the user's choice with the site from setCallback and, where given, the object
     * tagged under R.id.remove_ad_content.
     */
    public interface RemoveCoverCallback {
        void clickExchangeVip(int site,Object adInfo);
        void clickOpenVipButton(int site,Object adInfo, String eventCode);
        void clickRewardVideo(int site,Object adInfo);
        void clickUnInterested(int site);
        void showRemovePopWindow(int style, AdContentConfig adInfoBean, View devideView);
    }
}
