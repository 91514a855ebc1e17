/*
 * Shows one book-shelf cover ad, sized to a third of the screen width, holding either a video from
 * a lazily inflated stub or the first image, plus a title and logo. onBind finds the views, sets
 * the close button's visibility from the ad config, fixes the cover size and then calls onInit
 * itself. onInit fills the content and collects click views. bindAdResponse later passes those
 * views and the video view to the render.
 */
package com.evveza.sea.ad.partner.base.views.library;

import android.content.Context;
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

public abstract class BookShelfCoverView<T extends NativeAd2> extends AdSingleView<T> {
    protected TextView titleView;
    protected ImageView image;
    protected ViewStub videoStub;
    protected View videoView;
    public ImageView logo;
    ViewGroup root;

    public BookShelfCoverView(Context context, T render, SingleCallback adListener) {
        super(context, render, adListener);
    }

    private void onCloseClick(View view) {
        render.onAdClose();
    }

    @Override
    public void onBind() {
        // Three covers share the width left after four 20-unit gaps. If dip2px gives 60 on a
        // 1080-px screen, (1080 - 240) / 3 = 280 wide, and 280 * 1.29 = 361.2 truncates to 361
        // tall.
        layoutWidth = (YYScreenUtil.getWidth(getViewContext()) - YYUtils.dip2px(getViewContext(), 10 * 2) * 4) / 3;
        layoutHeight = (int) (layoutWidth * 1.29f);
        View closeView = findView(R.id.ad_mix_book_shelf_cover_close);
        closeView.setOnClickListener(this::onCloseClick);
        // Only closeVisible == 1 shows the close button; every other value hides it.
        if (render.getAdInfo().getAdConfig().closeVisible == 1) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }

        root = (ViewGroup) findView(R.id.ad_mix_book_shelf_cover_root);
        logo = (ImageView) findView(R.id.ad_mix_book_shelf_cover_logo);
        titleView = (TextView) findView(R.id.ad_mix_book_shelf_cover_title);
        image = (ImageView) findView(R.id.ad_mix_book_shelf_cover_image);
        videoStub = (ViewStub) findView(R.id.ad_mix_book_shelf_cover_video_stub);
        // The stub's layout must be set before getVideoView first inflates it.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        // onInit depends on the views found above and on layoutWidth/layoutHeight, so it has to
        // run last.
        onInit();
    }

    @Override
    public void onInit() {
        logo.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(rootView);
        clickViews.add(root);
        clickViews.add(logo);
        // Material type 2 takes the video path. videoView is assigned only in getVideoView, so it
        // must already be non-null when its layout params are set here.
        if (render.getAdInfo().getMaterialType() == 2) {
            moveToTopLayer();
            videoView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            clickViews.add(videoView);
        } else {
            // The image path gets the same computed cover size as the video path.
            image.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
        }
        titleView.setText(render.getTitle());
        clickViews.add(titleView);
    }

    @Override
    public View getVideoView() {
        // ViewStub.inflate replaces the stub in its parent and can run only once, so the inflated
        // view is cached and reused.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // For image material videoView may still be null when passed here.
        render.bindViews(rootView, videoView, null, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {

    }
}
