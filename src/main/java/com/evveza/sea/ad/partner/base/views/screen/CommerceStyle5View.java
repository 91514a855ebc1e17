/*
 * Shows a full-screen commerce-style ad card. The card holds a media area with a stub-inflated
 * video or the first image, an icon, title and description, optional app details with permission
 * and privacy links, and an optional reward-video button. onBind only looks up views and wires the
 * close and reward buttons. onInit then sizes the media area from the screen shape, fills content
 * and collects click views, and bindAdResponse passes those views, the video view and bottomImage
 * to the render. applyTheme swaps images and colours for three theme cases, and coverView is
 * exposed through getRemoveCoverView.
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
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.AdManager;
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

public abstract class CommerceStyle5View<T extends NativeAd2> extends AdSingleView<T> {

    /**
     * These view fields are all assigned in onBind, so onBind must run before onInit or applyTheme
     * reads them.
     */
    public AdRemoveCoverView coverView;
    ImageView mask, iconMask;
    public ImageView image, icon, logo, pendant;
    public TextView titleView, descView;
    public FrameLayout shakeGroup, dividerLine;
    public TextView versionView, permissionView, authorView, privacyView;
    public ViewGroup appInfoRoot;
    /**
     * Media height plus a fixed 285-unit block, computed in onInit; it stays 0 until then.
     */
    public int infoHeight = 0;

    public ViewStub videoStub;
    public View videoView;
    public ViewGroup root;
    ViewGroup strokeGroup, topLayout;
    CardView card;
    ImageView topImage, bottomImage;

    public CommerceStyle5View(Context context, T render, SingleCallback adListener) {
        super(context, render, adListener);
    }

    private void onCloseClick(View view) {
        render.onAdClose();
    }

    private void onRewardClick(View view) {
        // Hands the reward action to the render, then logs a click under the same event key that
        // onBind uses for the show event.
        render.show5();
        HashMap<String, String> trackParams = new HashMap<>();
        com.evveza.sea.ad.AdManager.trackEvent("12-66-1", "click", trackParams);
    }

    private void openPermissionPage(View view) {
        // The clicked view's context is cast to Activity, so these links work only when the card
        // is hosted in an Activity.
        AdActionHelper.showPermissions((Activity) view.getContext(), render.getAppInfo());
    }

    private void openPrivacyPage(View view) {
        AdActionHelper.showPrivacy((Activity) view.getContext(), render.getAppInfo());
    }

    @Override
    public void onBind() {
        findView(R.id.ad_mix_screen_commerce_style5_close).setOnClickListener(this::onCloseClick);
        // Both checks must pass and AdPrefs must hold no valid fault-tolerant record. Otherwise
        // the reward button is GONE and no show event is logged.
        boolean hasReward = AdDisplayController.getInstance().hasAd(14) && AdDisplayController.getInstance().canShowAd(14);
        boolean valid = AdPrefs.getValidFaultTolerantRecord() == null && hasReward;
        View rewardView = findView(R.id.ad_mix_screen_commerce_style5_reward_video);
        rewardView.setVisibility(valid ? View.VISIBLE : View.GONE);
        if (valid) {
            HashMap<String, String> trackParams = new HashMap<>();
            com.evveza.sea.ad.AdManager.trackEvent("12-66-1", "show", trackParams);
        }
        // The listener is attached regardless, but a GONE view receives no clicks, so it fires
        // only when valid was true.
        rewardView.setOnClickListener(this::onRewardClick);

        root = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style5_root);
        topImage = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_top_img);
        bottomImage = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_bottom_img);
        card = (CardView) findView(R.id.ad_mix_screen_commerce_style5_card);
        topLayout = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style5_top);

        image = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_image);
        videoStub = (ViewStub) findView(R.id.ad_mix_screen_commerce_style5_video_stub);
        // Must precede the first getVideoView call, which inflates this stub.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logo = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_logo);
        pendant = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_pendant);
        mask = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_mask);
        strokeGroup = (ViewGroup) findView(R.id.ad_mix_screen_commerce_style5_stroke);
        coverView = (AdRemoveCoverView) findView(R.id.ad_mix_screen_commerce_style5_cover_view);
        coverView.showStroke();
        icon = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_icon);
        iconMask = (ImageView) findView(R.id.ad_mix_screen_commerce_style5_icon_mask);
        titleView = (TextView) findView(R.id.ad_mix_screen_commerce_style5_title);
        descView = (TextView) findView(R.id.ad_mix_screen_commerce_style5_desc);

        // These app-info views are filled and wired only by bindAppInfo.
        appInfoRoot = (ViewGroup) findView(R.id.yyad_screen_vertical_app_info_root);
        versionView = (TextView) findView(R.id.yyad_screen_vertical_app_info_version);
        authorView = (TextView) findView(R.id.yyad_screen_vertical_app_info_author);
        permissionView = (TextView) findView(R.id.yyad_screen_vertical_app_info_permission);
        dividerLine = (FrameLayout) findView(R.id.yyad_screen_vertical_app_info_line);
        privacyView = (TextView) findView(R.id.yyad_screen_vertical_app_info_privacy);
        shakeGroup = (FrameLayout) findView(R.id.ad_mix_screen_commerce_style5_shake_group);
    }

    @Override
    public void onInit() {
        int width = YYScreenUtil.getWidth(getViewContext());
        int height = YYScreenUtil.getHeight(getViewContext());
        // The card width is the screen width minus a 30-unit margin.
        layoutWidth = width - YYUtils.dip2px(getViewContext(), 30);
        // For valid renders, a screen whose width/height is at most 0.5625 gets the 0.806 ratio,
        // otherwise 0.5625; invalid renders use 0.5636. Example with dip2px(30) = 90: a 1080x2340
        // screen gives 0.46, so width 990 and 990 * 0.806 = 797. A 1200x1600 screen gives 0.75, so
        // width 1110 and 1110 * 0.5625 = 624.
        if (render.isValid()) {
            if (((float) width) / height <= 0.5625f) {
                layoutHeight = (int) (layoutWidth * 0.806f);
            } else {
                layoutHeight = (int) (layoutWidth * 0.5625f);
            }
        } else {
            layoutHeight = (int) (layoutWidth * 0.5636f);
        }
        infoHeight = layoutHeight + YYUtils.dip2px(getViewContext(), 285);
        coverView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
        mask.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
        // The stroke frame is 2 units taller than the media area.
        strokeGroup.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight + YYUtils.dp2px(2)));

        // Almost every surface of the card goes into clickViews, which bindAdResponse hands to
        // render.bindViews.
        clickViews.add(rootView);
        clickViews.add(root);
        clickViews.add(topImage);
        clickViews.add(bottomImage);
        clickViews.add(mask);
        clickViews.add(strokeGroup);
        clickViews.add(card);
        clickViews.add(topLayout);
        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(logo);

        // These shared params serve both video and image: centred horizontally at the computed
        // media height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // videoView is assigned only by getVideoView, so for material type 2 it must already be
        // inflated when it is used here.
        if (render.getAdInfo().getMaterialType() == 2) {
            moveToTopLayer();
            videoView.setLayoutParams(layoutParams);
            clickViews.add(videoView);
            setTargetView(videoView);
        } else {
            // Valid renders keep the image's own width, centred. Others stretch it to the full
            // card width with FIT_XY, which ignores the image's aspect ratio.
            layoutParams.width = render.isValid() ? ViewGroup.LayoutParams.WRAP_CONTENT : layoutWidth;
            image.setLayoutParams(layoutParams);
            if (!render.isValid()) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
            setTargetView(image);
        }
        String iconUrl = render.getImageUrl2();
        // A null or empty icon URL falls back to a local resource instead of a download.
        if (!TextUtils.isEmpty(iconUrl)) {
            YYImageUtil.loadImage(getSafeContext(), iconUrl, icon);
        } else {
            icon.setImageResource(getLayoutId());
        }
        clickViews.add(icon);
        clickViews.add(iconMask);

        // The result is read with index 1 as the title and index 0 as the description, so this
        // mapping must match the array buildAdTexts returns.
        String[] txt = AdUtils.buildAdTexts(getViewContext(),
                render.getTitle(),
                render.getDescription2(),
                10);
        titleView.setText(txt[1]);
        descView.setText(txt[0]);
        clickViews.add(titleView);
        clickViews.add(descView);

        // The app details are shown only when app info exists and hasNoAppInfo is false.
        if (render.getAppInfo() != null && !render.hasNoAppInfo()) {
            bindAppInfo();
        }
    }

    @Override
    public View getVideoView() {
        // Inflated once and cached, since ViewStub.inflate cannot be repeated.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // bottomImage fills the third slot that the floating and book-shelf views leave null.
        render.bindViews(rootView, videoView, bottomImage, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {
        // Theme 5 uses the brown assets, 6 the night assets, and any other value the normal set.
        // In each case the bottom image follows isValid: vertical_bottom when true, hon_bottom
        // otherwise.
        if (theme == 5) {
            topImage.setImageResource(R.mipmap.yyad_commerce_style5_title_brown);
            if (render.isValid()) {
                bottomImage.setImageResource(R.mipmap.yyad_commerce_style5_vertical_bottom_brown);
            } else {
                bottomImage.setImageResource(R.mipmap.yyad_commerce_style5_hon_bottom_brown);
            }
            strokeGroup.setBackgroundResource(R.drawable.yyad_shape_stroke_brown_6dp);
            // Translucent black overlays darken the media and icon: alpha 0x33 for brown, the
            // stronger 0x7d for night, transparent for normal.
            mask.setBackgroundColor(Color.parseColor("#33000000"));
            iconMask.setBackgroundColor(Color.parseColor("#33000000"));
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_585453));
            // topLayout gets the same colour in all three themes.
            topLayout.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_B4A79F));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_988D88));
        } else if (theme == 6) {
            topImage.setImageResource(R.mipmap.yyad_commerce_style5_title_night);
            if (render.isValid()) {
                bottomImage.setImageResource(R.mipmap.yyad_commerce_style5_vertical_bottom_night);
            } else {
                bottomImage.setImageResource(R.mipmap.yyad_commerce_style5_hon_bottom_night);
            }
            strokeGroup.setBackgroundResource(R.drawable.yyad_shape_stroke_night_6dp);
            mask.setBackgroundColor(Color.parseColor("#7d000000"));
            iconMask.setBackgroundColor(Color.parseColor("#7d000000"));
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_2F2F2F));
            topLayout.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_444444));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_4C4C4C));
        } else {
            topImage.setImageResource(R.mipmap.yyad_commerce_style5_title_normal);
            if (render.isValid()) {
                bottomImage.setImageResource(R.mipmap.yyad_commerce_style5_vertical_bottom_normal);
            } else {
                bottomImage.setImageResource(R.mipmap.yyad_commerce_style5_hon_bottom_normal);
            }
            strokeGroup.setBackgroundResource(R.drawable.yyad_shape_stroke_normal_6dp);
            mask.setBackgroundColor(Color.TRANSPARENT);
            iconMask.setBackgroundColor(Color.TRANSPARENT);
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_white));
            topLayout.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_222));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_666));
        }
    }

    private void bindAppInfo() {
        // The author name is always set and clickable; the version is hidden when empty.
        appInfoRoot.setVisibility(View.VISIBLE);
        authorView.setText(render.getAppInfo().appName);
        clickViews.add(authorView);
        if (TextUtils.isEmpty(render.getAppInfo().versionName)) {
            versionView.setVisibility(View.GONE);
        } else {
            versionView.setText(render.getAppInfo().versionName);
            clickViews.add(versionView);
        }

        // The permission link is hidden only when there is neither a URL nor a non-empty
        // permissions map.
        if (TextUtils.isEmpty(render.getAppInfo().permissionsUrl)
                && (render.getAppInfo().permissionsMap == null || render.getAppInfo().permissionsMap.isEmpty())) {
            permissionView.setVisibility(View.GONE);
        }
        // Without a privacy agreement the divider line is hidden along with the link.
        if (TextUtils.isEmpty(render.getAppInfo().privacyAgreement)) {
            privacyView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden links; GONE views receive no clicks.
        permissionView.setOnClickListener(this::openPermissionPage);
        privacyView.setOnClickListener(this::openPrivacyPage);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return coverView;
    }

    @Override
    public void onFocusChanged(boolean hasWindowFocus, int mode) {
        super.onFocusChanged(hasWindowFocus, mode);
    }
}
