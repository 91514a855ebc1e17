/*
 * Shows a bottom popup listing one book's chapters on top of a BookDetailActivity, which every
 * caller's Context must be, since the code casts it. initPopup must run first: it inflates the
 * views, builds the PopupWindow, starts a background chapter download and registers a
 * download-progress callback. The download result is posted back to the UI thread, where the
 * adapter and row-click handler are installed. updateBookInfo supplies the BookInfo that clicks
 * need, showPopup dims the activity window, and every dismissal restores it through the dismiss
 * listener. The chapterJumped flag is shared between the click handler and setChapterJumped and
 * allows one reading start at a time.
 */
package com.evveza.adreader.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.Collections;
import java.util.List;

public class ChapterListPopup {
    /**
     * Cast to BookDetailActivity in initPopup and the chapter loader, and to Activity when
     * dimming, so any other Context type fails at those casts.
     */
    private Context context;
    /**
     * Stays null until updateBookInfo is called; until then row clicks are ignored.
     */
    private BookInfo bookInfo;
    /**
     * True while the list is shown in reverse of the downloaded order; only toggleChapterOrder
     * flips it, and it picks the order label and icon.
     */
    private boolean reversed = false;
    private PopupWindow popupWindow;
    private String bookId;
    /**
     * Set after a click starts reading so later clicks do nothing until setChapterJumped(false) is
     * called.
     */
    private boolean chapterJumped = false;
    private ListView chapterList;
    private TextView currentChapterText;
    private TextView orderText;


    private ChapterSelectListener listener;

    public ChapterListPopup(Context context, String bookId) {
        this.context = context;
        this.bookId = bookId;
    }


    /**
     * A non-numeric id makes parseInt throw, which the catch below only prints, so the list stays
     * empty and no adapter is ever set.
     */
    private void loadChapters(String bookId) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        try {
                            int bookIdInt = Integer.parseInt(bookId);
                            List<ChapterInfo> chapterInfoList = ChapterApi.instance().downloadChapterList(context, bookIdInt, false, false);
                            // When nothing is posted, the ListView has no adapter, so toggling
                            // order and download progress both return early.
                            if (null == chapterInfoList || context == null) {
                                return;
                            }
                            // The adapter and click listener touch views, so they are installed on
                            // the UI thread rather than on the executor thread.
                            YYHandler.getInstance().runOnUi(() -> showChapters(chapterInfoList, bookIdInt));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void showChapters(List<ChapterInfo> chapterInfoList, int bookIdInt) {
                        try {
                            // If the context is not a BookDetailActivity the cast throws, the
                            // catch swallows it, and no adapter is installed.
                            BookDetailActivity activity = (BookDetailActivity) context;
                            // The entry at index 1 is read, so the list needs at least two entries
                            // before a chapter tab is selected.
                            if (activity != null && chapterInfoList.size() >= 2) {
                                ChapterInfo firstChapter = chapterInfoList.get(1);
                                if (firstChapter != null) {
                                    activity.selectChapterTab(firstChapter.getChapterID());
                                }
                            }
                            ChapterListAdapter adapter = new ChapterListAdapter(chapterInfoList);
                            chapterList.setAdapter(adapter);
                            // The captured list is the same object the adapter holds and
                            // toggleChapterOrder reverses in place, so position still maps to the
                            // row shown after a reversal.
                            chapterList.setOnItemClickListener((parent, view, position, id) ->
                                    handleItemClick(activity, chapterInfoList, bookIdInt, parent, view, position, id));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    private void handleItemClick(BookDetailActivity activity, List<ChapterInfo> chapterInfoList, int bookIdInt, AdapterView<?> parent, View view, int position, long id) {
                        // Before updateBookInfo runs, bookInfo is null and the click is dropped
                        // with no feedback.
                        if (context == null || bookInfo == null)
                            return;
                        // Without a connection a toast is shown and reading does not start, and
                        // chapterJumped stays false so the user can retry.
                        if (!Util.Network.isConnected()) {
                            ToastHelper.showToastFromRes(context, R.string.app_no_network, Toast.LENGTH_SHORT);
                            return;
                        }
                        // Only the first click after a reset starts reading; the chapter id, not
                        // the row position, is what gets opened.
                        if (activity != null && !chapterJumped) {
                            int openChapterIndex = chapterInfoList.get(position).getChapterID();
                            BookShelfItem item = BookShelfManager2.getInstance().getBookItemById(bookIdInt);
                            // When the saved shelf position is on a different chapter, it is moved
                            // to the clicked chapter with both offsets reset to 0, so reading
                            // begins at that chapter's top; the same chapter keeps its saved
                            // offsets.
                            if (item != null && openChapterIndex != item.getChapterIndex()) {
                                item.setChapterIndex(openChapterIndex);
                                item.setDataOffset(0);
                                item.setDisplayOffset(0);
                            }
                            activity.startReading(bookInfo, openChapterIndex, false, true, "11-1-12", true);
                            activity.onBottomStateChange(BookDetailActivity.ACTION_CODE_12, BookDetailActivity.EVENT_CLICK);
                            // Set last, after both activity calls, so any later click passes the
                            // check above only if setChapterJumped(false) is called.
                            chapterJumped = true;
                        }
                    }
                });
    }

    /**
     * Does nothing before the adapter exists. Example: chapters 1..50 shown in order become 50..1
     * with reversed true, the list scrolls back to the top, and the label switches to the
     * book_detail_chapter_zheng text and ic_zheng icon; the next click restores 1..50 and the dao
     * pair.
     */
    private void toggleChapterOrder(View v) {
        ChapterListAdapter adapter = (ChapterListAdapter) chapterList.getAdapter();
        if (null == adapter) {
            return;
        }
        reversed = !reversed;
        List<ChapterInfo> chapters = adapter.getChapters();
        // The list is reversed in place, so the captured list in the click handler sees the new
        // order too; setChapters then only triggers a redraw.
        Collections.reverse(chapters);
        adapter.setChapters(chapters);
        chapterList.setSelection(0);
        orderText.setText(reversed ? R.string.book_detail_chapter_zheng : R.string.book_detail_chapter_dao);
        orderText.setCompoundDrawablesRelativeWithIntrinsicBounds(reversed ? R.drawable.ic_zheng : R.drawable.ic_dao, 0, 0, 0);
    }


    /**
     * Dismissing fires the dismiss listener set in initPopup, which restores the window alpha.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Lets the activity re-enable chapter clicks after a previous click has started reading.
     */
    public void setChapterJumped(boolean chapterJumped) {
        this.chapterJumped = chapterJumped;
    }

    public void setSelectListener(ChapterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置窗口背景色
     */
    public void animateWindowAlpha(boolean bShow) {
        // Requires an Activity context; the dim applies to that activity's whole window.
        Activity activity = ((Activity) context);
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // FLAG_DIM_BEHIND is set on every call and never cleared here; the visible fade comes from
        // the alpha animation below.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // true 设置背景灰色
        ValueAnimator va;
        // Showing fades window alpha from 1.0 to 0.5 over 400 ms, and hiding runs 0.5 back to 1.0,
        // so a show followed by a dismiss returns the window to full opacity.
        if (bShow) {
            va = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            va = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        long duration = 400;
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the shared attributes object and
                // reapplies it, so the window fades step by step rather than jumping.
                float value = (float) animation.getAnimatedValue();
                attributes.alpha = value;
                window.setAttributes(attributes);
            }
        });
        va.start();
    }

    /**
     * Does nothing to the popup if initPopup has not created it or it is already showing, but the
     * dimming animation runs on every call either way.
     */
    public void showPopup(View rootView) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                // With BOTTOM gravity, the y of 100 px lifts the popup 100 px above the bottom
                // edge of the rootView's window.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 100);
            }
        }
        animateWindowAlpha(true);
    }


    /**
     * Each call inflates a new view, replaces every view field and registers another download
     * callback, so it is meant to run once per popup.
     */
    public void initPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_book_detail_chapter, null);
        chapterList = contentView.findViewById(R.id.lv_chapter_list);
        currentChapterText = contentView.findViewById(R.id.tv_current_chapter);
        orderText = contentView.findViewById(R.id.tv_chapter_order);
        // Full width and wrapped height, so the popup's height follows the inflated chapter
        // layout.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);


        // A background drawable together with outside-touchable and focusable lets touches outside
        // the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Every dismissal, whether by dismissPopup, the back key or an outside touch, ends up here
        // and fades the window back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animateWindowAlpha(false);
            }
        });

        // With a null or empty id no download starts and the list stays without an adapter.
        if (!TextUtils.isEmpty(bookId)) {
            loadChapters(bookId);
        }
        orderText.setOnClickListener(v -> toggleChapterOrder(v));
        ((BookDetailActivity) context).addDownloadCallback(new BookDetailActivity.DownloadCallback() {
            @Override
            public void onProgress(int downloadedChapterId) {
                ListAdapter listAdapter = chapterList.getAdapter();
                if (listAdapter == null) {
                    return;
                }

                ((ChapterListAdapter) listAdapter).setDownloadedChapterId(downloadedChapterId);
            }

            @Override
            public void onStatus(String status) {

            }
        });
    }

    /**
     * A completeState of 1 picks the finished-book count string, and any other value picks the
     * plain count; chapterNum is formatted into either. Must follow initPopup, since
     * currentChapterText is set there.
     */
    public void updateBookInfo(int completeState, int chapterNum, BookInfo bookInfo) {
        String desc = Util.Str.getString(completeState == 1 ? R.string.book_detail_chapter_count_finish : R.string.book_detail_chapter_count, chapterNum);
        currentChapterText.setText(desc);
        this.bookInfo = bookInfo;
    }


    /**
     * Row data for the chapter list; lastDownloadedId starts at -1, meaning no chapter is marked
     * downloaded yet.
     */
    private static class ChapterListAdapter extends BaseAdapter {
        private List<ChapterInfo> chapters;
        /**
         * Captured once in the constructor, and setChapters does not update it, so a list passed
         * to setChapters must be at least this long.
         */
        private int count;
        private int lastDownloadedId = -1;

        ChapterListAdapter(@NonNull List<ChapterInfo> chapterInfoList) {
            chapters = chapterInfoList;
            count = chapterInfoList.size();
        }

        /**
         * Returns the live list rather than a copy; toggleChapterOrder relies on this to reverse
         * it in place.
         */
        List<ChapterInfo> getChapters() {
            return chapters;
        }

        void setChapters(List<ChapterInfo> chapters) {
            this.chapters = chapters;
            notifyDataSetChanged();
        }

        /**
         * Every id up to and including chapterId is marked downloaded on the next redraw.
         */
        void setDownloadedChapterId(int chapterId) {
            lastDownloadedId = chapterId;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids follow the displayed order and change
            // after a reversal.
            return position;
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ChapterViewHolder viewHolder;
            // Recycled rows reuse the holder stored under tag_view_holder, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false);
                viewHolder = new ChapterViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.tv_chapter_title);
                viewHolder.descView = convertView.findViewById(R.id.tv_chapter_desc);
                convertView.setTag(R.id.tag_position, position);
                convertView.setTag(R.id.tag_view_holder, viewHolder);
            } else {
                viewHolder = (ChapterViewHolder) convertView.getTag(R.id.tag_view_holder);
            }

            ChapterInfo chapter = chapters.get(position);

            viewHolder.titleView.setText(chapter.getChapterName());

            // VIP chapters get an empty description. For other chapters, with lastDownloadedId 5,
            // chapter id 3 shows the downloaded text and id 7 shows the free text; while it is -1,
            // every non-VIP chapter shows free.
            if (!chapter.isVipChapter()) {
                if (lastDownloadedId == -1 || chapter.getChapterID() > lastDownloadedId) {
                    viewHolder.descView.setText(R.string.book_detail_chapter_free);
                } else {
                    viewHolder.descView.setText(R.string.book_detail_chapter_downloaded);
                }
            } else {
                viewHolder.descView.setText("");
            }
            return convertView;
        }

        static class ChapterViewHolder {
            TextView titleView;
            TextView descView;
        }
    }


    /**
     * Callback type for a chosen chapter id; setSelectListener stores an instance of it.
     */
    public interface ChapterSelectListener {
        void onChapterSelected(int chapterId);
    }
}
