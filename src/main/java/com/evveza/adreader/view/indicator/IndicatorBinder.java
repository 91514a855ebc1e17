/*
 * Connects a MagicIndicator to a ViewPager through a fresh IndicatorNavigator. The indicator is
 * registered with the pager's current item, and every page-change callback from the pager is
 * forwarded to the navigator, which decides what the indicator receives.
 */
package com.evveza.adreader.view.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorBinder {
    IndicatorNavigator navigator = new IndicatorNavigator();
    ViewPager viewPager;

    /**
     * Each call builds its own binder and navigator, so indicators bound by separate calls share
     * no state.
     */
    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        new IndicatorBinder().attach(indicator, viewPager);
    }

    public void attach(MagicIndicator indicator, ViewPager viewPager) {
        this.viewPager = viewPager;
        navigator.addIndicator(indicator, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                navigator.onScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                navigator.onPageSelected(position);
            }
        });
    }
}
