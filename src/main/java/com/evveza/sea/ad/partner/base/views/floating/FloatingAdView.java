/*
 * Shows a floating image ad for a NativeAd2 render. onBind wires the close button and finds the
 * image view. onInit loads the first image URL into that view and registers the root and image as
 * click views. bindAdResponse hands those views to the render with no video view, since this
 * layout has none.
 */
package com.evveza.sea.ad.partner.base.views.floating;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;

public abstract class FloatingAdView<T extends NativeAd2> extends AdSingleView<T> {
    ImageView adImage;

    public FloatingAdView(Context context, T render, SingleCallback adListener) {
        super(context, render, adListener);
    }

    private void onCloseClick(View view) {
        render.onAdClose();
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public void onBind() {
        // Tapping close only forwards to render.onAdClose; nothing here hides or removes the view.
        findView(R.id.ad_mix_personal_floating_close).setOnClickListener(this::onCloseClick);
        adImage = (ImageView) findView(R.id.ad_mix_personal_floating_image);
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        render.bindViews(rootView, null, null, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void onInit() {
        // With a null or empty URL list nothing is loaded, but the root and image are still
        // registered as click views.
        if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
            String url = render.getImageUrls().get(0);
            // The suffix check is case-sensitive, so a URL ending in ".GIF" goes through
            // loadImage; both paths pass yyad_default_screen as the default image.
            if (url.endsWith(".gif")) {
                YYImageUtil.loadResGifImage(getViewContext(), url, adImage, R.mipmap.yyad_default_screen);
            } else {
                YYImageUtil.loadImage(getViewContext(), url, adImage, R.mipmap.yyad_default_screen);
            }
        }
        clickViews.add(rootView);
        clickViews.add(adImage);
    }

    @Override
    public void applyTheme(int theme) {

    }
}
