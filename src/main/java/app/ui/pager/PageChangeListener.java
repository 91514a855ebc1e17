/*
 * Pager callbacks with ViewPager's scroll, selection and scroll-state signatures, plus a notice
 * carrying the PositionData list for the pages.
 */
package app.ui.pager;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public interface PageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPagesUpdated(List<PositionData> pages);
}
