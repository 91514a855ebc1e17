/*
 * Drives the bookshelf screen: a top bar, a grid or list RecyclerView of shelf items, an edit menu
 * for multi-select deletion, empty and offline views, and a floating ad icon. The shelf contents
 * live in the BookShelfManager singleton; the adapter reads counts and items from it directly, and
 * the fragment only asks it to load, sync or refresh and then calls notifyDataSetChanged on the UI
 * thread. On first launch it fetches a builtin book, then recommend data, then a banner toggle,
 * chaining each network callback into the next. Edit mode is marked by the edit menu's visibility
 * plus the app-wide isEditMenuShow flag, and checked books are kept by id in mCheckedBooks.
 */
package com.evveza.adreader.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evveza.adreader.R;
import com.evveza.adreader.service.event.BookShelfEvent;
import com.evveza.adreader.core.event.CloudyShelfResult;
import com.evveza.adreader.core.ad.shelf.BookShelfAdIcon;
import com.evveza.adreader.core.report.BookDetailReporter;
import com.evveza.adreader.core.report.ReportUtil;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.core.data.StatisticsManager;
import com.evveza.adreader.core.shelf.BookDownloadManager;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.CloudyBookShelfActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SearchActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.ad.AdBannerToggle;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.ui.base.BaseFragment;
import com.evveza.adreader.util.ClickGuard;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.ActivityDialogUtils;
import com.evveza.adreader.util.DelayHelper;
import com.evveza.adreader.view.BookShelfHeader;
import com.evveza.adreader.view.YYGridLayoutManager;
import com.evveza.adreader.view.dlg.CloudShelfConfirmDlg;
import com.evveza.adreader.view.dlg.DeleteConfirmDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookShelfFragment extends BaseFragment {

    final String TAG = BookShelfFragment.class.getSimpleName();
    private ImageView mBottomIcon;
    private FrameLayout mFloatingAdContainer;
    private ViewGroup mTopBar;
    private TextView topBarRightEditText;
    private ImageView cloudView;
    private ImageView jlmView;
    private RecyclerView recyclerView;
    BookShelfRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Books ticked in edit mode, keyed by book id, so two shelf items with the same id share one
     * entry. It is created in loadBooks, which runs from onViewCreated, so it is null until the
     * view has been created.
     */
    Map<Integer, BookShelfItem> mCheckedBooks;
    private ImageView mEditMenuDelete;
    private TextView mEditMenuChose;
    private TextView mEditMenuCancel;
    private ImageView gameCenterView;
    private ImageView gameCenterBookShelfRedIcon;
    private RelativeLayout topBarRightLayout;

    private View noBooksContentView;
    private View mNoNetContentView;

    private BookShelfHeader mBookShelfHeader;
    private String mBuiltinBookName;
    private String mBuiltinBookId;
    /**
     * These three values come from the fragment arguments and are passed as-is to the builtin book
     * request; the book name is also compared with the first shelf book to decide whether to open
     * it automatically.
     */
    private String mBuiltinChapterId;

    /**
     * Reset to false when the builtin book request starts and set to true only by onOpenFirstBook,
     * so the first book opens automatically only if that callback fires before
     * onBuiltinBookFinish.
     */
    private boolean mDefaultOpenFirstBook;
    /**
     * True once a builtin book request has been sent or the builtin book is already recorded in
     * prefs; it blocks a second request and gates checkAndRefresh in onResume.
     */
    private boolean mHaveGetBuiltinBook;
    private InteractionListener interactionListener;

    public BookShelfFragment() {
        super();
    }


    /**
     * Packs the three builtin book values into the arguments Bundle under the same keys that
     * onViewCreated reads back, so they survive fragment recreation.
     */
    public static BookShelfFragment newInstance(String paramBuiltinBookName, String paramBuiltinBookId,
                                                String paramBuiltinChapterId) {
        BookShelfFragment localBookShelfFragment = new BookShelfFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("intent_builtin_book_name", paramBuiltinBookName);
        localBundle.putString("intent_builtin_book_id", paramBuiltinBookId);
        localBundle.putString("intent_builtin_chapter_id", paramBuiltinChapterId);
        localBookShelfFragment.setArguments(localBundle);
        return localBookShelfFragment;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Starts false and becomes true on the first visible resume that does not show the activity
     * dialog, so the next visible resume shows it even when the drainage listener reports an
     * opened book.
     */
    private boolean isSignDlgNeedShow = false;

    @Override
    public void onResume() {
        super.onResume();


        // A detached fragment has no activity; everything below needs one for prefs, dialogs and
        // intents.
        if (getActivity() == null) {
            return;
        }

        // Hides both placeholder views once the shelf has at least one item, for example after
        // books were added from another screen while this one was paused.
        if (!isHidden() && BookShelfManager.getInstance().getBookCount() > 0) {
            noBooksContentView.setVisibility(View.GONE);
            mNoNetContentView.setVisibility(View.GONE);
        }


        if (!isHidden()) {
            // Java groups this as (listener present and openBook() false) or isSignDlgNeedShow.
            // With no listener and the flag false the else branch runs, so the dialog is deferred
            // to the next resume; when the dialog is shown, the listener's guide view is closed.
            if (drainageListener != null && !drainageListener.openBook() || isSignDlgNeedShow) {
                if (ActivityDialogUtils.showDialog((BaseActivity) getActivity(), 1) && drainageListener != null) {
                    drainageListener.closeGuideView();
                }
            } else {
                isSignDlgNeedShow = true;
            }
        }

        // checkAndRefresh is skipped until a builtin book request has been made or recorded, so
        // the very first resume after install does not reload shelf data before the builtin book
        // arrives.
        if (!isHidden() && mHaveGetBuiltinBook) {
            checkAndRefresh();
        }
        // One-shot flag set by jumpCloudBookShelf when the user was not logged in; it is cleared
        // before the login check, so if the user is still logged out the cloud shelf does not open
        // on later resumes.
        if (gotoLogin) {
            gotoLogin = false;
            if (AppPrefs.isLoggedIn(getActivity())) {
                Intent jl = new Intent(getActivity(), CloudyBookShelfActivity.class);
                getActivity().startActivity(jl);
            }
        }
    }

    /**
     * Forwards the banner toggle and recommend data to the header; either may be null, for example
     * after a failed banner request.
     */
    public void setBannerToggleData(AdBannerToggle adBannerToggle, BookShelfRecommend bookShelfRecommend, boolean needReload) {
        mBookShelfHeader.setBannerData(adBannerToggle, bookShelfRecommend, needReload);
    }


    /**
     * Keeps the floating ad icon and its container above the edit menu: 21dp and 29dp when the
     * menu is hidden, 72dp and 80dp when shown, so both move up by 51dp and the container always
     * sits 8dp above the icon.
     */
    public void updateBottomIconBottomMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomIcon.getLayoutParams();
        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) mFloatingAdContainer.getLayoutParams();

        if (getActivity() == null) {
            return;
        }

        // The edit menu's visibility is the edit-mode state, so this must be called after that
        // visibility has been changed, as onViewHolderLongClick and exitEditMenu do.
        if (mEditMenu.getVisibility() == View.GONE) {
            layoutParams.bottomMargin = CommonUtils.dip2px(getActivity(), 21);
            frameParams.bottomMargin = CommonUtils.dip2px(getActivity(), 29);
        } else {
            layoutParams.bottomMargin = CommonUtils.dip2px(getActivity(), 72);
            frameParams.bottomMargin = CommonUtils.dip2px(getActivity(), 80);
        }
        mBottomIcon.setLayoutParams(layoutParams);
        mFloatingAdContainer.setLayoutParams(frameParams);
    }

    /**
     * Supplied by the host; onResume and checkTipLoginDialog test it for null, so the fragment
     * works without one.
     */
    private DrainageListener drainageListener;

    public void setDrainageListener(DrainageListener drainageListener) {
        this.drainageListener = drainageListener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is captured once so the click lambdas below keep a reference to it instead
        // of calling getActivity() later.
        final Activity activity = getActivity();
        if (getActivity() == null) {
            return;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            mBuiltinBookName = arguments.getString("intent_builtin_book_name");
            mBuiltinBookId = arguments.getString("intent_builtin_book_id");
            mBuiltinChapterId = arguments.getString("intent_builtin_chapter_id");
        }

        // The red dot starts hidden and is only turned on further down when the pref asks for it
        // and the game center icon is visible.
        gameCenterBookShelfRedIcon = mRootView.findViewById(R.id.iv_top_game_center_red_dot);
        gameCenterBookShelfRedIcon.setVisibility(View.GONE);

        mRootView.findViewById(R.id.iv_top_game_center).setOnClickListener(v -> {
            StatisticsManager.getInstance().addEvent("20-4-1", "click", new HashMap<>());
            // Clearing the red dot pref here makes the dot stay hidden on later launches after the
            // first tap.
            WebViewActivity.show(activity, "http://games.example/", "gameCenter", "");
            gameCenterBookShelfRedIcon.setVisibility(View.GONE);
            AppPrefs.clearGameCenterRedDot(activity);
        });

        cloudView = mRootView.findViewById(R.id.iv_top_yun_bookshelf);
        cloudView.setOnClickListener(v -> {
            StatisticsManager.getInstance().addEvent("20-7-1", "click", new HashMap<>());
            jumpCloudBookShelf();
        });
        topBarRightLayout = mRootView.findViewById(R.id.top_bar_right_layout);
        topBarRightEditText = mRootView.findViewById(R.id.top_bar_right_edittext);
        // The text button is visible only in edit mode, where tapping it leaves edit mode;
        // editItem and cancelEditItem swap it with the right-side icon layout.
        topBarRightEditText.setVisibility(View.GONE);
        mRootView.findViewById(R.id.top_bar_right_edittext).setOnClickListener(v -> {
            StatisticsManager.getInstance().addEvent("20-16-1", "click", new HashMap<>());

            exitEditMenu();
        });
        final View searchButton = mRootView.findViewById(R.id.top_bar_r_button);
        searchButton.setOnClickListener(v -> {
            StatisticsManager.getInstance().addEvent("20-2-1", "click", new HashMap<>());

            CommonUtils.startActivity(activity, SearchActivity.class);
            ReportUtil.reportSearch(activity, "0");
        });

        gameCenterView = mRootView.findViewById(R.id.iv_top_game_center);
        gameCenterView.setVisibility(View.GONE);
        // The package name is read twice from the application context; the icon is made visible
        // only for the two listed package names.
        if (CommonUtils.getAppPackageName(EvveZaApplication.getContext()).equals("com.evveza.adreader") || CommonUtils.getAppPackageName(EvveZaApplication.getContext()).equals("com.evveza.adreaderwp")) {
            mRootView.findViewById(R.id.iv_top_game_center).setVisibility(View.VISIBLE);
        }
        gameCenterView.setVisibility(View.GONE);
        if (EvveZaApplication.isAdClosed) {
            gameCenterView.setVisibility(View.GONE);
            mRootView.findViewById(R.id.iv_top_game_center_red_dot).setVisibility(View.GONE);
        }

        // 游戏图标小红点--------
        if (AppPrefs.isGameCenterRedDotShow(activity) && gameCenterView.getVisibility() == View.VISIBLE) {
            gameCenterBookShelfRedIcon.setVisibility(View.VISIBLE);
        }

        jlmView = mRootView.findViewById(R.id.top_bar_r_more);


        // Which handler the right-hand icon gets depends on the game center icon's visibility at
        // this point: a direct grid/list toggle when it is hidden, an overflow popup when it is
        // shown.
        if (gameCenterView.getVisibility() == View.GONE) {      //隐藏
            // The icon reflects the current style pref, and the click handler re-reads the pref
            // after toggling so icon, statistics event and adapter all follow the new value.
            if (AppPrefs.getBookShelfStyle() == 1) {
                jlmView.setImageResource(R.drawable.bs_top_liebiao);
            } else {
                jlmView.setImageResource(R.drawable.bs_top_gongge);
            }
            jlmView.setOnClickListener(v -> {
                AppPrefs.toggleBookShelfStyle();
                if (AppPrefs.getBookShelfStyle() == 1) {
                    StatisticsManager.getInstance().addEvent("20-6-1", "click", new HashMap<>());
                    jlmView.setImageResource(R.drawable.bs_top_liebiao);
                } else {
                    StatisticsManager.getInstance().addEvent("20-5-1", "click", new HashMap<>());
                    jlmView.setImageResource(R.drawable.bs_top_gongge);
                }
                changeBookShelfShowStyle();
            });
        } else {         //  显示
            cloudView.setVisibility(View.GONE);
            jlmView.setImageResource(R.drawable.bs_top_caidan);

            // With the overflow icon in use the search button's right margin is set to zero; the
            // change takes effect on the next layout pass since setLayoutParams is not called.
            RelativeLayout.LayoutParams leftViewPull = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
            leftViewPull.rightMargin = 0;
            jlmView.setOnClickListener(v -> popupOverflowMenu(jlmView));
        }


        mBookShelfHeader = mRootView.findViewById(R.id.book_shelf);
        // The header asks this fragment whether it is hidden, so it can skip work while another
        // tab is in front.
        mBookShelfHeader.setFragmentStateListener(() -> isHidden());
        mTopBar = mRootView.findViewById(R.id.rl_top_main);


        recyclerView = mRootView.findViewById(R.id.book_shelf_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Three columns; getSpanSize in the adapter decides whether an item takes one column (grid
        // style) or all three (list style).
        final YYGridLayoutManager layoutManager = new YYGridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        mRecyclerViewAdapter = new BookShelfRecyclerViewAdapter();
        // Nested scrolling is off so the list scrolls together with its enclosing layout rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mRecyclerViewAdapter);


        mEditMenu = mRootView.findViewById(R.id.edit_menu);
        mEditMenuChose = mRootView.findViewById(R.id.edit_menu_chose);
        mEditMenuCancel = mRootView.findViewById(R.id.edit_menu_cancel);
        mEditMenuChose.setOnClickListener(mOnClickListener);
        mEditMenuCancel.setOnClickListener(mOnClickListener);
        mEditMenuChose.setVisibility(View.VISIBLE);
        // Edit menu starts in the select-all state; updateEditMenuInfo swaps select-all and cancel
        // once books are checked.
        mEditMenuCancel.setVisibility(View.GONE);

        mEditMenuDelete = mRootView.findViewById(R.id.edit_menu_delete);
        mEditMenuDelete.setOnClickListener(mOnClickListener);

        mBottomIcon = mRootView.findViewById(R.id.ad_bottom_icon);
        mFloatingAdContainer = mRootView.findViewById(R.id.ad_container_bookshelf_floating_icon);
        // loadBooks also creates mCheckedBooks, so it must run before any adapter bind that reads
        // the checked map.
        loadBooks();

        BookDownloadManager.getInstance().init(activity);
        // ---------------No Books Data Layout------------------------------------

        noBooksContentView = mRootView.findViewById(R.id.rl_no_books);
        mNoNetContentView = mRootView.findViewById(R.id.view_no_net_layout);
        mRootView.findViewById(R.id.rl_no_books_tips_btn).setOnClickListener(v -> {
            CommonUtils.openUrl(activity, "reader://tab/bookStore", "", "");
        });

        // 书架为空
        if (BookShelfManager.getInstance().getBookCount() <= 0) {
            if (!AppPrefs.isBuiltinBookLoaded(activity)) {
                if (!NetworkUtils.isConnected()) {
                    showNoNetView();
                }
            } else {
                // Check and show no books layout
                checkShelfBookState();
            }

        }
        // Read after the empty-shelf check; when the builtin book is not recorded this is false,
        // and getBuiltinBook below flips it to true as it sends the request.
        mHaveGetBuiltinBook = AppPrefs.isBuiltinBookLoaded(activity);


        // Get EvveZa Default Builtin Book
        if (!AppPrefs.isBuiltinBookLoaded(activity)) {
            getBuiltinBook();
            // The callback runs once recommend and banner data are applied, or at once if they
            // were already fetched. It reads the first entry of the recommend list; an empty list
            // makes get(0) throw, which the catch absorbs, so no new-user dialog appears.
            getBookShelfRecommend(false, () -> {
                try {
                    if (bookShelfRecommend == null || bookShelfRecommend.get_$6() == null) {
                        return;
                    }
                    List<BookShelfRecommend._$6Bean.ListBeanXXXX> list = bookShelfRecommend.get_$6().getList();
                    if (list == null) {
                        return;
                    }

                    BookShelfRecommend._$6Bean.ListBeanXXXX listBeanXXXX = list.get(0);
                    if (listBeanXXXX == null) {
                        return;
                    }
                    BookDetailReporter.reportBookEvent(activity, "105", "show", listBeanXXXX.getBookId(), "0");
                    // interactionListener is not null-checked here, so a host must call
                    // setInteractionListener before this callback runs.
                    interactionListener.showNewUserDialog(listBeanXXXX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // activate asks the server to pull shelf books and fetches VIP info; bannerAd and the
        // manager refresh follow so the header and shelf reload on entry.
        activate();

        mBookShelfHeader.getBannerAd();

        // 进入书架刷新一下
        BookShelfManager.getInstance().refresh();
    }

    /**
     * Tapping the offline view retries: with no builtin book recorded it clears
     * mHaveGetBuiltinBook so getBuiltinBook will send a new request; otherwise it hides itself and
     * rechecks the shelf.
     */
    private void showNoNetView() {
        mNoNetContentView.setVisibility(View.VISIBLE);
        mNoNetContentView.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            if (!AppPrefs.isBuiltinBookLoaded(getActivity())) {
                mHaveGetBuiltinBook = false;
                checkBuiltinBook();
            } else {
                mNoNetContentView.setVisibility(View.GONE);
                checkShelfBookState();
            }

        });
    }

    /**
     * Same fetch as the first-launch path in onViewCreated, but with needReload true and no
     * new-user dialog callback.
     */
    private void checkBuiltinBook() {
        // Get EvveZa Default Builtin Book
        getBuiltinBook();
        getBookShelfRecommend(true, null);
    }

    /**
     * Runs on the UI thread. An upload request pushes the local shelf to the cloud; an empty cloud
     * shelf stores the current shelf ids as recommend ids; a non-empty cloud shelf only sets the
     * pending flag, which checkAndShowPullCloudyBookDlg reads on the next checkAndRefresh to offer
     * the pull dialog.
     */
    public void dealWithCloudyBookshelf(CloudyShelfResult result) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            QueryCloudyShelfBean bean = result.getShelfBean();
            if (result.needUpload()) {
                addBookShelfBooksToCloud();
            } else {
                if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                    saveBookShelfToRecommendBooks();
                } else {
                    AppPrefs.setPullCloudyShelfPending(getActivity(), true);
                }
            }
        });
    }

    /**
     * Any exception inside the loop is caught outside it, so one failure stops the upload of every
     * book after it.
     */
    public void addBookShelfBooksToCloud() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Recommend book ids are stored as strings, so the numeric id is turned into a string
            // before the contains check.
            Set<String> tmpBooks = AppPrefs.getRecommendBookIds(getActivity());
            for (BookShelfRenderObject bookObj : BookShelfManager.getInstance().getBooks()) {
                BookShelfItem bookShelfItem = bookObj.bookShelfItem;
                // Both checks use continue, so a book with id 0 or less, or a recommend book
                // read fewer than five chapters past its id, is skipped while the books after
                // it are still uploaded.
                if (bookShelfItem.getBookId() <= 0) {
                    continue;
                }
                if (tmpBooks != null && tmpBooks.contains(bookShelfItem.getBookId() + "")
                        && bookShelfItem.getChapterIndex() - bookShelfItem.getBookId() < 5) {
                    continue;
                }
                CloudyBookShelfApi.instance().updateCloudyShelf(getActivity(), null, bookShelfItem.getBookId(),
                        bookShelfItem.getChapterIndex(), bookShelfItem.getDisplayOffset(),
                        TimeUtils.millis2String(bookShelfItem.getReadTimer() * 1000L), bookShelfItem.getSource(), true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last parsed recommend response; stays null until a request succeeds and is read by the
     * new-user callback and updateBannerInfo.
     */
    public BookShelfRecommend bookShelfRecommend;

    /**
     * Chains three steps: fetch recommend data, add new recommend books, then fetch the banner
     * toggle, whose result reaches updateBannerInfo and the listener. Once updateBannerInfo has
     * run, later calls skip the network and only call the listener on the UI thread. A failed or
     * non-zero recommend response ends the chain, so the listener is not called.
     */
    public void getBookShelfRecommend(boolean needReload, DownloadRecommendListener listener) {
        if (getActivity() == null) {
            return;
        }
        if (getBookRecommendInfoAlready) {
            getActivity().runOnUiThread(() -> {
                if (listener != null) {
                    listener.onSuccess();
                }
            });
            return;
        }


        ShelfApi.instance().getBookShelfRecommend(getActivity(), mBuiltinBookId, 2, getActivity().getPackageName(),
                CommonUtils.getAppVersion(getActivity()), CommonUtils.getAppChannel(getActivity()), new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onResponse(ApiResponse result) {
                        // 拿到推荐数据


                        if (result.getCode() != 0) {
                            return;
                        }
                        bookShelfRecommend = CommonUtils.fromJson(result.getData(), BookShelfRecommend.class);

                        if (bookShelfRecommend == null) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }

                        String newBook = AppPrefs.getNewUserFlag(getActivity());
                        String array_books = AppPrefs.getBookIdHistory(getActivity());
                        // split takes a regular expression, so the bar is escaped; an empty
                        // history gives a set holding one empty string, which matches no book id.
                        String[] strArray = array_books.split("\\|"); // Split by '|'
                        Set<String> set = new HashSet<>(Arrays.asList(strArray));

                        try {
                            // Recommend books are added only when the builtin book is recorded and
                            // the new-user flag equals "n"; in every other case the code goes
                            // straight on to the banner toggle.
                            if (AppPrefs.isBuiltinBookLoaded(getActivity())) {
                                if ("n".equals(newBook)) { // 신규
                                    if (bookShelfRecommend.get_$3() != null && bookShelfRecommend.get_$3().getList().size() > 0) {
                                        // A single BookInfo instance is refilled on every pass of
                                        // the loop rather than created per entry.
                                        BookInfo bookInfo = new BookInfo();
                                        for (int i = 0; i < bookShelfRecommend.get_$3().getList().size(); i++) {
                                            BookShelfRecommend._$3Bean.ListBeanX listBeanX = bookShelfRecommend.get_$3().getList().get(i);

                                            bookInfo.setName(listBeanX.getBookName());
                                            bookInfo.setSiteBookID(listBeanX.getBookId());
                                            bookInfo.setImageUrl(listBeanX.getBookCover());
                                            bookInfo.setCopyrightName(listBeanX.getCopyrightName());
                                            bookInfo.setAuthor(listBeanX.getAuthor());
                                            bookInfo.setSource(listBeanX.getSource());
                                            bookInfo.setTips(listBeanX.getTips());
                                            bookInfo.setChapterCount(listBeanX.getChapterCount());

                                            // A book is added only if it is neither in the id
                                            // history nor already on the shelf, so a
                                            // recommendation the user removed before is not
                                            // re-added.
                                            if (!set.contains(bookInfo.getSiteBookID() + "")) // 여기서 없으면 넣어줌.
                                            {
                                                // A non-numeric first chapter id throws
                                                // NumberFormatException; the outer catch absorbs it
                                                // and also skips getShelfBannerToggle, so the
                                                // listener is not called.
                                                int chapterId = Integer.parseInt(listBeanX.getFirstChapterId());
                                                if (!BookShelfManager.getInstance().isOnShelf(bookInfo.getSiteBookID())) {
                                                    BookShelfManager.getInstance().addRecommendBook(bookInfo, chapterId, true, true, true);
                                                    // onRefresh runs once per added book, rechecking the
                                                    // empty state and notifying the adapter each time.
                                                    onRefresh();

                                                    Set<String> stringSet = AppPrefs.getRecommendBookIds(getActivity());
                                                    if (stringSet == null) {
                                                        stringSet = new HashSet<>();
                                                    }

                                                    // Set.add returns false for an id already present,
                                                    // so prefs are written only when the set actually
                                                    // grows.
                                                    if (stringSet.add(bookInfo.getSiteBookID() + "")) // only if new
                                                    {
                                                        AppPrefs.saveRecommendBookIds(getActivity(), stringSet);
                                                    }
                                                    BookDetailReporter.reportBookEvent(getActivity(), "103", "show", bookInfo.getSiteBookID(), "0");
                                                    AppPrefs.saveRecommendBookIcon(getActivity(), listBeanX.getBookId() + "", "1", listBeanX.getIconUrl());
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                            // Reached after the optional recommend additions, so the banner
                            // request sees the shelf as it now stands.
                            getShelfBannerToggle(needReload, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Both failure paths still call updateBannerInfo with a null toggle, so the recommend data is
     * applied and the listener runs even without banner data.
     */
    private void getShelfBannerToggle(boolean needReload, DownloadRecommendListener listener) {
        if (getActivity() == null) {
            return;
        }

        ShelfApi.instance().getShelfBannerToggle(getActivity(), 2, getActivity().getPackageName(),
                CommonUtils.getAppVersion(getActivity()), CommonUtils.getAppChannel(getActivity()), new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                        updateBannerInfo(null, needReload, listener);
                    }

                    @Override
                    public void onResponse(ApiResponse result) {
                        if (result.getCode() != 0) {
                            updateBannerInfo(null, needReload, listener);
                            return;
                        }
                        AdBannerToggle adBannerToggle = CommonUtils.fromJson(result.getData(), AdBannerToggle.class);
                        updateBannerInfo(adBannerToggle, needReload, listener);
                    }
                });
    }


    /**
     * Marks the recommend info as fetched so later getBookShelfRecommend calls skip the network,
     * then hands both data sets to the header. The dialog type passed to the host is "2" when
     * checkTabIndex is 2 and "1" otherwise.
     */
    private void updateBannerInfo(AdBannerToggle adBannerToggle, boolean needReload, DownloadRecommendListener listener) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            getBookRecommendInfoAlready = true;
            setBannerToggleData(adBannerToggle, bookShelfRecommend, needReload);
            if (listener != null) {
                listener.onSuccess();
            }
            if (EvveZaApplication.checkTabIndex == 2) {
                interactionListener.showDialog(bookShelfRecommend, "2");
            } else {
                interactionListener.showDialog(bookShelfRecommend, "1");
            }
        });
    }

    /**
     * Rechecks the empty and offline views before redrawing; both steps post their work to the UI
     * thread, so this may be called from a network callback.
     */
    public void onRefresh() {


        checkShelfBookState();
        refreshView();
    }

    public void refreshView() {
        try {
            if (getActivity() == null) {
                return;
            }
            // The adapter reads BookShelfManager directly, so a full notify is needed after any
            // change to the manager's list.
            getActivity().runOnUiThread(() -> mRecyclerViewAdapter.notifyDataSetChanged());
        } catch (Exception e) {
            e.printStackTrace();
            ReportUtil.reportException(getActivity(), e);
        }
    }

    /**
     * The manager calls back when its books are loaded; the callback posts the empty-state check
     * and a full redraw to the UI thread.
     */
    private void loadBooks() {
        BookShelfManager.getInstance().loadBooks(() -> {
            try {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    checkShelfBookState();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mCheckedBooks = new HashMap<>();
    }


    /**
     * Synchronized so two callers cannot both pass the mHaveGetBuiltinBook check and send two
     * requests.
     */
    private synchronized void getBuiltinBook() {
        boolean haveLocalBook = false;
        List<BookShelfRenderObject> allBooks = BookShelfManager.getInstance().getBooks();
        for (BookShelfRenderObject bookShelfRenderObject : allBooks) {
            if (bookShelfRenderObject.bookShelfItem.isLocal()) {
                haveLocalBook = true;
                break;
            }
        }

        if (getActivity() == null) {
            return;
        }

        // A shelf that already holds a local book counts as having its builtin book, so the pref
        // is set and no request is sent.
        if (BookShelfManager.getInstance().getBookCount() > 0 && haveLocalBook) {
            AppPrefs.setBuiltinBookLoaded(getActivity());
            return; // At least have one book
        }
        if (mHaveGetBuiltinBook) {
            return;
        }


        mHaveGetBuiltinBook = true;
        mDefaultOpenFirstBook = false;

        ShelfApi.instance().getBuiltinBookNew(getActivity(), mBuiltinBookName, mBuiltinBookId, mBuiltinChapterId,
                0, AppPrefs.getBuiltinBookParam(getActivity()), new ShelfApi.BuiltinBookListener() {
                    @Override
                    public void onBuiltinBookFinish() {
                        // The manager is synced first so getBookByIndex(0) below sees the book
                        // just delivered.
                        BookShelfManager.getInstance().syncBooks();
                        if (getActivity() == null) {
                            return;
                        }

                        AppPrefs.setBuiltinBookLoaded(getActivity());
                        getActivity().runOnUiThread(() -> {
                            mNoNetContentView.setVisibility(View.GONE);
                        });

                        BookShelfItem book = getBookByIndex(0);
                        if (book != null) {
                            // The first book opens automatically when onOpenFirstBook fired, or
                            // when its name equals the builtin book name passed in the arguments;
                            // otherwise the login tip check runs instead.
                            if (mDefaultOpenFirstBook || (!TextUtils.isEmpty(mBuiltinBookName) && mBuiltinBookName.equals(book.getBookName()))) {
                                try {
                                    getActivity().runOnUiThread(() -> {
                                        openBuiltinBook();
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                checkTipLoginDialog();
                            }
                        } else {

                            checkTipLoginDialog();

                        }
                        // These run whichever branch was taken, so the shelf and recommend data
                        // reload after every builtin book delivery.
                        refreshView();
                        loadInfoAndRefresh();
                    }

                    @Override
                    public void onOpenFirstBook() {
                        defaultOpenFirstBook();
                    }
                });
    }

    /**
     * Only sets the flag; the actual opening happens in onBuiltinBookFinish.
     */
    public void defaultOpenFirstBook() {
        mDefaultOpenFirstBook = true;
    }

    /**
     * Returns whatever the manager returns for that index; callers test it for null before use.
     */
    public BookShelfItem getBookByIndex(int index) {
        return BookShelfManager.getInstance().getBookItem(index);
    }

    /**
     * Fetches recommend data with needReload true, refreshes header and temporary books, loads and
     * prunes shelf ad data, fetches VIP info if missing, then redraws and loads the list ad.
     */
    private void loadInfoAndRefresh() {
        getBookShelfRecommend(true, null);
        mBookShelfHeader.refreshData();

        // Get and Refresh Tmp Book Data
        BookShelfManager.getInstance().refreshTmpBooks();
        // Get Ad Data
        BookShelfManager.getInstance().loadAdData();
        // 删除过期tmpBookOpenedId
        BookShelfManager.getInstance().removeExpiredTmpBooks();

        loadUserVipInfo();
        onRefresh();
        loadBookShelfAd(false);
    }

    /**
     * Drives the floating bottom ad icon; checkAndRefresh hands it the icon, its shadow and the
     * container each time the shelf becomes visible.
     */
    private BookShelfAdIcon mAdBookShelfIcon = new BookShelfAdIcon();

    /**
     * Time in milliseconds before which book taps are ignored; see onViewHolderClick.
     */
    private long canClickTime = 0;
    // 未登录时点击云书架，登录成功后跳回云书架
    public boolean gotoLogin;

    /**
     * Without a login token nothing opens and a toast is shown. In edit mode a tap toggles the
     * book's checked state, except on the add-more cell. Otherwise a real book opens ReadActivity,
     * and the add-more cell opens the book store.
     */
    private void onViewHolderClick(BookShelfItem item, RecyclerView.ViewHolder viewHolder) {
        if (item == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (TextUtils.isEmpty(AppPrefs.getLoginToken(getActivity()))) {
            Toast.makeText(getActivity(), "登录错误，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mEditMenu.getVisibility() == View.VISIBLE) {

            if (viewHolder instanceof AddMoreViewHolder) { // Add more
                return;
            }
            setBookCheckStatus(item);
        } else {

            // Ads, the add-more cell and taps inside the two-second window do nothing here; the
            // add-more cell is handled just below.
            if (item.isAd() || item.isAddMore() || System.currentTimeMillis() <= canClickTime) {

            } else {
                // Example: a tap at 10,000 ms opens the book and sets canClickTime to 12,000, so a
                // second tap at 11,500 is ignored and one at 12,001 opens again.
                canClickTime = System.currentTimeMillis() + 2000;
                int bookId = item.getBookId();
                String from = BookShelfManager.getInstance().getClickEventId(item.getSource());
                StatisticsManager.getInstance().addEvent(from, "click", StatisticsManager.getInstance().buildParams(bookId, "20", ""));
                Map<String, Object> params = new HashMap<>();
                params.put("keyBookId", bookId);
                Set<String> tmpBooks = AppPrefs.getRecommendBookIds(getActivity());
                // Books that arrived as recommendations carry an extra trace in the reader params
                // so the reader can report their source.
                if (tmpBooks != null && tmpBooks.contains(bookId + "")) {
                    params.put("keyIsTmpBookTrace", StatisticsManager.getInstance().buildTrace("20", from, bookId + ""));
                }
                CommonUtils.startActivityWithParams(getActivity(), ReadActivity.class, params);
            }

            if (item.isAddMore()) {
                CommonUtils.openUrl(getActivity(), "reader://tab/bookStore", "", "");
            }
        }
    }


    /**
     * A long press enters edit mode with the pressed book already checked; a long press while
     * already editing is ignored.
     */
    public void onViewHolderLongClick(BookShelfItem item) {
        if (mEditMenu.getVisibility() == View.VISIBLE) {
            return;
        }

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // 48dp plus 10dp leaves room for the edit menu below the list; cancelEditItem sets the
        // margin back to 10dp.
        layoutParams2.bottomMargin = CommonUtils.dip2px(EvveZaApplication.getContext(), 48 + 10);

        recyclerView.setLayoutParams(layoutParams2);


        mCheckedBooks.clear();
        mCheckedBooks.put(item.getBookId(), item);
        mEditMenu.setVisibility(View.VISIBLE);

        updateBottomIconBottomMargin();
        // The app-wide flag is what the adapter passes to every view holder, so it must be set
        // before the redraw below.
        EvveZaApplication.isEditMenuShow = true;
        mRecyclerViewAdapter.notifyDataSetChanged();

        editItem();
        updateEditMenuInfo();
    }

    /**
     * Collects the id of every render object, including any ad or add-more entries, in shelf
     * order.
     */
    public List<Integer> getBookIds() {
        List<Integer> bookIds = new ArrayList<>();
        List<BookShelfRenderObject> books = BookShelfManager.getInstance().getBooks();
        for (BookShelfRenderObject book : books) {
            bookIds.add(book.bookShelfItem.getBookId());
        }
        return bookIds;
    }

    /**
     * Tells the manager it is active, then asks the server for shelf books; if the server names a
     * book to open, the reader starts with it unless a book was already opened automatically in
     * this process.
     */
    public void activate() {

        if (getActivity() == null) {
            return;
        }

        BookShelfManager.getInstance().onActivate();
        ShelfApi.instance().getShelfBookPull(getActivity(), getBookIds(), bookId -> {
            // mIsAutoOpenBook is application-wide, so only the first automatic open in the process
            // takes effect, whether it comes from here or from openBuiltinBook.
            if (EvveZaApplication.mIsAutoOpenBook) {
                return;
            }
            EvveZaApplication.mIsAutoOpenBook = true;
            String tmpBookTrace = StatisticsManager.getInstance().buildTrace("20", "20-3-1", bookId + "");
            Map<String, Object> params = new HashMap<>();
            params.put("keyBookId", bookId);
            params.put("keyIsTmpBookTrace", tmpBookTrace);
            CommonUtils.startActivityWithParams(getActivity(), ReadActivity.class, params);
        });
        UserApi.instance().getUserVipInfo(getActivity(), 0, null);
    }

    /**
     * Unlike activate, which always requests VIP info, this asks only when none is stored.
     */
    private void loadUserVipInfo() {
        if (getActivity() == null) {
            return;
        }
        if (!AppPrefs.hasVipInfo(getActivity())) {
            UserApi.instance().getUserVipInfo(getActivity(), 0, null);
        }
    }

    /**
     * If a book was already opened automatically, only the login tip check runs. Otherwise it
     * claims the app-wide flag and opens the first shelf item; a missing first item throws, and
     * the catch absorbs it with the flag already set.
     */
    private synchronized void openBuiltinBook() {
        try {
            if (EvveZaApplication.mIsAutoOpenBook) {
                checkTipLoginDialog();
                return;
            }
            EvveZaApplication.mIsAutoOpenBook = true;
            int bookId = BookShelfManager.getInstance().getBookItem(0).getBookId();

            StatisticsManager.getInstance().addEvent("20-17-2", "show", new HashMap<>());
            String tmpBookTrace = StatisticsManager.getInstance().buildTrace("20", "20-17-2", bookId + "");
            readBook(0, "read_book_from_builtin", tmpBookTrace);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The login tip is offered only when no book was opened automatically, so it does not compete
     * with the reader screen.
     */
    private void checkTipLoginDialog() {
        if (drainageListener != null && !EvveZaApplication.mIsAutoOpenBook) {
            drainageListener.checkShowTipLoginDialog();
        }
    }

    /**
     * Set by updateBannerInfo; once true, getBookShelfRecommend answers from the stored data
     * instead of calling the network.
     */
    private boolean getBookRecommendInfoAlready;

    /**
     * Runs each time the shelf becomes visible: fires show statistics matching the top bar icons,
     * reloads shelf data, rebuilds the floating ad, offers a pending cloud pull and schedules the
     * delay helper.
     */
    private void checkAndRefresh() {
        //游戏icon
        if (gameCenterView.getVisibility() == View.VISIBLE) {
            StatisticsManager.getInstance().addEvent("20-4-1", "show", new HashMap<>());
            StatisticsManager.getInstance().addEvent("20-8-1", "show", new HashMap<>());
        } else {
            StatisticsManager.getInstance().addEvent("20-7-1", "show", new HashMap<>());
            if (AppPrefs.getBookShelfStyle() == 1) {
                StatisticsManager.getInstance().addEvent("20-6-1", "show", new HashMap<>());
            } else StatisticsManager.getInstance().addEvent("20-5-1", "show", new HashMap<>());
        }


        loadInfoAndRefresh();
        mFloatingAdContainer.setVisibility(View.VISIBLE);
        // Old ad views are removed before show so repeated visits do not stack ads in the
        // container.
        mFloatingAdContainer.removeAllViews();
        mAdBookShelfIcon.show((ImageView) mRootView.findViewById(
                R.id.ad_bottom_icon), (ImageView) mRootView.findViewById(R.id.ad_bottom_shadow), mFloatingAdContainer);

        checkAndShowPullCloudyBookDlg();
        if (getActivity() == null) {
            return;
        }

        DelayHelper.getInstance().schedule(getActivity(), 50L);

    }

    /**
     * Hides the host's tab bar and the top-right icons, leaving only the text button that exits
     * edit mode.
     */
    private void editItem() {
        interactionListener.setTabBarVisibility(View.GONE);
        topBarRightLayout.setVisibility(View.GONE);
        topBarRightEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the app-wide flag before the redraw so holders drop their check boxes; mCheckedBooks
     * is left as it is and cleared on the next long press.
     */
    public void exitEditMenu() {
        mEditMenu.setVisibility(View.GONE);
        updateBottomIconBottomMargin();
        EvveZaApplication.isEditMenuShow = false;

        mRecyclerViewAdapter.notifyDataSetChanged();


        cancelEditItem();
    }

    /**
     * Reverses editItem and restores the 10dp list bottom margin.
     */
    final void cancelEditItem() {
        interactionListener.setTabBarVisibility(View.VISIBLE);
        topBarRightLayout.setVisibility(View.VISIBLE);
        topBarRightEditText.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams2.bottomMargin = CommonUtils.dip2px(EvveZaApplication.getContext(), 10);
        recyclerView.setLayoutParams(layoutParams2);
    }

    /**
     * Counts only network or local books, so ads and the add-more cell never count. Example: four
     * books, one ad and one add-more cell give four; when all four are checked the cancel button
     * replaces select-all. The delete button looks active whenever at least one book is checked.
     */
    private void updateEditMenuInfo() {
        int number = 0;
        List<BookShelfRenderObject> books = BookShelfManager.getInstance().getBooks();
        for (BookShelfRenderObject item : books) {
            if (item.bookShelfItem.isNetType() || item.bookShelfItem.isLocal()) {
                number++;
            }
        }
        if (mCheckedBooks.size() == number) {
            mEditMenuChose.setVisibility(View.GONE);
            mEditMenuCancel.setVisibility(View.VISIBLE);
        } else {
            mEditMenuChose.setVisibility(View.VISIBLE);
            mEditMenuCancel.setVisibility(View.GONE);
        }
        if (mCheckedBooks.size() > 0) {
            mEditMenuDelete.setBackgroundResource(R.drawable.edit_menu_yixuan);
        } else {
            mEditMenuDelete.setBackgroundResource(R.drawable.edit_menu_weixuan);
        }
    }

    /**
     * A fresh adapter is needed because onCreateViewHolder picks grid or list layouts from the
     * style pref, and the existing holders were built with the old style; attaching it also
     * reinstalls the span lookup.
     */
    private void changeBookShelfShowStyle() {
        BookShelfManager.getInstance().onShowStyleChanged();
        mRecyclerViewAdapter = new BookShelfRecyclerViewAdapter();
        recyclerView.setAdapter(mRecyclerViewAdapter);
        refreshView();
        loadBookShelfAd(true);
    }

    /**
     * Scans the map entries in turn; comparing the Integer key with an int unboxes it, so this
     * compares values rather than references.
     */
    private boolean isBookChecked(int bookId) {
        for (Map.Entry<Integer, BookShelfItem> item : mCheckedBooks.entrySet()) {
            if (item.getKey() == bookId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ads cannot be checked. Tapping a checked book removes it and tapping an unchecked one adds
     * it, then the menu state and list are refreshed.
     */
    private void setBookCheckStatus(BookShelfItem item) {
        if (item.isAd()) {
            return;
        }
        int bookId = item.getBookId();
        if (isBookChecked(bookId)) {
            mCheckedBooks.remove(item.getBookId());
        } else {
            mCheckedBooks.put(bookId, item);
        }
        updateEditMenuInfo();
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Skipped entirely when ads are switched off app-wide; needReload is true after a style change
     * so the manager can reload for the new layout.
     */
    final void loadBookShelfAd(boolean needReload) {
        if (!EvveZaApplication.isAdClosed) {
            if (getActivity() == null) {
                return;
            }
            BookShelfManager.getInstance().loadAd(getActivity(), recyclerView, this, needReload);
        }
    }


    /**
     * Shows the cloud pull dialog at most once per pending flag. A set skip flag is consumed and
     * nothing else happens. The pending flag is cleared after any response or failure, even when
     * the cloud list is empty or parsing fails.
     */
    private void checkAndShowPullCloudyBookDlg() {

        if (getActivity() == null) {
            return;
        }

        if (ActivityDialogUtils.skipCloudyShelfDialog) {
            ActivityDialogUtils.skipCloudyShelfDialog = false;
            return;
        }
        if (!AppPrefs.isPullCloudyShelfPending(getActivity())) {
            return;
        }

        CloudyBookShelfApi.instance().getPullCloudyShelf(getActivity(), new BookShelfFragmentClosure1(this) {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                AppPrefs.setPullCloudyShelfPending(getActivity(), false);
            }

            @Override
            public void onResponse(ApiResponse result) {

                if (result.getCode() == 0) {
                    try {
                        QueryCloudyShelfBean cloudyBooks = CommonUtils.fromJson(result.getData(), QueryCloudyShelfBean.class);
                        if (cloudyBooks != null && cloudyBooks.getList() != null && cloudyBooks.getList().size() > 0) {
                            if (getActivity() == null) {
                                return;
                            }
                            // Inside this lambda "this" is the anonymous BookShelfFragmentClosure1
                            // instance, not the fragment; that instance and the parsed books go to
                            // the dialog's closure.
                            getActivity().runOnUiThread(() -> CloudShelfConfirmDlg.show(getActivity(),
                                    new BookShelfFragmentClosure1x1(this, cloudyBooks)));

                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                AppPrefs.setPullCloudyShelfPending(getActivity(), false);
            }
        });
    }

    /**
     * Runs on the UI thread. A shelf holding only the add-more cell, or only an ad followed by the
     * add-more cell, loses the add-more cell; if the count then reaches zero, the offline view
     * shows without network and the empty view shows with it.
     */
    final void checkShelfBookState() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            noBooksContentView.setVisibility(View.GONE);
            // Example: a shelf of [ad, add-more] has count 2, so the add-more cell is removed; if
            // that leaves [ad], the count of 1 is above zero and neither placeholder is shown.
            if (BookShelfManager.getInstance().getBookCount() == 1) {
                if (BookShelfManager.getInstance().getBookItem(0).isAddMore()) {
                    BookShelfManager.getInstance().removeAddMore();
                }
            } else if (BookShelfManager.getInstance().getBookCount() == 2) {
                BookShelfItem first = BookShelfManager.getInstance().getBookItem(0);
                BookShelfItem second = BookShelfManager.getInstance().getBookItem(1);
                if (first.isAd() && second.isAddMore()) {
                    BookShelfManager.getInstance().removeAddMore();
                }
            }

            if (BookShelfManager.getInstance().getBookCount() <= 0) {
                if (!NetworkUtils.isConnected()) {
                    showNoNetView();
                } else {
                    noBooksContentView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stores the ids of real books, skipping ads and add-more cells, as recommend ids; with no
     * real books nothing is written.
     */
    final void saveBookShelfToRecommendBooks() {
        // 存到推荐接口应该有的历史中
        Set<String> saveBooks = new HashSet<>();
        List<BookShelfRenderObject> allBooks = BookShelfManager.getInstance().getBooks();
        for (BookShelfRenderObject bookObj : allBooks) {
            if (!bookObj.bookShelfItem.isAd() && !bookObj.bookShelfItem.isAddMore()) {
                saveBooks.add(bookObj.bookShelfItem.getBookId() + "");
            }
        }

        if (!saveBooks.isEmpty()) {
            if (getActivity() == null) {
                return;
            }
            AppPrefs.saveRecommendBookIds(getActivity(), saveBooks);
        }
    }

    /**
     * Each cloud book becomes a BookInfo whose read timer is derived from the server's update
     * time, and is added without fresh info or store flags but with needAddToEnd set. The manager
     * commits once after the loop, and a BookShelfEvent tells other listeners the shelf changed.
     */
    public void pullCloudyBookShelf(QueryCloudyShelfBean cloudyBooks) {
        EvveZaApplication.isLoadingBookFromCloudy = true;
        try {
            List<QueryCloudyShelfBean.ListBean> addBooks = cloudyBooks.getList();
            for (int i = 0; i < addBooks.size(); i++) {
                BookInfo bookInfo = new BookInfo();
                QueryCloudyShelfBean.ListBean addBook = addBooks.get(i);

                bookInfo.setName(addBook.getBookName());
                bookInfo.setSiteBookID(addBook.getBookId());
                bookInfo.setImageUrl(addBook.getBookCover());
                bookInfo.setAuthor(addBook.getAuthorName());
                bookInfo.setCopyrightName(addBook.getCopyrightName());
                bookInfo.setChapterCount(addBook.getChapterCount());

                String serverDate = addBook.getUpdateTime();
                long mSecond = TimeUtils.string2Millis(serverDate);
                bookInfo.setReadTimer(CommonUtils.toReadTimer(mSecond));

                addCloudyBook(bookInfo, addBook.getChapterId(), false, false, true);
            }
            BookShelfManager.getInstance().commitBooks();
            refreshView();
            EventBus.getDefault().post(new BookShelfEvent(true));

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Dims the window to half alpha while the popup is open and restores full alpha on dismiss.
     * The popup sits below the top bar, 12dp higher than the bar's bottom edge and 6dp from the
     * end edge, and offers the cloud shelf and a style toggle.
     */
    public void popupOverflowMenu(View v) {
        if (getActivity() == null) {
            return;
        }

        StatisticsManager.getInstance().addEvent("20-8-1", "click", new HashMap<>());
        StatisticsManager.getInstance().addEvent("20-11-1", "show", new HashMap<>());
        setWindowAlpha(0.5f);
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int location_y = rect.top + mTopBar.getHeight() + CommonUtils.dip2px(getActivity(), -12);
        int location_x = CommonUtils.dip2px(getActivity(), 6);

        View view_pop = getLayoutInflater().inflate(R.layout.book_shelf_menu_layout, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; the final true
        // makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(view_pop, -2, -2, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Click elsewhere on the hidden window
        popupWindow.setFocusable(true);
        // Click outside the window to hide the window
        popupWindow.setOutsideTouchable(true);
        // Set animation style
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Set popWindow display position
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.END, location_x, location_y);
        // Register a listener for hiding pop-up windows
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));

        View cloud = view_pop.findViewById(R.id.menu_pop_cloud);
        cloud.setOnClickListener(v1 -> {
            StatisticsManager.getInstance().addEvent("20-11-1", "click", new HashMap<>());
            jumpCloudBookShelf();
            popupWindow.dismiss();
        });

        View center = view_pop.findViewById(R.id.menu_pop_bs_style_img);
        TextView center_text = (TextView) view_pop.findViewById(R.id.menu_pop_bs_style_title);

        // The style is read once when the popup is built, so the click handler below reports its
        // event from the style in effect before the toggle.
        int mBookShelfStyle = AppPrefs.getBookShelfStyle();
        if (mBookShelfStyle == 1) {
            StatisticsManager.getInstance().addEvent("20-10-1", "show", new HashMap<>());
            center.setBackgroundResource(R.drawable.bs_pop_caidanliebiao);
            center_text.setText("列表样式");
        } else {
            StatisticsManager.getInstance().addEvent("20-9-1", "show", new HashMap<>());
            center.setBackgroundResource(R.drawable.bs_pop_caidangongge);
            center_text.setText("宫格样式");
        }
        View gongge = view_pop.findViewById(R.id.menu_pop_bs_style);
        gongge.setOnClickListener(v12 -> {
            AppPrefs.toggleBookShelfStyle();
            if (mBookShelfStyle == 1) {
                StatisticsManager.getInstance().addEvent("20-9-1", "click", new HashMap<>());

            } else {
                StatisticsManager.getInstance().addEvent("20-10-1", "click", new HashMap<>());

            }
            changeBookShelfShowStyle();
            popupWindow.dismiss();
        });
    }

    /**
     * Reports the click, then opens the cloud shelf for a logged-in user; otherwise it only
     * records gotoLogin, which onResume checks once the user returns.
     */
    private void jumpCloudBookShelf() {
        if (getActivity() == null) {
            return;
        }
        BookDetailReporter.reportEvent(getActivity(), "home", "click", 0, "");

        if (AppPrefs.isLoggedIn(getActivity())) {
            //로그인 성공 후 점프
            Intent intent = new Intent(getActivity(), CloudyBookShelfActivity.class);
            startActivity(intent);
        } else {
            gotoLogin = true;
        }
    }


    /**
     * Changes the alpha of the whole activity window, not just this fragment; 0.5 dims the screen
     * behind the popup and 1.0 restores it.
     */
    public void setWindowAlpha(float f) {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = f;
        getActivity().getWindow().setAttributes(attributes);
    }

    /**
     * ClickGuard drops a call that follows another too closely. The index is looked up in the
     * manager at call time, so it must point at a real book.
     */
    public void readBook(int bookIndex, String from, String tmpBookTrace) {
        if (ClickGuard.isFastClick()) { // Block continuous click
            return;
        }
        if (getActivity() == null) {
            return;
        }

        int bookId = BookShelfManager.getInstance().getBookItem(bookIndex).getBookId();

        Map<String, Object> params = new HashMap<>();
        params.put("keyBookId", bookId);
        params.put("keyIsTmpBookTrace", tmpBookTrace);

        CommonUtils.startActivityWithParams(getActivity(), ReadActivity.class, params);

    }


    /**
     * Adds one cloud book through the manager and rechecks the empty state; the shelf is synced
     * only when the manager returns true and needAddToEnd is set.
     */
    public void addCloudyBook(BookInfo bookInfo, int chapterId, boolean freshInfo, boolean inStore, boolean needAddToEnd) {
        boolean alreadyOnShelf = BookShelfManager.getInstance().addCloudyBook(bookInfo, chapterId, freshInfo, inStore);
        checkShelfBookState();
        if (!alreadyOnShelf || !needAddToEnd) {
            return;
        }
        BookShelfManager.getInstance().syncBooks();
    }

    /**
     * Its visibility is the edit-mode state read by the click, long-click and margin code.
     */
    View mEditMenu;
    /**
     * One listener for the three edit menu buttons. Select-all checks every network or local book,
     * cancel clears all checks, and delete opens a confirmation only when at least one book is
     * checked.
     */
    private View.OnClickListener mOnClickListener = view -> {
        if (view.getId() == R.id.edit_menu_chose) {
            StatisticsManager.getInstance().addEvent("20-12-1", "click", new HashMap<>());

            mCheckedBooks.clear();
            List<BookShelfRenderObject> books = BookShelfManager.getInstance().getBooks();
            for (BookShelfRenderObject book : books) {
                if (book.bookShelfItem.isNetType() || book.bookShelfItem.isLocal()) {
                    mCheckedBooks.put(book.bookShelfItem.getBookId(), book.bookShelfItem);
                }
            }
            updateEditMenuInfo();
            mRecyclerViewAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.edit_menu_cancel) {
            StatisticsManager.getInstance().addEvent("20-13-1", "click", new HashMap<>());
            // 취소 取消
            mCheckedBooks.clear();
            updateEditMenuInfo();
            mRecyclerViewAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.edit_menu_delete) {
            StatisticsManager.getInstance().addEvent("20-14-1", "click", new HashMap<>());
            // 삭제하다
            if (mCheckedBooks.size() > 0) {
                StatisticsManager.getInstance().addEvent("20-15-1", "show", new HashMap<>());
                if (getActivity() == null) {
                    return;
                }
                DeleteConfirmDialog.create(getActivity(), new BookShelfFragmentClosure5(this)).show();
            }
        }
    };

    /**
     * Deletes every id the manager reports, one call per id; the Integer is unboxed before the
     * call.
     */
    public void clearBookShelf() {
        for (Integer id : BookShelfManager.getInstance().getAllBookIds()) {
            int intValue = id;
            BookShelfManager.getInstance().deleteBook(intValue);
        }
    }


    /**
     * Releases the shelf manager singleton when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        BookShelfManager.getInstance().release();
    }

    /**
     * Becoming visible again reloads the shelf through checkAndRefresh and hides the placeholders
     * when the shelf has items.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            checkAndRefresh();
            if (BookShelfManager.getInstance().getBookCount() > 0) {
                noBooksContentView.setVisibility(View.GONE);
                mNoNetContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads items straight from BookShelfManager, so its count and contents change whenever the
     * manager's list does; callers notify it afterwards.
     */
    public class BookShelfRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

            BookShelfRenderObject item = BookShelfManager.getInstance().getRenderObject(position);
            // The checked state comes from mCheckedBooks by book id, and edit mode from the
            // app-wide flag, so both must be updated before notifyDataSetChanged.
            boolean checked = mCheckedBooks.containsKey(item.bookShelfItem.getBookId());
            ((BaseViewHolder) viewHolder).renderView(item, EvveZaApplication.isEditMenuShow, checked, new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object obj, String from, Object... params) {
                    // Taps are forwarded only from book and add-more holders, in either style;
                    // taps on ad holders go nowhere from here.
                    if (viewHolder instanceof BookViewHolder || viewHolder instanceof AddMoreViewHolder || viewHolder instanceof BookViewHolderListStyle || viewHolder instanceof AddMoreViewHolderListStyle) {
                        onViewHolderClick((BookShelfItem) obj, viewHolder);
                    }
                }

                @Override
                public void onReadBtnClickListener(Object obj, String from, Object... params) {

                }

                @Override
                public void onLongClick(Object obj, String from, Object... params) {
                    // Only book holders can start edit mode; long presses on ads or the add-more
                    // cell are ignored.
                    if (viewHolder instanceof BookViewHolder || viewHolder instanceof BookViewHolderListStyle) {
                        onViewHolderLongClick((BookShelfItem) obj);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final FragmentActivity activity = getActivity();
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(activity);

            // Style 1 builds grid holders and any other value builds list holders. Types 1 and 2
            // are books, 3 is an ad and 5 is the add-more cell; any other type leaves holder null.
            if (AppPrefs.getBookShelfStyle() == 1) {
                switch (viewType) {
                    case 5: {
                        holder = new AddMoreViewHolder(inflater.inflate(R.layout.fragment_book_shelf_item_add_more, parent, false), activity);
                        break;
                    }
                    case 1:
                    case 2: {
                        holder = new BookViewHolder(inflater.inflate(R.layout.fragment_book_shelf_item_book, parent, false), activity);
                        break;
                    }
                    case 3: {
                        holder = new BookShelfAdViewHolder(inflater.inflate(R.layout.fragment_book_shelf_item_ad, parent, false), activity);
                        break;
                    }
                }
            } else {
                switch (viewType) {
                    case 5: {
                        holder = new AddMoreViewHolderListStyle(inflater.inflate(R.layout.fragment_book_shelf_item_add_more_ll, parent, false), activity);
                        break;
                    }
                    case 1:
                    case 2: {
                        holder = new BookViewHolderListStyle(inflater.inflate(R.layout.fragment_book_shelf_item_book_ll, parent, false), activity);
                        break;
                    }
                    case 3: {
                        holder = new BookShelfAdViewHolderListStyle(inflater.inflate(R.layout.fragment_book_shelf_item_ad_ll, parent, false), activity);
                        break;
                    }
                }
            }

            return holder;
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the manager's count map to -1, a type that onCreateViewHolder does
            // not build.
            return position < BookShelfManager.getInstance().getBookCount() ? BookShelfManager.getInstance().getBookItem(position).getBookType() : -1;
        }

        @Override
        public int getItemCount() {
            return BookShelfManager.getInstance().getBookCount();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            final RecyclerView.LayoutManager spanLayoutManager = recyclerView.getLayoutManager();
            if (spanLayoutManager instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) spanLayoutManager;
                // The lookup reads the style pref on every call: style 1 gives each item one of
                // three columns, any other style gives each item the full row of three.
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (AppPrefs.getBookShelfStyle() == 1) {
                            return 1;
                        }
                        return 3;
                    }
                });
            }
        }
    }


    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_shelf;
    }

    /**
     * Implemented by the host: hides or shows its tab bar around edit mode and shows the recommend
     * and new-user dialogs.
     */
    public interface InteractionListener {
        void setTabBarVisibility(int visibility);

        void showDialog(BookShelfRecommend recommend, String redPacketType);

        void showNewUserDialog(BookShelfRecommend._$6Bean.ListBeanXXXX listBeanXXXX);
    }

    /**
     * Called on the UI thread after recommend and banner data are applied, or at once when they
     * were already fetched.
     */
    public interface DownloadRecommendListener {
        void onSuccess();
    }
}
