/*
 * Shows one book's detail screen. onCreate parses the query-style extra into parameters, adds the
 * content and chapter-list fragments, then asks a presenter for the book data and the user's VIP
 * status. The presenter answers through loadDetailSuccess or loadErrorPage, which fill the header,
 * content, chapter and bottom fragments or show an error page. A collapsing app bar drives the
 * title, header and VIP label through AppBarLayoutOffsetChangedListener, and dispatchTouchEvent
 * uses the offsets it records to snap the bar open or shut when the finger lifts. Download
 * progress reaches registered listeners once registerBookDownload has run, and adding the book to
 * the shelf can open ReadActivity.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.core.event.BookshelfAddEvent;
import com.evveza.adreader.core.event.ForceDeleteBookEvent;
import com.evveza.adreader.core.report.BookDetailReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.core.data.StatisticsManager;
import com.evveza.adreader.core.book.BookDownloadManager;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.mvp.bookdetail.BookDetailLoader;
import com.evveza.adreader.mvp.bookdetail.BookDetailPresenter;
import com.evveza.adreader.mvp.bookdetail.BookDetailPresenterImpl;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.fragment.bookdetail.BookDetailBottomFragment;
import com.evveza.adreader.fragment.bookdetail.BookDetailChaptersFragment;
import com.evveza.adreader.fragment.bookdetail.BookDetailFragment;
import com.evveza.adreader.fragment.bookdetail.BookDetailHeaderFragment;
import com.evveza.adreader.model.BookReadHistoryItem;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.readHistory.BookReadHistoryEngine;
import com.evveza.adreader.util.ChapterPanelAnimator;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.view.DrawableCenterTextView;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.view.dlg.ProgressDlg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through the BookDetailLoader methods, loadDetailSuccess and
 * loadErrorPage, and either may be called from a non-UI thread, so both hop to runOnUiThread
 * before touching views.
 */
public class BookDetailActivity extends BaseActivity
        implements BookDetailLoader {
    /**
     * Receives download progress for this screen; downloadChangeListener calls every registered
     * listener in list order, status text first and then the chapter id.
     */
    public interface OnBookDownloadStatusChangedListener {
        void onStatusDescChanged(String desc);
        void onChapterIdChanged(int id);
    }

    /**
     * onCreate reads this extra as a string: "false" clears the temporary flag, any other text
     * sets it, and absence falls back to a bookshelf check. It is also used as the key for the
     * temporary flag handed to ReadActivity.
     */
    public static final String KEY_BOOK_TMP = "keyIsTmpBook";

    /**
     * Site codes passed to bookDetailReport to say where on the screen an event happened; this
     * class itself sends SITE_DETAIL when data binds and SITE_GO_TO_VIP when the VIP label is
     * tapped.
     */
    public static int SITE_DETAIL = 1;
    public static int SITE_GO_TO_VIP = 2;
    public static int SITE_CHAPTER = 3;
    public static int SITE_READ_CONTINUE = 4;
    public static int SITE_READ_NEXT_CHAPTER = 5;
    public static int SITE_RECOMMEND = 6;
    public static int SITE_RECOMMEND_CHANGE = 7;
    public static int SITE_ADD_TO_BOOKSHELF = 8;
    public static int SITE_READ_TRY = 9;
    public static int SITE_READ_FREE = 10;
    public static int SITE_DOWNLOAD = 11;
    public static int SITE_BOOK_CHAPTER = 12;
    public static int SITE_BOOK_RANK = 13;

    /**
     * The KEY_BOOK_INFO extra holds a "key=value&key=value" string; onCreate stores the first
     * KEY_BOOK_ID entry under KEY_BOOK_ID_API, and KEY_BOOK_TRACE carries the encoded trace.
     */
    public static String KEY_BOOK_INFO = "KEY_BOOK_INFO";
    public static String KEY_BOOK_ID = "book_id";
    public static String KEY_BOOK_ID_API = "bookId";
    public static String KEY_BOOK_TRACE = "trace";

    /**
     * Action names handed to the reporter together with a site code.
     */
    public static String BI_ACTION_SHOW = "show";
    public static String BI_ACTION_CLICK = "click";

    /**
     * Error code for an intent that carries no book id; loadErrorPage also handles 1, 2 and 4 and
     * treats any other value like this one.
     */
    private static int errorCodeBadParams = 3;

    /**
     * Values for freeState. bindBookDetail picks fee first, then VIP-free, else normal; before
     * binding, freeState is 0, so earlier reports send 0.
     */
    private static int freeStateNormal = 1;
    private static int freeStateFee = 2;
    private static int freeStateVipFree = 3;

    private BookDetailPresenter presenter;
    private AppBarLayout appBarLayout;
    private DrawableCenterTextView vipTextView;
    private ProgressDlg loadingDialog;
    private BookDetailFragment detailFragment;
    private BookDetailChaptersFragment chaptersFragment;
    private ChapterPanelAnimator chaptersAnimator;
    private RelativeLayout chaptersBgLayout;
    private RelativeLayout chaptersLayout;
    private FrameLayout contentLayout;

    /**
     * Book id as text from the parsed parameters; several methods parse it with Integer.parseInt,
     * so a non-numeric id throws there.
     */
    private String bookId;
    /**
     * Shown as the toolbar title once the bar is past half its scroll range.
     */
    private String bookName;
    /**
     * Set from the detail data and used by goToVip to build the VIP page address.
     */
    private String jumpVipUrl;
    private boolean isVipFreeBook = false;
    private boolean userIsVip = false;
    /**
     * Offsets seen during the current touch gesture, with -1 meaning none yet; onScrolling fills
     * them, ACTION_DOWN and the two idle states reset them, and ACTION_UP compares them.
     */
    private int firstScrollOffset = -1;
    private int lastScrollOffset = -1;
    /**
     * Set when an add-to-shelf call asks to open the reader, and cleared by onResume or when the
     * reader launches.
     */
    private boolean shouldOpenReader = false;
    /**
     * Holds a time two seconds after the last reader launch; another launch is allowed only after
     * it has passed.
     */
    private long lastClickTime = 0;
    /**
     * Static, so it is shared by every instance: each launcher method overwrites it, and the
     * bottom fragment receives whichever value is current when data binds.
     */
    private static RecomView.TouchListener recommendClickListener;
    /**
     * True when the book is treated as temporary rather than a real bookshelf entry; resolved at
     * the end of onCreate and changed by setIsTmpBook and onAddBookshelf.
     */
    private boolean isTmpBook;
    // 书籍是否已被标记为加入书架
    private boolean addedToBookshelf = false;

    /**
     * Parsed intent parameters, set only when a book id was found; bookDetailReport does nothing
     * while it is null.
     */
    private Map<String, String> traceParams;
    private int freeState;
    /**
     * Copy of freeState passed to ReadActivity as keyBookFreeState.
     */
    private int freeStateReport = 0;
    /**
     * Kept in fields so the same listener objects can later be removed: the offset listener in
     * onDestroy, and the two layout listeners by themselves after their first call.
     */
    private AppBarLayoutOffsetChangedListener offsetChangedListener;
    private View.OnLayoutChangeListener toolbarLayoutListener;
    private View.OnLayoutChangeListener headerLayoutListener;

    /**
     * Created in onCreate only when the parameters hold a book id, so adding a listener before
     * that point, or on a bad intent, meets a null list.
     */
    private List<OnBookDownloadStatusChangedListener> downloadStatusListeners;
    /**
     * Both callbacks read the current download task and push its status text and chapter id for
     * the given site to every registered listener; any exception is printed and swallowed so a
     * failing listener cannot crash the download callback.
     */
    DLBookService.DownloadChangeListener downloadChangeListener = new DLBookService.DownloadChangeListener() {
        @Override
        public void onDownloadChange(int siteId, int bookId, int cptId, int cptOrder) {
            try {
                DLBookService.BookDownloadTask task = BookDownloadManager.getInstance().getDownloadTask();
                if (task == null) {
                    return;
                }
                int size = downloadStatusListeners.size();
                if (size != 0) {
                    for (int i = 0; i < size; i++) {
                        OnBookDownloadStatusChangedListener l = downloadStatusListeners.get(i);
                        l.onStatusDescChanged(task.getStatusDesc(siteId, bookId));
                        l.onChapterIdChanged(task.getChapterId(siteId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDownloadResponse(int siteId, int bookId, int cptId, int result, String msg) {
            try {
                // The toast appears before the task check, so the response message shows even when
                // no task exists.
                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                DLBookService.BookDownloadTask task = BookDownloadManager.getInstance().getDownloadTask();
                if (task == null) {
                    return;
                }
                int size = downloadStatusListeners.size();
                if (size != 0) {
                    for (int i = 0; i < size; i++) {
                        OnBookDownloadStatusChangedListener l = downloadStatusListeners.get(i);
                        l.onStatusDescChanged(task.getStatusDesc(siteId, bookId));
                        l.onChapterIdChanged(task.getChapterId(siteId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Pushes the header fragment below the status bar and toolbar, sizes the header and colour
     * layers once the header has been laid out, centres the custom title, and attaches the
     * scroll-driven fade logic. It needs appBarLayout and vipTextView to be set first.
     */
    private void setupToolbar() {
        // 获取状态栏高度
        int sysStatusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 48 px when the system has no such resource.
        int statusBarHeight = sysStatusBarHeightId > 0
                ? getResources().getDimensionPixelSize(sysStatusBarHeightId) : 48;
        // 获取toolbar高度
        TypedArray actionBarSizeTypedArray = obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        float actionBarHeight = actionBarSizeTypedArray.getDimension(0, 0);
        actionBarSizeTypedArray.recycle();
        FrameLayout.LayoutParams headLp = (FrameLayout.LayoutParams) findViewById(R.id.fragment_book_detail_header)
                .getLayoutParams();
        // 用toolbar和状态栏高度填充头布局
        headLp.topMargin = (int) (statusBarHeight + actionBarHeight);
        Fragment detailHeaderFg = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_book_detail_header);
        final View headerView = detailHeaderFg == null ? null : detailHeaderFg.getView();
        if (headerView != null) {
            // On the header's first layout, the header container height becomes the top inset plus
            // the header view height, e.g. 240 + 300 = 540, and the colour layer adds the status
            // bar height and the tab corner size on top. The listener then removes itself, so
            // later header size changes do not resize these layers.
            headerView.addOnLayoutChangeListener(headerLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int headHeight = (int) (statusBarHeight + actionBarHeight) + headerView.getHeight();
                findViewById(R.id.book_detail_header).getLayoutParams().height = headHeight;
                findViewById(R.id.color_layout).getLayoutParams().height = headHeight + statusBarHeight + getResources()
                        .getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
                // 只取一次
                headerView.removeOnLayoutChangeListener(headerLayoutListener);
            });
        }
        final Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView title = findViewById(R.id.tv_title);
        // 设置toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().r(true);
        }
        // 强行让toolbar的标题居中
        try {
            // Reads two private Toolbar fields by reflection, hiding the TextView in one and
            // measuring the ImageButton in the other; if either field is missing, the exception is
            // printed and the title keeps no padding.
            final Field field1 = Toolbar.class.getDeclaredField("b");
            final Field field2 = Toolbar.class.getDeclaredField("d");
            field1.setAccessible(true);
            field2.setAccessible(true);
            TextView toolbarTitle = (TextView) field1.get(toolbar);
            toolbarTitle.setVisibility(View.GONE);
            final ImageButton navButton = (ImageButton) field2.get(toolbar);
            navButton.addOnLayoutChangeListener(toolbarLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Right padding equal to the button's width balances the space the button takes on
                // the left, so the title text sits in the middle; the listener runs once and then
                // removes itself.
                title.setPadding(0, 0, v.getWidth(), 0);
                navButton.removeOnLayoutChangeListener(toolbarLayoutListener);
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        title.setText(R.string.title_book_detail);
        View headerV = headerView;
        // The same listener instance is given to appBarLayout here and in onDestroy, which is why
        // it is held in a field.
        offsetChangedListener = new AppBarLayoutOffsetChangedListener(
                new AppBarLayoutOffsetChangedCallback() {
                    @Override
                    public void onCollapseIdle() {
                        // Fully collapsed: clearing the gesture offsets stops ACTION_UP from
                        // snapping again, the title is fully shown and the header is hidden.
                        if (firstScrollOffset != -1) {
                            firstScrollOffset = -1;
                        }
                        if (lastScrollOffset != -1) {
                            lastScrollOffset = -1;
                        }
                        title.setAlpha(1f);
                        if (headerV != null) {
                            headerV.setAlpha(0f);
                        }
                    }

                    @Override
                    public void onAlphaChanged(float percentInExpand) {
                        if (headerV != null) {
                            headerV.setAlpha(1 - percentInExpand);
                        }
                    }

                    @Override
                    public void onHalfAlphaChanged(float halfPercentInExpand, boolean isScrollDown) {
                        if (isScrollDown) {
                            title.setText(bookName);
                        } else {
                            title.setText(R.string.title_book_detail);
                        }
                        title.setAlpha(1 - halfPercentInExpand);
                    }

                    @Override
                    public void onAdjustVipView(float offset, float percentInExpand) {
                        if (isVipFreeBook) {
                            vipTextView.setAlpha(1 - percentInExpand);
                            int normalHeight = getResources().getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vipTextView.getLayoutParams();
                            lp.bottomMargin = normalHeight + (int) (offset / 2);
                            vipTextView.setLayoutParams(lp);
                        }
                    }

                    @Override
                    public void onExpandIdle() {
                        if (firstScrollOffset != -1) {
                            firstScrollOffset = -1;
                        }
                        if (lastScrollOffset != -1) {
                            lastScrollOffset = -1;
                        }
                        title.setAlpha(1f);
                        if (headerV != null) {
                            headerV.setAlpha(1f);
                        }
                        if (isVipFreeBook) {
                            int normalHeight = getResources().getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vipTextView.getLayoutParams();
                            if (lp.bottomMargin != normalHeight) {
                                lp.bottomMargin = normalHeight;
                                vipTextView.setLayoutParams(lp);
                            }
                        }
                    }

                    @Override
                    public void onScrolling(int offset) {
                        if (firstScrollOffset == -1) {
                            firstScrollOffset = offset;
                        }
                        lastScrollOffset = offset;
                    }
                });
        appBarLayout.b(offsetChangedListener);
    }

    /**
     * Takes a colour resource id, not a colour value, and does nothing below API 21, where the
     * navigation bar colour cannot be set.
     */
    private void setNavigationBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(color));
        }
    }

    /**
     * Errors are printed and ignored so that onDestroy continues with its remaining cleanup.
     */
    private void unregisterBookDownload() {
        try {
            BookDownloadManager.getInstance().unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every part of the screen from one detail response. freeState has to be set before the
     * SITE_DETAIL report, because the report sends it, and bookName has to be set before any
     * scroll shows it in the title.
     */
    private void bindBookDetail(BookDetailFull bean, String bookIds) {
        Book book = bean.getBook();
        if (book != null) {
            // Example: isFee 1 with isVipFree 1 gives fee (2); isFee 0 with isVipFree 1 gives
            // VIP-free (3); both 0 gives normal (1).
            freeState = book.getIsFee() == 1 ? freeStateFee : book.getIsVipFree() == 1 ? freeStateVipFree : freeStateNormal;
            freeStateReport = freeState;
            jumpVipUrl = bean.getJumpVipUrl();
            bookDetailReport(SITE_DETAIL, BI_ACTION_SHOW);
            bookName = book.getBookName();
            updateVipState(book.getIsVipFree());
            Fragment detailHeaderFg = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_book_detail_header);
            if (detailHeaderFg instanceof BookDetailHeaderFragment) {
                ((BookDetailHeaderFragment) detailHeaderFg)
                        .update(book.getBookName(), book.getAuthorName(),
                                book.getClassifySecondName(), bean.bookRank, book.getUnitCprice(),
                                book.getBookPic(), book.getIsFee(),
                                book.getIsVipFree(), book.getIconUrl(), color -> {
                                    // Posted through runOnUiThread, so the gradient is applied on
                                    // the main thread whichever thread the header fragment calls
                                    // back on.
                                    runOnUiThread(() -> applyGradientBackground(color));
                                });
            }
            // create book info for book detail bottom panel
            BookInfo info = new BookInfo();
            info.setName(book.getBookName());
            info.setSiteBookID(book.getId());
            info.setAuthor(book.getAuthorName());
            info.setImageUrl(book.getBookPic());
            info.setFinished(book.getFullFlag() == 1);
            info.setChapterCount(book.getChapterCount());
            info.setCopyrightName(book.getCopyrightName() == null ? "" : book.getCopyrightName());
            info.setSource(book.getSource() == null ? "" : book.getSource());
            BookReadHistoryItem item = new BookReadHistoryItem(info);
            // A history entry is saved every time detail data binds, including after an error-page
            // retry.
            new BookReadHistoryEngine(this).saveHistory(item);
            // Passing showChapters lets the content fragment open the chapter panel that this
            // activity animates.
            detailFragment.update(book.getRecommend(), book.getIntro(),
                    book.getChapterInfo(), book.getCopyrightName(),
                    book.getRecommendList(), info, book.getTemplateId(), book.getFullFlag(),
                    book.getReaders(), book.words, book.getWords_desc(), book.getUpdateTime(), bean.score,
                    this::showChapters);
            chaptersFragment.update(book.getFullFlag(), book.getChapterCount(), info);
            Fragment bottomFg = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_book_detail_bottom);
            if (bottomFg instanceof BookDetailBottomFragment) {
                BookDetailBottomFragment bottomFragment = (BookDetailBottomFragment) bottomFg;
                bottomFragment.update(info, book.getChapterInfo().getChapterId(),
                        book.getIsFee(), book.getIsVipFree(), recommendClickListener);
                // The VIP state here may still be the default false if loadUserVipInfo has not
                // answered yet; refreshVipStatus pushes it again when the answer arrives.
                bottomFragment.updateUserVip(userIsVip);
            }
        }
    }

    /**
     * Runs on the UI thread after VIP info loads and updates both the bottom panel and the label
     * text to match userIsVip.
     */
    private void refreshVipStatus() {
        Fragment bottomFg = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_book_detail_bottom);
        if (bottomFg instanceof BookDetailBottomFragment) {
            BookDetailBottomFragment bottomFragment = (BookDetailBottomFragment) bottomFg;
            bottomFragment.updateUserVip(userIsVip);
        }
        vipTextView.setText(userIsVip ? R.string.book_detail_is_vip : R.string.book_detail_no_vip);
    }

    /**
     * Shows the VIP label for VIP-free books and makes the header and colour layers taller by the
     * label height; for other books pxChanged stays 0, and the layout params are reapplied
     * unchanged.
     */
    private void updateVipState(int isVipFree) {
        isVipFreeBook = (isVipFree == 1);
        vipTextView.setText(userIsVip ? R.string.book_detail_is_vip : R.string.book_detail_no_vip);
        int pxChanged = 0;
        if (isVipFreeBook) {
            pxChanged = getResources().getDimensionPixelSize(R.dimen.book_detail_header_vip_height);
            // The GONE check makes the first call the only one that sets the faint background,
            // visibility and click handler.
            if (View.GONE == vipTextView.getVisibility()) {
                // Drawable alpha runs from 0 to 255, so 25 leaves the background nearly
                // transparent.
                vipTextView.getBackground().setAlpha(25);
                vipTextView.setVisibility(View.VISIBLE);
                vipTextView.setOnClickListener(v -> {
                    // Tapping opens the VIP page and reports the tap only for users who are not
                    // VIP; for VIP users the tap does nothing.
                    if (!userIsVip) {
                        goToVip();
                        bookDetailReport(SITE_GO_TO_VIP, BI_ACTION_CLICK);
                    }
                });
            }
        }
        FrameLayout headerLayout = findViewById(R.id.book_detail_header);
        FrameLayout.LayoutParams headerLayoutParams = (CollapsingToolbarLayout.LayoutParams) headerLayout.getLayoutParams();
        headerLayoutParams.height += pxChanged;
        headerLayout.setLayoutParams(headerLayoutParams);
        FrameLayout headerColorLayout = findViewById(R.id.color_layout);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerColorLayout.getLayoutParams();
        layoutParams.height += pxChanged;
        headerColorLayout.setLayoutParams(layoutParams);
    }

    /**
     * A non-null colour yields a gradient from that colour to a copy prefixed with "70", which
     * Color.parseColor reads as #AARRGGBB, so "#112233" pairs with "#70112233"; a colour that is
     * not in "#RRGGBB" form makes parseColor throw IllegalArgumentException.
     */
    private void applyGradientBackground(String color) {
        int[] colors;
        if (color != null) {
            colors = new int[]{Color.parseColor(color),
                    Color.parseColor(color.replace("#", "#70"))};
        } else {
            // Fixed pair used when the header reports no colour.
            colors = new int[]{Color.parseColor("#001138"),
                    Color.parseColor("#929FBD")};
        }
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR, colors);
        View bgColorLayout = findViewById(R.id.background_color);
        // Starting from alpha 0 and animating to 1 over 1000 ms fades in the new background.
        bgColorLayout.setAlpha(0f);
        bgColorLayout.setBackground(drawable);
        bgColorLayout.animate()
                .alpha(1f).setDuration(1000).start();
    }

    private void showChapters() {
        chaptersAnimator.show(chaptersBgLayout, chaptersLayout);
    }

    /**
     * Returns the decoded trace, or an empty string when the map is null or has no trace entry.
     */
    private String getTraceParam(Map<String, String> params) {
        if (params != null && params.containsKey(KEY_BOOK_TRACE)) {
            return CommonUtils.decodeParam(params.get(KEY_BOOK_TRACE));
        }
        return "";
    }

    public static boolean startActivityFromUrl(Context context, String url, String trace) {
        recommendClickListener = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri object = Uri.parse(url);
            String params = object.getQuery();
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra(KEY_BOOK_INFO, params + "&" + KEY_BOOK_TRACE + "=" + CommonUtils.encodeParam(trace));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as startActivityFromUrl, except that it stores the listener so the bottom panel
     * receives it when data binds.
     */
    public static boolean startActivityFromUrlListener(Context context, String url, String trace, RecomView.TouchListener listener) {
        recommendClickListener = listener;
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri object = Uri.parse(url);
            String params = object.getQuery();
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra(KEY_BOOK_INFO, params + "&" + KEY_BOOK_TRACE + "=" + CommonUtils.encodeParam(trace));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the extra directly from a numeric id; no temporary flag is sent, so onCreate decides
     * it from the bookshelf.
     */
    public static void startBookDetail(Activity activity, int bookId, String trace) {
        recommendClickListener = null;
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(KEY_BOOK_INFO, KEY_BOOK_ID + "=" + bookId + "&" + KEY_BOOK_TRACE + "=" + CommonUtils.encodeParam(trace));
        activity.startActivity(intent);
    }

    /**
     * Needs a book id. A response code other than 0, or a body that parses to null, leaves the VIP
     * state untouched.
     */
    private void loadUserVipInfo() {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        UserApi.instance().getUserVipInfo(this, Integer.parseInt(bookId),
                (code, msg) -> {
                    if (0 != code) {
                        return;
                    }

                    try {
                        VipInfo info = CommonUtils.fromJson(msg, new BookDetailActivityClosure2(this).getType());
                        if (info == null) {
                            return;
                        }
                        // The parsed VipInfo only gates the refresh; the VIP flag itself is read
                        // from AppPrefs.
                        userIsVip = AppPrefs.isVip(getApplicationContext());
                        runOnUiThread(this::refreshVipStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Lets content draw under a transparent status bar on API 21+, which is why setupToolbar adds
     * the status bar height to the header margin.
     */
    @Override
    protected void setTransparentStatusBar() {
        // 全透状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(
                    getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Convenience overload that passes tmpBook as false to the shelf manager.
     */
    public void addBookToBookShelf(BookInfo book, int chapterId, boolean showToast, boolean needRead, String position) {
        addBookToBookShelf(book, chapterId, showToast, needRead, position, false);
    }

    /**
     * Depends on the list created in onCreate, so it works only on a screen opened with a valid
     * book id.
     */
    public void addOnBookDownloadStatusChangedListener(OnBookDownloadStatusChangedListener l) {
        downloadStatusListeners.add(l);
    }

    /**
     * Skips reporting when there are no parameters or no book id; otherwise it sends the numeric
     * id, the current freeState and the decoded trace.
     */
    public void bookDetailReport(int site, String action) {
        if (traceParams == null) return;
        String id = traceParams.get(KEY_BOOK_ID_API);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        BookDetailReporter.report(this, Integer.parseInt(id), this.freeState,
                site, action, getTraceParam(traceParams));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (firstScrollOffset != -1) {
                firstScrollOffset = -1;
            }
            if (lastScrollOffset != -1) {
                lastScrollOffset = -1;
            }
        }
        else if (MotionEvent.ACTION_UP == ev.getAction()) {
            if (firstScrollOffset != -1 && lastScrollOffset != -1) {
                appBarLayout.setExpanded(firstScrollOffset < lastScrollOffset, true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A path without "http" gets the H5 base address prepended, the trace and book id are appended
     * with "?" or "&" depending on whether a query already exists, and the full-screen flag is
     * added last; for example "/vip" with id 12 ends in
     * "/vip?trace=bookDetail&book_id=12&YYFullScreen=1". An empty jumpVipUrl uses a fixed
     * privilege page.
     */
    public void goToVip() {
        String url;
        if (!TextUtils.isEmpty(jumpVipUrl)) {
            if (!jumpVipUrl.contains("http")) {
                url = "https://h5.novel.example" + jumpVipUrl;
            } else {
                url = jumpVipUrl;
            }
            if (url.contains("?")) {
                url += "&trace=bookDetail&book_id=" + bookId;
            } else {
                url += "?trace=bookDetail&book_id=" + bookId;
            }
            url += "&YYFullScreen=1";
        } else {
            url = "https://h5.novel.example/h5/ucenter/privilegeAd?YYFullScreen=1";
        }
        WebViewActivity.showAndSetStatusBarColor(this, url, "privilegeAd", "", "3B3B3B");
    }

    public void hideChapters() {
        chaptersAnimator.hide(chaptersBgLayout, chaptersLayout);
    }

    /**
     * Any exception from the shelf manager counts as "not on the shelf".
     */
    public boolean isInBookShelf(int bookID) {
        try {
            return BookShelfManager.getInstance().containsBook(bookID);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean ismIsTmpBook() {
        return isTmpBook;
    }

    /**
     * Creates the presenter once and reuses it for retries; bookIds is the full parameter string
     * from the intent.
     */
    public void loadData(String bookIds) {
        if (presenter == null) {
            presenter = new BookDetailPresenterImpl(this);
        }
        presenter.loadDetail(bookIds);
    }


    @Override
    public void loadDetailSuccess(BookDetailFull data, String bookIds) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        runOnUiThread(() -> {
            try {
                findViewById(R.id.error_page).setVisibility(View.GONE);
                bindBookDetail(data, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadErrorPage(int errorCode, String bookIds) {
        runOnUiThread(() -> {
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                View error = findViewById(R.id.error_page);
                ImageView ivError = error.findViewById(R.id.iv_error);
                TextView tvError = error.findViewById(R.id.tv_error);
                TextView tvErrorDesc = error.findViewById(R.id.tv_error_desc);
                ImageView ivBack = error.findViewById(R.id.iv_back);
                if (errorCode == 2) {
                    ivError.setImageResource(R.drawable.error_no_network);
                    tvError.setText(R.string.error_no_network);
                    error.findViewById(R.id.tv_error_desc).setVisibility(View.VISIBLE);
                    // The retry reuses the bookIds captured for this error; each tap creates and
                    // shows a new dialog.
                    error.setOnClickListener(v -> {
                        loadingDialog = new ProgressDlg(this, 0);
                        loadingDialog.show();
                        loadUserVipInfo();
                        loadData(bookIds);
                    });
                } else if (errorCode == 1) {
                    ivError.setImageResource(R.drawable.error_no_content);
                    tvError.setText(R.string.error_no_content);
                    error.findViewById(R.id.tv_error_desc).setVisibility(View.VISIBLE);
                    error.setOnClickListener(v -> {
                        loadingDialog = new ProgressDlg(this, 0);
                        loadingDialog.show();
                        loadUserVipInfo();
                        loadData(bookIds);
                    });
                } else if (errorCode == 4) {
                    ivError.setImageResource(R.drawable.error_no_content);
                    tvError.setText(R.string.error_delete);
                    // Tells the user to go browse the store instead.
                    tvErrorDesc.setText("去书城逛逛吧");
                    tvErrorDesc.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.VISIBLE);
                    ivBack.setOnClickListener(new BookDetailActivityClosure4(this));
                    ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true)
                            .autoDarkModeEnable(true).init();
                } else if (errorCode == errorCodeBadParams) {
                    ivError.setImageResource(R.drawable.error_unknow);
                    tvError.setText(R.string.error_unknow);
                } else {
                    ivError.setImageResource(R.drawable.error_unknow);
                    tvError.setText(R.string.error_unknow);
                }
                error.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookshelf(BookshelfAddEvent event) {
        try {
            if (event != null && event.getBookId() == Integer.parseInt(bookId)) {
                isTmpBook = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        setContentView(R.layout.activity_book_detail);
        chaptersAnimator = new ChapterPanelAnimator();
        String bookInfo = getIntent().getStringExtra(KEY_BOOK_INFO);
        chaptersBgLayout = findViewById(R.id.fragment_book_detail_chapters_bg_root);
        chaptersLayout = findViewById(R.id.fragment_book_detail_chapters_root);
        contentLayout = findViewById(R.id.fragment_book_detail_content_root);
        // Tapping the dim background behind the chapter panel closes the panel, but only while it
        // is visible.
        chaptersBgLayout.setOnClickListener(view -> {
            if (chaptersLayout.getVisibility() == View.VISIBLE) {
                hideChapters();
            }
        });

        // Example: "book_id=12&trace=abc" becomes {bookId=12, trace=abc}. Only the first book_id
        // is renamed, a value is cut at its second "=", and an entry with no "=" throws out of the
        // loop, keeping the entries already parsed.
        Map<String, String> params = new HashMap<>();
        String[] kvs = bookInfo.split("&");
        boolean isParameterOk = false;
        try {
            for (String kv : kvs) {
                if (!TextUtils.isEmpty(kv)) {
                    String[] keyValue = kv.split("=");
                    String key = keyValue[0];
                    if (!isParameterOk && KEY_BOOK_ID.equals(keyValue[0])) {
                        isParameterOk = true;
                        key = KEY_BOOK_ID_API;
                    }
                    params.put(key, keyValue[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Views and the listener list are set up before setupToolbar, because its callbacks use
        // appBarLayout and vipTextView.
        if (isParameterOk) {
            this.traceParams = params;
            String bookId = this.traceParams.get(KEY_BOOK_ID_API);
            this.bookId = bookId;
            detailFragment = BookDetailFragment.newInstance(bookId);
            FragmentTransaction transaction = getSupportFragmentManager().a();
            transaction.add(R.id.fragment_book_detail_content_root, detailFragment);
            transaction.g();

            chaptersFragment = BookDetailChaptersFragment.newInstance(bookId);
            FragmentTransaction chapterTransaction = getSupportFragmentManager().a();
            chapterTransaction.add(R.id.fragment_book_detail_chapters_root, chaptersFragment);
            chapterTransaction.g();

            appBarLayout = findViewById(R.id.app_bar);
            vipTextView = findViewById(R.id.tv_vip);
            downloadStatusListeners = new ArrayList<>(2);
            setupToolbar();

            // When offline, the method returns here before the temporary-flag block below, so
            // isTmpBook keeps its default false.
            if (!NetworkUtils.isConnected()) {
                loadErrorPage(2, bookInfo);
                return;
            } else {
                loadUserVipInfo();
                loadData(bookInfo);
            }
        } else {

            loadErrorPage(errorCodeBadParams, null);
        }

        String isTmp = getIntent().getStringExtra(KEY_BOOK_TMP);
        if (isTmp == null) {
            // 无该参数，应检查书架上是否含有该书籍
            if (TextUtils.isEmpty(bookId) || !isInBookShelf(Integer.parseInt(bookId))) {
                isTmpBook = true;
            } else {
                isTmpBook = false;
            }
        } else {
            // Any value other than "false" makes the book temporary.
            isTmpBook = !isTmp.equals("false");
        }
    }

    @Override
    protected void onDestroy() {
        if (appBarLayout != null && offsetChangedListener != null) {
            appBarLayout.p(offsetChangedListener);
        }
        unregisterBookDownload();
        if (downloadStatusListeners != null && downloadStatusListeners.size() != 0) {
            downloadStatusListeners.clear();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeleteBookEvent(ForceDeleteBookEvent event) {
        try {
            if (event != null && event.getBookId() == Integer.parseInt(bookId)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open chapter panel and consumes the key; only a second back
            // leaves the screen.
            if (chaptersLayout.getVisibility() == View.VISIBLE) {
                hideChapters();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //得到当前点击的item的id与R.id.home进行比较。R.id.home是actionbar最左上角的id
        if (id == android.R.id.home) {
            // Treats the toolbar's up arrow the same as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any reader launch still pending from an earlier add, so returning to this screen
        // cannot trigger it, and reloads VIP state, which may have changed while the user was
        // away.
        shouldOpenReader = false;
        loadUserVipInfo();
        // 是否处于夜间模式
        try {
            ReadSettingInfo setting = AppPrefs.getReadSettingInfo(getApplicationContext());
            if (setting != null && setting.isNight()) {
                findViewById(R.id.night_mask).setVisibility(View.VISIBLE);
                setNavigationBarColor2(R.color.readMenu);
            } else {
                findViewById(R.id.night_mask).setVisibility(View.GONE);
                setNavigationBarColor2(R.color.color_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bottom panel shows the shelf state only for a real, non-temporary shelf entry.
        if (!TextUtils.isEmpty(bookId)
                && isInBookShelf(Integer.parseInt(bookId))
                && !isTmpBook) {
            Fragment bottomFg = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_book_detail_bottom);
            if (bottomFg instanceof BookDetailBottomFragment) {
                ((BookDetailBottomFragment) bottomFg).updateBookInBookshelfStatus();
            }
        }
        if (chaptersFragment != null) {
            // Resets the chapter list's reading-page flag after returning to the screen.
            chaptersFragment.setHeadingToReadPage(false);
        }

    }

    /**
     * Registers downloadChangeListener for this activity and site with the download manager and
     * returns the current status text; returns null when there is no task or on error.
     */
    public String registerBookDownload(int siteId, int bookId) {
        try {
            DLBookService.BookDownloadTask downloadTask = BookDownloadManager.getInstance().getDownloadTask();
            if (downloadTask == null) {
                return null;
            }
            BookDownloadManager.getInstance().registerListener(this, siteId, downloadChangeListener);
            return downloadTask.getStatusDesc(siteId, bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Once set, addBookToBookShelf stops passing the book to the reader as temporary.
     */
    public void setAddedToBookshelf(boolean addedToBookshelf) {
        this.addedToBookshelf = addedToBookshelf;
    }

    public void setIsTmpBook(boolean isTmp) {
        isTmpBook = isTmp;
    }

    /**
     * Needs a network connection and a download task, showing a toast otherwise; it toggles the
     * task for this book and adds the book to the shelf if it is not already there.
     */
    public void switchDLBookTaskStatus(BookInfo book) {
        try {
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
                return;
            }
            DLBookService.BookDownloadTask downloadTask = BookDownloadManager.getInstance().getDownloadTask();
            if (downloadTask == null) {
                Toast.makeText(this, "系统错误", Toast.LENGTH_SHORT).show();
                return;
            }

            downloadTask.switchStatus(book.getSiteBookID(), book.getName(), book.getChapterCount());

            if (!BookShelfManager.getInstance().containsBook(book.getSiteBookID())) {
                runOnUiThread(() -> BookShelfManager.getInstance().addBook(book,
                        book.getSiteBookID() + 1, true, false, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateChapterNext(int id) {
        // The content fragment exists only when onCreate found a book id.
        detailFragment.updateChapterNextId(id);
    }

    /**
     * The temporary flag for the reader is computed before the add, from the state at call time:
     * true when the book was not yet on the shelf or was marked temporary, unless addedToBookshelf
     * is set.
     */
    public void addBookToBookShelf(BookInfo book, int chapterId, boolean showToast, boolean needRead, String position, boolean tmpBook) {
        if (needRead) {
            shouldOpenReader = true;
        }
        boolean tmp = !isInBookShelf(book.getSiteBookID()) || isTmpBook;
        tmp = tmp && !addedToBookshelf;
        try {
            BookShelfManager.getInstance().addBook(book, chapterId, true, tmpBook, true);
            boolean finalTmp = tmp;
            runOnUiThread(() -> {
                if (showToast) {
                    try {
                        Toast.makeText(this, "书籍已添加到书架", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //是否需要 打开阅读器
                if (needRead) {
                    // Debounce: a launch at t = 1000 sets lastClickTime to 3000, so a second
                    // request at 2500 is ignored and one at 3001 goes through.
                    if (shouldOpenReader && System.currentTimeMillis() > lastClickTime) {
                        lastClickTime = System.currentTimeMillis() + 2000;
                        shouldOpenReader = false;
                        Map<String, Object> params = new HashMap<>();
                        params.put("keyBookId", book.getSiteBookID());
                        params.put(KEY_BOOK_TMP, finalTmp);
                        params.put("hideDetail", true);
                        // A reader trace is built only when the screen was opened with a trace and
                        // the caller gave a position.
                        if (traceParams != null && traceParams.containsKey(KEY_BOOK_TRACE)) {
                            if (!TextUtils.isEmpty(position)) {
                                params.put("keyIsTmpBookTrace",
                                        StatisticsManager.getInstance().buildTrace(getTraceParam(traceParams), position, book.getSiteBookID()+""));
                            }
                        }
                        params.put("keyBookFreeState", freeStateReport);
                        CommonUtils.launchActivity(this, ReadActivity.class, params);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument version, but also puts the temporary flag as a boolean extra.
     */
    public static void startBookDetail(Activity activity, int bookId, String trace, boolean isTmpBook) {
        recommendClickListener = null;
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(KEY_BOOK_INFO, KEY_BOOK_ID + "=" + bookId + "&" + KEY_BOOK_TRACE + "=" + CommonUtils.encodeParam(trace));
        intent.putExtra(KEY_BOOK_TMP, isTmpBook);
        activity.startActivity(intent);
    }

    /**
     * States reported by AppBarLayoutOffsetChangedListener: fully expanded, fully collapsed, or in
     * between, with the fade values for the in-between case.
     */
    private interface AppBarLayoutOffsetChangedCallback {
        void onExpandIdle();
        void onScrolling(int distance);
        void onAlphaChanged(float percentInExpand);
        void onHalfAlphaChanged(float halfPercentInExpand, boolean isScrollDown);
        void onAdjustVipView(float offset, float percentInExpand);
        void onCollapseIdle();
    }

    /**
     * Turns raw app bar offsets into the callback states; it is static and reaches the activity
     * only through the callback.
     */
    private static class AppBarLayoutOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        private AppBarLayoutOffsetChangedCallback callback;

        AppBarLayoutOffsetChangedListener(AppBarLayoutOffsetChangedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when expanded and falls to minus the total range when collapsed.
            // With a range of 400: 0 is expand-idle, -400 is collapse-idle, and -100 gives a
            // collapse fraction of 0.25, not past half, with a half fraction of 0.5.
            final int scrollEndBorder = appBarLayout.getTotalScrollRange(); // 能滑动的最大距离
            final int scrollHalfBorder = scrollEndBorder / 2;   // 滑动一半的距离
            float verticalOffsetAbs = Math.abs(verticalOffset); // 上移距离
            if (verticalOffset == 0) {
                callback.onExpandIdle();
            }
            else if (verticalOffsetAbs >= scrollEndBorder) {
                callback.onCollapseIdle();
            }
            else {
                callback.onScrolling(verticalOffset);
                final float percentInExpand = verticalOffsetAbs / scrollEndBorder;
                // header alpha
                callback.onAlphaChanged(percentInExpand);
                // title alpha
                final boolean isScrollDown = verticalOffsetAbs > scrollHalfBorder;
                final float halfPercentInExpand = isScrollDown ?
                        (scrollEndBorder - verticalOffsetAbs) / (float)scrollHalfBorder :
                        verticalOffsetAbs / (float)scrollHalfBorder;
                callback.onHalfAlphaChanged(halfPercentInExpand, isScrollDown);
                callback.onAdjustVipView(verticalOffsetAbs, percentInExpand);
            }
        }
    }
}
