package tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A pager tab title that grows to full size as its page comes in and shrinks to minScale as the
 * page goes, on top of the normal/selected colours of its parent.
 */
public class TabTitleView extends SimplePagerTitleView {

    private final float minScale;

    public TabTitleView(Context context, float minScale) {
        super(context);
        this.minScale = minScale;
        setScaleX(minScale);
        setScaleY(minScale);
    }

    public float getMinScale() {
        return minScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        float scale = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
