/*
 * Shows one book's detail screen: a query-style extra is parsed into a parameter map, the detail
 * and chapter-list fragments are placed, and a presenter is asked for the book while the page
 * switches between loading, content, no-network, no-content and off-shelf layouts. Once details
 * arrive they are handed to the header, detail, chapter and bottom fragments, and a read-history
 * row is created if none exists. The bottom and chapter fragments call back here to open the
 * reader, start downloads or report statistics. Scrolling the collapsing app bar changes the title
 * and the header's alpha, and dispatchTouchEvent snaps the bar open or shut on release. Reading
 * and offline download are gated by VIP state, a rewarded ad and a coin exchange, whose outcome is
 * carried by the static coinExcPaid flag and the coinExcRewarded field and settled in onResume.
 */
package com.evveza.adreader.ui.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.event.BrightnessEvent;
import com.evveza.adreader.service.event.ReadTimeEvent;
import com.evveza.adreader.service.event.ValueEvent;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.share.ShareDialogFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailBottomFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailHeaderFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.ChapterListFragment;
import com.evveza.adreader.ui.read.CoinExcDialog;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ViewTransitionAnimator;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.RewardDownloadDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import app.ad.callback.AdCallback;
import app.ad.info.AdRequest2;
import app.session.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍详情页面Activity
 */
public class BookDetailActivity extends BaseActivity implements BookDetailContract.View2,
        BookDetailHeaderFragment.PaletteCallback,
        BookDetailFragment.DetailCallback,
        ChapterListFragment.ChapterCallback,
        BookDetailBottomFragment.BottomCallBack,
        ShareDialogFragment.ShareListener {

    /**
     * Used as the request code by startForResult and also as the result code in setResult on back
     * and toolbar navigation, so a caller's onActivityResult sees 25 in both places.
     */
    public static final int REQUEST_CODE_DETAIL = 25;
    private static final String TAG = "BookDetailActivity";
    
    /**
     * The extra's value is a query-style string such as "book_id=42&trace=..." built by start,
     * startForResult and startFromUrl; onCreate splits it into params.
     */
    public static String EXTRA_BOOK_INFO = "KEY_BOOK_INFO";
    /**
     * Key inside the EXTRA_BOOK_INFO string. onCreate stores its first occurrence under
     * EXTRA_BOOK_ID_KEY, while any repeat keeps this key.
     */
    public static String EXTRA_BOOK_ID = "book_id";
    public static String EXTRA_BOOK_ID_KEY = "bookId";
    /**
     * The trace value is URL-encoded when written into the extra and decoded again by
     * getTraceParam.
     */
    public static String EXTRA_TRACE = "trace";
    /**
     * Holds "true" or "false" as a string, both on the incoming intent from startForResult and on
     * the result intent; onCreate treats any value other than "false" as a temporary book.
     */
    public static final String EXTRA_IS_TMP_BOOK = "keyIsTmpBook";

    /**
     * Fed to loadErrorPage when the extra holds no book id; showErrorState shows the no-content
     * layout for it.
     */
    private static int ERROR_NO_CONTENT = 3;
    /**
     * The ACTION codes and EVENT strings below are the action number and event type that
     * onBottomStateChange records for local statistics.
     */
    public static int ACTION_SHOW_DETAIL = 1;
    public static int ACTION_CLICK_READ = 2;
    public static int ACTION_CODE_3 = 3;
    public static int ACTION_CODE_4 = 4;
    public static int ACTION_CODE_5 = 5;
    public static int ACTION_CODE_6 = 6;
    public static int ACTION_CODE_7 = 7;
    public static int ACTION_CODE_8 = 8;
    public static int ACTION_CODE_9 = 9;
    public static int ACTION_CODE_10 = 10;
    public static int ACTION_CODE_11 = 11;
    public static int ACTION_CODE_12 = 12;
    public static int ACTION_CODE_13 = 13;
    public static int ACTION_CODE_14 = 14;
    public static int ACTION_CODE_15 = 15;
    public static String EVENT_SHOW = "show";
    public static String EVENT_CLICK = "click";
    /**
     * bookState takes one of these three values, derived in bindBookDetail. Only STATE_NORMAL
     * books can get the reward dialog in showCoinExchangeDialog.
     */
    private static int STATE_NORMAL = 1;
    private static int STATE_FEE = 2;
    private static int STATE_VIP_FREE = 3;

    private TextView detailTitle;
    private BookDetailContract.Presenter presenter;
    private ScrollOffsetListener offsetListener;
    private ViewTransitionAnimator chapterTransition;
    private ChapterListFragment chaptersFragment;
    /**
     * Holds the BookDetailFragment placed in the content root, not the BookDetailHeaderFragment
     * that bindBookDetail finds by id; selectChapterTab and bindBookDetail reach it through this
     * field.
     */
    private BookDetailFragment headerFragment;
    /**
     * Copied from AppPrefs when VIP info loads, then pushed to the bottom and header fragments by
     * refreshFragments and bindBookDetail.
     */
    private boolean isVipUser = false;
    private String vipUrl;
    /**
     * Parameter map parsed in onCreate; it stays null when no book id was found, and then
     * onBottomStateChange returns early while getTraceParam and getBookIdParam return their
     * defaults.
     */
    private Map<String, String> params;
    private String bookId;
    /**
     * True when no read-history row exists for this book. checkBookInShelf sets it asynchronously,
     * the reader receives it as "isNewBook", and openReadPage clears it after launching.
     */
    public boolean isNewBook;
    /**
     * When true the book counts as not kept on the shelf; a matching ValueEvent in onAddBookshelf
     * or setTmpBook clears it.
     */
    private boolean isTmpBook;
    private int bookState;
    /**
     * First and latest app-bar offsets of the current drag, with -1 meaning unset;
     * dispatchTouchEvent clears them on ACTION_DOWN and compares them on ACTION_UP.
     */
    private int firstOffset = -1;
    private int lastOffset = -1;
    /**
     * Set by startReading when reading is requested and consumed by openReadPage; onResume clears
     * it, so a jump queued before leaving the page does not fire after returning.
     */
    private boolean pendingJump = false;
    /**
     * Earliest wall-clock time at which openReadPage may launch the reader again; each launch
     * moves it 2000 ms ahead.
     */
    private long lastJumpTime = 0L;
    /**
     * When set, startReading and both back handlers compute isNeedAdd as false, whatever the shelf
     * state.
     */
    private boolean isBlocked = false;
    private String bookName;
    private String bookCover;
    private String bookIntro;
    private String latestChapterName;
    /**
     * Copy of bookState that openReadPage passes to ReadActivity under "keyBookFreeState".
     */
    private int bookFreeState = 0;
    /**
     * Receivers of download progress fed by downloadListener; the list is created in onCreate only
     * when a book id was parsed.
     */
    private List<DownloadCallback> downloadCallbacks;
    /**
     * Most recent reward dialog from showCoinExchangeDialog; onResume dismisses it after a reward,
     * and onVipUpdated dismisses it once VIP is active.
     */
    private RewardDownloadDialog coinDialog;
    private static String TAG_COIN_EXC_DIALOG = "DLG_COIN_EXC";
    /**
     * Static, so a reward granted through grantReward stays visible to every instance of this
     * activity until an onResume consumes it and resets it to false.
     */
    private static boolean coinExcPaid;
    private RewardHandle rewardAd;
    /**
     * Set by a successful coin exchange in onRelieveReadTime; unlike coinExcPaid, it also makes
     * onResume decrement the stored exchange download count.
     */
    private boolean coinExcRewarded = false;
    private static RecomView.Callback chapterCallback;
    
    private AppBarLayout appBar;
    private ImageView loadingImage;
    private FrameLayout loadingRoot;
    private RelativeLayout chaptersBgRoot;  
    private RelativeLayout chaptersRoot;
    private RelativeLayout bottomLayout;
    private RelativeLayout errorRoot;
    private ImageView backButton;
    private View shareView;
    private CoordinatorLayout appBarRoot;
    private ConstraintLayout tipsView;
    private FrameLayout contentRoot;
    private View noNetView;
    private View noContentView;

    /**
     * Taken when the loading view is shown; showLoading(false) uses it to keep the view up for at
     * least 500 ms.
     */
    private long loadingStartTime;
    /**
     * Runnable currently posted to loadingRoot; scheduleHideLoading replaces it, and
     * onDetachedFromWindow removes the one held here.
     */
    private Runnable hideLoadingTask;
    private boolean hasScrolled = false;
    /**
     * onHeaderLayoutChanged removes this listener after its first call, so the header sizing runs
     * once.
     */
    private View.OnLayoutChangeListener headerLayoutListener;
    private View.OnLayoutChangeListener contentLayoutListener;

    /**
     * Makes adjustLoadingMargin run only on the first loadBookData call.
     */
    private boolean headerMarginSet = false;

    /**
     * On every change or response, the task service's status text and current chapter id go to
     * each registered DownloadCallback; nothing is pushed when the task service is unavailable,
     * and exceptions are only printed.
     */
    DLBookService.DownloadListener2 downloadListener = new DLBookService.DownloadListener2() {

        @Override
        public void onDownloadChange(int bookId, int chapterId, int status, int code) {
            try {
                DLBookService.TaskService taskService = BookShelfManager.getInstance().getTaskService();
                if (taskService == null) {
                    return;
                }
                int count = downloadCallbacks.size();
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        DownloadCallback downloadCallback = downloadCallbacks.get(i);
                        downloadCallback.onStatus(taskService.getStatusText(bookId, chapterId));
                        downloadCallback.onProgress(taskService.getCurrentChapterId(bookId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDownloadResponse(int bookId, int chapterId, int status, int code, String msg) {
            try {
                // The response message is toasted only while the activity is running; the
                // callbacks are updated either way.
                if (isRunning) {
                    ToastHelper.showToast(getBaseContext(), msg, Toast.LENGTH_SHORT);
                }
                DLBookService.TaskService taskService = BookShelfManager.getInstance().getTaskService();
                if (taskService == null) {
                    return;
                }
                int count = downloadCallbacks.size();
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        DownloadCallback downloadCallback = downloadCallbacks.get(i);
                        downloadCallback.onStatus(taskService.getStatusText(bookId, chapterId));
                        downloadCallback.onProgress(taskService.getCurrentChapterId(bookId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void openBookDetail(int bookId) {
    }

    /**
     * 刷新底部书籍详情Fragment
     */
    private void refreshBottomFragment() {
        // The instanceof check makes this a no-op when no bottom fragment is attached; onResume
        // calls it once a reward or coin exchange has been settled.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_bottom);
        if (fragment instanceof BookDetailBottomFragment) {
            ((BookDetailBottomFragment) fragment).addBookToShelf();
        }
    }
    
    /**
     * 注销书架监听器
     */
    private void unregisterShelfListener() {
        try {
            // Drops the subscriptions added by addSubscriber in downloadChapters; exceptions are
            // swallowed so onDestroy carries on.
            BookShelfManager.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 绑定书籍详情数据
     */
    private void bindBookDetail(BookDetailFull bookDetail, String trace) {
        // With no book in the response nothing is bound and the loading view stays as it is.
        Book book = bookDetail.getBook();
        if (book == null) {
            return;
        }
        // Share becomes usable here because showShareDialog needs the name, intro and cover
        // captured next.
        shareView.setEnabled(true);
        bookName = book.getBookName();
        bookCover = book.getBookPic();
        // The recommendation text is preferred as the share intro; the full intro is used only
        // when the recommendation is null or empty.
        bookIntro = TextUtils.isEmpty(book.getRecommend()) ? book.getIntro() : book.getRecommend();
        latestChapterName = book.getLatestChapterName();
        Fragment headerFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_header);
        if (headerFragment instanceof BookDetailHeaderFragment) {
            ((BookDetailHeaderFragment) headerFragment).setBookDetail(bookDetail, getTraceParam(this.params));
        }
        if (this.headerFragment != null) {
            this.headerFragment.setBookDetail(bookDetail);
        }
        // Records the detail-shown statistic each time a detail is bound.
        onBottomStateChange(ACTION_SHOW_DETAIL, EVENT_SHOW);
        // Fee is checked before VIP-free: isFee=1 with isVipFree=1 gives STATE_FEE (2), isFee=0
        // with isVipFree=1 gives STATE_VIP_FREE (3), and anything else gives STATE_NORMAL (1).
        this.bookState = book.getIsFee() == 1 ? STATE_FEE : book.getIsVipFree() == 1 ? STATE_VIP_FREE : STATE_NORMAL;
        bookFreeState = bookState;
        BookInfo bookInfo = new BookInfo();
        bookInfo.setName(book.getBookName());
        bookInfo.setSiteBookID(book.getId());
        bookInfo.setAuthor(book.getAuthorName());
        bookInfo.setImageUrl(book.getBookPic());
        bookInfo.setFinished(book.getFullFlag() == 1);
        bookInfo.setChapterCount(book.getChapterCount());
        bookInfo.setCopyrightName(book.getCopyrightName() == null ? "" : book.getCopyrightName());
        bookInfo.setSource(book.getSource() != null ? book.getSource() : "");
        // Looks up the history row on the IO dispatcher and passes the result to saveReadHistory,
        // which inserts a row only when none was found.
        CoroutineFlows.create(new CoroutineSupplier<BookReadHistoryItem>() {
            @Override
            public BookReadHistoryItem submit() {
                return AppDatabase.getInstance().getBookReadHistoryDao().findByBookId(book.getId());
            }
        }).subscribe(bookReadHistoryItem -> saveReadHistory(bookInfo, bookReadHistoryItem)).execute(Dispatcher.IO);
        this.chaptersFragment.bindChapterCount(bookInfo, book.getFullFlag(), book.getChapterCount());
        Fragment bottomFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_bottom);
        // The bottom fragment receives the book, the chapter id from the book's chapter info, both
        // price flags and the current VIP state.
        if (bottomFragment instanceof BookDetailBottomFragment) {
            ((BookDetailBottomFragment) bottomFragment).bindBook(bookInfo, book.getChapterInfo().getChapterId(), book.getIsFee(), book.getIsVipFree(), chapterCallback);
            ((BookDetailBottomFragment) bottomFragment).setVip(isVipUser);
        }
        // Goes through the 500 ms minimum-display rule in showLoading instead of hiding at once.
        showLoading(false);
    }
    
    /**
     * 刷新所有Fragment，更新VIP状态和显示
     */
    private void refreshFragments() {
        // Pushes the VIP flag into both fragments; each step is skipped when that fragment is not
        // attached under its id.
        Fragment bottomFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_bottom);
        if (bottomFragment instanceof BookDetailBottomFragment) {
            ((BookDetailBottomFragment) bottomFragment).setVip(isVipUser);
        }
        Fragment headerFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_header);
        if (headerFragment instanceof BookDetailHeaderFragment) {
            ((BookDetailHeaderFragment) headerFragment).setVipFree(isVipUser);
        }
    }

    /**
     * 检查是否为新书（本地没有阅读记录）
     */
    private void checkBookInShelf() {
        // Cleared first, so a read started before the lookup returns is not marked as new.
        this.isNewBook = false;
        CoroutineFlows.create(new CoroutineSupplier<Boolean>() {
            @Override
            public Boolean submit() {
                // "New" means the read-history table has no row for the parsed id. The answer is
                // delivered on the main thread, and a failure leaves the flag false through
                // onCheckError.
                return AppDatabase.getInstance().getBookReadHistoryDao().findByBookId(Integer.parseInt(bookId)) == null;
            }
        }).error(throwable -> onCheckError(throwable)).subscribe(Dispatcher.MAIN, isNeedAdd -> onCheckResult(isNeedAdd)).execute(Dispatcher.IO);
    }

    /**
     * Returns "0" when no params were parsed or the bookId value is empty.
     */
    private String getBookIdParam() {
        if (this.params == null) {
            return "0";
        }
        String bookId = this.params.get(EXTRA_BOOK_ID_KEY);
        return TextUtils.isEmpty(bookId) ? "0" : bookId;
    }

    private String getTraceParam(Map<String, String> map) {
        // Returns "" when there are no params or no trace key; otherwise the stored value is
        // URL-decoded.
        return (map == null || !map.containsKey(EXTRA_TRACE)) ? "" : AppHelper.urlDecode(map.get(EXTRA_TRACE));
    }

    private void openVipPage() {
        // Without a configured vipUrl the default URL is opened unchanged; only a configured one
        // gets the trace, book id and full-screen parameters.
        String vipUrl = ActionUrl.URL_AD_VIP;
        if (!TextUtils.isEmpty(this.vipUrl)) {
            // A value without "http" is treated as a path and gets a fixed host prefix.
            if (!this.vipUrl.contains("http")) {
                vipUrl = "https://book-api.example" + this.vipUrl;
            }
            // Uses "&" or "?" depending on whether a query already exists: for a path "/vip" and
            // book 42 the result ends in "/vip?trace=bookDetail&book_id=42&YYFullScreen=1".
            vipUrl = vipUrl.contains("?") ? vipUrl + "&trace=bookDetail&book_id=" + this.bookId : vipUrl + "?trace=bookDetail&book_id=" + this.bookId;
            vipUrl = vipUrl + "&YYFullScreen=1";
        }
        WebViewActivity.showAndSetStatusBarColorWithTrace(this, vipUrl, "privilegeAd", "", "3B3B3B", "11-1-1");
    }

    /**
     * 隐藏加载指示器
     */
    private void hideLoading() {
        // This is the delayed task that showLoading posts; it hides the view without checking the
        // elapsed time.
        loadingRoot.setVisibility(View.GONE);
    }

    /**
     * 打开读书页
     */
    private void openReadPage(boolean addToShelf, boolean startRead, BookInfo bookInfo, boolean newBookMark, String chapterSns) {
        // The toast appears whenever addToShelf is requested, even when the jump below is skipped.
        if (addToShelf) {
            try {
                ToastHelper.showToast(this, "书籍已添加到书架", Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Launches only when a jump is pending and the 2 s window has passed. A tap at time T sets
        // lastJumpTime to T+2000, so a second tap at T+1500 is ignored even if pendingJump was set
        // again.
        if (startRead && this.pendingJump && System.currentTimeMillis() > this.lastJumpTime) {
            this.lastJumpTime = System.currentTimeMillis() + 2000;
            this.pendingJump = false;
            Map<String, Object> extras = new HashMap<>();
            // "keyIsTmpBook" receives the isNeedAdd value that startReading computed, not the
            // isTmpBook field.
            extras.put("keyBookId", Integer.valueOf(bookInfo.getSiteBookID()));
            extras.put("keyIsTmpBook", Boolean.valueOf(newBookMark));
            extras.put("showCover", Boolean.TRUE);
            extras.put("isNewBook", Boolean.valueOf(this.isNewBook));
            // A trace key is built only when a trace was passed in and chapterSns is non-empty.
            if (this.params != null && this.params.containsKey(EXTRA_TRACE) && !TextUtils.isEmpty(chapterSns)) {
                extras.put("keyIsTmpBookTrace", BiLogEngine.getInstance().buildEventKey(getTraceParam(this.params), chapterSns, String.valueOf(bookInfo.getSiteBookID())));
            }
            extras.put("keyBookFreeState", Integer.valueOf(this.bookFreeState));
            AppHelper.startActivityWithExtras(this, ReadActivity.class, extras);
            // Reset after launch so a later read of the same book is not flagged as new.
            this.isNewBook = false;
        }
    }

    /**
     * Error path of checkBookInShelf: the book is then treated as not new.
     */
    private void onCheckError(Throwable ignored) {
        this.isNewBook = false;
    }

    /**
     * Runs on the main thread with true when no history row was found.
     */
    private void onCheckResult(Boolean isNeedAdd) {
        this.isNewBook = isNeedAdd;
    }

    private void setAppBarParams(ViewGroup.LayoutParams params) {
        // Posted by onScrollAdjust, so the shrunk height is applied about 10 ms later.
        this.appBar.setLayoutParams(params);
    }

    /**
     * Turns app-bar offsets into CollapseCallback calls; verticalOffset is 0 when the bar is fully
     * expanded and reaches -totalScrollRange when it is collapsed.
     */
    private static class ScrollOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        private CollapseCallback collapseCallback;

        ScrollOffsetListener(@NonNull CollapseCallback collapseCallback) {
            this.collapseCallback = collapseCallback;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int halfTotalRange = totalScrollRange / 2;
            float absOffset = Math.abs(verticalOffset);
            // The two ends are reported on their own and skip the in-between callbacks, so the
            // views reach their end states only through onExpanded and onCollapsed.
            if (verticalOffset == 0) {
                this.collapseCallback.onExpanded();
            } else if (absOffset >= totalScrollRange) {
                this.collapseCallback.onCollapsed();
            } else {
                this.collapseCallback.onScrollStart(verticalOffset);
                this.collapseCallback.onAlphaChange(absOffset / totalScrollRange);
                float halfRange = halfTotalRange;
                // With totalScrollRange 400 (half 200), offset -100 gives alpha 0.25 and progress
                // 100/200 = 0.5 before the midpoint, and offset -300 gives alpha 0.75 and progress
                // (400-300)/200 = 0.5 past it, so the title fades out toward the midpoint and back
                // in after it.
                float progress = absOffset > halfRange ? (totalScrollRange - absOffset) / halfRange : absOffset / halfRange;
                this.collapseCallback.onTitleProgress(progress, absOffset > halfRange);
                this.collapseCallback.onScrolling(absOffset, absOffset / totalScrollRange);
            }
        }
    }

    /**
     * Receives the values computed by ScrollOffsetListener; initToolbar supplies the only
     * implementation, which changes the title, the header alpha and the drag offsets.
     */
    private interface CollapseCallback {
        void onTitleProgress(float progress, boolean pastHalf);

        void onExpanded();

        void onCollapsed();

        void onAlphaChange(float alpha);

        void onScrollStart(int offset);

        void onScrolling(float offset, float fraction);
    }

    /**
     * Registered through addDownloadCallback and fed by downloadListener with the current chapter
     * id and a status text.
     */
    public interface DownloadCallback {
        void onProgress(int progress);

        void onStatus(String status);
    }

    private void onLoadSuccess(BookDetailFull detail) {
        try {
            // The content layout is restored even for a null detail; only the binding is skipped
            // then.
            showContentState();
            if (detail == null) {
                return;
            }
            bindBookDetail(detail, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorState(int code, String msg) {
        try {
            showLoading(false);
            // Code 113008 leads to the off-shelf layout, 2 to no network, and 4 to no content plus
            // a toast; every other code, including 1 and ERROR_NO_CONTENT, leads to no content.
            if (code == 113008) {
                showOffShelfState();
            } else if (code == 2) {
                showNoNetState();
            } else if (code == 1) {
                showNoContentState();
            } else if (code == 4) {
                showNoContentState();
                ToastHelper.showToastFromRes(this, R.string.error_delete, Toast.LENGTH_SHORT);
            } else if (code == ERROR_NO_CONTENT) {
                showNoContentState();
            } else {
                showNoContentState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理VIP信息加载结果
     */
    private void onVipInfoResult(int code, Object data) {
        // Only code 0 counts as success; any other code leaves the VIP state as it was.
        if (code != 0) {
            return;
        }

        try {
            VipInfo vipInfo = (VipInfo) AppHelper.convertObjectType(data,
                    new VipInfoTypeToken(this).getType());
            if (vipInfo == null) {
                return;
            }

            // The flag is read from AppPrefs rather than from the parsed VipInfo, which is only
            // checked for null.
            this.isVipUser = AppPrefs.isVipActive();
            // Dismissing the dialog and refreshing the fragments touch views, so both are posted
            // to the UI thread.
            YYHandler.getInstance().runOnUi(this::onVipUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVipUpdated() {
        // A reward dialog left open is closed once VIP is active.
        if (this.coinDialog != null && AppPrefs.isVipActive()) {
            this.coinDialog.dismiss();
        }
        refreshFragments();
    }

    private void setBgColor(String colorStr) {
        setBackgroundGradient(colorStr);
    }

    /**
     * Both retry handlers reload with the raw extra string captured in onCreate, which also asks
     * for VIP info again.
     */
    private void onNoNetClick(String bookId, View view) {
        loadBookData(bookId);
    }

    private void onNoContentClick(String bookId, View view) {
        loadBookData(bookId);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        // ClickUtil filters repeat taps on the same view id, so only the first of a quick pair
        // opens the dialog.
        if (!ClickUtil.isFastDoubleClick(view.getId())) {
            showShareDialog();
        }
    }

    private void onChapterBgClick(View view) {
        // A tap on the dimmed backdrop closes the chapter panel only while the panel is visible.
        if (this.chaptersRoot.getVisibility() == View.VISIBLE) {
            hideChapters();
        }
    }

    private void onHeaderLayoutChanged(float origin,int statusBarHeight,View headerFragContainer,View view,int left,int top,int right,int bottom,int oldLeft,int oldTop,int oldRight,int oldBottom){
        
        // Header height is the header view's height plus the action bar height; for example, a
        // view of 600 px, an action bar of 168 px, a corner of 24 px and a status bar of 72 px
        // give 792 px for the header and 864 px for the color layer.
        int headerHeight = view.getHeight() + (int) origin;
        findViewById(R.id.book_detail_header).getLayoutParams().height = headerHeight + 
                getResources().getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
        findViewById(R.id.color_layout).getLayoutParams().height = headerHeight + statusBarHeight +
                getResources().getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
        
        // Removing the listener stops later layouts from resizing the header again.
        headerFragContainer.removeOnLayoutChangeListener(headerLayoutListener);
    }

    private static void addToShelf(@NonNull BookInfo bookInfo) {
        // Called on the UI thread from addBookAndDownload, and only when BookShelfManager2 does
        // not already hold the book.
        BookShelfManager2.getInstance().addBookAndSync(bookInfo,bookInfo.getSiteBookID() + 1,true,false,true);
    }

    private static void saveReadHistory(BookInfo bookInfo, BookReadHistoryItem historyItem) {
        // An existing history row is left as it is; a missing one gets a new row with zero offset
        // and read count, push state 1 and the current time as a string.
        if (historyItem == null) {
            BookReadHistoryItem item = new BookReadHistoryItem();
            item.bookId = bookInfo.getSiteBookID();
            item.bookName = bookInfo.getName();
            item.chapterCount = bookInfo.getChapterCount();
            item.bookCover = bookInfo.getImageUrl();
            item.source = bookInfo.getSource();
            item.chapterIndex = bookInfo.getSiteBookID() + 1;
            item.displayOffset = 0;
            item.lastReadTime = System.currentTimeMillis() + "";
            item.author = bookInfo.getAuthor();
            item.copyrightName = bookInfo.getCopyrightName();
            item.tips = bookInfo.getTips();
            item.readCount = 0;
            item.pushState = 1;
            AppDatabase.getInstance().getBookReadHistoryDao().insert(item);
        } 
    }

    /**
     * 加载VIP信息
     */
    private void loadVipInfo() {
        // Skipped until a book id is known; the server's answer arrives in onVipInfoResult.
        if (TextUtils.isEmpty(this.bookId)) {
            return;
        }
        UserApi.instance().getUserVipInfo(this, Integer.parseInt(this.bookId), this::onVipInfoResult);
    }

    /**
     * 初始化激励视频广告处理器
     */
    private void initRewardAd() {
        // Built at most once and only with a book id; 48 is the same placement that
        // showCoinExchangeDialog checks through AdDisplayController.
        if (rewardAd != null || TextUtils.isEmpty(this.bookId)) {
            return;
        }
        // 广告曝光后失败才提示用户
        final boolean[] adExposed = new boolean[1];
        rewardAd = new RewardHandle(48,
                Integer.parseInt(this.bookId),0,"");
        rewardAd.bindActivity(this);
        rewardAd.setAdCallback(new AdCallback() {
            @Override
            public void onAdClose(boolean adClick, boolean skip) {
                // After an ad click, closing the ad reruns onResume while the activity is running,
                // which settles any reward flag set by grantReward.
                AdCallback.super.onAdClose(adClick, skip);
                if (isRunning) {
                    if (adClick) {
                        onResume();
                    }
                }
            }

            private void showRewardFailed() {
                ToastHelper.showToast(BookDetailActivity.this, "视频观看失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (adExposed[0]) {
                    YYHandler.getInstance().runOnUi(this::showRewardFailed);
                }
            }

            // Runs on the UI thread: it marks the book for download in AppPrefs and sets the
            // shared coinExcPaid flag that onResume consumes.
            private void grantReward() {
                try {
                    AppPrefs.addDownloadBook(Integer.parseInt(bookId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastHelper.showToast(BookDetailActivity.this, "视频观看成功", Toast.LENGTH_SHORT);
                coinExcPaid = true;
            }

            @Override
            public void onReward(Context context, AdRequest2 adRequest2) {
                YYHandler.getInstance().runOnUi(this::grantReward);
            }

            @Override
            public void onAdShow() {
                adExposed[0] = true;
            }
        });
    }

    private void setTransparentLightStatusBar() {
        // Used by the error layouts: a transparent status bar with dark, light-theme icons, unlike
        // setTransparentStatusBar, which keeps a stable layout instead.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void setBackgroundGradient(String colorStr) {
        int[] colors;
        if (colorStr != null) {
            // The second color keeps the same RGB with a "#70" alpha prefix, so "#336699" becomes
            // "#70336699"; a null color uses a fixed pair instead.
            colors = new int[]{Color.parseColor(colorStr), Color.parseColor(colorStr.replace("#", "#70"))};
        } else {
            colors = new int[]{Color.parseColor("#001138"), Color.parseColor("#929FBD")};
        }
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        View bgView = findViewById(R.id.background_color);
        // Starts invisible and fades in over 1000 ms, so each color change animates.
        bgView.setAlpha(0.0f);
        bgView.setBackground(gd);
        bgView.animate().alpha(1.0f).setDuration(1000).start();
    }

        private void loadBookData(String bookUrl) {
            // Only the first load moves the loading view down; later retries keep that margin.
            if (!this.headerMarginSet) {
                this.headerMarginSet = true;
                adjustLoadingMargin();
            }
            loadVipInfo();
            loadBookContent(bookUrl);
        }

        private void initToolbar() {
            int identifier;
            // The status bar height comes from the platform "status_bar_height" dimen, falling
            // back to 48 px when that resource is not found.
            int statusBarHeight = ((identifier = getResources().getIdentifier("status_bar_height", "dimen", "android")) > 0 ?
                    getResources().getDimensionPixelSize(identifier) : 48);
            TypedArray styledAttributes = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            // The action bar height comes from the theme's actionBarSize; the header fragment is
            // pushed down by exactly that amount.
            float actionBarHeight = styledAttributes.getDimension(0, 0.0F);
            styledAttributes.recycle();
            ((FrameLayout.LayoutParams) findViewById(R.id.fragment_book_detail_header).getLayoutParams()).topMargin =
                    (int) actionBarHeight;
            RelativeLayout.LayoutParams chaptersParams = (RelativeLayout.LayoutParams) this.chaptersRoot.getLayoutParams();

            Fragment headerFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_header);
            View headerFragContainer = headerFragment == null ? null : headerFragment.getView();
            // The header sizing listener and the header alpha changes are wired only when the
            // header fragment already has a view.
            if (headerFragContainer != null) {
                this.headerLayoutListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onHeaderLayoutChanged(actionBarHeight,
                        statusBarHeight,headerFragContainer,view,left,top,right,bottom,oldLeft,oldTop,oldRight,oldBottom);
                
                headerFragContainer.addOnLayoutChangeListener(this.headerLayoutListener);
            }
            Toolbar toolbar = findViewById(R.id.toolbar);
            TextView titleText = findViewById(R.id.tv_title);
            titleText.setPadding(0, 0, Util.Size.dp2px(56.0f), 0);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as in startReading: the result intent with "false" is set only
                    // when the book is on the shelf and not temporary, or when the page is
                    // blocked.
                    boolean isNeedAdd = !(isInShelf(Integer.parseInt(bookId)) && !isTmpBook || isBlocked);
                    if (!isNeedAdd) {
                        Intent intent = getIntent();
                        intent.putExtra(EXTRA_IS_TMP_BOOK, String.valueOf(isNeedAdd));
                        setResult(REQUEST_CODE_DETAIL,intent);
                    }
                    finish();
                }
            });
            titleText.setText(getString(R.string.title_book_detail));
            // Below the midpoint the generic title is centered; past it the book name is
            // left-aligned. Title alpha follows 1 minus the progress that ScrollOffsetListener
            // computed.
            this.offsetListener = new ScrollOffsetListener(new CollapseCallback() {
                @Override
                public void onScrollStart(int offset) {
                    // The first offset stays fixed for the gesture while the last one updates on
                    // every step, which gives dispatchTouchEvent the drag direction.
                    if (BookDetailActivity.this.firstOffset == -1) {
                        BookDetailActivity.this.firstOffset = offset;
                    }
                    BookDetailActivity.this.lastOffset = offset;
                }

                @Override
                public void onScrolling(float offset, float fraction) {
                    boolean scrolled = BookDetailActivity.this.hasScrolled;
                }

                @Override
                public void onCollapsed() {
                    // At either end the stored offsets are cleared, so releasing there does not
                    // trigger a snap, and the title is made fully opaque.
                    if (BookDetailActivity.this.firstOffset != -1) {
                        BookDetailActivity.this.firstOffset = -1;
                    }
                    if (BookDetailActivity.this.lastOffset != -1) {
                        BookDetailActivity.this.lastOffset = -1;
                    }
                    titleText.setAlpha(1.0f);
                    if (headerFragContainer != null) {
                        headerFragContainer.setAlpha(0F);
                    }
                }

                @Override
                public void onExpanded() {
                    if (BookDetailActivity.this.firstOffset != -1) {
                        BookDetailActivity.this.firstOffset = -1;
                    }
                    if (BookDetailActivity.this.lastOffset != -1) {
                        BookDetailActivity.this.lastOffset = -1;
                    }
                    titleText.setAlpha(1.0f);
                    if (headerFragContainer != null) {
                        headerFragContainer.setAlpha(1.0f);
                    }
                }

                @Override
                public void onTitleProgress(float progress, boolean pastHalf) {
                    if (pastHalf) {
                        titleText.setText(BookDetailActivity.this.bookName);
                        titleText.setGravity(Gravity.LEFT);
                    } else {
                        titleText.setText(getString(R.string.title_book_detail));
                        titleText.setGravity(Gravity.CENTER);
                    }
                    titleText.setAlpha(1.0f - progress);
                }

                @Override
                public void onAlphaChange(float alpha) {
                    if (headerFragContainer != null) {
                        // The header fades as the bar collapses: a fraction of 0.25 leaves the
                        // header at alpha 0.75.
                        headerFragContainer.setAlpha(1.0f - alpha);
                    }
                }
            });
            this.appBar.addOnOffsetChangedListener(this.offsetListener);
        }

        private void scheduleHideLoading() {
            // Each call creates a new runnable, and only the latest one is kept for removal.
            this.hideLoadingTask = () -> hideLoading();
        }

        private void showContentState() {
            // Restores the content layout and hides all three error views.
            setTransparentStatusBar();
            this.appBarRoot.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.errorRoot.setVisibility(View.GONE);
            this.noNetView.setVisibility(View.GONE);
            this.noContentView.setVisibility(View.GONE);
        }

        private void adjustLoadingMargin() {
            if (this.loadingRoot != null) {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) this.loadingRoot.getLayoutParams();
                // Sets an 82 dp top margin on the loading view, converted to pixels.
                layoutParams.topMargin = AppHelper.dpToPx(82.0f);
                this.loadingRoot.setLayoutParams(layoutParams);
            }
        }

        private void showChaptersPanel() {
            // Brings the chapter backdrop and panel in together; hideChapters reverses it.
            this.chapterTransition.animateIn(this.chaptersBgRoot,
                    this.chaptersRoot);
        }

        private void setNavigationBarColor(int colorResId) {
            getWindow().setNavigationBarColor(getResources().getColor(colorResId));
        }

        private void showOffShelfState() {
            // The off-shelf state differs from the other error states by changing the title text
            // and showing the tips view.
            setTransparentLightStatusBar();
            this.detailTitle.setText(R.string.book_already_off);
            this.appBarRoot.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.errorRoot.setVisibility(View.VISIBLE);
            this.noNetView.setVisibility(View.GONE);
            this.noContentView.setVisibility(View.GONE);
            this.tipsView.setVisibility(View.VISIBLE);
        }

        private void showNoContentState() {
            setTransparentLightStatusBar();
            this.appBarRoot.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.errorRoot.setVisibility(View.VISIBLE);
            this.noNetView.setVisibility(View.GONE);
            this.noContentView.setVisibility(View.VISIBLE);
        }

        private void showNoNetState() {
            setTransparentLightStatusBar();
            this.appBarRoot.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.errorRoot.setVisibility(View.VISIBLE);
            this.noNetView.setVisibility(View.VISIBLE);
            this.noContentView.setVisibility(View.GONE);
        }

        private void showShareDialog() {
            // Nothing is shown unless the activity is running.
            if (!isRunning) {
                return;
            }
            // While the share origin is not configured, this tap only triggers a config fetch and
            // shows nothing; a later tap can open the dialog.
            if (TextUtils.isEmpty(AppConfigManager.getInstance().getUrlOrigin())) {
                AppConfigManager.getInstance().getAppBasicInfo();
                return;
            }
            ShareDialogFragment shareFragment = (ShareDialogFragment) getSupportFragmentManager().findFragmentByTag("share_dialog");
            // The tag lookup keeps a second tap from stacking another dialog.
            if (shareFragment == null) {
                ShareDialogFragment.Companion.newInstance(0, YYUtils.str2Int(this.bookId), this.bookName, this.bookIntro, this.bookCover, AppConfigManager.getInstance().getUrlOrigin(), "", getTraceParam(this.params))
                        .show(getSupportFragmentManager(), "share_dialog");
            }
        }

        public static boolean startFromUrl(Context context, String url, String trace) {
            try {
                // Returns false for an empty url or on any exception; true means the activity was
                // started.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                String bookInfo = Uri.parse(url).getQuery();
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra(EXTRA_BOOK_INFO, bookInfo + "&" + EXTRA_TRACE + "=" + AppHelper.urlEncode(trace));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public static void start(Activity activity, int bookId, String trace) {
            Intent intent = new Intent(activity, BookDetailActivity.class);
            // Builds the same query-style string that onCreate parses, with the trace URL-encoded.
            intent.putExtra(EXTRA_BOOK_INFO, EXTRA_BOOK_ID + "=" + bookId + "&" + EXTRA_TRACE + "=" + AppHelper.urlEncode(trace));
            activity.startActivity(intent);
        }

        public static void startForResult(Activity activity, int bookId, String trace, boolean isTmpBook) {
            Intent intent = new Intent(activity, BookDetailActivity.class);
            intent.putExtra(EXTRA_BOOK_INFO, EXTRA_BOOK_ID + "=" + bookId + "&" + EXTRA_TRACE + "=" + AppHelper.urlEncode(trace));
            // The temporary flag is sent as a string, which onCreate compares against "false".
            intent.putExtra(EXTRA_IS_TMP_BOOK, String.valueOf(isTmpBook));
            activity.startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }

        public void addBookAndDownload(final BookInfo bookInfo) {
            try {
                // Without a network only a toast is shown; nothing is queued.
                if (!Util.Network.isConnected()) {
                    ToastHelper.showToast(this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                    return;
                }
                DLBookService.TaskService taskService = BookShelfManager.getInstance().getTaskService();
                if (taskService == null) {
                    ToastHelper.showToast(this, "系统错误", Toast.LENGTH_SHORT);
                } else {
                    // Queues the download with the book id, name and chapter count and the value
                    // 20, all handed to the task service.
                    taskService.startDownload(bookInfo.getSiteBookID(),
                            bookInfo.getName(),
                            bookInfo.getChapterCount(),
                            20);

                    // The shelf add is posted to the UI thread only when the book is not already
                    // held by BookShelfManager2.
                    if (!BookShelfManager2.getInstance().containsBook(bookInfo.getSiteBookID())) {
                        YYHandler.getInstance().runOnUi(() -> addToShelf(bookInfo));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void selectChapterTab(int chapterTab) {
            // Forwards the tab index to the detail fragment held in headerFragment.
            this.headerFragment.setChapterIndex(chapterTab);
        }

        public void addDownloadCallback(@NonNull DownloadCallback downloadCallback) {
            // Callbacks are not removed one by one; onDestroy clears the whole list.
            this.downloadCallbacks.add(downloadCallback);
        }

        public void showCoinExchangeDialog() {
            CoinExcChangeBean.ExchangeOffLineDlBean exchangeOffLineDlBean = ReadSettingManager.getInstance().getOffLineDlBean();
            // showWin is true only when an offline-download config exists and its popup switch is
            // 1.
            boolean showWin = exchangeOffLineDlBean != null && ReadSettingManager.getInstance().getOffLineDlBean().getOffLineDlPopupSw() == 1;
            boolean mHasAd = AdDisplayController.getInstance().hasAd(48);
            boolean mCanShowAd = AdDisplayController.getInstance().canShowAd(48);
            // A fee or VIP-free book goes straight to the VIP page; a normal book also goes there
            // when the popup switch is off and no placement-48 ad is ready; otherwise the reward
            // dialog opens.
            if ((!showWin && (!mHasAd || !mCanShowAd)) || this.bookState != STATE_NORMAL) {
                openVipPage();
            } else {
                // The dialog's reward option is enabled only with a ready ad and a running mode
                // other than 4.
                RewardDownloadDialog rewardDownloadDialog = RewardDownloadDialog.newInstance(mHasAd && mCanShowAd && AppState.instance.getRunningMode() != 4,
                        false);
                this.coinDialog = rewardDownloadDialog;
                rewardDownloadDialog.setListener(new RewardDownloadDialog.RewardDownloadListener() {
                    @Override
                    public void onClickCoinExc() {
                        CoinExcDialog.newInstanceWithType(5, "11-3-6")
                                .show(BookDetailActivity.this.getSupportFragmentManager(), TAG_COIN_EXC_DIALOG);
                    }

                    @Override
                    public void onClickRewardButton() {
                        if (!Util.Network.isConnected()) {
                            ToastHelper.showToast(BookDetailActivity.this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Ad readiness is checked again at click time; rewardAd is null when no
                        // book id was parsed, and then only the statistic is sent.
                        if (AdDisplayController.getInstance().hasAd(48) &&
                                AdDisplayController.getInstance().canShowAd(48)) {
                            if (rewardAd!=null) {
                                rewardAd.show(BookDetailActivity.this);
                            }
                            // Statistics use the numeric book id, or 0 when none is set.
                            BiLogEngine.getInstance().trackEvent("11-3-4", "click", BiLogEngine.getInstance().buildParamMap(!TextUtils.isEmpty(BookDetailActivity.this.bookId) ? Integer.valueOf(BookDetailActivity.this.bookId).intValue() : 0, "", ""));
                        }
                    }

                    @Override
                    public void onClickVipButton() {
                        if (!Util.Network.isConnected()) {
                            ToastHelper.showToast(BookDetailActivity.this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                            return;
                        }
                        BookDetailActivity.this.openVipPage();
                        BiLogEngine.getInstance().trackEvent("11-3-3", "click", BiLogEngine.getInstance().buildParamMap(!TextUtils.isEmpty(BookDetailActivity.this.bookId) ? Integer.valueOf(BookDetailActivity.this.bookId).intValue() : 0, "", ""));
                    }

                    @Override
                    public void onClose() {
                        // The close statistic is always sent with book id 0.
                        BiLogEngine.getInstance().trackEvent("11-3-5", "click", BiLogEngine.getInstance().buildParamMap(0, "", ""));
                    }
                });
                this.coinDialog.show(getSupportFragmentManager(), RewardDownloadDialog.TAG);
                BiLogEngine.getInstance().trackEvent("11-3-2", "show", BiLogEngine.getInstance().buildParamMap(!TextUtils.isEmpty(this.bookId) ? Integer.valueOf(this.bookId).intValue() : 0, "", ""));
            }
        }

        public boolean isInShelf(int bookId) {
            try {
                // Any exception from the shelf lookup is treated as "not on the shelf".
                return BookShelfManager2.getInstance().containsBook(bookId);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public boolean isTmpBook() {
            return this.isTmpBook;
        }

        @Override
        public void startActivityIfSet(Intent intent) {
            if (intent != null) {
                startActivity(intent);
            }
        }

        @Override
        protected void setTransparentStatusBar() {
            // Content-layout status bar: transparent, drawn behind, with a stable layout flag.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }

        /**
         * 上报详情页行为统计
         * @param bookState 行为编号
         * @param eventType 事件类型
         */
        @Override
        public void onBottomStateChange(int bookState, String eventType) {
            // Does nothing without params or a bookId; a failed number parse is only printed.
            if (this.params == null) {
                return;
            }
            String bookId = this.params.get(EXTRA_BOOK_ID_KEY);
            if (TextUtils.isEmpty(bookId)) {
                return;
            }
            try {
                BiReporter.recordLocalStat(Integer.parseInt(bookId), bookState, eventType, getTraceParam(this.params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpdateClick() {
            // Opens the chapter panel when the update entry is tapped.
            showChaptersPanel();
        }

        public void startReading(BookInfo bookInfo, int chapterId, boolean addToShelf, boolean startRead, String chapterSns, boolean newBookMark) {
            if (bookInfo == null) {
                return;
            }
            // pendingJump is set only when reading is requested; openReadPage needs it before it
            // launches anything.
            if (startRead) {
                this.pendingJump = true;
            }
            // && binds before ||: a book on the shelf that is not temporary and not blocked gives
            // false, a book not on the shelf and not blocked gives true, and blocked gives false
            // in every case.
            boolean isNeedAdd = !(isInShelf(bookInfo.getSiteBookID()) && !this.isTmpBook || this.isBlocked);
            try {
                // A missing latest chapter name is stored as an empty string.
                bookInfo.setLatestChapterName(TextUtils.isEmpty(this.latestChapterName) ? "" : this.latestChapterName);
                boolean isChapterExist = ChapterDao.checkChapterExist(this, bookInfo.getSiteBookID(), chapterId);
                // Going offline only stops the jump when the chapter is missing locally and
                // reading was requested. In every other case the book is synced to the shelf and
                // the read page is opened.
                if (!Util.Network.isConnected() && !isChapterExist && startRead) {
                    showToast("网络异常，请检查网络");
                } else {
                    // The book is added and synced at the requested chapter before the reader is
                    // opened.
                    BookShelfManager2.getInstance().addBookAndSync(bookInfo,chapterId,true,newBookMark,true);

                    // isNeedAdd is computed before the sync above, so it reflects the shelf state
                    // before this call.
                    YYHandler.getInstance().runOnUi(() -> openReadPage(addToShelf,startRead,bookInfo,isNeedAdd,chapterSns));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // A new touch discards the offsets of any earlier drag.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.firstOffset != -1) {
                    this.firstOffset = -1;
                }
                if (this.lastOffset != -1) {
                    this.lastOffset = -1;
                }
            } else if (MotionEvent.ACTION_UP == ev.getAction() && this.firstOffset != -1 && this.lastOffset != -1) {
                // Offsets are negative, so first -50 and last -20 means the drag moved toward
                // expanded and the bar expands, while first -20 and last -150 collapses it.
                this.appBar.setExpanded(this.firstOffset < this.lastOffset,true);
            }
            return super.dispatchTouchEvent(ev);
        }

        public void loadBookContent(String bookContentUrl) {
            // The presenter is created lazily on the first load and reused for retries.
            if (this.presenter == null) {
                this.presenter = new BookDetailPresenter(this);
            }
            showLoading(true);
            // The whole query-style string is passed; the result comes back through
            // loadDetailSuccess or loadErrorPage.
            this.presenter.loadDetail(bookContentUrl, true, true);
        }

        public void showLoading(boolean show) {
            if (this.loadingRoot == null) {
                return;
            }
            if (show) {
                // Showing loading hides both error views first so they do not overlap the
                // indicator.
                if (this.noNetView != null) {
                    this.noNetView.setVisibility(View.GONE);
                }
                if (this.noContentView != null) {
                    this.noContentView.setVisibility(View.GONE);
                }
                this.loadingStartTime = SystemClock.currentThreadTimeMillis();
                this.loadingRoot.setVisibility(View.VISIBLE);
                scheduleHideLoading();
                // A 10 s fallback hides the loading view even when no result arrives.
                this.loadingRoot.postDelayed(this.hideLoadingTask, 10000L);
                return;
            }
            // Enforces a 500 ms minimum display: at 700 ms elapsed the view hides now, while at
            // 200 ms the hide is posted 300 ms later.
            long elapsed = SystemClock.currentThreadTimeMillis() - this.loadingStartTime;
            if (elapsed > 500) {
                this.loadingRoot.setVisibility(View.GONE);
            } else {
                scheduleHideLoading();
                this.loadingRoot.postDelayed(this.hideLoadingTask, 500 - elapsed);
            }
        }

        public String downloadChapters(int bookId, int chapterId) {
            try {
                DLBookService.TaskService taskService = BookShelfManager.getInstance().getTaskService();
                if (taskService == null) {
                    return null;
                }
                // Subscribes downloadListener for this book, so progress reaches the registered
                // DownloadCallbacks until onDestroy unregisters it.
                BookShelfManager.getInstance().addSubscriber(this, bookId, this.downloadListener);
                // Returns the current status text, or null when there is no task service or the
                // call fails.
                return taskService.getStatusText(bookId, chapterId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void loadDetailSuccess(BookDetailFull data, String msg) {
            // Both presenter results are posted to the UI thread before any view is touched.
            YYHandler.getInstance().runOnUi(() -> onLoadSuccess(data));
        }
        
        @Override
        public void loadErrorPage(int code, String msg) {
            YYHandler.getInstance().runOnUi(() -> showErrorState(code, msg));
        }
        
        /**
         * 设置阻塞状态
         */
        public void setBlocked(boolean isBlock) {
            this.isBlocked = isBlock;
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * 书籍添加到书架事件
         * @param event 书籍添加事件
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onAddBookshelf(ValueEvent event) {
            try {
                // Only an event carrying this book's id clears the temporary flag; a parse failure
                // is only printed.
                if(event != null && event.getValue() == Integer.parseInt(bookId)) {
                    isTmpBook = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBackPressed() {
            // On the shelf and not temporary, or blocked, means the result intent is set and the
            // page finishes; the extra written is therefore always "false". Other cases use the
            // default back handling with no result.
            boolean isNeedAdd = !(!TextUtils.isEmpty(bookId) && isInShelf(Integer.parseInt(bookId)) && !isTmpBook || isBlocked);
            if (!isNeedAdd) {
                Intent intent = getIntent();
                intent.putExtra(EXTRA_IS_TMP_BOOK, String.valueOf(isNeedAdd));
                setResult(REQUEST_CODE_DETAIL,intent);
                finish();
                return;
            }
            super.onBackPressed();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
            // Passes true only when the app config exists and its behavior config forbids
            // "bookDetail".
            setSecureWindow(appBasicInfo != null && appBasicInfo.behaviorConf != null && appBasicInfo.behaviorConf.isForbid("bookDetail"));
            setTransparentStatusBar();
            setContentView(R.layout.activity_book_detail);
            this.chapterTransition = new ViewTransitionAnimator();
            // Raw query-style string; the retry listeners below capture it as it is.
            String bookIdParam = getIntent().getStringExtra(EXTRA_BOOK_INFO);
            this.detailTitle = findViewById(R.id.detail_title);
            this.chaptersBgRoot = findViewById(R.id.fragment_book_detail_chapters_bg_root);
            this.chaptersRoot = findViewById(R.id.fragment_book_detail_chapters_root);
            this.contentRoot = findViewById(R.id.fragment_book_detail_content_root);
            this.loadingImage = findViewById(R.id.loading_img);
            this.loadingRoot = findViewById(R.id.loading_root);
            this.errorRoot = findViewById(R.id.detail_error_root);
            this.backButton = findViewById(R.id.detail_back);
            this.noNetView = findViewById(R.id.view_no_net_layout);
            this.noContentView = findViewById(R.id.view_no_content_layout);
            this.tipsView = findViewById(R.id.tips_v);
            this.appBarRoot = findViewById(R.id.detail_appBar_root);
            this.bottomLayout = findViewById(R.id.fragment_book_detail_bottom_layout);
            this.noNetView.setOnClickListener(v -> onNoNetClick(bookIdParam,v));
            this.noContentView.setOnClickListener(v -> onNoContentClick(bookIdParam,v));
            this.backButton.setOnClickListener(v -> onBackClick(v));
            this.shareView = findViewById(R.id.tv_share);
            this.shareView.setOnClickListener(v -> onShareClick(v));
            imageloader.ImageLoadUtil.loadGifResource(this, com.evveza.adreader.R.drawable.page_loading, this.loadingImage);
            this.chaptersBgRoot.setOnClickListener(v -> onChapterBgClick(v));
            
            Map<String, String> params = new HashMap<>();
            boolean hasId = false;
            try {
                // "book_id=42&trace=x" gives {bookId=42, trace=x}; a missing extra makes split
                // throw, which is caught and leaves hasId false.
                for (String param : bookIdParam.split("&")) {
                    if (!TextUtils.isEmpty(param)) {
                        String[] keyValue = param.split("=");
                        String key = keyValue[0];
                        // 第一个 book_id 参数统一存为 bookId
                        if (!hasId && EXTRA_BOOK_ID.equals(key)) {
                            key = EXTRA_BOOK_ID_KEY;
                            hasId = true;
                        }
                        // A key without "=" is dropped, and a value is cut at any second "=",
                        // which is why the trace is URL-encoded when it is written.
                        if (keyValue.length >= 2) {
                            params.put(key, keyValue[1]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without an explicit flag, the temporary state is derived from the shelf; otherwise
            // any value except "false" marks the book as temporary.
            String result = getIntent().getStringExtra(EXTRA_IS_TMP_BOOK);
            try {
                if (result == null) {
                    if (!TextUtils.isEmpty(this.bookId)) {
                        this.isTmpBook = !isInShelf(Integer.parseInt(this.bookId));
                    }
                } else {
                    this.isTmpBook = !"false".equals(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a book id the page goes straight to the no-content error and no fragments
            // are created.
            if (!hasId) {
                loadErrorPage(ERROR_NO_CONTENT, null);
            } else {
                this.params = params;
                this.bookId = params.get(EXTRA_BOOK_ID_KEY);
                this.headerFragment = BookDetailFragment.newInstance(this.bookId);
                // The detail fragment goes into the content root and the chapter list into the
                // chapters panel, each in its own transaction.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_book_detail_content_root, this.headerFragment).commit();
                this.chaptersFragment = ChapterListFragment.newInstance(this.bookId);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_book_detail_chapters_root, this.chaptersFragment).commit();
                this.appBar = findViewById(R.id.app_bar);
                this.downloadCallbacks = new ArrayList<>(2);
                // initToolbar runs before the network check, so the app-bar listener and title are
                // wired even when the no-network layout is shown.
                initToolbar();
                if (!Util.Network.isConnected()) {
                    // Offline start shows the no-network layout; tapping it retries through
                    // loadBookData.
                    loadErrorPage(2, bookIdParam);
                    return;
                }
                checkBookInShelf();
                loadBookContent(bookIdParam);
            }
            // Runs in both branches; initRewardAd itself returns when no book id was set.
            initRewardAd();
        }

        @Override
        protected void onDestroy() {
            // Detaches the scroll listener, shelf subscription, callbacks and ad callback before
            // the activity is destroyed.
            if (this.appBar != null && this.offsetListener != null) {
                this.appBar.removeOnOffsetChangedListener(this.offsetListener);
            }
            unregisterShelfListener();
            if (this.downloadCallbacks != null && this.downloadCallbacks.size() != 0) {
                this.downloadCallbacks.clear();
            }
            if (this.rewardAd != null) {
                this.rewardAd.setAdCallback(null);
            }
            super.onDestroy();
            // EventBus is registered in onStart and unregistered only here, so events also arrive
            // while the activity is stopped; onRelieveReadTime ignores them while not running.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Removes the pending hide task held in the field so it does not run after detachment.
            if (this.hideLoadingTask != null && this.loadingRoot != null) {
                this.loadingRoot.removeCallbacks(this.hideLoadingTask);
            }
        }

        /**
         * 强制删除书籍事件
         * @param event 书籍删除事件
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onForceDeleteBookEvent(BrightnessEvent event) {
            try {
                // An event whose getBrightness value equals this book's id closes the page.
                if (event != null && event.getBrightness() == Integer.parseInt(bookId)) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            // With the chapter panel open, back closes the panel and is consumed instead of
            // leaving the page.
            if (this.chaptersRoot.getVisibility() == View.VISIBLE) {
                hideChapters();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The toolbar home item follows the same result rules as onBackPressed.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * 处理阅读时间释放事件
         * @param event 阅读时间事件
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRelieveReadTime(ReadTimeEvent event) {
            if (event == null || !isRunning) {
                return;
            }
            int eventType = event.getType();
            int code = event.getCode();
            event.getMessage();
            // Type 5 is handled: code 3 closes the exchange dialog, code 2 shows a failure toast,
            // and any other code closes it, marks the book for download and settles the reward
            // through onResume.
            if (eventType == 5) {
                
                if (code == 3) {
                    Fragment coinExcDialog = getSupportFragmentManager().findFragmentByTag(TAG_COIN_EXC_DIALOG);
                    if (coinExcDialog instanceof CoinExcDialog) {
                        if (coinExcDialog.isAdded()) {
                            ((CoinExcDialog) coinExcDialog).dismissAllowingStateLoss();
                        }
                    }
                } else if (code == 2) {
                    ToastHelper.showToast(EvveZaApplication.getContext(), "兑换失败", Toast.LENGTH_LONG);
                } else {
                    
                    Fragment coinExcDialog = getSupportFragmentManager().findFragmentByTag(TAG_COIN_EXC_DIALOG);
                    if (coinExcDialog instanceof CoinExcDialog) {
                        if (coinExcDialog.isAdded()) {
                            ((CoinExcDialog) coinExcDialog).dismissAllowingStateLoss();
                        }
                    }
                    try {
                        AppPrefs.addDownloadBook(Integer.parseInt(this.bookId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.coinExcRewarded = true;
                    // onResume is called directly so the reward dialog is dismissed and the bottom
                    // fragment refreshed at once.
                    onResume();
                }
            }
        }

        /**
         * Activity恢复
         */
        @Override
        protected void onResume() {
            super.onResume();
            // Returning to this page discards any jump queued before leaving.
            this.pendingJump = false;
            loadVipInfo();
            try {
                ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
                if (readSettings != null) {
                    findViewById(R.id.night_mask).setVisibility(readSettings.isNight() ? View.VISIBLE : View.GONE);
                    // Night mode shows the dark mask and switches the status-bar font and
                    // navigation-bar color to match.
                    ImmersionBar.with(this).reset().statusBarDarkFont(readSettings.isNight()).navigationBarColor(readSettings.isNight() ? R.color.readMenu : R.color.color_white, 0.0F).init();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a book that is on the shelf and not temporary gets its shelf state refreshed in
            // the bottom fragment.
            if (!TextUtils.isEmpty(this.bookId) && isInShelf(Integer.parseInt(this.bookId)) && !this.isTmpBook) {
                Fragment detailFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_bottom);
                if (detailFragment instanceof BookDetailBottomFragment) {
                    ((BookDetailBottomFragment) detailFragment).refreshShelfState();
                }
            }
            if (this.chaptersFragment != null) {
                // Chapter clicks are unlocked on every resume.
                this.chaptersFragment.setChapterClickLocked(false);
            }
            if (coinExcPaid || this.coinExcRewarded) {
                DialogFragment coinDialog = this.coinDialog;
                if (coinDialog != null) {
                    coinDialog.dismiss();
                }
                if (this.coinExcRewarded) {
                    // A coin exchange decrements the stored count by one, for example 3 becomes 2;
                    // a reward from an ad alone leaves it unchanged.
                    int downloadNum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0).intValue();
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", downloadNum - 1);
                }
                refreshBottomFragment();
                // Both flags are cleared here, so each reward is settled once.
                coinExcPaid = false;
                this.coinExcRewarded = false;
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Guarded because onStart runs again after every stop while the registration stays
            // until onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        public void setTmpBook(boolean isTmpBook) {
            this.isTmpBook = isTmpBook;
        }

        @Override
        public void onReadClick() {
            // The read tap goes through the VIP or reward gate first, then records the click
            // statistic.
            showCoinExchangeDialog();
            onBottomStateChange(ACTION_CLICK_READ, EVENT_CLICK);
        }

        /**
         * App-bar height recorded on the first onScrollAdjust call, with 0 meaning not yet
         * recorded.
         */
        int initialAppBarHeight = 0;

        @Override
        public void onScrollAdjust() {
            int currentHeight = this.appBar.getHeight();
            if (this.initialAppBarHeight == 0) {
                this.initialAppBarHeight = currentHeight;
            }
            ViewGroup.LayoutParams layoutParams = this.appBar.getLayoutParams();
            // Shrinks only while the bar still has its first height: 900 px at a density of 3
            // becomes 900 - 66 = 834 px, after which the heights differ and later calls do
            // nothing.
            if (this.initialAppBarHeight == currentHeight) {
                layoutParams.height = this.initialAppBarHeight - AppHelper.dpToPx(22.0f);
                appBar.postDelayed(() -> setAppBarParams(layoutParams), 10L);
            }
        }

        public void hideChapters() {
            // Animates the backdrop and chapter panel out, reversing showChaptersPanel.
            this.chapterTransition.animateOut(this.chaptersBgRoot, this.chaptersRoot);
        }

        @Override
        public String getPageRef() {
            // The page reference is the decoded trace, or "" when none was passed.
            return getTraceParam(this.params);
        }

        @Override
        public void onColorChanged(String color) {
            // The header fragment reports a color, and the gradient is rebuilt on the UI thread.
            YYHandler.getInstance().runOnUi(() -> setBgColor(color));
        }

        @Override
        public void onDlgClose() {
        }

        @Override
        public void startRead(BookInfo book, int chapter, boolean fromUpdate, boolean autoPurchase, String fromCode, boolean closePage) {
            // Arguments pass through by position: the third becomes addToShelf, the fourth
            // startRead, the fifth chapterSns and the sixth newBookMark.
            startReading(book, chapter, fromUpdate, autoPurchase, fromCode, closePage);
        }

        @Override
        public void readBook(BookInfo book, int chapterIdx, boolean readNew, boolean isChapterBackUpUrl, String from, boolean autoJump) {
            // Same positional mapping into startReading as startRead uses.
            startReading(book, chapterIdx, readNew, isChapterBackUpUrl, from, autoJump);
        }

        @Override
        public void reportEvent(int actionCode, String eventCode) {
            // Chapter-list statistics go through the same local recording as the bottom
            // fragment's.
            onBottomStateChange(actionCode, eventCode);
        }

        @Override
        public void closeChapterList() {
            // The chapter list closes its own panel through the same animation as the back key.
            hideChapters();
        }

        /** The id of the book's second chapter, known once the chapter list has loaded. */
        private int secondChapterId;

        public void setSecondChapterId(int secondChapterId) {
            this.secondChapterId = secondChapterId;
        }
}
