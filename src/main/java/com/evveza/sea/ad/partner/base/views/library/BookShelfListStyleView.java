/*
 * Shows a list-style book-shelf ad row with logo, title, description and either a video from a
 * lazily inflated stub or the first image. onBind finds the views, applies the close-button
 * setting, points the stub at the subclass's video layout and then runs onInit. onInit fills the
 * content and collects the click views that bindAdResponse passes to the render with the video
 * view. Unlike the cover variant it sets no explicit sizes.
 */
package com.evveza.sea.ad.partner.base.views.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;

public abstract class BookShelfListStyleView<T extends NativeAd2> extends AdSingleView<T> {
    protected TextView titleView;
    protected TextView descView;
    protected ImageView image;
    ViewStub videoStub;
    protected View videoView;
    public ImageView logo;
    protected ViewGroup root;

    public BookShelfListStyleView(Context context, T render, SingleCallback adListener) {
        super(context, render, adListener);
    }

    private void onCloseClick(View view) {
        render.onAdClose();
    }

    @Override
    public void onBind() {
        ImageView closeView = (ImageView) findView(R.id.ad_mix_book_shelf_list_style_close);
        closeView.setOnClickListener(this::onCloseClick);
        // closeVisible must equal 1 to show the close button; all other values hide it.
        if (render.getAdInfo().getAdConfig().closeVisible == 1) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }

        root = (ViewGroup) findView(R.id.ad_mix_book_shelf_list_style_root);
        logo = (ImageView) findView(R.id.ad_mix_book_shelf_list_style_logo);
        titleView = (TextView) findView(R.id.ad_mix_book_shelf_list_style_title);
        descView = (TextView) findView(R.id.ad_mix_book_shelf_list_style_desc);
        image = (ImageView) findView(R.id.ad_mix_book_shelf_list_style_image);
        videoStub = (ViewStub) findView(R.id.ad_mix_book_shelf_list_style_video_stub);
        // Must run before getVideoView inflates the stub for the first time.
        videoStub.setLayoutResource(getVideoStubLayoutId());

        // Called last because it reads every view looked up above.
        onInit();
    }

    @Override
    public void onInit() {
        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(rootView);
        clickViews.add(root);
        clickViews.add(logo);
        // Material type 2 uses video. videoView is set only by getVideoView, so it must be
        // inflated before this branch adds it as a click view.
        if (render.getAdInfo().getMaterialType() == 2) {
            moveToTopLayer();
            clickViews.add(videoView);
        } else {
            // A null or empty URL list leaves the image unloaded, yet it is still added as a click
            // view.
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
        }
        titleView.setText(render.getTitle());
        descView.setText(render.getDescription2());
        clickViews.add(titleView);
        clickViews.add(descView);
    }

    @Override
    public View getVideoView() {
        // Cached because a ViewStub can be inflated only once.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // For image material videoView may still be null here.
        render.bindViews(rootView, videoView, null, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {

    }
}
