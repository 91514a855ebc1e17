/*
 * Builds a screen ad card from one NativeAd2 render. onBind looks up the views, wires the close
 * and reward buttons and sets the video stub's layout. onInit reads those fields, so onBind must
 * run first; it sizes a 16:9 media box, shows a video or an image, fills the texts, icon and logo,
 * adds any custom view the render supplies, and sets the action button text. getVideoView inflates
 * the stub lazily, bindAdResponse hands the view lists to the render, and onStop raises the close
 * area. applyTheme does nothing here.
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

import java.util.HashMap;
import java.util.Map;

import ad.reader.prefs.AdPrefs;

public abstract class BaseScreenAdView<T extends NativeAd2> extends AdSingleView<T> {
    public View closeView, closeLayout;
    protected ViewGroup cardLayout;
    public ViewGroup root;
    public View customView;
    public AppCompatImageView imageView;
    ViewStub videoStub;
    /**
     * Null until getVideoView inflates videoStub; the video branch of onInit dereferences it, so
     * video material needs that call to come first.
     */
    public View videoContainer;
    public TextView descView;
    public TextView detailView;
    public TextView titleView;
    public AppCompatImageView iconView;

    public AppCompatImageView logoView;
    ViewGroup maskLayout;

    public AppCompatImageView pendantView;
    public TextView ecomView;

    public ViewGroup shakeGroup;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTipView;


    public BaseScreenAdView(Context adContext, T nativeAdResponse, SingleCallback callback) {
        super(adContext, nativeAdResponse, callback);
    }

    @Override
    public void onBind() {
        root = findView(R.id.ad_mix_screen_dual_across_root);
        closeLayout = findView(R.id.ad_mix_screen_dual_across_close_layout);
        closeView = findView(R.id.ad_mix_screen_dual_across_close);
        closeView.setOnClickListener(this::onCloseClick);
        // The reward entry is shown only when slot 14 is enabled and no fault-tolerant record is present
        boolean hasAdSwitch = AdDisplayController.getInstance().hasAd(14) && AdDisplayController.getInstance().canShowAd(14);
        boolean show = AdPrefs.getValidFaultTolerantRecord() == null && hasAdSwitch;
        TextView rewardView = findView(R.id.ad_mix_screen_dual_across_reward_video);
        rewardView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Map<String, String> params = new HashMap<>();
            AdManager.trackEvent("12-66-1", "show", params);
        }
        rewardView.setOnClickListener(this::onRewardClick);
        imageView = findView(R.id.ad_mix_screen_dual_across_image);

        videoStub = findView(R.id.ad_mix_screen_dual_across_video_stub);
        // The stub's layout is set here but only inflated on demand by getVideoView. The
        // resource must be set before that first inflate.
        videoStub.setLayoutResource(getVideoStubLayoutId());

        descView = findView(R.id.ad_mix_screen_dual_across_desc);
        logoView = findView(R.id.ad_mix_screen_dual_across_logo);
        cardLayout = findView(R.id.ad_mix_screen_dual_across_card);
        iconView = findView(R.id.ad_mix_screen_dual_across_icon);
        titleView = findView(R.id.ad_mix_screen_dual_across_title);
        detailView = findView(R.id.ad_mix_screen_dual_across_detail);

        maskLayout = findView(R.id.ad_mix_screen_dual_across_mask);
        pendantView = findView(R.id.ad_mix_screen_dual_across_pendant);
        ecomView = findView(R.id.ad_mix_screen_dual_across_ecom);

        shakeGroup = findView(R.id.ad_mix_screen_dual_across_shake_group);
        shakeView = findView(R.id.ad_mix_screen_dual_across_shake_view);
        shakeTipView = findView(R.id.ad_mix_screen_dual_across_shake_tip);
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
        logoView.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(root);
        clickViews.add(rootView);
        clickViews.add(logoView);

        // The card spans the screen width minus 23dp on each side. At a density where 46dp is
        // 138px, a 1080px screen gives 942, and the integer result 942*9/16 = 529.
        layoutWidth = YYScreenUtil.getWidth(getViewContext()) - YYUtils.dip2px(getViewContext(), 2 * 23);
        layoutHeight = layoutWidth * 9 / 16;

        if (render.getAdInfo().getMaterialType() == 2) {
            moveToTopLayer();
            videoContainer.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            clickViews.add(videoContainer);
            setTargetView(videoContainer);

        } else {
            imageView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), render.getImageUrls().get(0), imageView, R.mipmap.yyad_default_screen);
            }
            clickViews.add(imageView);
            setTargetView(imageView);
        }

        // The close layout is made visible only for sort order 0; otherwise it keeps the
        // visibility set in its layout.
        if (render.getSortOrder() == 0) {
            closeLayout.setVisibility(View.VISIBLE);
        }

        String description = render.getDescription2();
        String title = render.getTitle();

        // With two entries, index 0 becomes the title and index 1 the description; with one entry
        // the description is hidden. Any other length leaves both texts unset, while titleView
        // stays clickable.
        String[] texts = AdUtils.buildCardTexts(getViewContext(), title, description, 9);
        clickViews.add(titleView);
        if (texts.length == 2) {
            descView.setText(texts[1]);
            titleView.setText(texts[0]);
            clickViews.add(descView);

        } else if (texts.length == 1) {
            descView.setVisibility(View.GONE);
            titleView.setText(texts[0]);
        }

        // Unlike the image above, the fallback here is set as the icon's background rather than
        // its image.
        if (!TextUtils.isEmpty(render.getImageUrl2())) {
            YYImageUtil.loadImage(getSafeContext(), render.getImageUrl2(), iconView);
        } else {
            iconView.setBackgroundResource(getLayoutId());
        }
        clickViews.add(iconView);

        // A non-null view from the render is appended as the last child of cardLayout and
        // stretched to fill it.
        customView = render.createAdView(getViewContext());
        if (customView != null) {
            customView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            cardLayout.addView(customView);
            clickViews.add(customView);
        }

        // The logo comes from the URL first, then from the render's bitmap; if neither exists,
        // logoView keeps the background set at the top of this method.
        if (!TextUtils.isEmpty(render.getIconUrl2())) {
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl2(), logoView);
            clickViews.add(logoView);

        } else {
            Bitmap bitmap = render.getLogoBitmap(getViewContext());
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
                clickViews.add(logoView);
            }
        }

        String buttonText = render.getButtonText2();
        // When the render gives no button text, AdUtils derives one from the render itself.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = AdUtils.getActionButtonText(render);
        }
        detailView.setText(buttonText);
        clickViews.add(descView);
        setTargetView(detailView);
    }

    @Override
    public View getVideoView() {
        // ViewStub.inflate cannot be repeated, so the first inflated view is cached and returned
        // on every later call.
        if (videoContainer == null) {
            videoContainer = videoStub.inflate();
        }
        return videoContainer;
    }

    @Override
    public void bindAdResponse(AdResponseListener adResponse) {
        // videoContainer is null here unless getVideoView was called earlier, as it must be for
        // video material.
        render.bindViews(rootView, videoContainer, detailView,
                clickViews, exposeViews, downloadViews, adResponse);
    }

    @Override
    public void applyTheme(int modeType) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop running before onBind has assigned closeLayout;
        // bringToFront then lifts the close area above its siblings after the base stop logic has
        // run.
        if (closeLayout != null) {
            closeLayout.bringToFront();
        }
    }
}
