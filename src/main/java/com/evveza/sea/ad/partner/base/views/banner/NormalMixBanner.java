/*
 * Abstract banner view for the normal layout, built from a NativeAd2 render in the same order as
 * the dual banner: onBind stores the child views, onInit fills them and collects clickViews, and
 * bindAdResponse hands the lists and the button group to the render. Unlike the dual banner it has
 * an action button whose text comes from the render or AdUtils. It also keeps the logo and icon
 * above the video, stretches the image for renders that are not valid and adjusts the title's
 * ConstraintLayout links. applyTheme recolors text and coupon from BannerThemes, and the id hooks
 * at the end let subclasses name layout and logo resources.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public abstract class NormalMixBanner<T extends NativeAd2> extends AdSingleView<T> {
    public ViewGroup rootGroup;
    View clickCoverView;
    public ImageView imageView;
    ViewStub videoStub;
    public View videoView;
    public ImageView logoView;
    // the logo under the name the partners' views use
    public ImageView normalLogoView;
    public ImageView pendantView;
    public TextView ecomView;
    public TextView titleView;
    public TextView descView;
    public TextView couponView;
    public ViewGroup buttonGroup;
    TextView buttonNameView;
    ImageView buttonArrowView;
    protected ViewGroup iconGroup;
    public View iconView;

    public NormalMixBanner(Context context, T render, SingleCallback adCallBack) {
        super(context, render, adCallBack);
    }

    @Override
    public void onBind() {
        rootGroup = (ViewGroup) findView(R.id.ad_mix_banner_normal_root);
        clickCoverView = findView(R.id.ad_mix_banner_normal_click_cover);
        imageView = (ImageView) findView(R.id.ad_mix_banner_normal_image);
        videoStub = (ViewStub) findView(R.id.ad_mix_banner_normal_video_stub);
        // The stub's layout resource comes from getVideoStubLayoutId, so that override must return a
        // layout id before getVideoView inflates the stub.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logoView = (ImageView) findView(R.id.ad_mix_banner_normal_logo);
        // normalLogoView is the same object as logoView, so both names reach one view.
        normalLogoView = logoView;
        pendantView = (ImageView) findView(R.id.ad_mix_banner_normal_pendant);
        ecomView = (TextView) findView(R.id.ad_mix_banner_normal_ecom);
        titleView = (TextView) findView(R.id.ad_mix_banner_normal_title);
        descView = (TextView) findView(R.id.ad_mix_banner_normal_desc);
        couponView = (TextView) findView(R.id.ad_mix_banner_normal_coupon);
        buttonGroup = (ViewGroup) findView(R.id.ad_mix_banner_normal_btn_group);
        buttonNameView = (TextView) findView(R.id.ad_mix_banner_normal_btn_name);
        buttonArrowView = (ImageView) findView(R.id.ad_mix_banner_normal_btn_arrow);
        iconGroup = (ViewGroup) findView(R.id.ad_mix_banner_normal_icon_group);
    }

    @Override
    public void onInit() {
        // With getLogoResId left at 0 this chain yields 0, and setBackgroundResource(0) clears the
        // logo's background.
        logoView.setBackgroundResource(getTemplateLayoutId());
        clickViews.add(rootGroup);
        clickViews.add(rootView);
        clickViews.add(logoView);
        List<View> targetViews = new ArrayList<>();
        // For type 2 the video moves to the top layer, so the logo and icon group are brought to
        // the front afterwards to stay visible over it. videoView is added as cached at this point
        // and is null until getVideoView has inflated the stub.
        if (render.getAdInfo().getType() == 2) {
            moveToTopLayer();
            clickViews.add(videoView);
            logoView.bringToFront();
            iconGroup.bringToFront();
        } else {
            // When the render is not valid, the image takes its parent's full width and is scaled
            // with FIT_XY, ignoring its aspect ratio. The cast requires the image's parent to give
            // it FrameLayout params, and MATCH_PARENT is the same -1 value in every LayoutParams
            // class.
            if (!render.isValid()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (render.getImageUrls() != null && render.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getViewContext(), render.getImageUrls().get(0), imageView, com.evveza.sea.ad.R.mipmap.yyad_default_screen);
            }
            clickViews.add(imageView);
        }
        // with flag 64 no title or description is shown
        if (render.getAdInfo().getFlags() != 64) {
            String description = render.getDescription2();
            String title = render.getTitle();
            // The shown strings are the pair AdUtils builds from the raw title and description,
            // title at index 0 and description at index 1.
            String[] texts = AdUtils.buildAdTexts(getViewContext(), title, description, 6);
            String titleText = texts[0];
            String descText = texts[1];
            if (TextUtils.isEmpty(descText)) {
                // With no description, the title's bottom is tied to the parent (0 is
                // ConstraintLayout's parent id) and its bottom-to-top link is cleared (-1 is
                // unset); the description view is neither hidden nor given text here.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.bottomToBottom = 0;
                layoutParams.bottomToTop = -1;
                titleView.setText(titleText);
            } else {
                titleView.setText(titleText);
                descView.setText(descText);
                clickViews.add(descView);
                targetViews.add(descView);
            }
            // The title is a click view and target candidate in both branches, added after the
            // description.
            clickViews.add(titleView);
            targetViews.add(titleView);
        }
        // An empty button text from the render falls back to the text AdUtils.getActionButtonText
        // gives for this render.
        String btnText = render.getButtonText2();
        if (TextUtils.isEmpty(btnText)) {
            btnText = AdUtils.getActionButtonText(render);
        }
        buttonNameView.setText(btnText);
        // A null result from createAdView hides the icon group; otherwise the view fills the
        // group.
        iconView = render.createAdView(getViewContext());
        if (iconView != null) {
            iconView.setLayoutParams(new FrameLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            iconGroup.addView(iconView);
            clickViews.add(iconView);
            iconGroup.setVisibility(View.VISIBLE);
        } else {
            iconGroup.setVisibility(View.GONE);
        }
        // The remote icon URL is preferred and the render's logo bitmap is the fallback; with
        // neither, the logo keeps the background set at the start.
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
        clickViews.add(buttonGroup);
        clickViews.add(clickCoverView);
        // Cover and button group are always candidates, so targetViews holds 2 to 4 views and
        // nextInt gets a positive bound. With texts and a description there are 4 (description,
        // title, cover, button), each picked with chance 1/4; with flags 64 it is the cover or the
        // button, at 1/2 each.
        targetViews.add(clickCoverView);
        targetViews.add(buttonGroup);
        // one of the collected views, chosen at random
        setTargetView(targetViews.get(new Random().nextInt(targetViews.size())));
    }

    @Override
    public View getVideoView() {
        if (videoView == null) {
            // ViewStub.inflate can run only once, since the stub removes itself from its parent,
            // so the result is cached; getVideoStubLayoutId must give a real layout by the first
            // call.
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @CallSuper
    @Override
    public void bindAdResponse(AdResponseListener adResponseListener) {
        // Overrides must call super; buttonGroup fills the slot the dual banner leaves null, and
        // videoView is null when the stub was never inflated.
        render.bindViews(rootView, videoView, buttonGroup,
                clickViews, exposeViews, downloadViews, adResponseListener);
    }

    @Override
    public void applyTheme(int theme) {
        // An unlisted theme returns early with every color unchanged; themes 5 and 6 then take the
        // dark coupon set and every other listed theme the light one. Example: theme 3 colors
        // title and description from its TextColorPair and gives the coupon the light color,
        // background and icon.
        TextColorPair textColor = BannerThemes.textColors.get(theme);
        if (textColor == null) {
            return;
        }
        titleView.setTextColor(textColor.titleColor);
        descView.setTextColor(textColor.descColor);
        if (theme == 5 || theme == 6) {
            couponView.setTextColor(ResourcesCompat.getColor(rootView.getResources(), R.color.yyad_color_d7c4c4, null));
            couponView.setBackground(ResourcesCompat.getDrawable(rootView.getResources(), R.drawable.yyad_bg_banner_live_coupon_dark, null));
            Drawable drawable = ResourcesCompat.getDrawable(rootView.getResources(), R.mipmap.yyad_read_live_icon_redpack_dark, null);
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size before it is attached; the 3dp padding is turned into pixels.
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

    @Override
    public void onFocusChanged(boolean hasFocus, int direction) {
        super.onFocusChanged(hasFocus, direction);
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
        // getLayoutResId wins when nonzero; otherwise getLayoutId, which defaults to
        // getExtraViewId, decides. Example: getLayoutResId 0 and getExtraViewId returning R gives
        // R, and with every hook at default the result is 0.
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
        // onInit sets this as the logo's background, so whatever getLogoResId returns becomes that
        // background.
        return getLogoResId();
    }
}
