package com.evveza.sea.ad.partner.base.views.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.evveza.sea.ad.utils.AdActionHelper;
import com.evveza.sea.ad.utils.AdUtils;

/**
 * Base for a horizontal 16:9 card splash built from a native feed ad, the landscape counterpart of
 * MixSplashFeedVerticalView. It runs the same six-second auto-close countdown. Subclasses name the
 * layout (getLayoutType), the video layout (getVideoStubLayoutId) and the two extra images: the icon
 * (getFirstExtraResId, by default getLayoutId) and the source logo (getSecondExtraResId, by
 * default getTemplateLayoutId); 0 shows none.
 */
public abstract class SplashFeedHorizontalView<T extends NativeAd2> extends AdSingleView<T> {
    public T adData;
    TextView skipView;
    public ImageView logoImage;
    public ImageView iconImage;
    ViewGroup rootLayout;
    ViewGroup cardLayout;
    ImageView mainImage;
    ViewStub videoStub;
    public View videoView;
    TextView appName;
    ViewGroup appGroup;
    TextView appVersion;
    TextView appPermission;
    TextView appPrivacy;
    TextView titleText;
    TextView descText;
    ViewGroup detailLayout;
    TextView detailText;

    CountDownTimer countDownTimer;

    public SplashFeedHorizontalView(Context context, T adData, SingleCallback callback) {
        super(context, adData, callback);
        this.adData = adData;
    }

    @Override
    public abstract int getLayoutType();

    /**
     * Icon of the ad source; 0 for none.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    public int getFirstExtraResId() {
        return getLayoutId();
    }

    public int getSecondExtraResId() {
        return getTemplateLayoutId();
    }

    // Inflates the video stub on first use.
    @Override
    public View getVideoView() {
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void onBind() {
        skipView = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_close);
        skipView.setOnClickListener(this::onCloseClick);
        logoImage = (ImageView) findView(R.id.ad_mix_splash_feed_horizontal_logo);
        iconImage = (ImageView) findView(R.id.ad_mix_splash_feed_horizontal_icon);
        rootLayout = (ViewGroup) findView(R.id.ad_mix_splash_feed_horizontal_root);
        cardLayout = (ViewGroup) findView(R.id.ad_mix_splash_feed_horizontal_card);
        mainImage = (ImageView) findView(R.id.ad_mix_splash_feed_horizontal_img);
        videoStub = (ViewStub) findView(R.id.ad_mix_splash_feed_horizontal_video);
        videoStub.setLayoutResource(getVideoStubLayoutId());
        appName = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_app_name);
        appGroup = (ViewGroup) findView(R.id.ad_mix_splash_feed_horizontal_app_group);
        appVersion = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_app_version);
        appPermission = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_app_permission);
        appPrivacy = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_app_privacy);
        titleText = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_title);
        descText = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_desc);
        detailLayout = (ViewGroup) findView(R.id.ad_mix_splash_feed_horizontal_detail);
        detailText = (TextView) findView(R.id.ad_mix_splash_feed_horizontal_detail_text);
    }

    @Override
    public void onInit() {
        // The card spans the screen less 10dp per side and keeps 16:9, e.g. 1020 x 573 on a
        // 1080 px screen at density 3.
        layoutWidth = YYScreenUtil.getWidth(getViewContext()) - YYUtils.dip2px(getViewContext(), 20);
        layoutHeight = layoutWidth * 9 / 16;

        if (getSecondExtraResId() != 0) {
            logoImage.setBackgroundResource(getSecondExtraResId());
        }
        if (getFirstExtraResId() != 0) {
            iconImage.setImageResource(getFirstExtraResId());
        } else if (!TextUtils.isEmpty(render.getIconUrl2())) {
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl2(), iconImage);
        }

        clickViews.add(rootView);
        clickViews.add(logoImage);
        clickViews.add(iconImage);

        // Material type 2 renders into the video view rather than the image.
        if (render.getAdContent().getMaterialType() == 2) {
            moveToTopLayer();
            videoView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            clickViews.add(videoView);
        } else {
            mainImage.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), mainImage, R.mipmap.yyad_default_screen);
            }
            clickViews.add(mainImage);
        }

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

        String[] texts = AdUtils.buildCardTexts(getViewContext(), render.getTitle(), render.getDescription2(), 13);
        if (texts.length == 2) {
            titleText.setText(texts[1]);
            descText.setText(texts[0]);
        } else if (texts.length == 1) {
            titleText.setVisibility(View.GONE);
            descText.setText(texts[0]);
        }
        if (!TextUtils.isEmpty(render.getButtonText2())) {
            detailText.setText(render.getButtonText2());
        } else if (render.getAdContent().isDownloadType()) {
            detailText.setText(R.string.ad_text_download);
        }
        startCountDown();
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        render.bindViews(rootView, videoView, detailLayout, clickViews, exposeViews, downloadViews, listener);
    }

    /**
     * A splash keeps its own colours whatever the reader theme.
     */
    @Override
    public void applyTheme(int theme) {
    }

    private void onCloseClick(View v) {
        cancelCountDown();
        render.onAdClose();
    }

    private void onPermissionClick(View v) {
        AdActionHelper.openPermissionPage((Activity) v.getContext(), render.getAppInfo());
    }

    private void onPrivacyClick(View v) {
        AdActionHelper.openPrivacyPage((Activity) v.getContext(), render.getAppInfo());
    }

    private void startCountDown() {
        cancelCountDown();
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
}
