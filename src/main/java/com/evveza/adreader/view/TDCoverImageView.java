/*
 * Draws a book cover as a pseudo-3D object. A narrow strip from the cover's left edge is stretched
 * to three times its height and turned on the y-axis as a spine. The cover, with its right corners
 * rounded, is turned the other way, and a fixed overlay image is drawn flat on top. setCoverImage
 * prepares all three bitmaps and the draw offsets; onDraw falls back to plain ImageView drawing
 * until a cover exists.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.util.ReaderUtils;

public class TDCoverImageView extends AppCompatImageView {
    Camera camera = new Camera();
    Bitmap reflectionBitmap;
    Bitmap coverBitmap;
    Bitmap overlayBitmap;

    float reflectionCenterX;
    float reflectionCenterY;
    float coverCenterX;
    float coverCenterY;

    float coverDrawX;
    float coverDrawY;
    float overlayDrawX;

    int reflectionWidth;
    float unusedOffsetY;

    /**
     * The radii array holds x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so only the right corners are rounded. Clipping before drawing yields a new ARGB
     * bitmap whose corners outside the path stay transparent.
     */
    private Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个和原始图片一样大小位图
        Canvas canvas = new Canvas(output);// 创建带有初始位图的画布

        RectF rectF = new RectF(0, 0, output.getWidth(), output.getHeight());// 创建矩形区域
        // Create a path with rounded corners for the top-right and bottom-right corners
        float[] radii = {0, 0, radius, radius, radius, radius, 0, 0};
        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CCW);
        canvas.clipPath(path);

        // Draw the bitmap
        canvas.drawBitmap(bitmap, 0, 0, null);

        return output;
    }
    public TDCoverImageView(Context context) {
        this(context, null);
    }

    public TDCoverImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without a cover bitmap onDraw uses plain ImageView drawing; this does not invalidate, so the
     * change shows on the next draw.
     */
    public void clearBitmaps() {
        reflectionBitmap = null;
        overlayBitmap = null;
        coverBitmap = null;
    }

    public void loadDefaultCover() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_cover_3d);
        if (bitmap != null) {
            setCoverImage(bitmap);
        }
    }

    /**
     * Shared filter that turns on anti-aliasing and bitmap filtering so the stretched, rotated
     * strip has smooth edges.
     */
    private static PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    @Override
    public void onDraw(Canvas canvas) {
        if (coverBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        if (reflectionBitmap != null)
        {
            // Each Camera rotation is applied around a pivot: translate to it, apply, translate
            // back. The save/restore pairs leave the canvas and camera unchanged for the next
            // layer.
            canvas.save();
            camera.save();
            camera.rotate(0,-55,0);
            canvas.translate(reflectionCenterX,reflectionCenterY);
            camera.applyToCanvas(canvas);
            canvas.translate(-reflectionCenterX,-reflectionCenterY);
            camera.restore();
            // The strip, cut 35 dp tall in setCoverImage, is scaled three times vertically and so
            // covers about 105 dp.
            canvas.scale(1,3);
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(reflectionBitmap,0.5f,0,null);
            canvas.restore();
        }
        canvas.save();
        camera.save();
        camera.rotate(0,30,0);
        canvas.translate(coverCenterX,coverCenterY);
        camera.applyToCanvas(canvas);
        canvas.translate(-coverCenterX,-coverCenterY);
        camera.restore();
        canvas.drawBitmap(coverBitmap,coverDrawX,coverDrawY,null);
        canvas.restore();
        // Drawn after the restore, so the overlay is not rotated.
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, overlayDrawX, 0, null);
        }
    }

    public void setCoverImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        DisplayMetrics dm = DeviceInfoCache.getInstance().getDisplayMetrics();
        coverBitmap = roundCorners(bitmap, 15);
        coverCenterX = bitmap.getWidth() / 2f;
        coverCenterY = bitmap.getWidth() / 2f;
        reflectionWidth = ReaderUtils.dpToPx(EvveZaApplication.getContext(), 9);
        int length = ReaderUtils.dpToPx(EvveZaApplication.getContext() , 105)/3;
        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner_style1_3dcover);
        // The source must be at least reflectionWidth wide and length tall, since createBitmap
        // throws when the area passes its edges.
        reflectionBitmap = Bitmap.createBitmap(bitmap,0,0,reflectionWidth,length);
        reflectionCenterX = reflectionBitmap.getWidth() / 2f;
        reflectionCenterY = reflectionBitmap.getHeight() / 2f;
        // Offsets scale with density relative to 3.5: at density 3.5 the cover is drawn 19.2 px
        // right and 11.7 px down.
        coverDrawX = dm.density *19.2f / 3.5f;
        coverDrawY = dm.density *11.7f / 3.5f;
        overlayDrawX = dm.density * 7.0f / 3.5f;
        invalidate();
    }
}
