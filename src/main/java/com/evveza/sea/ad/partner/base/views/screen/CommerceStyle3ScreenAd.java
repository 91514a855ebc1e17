/*
 * Lays out one commerce-style ad card and hands it to its render. onBind looks up every view,
 * wires the close and reward buttons, and sets the video stub's layout. onInit then sizes the card
 * from the screen width and the render's orientation, fills the media, icon, texts and optional
 * app info, and collects every tappable view into clickViews. bindAdResponse passes those lists to
 * the render, and applyTheme recolours the card. onInit dereferences fields that only onBind
 * assigns, so onBind has to run first.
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

import ad.reader.prefs.AdPrefs;

import app.config.model.DailyAdRecord;

import com.evveza.sea.ad.utils.AdActionHelper;

import java.util.HashMap;

public abstract class CommerceStyle3ScreenAd<T extends NativeAd2> extends AdSingleView<T> {
    public ViewGroup root;
    public ViewStub videoStub;
    public ImageView image;
    public View videoView;
    public ImageView background;
    public ImageView icon;
    public ImageView logo;
    public ImageView pendant;
    ImageView mask;
    ViewGroup stroke;
    public AdRemoveCoverView coverView;
    public FrameLayout shakeGroup;
    ImageView iconMask;
    public TextView title;
    public TextView desc;
    ViewGroup top;
    CardView card;
    CardView iconCard;

    public ViewGroup appInfoRoot;
    public TextView appVersion;
    public TextView appAuthor;
    public TextView appPermission;
    public FrameLayout appLine;
    public TextView appPrivacy;

    /**
     * Pixel sizes that onInit computes from the screen width; they stay 0 until onInit runs.
     */
    public int cardHeight = 0;
    public int cardWidth = 0;
    public int cardTopMargin = 0;
    public int imageHeight = 0;
    public int infoHeight = 0;

    public CommerceStyle3ScreenAd(Context context, T render, SingleCallback callback) {
        super(context, render, callback);
    }

    private void onCloseClick(View v) {
        render.onAdClose();
    }

    /**
     * The reward event is tracked on each tap. The reward button only shows when onBind's checks
     * pass.
     */
    private void onRewardClick(View v) {
        render.show5();
        HashMap<String, String> map = new HashMap<>();
        AdManager.trackEvent("12-66-1", "click", map);
    }

    private void onPermissionClick(View v) {
        AdActionHelper.openPermissions((Activity) v.getContext(), render.getAppInfo());
    }

    private void onPrivacyClick(View v) {
        AdActionHelper.openPrivacy((Activity) v.getContext(), render.getAppInfo());
    }

    /**
     * Callers must make sure render.getAppInfo() is non-null; onInit only calls this under that
     * check. The author text is always shown. The version is hidden when empty. Click listeners
     * are set on permission and privacy even when those views are hidden.
     */
    private void bindAppInfo() {
        appInfoRoot.setVisibility(View.VISIBLE);
        appAuthor.setText(render.getAppInfo().appName);
        clickViews.add(appAuthor);
        if (TextUtils.isEmpty(render.getAppInfo().versionName)) {
            appVersion.setVisibility(View.GONE);
        } else {
            appVersion.setText(render.getAppInfo().versionName);
            clickViews.add(appVersion);
        }
        // The permission entry is hidden only when there is neither a URL nor a non-empty
        // permission map. Either one is enough to keep it.
        if (TextUtils.isEmpty(render.getAppInfo().permissionsUrl)
                && (render.getAppInfo().permissionsMap == null || render.getAppInfo().permissionsMap.isEmpty())) {
            appPermission.setVisibility(View.GONE);
        }
        // The separator line goes away with the privacy entry, so no stray divider is left.
        if (TextUtils.isEmpty(render.getAppInfo().privacyAgreement)) {
            appPrivacy.setVisibility(View.GONE);
            appLine.setVisibility(View.GONE);
        }

        appPermission.setOnClickListener(this::onPermissionClick);
        appPrivacy.setOnClickListener(this::onPrivacyClick);
    }


    @Override
    public void onBind() {
        TextView close = (TextView) findView(R.id.ad_mix_screen_commerce_style3_close);
        close.setOnClickListener(this::onCloseClick);

        // Because of short-circuit evaluation, canShowAd(14) is not queried when hasAd(14) is
        // false.
        boolean b = AdDisplayController.getInstance().hasAd(14) &&
                AdDisplayController.getInstance().canShowAd(14);
        DailyAdRecord record = AdPrefs.getValidFaultTolerantRecord();

        // The reward button shows only when both checks pass and there is no valid fault-tolerant
        // record. For example, a stored record hides it even if an ad is available.
        int visibility = b && record == null ? View.VISIBLE : View.GONE;

        TextView rewardView = (TextView) findView(R.id.ad_mix_screen_commerce_style3_reward_video);
        rewardView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            HashMap<String, String> map = new HashMap<>();
            AdManager.trackEvent("12-66-1", "show", map);
        }
        // The listener is attached even when the button is GONE. A hidden view receives no taps,
        // so this has no effect then.
        rewardView.setOnClickListener(this::onRewardClick);

        root = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style3_root);
        card = (CardView) findView(R.id.ad_mix_screen_commerce_style3_card);
        top = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style3_top);
        image = (ImageView) findView(R.id.ad_mix_screen_commerce_style3_image);
        background = (ImageView) findView(R.id.ad_mix_screen_commerce_style3_background);
        videoStub = (ViewStub) findView(R.id.ad_mix_screen_commerce_style3_video_stub);
        // The stub's layout must be set before getVideoView inflates it. That is why this is done
        // here rather than in onInit.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logo = (ImageView) findView(R.id.ad_mix_screen_commerce_style3_logo);
        pendant = (ImageView) findView(R.id.ad_mix_screen_commerce_style3_pendant);
        mask = (ImageView) findView(R.id.ad_mix_screen_commerce_style3_mask);
        stroke = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style3_stroke);
        coverView = (AdRemoveCoverView) findView(R.id.ad_mix_screen_commerce_style3_cover_view);
        coverView.showStroke();
        icon = (ImageView) findView(R.id.ad_mix_screen_commerce_style3_icon);
        iconCard = (CardView) findView(R.id.ad_mix_screen_commerce_icon_style3_card);
        iconMask = (ImageView) findView(R.id.ad_mix_screen_commerce_icon_style3_mask);
        title = (TextView) findView(R.id.ad_mix_screen_commerce_style3_title);
        desc = (TextView) findView(R.id.ad_mix_screen_commerce_style3_desc);

        appInfoRoot = (ViewGroup) findView(R.id.yyad_screen_vertical_app_info_root);
        appVersion = (TextView) findView(R.id.yyad_screen_vertical_app_info_version);
        appAuthor = (TextView) findView(R.id.yyad_screen_vertical_app_info_author);
        appPermission = (TextView) findView(R.id.yyad_screen_vertical_app_info_permission);
        appLine = (FrameLayout) findView(R.id.yyad_screen_vertical_app_info_line);
        appPrivacy = (TextView) findView(R.id.yyad_screen_vertical_app_info_privacy);

        shakeGroup = (FrameLayout) findView(R.id.ad_mix_screen_commerce_style3_shake_group);
    }


    @Override
    public void onInit() {
        // Worked example, assuming dip2px gives 60, 80 and 84 for 30, 40 and 42 dp on a
        // 1000px-wide screen. layoutWidth is 940, cardWidth is 920, and cardTopMargin is
        // (int)(920*0.14375) = 132.
        int width = YYScreenUtil.getWidth(getViewContext());
        // layoutWidth is the background width, 30dp narrower than the screen; the card itself is
        // 40dp narrower.
        layoutWidth = width - YYUtils.dip2px(getViewContext(), 30);
        cardWidth = width - YYUtils.dip2px(getViewContext(), 40);
        cardTopMargin = (int) (cardWidth * 0.14375F);
        // Vertical: layoutHeight is (int)(940*1.4454) = 1358, cardHeight is 908 and imageHeight is
        // 747. Horizontal: 1219, 681 and 520. Each cast truncates the fraction.
        if (render.isVertical()) {
            layoutHeight = (int) (layoutWidth * 1.4454f);
            cardHeight = (int) (cardWidth * 0.9875f);
            imageHeight = (int) (cardWidth * 0.8125f);
        } else {
            layoutHeight = (int) (layoutWidth * 1.2969f);
            cardHeight = (int) (cardWidth * 0.7406f);
            imageHeight = (int) (cardWidth * 0.565625f);
        }
        // infoHeight is the strip of the card below the media, for example 908 - 747 = 161.
        infoHeight = cardHeight - imageHeight;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card.getLayoutParams();
        layoutParams.topMargin = cardTopMargin;
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        card.setLayoutParams(layoutParams);

        background.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight));

        // The cover, mask and stroke all span exactly the media area at the top of the card.
        coverView.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, imageHeight));
        mask.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, imageHeight));
        stroke.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, imageHeight));

        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconCard.getLayoutParams();
        // This centres the 42dp icon card vertically in the info strip. With infoHeight 161 and
        // 84px, the margin is (161 - 84) / 2 = 38 after integer division.
        iconLayoutParams.topMargin = (infoHeight - YYUtils.dip2px(getViewContext(), 42)) / 2;
        iconCard.setLayoutParams(iconLayoutParams);

        clickViews.add(rootView);
        clickViews.add(root);
        clickViews.add(background);
        clickViews.add(mask);
        clickViews.add(stroke);
        clickViews.add(card);
        clickViews.add(top);

        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(logo);
        // 视频
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Material type 2 takes the video path. Within this class, videoView is assigned only by
        // getVideoView, so that must have run before setLayoutParams here.
        if (render.getAdInfo().getMaterialType() == 2) {
            moveToTopLayer();
            videoView.setLayoutParams(lp);
            clickViews.add(videoView);
            setTargetView(videoView);
        } else {
            // image
            lp.width = render.isVertical() ? ViewGroup.LayoutParams.WRAP_CONTENT : cardWidth;
            image.setLayoutParams(lp);
            if (!render.isVertical()) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Only the first image URL is used. With no URLs the image view is left as it is.
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
            setTargetView(image);
        }
        // icon
        String iconUrl = render.getImageUrl2();
        if (!TextUtils.isEmpty(iconUrl)) {
            YYImageUtil.loadImage(getSafeContext(), iconUrl, icon);
        } else {
            // Without an icon URL, the icon falls back to the resource id returned by
            // getLayoutId().
            icon.setImageResource(getLayoutId());
        }
        clickViews.add(icon);
        clickViews.add(iconMask);

        // text
        String[] strings = AdUtils.buildAdTexts(getViewContext(), render.getTitle(), render.getDescription2(), 10);
        // Index 1 of the built texts goes to title and index 0 to desc. The array must therefore
        // hold at least two entries.
        title.setText(strings[1]);
        desc.setText(strings[0]);
        clickViews.add(title);
        clickViews.add(desc);

        // App info is bound only when the render has an app-info object and does not report
        // hasNoAppInfo.
        if (render.getAppInfo() != null && !render.hasNoAppInfo()) {
            bindAppInfo();
        }
    }

    @Override
    public View getVideoView() {
        // ViewStub.inflate can only run once, because the stub removes itself from its parent. The
        // null check makes later calls return the same inflated view.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // rootView is passed in both the first and third positions. videoView is still null here
        // unless getVideoView ran, for example on the image path.
        render.bindViews(rootView, videoView, rootView,
                clickViews,
                exposeViews,
                downloadViews,
                listener);
    }

    @Override
    public void applyTheme(int themeType) {
        // Themes 5 and 6 pick their own background images (the brown and night resources, per
        // orientation) and semi-transparent masks. Any other value restores the default look with
        // transparent masks.
        if (themeType == 5) {
            if (render.isVertical()) {
                background.setBackgroundResource(R.mipmap.yyad_screen_commerce_brown_vertical_style3);
            } else {
                background.setBackgroundResource(R.mipmap.yyad_screen_commerce_brown_style3);
            }
            // Alpha 0x33 is 51/255, about 20% black, darkening the media and icon beneath the
            // masks.
            int alpha20Black = Color.parseColor("#33000000");
            mask.setBackgroundColor(alpha20Black);
            iconMask.setBackgroundColor(alpha20Black);
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_585453));
            top.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_4A4746));
            title.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_B4A79F));
            desc.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_988D88));
        } else if (themeType == 6) {
            if (render.isVertical()) {
                background.setBackgroundResource(R.mipmap.yyad_screen_commerce_night_vertical_style3);
            } else {
                background.setBackgroundResource(R.mipmap.yyad_screen_commerce_night_style3);
            }
            // Alpha 0x7d is 125/255, about 49% black, a darker mask than theme 5 uses.
            int alpha49Black = Color.parseColor("#7d000000");
            mask.setBackgroundColor(alpha49Black);
            iconMask.setBackgroundColor(alpha49Black);
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_2F2F2F));
            top.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_414141));
            title.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_444444));
            desc.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_4C4C4C));
        } else {
            if (render.isVertical()) {
                background.setBackgroundResource(R.mipmap.yyad_screen_commerce_vertical_style3);
            } else {
                background.setBackgroundResource(R.mipmap.yyad_screen_commerce_style3);
            }
            mask.setBackgroundColor(Color.TRANSPARENT);
            iconMask.setBackgroundColor(Color.TRANSPARENT);
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_white));
            top.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            title.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_222));
            desc.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_666));
        }
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return coverView;
    }

    @Override
    public void onFocusChanged(boolean hasWindowFocus, int threadType) {
        super.onFocusChanged(hasWindowFocus, threadType);
    }
}
