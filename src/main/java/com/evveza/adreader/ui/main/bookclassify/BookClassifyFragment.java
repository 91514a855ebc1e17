/*
 * Builds the book-category screen: a banner strip in a collapsing app bar, a tab strip over a
 * ViewPager of BookClassifyPageFragment pages, a floating promo icon, and the loading, no-network
 * and no-content states. onViewCreated reads the arguments, wires the views and asks the presenter
 * for the category list. The presenter answers through showClassifyList or loadError. Both hop to
 * the UI thread, then fill the banners and rebuild the tabs, or show the retry view. The titles,
 * fragments and currentIndex fields are shared by the navigator adapter, the pager adapter and the
 * lifecycle callbacks, so the two lists must stay index-aligned.
 */
package com.evveza.adreader.ui.main.bookclassify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.MainLifecycleCallback;
import com.evveza.adreader.ui.main.bookclassify.adapter.ClassifyBannerAdapter;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.PageScaleImageView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import classifydata.ClassifyListBean;
import imageloader.ImageLoadUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BookClassifyFragment extends YYBasePageFragment implements BookClassifyContract.ClassifyListView {
    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static final String KEY_CLASSIFY_ID = "CLASSIFY_ID";
    private static final String KEY_TRACE = "CLASSIFY_TRACE";
    private static final String KEY_SUPPORT_BACK = "SUPPORT_BACK";
    /**
     * Becomes "43", or "<argument trace>_43" when a non-empty trace argument is passed. It is
     * forwarded to child pages, deep links and tracking.
     */
    private String trace = "";
    private String classifyId = "";
    private boolean supportBack;

    private ImageView loadingImg;
    private AppBarLayout appBarLayout;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    /**
     * floatingIconShown makes the icon image load only once. floatingIconClosed keeps the icon
     * hidden for the rest of this fragment's life after the user closes it.
     */
    private boolean floatingIconShown;
    private boolean floatingIconClosed;
    private ConstraintLayout bannerContainer;
    private BannerPager bannerPager;
    BannerIndicator bannerIndicator;
    private ClassifyBannerAdapter bannerAdapter;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppCompatImageView bannerDefaultIcon;
    private YYImageView searchIcon;
    private View noNetView;
    private View noContentView;
    private MainLifecycleCallback adManager;
    /**
     * Start time of the current loading phase. loadDuration holds how long that phase lasted when
     * showLoading(false) ran, and both loading paths compare it against a 500 ms minimum.
     */
    private long loadStartTime;
    long loadDuration;
    private AutoViewPager viewPager;
    private ClassifyPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Parallel to titles: tab i shows titles[i] and pages to fragments[i]. The icon lists are also
     * read by tab index when image titles are enabled.
     */
    private final List<BookClassifyPageFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> normalIcons = new ArrayList<>();
    private final List<Integer> selectedIcons = new ArrayList<>();
    private int currentIndex = 0;

    private BookClassifyContract.BookClassifyPresenterView presenter;

    /**
     * -1 means no preselected channel, so populateTabs falls back to the category flagged
     * defaultSelect == 1.
     */
    private int selectedChannelId = -1;
    /**
     * Stays -1 until a first tab is known. This gates the one-time page-show report in
     * populateTabs and onPageSelected, and reportPageShow does nothing while it is -1.
     */
    private int reportedChannelId = -1;

    @Override
    protected int getResId() {
        return R.layout.module_fragment_book_classify_new;
    }

    /**
     * Intentionally empty; the category request is issued from onViewCreated instead.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * Needs onViewCreated to have run, since appBarLayout is only looked up there.
     */
    public void setAppBarExpanded(boolean expand) {
        appBarLayout.setExpanded(expand);
    }

    /**
     * Reads the URL from the adapter item at position rather than the banner argument. It opens a
     * deep link only when that URL is non-empty, but always logs the click along with the total
     * banner count.
     */
    private void onBannerClick(List<ClassifyListBean.ClassifyBanner> items, ClassifyListBean.ClassifyBanner banner, int position) {
        String url = bannerAdapter.getItem(position).getJumpUrl();
        if (!TextUtils.isEmpty(url)) {
            AppHelper.handleDeepLink(getActivity(), url, "", trace);
        }
        reportBannerEvent(position, items.size(), "click");
    }

    /**
     * Package-visible rather than private. It logs one banner's category id, name, style and id
     * plus the banner total under the given action.
     */
    final void reportBannerEvent(int position, int total, String action) {
        ClassifyListBean.ClassifyBanner banner = bannerAdapter.getItem(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("cId", String.valueOf(banner.getClassifyId()));
        params.put("name", banner.getName());
        params.put("style", String.valueOf(banner.getStyle()));
        params.put("id", String.valueOf(banner.getId()));
        params.put("size", String.valueOf(total));
        BiLogEngine.getInstance()
                .trackEvent("43-1-8", action, BiLogEngine.getInstance().buildExtraParams(banner.getId(), "43-1-1", params));
    }

    /**
     * The default image and the banner container are mutually exclusive. A null or empty list
     * shows only the default image and stops before any adapter is built.
     */
    private void showBanners(List<ClassifyListBean.ClassifyBanner> items) {
        bannerDefaultIcon.setVisibility(items == null || items.size() <= 0 ? View.VISIBLE : View.GONE);
        bannerContainer.setVisibility(bannerDefaultIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (items == null || items.size() <= 0) {
            return;
        }
        // A fresh adapter is made on every call, so earlier click and page listeners that point at
        // the old adapter are replaced below.
        bannerAdapter = new ClassifyBannerAdapter(getContext(), items);
        bannerPager.setLayoutManager(
                new BannerLayoutManager(getActivity(), 0, 60f)
        );
        bannerPager.setBannerAdapter(bannerAdapter);
        bannerPager.refreshBanner();
        bannerPager.setAutoRun(true);
        bannerIndicator.setIndicatorCount(items.size());
        bannerAdapter.setItemClickListener((banner, position) -> onBannerClick(items, banner, position));
        // The listener gets this fragment and the same item list, so it works on the data that was
        // shown.
        bannerPager.setPageListener(new PageSelectedListener(this, items));
    }

    private void postBanners(List<ClassifyListBean.ClassifyBanner> bannerBeans) {
        // Defers to the UI handler, so banners render after the current UI task finishes.
        YYHandler.getInstance().runOnUi(() -> showBanners(bannerBeans));
    }

    /**
     * Drops out when detached or given null, because the views and the child fragment manager may
     * be gone.
     */
    private void populateTabs(List<BookClassifyBean> classify) {
        if (getActivity() == null || !isAttached || classify == null)
            return;
        noNetView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        // homePage counts the tabs added before the chosen one, which makes it that tab's index.
        // picturesPage remembers the chosen bean.
        int homePage = 0;
        BookClassifyBean picturesPage = null;
        if (titles.size() > 0) {
            titles.clear();
        }
        for (BookClassifyBean bean : classify) {
            // Categories with exactly this name get no tab and no page.
            if ("图书".equals(bean.name)) continue;
            titles.add(bean.name);
            BookClassifyPageFragment fragment = BookClassifyPageFragment.newInstance(bean.id, bean.name, trace);
            // Child pages ask this host whether it is visible before showing their dialog.
            fragment.setDialog(() -> isPageVisible());
            fragment.setLoadingHost(new ProDialogCallback(this));
            fragments.add(fragment);
            // With no preselected channel, the first bean with defaultSelect == 1 is chosen.
            // Example: A, B, C(default), D gives A→1, B→2, C is chosen without incrementing, and D
            // is skipped, so homePage = 2, which is C's index.
            if (selectedChannelId == -1) {
                if (bean.defaultSelect == 1) {
                    if (picturesPage == null) {
                        picturesPage = bean;
                        continue;
                    }
                }
                if (picturesPage != null) continue;
            } else {
                if (bean.id == selectedChannelId) {
                    picturesPage = bean;
                }
                if (picturesPage != null) continue;
            }
            homePage++;
        }
        // No match means homePage has counted every tab, so the code falls back to the first tab.
        if (picturesPage == null) {
            homePage = 0;
        }
        // The navigator and pager are refreshed before selecting, so index homePage exists in
        // both. The switch is made without animation.
        navigatorAdapter.notifyDataSetChanged();
        viewPager.setDefaultItem(homePage);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.onPageSelected(homePage);
        viewPager.setCurrentItem(homePage, false);
        currentIndex = homePage;
        if (fragments.size() > currentIndex) {
            BookClassifyPageFragment fragment = fragments.get(currentIndex);
            fragment.reportPageShow();
        }
        // The host page-show event is sent only once, for the first tab that becomes current.
        // Later tab changes just update reportedChannelId.
        if (reportedChannelId == -1) {
            if (fragments.size() > currentIndex) {
                BookClassifyPageFragment fragment = fragments.get(currentIndex);
                reportedChannelId = fragment.channelId;
                reportPageShow();
            }
        }
    }

    /**
     * Returns false when detached. A BaseActivity counts as visible only while isRunning is true,
     * while any other activity type counts as visible. The fragment itself must also not be
     * hidden.
     */
    private boolean isPageVisible() {
        if (getActivity() == null) return false;
        boolean adVisible = !(getActivity() instanceof BaseActivity)
                || ((BaseActivity) getActivity()).isRunning;
        return !isHidden() && adVisible;
    }

    private void postAppBarListener() {
        // Posted to the app bar so the CoordinatorLayout behavior is in place after layout.
        appBarLayout.post(() -> attachAppBarListener());
    }

    /**
     * If the layout params carry no AppBarLayout.Behavior yet, no drag callback is installed.
     */
    private void attachAppBarListener() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        if (behavior == null) return;
        behavior.setDragCallback(new AppBarDragDisabler(this));
    }

    /**
     * Packs the channel id, trace and back-support flag into arguments, which onViewCreated reads
     * back under the same keys.
     */
    public static BookClassifyFragment newInstance(String channelId, String trace, boolean supportBack) {
        BookClassifyFragment fragment = new BookClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASSIFY_ID, channelId);
        bundle.putString(KEY_TRACE, trace);
        bundle.putBoolean(KEY_SUPPORT_BACK, supportBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends supportBack as "1" when back is supported and "2" otherwise, together with the current
     * tab's channel id.
     */
    private void reportPageShow() {
        if (reportedChannelId == -1) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("channelId", reportedChannelId + "");
        if (supportBack) {
            map.put("supportBack", "1");
        } else {
            map.put("supportBack", "2");
        }
        BiLogEngine.getInstance().trackEvent("30-2-8", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    private void reportEntryShow(int itemId) {
        HashMap<String, String> map = new HashMap<>();
        BiLogEngine.getInstance().trackEvent("43-1-3", "show",
                BiLogEngine.getInstance().buildExtraParams(itemId, trace, map));
    }

    private void reportSearchShow() {
        if (searchIcon != null) {
            HashMap<String, String> params = new HashMap<>();
            searchIcon.setTrackDataAndShow("33-10-1", 0, trace, params);
        }
    }

    /**
     * Returns early if detached. Otherwise it posts populateTabs to the UI thread.
     */
    private void renderList(List<BookClassifyBean> classify) {
        if (getActivity() == null) return;
        YYHandler.getInstance().runOnUi(() -> populateTabs(classify));
    }

    /**
     * showLoading(false) runs first, so loadDuration is fresh. The no-net view appears only when
     * no tabs exist yet, and never sooner than 500 ms after loading started. Example: a 200 ms
     * failure shows it after another 300 ms.
     */
    private void showNoContent() {
        showLoading(false);
        if (titles.size() <= 0) {
            if (loadDuration > 500) {
                noNetView.setVisibility(View.VISIBLE);
            } else {
                noNetView.postDelayed(() -> showNoNet(), 500 - loadDuration);
            }
        }
    }

    private void onSearchClick(View view, String channelId) {
        if (getActivity() == null) return;
        AppHelper.handleDeepLink(getActivity(), "evveza://bookStore/search/", "", channelId);
    }

    /**
     * Both retry handlers hide their view, restart the loading timer and ask the presenter for the
     * same classifyId again.
     */
    private void onNoNetClick(View v) {
        if (getActivity() == null) return;
        noNetView.setVisibility(View.GONE);
        showLoading(true);
        presenter.loadClassifyList(classifyId);
    }

    private void onNoContentClick(View v) {
        if (getActivity() == null) return;
        noContentView.setVisibility(View.GONE);
        showLoading(true);
        presenter.loadClassifyList(classifyId);
    }

    /**
     * Three entries in order, with the selected list matching the normal list by index. In
     * image-title mode, tab i uses entry i of each list.
     */
    private void initTabIcons() {
        normalIcons.clear();
        selectedIcons.clear();
        normalIcons.add(R.drawable.tab_img_men_nor);
        normalIcons.add(R.drawable.tab_img_wom_nor);
        normalIcons.add(R.drawable.tab_img_cb_nor);

        selectedIcons.add(R.drawable.tab_img_men_sel);
        selectedIcons.add(R.drawable.tab_img_wom_sel);
        selectedIcons.add(R.drawable.tab_img_cb_sel);
    }

    private void initPagerAndIndicator() {
        if (getActivity() == null) return;
        // mRootView must already be inflated, and viewPager must already be found before this
        // runs.
        magicIndicator = mRootView.findViewById(R.id.book_classify_magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode is off, so titles keep their own width and the strip can scroll instead of
        // being stretched to fit.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The config flag picks picture titles from the icon lists or text titles. A
                // picture title switches pages without animation, and a text title switches with
                // smooth scrolling.
                if (AppConfigManager.getInstance().isShowBkStoreNameImg()) {
                    PageScaleImageView pageScaleTitleView = new PageScaleImageView(context, normalIcons.get(index), selectedIcons.get(index));
                    pageScaleTitleView.setOnClickListener(it -> {
                        BookClassifyPageFragment fragment = fragments.get(index);
                        BiLogEngine.getInstance().trackEvent("43-1-1", "click",
                                BiLogEngine.getInstance().buildParamMap(fragment.channelId, trace, ""));
                        viewPager.setCurrentItem(index, false);
                    });
                    return pageScaleTitleView;
                }

                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black666));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black222));
                colorTransitionPagerTitleView.setTextSize(16.0f);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setText(LanguageUtil.getRealStr(titles.get(index)));
                colorTransitionPagerTitleView.setGravity(Gravity.TOP);
                colorTransitionPagerTitleView.setOnClickListener(it -> onTitleClick(index, it));

                return colorTransitionPagerTitleView;
            }

            // Logs the click against the page's channel id before switching.
            private void onTitleClick(int index, View v) {
                BookClassifyPageFragment fragment = fragments.get(index);
                BiLogEngine.getInstance().trackEvent("43-1-1", "click",
                        BiLogEngine.getInstance().buildParamMap(fragment.channelId, trace, ""));
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        try {
                            Field mCurrentRectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            mCurrentRectField.setAccessible(true);
                            Field mPaintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                            mPaintField.setAccessible(true);
                            RectF currentRectF = (RectF) mCurrentRectField.get(this);
                            Paint paint = (Paint) mPaintField.get(this);
                            if (currentRectF != null && paint != null) {
                                paint.setShader(new LinearGradient(currentRectF.left, currentRectF.top,
                                        currentRectF.right, currentRectF.bottom,
                                        new int[]{getResources().getColor(R.color.color_theme), getResources().getColor(R.color.color_theme)},
                                        null, Shader.TileMode.CLAMP));
                                canvas.drawRoundRect(currentRectF, getRoundRadius(), getRoundRadius(), paint);
                            }else {
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                indicator.setMode(2);
                indicator.setYOffset(3.0f);
                // Line width, height and corner radius are converted from dp. The start and end
                // interpolators differ, so the line's two ends move at different rates while it
                // slides.
                indicator.setLineWidth(AppHelper.dpToPx(10.0f));
                indicator.setLineHeight(AppHelper.dpToPx(2.0f));
                indicator.setRoundRadius(AppHelper.dpToPx(1.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The adapter reads the fragment's lists through PagerDataSource, so notifyDataSetChanged
        // picks up whatever populateTabs put in them.
        pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager(), new PagerDataSource() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getFragment(int index) {
                return fragments.get(index);
            }

            @Override
            public String getTitle(int index) {
                return titles.get(index);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int scrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes as well as taps, because the lifecycle
                // callbacks use it to reach the visible page.
                currentIndex = position;
                BookClassifyPageFragment fragment = fragments.get(currentIndex);
                // The first selection reports the host page-show. Later selections only record the
                // new channel id for the next report.
                if (reportedChannelId == -1) {
                    reportedChannelId = fragment.channelId;
                    reportPageShow();
                } else {
                    reportedChannelId = fragment.channelId;
                }
                if (fragments.size() >= position) {
                    // A page that reports a navigation count above zero gets 20 dp of space under
                    // the tab strip. Otherwise the margin is zero.
                    int count = fragments.get(position).getNavigationCount();
                    setIndicatorBottomMargin(count > 0 ? Util.Size.dp2px(20.0f) : 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });

        IndicatorBinder.bind(magicIndicator, viewPager);

    }

    /**
     * Tab title view: onDeselected sets normal weight and onSelected sets bold. onEnter and
     * onLeave scale by (baseScale - 1) * scale + 1.
     */
    private static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

        // scale factor applied while a title is entering or leaving
        private final float baseScale = 1.0f;

        /**
         * Tab text title with a scale and weight transition.
         */
        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onDeselected(int index, int count) {
            super.onDeselected(index, count);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void onEnter(int index, int count, float scale, boolean isViewTopHalf) {
            super.onEnter(index, count, scale, isViewTopHalf);
            // With baseScale at 1.0 the result is (1 - 1) * scale + 1 = 1 for any scale, so titles
            // stay at their natural size. A baseScale of 1.2 with scale 0.5 would give 1.1.
            float scaleValue = (baseScale - 1) * scale + 1;
            setScaleX(scaleValue);
            setScaleY(scaleValue);
        }

        @Override
        public void onSelected(int index, int count) {
            super.onSelected(index, count);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onLeave(int index, int count, float scale, boolean isViewTopHalf) {
            super.onLeave(index, count, scale, isViewTopHalf);
            float scaleValue = (baseScale - 1) * scale + 1;
            setScaleX(scaleValue);
            setScaleY(scaleValue);
        }


    }

    public void setAdManager(MainLifecycleCallback adManager) {
        this.adManager = adManager;
    }

    /**
     * Sets a light status bar whenever the fragment is visible. When built-in books were obtained
     * and the ad callback is not ready, it shows the sign-in dialog, and it calls onPrepared only
     * if the dialog reports success.
     */
    private void updateStatusBar() {
        if (getActivity() == null) return;
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
        if (!isHidden() && AppPrefs.isObtainBuiltinBook()) {
            MainLifecycleCallback adManager = this.adManager;
            if (adManager != null && !adManager.isReady()) {
                boolean success = CashSignDialogHelper.showSignInDialog((BaseActivity) getActivity(), 2);
                if (success) {
                    adManager.onPrepared();
                }
            }
        }
    }

    @Override
    public void setPresenter(BookClassifyContract.BookClassifyPresenterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showClassifyList(ClassifyListBean items) {
        // Data arriving after detach is dropped. Otherwise handleData runs on the UI thread.
        if (getActivity() == null || !isAttached) return;
        YYHandler.getInstance().runOnUi(() -> handleData(items));
    }

    /**
     * Banners are posted first, then tabs, then the app bar hook. Each of these defers again, so
     * they run in that order on later UI passes.
     */
    private void handleData(ClassifyListBean items) {
        postBanners(items.getBannerList());
        renderList(items.getClassifyList());
        postAppBarListener();
    }

    /**
     * 加载失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void loadError(int code, String msg) {
        // The code and message are not used. Any failure leads to the same no-content path on the
        // UI thread.
        if (getActivity() == null) return;
        YYHandler.getInstance().runOnUi(this::showNoContent);
    }

    /**
     * Does nothing while loadingImg is null. Hiding keeps the image up for at least 500 ms in
     * total. Example: a 120 ms load hides it 380 ms later through hideLoading.
     */
    public void showLoading(boolean isShow) {
        if (loadingImg != null) {
            if (isShow) {
                loadStartTime = SystemClock.currentThreadTimeMillis();
                loadingImg.setVisibility(View.VISIBLE);
            } else {
                loadDuration = SystemClock.currentThreadTimeMillis() - loadStartTime;
                if (loadDuration > 500) {
                    loadingImg.setVisibility(View.GONE);
                } else {
                    loadingImg.postDelayed(() -> hideLoading(), 500 - loadDuration);
                }
            }
        }
    }

    private void hideLoading() {
        loadingImg.setVisibility(View.GONE);
    }

    private void showNoNet() {
        noNetView.setVisibility(View.VISIBLE);
    }

    public void setIndicatorBottomMargin(int bottomMargin) {
        // The cast requires the tab strip's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magicIndicator.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        magicIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Both views carry tracking data before any show or click, because showFloatingIcon and the
     * click handlers call trackShow and trackClick.
     */
    private void initFloatingIcons() {
        floatingIconGroup = mRootView.findViewById(R.id.book_classify_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_classify_floating_icon);
        floatingIcon.setTrackData("30-7-1", 3, "", new HashMap<>());
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        YYImageView floatingClose = mRootView.findViewById(R.id.book_classify_floating_close);
        floatingClose.setTrackData("30-7-2", 3, "", new HashMap<>());
        floatingClose.setOnClickListener(v -> onFloatingCloseClick(floatingClose, v));
    }

    /**
     * Needs visibility, a float-icon entry in the session info, an attached activity, and no
     * earlier close. A show is tracked on every qualifying call, but the image is loaded and
     * revealed only the first time.
     */
    private void showFloatingIcon() {
        if (isHidden()) return;
        if (ChannelState.getInstance().sessionInfo != null && ChannelState.getInstance().sessionInfo.floatIcon != null) {
            if (getActivity() == null) {
                return;
            }
            if (floatingIconClosed) {
                return;
            }
            floatingIcon.trackShow();
            if (!floatingIconShown) {
                ImageLoadUtil.loadImageSimple(getActivity(), ChannelState.getInstance().sessionInfo.floatIcon.imageUrl, floatingIcon);
                floatingIconGroup.setVisibility(View.VISIBLE);
                floatingIconShown = true;
            }
        }
    }

    private void onFloatingCloseClick(YYImageView floatingClose, View v) {
        floatingIconClosed = true;
        floatingClose.trackClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * The URL returned by trackClick is passed on as the deep link's trace argument.
     */
    private void onFloatingIconClick(View view) {
        if (getActivity() == null) {
            return;
        }
        if (ChannelState.getInstance().sessionInfo != null && ChannelState.getInstance().sessionInfo.floatIcon != null) {
            String trackUrl = floatingIcon.trackClick();
            AppHelper.handleDeepLink(getActivity(), ChannelState.getInstance().sessionInfo.floatIcon.jumpUrl
                    , "", trackUrl);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible it refreshes the status bar and the reports and rebinds the current
        // page's tags. It also retries the load when the no-net view is up and the network is
        // connected again. On hiding it clears the current page's tag states.
        if (!hidden) {
            updateStatusBar();
            reportPageShow();
            if (fragments.size() > currentIndex) {
                BookClassifyPageFragment fragment = fragments.get(currentIndex);
                fragment.bindVisibleTags();
                fragment.reportPageShow();
            }
            if (noNetView != null && noNetView.getVisibility() == View.VISIBLE && Util.Network.isConnected()) {
                noNetView.setVisibility(View.GONE);
                showLoading(true);
                presenter.loadClassifyList(classifyId);
            }
        } else {
            if (fragments.size() > currentIndex) {
                BookClassifyPageFragment fragment = fragments.get(currentIndex);
                fragment.clearTagStates();
            }
        }
        // Runs in both branches; it returns early when the fragment is hidden.
        showFloatingIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBar();
        showFloatingIcon();
        // The host report is skipped while hidden, but the current page still rebinds its tags and
        // reports.
        if (!isHidden()) {
            reportPageShow();
        }
        if (fragments.size() > currentIndex) {
            BookClassifyPageFragment fragment = fragments.get(currentIndex);
            fragment.bindVisibleTags();
            fragment.reportPageShow();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) return;
        // loadClassifyList is called on the presenter field later in this method, so this
        // constructor is expected to hand the presenter back through setPresenter.
        new BookClassifyPresenter(this);
        trace = "43";
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            String tr = bundle.getString(KEY_TRACE);
            if (!TextUtils.isEmpty(tr)) {
                trace = tr + "_43";
            }
            // classifyId becomes null if the argument is absent.
            classifyId = bundle.getString(KEY_CLASSIFY_ID);
            supportBack = bundle.getBoolean(KEY_SUPPORT_BACK);
        }
        // The lists are reset before the adapters that read them are built.
        titles.clear();
        fragments.clear();
        initTabIcons();
        loadingImg = mRootView.findViewById(R.id.loading_img);
        ImageLoadUtil.loadGifResource(getActivity(), R.drawable.page_loading, loadingImg);
        appBarLayout =
                mRootView.findViewById(R.id.app_bar_layout);
        bannerContainer = (ConstraintLayout) mRootView.findViewById(R.id.banner_cl);
        bannerPager = mRootView.findViewById(R.id.banner);
        collapsingToolbar = mRootView.findViewById(R.id.collapsing);
        bannerIndicator = mRootView.findViewById(R.id.banner_indicator);
        bannerDefaultIcon = mRootView.findViewById(R.id.banner_default_iv);
        viewPager = mRootView.findViewById(R.id.book_classify_view_pager);
        searchIcon = mRootView.findViewById(R.id.book_classify_search);
        searchIcon.setImageResource(R.drawable.vector_search_white);
        searchIcon.setTrackDataAndShow("43-1-2", 0, trace, new HashMap<>());
        searchIcon.setOnClickListener(this::onSearchClick);

        noContentView = mRootView.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(this::onNoContentClick);
        noNetView = mRootView.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(this::onNoNetClick);
        // Must follow the view lookups, because it uses viewPager and mRootView. showLoading(true)
        // then starts the timer before the request goes out.
        initPagerAndIndicator();
        showLoading(true);
        presenter.loadClassifyList(classifyId);
        float widthRatioInRv = 3.2f;
        // The banner height is (screen width − 40 dp) / 3.2. Example: 1080 px wide at density 3
        // gives (1080 − 120) / 3.2 = 300 px, applied to the collapsing toolbar.
        int bannerHeight = (int) ((ScreenUtils.getScreenWidth(EvveZaApplication.getContext()) -
                ReaderUtils.dpToPx(EvveZaApplication.getContext(), 40.0f)) / widthRatioInRv);
        AppBarLayout.LayoutParams bannerContainerParams = new AppBarLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        collapsingToolbar.setLayoutParams(bannerContainerParams);
        initFloatingIcons();
    }

    /**
     * Lets the static adapter read the fragment's lists without holding a reference to the
     * fragment.
     */
    private interface PagerDataSource {

        String getTitle(int index);

        Fragment getFragment(int index);

        int getCount();
    }

    /**
     * FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment stored for
     * that position. A page fragment is therefore taken from the list once per position and reused
     * afterwards.
     */
    private static class ClassifyPagerAdapter extends FragmentPagerAdapter {

        @NonNull
        private final PagerDataSource dataSource;


        ClassifyPagerAdapter(FragmentManager fm, @NonNull PagerDataSource dataSource) {
            super(fm);
            this.dataSource = dataSource;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return dataSource.getCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return dataSource.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return dataSource.getTitle(position);
        }
    }


}
