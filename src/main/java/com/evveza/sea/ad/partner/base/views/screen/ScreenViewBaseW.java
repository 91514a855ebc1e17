/*
 * Lays out a commerce screen ad as a card over a background image. onBind looks up every child
 * view, wires the close and reward-video buttons and sets the video stub's layout. onInit derives
 * every size from the screen width, then shows either the inflated video view or the first image,
 * plus the icon, title, description and, when present, app info. Each tappable view goes into
 * clickViews, which bindAdResponse passes to the render together with videoView. applyTheme
 * recolors the background, masks, card and text for three theme cases.
 */
package com.evveza.sea.ad.partner.base.views.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.sea.ad.utils.AdUtils;

import com.evveza.sea.ad.utils.AdActionHelper;
import ad.reader.prefs.AdPrefs;

import java.util.HashMap;

import app.config.model.DailyAdRecord;

public abstract class ScreenViewBaseW<T extends NativeAd2> extends AdSingleView<T> {

    public View videoView;
    public ViewStub videoStub;

    public ImageView logoView;
    public ImageView pendantView;
    CardView cardView;
    ViewGroup topGroup;
    public ViewGroup rootView;
    public ImageView imageView;
    public ImageView backgroundView;
    ImageView maskView;
    ViewGroup strokeGroup;
    public AdRemoveCoverView coverView;
    public ImageView iconView;
    CardView iconCard;
    ImageView iconMaskView;
    public TextView titleView;
    public TextView descView;

    // 应用信息展示区
    public ViewGroup appInfoRoot;
    public TextView appVersionView;
    public TextView appAuthorView;
    public TextView appPermissionView;
    public FrameLayout appLineView;
    public TextView appPrivacyView;
    // 摇一摇区域
    public FrameLayout shakeGroup;

    /**
     * These sizes stay 0 until onInit computes them from the screen width.
     */
    public int cardHeight = 0;
    public int cardWidth = 0;
    public int cardTopMargin = 0;
    public int imageHeight = 0;
    public int bottomHeight = 0;

    public ScreenViewBaseW(Context context, T render, SingleCallback callback) {
        super(context, render, callback);
    }

    @Override
    public void onBind() {
        TextView closeView = (TextView) findView(R.id.ad_mix_screen_commerce_style4_close);
        closeView.setOnClickListener(this::onCloseClicked);

        // The reward entry shows only when hasAd(14) and canShowAd(14) both hold and AdPrefs
        // returns no valid fault-tolerant record.
        boolean hasRewardVideo = AdDisplayController.getInstance().hasAd(14) && AdDisplayController.getInstance().canShowAd(14);

        int showReward = 1;
        DailyAdRecord adRecord = AdPrefs.getValidFaultTolerantRecord();
        if (!hasRewardVideo || adRecord != null) {
            showReward = 0;
        }
        TextView rewardVideoView = (TextView) findView(R.id.ad_mix_screen_commerce_style4_reward_video);
        rewardVideoView.setVisibility(showReward == 0 ? View.GONE : View.VISIBLE);
        // The show event fires only when the entry is visible; the click listener below is
        // attached either way.
        if (showReward != 0) {
            AdManager.trackEvent("12-66-1", "show", new HashMap<>());
        }
        rewardVideoView.setOnClickListener(this::onRewardVideoClicked);

        rootView = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style4_root);
        cardView = (CardView) findView(R.id.ad_mix_screen_commerce_style4_card);
        topGroup = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style4_top);
        imageView = (ImageView) findView(R.id.ad_mix_screen_commerce_style4_image);
        backgroundView = (ImageView) findView(R.id.ad_mix_screen_commerce_style4_background);
        videoStub = (ViewStub) findView(R.id.ad_mix_screen_commerce_style4_video_stub);
        // A ViewStub needs its layout resource set before inflate(). Inflation happens later, in
        // getVideoView.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logoView = (ImageView) findView(R.id.ad_mix_screen_commerce_style4_logo);
        pendantView = (ImageView) findView(R.id.ad_mix_screen_commerce_style4_pendant);
        maskView = (ImageView) findView(R.id.ad_mix_screen_commerce_style4_mask);
        strokeGroup = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style4_stroke);
        coverView = (AdRemoveCoverView) findView(R.id.ad_mix_screen_commerce_style4_cover_view);
        // The cover's stroke is switched on at bind time, before onInit sizes the cover to the
        // card width and image height.
        coverView.showStroke();
        iconView = (ImageView) findView(R.id.ad_mix_screen_commerce_style4_icon);
        iconCard = (CardView) findView(R.id.ad_mix_screen_commerce_icon_style4_card);
        iconMaskView = (ImageView) findView(R.id.ad_mix_screen_commerce_icon_style4_mask);
        titleView = (TextView) findView(R.id.ad_mix_screen_commerce_style4_title);
        descView = (TextView) findView(R.id.ad_mix_screen_commerce_style4_desc);

        // 应用信息
        appInfoRoot = (ViewGroup) findView(R.id.yyad_screen_vertical_app_info_root);
        appVersionView = (TextView) findView(R.id.yyad_screen_vertical_app_info_version);
        appAuthorView = (TextView) findView(R.id.yyad_screen_vertical_app_info_author);
        appPermissionView = (TextView) findView(R.id.yyad_screen_vertical_app_info_permission);
        appLineView = (FrameLayout) findView(R.id.yyad_screen_vertical_app_info_line);
        appPrivacyView = (TextView) findView(R.id.yyad_screen_vertical_app_info_privacy);
        shakeGroup = (FrameLayout) findView(R.id.ad_mix_screen_commerce_style4_shake_group);
    }

    private void onCloseClicked(View view) {
        render.onAdClose();
    }

    private void onRewardVideoClicked(View view) {
        render.show5();
        AdManager.trackEvent("12-66-1", "click", new HashMap<>());
    }

    @Override
    public void onInit() {


        // At 1080px and density 3: layoutWidth = 990, cardWidth = 960, cardTopMargin = 147. Vertical
        // gives layoutHeight 1470, cardHeight 960, imageHeight 780. Horizontal gives 1356, 720 and
        // 543.
        int screenWidth = YYScreenUtil.getWidth(getViewContext());
        layoutWidth = screenWidth - YYUtils.dip2px(getViewContext(), 30.0F);
        cardWidth = screenWidth - YYUtils.dip2px(getViewContext(), 40.0F);
        // The top margin and every height are fixed fractions of cardWidth, and each int cast
        // truncates toward zero.
        cardTopMargin = (int) (cardWidth * 0.153125f);

        // Vertical creatives get a square card and horizontal ones a card whose height is three
        // quarters of its width.
        if (render.isVertical()) {
            layoutHeight = (int) (cardWidth * 1.53125f);
            cardHeight = (int) (cardWidth * 1.0f);
            imageHeight = (int) (cardWidth * 0.8125F);
        } else {
            layoutHeight = (int) (cardWidth * 1.4125f);
            cardHeight = (int) (cardWidth * 0.75f);
            imageHeight = (int) (cardWidth * 0.565625f);
        }
        // 底部文字区域高度
        bottomHeight = cardHeight - imageHeight;

        // 设置卡片大小
        // The card's parent must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        cardParams.topMargin = cardTopMargin;
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;
        // The modified params object is set back so the parent lays out the card again.
        cardView.setLayoutParams(cardParams);


        // The background spans the whole layout, which is wider and taller than the card.
        backgroundView.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight));


        // Cover, mask and stroke all span exactly the image area, cardWidth by imageHeight.
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(cardWidth, imageHeight);
        coverView.setLayoutParams(coverParams);

        // 蒙层 描边
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(cardWidth, imageHeight);
        maskView.setLayoutParams(maskParams);

        RelativeLayout.LayoutParams strokeParams = new RelativeLayout.LayoutParams(cardWidth, imageHeight);
        strokeGroup.setLayoutParams(strokeParams);

        RelativeLayout.LayoutParams iconCardParams = (RelativeLayout.LayoutParams) iconCard.getLayoutParams();
        // The top margin is the text area height minus 42dp; with the sizes above at density 3
        // that is 180 - 126 = 54 for vertical and 177 - 126 = 51 for horizontal.
        iconCardParams.topMargin = bottomHeight - YYUtils.dip2px(getViewContext(), 42.0F);
        iconCard.setLayoutParams(iconCardParams);


        clickViews.add(getAdView());
        clickViews.add(rootView);
        clickViews.add(backgroundView);
        clickViews.add(maskView);
        clickViews.add(strokeGroup);
        clickViews.add(cardView);
        clickViews.add(topGroup);


        logoView.setBackgroundResource(getTemplateLayoutId());

        // Logo点击事件
        clickViews.add(logoView);


        // These params are shared by whichever media view is shown: image height, content width,
        // centered horizontally.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;


        // video_render 渲染
        if (render.getAdContent().getRenderType() == 2) {
            // videoView is set only by getVideoView, so that method must have run before a
            // video ad is rendered here.
            this.moveToTopLayer();
            videoView.setLayoutParams(lp);

            clickViews.add(videoView);
            setTargetView(videoView);
        } else {// img_render 渲染

            // 不是竖版时候 宽度等于卡片宽度
            if (!render.isVertical()) {
                // Horizontal images are forced to the card width and stretched with FIT_XY;
                // vertical ones keep content width and their existing scale type.
                lp.width = cardWidth;
            }
            imageView.setLayoutParams(lp);
            if (!render.isVertical()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Only the first URL is loaded; a null or empty list leaves the image unloaded.
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                String url = render.getImageUrls().get(0);
                YYImageUtil.loadImage(getSafeContext(), url, imageView, R.mipmap.yyad_default_screen);
            }
            // 图片渲染 添加点击事件
            clickViews.add(imageView);
            setTargetView(imageView);
        }


        // app图标设置
        String iconUrl = render.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            YYImageUtil.loadImage(getSafeContext(), iconUrl, iconView);
        } else {
            // With no icon URL, the fallback drawable is set as the image itself, not as a
            // background.
            iconView.setImageResource(getLayoutId());
        }

        // icon图标点击事件
        clickViews.add(iconView);
        // icon 蒙层
        clickViews.add(iconMaskView);

        // Element 1 of the returned array becomes the title and element 0 the description, so the
        // array needs at least two entries.
        String[] strings = AdUtils.buildAdTexts(getViewContext(), render.getTitle(), render.getDescription(), 10);
        titleView.setText(strings[1]);
        descView.setText(strings[0]);
        clickViews.add(titleView);
        clickViews.add(descView);


        // App info is bound only when it is present and hasNoAppInfo is false; otherwise
        // appInfoRoot keeps its layout visibility.
        if (render.getAppInfo() != null && !render.hasNoAppInfo()) {
            bindAppInfo();
        }
    }

    private void onPermissionClicked(View view) {
        // The view's context must be an Activity, or this cast throws ClassCastException; the
        // privacy handler below has the same requirement.
        AdActionHelper.showPermissions((Activity) view.getContext(), render.getAppInfo());
    }

    private void onPrivacyClicked(View view) {
        AdActionHelper.showPrivacyAgreement((Activity) view.getContext(), render.getAppInfo());
    }

    private void bindAppInfo() {
        appInfoRoot.setVisibility(View.VISIBLE);
        appAuthorView.setText(render.getAppInfo().appName);
        clickViews.add(appAuthorView);

        // An empty version hides its view and also keeps it out of clickViews.
        if (TextUtils.isEmpty(render.getAppInfo().versionName)) {
            appVersionView.setVisibility(View.GONE);
        } else {
            appVersionView.setText(render.getAppInfo().versionName);
            clickViews.add(appVersionView);
        }

        // The permission entry is hidden only when there is neither a URL nor a non-empty
        // permission map.
        if (TextUtils.isEmpty(render.getAppInfo().permissionsUrl) && (render.getAppInfo().permissionsMap == null || render.getAppInfo().permissionsMap.isEmpty())) {
            appPermissionView.setVisibility(View.GONE);
        }

        // The separator line is hidden together with the privacy entry.
        if (TextUtils.isEmpty(render.getAppInfo().privacyAgreement)) {
            appPrivacyView.setVisibility(View.GONE);
            appLineView.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden entries; a GONE view gets no taps.
        appPermissionView.setOnClickListener(this::onPermissionClicked);
        appPrivacyView.setOnClickListener(this::onPrivacyClicked);
    }

    @Override
    public View getVideoView() {
        // A ViewStub can be inflated only once, so the result is cached and later calls return the
        // same view.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // videoView is null unless getVideoView has run, so the render may receive null here for
        // an image ad.
        render.bindViews(getAdView(), videoView, getAdView(), clickViews, exposeViews,
                downloadViews, listener);
    }


    // 5 为棕色主题, 6 为夜间主题, 其余为默认主题
    @Override
    public void applyTheme(int index) {
        // Each branch sets the same background, two masks, card, top group and text colors, so
        // switching themes overwrites every value the previous theme set.
        if (index == 5) {
            if (render.isVertical()) {
                backgroundView.setBackgroundResource(R.mipmap.yyad_screen_commerce_brown_vertical_style4);
            } else {
                backgroundView.setBackgroundResource(R.mipmap.yyad_screen_commerce_brown_style4);
            }
            // The mask is black at alpha 0x33, about 20 percent; the night theme below uses 0x7d,
            // about 49 percent, and the default theme uses none.
            int color = Color.parseColor("#33000000");
            maskView.setBackgroundColor(color);
            iconMaskView.setBackgroundColor(color);

            cardView.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_585453));
            topGroup.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_4A4746));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_B4A79F));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_988D88));
        } else if (index == 6) {
            if (render.isVertical()) {
                backgroundView.setBackgroundResource(R.mipmap.yyad_screen_commerce_night_vertical_style4);
            } else {
                backgroundView.setBackgroundResource(R.mipmap.yyad_screen_commerce_night_style4);
            }
            int color = Color.parseColor("#7d000000");
            maskView.setBackgroundColor(color);
            iconMaskView.setBackgroundColor(color);

            cardView.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_2F2F2F));

            topGroup.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_414141));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_444444));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_4C4C4C));
        } else {
            if (render.isVertical()) {
                backgroundView.setBackgroundResource(R.mipmap.yyad_screen_commerce_vertical_style4);
            } else {
                backgroundView.setBackgroundResource(R.mipmap.yyad_screen_commerce_style4);
            }
            maskView.setBackgroundColor(Color.TRANSPARENT);
            iconMaskView.setBackgroundColor(Color.TRANSPARENT);

            cardView.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_white));
            topGroup.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_222));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_666));
        }
    }



    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // Returns the cover view that onBind gave a stroke and onInit sized to the image area.
        return coverView;
    }

    @Override
    public void onFocusChanged(boolean focus, int source) {
        // Only forwards to AdSingleView; this class adds no focus handling.
        super.onFocusChanged(focus, source);
    }
}
