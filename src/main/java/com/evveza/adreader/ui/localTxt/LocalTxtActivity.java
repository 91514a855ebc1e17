/*
 * Hosts two tabs over a pager, both backed by LocalTxtFragment: the first lists text files grouped
 * by modification time and the second browses storage directories. onCreate sets the layout before
 * initViews looks up views. initViews then wires the tab strip, the pager and its fragments,
 * page-change tracking and the back button. The tab adapter's titles and the fragment array are
 * separate arrays, so their counts and order must stay in step.
 */
package com.evveza.adreader.ui.localTxt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AutoViewPager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import tab.TabTitleView;

public class LocalTxtActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private AutoViewPager viewPager;

    /**
     * Views are looked up here, so this must run after setContentView. The navigator gets the same
     * pager the fragments are attached to, so title taps can switch pages.
     */
    private void initViews() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tab titles share the strip width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter(viewPager));
        magicIndicator.setNavigator(commonNavigator);

        // Both pages use the same fragment class. Only the second gets the type flag, which its
        // presenter reads as directory mode, so the first stays in the default mode. Index order
        // here must match the titles array in TabNavigatorAdapter.
        Fragment[] fragments = new Fragment[]{new LocalTxtFragment(), new LocalTxtFragment()};
        Bundle bundle = new Bundle();
        bundle.putBoolean(LocalTxtFragment.typeKey, true);
        fragments[1].setArguments(bundle);
        // getItem returns the pre-built instance at that index instead of creating a new fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 logs one event id and any other position logs the second. Both are
                // sent with an empty parameter map.
                BiLogEngine.getInstance().trackEvent(position == 0 ? "60-2-1" : "60-2-2", "show", new HashMap<>());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Binding keeps the indicator's selection and line position following the pager's
        // scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        findViewById(R.id.image_back).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                finish();
            }
        });

        // Logs the first tab's show event once at startup; it is the same event onPageSelected
        // sends when the user returns to position 0.
        HashMap<String, String> map = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("60-2-1", "show", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_text);
        initViews();
    }

    /**
     * Supplies the two tab titles, the underline indicator and the clickable title views. Clicking
     * a title moves the held pager to that title's index.
     */
    private static class TabNavigatorAdapter extends CommonNavigatorAdapter {
        private final String[] titles = {
                "智能导书",
                "手机目录"
        };
        private ViewPager viewPager;

        public TabNavigatorAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context) {
                @SuppressLint("DrawAllocation")
                @Override
                protected void onDraw(Canvas canvas) {
                    // Reads the indicator's private line rect and paint to draw it with a gradient shader
                    try {
                        Field rectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                        rectField.setAccessible(true);
                        Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                        paintField.setAccessible(true);
                        RectF rect = (RectF) rectField.get(this);
                        Paint paint = (Paint) paintField.get(this);
                        // If either field is still null, the stock drawing is used instead of the
                        // gradient path.
                        if (rect == null || paint == null) {
                            super.onDraw(canvas);
                        } else {
                            // Both gradient stops use the theme colour, so the line fills its rect
                            // in that colour, with corners rounded by the radius set below.
                            paint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{getResources().getColor(R.color.color_theme), getResources().getColor(R.color.color_theme)}, null, Shader.TileMode.CLAMP));
                            canvas.drawRoundRect(rect, getRoundRadius(), getRoundRadius(), paint);
                        }
                    } catch (NoSuchFieldException | IllegalAccessException ex) {
                        // A missing or inaccessible field only prints the stack trace; the
                        // super.onDraw call after the try still draws the stock line.
                        ex.printStackTrace();
                    }

                    super.onDraw(canvas);
                }
            };
            // Exact mode draws the line at the fixed width below rather than the full tab width.
            // Width, height and radius go through dpToPx, while the Y offset is passed as a raw
            // value.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(AppHelper.dpToPx(18.0f));
            indicator.setLineHeight(AppHelper.dpToPx(2.0f));
            indicator.setRoundRadius(AppHelper.dpToPx(1.0f));
            indicator.setYOffset(9);
            // Separate start and end interpolators let the line's leading and trailing edges move
            // at different rates during a swipe.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            TabTitleView colorTransitionPagerTitleView = new TabTitleView(context, 0.9f);
            colorTransitionPagerTitleView.setText(titles[index]);
            colorTransitionPagerTitleView.setTextSize(14);
            colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.black999));
            colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.black222));
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is captured per title view, so each listener jumps to its own page.
                    viewPager.setCurrentItem(index);
                }
            });
            return colorTransitionPagerTitleView;
        }
    }
}
