/*
 * Maps each shape and text attribute of a TextView to its index in the ShapeTextView styleable, so
 * code holding a TypedArray for that styleable can look values up without knowing the concrete
 * view. Nearly every method returns one fixed R.styleable constant. The three extra-styleable
 * methods instead pass this instance to a helper and return what it computes. The class has no
 * fields and is final, so one instance can be shared. It mirrors ViewShapeAttrs and adds the text
 * colour, orientation and stroke indices.
 */
package shape.attrs;

import com.hjq.shape.R;

/**
 *    desc   : TextView Shape 属性
 */
public final class TextViewShapeAttrs implements ShapeAttrs, TextAppearanceAttrs {

    /**
     * Each R.styleable.ShapeTextView_x constant is an index into the ShapeTextView attribute
     * array. For example, typedArray.getInt(getShapeStyleable(), default) reads the shape value.
     */
    @Override
    public int getShapeStyleable() {
        return R.styleable.ShapeTextView_shape;
    }

    @Override
    public int getSolidColorStyleable() {
        return R.styleable.ShapeTextView_shape_solidColor;
    }

    /**
     * The selected, focused, pressed and disabled solid-colour indices are separate attributes, so
     * each state colour is read on its own, apart from shape_solidColor.
     */
    @Override
    public int getSolidSelectedColorStyleable() {
        return R.styleable.ShapeTextView_shape_solidSelectedColor;
    }

    @Override
    public int getSolidFocusedColorStyleable() {
        return R.styleable.ShapeTextView_shape_solidFocusedColor;
    }

    @Override
    public int getSolidPressedColorStyleable() {
        return R.styleable.ShapeTextView_shape_solidPressedColor;
    }

    @Override
    public int getSolidDisabledColorStyleable() {
        return R.styleable.ShapeTextView_shape_solidDisabledColor;
    }

    @Override
    public int getStartColorStyleable() {
        return R.styleable.ShapeTextView_shape_startColor;
    }

    /**
     * The text start, centre and end colour indices are distinct from shape_startColor,
     * shape_centerColor and shape_endColor, so text colours and background colours come from
     * different attributes.
     */
    @Override
    public int getTextEndColorStyleable() {
        return R.styleable.ShapeTextView_shape_textEndColor;
    }

    @Override
    public int getTextCenterColorStyleable() {
        return R.styleable.ShapeTextView_shape_textCenterColor;
    }

    @Override
    public int getTextStartColorStyleable() {
        return R.styleable.ShapeTextView_shape_textStartColor;
    }

    @Override
    public int getCenterColorStyleable() {
        return R.styleable.ShapeTextView_shape_centerColor;
    }

    @Override
    public int getEndColorStyleable() {
        return R.styleable.ShapeTextView_shape_endColor;
    }

    @Override
    public int getStrokeColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokeColor;
    }

    @Override
    public int getStrokeSelectedColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokeSelectedColor;
    }

    @Override
    public int getStrokeFocusedColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokeFocusedColor;
    }

    @Override
    public int getStrokePressedColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokePressedColor;
    }

    @Override
    public int getStrokeDisabledColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokeDisabledColor;
    }

    /**
     * Stroke start, centre and end colours have their own indices, separate from the single
     * shape_strokeColor and from the fill colours.
     */
    @Override
    public int getStrokeStartColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokeStartColor;
    }

    @Override
    public int getStrokeCenterColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokeCenterColor;
    }

    @Override
    public int getStrokeEndColorStyleable() {
        return R.styleable.ShapeTextView_shape_strokeEndColor;
    }

    @Override
    public int getStrokeWidthStyleable() {
        return R.styleable.ShapeTextView_shape_strokeWidth;
    }

    @Override
    public int getDashWidthStyleable() {
        return R.styleable.ShapeTextView_shape_dashWidth;
    }

    @Override
    public int getDashGapStyleable() {
        return R.styleable.ShapeTextView_shape_dashGap;
    }

    @Override
    public int getAngleStyleable() {
        return R.styleable.ShapeTextView_shape_angle;
    }

    @Override
    public int getGradientTypeStyleable() {
        return R.styleable.ShapeTextView_shape_gradientType;
    }

    @Override
    public int getCenterXStyleable() {
        return R.styleable.ShapeTextView_shape_centerX;
    }

    @Override
    public int getCenterYStyleable() {
        return R.styleable.ShapeTextView_shape_centerY;
    }

    @Override
    public int getGradientRadiusStyleable() {
        return R.styleable.ShapeTextView_shape_gradientRadius;
    }

    /**
     * These are four per-corner radius indices, plus the shared shape_radius index below. This
     * class only reports the indices and does not choose between them.
     */
    @Override
    public int getTopLeftRadiusStyleable() {
        return R.styleable.ShapeTextView_shape_topLeftRadius;
    }

    @Override
    public int getTopRightRadiusStyleable() {
        return R.styleable.ShapeTextView_shape_topRightRadius;
    }

    @Override
    public int getBottomLeftRadiusStyleable() {
        return R.styleable.ShapeTextView_shape_bottomLeftRadius;
    }

    @Override
    public int getBottomRightRadiusStyleable() {
        return R.styleable.ShapeTextView_shape_bottomRightRadius;
    }

    @Override
    public int getRadiusStyleable() {
        return R.styleable.ShapeTextView_shape_radius;
    }

    @Override
    public int getInnerRadiusStyleable() {
        return R.styleable.ShapeTextView_shape_innerRadius;
    }

    @Override
    public int getThicknessStyleable() {
        return R.styleable.ShapeTextView_shape_thickness;
    }

    @Override
    public int getInnerRadiusRatioStyleable() {
        return R.styleable.ShapeTextView_shape_innerRadiusRatio;
    }

    @Override
    public int getThicknessRatioStyleable() {
        return R.styleable.ShapeTextView_shape_thicknessRatio;
    }

    @Override
    public int getLineGravityStyleable() {
        return R.styleable.ShapeTextView_shape_lineGravity;
    }

    @Override
    public int getWidthStyleable() {
        return R.styleable.ShapeTextView_shape_width;
    }

    @Override
    public int getHeightStyleable() {
        return R.styleable.ShapeTextView_shape_height;
    }

    @Override
    public int getShadowSizeStyleable() {
        return R.styleable.ShapeTextView_shape_shadowSize;
    }

    @Override
    public int getShadowOffsetXStyleable() {
        return R.styleable.ShapeTextView_shape_shadowOffsetX;
    }

    @Override
    public int getShadowOffsetYStyleable() {
        return R.styleable.ShapeTextView_shape_shadowOffsetY;
    }

    @Override
    public int getShadowColorStyleable() {
        return R.styleable.ShapeTextView_shape_shadowColor;
    }

    @Override
    public int getUseLevelStyleable() {
        return R.styleable.ShapeTextView_shape_useLevel;
    }

    /**
     * Unlike the methods above, the next two pass this instance to ShapeAttrsUtil and return its
     * result. The index therefore depends on that helper rather than on a fixed constant.
     */
    @Override
    public int getOtherExtraStyleable() {
        return ShapeAttrsUtil.getOtherExtraStyleable(this);
    }

    @Override
    public int getExtraStyleable() {
        return ShapeAttrsUtil.getExtraStyleable(this);
    }

    /**
     * Uses ShapeAttrsHelper, a different helper from the two ShapeAttrsUtil calls above, again
     * passing this instance.
     */
    @Override
    public int getTextExtraStyleable() {
        return ShapeAttrsHelper.getTextExtraStyleable(this);
    }

    /**
     * The text colour indices from here on cover the disabled, pressed, focused, selected and
     * plain states, which ViewShapeAttrs does not provide.
     */
    @Override
    public int getTextDisabledColorStyleable() {
        return R.styleable.ShapeTextView_shape_textDisabledColor;
    }

    @Override
    public int getTextPressedColorStyleable() {
        return R.styleable.ShapeTextView_shape_textPressedColor;
    }

    @Override
    public int getTextFocusedColorStyleable() {
        return R.styleable.ShapeTextView_shape_textFocusedColor;
    }

    @Override
    public int getTextSelectedColorStyleable() {
        return R.styleable.ShapeTextView_shape_textSelectedColor;
    }

    @Override
    public int getTextColorStyleable() {
        return R.styleable.ShapeTextView_shape_textColor;
    }

    /**
     * Index for the orientation attribute that sits alongside the text start, centre and end
     * colour indices.
     */
    @Override
    public int getTextGradientOrientationStyleable() {
        return R.styleable.ShapeTextView_shape_textGradientOrientation;
    }

    /**
     * The text stroke colour and size indices are separate from the shape stroke indices above, so
     * text outline values never reuse the background stroke attributes.
     */
    @Override
    public int getTextStrokeColorStyleable() {
        return R.styleable.ShapeTextView_shape_textStrokeColor;
    }

    @Override
    public int getTextStrokeSizeStyleable() {
        return R.styleable.ShapeTextView_shape_textStrokeSize;
    }
}
