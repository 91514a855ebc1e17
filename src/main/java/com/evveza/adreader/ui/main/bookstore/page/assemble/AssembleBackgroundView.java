/*
 * Draws a card background from a cover image, either as the plain cover or, in group mode, as a
 * gradient colored by the cover. In group mode the cover bitmap goes through AndroidX Palette. Its
 * most populous swatch is matched against 16 fixed colors by distance in an HSV cone, and the
 * closest one tints GradientView. GradientView is layered over the ImageView and paints a fading
 * band of gradientHeight pixels, then solid color beneath it. Glide drives the load, and the
 * listener decides whether the cover, the default cover or only the extracted color is shown.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evveza.adreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssembleBackgroundView extends FrameLayout {

    ImageView coverImage;
    String dominantColor;
    GradientView gradientView;
    /**
     * Height in pixels of the gradient band; 63 is used as-is when no attribute is given, and the
     * styled attribute overrides it.
     */
    private int gradientHeight = 63;
    private Paint paint = new Paint();

    public AssembleBackgroundView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reads index 0 of the custom styleable as a pixel dimension, keeping 63 when the
            // attribute is absent.
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.B);
            gradientHeight = styledAttributes.getDimensionPixelSize(0, 63);
            styledAttributes.recycle();
        }
        coverImage = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The cover is added first, so GradientView, added second, draws on top of it.
        addView(coverImage, layoutParams);
        gradientView = new GradientView(context);
        addView(gradientView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The 16 target colors the extracted cover color is snapped to; dominantColor always ends up
     * as one of these strings.
     */
    private static String[] PALETTE_HEX_COLORS = new String[]{
            "#8f4e4e", "#806969", "#9c6451", "#866c63",

            "#544268", "#655d6e", "#4b667c", "#768693",

            "#47717d", "#61767c", "#355c42", "#526e5c",

            "#836d49", "#83765f", "#474242", "#6a6363"
    };

    /**
     * group chooses the mode for this load: true shows the gradient overlay and derives its color,
     * false hides it and shows only the cover.
     */
    public void loadCover(String cover, boolean group) {
        if (group) {
            gradientView.setVisibility(VISIBLE);
        } else {
            gradientView.setVisibility(GONE);
        }
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(coverImage).asBitmap().load(cover).format(DecodeFormat.PREFER_RGB_565).listener(new RequestListener<Bitmap>() {

            private int[] parseHexColor(String hex) {
                try {
                    // Integer.decode accepts the leading "#" as a hex prefix, so "#8f4e4e" parses
                    // to 0x8f4e4e.
                    return toRgbArray(Integer.decode(hex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            private int[] toRgbArray(int rgb){
                // Splits a packed RGB int into channels, e.g. 0x8f4e4e gives {143, 78, 78}; any
                // alpha bits above bit 23 are dropped by the masks.
                return new int[]{rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF};
            }

            private static int compareSwatchPopulation(Palette.Swatch lhs, Palette.Swatch rhs) {
                // Returning rhs minus lhs sorts the swatches from largest population to smallest.
                return rhs.getPopulation() - lhs.getPopulation(); // descending order
            }

            private void applyPalette(Palette palette) {
                if (palette != null) {
                    List<Palette.Swatch> swatches = new ArrayList<>(palette.getSwatches());
                    if (swatches.isEmpty()) {
                        // A palette with no swatches leaves the gradient color unchanged.
                        return;
                    }
                    Collections.sort(swatches, (lhs, rhs) -> compareSwatchPopulation(lhs, rhs));
                    // Take the color of the first swatch after sorting
                    int[] commonColor = toRgbArray(swatches.get(0).getRgb());

                    int paletteSize = PALETTE_HEX_COLORS.length;
                    List<ColorDistance> colorDistances = new ArrayList<>(paletteSize);
                    for (String hex : PALETTE_HEX_COLORS) {
                        int[] rgbArray = parseHexColor(hex);
                        if (rgbArray == null) {
                            continue;
                        }
                        // HSV cone with slant length 100 and half-angle 30 degrees: height is
                        // 100·cos30 ≈ 86.6 and base radius is 100·sin30 = 50.
                        double w = 100.0;
                        double a = 30.0 * (Math.PI / 180.0);
                        double coneHeight = w * Math.cos(a);
                        double coneRadius = w * Math.sin(a);
                        HsvColor color1 = new HsvColor(commonColor);
                        HsvColor color2 = new HsvColor(rgbArray);
                        // Hue in degrees is converted to radians, and radius scales with v·s, so
                        // any gray lies on the axis; white (v=1, s=0) maps to (0, 0, 0) and black
                        // (v=0) maps to (0, 0, 86.6).
                        double x1 = coneRadius * (color1.v) * color1.s * Math.cos(color1.h / 180f * Math.PI);
                        double y1 = coneRadius * (color1.v) * color1.s * Math.sin(color1.h / 180f * Math.PI);
                        double z1 = coneHeight * (1f - color1.v);

                        double x2 = coneRadius * (color2.v) * color2.s * Math.cos(color2.h / 180f * Math.PI);
                        double y2 = coneRadius * (color2.v) * color2.s * Math.sin(color2.h / 180f * Math.PI);
                        double z2 = coneHeight * (1f - color2.v);
                        // Plain Euclidean distance between the two cone points; identical colors
                        // give 0.
                        double distance = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
                        colorDistances.add(new ColorDistance(hex, distance));
                    }
                    // Sorts by ascending distance, so index 0 is the palette color nearest the
                    // cover's most common color.
                    Collections.sort(colorDistances, (lhs, rhs) -> {
                                if (Double.compare(lhs.distance, rhs.distance) == 0) {
                                    return 0;
                                }
                                return lhs.distance < rhs.distance ? -1 : 1;
                            }
                    );
                    dominantColor = colorDistances.get(0).hex;
                    // The same hex is passed on every call with an unchanged result;
                    // setGradientColor ignores it then and does not rebuild the shader.
                    gradientView.setGradientColor(dominantColor);
                }
            }

            private void extractPalette(Bitmap resource) {
                // Palette generation runs asynchronously, and applyPalette runs later through the
                // listener.
                Palette.from(resource).generate(palette -> applyPalette(palette));
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide's own target still put the bitmap into coverImage, so
                // in group mode the cover is shown beneath the gradient as well as being sampled.
                if (group) {
                    extractPalette(resource);
                } else {
                    coverImage.setImageBitmap(resource);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (group) {
                    // On failure in group mode the bundled default cover is sampled instead, so a
                    // color is still derived; returning false leaves the failure to Glide's
                    // target.
                    extractPalette(BitmapFactory.decodeResource(getResources(), R.drawable.default_cover));
                } else {
                    coverImage.setImageResource(R.drawable.default_cover);
                    // Returning true marks the failure handled, so Glide's target does not replace
                    // the default cover just set.
                    return true;
                }
                return false;
            }

            class HsvColor {
                float h, s, v; // hue, saturation, value

                HsvColor(int[] rgb) {
                    float[] hsv = new float[3];
                    // Alpha is forced to 255; colorToHSV yields h in 0..360 and s and v in 0..1.
                    Color.colorToHSV(Color.argb(255, rgb[0], rgb[1], rgb[2]), hsv);
                    h = hsv[0];
                    s = hsv[1];
                    v = hsv[2];
                }


            }

            class ColorDistance {
                String hex;
                double distance;

                ColorDistance(String hex, double distance) {
                    this.hex = hex;
                    this.distance = distance;
                }
            }

        }).into(coverImage);
    }

    private class GradientView extends View {
        /**
         * Index 0 is the semi-transparent top color and index 1 the opaque fill color, set
         * together in setGradientColor.
         */
        int[] gradientColors;

        LinearGradient gradientShader;
        String currentHex;

        public GradientView(Context context) {
            super(context);
        }

        public void setGradientColor(String hex) {
            // A null or unchanged hex returns early, so repeated loads of the same color build no
            // new shader and trigger no redraw.
            if (hex != null && !hex.equals(currentHex)) {
                this.currentHex = hex;
                gradientColors = new int[2];
                // Replacing "#" with "#88" turns "#8f4e4e" into "#888f4e4e", the same RGB with
                // alpha 0x88 (136 of 255).
                gradientColors[0] = Color.parseColor(hex.replace("#", "#88"));
                gradientColors[1] = Color.parseColor(hex);
                // The gradient runs vertically from y=0 to gradientHeight; MIRROR only matters if
                // the shader is used beyond that height.
                gradientShader = new LinearGradient(0, 0, 0, gradientHeight,
                        gradientColors, null, Shader.TileMode.MIRROR);
                this.invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Until a color has been set, nothing is drawn and the cover shows through.
            if (gradientShader != null && gradientColors != null) {
                // 顶部绘制渐变
                paint.setShader(gradientShader);
                canvas.drawRect(0, 0, getWidth(), gradientHeight, paint);
                // The shader is cleared because paint is shared with the outer view, and a shader
                // set on the paint would be used in place of the solid color below.
                paint.setShader(null);
                // 下方填充纯色
                paint.setColor(gradientColors[1]);
                canvas.drawRect(0, gradientHeight, getWidth(), getHeight(), paint);
            }
        }

    }

    public AssembleBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AssembleBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
