/*
 * Shows the rank lists of one category as swipeable tabs, with a title indicator bar above them.
 * The fragment either asks the presenter for the rank config (on lazy load or when a retry view is
 * tapped) or takes tabs handed in through setTabData. It then builds one RankTabFragment per rank
 * on the UI thread and resets the pager to the first tab. The titles and fragments lists are
 * shared by the indicator adapter, the pager adapter and the page listener, so they must stay the
 * same length and in the same order. Tab show and click events go to BiLogEngine, only the
 * selected tab has reporting enabled, and a failed load shows an empty view or a no-network view
 * that reloads when tapped.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.rankList.RankListContract;
import com.evveza.adreader.ui.main.rankList.RankListPresenter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import model.ClassifyTag;
import model.MoreListItem;
import model.RankResponse;

/*
  榜单顶部Tab页Fragment
 */
public class TopTabFragment extends BasePageFragment implements RankListContract.View2 {

    private static final String TAG = "TopTabFragment";
    /**
     * Inflated once and returned again each time the view is recreated.
     */
    private View rootView;
    private AutoViewPager viewPager;
    //无内容视图
    private View emptyView;
    //网络异常 点击重试视图
    private View netErrorView;
    /**
     * onCreate replaces the argument value with an event key built from it; setSourceId can
     * overwrite it afterwards.
     */
    public String sourceId = "";
    //分页Adapter
    private TabPagerAdapter pagerAdapter;
    //导航适配器
    private CommonNavigatorAdapter navigatorAdapter = null;
    //增加的界面列表
    private final List<RankTabFragment> fragments = new ArrayList<>();
    //每个Tab的标题
    private final List<String> titles = new ArrayList<>();
    //Tab栏
    private MagicIndicator magicIndicator;
    /**
     * Index of the selected page, read by the drag handling and by refreshCurrentTab.
     */
    private int currentPosition = 0;

    private int classifyId = 0;

    //榜单ID
    private int rankId = 0;
    private LoadingDialog loadingDialog;
    /**
     * Null until a config arrives or setTabData is called; onLazyLoad requests the config only
     * while this is null or empty.
     */
    private List<RankResponse.RankData> tabs;
    private List<RankResponse.ExtraItem> extraItems;
    private RankListPresenter presenter;


    /**
     * When true, populateTabs logs a show event for each tab it builds, and setExposure logs one
     * for tabs that are already present.
     */
    private boolean exposureEnabled = false;

    /**
     * Kept so that initTabs can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Returns null unless classifyId is positive and a rank is given; for example, classifyId 0
     * gives null for every tab.
     */
    private MoreListItem buildParams(@Nullable RankResponse.RankData rank) {
        if (classifyId > 0 && rank != null) {
            final MoreListItem item = new MoreListItem();
            item.classifyId = classifyId;
            item.rankId = rank.id;
            item.rankName = rank.name;
            item.rankExtra = rank.extra;
            item.rankType = rank.type;
            return item;
        }
        return null;
    }

    /**
     * The state views are null before onViewCreated, hence the check. A presenter is created here
     * if none exists yet.
     */
    private void loadRankList() {
        if (emptyView != null && netErrorView != null) {
            emptyView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
        }

        if (presenter == null) {
            presenter = new RankListPresenter(this);
        }
        presenter.loadRankListConfig(classifyId, rankId);
    }

    /**
     * Runs on the UI thread after a config error. It dismisses any loading dialog, then picks
     * which state view to show from the current connectivity.
     */
    private void updateNetworkState() {
        if (getActivity() == null) {
            return;
        }
        if (!isAttached) {
            return;
        }
        requestFinish();
        // With a connection, the failure is shown as no content; without one, it is shown as a
        // network error.
        if (Util.Network.isConnected()) {
            emptyView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        }
    }

    //无内容 点击刷新
    private void onNoContentClick(View view) {
        if (getActivity() == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Each retry creates a new dialog; requestFinish dismisses whichever one is current.
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        //重新加载
        loadRankList();
    }

    //无网络 点击刷新
    private void onNoNetClick(View view) {
        if (getActivity() == null) {
            return;
        }
        netErrorView.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        //重新加载
        loadRankList();

    }

    /**
     * Appends to titles and fragments rather than replacing them; onViewCreated clears both before
     * the view is rebuilt.
     */
    private void populateTabs(List<RankResponse.RankData> rankBeanList) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        requestFinish();
        emptyView.setVisibility(View.GONE);
        TabParamsMap tabParams;
        for (RankResponse.RankData rankData : rankBeanList) {
            titles.add(rankData.name);
            // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
            // id>:<position>, and fragments.size() is the position this tab will take. A fragment
            // already held by the child manager is therefore reused and given fresh data instead
            // of being duplicated.
            androidx.fragment.app.Fragment shown = getChildFragmentManager().findFragmentByTag(
                    "android:switcher:" + viewPager.getId() + ":" + fragments.size());
            RankTabFragment rankTabFragment = shown instanceof RankTabFragment ? (RankTabFragment) shown
                    : RankTabFragment.newInstance(rankData.id, sourceId, rankData.type);
            // buildParams gives null here whenever classifyId is not positive.
            rankTabFragment.setRankData(rankData.data, rankData.id, buildParams(rankData));
            this.fragments.add(rankTabFragment);
            if (exposureEnabled) {
                //曝光埋点
                tabParams = new TabParamsMap(this, rankData);
                // The show event carries the rank ID, the source event key and this tab's type.
                BiLogEngine.getInstance().trackEvent("44-1-3", "show", BiLogEngine.getInstance().buildExtraParams(rankData.id, sourceId, tabParams));
            }
        }

        // Both adapters count titles.size(), so they are notified only after every tab is added;
        // the pager then jumps to the first tab without animation.
        navigatorAdapter.notifyDataSetChanged();
        viewPager.setDefaultItem(0);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.onPageSelected(0);
        viewPager.setCurrentItem(0, false);
        currentPosition = 0;
        // report is false, so rebuilding the tabs logs no click; it only turns reporting on for
        // tab 0.
        selectTab(0, false);
    }

    /**
     * onCreate reads the arguments back under these same keys, including the category key spelled
     * "classifyID".
     */
    public static TopTabFragment newInstance(int classifyId, int rankId, String sourceId) {
        final TopTabFragment fragment = new TopTabFragment();
        final Bundle args = new Bundle();
        args.putInt("classifyID", classifyId);
        args.putInt("rankId", rankId);
        args.putString("sourceId", sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts populateTabs to the UI thread, because it touches views and adapters and this method
     * is reached from the config callback.
     */
    private void dispatchTabs(List<RankResponse.RankData> tabs, List<RankResponse.ExtraItem> extraItems) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> TopTabFragment.this.populateTabs(tabs));
    }

    /**
     * Turns reporting on for the fragment at index and off for every other one, and when report is
     * true it also logs a click event with that tab's type. With index 2 of 4 tabs, fragment 2 is
     * turned on and fragments 0, 1 and 3 are turned off. An index at or past the end changes
     * nothing.
     */
    private void selectTab(int index, boolean report) {
        if (fragments.size() > index) {
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    fragments.get(i).setReportEnabled(true);
                    // tabs may be null or shorter than fragments; in that case no click is logged.
                    if (report && tabs != null && tabs.size() > i) {
                        int finalI = i;
                        HashMap<String, String> params = new HashMap<String, String>() {
                            {
                                put("type", "" + tabs.get(finalI).type);
                            }
                        };
                        BiLogEngine.getInstance().trackEvent("44-1-3", "click", BiLogEngine.getInstance().buildExtraParams(fragments.get(i).getClassifyId(), sourceId, params));
                    }
                } else {
                    fragments.get(i).setReportEnabled(false);
                }
            }
        }
    }

    /**
     * Connects the indicator and the pager to the shared titles and fragments lists. It must run
     * before populateTabs, which notifies the adapters created here.
     */
    private void initTabs() {
        if (getActivity() == null) {
            return;
        }
        magicIndicator = rootView.findViewById(R.id.magic_indicator_tag);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15dp width set below, not at the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(0.1f);//y轴的向上偏移量
                indicator.setLineWidth(AppHelper.dipToPx(context, 15.0f));
                indicator.setRoundRadius(AppHelper.dipToPx(context, 2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(getResources().getColor(R.color.color_theme));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.topTextColor));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(LanguageUtil.getRealStr(titles.get(index)));
                simplePagerTitleView.setGravity(Gravity.TOP);
                // Tapping a title only moves the pager; the page listener then records the
                // position and logs the click.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The adapter reads the lists through TabSource, so it always sees their current contents.
        // getCount counts titles, so fragments must be at least as long.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabSource() {
            @Override
            public String getTitle(int index) {
                return titles.get(index);
            }

            @Override
            public androidx.fragment.app.Fragment getFragment(int index) {
                return fragments.get(index);
            }

            @Override
            public int getCount() {
                return titles.size();
            }
        });

        viewPager.setAdapter(pagerAdapter);
        // The root view, and with it the pager, is reused when the view is recreated, while
        // initTabs runs again each time. Removing the old listener keeps two of them from being
        // attached to the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Holds the drag state, so onPageScrolled reacts only while the user is dragging.
            int scrollState = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the pair in view, and positionOffset is how far the
                // right page has come in. Dragging back from currentPosition 2 gives position 1:
                // at offset 0.3, page 1 is more than 60% visible and shows its progress dialog,
                // and at 0.5 it closes the dialog. Dragging forward from 1 also gives position 1,
                // and page 2 shows its dialog once the offset reaches 0.6.
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPosition > position) {
                        //向左滑动
                        if (positionOffset <= 0.4f) {
                            fragments.get(position).showProgressDialog();
                        } else {
                            fragments.get(position).closeProgressDlg();
                        }
                    } else if (position + 1 < fragments.size()) {
                        //向右滑动
                        if (positionOffset >= 0.6f) {
                            // The bound check just above keeps position + 1 inside fragments when
                            // dragging past the last page.
                            fragments.get(position + 1).showProgressDialog();
                        } else {
                            fragments.get(position + 1).closeProgressDlg();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The newly selected page shows its progress dialog, then selectTab moves
                // reporting to it and logs the click.
                fragments.get(currentPosition).showProgressDialog();
                selectTab(currentPosition, true);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    /**
     * 请求结束，隐藏dialog
     */
    private void requestFinish() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void refreshCurrentTab() {
        if (fragments.size() > 0) {
            // Guarded because currentPosition starts at 0 before any tab exists.
            fragments.get(currentPosition).refreshPageItemFragment();
        }
    }

    /**
     * When enabled, logs a show event for every tab already loaded; turning it off logs nothing.
     * Tabs built later are logged by populateTabs while the flag is on.
     */
    public void setExposure(boolean enabled) {
        this.exposureEnabled = enabled;
        if (tabs != null) {
            for (RankResponse.RankData rankData : tabs) {
                if (exposureEnabled) {
                    //曝光埋点
                    HashMap<String, String> params = new HashMap<String, String>() {
                        {
                            put("type", "" + rankData.type);
                        }
                    };
                    BiLogEngine.getInstance().trackEvent("44-1-3", "show", BiLogEngine.getInstance().buildExtraParams(rankData.id, sourceId, params));
                }
            }
        }
    }


    /**
     * This fragment only requests the rank config, so these four callbacks for the other requests
     * do nothing.
     */
    @Override
    public void onSecondPageLoaded(ClassifyTag tag) {

    }

    @Override
    public void onSecondPageError(boolean showToast, int errorCode, String errorMsg) {

    }

    @Override
    public void onBookListLoaded(List<BookVaultRankListBean> list, boolean hasMore) {

    }

    @Override
    public void onBookListError(boolean showToast, int errorCode, String errorMsg) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave classifyId and rankId at 0, which makes buildParams return
            // null for every tab.
            classifyId = bundle.getInt("classifyID");
            rankId = bundle.getInt("rankId");
            sourceId = bundle.getString("sourceId");
            // The raw source ID is replaced by an event key built from it, a fixed event ID and
            // the category; every tracking call in this class uses this key.
            sourceId = BiLogEngine.getInstance().buildEventKey(sourceId, "44-1-2", classifyId + "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // A view kept from an earlier creation is detached from its old parent before it is
        // returned again, because an Android view can have only one parent. Otherwise the layout
        // is inflated for the first time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = layoutInflater.inflate(getResId(), null);
        }
        return rootView;
    }

    /**
     * Layout used by onCreateView; it must contain the indicator, the pager and the two state
     * views looked up by ID.
     */
    protected int getResId() {
        return R.layout.rank_list_fragment_tag;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        // Runs on every change of hidden state, both hide and show, and asks for the raffle config
        // after a 50 ms delay.
        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50L);
    }

    @Override
    protected void onLazyLoad() {
        //没有数据时重新加载
        if (tabs == null || tabs.size() == 0) {
            // Tabs already handed in through setTabData prevent this request.
            loadRankList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter replaces any earlier one each time the view is created.
        presenter = new RankListPresenter(this);
        // Cleared because the tab lists are rebuilt from tabs below, and populateTabs only
        // appends.
        titles.clear();
        fragments.clear();

        viewPager = rootView.findViewById(R.id.book_store_view_pager_tag);
        emptyView = rootView.findViewById(R.id.view_no_content_layout);
        emptyView.setOnClickListener(this::onNoContentClick);

        netErrorView = rootView.findViewById(R.id.view_no_net_layout);
        netErrorView.setOnClickListener(this::onNoNetClick);
        initTabs();
        // Tabs stored before the view existed, whether through setTabData or an earlier config,
        // are shown now.
        if (tabs != null && tabs.size() > 0) {
            dispatchTabs(tabs, extraItems);
        }
    }

    @Override
    public void onConfigLoaded(RankResponse rankResponse) {
        // A null config is ignored and leaves the state views as they are.
        if (rankResponse == null) {
            return;
        }
        // Storing the tabs first lets onLazyLoad skip reloading and lets onViewCreated rebuild the
        // tabs after the view is recreated.
        tabs = rankResponse.rankList;
        dispatchTabs(rankResponse.rankList, rankResponse.extraList);
    }

    @Override
    public void onConfigError(boolean showToast, int errorCode, String errorMsg) {
        // Shows no state view at all when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        YYHandler.getInstance().runOnUi(TopTabFragment.this::updateNetworkState);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it adds in the child manager and tags them by
     * position; populateTabs relies on this to reuse them.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabSource provider;

        TabPagerAdapter(FragmentManager fm, @NonNull TabSource provider) {
            super(fm);
            this.provider = provider;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return provider.getTitle(position);
        }

        @NonNull
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return provider.getFragment(position);
        }

        @Override
        public int getCount() {
            return provider.getCount();
        }
    }

    /**
     * Only stores the lists. They are shown at the next onViewCreated, and a non-empty list stops
     * onLazyLoad from requesting the config.
     */
    public void setTabData(List<RankResponse.RankData> tabs, List<RankResponse.ExtraItem> extraItems) {
        this.tabs = tabs;
        this.extraItems = extraItems;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    private interface TabSource {
        String getTitle(int index);

        androidx.fragment.app.Fragment getFragment(int index);

        int getCount();
    }

    /**
     * The percent term is multiplied by zero, so titles stay at scale 1 while entering and
     * leaving; the colour change comes from SimplePagerTitleView.
     */
    private static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
        private final float baseScale;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
            this.baseScale = 1f;
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            final float scale = baseScale + enterPercent * 0;
            this.setScaleX(scale);
            this.setScaleY(scale);
        }

        @Override
        public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
            super.onLeave(index, totalCount, percent, leftToRight);
            final float scale = baseScale + percent * 0;
            this.setScaleX(scale);
            this.setScaleY(scale);
        }
    }
}
