package com.evveza.sea.ad.partner.base.views.signin;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.utils.AdUtils;

/**
 * Native ad on the welfare sign-in dialog: image or video, title, description, action button,
 * source logo and icon. Subclasses name the layout (getLayoutType), the logo (getTemplateLayoutId)
 * and the video layout (getVideoStubLayoutId).
 */
public abstract class SignInAdView<T extends NativeAd2> extends AdSingleView<T> {
    // the layout's root; partners whose SDK needs its own ad view use it as that view
    public ViewGroup containerView;
    public ImageView image;
    ViewStub videoStub;
    public View videoView;
    public ImageView logo;
    protected ViewGroup iconGroup;
    public View iconView;
    public TextView title;
    public TextView desc;
    public TextView button;

    public SignInAdView(Context context, T render, SingleCallback callback) {
        super(context, render, callback);
    }

    @Override
    public void onBind() {
        containerView = (ViewGroup) rootView;
        image = findView(R.id.ad_mix_sign_in_image);
        videoStub = findView(R.id.ad_mix_sign_in_video_stub);
        // 0 leaves the stub without a layout; getVideoView then must not be called
        if (getVideoStubLayoutId() != 0) {
            videoStub.setLayoutResource(getVideoStubLayoutId());
        }
        logo = findView(R.id.ad_mix_sign_in_logo);
        iconGroup = findView(R.id.ad_mix_sign_in_icon_group);
        title = findView(R.id.ad_mix_sign_in_title);
        desc = findView(R.id.ad_mix_sign_in_desc);
        button = findView(R.id.ad_mix_sign_in_btn);
    }

    @Override
    public void onInit() {
        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(containerView);
        // type 2 is a video ad: the video view takes the image's place
        if (render.getAdInfo().getType() == 2 && getVideoStubLayoutId() != 0) {
            moveToTopLayer();
            clickViews.add(videoView);
            logo.bringToFront();
        } else {
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
        }
        title.setText(render.getTitle());
        desc.setText(render.getDescription2());
        String btnText = render.getButtonText2();
        if (TextUtils.isEmpty(btnText)) {
            btnText = AdUtils.getActionButtonText(render);
        }
        button.setText(btnText);
        iconView = render.createAdView(getViewContext());
        if (iconView != null) {
            iconView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            iconGroup.addView(iconView);
            clickViews.add(iconView);
            iconGroup.setVisibility(View.VISIBLE);
        } else {
            iconGroup.setVisibility(View.GONE);
        }
        // a remote icon wins over the ad's bundled logo bitmap
        if (!TextUtils.isEmpty(render.getIconUrl2())) {
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl2(), logo);
        } else {
            Bitmap logoBitmap = render.getLogoBitmap(getViewContext());
            if (logoBitmap != null) {
                logo.setImageBitmap(logoBitmap);
            }
        }
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(button);
        setTargetView(button);
    }

    @Override
    public View getVideoView() {
        // the stub inflates once; later calls return the same view
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @CallSuper
    @Override
    public void bindAdResponse(AdResponseListener adResponseListener) {
        render.bindViews(rootView, videoView, button,
                clickViews, exposeViews, downloadViews, adResponseListener);
    }

    /**
     * The sign-in dialog has one look whatever the reader theme.
     */
    @Override
    public void applyTheme(int theme) {
    }
}
