/*
 * Renders a vertical splash card for a native ad. onBind looks up the child views and sets the
 * video stub's layout, then onInit sizes the card to a 16:9 portrait shape from the screen, fills
 * in the image or video, app info, title, description and button text, collects the clickable
 * views and starts a six-second countdown. bindAdResponse later hands the collected views to the
 * shared render object. The countdown finishing and the close button both end in render.onAdClose,
 * and the close path cancels the timer first so the ad is not closed twice.
 */
package com.evveza.sea.ad.partner.base.views.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.utils.AdUtils;

import com.evveza.sea.ad.utils.AdActionHelper;

public abstract class MixSplashFeedVerticalView<T extends NativeAd2> extends AdSingleView<T> {
    /**
     * Close button; during the countdown it also shows the seconds left.
     */
    TextView skipView;
    public ImageView logoImage;
    ViewGroup rootLayout;
    ViewGroup cardLayout;
    ImageView mainImage;
    ViewStub videoStub;
    /**
     * Null until getVideoView inflates the stub; onInit dereferences it for video material, so it
     * must already be inflated by then.
     */
    public View inflatedView;
    /**
     * Only looked up when the ad has a marketing URL and stays null otherwise; every later use
     * sits behind the same check.
     */
    ImageView pendantImage;
    TextView appName;
    ViewGroup appGroup;
    TextView appVersion;
    TextView appPermission;
    TextView appPrivacy;
    TextView titleText;
    TextView descText;
    ViewGroup detailLayout;
    TextView detailText;

    /**
     * Running countdown, or null when none; cancelCountDown resets it to null, so a second cancel
     * does nothing.
     */
    CountDownTimer countDownTimer;

    // the ad as subclasses read it, and the inflated video view under the name they use
    public T adData;
    public View videoView;

    /**
     * The ad is kept in adData as well as being passed to the superclass.
     */
    public MixSplashFeedVerticalView(Context context, T nativeAd, SingleCallback callback) {
        super(context, nativeAd, callback);
        this.adData = nativeAd;
    }

    // Inflates the video stub on first use.
    @Override
    public View getVideoView() {
        // A ViewStub can be inflated only once, so the first result is kept and returned on later
        // calls; videoStub must already have been found by onBind.
        if (inflatedView == null) {
            inflatedView = videoStub.inflate();
            videoView = inflatedView;
        }
        return inflatedView;
    }

    @Override
    public void onVideoProgress(int progress) {
    }

    @Override
    public void onBind() {
        skipView = (TextView) findView(R.id.ad_mix_splash_feed_vertical_close);
        skipView.setOnClickListener(this::onCloseClick);
        logoImage = (ImageView) findView(R.id.ad_mix_splash_feed_vertical_logo);
        rootLayout = (ViewGroup) findView(R.id.ad_mix_splash_feed_vertical_root);
        cardLayout = (ViewGroup) findView(R.id.ad_mix_splash_feed_vertical_card);
        mainImage = (ImageView) findView(R.id.ad_mix_splash_feed_vertical_img);
        videoStub = (ViewStub) findView(R.id.ad_mix_splash_feed_vertical_video);
        // The stub's layout comes from getVideoStubLayoutId(), and it must be set before the first
        // inflate() call to take effect.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        // The pendant shows only for ads with a marketing URL; onInit loads its image under the
        // same condition, so both checks must change together.
        if (!TextUtils.isEmpty(render.getMarketingUrl())) {
            pendantImage = (ImageView) findView(R.id.ad_mix_splash_feed_vertical_pendant);
            pendantImage.setVisibility(View.VISIBLE);
        }

        appName = (TextView) findView(R.id.ad_mix_splash_feed_vertical_app_name);
        appGroup = (ViewGroup) findView(R.id.ad_mix_splash_feed_vertical_app_group);
        appVersion = (TextView) findView(R.id.ad_mix_splash_feed_vertical_app_version);
        appPermission = (TextView) findView(R.id.ad_mix_splash_feed_vertical_app_permission);
        appPrivacy = (TextView) findView(R.id.ad_mix_splash_feed_vertical_app_privacy);
        titleText = (TextView) findView(R.id.ad_mix_splash_feed_vertical_title);
        descText = (TextView) findView(R.id.ad_mix_splash_feed_vertical_desc);

        detailLayout = (ViewGroup) findView(R.id.ad_mix_splash_feed_vertical_detail);
        detailText = (TextView) findView(R.id.ad_mix_splash_feed_vertical_detail_text);
    }

    @Override
    public void onInit() {
        // Width divided by height; 9/16 or less means a screen at least as tall as 16:9 portrait,
        // e.g. 1080 x 2400 gives 0.45.
        float vh = (float) YYScreenUtil.getWidth(getViewContext()) / YYScreenUtil.getHeight(getViewContext());
        if (vh <= 9f / 16f) {
            // layoutWidth holds the card width in pixels here. For example, a 1080-pixel-wide
            // screen with 10dp of margin per side at 3x density gives 1080 - 60 = 1020.
            layoutWidth = YYScreenUtil.getWidth(getViewContext()) - YYUtils.dip2px(getViewContext(), 20);
        } else {
            // Wider screens lose 30dp per side instead, e.g. 1200 x 1920 at 2x density gives a
            // ratio of 0.625 and a card width of 1200 - 120 = 1080.
            layoutWidth = YYScreenUtil.getWidth(getViewContext()) - YYUtils.dip2px(getViewContext(), 60);
        }
        // Integer division keeps the 16:9 portrait ratio, e.g. 1020 * 16 / 9 = 1813.
        layoutHeight = layoutWidth * 16 / 9;
        FrameLayout.LayoutParams cardParam = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        int topD = YYUtils.dip2px(getViewContext(), 35);
        int minD = YYUtils.dip2px(getViewContext(), 10);
        int maxD = YYUtils.dip2px(getViewContext(), 30);
        // Side margins match the 20dp or 60dp subtracted from the width above, so the card is
        // centred with an equal gap on each side; the top gap is 35dp either way.
        if (vh <= 9f / 16f) {
            cardParam.setMargins(minD, topD, minD, 0);
        } else {
            cardParam.setMargins(maxD, topD, maxD, 0);
        }
        cardParam.gravity = Gravity.CENTER;
        cardLayout.setLayoutParams(cardParam);

        logoImage.setBackgroundResource(getSecondExtraResId());

        // clickViews is passed to render.bindViews, so every view added here becomes a click
        // target for the ad.
        clickViews.add(rootView);
        clickViews.add(logoImage);

        // Material type 2 takes the video path, where inflatedView is sized and added without a
        // null check; other types show the first image URL, if any, over a default placeholder.
        if (render.getAdContent().getMaterialType() == 2) {
            this.moveToTopLayer();
            inflatedView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            clickViews.add(inflatedView);
        } else {
            mainImage.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), mainImage, R.mipmap.yyad_default_screen);
            }
            clickViews.add(mainImage);
        }

        if (!TextUtils.isEmpty(render.getMarketingUrl())) {
            YYImageUtil.loadImage(getViewContext(), render.getMarketingUrl(), pendantImage);
            clickViews.add(pendantImage);
        }

        // Name, version and the permission and privacy links appear only when app info exists;
        // otherwise the links get no click handlers.
        if (render.getAppInfo() != null) {
            appName.setVisibility(View.VISIBLE);
            appGroup.setVisibility(View.VISIBLE);
            appName.setText(render.getAppInfo().appName);
            appVersion.setText(render.getAppInfo().versionName);
            appPermission.setOnClickListener(this::onPermissionClick);
            appPrivacy.setOnClickListener(this::onPrivacyClick);
        }

        clickViews.add(rootLayout);
        clickViews.add(cardLayout);
        clickViews.add(titleText);
        clickViews.add(descText);
        clickViews.add(detailLayout);
        clickViews.add(detailText);

        String desc = render.getDescription2();
        String title = render.getTitle();
        // With two entries the second becomes the title and the first the description; with one
        // entry the title is hidden; any other length leaves both texts unset.
        String[] texts = AdUtils.buildCardTexts(getViewContext(), title, desc, 13);
        if (texts.length == 2) {
            titleText.setText(texts[1]);
            descText.setText(texts[0]);
        } else if (texts.length == 1) {
            titleText.setVisibility(View.GONE);
            descText.setText(texts[0]);
        }
        // The ad's own button text comes first, download ads without one get the download label,
        // and other ads keep the layout's default text.
        if (!TextUtils.isEmpty(render.getButtonText2())) {
            detailText.setText(render.getButtonText2());
        } else if (render.getAdContent().isDownloadType()) {
            detailText.setText(R.string.ad_text_download);
        }
        // Started after every view is filled; startCountDown cancels any earlier timer, so calling
        // onInit again does not leave two timers running.
        startCountDown();
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // Uses the views collected in onInit; inflatedView is null here if the video view was
        // never requested.
        render.bindViews(rootView, inflatedView, detailLayout, clickViews, exposeViews, downloadViews, listener);
    }

    /**
     * Cancelling first stops the timer's onFinish from calling onAdClose again.
     */
    private void onCloseClick(View v) {
        cancelCountDown();
        render.onAdClose();
    }

    private void onPermissionClick(View v) {
        // The click view's context is cast to Activity, so these views must sit in an Activity or
        // the cast throws ClassCastException.
        AdActionHelper.openPermissionPage((Activity) v.getContext(), render.getAppInfo());
    }

    private void onPrivacyClick(View v) {
        AdActionHelper.openPrivacyPage((Activity) v.getContext(), render.getAppInfo());
    }

    private void startCountDown() {
        cancelCountDown();
        // Six seconds with one-second ticks; each tick shows the whole seconds left, rounded down
        // (e.g. 5999 ms shows 5).
        countDownTimer = new CountDownTimer(6000, 1000) {

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                if (skipView != null) {
                    skipView.setText("跳过 " + (int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                render.onAdClose();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * A splash keeps its own colours whatever the reader theme.
     */
    @Override
    public void applyTheme(int theme) {
    }

    /**
     * Icon of the ad source; 0 for none.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * The two extra images of the card: the source icon and the source logo; 0 shows none.
     */
    public int getFirstExtraResId() {
        // Resolves to getLayoutId, which returns 0 here, so unless overridden no image is shown.
        return getLayoutId();
    }

    public int getSecondExtraResId() {
        // Supplies the logo background set in onInit.
        return getTemplateLayoutId();
    }
}
