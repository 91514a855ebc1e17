/*
 * An ImageView that clips what it draws to a rounded rectangle. Corner radii default to 4dp on
 * each corner and can be replaced from styled attributes when the view is inflated. onDraw builds
 * a path from those radii on every draw and clips the canvas to it.
 */
package com.evveza.adreader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    int cornerRadiusDp = 4;//圆角
    /**
     * The radius is scaled by the system display density, e.g. 4dp at density 3 gives 12px.
     */
    float cornerRadius = cornerRadiusDp * Resources.getSystem().getDisplayMetrics().density;//圆角分辨适配
    /**
     * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect reads
     * them: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius};
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
    private void initAttrs(Context context, AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

            float topLeftRadius = a.getDimension(2, 0);
            float topRightRadius = a.getDimension(5, 0);
            float bottomLeftRadius = a.getDimension(1, 0);
            float bottomRightRadius = a.getDimension(4, 0);
            float allRadius = a.getDimension(3, 0);

            // A positive value at index 3 replaces all four per-corner values.
            if (allRadius > 0) {
                topLeftRadius = allRadius;
                topRightRadius = allRadius;
                bottomLeftRadius = allRadius;
                bottomRightRadius = allRadius;
            }

            // The default corners are replaced whenever any of indexes 1 to 5 is present, even
            // with a value of 0, and any corner left unset becomes 0. For example, setting only
            // index 2 to 8px gives an 8px top-left corner and three square corners rather than the
            // 4dp default.
            if (a.hasValue(1) || a.hasValue(2) || a.hasValue(3) || a.hasValue(4) || a.hasValue(5)) {
                corners = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            }
            a.recycle();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            super.onDraw(canvas);
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();
            RectF rect = new RectF(0, 0, w, h);
            path.addRoundRect(rect, corners, Path.Direction.CW);
            canvas.clipPath(path);
        } else {
            // The clip is set before super.onDraw, so the image is drawn only inside the rounded
            // path.
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();
            RectF rect = new RectF(0, 0, w, h);
            path.addRoundRect(rect, corners, Path.Direction.CW);
            canvas.clipPath(path);
            super.onDraw(canvas);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
