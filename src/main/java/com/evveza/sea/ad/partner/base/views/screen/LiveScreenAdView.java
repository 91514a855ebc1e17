/*
 * Builds a live-commerce ad card half the screen wide. onBind looks up the child views and wires
 * the close and reward-video buttons. onInit then sizes the poster area, fills it with either a
 * view built by the render or the first image URL, and fills in the goods, sales, author, viewer,
 * coupon and icon fields. Each view that should react to a tap goes into clickViews during onInit,
 * and bindAdResponse hands that list to the render. onInit reads fields that only onBind assigns,
 * so onBind must run first.
 */
package com.evveza.sea.ad.partner.base.views.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.sea.ad.utils.AdUtils;

import app.config.model.DailyAdRecord;
import ad.reader.prefs.AdPrefs;
import app.ad.render.AdSlotData;

import java.util.HashMap;
import java.util.List;

/**
 * Abstract view for a live-stream commerce ad on the screen slot. Subclasses supply the resource
 * ids through getVideoStubLayoutId, getTemplateLayoutId and getLayoutId, which are used here as layout and
 * drawable resources.
 */
public abstract class LiveScreenAdView<T extends AdSlotData> extends AdSingleView<T> {


    /**
     * These view references stay null until onBind looks them up, and onInit uses them without
     * null checks.
     */
    protected TextView couponView;
    protected TextView authorNameView;
    protected TextView viewNumbersView;
    protected ImageView posterImageView;
    protected ImageView iconView;

    public View closeButton;
    public View closeLayout;
    public TextView shakeTipView;
    protected TextView goodsNameView;
    protected TextView sellDescView;

    protected ImageView cpLogoView;
    public ShakeViewWithoutSensor shakeView;
    protected FrameLayout videoPosterLayout;
    public ViewGroup shakeGroup;

    public LiveScreenAdView(Context context, T render, SingleCallback callback) {
        super(context, render, callback);
    }

    @Override
    public void onBind() {
        closeLayout = findView(R.id.ad_mix_screen_live_img_close_layout);
        closeButton = findView(R.id.ad_mix_screen_live_img_close);
        closeButton.setOnClickListener(this::onCloseClicked);

        // The reward entry shows only when hasAd(14) and canShowAd(14) both hold and AdPrefs
        // returns no valid fault-tolerant record; any record found hides it.
        boolean hasRewardVideo = AdDisplayController.getInstance().hasAd(14) && AdDisplayController.getInstance().canShowAd(14);

        int showReward = 1;
        DailyAdRecord adRecord = AdPrefs.getValidFaultTolerantRecord();
        if (!hasRewardVideo || adRecord != null) {
            showReward = 0;
        }
        TextView rewardVideoView = (TextView) findView(R.id.ad_mix_screen_live_img_reward_video);
        rewardVideoView.setVisibility(showReward == 0 ? View.GONE : View.VISIBLE);
        // The show event is tracked only when the entry is visible, once per onBind call.
        if (showReward != 0) {
            AdManager.trackEvent("12-66-1", "show", new HashMap<>());
        }
        // The listener is attached even when the entry is hidden, but a GONE view receives no
        // taps, so it only takes effect while visible.
        rewardVideoView.setOnClickListener(this::onRewardVideoClicked);


        cpLogoView = (ImageView) findView(R.id.ad_mix_screen_live_cp_logo);

        iconView = (ImageView) findView(R.id.ad_mix_screen_live_icon);

        videoPosterLayout = (FrameLayout) findView(R.id.ad_mix_screen_live_video_poster);
        // A zero id means there is no extra layout; otherwise the layout's content is inflated
        // straight into videoPosterLayout as its parent.
        if (getVideoStubLayoutId() != 0) {
            LayoutInflater.from(getViewContext()).inflate(getVideoStubLayoutId(), videoPosterLayout);
        }
        posterImageView = (ImageView) findView(R.id.ad_mix_screen_live_img_poster);
        goodsNameView = (TextView) findView(R.id.ad_mix_screen_live_goods_name);
        sellDescView = (TextView) findView(R.id.ad_mix_screen_live_sell_desc);
        authorNameView = (TextView) findView(R.id.ad_mix_screen_live_author_name);
        viewNumbersView = (TextView) findView(R.id.ad_mix_screen_live_view_numbers);
        couponView = (TextView) findView(R.id.ad_mix_screen_live_coupon);
        shakeGroup = (ViewGroup) findView(R.id.ad_mix_screen_live_shake_group);
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_live_shake_view);
        shakeTipView = (TextView) findView(R.id.ad_mix_screen_live_shake_tip);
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
        cpLogoView.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(getAdView());
        clickViews.add(cpLogoView);
        clickViews.add(videoPosterLayout);

        // Width is half the screen minus 27dp. At 1080px and density 3 that is 540 - 81 = 459, and
        // layoutHeight becomes 459 * 16 / 9 = 816 with integer division.
        int width = YYScreenUtil.getWidth(getViewContext()) / 2 - YYUtils.dip2px(getViewContext(), 27.0F);
        layoutWidth = width;
        // 高宽比 16:9
        layoutHeight = width * 16 / 9;


        // video_render 渲染
        if (render.getAdContent().getRenderType() == 2) {
            // For render type 2 the poster frame gets the computed size and hosts the view
            // returned by render.createView; any other type takes the image path.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, layoutHeight);
            videoPosterLayout.setLayoutParams(layoutParams);
            View videoView = render.createView(getViewContext());
            if (videoView != null) {
                // A view can have only one parent, so addView would throw if the render's view
                // were still attached elsewhere; it is detached first.
                ViewParent parent = videoView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(videoView);
                }
                videoPosterLayout.addView(videoView);
            }

            clickViews.add(videoPosterLayout);
            // The target view is the poster frame here and the poster image in the other branch.
            setTargetView(videoPosterLayout);
        } else {
            // 图片渲染

            //设置宽高
            ConstraintLayout.LayoutParams posterParams = new ConstraintLayout.LayoutParams(width, layoutHeight);
            posterImageView.setLayoutParams(posterParams);

            // Only the first URL is used. A null or empty list leaves the poster unloaded, so it
            // keeps whatever its layout set.
            List<String> images = render.getImageUrls();
            if (images != null && images.size() > 0) {
                String imageUrl = images.get(0);
                YYImageUtil.loadImage(getSafeContext(), imageUrl, posterImageView, R.mipmap.yyad_default_screen_vertical);
            }
            // 图片渲染 添加点击事件
            clickViews.add(posterImageView);
            setTargetView(posterImageView);
        }


        // 关闭方式为 0 时直接展示关闭按钮
        if (render.getSortOrder() == 0) {
            // For any other sort order the close layout keeps the visibility its layout gives it.
            closeLayout.setVisibility(View.VISIBLE);
        }

        goodsNameView.setText(render.getGoodsName());

        // 销量
        sellDescView.setText(AdUtils.formatSalesCount(render.getSalesCount()));
        authorNameView.setText(render.getAuthorName());
        viewNumbersView.setText(AdUtils.formatViewerCount(render.getViewCount()));
        clickViews.add(goodsNameView);
        clickViews.add(sellDescView);
        clickViews.add(authorNameView);
        clickViews.add(viewNumbersView);

        // 包含优惠券时展示优惠券
        if (render.hasCoupon()) {
            // Visibility is only ever switched on here; without a coupon the view keeps its layout
            // state and is not added to clickViews.
            couponView.setVisibility(View.VISIBLE);
            // A full-reduce coupon shows both threshold and amount; any other coupon formats only
            // the amount into the threshold-free template.
            if (render.isFullReduce()) {
                couponView.setText(AdUtils.formatFullReduce(render.getThreshold(), render.getPrice()));
            } else {
                couponView.setText(String.format("无门槛%s红包", AdUtils.formatPrice(render.getPrice())));
            }
            clickViews.add(couponView);
        }

        String iconUrl = render.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            // RGB_565 uses half the memory of ARGB_8888 but drops transparency. The request is
            // tied to the view's context rather than getSafeContext().
            Glide.with(getViewContext()).asBitmap().format(DecodeFormat.PREFER_RGB_565).load(render.getIconUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The bitmap is set when Glide delivers it, which can be after onInit has
                    // returned.
                    iconView.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else {
            // With no icon URL, the drawable from getLayoutId becomes the background rather than
            // the image.
            iconView.setBackgroundResource(getLayoutId());
        }

        // iconView is clickable whether its picture came from the URL or from the fallback.
        clickViews.add(iconView);

    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // Null is passed for the second and third view arguments, since any video already sits
        // inside videoPosterLayout, which is in clickViews.
        render.bindViews(getAdView(), null, null, clickViews, exposeViews,
                downloadViews, listener);
    }

    @Override
    public View getVideoView() {
        // No video view is exposed here; the video path gets its view from render.createView in
        // onInit instead.
        return null;
    }

    @Override
    public void applyTheme(int index) {

    }
}
