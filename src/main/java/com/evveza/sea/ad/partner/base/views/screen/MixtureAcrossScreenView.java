/*
 * Builds a half-width ad card with 16:9 media for a screen that holds cards side by side. onBind
 * finds the child views and wires the close and reward-video buttons; onInit uses those fields, so
 * it must run after onBind. onInit sizes the image or lazily inflated video, shows the close
 * button when the sort order is 0, fills title, description, icon, an optional custom view and the
 * logo, and collects clickable views. bindAdResponse passes them to render.bindViews with no
 * background view, and applyTheme leaves the views unchanged.
 */
package com.evveza.sea.ad.partner.base.views.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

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
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.sea.ad.utils.AdUtils;

import ad.reader.prefs.AdPrefs;

import app.config.model.DailyAdRecord;

import java.util.HashMap;

public abstract class MixtureAcrossScreenView<T extends NativeAd2> extends AdSingleView<T> {
    public ViewGroup root;
    public AppCompatImageView image;
    public AppCompatImageView logo;
    public AppCompatImageView icon;
    public TextView title;
    public TextView desc;
    public AppCompatImageView pendant;
    public TextView ecomTag;
    public ViewGroup shakeGroup;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTip;
    public View close;
    public View closeLayout;
    /**
     * Overlay sized like the video; it is shown and made the target view only for video material.
     */
    View videoMask;
    public View videoView;
    ViewStub videoStub;
    protected ViewGroup card;
    ViewGroup maskView;
    /**
     * Optional view returned by render.createAdView; when present it fills the card and is
     * clickable.
     */
    public View customView;

    public MixtureAcrossScreenView(Context context, T ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    private void onCloseClicked(View view) {
        render.onAdClose();
    }

    /**
     * Calls render.show5() and logs the click under the same event id onBind uses for the show
     * event.
     */
    private void onRewardClicked(View view) {
        render.show5();
        HashMap<String, String> map = new HashMap<>();
        AdManager.trackEvent("12-66-1", "click", map);
    }

    @Override
    public void onBind() {
        root = findView(R.id.ad_mix_screen_mixture_across_root);
        closeLayout = findView(R.id.ad_mix_screen_mixture_across_close_layout);
        close = findView(R.id.ad_mix_screen_mixture_across_close);
        close.setOnClickListener(this::onCloseClicked);
        // slot 14 backs the reward video button
        boolean hasAd14 = AdDisplayController.getInstance().hasAd(14);
        boolean can = hasAd14 && AdDisplayController.getInstance().canShowAd(14);
        DailyAdRecord dailyAdRecord = AdPrefs.getValidFaultTolerantRecord();
        boolean needShow = can && dailyAdRecord == null;
        TextView videoAd = findView(R.id.ad_mix_screen_mixture_across_reward_video);
        videoAd.setVisibility(needShow ? View.VISIBLE : View.GONE);

        if (needShow) {
            AdManager.trackEvent("12-66-1", "show", new HashMap<>());
        }

        videoAd.setOnClickListener(this::onRewardClicked);

        image = findView(R.id.ad_mix_screen_mixture_across_image);

        videoStub = findView(R.id.ad_mix_screen_mixture_across_video_stub);
        // The layout resource must be set here, before getVideoView inflates the stub.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        videoMask = findView(R.id.ad_mix_screen_mixture_across_video_mask);

        desc = findView(R.id.ad_mix_screen_mixture_across_desc);
        logo = findView(R.id.ad_mix_screen_mixture_across_logo);

        card = findView(R.id.ad_mix_screen_mixture_across_card);
        icon = findView(R.id.ad_mix_screen_mixture_across_icon);
        title = findView(R.id.ad_mix_screen_mixture_across_title);

        maskView = findView(R.id.ad_mix_screen_dual_across_mask);
        pendant = findView(R.id.ad_mix_screen_mixture_across_pendant);
        ecomTag = findView(R.id.ad_mix_screen_mixture_across_ecom);
        shakeGroup = findView(R.id.ad_mix_screen_mixture_across_shake_group);
        shakeView = findView(R.id.ad_mix_screen_mixture_across_shake_view);
        shakeTip = findView(R.id.ad_mix_screen_mixture_across_shake_tip);
    }

    @Override
    public void onInit() {
        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(root);
        clickViews.add(rootView);
        clickViews.add(logo);
        // layoutWidth here is half the screen width less 27dp. On a 1080px, 3x screen that is 540 -
        // 81 = 459px, and the 16:9 height is 459 * 9 / 16 = 258.
        layoutWidth = YYScreenUtil.getWidth(getViewContext()) / 2 - YYUtils.dip2px(getViewContext(), 27);

        // Integer maths rounds down: 459 * 9 = 4131, and 4131 / 16 = 258.
        layoutHeight = layoutWidth * 9 / 16;


        if (render.getAdContent().getMaterialType() == 2) {
            moveToTopLayer();

            // Special-type video is centred in its parent; the ordinary type uses default
            // FrameLayout placement at the same size.
            if (render.isSpecialType()) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
                params.gravity = Gravity.CENTER;
                videoView.setLayoutParams(params);
            } else {
                videoView.setLayoutParams(new FrameLayout.LayoutParams(
                        layoutWidth, layoutHeight));
            }

            videoMask.setLayoutParams(new FrameLayout.LayoutParams(
                    layoutWidth, layoutHeight));
            videoMask.setVisibility(View.VISIBLE);

            clickViews.add(videoView);
            clickViews.add(videoMask);
            setTargetView(videoMask);
        } else {
            // Special-type images keep their own width at the 16:9 height and are centred;
            // ordinary images are forced to the full 16:9 box.
            if (render.isSpecialType()) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
                params.gravity = Gravity.CENTER;
                image.setLayoutParams(params);
            } else {
                image.setLayoutParams(new FrameLayout.LayoutParams(
                        layoutWidth, layoutHeight));
            }

            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }

            clickViews.add(image);
            setTargetView(image);
        }

        // The close button appears only when the sort order is 0; bringToFront lifts it above the
        // media just sized.
        if (render.getSortOrder() == 0) {
            closeLayout.setVisibility(View.VISIBLE);
            closeLayout.bringToFront();
        }

        String desc2 = render.getDescription2();
        String title2 = render.getTitle();
        String[] texts = AdUtils.buildCardTexts(getViewContext(), title2, desc2, 0);

        clickViews.add(title);
        // With two texts, index 0 is the title and index 1 the description; with one, the
        // description is hidden. Any other length leaves both views with their layout text.
        if (texts.length == 2) {
            desc.setText(texts[1]);
            title.setText(texts[0]);
            clickViews.add(desc);
        } else if (texts.length == 1) {
            desc.setVisibility(View.GONE);
            title.setText(texts[0]);
        }

        String textStr = title.getText().toString();
        // Titles of two characters or fewer, including an empty one, get a fixed suffix added so
        // the line is not nearly blank.
        if (textStr.length() <= 2) {
            textStr = textStr + " 支持正版阅读";
            title.setText(textStr);
        }

        String iconUrl = render.getImageUrl2();

        if (!TextUtils.isEmpty(iconUrl)) {
            YYImageUtil.loadImage(getSafeContext(), iconUrl, icon);
        } else {
            // Without an icon URL the fallback is set as the background, unlike
            // CommerceScreenView, which sets it as the image.
            icon.setBackgroundResource(getLayoutId());
        }
        clickViews.add(icon);

        customView = render.createAdView(getViewContext());
        if (customView != null) {
            customView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // addView appends, so the custom view is drawn above the card's existing children.
            card.addView(customView);
            clickViews.add(customView);
        }

        String logoUrl = render.getIconUrl2();

        // A logo URL wins; otherwise the render's bitmap is used, and with neither the logo keeps
        // the template background set at the start.
        if (!TextUtils.isEmpty(logoUrl)) {
            YYImageUtil.loadImage(getViewContext(), logoUrl, logo);
            clickViews.add(logo);
        } else {
            Bitmap bitmap = render.getLogoBitmap(getViewContext());
            if (bitmap != null) {
                logo.setImageBitmap(bitmap);
                clickViews.add(logo);
            }
        }

        // Runs last, so a visible title or description replaces the media target set above.
        if (title.getVisibility() == View.VISIBLE) {
            setTargetView(title);
        } else if (desc.getVisibility() == View.VISIBLE) {
            setTargetView(desc);
        }
    }

    @Override
    public View getVideoView() {
        // Inflates once on first call and returns the same view afterwards.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        render.bindViews(rootView, videoView, null, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {

    }
}
