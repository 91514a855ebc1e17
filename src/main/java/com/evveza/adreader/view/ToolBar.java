/*
 * A selectable item showing an icon and title in one of three display modes: normal (small icon
 * plus title), big image (large icon, no title), or Lottie animation with title. Layout attributes
 * set the starting mode and icons. setTabConfig, setTabInfo and setIconResource later switch the
 * mode or images, and updateViewVisibility maps the mode onto the views. setChecked swaps between
 * focus and default images and prefers a focus bitmap that Glide preloads asynchronously, so a
 * check before that load finishes falls back to a resource or URL.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.ui.main.widget.AnimationTabView;

import imageloader.ImageLoadUtil;

public class ToolBar extends YYRelativeLayout {

    /**
     * Mode values match the displayMode attribute read in the constructor.
     */
    final int typeNormal = 0;
    final int typeBigImage = 1;
    final int typeLottie = 2;
    private ImageView iconImage;
    private ImageView bigIconImage;
    private TextView titleView;
    private ImageView redDotView;
    private TextView noticeView;
    private AnimationTabView animationView;
    @DrawableRes
    private int defaultIconRes;
    @DrawableRes
    private int focusIconRes;

    private String title;
    /**
     * Set asynchronously once the focus image URL has been decoded; null until then.
     */
    private Bitmap focusBitmap;
    private String imageUrl, focusImageUrl;
    int displayMode;
    AppBasicInfo.TabConfListBean tabConfig;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.u2);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tool_bar, this);
        iconImage = findViewById(R.id.tool_bar_img);
        bigIconImage = findViewById(R.id.tool_bar_img_big);
        titleView = findViewById(R.id.tool_bar_title);
        redDotView = findViewById(R.id.tool_bar_reddot);
        noticeView = findViewById(R.id.tool_bar_notice);
        animationView = findViewById(R.id.tool_bar_anima_img);
        defaultIconRes = array.getResourceId(R.styleable.u2_toolbar_defaultIcon, 0);
        focusIconRes = array.getResourceId(R.styleable.u2_toolbar_focusIcon, 0);
        title = array.getString(R.styleable.u2_toolbar_title);
        displayMode = array.getInt(R.styleable.u2_toolbar_displayMode, typeNormal);
        iconImage.setImageResource(defaultIconRes);
        bigIconImage.setImageResource(defaultIconRes);
        titleView.setText(title);
        // The notice stays hidden unless the noticeText attribute is non-empty.
        setNoticeVisiblity(GONE);
        String noticeText = array.getString(R.styleable.u2_toolbar_noticeText);
        if (!TextUtils.isEmpty(noticeText)) {
            setNoticeVisiblity(VISIBLE);
            noticeView.setText(noticeText);
        }
        // Read before recycle, since the TypedArray must not be used afterward.
        String lottieFile = array.getString(R.styleable.u2_toolbar_lottieFile);
        array.recycle();
        updateViewVisibility();
        // The animation is loaded only in Lottie mode, and only when a file is named.
        if (displayMode == typeLottie && !TextUtils.isEmpty(lottieFile)) {
            animationView.setAnimation(lottieFile);
        }
    }
    /**
     * Exactly one of the three image views is visible; the title shows in normal and Lottie modes
     * and hides in big-image mode.
     */
    private void updateViewVisibility() {
        if (displayMode == typeNormal) {
            iconImage.setVisibility(VISIBLE);
            animationView.setVisibility(GONE);
            bigIconImage.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
        } else if (displayMode == typeBigImage){
            iconImage.setVisibility(GONE);
            animationView.setVisibility(GONE);
            bigIconImage.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
        } else {
            iconImage.setVisibility(GONE);
            animationView.setVisibility(VISIBLE);
            bigIconImage.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
        }
    }
    public ToolBar setIconResource(int id) {
        // A local icon switches to normal mode, and the views shown follow it.
        if (displayMode != typeNormal) {
            displayMode = typeNormal;
            updateViewVisibility();
        }
        iconImage.setImageResource(id);
        return this;
    }

    /**
     * A Lottie file in bean wins over images. Otherwise an empty title selects big-image mode and
     * a non-empty title selects normal mode, each loading imageUrl into its own view. A non-empty
     * lottieUrl is applied last and overrides whichever mode was chosen; bean must not be null.
     */
    public void setTabConfig(AppBasicInfo.TabConfListBean bean, String lottieUrl) {
        tabConfig = bean;
        imageUrl = bean.imageUrl;
        focusImageUrl = bean.focusImageUrl;
        title = bean.description;
        if (!TextUtils.isEmpty(bean.lottieFile)) {
            displayMode = typeLottie;
            iconImage.setVisibility(GONE);
            bigIconImage.setVisibility(GONE);
            animationView.setVisibility(VISIBLE);
            animationView.setAnimationFromUrl(bean.lottieFile);
        } else {
            if (!TextUtils.isEmpty(focusImageUrl)) {
                // RGB_565 uses two bytes per pixel and drops alpha; the bitmap is only kept for
                // setChecked and not shown here.
                Glide.with(getContext()).asBitmap().format(DecodeFormat.PREFER_RGB_565)
                        .load(focusImageUrl).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                focusBitmap = resource;
                            }
                        });
            }
            if (TextUtils.isEmpty(title)) {
                displayMode = typeBigImage;
                iconImage.setVisibility(GONE);
                bigIconImage.setVisibility(VISIBLE);
                animationView.setVisibility(GONE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoadUtil.loadImageWithDefaultCover(getContext(), imageUrl, bigIconImage);
                }
            } else {
                displayMode = typeNormal;
                iconImage.setVisibility(VISIBLE);
                bigIconImage.setVisibility(GONE);
                animationView.setVisibility(GONE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoadUtil.loadImageWithDefaultCover(getContext(), imageUrl, iconImage);
                }
            }
        }
        // Title visibility is set here once, because the branches above change only the image
        // views.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(lottieUrl)) {
            displayMode = typeLottie;
            // setLottieFileName runs updateViewVisibility after this mode change, so the image
            // views hide and the animation shows.
            setLottieFileName(lottieUrl);
        }
    }

    /**
     * Leaves displayMode unchanged and switches views only when imageUrl is present. When both
     * URLs are empty it falls back to drawableRes through setIconResource, which also forces
     * normal mode. The title is set at the end even when empty.
     */
    public void setTabInfo( String imageUrl, String focusImageUrl, String title, int drawableRes) {
        this.imageUrl = imageUrl;
        this.focusImageUrl = focusImageUrl;
        this.title = title;
        if (!TextUtils.isEmpty(focusImageUrl)) {
            Glide.with(getContext()).asBitmap().format(DecodeFormat.PREFER_RGB_565)
                    .load(focusImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    focusBitmap = resource;
                }
            });
        }
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                iconImage.setVisibility(GONE);
                bigIconImage.setVisibility(VISIBLE);
                ImageLoadUtil.loadImageWithDefaultCover(getContext(), imageUrl, bigIconImage);
            }
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                iconImage.setVisibility(VISIBLE);
                bigIconImage.setVisibility(GONE);
                ImageLoadUtil.loadImageWithDefaultCover(getContext(), imageUrl, iconImage);
            }
        }

        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(focusImageUrl)) {
            setIconResource(drawableRes);
        }
        titleView.setText(title);
    }

    public ToolBar setTitleRes(@StringRes int id) {
        titleView.setText(id);
        return this;
    }
    public ToolBar setTitleText(String text) {
        titleView.setText(text);
        return this;
    }
    public ToolBar setTitleColor(@ColorInt int color) {
        this.titleView.setTextColor(color);
        return this;
    }
    public void setChecked(boolean isChecked) {
        titleView.setSelected(isChecked);
        // In Lottie mode the animation view takes the checked state; otherwise the image views do.
        if ((tabConfig!= null && !TextUtils.isEmpty(tabConfig.lottieFile)) || displayMode == typeLottie) {
            animationView.setChecked(isChecked);
        } else {
            iconImage.setSelected(isChecked);
            bigIconImage.setSelected(isChecked);
            if (isChecked) {
                // With no focus source at all, the current icon is left as it is.
                if (TextUtils.isEmpty(focusImageUrl) && focusIconRes == 0) {
                    return;
                }
                // An empty title means the big icon is the one showing, so it gets the focus
                // image, tried in this order: preloaded bitmap, then focus resource, then loading
                // the URL.
                if (TextUtils.isEmpty(title)) {
                    if (focusBitmap != null)
                        bigIconImage.setImageBitmap(focusBitmap);
                    else if (focusIconRes != 0)
                        bigIconImage.setImageResource(focusIconRes);
                    else
                        ImageLoadUtil.loadImageWithDefaultCoverOnly(bigIconImage, focusImageUrl);
                } else {
                    if (focusBitmap != null)
                        iconImage.setImageBitmap(focusBitmap);
                    else if (focusIconRes != 0)
                        iconImage.setImageResource(focusIconRes);
                    else
                        ImageLoadUtil.loadImageWithDefaultCoverOnly(iconImage, focusImageUrl);
                }
            } else {
                // On uncheck the default resource is preferred over imageUrl; with neither, the
                // icon is not changed.
                if (defaultIconRes != 0) {
                    if (TextUtils.isEmpty(title)) {
                        bigIconImage.setImageResource(defaultIconRes);
                    } else {
                        iconImage.setImageResource(defaultIconRes);
                    }
                } else if (!TextUtils.isEmpty(imageUrl)){
                    if (TextUtils.isEmpty(title)) {
                        ImageLoadUtil.loadImageWithDefaultCoverOnly(bigIconImage, imageUrl);
                    } else {
                        ImageLoadUtil.loadImageWithDefaultCoverOnly(iconImage, imageUrl);
                    }

                }
            }
        }
    }

    /**
     * Throws on an empty path. Visibility follows the current displayMode, so callers set
     * typeLottie first to show the animation.
     */
    public void setLottieFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException(" chose_img_index is animation not support img");
        }
        updateViewVisibility();
        animationView.setAnimation(path);
    }

    public void setNoticeText(String str) {
        noticeView.setText(str);
    }

    public void setNoticeVisiblity(int visiblity) {
        noticeView.setVisibility(visiblity);
    }

    public void setRedDotVisibility(int visibility) {
        redDotView.setVisibility(visibility);
    }

    /**
     * Remote icons of a configured tab with its title; without URLs the default icon stays.
     */
    public void setIconUrls(String imageUrl, String focusImageUrl, String title) {
        // defaultIconRes is the fallback used when both URLs are empty.
        setTabInfo(imageUrl, focusImageUrl, title, defaultIconRes);
    }

    /**
     * Same as setIconResource, including the switch to normal mode.
     */
    public void setImg(@DrawableRes int id) {
        setIconResource(id);
    }
}
