/*
 * Lays out three book covers as a small fan: a fixed 30×40dp cover centered in front, and two side
 * covers at the left and right edges. After the first layout pass the side covers are resized to
 * 27×36dp and rotated ±12 degrees about their bottom centers. setImageUrl fills the center, left
 * and right covers in that order from the URL array.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.util.DensityUtil;
import imageloader.ImageLoadUtil;

public class AssembleBooksView extends FrameLayout {

    ImageView leftCover;
    ImageView centerCover;
    ImageView rightCover;

    public AssembleBooksView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Both side covers pivot at the middle of their bottom edge, so the -12 and +12 degree
     * rotations tilt their tops outward and leave the bottoms in place.
     */
    private void tiltCovers(LayoutParams left, LayoutParams right){
        left.height = DensityUtil.dpToPx(36.0F);
        left.width = DensityUtil.dpToPx(27.0F);
        leftCover.setPivotX(left.width/2f);
        leftCover.setPivotY(left.height);
        leftCover.setLayoutParams(left);
        leftCover.setRotation(-12);
        right.height = DensityUtil.dpToPx(36.0F);
        right.width = DensityUtil.dpToPx(27.0F);
        rightCover.setPivotX(right.width/2f);
        rightCover.setPivotY(right.height);
        rightCover.setLayoutParams(right);
        rightCover.setRotation(12);
    }

    void initViews(Context context){
        leftCover = new ImageView(context);
        leftCover.setScaleType(ImageView.ScaleType.FIT_XY);
        // The side covers start as WRAP_CONTENT by MATCH_PARENT and only get their 27×36dp size
        // when tiltCovers runs.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(leftCover, left);
        rightCover = new ImageView(context);
        rightCover.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(rightCover, right);
        centerCover = new ImageView(context);
        LayoutParams center = new LayoutParams(DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(40.0F));
        center.gravity = Gravity.CENTER;
        // The center cover is added last, so it draws over the side covers where they overlap.
        addView(centerCover, center);
        centerCover.setScaleType(ImageView.ScaleType.FIT_XY);
        // post defers the resize and rotation to a later message on the view's queue rather than
        // doing them during construction.
        centerCover.post(()-> tiltCovers(left, right));
    }

    public void setImageUrl(String[] urls){
        // Returns before any load if initViews has not created the covers; a null urls array
        // itself would throw at urls.length.
        if (centerCover == null)return;
        if (urls.length > 0){
            // The first URL goes to the center cover, then left, then right; with fewer than three
            // URLs the remaining covers are left unchanged.
            ImageLoadUtil.loadCenterCropRounded(centerCover, urls[0], 2);
        }
        if (urls.length > 1){
            ImageLoadUtil.loadCenterCropRounded(leftCover, urls[1], 2);
        }
        if (urls.length > 2){
            ImageLoadUtil.loadCenterCropRounded(rightCover, urls[2], 2);
        }
    }

    public AssembleBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AssembleBooksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
