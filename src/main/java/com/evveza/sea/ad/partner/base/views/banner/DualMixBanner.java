/*
 * Abstract banner view that fills the dual layout from a NativeAd2 render. onBind looks up the
 * layout's child views once, onInit fills them with the render's title, description, icon view,
 * logo and either an image or the video, and bindAdResponse hands the collected view lists back to
 * the render. onInit needs onBind to have run first, since it works on the views onBind stored.
 * Along the way onInit builds clickViews and picks one target view at random, and applyTheme
 * recolors the texts and coupon from BannerThemes. Subclasses supply layout and logo resources
 * through the id hooks at the end.
 */
package com.evveza.sea.ad.partner.base.views.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.theme.BannerThemes;
import com.evveza.sea.ad.utils.AdUtils;
import com.evveza.sea.ad.partner.base.theme.TextColorPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class DualMixBanner<T extends NativeAd2> extends AdSingleView<T> {
    public ViewGroup rootGroup;
    View clickCoverView;
    public AppCompatImageView imageView;
    ViewStub videoStub;
    public View videoView;
    public AppCompatImageView logoView;
    // the logo under the name the partners' views use
    public AppCompatImageView dualLogoView;
    public TextView titleView;
    public TextView descView;
    public AppCompatImageView pendantView;
    public TextView ecomView;
    public TextView couponView;
    protected ViewGroup iconGroup;
    public View iconView;

    public DualMixBanner(Context context, T render, SingleCallback adCallBack) {
        super(context, render, adCallBack);
    }

    @Override
    public void onBind() {
        rootGroup = (ViewGroup) findView(R.id.ad_mix_banner_dual_root);
        clickCoverView = findView(R.id.ad_mix_banner_dual_click_cover);
        imageView = (AppCompatImageView) findView(R.id.ad_mix_banner_dual_image);
        videoStub = (ViewStub) findView(R.id.ad_mix_banner_dual_video_stub);
        // As in the normal banner, getVideoStubLayoutId supplies the video layout id for the stub.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logoView = (AppCompatImageView) findView(R.id.ad_mix_banner_dual_logo);
        // dualLogoView is the same object as logoView, so a change made through either name shows
        // on one view.
        dualLogoView = logoView;
        titleView = (TextView) findView(R.id.ad_mix_banner_dual_title);
        descView = (TextView) findView(R.id.ad_mix_banner_dual_desc);
        pendantView = (AppCompatImageView) findView(R.id.ad_mix_banner_dual_pendant);
        ecomView = (TextView) findView(R.id.ad_mix_banner_dual_ecom);
        couponView = (TextView) findView(R.id.ad_mix_banner_dual_coupon);
        iconGroup = (ViewGroup) findView(R.id.ad_mix_banner_dual_icon_group);
    }

    @Override
    public void onInit() {
        List<View> targetViews = new ArrayList<>();
        // getTemplateLayoutId defaults through getLogoResId to 0, and setBackgroundResource(0)
        // clears the background, so the logo only gets one when a subclass returns a drawable id.
        logoView.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(rootGroup);
        clickViews.add(rootView);
        clickViews.add(logoView);
        // with flag 64 no title or description is shown
        if (render.getAdInfo().getFlags() != 64) {
            String description = render.getDescription2();
            String title = render.getTitle();
            // The views show the pair AdUtils builds from the raw strings, title at index 0 and
            // description at index 1, not the render's values as they come.
            String[] texts = AdUtils.fillLegalReadTexts(getViewContext(), title, description);
            String titleText = texts[0];
            String descText = texts[1];
            titleView.setText(titleText);
            clickViews.add(titleView);
            targetViews.add(titleView);
            if (TextUtils.isEmpty(descText)) {
                descView.setVisibility(View.GONE);
                // With the description gone, the title drops its top alignment and top margin and
                // is centered vertically; this only happens when its parent gives it
                // RelativeLayout params, and setLayoutParams applies the changed rules.
                ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
                if (titleParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams titleRelativeParams = (RelativeLayout.LayoutParams) titleParams;
                    titleRelativeParams.removeRule(RelativeLayout.ALIGN_TOP);
                    titleRelativeParams.topMargin = 0;
                    titleRelativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    titleView.setLayoutParams(titleRelativeParams);
                }

            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(descText);
                clickViews.add(descView);
                targetViews.add(descView);
            }
        }

        // createAdView may return null; then the icon group is hidden rather than left empty, and
        // otherwise the returned view fills the group.
        iconView = render.createAdView(getViewContext());
        if (iconView != null) {
            iconView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            iconGroup.addView(iconView);
            clickViews.add(iconView);
            iconGroup.setVisibility(View.VISIBLE);
        } else {
            iconGroup.setVisibility(View.GONE);
        }

        // The remote icon URL is preferred and the render's bitmap is the fallback; with neither,
        // the logo keeps the background set above and is still clickable from the earlier add.
        if (!TextUtils.isEmpty(render.getIconUrl2())) {
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl2(), logoView);
            clickViews.add(logoView);
        } else {
            Bitmap logo = render.getLogoBitmap(getViewContext());
            if (logo != null) {
                logoView.setImageBitmap(logo);
                clickViews.add(logoView);
            }
        }

        // Type 2 ads show video, and videoView is added as it is cached at this point, which stays
        // null until getVideoView has inflated the stub. Other types load the first image URL with
        // the default screen mipmap as placeholder; a null or empty list leaves the image as the
        // layout has it, yet it is still clickable.
        if (render.getAdInfo().getType() == 2) {
            moveToTopLayer();
            clickViews.add(videoView);
        } else {
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), imageView, com.evveza.sea.ad.R.mipmap.yyad_default_screen);
            }
            clickViews.add(imageView);
        }

        // The click cover is always a candidate, so targetViews holds 1 to 3 views and nextInt
        // never gets a bound of 0. With texts and a description there are 3 (title, description,
        // cover), each picked with chance 1/3; with flags 64 only the cover remains.
        clickViews.add(clickCoverView);
        targetViews.add(clickCoverView);
        // one of the collected views, chosen at random
        setTargetView(targetViews.get(new Random().nextInt(targetViews.size())));
    }

    @Override
    public View getVideoView() {
        // ViewStub.inflate replaces the stub in its parent and cannot run a second time, so the
        // inflated view is cached and later calls return it; the layout id set in onBind must be a
        // real layout by the first call.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @CallSuper
    @Override
    public void bindAdResponse(AdResponseListener adResponseListener) {
        // Overrides must call super (CallSuper) so the render still gets the views. The dual
        // layout has no button, so that slot is null, and videoView is null unless getVideoView
        // has inflated the stub.
        render.bindViews(rootView, videoView, null,
                clickViews, exposeViews, downloadViews, adResponseListener);
    }

    @Override
    public void applyTheme(int theme) {
        // Themes without an entry, anything outside 1 to 8, return early and leave every color
        // unchanged.
        TextColorPair textColor = BannerThemes.textColors.get(theme);
        if (textColor == null) {
            return;
        }
        titleView.setTextColor(textColor.titleColor);
        descView.setTextColor(textColor.descColor);

        // Themes 5 and 6 take the dark coupon color, background and red-pack icon; every other
        // listed theme takes the light set. For example, theme 3 colors title and description from
        // its pair, then gets the light coupon.
        if (theme == 5 || theme == 6) {
            couponView.setTextColor(ResourcesCompat.getColor(rootView.getResources(), R.color.yyad_color_d7c4c4, null));
            couponView.setBackground(ResourcesCompat.getDrawable(rootView.getResources(), R.drawable.yyad_bg_banner_live_coupon_dark, null));
            Drawable drawable = ResourcesCompat.getDrawable(rootView.getResources(), R.mipmap.yyad_read_live_icon_redpack_dark, null);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size before it is attached; the 3dp gap is converted to pixels
                // for the display.
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
                couponView.setCompoundDrawables(drawable, null, null, null);
                couponView.setCompoundDrawablePadding(YYUtils.dip2px(getViewContext(), 3.0f));
            }
        } else {
            couponView.setTextColor(ResourcesCompat.getColor(rootView.getResources(), R.color.yyad_color_DC1A1A, null));
            couponView.setBackground(ResourcesCompat.getDrawable(rootView.getResources(), R.drawable.yyad_bg_banner_live_coupon, null));
            Drawable drawable = ResourcesCompat.getDrawable(rootView.getResources(), R.mipmap.yyad_read_live_icon_redpack, null);
            if (drawable != null) {
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
                couponView.setCompoundDrawables(drawable, null, null, null);
                couponView.setCompoundDrawablePadding(YYUtils.dip2px(getViewContext(), 3.0f));
            }
        }
    }

    // ---- the banner's resources under the names some partners' views give them ----

    /**
     * Layout of the banner for views that name it here; 0 when getLayoutType names it.
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getLayoutType() {
        // A nonzero getLayoutResId wins; otherwise the value comes from getLayoutId, which by
        // default returns getExtraViewId. Example: getLayoutResId 0 and getExtraViewId returning
        // an id R gives R, and with both left at default the result is 0.
        return getLayoutResId() != 0 ? getLayoutResId() : getLayoutId();
    }

    /**
     * Extra view of the banner; 0 for none.
     */
    public int getExtraViewId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return getExtraViewId();
    }

    /**
     * Logo of the ad source; 0 for none.
     */
    public int getLogoResId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        // onInit uses this value as the logo's background resource, so the default 0 leaves the
        // logo without one.
        return getLogoResId();
    }
}
