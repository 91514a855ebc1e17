/*
 * Shows a live-stream shopping ad card for an AdSlotData render. onBind finds the views, wires the
 * close and reward-video buttons, and inflates the optional video layout straight into
 * videoLayout. onInit sets the card width from the screen ratio and the material height at 1.786
 * times that width. It then loads the video or image, fills in the goods, author, viewer, sales,
 * button and coupon text, and collects click targets. bindAdResponse passes videoLayout and the
 * bottom button area to the render; getVideoView returns null and applyTheme does nothing.
 */
package com.evveza.sea.ad.partner.base.views.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.sea.ad.utils.AdUtils;

import app.ad.render.AdSlotData;

import java.util.HashMap;
import java.util.List;

import ad.reader.prefs.AdPrefs;

import app.config.model.DailyAdRecord;

public abstract class MixScreenLiveView<T extends AdSlotData> extends AdSingleView<T> {

    public AdRemoveCoverView coverView;

    private ImageView logoView;
    private TextView goodsNameView;
    private TextView sellDescView;
    private ImageView iconView;
    private TextView authorNameView;
    private TextView viewNumbersView;
    private TextView buttonView;

    private FrameLayout videoLayout;
    private ImageView imageView;
    private ImageView liveMarkView;

    private ViewGroup couponLayout;
    private TextView couponAmountView;
    private TextView couponFlagView;
    /**
     * Passed to render.bindViews as the button area but never added to clickViews here.
     */
    private ViewGroup bottomButtonLayout;
    public CardView innerCard;
    public FrameLayout shakeGroup;

    // 素材高度
    private int mediaHeight = 0;

    public MixScreenLiveView(Context context, T slotData, SingleCallback callback) {
        super(context, slotData, callback);
    }

    private void onCloseClick(View view) {
        render.onAdClose();
    }

    private void onRewardClick(View view) {
        render.show5();
        HashMap<String, String> map = new HashMap<>();
        // Uses the same event id and empty map as the highlight view's reward click.
        AdManager.trackEvent("12-66-1", "click", map);
    }

    @Override
    public void onBind() {
        ((TextView) findView(R.id.ad_mix_screen_live_close)).setOnClickListener(this::onCloseClick);

        // 满足配置且无记录时展示激励视频按钮

        boolean neeShow = (AdDisplayController
                .getInstance().hasAd(14) &&
                AdDisplayController.getInstance()
                        .canShowAd(14));
        // Same rule as the show check: ad 14 must be available and allowed, and any valid
        // fault-tolerant record hides the button.
        final DailyAdRecord record = AdPrefs.getValidFaultTolerantRecord();
        if (neeShow && record == null) {
            // 展示激励视频
        } else neeShow = false;
        final TextView videoView = findView(R.id.ad_mix_screen_live_reward_video);
        videoView.setVisibility(neeShow ? View.VISIBLE : View.GONE);
        if (neeShow) {
            HashMap<String, String> map = new HashMap<>();
            AdManager.trackEvent("12-66-1", "show", map);
        }
        // The listener is attached even when the button is GONE.
        videoView.setOnClickListener(this::onRewardClick);

        logoView = findView(R.id.ad_mix_screen_live_logo);
        goodsNameView = findView(R.id.ad_mix_screen_live_goods_name);
        sellDescView = findView(R.id.ad_mix_screen_live_sell_desc);
        iconView = findView(R.id.ad_mix_screen_live_icon);
        authorNameView = findView(R.id.ad_mix_screen_live_author_name);
        viewNumbersView = findView(R.id.ad_mix_screen_live_view_numbers);
        buttonView = findView(R.id.ad_mix_screen_live_button);
        bottomButtonLayout = findView(R.id.ad_mix_screen_live_bottom_btn);
        coverView = findView(R.id.ad_mix_screen_live_remove);

        videoLayout = findView(R.id.ad_mix_screen_live_video);
        // The video layout is inflated directly into videoLayout from getVideoStubLayoutId(), but only
        // when that returns a non-zero resource id.
        if (this.getVideoStubLayoutId() != 0) {
            // Passing videoLayout as the root attaches the inflated views at once, before onInit
            // adds the render's video view on top of them.
            LayoutInflater.from(getViewContext()).inflate(this.getVideoStubLayoutId(), videoLayout);
        }

        imageView = findView(R.id.ad_mix_screen_live_img);
        liveMarkView = findView(R.id.ad_mix_screen_live_mark_left);

        couponLayout = findView(R.id.ad_mix_screen_live_coupon);
        couponAmountView = findView(R.id.ad_mix_screen_live_coupon_amount);
        couponFlagView = findView(R.id.ad_mix_screen_live_coupon_flag);

        innerCard = findView(R.id.ad_mix_screen_live_inner);
        shakeGroup = findView(R.id.ad_mix_screen_live_shake_group);
    }

    @Override
    public void onInit() {

        final int screenWidth = YYScreenUtil.getWidth(getViewContext());
        final int screenHeight = YYScreenUtil.getHeight((getViewContext()));
        int widthDip80 = YYUtils.dip2px(getViewContext(), 80);
        int widthDip120 = YYUtils.dip2px(getViewContext(), 120);

        int viewWidth;
        // Example at density 3: 1080x2400 (ratio 0.45) gives 1080 - 240 = 840; 1080x1800 (ratio
        // 0.6) gives 1080 - 360 = 720.
        if ((float) screenWidth / screenHeight <= 0.5625f) {
            viewWidth = screenWidth - widthDip80;
        } else {
            viewWidth = screenWidth - widthDip120;
        }

        // 840 * 1.786 = 1500.2, truncated to 1500; 720 * 1.786 = 1285.9, truncated to 1285.
        mediaHeight = (int) ((float) viewWidth * 1.786f);

        // 确定宽度 高度自适应;
        FrameLayout.LayoutParams rootParam = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        rootParam.width = viewWidth;
        rootParam.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        rootParam.gravity = Gravity.CENTER;
        rootView.setLayoutParams(rootParam);

        logoView.setBackgroundResource(getTemplateLayoutId());

        clickViews.add(rootView);
        clickViews.add(innerCard);
        clickViews.add(logoView);

        // The video layout and the image get the same viewWidth x mediaHeight size.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(viewWidth, mediaHeight);

        if (render.getAdInfo().getMaterialType() == 2) {
            videoLayout.setLayoutParams(params);

            final View videoView = render.createView(getViewContext());
            // A null video view is tolerated; videoLayout still becomes the click and target view.
            if (videoView != null) {
                videoLayout.addView(videoView);
            }
            clickViews.add(videoLayout);
            setTargetView(videoLayout);
        } else {
            imageView.setLayoutParams(params);

            List<String> urls = render.getImageUrls();
            if (urls != null && urls.size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), urls.get(0), imageView, R.mipmap.yyad_default_screen_vertical);
            }
            clickViews.add(imageView);
            setTargetView(imageView);
        }

        // The same GIF resource is passed as both source and placeholder.
        YYImageUtil.loadResGifImage(getViewContext(),
                R.mipmap.yyad_srceen_ad_live,
                liveMarkView, R.mipmap.yyad_srceen_ad_live);

        // 头像
        YYImageUtil.loadImage(getSafeContext(), render.getImageUrl2(), iconView, R.mipmap.yyad_icon_default);
        // The viewer count and the sales count below are formatted by AdUtils rather than shown
        // raw.
        viewNumbersView.setText(AdUtils.formatViewerCount(render.getViewCount()));
        // 达人名称
        authorNameView.setText(render.getAuthorName());
        // 销售数量
        sellDescView.setText(AdUtils.formatSalesCount(render.getSalesCount()));
        // 商品名称
        goodsNameView.setText(render.getGoodsName());

        clickViews.add(viewNumbersView);
        clickViews.add(authorNameView);
        clickViews.add(sellDescView);
        clickViews.add(goodsNameView);

        // 按钮文本
        final String btnTxt = !TextUtils.isEmpty(render.getButtonText2()) ?
                render.getButtonText2() : "去直播间";
        // With no custom button text, the fixed label 去直播间 is used.
        buttonView.setText(btnTxt);
        clickViews.add(buttonView);

        // 优惠券
        if (render.hasCoupon()) {
            // The coupon area is shown only when the render has a coupon; otherwise its visibility
            // stays as the layout defines it.
            couponLayout.setVisibility(View.VISIBLE);
            clickViews.add(couponLayout);
            // A full-reduce coupon hides the flag and shows threshold and price together; any
            // other coupon shows the price alone.
            if (render.isFullReduce()) {
                couponFlagView.setVisibility(View.GONE);
                couponAmountView.setText(
                        AdUtils.formatFullReduce(render.getThreshold(), render.getPrice())
                );
            } else {
                couponAmountView.setText(
                        AdUtils.formatPrice(render.getPrice())
                );
            }
        }

    }

    @Override
    public View getVideoView() {
        // Always null; the video view is added straight into videoLayout in onInit instead.
        return null;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // videoLayout is passed as the video container even for image creatives.
        render.bindViews(rootView, videoLayout, bottomButtonLayout, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return coverView;
    }

    @Override
    public void onFocusChanged(boolean hasWindowFocus, int sourceMode) {
        super.onFocusChanged(hasWindowFocus, sourceMode);
    }
}
