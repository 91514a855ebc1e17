/*
 * Shows a book's chapter list inside the book detail screen and opens reading at a tapped chapter.
 * onCreateView finds the views, then onActivityCreated reads the book id from the arguments, loads
 * the chapters on a worker thread, and wires the order toggle, the close button and a
 * download-status listener on the host activity. Chapters reach the list through a ChapterAdapter
 * built on the UI thread. The order toggle reverses that adapter's list in place. Taps on chapters
 * do nothing until update() has supplied mBookInfo, and they are blocked again after a tap until
 * setHeadingToReadPage(false) is called.
 */
package com.evveza.adreader.fragment.bookdetail;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.adreader.R;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;

import java.util.Collections;
import java.util.List;

public class BookDetailChaptersFragment extends Fragment {
    private BookDetailActivity activity;
    private ListView mChapterListView;
    private TextView mCurrentChapter;
    private TextView mOrder;
    private ImageView imgCatalogDown;
    /**
     * Starts false and flips on each tap of the order control, so it tells whether the list is
     * currently reversed from load order and picks the label and icon.
     */
    private boolean isOrder = false;
    /**
     * Set true after a chapter tap and cleared only through setHeadingToReadPage, so further taps
     * are ignored in between.
     */
    private boolean isHeadingToReadPage = false;
    /**
     * Null until update() runs, and chapter taps return early while it is null.
     */
    private BookInfo mBookInfo;

    /**
     * Integer.parseInt throws on a non-numeric id; the outer catch prints it and no adapter is
     * ever set.
     */
    private void getChapterList(String bookId) {
        new Thread(() -> {
            // Gives the worker thread a Looper so code on it that requires one does not throw;
            // loop() is never called.
            Looper.prepare();
            try {
                int id = Integer.parseInt(bookId);
                final List<ChapterInfo> list = ChapterApi.instance().downloadChapterList(getContext(), id, false, false);
                // A null result, or a fragment no longer attached to an activity, leaves the list
                // without an adapter.
                if (list != null && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        try {
                            // Sends the chapter at index 1 to the activity as the next chapter;
                            // with fewer than two chapters nothing is sent. For example, with ten
                            // chapters the second one's id is passed.
                            if (activity != null && list.size() >= 2) {
                                ChapterInfo chapterInfo = list.get(1);
                                if (chapterInfo != null) {
                                    activity.updateChapterNext(chapterInfo.getChapterID());
                                }
                            }
                            ChapterAdapter adapter = new ChapterAdapter(list);
                            mChapterListView.setAdapter(adapter);
                            // list is the same object the adapter holds, and the order toggle
                            // reverses it in place, so list.get(position) always matches the row
                            // shown at that position.
                            mChapterListView.setOnItemClickListener((parent, view, position, id1) -> {
                                if (getActivity() == null || mBookInfo == null) {
                                    return;
                                }
                                if (!NetworkUtils.isConnected()) {
                                    Toast.makeText(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (activity == null || isHeadingToReadPage) {
                                    return;
                                }
                                int chapterID = list.get(position).getChapterID();
                                // id is the book id parsed above, not the row id, which arrives as
                                // id1.
                                BookShelfItem bookShelfItem = BookShelfManager.getInstance().getBookShelfItem(id);
                                // If a shelf entry exists and the tapped chapter differs from its
                                // saved one, both offsets are zeroed so reading starts at the top
                                // of the new chapter.
                                if (bookShelfItem != null && chapterID != bookShelfItem.getChapterIndex()){
                                    bookShelfItem.setChapterIndex(chapterID);
                                    bookShelfItem.setDataOffset(0);
                                    bookShelfItem.setDisplayOffset(0);
                                }
                                activity.hideChapters();
                                activity.addBookToBookShelf(mBookInfo, chapterID, false, true, "11-1-12",true);
                                activity.bookDetailReport(BookDetailActivity.SITE_BOOK_CHAPTER, BookDetailActivity.BI_ACTION_CLICK);
                                // Set after handing off to the activity, so a second quick tap
                                // does nothing.
                                isHeadingToReadPage = true;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Keeping the id in the arguments Bundle lets a recreated fragment read it again in
     * onActivityCreated.
     */
    public static BookDetailChaptersFragment newInstance(String bookId) {

        Bundle args = new Bundle();
        args.putString(BookDetailActivity.KEY_BOOK_ID, bookId);
        BookDetailChaptersFragment fragment = new BookDetailChaptersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String bookId = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            bookId = getArguments().getString(BookDetailActivity.KEY_BOOK_ID, null);
        }
        // A missing or empty id skips loading, so the adapter stays null and the order toggle
        // returns early.
        if (!TextUtils.isEmpty(bookId)) {
            getChapterList(bookId);
        }
        // This method runs on the UI thread, so the worker's runOnUiThread block is posted and
        // runs after this assignment.
        this.activity = (BookDetailActivity) getActivity();
        mOrder.setOnClickListener(view -> {
            ChapterAdapter adapter = (ChapterAdapter) mChapterListView.getAdapter();
            if (adapter == null) return;
            isOrder = !isOrder;
            List<ChapterInfo> chapters = adapter.getChapters();
            // Reverses the adapter's list in place, and setChapters then calls
            // notifyDataSetChanged to redraw.
            Collections.reverse(chapters);
            adapter.setChapters(chapters);
            // Scrolls to the first row of the new order.
            mChapterListView.setSelection(0);
            mOrder.setText(isOrder ? R.string.book_detail_chapter_zheng : R.string.book_detail_chapter_dao);
            mOrder.setCompoundDrawablesRelativeWithIntrinsicBounds(isOrder ? R.drawable.ic_zheng : R.drawable.ic_dao, 0, 0, 0);
        });

        imgCatalogDown.setOnClickListener(view->{
            if (activity != null) {
                activity.hideChapters();
            }
        });

        if (activity != null) {
            activity.addOnBookDownloadStatusChangedListener(new BookDetailActivity.OnBookDownloadStatusChangedListener() {
                @Override
                public void onChapterIdChanged(int chapterID) {
                    // Only stores the id; rows already drawn keep their text until they are drawn
                    // again.
                    ChapterAdapter adapter = (ChapterAdapter) mChapterListView.getAdapter();
                    if (adapter != null) {
                        adapter.updateFinishedChapterId(chapterID);
                    }
                }

                @Override
                public void onStatusDescChanged(String desc) {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system.
        View view = inflater.inflate(R.layout.fragment_book_detail_chapter, container, false);
        mChapterListView = view.findViewById(R.id.lv_chapter_list);
        mCurrentChapter = view.findViewById(R.id.tv_current_chapter);
        mOrder = view.findViewById(R.id.tv_chapter_order);
        imgCatalogDown = view.findViewById(R.id.img_catalog_down);
        return view;
    }

    public void setHeadingToReadPage(boolean headingToReadPage) {
        isHeadingToReadPage = headingToReadPage;
    }

    /**
     * finished == 1 picks the finished-count string, and chapterCount fills its format argument.
     * Storing bookInfo here is what lets chapter taps proceed.
     */
    public void update(int finished, int chapterCount, BookInfo bookInfo) {
        mCurrentChapter.setText(getString(finished == 1 ?
                R.string.book_detail_chapter_count_finish :
                R.string.book_detail_chapter_count, chapterCount));
        mBookInfo = bookInfo;
    }

    private static class ChapterAdapter extends BaseAdapter {
        private List<ChapterInfo> chapters;

        /**
         * -1 means no download progress has been reported, so every non-VIP chapter shows as free.
         */
        private int finishChapterId = -1;
        /**
         * Set once in the constructor, and getCount returns this value rather than
         * chapters.size().
         */
        private int chapterCount;

        static class ChapterViewHolder {
            TextView title;
            TextView describe;
        }

        ChapterAdapter(List<ChapterInfo> chapters) {
            this.chapters = chapters;
            this.chapterCount = chapters.size();
        }


        List<ChapterInfo> getChapters() {
            return chapters;
        }

        @Override
        public int getCount() {
            return chapterCount;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ChapterViewHolder holder;
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.chapter_item, parent, false);
                holder = new ChapterViewHolder();
                holder.title = view.findViewById(R.id.tv_chapter_title);
                holder.describe = view.findViewById(R.id.tv_chapter_desc);
                view.setTag(R.id.tag_position, position);
                view.setTag(R.id.tag_view_holder, holder);
            } else {
                // A recycled row already holds its holder, so the findViewById lookups are
                // skipped.
                holder = (ChapterViewHolder) view.getTag(R.id.tag_view_holder);
            }
            ChapterInfo chapterInfo = chapters.get(position);
            holder.title.setText(chapterInfo.getChapterName());
            // With finishChapterId 5, a non-VIP chapter with id 3 shows as downloaded and one with
            // id 8 as free.
            if (!chapterInfo.isVipChapter()) {
                if (finishChapterId == -1 || chapterInfo.getChapterID() > finishChapterId) {
                    holder.describe.setText(R.string.book_detail_chapter_free);
                } else {
                    holder.describe.setText(R.string.book_detail_chapter_downloaded);
                }
            } else {
                // Cleared explicitly because a recycled row may still show the previous chapter's
                // text.
                holder.describe.setText("");
            }
            return view;
        }

        /**
         * notifyDataSetChanged makes the ListView redraw its rows from the new list.
         */
        void setChapters(List<ChapterInfo> chapters) {
            this.chapters = chapters;
            notifyDataSetChanged();
        }

        void updateFinishedChapterId(int chapterId) {
            this.finishChapterId = chapterId;
        }
    }

}
