/*
 * Hosts a reading-history page in a swipeable pager and, unless the tabIsHide intent extra is
 * true, a cloud-shelf page as well. The title bar's right button drives a manage mode: the first
 * press puts the current page into selection mode and locks swiping, and later presses alternate
 * between select-all and deselect-all. The back button or back key leaves the mode before it
 * closes the screen. Pages report through the ReadHistoryView methods, and checkedStates keeps one
 * flag per page that decides whether the right button shows when that page is current. Bus events
 * refresh both pages or reload the cloud shelf.
 */
package com.evveza.adreader.ui.readhistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.ui.readhistory.fragment.CloudyBookShelfFragment;
import com.evveza.adreader.ui.readhistory.fragment.ReadHistoryFragment;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.eventbus.BusBooleanEvent;

import tab.TabTitleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadHistoryActivity extends YYBaseActivity implements ReadHistoryContract.ReadHistoryView, View.OnClickListener {
    /**
     * Event key handed to both fragments; init replaces it through buildEventKey when a non-empty
     * trace extra arrives.
     */
    private String tracePage = "51";
    private AutoViewPager viewPager;
    private final String[] tabTitles = new String[]{"浏览历史", "云书架"};
    private MagicIndicator tabIndicator;
    /**
     * Filled by getTitleView as the navigator asks for each title; updateTitleStyle indexes it.
     */
    private SimplePagerTitleView[] titleViews;
    private List<YYBasePageFragment> fragments;
    /**
     * Maps a page index to the flag last reported for it. getItem seeds false and
     * onSelectionChanged overwrites it; a false value makes the right button visible (see
     * updateSelectAllState).
     */
    private Map<Integer, Boolean> checkedStates;
    private CommonNavigatorAdapter navigatorAdapter = null;
    public boolean tabHidden;
    /**
     * Stays -1 until onPageSelected first runs; every check treats -1 like page 0, the history
     * page.
     */
    int currentPage = -1;
    private boolean inManageMode = false;
    private ReadHistoryFragment historyFragment;
    /**
     * Stays null when the tab is hidden, which is why the cloud calls in onResume and the bus
     * handler check for null. instantiateItem swaps in the restored fragment.
     */
    private CloudyBookShelfFragment cloudFragment;

    /**
     * Called from onDestroy to detach the navigator and the pager adapter from their views.
     */
    private void releaseTabs() {
        if (tabIndicator != null) {
            tabIndicator.setNavigator(null);
        }

        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_read_history_avtivity;
    }

    /**
     * Bolds the title at the given index. It reads titleViews, whose entries exist only after the
     * navigator has built its title views.
     */
    private void updateTitleStyle(int selectedIndex) {
        if (navigatorAdapter != null) {
            titleViews[selectedIndex].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Restores the right button's text and takes the current page out of selection mode; -1 or 0
     * means the history page, anything else the cloud shelf.
     */
    private void exitManageMode() {
        setRightText("管理");
        inManageMode = false;
        if (currentPage == -1 || currentPage == 0) {
            historyFragment.hideBottomBar(false);
        } else {
            cloudFragment.exitSelectionMode(false);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Leaving manage mode also unlocks swiping and restores the header title; entering it only
     * records the flag.
     */
    @Override
    public void setManageMode(boolean isManageMode) {
        inManageMode = isManageMode;
        if (!inManageMode) {
            viewPager.setScrollable(true);
            if (tabHidden) {
                super.setTitleText("浏览历史");
            } else {
                super.setTitleText("阅读历史");
            }
        }
    }

    /**
     * This sets the right button's text, not the header; the header goes through setHeaderTitle or
     * super.setTitleText.
     */
    @Override
    public void setTitleText(String title) {
        setRightText(title);
    }

    @Override
    public boolean isManageMode() {
        return inManageMode;
    }

    @Override
    public void setScrollable(boolean isScrollable) {
        viewPager.setScrollable(isScrollable);
    }

    /**
     * Steps through the right button's labels. 管理 enters manage mode with selection mode 1; 全选 (or
     * 全選) switches to 取消全选 with mode 2; 取消全选 (or 取消全選) goes back to 全选 with mode 3. Every press
     * locks swiping and sets the header to 批量管理, and a label that matches none of these changes
     * nothing else.
     */
    @Override
    public void onRightAction() {
        viewPager.setScrollable(false);
        super.setTitleText("批量管理");
        if (!inManageMode) {
            inManageMode = true;
            setRightText("全选");
            BiReporter.report(this, "manager", "click", 0, "");
            if (currentPage != -1 && currentPage != 0) {
                cloudFragment.selectByMode(inManageMode, 1);
            } else {
                historyFragment.setSelectMode(inManageMode, 1);
            }
        } else if (!"全选".equals(getRightText()) && !"全選".equals(getRightText())) {
            if ("取消全选".equals(getRightText()) || "取消全選".equals(getRightText())) {
                setRightText("全选");
                BiReporter.report(this, "reSelected", "click", 0, "");
                if (currentPage != -1 && currentPage != 0) {
                    cloudFragment.selectByMode(inManageMode, 3);
                } else {
                    historyFragment.setSelectMode(inManageMode, 3);
                }
            }
        } else {
            setRightText("取消全选");
            BiReporter.report(this, "selected", "click", 0, "");
            if (currentPage != -1 && currentPage != 0) {
                cloudFragment.selectByMode(inManageMode, 2);
            } else {
                historyFragment.setSelectMode(inManageMode, 2);
            }
        }
    }

    @Override
    public void setHeaderTitle(String title) {
        super.setTitleText(title);
    }

    /**
     * setupTabs needs the views, titleViews, checkedStates and fragments created first, so it runs
     * last.
     */
    @Override
    public void init() {
        setupTitleBar();
        // tabHidden must be read before setupTabs, which uses it to decide whether to build the
        // cloud page.
        tabHidden = getIntent().getBooleanExtra("tabIsHide", false);
        String trace = getIntent().getStringExtra("trace");
        if (!TextUtils.isEmpty(trace)) {
            tracePage = BiLogEngine.getInstance().buildEventKey(trace, tracePage, "");
        }
        tabIndicator = findViewById(R.id.mc_top);
        viewPager = findViewById(R.id.vp_page);
        titleViews = new SimplePagerTitleView[tabTitles.length];
        checkedStates = new HashMap<>();
        fragments = new ArrayList<>();

        findViewById(R.id.iv_back).setOnClickListener(this);

        setupTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // In manage mode the back button leaves the mode and restores swiping and the title
        // instead of closing the screen.
        if (v.getId() == R.id.iv_back) {
            if (inManageMode) {
                viewPager.setScrollable(true);
                exitManageMode();
                if (tabHidden) {
                    super.setTitleText("浏览历史");
                } else {
                    super.setTitleText("阅读历史");
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseTabs();
    }

    /**
     * Code 1001 refreshes both pages, and 1101 and 1102 go to the base class. A successful 100,
     * 102, 104 or 105 reloads the cloud shelf's local data; other codes are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        int code = event.code;
        if (code == 1001) {
            onRefreshEvent();
        } else if (code == 1101 || code == 1102) {
            super.onEventResult(event);
        } else if (event.success && (code == 102 || code == 100 || code == 104 || code == 105)) {
            if (cloudFragment != null) {
                cloudFragment.reloadLocal();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back button and is always consumed, whether or not manage mode
        // is on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inManageMode) {
                viewPager.setScrollable(true);
                exitManageMode();
                if (tabHidden) {
                    super.setTitleText("浏览历史");
                } else {
                    super.setTitleText("阅读历史");
                }
            } else {
                finish();
            }
            return true;
        } else return super.onKeyUp(keyCode, event);
    }

    @Override
    public String getTitleName() {
        return "阅读历史";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back, the cloud page loads if it has nothing, and the history
        // page is told hideBottomBar(true).
        if (cloudFragment != null) {
            cloudFragment.loadIfEmpty();
        }
        if (historyFragment != null) {
            historyFragment.hideBottomBar(true);
        }
    }

    @Override
    public void onSelectionChanged(int id, boolean isSelected) {
        // The flag is stored under the reported id, but the button is refreshed from the current
        // page's entry, with -1 read as page 0. A report for another page only updates the map.
        checkedStates.put(id, isSelected);
        if (currentPage == -1) {
            if (checkedStates != null && checkedStates.containsKey(0)) {
                // get() is safe here because containsKey has just been checked.
                updateSelectAllState(!checkedStates.get(0));
            }
        } else {
            if (checkedStates != null && checkedStates.containsKey(currentPage)) {
                updateSelectAllState(!checkedStates.get(currentPage));
            }
        }
    }

    /**
     * 初始化标签栏
     */
    public void setupTabs() {
        // The history page always comes first, and the cloud page is added only when tabs are
        // shown, so fragments holds one or two entries matching getCount.
        historyFragment = ReadHistoryFragment.newInstance(tracePage);
        fragments.add(historyFragment);
        if (tabHidden) {
            tabIndicator.setVisibility(View.GONE);
            super.setTitleText("浏览历史");
            final HashMap<String, String> map = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("51-2-2", "show", map);
        } else {
            cloudFragment = CloudyBookShelfFragment.newInstance(tracePage);
            fragments.add(cloudFragment);
            super.setTitleText("阅读历史");
        }
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title when the tab row is hidden, otherwise one for each tabTitles entry.
                return tabHidden ? 1 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TabTitleView simplePagerTitleView = new TabTitleView(context, 0.9f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_222222));
                simplePagerTitleView.setTextSize(14f);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // A tap switches pages only if it is not a fast repeat, targets another page and
                // manage mode is off.
                simplePagerTitleView.setOnClickListener(view -> {
                    if (!ClickUtil.isFastDoubleClick()) {
                        if (index != currentPage && !inManageMode) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                titleViews[index] = simplePagerTitleView;
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        try {
                            // Reads LinePagerIndicator's private mLineRect and mPaint by
                            // reflection to paint the line with a gradient shader; both gradient
                            // stops use the theme color.
                            Field drawRectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            drawRectField.setAccessible(true); // 允许访问私有字段
                            Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                            paintField.setAccessible(true);
                            RectF rectF = (RectF) drawRectField.get(this); // 获取字段值
                            Paint paint = (Paint) paintField.get(this); // 获取字段值
                            // 确保值不为 null
                            if (rectF != null && paint != null) {
                                // 设置渐变色
                                Shader shader = new LinearGradient(
                                        rectF.left, rectF.top, rectF.right, rectF.bottom,
                                        new int[]{getResources().getColor(R.color.color_theme), getResources().getColor(R.color.color_theme)},
                                        null,
                                        Shader.TileMode.CLAMP
                                );
                                paint.setShader(shader);
                                // 绘制渐变色
                                canvas.drawRoundRect(rectF, getRoundRadius(), getRoundRadius(), paint); // 绘制渐变色
                            } else {
                                super.onDraw(canvas); // 调用父类的 onDraw
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            // If the fields are not found or not accessible, the error is printed
                            // and the parent's drawing below still runs.
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                // MODE_EXACTLY keeps the line at the fixed 20 dp width rather than the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AppHelper.dpToPx(20));
                indicator.setLineHeight(AppHelper.dpToPx(3));
                indicator.setRoundRadius(AppHelper.dpToPx(2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        };
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly over the indicator's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(navigatorAdapter);
        tabIndicator.setNavigator(navigator);

        ReadHistoryPagerAdapter pagerAdapter = new ReadHistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Shows or hides the right button for the newly selected page from its stored
                // flag, if that page has one.
                if (checkedStates != null && checkedStates.containsKey(position)) {
                    updateSelectAllState(!checkedStates.get(position));
                }
                updateTitleStyle(position);

                final HashMap<String, String> map = new HashMap<>();
                // Pages are reported one-based: the cloud page, at position 1, sends type 2.
                map.put("type", position + 1 + "");
                BiLogEngine.getInstance().trackEvent("51-1-2", "click", BiLogEngine.getInstance().buildExtraParams(0, "", map));
                BiLogEngine.getInstance().trackEvent("51-1-3", "show", BiLogEngine.getInstance().buildExtraParams(0, "", map));

                // Every switch to the cloud page reloads its first page.
                if (currentPage == 1 && cloudFragment != null) {
                    cloudFragment.loadFirstPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Ties the indicator's scrolling and selection to the pager; the first title is bolded
        // before any page is selected.
        IndicatorBinder.bind(tabIndicator, viewPager);
        updateTitleStyle(0);

        // 初始化选择第一个选项卡
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt fragments and keeps historyFragment and cloudFragment pointing at the
     * instances the pager actually shows.
     */
    class ReadHistoryPagerAdapter extends FragmentPagerAdapter {
        public ReadHistoryPagerAdapter(@NonNull FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return tabHidden ? 1 : tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each newly created page starts with a false flag, so the right button will be
            // visible when that page is selected.
            checkedStates.put(position, Boolean.FALSE);
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the pager reuses the restored fragment, so the fields follow it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Position 0 is always the history page and any other position the cloud page,
            // matching the order in which setupTabs adds them.
            fragments.set(position, (YYBasePageFragment) fragment);
            if (position == 0) {
                historyFragment = (ReadHistoryFragment) fragment;
            } else {
                cloudFragment = (CloudyBookShelfFragment) fragment;
            }
            return fragment;
        }
    }

    /** The right button starts as "manage"; it cycles on from there (see onRightAction). */
    private void setupTitleBar() {
        setRightText("管理");
    }

    /** A login came back: both pages load again for the (possibly new) user. */
    private void onRefreshEvent() {
        if (historyFragment != null) {
            historyFragment.refreshView();
        }
        if (cloudFragment != null) {
            cloudFragment.refreshData(true);
        }
    }

    /** The pages report whether they hold records: the right button hides on a page with none. */
    private void updateSelectAllState(boolean hide) {
        setRightVisible(hide);
    }
}
