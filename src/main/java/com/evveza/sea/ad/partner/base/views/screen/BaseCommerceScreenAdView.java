/*
 * Builds a commerce-style screen ad from one NativeAd2 render. onBind looks up every view, wires
 * the close and reward buttons and sets the video stub's layout. onInit reads the fields onBind
 * filled, so onBind must run first; it sizes the media area from the screen size and orientation,
 * shows either a video or an image, and fills the icon, the texts and any app info. getVideoView
 * inflates the video stub lazily, and bindAdResponse hands the collected click, expose and
 * download lists to the render. applyTheme recolours the fixed views for one of three modes.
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

import java.util.HashMap;
import java.util.Map;

import ad.reader.prefs.AdPrefs;

public abstract class BaseCommerceScreenAdView<T extends NativeAd2> extends AdSingleView<T> {
    public AdRemoveCoverView coverView;
    ImageView topImageView, bottomImageView;
    CardView cardView;
    ViewGroup topLayout;
    public ImageView imageView;
    /**
     * Null until getVideoView inflates videoStub; nothing else in this class assigns it.
     */
    public View videoView;
    public ImageView logoView;
    public ImageView pendantView;
    ImageView maskView;
    ViewGroup strokeLayout;

    public ImageView iconView;
    ImageView iconMaskView;
    public TextView titleView;
    public TextView descView;

    public ViewGroup appInfoLayout;
    public TextView versionView;
    public TextView authorView;
    public TextView permissionView;
    public TextView privacyView;
    public FrameLayout dividerLayout;

    public FrameLayout shakeGroup;
    public ViewGroup root;



    /**
     * Set by onInit to the media height plus 285dp, and 0 until then, so anything reading this
     * public field must do so after onInit.
     */
    public int totalHeight = 0;
    public ViewStub videoStub;


    public BaseCommerceScreenAdView(Context adContext, T nativeAdResponse, SingleCallback callback) {
        super(adContext, nativeAdResponse, callback);
    }

    @Override
    public void onBind() {
        TextView closeView = findView(R.id.ad_mix_screen_commerce_style1_close);
        closeView.setOnClickListener(this::onCloseClick);

        // The reward entry is shown only when slot 14 is enabled and no fault-tolerant record is present
        boolean hasAdSwitch = AdDisplayController.getInstance().hasAd(14) && AdDisplayController.getInstance().canShowAd(14);
        boolean show = AdPrefs.getValidFaultTolerantRecord() == null && hasAdSwitch;
        TextView rewardView = findView(R.id.ad_mix_screen_commerce_style1_reward_video);
        rewardView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Map<String, String> params = new HashMap<>();
            // The show event is logged on each bind, and only when the entry is visible; the
            // parameter map is always empty.
            AdManager.trackEvent("12-66-1", "show", params);
        }
        // The listener is attached even when the entry is GONE; a GONE view receives no touches,
        // so it only acts once the entry is visible.
        rewardView.setOnClickListener(this::onRewardClick);

        root = findView(R.id.ad_mix_screen_commerce_style1_root);

        topImageView = findView(R.id.ad_mix_screen_commerce_style1_top_img);
        bottomImageView = findView(R.id.ad_mix_screen_commerce_style1_bottom_img);
        cardView = findView(R.id.ad_mix_screen_commerce_style1_card);
        topLayout = findView(R.id.ad_mix_screen_commerce_style1_top);


        imageView = findView(R.id.ad_mix_screen_commerce_style1_image);
        videoStub = findView(R.id.ad_mix_screen_commerce_style1_video_stub);
        // This sets the layout that getVideoView inflates on first use. It must precede any
        // inflate.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logoView = findView(R.id.ad_mix_screen_commerce_style1_logo);
        pendantView = findView(R.id.ad_mix_screen_commerce_style1_pendant);
        maskView = findView(R.id.ad_mix_screen_commerce_style1_mask);
        strokeLayout = findView(R.id.ad_mix_screen_commerce_style1_stroke);

        coverView = findView(R.id.ad_mix_screen_commerce_style1_cover_view);
        coverView.showStroke();

        iconView = findView(R.id.ad_mix_screen_commerce_style1_icon);
        iconMaskView = findView(R.id.ad_mix_screen_commerce_style1_icon_mask);
        titleView = findView(R.id.ad_mix_screen_commerce_style1_title);
        descView = findView(R.id.ad_mix_screen_commerce_style1_desc);

        appInfoLayout = findView(R.id.yyad_screen_vertical_app_info_root);
        versionView = findView(R.id.yyad_screen_vertical_app_info_version);
        authorView = findView(R.id.yyad_screen_vertical_app_info_author);
        permissionView = findView(R.id.yyad_screen_vertical_app_info_permission);
        dividerLayout = findView(R.id.yyad_screen_vertical_app_info_line);
        privacyView = findView(R.id.yyad_screen_vertical_app_info_privacy);

        shakeGroup = findView(R.id.ad_mix_screen_commerce_style1_shake_group);
    }

    private void onCloseClick(View v) {
        render.onAdClose();
    }

    private void onRewardClick(View v) {
        // Starts the reward flow through the render, then logs a click under the same event id
        // that onBind uses for the show event.
        render.show5();
        Map<String, String> params = new HashMap<>();
        AdManager.trackEvent("12-66-1", "click", params);
    }

    @Override
    public void onInit() {
        int screenWidth = YYScreenUtil.getWidth(getViewContext());
        int screenHeight = YYScreenUtil.getHeight(getViewContext());
        // The card spans the screen width minus 15dp on each side; at a density where 30dp is
        // 90px, a 1080px-wide screen gives layoutWidth 990.
        layoutWidth = screenWidth - YYUtils.dip2px(getViewContext(), 2 * 15);
        if (render.isVertical()) {
            // The ratio is width over height. A 1080x1920 screen gives 0.5625, exactly 9/16, so it
            // takes the first branch: (int)(990*0.806) = 797. A 1080x1800 screen gives 0.6 and
            // takes the second: (int)(990*9/16) = 556.
            float ratio = (float) screenWidth / screenHeight;
            if (ratio <= 9f / 16) {
                layoutHeight = (int) (layoutWidth * 0.806f);
            } else {
                layoutHeight = (int) (layoutWidth * 9f / 16);
            }
        } else {
            // Non-vertical renders use a fixed ratio regardless of screen shape: a width of 990
            // gives (int)(990*0.5636) = 557.
            layoutHeight = (int) (layoutWidth * 0.5636f);
        }

        totalHeight = layoutHeight + YYUtils.dip2px(getViewContext(), 285);

        coverView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
        maskView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
        // Cover and mask match the media box exactly, while the stroke frame is 2dp taller.
        strokeLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight + YYUtils.dp2px(2)));

        // clickViews is the list that bindAdResponse later passes to render.bindViews, so every
        // tappable part is collected here.
        clickViews.add(rootView);
        clickViews.add(root);


        clickViews.add(topImageView);
        clickViews.add(bottomImageView);
        clickViews.add(maskView);
        clickViews.add(strokeLayout);
        clickViews.add(cardView);
        clickViews.add(topLayout);

        logoView.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(logoView);

        // The media height always equals layoutHeight and is centred horizontally; only the width
        // differs between the two branches below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (render.getAdInfo().getMaterialType() == 2) {
            // Display type 2 uses videoView as-is. It must already have been inflated through
            // getVideoView, or this throws a null-pointer exception.
            moveToTopLayer();
            videoView.setLayoutParams(layoutParams);
            clickViews.add(videoView);
            setTargetView(videoView);

        } else {
            // Vertical renders keep a WRAP_CONTENT width; others take the full layoutWidth, and
            // FIT_XY stretches the picture to fill that box.
            layoutParams.width = render.isVertical() ? ViewGroup.LayoutParams.WRAP_CONTENT : layoutWidth;
            imageView.setLayoutParams(layoutParams);
            if (!render.isVertical()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Only the first URL is loaded; a null or empty list loads nothing.
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), render.getImageUrls().get(0), imageView, R.mipmap.yyad_default_screen);
            }
            clickViews.add(imageView);
            setTargetView(imageView);
        }

        String imageUrl = render.getImageUrl2();
        // The secondary image URL goes into the icon; a null or empty value falls back to the
        // resource id from getLayoutId().
        if (!TextUtils.isEmpty(imageUrl)) {
            YYImageUtil.loadImage(getSafeContext(), imageUrl, iconView);
        } else {
            iconView.setImageResource(getLayoutId());
        }
        clickViews.add(iconView);
        clickViews.add(iconMaskView);

        // The code reads indices 0 and 1, so buildAdTexts must return at least two entries. Index
        // 1 becomes the title and index 0 the description, the reverse of the argument order.
        String[] texts = AdUtils.buildAdTexts(getViewContext(), render.getTitle(),
                render.getDescription2(), 10);
        titleView.setText(texts[1]);
        descView.setText(texts[0]);
        clickViews.add(titleView);
        clickViews.add(descView);

        // When there is no app info, or hasNoAppInfo is set, appInfoLayout keeps whatever
        // visibility its layout gives it.
        if (render.getAppInfo() != null && !render.hasNoAppInfo()) {
            bindAppInfo();
        }
    }

    @Override
    public View getVideoView() {
        // ViewStub.inflate swaps the stub out of its parent and cannot be repeated, so the first
        // result is cached and returned on later calls.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    private void onPermissionClick(View v) {
        // The cast requires the tapped view to live in an Activity context; any other context
        // throws ClassCastException.
        AdActionHelper.openPermissions((Activity) v.getContext(), render.getAppInfo());
    }

    private void onPrivacyClick(View v) {
        AdActionHelper.openPrivacy((Activity) v.getContext(), render.getAppInfo());
    }

    private void bindAppInfo() {
        // The author name is always shown and clickable; version, permission and privacy each hide
        // when their data is missing.
        appInfoLayout.setVisibility(View.VISIBLE);
        authorView.setText(render.getAppInfo().appName);
        clickViews.add(authorView);
        if (TextUtils.isEmpty(render.getAppInfo().versionName)) {
            versionView.setVisibility(View.GONE);
        } else {
            versionView.setText(render.getAppInfo().versionName);
            clickViews.add(versionView);
        }
        // The permission entry hides only when there is neither a URL nor a non-empty permissions
        // map; either one keeps it visible.
        boolean noAuth = TextUtils.isEmpty(render.getAppInfo().permissionsUrl)
                && (render.getAppInfo().permissionsMap == null || render.getAppInfo().permissionsMap.isEmpty());
        if (noAuth) {
            permissionView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(render.getAppInfo().privacyAgreement)) {
            // The divider belongs to the privacy entry, so the two hide together.
            privacyView.setVisibility(View.GONE);
            dividerLayout.setVisibility(View.GONE);
        }

        // These listeners are attached even when the entries were hidden above; hidden entries
        // simply receive no taps.
        permissionView.setOnClickListener(this::onPermissionClick);
        privacyView.setOnClickListener(this::onPrivacyClick);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return coverView;
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int windowVisibility) {
        super.onFocusChanged(hasFocus, windowVisibility);
    }



    @Override
    public void bindAdResponse(AdResponseListener adResponse) {
        // videoView is null here unless getVideoView was called earlier, which the video branch of
        // onInit requires.
        render.bindViews(rootView, videoView, bottomImageView, clickViews,
                exposeViews, downloadViews, adResponse);
    }

    @Override
    public void applyTheme(int modeType) {
        // Mode 5 uses the brown-named resources with a black mask at alpha 0x33, and mode 6 the
        // night-named ones with a denser 0x7d mask. Any other value uses the normal set with
        // transparent masks. In every mode, the vertical flag only changes the bottom image.
        if (modeType == 5) {
            topImageView.setBackgroundResource(R.mipmap.yyad_commerce_title_brown);
            if (render.isVertical()) {
                bottomImageView.setBackgroundResource(R.mipmap.yyad_commerce_bottom_brown_vertical);
            } else {
                bottomImageView.setBackgroundResource(R.mipmap.yyad_commerce_bottom_brown);
            }

            strokeLayout.setBackgroundResource(R.drawable.yyad_shape_stroke_brown_6dp);
            int maskColor = Color.parseColor("#33000000");
            maskView.setBackgroundColor(maskColor);
            iconMaskView.setBackgroundColor(maskColor);
            cardView.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_585453));
            topLayout.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_B4A79F));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_988D88));

        } else if (modeType == 6) {
            topImageView.setBackgroundResource(R.mipmap.yyad_commerce_title_night);
            if (render.isVertical()) {
                bottomImageView.setBackgroundResource(R.mipmap.yyad_commerce_bottom_night_vertical);
            } else {
                bottomImageView.setBackgroundResource(R.mipmap.yyad_commerce_bottom_night);
            }

            strokeLayout.setBackgroundResource(R.drawable.yyad_shape_stroke_night_6dp);
            int maskColor = Color.parseColor("#7d000000");
            maskView.setBackgroundColor(maskColor);
            iconMaskView.setBackgroundColor(maskColor);
            cardView.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_2F2F2F));
            topLayout.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_444444));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_4C4C4C));

        } else {
            topImageView.setBackgroundResource(R.mipmap.yyad_commerce_title_normal);
            if (render.isVertical()) {
                bottomImageView.setBackgroundResource(R.mipmap.yyad_commerce_bottom_normal_vertical);
            } else {
                bottomImageView.setBackgroundResource(R.mipmap.yyad_commerce_bottom_normal);
            }

            strokeLayout.setBackgroundResource(R.drawable.yyad_shape_stroke_normal_6dp);
            maskView.setBackgroundColor(Color.TRANSPARENT);
            iconMaskView.setBackgroundColor(Color.TRANSPARENT);
            cardView.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_white));
            // topLayout gets the same colour in all three modes.
            topLayout.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));
            titleView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_222));
            descView.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_black_666));

        }
    }
}
