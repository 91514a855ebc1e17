package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evveza.adreader.R;

/**
 * 阅读菜单：一个皮肤色块。皮肤序号与颜色由它在菜单里的 id 决定（1 绿 2 羊皮纸 3 灰 4 粉 5 棕 6 夜间 7 同 2 8 同 4），
 * 点击时把皮肤与它的背景、文字、菜单栏颜色交给 {@link SkinListener}。
 */
public class Skin extends View {

    public interface SkinListener {
        void onSkinSelected(int skin, int bgColor, int textColor, int barBgColor);
    }

    private int skin;
    private int bgColor;
    private int textColor;
    private int barBgColor;
    private boolean checked;
    private boolean night;
    private SkinListener skinListener;
    private android.graphics.drawable.Drawable icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Skin(Context context) {
        this(context, null);
    }

    public Skin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (skinListener != null) {
                skinListener.onSkinSelected(skin, bgColor, textColor, barBgColor);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int id = getId();
        if (id == R.id.skin_green) {
            setColors(1, 0xFFCEEAD3, 0xFF262C1F, 0xFFE0EDD3);
        } else if (id == R.id.skin_gray) {
            setColors(3, 0xFFF5F5F5, 0xFF222222, 0xFFFFFFFF);
        } else if (id == R.id.skin_pink) {
            setColors(4, 0xFFF4E1E7, 0xFF4D1A23, 0xFFFFEFED);
        } else if (id == R.id.skin_brown) {
            setColors(5, 0xFF393431, 0xFFB4A79F, 0xFF2B2823);
        } else if (id == R.id.skin_night) {
            setColors(6, 0xFF1C1C1C, 0xFF707070, 0xFF222222);
        } else if (id == R.id.skin_angle) {
            setColors(7, 0xFFE9DBB9, 0xFF462E0C, 0xFFEFE0BC);
        } else if (id == R.id.skin_plum_blossom) {
            setColors(8, 0xFFF4E1E7, 0xFF4D1A23, 0xFFFFEFED);
        } else {
            // skin_parchment, the default reading skin.
            setColors(2, 0xFFE9DBB9, 0xFF462E0C, 0xFFEFE0BC);
        }
    }

    private void setColors(int skin, int bgColor, int textColor, int barBgColor) {
        this.skin = skin;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.barBgColor = barBgColor;
        invalidate();
    }

    /** A picture shown on the swatch instead of its plain colour (the angle and plum skins). */
    public void setIcon(int resId) {
        icon = resId == 0 ? null : androidx.core.content.ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setSkinListener(SkinListener listener) {
        this.skinListener = listener;
    }

    /** Marks this swatch as the skin in use; night mode dims it. */
    public void refreshState(boolean checked, boolean night) {
        this.checked = checked;
        this.night = night;
        invalidate();
    }

    public int getSkin() {
        return skin;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBarBgColor() {
        return barBgColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAlpha(night ? 128 : 255);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - 4, paint);
        if (icon != null) {
            icon.setBounds(4, 4, getWidth() - 4, getHeight() - 4);
            icon.draw(canvas);
        }
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(0xFFFCA746);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - 2, paint);
        }
    }
}
