/*
 * Hosts the book-store tab: a horizontal channel strip bound to a ViewPager that has one child
 * fragment per channel. onViewCreated reads optional filter arguments, builds a presenter with
 * this view, wires the strip and pager through initNavigator, and then calls loadChannels. The
 * presenter answers through showBooks or showError. showBooks posts setChannels to the UI thread,
 * which refills the parallel lists channels and fragments and picks the first page. Both adapters,
 * the page listener and the refresh and trace helpers read these two lists by the same index, so
 * they must stay the same length and in the same order. Alongside the pages it can show a
 * last-read-book prompt and a floating promotion icon, and it reports show, click and exposure
 * events.
 */
package com.evveza.adreader.ui.main.bookstore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.main.MainLifecycleCallback;
import com.evveza.adreader.fragment.DrainageListener;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreAdController;
import com.evveza.adreader.ui.main.bookstore.page.ImageLoadCallback;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookStoreAssembleFragment;
import com.evveza.adreader.ui.main.rankList.newversion.RankListFragment;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.ShortcutHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.PageScaleImageView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import app.bean.FeedBlock;
import app.bean.FeedChannel;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import imageloader.ImageLoadUtil;

import ads.config.ActivityConfig;

import tab.TabTitleView;

import com.evveza.adreader.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * View side of the book-store contract and ad-controller host for its channel pages; the ad
 * callbacks further down have empty bodies.
 */
public class BookStoreFragment extends YYBasePageFragment implements BookStoreContract.View2, BookStoreAdController {

    public static final String ARG_CHANNEL_IDS = "KEY_CHANNEL_IDS";
    public static final String ARG_CHOICE_ID = "KEY_CHOICE_ID";
    public static final String ARG_BLOCK_PREFER = "KEY_BLOCK_PREFER";
    public static final String ARG_TRACE = "KEY_TRACE";
    public static final String ARG_LEVEL = "KEY_LEVEL"; //页面层级

    /**
     * Becomes true when any of the channel, choice or block-prefer arguments is non-empty. It
     * swaps search for a back button, spreads the tabs across the width, caps tabs at 2 and pages
     * at 3, and loads choice books instead of first books.
     */
    private boolean hasFilter = false;
    private String channelIds = "";
    private String choiceId = "";
    private String blockPrefer = "";
    private int level = 0; //时光书城页面层级
    /**
     * Replaced by the ARG_TRACE argument whenever arguments exist, so it can become null.
     * setChannels falls back to "33" when it is empty, and updateTrace rewrites it.
     */
    private String trace = "33"; //来源
    private YYImageView searchButton;
    private View rightShadowView;
    private RelativeLayout historyReadLayout;

    private BookStoreContract.Presenter presenter;

    // 导航适配器，用于初始化频道。
    private CommonNavigatorAdapter navigatorAdapter = null;
    private ChannelPagerAdapter pagerAdapter;

    private MagicIndicator magicIndicator;
    private AutoViewPager pager;
    private View noContentView;
    private View noNetView;
    private ImageView loadingImage;
    private ViewGroup floatingGroup;
    private YYImageView floatingIcon;

    // 频道对应的页面列表，每个和对应频道{@link #channels} 的子项对应。
    private final List<Fragment> fragments = new ArrayList<>();
    // 频道列表。
    private List<FeedChannel> channels = new ArrayList<>();

    /**
     * Set once the floating image has been loaded, so later calls to loadFloatingIcon only report
     * a show.
     */
    private boolean floatingIconShown;
    /**
     * Set by the close button and never reset, so the icon stays hidden for the life of this
     * fragment instance.
     */
    private boolean floatingClosed;

    /**
     * Index into channels and fragments of the selected page. It is updated by onPageSelected and
     * setChannels, and read by refreshCurrentPage and by taps on the selected tab.
     */
    private int currentIndex = 0;

    // 通过 selectChannel 指定的频道 ID，加载频道后据此选中对应频道。
    private int pendingChannelId = -1;

    // 当前选中的频道 ID。
    private int channelId = -1;

    private MainLifecycleCallback mainController;

    /**
     * Id of the channel whose prefetched blocks were copied into pageItems; -1 until setChannels
     * finds a selected channel.
     */
    private int loadedChannelId = -1;

    // 详见{@link #pageData(int)} 方法
    private final List<FeedBlock> pageItems = new ArrayList<>();

    /**
     * Only text tabs are registered here; image tabs are not, so the exposure checks skip them.
     */
    private Map<TabTitleView, FeedChannel> titleViewChannels = new HashMap<>();
    /**
     * Scratch rectangle reused by every getLocalVisibleRect call in the exposure checks.
     */
    private Rect visibleRect = new Rect();

    /**
     * Uses an empty bundle, so every filter argument is missing and hasFilter stays false.
     */
    public static BookStoreFragment newInstance() {
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static BookStoreFragment newInstanceWithArgs(Bundle args) {
        BookStoreFragment fragment = new BookStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_store;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an activity nothing is wired, and later calls that touch the views depend on
        // this setup having run.
        final Activity context = getActivity();
        if (context == null) {
            return;
        }

        Bundle args = getArguments();
        if (args != null) {
            channelIds = args.getString(ARG_CHANNEL_IDS);
            choiceId = args.getString(ARG_CHOICE_ID);
            blockPrefer = args.getString(ARG_BLOCK_PREFER);
            trace = args.getString(ARG_TRACE);
            level = args.getInt(ARG_LEVEL, 0);
            // Example: channelIds "" and choiceId "12" still turn filter mode on, because only one
            // non-empty value is needed.
            if (!TextUtils.isEmpty(channelIds) || !TextUtils.isEmpty(choiceId) || !TextUtils.isEmpty(blockPrefer)) {
                hasFilter = true;
            }
        }

        // The presenter field is assigned only through setPresenter, and loadChannels below calls
        // into it.
        new BookStorePresenter(this);

        loadingImage = view.findViewById(R.id.loading_img);
        ImageLoadUtil.loadGifResource(getActivity(), R.drawable.page_loading, loadingImage);

        magicIndicator = view.findViewById(R.id.magic_indicator);
        rightShadowView = view.findViewById(R.id.v_right_shadow);
        pager = view.findViewById(R.id.book_store_view_pager);
        searchButton = view.findViewById(R.id.book_store_search);
        // 设置搜索按钮的图标。
        searchButton.setImageResource(R.drawable.vector_search_white);
        searchButton.setOnClickListener(this::openSearch);

        // In filter mode the page acts as a pushed screen: back finishes the activity and search
        // stays hidden but keeps its layout space.
        if (hasFilter) {
            ImageView backButton = view.findViewById(R.id.book_store_back);
            backButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.INVISIBLE);

            backButton.setImageResource(R.drawable.vector_back_white);
            backButton.setOnClickListener(this::onBackClicked);
            // The back button takes the left edge, so the strip's left margin is dropped to zero.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) magicIndicator.getLayoutParams();
            layoutParams.leftMargin = 0;
            magicIndicator.setLayoutParams(layoutParams);
        }

        // 清空频道列表。
        channels.clear();
        // 清空频道对应的页面列表。
        fragments.clear();

        noContentView = view.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(this::onNoContentClicked);
        noNetView = view.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(this::onNoNetClicked);

        // Must run after the strip and pager are found and before loadChannels, because
        // setChannels notifies the adapters that are created here.
        initNavigator();
        historyReadLayout = view.findViewById(R.id.book_store_history_read);
        ImageView historyIcon = view.findViewById(R.id.book_store_history_read_icon);
        TextView historyTitle = view.findViewById(R.id.book_store_history_read_title);
        TextView historyProgress = view.findViewById(R.id.book_store_history_read_progress);
        historyReadLayout.setVisibility(View.GONE);

        initFloatingIcon();

        // The last-read id is read before loadChannels and is used only for the prompt below.
        String lastBookId = ShortcutHelper.getInstance().getLastBookId(); //最近书籍的BookShelfItem bookInfoId
        loadChannels();

        // The prompt appears only when the saved reboot tab position is 2, the last book id is
        // numeric, the network is up and filter mode is off.
        if (AppConfigManager.getInstance().getRebootTabPosition() == 2
                && !TextUtils.isEmpty(lastBookId)
                && TextUtils.isDigitsOnly(lastBookId)
                && Util.Network.isConnected()
                && !hasFilter) {
            final HashMap<String, String> miscMap = new HashMap<>();
            miscMap.put("plv", String.valueOf(level));
            BiLogEngine.getInstance().trackEvent("33-11-1", "show", BiLogEngine.getInstance().buildExtraParams(0, trace, miscMap));

            BookShelfItem bookShelfItem;
            String isTmpBook;
            // 上次阅读的书籍是否在书架中
            if (ShortcutHelper.getInstance().isLastBookInBookShelf()) {
                // A book that is on the shelf is fetched by its numeric id; otherwise the item is
                // rebuilt from the JSON snapshot in the "shortcut_last_book" preference.
                bookShelfItem = BookShelfManager2.getInstance().getBookItemById(Integer.parseInt(lastBookId));
                isTmpBook = "false";
            } else {
                bookShelfItem = Util.Gson.fromJson(AppHelper.getStringPref("shortcut_last_book", ""), BookShelfItem.class);
                isTmpBook = "true";
            }
            // If no item is found, the prompt stays GONE and neither the timer nor the click
            // handlers are set.
            if (bookShelfItem == null) return;
            ImageLoadUtil.loadCenterCropRounded(historyIcon, bookShelfItem.getBookCover(), 2);
            historyTitle.setText(bookShelfItem.getBookName());
            historyProgress.setText("上次阅读到" + (bookShelfItem.getChapterIndex() - bookShelfItem.getBookId()) + "章");
            // Hides the prompt 7000 ms later whether or not the user has already closed it;
            // setting GONE twice is harmless.
            new Handler().postDelayed(this::autoHideHistoryRead, 7 * 1000); //7秒后自动消失
            historyReadLayout.setVisibility(View.VISIBLE);
            // The tmp-book flag travels as the string "true" or "false" and is forwarded to the
            // reader as an intent extra.
            historyReadLayout.setOnClickListener(v -> openHistoryBook(bookShelfItem, miscMap, context, isTmpBook, v));
            view.findViewById(R.id.book_store_history_read_close).setOnClickListener(this::closeHistoryRead);
        }
    }

    // 初始化频道导航与 ViewPager
    private void initNavigator() {
        if (getActivity() == null) {
            return;
        }
        // Adjust mode spreads the at most two filter-mode tabs across the full width; otherwise
        // the tabs scroll horizontally.
        CommonNavigator navigator = new CommonNavigator(getActivity());
        if (hasFilter) {
            navigator.setAdjustMode(true);
        } else {
            navigator.setAdjustMode(false);
        }

        navigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A remote config flag picks between a scaling image tab built from the channel's
                // two image URLs and a bold text tab.
                FeedChannel feedChannel = channels.get(index);
                if (AppConfigManager.getInstance().isShowBkStoreNameImg()) {
                    PageScaleImageView imageView = new PageScaleImageView(context, feedChannel.nameImgUrl, feedChannel.focusNameImgUrl);
                    imageView.setOnClickListener(v -> onChannelClick(index, feedChannel, v));
                    return imageView;

                } else {
                    TabTitleView titleView = new TabTitleView(context, 0.8f);
                    titleView.setNormalColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_FDEFEE));
                    titleView.setSelectedColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_white));
                    titleView.setTextSize(22);
                    int padding12 = DensityUtil.dipToPx(context, 12f);
                    titleView.setPadding(padding12, 0, padding12, 0);
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setOnClickListener(v -> onTitleClick(index, feedChannel, v));

                    // In filter mode, names longer than 4 characters are cut: a 6-character name
                    // shows only its first 4 characters.
                    String content = channels.get(index).name;
                    if (hasFilter) {
                        if (content.length() > 4) {
                            content = content.substring(0, 4);
                        }
                    }
                    titleView.setText(content);
                    titleViewChannels.put(titleView, channels.get(index));
                    return titleView;
                }
            }

            // Tapping the tab that is already selected reloads that page. The switch is not
            // animated, and on the same index ViewPager does not fire onPageSelected again.
            private void onTitleClick(int index, FeedChannel feedChannel, View v) {
                if (index == currentIndex) { //当前页面
                    refreshCurrentPage();
                }

                Map<String, String> miscMap = new HashMap<>();
                miscMap.put("plv", String.valueOf(level));
                BiLogEngine.getInstance().trackEvent("33-1-1", "click", BiLogEngine.getInstance().buildExtraParams(feedChannel.id, trace, miscMap));

                pager.setCurrentItem(index, false);
            }

            // Same as onTitleClick for image tabs, except that setCurrentItem(index) animates the
            // switch.
            private void onChannelClick(int index, FeedChannel feedChannel, View v) {
                if (index == currentIndex) {//当前页面
                    refreshCurrentPage();
                }

                Map<String, String> miscMap = new HashMap<>();
                miscMap.put("plv", String.valueOf(level));
                //触发频道栏目点击事件
                BiLogEngine.getInstance().trackEvent("33-1-1", "click", BiLogEngine.getInstance().buildExtraParams(feedChannel.id, trace, miscMap));
                pager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                // Filter mode shows at most 2 tabs: 5 channels give 2 tabs, while the pager
                // adapter allows up to 3 pages.
                if (hasFilter) {
                    return channels.size() > 2 ? 2 : channels.size();
                }
                return channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        // The indicator's rectangle and paint are read by reflection through the
                        // fields mLineRect and mPaint; if either is missing the catch prints and falls
                        // through to the normal draw.
                        try {
                            // 使用 {@link Class#getDeclaredField(String)} 获取字段
                            Field lineRectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            lineRectField.setAccessible(true);
                            Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                            paintField.setAccessible(true);

                            RectF lineRect = (RectF) lineRectField.get(this);
                            Paint paint = (Paint) paintField.get(this);

                            // Picks one of two solid two-stop gradients depending on whether more
                            // than one channel exists, then draws the rounded line itself with the
                            // indicator's own rectangle and radius.
                            if (lineRect != null && paint != null) {
                                if (channels.size() <= 1) {
                                    paint.setShader(new LinearGradient(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")}, null, Shader.TileMode.CLAMP));
                                } else {
                                    paint.setShader(new LinearGradient(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom, new int[]{Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFFFF")}, null, Shader.TileMode.CLAMP));
                                }
                                canvas.drawRoundRect(lineRect, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }

                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }

                };
                // The line is 16 dp wide, 4 dp tall with a 2 dp radius, drawn 5 px above the
                // bottom, with different start and end interpolators so it stretches while a swipe
                // is in progress.
                indicator.setMode(2);
                indicator.setYOffset(5.0f);
                indicator.setLineWidth(AppHelper.dpToPx(16));
                indicator.setLineHeight(AppHelper.dpToPx(4));  //线的高度
                indicator.setRoundRadius(AppHelper.dpToPx(2));

                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);

        // The provider reads the live lists on every call, so mutating channels or fragments and
        // then calling notifyDataSetChanged is enough to refresh the pager.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), new ChannelProvider() {
            @Override
            public String getTitle(int position) {
                return channels.get(position).name;
            }

            @Override
            public Fragment getFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return channels.size();
            }
        });

        // 设置 ViewPager 的 Adapter，也就是频道对应的每个频道对应的页面列表。
        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int scrollState = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows the right-edge shadow until the last two pages. Example: with 5 pages it
                // is visible for positions 0 to 2 and gone for 3 and 4.
                rightShadowView.setVisibility(position < pagerAdapter.getCount() - 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageSelected(int position) {
                // 设置 currentIndex 为当前页索引
                currentIndex = position;
                // 当前页面为频道页时，更新其层级并记录频道 ID
                if (fragments.get(currentIndex) instanceof com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) {
                    com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment bookStoreFragment = (com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) fragments.get(currentIndex);

                    bookStoreFragment.setPageLevel(currentIndex);

                    bookStoreFragment.showEmptyLoading();

                    // Only the first page fragment to become selected triggers reportChannelShow
                    // here. Later selections just track the id, and the id is not updated for
                    // assemble or rank pages.
                    if (channelId == -1) {
                        channelId = bookStoreFragment.channelId;
                        reportChannelShow();
                    } else {
                        channelId = bookStoreFragment.channelId;
                    }
                }

                // Exposure of newly visible tabs is checked 500 ms later, after the strip has
                // scrolled to the new tab.
                scheduleVisibilityUpdate();
            }
        });

        // Forwards pager scroll and selection events to the strip so the tab and indicator follow
        // swipes.
        IndicatorBinder.bind(magicIndicator, pager);
    }

    // 加载频道
    private void loadChannels() {
        if (channels.size() > 0) {
            return;
        }

        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        showLoading(true);
        if (hasFilter) {
            presenter.loadChoiceBooks(channelIds, choiceId, blockPrefer);
        } else {
            presenter.loadFirstBooks();
        }
    }

    private void initFloatingIcon() {
        // Reads mRootView from the base class, so this must run after the layout has been
        // inflated.
        floatingGroup = mRootView.findViewById(R.id.book_store_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_store_floating_icon);
        floatingIcon.setTrackData("30-7-1", 1, "", new HashMap<>());
        floatingIcon.setOnClickListener(this::onFloatingIconClick);

        YYImageView floatingClose = mRootView.findViewById(R.id.book_store_floating_close);
        floatingClose.setTrackData("30-7-2", 1, "", new HashMap<>());
        floatingClose.setOnClickListener(v -> onFloatingCloseClick(floatingClose, v));
    }

    // 500ms 后更新可见频道，只上报新出现的频道。
    private void scheduleVisibilityUpdate() {
        magicIndicator.postDelayed(this::updateVisibleChannels, 500);
    }

    // 500ms 后检查可见频道，上报所有可见的频道。
    private void scheduleVisibleCheck() {
        magicIndicator.postDelayed(this::checkVisibleChannels, 500);
    }

    /**
     * Uses channel.selected as a remembered visible flag and reports only when a tab goes from
     * hidden to visible. A tab that stays visible across two checks is reported once.
     */
    private void updateVisibleChannels() {
        for (Map.Entry<TabTitleView, FeedChannel> entry : titleViewChannels.entrySet()) {
            FeedChannel channel = entry.getValue();
            boolean isVisible = entry.getKey().getLocalVisibleRect(visibleRect);
            if (isVisible != channel.selected) {
                channel.selected = isVisible;
                if (isVisible) {
                    reportChannelExposure(channel.id);
                }
            }
        }
    }

    /**
     * Overwrites every flag with the current visibility and reports every visible tab, which gives
     * a fresh baseline for updateVisibleChannels.
     */
    private void checkVisibleChannels() {
        for (Map.Entry<TabTitleView, FeedChannel> entry : titleViewChannels.entrySet()) {
            boolean isVisible = entry.getKey().getLocalVisibleRect(visibleRect);
            FeedChannel channel = entry.getValue();
            channel.selected = isVisible;
            if (isVisible) {
                reportChannelExposure(channel.id);
            }
        }
    }

    private void loadFloatingIcon() {
        // Skipped while the tab is hidden, when the session has no source config, or after the
        // user closed the icon.
        if (isHidden()) return;
        if (ChannelState.getInstance().sessionInfo == null
                || ChannelState.getInstance().sessionInfo.sourceConfig == null
                || getActivity() == null) {
            return;
        }
        if (floatingClosed) {
            return;
        }
        // Reported on every qualifying resume or visibility change, while the image is loaded only
        // the first time.
        floatingIcon.trackShow();

        if (!floatingIconShown) {
            ImageLoadUtil.loadImageSimple(getActivity(), ChannelState.getInstance().sessionInfo.sourceConfig.imageUrl, floatingIcon);
            floatingGroup.setVisibility(View.VISIBLE);
            floatingIconShown = true;
        }
    }

    public void setMainController(MainLifecycleCallback controller) {
        mainController = controller;
    }

    // 重新加载当前碎片
    public void refreshCurrentPage() {
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) {
                ((com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) fragment).refreshPageItemFragment();
            }
        }
    }

    //头部搜索
    private void openSearch(View v, String clickTrace) {
        if (getActivity() == null) {
            return;
        }

        // Pre-increments level, so the search page gets the next level and this fragment's own
        // level stays raised for the events it reports later.
        AppHelper.handleDeepLinkInternal(getActivity(), "evveza://bookStore/search/", "", clickTrace, ++level, "");
    }

    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onNoContentClicked(View view) {
        loadChannels();
    }

    private void onNoNetClicked(View view) {
        loadChannels();
    }

    /**
     * Always sends "33" as the trace instead of the trace field, together with the current level.
     */
    public void reportChannelExposure(int channelId) {
        //频道页面打点
        HashMap<String, String> miscMap = new HashMap<>();
        miscMap.put("plv", String.valueOf(level));
        BiLogEngine.getInstance().trackEvent("33-1-2", "show", BiLogEngine.getInstance().buildExtraParams(channelId, "33", miscMap));
    }

    private void reportSearchExposure() {
        if (searchButton != null) {
            final HashMap<String, String> miscMap = new HashMap<>();
            searchButton.setTrackDataAndShow("33-10-1", 0, trace, miscMap);
        }
    }

    /**
     * Reports nothing until a channel id is known, which first happens in setChannels or
     * onPageSelected.
     */
    private void reportChannelShow() {
        if (channelId == -1) {
            return;
        }
        // 频道展示打点
        HashMap<String, String> miscMap = new HashMap<>();
        miscMap.put("channelId", "" + channelId);
        miscMap.put("plv", String.valueOf(level));
        BiLogEngine.getInstance().trackEvent("30-2-2", "show", BiLogEngine.getInstance().buildExtraParams(0, "", miscMap));
    }

    private void closeHistoryRead(View view) {
        historyReadLayout.setVisibility(View.GONE);
    }

    /**
     * Adds the book to the shelf at its saved chapter and offset before opening the reader, so the
     * reader finds it there. A tmp book also passes the separately saved shortcut offset.
     */
    private void openHistoryBook(BookShelfItem bookShelfItem, HashMap miscMap, Activity context, String isTmpBook, View view) {
        // 隐藏上次阅读提示
        hideHistoryRead();

        //打点上报上次阅读
        String shortcutContent = BiLogEngine.getInstance().buildEventKey(trace, "33-11-1", bookShelfItem.getBookId() + "");
        BiLogEngine.getInstance().trackEvent("33-11-1", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, miscMap));

        BookInfo bookInfo = new BookInfo();
        bookInfo.setName(bookShelfItem.getBookName());
        bookInfo.setSiteBookID(bookShelfItem.getBookId());
        bookInfo.setImageUrl(bookShelfItem.getBookCover());
        bookInfo.setCopyrightName(bookShelfItem.getCopyrightName());
        bookInfo.setAuthor(bookShelfItem.getAuthor());
        bookInfo.setSource(bookShelfItem.getSource());
        bookInfo.setTips(bookShelfItem.getTips());
        BookShelfManager2.getInstance().addBookAndUpload(bookInfo, bookShelfItem.getChapterIndex(), bookShelfItem.getDisplayOffset(), true, false, false);
        Intent readIntent;
        readIntent = new Intent(context, ReadActivity.class);
        readIntent.putExtra("keyBookId", bookShelfItem.getBookId() + "");
        readIntent.putExtra("keyIsTmpBook", isTmpBook);
        readIntent.putExtra("plv", String.valueOf(level));
        readIntent.putExtra("keyIsTmpBookTrace", shortcutContent);
        readIntent.putExtra("shortcut_bundle_type", 6);
        if ("true".equals(isTmpBook)) {
            readIntent.putExtra("shortcut_last_book_Offset", ShortcutHelper.getInstance().getLastBookOffset());
        }
        // REORDER_TO_FRONT brings an existing reader activity to the front instead of stacking a
        // new one. The result is delivered to the host activity, because the activity starts the
        // reader.
        readIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivityForResult(readIntent, 24);
    }

    /**
     * Null-guarded because the host may call it before onViewCreated has found the layout.
     */
    public void hideHistoryRead() {
        if (historyReadLayout == null) {
            return;
        }
        historyReadLayout.setVisibility(View.GONE);
    }

    private void autoHideHistoryRead() {
        historyReadLayout.setVisibility(View.GONE);
    }

    /**
     * Empty values are ignored. The local trace becomes value plus "_33" (for example "home"
     * becomes "home_33"), while each standard page receives the raw value.
     */
    public void updateTrace(String trace) {
        if (TextUtils.isEmpty(trace)) {
            return;
        }
        this.trace = trace + "_33";
        for (Fragment fragment : fragments) {
            if (fragment instanceof com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) {
                ((com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) fragment).updatePageTrace(trace);
            }
        }
    }

    @Override
    public void setPresenter(BookStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBooks(List<FeedChannel> channels) {
        // A pending selectChannel id is used by the posted setChannels and cleared after it.
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            setChannels(channels);
            // Cleared only after setChannels has used it, so a selectChannel that arrives before
            // loading finishes still picks the requested channel.
            pendingChannelId = -1;
        });
    }

    // 设置频道，如果是用户进入频道页面已经选择了频道，直接切换到对应频道
    private void setChannels(List<FeedChannel> channels) {
        noContentView.setVisibility(View.GONE);
        if (fragments != null) {
            fragments.clear();
        }
        if (this.channels == null) {
            this.channels = new ArrayList<>();
        } else {
            this.channels.clear();
        }
        this.channels.addAll(channels);

        // 当前选中频道索引
        int selectedIndex = 0;
        FeedChannel channel = null;
        // 为所有频道创建页面，缓存到列表
        for (FeedChannel ch : channels) {
            // A feedPage of 2 builds an assemble page and 3 builds a rank-list page; any other
            // value builds a standard page that uses this fragment as its data host.
            if (ch.feedPage == 2) {
                BookStoreAssembleFragment bookStoreFragment = BookStoreAssembleFragment.Companion.newInstance(ch.id, TextUtils.isEmpty(trace) ? "33" : trace, pageLevel());
                bookStoreFragment.setProgressListener(progressDialogListener);
                fragments.add(bookStoreFragment);
            } else if (ch.feedPage == 3) {
                RankListFragment bookRankFragment = RankListFragment.newSecondInstance(true, TextUtils.isEmpty(trace) ? "33" : trace);
                fragments.add(bookRankFragment);
            } else {
                com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment bookStoreFragment = com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment.newInstanceWithBlockPrefer(trace, ch.id, ch.feedPage, "0");
                bookStoreFragment.setPageHost(this);
                bookStoreFragment.setLoadingController(progressDialogListener);
                fragments.add(bookStoreFragment);
            }

            // 找出要选中的频道及其索引
            if (pendingChannelId == -1) {
                if (ch.choice == 1 && channel == null) {
                    channel = ch;
                    continue;
                } else if (channel != null) {
                    continue;
                }
            } else {
                if (ch.id == pendingChannelId) {
                    channel = ch;
                    continue;
                } else if (channel != null) {
                    continue;
                }
            }
            selectedIndex++;
        }

        // 如果没有选中的频道，那么直接选择第一个频道。
        if (channel == null) {
            selectedIndex = 0;
        } else {
            // The chosen channel's prefetched blocks are handed to its page through pageData, so
            // that page can use them instead of making a new request.
            loadedChannelId = channel.id;
            if (channel.blocks != null) {
                pageItems.addAll(channel.blocks);
            }
        }

        // Order matters: the strip rebuilds its tabs, the pager gets its default item before its
        // adapter refresh, and then the strip is told which tab is selected.
        navigatorAdapter.notifyDataSetChanged();
        pager.setDefaultItem(selectedIndex);
        pagerAdapter.notifyDataSetChanged();
        // 设置选中的频道，作为初始选中的频道。
        magicIndicator.onPageSelected(selectedIndex);

        // Re-read by index so that the fallback index 0 also yields a channel.
        channel = this.channels.get(selectedIndex);

        Fragment fragment = fragments.get(selectedIndex);
        if (fragment instanceof com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) {
            ((com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) fragment).setPageLevel(selectedIndex);
        }
        // 切换到初始选中的频道。
        pager.setCurrentItem(selectedIndex, false);
        currentIndex = selectedIndex;
        // Only the first successful load reports the channel show and runs the full exposure
        // check; later reloads skip both.
        if (this.channelId == -1) {
            this.channelId = channel.id;
            reportChannelShow();
            scheduleVisibleCheck();
        }
    }


    private void showNoNetView() {
        noNetView.setVisibility(View.VISIBLE);
    }

    /**
     * Package-visible and shared with onNetworkError, which uses the last measured loading time.
     */
    long loadElapsed;
    private long loadStartTime;

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * Keeps the loading animation on screen for at least 500 ms, timed with
     * SystemClock.currentThreadTimeMillis. Example: hidden after 200 ms, the hide is posted 300 ms
     * later; after 700 ms it hides at once.
     */
    public void showLoading(boolean show) {
        if (loadingImage != null) {
            if (show) {
                loadStartTime = SystemClock.currentThreadTimeMillis();
                loadingImage.setVisibility(View.VISIBLE);
            } else {
                loadElapsed = SystemClock.currentThreadTimeMillis() - loadStartTime;
                if (loadElapsed > 500) {
                    loadingImage.setVisibility(View.GONE);
                } else {
                    loadingImage.postDelayed(this::hideLoading, 500 - loadElapsed);
                }
            }
        }
    }

    @Override
    public void resumeAd() {

    }

    @Override
    public void pauseAd() {

    }

    @Override
    public void closeThreeImg() {

    }

    @Override
    public void loadThreeImg(ViewGroup grp, ImageLoadCallback callback) {

    }

    @Override
    public void closeRightImg() {

    }

    @Override
    public void closeBigImg() {

    }

    @Override
    public void loadRightImg(ViewGroup grp, ImageLoadCallback callback) {

    }

    @Override
    public void loadBigImg(ViewGroup grp, ImageLoadCallback callback) {

    }

    @Override
    public boolean isShow() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return !isHidden() && ((BaseActivity) getActivity()).isRunning;
    }

    @Override
    public void showError(int code, String error) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            onNetworkError();
        });
    }

    @Override
    public List<FeedBlock> pageData(int channelId) {
        // 此处的逻辑服务于详见 {@link #setChannels(List)} 微调逻辑
        if (loadedChannelId != channelId || loadedChannelId == -1) {
            return new ArrayList<>();
        }

        return pageItems;
    }

    /**
     * 书城页面层级
     */
    @Override
    public int pageLevel() {
        return level;
    }

    /**
     * The pending id is stored even when the pager is missing, so a later setChannels can use it.
     * If the id is not found, i equals the list size, and ViewPager clamps it to the last page.
     */
    public void selectChannel(int channelId) {
        pendingChannelId = channelId;
        int i = 0;
        for (FeedChannel channel : channels) {
            if (channel.id == channelId) {
                break;
            }
            i++;
        }

        // 页面还没创建好
        if (pager == null) {
            return;
        }

        pager.setCurrentItem(i, false);
    }

    //无网的时候显示无网页面, 发现网络点击后会刷新页面加载出来
    private void onNetworkError() {
        showLoading(false);
        if (loadElapsed > 500) {
            showNoNetView();
        } else {
            noNetView.postDelayed(this::showNoNetView, 500 - loadElapsed);
        }
    }

    private void onFloatingCloseClick(YYImageView floatingClose, View v) {
        floatingClosed = true;
        floatingClose.trackClick();
        floatingGroup.setVisibility(View.GONE);
    }

    /**
     * trackClick returns an extra trace that is passed to the deep link. Source type 1 opens the
     * task sheet instead.
     */
    private void onFloatingIconClick(View view) {
        if (getActivity() == null) {
            return;
        }
        if (ChannelState.getInstance().sessionInfo == null || ChannelState.getInstance().sessionInfo.sourceConfig == null) {
            return;
        }

        String traceExt = floatingIcon.trackClick();

        ActivityConfig.SourceConfig config = ChannelState.getInstance().sessionInfo.sourceConfig;

        if (config.type == 1) {
            ReadTimeTaskDialog.newInstance("https://tasks.example/taskScroll")
                    .show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
        } else {
            AppHelper.handleDeepLink(getActivity(), config.link, "", traceExt);
        }
    }

    /**
     * Handed to the child pages so that their loading states drive this fragment's single loading
     * animation.
     */
    ProDialogListener progressDialogListener = new ProDialogListener() {
        @Override
        public void hideProDialog() {
            // 隐藏加载中的进度条
            showLoading(false);
        }

        @Override
        public void showProDialog() {
            //显示加载中的进度条
            showLoading(true);
        }
    };

    /**
     * Lets the adapter read the fragment's lists without holding them, so the counts always
     * reflect the current state.
     */
    private interface ChannelProvider {
        String getTitle(int position);

        Fragment getFragment(int position);

        int getCount();
    }

    /**
     * 频道 ViewPager 的 Adapter
     */
    private class ChannelPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final ChannelProvider channelProvider;

        ChannelPagerAdapter(FragmentManager fm, @NonNull ChannelProvider provider) {
            super(fm);
            this.channelProvider = provider;
        }

        @Override
        public int getCount() {
            // Filter mode caps the pages at 3: 5 channels give 3 pages.
            if (hasFilter) {
                return channelProvider.getCount() > 3 ? 3 : channelProvider.getCount();
            }
            return channelProvider.getCount();
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is already attached for the
         * position, so it must return the instance stored at that index in fragments.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return channelProvider.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return channelProvider.getTitle(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (magicIndicator != null) {
            magicIndicator.setNavigator(null);
        }

        if (pager != null) {
            pager.setAdapter(null);
        }

        if (presenter != null) {
            presenter.cancel();
        }

        releaseResources();
    }

    private void releaseResources() {

    }

    /**
     * Skips super and writes nothing, so neither this fragment nor its children add saved state to
     * the bundle.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) return;
        // Raffle config is requested 50 ms after every hide or show, before any other handling.
        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50);

        if (!hidden) {
            // The host's shelf guide is not meant for the store tab.
            if (drainageListener != null) drainageListener.closeGuideView();
            reportSearchExposure();
            reportChannelShow();
            // When the tab returns showing the no-network view, it reloads only if the network is
            // now up.
            if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
                if (Util.Network.isConnected()) {
                    loadChannels();
                }
            }
        }

        // Each standard page learns whether the tab is hidden so that it can update its ads.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) {
                    ((com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment) fragment).updateAdVisibility(hidden);
                }
            }
        }

        loadFloatingIcon();
        if (!isHidden()) {
            reportChannelShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the built-in book flag is set and the main controller is not ready, a shown sign-in
        // dialog marks the controller as prepared.
        if (!isHidden() && AppPrefs.isObtainBuiltinBook()) {
            if (mainController != null && !mainController.isReady()) {
                if (CashSignDialogHelper.showSignInDialog((BaseActivity) getActivity(), 2)) {
                    mainController.onPrepared();
                }
            }

            reportSearchExposure();
        }
        loadFloatingIcon();
        if (!isHidden()) {
            reportChannelShow();
        }
    }

    /**
     * Supplied by the host; when set, it is told to close its guide view whenever this tab is
     * shown.
     */
    private DrainageListener drainageListener;

    public void setDrainageListener(DrainageListener drainageListener) {
        this.drainageListener = drainageListener;
    }
}
