/*
 * A RelativeLayout that covers an ad with ways to remove it: open VIP, watch a reward video, trade
 * coins for VIP, or mark the ad as not interesting. The AttributeSet constructor reads coverType,
 * inflates the full-screen layout (types 0 and 1) or the banner layout, and wires the views.
 * showOptions then decides which options appear, using its arguments and the AdContent kept in the
 * view's remove_ad_content tag, and logs a show event for each option per coverType. Each option
 * click is debounced by ClickGuard2, logged, and passed to the ClickListener from setCallback.
 */
package com.evveza.adreader.service.ad.removeDlg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.evveza.adreader.R;
import com.evveza.adreader.core.ad.manager.AdConfigManager;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.util.ClickGuard2;

import java.util.HashMap;

public class AdRemoveCoverView extends RelativeLayout {

    private TextView tvVip, tvReward, tvUnins;
    public TextView tvCoin;

    private int coverType; // 样式类型 0、1 使用全屏布局，2 横幅
    private View maskView, btnClose;

    /**
     * Null until setCallback is called; while it is null, option clicks do nothing, not even
     * logging.
     */
    private ClickListener listener;
    /**
     * Each callback receives the position stored by setCallback and the remove_ad_content tag as
     * it is at click time, which may be null or any object.
     */
    public interface ClickListener {
        void clickOpenVipButton(int pos, Object data);
        void clickRewardVideo(int pos, Object data);
        void clickExchangeVip(int pos, Object data);
        void clickUnInterested(int pos, Object data);
    }

    public AdRemoveCoverView(Context context) {
        super(context);
    }

    /**
     * Not used here except to be handed back unchanged as pos in every listener call.
     */
    int position = 0;

    /**
     * Picks an event id from the clicked view id and coverType; not-interested clicks log nothing
     * for coverType 1, and a coverType outside 0 to 2 logs nothing for any option.
     */
    private void trackClick(int id){
        if (id == R.id.tv_rm_ad_dlg_vip){
            if (coverType == 2) {
                BiLogEngine.getInstance().trackEvent("12-3-6", "click", new HashMap<>());
            }else if (coverType == 1){
                BiLogEngine.getInstance().trackEvent("12-3-10", "click", new HashMap<>());
            }else if (coverType == 0){
                BiLogEngine.getInstance().trackEvent("12-3-2", "click", new HashMap<>());
            }
        }else if (id == R.id.tv_rm_ad_dlg_reward){
            if (coverType == 2) {
                BiLogEngine.getInstance().trackEvent("12-3-7", "click", new HashMap<>());
            }else if (coverType == 1){
                BiLogEngine.getInstance().trackEvent("12-3-11", "click", new HashMap<>());
            }else if (coverType == 0){
                BiLogEngine.getInstance().trackEvent("12-3-3", "click", new HashMap<>());
            }
        }else if (id == R.id.tv_rm_ad_dlg_coin){
            if (coverType == 2) {
                BiLogEngine.getInstance().trackEvent("12-3-8", "click", new HashMap<>());
            }else if (coverType == 1){
                BiLogEngine.getInstance().trackEvent("12-3-12", "click", new HashMap<>());
            }else if (coverType == 0){
                BiLogEngine.getInstance().trackEvent("12-3-4", "click", new HashMap<>());
            }
        }else if (id == R.id.tv_rm_ad_dlg_unins){
            if (coverType == 2) {
                BiLogEngine.getInstance().trackEvent("12-3-14", "click", new HashMap<>());
            }else if (coverType == 0){
                BiLogEngine.getInstance().trackEvent("12-3-13", "click", new HashMap<>());
            }
        }
    }

    /**
     * The banner (coverType 2) gets black icons plus a left icon on the not-interested text; other
     * types get white icons and an underlined not-interested text. Bounds are set by hand because
     * setCompoundDrawables draws with each drawable's own bounds.
     */
    private void updateIcons(){
        Drawable vip, reward, coinEx;
        if (coverType == 2){// 横幅广告的图标
            vip = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_openvip_black, null);
            reward = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_reward_black, null);
            coinEx = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_coin_ex_black, null);

            Drawable uninsDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_unins_black, null);
            uninsDrawable.setBounds(0, 0, uninsDrawable.getIntrinsicWidth(), uninsDrawable.getIntrinsicHeight());
            tvUnins.setCompoundDrawables(uninsDrawable, null, null, null);
        }else {
            vip = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_openvip_white, null);
            reward = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_reward_white, null);
            coinEx = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_coin_ex_white, null);
            // setFlags replaces every paint flag, which clears anti-aliasing, so the next line
            // turns it back on.
            tvUnins.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tvUnins.getPaint().setAntiAlias(true);//抗锯齿
        }
        vip.setBounds(0, 0, vip.getIntrinsicWidth(), vip.getIntrinsicHeight());
        reward.setBounds(0, 0, reward.getIntrinsicWidth(), reward.getIntrinsicHeight());
        coinEx.setBounds(0, 0, coinEx.getIntrinsicWidth(), coinEx.getIntrinsicHeight());
        tvVip.setCompoundDrawables(vip, null, null, null);
        tvReward.setCompoundDrawables(reward, null, null, null);
        tvCoin.setCompoundDrawables(coinEx, null, null, null);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews(int coverType){

        tvVip = findViewById(R.id.tv_rm_ad_dlg_vip);
        tvReward = findViewById(R.id.tv_rm_ad_dlg_reward);
        tvCoin = findViewById(R.id.tv_rm_ad_dlg_coin);
        tvUnins = findViewById(R.id.tv_rm_ad_dlg_unins);
        btnClose = findViewById(R.id.tv_rm_ad_dlg_close);
        maskView = findViewById(R.id.rm_ad_dlg_mask);

        updateIcons();

        // The parameter and the field hold the same value here because the constructor assigns the
        // field first; for types 0 and 1 the close button is shown, otherwise its layout
        // visibility stands.
        if (coverType == 0 || this.coverType == 1){
            btnClose.setVisibility(VISIBLE);
        }

        tvVip.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) {
                return;
            }
            if (listener != null) {
                trackClick(v.getId());
                listener.clickOpenVipButton(position, getTag(R.id.remove_ad_content));
            }
        });

        tvReward.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) {
                return;
            }
            if (listener != null) {
                trackClick(v.getId());
                listener.clickRewardVideo(position, getTag(R.id.remove_ad_content));
            }
        });

        tvCoin.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) {
                return;
            }
            if (listener != null) {
                trackClick(v.getId());
                listener.clickExchangeVip(position, getTag(R.id.remove_ad_content));
            }
        });

        tvUnins.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) {
                return;
            }
            if (listener != null) {
                trackClick(v.getId());
                listener.clickUnInterested(position, getTag(R.id.remove_ad_content));
                // Non-banner covers hide themselves after a not-interested click; the banner cover
                // stays visible here.
                if (AdRemoveCoverView.this.coverType != 2){
                    setVisibility(GONE);
                }
            }
        });

        btnClose.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) {
                return;
            }
            setVisibility(GONE);
        });
    }

    /**
     * Does nothing unless the full attribute is true; then it moves the VIP option to 110dp and
     * the not-interested option to 40dp from the top, keeping the other margins. Both casts need
     * the views' parent to be a ConstraintLayout.
     */
    private  void adjustMargins(boolean full) {
        if (full){
            ConstraintLayout.LayoutParams layoutParamsVip = (ConstraintLayout.LayoutParams) tvVip.getLayoutParams();
            layoutParamsVip.setMargins(layoutParamsVip.leftMargin, SizeUtils.dp2px(110), layoutParamsVip.rightMargin, layoutParamsVip.bottomMargin);
            tvVip.setLayoutParams(layoutParamsVip);

            ConstraintLayout.LayoutParams layoutParamsUnins = (ConstraintLayout.LayoutParams) tvUnins.getLayoutParams();
            layoutParamsUnins.setMargins(layoutParamsUnins.leftMargin, SizeUtils.dp2px(40), layoutParamsUnins.rightMargin, layoutParamsUnins.bottomMargin);
            tvUnins.setLayoutParams(layoutParamsUnins);
        }
    }

    /**
     * Set the remove_ad_content tag before calling, because the not-interested option depends on
     * it. Each option is shown only when it applies and hidden otherwise, so calling again with
     * new values updates the cover. Example: coinAmount 100 and vipDays 3 show "100金币兑换3天vip",
     * while coinAmount 0 or less hides the coin option.
     */
    public void showOptions(int coinAmount, int vipDays, boolean hasAd){
        if (coverType == 2) {
            BiLogEngine.getInstance().trackEvent("12-3-5", "show", new HashMap<>());
        }else if (coverType == 1){
            BiLogEngine.getInstance().trackEvent("12-3-9", "show", new HashMap<>());
        }else {
            BiLogEngine.getInstance().trackEvent("12-3-1", "show", new HashMap<>());
        }

        ReadSettingInfo settingInfo = AppPrefs.getReadSettingInfo(EvveZaApplication.getContext());
        // Only the banner follows night mode by dimming with the mask; if no settings are stored
        // the mask is hidden.
        if (coverType == 2) {
            setMaskVisible(settingInfo != null && settingInfo.isNight());
        }

        Object data = getTag(R.id.remove_ad_content);
        AdContent content = null;
        boolean hasDislikeData = false;
        // The not-interested option appears only when the tag is an AdContent with showDislike
        // equal to 1; a missing tag or any other object hides it.
        if (data != null && data instanceof AdContent){
            content = (AdContent) data;
            if (content.showDislike == 1) {
                hasDislikeData = true;
            }
        }

        if (coinAmount > 0){
            if (coverType == 2) {
                BiLogEngine.getInstance().trackEvent("12-3-8", "show", new HashMap<>());
            }else if (coverType == 1){
                BiLogEngine.getInstance().trackEvent("12-3-12", "show", new HashMap<>());
            }else if (coverType == 0){
                BiLogEngine.getInstance().trackEvent("12-3-4", "show", new HashMap<>());
            }
            tvCoin.setText(coinAmount + "金币兑换"+ vipDays+ "天vip");
            tvCoin.setVisibility(VISIBLE);
        }else {
            tvCoin.setVisibility(GONE);
        }
        if (hasAd){
            if (coverType == 2) {
                BiLogEngine.getInstance().trackEvent("12-3-7", "show", new HashMap<>());
            }else if (coverType == 1){
                BiLogEngine.getInstance().trackEvent("12-3-11", "show", new HashMap<>());
            }else if (coverType == 0){
                BiLogEngine.getInstance().trackEvent("12-3-3", "show", new HashMap<>());
            }
            // The reward text uses the minutes from AdConfigManager, so 30 gives "看視頻免30分鐘廣告".
            int vipFree = AdConfigManager.getInstance().getRewardNoAdMinutes();
            tvReward.setText("看視頻免" + vipFree + "分鐘廣告");
            tvReward.setVisibility(VISIBLE);
        }else {
            tvReward.setVisibility(GONE);
        }

        // As in trackClick, coverType 1 logs no show event for this option but still shows it.
        if (hasDislikeData){
            if (coverType == 2) {
                BiLogEngine.getInstance().trackEvent("12-3-14", "show", new HashMap<>());
            }else if (coverType == 0){
                BiLogEngine.getInstance().trackEvent("12-3-13", "show", new HashMap<>());
            }
            tvUnins.setVisibility(VISIBLE);
        }else {
            tvUnins.setVisibility(GONE);
        }

    }

    /**
     * Does nothing when the layout has no mask view; returns this so calls can be chained with
     * setCallback.
     */
    public AdRemoveCoverView setMaskVisible(boolean visible){
        if (maskView != null){
            if (visible){
                maskView.setVisibility(View.VISIBLE);
            }else {
                maskView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Replaces any earlier listener and position; calling with null turns the option clicks off
     * again.
     */
    public AdRemoveCoverView setCallback(ClickListener listner, int pos) {
        this.listener = listner;
        this.position = pos;
        return this;
    }

    /**
     * Reads coverType from index 2 and full from index 0 of the AdRemoveDlg styleable, with
     * defaults of 0 and false; any coverType other than 0 or 1 gets the banner layout.
     */
    public AdRemoveCoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AdRemoveDlg);
        coverType = typedArray.getInt(2, 0);
        boolean full = typedArray.getBoolean(0, false);
        typedArray.recycle();

        int layoutId;
        if (coverType == 0 || coverType == 1){
            layoutId = R.layout.layout_remove_ad_screen;
        }else {
            layoutId = R.layout.layout_remove_ad_banner;
        }

        inflate(getContext(), layoutId, this);
        initViews(coverType);

        // On full-screen covers, a tap on the cover outside a child that handles its own click
        // hides the cover.
        if (coverType != 2) {
            adjustMargins(full);

            setOnClickListener(v -> {
                if (ClickGuard2.isFastClick()) {
                    return;
                }
                setVisibility(GONE);
            });
        }
    }
}
