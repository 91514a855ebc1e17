/*
 * Drives a tabbed ranking screen in which a presenter loads channel data and onChannelsLoaded
 * fills the shared channels and rankFragments lists, which the pager adapter and the tab-title
 * navigator both read by position. The presenter is constructed with this view in onViewCreated
 * and is kept once setPresenter is called. A loading image stays up for at least 500 ms before the
 * pager, the no-content view or the no-network view takes its place. Selecting a page loads it and
 * its neighbours, and delayed checks of which tab titles are on screen send show events through
 * BiLogEngine. A floating icon built from ChannelState session data is shown until the user closes
 * it.
 */
package com.evveza.adreader.ui.main.rankList.newversion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.main.MainLifecycleCallback;
import com.evveza.adreader.ui.main.rankList.newversion.item.RankItem;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ShowLimitUtil;
import com.evveza.adreader.view.NoScrollViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import imageloader.ImageLoadUtil;
import app.model3.RankFilter;
import app.model3.RankItemData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import tab.TabTitleView;

public class RankListFragment extends YYBasePageFragment implements RankListContract.View, View.OnClickListener {
    public static boolean isReboot = true;
    // UI Views
    private ImageView backButton;
    private YYImageView searchButton;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    private View noContentView, noNetView;
    private FrameLayout topLayout;
    private ConstraintLayout titleRoot;
    private ImageView loadingImg;
    private YYImageView floatingIcon;

    private ViewGroup floatingIconGroup;
    /**
     * Set after the first time the floating icon image is loaded and its group made visible, so
     * later calls only track a show.
     */
    private boolean floatingIconShown = false;
    /**
     * Set by the close button and never reset, so the floating icon stays hidden for the rest of
     * this fragment instance.
     */
    private boolean floatingIconClosed = false;

    /**
     * Read from the arguments in onViewCreated and passed unchanged to presenter.loadRankData on
     * every load or retry.
     */
    private int classifyId, rankId, navType, navId;
    /**
     * Default event page key; onViewCreated replaces it with buildEventKey(source, ...) when a
     * source is given, and setPageSource can replace it later.
     */
    private String pageId = "30-2-9";
    private boolean supportBack = false;

    private boolean isSecondFragment = false;
    private MainLifecycleCallback adHelper;

    private RankListContract.Presenter presenter;
    private CommonNavigatorAdapter titleAdapter = null;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Parallel to channels: the same position indexes both lists, so mergeRankItems must keep
     * rankFragments at least as long as channels.
     */
    private final List<RankItem> rankFragments = new ArrayList<>();
    private final List<RankFilter> channels = new ArrayList<>();
    /**
     * Position of the selected page, used as an index into rankFragments; onPageSelected,
     * selectPage and onChannelsLoaded update it.
     */
    public int currentIndex = 0;
    private String selectedTitle;
    /**
     * Stays -1 until the first successful load, and reportShowEvent does nothing while it is -1.
     */
    private int loadedChannelId = -1;
    /**
     * loadStartTimeMs is taken when loading is shown, and loadElapsedMs is computed when it is
     * hidden; the show*OrDelay methods use loadElapsedMs to decide how long to wait.
     */
    private long loadStartTimeMs;
    long loadElapsedMs;
    /**
     * When false, tab clicks and the search button scroll the current page to top instead of
     * switching tabs or opening search.
     */
    private boolean pagingEnabled = true;
    /**
     * Filled in getTitleView; each RankFilter's selected field is reused to hold that title's last
     * seen on-screen state.
     */
    private Map<TabTitleView, RankFilter> titleViewMap = new HashMap<>();
    /**
     * Scratch rectangle reused by every getLocalVisibleRect call; only the boolean result is used.
     */
    private Rect visibleRect = new Rect();

    /**
     * The keys written here are read back in onViewCreated, so "classifyID" and the other
     * spellings must match there exactly.
     */
    public static RankListFragment newInstance(boolean supportBack, int classifyId, int rankId, int navType, int navId, String source) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putBoolean("supportBack", supportBack);
        args.putInt("classifyID", classifyId);
        args.putInt("rankId", rankId);
        args.putInt("navType", navType);
        args.putInt("navId", navId);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 二级频道新实例方法(生成RankListFragment)
     */
    public static RankListFragment newSecondInstance(boolean isSecondFragment, String source) {
        // Only these two keys are set, so onViewCreated reads supportBack as false and the four
        // ids as 0, the Bundle defaults.
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_second_fragment", isSecondFragment);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getResId() {
        return R.layout.fragment_book_rank_list_new;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Detaching the navigator and adapter drops their references to this fragment's lists, and
     * cancel stops the presenter's pending work.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (magicIndicator != null) {
            magicIndicator.setNavigator(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) return;

        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50L);
        updateStatusBarAndAd();
        showFloatingIconIfReady();

        if (!hidden) {
            reportShowEvent();
            // Reloads automatically when the page comes back into view with the no-network view up
            // and the connection restored.
            if (noNetView != null && noNetView.getVisibility() == View.VISIBLE && Util.Network.isConnected()) {
                noNetView.setVisibility(View.GONE);
                loadChannels();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBarAndAd();
        showFloatingIconIfReady();
    }

    /**
     * Forwards the two values to the presenter in the same (y, x) order.
     */
    public void onPresenterScroll(int y, int x) {
        if (presenter != null) {
            presenter.selectTabFilter(y, x);
        }
    }

    public void refreshPresenter() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * A hide request that comes within 500 ms of the show is deferred for the remainder. Example:
     * an elapsed value of 200 posts hideLoading 300 ms later. It must run before the show*OrDelay
     * methods, because they read the loadElapsedMs set here.
     */
    public void setLoadingVisible(boolean loading) {
        if (loadingImg == null) return;
        if (loading) {
            loadStartTimeMs = SystemClock.currentThreadTimeMillis();
            loadingImg.setVisibility(View.VISIBLE);
        } else {
            loadElapsedMs = SystemClock.currentThreadTimeMillis() - loadStartTimeMs;
            if (loadElapsedMs > 500) {
                loadingImg.setVisibility(View.GONE);
            } else {
                loadingImg.postDelayed(this::hideLoading, 500 - loadElapsedMs);
            }
        }
    }

    /**
     * A second-level page stays unscrollable whatever value is passed; pagingEnabled still records
     * the value for the click handlers.
     */
    @Override
    public void setPagingEnabled(boolean visible) {
        if (viewPager != null) {
            pagingEnabled = visible;
            viewPager.setScrollable(!isSecondFragment && visible);
        }
    }

    @Override
    public void setRefreshing(boolean switchTab, int position) {
        if (rankFragments.isEmpty()) {
            return;
        }
        String pageSource = BiLogEngine.getInstance().buildEventKey("", pageId, presenter.getTabId() + "");
        for (RankItem rankFragment : rankFragments) {
            rankFragment.resetLoading();
            rankFragment.setTrace(pageSource);
        }
        selectPage(true, position);
        if (switchTab) {
            rankFragments.get(currentIndex).reportShowEvent("show");
        }
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    /**
     * Despite the name, this only asks the current page to refreshPageItemFragment, the same as
     * refreshCurrentPage.
     */
    public void scrollCurrentToTop() {
        if (rankFragments == null || rankFragments.size() == 0) {
            return;
        }
        RankItem currentFragment = rankFragments.get(currentIndex);
        if (currentFragment != null) {
            currentFragment.refreshPageItemFragment();
        }
    }

    public void refreshCurrentPage() {
        if (rankFragments.size() > 0) {
            rankFragments.get(currentIndex).refreshPageItemFragment();
        }
    }

    /**
     * 初始化排行列表(new)
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: arguments are read first, then the presenter is created, then views are
        // bound. The adapter and page listener must exist before loadChannels starts a request.
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // Extract arguments
        Bundle args = getArguments();
        supportBack = args.getBoolean("supportBack");
        classifyId = args.getInt("classifyID");
        rankId = args.getInt("rankId");
        navType = args.getInt("navType");
        navId = args.getInt("navId");
        isSecondFragment = args.getBoolean("is_second_fragment");
        String source = args.getString("source");
        if (!TextUtils.isEmpty(source)) {
            pageId = BiLogEngine.getInstance().buildEventKey(source, pageId, "");
        }
        // Empties the page list so a re-created view never reuses pages from the previous view.
        rankFragments.clear();
        // presenter is assigned only through setPresenter; loadChannels below dereferences it, so
        // it must be set by the time that call runs.
        new RankListPresenter(this);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.book_rank_list_new_view_pager);
        searchButton = view.findViewById(R.id.book_rank_list_new_search);
        searchButton.setImageResource(R.drawable.vector_search_white);
        noContentView = view.findViewById(R.id.view_no_content_layout);
        noNetView = view.findViewById(R.id.view_no_net_layout);
        backButton = view.findViewById(R.id.book_rank_list_new_back);
        topLayout = view.findViewById(R.id.book_rank_list_new_top_layout);
        titleRoot = view.findViewById(R.id.title_root);
        loadingImg = view.findViewById(R.id.loading_img);
        // 添加 GIF 动画
        ImageLoadUtil.loadGifResource(getActivity(), R.drawable.page_loading, loadingImg);
        searchButton.setTrackDataAndShow("44-1-1", 0, pageId, new HashMap<>());

        initPagerAdapter();
        initPageChangeListener();
        loadChannels();
        initClickListeners();
        initFloatingIcons();

        // 二级页
        if (isSecondFragment) {
            view.findViewById(R.id.statusbar_root).setVisibility(View.GONE);
            view.findViewById(R.id.frag_rank_list_title_tv).setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            viewPager.setScrollable(false);
            titleRoot.setBackground(null);
        } else {
            viewPager.setScrollable(true);
        }
    }

    @Override
    public void showItems(RankItemData channelData) {
        if (presenter == null || getActivity() == null || channelData == null) {
            setLoadingVisible(false);
            showNoContentOrDelay();
            return;
        }
        YYHandler.getInstance().runOnUi(() -> onChannelsLoaded(channelData));
    }

    @Override
    public int setTabMaskVisible(boolean visible) {
        return (getActivity() != null && getActivity() instanceof MainActivity) ?
                ((MainActivity) getActivity()).setTabMaskVisible(visible) : 0;
    }

    @Override
    public void showLoadFailed(int code, String message) {
        // Failure is shown only while the fragment is attached; the no-network view is posted to
        // the UI thread.
        if (getActivity() != null && this.isAttached) {
            YYHandler.getInstance().runOnUi(this::hideLoadingAndShowNoNet);
        }
    }

    public void setPageSource(String pageSource) {
        // Example: "abc" becomes "abc_44". Only event keys built after this call use the new
        // value.
        if (TextUtils.isEmpty(pageSource)) return;
        pageId = pageSource + "_44";
        for (RankItem r: rankFragments) {
        }
    }

    @Override
    public void setPresenter(RankListContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showToast(String msg) {
        // Drops the toast when ClickUtil.isFastDoubleClick50 reports a repeat.
        if (ClickUtil.isFastDoubleClick50()) return;
        ToastHelper.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    public void setAdHelper(MainLifecycleCallback helper) {
        this.adHelper = helper;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_rank_list_new_search:
                if (getActivity() == null || ClickUtil.isFastDoubleClick(view.getId())) return;
                if (pagingEnabled) {
                    String eventKey = BiLogEngine.getInstance().buildEventKey("", pageId, presenter.getTabId() + "");
                    HashMap<String, String> map = new HashMap<>();
                    BiLogEngine.getInstance().trackEvent("44-1-1", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, eventKey, map));
                    AppHelper.handleDeepLink(getActivity(), "evveza://bookStore/search/", "", eventKey);
                } else {
                    scrollCurrentToTop();
                }
                break;
            case R.id.book_rank_list_new_back:
                if (getActivity() == null) return;
                getActivity().finish();
                break;
            case R.id.view_no_net_layout:
                if (getActivity() == null) return;
                noNetView.setVisibility(View.GONE);
                loadChannels();
                break;
            case R.id.view_no_content_layout:
                if (getActivity() == null) return;
                noContentView.setVisibility(View.GONE);
                loadChannels();
                break;
            case R.id.title_root:
                scrollCurrentToTop();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        channels.clear();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static so it holds no implicit reference to the fragment; count, titles and pages all come
     * through ChannelSource. FragmentPagerAdapter calls getItem only for positions whose fragment
     * is not already in the child FragmentManager.
     */
    private static class ChannelPagerAdapter extends FragmentPagerAdapter {
        private final ChannelSource source;

        ChannelPagerAdapter(FragmentManager fm, @NonNull ChannelSource source) {
            super(fm);
            this.source = source;
        }

        @Override
        public int getCount() {
            return source.getCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return source.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return source.getTitle(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Lets the static adapter read the fragment's lists by position without holding the fragment
     * itself.
     */
    private interface ChannelSource {
        String getTitle(int position);

        Fragment getFragment(int position);

        int getCount();
    }

    // Reports only titles whose visibility changed since the last check
    private void reportTitleVisibility() {
        // Only a change from off-screen to on-screen sends an event. Example: a title scrolled
        // away and back gives one event, and a title that stays visible gives none. No event is
        // sent while selectedTitle is null, though the flag is still updated.
        for (Map.Entry<TabTitleView, RankFilter> entry : titleViewMap.entrySet()) {
            RankFilter rank = entry.getValue();
            boolean realTimeVisible = entry.getKey().getLocalVisibleRect(visibleRect);
            if (realTimeVisible == rank.selected) {
                continue;
            }
            rank.selected = realTimeVisible;
            if (realTimeVisible && selectedTitle != null) {
                String rankName = rank.channelName;
                int rankId = rank.channelId;
                String eventKey = BiLogEngine.getInstance().buildEventKey("", pageId, presenter.getTabId() + "");
                reportRankItemShow(rankId, selectedTitle.equals(rankName), eventKey);
            }
        }
    }

    /**
     * Shows loading, which stays until a later setLoadingVisible(false), then requests data with
     * the ids from the arguments; presenter must already be set.
     */
    private void loadChannels() {
        setLoadingVisible(true);
        presenter.loadRankData(classifyId, rankId, navType, navId);
    }

    /**
     * Loads the icon image at once when session data is already present. The close button's
     * listener records the click and hides the group.
     */
    private void initFloatingIcons() {
        floatingIconGroup = mRootView.findViewById(R.id.book_rank_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_rank_floating_icon);
        floatingIcon.setTrackData("30-7-1", 2, "", new HashMap<>());
        if (ChannelState.getInstance().sessionInfo != null && ChannelState.getInstance().sessionInfo.data != null) {
            ImageLoadUtil.loadImageSimple(getActivity(), ChannelState.getInstance().sessionInfo.data.imageUrl, floatingIcon);
        }
        floatingIcon.setOnClickListener(this::onFloatingIconClick);

        YYImageView floatingClose = mRootView.findViewById(R.id.book_rank_floating_close);
        floatingClose.setTrackData("30-7-2", 2, "", new HashMap<>());
        floatingClose.setOnClickListener(v -> onFloatingCloseClick(floatingClose, v));
    }

    /**
     * With five or fewer channels the navigator uses adjust mode, spreading the titles over the
     * full width. Example: 4 channels gives fixed titles, 8 gives a scrolling strip. A null or
     * empty list leaves the navigator's default.
     */
    private void initMagicIndicator(List<RankFilter> dataList) {
        if (getActivity() == null) return;
        CommonNavigator navigator = new CommonNavigator(getActivity());
        if (dataList != null && dataList.size() != 0) {
            navigator.setAdjustMode(dataList.size() <= 5);
        }
        navigator.setAdapter(titleAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        // Uses reflection to read LinePagerIndicator's private mLineRect and
                        // mPaint, then draws the rounded line with a gradient shader whose two
                        // stops are both opaque white. If either field is null it falls back to
                        // super; a missing field is only logged.
                        Field lineRectField = null;
                        try {
                            lineRectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            lineRectField.setAccessible(true);
                            Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                            paintField.setAccessible(true);
                            RectF rect = (RectF) lineRectField.get(this);
                            Paint mLinePaint = (Paint) paintField.get(this);
                            if (rect == null || mLinePaint == null) {
                                super.onDraw(canvas);
                            } else {
                                mLinePaint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                                        new int[]{Color.parseColor("#ffffffff"), Color.parseColor("#ffffffff")}, null, Shader.TileMode.CLAMP));
                                canvas.drawRoundRect(rect, getRoundRadius(), getRoundRadius(), mLinePaint);
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                        super.onDraw(canvas);
                    }
                };
                // MODE_EXACTLY makes the line the fixed 20 dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AppHelper.dpToPx(20.0F));
                indicator.setLineHeight(AppHelper.dpToPx(3.0F));
                indicator.setRoundRadius(AppHelper.dpToPx(2.0F));
                // Passed as raw pixels, unlike the dp-converted width, height and radius above.
                indicator.setYOffset(9.0F);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each click either refreshes the current tab, switches to the clicked tab, or,
                // while paging is disabled, scrolls to top. selectedTitle is set before the pager
                // moves so the page-selected flow sees the new title.
                TabTitleView colorTitleView = new TabTitleView(context, 0.9f);
                colorTitleView.setNormalColor(getResources().getColor(R.color.color_FDEFEE));
                colorTitleView.setSelectedColor(getResources().getColor(R.color.color_white));
                colorTitleView.setTextSize(16.0F);
                colorTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                RankFilter channel = channels.get(index);
                colorTitleView.setText(channel.channelName);
                colorTitleView.setGravity(Gravity.CENTER);
                colorTitleView.setOnClickListener(v -> {
                    if (pagingEnabled) {
                        if (index == currentIndex) {
                            refreshCurrentPage();
                        } else {
                            // Guards the index lookup while no pages exist yet.
                            if (rankFragments.size() != 0) {
                                selectedTitle = rankFragments.get(index).rankName;
                            }
                            viewPager.setCurrentItem(index);
                        }
                    } else {
                        scrollCurrentToTop();
                    }
                });
                // Registers the title for the visibility reports, keyed by its view.
                titleViewMap.put(colorTitleView, channels.get(index));
                return colorTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);

        // Links the indicator to the pager so swipes and the indicator stay in step.
        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    /**
     * The count and titles come from channels and the pages from rankFragments, so a position
     * valid for channels must also be valid for rankFragments.
     */
    private void initPagerAdapter() {
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), new ChannelSource() {
            @Override
            public String getTitle(int position) {
                return channels.get(position).channelName;
            }

            @Override
            public Fragment getFragment(int position) {
                return rankFragments.get(position);
            }

            @Override
            public int getCount() {
                return channels.size();
            }
        });
    }

    private void initPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int scrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                currentIndex = index;
                if (rankFragments.size() == 0) return;
                selectedTitle = rankFragments.get(index).rankName;
                selectPage(true, -1);
                scheduleReportVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /**
     * The back button is shown and wired only when supportBack was passed; otherwise its layout
     * state is left as is.
     */
    private void initClickListeners() {
        searchButton.setOnClickListener(this);
        noContentView.setOnClickListener(this);
        noNetView.setOnClickListener(this);
        titleRoot.setOnClickListener(this);
        if (supportBack) {
            backButton.setImageResource(R.drawable.vector_back_white);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }
    }

    /**
     * Light status bar mode is applied only while visible. The ad helper is prepared only when it
     * is not ready, the builtin-book flag is set and ShowLimitUtil allows slot 2. The cast assumes
     * the host activity is a BaseActivity.
     */
    private void updateStatusBarAndAd() {
        if (getActivity() == null) return;

        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
        // 广告处理
        if (!isHidden() && AppPrefs.isObtainBuiltinBook()) {
            if (adHelper != null && !adHelper.isReady() && ShowLimitUtil.canShow((BaseActivity) getActivity(), 2)) {
                adHelper.onPrepared();
            }
        }
    }

    private void showFloatingIconIfReady() {
        // Any missing session data, a closed icon, a hidden page or second-level mode skips the
        // icon. Otherwise a show is tracked on every call, while the image is loaded only once.
        if (isHidden() || ChannelState.getInstance().sessionInfo == null
                || ChannelState.getInstance().sessionInfo.data == null
                || getActivity() == null || floatingIconClosed
                || isSecondFragment) {
            return;
        }

        floatingIcon.trackShow();
        if (!floatingIconShown) {
            ImageLoadUtil.loadImageSimple(getActivity(), ChannelState.getInstance().sessionInfo.data.imageUrl, floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            floatingIconShown = true;
        }
    }

    /**
     * Order matters. Loading is hidden first so loadElapsedMs is set before showPagerOrDelay reads
     * it. channels is replaced and the adapter notified before pages are merged. The presenter's
     * filter index is then pushed to pager, indicator and currentIndex together.
     */
    private void onChannelsLoaded(RankItemData channelData) {
        adjustTopLayoutHeight();
        setLoadingVisible(false);
        List<RankFilter> list = presenter.getFilters(channelData);
        presenter.buildFilterTabMap(channelData);

        // A null filter list goes to the no-network path, not the no-content one.
        if (list == null) {
            showLoadFailed(0, "");
            return;
        }

        channels.clear();
        channels.addAll(list);
        pagerAdapter.notifyDataSetChanged();

        String pageSource = BiLogEngine.getInstance().buildEventKey("", pageId, presenter.getTabId() + "");
        presenter.mergeRankItems(rankFragments, list, pageSource);

        showPagerOrDelay();
        initMagicIndicator(list);

        // getFilterIndex() is used as an index into both rankFragments and channels.
        // mergeRankItems must therefore leave rankFragments at least as long as the filter list,
        // and the index must fall inside it.
        RankItem first = rankFragments.get(presenter.getFilterIndex());
        selectedTitle = channels.get(presenter.getFilterIndex()).channelName;
        // Only the initially selected page receives the books from this response; the other pages
        // load through loadData.
        first.restoreBooks(channelData.bookList);
        // Setting the adapter again makes the pager rebuild with the merged pages before the
        // default and current item are applied.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setDefaultItem(presenter.getFilterIndex());
        magicIndicator.onPageSelected(presenter.getFilterIndex());
        viewPager.setCurrentItem(presenter.getFilterIndex(), false);
        currentIndex = presenter.getFilterIndex();

        // Only the first successful load records the tab id, sends the page show event and
        // schedules the full title visibility report.
        if (loadedChannelId == -1) {
            loadedChannelId = presenter.getTabId();
            reportShowEvent();
            scheduleRefreshVisibility();
        }
    }

    /**
     * The same LayoutParams object is given to both views, so both end up 38 dp tall in
     * second-level mode and 126 dp tall otherwise.
     */
    private void adjustTopLayoutHeight() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
        params.height = AppHelper.dpToPx(isSecondFragment ? 38.0F : 126.0F);
        topLayout.setLayoutParams(params);
        titleRoot.setLayoutParams(params);
    }

    private void hideLoadingAndShowNoNet() {
        setLoadingVisible(false);
        showNoNetOrDelay();
    }

    // Keeps the loading image on screen for at least 500 ms before switching views
    private void showPagerOrDelay() {
        if (loadElapsedMs > 500) {
            showPagerView();
        } else {
            // Posted on noNetView only to get a delay. Example: an elapsed value of 120 shows the
            // pager 380 ms later.
            noNetView.postDelayed(() -> runShowPager(), 500 - loadElapsedMs);
        }
    }

    private void runShowPager() {
        showPagerView();
    }

    private void showPagerView() {
        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Same minimum-display rule as showPagerOrDelay, ending in the empty-result view.
     */
    private void showNoContentOrDelay() {
        if (loadElapsedMs > 500) {
            showNoContentView();
        } else {
            noNetView.postDelayed(() -> runShowNoContent(), 500 - loadElapsedMs);
        }
    }

    private void runShowNoContent() {
        showNoContentView();
    }

    private void showNoContentView() {
        noContentView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    /**
     * Same minimum-display rule, ending in the no-network view.
     */
    private void showNoNetOrDelay() {
        if (loadElapsedMs > 500) {
            showNoNetView();
        } else {
            noNetView.postDelayed(() -> runShowNoNet(), 500 - loadElapsedMs);
        }
    }

    private void runShowNoNet() {
        showNoNetView();
    }

    private void showNoNetView() {
        noNetView.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    /**
     * Runs 500 ms after a page change and reports only titles that newly came into view.
     */
    private void scheduleReportVisibility() {
        magicIndicator.postDelayed(() -> reportTitleVisibility(), 500);
    }

    /**
     * Runs 500 ms after the first load and reports every visible title, whatever its earlier
     * state.
     */
    private void scheduleRefreshVisibility() {
        magicIndicator.postDelayed(() -> reportAllTitleVisibility(), 500);
    }

    /**
     * Unlike reportTitleVisibility, every flag is overwritten with the current state and every
     * visible title is reported. An empty selectedTitle blocks the events but not the flag
     * updates.
     */
    private void reportAllTitleVisibility() {
        String eventKey = BiLogEngine.getInstance().buildEventKey("", pageId, presenter.getTabId() + "");
        for (Map.Entry<TabTitleView, RankFilter> entry : titleViewMap.entrySet()) {
            boolean isVisible = entry.getKey().getLocalVisibleRect(visibleRect);
            RankFilter rankFilter = entry.getValue();
            String title = rankFilter.channelName;
            int rankId = rankFilter.channelId;
            rankFilter.selected = isVisible;
            if (isVisible && !TextUtils.isEmpty(selectedTitle)) {
                boolean isSelected = selectedTitle.equals(title);
                reportRankItemShow(rankId, isSelected, eventKey);
            }
        }
    }

    private void reportShowEvent() {
        // Returns without an event before the first load, while hidden, with no pages or with no
        // presenter. supportBack is sent as "1" for true and "2" for false.
        if (loadedChannelId == -1 || isHidden() || rankFragments.size() == 0 || presenter == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("channelId", presenter.getTabId() + "");
        map.put("type", rankFragments.get(currentIndex).getTypeKey());
        map.put("supportBack", supportBack ? "1" : "2");
        BiLogEngine.getInstance().trackEvent("30-2-9", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    // Loads the current page (optionally) and its direct neighbours
    private void selectPage(boolean isRefresh, int index) {
        if (index != -1) {
            currentIndex = index;
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }

        // Neighbours are clamped to the list bounds. Example: with 3 pages and index 2, next is 2
        // and pre is 1; with index 0, pre is 0. With a single page both clamp to 0, so that page
        // receives every call. Callers check for an empty list first, since next would then be -1.
        int next, pre;
        next = currentIndex + 1;
        pre = currentIndex - 1;
        if (next > rankFragments.size() - 1) {
            next = rankFragments.size() - 1;
        }
        if (pre < 0) {
            pre = 0;
        }
        if (isRefresh) {
            rankFragments.get(currentIndex).loadData();
        }
        rankFragments.get(next).loadData();
        rankFragments.get(pre).loadData();
    }

    /**
     * Opens the session's link URL, passing the event key returned by trackClick.
     */
    private void onFloatingIconClick(View v) {
        if (getActivity() == null || ChannelState.getInstance().sessionInfo == null
                || ChannelState.getInstance().sessionInfo.data == null) {
            return;
        }
        String eventKey = floatingIcon.trackClick();
        AppHelper.handleDeepLink(getActivity(), ChannelState.getInstance().sessionInfo.data.linkUrl, "", eventKey);
    }

    private void onFloatingCloseClick(YYImageView closeBtn, View v) {
        // Sets the closed flag first, so showFloatingIconIfReady never shows the icon again for
        // this instance.
        floatingIconClosed = true;
        closeBtn.trackClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * isSelected is "1" when the title matches the selected tab and "0" otherwise; rankId also
     * goes into buildExtraParams.
     */
    public void reportRankItemShow(int rankId, boolean selected, String eventKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("channelId", presenter.getTabId() + "");
        map.put("rankId", rankId + "");
        if (selected) {
            map.put("isSelected", "1");
        } else {
            map.put("isSelected", "0");
        }
        BiLogEngine.getInstance().trackEvent("44-2-1", "show",
                BiLogEngine.getInstance().buildExtraParams(rankId, eventKey, map));
    }


    /**
     * Target of the delayed post in setLoadingVisible, used when loading ended within 500 ms.
     */
    private void hideLoading() {
        loadingImg.setVisibility(View.GONE);
    }

}
