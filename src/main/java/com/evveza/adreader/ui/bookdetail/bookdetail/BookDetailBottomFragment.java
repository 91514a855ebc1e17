/*
 * Drives the book detail screen's bottom bar of three buttons: a left shelf button, a center
 * download button and a right reading button. The host activity must implement BottomCallBack,
 * which onAttach enforces. onCreateView must run before bindBook, because bindBook and every click
 * handler use the three TextViews it looks up. bindBook stores the book, position and
 * recommendation callback, picks a two-button or three-button layout from x and y, and wires click
 * listeners that call back into BookDetailActivity. Adding to the shelf syncs the cloud shelf,
 * posts a ValueEvent on EventBus and fires CallbackManager2 callbacks, while status strings from
 * the activity restyle the center button.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.ValueEvent;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.callback.Callback;
import com.evveza.adreader.util.callback.CallbackManager2;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.reader.controller.AdDisplayController;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 书籍详情页底部按钮栏fragment
 */
public class BookDetailBottomFragment extends Fragment {

    private static final String TAG = "BookDetailBottom";


    /**
     * Chapter position saved by bindBook and passed on to BookDetailActivity.startReading by
     * addBookToShelf and the click handlers.
     */
    private int position;
    /**
     * Set only through setVip and read by onDownloadClick, both for the block-config check and to
     * decide whether the coin exchange dialog may be shown.
     */
    private boolean vip;
    /**
     * Host activity captured in onAttach and cleared in onDetach; notifyCallback does nothing
     * while it is null.
     */
    BottomCallBack bottomCallBack;
    /**
     * Book from the last bindBook call; addBookToShelf returns early while it is null.
     */
    private BookInfo bookInfo;
    private TextView leftButton;  // 按钮  加入书架
    private TextView rightButton;
    private TextView centerButton;
    /**
     * bindX and bindY stay -1 until bindBook gets past its activity check and records x and y;
     * refreshShelfState acts only after that.
     */
    private int bindX = -1;
    private int bindY = -1;

    /**
     * May be null; only the add-to-shelf click reports to it, through onAddedToShelf.
     */
    private RecomView.Callback recomCallback;

    /**
     * The host receives an action code for the button plus whether it was shown or clicked, so
     * every button reports once when laid out and again on each click.
     */
    public interface BottomCallBack {
        void onBottomStateChange(int action, String event);
    }

    /**
     * Forwards to the host, and silently drops the report when the fragment is detached.
     */
    private void notifyCallback(int action, String event) {
        if (bottomCallBack != null) {
            bottomCallBack.onBottomStateChange(action, event);
        }
    }

    /**
     * Shows the no-network toast and returns false when offline; the download and add-to-shelf
     * clicks stop at this check.
     */
    private boolean checkNetwork() {

        if (!Util.Network.isConnected()) {
            ToastHelper.showToastFromRes(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    /**
     * The touch listeners give press feedback by changing alpha, and they return false so that the
     * OnClickListeners set in bindBook still get the clicks.
     */
    private void bindTouchListeners(){
        leftButton.setOnTouchListener((v, event) -> onLeftTouch(v, event));
        centerButton.setOnTouchListener((v, event) -> onCenterTouch(v, event));
        rightButton.setOnTouchListener((v, event) -> onRightTouch(v, event));
    }

    /**
     * Once the left button shows the already-in-shelf text, every touch is consumed here, so the
     * button gets no press effect and its click listener never fires. Otherwise it dims to 0.7 on
     * down and move and goes back to 1.0 on up, cancel or any other action.
     */
    private boolean onLeftTouch(View v, MotionEvent event) {
        if (leftButton.getText().equals(getString(R.string.book_detail_already_in_bookshelf))) {
            return true;  // 消费事件
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            leftButton.setAlpha(0.7f);
        } else {
            leftButton.setAlpha(1.0f);
        }
        return false;
    }

    /**
     * Only dims; it never consumes the touch, so the click listener still runs.
     */
    private boolean onCenterTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            centerButton.setAlpha(0.7f);
        } else {
            centerButton.setAlpha(1.0f);
        }
        return false;
    }

    /**
     * Only dims; it never consumes the touch, so the click listener still runs.
     */
    private boolean onRightTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            rightButton.setAlpha(0.7f);
        } else {
            rightButton.setAlpha(1.0f);
        }
        return false;
    }


    /**
     * Reports ACTION_CODE_9, which pairs with the show report bindBook sends for the two-button
     * layout.
     */
    private void onReadNowClick(BookDetailActivity activity, BookInfo bookInfo, int position, View v) {
        activity.startReading(bookInfo, position, false, true, "11-1-9", false);
        notifyCallback(BookDetailActivity.ACTION_CODE_9, BookDetailActivity.EVENT_CLICK);
    }

    /**
     * Reports ACTION_CODE_10, which pairs with the show report bindBook sends for the three-button
     * layout.
     */
    private void onTryReadClick(BookDetailActivity activity, BookInfo bookInfo, int position, View v) {
        activity.startReading(bookInfo, position, false, true, "11-1-10", false);
        notifyCallback(BookDetailActivity.ACTION_CODE_10, BookDetailActivity.EVENT_CLICK);
    }

    /**
     * Nothing happens while offline. Download credits are counted under the DefaultKV key read
     * below. While any remain, one is spent and the book is added and downloaded straight away;
     * for example, a stored 2 adds the book and stores 1. With no credits, the rules below decide
     * whether the coin exchange dialog is shown first.
     */
    private void onDownloadClick(BookInfo bookInfo, BookDetailActivity activity, View v) {
        if(!checkNetwork()) {
            return;
        }

        // Reads 0 when the key has never been written, so the credit branch is skipped.
        int coinDownload = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0);
        if(coinDownload > 0) {
            addBookToShelf();
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", coinDownload - 1);
        }else {
            boolean hasVideoAd = AdDisplayController.getInstance().hasAd(48);
            boolean canShowVideoAd = AdDisplayController.getInstance().canShowAd(48);
            boolean needReward =false ;
            // When no block config is loaded, needReward defaults to true, so the reward branch is
            // taken whatever the ad state.
            if (AppConfigManager.getInstance().getBlockConfig()!=null){
                needReward = AppConfigManager.getInstance().getBlockConfig().isNormalDownloadVip(vip);
            }else {
                needReward=true;
            }
            // Only this branch logs the download click and syncs the cloud shelf. Both branches
            // reach addBookToShelf unless the early return below is taken.
            if ((hasVideoAd && canShowVideoAd) || needReward) {
                BiLogEngine.getInstance().trackEvent("11-3-1", "click",
                        BiLogEngine.getInstance().buildParamMap(bookInfo.getSiteBookID(), "", ""));
                syncCloudyShelf(activity.getApplicationContext(), bookInfo);
                // A non-VIP user whose book passes the AppPrefs check sees the coin exchange
                // dialog instead, and the book is not added here.
                if (!vip) {
                    if (AppPrefs.isRewardBookNotDownloadedToday(bookInfo.getSiteBookID())) {
                        activity.showCoinExchangeDialog();
                        return;
                    }
                }
                addBookToShelf();
            } else {
                addBookToShelf();
            }
        }
    }


    /**
     * The order matters. The cloud sync and the startReading call happen first, then the left
     * button is restyled, then the host, EventBus, the recommendation callback, the static
     * WebViewJsBridge flag and any CallbackManager2 listeners are notified in turn.
     */
    private void onAddToShelfClick(BookDetailActivity activity, BookInfo bookInfo, int position, View v) {
        if (activity == null) {
            return;
        }
        if(!checkNetwork()) {
            return;
        }
        syncCloudyShelf(activity.getApplicationContext(), bookInfo);
        // updateShelfState treats a temporary book as not in the shelf, so clearing the flag lets
        // a later refresh show the added state.
        activity.setTmpBook(false);
        activity.startReading(bookInfo, position, true, false, "", false);
        activity.setBlocked(true);

        // From here on onLeftTouch consumes every touch, so this click listener cannot fire a
        // second time.
        leftButton.setText(R.string.book_detail_already_in_bookshelf);
        leftButton.setTextColor(getResources().getColor(R.color.black999));
        leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);
        notifyCallback(BookDetailActivity.ACTION_CODE_8, BookDetailActivity.EVENT_CLICK);
        EventBus.getDefault().post(new ValueEvent(bookInfo.getSiteBookID()));

        if (recomCallback != null) {
            recomCallback.onAddedToShelf();
        }
        WebViewJsBridge.bookReadFlag = true;
        // The banner callback is registered under one fixed key, while the screen, chapter and
        // quit-item callbacks are keyed by prefix plus site book ID. Each one present receives the
        // book ID, and absent ones are skipped.
        Callback callback = CallbackManager2.getInstance().getCallback("read_banner");
        if (callback != null) {
            callback.onResult(bookInfo.getSiteBookID());
        }

        callback = CallbackManager2.getInstance().getCallback("read_screen" + bookInfo.getSiteBookID());
        if (callback != null) {
            callback.onResult(bookInfo.getSiteBookID());
        }
        callback = CallbackManager2.getInstance().getCallback("read_chapter" + bookInfo.getSiteBookID());
        if (callback != null) {
            callback.onResult(bookInfo.getSiteBookID());
        }
        callback = CallbackManager2.getInstance().getCallback("read_new_quit_item" + bookInfo.getSiteBookID());
        if (callback != null) {
            callback.onResult(bookInfo.getSiteBookID());
        }
    }




    // 根据书籍是否已在书架中更新左侧按钮，并上报曝光埋点
    private void updateShelfState(BookInfo bookInfo, int position) {
        if (getActivity() == null) {
            return;
        }

        BookDetailActivity bookDetailActivity = (BookDetailActivity) getActivity();
        HashMap<String, String> extra = new HashMap<>();
        // The book counts as shelved only when the activity lists it and it is not marked
        // temporary. This branch sets no click listener; onLeftTouch blocks clicks anyway.
        if (bookDetailActivity.isInShelf(bookInfo.getSiteBookID()) && !bookDetailActivity.isTmpBook()) {
            extra.put("isShelf", "1");
            leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);
            leftButton.setText(R.string.book_detail_already_in_bookshelf);
            // set book detail text's color
            leftButton.setTextColor(getResources().getColor(R.color.black999));
        } else {
            extra.put("isShelf", "0");
            leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_add, 0, 0, 0);
            leftButton.setText(R.string.book_detail_add_to_bookshelf);
            leftButton.setTextColor(getResources().getColor(R.color.color_222222));
            // bind click
            leftButton.setOnClickListener(v -> onAddToShelfClick(bookDetailActivity, bookInfo, position, v));
        }

        // Sent in both branches, with isShelf set to "1" or "0" to match the state just shown.
        BiLogEngine.getInstance().trackEvent("11-1-8", "show",
                BiLogEngine.getInstance().buildExtraParams(bookInfo.getSiteBookID(), "", extra));
    }



    /**
     * Asks the cloud shelf for this book's progress. A report is uploaded when the reply holds no
     * progress data, carries a non-zero code, or the request fails, but only while
     * AppPrefs.isNotInCloudyReport is true for the book. Upload failures are ignored.
     */
    private void syncCloudyShelf(Context context, final BookInfo bookInfo) {
        CloudyBookShelfApi.instance().getCloudyBookProgress(bookInfo.getSiteBookID(),
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        try {
                            // Code 0 with progress data present means the cloud already has the
                            // book, so nothing is uploaded.
                            if (response.getCode() == 0) {
                                CloudyBookProgress data = AppHelper.convertObject(response.getData(), CloudyBookProgress.class);
                                if (data == null) {
                                    if (AppPrefs.isNotInCloudyReport(bookInfo.getSiteBookID())) {
                                        final CloudyBookReportBean bean = new CloudyBookReportBean(bookInfo);
                                        CloudyBookShelfApi.instance().updateCloudyShelf(context,
                                                bean, bookInfo.getSiteBookID(),
                                                bookInfo.getSiteBookID() + 1, 0,
                                                Util.Time.millis2String(System.currentTimeMillis()),
                                                bookInfo.getSource(), new ApiListener() {
                                                    @Override
                                                    public void onResponse(ApiResponse response) {
                                                        if (response.getCode() == 0) {
                                                            // The pending report entry in AppPrefs is removed
                                                            // only after the upload returns code 0.
                                                            AppPrefs.removeCloudyBookReport(bean.getBookId());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int code, String msg) {

                                                    }
                                                });
                                    }
                                }
                            } else {
                                // A non-zero reply code is handled the same way as missing
                                // progress.
                                if (AppPrefs.isNotInCloudyReport(bookInfo.getSiteBookID())) {
                                    final CloudyBookReportBean bean = new CloudyBookReportBean(bookInfo);
                                    CloudyBookShelfApi.instance().updateCloudyShelf(context,
                                            bean, bookInfo.getSiteBookID(),
                                            bookInfo.getSiteBookID() + 1, 0,
                                            Util.Time.millis2String(System.currentTimeMillis()),
                                            bookInfo.getSource(), new ApiListener() {
                                                @Override
                                                public void onResponse(ApiResponse response) {
                                                    if (response.getCode() == 0) {
                                                        AppPrefs.removeCloudyBookReport(bean.getBookId());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {

                                                }
                                            });
                                }
                            }
                        } catch (Exception e) {
                            // An exception while reading the reply is only printed, and no upload
                            // is attempted.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed request also falls back to uploading the local report.
                        if (AppPrefs.isNotInCloudyReport(bookInfo.getSiteBookID())) {
                            final CloudyBookReportBean bean = new CloudyBookReportBean(bookInfo);
                            CloudyBookShelfApi.instance().updateCloudyShelf(context,
                                    bean, bookInfo.getSiteBookID(),
                                    bookInfo.getSiteBookID() + 1, 0,
                                    Util.Time.millis2String(System.currentTimeMillis()),
                                    bookInfo.getSource(), new ApiListener() {
                                        @Override
                                        public void onResponse(ApiResponse response) {
                                            if (response.getCode() == 0) {
                                                AppPrefs.removeCloudyBookReport(bean.getBookId());
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                        }
                    }
                });
    }



    /**
     * Used by the download path. Unlike onAddToShelfClick, it passes false as the first
     * startReading flag, syncs no cloud shelf and fires no callbacks. It marks the left button as
     * added, has the activity add and download the book, and then posts a ValueEvent.
     */
    public void addBookToShelf() {
        if (bookInfo == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The cast assumes the host is a BookDetailActivity.
        BookDetailActivity bookDetailActivity = (BookDetailActivity) getActivity();
        bookDetailActivity.startReading(bookInfo, position, false, false, "", false);

        leftButton.setText(R.string.book_detail_already_in_bookshelf);
        leftButton.setTextColor(getResources().getColor(R.color.black999));
        leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);

        bookDetailActivity.addBookAndDownload(bookInfo);

        EventBus.getDefault().post(new ValueEvent(bookInfo.getSiteBookID()));
    }



    /**
     * All three buttons are made visible first, so a rebind brings back a center button that an
     * earlier two-button bind hid. The book, position and callback are stored before the activity
     * check, but x and y are stored only after it.
     */
    public void bindBook(BookInfo bookInfo, int position, int x, int y, RecomView.Callback callback) {
        leftButton.setVisibility(View.VISIBLE);
        centerButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        this.bookInfo = bookInfo;
        this.position = position;
        this.recomCallback = callback;

        if (getActivity() == null) {
            return;
        }
        BookDetailActivity bookDetailActivity = (BookDetailActivity) getActivity();
        // Status strings from the activity are forwarded to updateDownloadStatus, and progress
        // values are ignored. A new callback is registered on every bindBook call that reaches
        // this point.
        bookDetailActivity.addDownloadCallback(new BookDetailActivity.DownloadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStatus(String status) {
                updateDownloadStatus(status);
            }
        });

        bindX = x;
        bindY = y;
        // x == 1 with y != 1 gives the two-button layout: the center is hidden and the right
        // button starts reading with the ACTION_CODE_9 reports. Any other pair takes the
        // three-button branch with download. For example, (1, 0) gives two buttons, while (1, 1)
        // and (0, 0) give three.
        if (x == 1 && y != 1) {
            centerButton.setVisibility(View.GONE);
            // 书籍状态更新:已经在书架中 / 加入到书架
            updateShelfState(bookInfo, position);
            rightButton.setText(R.string.book_detail_try_read);
            notifyCallback(BookDetailActivity.ACTION_CODE_9, BookDetailActivity.EVENT_SHOW);
            rightButton.setOnClickListener(v -> onReadNowClick(bookDetailActivity, bookInfo, position, v));
        }else {
            rightButton.setText(R.string.book_detail_try_read);
            notifyCallback(BookDetailActivity.ACTION_CODE_10, BookDetailActivity.EVENT_SHOW);
            rightButton.setOnClickListener(v -> onTryReadClick(bookDetailActivity, bookInfo, position, v));
            // 书籍状态更新:已经在书架中 / 加入到书架
            updateShelfState(bookInfo, position);
            // 下载按钮
            centerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_download, 0, 0, 0);
            centerButton.setTextColor(getResources().getColor(R.color.color_222222));

            // 书籍详情页下载按钮曝光埋点上报
            HashMap<String, String> extraMap = new HashMap<>();
            // Checks the center text before this bind updates it, so it reflects the text left
            // from the layout or an earlier binding. It matches the downloaded text in either of
            // its two literal spellings.
            if ("已下载".equals(centerButton.getText()) || "已下載".equals(centerButton.getText())) {
                extraMap.put("status", "1");
            } else {
                extraMap.put("status", "0");
            }
            BiLogEngine.getInstance().trackEvent("11-3-1", "show",
                    BiLogEngine.getInstance().buildExtraParams(bookInfo.getSiteBookID(), "", extraMap));
            // 下载
            centerButton.setOnClickListener((v) -> onDownloadClick(bookInfo, bookDetailActivity, v));
            // 获取当前下载状态
            String downloadStatus = bookDetailActivity.downloadChapters(bookInfo.getSiteBookID(), bookInfo.getChapterCount());
            if (TextUtils.isEmpty(downloadStatus)) {
                downloadStatus = "离线缓存";
            }
            updateDownloadStatus(downloadStatus);
        }
    }

    /**
     * Runs only after bindBook has recorded x and y. It then marks the book as added without
     * checking the shelf and removes the left click listener.
     */
    public void refreshShelfState() {
        if (bindX != -1 & bindY != -1){
            leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);
            leftButton.setTextColor(getResources().getColor(R.color.black999));
            leftButton.setText(R.string.book_detail_already_in_bookshelf);
            leftButton.setOnClickListener(null);
        }
    }
    /**
     * Text containing "%" or the waiting literal gets the downloading icon; for example, "45%"
     * shows that icon with the label "45%". The exact downloaded literal gets the grey downloaded
     * icon and loses its click listener. Any other text changes only the label and keeps the
     * current icon.
     */
    public void updateDownloadStatus(String status) {
        if (!TextUtils.isEmpty(status) && (status.contains("%") || status.contains("等待中"))) {
            centerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_downloading, 0, 0, 0);
            centerButton.setTextColor(getResources().getColor(R.color.color_222222));
        } else if("已下载".equals(status)) {
            centerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_downloaded, 0, 0, 0);
            centerButton.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            centerButton.setOnClickListener(null);
        }
        // The label is always replaced, even with null or empty text.
        centerButton.setText(status);
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Throws a RuntimeException unless the host implements BottomCallBack, so the fragment cannot
     * be attached anywhere else.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context != null && context instanceof BottomCallBack) {
            bottomCallBack = (BottomCallBack) context;
        } else {
            throw new RuntimeException(context.toString() +" must implement BottomCallBack");
        }
    }

    /**
     * Only looks up the buttons and binds the touch feedback; the click listeners are set later by
     * bindBook and updateShelfState.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_book_detail_bottom, container,false);
        leftButton = v.findViewById(R.id.btn_left);
        rightButton = v.findViewById(R.id.btn_right);
        centerButton = v.findViewById(R.id.btn_center);
        bindTouchListeners();

        return v;
    }

    /**
     * Drops the host reference so that later button events are no longer reported.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (bottomCallBack != null) {
            bottomCallBack = null;
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



}
