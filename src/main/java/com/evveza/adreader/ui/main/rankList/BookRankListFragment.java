/*
 * Shows the ranking screen: a row of category tabs above a non-swipeable pager of TopTabFragment
 * pages, with search, empty and offline placeholders and an optional floating promo icon.
 * onViewCreated wires the views, builds the indicator and pager adapters over shared title and
 * fragment lists, then asks RankListPresenter for the rank config. A loaded response is moved to
 * the UI thread and turned into tabs, and its default-flagged tab is selected; an error shows a
 * placeholder that retries when tapped. selectTab marks one page as selected and logs tracking
 * events, and reportShow logs a screen exposure once a tab id is known and the fragment is
 * visible.
 */
package com.evveza.adreader.ui.main.rankList;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.MainLifecycleCallback;
import com.evveza.adreader.ui.main.bookstore.ReadTimeTaskDialog;
import com.evveza.adreader.ui.main.rankList.fragment.TopTabFragment;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.PageScaleImageView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imageloader.ImageLoadUtil;
import rankdata.ClassifyTag;
import rankdata.RankResponse;
import session.SessionInfo;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BookRankListFragment extends YYBasePageFragment implements RankListContract.View2 {
    private static String TAG = "BookRankListFragment";

    /**
     * Argument key for the back-button flag; newInstance writes it and onCreate reads it.
     */
    private static final String SUPPORT_BACK_KEY = "SUPPORT_BACK";

    private LoadingDialog loadingDialog;

    private RankListPresenter presenter;

    // 返回按钮是否需要显示
    private boolean supportBack = false;
    private String statisticsTag = "";
    /**
     * Read from the arguments and may be null; the TextUtils.isEmpty check in onViewCreated
     * handles both null and empty.
     */
    public String sourceId = "";

    // 传递过来的 参数 和 Tab 选中状态相关
    private int classifyId = 0;
    private int rankId = 0;
    // 当前选中的 Tab 下标
    private int currentIndex = 0;
    // 当前显示的channelId
    private int currentClassifyId = -1;

    private MagicIndicator magicIndicator;
    private AutoViewPager viewPager;
    /**
     * Created in initTabs. onRankDataLoaded calls notifyDataSetChanged on it, so initTabs must run
     * before any data arrives.
     */
    private CommonNavigatorAdapter navigatorAdapter = null;
    private TopTabPagerAdapter pagerAdapter;

    /**
     * Parallel lists: index i of fragments and titles, and the i-th tab view, all describe the
     * same tab. Both adapters read these lists directly, so they must change together and both
     * adapters must then be notified.
     */
    private final List<TopTabFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> normalIconIds = new ArrayList<>();
    private final List<Integer> selectedIconIds = new ArrayList<>();

    private View noNetView;  // 无网络显示
    private View noContentView; // 内容为空提示内容

    // 浮动图标相关
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    /**
     * Set after the first display. showFloatingIcon therefore shows the icon at most once per
     * fragment instance, even after the close button hides the group.
     */
    private boolean floatingIconShown = false;
    private MainLifecycleCallback lifecycleCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: no back button, classifyId and rankId 0, and
        // an empty sourceId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            supportBack = bundle.getBoolean(SUPPORT_BACK_KEY);
            classifyId = bundle.getInt(RankListKeys.classifyIdKey, 0);
            rankId = bundle.getInt(RankListKeys.rankIdKey);
            sourceId = bundle.getString(RankListKeys.sourceIdKey);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new RankListPresenter(this);
        // The fragment object and its lists can outlive a destroyed view. Clearing them here stops
        // a recreated view from appending a second copy of every tab.
        titles.clear();
        fragments.clear();
        // The tag is passed to the search button and to each tab page; for example, sourceId
        // "home" gives "home_44", and an empty sourceId leaves "44".
        statisticsTag = "44";
        if (!TextUtils.isEmpty(sourceId)) {
            statisticsTag = sourceId + "_44";
        }
        View backView = mRootView.findViewById(R.id.book_vault_back);
        // Hidden by default and shown only when the screen was opened with supportBack; tapping it
        // finishes the hosting activity.
        backView.setVisibility(View.GONE);
        if (supportBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this::onBackClick);
        }
        initTabIcons();
        viewPager = mRootView.findViewById(R.id.book_store_view_pager_1);
        // Swiping is disabled, so pages change only through tab taps or code that calls
        // setCurrentItem.
        viewPager.setScrollable(false);
        YYImageView searchView = mRootView.findViewById(R.id.book_store_search_1);
        searchView.setClickTrackData("44-1-1", 0, statisticsTag, new HashMap<>());
        // This listener type passes back a tracking name, which is forwarded to the deep-link
        // handler.
        searchView.setOnClickListener((v, adName) -> onSearchClick(v, adName));
        noContentView = mRootView.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(this::onNoContentClick);
        noNetView = mRootView.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(this::onNoNetClick);
        // Order matters: initTabs creates the adapters that onRankDataLoaded updates, so it must
        // run before the config request below.
        initTabs();
        initFloatingIcon();
        presenter.loadRankListConfig(classifyId, rankId);
    }

    @Override
    protected int getResId() {
        return R.layout.rank_list_fragment;
    }

    /**
     * Loading starts in onViewCreated, so nothing is deferred here.
     */
    @Override
    protected void onLazyLoad() {

    }

    /**
     * Stores the callback that updateVisibleState checks before offering the sign-in dialog; while
     * it is null, that dialog is never offered from this screen.
     */
    public void setPopupHelper(MainLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    /**
     * 隐藏模式变更
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        // Runs on both hide and show, with a 50 ms delay, once the activity check has passed.
        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50L);

        // Both calls check isHidden themselves, so on hide they skip their work and only the
        // unhide path has an effect.
        updateVisibleState();
        showFloatingIcon();
        if (!hidden) {
            reportShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same sequence as onHiddenChanged, so returning to the activity refreshes the status bar,
        // the sign-in dialog, the floating icon and the exposure log.
        updateVisibleState();
        showFloatingIcon();
        if (!isHidden()) {
            reportShow();
        }
    }

    @Override
    public void onConfigLoaded(RankResponse data) {

        // handleRankData moves to the UI thread before any view is touched.
        handleRankData(data);
    }

    @Override
    public void onConfigError(final boolean isNet, int errCode, String errMsg) {
        if (getActivity() == null) {
            return;
        }
        // Skips the UI update when the activity is gone or finishing, because the placeholders
        // would belong to a closing screen.
        if (getActivity().isFinishing()) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshNetworkView);
    }

    /**
     * This fragment only calls loadRankListConfig, so only the two config callbacks above do any
     * work.
     */
    @Override
    public void onSecondPageLoaded(ClassifyTag data) {

    }

    @Override
    public void onSecondPageError(boolean showToast, int errorCode, String errorMsg) {

    }

    @Override
    public void onBookListLoaded(List<BookVaultRankListBean> data, boolean isLoadMore) {

    }

    @Override
    public void onBookListError(boolean showToast, int errorCode, String errorMsg) {

    }

    /**
     * 更新状态栏样式，并按条件展示签到弹窗
     */
    private void updateVisibleState(){
        if (getActivity() == null) {
            return;
        }
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
        // The dialog is offered only while the fragment is visible, once the builtin-book flag is
        // set, and before the callback reports ready. onPrepared runs only when the helper reports
        // that it showed the dialog, so a skipped dialog can be tried again on the next resume or
        // unhide.
        if (!isHidden() && AppPrefs.isObtainBuiltinBook() && lifecycleCallback != null
                && !lifecycleCallback.isReady()) {
            if (CashSignDialogHelper.showSignInDialog((BaseActivity) getActivity(), 2)) {
                lifecycleCallback.onPrepared();
            }
        }
    }

    private void requestFinish() {
        // Dismisses the loading dialog created by a retry tap; before any retry the field is null
        // and nothing happens.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化浮动图标
     */
    private void initFloatingIcon() {
        floatingIconGroup = mRootView.findViewById(R.id.book_rank_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_rank_floating_icon);
        floatingIcon.setTrackData("30-7-1", 2, "", new HashMap<>());
        // The image loads only when both sessionInfo and its sourceConfig exist; the same pair of
        // checks gates showing the icon and handling its click.
        if (ChannelState.getInstance().sessionInfo != null
                && ChannelState.getInstance().sessionInfo.sourceConfig != null) {
            ImageLoadUtil.loadImage(getActivity(), ChannelState.getInstance().sessionInfo.sourceConfig.imageUrl,
                    floatingIcon);
        }
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        YYImageView floatingClose = mRootView.findViewById(R.id.book_rank_floating_close);
        floatingClose.setTrackData("30-7-2", 2, "", new HashMap<>());
        floatingClose.setOnClickListener(v -> onFloatingCloseClick(floatingClose, v));
    }

    /**
     * 显示浮动图标
     */
    private void showFloatingIcon() {
        // Every condition must hold: the fragment is visible, a source config exists, the group is
        // not already visible, an activity is attached, and the icon has not been shown before.
        // trackShow therefore logs one exposure per actual display.
        if (!isHidden()
                && ChannelState.getInstance().sessionInfo != null
                && ChannelState.getInstance().sessionInfo.sourceConfig != null
                && floatingIconGroup.getVisibility() != View.VISIBLE
                && getActivity() != null && !floatingIconShown) {
            floatingIcon.trackShow();
            ImageLoadUtil.loadImage(getActivity(), ChannelState.getInstance().sessionInfo.sourceConfig.imageUrl,
                    floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            floatingIconShown = true;
        }
    }

    /**
     * 浮动图标点击
     *
     * @param v 被点击的视图
     */
    private void onFloatingIconClick(View v) {
        if (getActivity() == null || ChannelState.getInstance().sessionInfo == null
                || ChannelState.getInstance().sessionInfo.sourceConfig == null
        ) {
            return;
        }
        // The returned tracking value is passed along with the deep link in the else branch below.
        String trackClick = floatingIcon.trackClick();
        SessionInfo.SourceConfig sourceConfig =
                ChannelState.getInstance().sessionInfo.sourceConfig;
        // Source type 1 opens a read-time task sheet through this fragment's child fragment
        // manager; any other type follows the link from the config.
        if (sourceConfig.type == 1) {
            String link = "https://h5.reader.example/taskScroll";
            ReadTimeTaskDialog taskDialog = ReadTimeTaskDialog.newInstance(link);
            taskDialog.show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
        } else {
            AppHelper.handleDeepLink(getActivity(), sourceConfig.link, "", trackClick);
        }
    }

    /**
     * 浮动图标关闭
     *
     * @param close 关闭图标
     * @param v     被点击的视图
     */
    private void onFloatingCloseClick(YYImageView close, View v) {
        close.trackClick();
        // Only hides the group; floatingIconShown stays true, so the icon does not come back for
        // this fragment instance.
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * 初始化TAB 图标
     */
    private void initTabIcons() {
        // Icon order must match the tab order. getTitleView reads these lists by tab index, so in
        // image mode tabs beyond the third fall back to text titles.
        normalIconIds.clear();
        selectedIconIds.clear();
        normalIconIds.add(R.drawable.tab_img_men_nor);
        normalIconIds.add(R.drawable.tab_img_wom_nor);
        normalIconIds.add(R.drawable.tab_img_cb_nor);

        selectedIconIds.add(R.drawable.tab_img_men_sel);
        selectedIconIds.add(R.drawable.tab_img_wom_sel);
        selectedIconIds.add(R.drawable.tab_img_cb_sel);
    }

    /**
     * 刷新网络
     */
    private void refreshNetworkView() {
        requestFinish();
        // Connected means the request failed for a reason other than the network, so the
        // no-content view is shown; otherwise the no-network view is shown. Both views retry when
        // tapped.
        if (Util.Network.isConnected()) {
            noContentView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        } else {
            noContentView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回点击
     *
     * @param v 点击的视图
     */
    private void onBackClick(View v) {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    /**
     * 搜索点击
     *
     * @param v      点击的视图
     * @param adName 点击回传的埋点信息
     */
    private void onSearchClick(View v, String adName) {
        if (getActivity() == null) {
            return;
        }
        String deepLink = "evveza://bookStore/search/";
        AppHelper.handleDeepLink(getActivity(), deepLink, "", adName);
    }

    /**
     * 无内容点击
     *
     * @param v 点击的视图
     */
    private void onNoContentClick(View v) {
        if (getActivity() == null) {
            return;
        }
        // Hides the placeholder, shows a loading dialog and repeats the same request.
        // requestFinish closes the dialog when the data is shown or the error view is refreshed.
        noContentView.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        presenter.loadRankListConfig(classifyId, rankId);
    }

    /**
     * 无网络点击
     *
     * @param v 点击的视图
     */
    private void onNoNetClick(View v) {
        if (getActivity() == null) {
            return;
        }
        noNetView.setVisibility(View.GONE);
        // Same retry path as onNoContentClick, starting from the offline placeholder.
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        presenter.loadRankListConfig(classifyId, rankId);
    }

    // 切到主线程处理榜单数据
    private void handleRankData(RankResponse data) {
        if (getActivity() == null) {
            return;
        }
        // A null response is ignored and whatever is on screen stays.
        if (data == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> onRankDataLoaded(data));
    }

    //处理 榜单 数据
    private void onRankDataLoaded(RankResponse data) {
        if (getActivity() == null) {
            return;
        }
        // isAttached comes from the base fragment. The posted task can run after the fragment has
        // left its activity, and in that case no view is touched.
        if (!isAttached) {
            return;
        }
        requestFinish();
        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        // A null or empty item list leaves the tabs unchanged, with both placeholders hidden.
        List<RankResponse.RankListItem> items = data.items;
        if (items != null && items.size() > 0) {
            RankResponse.RankListItem defaultUsingTabItem = null;
            int defaultUsingTabIndex = 0;
            for (RankResponse.RankListItem item : items) {
                titles.add(item.title);
                // 根据将rankId放置在 分类页面中
                TopTabFragment fragment;
                // Only the tab whose classify id matches the requested one receives rankId, so the
                // requested ranking opens inside that category.
                if (item.classifyId == classifyId) {
                    // 需要将 rankId 传入
                    fragment = TopTabFragment.newInstance(item.classifyId, rankId, statisticsTag);
                } else {
                    // 非指定分类，rankId 设置为 0
                    fragment = TopTabFragment.newInstance(item.classifyId, 0, statisticsTag);
                }
                // 设置额外 tab
                if (item.defaultFlag == 1) {
                    // Every default-flagged tab receives the response's extra tabs, not only the
                    // first one.
                    fragment.setTabData(data.extraTabs, data.extraTabIds);
                }
                fragments.add(fragment);
                // 默认阅读的榜单
                if (item.defaultFlag == 1 && defaultUsingTabItem == null) {
                    defaultUsingTabItem = item;
                } else if (defaultUsingTabItem == null) {
                    defaultUsingTabIndex++;
                }

            }
            if (defaultUsingTabItem == null) {
                defaultUsingTabIndex = 0;
            }
            navigatorAdapter.notifyDataSetChanged();
            // 要先设置 默认显示的 Pager
            viewPager.setDefaultItem(defaultUsingTabIndex);
            pagerAdapter.notifyDataSetChanged();
            // The indicator, the pager and selectTab are all moved to the same index. The jump is
            // not animated, and no click is reported because the user did not tap.
            magicIndicator.onPageSelected(defaultUsingTabIndex);
            viewPager.setCurrentItem(defaultUsingTabIndex, false);
            currentIndex = defaultUsingTabIndex;
            selectTab(currentIndex, false);
        }
    }

    /**
     * 初始化Tab 相关UI
     */
    private void initTabs() {
        if (getActivity() == null) {
            return;
        }
        magicIndicator = mRootView.findViewById(R.id.magic_indicator_1);

        // 支持返回时 将 tab 水平居中显示
        if (supportBack) {
            // The cast requires the indicator's parent in rank_list_fragment to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            magicIndicator.setLayoutParams(layoutParams);
        }

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs keep their own widths and the row scrolls instead of dividing
        // the width evenly.
        commonNavigator.setAdjustMode(false);

        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, so the row stays empty until onRankDataLoaded
                // fills the list.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        try {
                            // 通过反射获取 LinePagerIndicator 的私有字段（指示线矩形与画笔）
                            Field mLineRectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            mLineRectField.setAccessible(true);
                            Field mPaintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                            mPaintField.setAccessible(true);

                            RectF mLineRect = (RectF) mLineRectField.get(this);
                            Paint mPaint = (Paint) mPaintField.get(this);

                            // When both fields are read, the line is filled with a gradient from
                            // light to deep red across its own rectangle, using the library's
                            // round radius. If a field is missing, the exception is printed and no
                            // gradient is applied.
                            if (mLineRect == null || mPaint == null) {
                                // 如果mLineRect或mPaint未初始化，则使用默认的绘制方式
                                super.onDraw(canvas);
                            } else {
                                // 创建线性渐变着色器
                                LinearGradient shader =
                                        new LinearGradient(
                                                mLineRect.left,
                                                mLineRect.top,
                                                mLineRect.right,
                                                mLineRect.bottom,
                                                new int[] {
                                                        Color.parseColor("#ffff9795"),
                                                        Color.parseColor("#fff92c2c")
                                                },
                                                null,
                                                Shader.TileMode.CLAMP
                                        );

                                mPaint.setShader(shader);
                                // 绘制圆角矩形
                                canvas.drawRoundRect(
                                        mLineRect,
                                        getRoundRadius(),
                                        getRoundRadius(),
                                        mPaint
                                );
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block on every path, drawing the line again with the
                        // paint, which by then carries the gradient shader if one was set.
                        super.onDraw(canvas);
                    }
                };
                // MODE_EXACTLY fixes the line at the 16dp width set below instead of matching the
                // title's width; the line is 4dp tall with 2dp corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(5);
                indicator.setLineWidth(AppHelper.dipToPx(context, 16));
                indicator.setLineHeight(AppHelper.dpToPx(4));
                indicator.setRoundRadius(AppHelper.dipToPx(context, 2));
                // 使用不同的插值器
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            private ScaleTransitionPagerTitleView getTextView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black666));
                titleView.setSelectedColor(getResources().getColor(R.color.black222));
                // The single-argument setTextSize takes scaled pixels, so this is 20sp.
                titleView.setTextSize(20);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(LanguageUtil.getRealStr(titles.get(index)));
                titleView.setGravity(Gravity.TOP);
                return titleView;
            }

            private void switchPage(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Image mode uses the icon lists by index when an icon exists for that index.
                // Otherwise the title text is used.
                if (AppConfigManager.getInstance().isShowBkStoreNameImg()
                        && index < normalIconIds.size() && index < selectedIconIds.size()){
                    PageScaleImageView pageScaleImageView = new PageScaleImageView(context, normalIconIds.get(index), selectedIconIds.get(index));
                    // Both kinds of title switch pages the same way; the page-change listener then
                    // runs selectTab with click reporting.
                    pageScaleImageView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                    return pageScaleImageView;
                }else {
                    ScaleTransitionPagerTitleView textView = getTextView(context, index);
                    textView.setOnClickListener(v -> switchPage(index, v));
                    return textView;
                }
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The adapter reads titles and fragments through the provider at each call, so after
        // notifyDataSetChanged it reflects the current lists.
        pagerAdapter =
                new TopTabPagerAdapter(getChildFragmentManager(), new TabDataProvider() {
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
            int lastState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both taps and programmatic page changes arrive here, and both are reported as
                // clicks.
                currentIndex = position;
                selectTab(currentIndex, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                lastState = state;
            }
        });

        // 最后再绑定 Indicator 和 ViewPager，此时监听器已经设置好
        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    /**
     * 切换选中的 Tab，并上报曝光（及点击）
     *
     * @param index       选中的下标
     * @param reportClick 是否上报点击
     */
    private void selectTab(int index, boolean reportClick) {
        // An index outside the list is ignored.
        if (fragments.size() > index) {
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    fragments.get(i).setTabSelected(true);
                    int tabClassifyId = fragments.get(i).getClassifyId();
                    // currentClassifyId stays -1 until the first selection. That first selection
                    // logs the exposure that reportShow skipped while the id was unknown; later
                    // selections only update the id.
                    if (currentClassifyId == -1) {
                        currentClassifyId = tabClassifyId;
                        reportShow();
                    } else {
                        currentClassifyId = tabClassifyId;
                    }
                    // Each selection logs a tab exposure, plus a click event when reportClick is
                    // true.
                    BiLogEngine.getInstance().trackEvent("44-1-2", "show",
                            BiLogEngine.getInstance().buildParamMap(tabClassifyId, "44", ""));
                    if (reportClick) {
                        BiLogEngine.getInstance().trackEvent("44-1-2", "click",
                                BiLogEngine.getInstance().buildParamMap(tabClassifyId, "44", ""));
                    }
                } else {
                    fragments.get(i).setTabSelected(false);
                }
            }
        }
    }

    private void reportShow() {
        // Nothing is logged before a tab has been chosen or while the fragment is hidden.
        if (currentClassifyId == -1 || isHidden()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // channelId carries the classify id of the currently selected tab.
        params.put("channelId", currentClassifyId + "");
        if (supportBack) {
            params.put("supportBack", "1");
        } else {
            params.put("supportBack", "2");
        }
        Map<String, Object> map = BiLogEngine.getInstance().buildExtraParams(0, "", params);
        BiLogEngine.getInstance().trackEvent("30-2-9", "show", map);
    }

    /**
     * Creating the fragment through this factory puts the values in the arguments bundle, so they
     * survive fragment recreation; onCreate reads them back.
     */
    public static BookRankListFragment newInstance(boolean supportBack, int classifyId, int rankId,
                                                   String sourceId) {
        BookRankListFragment fragment = new BookRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SUPPORT_BACK_KEY, supportBack);
        bundle.putInt(RankListKeys.classifyIdKey, classifyId);
        bundle.putInt(RankListKeys.rankIdKey, rankId);
        bundle.putString(RankListKeys.sourceIdKey, sourceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets the static adapter class read the tab lists through callbacks supplied by the fragment.
     */
    private interface TabDataProvider {
        String getTitle(int index);

        Fragment getFragment(int index);

        int getCount();
    }

    private static class TopTabPagerAdapter extends FragmentPagerAdapter {
        private final TabDataProvider provider;

        TopTabPagerAdapter(FragmentManager fm, @NonNull TabDataProvider provider) {
            super(fm);
            this.provider = provider;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return provider.getCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return provider.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return provider.getTitle(position);
        }
    }

    private static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
        /**
         * Titles shrink to 90% when not selected and grow to full size as they become selected.
         */
        private final float normalScale = 0.9f;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            // Selected titles are bold and deselected ones are normal weight, in addition to the
            // colour change done by the base class.
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // 从 normalScale 放大到 1.0
            float scale = normalScale + (enterPercent * (1.0f - normalScale));
            setScaleX(scale);
            setScaleY(scale);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            // 从 1.0 缩小到 normalScale
            float scale = 1.0f - (leavePercent * (1.0f - normalScale));
            setScaleX(scale);
            setScaleY(scale);
        }
    }
}
