/*
 * Builds a card-style ad screen that shows an ad image or video inside a themed background, sized
 * from the screen width. onBind finds every child view and wires the close and reward-video
 * buttons; onInit reads those fields, so it has to run after onBind. onInit sizes the card, media,
 * icon and background for one of two layouts chosen by render.isSpecialType(), fills image or
 * video, icon, texts and app info, and collects clickable views into clickViews. bindAdResponse
 * then hands those views to render.bindViews, and applyTheme recolours the same views for theme 5,
 * theme 6 or any other value.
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

public abstract class CommerceScreenView<T extends NativeAd2> extends AdSingleView<T> {
    public AdRemoveCoverView coverView;
    public ViewGroup root;
    public ImageView icon;
    public TextView title;
    public TextView desc;
    public TextView appAuthor;
    public TextView appVersion;
    public TextView appPermission;
    public FrameLayout appLine;
    public TextView appPrivacy;
    public ImageView image;
    public ViewGroup appInfoRoot;
    public ImageView logo;
    public ImageView pendant;
    public FrameLayout shakeGroup;
    public ViewStub videoStub;
    public View videoView;
    /**
     * Pixel height of the background image, computed in onInit from layoutWidth; it stays 0 until
     * onInit runs.
     */
    public int backgroundHeight = 0;
    ViewGroup top;
    ImageView background, mask, iconMask;
    /**
     * Card height in pixels from onInit; the icon margins are derived from it and videoHeight.
     */
    private int cardHeight;
    CardView card;
    ViewGroup stroke;
    private CardView iconCard;//ad_mix_screen_commerce_style2_icon_card

    public CommerceScreenView(Context context, T ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    private void onCloseClicked(View view) {
        render.onAdClose();
    }

    /**
     * Calls render.show5() before logging the click event, reusing the event id that onBind logs
     * on show.
     */
    private void onRewardClicked(View view) {
        render.show5();
        HashMap<String, String> map = new HashMap<>();
        AdManager.trackEvent("12-66-1", "click", map);
    }

    private void onAppInfoClicked(View view) {
        AdActionHelper.showPermissions((Activity) view.getContext(), render.getAppInfo());
    }

    private void onPrivacyClicked(View view) {
        AdActionHelper.showPrivacyPolicy((Activity) view.getContext(), render.getAppInfo());
    }

    /**
     * Called from onInit only when getAppInfo() is non-null, so every getAppInfo() read here
     * assumes a present app info object.
     */
    private void bindAppInfo() {
        appInfoRoot.setVisibility(View.VISIBLE);
        appAuthor.setText(render.getAppInfo().appName);
        clickViews.add(appAuthor);

        // An empty version name hides the version view; otherwise it is shown and becomes
        // clickable like the author view.
        if (TextUtils.isEmpty(render.getAppInfo().versionName)) {
            appVersion.setVisibility(View.GONE);
        } else {
            appVersion.setText(render.getAppInfo().versionName);
            clickViews.add(appVersion);
        }

        // 应用权限
        if (TextUtils.isEmpty(render.getAppInfo().permissionsUrl)
                && (render.getAppInfo().permissionsMap == null || render.getAppInfo().permissionsMap.isEmpty())) {
            // Hidden only when both the permissions URL is empty and the permissions map is null
            // or empty; either one keeps the entry visible.
            appPermission.setVisibility(View.GONE);
        }

        // 隐私政策
        if (TextUtils.isEmpty(render.getAppInfo().privacyAgreement)) {
            // The divider line goes with the privacy entry, so both are hidden together.
            appPrivacy.setVisibility(View.GONE);
            appLine.setVisibility(View.GONE);
        }

        // Listeners are attached even when the views were hidden above; a GONE view does not
        // receive clicks.
        appPermission.setOnClickListener(this::onAppInfoClicked);
        appPrivacy.setOnClickListener(this::onPrivacyClicked);
    }

    @Override
    public void onBind() {
        findView(R.id.ad_mix_screen_commerce_style2_close).setOnClickListener(this::onCloseClicked);

        // slot 14 backs the reward video button
        boolean hasAd14 = AdDisplayController.getInstance().hasAd(14);
        boolean can = hasAd14 && AdDisplayController.getInstance().canShowAd(14);
        DailyAdRecord dailyAdRecord = AdPrefs.getValidFaultTolerantRecord();
        boolean needShow = can && dailyAdRecord == null;
        TextView videoAd = findView(R.id.ad_mix_screen_commerce_style2_reward_video);
        videoAd.setVisibility(needShow ? View.VISIBLE : View.GONE);

        // The show event fires only when the button is actually visible, matching the click event
        // in onRewardClicked.
        if (needShow) {
            AdManager.trackEvent("12-66-1", "show", new HashMap<>());
        }

        // The listener is set even when the button is GONE, so hiding it is what blocks clicks.
        videoAd.setOnClickListener(this::onRewardClicked);

        root = findView(R.id.ad_mix_screen_commerce_style2_root);
        background = findView(R.id.ad_mix_screen_commerce_style2_background);
        card = findView(R.id.ad_mix_screen_commerce_style2_card);
        top = findView(R.id.ad_mix_screen_commerce_style2_top);
        image = findView(R.id.ad_mix_screen_commerce_style2_image);
        videoStub = findView(R.id.ad_mix_screen_commerce_style2_video_stub);
        // The stub's layout must be set before getVideoView inflates it; ViewStub.inflate uses
        // whatever layout resource is set at that moment.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logo = findView(R.id.ad_mix_screen_commerce_style2_logo);
        pendant = findView(R.id.ad_mix_screen_commerce_style2_pendant);
        mask = findView(R.id.ad_mix_screen_commerce_style2_mask);
        stroke = findView(R.id.ad_mix_screen_commerce_style2_stroke);
        coverView = findView(R.id.ad_mix_screen_commerce_style2_cover_view);
        coverView.showStroke();

        icon = findView(R.id.ad_mix_screen_commerce_style2_icon);
        iconMask = findView(R.id.ad_mix_screen_commerce_style2_icon_mask);
        title = findView(R.id.ad_mix_screen_commerce_style2_title);
        desc = findView(R.id.ad_mix_screen_commerce_style2_desc);

        appInfoRoot = findView(R.id.yyad_screen_vertical_app_info_root);
        appVersion = findView(R.id.yyad_screen_vertical_app_info_version);
        appAuthor = findView(R.id.yyad_screen_vertical_app_info_author);
        appPermission = findView(R.id.yyad_screen_vertical_app_info_permission);
        appLine = findView(R.id.yyad_screen_vertical_app_info_line);
        appPrivacy = findView(R.id.yyad_screen_vertical_app_info_privacy);
        shakeGroup = findView(R.id.ad_mix_screen_commerce_style2_shake_group);

        iconCard = findView(R.id.ad_mix_screen_commerce_style2_icon_card);
    }

    /**
     * Both are written in onInit and reused for the cover, mask, stroke and media sizes so they
     * all match.
     */
    private int videoHeight;
    private int width;

    @Override
    public void onInit() {
        // layoutWidth here is the screen width less 30dp. All the ratios below
        // take it as 330 design units. On a 1080px, 3x screen it is 990.
        layoutWidth = YYScreenUtil.getWidth(getViewContext()) - YYUtils.dip2px(getViewContext(), 30);
        // Media width is 18dp narrower than layoutWidth: 990 - 54 = 936px on a 3x screen.
        width = layoutWidth - YYUtils.dip2px(getViewContext(), 18);
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams)
                card.getLayoutParams();
        // Special type with layoutWidth 990 and width 936: top margin 222, video height 726,
        // background 1518, card 891.
        if (render.isSpecialType()) {
            // 视频宽高比为 312:242
            cardParams.topMargin = (int) (layoutWidth * 74f / 330f);
            videoHeight = (int) (width * 242f / 312f);
            // 背景宽高比为 330:506
            backgroundHeight = (int) (layoutWidth * 506f / 330f);
            cardHeight = (int) (layoutWidth * 297f / 330f);
        } else {
            // The ordinary type uses a 312:177 video. With layoutWidth 990 the top margin is 219,
            // the video height is 531, the background is 1377 and the card is 696.
            cardParams.topMargin = (int) (layoutWidth * 73f / 330f);
            videoHeight = (int) (width * 177f / 312f);
            backgroundHeight = (int) (layoutWidth * 459f / 330f);
            cardHeight = (int) (layoutWidth * 232f / 330f);
        }
        card.setLayoutParams(cardParams);

        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconCard.getLayoutParams();

        // Centres the 42dp icon card in the space the video leaves in the card. At 3x both layouts
        // give (891 - 726 - 126) / 2 = (696 - 531 - 126) / 2 = 19px. The card must be at least
        // 42dp taller than the video to keep these margins non-negative.
        iconLp.bottomMargin = (cardHeight - videoHeight - YYUtils.dp2px(42)) / 2;
        iconLp.topMargin = (cardHeight - videoHeight - YYUtils.dp2px(42)) / 2;
        iconCard.setLayoutParams(iconLp);

        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) background.getLayoutParams();
        backgroundParams.height = backgroundHeight;
        background.setLayoutParams(backgroundParams);

        // Cover, mask and stroke all take the media's width and height so they sit exactly over
        // the image or video.
        coverView.setLayoutParams(new FrameLayout.LayoutParams(width, videoHeight));

        mask.setLayoutParams(new FrameLayout.LayoutParams(width, videoHeight));
        stroke.setLayoutParams(new RelativeLayout.LayoutParams(width, videoHeight));

        // Views added here and below become the clickable area that bindAdResponse later passes to
        // render.bindViews.
        clickViews.add(rootView);
        clickViews.add(root);
        clickViews.add(background);
        clickViews.add(mask);
        clickViews.add(stroke);
        clickViews.add(card);
        clickViews.add(top);
        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(logo);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, videoHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // Material type 2 uses the video view; any other type uses the static image. The view
        // picked becomes the target view.
        if (render.getAdContent().getMaterialType() == 2) {
            moveToTopLayer();

            // videoView is set only by getVideoView, which inflates the stub whose layout onBind
            // already set.
            videoView.setLayoutParams(layoutParams);

            clickViews.add(videoView);
            setTargetView(videoView);
        } else {
            // Special type keeps the image's own width at the fixed video height, centred
            // horizontally; the ordinary type fills the media width and is stretched with FIT_XY.
            layoutParams.width = render.isSpecialType() ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
            image.setLayoutParams(layoutParams);

            if (!render.isSpecialType()) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Only the first image URL is loaded, with a default screen image as placeholder; a
            // null or empty list leaves the image unset.
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
            setTargetView(image);
        }

        String iconUrl = render.getImageUrl2();

        if (!TextUtils.isEmpty(iconUrl)) {
            YYImageUtil.loadImage(getSafeContext(), iconUrl, icon);
        } else {
            // Without an icon URL, the icon falls back to the resource returned by getLayoutId().
            icon.setImageResource(getLayoutId());
        }
        clickViews.add(icon);

        // Index 1 of the result fills the title and index 0 the description, so the array must
        // hold at least two entries.
        String[] texts = AdUtils.buildAdTexts(getViewContext(), render.getTitle(), render.getDescription2(), 10);

        title.setText(texts[1]);
        desc.setText(texts[0]);
        clickViews.add(title);
        clickViews.add(desc);

        // 应用信息
        if (render.getAppInfo() != null && !render.hasNoAppInfo()) {
            bindAppInfo();
        }
    }

    @Override
    public View getVideoView() {
        // Inflates the stub only on first call; later calls return the same view, since a ViewStub
        // can be inflated once.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // This layout passes the background as the extra view; MixtureAcrossScreenView passes null
        // in that slot.
        render.bindViews(rootView, videoView, background, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {

        // 5: brown theme
        if (theme == 5) {
            // Each theme has a vertical image for the special type and a horizontal image for the
            // ordinary type.
            if (render.isSpecialType()) {
                background.setImageResource(R.mipmap.icon_chapter_end_ad_style2_v_brown);
            } else {
                background.setImageResource(R.mipmap.icon_chapter_end_ad_style2_h_brown);
            }

            int color = Color.parseColor("#33000000");
            mask.setBackgroundColor(color);
            iconMask.setBackgroundColor(color);
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_585453));
            top.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));

            title.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_B4A79F));
            desc.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_988D88));

        } else if (theme == 6) {
            // 6: night theme
            if (render.isSpecialType()) {
                background.setImageResource(R.mipmap.icon_chapter_end_ad_style2_v_night);
            } else {
                background.setImageResource(R.mipmap.icon_chapter_end_ad_style2_h_night);
            }

            int color = Color.parseColor("#7d000000");
            mask.setBackgroundColor(color);
            iconMask.setBackgroundColor(color);
            card.setCardBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_2F2F2F));
            top.setBackgroundColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_FFF6EE));

            title.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_444444));
            desc.setTextColor(YYUtils.getColor(AdManager.getContext(), R.color.yyad_color_4C4C4C));

        } else {
            if (render.isSpecialType()) {
                background.setImageResource(R.mipmap.icon_chapter_end_ad_style2_v_normal);
            } else {
                background.setImageResource(R.mipmap.icon_chapter_end_ad_style2_h_normal);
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
    public void onFocusChanged(boolean hasWindowFocus, int scene) {
        // Adds nothing to the parent behaviour; it only forwards the call.
        super.onFocusChanged(hasWindowFocus, scene);
    }
}
