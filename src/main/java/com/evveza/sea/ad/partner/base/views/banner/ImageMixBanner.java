/*
 * Abstract image-only banner built from a NativeAd2 render: onBind finds the inner group, image,
 * logo and pendant views, onInit sets the logo background from getTemplateLayoutId, loads the
 * first image URL and collects the click views, and bindAdResponse passes those lists to the
 * render. It shows no video, applies no theme and does not pick a target view.
 */
package com.evveza.sea.ad.partner.base.views.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;

public abstract class ImageMixBanner<T extends NativeAd2> extends AdSingleView<T> {
    public ViewGroup innerGroup;
    ImageView imageView;
    public ImageView logoView;
    public ImageView pendantView;

    public ImageMixBanner(Context context, T render, SingleCallback adCallBack) {
        super(context, render, adCallBack);
    }

    @Override
    public void onBind() {
        innerGroup = (ViewGroup) findView(R.id.ad_mix_banner_203_inner);
        imageView = (ImageView) findView(R.id.ad_mix_banner_203_img);
        logoView = (ImageView) findView(R.id.ad_mix_banner_203_logo);
        pendantView = (ImageView) findView(R.id.ad_mix_banner_203_pendant);
    }

    @Override
    public void onInit() {
        logoView.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(innerGroup);
        clickViews.add(rootView);
        clickViews.add(logoView);
        // A null or empty URL list leaves the image as the layout has it, yet it is still
        // registered as clickable.
        if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
            YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), imageView, com.evveza.sea.ad.R.mipmap.yyad_default_screen);
        }
        clickViews.add(imageView);
    }

    @Override
    public View getVideoView() {
        // There is no video here: getVideoView returns null and getVideoStubLayoutId 0, and
        // bindAdResponse passes null for both the video and the button slot.
        return null;
    }

    @Override
    public int getVideoStubLayoutId() {
        return 0;
    }

    @Override
    public void bindAdResponse(AdResponseListener adResponseListener) {
        render.bindViews(rootView, null, null,
                clickViews, exposeViews, downloadViews, adResponseListener);
    }

    /**
     * Themes are ignored, so the image banner keeps the colors its layout gives it.
     */
    @Override
    public void applyTheme(int theme) {
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction) {
        super.onFocusChanged(hasFocus, direction);
    }
}
