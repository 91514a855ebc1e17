/*
 * Shows the book store screen: a row of channel tabs bound to a pager of per-channel page
 * fragments, a dismissible last-read banner, and empty and offline placeholders. onViewCreated
 * wires the views, builds the tab navigator and pager adapters, then fetches the channel list.
 * renderView appends each channel's title, data bean and page fragment to three parallel lists
 * that both adapters read live, and picks the start tab. The page fragments call back through
 * PageItemListener to load three feed ad formats, which this fragment creates, pauses, resumes and
 * releases on detach. refresh and jumpBookStoreChannel let the host reload the channel list or
 * switch to a channel by id.
 */
package com.evveza.adreader.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.business.ad.feed.BigImgAd;
import com.evveza.adreader.business.ad.feed.RightImgAd;
import com.evveza.adreader.business.ad.feed.ThreeImgAd;
import app.ad.core.AdView;
import com.evveza.adreader.business.stats.StatisticsManager;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SearchActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.bookstore.BookStoreInfoDataBean;
import com.evveza.adreader.fragment.bookstore.BookStorePageItemPageFragment;
import com.evveza.adreader.fragment.bookstore.PageAdListener;
import com.evveza.adreader.fragment.bookstore.PageItemListener;
import com.evveza.adreader.model.BookReadHistoryItem;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.service.readHistory.BookReadHistoryEngine;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.ActivityDialogUtils;
import com.evveza.adreader.util.DelayHelper;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.ui.base.BaseFragment;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.dlg.ProgressDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BookStoreFragment extends BaseFragment implements PageItemListener {

    private static final String TAG = "BookStoreFragment";
    private MagicIndicator magicIndicator;
    private AutoViewPager mViewPager;
    private boolean isSignDlgNeedShow = false;
    /**
     * Trace passed to each page fragment and to statistics events; setTrace replaces it with the
     * given trace plus a suffix.
     */
    private String mTrace = "33";
    private View viewNoContent, viewNoNet;
    private ProgressDlg progressDlg;
    private RelativeLayout mHistoryRead;
    private CommonNavigatorAdapter mCommonNavigatorAdapter = null;
    /**
     * Parallel lists indexed by tab position: entry i of the fragments, titles and data beans
     * describes the same channel. Both adapters read these lists directly, so after a change each
     * adapter needs notifyDataSetChanged.
     */
    private final List<BookStorePageItemPageFragment> mFragmentList = new ArrayList<>();
    private final List<String> mTabTitle = new ArrayList<>();
    private final List<BookStoreInfoDataBean> mTabDataBeanList = new ArrayList<>();
    /**
     * Index of the selected tab. It picks the page to refresh when its tab is tapped again, and it
     * is the reference for drag direction in onPageScrolled.
     */
    private int mCurrSelectItemPosition = 0;
    private TabPageAdapter mTabPageAdapter;
    private BigImgAd adBookStoreBigImg;
    private ThreeImgAd adBookStoreThreeImg;
    private RightImgAd adBookStoreRightImg;
    private DrainageListener drainageListener;

    /**
     * Channel to select on the next renderView; -1 means the server's choice flag decides instead.
     * jumpBookStoreChannel sets it and a successful refresh resets it to -1.
     */
    private int defaultChannelId = -1;

    /**
     * The arguments bundle is empty; settings arrive later through setters such as setTrace and
     * setDrainageListener.
     */
    public static BookStoreFragment newInstance() {
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_store;
    }

    private void getBookStoreData() {
        // Loads the channel list only once per view: once renderView has filled the titles, later
        // calls return at once until the lists are cleared.
        if (mTabTitle.size() > 0) return;

        viewNoContent.setVisibility(View.GONE);
        viewNoNet.setVisibility(View.GONE);

        if (getActivity() == null) return;
        // View changes in these callbacks are posted with runOnUiThread after checking that an
        // activity is still attached, and each path dismisses the progress dialog through
        // requestFinish.
        BookStoreApi.instance().getBookStoreData(getActivity(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 counts as success: the data payload is parsed as a JSON list of channel
                // beans for renderView. Any other code shows the no-content view, and onFailure
                // shows the no-network view.
                if (response.getCode() == 0) {
                    List<BookStoreInfoDataBean> data = (List<BookStoreInfoDataBean>) CommonUtils.fromJson(response.getData(), new TypeToken<List<BookStoreInfoDataBean>>() {
                    }.getType());
                    renderView(data);
                } else {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        requestFinish();
                        viewNoContent.setVisibility(View.VISIBLE);
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    requestFinish();
                    viewNoNet.setVisibility(View.VISIBLE);
                });
            }
        }, null);
    }

    /**
     * 渲染tab布局
     */
    private void renderView(List<BookStoreInfoDataBean> data) {
        // Appends to the three tab lists without clearing them, so callers must clear them first,
        // as refresh does, or find them empty, as the guard in getBookStoreData ensures.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            requestFinish();
            viewNoContent.setVisibility(View.GONE);
            mTabDataBeanList.addAll(data);
            // position counts the channels before the selected one. With no jump target, the first
            // channel whose choice is 1 is selected; otherwise the one whose id equals
            // defaultChannelId. Example: choices 0, 0, 1, 0 give position 2, because the first two
            // increment it, the third becomes bean, and the fourth is skipped once bean is set.
            int position = 0;
            BookStoreInfoDataBean bean = null;
            for (BookStoreInfoDataBean info : data) {
                mTabTitle.add(info.getName());
                // Each page fragment gets the current trace, its channel id and its feed page, and
                // sends ad requests back to this fragment.
                BookStorePageItemPageFragment fragment = BookStorePageItemPageFragment.newInstance(mTrace, false);
                fragment.setChannelId(info.getId());
                fragment.setFeedPage(info.getFeedPage());
                // 设置广告监听
                fragment.setPageItemListener(this);
                mFragmentList.add(fragment);
                if (defaultChannelId == -1) {
                    if (info.getChoice() == 1 && bean == null) {
                        bean = info;
                        continue;
                    }
                } else {
                    if (info.getId() == defaultChannelId) {
                        bean = info;
                        continue;
                    }
                }
                // 选中项之后不再累加位置
                if (bean != null) {
                    continue;
                }
                position++;
            }

            // If nothing matched, the loop has counted every channel, so the first tab is used
            // instead.
            if (bean == null) {
                position = 0;
            }

            // Both adapters are notified before the selection is applied, so the navigator and
            // pager know the new count. The indicator, the pager and mCurrSelectItemPosition are
            // then set to the same index.
            mCommonNavigatorAdapter.notifyDataSetChanged();
            mViewPager.setDefaultItem(position);

            mTabPageAdapter.notifyDataSetChanged();
            magicIndicator.onPageSelected(position);

            mViewPager.setCurrentItem(position, false);
            mCurrSelectItemPosition = position;
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity == null) return;
        // 每次打开首页的时候重新加载tab数据
        mTabDataBeanList.clear();
        // Fields outlive a recreated view. Without this clearing, the guard in getBookStoreData
        // would skip the reload and the new adapters would see the old fragments.
        mTabTitle.clear();
        mFragmentList.clear();
        // 加载书店tab的
        mViewPager = view.findViewById(R.id.book_store_view_pager);

        //搜索
        view.findViewById(R.id.book_store_search).setOnClickListener(v -> gotoSearchActivity());

        viewNoContent = view.findViewById(R.id.view_no_content_layout);
        // Tapping a placeholder retries the load. It shows a progress dialog, and requestFinish
        // dismisses it when the request ends, whatever the result.
        viewNoContent.setOnClickListener(v -> {
            viewNoContent.setVisibility(View.GONE);
            progressDlg = new ProgressDlg(activity, 0);
            progressDlg.show();
            getBookStoreData();
        });

        viewNoNet = view.findViewById(R.id.view_no_net_layout);
        viewNoNet.setOnClickListener(v -> {
            viewNoNet.setVisibility(View.GONE);
            progressDlg = new ProgressDlg(activity, 0);
            progressDlg.show();
            getBookStoreData();
        });

        // setupTabLayout uses mViewPager, so it must run after the lookup above.
        setupTabLayout();

        mHistoryRead = view.findViewById(R.id.book_store_history_read);
        ImageView mCover = view.findViewById(R.id.book_store_history_read_icon);
        TextView mBookName = view.findViewById(R.id.book_store_history_read_title);
        TextView mChapterName = view.findViewById(R.id.book_store_history_read_progress);
        mHistoryRead.setVisibility(View.GONE);
        // The most recent read-history item, or null when there is none.
        BookReadHistoryItem item = new BookReadHistoryEngine(activity).getLatestItem();
        // The last-read bar appears only when checkTabIndex is 2, a history item exists, and
        // NetworkUtils.isConnected() returns true. In every other case it stays hidden, as set just above.
        if (EvveZaApplication.checkTabIndex == 2 && item != null && NetworkUtils.isConnected()) {
            StatisticsManager.getInstance().addEvent("33-11-1", "show", StatisticsManager.getInstance().buildParams(0, mTrace, ""));
            Glide.with(activity)
                    .load(item.getBookCover())
                    .placeholder(R.drawable.default_cover)
                    .thumbnail(0.1f)
                    .into(mCover);
            mBookName.setText(item.getBookName());
            mChapterName.setText("上次阅读到" + (item.getChapterIndex() - item.getBookId()) + "章");
            // The bar hides itself 7 seconds after being shown if it was not closed or tapped
            // earlier.
            new Handler().postDelayed(() -> mHistoryRead.setVisibility(View.GONE), 7000);
            mHistoryRead.setVisibility(View.VISIBLE);
            // Tapping saves a read record at the item's chapter and offset and then opens the
            // reader. A book not on the shelf opens as a temporary book, with a trace built from
            // the event id and the book id.
            mHistoryRead.setOnClickListener(v -> {
                hideHistoryRead();
                StatisticsManager.getInstance().addEvent("33-11-1", "click", StatisticsManager.getInstance().buildParams(0, mTrace, ""));
                boolean isInShelf = BookShelfManager.getInstance().isInShelf(item.getBookId());
                //直接打开章节上次阅读的首页
                BookInfo info = new BookInfo();
                info.setName(item.getBookName());
                info.setSiteBookID(item.getBookId());
                info.setImageUrl(item.getBookCover());
                info.setCopyrightName(item.getCopyrightName());
                info.setAuthor(item.getAuthor());
                info.setSource(item.getSource());
                info.setTips(item.getTips());
                BookShelfManager.getInstance().addReadRecord(info, item.getChapterIndex(), item.getDisplayOffset(), true, true, false);

                Map<String, Object> map = new HashMap<>();
                map.put("keyBookId", item.getBookId());
                map.put("keyIsTmpBook", !isInShelf);
                map.put("keyIsTmpBookTrace", StatisticsManager.getInstance().buildTrace(mTrace, "33-11-1", item.getBookId() + ""));
                CommonUtils.startActivityWithParams(activity, ReadActivity.class, map);
            });
            view.findViewById(R.id.book_store_history_read_close).setOnClickListener(v -> mHistoryRead.setVisibility(View.GONE));
        }

        getBookStoreData();

        // The ad objects exist only from this point. Until then the load methods return without
        // loading because of their null checks.
        initBookStoreFeedAd();
    }

    // 点击搜索按钮进入搜索页面
    private void gotoSearchActivity() {
        if (getActivity() == null) {
            return;
        }
        StatisticsManager.getInstance().addEvent("33-10-1", "click", new HashMap<>());
        CommonUtils.startActivity(getActivity(), SearchActivity.class);
    }


    /**
     * Reloads the channel list even when tabs are loaded, unlike getBookStoreData. The lists are
     * cleared only after a successful response, so on an error code or a failure the current tabs
     * stay and only the progress dialog is dismissed.
     */
    public void refresh() {
        if (getActivity() == null) return;
        // 加载书店tab的
        BookStoreApi.instance().getBookStoreData(getActivity(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    List<BookStoreInfoDataBean> data = (List<BookStoreInfoDataBean>) CommonUtils.fromJson(response.getData(), new TypeToken<List<BookStoreInfoDataBean>>() {
                    }.getType());
                    mTabDataBeanList.clear();
                    mTabTitle.clear();
                    mFragmentList.clear();
                    // Reset so that renderView picks the server's chosen channel rather than an
                    // earlier jump target.
                    defaultChannelId = -1;
                    renderView(data);
                } else {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> requestFinish());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> requestFinish());
            }
        }, null);
    }

    /**
     * 初始化feed广告实体类
     */
    private void initBookStoreFeedAd() {
        // One ad object per feed format, shared by all page fragments through the load methods.
        adBookStoreBigImg = new BigImgAd();
        adBookStoreThreeImg = new ThreeImgAd();
        adBookStoreRightImg = new RightImgAd();
    }


    private void requestFinish() {
        // Does nothing when no retry has created a dialog.
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
    }

    private void setupTabLayout() {
        if (getActivity() == null) return;
        // Builds the tab strip and the pager adapter once. Their counts and items come from the
        // tab lists on each call, so they show whatever the lists hold after notifyDataSetChanged.
        // Uses mRootView from the base class.
        magicIndicator = mRootView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitle.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(10);
                indicator.setLineWidth(CommonUtils.dp2px(context,15));
                indicator.setRoundRadius(CommonUtils.dp2px(context,2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(Color.parseColor("#FD454A"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Titles are bold, aligned to the top, and scale between 80 and 100 percent
                // through ScaleTransitionPagerTitleView as the pager scrolls.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.topTextColor));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(mTabTitle.get(index));
                simplePagerTitleView.setGravity(Gravity.TOP);
                simplePagerTitleView.setOnClickListener((View.OnClickListener) v -> {
                    // Tapping the tab that is already selected refreshes that page; the selection
                    // below then stays the same.
                    if (index == mCurrSelectItemPosition) {
                        refreshBookStorePageItem();
                    }
                    BookStorePageItemPageFragment fragment = mFragmentList.get(index);
                    StatisticsManager.getInstance().addEvent("33-1-1", "click", StatisticsManager.getInstance().buildParams(fragment.getChannelId(), mTrace, ""));
                    mViewPager.setCurrentItem(index, false);
                });
                return simplePagerTitleView;
            }

        };
        commonNavigator.setAdapter(mCommonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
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
            // Last scroll state reported. 1 is ViewPager.SCROLL_STATE_DRAGGING, so progress
            // dialogs react only while the user drags, not while the pager settles.
            int pageScrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageScrollState == 1) {
                    // Dragging toward the left page: position is that page and positionOffset is
                    // how far it has scrolled away. An offset of 0.4 or less means at least 60
                    // percent of it is on screen, so its dialog shows, and it closes again if the
                    // drag moves back.
                    if (mCurrSelectItemPosition > position) { //page向右滑动，向左显示效果
                        if (positionOffset <= 0.4f) { //临界值
                            mFragmentList.get(position).showProgressDialog();
                        } else {
                            mFragmentList.get(position).closeProgressDlg();
                        }
                    } else {// page向左滑动，向右显示效果
                        // Dragging toward the right page: that page is position + 1 and is
                        // positionOffset of its width in view, so 0.6 or more means at least 60
                        // percent is visible. The bound check skips the last tab, which has no
                        // right neighbour.
                        if (position + 1 < mFragmentList.size()) {
                            if (positionOffset >= 0.6f) { //临界值
                                mFragmentList.get(position + 1).showProgressDialog();
                            } else {
                                mFragmentList.get(position + 1).closeProgressDlg();
                            }
                        }
                    }
                }


            }


            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // Updated first so that later tab taps and refreshBookStorePageItem address the
                // new page.
                mCurrSelectItemPosition = position;
                // 显示当前页面的进度框
                mFragmentList.get(mCurrSelectItemPosition).showProgressDialog();
            }
        });
        // Links the indicator to pager scroll events so the line and the title scaling follow
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Pager adapter that holds no data of its own; it asks the listener for count, fragment and
     * title, so it reflects the tab lists as they are.
     */
    private static class TabPageAdapter extends FragmentPagerAdapter {

        private final TabPageListener tabPageListener;

        TabPageAdapter(FragmentManager fm, TabPageListener listener) {
            super(fm);
            tabPageListener = listener;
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

        /**
         * FragmentPagerAdapter tags each fragment with its item id and reattaches a fragment it
         * finds by that tag instead of calling getItem. Identity hashes give the new fragments
         * after a refresh new tags, so the old fragments at the same positions are not reused.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(getItem(position));
        }

        /**
         * Looks the object up by identity in the current list. A fragment still present keeps its
         * index, and one dropped by a refresh gives POSITION_NONE, so notifyDataSetChanged removes
         * it. Example: after a refresh replaces every fragment, each old one maps to
         * POSITION_NONE.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i) == object) return i;
            }
            return POSITION_NONE;
        }

        /**
         * Pages still in the list are never destroyed, so each tab fragment keeps its view and
         * state while the user swipes between tabs; a page that a refresh replaced is destroyed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
            if (getItemPosition(object) == POSITION_NONE) {
                super.destroyItem(container, position, object);
            }
        }
    }


    /**
     * Source of pager content, implemented inline in setupTabLayout over the tab lists.
     */
    private interface TabPageListener {
        int getCount();

        Fragment getFragment(int position);

        String getTitle(int position);
    }

    /**
     * Tab title that scales between mMinScale and full size as the pager scrolls, on top of the
     * color change from SimplePagerTitleView.
     */
    public static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

        private final float mMinScale = 0.8f;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // Grows linearly from 0.8 to 1.0 as the tab enters; enterPercent 0.5 gives 0.8 + 0.2 ×
            // 0.5 = 0.9.
            float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
            setScaleX(scale);
            setScaleY(scale);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            // Shrinks linearly from 1.0 to 0.8 as the tab leaves; leavePercent 0.25 gives 1.0 −
            // 0.2 × 0.25 = 0.95.
            float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    @Override
    public void loadBigImg(ViewGroup adContainer, PageAdListener listener) {
        // Only the loaded callback is forwarded: it passes the ad content and its view to the
        // requesting page. Returns without loading before initBookStoreFeedAd has run.
        if (adBookStoreBigImg == null) return;
        adBookStoreBigImg.loadAd(adContainer, new BigImgAd.BigImgAdListener() {
            @Override
            public void closed() {

            }

            @Override
            public void showed(AdContent ad) {

            }

            @Override
            public void adClick() {

            }

            @Override
            public void onLoaded(AdContent ad, ViewGroup container, View adView, AdView adView1) {
                listener.loadAdCallback(ad, adView);
            }
        });
    }

    @Override
    public void loadRightImg(ViewGroup adContainer, PageAdListener listener) {
        // Same flow as loadBigImg for the right-image format.
        if (adBookStoreRightImg == null) return;
        adBookStoreRightImg.loadAd(adContainer, new RightImgAd.RightImgAdListener() {
            @Override
            public void closed() {

            }

            @Override
            public void showed(AdContent ad) {

            }

            @Override
            public void adClick() {

            }

            @Override
            public void onLoaded(AdContent ad, ViewGroup container, View adView, AdView adView1) {
                listener.loadAdCallback(ad, adView);
            }
        });
    }

    @Override
    public void loadThreeImg(ViewGroup adContainer, PageAdListener listener) {
        // Same flow as loadBigImg for the three-image format.
        if (adBookStoreThreeImg == null) return;
        adBookStoreThreeImg.loadAd(adContainer, new ThreeImgAd.ThreeImgAdListener() {
            @Override
            public void onLoaded(AdContent ad, ViewGroup container, View adView, AdView adView1) {
                listener.loadAdCallback(ad, adView);
            }

            @Override
            public void showed(AdContent ad) {

            }

            @Override
            public void adClick() {

            }

            @Override
            public void closed() {

            }
        });
    }

    /**
     * Writes nothing to outState; the tab lists are rebuilt in onViewCreated instead of being
     * restored.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    public void refreshBookStorePageItem() {
        // Refreshes the page at mCurrSelectItemPosition and is skipped while no tabs are loaded.
        if (mFragmentList.size() > 0) {
            mFragmentList.get(mCurrSelectItemPosition).refreshPageItemFragment();
        }
    }


    /**
     * Channels whose info was loaded most recently, oldest first, with at most two entries.
     */
    private List<BookStorePageItemPageFragment> pageItemPageFragmentList = new ArrayList<>();

    /**
     * 判断是否需要重新加载频道信息，最多记录最近两个频道
     */
    @Override
    public boolean needReloadChannelInfo(BookStorePageItemPageFragment fragment) {
        // Matching is by channel id, not by fragment instance. An unlisted channel is added,
        // evicting the oldest when two are held, and gets true; a listed one gets false. Example:
        // after A and B, C gives true and the list becomes B, C; A then gives true again and the
        // list becomes C, A.
        boolean isContain = false;
        for (BookStorePageItemPageFragment itemPageFragment : pageItemPageFragmentList) {
            if (itemPageFragment.getChannelId() == fragment.getChannelId()) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            if (pageItemPageFragmentList.size() >= 2) {
                pageItemPageFragmentList.remove(0);
            }
            pageItemPageFragmentList.add(fragment);
            return true;
        }
        return false;
    }

    @Override
    public void pauseAd() {
        // Forwards pause to each ad object that exists; resumeAd mirrors this.
        if (adBookStoreBigImg != null) {
            adBookStoreBigImg.pause();
        }
        if (adBookStoreThreeImg != null) {
            adBookStoreThreeImg.pause();
        }
        if (adBookStoreRightImg != null) {
            adBookStoreRightImg.pause();
        }

    }

    @Override
    public void resumeAd() {

        if (adBookStoreBigImg != null) {
            adBookStoreBigImg.resume();
        }
        if (adBookStoreThreeImg != null) {
            adBookStoreThreeImg.resume();
        }
        if (adBookStoreRightImg != null) {
            adBookStoreRightImg.resume();
        }

    }

    public void setTrace(String trace) {
        // Null or empty input is ignored. mTrace gets the suffix and is used for fragments that
        // renderView creates later, while existing page fragments receive the trace without the
        // suffix.
        if (TextUtils.isEmpty(trace)) return;
        this.mTrace = trace + "_33";
        for (BookStorePageItemPageFragment fragment : mFragmentList) {
            fragment.updateTrace(trace);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) return;
        DelayHelper.getInstance().delay(getActivity(), 50L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing runs while the fragment is hidden.
        if (isHidden()) {
            return;
        }
        // The first visible resume with no drainage listener, or with openBook returning true,
        // only sets the flag. Later resumes, or any resume where openBook returns false, call
        // showActivityDialog with 2 and close the guide overlay if that call returns true and a
        // listener exists. The host activity must be a BaseActivity for the cast.
        if ((drainageListener == null || drainageListener.openBook()) && !isSignDlgNeedShow) {
            isSignDlgNeedShow = true;
        } else {
            if (ActivityDialogUtils.showActivityDialog((BaseActivity) getActivity(), 2) && drainageListener != null) {
                // 关闭浮层
                drainageListener.closeGuideView();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the three ad objects when the fragment leaves its activity.
        releaseAd();
    }

    public void setDrainageListener(DrainageListener drainageListener) {
        this.drainageListener = drainageListener;
    }

    private void releaseAd() {
        if (adBookStoreBigImg != null) {
            adBookStoreBigImg.release();
        }
        if (adBookStoreThreeImg != null) {
            adBookStoreThreeImg.release();
        }
        if (adBookStoreRightImg != null) {
            adBookStoreRightImg.release();
        }
    }

    public void hideHistoryRead() {
        // Does nothing before onViewCreated has found the bar.
        if (mHistoryRead == null) return;
        mHistoryRead.setVisibility(View.GONE);
    }

    /**
     * 根据channelId跳转到对应的书店频道
     */
    public void jumpBookStoreChannel(int channelId) {
        // Stored first so that a later renderView also selects this channel, unless a refresh
        // resets it.
        this.defaultChannelId = channelId;
        // index stops at the matching tab, or reaches the list size when no id matches. Example:
        // ids 5, 8, 12 and channelId 8 give 1. ViewPager clamps an index past the end to the last
        // page.
        int index = 0;
        for (BookStoreInfoDataBean dataBean : mTabDataBeanList) {
            if (dataBean.getId() == channelId) {
                break;
            }
            index++;
        }
        // Before the view exists, only defaultChannelId is stored.
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(index, false);
    }
}
