/*
 * Pager tab title for the MagicIndicator navigator that shows an image instead of text. The image
 * comes from a URL loaded through ImageLoadUtil, or from a drawable resource, depending on which
 * constructor built it. Selection callbacks swap between the selected and unselected image. Enter
 * and leave callbacks scale the view between 0.83 and 1.0 with scroll progress. No image is set
 * until the first onSelected or onDeselected call.
 */
package com.evveza.adreader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.adreader.util.AppHelper;

import imageloader.ImageLoadUtil;

import com.evveza.common.util.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Only the two constructors below exist, with no (Context, AttributeSet) constructor, so this view
 * can only be created in code.
 */
@SuppressLint("ViewConstructor")
public class PageScaleImageView extends AppCompatImageView implements IPagerTitleView {
    protected int selectedIconRes;
    protected int unselectedIconRes;
    protected String selectedUrl;
    protected String unselectedUrl;

    /**
     * Fixed by the constructor: true means the URL fields are used, false means the resource ids
     * are used.
     */
    private final boolean useImage;
    /**
     * The size factor of a tab that is not selected; a fully selected tab is drawn at 1.0.
     */
    private final float scale;

    public PageScaleImageView(Context context, String selectUrl, String unselectedUrl) {
        super(context, null);
        this.selectedUrl = selectUrl;
        this.unselectedUrl = unselectedUrl;
        this.useImage = true;
        this.scale = 0.83f;
        initLayout(context);
    }

    public PageScaleImageView(Context context, int selectedIconRes, int unselectedIconRes) {
        super(context, null);
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.useImage = false;
        this.scale = 0.83f;
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Height is fixed at 20 dp while width wraps, so adjustViewBounds lets the width follow
        // the image's aspect ratio.
        setAdjustViewBounds(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppHelper.dpToPx(20));
        setLayoutParams(params);

        applyPadding();
    }

    /**
     * Padding is added inside the 20 dp height, so the image itself gets 20 dp minus 16 dp of
     * vertical padding.
     */
    private void applyPadding() {
        int leftPadding = ScreenUtils.dpToPxInt(getContext(), 8);
        int topPadding = ScreenUtils.dpToPxInt(getContext(), 6);
        int rightPadding = ScreenUtils.dpToPxInt(getContext(), 8);
        int bottomPadding = ScreenUtils.dpToPxInt(getContext(), 10);
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    @Override
    public void onSelected(int fromPosition, int toPosition) {
        if (useImage) {
            ImageLoadUtil.loadImage(this, selectedUrl);
        } else {
            setImageResource(selectedIconRes);
        }
    }

    @Override
    public void onEnter(int fromPosition, int toPosition, float progress, boolean isDragged) {
        // Grows from 0.83 at progress 0 to 1.0 at progress 1; at progress 0.5 the scale is 0.83 +
        // 0.17 × 0.5 = 0.915.
        setScaleX(scale + (1.0f - scale) * progress);
        setScaleY(scale + (1.0f - scale) * progress);
    }

    @Override
    public void onDeselected(int startPosition, int endPosition) {
        if (useImage) {
            ImageLoadUtil.loadImage(this, unselectedUrl);
        } else {
            setImageResource(unselectedIconRes);
        }
    }

    @Override
    public void onLeave(int startPosition, int endPosition, float progress, boolean isDragged) {
        // Mirrors onEnter by shrinking from 1.0 at progress 0 to 0.83 at progress 1, which gives
        // 0.915 at progress 0.5.
        setScaleX((scale - 1.0f) * progress + 1.0f);
        setScaleY((scale - 1.0f) * progress + 1.0f);
    }
}
