/*
 * Shows the book-store tab screen. On view creation it reads its launch arguments, wires the back,
 * search and retry views, and builds an empty tab strip and pager. It then requests the tab list.
 * A successful response goes to renderView, which builds one BookVaultPageIFragment per entry and
 * appends to mTabTitle and mFragmentList in step. The strip adapter and the pager adapter both
 * read those two lists live. A failure or a non-zero response code shows one of two retry views;
 * tapping it shows a progress dialog and requests again.
 */
package com.evveza.adreader.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.SearchActivity;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.fragment.bookVault.BookVaultPageIFragment;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.ui.base.BaseFragment;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.DelayHelper;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.dlg.ProgressDlg;
import com.evveza.adreader.logic.stats.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BookSelectedFragment extends BaseFragment {
    //精选==书城

    private static final String SUPPORT_BACK = "supportBack";
    private static final String CLASSIFY_ID = "classifyID";
    private static final String RANK_ID = "rankId";
    private static final String SOURCE_ID = "sourceId";
    /**
     * Passed to every page through setChannelId in renderView. onViewCreated replaces it with the
     * SOURCE_ID argument whenever arguments exist, so it can become null if that argument was
     * null.
     */
    public String preTrace = "";
    private View viewNoContent;
    private View viewNoNet;
    private TabPageAdapter mTabPageAdapter;
    private MagicIndicator magicIndicator;
    private AutoViewPager mViewPager;
    /**
     * Created in setupTabLayout; renderView calls notifyDataSetChanged on it, so setupTabLayout
     * must have run before any response arrives.
     */
    private CommonNavigatorAdapter mCommonNavigatorAdapter = null;
    /**
     * Kept parallel to mTabTitle: index i holds the page for title i. Both lists are filled only
     * by renderView and cleared in onViewCreated.
     */
    private final List<BookVaultPageIFragment> mFragmentList = new ArrayList<>();
    private final List<String> mTabTitle = new ArrayList<>();

    /**
     * Index of the page last selected. renderView sets it to the default tab and onPageSelected
     * updates it; the drag logic and refreshBookStorePageItem read it.
     */
    private int mCurrSelectItemPosition = 0;

    /**
     * Only the retry taps create this dialog; the first load from onViewCreated shows none, so
     * requestFinish must check for null.
     */
    private ProgressDlg progressDlg;
    private boolean supportBack = false; //是否支持返回按钮

    private String classifyId = ""; //分类id

    private String rankId = ""; //排行榜id

    private void gotoSearchActivity() {
        if (getActivity() == null) {
            return;
        }
        CommonUtils.startActivity(getActivity(), SearchActivity.class);
    }

    /**
     * The arguments are read back in onViewCreated. When supportBack is true, the ranked request
     * is used whatever the ids are.
     */
    public static BookSelectedFragment newInstance(boolean supportBack, String classifyID, String rankId, String sourceId) {
        BookSelectedFragment fragment = new BookSelectedFragment();
        Bundle args = new Bundle();
        args.putBoolean(SUPPORT_BACK, supportBack);
        args.putString(CLASSIFY_ID, classifyID);
        args.putString(RANK_ID, rankId);
        args.putString(SOURCE_ID, sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_selected;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        DelayHelper.getInstance().delay(getActivity(), 50L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            supportBack = arguments.getBoolean(SUPPORT_BACK);
            // getString may return null here; TextUtils.isEmpty in getBookVaultData treats null
            // the same as an empty string.
            classifyId = arguments.getString(CLASSIFY_ID);
            rankId = arguments.getString(RANK_ID);
            preTrace = arguments.getString(SOURCE_ID);
        }

        // The lists are final fields that outlive the view. Clearing them on each view creation
        // lets the empty-list guard in getBookVaultData allow a fresh load, and it stops
        // renderView from appending a second copy of the tabs.
        mTabTitle.clear();
        mFragmentList.clear();

        View backView = mRootView.findViewById(R.id.book_vault_back);
        // Hidden by default and shown only when supportBack is set; a tap then finishes the host
        // activity.
        backView.setVisibility(View.GONE);

        if (supportBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(v -> {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            });
        }

        mViewPager = mRootView.findViewById(R.id.book_store_view_pager_1);
        View searchBtn = mRootView.findViewById(R.id.book_store_search_1);
        searchBtn.setOnClickListener(v -> {
            gotoSearchActivity();
            StatisticsManager.getInstance().reportEvent("10-2-1", "click", new HashMap<>());
        });

        viewNoContent = mRootView.findViewById(R.id.view_no_content_layout);

        // Retry after a non-zero response code: the view hides itself, shows a new progress dialog
        // that requestFinish will dismiss, and reloads. The reload goes ahead because a failed
        // request leaves mTabTitle empty.
        viewNoContent.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            viewNoContent.setVisibility(View.GONE);
            progressDlg = new ProgressDlg(getActivity(), 0);
            progressDlg.show();
            getBookVaultData();
        });

        viewNoNet = mRootView.findViewById(R.id.view_no_net_layout);

        // Same retry path as viewNoContent, but shown after a request failure instead of a
        // non-zero code.
        viewNoNet.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            viewNoNet.setVisibility(View.GONE);
            progressDlg = new ProgressDlg(getActivity(), 0);
            progressDlg.show();
            getBookVaultData();
        });

        // setupTabLayout must come first, since renderView notifies the adapters it creates and
        // reads magicIndicator and mViewPager.
        setupTabLayout();
        getBookVaultData();
    }

    private void getBookVaultData() {
        // Loads at most once per view. After renderView has added titles, later calls return here,
        // so a retry only reaches the network while the tab list is still empty.
        if (mTabTitle.size() > 0) {
            return;
        }
        viewNoContent.setVisibility(View.GONE);
        viewNoNet.setVisibility(View.GONE);

        if (getActivity() == null) {
            return;
        }

        // The ranked request is sent when supportBack is true or when either id is non-empty. The
        // plain request, with an empty argument, is sent only when both ids are empty and
        // supportBack is false.
        if (supportBack) {
            BookSelectedApi.instance().getBookVaultDataWithRankId(getActivity(), classifyId, rankId, new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    // View changes are posted with runOnUiThread. The dialog is dismissed before
                    // the retry view appears.
                    getActivity().runOnUiThread(() -> {
                        requestFinish();
                        viewNoNet.setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void onResponse(ApiResponse response) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Code 0 counts as success: the data is parsed as a JSON list of
                    // BookVaultBean, and renderView moves to the main thread itself. Any other
                    // code shows viewNoContent rather than viewNoNet.
                    if (response.getCode() == 0) {
                        List<BookVaultBean> data = CommonUtils.jsonToObject(response.getData(), new TypeToken<List<BookVaultBean>>() {
                        }.getType());
                        renderView(data);
                    } else {
                        getActivity().runOnUiThread(() -> {
                            requestFinish();
                            viewNoContent.setVisibility(View.VISIBLE);
                        });
                    }
                }
            });
        } else if (TextUtils.isEmpty(classifyId) && TextUtils.isEmpty(rankId)) { //正常请求
            BookSelectedApi.instance().getBookVaultData(getActivity(), "", new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        requestFinish();
                        viewNoNet.setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void onResponse(ApiResponse response) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.getCode() == 0) {
                        List<BookVaultBean> data = CommonUtils.jsonToObject(response.getData(), new TypeToken<List<BookVaultBean>>() {
                        }.getType());
                        renderView(data);
                    } else {
                        getActivity().runOnUiThread(() -> {
                            requestFinish();
                            viewNoContent.setVisibility(View.VISIBLE);
                        });
                    }
                }
            });
        } else {
            BookSelectedApi.instance().getBookVaultDataWithRankId(getActivity(), classifyId, rankId, new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        requestFinish();
                        viewNoNet.setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void onResponse(ApiResponse response) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.getCode() == 0) {
                        List<BookVaultBean> data = CommonUtils.jsonToObject(response.getData(), new TypeToken<List<BookVaultBean>>() {
                        }.getType());
                        renderView(data);
                    } else {
                        getActivity().runOnUiThread(() -> {
                            requestFinish();
                            viewNoContent.setVisibility(View.VISIBLE);
                        });
                    }
                }
            });
        }
    }

    /**
     * Builds one page per bean on the main thread and opens on the first bean whose choice is 1.
     * Titles and pages are appended without clearing, relying on the guard in getBookVaultData.
     */
    private void renderView(List<BookVaultBean> data) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            requestFinish();
            viewNoContent.setVisibility(View.GONE);
            BookVaultBean defaultBookVaultBean = null;  //默认页签
            int defaultFragmentIndex = 0;
            for (BookVaultBean bookVaultBean : data) {
                mTabTitle.add(bookVaultBean.getName());
                BookVaultPageIFragment bookVaultPageIFragment =
                        BookVaultPageIFragment.newInstance();
                bookVaultPageIFragment.setChannelId(preTrace, bookVaultBean.getId());
                bookVaultPageIFragment.setRadioGroupData(bookVaultBean.getItems());
                mFragmentList.add(bookVaultPageIFragment);

                // defaultFragmentIndex counts the beans before the first chosen one. Example:
                // choices 0, 0, 1, 1 add one for each of the first two beans and nothing once the
                // third sets the default, so the index is 2.
                if (bookVaultBean.getChoice() == 1 && defaultBookVaultBean == null) { //判断是否默认选中
                    defaultBookVaultBean = bookVaultBean;
                }
                if (defaultBookVaultBean == null) {
                    defaultFragmentIndex++;
                }
            }

            // With no chosen bean the counter ends at the list size, one past the last page, so it
            // falls back to the first tab.
            if (defaultBookVaultBean == null) {
                defaultFragmentIndex = 0;
            }

            // Both adapters are notified before any selection so that the strip and the pager know
            // the new count. The indicator is then told the page directly and the pager jumps
            // without animation. The stored position is set here too, so it holds the default even
            // when the pager does not report a change.
            mCommonNavigatorAdapter.notifyDataSetChanged();
            mViewPager.setDefaultItem(defaultFragmentIndex);
            mTabPageAdapter.notifyDataSetChanged();
            magicIndicator.onPageSelected(defaultFragmentIndex);
            mViewPager.setCurrentItem(defaultFragmentIndex, false);
            mCurrSelectItemPosition = defaultFragmentIndex;
        });
    }

    /**
     * Does nothing while no retry has created a dialog.
     */
    private void requestFinish() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
    }

    private void setupTabLayout() {
        if (getActivity() == null) {
            return;
        }
        magicIndicator = mRootView.findViewById(R.id.magic_indicator_1);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Non-adjust mode leaves each title at its own width in a scrolling strip instead of
        // stretching the titles to fill it.
        commonNavigator.setAdjustMode(false);
        mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the live title list, so the strip stays empty until renderView fills it
                // and notifies this adapter.
                return mTabTitle.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 15 dp converted by
                // dip2px. The Y offset is passed as a raw value without conversion.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(10);
                indicator.setLineWidth(CommonUtils.dip2px(context, 15));
                indicator.setRoundRadius(CommonUtils.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(Color.parseColor("#FD454A"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.topTextColor));
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setText(mTabTitle.get(index));
                colorTransitionPagerTitleView.setGravity(Gravity.TOP);
                // Tapping a title jumps straight to that page with no scroll animation; the
                // indicator follows through the ViewPagerHelper binding.
                colorTransitionPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index, false));
                return colorTransitionPagerTitleView;
            }
        };
        commonNavigator.setAdapter(mCommonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // The adapter reads counts, pages and titles through this listener, so it always reflects
        // the current lists.
        mTabPageAdapter = new TabPageAdapter(getChildFragmentManager(), new TabPageListener() {

            @Override
            public int getCount() {
                return mTabTitle.size();
            }

            @Override
            public Fragment getFragment(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public String getTitle(int position) {
                return mTabTitle.get(position);
            }

        });
        mViewPager.setAdapter(mTabPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //页面滑动状态  0：空闲   1：拖动中   2：自动滑向最终位置
            int pageScrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //只在手指拖动时处理
                if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // position is the left page of the pair on screen, and positionOffset is how
                    // far the right page has come in. A current page to the right of position
                    // means the drag is revealing the previous page. Example: current 2, position
                    // 1, offset 0.3 leaves page 1 70% visible, so its dialog shows; at offset 0.5
                    // it closes.
                    if (mCurrSelectItemPosition > position) {
                        //向前一页滑动
                        if (positionOffset <= 0.4f) {   //滑动超过60%时显示加载
                            mFragmentList.get(position).showProgressDialog();
                        } else {
                            //滑动不足60%时关闭加载
                            mFragmentList.get(position).closeProgressDlg();
                        }
                    } else {
                        // A forward drag reveals page position+1, which does not exist when
                        // position is the last page. An offset of 0.6 or more means at least 60%
                        // of that page is visible.
                        if ((position + 1) < mFragmentList.size()) {
                            if (positionOffset >= 0.6f) {   //滑动超过60%时显示加载
                                mFragmentList.get(position + 1).showProgressDialog();
                            } else {
                                //滑动不足60%时关闭加载
                                mFragmentList.get(position + 1).closeProgressDlg();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                //当页面选中结束的时候执行
                mCurrSelectItemPosition = position;
                // Each completed selection shows the selected page's loading dialog, whether it
                // came from a drag or a title tap.
                mFragmentList.get(mCurrSelectItemPosition).showProgressDialog();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Stored so that onPageScrolled reacts only while a finger is dragging, and not
                // while the pager settles on its own.
                pageScrollState = state;
            }
        });
        // Lets the indicator follow the pager's scroll offsets and selections.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Separates the static TabPageAdapter from the fragment's fields. The anonymous implementation
     * in setupTabLayout reads mTabTitle and mFragmentList.
     */
    private interface TabPageListener {
        int getCount();

        Fragment getFragment(int position);

        String getTitle(int position);
    }

    /**
     * Refreshes only the page at mCurrSelectItemPosition, and does nothing before any tabs exist.
     */
    public void refreshBookStorePageItem() {
        if (mFragmentList.size() > 0) {
            mFragmentList.get(mCurrSelectItemPosition).refreshPageItemFragment();
        }
    }

    /**
     * A value set here before onViewCreated is overwritten by the SOURCE_ID argument when
     * arguments exist. Pages that are already built keep the trace they were given.
     */
    public void setTrace(String preTrace) {
        this.preTrace = preTrace;
    }

    /**
     * Serves the prebuilt page fragments from the listener. Its empty destroyItem leaves each page
     * fragment attached after it scrolls out of range, so pages keep their state.
     */
    private static class TabPageAdapter extends FragmentPagerAdapter {

        private final TabPageListener tabPageListener;

        TabPageAdapter(FragmentManager fm, TabPageListener tabPageListener) {
            super(fm);
            this.tabPageListener = tabPageListener;

        }

        @Override
        public int getCount() {
            return tabPageListener.getCount();
        }

        @Override
        public Fragment getItem(int position) {
            return tabPageListener.getFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabPageListener.getTitle(position);
        }

        // 不销毁前一个fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Title view that scales between 0.8 and 1.0 together with its colour change as a tab gains or
     * loses selection.
     */
    private static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

        private final float mMinScale = 0.8f;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // 按比例放大
            float scaleFactor = mMinScale + (1.0f - mMinScale) * enterPercent;
            // Example: enterPercent 0 gives 0.8, 0.5 gives 0.9 and 1 gives full size 1.0.
            setScaleX(scaleFactor);
            setScaleY(scaleFactor);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            // 按比例缩小
            float scaleFactor = 1.0f + (mMinScale - 1.0f) * leavePercent;
            // leavePercent 0 keeps 1.0, 0.5 gives 0.9 and 1 shrinks to the minimum 0.8.
            setScaleX(scaleFactor);
            setScaleY(scaleFactor);
        }
    }
}
