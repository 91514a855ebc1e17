/*
 * Shows a book's chapter catalog. The book id from newInstance's arguments drives a background
 * download of the chapter list, which is posted to the UI thread and bound to a ListView. Tapping
 * a row moves the shelf bookmark to that chapter and asks the host, through ChapterCallback, to
 * close the list and start reading; a lock then blocks further taps until
 * setChapterClickLocked(false). The order button reverses the shown list in place, and download
 * progress from BookDetailActivity marks chapters as downloaded.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChapterListFragment extends Fragment {
    /**
     * false means the list is in the order the API returned; each order tap flips this and
     * reverses the rows.
     */
    private boolean ascending = false;
    /**
     * Set once a tap starts reading so repeated taps don't start it again; only
     * setChapterClickLocked clears it.
     */
    private boolean chapterClickLocked = false;
    private TextView currentChapterView;
    private TextView orderView;
    private ListView chapterListView;
    private ImageView catalogDownView;
    ChapterCallback callback;
    private BookDetailActivity activity;
    private BookInfo bookInfo;

    /**
     * Runs on the background executor at IMMEDIATE priority. A non-numeric bookId or a failed
     * download is caught and printed, and a null list is not shown, so in those cases the list
     * stays empty. The UI post is skipped if the fragment has already lost its activity.
     */
    private void loadChapterList(String bookId) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                try {
                    final List<ChapterInfo> chapterList;
                    int id = Integer.parseInt(bookId);
                    chapterList = ChapterApi.instance().downloadChapterList(EvveZaApplication.getContext(), id, false, false);
                    if (chapterList != null) {
                        if (getActivity() != null) {
                            YYHandler.getInstance().runOnUi(() -> showChapterList(chapterList, id));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void showChapterList(List<ChapterInfo> list, int id) {
                try {
                    // The second chapter's ID (index 1) goes to the activity; a list with fewer
                    // than two chapters skips this.
                    if (activity != null && list.size() >= 2) {
                        ChapterInfo info = list.get(1);
                        if (info != null) {
                            activity.setSecondChapterId(info.getChapterID());
                        }
                    }

                    ChapterAdapter adapter = new ChapterAdapter(list);
                    chapterListView.setAdapter(adapter);
                    // The listener captures this same list, and order taps reverse it in place, so
                    // row index i still matches list.get(i).
                    chapterListView.setOnItemClickListener((adapterView, view, i, l) -> onChapterClick(list, id, adapterView, view, i, l));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void onChapterClick(List<ChapterInfo> list, int bookId, AdapterView<?> adapterView, View view, int i, long l) {
                if (getActivity() == null) return;
                // Opening a chapter needs a connection; offline taps only show a toast.
                if (!Util.Network.isConnected()) {
                    ToastHelper.showToastFromRes(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT);
                    return;
                }
                if (activity != null && !chapterClickLocked){

                    // Despite its name, position holds the chapter ID, not the row index, and that
                    // ID goes to the shelf item and to startRead.
                    int position = list.get(i).getChapterID();
                    BookShelfItem shelfItem = BookShelfManager2.getInstance().getBookItemById(bookId);
                    if (shelfItem != null) {
                        // Picking a different chapter resets both offsets to 0 so reading starts
                        // at its beginning; picking the saved chapter keeps the stored offsets.
                        // Books not on the shelf skip this.
                        if (position != shelfItem.getChapterIndex()) {
                            shelfItem.setChapterIndex(position);
                            shelfItem.setDataOffset(0);
                            shelfItem.setDisplayOffset(0);
                        }
                    }



                    if (callback != null) {
                        callback.closeChapterList();
                        // Reading starts with source code "11-1-12", matching the ACTION_CODE_12
                        // click event reported next.
                        callback.startRead(bookInfo, position, false, true, "11-1-12", true);
                        callback.onBottomStateChange(BookDetailActivity.ACTION_CODE_12, BookDetailActivity.EVENT_CLICK);
                    }
                    chapterClickLocked = true;
                }

            }

        });
    }

    /**
     * count is fixed at construction, so setChapters must receive a list of the same size, which
     * the in-place reversal keeps.
     */
    private static class ChapterAdapter extends BaseAdapter {
        private List<ChapterInfo> chapters;
        /**
         * -1 means no download progress yet, so every non-VIP chapter shows as free.
         */
        private int downloadedMaxId = -1;
        private int count;

        ChapterAdapter(@NonNull List<ChapterInfo> chapters) {
            this.chapters = chapters;
            this.count = chapters.size();
        }

        List<ChapterInfo> getChapters() {
            return chapters;
        }

        void setChapters(List<ChapterInfo> chapters) {
            this.chapters = chapters;
            notifyDataSetChanged();
        }

        /**
         * Doesn't notify the list; the new value shows as rows are next bound.
         */
        void setDownloadedMaxId(int downloadedMaxId) {
            this.downloadedMaxId = downloadedMaxId;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup viewGroup) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chapter_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.tv_chapter_title);
                viewHolder.descView = convertView.findViewById(R.id.tv_chapter_desc);
                convertView.setTag(R.id.tag_position, position);
                convertView.setTag(R.id.tag_view_holder, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
            }

            ChapterInfo chapter = chapters.get(position);
            viewHolder.titleView.setText(chapter.getChapterName());
            // Non-VIP chapters show as downloaded when their ID is at most downloadedMaxId, and as
            // free otherwise; VIP chapters get no label. With downloadedMaxId 5, chapter ID 3
            // shows downloaded and 7 shows free.
            if (!chapter.isVipChapter()) {
                if (downloadedMaxId == -1 || chapter.getChapterID() > downloadedMaxId) {
                    viewHolder.descView.setText(R.string.book_detail_chapter_free);
                } else {
                    viewHolder.descView.setText(R.string.book_detail_chapter_downloaded);
                }
            } else {
                viewHolder.descView.setText("");
            }
            return convertView;
        }

        static class ViewHolder {
            TextView titleView;
            TextView descView;
        }
    }

    public void setChapterClickLocked(boolean chapterClickLocked) {
        this.chapterClickLocked = chapterClickLocked;
    }

    public void bindChapterCount(BookInfo bookInfo, int mFullFlag, int count) {
        // fullFlag 1 selects the finished wording, anything else the ongoing one, with count
        // filled in. The stored BookInfo is what a later tap passes to startRead, so it stays null
        // until this runs.
        currentChapterView.setText(getString(mFullFlag == 1 ? R.string.book_detail_chapter_count_finish : R.string.book_detail_chapter_count, count));

        this.bookInfo = bookInfo;
    }

    /**
     * Reverses the adapter's own list in place, scrolls back to the top and swaps label and icon
     * to the new direction. It then logs event 11-1-15 with status 1 for ascending and 0
     * otherwise; an empty bookId is logged as 0.
     */
    private void onOrderClick(String bookId, View view) {
        ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
        if (adapter == null) return;

        ascending = !ascending;
        List<ChapterInfo> list = adapter.getChapters();
        Collections.reverse(list);
        adapter.setChapters(list);
        chapterListView.setSelection(0);

        orderView.setText(ascending ? R.string.book_detail_chapter_zheng : R.string.book_detail_chapter_dao);
        orderView.setCompoundDrawablesRelativeWithIntrinsicBounds(ascending ? R.drawable.ic_zheng : R.drawable.ic_dao, 0, 0, 0);

        //上报
        HashMap<String, String> exposureMap = new HashMap<>();
        exposureMap.put("status", ascending ? "1" : "0");
        BiLogEngine.getInstance().trackEvent("11-1-15", "click", BiLogEngine.getInstance().buildExtraParams(TextUtils.isEmpty(bookId) ? 0 : Integer.valueOf(bookId), "", exposureMap));
    }

    private void onCatalogDownClick(View view) {
        if (activity != null){
            activity.closeChapterList();
        }
    }

    public static ChapterListFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        args.putString(BookDetailActivity.EXTRA_BOOK_ID, bookId);

        ChapterListFragment fragment = new ChapterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views already exist from onCreateView, so listeners can be set here. The load starts
        // only for a non-empty bookId, and download progress only reaches the adapter once one is
        // set.
        super.onActivityCreated(savedInstanceState);

        String bookId = null;
        Bundle args = getArguments();
        if (args != null) {
            bookId = getArguments().getString(BookDetailActivity.EXTRA_BOOK_ID, null);
        }

        if (!TextUtils.isEmpty(bookId)) {
            loadChapterList(bookId);
        }

        activity = (BookDetailActivity) getActivity();

        // bookId is reassigned above, so the lambda needs this effectively final copy.
        String finalBookId = bookId;
        orderView.setOnClickListener(view -> onOrderClick(finalBookId, view));
        catalogDownView.setOnClickListener(view -> this.onCatalogDownClick(view));
        if (activity != null){
            activity.addDownloadCallback(new BookDetailActivity.DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
                    if (adapter != null) {
                        adapter.setDownloadedMaxId(progress);
                    }
                }

                @Override
                public void onStatus(String status) {

                }
            });

        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement ChapterCallback, or attaching throws a RuntimeException.
        if (context != null && context instanceof ChapterCallback) {
            callback = (ChapterCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ChapterCallBack");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_chapter, container, false);

        // Views are looked up here rather than in onViewCreated, so they are ready when
        // onActivityCreated wires them.
        chapterListView = view.findViewById(R.id.lv_chapter_list);
        currentChapterView = view.findViewById(R.id.tv_current_chapter);
        orderView = view.findViewById(R.id.tv_chapter_order);
        catalogDownView = view.findViewById(R.id.img_catalog_down);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Implemented by the host activity; startRead gets the BookInfo from bindChapterCount and a
     * chapter ID, not a row index.
     */
    public interface ChapterCallback {

        void onBottomStateChange(int code, String event);

        void startRead(BookInfo book, int chapter, boolean fromUpdate, boolean autoPurchase, String fromCode, boolean closePage);

        void closeChapterList();
    }
}
