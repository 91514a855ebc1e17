/*
 * Shows book-vault categories as swipeable tabs, each tab backed by a BookVaultPageIFragment.
 * onViewCreated reads the arguments, binds the views, builds the title navigator and pager adapter
 * in initViews, then calls getBookVaultData. getBookVaultData fetches the category list, converts
 * it to BookVaultBean objects, and posts it to the UI thread. There, onBookVaultLoaded fills the
 * shared titles and pageFragments lists and selects the starting tab. On failure or a non-zero
 * response code, a no-net or no-content layout appears, and tapping it retries behind a
 * LoadingDialog. initViews must run before any data arrives, because onBookVaultLoaded notifies
 * the adapters and the indicator it creates.
 */
package com.evveza.adreader.ui.main.bookselected;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.fragment.bookVault.BookVaultPageIFragment;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.LanguageUtil;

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

/**
 * Tab host; the title indicator, the pager and the retry layouts all read the same two parallel
 * lists declared below.
 */
public class BookSelectedFragment extends YYBasePageFragment {
    /**
     * Bundle keys written by newInstance and read back in onViewCreated.
     */
    private static final String KEY_SUPPORT_BACK = "supportBack";
    private static final String KEY_CLASSIFY_ID = "classifyID";
    private static final String KEY_RANK_ID = "rankId";
    private static final String KEY_SOURCE_ID = "sourceId";

    private YYImageView searchView;
    private AutoViewPager viewPager;
    private View noContentLayout;
    private View noNetLayout;
    private LoadingDialog loadingDialog;

    /**
     * Passed to every page fragment through setChannelId and to exposure tracking; onViewCreated
     * replaces it with the argument value whenever arguments exist.
     */
    public String sourceId = "";

    private TabPagerAdapter pagerAdapter;

    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter titleNavigatorAdapter = null;

    /**
     * Kept parallel to titles: entry i here is the page for title i, and both lists are read by
     * the navigator adapter and the TabDataSource.
     */
    private final List<BookVaultPageIFragment> pageFragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Index of the selected page, updated by onPageSelected and onBookVaultLoaded; the drag
     * handler compares against it to tell swipe direction, and refreshCurrentPage uses it.
     */
    private int currentIndex = 0;

    private boolean supportBack = false;
    private String classifyId = "";
    private String rankId = "";

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_selected;
    }

    /**
     * Left empty; loading starts from onViewCreated instead.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * Returns at once if titles is already filled, so a retry after a successful load sends no
     * request; both error layouts are hidden before the request goes out.
     */
    private void getBookVaultData() {
        if (titles.size() > 0) return;
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        // Three request shapes: with supportBack, or when either id is set, the rank-id endpoint
        // is used; only when both ids are empty (TextUtils.isEmpty also accepts null) is the plain
        // endpoint called with "".
        if (supportBack) {
            BookSelectedApi.instance()
                    .getBookVaultDataWithRankId(classifyId, rankId, new ApiListener() {

                        // Runs on the UI thread; it dismisses the loading dialog before revealing
                        // the layout, and skips everything once the fragment is detached.
                        private void showNoNet() {
                            if (getActivity() == null || !isAttached) return;
                            requestFinish();
                            noNetLayout.setVisibility(View.VISIBLE);
                        }

                        private void showNoContent() {
                            if (getActivity() == null || !isAttached) return;
                            requestFinish();
                            noContentLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            if (getActivity() == null) {
                                return;
                            }
                            // Layout changes are posted to the UI thread through YYHandler rather
                            // than done inside the callback.
                            YYHandler.getInstance().runOnUi(this::showNoNet);
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            if (getActivity() == null || !isAttached) return;
                            // Code 0 is success: data is converted through a TypeToken into a
                            // List<BookVaultBean> and handed to showBookVaultList; any other code
                            // shows the no-content layout.
                            if (response.getCode() == 0) {
                                List<BookVaultBean> bookVaultBeans = AppHelper.convertObjectType(response.getData(),
                                        new TypeToken<List<BookVaultBean>>() {
                                        }.getType());
                                showBookVaultList(bookVaultBeans);
                            } else {
                                YYHandler.getInstance().runOnUi(this::showNoContent);
                            }
                        }
                    });
        } else if (TextUtils.isEmpty(classifyId) && TextUtils.isEmpty(rankId)) {
            BookSelectedApi.instance()
                    .getBookVaultData("", new ApiListener() {

                        private void showNoNet() {
                            if (getActivity() == null || !isAttached) return;
                            requestFinish();
                            noNetLayout.setVisibility(View.VISIBLE);
                        }

                        private void showNoContent() {
                            if (getActivity() == null || !isAttached) return;
                            requestFinish();
                            noContentLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            if (getActivity() == null || !isAttached) return;
                            YYHandler.getInstance().runOnUi(this::showNoNet);
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            if (getActivity() == null || !isAttached) return;
                            if (response.getCode() == 0) {
                                List<BookVaultBean> bookVaultBeans = AppHelper.convertObjectType(response.getData(),
                                        new TypeToken<List<BookVaultBean>>() {
                                        }.getType());
                                showBookVaultList(bookVaultBeans);

                            } else {
                                YYHandler.getInstance().runOnUi(this::showNoContent);
                            }
                        }
                    });
        } else {
            BookSelectedApi.instance()
                    .getBookVaultDataWithRankId(classifyId, rankId, new ApiListener() {
                        private void showNoNet() {
                            requestFinish();
                            noNetLayout.setVisibility(View.VISIBLE);
                        }

                        private void showNoContent() {
                            if (getActivity() == null || !isAttached) return;
                            requestFinish();
                            noContentLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            if (getActivity() == null) {
                                return;
                            }
                            YYHandler.getInstance().runOnUi(this::showNoNet);
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            if (getActivity() == null || !isAttached) return;
                            if (response.getCode() == 0) {
                                List<BookVaultBean> bookVaultBeans = AppHelper.convertObjectType(response.getData(),
                                        new TypeToken<List<BookVaultBean>>() {
                                        }.getType());
                                showBookVaultList(bookVaultBeans);
                            } else {
                                YYHandler.getInstance().runOnUi(this::showNoContent);
                            }
                        }
                    });
        }

    }

    /**
     * Wired only when supportBack is true; finishes the whole host activity.
     */
    private void onBackClick(View view) {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    /**
     * Opens the search screen through the app deep-link handler, forwarding trackData.
     */
    private void onSearchClick(View view, String trackData) {
        if (getActivity() == null) {
            return;
        }
        AppHelper.handleDeepLink(getActivity(), "evveza://bookStore/search/", "", trackData);
    }

    /**
     * Retry path: hides the layout, shows a fresh LoadingDialog that requestFinish dismisses when
     * the response arrives, then refetches.
     */
    private void onNoContentClick(View view) {
        if (getActivity() == null) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        getBookVaultData();
    }

    private void onNoNetClick(View view) {
        if (getActivity() == null) {
            return;
        }
        noNetLayout.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.showLoading();
        getBookVaultData();
    }

    /**
     * Runs on the UI thread. It appends a title and a page per item, so it relies on
     * getBookVaultData refusing to reload once titles is non-empty.
     */
    private void onBookVaultLoaded(List<BookVaultBean> list) {
        if (getActivity() == null || !isAttached) return;
        requestFinish();
        noContentLayout.setVisibility(View.GONE);

        BookVaultBean selected = null;
        int index = 0;
        for (BookVaultBean item : list) {
            titles.add(item.getName());
            BookVaultPageIFragment fragment = BookVaultPageIFragment.newInstance();
            fragment.setChannelId(sourceId, item.getId());
            fragment.setRadioGroupData(item.getItems(), item.getId());
            pageFragments.add(fragment);

            // index counts the items before the first one with choice 1; for choices [0,0,1,1] it
            // reaches 2 and the third tab is selected.
            if (item.getChoice() == 1 && selected == null) {
                selected = item;
            } else if (selected == null) {
                index++;
            }
        }
        // With no choice-1 item, index has counted every item, so it is reset to open the first
        // tab.
        if (selected == null) {
            index = 0;
        }
        //刷新标题
        titleNavigatorAdapter.notifyDataSetChanged();
        // The default item is set and the pager adapter notified after the titles are refreshed;
        // the indicator and pager are then moved without animation. currentIndex is synced last so
        // the drag handler sees the right page.
        viewPager.setDefaultItem(index);
        pagerAdapter.notifyDataSetChanged();
        //选中当前tab
        magicIndicator.onPageSelected(index);
        viewPager.setCurrentItem(index, false);
        currentIndex = index;
    }

    /**
     * Factory; values travel through the arguments Bundle, so they are restored when the fragment
     * is recreated.
     */
    public static BookSelectedFragment newInstance(boolean supportBack, String classifyID, String rankID, String sourceId) {
        BookSelectedFragment fragment = new BookSelectedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SUPPORT_BACK, supportBack);
        bundle.putString(KEY_CLASSIFY_ID, classifyID);
        bundle.putString(KEY_RANK_ID, rankID);
        bundle.putString(KEY_SOURCE_ID, sourceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Moves the loaded list to the UI thread, since onBookVaultLoaded touches views and adapters.
     */
    private void showBookVaultList(List<BookVaultBean> list) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> onBookVaultLoaded(list));
    }

    /**
     * Needs viewPager to be assigned already; onViewCreated does that before calling here. Both
     * adapters read titles.size(), so no tabs show until data loads and the adapters are notified.
     */
    private void initViews() {
        if (getActivity() == null) return;
        magicIndicator = mRootView.findViewById(R.id.magic_indicator_1);
        CommonNavigator titleNavigator = new CommonNavigator(getActivity());
        titleNavigator.setAdjustMode(false);
        titleNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a fixed 15dp line under the title rather than one matching
                // the title width. The start edge accelerates and the end edge decelerates, so the
                // line stretches and shrinks while moving.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(10);
                indicator.setLineWidth(AppHelper.dpToPx(15));
                indicator.setRoundRadius(AppHelper.dpToPx(2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(getResources().getColor(R.color.color_theme));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is bold, 20sp and top-aligned; tapping it moves the pager to that tab
                // index.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.topTextColor));
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setText(LanguageUtil.getRealStr(titles.get(index)));
                colorTransitionPagerTitleView.setGravity(Gravity.TOP);
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }
        };
        titleNavigator.setAdapter(titleNavigatorAdapter);
        magicIndicator.setNavigator(titleNavigator);
        // Pager data source over the same lists as the titles, which keeps tab and page positions
        // aligned.
        TabDataSource source = new TabDataSource() {
            @Override
            public String getTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getFragment(int position) {
                return pageFragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }
        };
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), source);
        viewPager.setAdapter(pagerAdapter);
        // While the user is dragging, the page coming into view shows its progress dialog once it
        // is more than 60% on screen, and closes it again below that.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int scrollState = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // currentIndex > position means dragging back toward the previous page. From
                    // page 2, position is 1 and the offset falls from 1, so page 1 shows progress
                    // once the offset is at or below 0.4.
                    if (currentIndex > position) {
                        if (positionOffset <= 0.4f) {
                            pageFragments.get(position).showProgressDialog();
                        } else {
                            pageFragments.get(position).closeProgressDlg();
                        }
                    } else {
                        // Dragging forward: the target is position + 1, which is bounds-checked so
                        // the last page has no neighbour; it shows progress at offset 0.6 or more.
                        if ((position + 1) < pageFragments.size()) {
                            if (positionOffset >= 0.6f) {
                                pageFragments.get(position + 1).showProgressDialog();
                            } else {
                                pageFragments.get(position + 1).closeProgressDlg();
                            }
                        }
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {
                // After a page settles, it shows its progress dialog, and currentIndex follows so
                // later drags compare against it.
                currentIndex = position;
                pageFragments.get(currentIndex).showProgressDialog();
            }
        });
        // Ties the indicator's scroll and selection to the pager's page-change events.
        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    /**
     * Reports exposure through the search view with a fixed track code; skipped if the views have
     * not been bound yet.
     */
    private void reportPageExposure() {
        if (searchView != null) {
            searchView.setTrackDataAndShow("10-2-1", 0, sourceId, new HashMap());
        }
    }

    /**
     * Only a retry tap creates a dialog, so loadingDialog can still be null here after the first
     * load.
     */
    private void requestFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Title view that scales between 0.8 and 1.0 as its tab is entered or left, on top of the
     * colour transition from SimplePagerTitleView.
     */
    private static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

        private final float minScale = 0.8f;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // Entering grows from minScale to 1.0: at enterPercent 0.5 the scale is 0.8 + 0.2 ×
            // 0.5 = 0.9.
            float scale = minScale + (1.0f - minScale) * enterPercent;
            setScaleX(scale);
            setScaleY(scale);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            // Leaving shrinks from 1.0 to minScale: at leavePercent 0.5 the scale is 1.0 − 0.2 ×
            // 0.5 = 0.9.
            float scale = 1.0f + (minScale - 1.0f) * leavePercent;
            setScaleX(scale);
            setScaleY(scale);
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            // Routes every text set on the view through LanguageUtil.getRealStr; a null text is
            // passed to it as null.
            super.setText(LanguageUtil.getRealStr(text == null ? null : text.toString()), type);
        }
    }

    /**
     * Runs on both hide and show, since hidden is not checked. It reports exposure and requests
     * the raffle config with a delay argument of 50.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        reportPageExposure();

        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) return; // 如果隐藏不需要处理
        reportPageExposure();
    }

    /**
     * Argument values replace the field defaults; a null id passed to newInstance stays null here.
     * Clearing the lists means a recreated view starts empty, so the titles guard in
     * getBookVaultData lets the request run.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            supportBack = bundle.getBoolean(KEY_SUPPORT_BACK);
            classifyId = bundle.getString(KEY_CLASSIFY_ID);
            rankId = bundle.getString(KEY_RANK_ID);
            sourceId = bundle.getString(KEY_SOURCE_ID);
        }
        titles.clear();
        pageFragments.clear();

        View backView = mRootView.findViewById(R.id.book_vault_back);
        // The back button is hidden by default and shown only when the fragment is opened with
        // supportBack.
        backView.setVisibility(View.GONE);
        if (supportBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this::onBackClick);
        }
        viewPager = mRootView.findViewById(R.id.book_store_view_pager_1);
        searchView = mRootView.findViewById(R.id.book_store_search_1);
        searchView.setOnClickListener(this::onSearchClick);
        noContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(this::onNoContentClick);
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(this::onNoNetClick);

        // initViews must come before getBookVaultData, because the load callback notifies the
        // adapters and the indicator that initViews creates.
        initViews();
        getBookVaultData();
    }

    /**
     * Affects only pages created after the call; onViewCreated overwrites this value when
     * arguments are present.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    /**
     * FragmentPagerAdapter that delegates count, pages and titles to a TabDataSource; destroyItem
     * only defers to the superclass.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private final TabDataSource dataSource;

        TabPagerAdapter(FragmentManager fm, @NonNull TabDataSource dataSource) {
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

    /**
     * Indirection that lets TabPagerAdapter read the fragment's lists without holding the fragment
     * itself.
     */
    private interface TabDataSource {

        String getTitle(int position);

        Fragment getFragment(int position);

        int getCount();

    }


    /**
     * 刷新当前页面
     */
    public void refreshCurrentPage() {
        // Does nothing before the first successful load; afterwards it refreshes the page at
        // currentIndex.
        if (pageFragments.size() > 0) {
            pageFragments.get(currentIndex).refreshPageItemFragment();
        }
    }
}
