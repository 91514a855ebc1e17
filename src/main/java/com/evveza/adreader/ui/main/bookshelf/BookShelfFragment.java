/*
 * Runs the bookshelf tab as one RecyclerView whose rows come, in order, from topRenderObjects (a
 * header and an optional type 8 row), the books held by BookShelfManager2, and bottomRenderObjects
 * (a recommendation feed paged by the presenter). Recommendation data flows through
 * requestRecommend, handleRecommendResponse, loadBannerToggle, applyBannerToggle and
 * setShelfBanner. Nearly every change ends in notifyAdapterDelayed, which collapses bursts of
 * changes into one notifyDataSetChanged through refreshHandler. Edit mode with multi-select
 * delete, grid/list switching, local file import behind the storage permission, cloud-shelf sync,
 * the open-book animation and queued prompt dialogs all share this state. Lifecycle callbacks
 * start the loads, and async callbacks re-check getActivity() before touching views.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.multi.ConfigProvider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.CloudyBookShelfActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.ad.AdBannerToggle;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.fragment.DrainageListener;
import com.evveza.adreader.bean.shelf.UserSignBenefit;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.model.LocalBookItem;
import com.evveza.adreader.service.analytics.AnalyticsBridge;
import com.evveza.adreader.service.analytics.AnalyticsReporter;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.service.event.BooleanValueEvent;
import com.evveza.adreader.service.event.CloudShelfEvent;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.dialogFragment.PushGuideDialog;
import com.evveza.adreader.ui.localTxt.LocalFileEntity;
import com.evveza.adreader.ui.localTxt.LocalTxtActivity;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.main.MainLifecycleCallback;
import com.evveza.adreader.ui.main.bookstore.ReadTimeTaskDialog;
import com.evveza.adreader.ui.permission.SDCardTemp;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.ShortcutHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.OpenBookAnimView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.ViewStringCallback;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.adreader.view.YYGridLayoutManager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.YYLinearLayout;
import com.evveza.adreader.view.dlg.BookShelfDeleteDialog;
import com.evveza.adreader.view.dlg.PermissionDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfEmptyViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfHeaderViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionBook;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionError;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader2;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionJump;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfYYTTViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.ui.manager.dialog.DialogDataTask;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.DeviceSettingsConf;
import com.evveza.data.database.AppDatabase;

import app.session.AppState;
import ads.config.ActivityConfig;
import imageloader.ImageLoadUtil;
import init.AppInitHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view side of BookShelfContract. The presenter answers through showSectionInfo,
 * showSectionBooks and the two error callbacks, and it is handed in through setPresenter.
 */
public class BookShelfFragment extends YYBasePageFragment implements BookShelfContract.BookShelfView, View.OnClickListener {

    public static final String TAG = "BookShelfFragment";
    /**
     * Request code for LocalTxtActivity. onActivityResult imports only results that carry this
     * code, and onRequestPermissionsResult reuses it to open the picker once storage access is
     * granted.
     */
    public static final int REQUEST_CODE_IMPORT_LOCAL = 31;
    public static final int REQUEST_CODE_EXTRA = 32;


    private View noNetLayout;
    private View noBooksLayout;
    private RecyclerView recyclerView;
    private View gameRedDot;
    private PopupWindow popupWindow;
    private TextView leftText;

    /**
     * Set by refreshAdOnShow when the ad helper is ready. No shown code sets it back to false, so
     * once true, every later visible call of refreshAdOnShow takes its sign-in dialog branch.
     */
    private boolean isAdPending = false;
    private int shelfStyle = 1; // 1：九宫格；否则：列表
    private ImageView scrollTopIcon;
    /**
     * Running sum of the vertical scroll deltas from onScrolled. It is reset to 0 whenever the
     * list jumps to the top, and compared with screenHeightThreshold to show or hide the
     * scroll-to-top icon.
     */
    private int scrollOffset = 0;
    /**
     * Set in onViewCreated to 1.5 times the screen height. On a screen 2000 px tall, the
     * scroll-to-top icon appears after 3000 px of accumulated scrolling.
     */
    private int screenHeightThreshold;
    private BookShelfContract.BookShelfPresenter presenter;
    /**
     * Taken from the first feed object in applyShelfList. It is passed back to the presenter on
     * each load-more and added to the pull-to-refresh tracking event.
     */
    private int rankId = 0;
    private ConstraintLayout topBarRightLayout;
    private TextView topBarRightText;
    private ViewGroup topMainLayout;
    private TextView readTimeText;
    private TextView rightText;
    private ImageView loadingIcon;
    private int recommendId;
    private MainLifecycleCallback mainAdHelper;
    private RefreshCallback recommendListener;
    private YYImageView yunBookshelfIcon;
    private BookShelfAdapter adapter = null;
    private TextView yunBookshelfText;
    private YYLinearLayout gameMenuItem;
    private TextView moreText;
    private YYImageView moreIcon;
    private TextView searchText;
    /**
     * True from the moment the open-book animation starts until closeOpenBookAnimation clears it.
     * While it is set, notifyAdapterDelayed waits 600 ms instead of 100 ms, and onReturnFromRead
     * only replays the closing animation when it is set.
     */
    private boolean isOpeningBook;
    private YYImageView floatingIcon;
    private ViewGroup floatingIconGroup;
    private YYImageView searchButton;
    private OpenBookAnimView openBookAnimView;
    /**
     * Pending task that hides the animation view one second after ReadActivity starts. It is
     * cancelled before any new closing animation, so it cannot hide the view halfway through.
     */
    private Runnable hideOpenBookRunnable;
    View editMenuLayout;

    private YYBiTextView chooseAllButton;
    private YYBiTextView cancelEditButton;
    private YYImageView deleteIconButton;
    private YYBiTextView deleteTextButton;

    /**
     * Books ticked in edit mode, keyed by book id so that each book is selected at most once. It
     * is created in initRenderData and read by onBindViewHolder to draw the check state.
     */
    Map<Integer, BookShelfItem> selectedBooks;

    /**
     * Holds a deadline rather than a past time. onBookItemClick stores the current time plus 2000
     * ms here and ignores further book taps until the clock passes it.
     */
    private long lastClickTime = 0L;
    public BookShelfRecommend recommendData;
    /**
     * Feed paging state reported by the presenter and handed back on each load-more. recommendPage
     * restarts at 1 in loadRecommendPage.
     */
    private int recommendTotal;
    private boolean isRefreshing = false;
    private int recommendPage;
    /**
     * Set when popPendingBookIds drains the last pending id, or when showSectionBooks reports an
     * error. It is reset to false in loadRecommendPage.
     */
    private boolean isRecommendEnd;
    private SmartRefreshLayout refreshLayout = null;

    /**
     * Full-width rows shown above the shelf. Index 0 is the type 7 header built by setShelfBanner
     * or updateSignBenefit, optionally followed by one type 8 row. The list's size also feeds
     * BookShelfSpacingDecoration.
     */
    private final List<BookShelfRenderObject> topRenderObjects = new ArrayList<>();
    /**
     * Feed rows shown below the shelf. applyShelfList replaces them and appendRenderList extends
     * them. The list can also hold type 13 error rows, which removeErrorRenderObjects strips
     * before each new load.
     */
    private final List<BookShelfRenderObject> bottomRenderObjects = new ArrayList<>();
    /**
     * Book ids the presenter returned but whose rows are not yet loaded. popPendingBookIds
     * consumes them 20 at a time, and load-more stays enabled only while some remain.
     */
    private final List<Integer> pendingBookIds = new ArrayList<>();
    /**
     * The book holder whose cover position seeds the open and close animations. It is assigned on
     * click and again in playOpenBookAnimation.
     */
    private BaseViewHolder clickedViewHolder;

    /**
     * A one-shot request set from outside this class. The next onResume clears it, and opens
     * CloudyBookShelfActivity only if the user is logged in.
     */
    public boolean needOpenCloudy = false;
    /**
     * Set only after the whole chain from recommendation to banner toggle reaches
     * applyBannerToggle. While it is true, requestRecommend with an empty appLoad skips the
     * network and just runs its callback.
     */
    private boolean isRecommendLoaded = false;

    /**
     * One listener instance shared by all four edit-menu buttons. onEditMenuClick tells them apart
     * by view id.
     */
    private final ViewStringCallback editMenuClickListener = this::onEditMenuClick;

    //添加广告
    private synchronized void setShelfBanner(AdBannerToggle adBannerToggle, BookShelfRecommend bookShelfRecommend) {
        // If no header exists yet, a type 7 object is created at index 0. Otherwise the existing
        // one is updated in place, so a sign benefit stored there by updateSignBenefit survives.
        // Both methods are synchronized because either may create index 0.
        if (topRenderObjects.size() <= 0) {
            BookShelfRenderObject renderObject = new BookShelfRenderObject();
            renderObject.adBannerToggle = adBannerToggle;
            renderObject.bookShelfRecommend = bookShelfRecommend;
            renderObject.renderType = 7;
            topRenderObjects.add(renderObject);
        } else {
            BookShelfRenderObject renderObject = topRenderObjects.get(0);
            renderObject.adBannerToggle = adBannerToggle;
            renderObject.bookShelfRecommend = bookShelfRecommend;
        }
        // The type 8 row is added only when section 2 of the recommendation has at least one book.
        // The first book in that section is reported as shown on every call.
        if (bookShelfRecommend != null) {
            BookShelfRecommend.Section2Bean section2Bean = bookShelfRecommend.getSection2();
            if (section2Bean != null && section2Bean.getList() != null && section2Bean.getList().size() > 0) {

                if (getContext() != null) {
                    BiReporter.reportBook(getContext(), "101", "show", section2Bean.getList().get(0).getBookId(), "0");
                }
                // Only the last element is checked. With [7], a new type 8 object is appended,
                // giving [7, 8]; with [7, 8], the existing row just receives the new data. This is
                // why repeated calls keep a single type 8 row.
                BookShelfRenderObject yyttRenderObject = topRenderObjects.get(topRenderObjects.size()-1);
                if (yyttRenderObject.renderType == 8) {
                    yyttRenderObject.bookShelfRecommend = bookShelfRecommend;
                    yyttRenderObject.renderType = 8;
                } else {
                    yyttRenderObject = new BookShelfRenderObject();
                    yyttRenderObject.bookShelfRecommend = bookShelfRecommend;
                    yyttRenderObject.renderType = 8;
                    topRenderObjects.add(yyttRenderObject);
                }

            }
        }
        // The adapter refresh is debounced rather than immediate, so a banner update and a
        // sign-benefit update arriving close together cause a single redraw.
        notifyAdapterDelayed();
    }

    @SuppressLint("SetTextI18n")
    private synchronized void updateSignBenefit(UserSignBenefit signBenefit) {
        // A null result from the conversion is dropped, leaving the header and the read-time text
        // unchanged.
        if (signBenefit == null) return;

        if (signBenefit.daliReadAgeInfo != null) {
            // The jump url is kept in signJumpUrl. The read-time label shows the daily read age
            // number as plain text.
            signJumpUrl = signBenefit.daliReadAgeInfo.jumpUrl;
            if (readTimeText != null) readTimeText.setText(String.valueOf(signBenefit.daliReadAgeInfo.dailyReadAge));
        }
        // Follows the same index-0 rule as setShelfBanner. Only mSignBenefit is written on an
        // existing header, so banner and recommendation data already there are kept.
        if (topRenderObjects.size() <= 0) {
            BookShelfRenderObject renderObject = new BookShelfRenderObject();
            renderObject.mSignBenefit = signBenefit;
            renderObject.renderType = 7;
            topRenderObjects.add(renderObject);
        } else {
            BookShelfRenderObject renderObject = topRenderObjects.get(0);
            renderObject.mSignBenefit = signBenefit;
        }
        notifyAdapterDelayed();

        // Posts an exposure pass 50 ms later on the RecyclerView's queue. reloadExposure only
        // forwards to refreshExposure.
        if (recyclerView != null) recyclerView.postDelayed(BookShelfFragment.this::reloadExposure, 50);
    }

    private void setScrollTopIconBottomMargin(int marginDp) {
        // Assumes scrollTopIcon sits in a RelativeLayout, and converts the dp value to pixels.
        // Edit mode entered from the menu uses 80 dp; leaving edit mode uses 32 dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollTopIcon.getLayoutParams();
        params.bottomMargin = Util.Size.dp2px(marginDp);
        scrollTopIcon.setLayoutParams(params);
    }

    private String popPendingBookIds() {
        // Removes up to 20 ids from the front of pendingBookIds and joins them with commas. With
        // [4, 7, 9] it returns "4,7,9" and sets isRecommendEnd. With 25 ids it returns the first
        // 20 and leaves 5, so isRecommendEnd stays false.
        Iterator<Integer> ids = pendingBookIds.iterator();
        StringBuilder idsStr = new StringBuilder();
        int loop = 0;
        while (ids.hasNext()) {
            Integer id = ids.next();
            idsStr.append(",").append(id);
            ids.remove();
            if (++loop >= 20) break;
        }
        // Each id was appended with a leading comma, so the first character is dropped. An empty
        // builder yields an empty string.
        String result = !TextUtils.isEmpty(idsStr.toString()) ? idsStr.substring(1) : "";
        isRecommendEnd = pendingBookIds.size() <= 0;
        return result;
    }

    /**
     * Android recreates fragments through this no-argument constructor. Creation values are passed
     * through newInstance instead.
     */
    public BookShelfFragment() {
    }


    public void requestRecommend(boolean refresh, String appLoad, OnSuccessCallback onSuccessCallback) {
        // A request is sent when appLoad is non-empty (loadRecommendPage passes "1" on refresh) or
        // before the first full load. Otherwise the callback runs at once with the cached
        // recommendData. On a network failure only load-more is finished, and the callback is not
        // called.
        if (getActivity() == null) return;
        if (!"".equals(appLoad) || !isRecommendLoaded) {
            // refreshCount is sent with its current value. loadRecommendPage increments it only
            // after this call, so the first refresh sends 0.
            ShelfApi.instance().getRecommendBook(getActivity(), builtinBookId, 9,
                    getActivity().getPackageName(), AppHelper.getVersionCode(), AppHelper.getChannelId(),
                    appLoad,refreshCount,new ApiListener() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    // The response is handled through YYHandler.runOnUi, because
                    // handleRecommendResponse writes shared fields and goes on to change views.
                    YYHandler.getInstance().runOnUi(() -> handleRecommendResponse(refresh, apiResponse, onSuccessCallback));
                }
                @Override
                public void onFailure(int code, String msg) {
                    finishLoading();
                }
            });
        } else {
            YYHandler.getInstance().runOnUi(() -> invokeSuccess(onSuccessCallback));
        }
    }

    /**
     * Lets callers pass null when they need no notification.
     */
    private static void invokeSuccess(OnSuccessCallback onSuccessCallback) {
        if (onSuccessCallback != null) onSuccessCallback.onSuccess();
    }

    /**
     * The second network step of the chain, called only from handleRecommendResponse after the
     * new-user books step. A non-zero code and a failure both continue with a null toggle, so the
     * header is still built and the callback still fires.
     */
    private void loadBannerToggle(boolean refresh, OnSuccessCallback onSuccessCallback) {
        if (getActivity() == null) return;
        ShelfApi.instance().getShelfBannerToggle(getActivity(), 9,
                getActivity().getPackageName(), AppHelper.getVersionCode(), AppHelper.getChannelId(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Load-more is finished before the result is used, whatever the outcome.
                finishLoading();
                if (apiResponse.getCode() != 0) {
                    onBannerToggleLoaded(null, refresh, onSuccessCallback);
                    return;
                }
                AdBannerToggle adBannerToggle = AppHelper.convertObject(apiResponse.getData(), AdBannerToggle.class);

                onBannerToggleLoaded(adBannerToggle, refresh, onSuccessCallback);
            }
            @Override
            public void onFailure(int code, String msg) {
                finishLoading();
                onBannerToggleLoaded(null, refresh, onSuccessCallback);
            }
        });
    }


    private void onBannerToggleLoaded(AdBannerToggle adBannerToggle,
                                      boolean refresh, OnSuccessCallback onSuccessCallback) {
        // The result is dropped once the fragment has lost its activity. applyBannerToggle
        // re-checks this, together with isAttached, after the hop.
        if (getActivity() == null) return;
        YYHandler.getInstance().runOnUi(() -> applyBannerToggle(adBannerToggle, refresh, onSuccessCallback));
    }

    private void handleRecommendResponse(boolean refresh, ApiResponse apiResponse, OnSuccessCallback onSuccessCallback) {
        // A non-zero code, a payload that cannot be converted, or a detached fragment each end the
        // chain here. The load-more spinner stops, but the callback and isRecommendLoaded are left
        // untouched.
        if (apiResponse.getCode() != 0) {
            finishLoading();
            return;
        }
        BookShelfRecommend bookShelfRecommend = AppHelper.convertObject(apiResponse.getData(), BookShelfRecommend.class);
        if (bookShelfRecommend == null) {
            finishLoading();
            return;
        }
        if (getActivity() == null) {
            finishLoading();
            return;
        }
        // The host receives every successful response. It is labelled "2" when checkTabIndex is 2
        // and "1" otherwise.
        if (interactionListener != null) {
            interactionListener.showDialog(bookShelfRecommend, EvveZaApplication.checkTabIndex == 2 ? "2" : "1");
        }
        // The first response is kept whole. Later responses replace section 1 only on a refresh,
        // and only with a non-empty list. Sections 6, 3 and 2 are filled only while still null, so
        // once set, those three keep their first value.
        if (this.recommendData == null) {
            this.recommendData = bookShelfRecommend;
        } else {
            if (refresh) {
                if (bookShelfRecommend.getSection1() != null && bookShelfRecommend.getSection1().getList() != null &&
                        bookShelfRecommend.getSection1().getList().size() > 0)
                    this.recommendData.setSection1(bookShelfRecommend.getSection1());
            }
            if (this.recommendData.getSection6() == null) {
                this.recommendData.setSection6(bookShelfRecommend.getSection6());
            }
            if (this.recommendData.getSection3() == null) {
                this.recommendData.setSection3(bookShelfRecommend.getSection3());
            }
            if (this.recommendData.getSection2() == null) {
                this.recommendData.setSection2(bookShelfRecommend.getSection2());
            }

        }
        // recommendId follows the merged section 1 and is sent with the pull-to-refresh tracking
        // event.
        if (recommendData.getSection1() != null)
            recommendId = recommendData.getSection1().getId();
        // The new-user flag is read here, before the background query, and captured for the
        // callback.
        final String isNewUser = AppPrefs.getNewUserFlag();

        // The deleted-book ids are read from the database under Dispatcher.IO, and the list is
        // delivered under Dispatcher.MAIN, where the shelf may be changed.
        CoroutineFlows.from(new CoroutineSupplier<List<Integer>>() {
            @Override
            public List<Integer> submit() {
                // 查询已从书架删除的书籍ID列表
                Integer[] deletes = AppDatabase.getInstance()
                        .getBookShelfDeleteDao().getDeletedBookIds();
                return Arrays.asList(deletes);
            }
        }).subscribe(Dispatcher.MAIN, deletedIds -> {
            try {
                // 处理新用户引导到书架的书籍
                if (AppPrefs.isObtainBuiltinBook() && !AppPrefs.isNewUserBooksAdded() && "n".equals(isNewUser)) {
                    if (recommendData.getSection3() != null && recommendData.getSection3().getList().size() > 0) {

                        BookInfo infoNew = new BookInfo();
                        for (int i = 0; i < recommendData.getSection3().getList().size(); i++) {
                            BookShelfRecommend.Section3Bean.Section3Item section3Item = recommendData.getSection3().getList().get(i);
                            infoNew.setName(section3Item.getBookName());
                            infoNew.setSiteBookID(section3Item.getBookId());
                            infoNew.setImageUrl(section3Item.getBookCover());
                            infoNew.setCopyrightName(section3Item.getCopyrightName());
                            infoNew.setAuthor(section3Item.getAuthor());
                            infoNew.setSource(section3Item.getSource());
                            infoNew.setTips(section3Item.getTips());
                            infoNew.setChapterCount(section3Item.getChapterCount());
                            infoNew.setClassifyTag(section3Item.getClassifyTag());
                            infoNew.setScoreReaders(section3Item.getScoreReaders());
                            infoNew.setUnit(section3Item.getUnit());
                            infoNew.setBottomColour(section3Item.getBottomColour());
                            infoNew.setBottomText(section3Item.getBottomText());
                            infoNew.setId(section3Item.getId());
                            infoNew.setSectionId(section3Item.getRecomId());
                            // Books the user removed from the shelf, and books already on it, are
                            // skipped. A second pass therefore cannot add duplicates or bring
                            // deleted books back.
                            if (deletedIds.contains(infoNew.getSiteBookID()))
                                continue;
                            // A first chapter id that is not a number throws
                            // NumberFormatException. The catch below then finishes loading, and
                            // the banner toggle is never requested.
                            int chapterId = Integer.parseInt(section3Item.getFirstChapterId());
                            if (BookShelfManager2.getInstance().containsBook(infoNew.getSiteBookID()))
                                continue;
                            AppPrefs.setNewUserBooksAdded();
                            infoNew.setIsRead(0);
                            BookShelfManager2.getInstance().addBookAndSync(infoNew, chapterId, true, true,true);
                            refreshShelfUi();
                            // Each added id joins the stored recommend-books set, and the set is
                            // rewritten only when the id was new.
                            Set<String> bookIds = AppPrefs.getRecommendBooks();
                            if (bookIds == null) bookIds = new HashSet<>();
                            if(bookIds.add(""+infoNew.getSiteBookID())){
                                AppPrefs.setRecommendBooks(bookIds);
                            }
                            BiReporter.reportBook(getActivity(), "103", "show", infoNew.getSiteBookID(), "0");
                            AppPrefs.saveBookIcon(""+section3Item.getBookId(),"1",section3Item.getIconUrl());
                        }
                    }
                }
                // Reached on the main dispatcher whether or not any book was added, and continues
                // the chain to the banner toggle.
                loadBannerToggle(refresh, onSuccessCallback);
            } catch (Exception e) {
                e.printStackTrace();
                finishLoading();
            }
        }).execute(Dispatcher.IO);
    }

    /**
     * End of the chain. It marks the recommendation as loaded, so later requestRecommend calls
     * without appLoad skip the network. It then rebuilds the header rows and runs the callback.
     */
    private void applyBannerToggle(AdBannerToggle adBannerToggle, boolean refresh, OnSuccessCallback onSuccessCallback) {
        if (getActivity() == null || !isAttached) return;
        isRecommendLoaded = true;
        updateBannerRecommend(adBannerToggle, recommendData, refresh);
        if (onSuccessCallback != null) onSuccessCallback.onSuccess();
    }

    /**
     * Runs as the callback of the first requestRecommend in onViewCreated. It reports the first
     * section 6 item as shown and binds it through recommendListener. Any exception is only
     * printed, including one from a missing listener.
     */
    private void reportRecommendShow() {
        try {
            if (recommendData!=null&&recommendData.getSection6()!=null) {
                List<BookShelfRecommend.Section6Bean.Section6Item> list = recommendData.getSection6().getList();
                if (list!=null&&list.size() > 0) {
                    final BookShelfRecommend.Section6Bean.Section6Item section6Item = list.get(0);
                    if (section6Item == null) return;
                    BiReporter.reportBook(getActivity(), "105", "show", section6Item.getBookId(), "0");
                    recommendListener.bindRecommendBook(section6Item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops speech playback when the book being read aloud is no longer on the shelf. A negative
     * stored id means there is nothing to stop, and a book still on the shelf keeps playing.
     */
    final void stopSpeechIfNeeded() {
        int speechBookId = AppPrefs.getTtsBookId();
        if (speechBookId < 0) return;

        BookShelfItem item = BookShelfManager2.getInstance().getBookItemById(speechBookId);
        if (item != null) return;

        // When the activity is a BaseActivity without a floating view, the method returns here and
        // the service keeps running. Other activity types go straight on to stopping it.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            if (base.floatingView == null) return;
            base.floatingView.hide();
        }

        // The play state is set before the service is stopped, and the stored book id is reset to
        // 0 afterwards.
        EvveZaApplication.playState = "iflyStop";
        Intent service = new Intent(EvveZaApplication.getContext(), SpeechService.class);
        EvveZaApplication.getContext().stopService(service);
        AppPrefs.setTtsBookId(0);
    }

    /**
     * Callback for getBuiltinBookNew. The builtin book is marked obtained even on failure, so
     * startup will not request it again. Only on success are the shelf ids uploaded, the
     * no-network view hidden, and the shelf, recommendation and feed reloaded.
     */
    private void onSyncResult(boolean success) {
        AppPrefs.markObtainBuiltinBook();
        if (!success) return;
        BookShelfManager2.getInstance().uploadBookIds();
        YYHandler.getInstance().runOnUi(this::hideNoNetLayout);
        resumeAd();
        notifyRenderChanged();
        refreshAll();
        loadRecommendPage(false);
    }

    private void hideNoNetLayout() {
        noNetLayout.setVisibility(View.GONE);
    }

    /**
     * Can be called from any thread, because the check itself is posted through runOnUi.
     */
    final void updateNoBooksState() {
        if (getActivity() == null) return;
        YYHandler.getInstance().runOnUi(this::refreshNoBooksLayout);
    }


    private void refreshNoBooksLayout() {
        // The empty-state view is hidden first, and shown again below only if the shelf is still
        // empty.
        noBooksLayout.setVisibility(View.GONE);
        // A shelf holding only the add-more tile, or an ad followed by the add-more tile, has no
        // real books. It is cleared, so the size check below treats it as empty. A shelf of [ad,
        // book] is left alone.
        if (BookShelfManager2.getInstance().getShelfSize() == 1) {
            BookShelfItem bookItem = BookShelfManager2.getInstance().getBookItemAt(0);
            if (bookItem.isAddMore())
                BookShelfManager2.getInstance().clearShelf();
        } else if (BookShelfManager2.getInstance().getShelfSize() == 2) {
            BookShelfItem firstItem = BookShelfManager2.getInstance().getBookItemAt(0);
            BookShelfItem secondItem = BookShelfManager2.getInstance().getBookItemAt(1);
            if (firstItem.isAd() && secondItem.isAddMore())
                BookShelfManager2.getInstance().clearShelf();
        }
        // An empty shelf shows the no-network view when offline and the no-books view when online.
        if (BookShelfManager2.getInstance().getShelfSize() <= 0) {
            if (!Util.Network.isConnected()) {
                showNoNet();
            } else {
                noBooksLayout.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Used after a grid/list switch. onCreateViewHolder picks the grid or list holder class when a
     * holder is created, so a new adapter is needed to drop holders of the old style. Scrolling is
     * stopped first, so no pending scroll runs against the replaced adapter.
     */
    private void resetAdapter() {
        recyclerView.stopScroll();
        adapter = new BookShelfAdapter();
        recyclerView.setAdapter(adapter);
        notifyRenderChanged();
        BookShelfManager2.getInstance().refreshShelf();
        checkBookShelfSync();
    }

    /**
     * Stores the ids of real books, skipping ads and the add-more tile, as the recommend-books
     * set. If no real book is found, the previously stored set is left in place.
     */
    final void saveBookShelfIds() {
        Set<String> bookIds = new HashSet<>();
        for (BookShelfRenderObject renderObj : BookShelfManager2.getInstance().getShelfItems()) {
            if (renderObj.bookShelfItem.isAd()) continue;
            if (renderObj.bookShelfItem.isAddMore()) continue;
            bookIds.add("" + renderObj.bookShelfItem.getBookId());
        }
        if (bookIds.isEmpty()) return;
        if (getActivity() == null) return;
        AppPrefs.setRecommendBooks(bookIds);
    }

    /**
     * Attaches the fragment to BookShelfManager2 for syncing. This is skipped in limited mode and
     * when the fragment has no activity.
     */
    final void checkBookShelfSync() {
        if (AppConfigManager.getInstance().isLimitedMode()) return;
        if (getActivity() == null) return;
        BookShelfManager2.getInstance().attach(getActivity(), BookShelfFragment.this);
    }

    private void showNoNet() {
        // Once shown, a tap on the no-network view retries through onNoNetClick.
        noNetLayout.setVisibility(View.VISIBLE);
        noNetLayout.setOnClickListener(this::onNoNetClick);
    }

    /**
     * Debounces adapter refreshes. Each call drops any pending 1001 message and posts a new one,
     * so three calls within 100 ms give a single notifyDataSetChanged. While a book is opening the
     * delay is 600 ms, keeping the list still during the animation.
     */
    final void notifyAdapterDelayed() {
        if (BookShelfManager2.getInstance().getShelfSize() <= 0)
            Util.Network.isConnected();
        refreshHandler.removeMessages(1001);
        refreshHandler.sendEmptyMessageDelayed(1001, isOpeningBook ? 600 : 100);
    }

    /**
     * Kept as a field so that dismissPopup can remove this same instance from the RecyclerView's
     * queue.
     */
    private final Runnable showPermissionPopupRunnable = this::showPermissionPopup;

    /**
     * Explains the storage permission while the system dialog is up. It is posted 300 ms after
     * requestPermissions. The popup is the screen width minus 40 dp, anchored end-aligned at
     * moreText and raised 20 dp, and outside touches do not dismiss it.
     */
    private void showPermissionPopup() {
        if (getActivity() == null) return;
        View popView = View.inflate(getActivity(), R.layout.pop_layput_permission, null);
        int screenWidth = Util.Size.getScreenWidth();
        popupWindow = new PopupWindow(popView, screenWidth - Util.Size.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(moreText, 0, Util.Size.dp2px(-20), Gravity.END);
    }

    /**
     * Each toast also ends the gesture that triggered it: load-more here, and refresh in
     * showNetErrorToast.
     */
    private void showNoNetToast() {
        ToastHelper.showToast(getActivity(), "当前无网络，请检查网络配置", Toast.LENGTH_SHORT);
        refreshLayout.finishLoadMore();
    }

    private void showNetErrorToast() {
        ToastHelper.showToast(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
        refreshLayout.finishRefresh();
    }

    /**
     * Cancels the pending show as well as dismissing the popup, so an answer given within 300 ms
     * keeps the popup from appearing at all.
     */
    private void dismissPopup() {
        recyclerView.removeCallbacks(showPermissionPopupRunnable);
        if (popupWindow == null) return;
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Clearing isOpeningBook restores the 100 ms refresh delay. The view is recycled and the
     * reference dropped, so showOpenBookAnimView looks the view up again next time.
     */
    private void closeOpenBookAnimation() {
        isOpeningBook = false;
        if (openBookAnimView == null) return;
        openBookAnimView.recycle();
        openBookAnimView = null;
    }

    /**
     * The three builtin values travel in the arguments Bundle and are read back in onViewCreated,
     * so they survive fragment re-creation.
     */
    public static BookShelfFragment newInstance(String builtinBookName, String builtinBookId, String builtinChapterId) {
        BookShelfFragment bookShelfFragment = new BookShelfFragment();
        Bundle args = new Bundle();
        args.putString("intent_builtin_book_name", builtinBookName);
        args.putString("intent_builtin_book_id", builtinBookId);
        args.putString("intent_builtin_chapter_id", builtinChapterId);
        bookShelfFragment.setArguments(args);
        return bookShelfFragment;
    }

    /**
     * Retry path for the no-network view: fetch the builtin books, then request recommendations
     * with refresh set.
     */
    private void loadLocalAndRecommend() {
        loadBuiltinBooks();
        requestRecommend(true,"",null);
    }

    /**
     * If any shelf item is a local book, the builtin step counts as done and no request is sent.
     * Otherwise the builtin books are fetched for the user's sex type, and the result goes to
     * onSyncResult.
     */
    private synchronized void loadBuiltinBooks() {
        boolean hasLocal = false;
        for (BookShelfRenderObject shelfItem : BookShelfManager2.getInstance().getShelfItems()) {
            if (shelfItem.bookShelfItem.isLocal()) {
                hasLocal = true;
                break;
            }
        }
        if (getActivity() == null) return;
        if (BookShelfManager2.getInstance().getShelfSize() > 0 && hasLocal) {
            AppPrefs.markObtainBuiltinBook();
            return;
        }
        ShelfApi.instance().getBuiltinBookNew(getActivity(), builtinBookId, AppPrefs.getSexTypeName(), this::onSyncResult);
    }

    /**
     * Full refresh used on show, resume, sync success and import. In order, it requests the
     * recommendation, reloads the shelf, checks book states, pauses ads, fetches VIP info, redraws
     * the UI and re-attaches sync.
     */
    private void refreshAll() {
        requestRecommend(true,"",null);
        BookShelfManager2.getInstance().refreshShelf();
        BookShelfManager2.getInstance().checkBookStates();
        BookShelfManager2.getInstance().pauseAds();
        // 查询用户 VIP 信息
        fetchUserVipInfo();
        refreshShelfUi();
        checkBookShelfSync();
    }

    /**
     * VIP info is requested only until AppPrefs reports it loaded. pullBookShelf requests it
     * without this check.
     */
    private void fetchUserVipInfo() {
        if (getActivity() == null) return;
        if(!AppPrefs.isVipInfoLoaded())
            UserApi.instance().getUserVipInfo(getActivity(), 0, null);
    }

    /**
     * Posts the work through runOnUi. handleCloudyShelfEvent re-checks the activity and
     * isAttached, because the fragment may detach in between.
     */
    public void onCloudyShelfEvent(CloudShelfEvent cloudShelfEvent) {
        if (getActivity() == null) return;
        YYHandler.getInstance().runOnUi(()->handleCloudyShelfEvent(cloudShelfEvent));
    }

    private void handleCloudyShelfEvent(CloudShelfEvent cloudShelfEvent) {
        if (getActivity() == null) return;
        if (!isAttached) return;
        QueryCloudyShelfBean query = cloudShelfEvent.getQuery();
        // If the cloud shelf is enabled, local progress is uploaded. If it is disabled and the
        // cloud holds books, a pull is flagged for the next syncCloudyShelf. If it is disabled and
        // the cloud is empty, the current shelf ids are saved locally.
        if (cloudShelfEvent.isEnabled()) uploadCloudyShelf();
        else {
            if (query != null && query.getList() != null && query.getList().size() > 0) {
                AppPrefs.setShowPullCloudyState(true);
            } else {
                saveBookShelfIds();
            }
        }
    }

    /**
     * The loop skips items with a non-positive id, and already-stored books whose chapterIndex
     * minus bookId is below 5; the remaining items are uploaded.
     */
    public void uploadCloudyShelf() {
        try {
            if (getActivity() == null) return;
            Set<String> cloudyShelf = AppPrefs.getRecommendBooks();
            for (BookShelfRenderObject renderObj : BookShelfManager2.getInstance().getShelfItems()) {
                BookShelfItem shelfItem = renderObj.bookShelfItem;
                if (shelfItem.getBookId() <= 0) continue;
                // A null stored set means that no book counts as already stored, so this skip
                // never applies.
                if (cloudyShelf != null && cloudyShelf.contains("" + shelfItem.getBookId()))
                    if (shelfItem.getChapterIndex() - shelfItem.getBookId() < 5) continue;

                // Read time is kept in seconds and sent as a formatted time: 1700000000 s becomes
                // 1,700,000,000,000 ms before millis2String formats it. Each book goes out as a
                // separate request.
                CloudyBookShelfApi.instance().updateCloudyShelf(getActivity(), null,
                        shelfItem.getBookId(), shelfItem.getChapterIndex(),
                        shelfItem.getDisplayOffset(), Util.Time.millis2String(shelfItem.getReadTimer() * 1000L),
                        shelfItem.getSource(), true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plays the closing half of the book animation after the reader returns. The start point is
     * the cover of the first attached child that is a book holder in either style; the list was
     * scrolled to position 0 when the book opened. If no book holder is found, the previous
     * clickedViewHolder is used.
     */
    private void playOpenBookAnimation() {
        if (openBookAnimView == null) return;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (viewHolder instanceof BookViewHolderListStyle) {
                clickedViewHolder = (BookViewHolderListStyle) viewHolder;
                break;
            } else if (viewHolder instanceof BookViewHolder) {
                clickedViewHolder = (BookViewHolder) viewHolder;
                break;
            }
        }
        if (clickedViewHolder != null) {
            View bookCover = clickedViewHolder.getBookCover();
            if (bookCover != null) {
                int[] location = new int[2];
                bookCover.getLocationOnScreen(location);
                openBookAnimView.setFirstPoint(new Point(location[0], location[1]));
            }
        }

        // The pending hide task is cancelled first, so it cannot hide the view while the book
        // closes.
        if (hideOpenBookRunnable != null && YYHandler.getInstance().weakHandler != null)
            YYHandler.getInstance().weakHandler.removeCallbacks(hideOpenBookRunnable);
        openBookAnimView.closeBook(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the end of the animation clears the opening state. A cancelled animation
                // leaves isOpeningBook set.
                closeOpenBookAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * 刷新书架列表
     */
    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message 1001, posted by notifyAdapterDelayed, is handled. The no-argument
            // Handler binds to the looper of the thread that constructs the fragment, so the
            // redraw runs on that thread.
            if (msg.what == 1001) adapter.notifyDataSetChanged();
        }
    };

    /**
     * Button on the empty shelf: opens the book-store tab through a deep link.
     */
    private static void onNoBooksTipClick(Activity activity, View v) {
        AppHelper.handleDeepLink(activity, "evveza://tab/bookStore", "", "");
    }

    /**
     * Before the builtin books are obtained, a tap retries the whole initial load. Afterwards it
     * only hides the view and re-evaluates the empty state.
     */
    private void onNoNetClick(View v) {
        if (getActivity() == null) return;
        if (!AppPrefs.isObtainBuiltinBook()) loadLocalAndRecommend();
        else {
            noNetLayout.setVisibility(View.GONE);
            updateNoBooksState();
        }
    }

    /**
     * Both the text and the icon open the same menu with moreIcon, so fast double taps are
     * throttled on the icon's id.
     */
    private void onMoreTextClick(View v) {
        showMoreMenu(moreIcon);
    }

    private void onMoreClick(View v, String trace) {
        showMoreMenu(moreIcon);
    }

    /**
     * This text variant takes its trace from searchButton.trackClick(), so a tap on the text is
     * tracked as a tap on the button. Both search paths report the search with "0".
     */
    private void onSearchTextClick(Activity activity, View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        AppHelper.handleDeepLink(getActivity(), "evveza://bookStore/search/", "", searchButton.trackClick());
        AnalyticsBridge.reportSearch(activity, "0");
    }

    private void onSearchClick(Activity activity, View v, String trace) {
        if (ClickUtil.isFastDoubleClick()) return;
        AppHelper.handleDeepLink(getActivity(), "evveza://bookStore/search/", "", trace);
        AnalyticsBridge.reportSearch(activity, "0");
    }

    /**
     * Done button of edit mode. It leaves edit mode and moves the scroll-to-top icon back to 32
     * dp, undoing the 80 dp set when editing starts from the menu.
     */
    private void onEditDoneClick(View v) {
        BiLogEngine.getInstance().trackEvent("20-16-1", "click", new HashMap<>());
        hideEditMenu();
        setScrollTopIconBottomMargin(32);
    }

    /**
     * Giving the edit menu's background a click listener makes it consume taps, so they do not
     * fall through to the list below.
     */
    private static void onEditMenuEmptyClick(View v) {
    }

    /**
     * Entering edit mode clears earlier selections. EvveZaApplication.isEditMenuShow is a global
     * flag read by every bound holder, so it has to change together with the menu's visibility.
     */
    public void showEditMenu() {
        // A second call while the menu is already visible returns early, so the current selection
        // is not cleared.
        if (editMenuLayout.getVisibility() == View.VISIBLE) return;
        selectedBooks.clear();
        editMenuLayout.setVisibility(View.VISIBLE);
        EvveZaApplication.isEditMenuShow = true;
        if (interactionListener != null) interactionListener.setTabBarVisibility(View.GONE);
        hideTopBarRightLayout();
        notifyAdapterDelayed();
        updateEditMenuState();
    }

    /**
     * Selections are kept when edit mode closes; they are cleared on the next entry into edit
     * mode.
     */
    public void hideEditMenu() {
        editMenuLayout.setVisibility(View.GONE);
        EvveZaApplication.isEditMenuShow = false;
        if (interactionListener != null) interactionListener.setTabBarVisibility(View.VISIBLE);
        notifyAdapterDelayed();
        showTopBarRightLayout();
    }

    /**
     * The position counts shelf items only, not the header rows that the adapter places above
     * them.
     */
    public BookShelfItem getBookItem(int position) {
        return BookShelfManager2.getInstance().getBookItemAt(position);
    }

    @SuppressLint("SetTextI18n")
    private void updateEditMenuState() {
        // Only network and local books count toward the total, matching what choose-all selects.
        // With 5 such books and 5 selected, cancel replaces choose-all. With 3 selected,
        // choose-all shows and the delete label reads 删除（3）. An empty shelf with nothing selected
        // also counts as all selected.
        int totalBooks = 0;
        for (BookShelfRenderObject renderObj : BookShelfManager2.getInstance().getShelfItems()) {
            if (renderObj.bookShelfItem.isNetType() || renderObj.bookShelfItem.isLocal())
                totalBooks += 1;
        }
        if (selectedBooks.size() == totalBooks) {
            chooseAllButton.setVisibility(View.GONE);
            cancelEditButton.setVisibility(View.VISIBLE);
        } else {
            chooseAllButton.setVisibility(View.VISIBLE);
            cancelEditButton.setVisibility(View.GONE);
        }
        if (selectedBooks.size() > 0) {
            deleteIconButton.setBackgroundResource(R.drawable.vector_edit_menu_yixuan);
            deleteTextButton.setTextColor(getResources().getColor(R.color.black444));
            deleteTextButton.setText("删除（" + selectedBooks.size() + "）");
        } else {
            deleteIconButton.setBackgroundResource(R.drawable.vector_edit_menu_weixuan);
            deleteTextButton.setTextColor(getResources().getColor(R.color.color_66444444));
            deleteTextButton.setText("删除（0）");
        }
    }

    private void onEditMenuClick(View v, String trace) {
        if (v.getId() == R.id.edit_menu_chose) {
            // Choose-all starts from an empty map and adds every network or local book, leaving
            // out ads and the add-more tile.
            selectedBooks.clear();
            for (BookShelfRenderObject renderObj : BookShelfManager2.getInstance().getShelfItems()) {
                BookShelfItem shelfItem = renderObj.bookShelfItem;
                if (!shelfItem.isNetType() && !shelfItem.isLocal()) continue;
                selectedBooks.put(shelfItem.getBookId(), shelfItem);
            }
            updateEditMenuState();
            notifyAdapterDelayed();
        } else if (v.getId() == R.id.edit_menu_cancel) {
            selectedBooks.clear();
            updateEditMenuState();
            notifyAdapterDelayed();
        } else if (v.getId() == R.id.edit_menu_delete || v.getId() == R.id.tv_edit_menu_delete) {
            if (selectedBooks.size() > 0) {
                HashMap<String, String> map = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("20-15-1", "show", map);
                if (getActivity() == null) return;
                BookShelfDeleteDialog.showDeleteDialog(getActivity(), new BookDeleteConfirmListener(this)).show();
            } else {
                ToastHelper.showToast(EvveZaApplication.getContext(), "请选择书籍", Toast.LENGTH_LONG);
            }

        }
    }

    /**
     * Returns when there is no context. Otherwise the header rows are rebuilt through
     * setShelfBanner.
     */
    public void updateBannerRecommend(AdBannerToggle adBannerToggle, BookShelfRecommend bookShelfRecommend, boolean refresh) {
        if (getContext() == null) return;
        setShelfBanner(adBannerToggle, bookShelfRecommend);
    }

    /**
     * A refresh also forces a new recommendation request with appLoad "1", which bypasses the
     * isRecommendLoaded check, and then increments refreshCount. In every case error rows are
     * dropped, paging restarts at page 1, and the presenter reloads the section info, answering
     * through showSectionInfo or onSectionInfoError.
     */
    private void loadRecommendPage(boolean refresh) {
        if (refresh) {
            requestRecommend(true, "1",null);
            refreshCount++;
        }
        removeErrorRenderObjects();
        recommendPage = 1;
        isRecommendEnd = false;
        presenter.loadSectionInfo(refresh);
    }

    /**
     * Both this method and finishLoading post through runOnUi, so the presenter callbacks can call
     * them from any thread.
     */
    private void finishRefresh() {
        if (getActivity() == null) return;
        if (refreshLayout == null) return;
        YYHandler.getInstance().runOnUi(this::finishRefreshOnUi);
    }
    private void finishRefreshOnUi() {
        refreshLayout.finishRefresh();
    }

    private void finishLoading() {
        YYHandler.getInstance().runOnUi(this::finishLoadingOnUi);
    }

    private void finishLoadingOnUi() {
        if (getActivity() == null) return;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Normal-mode top bar: banner and right-hand buttons shown, done text hidden.
     * hideTopBarRightLayout does the exact reverse for edit mode.
     */
    final void showTopBarRightLayout() {
        if (recommendListener != null) recommendListener.setBannerVisibility(View.VISIBLE);
        topBarRightLayout.setVisibility(View.VISIBLE);
        topBarRightText.setVisibility(View.GONE);
    }

    private void hideTopBarRightLayout() {
        if (recommendListener != null) recommendListener.setBannerVisibility(View.GONE);
        topBarRightLayout.setVisibility(View.GONE);
        topBarRightText.setVisibility(View.VISIBLE);
    }

    /**
     * Listener registered with BookShelfManager2 in initRenderData. The update is posted through
     * runOnUi, and exceptions are only printed.
     */
    private void onShelfChanged() {
        try {
            if (getActivity() == null) return;
            YYHandler.getInstance().runOnUi(this::onBookShelfUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-checks the empty state, schedules a redraw, then runs an exposure pass 50 ms later.
     */
    private void onBookShelfUpdated() {
        if (getActivity() == null || !isAttached) return;
        updateNoBooksState();
        notifyAdapterDelayed();

        if (recyclerView != null) recyclerView.postDelayed(BookShelfFragment.this::onDelayedRefresh, 50);
    }

    private void onDelayedRefresh() {
        refreshExposure();
    }

    private void onYunClick(View v, String trace) {
        openReadHistory(trace);
    }

    private void onYunTextClick(View view) {
        openReadHistory("");
    }

    /**
     * Icon taps pass the icon's trace. Text taps pass an empty one, which is replaced with a key
     * built from mTrace. ReadHistoryActivity is opened with tabIsHide set to false.
     */
    private void openReadHistory(String trace) {
        if (getActivity() == null) return;
        if (ClickUtil.isFastDoubleClick()) return;
        if (TextUtils.isEmpty(trace)) {
            trace = BiLogEngine.getInstance().buildEventKey(mTrace, "20-1-13", "0");
        }
        BiReporter.reportEvent(getActivity(), "home", "click", 0, "");
        Intent intent = new Intent(getActivity(), ReadHistoryActivity.class);
        intent.putExtra("tabIsHide", false);
        intent.putExtra("trace", trace);
        getActivity().startActivity(intent);
    }

    /**
     * Toggles the stored mode and re-reads it into shelfStyle, so the span lookup and the holder
     * choice follow it. It then rebuilds the adapter.
     */
    private void onStyleSwitchClick(PopupWindow window, View v, String trace) {
        if (ClickUtil.isFastDoubleClick(v.getId())) return;
        AppPrefs.toggleBookShelfShowMode();
        shelfStyle = AppPrefs.getBookShelfShowMode();
        resetAdapter();
        window.dismiss();
    }
    /**
     * Opens the game center page, hides the red dot, and records in AppPrefs that it was seen.
     * showMoreMenu reads that record to decide on the dot.
     */
    private void onGameCenterClick(PopupWindow window, View v, String trace) {
        if (ClickUtil.isFastDoubleClick(v.getId())) return;
        WebViewActivity.showWithTrace(getActivity(), ActionUrl.toServer("http://resource.gamecenter.example/"), "gameCenter", "","30-2-1");
        gameRedDot.setVisibility(View.GONE);
        AppPrefs.setGameCenterRedDotShown();
        window.dismiss();
    }


    /**
     * Enters edit mode from the menu and raises the scroll-to-top icon to 80 dp; onEditDoneClick
     * lowers it back to 32 dp.
     */
    private void onManagerClick(PopupWindow window, View v, String trace) {
        if (ClickUtil.isFastDoubleClick(v.getId())) return;
        BiLogEngine.getInstance().trackEvent("20-1-18", "click", BiLogEngine.getInstance().buildParamMap(0, "20", ""));
        showEditMenu();
        window.dismiss();
        setScrollTopIconBottomMargin(80);
    }

    /**
     * Builds a new popup on every call, tinted for night mode from the reading settings, with
     * items for game center, shelf management, grid/list switch and local import. Each item
     * dismisses the popup after acting, and the dismiss listener sets the window alpha back to 1.
     */
    public void showMoreMenu(View v) {
        if (ClickUtil.isFastDoubleClick(v.getId())) return;
        if (getActivity() == null) return;
        BiLogEngine.getInstance().trackEvent("20-1-14", "click", BiLogEngine.getInstance().buildParamMap(0, "20", ""));
        CardView view = (CardView) getLayoutInflater().inflate(R.layout.book_shelf_menu_layout, null);
        TextView styleTitle = view.findViewById(R.id.menu_pop_bs_style_title);
        View switchLine = view.findViewById(R.id.switch_mode_line);
        View gameLine = view.findViewById(R.id.game_core_line);
        ImageView ivGame = view.findViewById(R.id.iv_game);
        ivGame.setImageResource(R.drawable.vector_game);
        ImageView ivManager = view.findViewById(R.id.iv_manager);
        ivManager.setImageResource(R.drawable.vector_manager);
        // A failure while reading the settings or colours only leaves the card with its default
        // colours.
        try {
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            boolean nightMode = info != null && info.isNight();
            int color = ContextCompat.getColor(view.getContext(), nightMode ? R.color.color_6B6B6B : R.color.color_FFFFFF);
            view.setCardBackgroundColor(color);
            color = ContextCompat.getColor(switchLine.getContext(), nightMode ? R.color.color_656565 : R.color.grayLine);
            switchLine.setBackgroundColor(color);
            color = ContextCompat.getColor(gameLine.getContext(), nightMode ? R.color.color_656565 : R.color.grayLine);
            gameLine.setBackgroundColor(color);
            setWindowAlpha(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAnimationStyle(R.style.PopupWindowAnimStyle);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.showAsDropDown(moreText, 0, 0, Gravity.END);
        window.setOnDismissListener(this::restoreWindowAlpha);
        gameMenuItem = view.findViewById(R.id.menu_pop_game);

        gameRedDot = gameMenuItem.findViewById(R.id.iv_top_game_center_red_dot);
        gameRedDot.setEnabled(AppHelper.hasGameCenterNotice());
        gameMenuItem.setTrackData("20-4-1", 0, mTrace, new HashMap<>());
        gameRedDot.setVisibility(View.GONE);
        gameMenuItem.setOnClickListener((item, trace) -> onGameCenterClick(window, item, trace));
        gameMenuItem.setVisibility(View.GONE);
        if(AppHelper.getAppPackageName().equals("com.evveza.adreader")||AppHelper.getAppPackageName().equals("com.evveza.adreaderwp")){
            gameMenuItem.setVisibility(View.VISIBLE);
        }
        // The game item is shown here only when the config enables the game and limited mode is
        // off; its red dot then follows the stored flag. In every other case it is hidden.
        if (AppConfigManager.getInstance().isShowGame() && !AppConfigManager.getInstance().isLimitedMode()) {
            BiLogEngine.getInstance().trackEvent("20-1-15", "show", BiLogEngine.getInstance().buildParamMap(0, "20", ""));
            gameMenuItem.setVisibility(View.VISIBLE);
            gameRedDot.setVisibility(AppPrefs.isGameCenterRedDotShow() ? View.VISIBLE : View.GONE);
        } else {
            gameMenuItem.setVisibility(View.GONE);
        }

        YYLinearLayout managerLayout = view.findViewById(R.id.menu_pop_manager);
        managerLayout.setOnClickListener((item, trace) -> onManagerClick(window, item, trace));
        View styleImage = view.findViewById(R.id.menu_pop_bs_style_img);
        YYLinearLayout styleLayout = view.findViewById(R.id.menu_pop_bs_style);

        // The item offers the other mode. In grid mode (1) it switches to list, otherwise to grid,
        // and each case has its own tracking key.
        if (shelfStyle == 1) {
            styleImage.setBackgroundResource(R.drawable.vector_menu_list);
            styleTitle.setText("切换列表模式");
            styleLayout.setTrackDataAndShow("20-1-17", 0, mTrace, new HashMap<>());
        } else {
            styleImage.setBackgroundResource(R.drawable.vector_menu_gg);
            styleTitle.setText("切换宫格模式");
            styleLayout.setTrackDataAndShow("20-1-16", 0, mTrace, new HashMap<>());
        }
        styleLayout.setOnClickListener((item, trace) -> onStyleSwitchClick(window, item, trace));

        view.findViewById(R.id.import_local_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiLogEngine.getInstance().trackEvent("60-1-1", "click", new HashMap<>());
                // With read permission, the picker opens at once for REQUEST_CODE_IMPORT_LOCAL.
                // Without it, the explaining popup is scheduled 300 ms out and the system request
                // goes out with code 1024. A show event is tracked unless the user refused before
                // and no rationale is offered.
                if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(v.getContext(), LocalTxtActivity.class),
                            REQUEST_CODE_IMPORT_LOCAL);
                } else {
                    recyclerView.postDelayed(showPermissionPopupRunnable, 300);
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1024);
                    boolean userClickRefuse = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_click_permission_refuse", false);
                    if (!userClickRefuse || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        HashMap<String, String> map = new HashMap<>();
                        BiLogEngine.getInstance().trackEvent("60-4-1", "show", map);
                    }
                }
                window.dismiss();
            }
        });

    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1f);
    }

    /**
     * Changes the alpha of the whole activity window; 1 is fully opaque.
     */
    public void setWindowAlpha(float alpha) {
        if (getActivity() == null) return;
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful LocalTxtActivity result that carries data triggers an import.
        if (requestCode == REQUEST_CODE_IMPORT_LOCAL && resultCode == Activity.RESULT_OK &&
                data != null) importLocalBooks(data);
    }

    /**
     * Reads the chosen files from the "list" extra and the source page from "page"; tracking uses
     * "1" when the page is empty. A missing or empty list does nothing.
     */
    private void importLocalBooks(Intent data) {
        List<LocalFileEntity> fileList = data.getParcelableArrayListExtra("list");
        String page = data.getStringExtra("page");
        if (fileList != null && fileList.size() > 0) {
            HashMap<String, String> extData = new HashMap<>();
            extData.put("page", TextUtils.isEmpty(page) ? "1" : page);
            extData.put("num", String.valueOf(fileList.size()));
            BiLogEngine.getInstance().trackEvent("60-2-3", "click", BiLogEngine.getInstance()
                    .buildExtraParams(0, mTrace, extData));
            // The loading gif stays visible until showImportResult hides it.
            loadingIcon.setVisibility(View.VISIBLE);
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                        @Override
                        public void run() {
                            // Files are imported in order on a background executor at IMMEDIATE
                            // priority. Only the id returned for the last file is kept. An
                            // IOException ends the loop, leaving the id of the last file that
                            // finished, or 0 if none did.
                            int lastImportId = 0;
                            try {
                                for (LocalFileEntity entity : fileList) {
                                    lastImportId = LocalBookImporter
                                            .importFile(entity.getPath(), entity.getCreateTime(), false);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            int finalBookId = lastImportId;
                            YYHandler.getInstance().runOnUi(() -> showImportResult(finalBookId));
                        }

                        private void showImportResult(int bookId) {
                            if (getActivity() == null) return;
                            loadingIcon.setVisibility(View.GONE);
                            // Ids at or above 60000000 count as success and trigger a full
                            // refresh. -1 means the file is missing. Any other value, such as the
                            // 0 left after an early IOException, only hides the spinner.
                            if (bookId >= 60000000) {
                                // The imported books join the shelf's list as it shows.
                                refreshAll();
                                ToastHelper.showToast(getActivity(), "书籍导入成功", Toast.LENGTH_SHORT);
                            } else if (bookId == -1) {
                                ToastHelper.showToast(getActivity(), "文件不存在", Toast.LENGTH_SHORT);
                            }
                        }
                    });

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both calls return early while the fragment is hidden, so they only act when the tab is
        // shown.
        refreshAdOnShow();
        showFloatingAd();
        // On showing: refresh the shelf data, re-query the sign benefit, jump to the top, and
        // refresh the feed. Exposure is then reported after 300 ms, and the prompt dialogs are
        // tried.
        if (!hidden) {
            if (AppState.instance.isNewLoginDay())
                AnalyticsReporter.reportActive(1);
            refreshExposure();
            refreshShelfData();
            if (BookShelfManager2.getInstance().getShelfSize() > 0) {
                noBooksLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.GONE);
            }
            checkSignBenefit();
            scrollOffset = 0;
            scrollTopIcon.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
            loadRecommendPage(true);

            reportExposureDelayed(false);
            tryShowPushGuide();
            tryShowPermissionDialog();
        } else {
            // On hiding: the exposure map is cleared, so the next pass starts from an empty
            // record. The header's sign view is toggled, and queued prompt dialogs are withdrawn.
            exposedBooks.clear();
            toggleSignView();
            if (getActivity() instanceof IDialogManager) {
                ((IDialogManager)getActivity()).removeDialog(permissionDialogTask);
                ((IDialogManager)getActivity()).removeDialog(pushGuideDialogTask);
            }
        }
    }

    /**
     * Full shelf refresh, then cloud sync, then a raffle config request delayed by 50 ms.
     */
    private void refreshShelfData() {
        refreshAll();
        syncCloudyShelf();
        if (getActivity() == null) return;
        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50);
    }

    /**
     * The shortcut helper's paused state is captured and then cleared. The captured value goes to
     * showDesktopWidgetPromo on the paths that do not show the cloud dialog. When a pull is
     * flagged, the cloud list is queried first, and the flag is cleared after either outcome.
     */
    private void syncCloudyShelf() {
        if (getActivity() == null) return;

        boolean paused = ShortcutHelper.getInstance().isPaused();
        ShortcutHelper.getInstance().setPaused(false);
        if (AppPrefs.isShowPullCloudyState()) {
            CloudyBookShelfApi.instance().getPullCloudyShelf(new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {
                    if (getActivity() == null) return;
                    AppPrefs.setShowPullCloudyState(false);
                    ((MainActivity) getActivity()).showDesktopWidgetPromo(paused);
                }

                @Override
                public void onResponse(ApiResponse apiResponse) {
                    if (getActivity() == null) return;
                    if (apiResponse.getCode() == 0) {
                        try {
                            QueryCloudyShelfBean query = AppHelper.convertObject(apiResponse
                                    .getData(), QueryCloudyShelfBean.class);
                            // A non-empty cloud list is handed to cloudyDialogTask as its data,
                            // and the task is posted to the dialog queue.
                            if (query != null && query.getList() != null && query.getList().size() > 0) {
                                YYHandler.getInstance().runOnUi(() -> showCloudyDialog(query));
                            } else {
                                ((MainActivity) getActivity()).showDesktopWidgetPromo(paused);
                            }
                        } catch (Exception e) {
                            // A conversion error is only printed. The desktop promo is then not
                            // shown, but the pull flag below is still cleared.
                            e.printStackTrace();
                        }
                    } else {
                        ((MainActivity) getActivity()).showDesktopWidgetPromo(paused);
                    }
                    AppPrefs.setShowPullCloudyState(false);
                }

                private void showCloudyDialog(QueryCloudyShelfBean query) {
                    if (!(getActivity() instanceof IDialogManager)) return;
                    cloudyDialogTask.setData(query);
                    ((IDialogManager)getActivity()).postDialog(cloudyDialogTask);
                }

            });
        } else {
            ((MainActivity) getActivity()).showDesktopWidgetPromo(paused);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppState.instance.isNewLoginDay())
            AnalyticsReporter.reportActive(1);
        if (getActivity() == null) return;

        // Views are hidden only when the tab is visible and has books. refreshShelfData runs only
        // when the tab is visible and the builtin books were already obtained.
        if (!isHidden() && BookShelfManager2.getInstance().getShelfSize() > 0) {
            noBooksLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
        }
        refreshExposure();
        refreshAdOnShow();
        if (!isHidden() && AppPrefs.isObtainBuiltinBook())
            refreshShelfData();
        // The flag is consumed on the first resume even if the user is logged out, so the request
        // is not kept for later.
        if (needOpenCloudy) {
            needOpenCloudy = false;
            if (AppPrefs.isLoggedIn()) {
                Intent intent = new Intent(getActivity(), CloudyBookShelfActivity.class);
                getActivity().startActivity(intent);
            }
        }
        if (!isHidden()) {
            checkSignBenefit();
        }
        showFloatingAd();
        // The feed is refreshed on every resume, even while the tab is hidden.
        loadRecommendPage(true);

        reportExposureDelayed(false);
    }

    /**
     * Requires response code 0 and an attached fragment; the data is converted and applied through
     * runOnUi. Failures are ignored, and the header keeps its last value.
     */
    private void checkSignBenefit() {
        if (getActivity() == null) return;
        ShelfApi.instance().checkUserSignBenefit(getActivity(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (getActivity() == null || !isAttached) return;
                if (apiResponse.getCode() != 0) return;
                YYHandler.getInstance().runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        UserSignBenefit signBenefit = AppHelper.convertObject(apiResponse.getData(), UserSignBenefit.class);
                        updateSignBenefit(signBenefit);
                    }
                });

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }



    /**
     * Does nothing while hidden. With a helper that is not ready, or once isAdPending is set, it
     * tries the sign-in dialog and calls onPrepared when the dialog shows. Otherwise it only sets
     * isAdPending. The activity is cast to BaseActivity.
     */
    private void refreshAdOnShow() {
        if (isHidden()) return;
        if ((mainAdHelper != null && !mainAdHelper.isReady()) || isAdPending) {
            if (CashSignDialogHelper.showSignInDialog((BaseActivity) getActivity(), 1) && mainAdHelper != null)
                mainAdHelper.onPrepared();
        } else {
            isAdPending = true;
        }
    }

    /**
     * Resets the ad helper unless AppInitHelper.bookOpening is set.
     */
    private void resumeAd() {
        if (mainAdHelper != null && !AppInitHelper.bookOpening) {
            mainAdHelper.onReset();
        }
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_shelf;
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Schedules a shelf refresh and sends the ids of the books on the shelf to the server. When
     * the answer names a book to open, the global AppInitHelper.bookOpening flag lets only the
     * first such answer open ReadActivity. Both outcomes are tracked under the same key, with
     * error code 0 on success.
     */
    public void pullBookShelf() {
        if (getActivity() == null) return;

        BookShelfManager2.getInstance().scheduleRefresh();
        ShelfApi.instance().getPullBook(getActivity(), getBookIdsList(), new ShelfApi.OnBookListener() {
            @Override
            public void openBook(int bookId) {
                if (AppInitHelper.bookOpening) return;
                AppInitHelper.bookOpening = true;
                HashMap<String, String> data = new HashMap<>();
                data.put("errorCode", String.valueOf(0));
                data.put("errorMsg", "");
                BiLogEngine.getInstance().trackEvent("20-3-1", "show", BiLogEngine.getInstance()
                        .buildExtraParams(bookId, "", data));
                String trace = BiLogEngine.getInstance().buildEventKey("20", "20-3-1", "" + bookId);
                openBookInReader(bookId, trace, true);
            }

            @Override
            public void onOpenFail(int code, String msg) {
                HashMap<String, String> data = new HashMap<>();
                data.put("errorCode", String.valueOf(code));
                data.put("errorMsg", msg);
                BiLogEngine.getInstance().trackEvent("20-3-1", "show", BiLogEngine.getInstance()
                        .buildExtraParams(0, "", data));
            }
        });
        // VIP info is requested here without the loaded check used by fetchUserVipInfo.
        UserApi.instance().getUserVipInfo(getActivity(), 0, null);
    }

    private int openBookRetryCount = 0;

    public void openDefaultBook() {
        if (getActivity() == null) return;
        // The host opens a pushed or deep-linked book itself; no default book then.
        if (drainageListener != null && drainageListener.openBook()) return;
        // The device setting is written before the request is sent, so every later call of this
        // method returns at this check.
        if (ConfigProvider.INSTANCE.getConfig(DeviceSettingsConf.class).isHasGetDefaultOpenBook()) return;
        ConfigProvider.INSTANCE.getConfig(DeviceSettingsConf.class).setHasGetDefaultOpenBook(true);
        BiLogEngine.getInstance().reportRetryCount(openBookRetryCount);
        ShelfApi.instance().getDefaultOpenBook(getActivity(), builtinBookId,
                builtinChapterId, AppPrefs.getSexTypeName(), openBookRetryCount, new ShelfApi.OnBookListener() {
                    @Override
                    public void openBook(int bookId) {
                        // If another path is already opening a book, the ad helper is reset
                        // instead of opening this one.
                        if (AppInitHelper.bookOpening) {
                            resumeAd();
                            return;
                        }
                        AppInitHelper.bookOpening = true;
                        // The builtin values are cleared so a later default open cannot reuse
                        // them. The ad helper is finished before the reader starts.
                        builtinBookName = "";
                        builtinBookId = "";
                        builtinChapterId = "";
                        if (mainAdHelper != null) mainAdHelper.onFinish();
                        openBookInReader(bookId, mTrace, true);
                    }

                    @Override
                    public void onOpenFail(int code, String msg) {
                        openBookRetryCount++;
                        if (openBookRetryCount > 3) return;
                        YYHandler.getInstance().runOnUiDelayed(this::retryOpenBook, 1000);
                    }

                    private void retryOpenBook() {
                        openDefaultBook();
                    }
                });
    }

    /**
     * Opens the book without animation and not as a temporary book. isAutoOpenBook marks opens
     * that the app started on its own.
     */
    public void openBookInReader(int bookId, String trace, boolean isAutoOpenBook) {
        startReadActivity(bookId, trace, isAutoOpenBook, false, false);
    }
    /**
     * Options are passed as extras. The book id and trace are always present; the animation,
     * temporary-book and auto-open markers are added only when set. The markers are strings
     * ("true" and "TRUE"), not booleans.
     */
    public void startReadActivity(int bookId, String trace, boolean auto, boolean isTmp, boolean showAnim) {
        if (getActivity() == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("keyBookId", bookId);
        params.put("keyIsTmpBookTrace", trace);
        if (showAnim) params.put("keyOpenBookAnim", "true");
        if (isTmp) params.put("keyIsTmpBook", "true");
        if (auto) params.put("keyAutoOpenBook", "TRUE");
        AppHelper.startActivityWithExtras(getActivity(), ReadActivity.class, params);
    }

    /**
     * Collects the id of every shelf item in shelf order, ads and the add-more tile included.
     */
    public List<Integer> getBookIdsList() {
        List<Integer> bookIds = new ArrayList<>();
        for (BookShelfRenderObject renderObj : BookShelfManager2.getInstance().getShelfItems()) {
            bookIds.add(renderObj.bookShelfItem.getBookId());
        }
        return bookIds;
    }

    /**
     * Removes from the shelf every book recorded in the deleted-books table, passing true to
     * removeBook for each one.
     */
    public void deleteRemovedBooks() {
        for (Integer bookId : AppDatabase.getInstance().getBookShelfDeleteDao().getDeletedBookIds()) {
            BookShelfManager2.getInstance().removeBook(bookId, true);
        }
    }

    /**
     * Loads every LocalBookItem row and deletes the rows one by one, matching on bookId. Null
     * entries are skipped.
     */
    public void clearLocalBooks() {
        List<LocalBookItem> localBooks = new ArrayList<>();
        EvveZaDbHelper.getInstance(getContext()).queryAll(localBooks, LocalBookItem.class);
        if (localBooks.size() > 0) {
            for (LocalBookItem item : localBooks) {
                if (item != null) {
                    EvveZaDbHelper.getInstance().deleteWhere(LocalBookItem.class.getSimpleName(), "bookId=?",
                            new String[]{String.valueOf(item.getBookId())});
                }
            }
        }
    }

    public void refreshShelfUi() {
        updateNoBooksState();
        notifyRenderChanged();
    }

    /**
     * Posts the debounced refresh through runOnUi, so background callers can use it. Exceptions
     * are printed and reported to analytics.
     */
    public void notifyRenderChanged() {
        try {
            if (getActivity() == null) return;
            YYHandler.getInstance().runOnUi(this::notifyAdapterDelayed);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsBridge.reportException(getActivity(), e);
        }
    }

    /**
     * Needs the session's source config and an activity, and the tab must be visible. Once the
     * user closes the icon, it stays closed for this fragment instance. A show is tracked on every
     * call, but the image is loaded and the group shown only the first time.
     */
    private void showFloatingAd() {
        if (isHidden() || ChannelState.getInstance().sessionInfo == null
                || ChannelState.getInstance().sessionInfo.sourceConfig == null
                || getActivity() == null) return;

        if (isFloatingClosed) return;

        floatingIcon.trackShow();
        if (isFloatingIconShown) return;

        ImageLoadUtil.loadImageSimple(getActivity(), ChannelState.getInstance()
                .sessionInfo.sourceConfig.iconUrl, floatingIcon);
        floatingIconGroup.setVisibility(View.VISIBLE);
        isFloatingIconShown = true;
    }

    private void initFloatingIcon() {
        floatingIconGroup = mRootView.findViewById(R.id.book_shelf_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_shelf_floating_icon);
        floatingIcon.setTrackData("30-7-1", 0, "", new HashMap<>());
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        YYImageView floatingClose = mRootView.findViewById(R.id.book_shelf_floating_close);
        floatingClose.setTrackData("30-7-2", 0, "", new HashMap<>());
        floatingClose.setOnClickListener((v) -> onFloatingCloseClick(floatingClose, v));
    }

    /**
     * Source type 1 opens the reading-time task sheet. Any other type follows the configured jump
     * url with the click trace.
     */
    private void onFloatingIconClick(View v) {
        if (getActivity() == null) return;
        if (ChannelState.getInstance().sessionInfo == null || ChannelState.getInstance().sessionInfo.sourceConfig == null) return;
        String trace = floatingIcon.trackClick();
        ActivityConfig.SourceConfig config = ChannelState.getInstance().sessionInfo.sourceConfig;
        if (config.type == 1) {
            ReadTimeTaskDialog dialog = ReadTimeTaskDialog.newInstance("https://h5.reader.example/taskScroll");
            dialog.show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
        } else {
            AppHelper.handleDeepLink(getActivity(), config.jumpUrl, "", trace);
        }
    }

    /**
     * Both flags live only as long as this fragment instance, so a new instance shows the icon
     * again.
     */
    private boolean isFloatingIconShown;
    private boolean isFloatingClosed;
    private void onFloatingCloseClick(YYImageView floatingClose, View v) {
        isFloatingClosed = true;
        floatingClose.trackClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
    }

    public void setMainAdHelper(MainLifecycleCallback helper) {
        this.mainAdHelper = helper;
    }


    public void setRecommendListener(RefreshCallback recommendListener) {
        this.recommendListener = recommendListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This object is not kept here; the presenter field is assigned only in setPresenter.
        new BookShelfPresenterImpl(this);

        // mTrace is set before any of the tracking data below reads it.
        mTrace = "20";
        Activity activity = getActivity();
        if (getActivity() == null) return;
        // Registered here and unregistered in onDestroyView, so onWebSignSuccessEvent arrives only
        // while the view exists.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            builtinBookName = arguments.getString("intent_builtin_book_name");
            builtinBookId = arguments.getString("intent_builtin_book_id");
            builtinChapterId = arguments.getString("intent_builtin_chapter_id");
        }

        screenHeightThreshold = (int) (ScreenUtils.getScreenHeight(getActivity()) * 1.5f);
        scrollTopIcon = mRootView.findViewById(R.id.book_shelf_slide_to_top);
        yunBookshelfIcon = mRootView.findViewById(R.id.iv_top_yun_bookshelf);
        yunBookshelfIcon.setTrackData("20-1-13", 0, mTrace, new HashMap<>());
        yunBookshelfIcon.setOnClickListener((v, trace) -> onYunClick(v, trace));
        yunBookshelfText = mRootView.findViewById(R.id.iv_top_yun_bookshelf_text);
        yunBookshelfText.setOnClickListener((v -> onYunTextClick(v)));
        topBarRightLayout = mRootView.findViewById(R.id.top_bar_right_layout);
        topBarRightText = mRootView.findViewById(R.id.top_bar_right_edittext);
        topBarRightText.setVisibility(View.GONE);


        topBarRightText.setOnClickListener(this::onEditDoneClick);

        searchButton = mRootView.findViewById(R.id.top_bar_r_button);
        searchButton.setTrackData("20-2-1", 0, mTrace, new HashMap<>());
        searchText = mRootView.findViewById(R.id.top_bar_r_button_text);
        searchButton.setOnClickListener((v, trace) -> onSearchClick(activity, v, trace));
        searchText.setOnClickListener(v -> onSearchTextClick(activity, v));
        shelfStyle = AppPrefs.getBookShelfShowMode();
        moreIcon = mRootView.findViewById(R.id.top_bar_r_more);
        moreText = mRootView.findViewById(R.id.top_bar_r_more_text);
        moreIcon.setOnClickListener((v, trace) -> onMoreClick(v, trace));
        moreText.setOnClickListener(v -> onMoreTextClick(v));
        readTimeText = mRootView.findViewById(R.id.top_bar_book_shelf_read_time);
        leftText = mRootView.findViewById(R.id.top_bar_book_shelf_left);
        rightText = mRootView.findViewById(R.id.top_bar_book_shelf_right);
        readTimeText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // The read-time views are shown when there is no shelf config, or when the config enables
        // them.
        boolean isReadTimeShow = (AppConfigManager.getInstance().getShelfConfig() == null ||
                AppConfigManager.getInstance().getShelfConfig().isReadTimeShow());
        readTimeText.setVisibility(isReadTimeShow ? View.VISIBLE : View.GONE);
        leftText.setVisibility(isReadTimeShow ? View.VISIBLE : View.GONE);
        rightText.setVisibility(isReadTimeShow ? View.VISIBLE : View.GONE);

        topMainLayout = (ViewGroup) mRootView.findViewById(R.id.rl_top_main);

        recyclerView = mRootView.findViewById(R.id.book_shelf_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Uses three spans. onAttachedToRecyclerView installs the lookup that gives books one span
        // in grid mode and full width otherwise.
        YYGridLayoutManager bookShelfLayoutManager = new YYGridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(bookShelfLayoutManager);
        recyclerView.addItemDecoration(new BookShelfSpacingDecoration(topRenderObjects::size));

        adapter = new BookShelfAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        // All item animation durations are zeroed and change animations are turned off, so the
        // frequent notifyDataSetChanged redraws do not flash.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is recomputed only when scrolling stops, and book exposure is reported
                // 300 ms after that.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshExposure();
                    reportExposureDelayed(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // The icon changes only when the offset crosses the threshold; the visibility
                // checks avoid redundant calls.
                if (scrollOffset >= screenHeightThreshold) {
                    if (scrollTopIcon.getVisibility() == View.GONE)
                        scrollTopIcon.setVisibility(View.VISIBLE);
                } else if (scrollTopIcon.getVisibility() == View.VISIBLE)
                    scrollTopIcon.setVisibility(View.GONE);
            }
        });

        scrollTopIcon.setOnClickListener(this::onScrollTopClick);

        refreshLayout = mRootView.findViewById(R.id.book_shelf_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(),1));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (Util.Network.isConnected()) {
                    // An empty feed means the first page was never loaded, so a full section load
                    // runs. Otherwise error rows are removed and the next batch of up to 20
                    // pending ids is requested with the current paging state.
                    if (bottomRenderObjects.size() <= 0) {
                        //如果是第一次的话，需要获取信息流
                        loadRecommendPage(false);
                    } else {
                        removeErrorRenderObjects();
                        presenter.loadSectionBooks(recommendTotal, popPendingBookIds(),recommendPage, isRecommendEnd, rankId);
                    }
                } else {
                    if (getActivity() != null) {
                        YYHandler.getInstance().runOnUi(() -> showNoNetToast());
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // When online, a refresh reloads the feed with a recommendation refresh,
                // re-attaches sync, and re-queries the sign benefit. It then reports header
                // exposure only, since excludeBooks is true.
                if (Util.Network.isConnected()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("recommendId", "" + recommendId);
                    map.put("rankId", "" + rankId);
                    BiLogEngine.getInstance().trackEvent("20-1-12", "show", BiLogEngine.getInstance().buildExtraParams(0, "20", map));
                    loadRecommendPage(true);

                    checkBookShelfSync();
                    checkSignBenefit();
                    reportExposureDelayed(true);
                } else {
                    if (getActivity() != null) {
                        YYHandler.getInstance().runOnUi(() -> showNetErrorToast());
                    }
                }
            }
        });

        //区别于顶部的编辑
        editMenuLayout = mRootView.findViewById(R.id.edit_menu);
        editMenuLayout.setOnClickListener(BookShelfFragment::onEditMenuEmptyClick);
        chooseAllButton = mRootView.findViewById(R.id.edit_menu_chose);
        chooseAllButton.setTrackData("20-12-1", 0, mTrace, new HashMap<>());
        chooseAllButton.setOnClickListener(editMenuClickListener);
        cancelEditButton = mRootView.findViewById(R.id.edit_menu_cancel);
        cancelEditButton.setTrackData("20-13-1", 0, mTrace, new HashMap<>());
        cancelEditButton.setOnClickListener(editMenuClickListener);

        deleteIconButton = mRootView.findViewById(R.id.edit_menu_delete);
        deleteIconButton.setTrackData("20-14-1", 0, mTrace, new HashMap<>());
        deleteIconButton.setOnClickListener(editMenuClickListener);
        deleteTextButton = mRootView.findViewById(R.id.tv_edit_menu_delete);
        deleteTextButton.setTrackData("20-14-1", 0, mTrace, new HashMap<>());
        deleteTextButton.setOnClickListener(editMenuClickListener);

        // Initial state: choose-all visible and cancel hidden. updateEditMenuState swaps them
        // later.
        chooseAllButton.setVisibility(View.VISIBLE);
        cancelEditButton.setVisibility(View.GONE);

        // 初始化渲染相关数据
        initRenderData();

        // 初始化书架管理器
        BookShelfManager.getInstance().bindService(activity);

        noBooksLayout = mRootView.findViewById(R.id.rl_no_books);
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        ImageView icon = mRootView.findViewById(R.id.iv_no_books_img);
        icon.setImageResource(R.drawable.error_no_content);
        mRootView.findViewById(R.id.rl_no_books_tips_btn)
                .setOnClickListener((v) -> onNoBooksTipClick(activity, v));

        // Empty shelf at startup: while offline and before the builtin books are obtained, the
        // no-network view shows. Once the builtin books were obtained, the normal empty check runs
        // instead.
        if (BookShelfManager2.getInstance().getShelfSize() <= 0) {
            if (!AppPrefs.isObtainBuiltinBook()) {
                if (!Util.Network.isConnected()) showNoNet();
            } else {
                updateNoBooksState();
            }
        }

        // First launch fetches the builtin books, whose success path loads the feed. Later
        // launches pull the shelf from the server and load the feed directly.
        if (!AppPrefs.isObtainBuiltinBook()) {
            loadBuiltinBooks();
        } else {
            pullBookShelf();
            loadRecommendPage(false);
        }
        // This first request runs reportRecommendShow on success; the later refresh requests pass
        // no callback.
        requestRecommend(false,"",() -> BookShelfFragment.this.reportRecommendShow());

        loadingIcon = mRootView.findViewById(R.id.iv_loading);
        ImageLoadUtil.loadGifResource(getActivity(), R.drawable.page_loading, loadingIcon);

        initFloatingIcon();
    }

    /**
     * Presenter callback for the first feed page. The paging state is stored at once, and the
     * lists are applied through runOnUi.
     */
    @Override
    public void showSectionInfo(List<BookShelfRenderObject> recommendList, List<Integer> pendingBookList, boolean error, int page, int total) {
        finishLoading();
        finishRefresh();
        recommendPage = page;
        recommendTotal = total;
        if (getActivity() != null) YYHandler.getInstance().runOnUi(()->applyShelfList(recommendList,pendingBookList));
    }

    private int refreshCount = 0;

    /**
     * Replaces the whole feed and the pending id list instead of appending to them.
     */
    private void applyShelfList(List<BookShelfRenderObject> recommendList, List<Integer> pendingBookList) {
        bottomRenderObjects.clear();
        bottomRenderObjects.addAll(recommendList);
        pendingBookIds.clear();
        pendingBookIds.addAll(pendingBookList);
        // 还有待加载的书籍时才允许加载更多
        refreshLayout.setEnableLoadMore(pendingBookIds.size() > 0);
        // rankId is taken from the first feed object, and the feed show is tracked with it.
        if (recommendList.size() > 0) {
            rankId = recommendList.get(0).rankId;
            BiLogEngine.getInstance().trackEvent("20-18-1", "show", BiLogEngine.getInstance().buildParamMap(rankId, "20", ""));
        }
        notifyAdapterDelayed();
    }

    /**
     * A load-more page. The error flag doubles as the end marker, so an error stops further
     * paging, and appendRenderList disables load-more.
     */
    @Override
    public void showSectionBooks(List<BookShelfRenderObject> recommendList, boolean error, int page) {
        finishLoading();
        finishRefresh();
        isRecommendEnd = error;
        recommendPage = page;
        if (getActivity() != null) YYHandler.getInstance().runOnUi(()->appendRenderList(recommendList, error));
    }

    private void appendRenderList(List<BookShelfRenderObject> recommendList, boolean error) {
        bottomRenderObjects.addAll(recommendList);
        notifyAdapterDelayed();
        if (error) refreshLayout.setEnableLoadMore(false);
    }

    /**
     * A failed load-more adds a tappable error row. Tapping that row removes it and starts
     * load-more again, as set up in onBindViewHolder.
     */
    @Override
    public void onSectionBooksError(int code, String msg) {
        if (getActivity() != null) YYHandler.getInstance().runOnUi(this::onSectionBooksFailed);
    }

    /**
     * A failed first page only stops the spinners and disables load-more; no error row is added.
     */
    @Override
    public void onSectionInfoError(int code, String msg, boolean isBooks) {
        if (getActivity() != null) YYHandler.getInstance().runOnUi(this::onShelfError);
    }

    private void onShelfError() {
        finishLoading();
        finishRefresh();
        refreshLayout.setEnableLoadMore(false);
    }


    private void onSectionBooksFailed() {
        finishLoading();
        finishRefresh();
        addErrorRenderObject();
        notifyAdapterDelayed();
    }

    /**
     * 添加加载失败项进UI显示.
     */
    private void addErrorRenderObject() {
        BookShelfRenderObject renderObject = new BookShelfRenderObject();
        renderObject.renderType = 13;
        bottomRenderObjects.add(renderObject);
    }


    /**
     * 确保列表首项是空白占位。
     */
    private void ensureEmptyRenderObject() {
        // Adds at most one type 15 object, and puts it at the front of the feed.
        boolean hasEmptyObject = false;
        for (BookShelfRenderObject ro : bottomRenderObjects) {
            if (ro.renderType == 15) {
                hasEmptyObject = true;
                break;
            }
        }
        if (hasEmptyObject) return;
        BookShelfRenderObject renderObject = new BookShelfRenderObject();
        renderObject.renderType = 15;
        bottomRenderObjects.add(0, renderObject);
    }

    /**
     * 移除加载失败项
     */
    private void removeErrorRenderObjects() {
        // Removes every type 13 error row. Called before each new load, so a retry does not keep
        // the old error row.
        Iterator<BookShelfRenderObject> iterator = bottomRenderObjects.iterator();
        while (iterator.hasNext()) {
            BookShelfRenderObject ro = iterator.next();
            if (ro.renderType == 13) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes every type 15 placeholder from the feed.
     */
    private void removeEmptyRenderObjects() {
        Iterator<BookShelfRenderObject> iterator = bottomRenderObjects.iterator();
        while (iterator.hasNext()) {
            BookShelfRenderObject ro = iterator.next();
            if (ro.renderType == 15) {
                iterator.remove();
            }
        }
    }
    /**
     * Registers the shelf-change listener and creates the selection map. Both must exist before
     * the adapter binds rows or edit mode opens.
     */
    private void initRenderData() {
        BookShelfManager2.getInstance().setListener(this::onShelfChanged);
        selectedBooks = new HashMap<>();
    }

    private void onScrollTopClick(View v) {
        recyclerView.scrollToPosition(0);
        scrollOffset = 0;
        scrollTopIcon.setVisibility(View.GONE);
    }

    /**
     * A long press enters edit mode with the pressed book preselected, and is ignored while
     * already editing. Unlike the menu path, it leaves the scroll-to-top icon margin unchanged.
     */
    public void onBookLongClick(BookShelfItem shelfItem) {
        if (editMenuLayout.getVisibility() == View.VISIBLE) return;
        onManagerLongClickTrack();
        selectedBooks.clear();
        selectedBooks.put(shelfItem.getBookId(), shelfItem);
        editMenuLayout.setVisibility(View.VISIBLE);
        EvveZaApplication.isEditMenuShow = true;
        if (interactionListener != null) interactionListener.setTabBarVisibility(View.GONE);
        notifyAdapterDelayed();
        hideTopBarRightLayout();
        updateEditMenuState();
    }

    /**
     * A long press is tracked as a manager click: the more icon is re-tagged with the manager key
     * and its click tracking is fired.
     */
    private void onManagerLongClickTrack() {
        moreIcon.setTrackData("20-1-18", 0, mTrace, new HashMap<>());
        moreIcon.trackClick();
    }

    private void reloadExposure() {
        refreshExposure();
    }

    /**
     * The visible range is read only from a LinearLayoutManager, which covers the grid manager in
     * use; any other manager leaves the range at 0 to 0. Header holders always report. Book
     * holders report only when excludeBooks is false. Errors are only logged.
     */
    private void reportRecommendBook(boolean excludeBooks) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null)
            return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        int firstVisible = 0, lastVisible = 0;
        if (lm instanceof LinearLayoutManager) {
            firstVisible = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }

        try {
            for (int i = firstVisible; i <= lastVisible; i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

                if (viewHolder instanceof BookShelfHeaderViewHolder) {
                    BookShelfHeaderViewHolder holder = (BookShelfHeaderViewHolder) viewHolder;
                    holder.reportRecommendBook();
                }
                if (excludeBooks) continue;
                if (viewHolder instanceof BookViewHolder) {
                    BookViewHolder holder = (BookViewHolder) viewHolder;
                    holder.reportRecommendBook();
                } else if (viewHolder instanceof BookViewHolderListStyle) {
                    BookViewHolderListStyle holder = (BookViewHolderListStyle) viewHolder;
                    holder.reportRecommendBook();
                }

            }
        } catch (Exception e) {
            YYLog.logD("shelf exposed", e.getMessage());
        }
    }

    /**
     * Record of what the last exposure pass handed to the holders. It is cleared when the tab
     * hides.
     */
    private final HashMap exposedBooks = new HashMap<>();

    private void reportExposure() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null)
            return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        int firstVisible = 0, lastVisible = 0;
        if (lm instanceof LinearLayoutManager) {
            firstVisible = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }

        try {
            // The previous round is copied out and the live map emptied, and each visible holder
            // receives both maps. Afterwards the live map holds only entries added during this
            // pass.
            HashMap clone = new HashMap<>();
            clone.putAll(exposedBooks);
            exposedBooks.clear();
            for (int i = firstVisible; i <= lastVisible; i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder instanceof BookShelfHeaderViewHolder) {
                    BookShelfHeaderViewHolder holder = (BookShelfHeaderViewHolder) viewHolder;
                    holder.viewExpose(clone, exposedBooks);
                } else if (viewHolder instanceof BookViewHolder) {
                    BookViewHolder holder = (BookViewHolder) viewHolder;
                    holder.viewExpose(clone, exposedBooks);
                } else if (viewHolder instanceof BookViewHolderListStyle) {
                    BookViewHolderListStyle holder = (BookViewHolderListStyle) viewHolder;
                    holder.viewExpose(clone, exposedBooks);
                }
            }
        } catch (Exception e) {
            YYLog.logD("shelf exposed", e.getMessage());
        }


    }

    private void refreshExposure() {
        reportExposure();
    }

    /**
     * Skipped while hidden. Otherwise the report runs 300 ms later on the RecyclerView's queue,
     * after the layout has had time to settle.
     */
    private void reportExposureDelayed(boolean excludeBooks) {
        if (recyclerView == null || isHidden()) return;
        recyclerView.postDelayed(() -> reportExposureOnScroll(excludeBooks), 300);
    }

    private void reportExposureOnScroll(boolean excludeBooks) {
        reportRecommendBook(excludeBooks);
    }

    private String builtinBookId;
    private String builtinChapterId;
    private String builtinBookName;

    /**
     * Only local books get this extra click event, tagged with their book id.
     */
    private void reportBookClick(BookShelfItem shelfItem) {
        if (shelfItem != null && BookShelfUtils.isLocalBook(shelfItem.getBookId())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("bookid", String.valueOf(shelfItem.getBookId()));
            BiLogEngine.getInstance().trackEvent("60-3-2", "click", BiLogEngine.getInstance().buildExtraParams(0, mTrace, map));
        }
    }

    private void onBookItemClick(BookShelfItem shelfItem,
                                 RecyclerView.ViewHolder clickedItemHolder, String trace) {
        if (shelfItem == null) return;
        if (getActivity() == null) return;
        // In edit mode a tap toggles the book's selection, except on the add-more tile.
        if (editMenuLayout.getVisibility() == View.VISIBLE) {
            if (clickedItemHolder instanceof AddMoreViewHolder) return;
            toggleBookSelection(shelfItem);
        } else if (shelfItem.isAd() || shelfItem.isAddMore() || System.currentTimeMillis() <= lastClickTime) {
            if (shelfItem.isAddMore()) {
                AppConfigManager configManager = AppConfigManager.getInstance();
                AppBasicInfo config = configManager.getAppBasicInfo();
                if (config != null && config.shelfBottomJump != null && !TextUtils.isEmpty(config.shelfBottomJump.jumpUrl)) {
                    AppBasicInfo.ShelfBottomJumpBean bean = config.shelfBottomJump;
                    AppHelper.handleDeepLink(getActivity(), bean.jumpUrl, "", trace);
                } else {
                    AppHelper.handleDeepLink(getActivity(), "evveza://tab/bookStore", "", trace);
                }
            }
        } else {
            // 两次打开书籍之间至少间隔2秒
            lastClickTime = System.currentTimeMillis() + 2000;
            int bookId = shelfItem.getBookId();
            int chapterIndex = shelfItem.getChapterIndex();
            // The no-network toast is shown only when the current chapter is not reported as
            // downloaded.
            if (!ChapterDao.isChapterDownloaded(getContext(), bookId, chapterIndex)) {
                if (!Util.Network.isConnected()) {
                    ToastHelper.showToast(getContext(), getText(R.string.no_network_current).toString(), Toast.LENGTH_SHORT);
                    return;
                }
            }
            // The trace comes from the holder's own click handler; other holder types leave it
            // empty.
            String clickTrace = "";
            if (clickedItemHolder instanceof BookViewHolder) {
                final BookViewHolder bookViewHolder = (BookViewHolder) clickedItemHolder;
                clickTrace = bookViewHolder.onViewHolderClick();
                clickedViewHolder = bookViewHolder;
            } else if (clickedItemHolder instanceof BookViewHolderListStyle) {
                final BookViewHolderListStyle bookViewHolder = (BookViewHolderListStyle) clickedItemHolder;
                clickTrace = bookViewHolder.onViewHolderClick();
                clickedViewHolder = bookViewHolder;
            }

            reportBookClick(shelfItem);
            // The animation needs the cover as a bitmap. Covers with any other drawable open the
            // reader directly.
            if (clickedViewHolder != null && clickedViewHolder.getBookCover() != null &&
                    clickedViewHolder.getBookCover().getDrawable() instanceof BitmapDrawable) {
                showOpenBookAnimView();

                ImageView bookCover = clickedViewHolder.getBookCover();
                int[] location = new int[2];
                bookCover.getLocationOnScreen(location);

                // isOpeningBook slows list redraws to 600 ms, and the queued prompt dialogs are
                // withdrawn so nothing appears over the animation.
                isOpeningBook = true;
                if (getActivity() instanceof IDialogManager) {
                    ((IDialogManager)getActivity()).removeDialog(permissionDialogTask);
                    ((IDialogManager)getActivity()).removeDialog(pushGuideDialogTask);
                }
                String finalTrace = clickTrace;
                openBookAnimView.openBook(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // After the opening animation, the reader starts without a transition. The
                        // list goes back to the top for the later closing animation, and the
                        // animation view is hidden one second later.
                        if (getActivity() != null) {
                            startReadActivity(bookId, finalTrace, false, false, true);
                            getActivity().overridePendingTransition(0, 0);
                            if (recyclerView != null) recyclerView.scrollToPosition(0);
                            hideOpenBookRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (openBookAnimView != null) {
                                        openBookAnimView.setVisibility(View.GONE);
                                    }

                                    hideOpenBookRunnable = null;
                                }
                            };
                            YYHandler.getInstance().runOnUiDelayed(hideOpenBookRunnable, 1000);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }, ((BitmapDrawable) bookCover.getDrawable()).getBitmap(),
                        bookCover.getWidth(), bookCover.getHeight(), location[0], location[1]);
            } else {
            openBookInReader(bookId, clickTrace, false);}
        }
    }

    /**
     * The view is part of the activity layout. It is found through the window's decor view the
     * first time, then kept until closeOpenBookAnimation drops it.
     */
    private void showOpenBookAnimView() {
        if (getActivity() == null) return;
        if (openBookAnimView == null) {
            View rootView = getActivity().getWindow().getDecorView();
            openBookAnimView = rootView.findViewById(R.id.open_book_anim_view);
            openBookAnimView.setVisibility(View.VISIBLE);
        } else if (openBookAnimView.getVisibility() != View.VISIBLE)
            openBookAnimView.setVisibility(View.VISIBLE);
    }

    /**
     * Ads are never selected. Calling this twice with the same id selects and then unselects that
     * book.
     */
    private void toggleBookSelection(BookShelfItem shelfItem) {
        if (shelfItem.isAd()) return;
        int bookId = shelfItem.getBookId();
        if (isBookSelected(bookId)) selectedBooks.remove(shelfItem.getBookId());
        else selectedBooks.put(bookId, shelfItem);
        updateEditMenuState();
        notifyAdapterDelayed();
    }

    /**
     * Scans the entries and compares each Integer key with bookId after unboxing.
     */
    private boolean isBookSelected(int bookId) {
        for (Map.Entry<Integer, BookShelfItem> itemEntry : selectedBooks.entrySet()) {
            if (itemEntry.getKey() == bookId) return true;
        }
        return false;
    }

    /**
     * Called when the reader returns, and acts only if a book was opened with the animation. The
     * view is shown in its open state, the list redrawn, and the pending hide cancelled. The
     * closing animation starts 100 ms later.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onReturnFromRead(int requestCode, int resultCode, Intent data) {
        if (isOpeningBook && openBookAnimView != null) {
            openBookAnimView.setVisibility(View.VISIBLE);
            openBookAnimView.restoreOpenState();
            if (adapter != null) adapter.notifyDataSetChanged();
            if (hideOpenBookRunnable != null && YYHandler.getInstance().weakHandler != null)
                YYHandler.getInstance().weakHandler.removeCallbacks(hideOpenBookRunnable);
            YYHandler.getInstance().runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    playOpenBookAnimation();
                }
            }, 100);
        }
    }

    /**
     * Flattens three sources into one list: topRenderObjects, then the shelf items from
     * BookShelfManager2, then bottomRenderObjects. The counts are read anew on every call, so any
     * change to the three sources needs a notify before the RecyclerView reads them again.
     */
    public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Handed to the header holder as its visibility check. It is true only with an activity
         * present, the fragment not hidden, and MainActivity reporting isRunning.
         */
        private boolean isShelfVisible() {
            if (getActivity() == null) return false;
            return !isHidden() && ((MainActivity) getActivity()).isRunning;
        }

        @Override
        public int getItemCount() {
            return BookShelfManager2.getInstance().getShelfSize() +
                    topRenderObjects.size() + bottomRenderObjects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 按照 top/中间书架/bottom 三部分的顺序，返回对应的 renderType
            int topCount = topRenderObjects.size();
            int shelfCount = BookShelfManager2.getInstance().getShelfSize();
            int bottomCount = bottomRenderObjects.size();
            // With 2 top rows, 5 books and 3 feed rows: position 1 is top row 1, position 6 is
            // shelf item 4, and position 8 is feed row 1. Positions past the end return -1.
            if (position < topCount) {
                return topRenderObjects.get(position).renderType;
            } else {
                position -= topCount;
                if (position < shelfCount) {
                    BookShelfItem shelfItem = BookShelfManager2.getInstance()
                            .getBookItemAt(position);
                    return shelfItem.getBookType();
                } else {
                    position -= shelfCount;
                    if (position < bottomCount) {
                        return bottomRenderObjects.get(position).renderType;
                    }
                }
            }
            return -1;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof GridLayoutManager)) return;
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = BookShelfAdapter.this.getItemViewType(position);
                    // In grid mode, shelf items take one of the three spans, so three fit per row,
                    // while types 7, 8 and 10 to 15 take all three. In list mode every row takes
                    // the full width.
                    if (shelfStyle == 1 && type != 7 && type != 8 && type != 10 &&
                            type != 11 && type != 12 && type != 13 &&
                            type != 14 && type != 15)
                        return 1;
                    else return 3;
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     @SuppressLint("RecyclerView") int position) {

            if (recyclerView == null) return;

            BookShelfRenderObject object = null;
            int topCount = topRenderObjects.size();
            int booksCount = BookShelfManager2.getInstance().getShelfSize();
            int bottomCount = bottomRenderObjects.size();

            // Uses the same three-part mapping as getItemViewType; shelf rows use the manager's
            // render object at that index.
            if (position < topCount) {
                object = topRenderObjects.get(position);
            } else {
                position -= topCount;
                if (position < booksCount) {
                    object = BookShelfManager2.getInstance().getRenderObjectAt(position);
                } else {
                    position -= booksCount;
                    if (position < bottomCount) {
                        object = bottomRenderObjects.get(position);
                    }
                }
            }
            if (object == null) return;
            // A row counts as selected when its book id is in selectedBooks. Rows without a shelf
            // item are never selected.
            boolean isSelected = object.bookShelfItem != null &&
                    selectedBooks.containsKey(object.bookShelfItem.getBookId());

            ((BaseViewHolder) holder).renderView(object, EvveZaApplication.isEditMenuShow,
                    isSelected, new BaseViewHolder.ViewHolderListener() {
                        @Override
                        public void onClickListener(Object item, String trace, Object... obj) {
                            // Taps on book and add-more holders go to onBookItemClick. A tap on
                            // the error row removes it and triggers load-more again.
                            if (holder instanceof BookViewHolder ||
                                    holder instanceof AddMoreViewHolder ||
                                    holder instanceof BookViewHolderListStyle ||
                                    holder instanceof AddMoreViewHolderListStyle) {
                                onBookItemClick((BookShelfItem) item, holder, trace);
                            } else if (holder instanceof BookShelfSectionError) {
                                removeErrorRenderObjects();
                                refreshLayout.autoLoadMore();
                            }
                        }

                        @Override
                        public void onLongClick(Object item, String trace, Object... obj) {
                            // Only book holders, in either style, start edit mode on a long press.
                            if (holder instanceof BookViewHolder ||
                                    holder instanceof BookViewHolderListStyle) {
                                onBookLongClick((BookShelfItem) item);
                            }
                        }

                        @Override
                        public void onReadBtnClickListener(Object item, String trace, Object... obj) {

                        }
                    });
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Full-width types map to their own holder classes. The header (7) also receives the
            // visibility check.
            if (viewType == 7) {
                BookShelfHeaderViewHolder viewHolder = new BookShelfHeaderViewHolder(inflater, viewGroup,activity);
                viewHolder.setFragmentStateListener(this::isShelfVisible);
                return viewHolder;
            } else if (viewType == 8) {
                return new BookShelfYYTTViewHolder(inflater, viewGroup,activity);
            } else if (viewType == 10) {
                return new BookShelfSectionHeader1(inflater, viewGroup, activity);
            } else if (viewType == 11) {
                return new BookShelfSectionHeader2(inflater, viewGroup, activity);
            } else if (viewType == 12) {
                return new BookShelfSectionBook(inflater, viewGroup, activity);
            } else if (viewType == 13) {
                return new BookShelfSectionError(inflater, viewGroup, activity);
            } else if (viewType == 14) {
                return new BookShelfSectionJump(inflater, viewGroup, activity);
            } else if (viewType == 15) {
                return new BookShelfEmptyViewHolder(inflater, viewGroup, activity);
            } else {
                // Shelf types 1 and 2 share the book holder, 3 gets the ad holder, and 5 the
                // add-more holder. The grid or list class is chosen from shelfStyle when the
                // holder is created, which is why resetAdapter replaces the adapter after a
                // switch.
                if (shelfStyle == 1) {
                    if (viewType == 1 || viewType == 2) {
                        return new BookViewHolder(inflater, viewGroup,activity);
                    } else if (viewType == 3) {
                        return new BookShelfAdViewHolder(inflater, viewGroup,activity);
                    } else if (viewType == 5) {
                        return new AddMoreViewHolder(inflater, viewGroup,activity);
                    }
                } else {
                    if (viewType == 1 || viewType == 2) {
                        return new BookViewHolderListStyle(inflater, viewGroup,activity);
                    } else if (viewType == 3) {
                        return new BookShelfAdViewHolderListStyle(inflater, viewGroup,activity);
                    } else if (viewType == 5) {
                        return new AddMoreViewHolderListStyle(inflater, viewGroup,activity);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Dialog task that syncCloudyShelf posts, carrying the cloud query as its data.
     */
    DialogDataTask<QueryCloudyShelfBean> cloudyDialogTask = new CloudShelfQueryTask(this);

    /**
     * Adds each cloud book to the shelf marked as read, with its read timer taken from the cloud
     * update time in seconds, and uploads ids for each added book. The shelf is reloaded once at
     * the end and a BooleanValueEvent(true) is posted. Any exception stops the remaining books and
     * is only printed.
     */
    public void importCloudyBooks(QueryCloudyShelfBean query) {
        EvveZaApplication.isLoadingBookFromCloudy = true;
        try {
            List<QueryCloudyShelfBean.ListBean> bookList = query.getList();
            for (int i = 0; i < bookList.size(); i++) {
                BookInfo info = new BookInfo();
                QueryCloudyShelfBean.ListBean book = bookList.get(i);
                info.setName(book.getBookName());
                info.setSiteBookID(book.getBookId());
                info.setImageUrl(book.getBookCover());
                info.setAuthor(book.getAuthorName());
                info.setCopyrightName(book.getCopyrightName());
                info.setChapterCount(book.getChapterCount());
                info.setFullFlag(book.getFullFlag());
                info.setIsRead(1);
                info.setReadTimer(AppHelper.millisToSeconds(Util.Time.string2Millis(book.getUpdateTime())));
                addBookToShelf(info, book.getChapterId(),false,false,true);
            }
            BookShelfManager2.getInstance().reloadBookShelf();
            notifyRenderChanged();
            EventBus.getDefault().post(new BooleanValueEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids are uploaded only when upload is requested and the manager reports the book as added.
     * The empty-state check runs either way.
     */
    public void addBookToShelf(BookInfo info, int chapterId, boolean refresh, boolean resetProgress, boolean upload) {
        boolean added = BookShelfManager2.getInstance().addOrUpdateBookWithFlag(info, chapterId, refresh, resetProgress);
        updateNoBooksState();
        if (added && upload) {
            BookShelfManager2.getInstance().uploadBookIds();
        }
    }

    /**
     * Releases the shared shelf manager and cancels the presenter; onAttach initialises the
     * manager's ads again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        BookShelfManager2.getInstance().release();
        if (presenter != null) presenter.cancel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        BookShelfManager2.getInstance().initAds();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flips the header's sign-view flag and redraws only row 0, since setShelfBanner and
     * updateSignBenefit keep the header at index 0.
     */
    private void toggleSignView() {
        if (getActivity() == null) return;
        if (topRenderObjects.size() > 0) {
            BookShelfRenderObject renderObject = topRenderObjects.get(0);
            renderObject.isShowSignView = !renderObject.isShowSignView;
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Runs on the main thread. A sign completed elsewhere refreshes the header's sign benefit
     * while the tab is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSignSuccessEvent(SignSuccessEvent event) {
        if (event == null) return;
        if (isHidden()) return;
        checkSignBenefit();
    }

    @Override
    public void setPresenter(BookShelfContract.BookShelfPresenter presenterBase) {
        this.presenter = presenterBase;
    }

    /**
     * Jump target from the latest sign benefit, written in updateSignBenefit.
     */
    String signJumpUrl = "";

    /**
     * Any result removes the explaining popup. For code 1024, a grant opens the file picker. A
     * denial shows a dialog that leads to the system settings, and records that the user refused;
     * the import click reads that record when deciding on tracking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null) return;
        dismissPopup();
        if (requestCode == 1024) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(),
                        LocalTxtActivity.class), REQUEST_CODE_IMPORT_LOCAL);
                BiLogEngine.getInstance().trackEvent("60-4-3", "click", new HashMap<>());
            } else {
                PermissionDialog dialog = new PermissionDialog();
                dialog.setListener(new PermissionDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        if (getActivity() != null) PermissionManager.startPermissionSet(getActivity());
                        HashMap<String, String> map = new HashMap<>();
                        BiLogEngine.getInstance().trackEvent("60-4-5", "click", map);
                    }

                    @Override
                    public void onCancel() {
                        HashMap<String, String> map = new HashMap<>();
                        BiLogEngine.getInstance().trackEvent("60-4-6", "click", map);
                    }
                });
                dialog.show(getChildFragmentManager(), PermissionDialog.class.getSimpleName());
                HashMap<String, String> map = new HashMap<>();
                BiLogEngine.getInstance().trackEvent("60-4-4", "show", map);
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    BiLogEngine.getInstance().trackEvent("60-4-2", "click", new HashMap<>());
                }
                DefaultKV.getInstance(EvveZaApplication.getContext()).
                        putValue("key_user_click_permission_refuse", true);
            }
        }
    }

    /**
     * 推送询问引导
     */

    private boolean tryShowPushGuide() {
        // Not shown while the open-book animation is visible, or once notifications are on and the
        // user has agreed. Running modes 2 and 3, and a missing or zero interval, also keep it
        // away.
        if (openBookAnimView != null && openBookAnimView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (AppHelper.isNotificationEnabled(EvveZaApplication.getContext()) &&
                DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_user_agree_push", false)) {
            return false;
        }
        if (AppState.instance.getRunningMode() != 3 &&
            AppState.instance.getRunningMode() != 2 &&
            AppConfigManager.getInstance().getAppBasicInfo() != null &&
            AppConfigManager.getInstance().getAppBasicInfo().getPushConf() != null &&
            AppConfigManager.getInstance().getAppBasicInfo().getPushConf().getGuideInterval() != 0) {
            long lastShowDate = DefaultKV.getInstance(EvveZaApplication.getContext())
                    .getValue("key_push_guide_show_date", 0L);
            // The interval is in days. With 3, the window is 3 × 86,400,000 = 259,200,000 ms, and
            // the guide is skipped until that much time has passed since it was last shown. A
            // guide never shown before (stored 0) passes.
            long duration = AppConfigManager.getInstance().getAppBasicInfo().getPushConf().
                    getGuideInterval() * 60L * 60L * 24L * 1000L;
            if (lastShowDate != 0 && System.currentTimeMillis() - lastShowDate <= duration) {
                return false;
            }
            // The task is posted only if it has not already succeeded. True is returned once the
            // conditions pass, even when nothing was posted.
            if (!pushGuideDialogTask.isSuccess() && getActivity() instanceof IDialogManager) {
                ((IDialogManager)getActivity()).postDialog(pushGuideDialogTask);
            }
            return true;
        }
        return false;
    }
    /**
     * Level 1 task. When the dialog manager runs it, the show time is stored first, so the
     * interval counts from now, and then the guide dialog opens.
     */
    DialogTask pushGuideDialogTask = new DialogTask() {
        @Override
        public int getLevel() {
            return 1;
        }
        @Override
        public void onLevelSuccess() {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(
                    "key_push_guide_show_date", System.currentTimeMillis());
            new PushGuideDialog().show(getChildFragmentManager(), PushGuideDialog.class.getName());
        }
    };


    /**
     * Needs isShowShelfAuthPopup equal to 1 and the stored key still unset. Since the key is
     * written when the dialog actually opens, it appears at most once per install.
     */
    private boolean tryShowPermissionDialog() {
        if (openBookAnimView != null && openBookAnimView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (AppConfigManager.getInstance().getAppBasicInfo() == null) return false;
        if (AppConfigManager.getInstance().getAppBasicInfo().isShowShelfAuthPopup != 1) return false;
        boolean hasRequest = DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_request_permission", false);
        if (hasRequest) return false;
        if (!permissionDialogTask.isSuccess() && getActivity() instanceof IDialogManager) {
            ((IDialogManager)getActivity()).postDialog(permissionDialogTask);
        }
        return true;
    }
    /**
     * Level 2 task. If the permission dialog is dismissed with the permission granted,
     * DeviceInfoCache.fillImei runs.
     */
    DialogTask permissionDialogTask = new DialogTask() {
        @Override
        public int getLevel() {
            return 2;
        }
        @Override
        public void onLevelSuccess() {
            DefaultKV.getInstance(EvveZaApplication.getContext())
                    .putValue("key_request_permission", true);
            com.evveza.adreader.ui.permission.PermissionDialog.newInstance(new SDCardTemp(), getChildFragmentManager())
                    .setOnDismissListener((granted) -> {
                if (granted) {
                    DeviceInfoCache.getInstance().fillImei();
                }
            });
        }
    };


    private boolean isAdHintShow;
    private boolean isMenuShow;

    /**
     * Fired when a recommendation chain completes, or at once when cached recommendation data is
     * used.
     */
    public interface OnSuccessCallback {
        void onSuccess();
    }

    /**
     * Hooks for the host: receive the first section 6 recommendation, and show or hide the banner
     * when edit mode starts or ends.
     */
    public interface RefreshCallback {
        void bindRecommendBook(BookShelfRecommend.Section6Bean.Section6Item item);

        void setBannerVisibility(int visibility);
    }

    /**
     * Consulted in openDefaultBook; when it opens a book itself, the default book is skipped.
     */
    private DrainageListener drainageListener;
    private InteractionListener interactionListener;

    public void setDrainageListener(DrainageListener drainageListener) {
        this.drainageListener = drainageListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /** Opens the book at the given shelf position, as the host asks after a push or deep link. */
    public void readBook(int position, String from, String trace) {
        // The position counts shelf items only. A null item opens nothing, and an empty trace
        // falls back to the from value.
        BookShelfItem item = getBookItem(position);
        if (item != null) openBookInReader(item.getBookId(), TextUtils.isEmpty(trace) ? from : trace, false);
    }

    /** What the shelf asks of its host: the tab bar in edit mode and the recommendation dialogs. */
    public interface InteractionListener {
        void setTabBarVisibility(int visibility);

        void showDialog(BookShelfRecommend recommend, String from);

        void showNewUserDialog(BookShelfRecommend._$6Bean.ListBeanXXXX info);
    }
}
