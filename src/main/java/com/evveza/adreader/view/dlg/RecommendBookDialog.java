/*
 * Builds a recommendation dialog whose form is chosen by the first list entry: type 1 gives a book
 * grid in BookStoreTSViewGroup, and any other type gives a single cover image. Construction logs
 * exposure events and marks the shown books in the ExposeCache channel "7001". Grid callbacks and
 * the cover click forward to a RecommendBookListener and log click events, and the close button
 * logs a click before dismissing. show() refuses finishing or destroyed activities and lets
 * RaffleDialogManager veto the dialog; dismiss reports back to the same manager.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.widget.BookStoreTSViewGroup;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.view.YYImageView;
import imageloader.ImageLoadUtil;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

public class RecommendBookDialog extends Dialog implements BookStoreTSViewGroup.BookStoreTSViewGroupListener {
    /**
     * Stays null when the constructor returns early, as does recommendBean; the grid callbacks
     * check for that.
     */
    private RecommendBookListener listener;
    /**
     * Set only once the list is known to be non-empty.
     */
    BookShelfRecommend._$5Bean recommendBean;

    @SuppressLint("SetTextI18n")
    public RecommendBookDialog(Activity activity, BookShelfRecommend._$5Bean recommendBean, int multiple, RecommendBookListener listener) {
        super(activity, R.style.dialog);
        // Null or empty input returns before any layout is set, leaving a dialog with no content
        // view.
        if (recommendBean == null || recommendBean.getList() == null || recommendBean.getList().size() == 0) {
            return;
        }
        this.recommendBean = recommendBean;
        this.listener = listener;
        BookShelfRecommend._$5Bean.ListBeanXXX book = recommendBean.getList().get(0);
        if (book == null) return;
        // Type 1 selects the grid layout; every other type uses the single-cover layout.
        boolean isNew = book.getType() == 1;
        setContentView(getLayoutId(isNew));
        List<BookShelfRecommend._$5Bean.ListBeanXXX> shelfRecommendsBean = recommendBean.getList();

        // Exposure is logged as soon as the layout is set, before any view is bound.
        trackShow(isNew, recommendBean, book, shelfRecommendsBean);
        setCanceledOnTouchOutside(true);
        // The night-mode view lookups are wrapped so that a failure only prints a stack trace; the
        // top mask is touched only in the single-cover layout.
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
                if (!isNew) {
                    findViewById(R.id.dialog_top_mask).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.iv_close_dialog).setAlpha(0.5f);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
                if (!isNew) {
                    findViewById(R.id.dialog_top_mask).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView ivClose = findViewById(R.id.iv_close_dialog);

        HashMap<String, String> params = new HashMap<>();
        params.put("recomId", book.getRecomId() + "");
        params.put("id", book.getId() + "");
        if (isNew) {
            BookStoreTSViewGroup group = findViewById(R.id.bs_group);
            group.setListener(this);
            group.setBooks(shelfRecommendsBean, recommendBean.getStyle());
            // The 344dp height applies when fewer than three entries arrive or when the first
            // entry's style is 1.
            if (shelfRecommendsBean != null && (shelfRecommendsBean.size() < 3 || book.getStyle() == 1)) {
                View root = findViewById(R.id.root_view);
                if (root != null) {
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    layoutParams.height = Util.Size.dp2px(344);
                    root.setLayoutParams(layoutParams);
                }
            }
            // Without a show name, the layout's own title text remains.
            if (!TextUtils.isEmpty(recommendBean.getShowName())) {
                TextView title = findViewById(R.id.tv_dialog_name);
                title.setText(recommendBean.getShowName());
            }
        } else {
            // In the single-cover layout the grid container and title row are hidden, and the
            // cover carries its own tracking.
            findViewById(R.id.ll_main).setVisibility(View.GONE);
            findViewById(R.id.rl_title).setVisibility(View.GONE);
            YYImageView cover = findViewById(R.id.iv_active);

            HashMap<String, String> paramsActive = new HashMap<>();
            paramsActive.put("id", this.recommendBean.getId() + "");
            paramsActive.put("style", "1");
            paramsActive.put("contentId", book.getId() + "");
            paramsActive.put("bookId", book.getBookId() + "");
            // The cover gets the same parameters as the "49-1-6" show event logged next, so its
            // clicks report matching data.
            cover.setTrackData("49-1-6", 0, "49", paramsActive);
            BiLogEngine.getInstance().trackEvent("49-1-6", "show", BiLogEngine.getInstance().buildExtraParams(0, "49", paramsActive));
            ImageLoadUtil.loadImageWithDefaultCoverOnly(cover, book.getIconUrl());
            // The cover listener supplies a tracking string, which is passed on to
            // onActiveItemOpen together with multiple.
            cover.setOnClickListener((v, trackingEvent) -> onActiveItemClick(listener, book, multiple, v, trackingEvent));
        }
        // Close captures the layout kind and the list so trackActiveClick can rebuild the same
        // style.
        ivClose.setOnClickListener(v -> onCloseClick(isNew, recommendBean, book, shelfRecommendsBean, v));
    }

    /**
     * An empty event id logs nothing. For "49-1-3" the bookId parameter is left out of params, but
     * the book id is still passed to buildExtraParams.
     */
    private void trackClick(int recomId, String id, int bookUiPos, BookShelfRecommend._$5Bean.ListBeanXXX shelfRecommendsBean) {
        if (TextUtils.isEmpty(id)) return;
        HashMap<String, String> params = new HashMap<>();
        //推荐位id
        params.put("id", recomId + "");
        params.put("style", bookUiPos + "");
        //活动牌id 或书籍id
        params.put("contentId", shelfRecommendsBean.getId() + "");
        if (!id.equals("49-1-3")) {
            params.put("bookId", shelfRecommendsBean.getBookId() + "");
        }
        BiLogEngine.getInstance().trackEvent(id, "click", BiLogEngine.getInstance().buildExtraParams(shelfRecommendsBean.getBookId(), "49", params));
    }

    //点击关闭按钮
    private void trackActiveClick(boolean isNew, BookShelfRecommend._$5Bean recommendBean,
                                  BookShelfRecommend._$5Bean.ListBeanXXX book,
                                  List<BookShelfRecommend._$5Bean.ListBeanXXX> bookList) {
        int style = resolveStyle(isNew, bookList);
        HashMap<String, String> params = new HashMap<>();
        //推荐位id
        params.put("id", recommendBean.getId() + "");
        //            1：跳转活动页 2：书籍
        params.put("style", style + "");
        StringBuilder contentIds = new StringBuilder();
        // With style 1 and a cover of id 40, activeId and contentId are both "40" and bookIds is
        // empty; style 2 sends activeId "0" with the single book id.
        if (style == 1) {
            //活动id
            params.put("activeId", book.getId() + "");
            //书籍ID列表，多本书每本之间以逗号为分割
            params.put("bookIds", "");
            contentIds.append(book.getId() + "");
        } else if (style == 2) {
            params.put("activeId", "0");
            params.put("bookIds", book.getBookId() + "");
            contentIds.append(book.getId() + "");
        } else if (style == 3 && bookList != null && bookList.size() >= 3) {
            params.put("activeId", "0");
            params.put("bookIds", joinBookIds(bookList));
            contentIds.append(joinContentIds(bookList));
        }
        //活动牌id 或书籍id
        params.put("contentId", "" + contentIds.toString());
        BiLogEngine.getInstance().trackEvent("49-1-2", "click", BiLogEngine.getInstance().buildExtraParams(0, "49", params));
    }

    /**
     * Joins book ids with commas in list order, and an empty list yields an empty string; the
     * first entry starts a fresh builder, so no leading comma appears.
     */
    private String joinBookIds(List<BookShelfRecommend._$5Bean.ListBeanXXX> bookList) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < bookList.size(); i++) {
            if (i == 0) {
                str = new StringBuilder(bookList.get(i).getBookId() + "");
            } else {
                str.append(",").append(bookList.get(i).getBookId());
            }
        }
        return str.toString();
    }

    /**
     * Same join as joinBookIds, over entry ids instead of book ids.
     */
    private String joinContentIds(List<BookShelfRecommend._$5Bean.ListBeanXXX> bookList) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < bookList.size(); i++) {
            if (i == 0) {
                str = new StringBuilder(bookList.get(i).getId() + "");
            } else {
                str.append(",").append(bookList.get(i).getId());
            }
        }
        return str.toString();
    }

    /**
     * The single-cover layout maps to 1. The grid maps to 3 when it has at least three entries and
     * the first has style 2, and to 2 otherwise. A grid of four with the first entry at style 2
     * gives 3, and a grid of two gives 2. When isNew is true the list must be non-null.
     */
    private int resolveStyle(boolean isNew, List<BookShelfRecommend._$5Bean.ListBeanXXX> bookList) {
        int style;
        if (isNew) {
            if (bookList.size() >= 3 && bookList.get(0).getStyle() == 2) {
                style = 3;
            } else {
                style = 2;
            }
        } else {
            style = 1;
        }
        return style;
    }

    /**
     * Builds a tracking URL with "49-1-1" as the source event and the given event id, using the
     * entry id both as the content argument and as the "id" parameter.
     */
    private String buildEventId(BookShelfRecommend._$5Bean.ListBeanXXX book, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", book.getId() + "");
        return BiLogEngine.getInstance().buildUrl("49-1-1", id, book.getId() + "", params);
    }

    /**
     * show uses this check so that no dialog is built on a finishing or destroyed activity.
     */
    private static boolean isActivityGone(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    private void onActiveItemClick(RecommendBookListener listener, BookShelfRecommend._$5Bean.ListBeanXXX book, int multiple, View v, String trackingEvent) {
        // Dismisses first, then hands the entry, multiple and the tracking string to the listener.
        dismiss();
        if (listener != null) {
            listener.onActiveItemOpen(book, multiple, trackingEvent);
        }
    }

    private void onCloseClick(boolean isNew, BookShelfRecommend._$5Bean recommendBean,
                              BookShelfRecommend._$5Bean.ListBeanXXX book,
                              List bookList, View v) {
        // Logs the click before dismissing, so the close is recorded even though the dialog then
        // goes away.
        trackActiveClick(isNew, recommendBean, book, bookList);
        dismiss();
    }

    //推荐牌曝光
    private void trackShow(boolean isNew, BookShelfRecommend._$5Bean recommendBean,
                           BookShelfRecommend._$5Bean.ListBeanXXX book,
                           List<BookShelfRecommend._$5Bean.ListBeanXXX> bookList) {
        int style = resolveStyle(isNew, bookList);

        HashMap<String, String> params = new HashMap<>();
        //推荐位id
        params.put("id", recommendBean.getId() + "");
        //  1：跳转活动页 2：书籍
        params.put("style", style + "");
        StringBuilder contentIds = new StringBuilder();
        // Each style logs per-entry "49-1-3" show events before the single "49-1-1" summary event
        // below.
        switch (style) {
            case 1://跳转活动页
                contentIds = new StringBuilder(book.getId() + "");
                params.put("contentId", book.getId() + "");
                params.put("bookId", "");
                BiLogEngine.getInstance().trackEvent("49-1-3", "show", BiLogEngine.getInstance().buildExtraParams(0, "49", params));
                break;
            case 2://跳转书籍 (单本)
                contentIds = new StringBuilder(book.getId() + "");
                params.put("contentId", book.getId() + "");
                params.put("bookId", book.getBookId() + "");
                BiLogEngine.getInstance().trackEvent("49-1-3", "show", BiLogEngine.getInstance().buildExtraParams(book.getBookId(), "49", params));

                // Marks the book as exposed in channel "7001"; onBookMore removes that mark.
                ExposeCache.instance.getOrCreateChannel("7001").markExposed(String.valueOf(book.getBookId()));
                break;
            case 3://3本书
                // Only the first three entries are logged and marked, and resolveStyle guarantees
                // at least three exist. Entry ids 7, 8 and 9 make contentIds "7,8,9".
                for (int i = 0; i < 3; i++) {
                    BookShelfRecommend._$5Bean.ListBeanXXX bookEntry = bookList.get(i);
                    if (i == 2) {
                        contentIds.append(bookEntry.getId() + "");
                    } else {
                        contentIds.append(bookEntry.getId()).append(",");
                    }
                    params.put("contentId", bookEntry.getId() + "");
                    params.put("bookId", bookEntry.getBookId() + "");
                    BiLogEngine.getInstance().trackEvent("49-1-3", "show", BiLogEngine.getInstance().buildExtraParams(bookEntry.getBookId(), "49", params));

                    ExposeCache.instance.getOrCreateChannel("7001").markExposed(String.valueOf(bookEntry.getBookId()));
                }

                // After the loop, bookId is overwritten with the joined ids of the whole list for
                // the summary event.
                params.put("bookId", joinBookIds(bookList));
                break;
        }

        // The summary overwrites contentId with the accumulated ids and reports the first entry's
        // bookId.
        params.put("contentId", "" + contentIds.toString());
        BiLogEngine.getInstance().trackEvent("49-1-1", "show", BiLogEngine.getInstance().buildExtraParams(book.getBookId(), "49", params));
    }

    protected int getLayoutId(boolean isNew) {
        if (isNew) {
            return R.layout.recommend_book_new_dlg;
        } else {
            return R.layout.recommend_book_dlg;
        }
    }

    /**
     * bookUiPos is passed to the constructor as multiple. Returns null when the activity is gone
     * or when RaffleDialogManager refuses; in the second case the dialog has been built and its
     * exposure events logged, but it is never shown.
     */
    public static RecommendBookDialog show(Activity activity, BookShelfRecommend._$5Bean recommendBean, int bookUiPos, RecommendBookListener listener) {
        if (isActivityGone(activity)) {
            return null;
        }
        RecommendBookDialog dialog = new RecommendBookDialog(activity, recommendBean, bookUiPos, listener);
        if (!RaffleDialogManager.getInstance().tryShowDialog(dialog, activity)) {
            return null;
        }
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    @Override
    public void onBookClick(BookShelfRecommend._$5Bean.ListBeanXXX shelfRecommendsBean, int bookUiPos) {
        //推荐牌中点击书籍封面
        if (listener != null && shelfRecommendsBean != null && recommendBean != null) {
            // The tracking id goes to onBookRead with position 0, then the click is logged with
            // the real bookUiPos.
            String trackId = buildEventId(shelfRecommendsBean, "49-1-3");
            listener.onBookRead(shelfRecommendsBean, 0, trackId);

            String jumpUrl = shelfRecommendsBean.getJumpUrl();
            trackClick(recommendBean.getId(), "49-1-3", bookUiPos, shelfRecommendsBean);

            // The dialog closes only when the jump URL contains the in-app book-read route; other
            // jumps leave it open.
            if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("evveza://bookStore/bookRead")) {
                dismiss();
            }
        }
    }

    @Override
    public void onBookShow(BookShelfRecommend._$5Bean.ListBeanXXX shelfRecommendsBean, int bookUiPos) {
        //推荐牌中点击加入书架
        if (listener != null && recommendBean != null) {
            // Forwards to onBookAddShelf and logs a "49-1-4" click, and the dialog stays open.
            String trackId = buildEventId(shelfRecommendsBean, "49-1-4");
            listener.onBookAddShelf(shelfRecommendsBean, 0, trackId);

            trackClick(recommendBean.getId(), "49-1-4", bookUiPos, shelfRecommendsBean);
        }
    }

    @Override
    public void onBookMore(BookShelfRecommend._$5Bean.ListBeanXXX shelfRecommendsBean, int bookUiPos) {
        // Forwards to onBookDismissed, logs "49-1-5" and clears the book's exposure mark in
        // channel "7001"; dismiss runs even when the listener or bean is missing.
        if (listener != null && recommendBean != null) {
            String trackId = buildEventId(shelfRecommendsBean, "49-1-5");
            listener.onBookDismissed(shelfRecommendsBean, 0, trackId);

            trackClick(recommendBean.getId(), "49-1-5", bookUiPos, shelfRecommendsBean);
            ExposeCache.instance.getOrCreateChannel("7001").removeExposed(String.valueOf(shelfRecommendsBean.getBookId()));
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Informs RaffleDialogManager after every dismissal, pairing with the tryShowDialog gate
        // in show.
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }

    /**
     * The position argument is always 0 when called from this dialog; the real position goes only
     * into the click events.
     */
    public interface RecommendBookListener {
        void onActiveItemOpen(BookShelfRecommend._$5Bean.ListBeanXXX book, int multiple, String trackingEvent);

        void onBookRead(BookShelfRecommend._$5Bean.ListBeanXXX shelfRecommendsBean, int position, String id);

        void onBookAddShelf(BookShelfRecommend._$5Bean.ListBeanXXX shelfRecommendsBean, int position, String id);

        void onBookDismissed(BookShelfRecommend._$5Bean.ListBeanXXX shelfRecommendsBean, int position, String data);

    }
}
