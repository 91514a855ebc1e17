/*
 * Maps each shape attribute of a plain View to its index in the ShapeView styleable. Code holding
 * a TypedArray for that styleable can then read shape, fill, stroke, corner, size and shadow
 * values through one interface. All but the last two methods return a fixed R.styleable constant,
 * and those two pass this instance to ShapeAttrsUtil and return its result. The class has no
 * fields, and unlike TextViewShapeAttrs it exposes no text attributes.
 */
package shape.attrs;

import com.hjq.shape.R;

/**
 *    desc   : View Shape 属性
 */
public final class ViewShapeAttrs implements ShapeAttrs {

    /**
     * R.styleable.ShapeView_shape is an index into the ShapeView attribute array. For example,
     * typedArray.getInt(getShapeStyleable(), default) reads the shape value for a view declared
     * with that styleable.
     */
    @Override
    public int getShapeStyleable() {
        return R.styleable.ShapeView_shape;
    }

    @Override
    public int getSolidColorStyleable() {
        return R.styleable.ShapeView_shape_solidColor;
    }

    /**
     * The selected, focused, pressed and disabled fill colours each have their own index, so each
     * state colour is read separately from shape_solidColor.
     */
    @Override
    public int getSolidSelectedColorStyleable() {
        return R.styleable.ShapeView_shape_solidSelectedColor;
    }

    @Override
    public int getSolidFocusedColorStyleable() {
        return R.styleable.ShapeView_shape_solidFocusedColor;
    }

    @Override
    public int getSolidPressedColorStyleable() {
        return R.styleable.ShapeView_shape_solidPressedColor;
    }

    @Override
    public int getSolidDisabledColorStyleable() {
        return R.styleable.ShapeView_shape_solidDisabledColor;
    }

    /**
     * These start, centre and end colours are the fill ones. The stroke colours use their own
     * start, centre and end indices further down.
     */
    @Override
    public int getStartColorStyleable() {
        return R.styleable.ShapeView_shape_startColor;
    }

    @Override
    public int getCenterColorStyleable() {
        return R.styleable.ShapeView_shape_centerColor;
    }

    @Override
    public int getEndColorStyleable() {
        return R.styleable.ShapeView_shape_endColor;
    }

    /**
     * The plain stroke colour comes with four state variants, each a separate index like the solid
     * colours above.
     */
    @Override
    public int getStrokeColorStyleable() {
        return R.styleable.ShapeView_shape_strokeColor;
    }

    @Override
    public int getStrokeSelectedColorStyleable() {
        return R.styleable.ShapeView_shape_strokeSelectedColor;
    }

    @Override
    public int getStrokeFocusedColorStyleable() {
        return R.styleable.ShapeView_shape_strokeFocusedColor;
    }

    @Override
    public int getStrokePressedColorStyleable() {
        return R.styleable.ShapeView_shape_strokePressedColor;
    }

    @Override
    public int getStrokeDisabledColorStyleable() {
        return R.styleable.ShapeView_shape_strokeDisabledColor;
    }

    @Override
    public int getStrokeStartColorStyleable() {
        return R.styleable.ShapeView_shape_strokeStartColor;
    }

    @Override
    public int getStrokeCenterColorStyleable() {
        return R.styleable.ShapeView_shape_strokeCenterColor;
    }

    @Override
    public int getStrokeEndColorStyleable() {
        return R.styleable.ShapeView_shape_strokeEndColor;
    }

    /**
     * Stroke width, dash width and dash gap each have their own index, and the dash pair is
     * independent of the stroke colour indices.
     */
    @Override
    public int getStrokeWidthStyleable() {
        return R.styleable.ShapeView_shape_strokeWidth;
    }

    @Override
    public int getDashWidthStyleable() {
        return R.styleable.ShapeView_shape_dashWidth;
    }

    @Override
    public int getDashGapStyleable() {
        return R.styleable.ShapeView_shape_dashGap;
    }

    @Override
    public int getAngleStyleable() {
        return R.styleable.ShapeView_shape_angle;
    }

    @Override
    public int getGradientTypeStyleable() {
        return R.styleable.ShapeView_shape_gradientType;
    }

    @Override
    public int getCenterXStyleable() {
        return R.styleable.ShapeView_shape_centerX;
    }

    @Override
    public int getCenterYStyleable() {
        return R.styleable.ShapeView_shape_centerY;
    }

    @Override
    public int getGradientRadiusStyleable() {
        return R.styleable.ShapeView_shape_gradientRadius;
    }

    /**
     * These are four per-corner indices, plus shape_radius below. This class only reports the
     * indices and does not choose between a per-corner radius and the shared one.
     */
    @Override
    public int getTopLeftRadiusStyleable() {
        return R.styleable.ShapeView_shape_topLeftRadius;
    }

    @Override
    public int getTopRightRadiusStyleable() {
        return R.styleable.ShapeView_shape_topRightRadius;
    }

    @Override
    public int getBottomLeftRadiusStyleable() {
        return R.styleable.ShapeView_shape_bottomLeftRadius;
    }

    @Override
    public int getBottomRightRadiusStyleable() {
        return R.styleable.ShapeView_shape_bottomRightRadius;
    }

    @Override
    public int getRadiusStyleable() {
        return R.styleable.ShapeView_shape_radius;
    }

    /**
     * Inner radius and thickness each come as an absolute index and a ratio index, four attributes
     * in total.
     */
    @Override
    public int getInnerRadiusStyleable() {
        return R.styleable.ShapeView_shape_innerRadius;
    }

    @Override
    public int getThicknessStyleable() {
        return R.styleable.ShapeView_shape_thickness;
    }

    @Override
    public int getInnerRadiusRatioStyleable() {
        return R.styleable.ShapeView_shape_innerRadiusRatio;
    }

    @Override
    public int getThicknessRatioStyleable() {
        return R.styleable.ShapeView_shape_thicknessRatio;
    }

    @Override
    public int getLineGravityStyleable() {
        return R.styleable.ShapeView_shape_lineGravity;
    }

    @Override
    public int getWidthStyleable() {
        return R.styleable.ShapeView_shape_width;
    }

    @Override
    public int getHeightStyleable() {
        return R.styleable.ShapeView_shape_height;
    }

    /**
     * Shadow size, X offset, Y offset and colour are four independent indices.
     */
    @Override
    public int getShadowSizeStyleable() {
        return R.styleable.ShapeView_shape_shadowSize;
    }

    @Override
    public int getShadowOffsetXStyleable() {
        return R.styleable.ShapeView_shape_shadowOffsetX;
    }

    @Override
    public int getShadowOffsetYStyleable() {
        return R.styleable.ShapeView_shape_shadowOffsetY;
    }

    @Override
    public int getShadowColorStyleable() {
        return R.styleable.ShapeView_shape_shadowColor;
    }

    @Override
    public int getUseLevelStyleable() {
        return R.styleable.ShapeView_shape_useLevel;
    }

    /**
     * Not a fixed constant: the index is whatever ShapeAttrsUtil computes for this instance.
     * TextViewShapeAttrs makes the same call, so changing that helper changes the result for both
     * classes.
     */
    @Override
    public int getOtherExtraStyleable() {
        return ShapeAttrsUtil.getOtherExtraStyleable(this);
    }

    @Override
    public int getExtraStyleable() {
        return ShapeAttrsUtil.getExtraStyleable(this);
    }
}
