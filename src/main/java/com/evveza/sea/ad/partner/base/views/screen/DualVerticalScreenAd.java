/*
 * Lays out one ad as a 9:16 tile sized to half the screen width, with a title, description, icon,
 * logo and an optional ad view supplied by the render. onBind looks up views and wires the close
 * and reward buttons. onInit, which relies on those fields, sizes the media and click cover, fills
 * content, and gathers tappable views into clickViews for bindAdResponse. The video stub's layout
 * is set in onBind and inflated lazily by getVideoView.
 */
package com.evveza.sea.ad.partner.base.views.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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

public abstract class DualVerticalScreenAd<T extends NativeAd2> extends AdSingleView<T> {

    public TextView desc;
    public AppCompatImageView image;
    ViewStub videoStub;
    public View videoView;
    public AppCompatImageView logo;
    public ViewGroup root;
    public ViewGroup shakeGroup;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTip;
    View clickCover;
    public TextView title;
    public View closeLayout;
    public View close;
    protected ViewGroup card;
    public AppCompatImageView icon;
    public TextView ecom;
    public AppCompatImageView titlePendant;
    ViewGroup mask;
    public View adView;

    public DualVerticalScreenAd(Context context, T render, SingleCallback callback) {
        super(context, render, callback);
    }

    private void onCloseClick(View v) {
        render.onAdClose();
    }

    private void onRewardClick(View v) {
        render.show5();
        HashMap<String, String> map = new HashMap<>();
        AdManager.trackEvent("12-66-1", "click", map);
    }


    @Override
    public void onBind() {
        root = (ViewGroup) findView(R.id.ad_mix_screen_dual_vertical_root);
        clickCover = findView(R.id.ad_mix_screen_dual_vertical_click_cover);
        closeLayout = findView(R.id.ad_mix_screen_dual_vertical_close_layout);
        close = findView(R.id.ad_mix_screen_dual_vertical_close);
        close.setOnClickListener(this::onCloseClick);
        // canShowAd(14) is skipped when hasAd(14) is false. The reward button shows only if both
        // pass and no valid fault-tolerant record exists.
        boolean b = AdDisplayController.getInstance().hasAd(14) &&
                AdDisplayController.getInstance().canShowAd(14);
        DailyAdRecord record = AdPrefs.getValidFaultTolerantRecord();

        int visibility = b && record == null ? View.VISIBLE : View.GONE;

        TextView rewardView = (TextView) findView(R.id.ad_mix_screen_dual_vertical_reward_video);
        rewardView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            HashMap<String, String> map = new HashMap<>();
            AdManager.trackEvent("12-66-1", "show", map);
        }
        rewardView.setOnClickListener(this::onRewardClick);

        image = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_image);
        videoStub = (ViewStub) findView(R.id.ad_mix_screen_dual_vertical_video_stub);
        videoStub.setLayoutResource(getVideoStubLayoutId());
        desc = (TextView) findView(R.id.ad_mix_screen_dual_vertical_desc);
        logo = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_logo);
        card = (ViewGroup) findView(R.id.ad_mix_screen_dual_vertical_card);
        icon = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_icon);
        title = (TextView) findView(R.id.ad_mix_screen_dual_vertical_title);
        mask = (ViewGroup) findView(R.id.ad_mix_screen_dual_vertical_mask);
        titlePendant = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_title_pendant);
        ecom = (TextView) findView(R.id.ad_mix_screen_dual_vertical_ecom);
        shakeGroup = (ViewGroup) findView(R.id.ad_mix_screen_dual_vertical_shake_group);
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_dual_vertical_shake_view);
        shakeTip = (TextView) findView(R.id.ad_mix_screen_dual_vertical_shake_tip);
    }

    @Override
    public void onInit() {
        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(root);
        clickViews.add(rootView);
        clickViews.add(logo);
        // On a 1080px screen where 27dp is 81px, the width is 540 - 81 = 459. The height is 459 *
        // 16 / 9 = 816. Multiplying before dividing keeps the integer result exact to the pixel.
        int width = (YYScreenUtil.getWidth(getViewContext()) / 2 - YYUtils.dip2px(getViewContext(), 27));
        // layoutWidth stores the computed width; clickCover, video and image all
        // reuse it.
        layoutWidth = width;
        int height = width * 16 / 9;
        layoutHeight = height;
        clickCover.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
        // 视频
        if (render.getAdInfo().getMaterialType() == 2) {
            moveToTopLayer();
            videoView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            clickViews.add(videoView);
            setTargetView(videoView);
        } else {
            image.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
            setTargetView(image);
        }
        // The close layout is made visible only for sort order 0. For other orders its visibility
        // is left as the layout defines it.
        if (render.getSortOrder() == 0) {
            closeLayout.setVisibility(View.VISIBLE);
        }

        String desc2 = render.getDescription2();
        String txt = render.getTitle();
        // A two-entry result fills both texts, with index 0 as the title. A one-entry result hides
        // desc. Any other length leaves both texts untouched. The title is clickable in every
        // case, but desc only when it gets text.
        String[] strings = AdUtils.buildCardTexts(getViewContext(), txt, desc2, 0);
        clickViews.add(title);
        if (strings.length == 2) {
            desc.setText(strings[1]);
            title.setText(strings[0]);
            clickViews.add(desc);
        } else if (strings.length == 1) {
            desc.setVisibility(View.GONE);
            title.setText(strings[0]);
        }

        String iconUrl = render.getImageUrl2();
        if (!TextUtils.isEmpty(iconUrl)) {
            YYImageUtil.loadImage(getSafeContext(), iconUrl, icon);
        } else {
            icon.setBackgroundResource(getLayoutId());
        }
        clickViews.add(icon);

        // An ad view from the render, when present, fills the card and becomes clickable too.
        adView = render.createAdView(getViewContext());
        if (adView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(lp);
            card.addView(adView);
            clickViews.add(adView);
        }

        // A remote logo URL takes priority. Otherwise the render's bitmap is used, and if both are
        // absent the logo keeps only its template background.
        String logoUrl = render.getIconUrl2();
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

        clickViews.add(clickCover);

        // This runs after the media's setTargetView call. The title is preferred, and desc is used
        // only when the title is not visible.
        if (title.getVisibility() == View.VISIBLE) {
            setTargetView(title);
        } else if (desc.getVisibility() == View.VISIBLE) {
            setTargetView(desc);
        }
    }

    @Override
    public View getVideoView() {
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // Unlike the commerce card, null is passed in the third position. videoView stays null on
        // the image path.
        render.bindViews(rootView, videoView, null,
                clickViews,
                exposeViews,
                downloadViews,
                listener);
    }

    @Override
    public void applyTheme(int themeType) {
    }
}
