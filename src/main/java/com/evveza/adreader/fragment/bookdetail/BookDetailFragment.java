/*
 * Shows a book's detail page: the blurb, first-chapter preview, stats, update time and a
 * three-column grid of recommended books. The host activity calls update() with the loaded data
 * and updateChapterNextId() with the next chapter, and both must come after onCreateView has bound
 * the views. Click handlers check the network first, then report statistics through the activity
 * or StatisticsManager. They either expand text in place, refresh recommendations through BookApi,
 * open another detail screen, or add the book to the shelf at the next chapter. A one-shot scroll
 * listener reports when the recommendation block first scrolls into view.
 */
package com.evveza.adreader.fragment.bookdetail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.evveza.adreader.R;
import com.evveza.adreader.core.statistics.StatisticsManager;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookChapterInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.util.ClickGuard;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.view.DrawableCenterTextView;
import com.evveza.adreader.view.RoundImageView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Detail-page fragment whose view fields are bound in onCreateView and filled in update();
 * listeners that need update() data are attached there, and the rest in onActivityCreated.
 */
public class BookDetailFragment extends Fragment {

    private static final String TAG = "BookDetailFragment";
    private TextView mBookDesc;
    private ImageView mIvExpand;
    private TextView mBookRecommend;
    private View mBookRecommendView;
    private TextView mChapterOneTitle;
    private TextView mChapterOne;
    private TextView mBtnRecommendList;
    private DrawableCenterTextView mReadNext;
    private RecyclerView mRecommendList;
    private TextView mTvTipContent;
    private NestedScrollView mNestedScrollView;
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;
    /**
     * Next chapter id from updateChapterNextId(); -1 means not yet known, and the "read next"
     * click then does nothing.
     */
    private int mChapterNextId = -1;
    /**
     * Template id passed to update(); while it is -1 the recommendation refresh sends no request.
     */
    private int mTemplateId = -1;
    private RelativeLayout mCatalog_root;
    private TextView mTvBookRead;
    private TextView mTvBookNumber;
    private TextView mTvBookState;
    private TextView mTvBookGrade;
    private View mChapterOneMask;
    private OnShowBottomCallback mShowCallback;
    private TextView mTvUpdateStatus;
    private TextView mTBookUnit;

    /**
     * Spacing shared by the on-screen TextViews and the StaticLayouts that measure them, so that
     * measured line breaks match what is drawn.
     */
    private static float LINE_SPACING_ADD = 14;
    private static float LINE_SPACING_MULT = (float) 1.1;
    private static float LINE_SPACING_MULT_PLUS = (float) 1.3;


    /**
     * Stores the book id as a string argument, which later handlers read back and parse with
     * Integer.parseInt.
     */
    public static BookDetailFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        args.putString(BookDetailActivity.KEY_BOOK_ID, bookId);

        BookDetailFragment fragment = new BookDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreateView so it runs after the views exist; it passes the ids
        // now shown to the refresh request, and an empty grid yields null ids and no request.
        mBtnRecommendList.setOnClickListener(v -> {
            if (!checkNetworkBeforeClick())
                return;
            BookRecommendAdapter adapter = (BookRecommendAdapter) mRecommendList.getAdapter();
            if (adapter != null) {
                getBookRecommendList(adapter.getRecommendBookIds());
            }
            if (getActivity() == null) return;
            ((BookDetailActivity) getActivity()).bookDetailReport(
                    BookDetailActivity.SITE_RECOMMEND_CHANGE,
                    BookDetailActivity.BI_ACTION_CLICK
            );
        });
        // The catalog row only forwards to the callback supplied by update(), so taps before
        // update() do nothing.
        mCatalog_root.setOnClickListener(v -> {
            if (mShowCallback != null) {
                mShowCallback.onShowBottom();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail, container, false);
        mBookDesc = view.findViewById(R.id.tv_book_desc);
        mBookDesc.setLineSpacing(LINE_SPACING_ADD, LINE_SPACING_MULT);
        mIvExpand = view.findViewById(R.id.iv_expand);
        TextView mTvTipTitle = view.findViewById(R.id.tv_tip_content);
        mTvTipTitle.setLineSpacing(LINE_SPACING_ADD, LINE_SPACING_MULT);
        mBookRecommendView = view.findViewById(R.id.recommend_layout);
        mBookRecommend = view.findViewById(R.id.tv_recommend);
        mChapterOneTitle = view.findViewById(R.id.tv_chapter_one_title);
        mChapterOne = view.findViewById(R.id.tv_chapter_one);
        mChapterOne.setLineSpacing(LINE_SPACING_ADD, LINE_SPACING_MULT_PLUS);
        mChapterOneMask = view.findViewById(R.id.chapter_one_mask);
        mReadNext = view.findViewById(R.id.tv_read_next);
        mRecommendList = view.findViewById(R.id.recommend_recycler_view);
        mBtnRecommendList = view.findViewById(R.id.btn_change_recommend_list);
        mTvTipContent = view.findViewById(R.id.tv_tip_content);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mCatalog_root = view.findViewById(R.id.rl_catalog_root);
        mTvBookGrade = view.findViewById(R.id.tv_book_grade);
        mTvBookRead = view.findViewById(R.id.tv_book_read);
        mTvBookNumber = view.findViewById(R.id.tv_book_number);
        mTBookUnit = view.findViewById(R.id.tv_book_unit);
        mTvBookState = view.findViewById(R.id.tv_book_state);
        mTvUpdateStatus = view.findViewById(R.id.tv_update_status);
        // getLocalVisibleRect replaces scrollBounds with the visible part of the recommendation
        // block in its own coordinates and returns false when none of it shows.
        mOnScrollChangedListener = () -> {
            Rect scrollBounds = new Rect();
            mNestedScrollView.getHitRect(scrollBounds);
            if (!mBookRecommendView.getLocalVisibleRect(scrollBounds)) {
                return;
            }
            // For a block 300 px high this fires when the visible rect's top is above 200 and its
            // bottom above 100; the show event is then reported once.
            if (scrollBounds.top > 2 * (mBookRecommendView.getHeight() / 3) && scrollBounds.bottom > (mBookRecommendView.getHeight() / 3)) {
                // show bi log
                if (getActivity() == null) return;
                ((BookDetailActivity) getActivity()).bookDetailReport(
                        BookDetailActivity.SITE_RECOMMEND,
                        BookDetailActivity.BI_ACTION_SHOW
                );
                // Removing itself and clearing the field makes the report one-shot and stops
                // onDestroyView from removing it again.
                mNestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
                mOnScrollChangedListener = null;
            }
        };
        mNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The field is null once the show event has already fired and the listener has removed
        // itself.
        if (mNestedScrollView != null && mOnScrollChangedListener != null) {
            mNestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        }
        super.onDestroyView();
    }

    /**
     * Fills every view from loaded book data; each call also attaches a fresh adapter, adds one
     * more spacing decoration and replaces the click listeners.
     */
    public void update(String recommend, String desc, BookChapterInfo chapterOne, String tipContent,
                       List<Book> recommendList, BookInfo bookInfo, int templateId, int bookStatus,
                       float readCount, int wordCountInt, String wordCount, String updateStatus,
                       String grade, OnShowBottomCallback showCallback) {
        this.mTemplateId = templateId;
        this.mShowCallback = showCallback;
        // Runs first so the update-time row is set, or left hidden on a parse failure, before the
        // other fields.
        updateBookStatus(bookStatus, updateStatus);
        // The recommendation block is only made visible here, so an empty text leaves it as the
        // layout declares it.
        if (!TextUtils.isEmpty(recommend)) {
            mBookRecommend.setText(recommend);
            mBookRecommendView.setVisibility(View.VISIBLE);
        }
        mBookDesc.setText(desc);
        mTvBookGrade.setText(grade + "");
        mTvBookRead.setText(readCount + "");
        // Below 10000 the raw count is shown with the unit set here; from 10000 up the
        // preformatted string with the "万字" suffix removed is shown, and the unit view keeps its
        // layout text.
        if (wordCountInt < 10000) {
            mTvBookNumber.setText(wordCountInt + "");
            mTBookUnit.setText("字");
        } else {
            mTvBookNumber.setText(wordCount.replaceAll("万字", ""));
        }
        mTvBookState.setText(getString(bookStatus == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish));
        // adjustDescView may shorten the text it was just given; the callback rotates the arrow to
        // 180 when expanded and back to 0 when collapsed.
        adjustDescView(mBookDesc, desc, new OnDescriptionChanged() {
            @Override
            public void onCollapse() {
                mIvExpand.post(() -> mIvExpand.animate().rotation(0).start());
            }

            @Override
            public void onExpand() {
                mIvExpand.post(() -> mIvExpand.animate().rotation(180).start());
            }
        });
        if (chapterOne != null) {
            mChapterOneTitle.setText(chapterOne.getName());
            // The formatted text is kept in contentStr so the click handler can show it in full
            // after the preview was cut to seven lines.
            String contentStr = formatChapterContent(chapterOne.getContent());
            adjustChapterOneView(mChapterOne, contentStr);
            // Selected marks the cut preview; the first tap on "read next" clears it, and later
            // taps open the next chapter.
            mChapterOne.setSelected(true);
            mReadNext.setOnClickListener(v -> {
                if (!checkNetworkBeforeClick())
                    return;
                // First tap: reveals the whole chapter in place, hides the fade mask and swaps the
                // button to the next-chapter label and icon.
                if (mChapterOne.isSelected()) {
                    mChapterOneMask.setVisibility(View.GONE);
                    mChapterOne.setText(contentStr);
                    mChapterOne.setSelected(false);
                    mReadNext.setText(R.string.book_detail_first_chapter_content_next);
                    mReadNext.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_next, 0);
                    if (getActivity() == null) return;
                    ((BookDetailActivity) getActivity()).bookDetailReport(
                            BookDetailActivity.SITE_READ_CONTINUE,
                            BookDetailActivity.BI_ACTION_CLICK
                    );
                } else {
                    // Second tap: needs both the book id argument and mChapterNextId; if either is
                    // missing the tap is ignored.
                    int bookId = -1;
                    String bid;
                    if (getArguments() != null && (bid = getArguments().getString(BookDetailActivity.KEY_BOOK_ID)) != null) {
                        bookId = Integer.parseInt(bid);
                    }
                    // 未获取书籍id
                    if (bookId == -1)
                        return;
                    // 无下一章id
                    if (mChapterNextId == -1)
                        return;
                    if (getActivity() == null) return;
                    //判断是否book在书架
                    try {
                        // For a book already on the shelf, any other saved chapter is replaced by
                        // the next chapter with both offsets reset to 0, so reading starts at its
                        // beginning.
                        BookShelfItem shelfItem = BookShelfManager.getInstance().getBookShelfItem(bookId);
                        if (shelfItem != null) {
                            if (mChapterNextId != shelfItem.getChapterIndex()) {
                                shelfItem.setChapterIndex(mChapterNextId);
                                shelfItem.setDataOffset(0);
                                shelfItem.setDisplayOffset(0);
                            }
                        }
                        // Checked again because the activity can detach between the earlier check
                        // and this point.
                        if (getActivity() == null) return;
                        ((BookDetailActivity) getActivity()).addBookToBookShelf(
                                bookInfo, mChapterNextId, false, true, "11-1-5"
                        );
                        ((BookDetailActivity) getActivity()).bookDetailReport(
                                BookDetailActivity.SITE_READ_NEXT_CHAPTER,
                                BookDetailActivity.BI_ACTION_CLICK
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Rebuilt on each update() call; three columns, vertical.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
                getContext(), 3, RecyclerView.VERTICAL, false
        );
        mRecommendList.setLayoutManager(layoutManager);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.book_detail_width);
        // Splits the width left by three fixed-width items into four equal gaps (two edges and two
        // between items); for a 1080 px screen and 300 px items, (1080 - 900) / 4 = 45.
        int spacing = (screenWidth - itemWidth * 3) / 4;
        mRecommendList.addItemDecoration(
                new GridSpacingItemDecoration(3, spacing, true)
        );
        mRecommendList.setHasFixedSize(true);
        // On an item tap, builds a statistics trace from the current book id, reports the click,
        // then opens a new detail screen for the tapped book.
        RecyclerView.Adapter adapter = new BookRecommendAdapter(recommendList, (position, book) -> {
            if (!checkNetworkBeforeClick())
                return;
            if (getArguments() == null) return;
            String bookId = getArguments().getString(BookDetailActivity.KEY_BOOK_ID);
            if (getContext() != null && bookId != null) {
                // The trace uses the id of the book on this page, not the tapped one, and the same
                // trace is URL-encoded into the next screen's extra.
                String bookTrace = StatisticsManager.getInstance().buildTrace(
                        "11",
                        "11-2-1",
                        bookId
                );
                // The try guards the report, including Integer.parseInt of the id argument; a
                // failure is printed and the new screen still opens.
                try {
                    StatisticsManager.getInstance().report(
                            "11-2-1",
                            "click",
                            StatisticsManager.getInstance().buildParams(Integer.parseInt(bookId), bookTrace, "")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The book info extra is a query-style string, e.g. "id=123&trace=<encoded>" with
                // the activity's key names.
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra(
                        BookDetailActivity.KEY_BOOK_INFO,
                        BookDetailActivity.KEY_BOOK_ID + "=" + book.getId() + "&" +
                                BookDetailActivity.KEY_BOOK_TRACE + "=" + CommonUtils.encode(bookTrace)
                );
                getContext().startActivity(intent);
            }
        });
        mRecommendList.setAdapter(adapter);
        // The tip text is inserted into a format string resource.
        mTvTipContent.setText(getString(R.string.book_detail_tip_content, tipContent));
    }

    /**
     * Called separately from update(), possibly later; the "read next" handler reads the field at
     * tap time.
     */
    public void updateChapterNextId(int chapterNextId) {
        this.mChapterNextId = chapterNextId;
    }

    /**
     * Collapses the description to about three lines when it measures longer, and lets taps toggle
     * between the full and the short text.
     */
    private void adjustDescView(TextView textView, String text, OnDescriptionChanged callback) {
        // Line breaks are removed only for measuring and the short text; the expanded state
        // restores the text as given.
        String res = text.replace("\r", "").replace("\n", "");
        TextPaint paint = textView.getPaint();
        // Measuring width is the screen width minus the large margin on both sides, which assumes
        // the TextView spans the screen with that margin.
        int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_l) * 2;
        StaticLayout staticLayout = null;
        // StaticLayout.Builder exists from API 23; older devices use the deprecated constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder staticLayoutBuilder = StaticLayout.Builder.obtain(res,
                    0, res.length(), paint, width);
            staticLayoutBuilder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(LINE_SPACING_ADD, LINE_SPACING_MULT)
                    .setIncludePad(false);
            staticLayout = staticLayoutBuilder.build();
        } else {
            // The legacy constructor takes the multiplier before the additive spacing, the
            // opposite order from the builder's setLineSpacing.
            staticLayout = new StaticLayout(res, paint, width, Layout.Alignment.ALIGN_NORMAL,
                    LINE_SPACING_MULT, LINE_SPACING_ADD, false);
        }
        int lineCount = staticLayout.getLineCount();
        // getLineStart(3) is the offset of the fourth line, so everything from there on is
        // dropped.
        if (lineCount > 3) {
            int start = staticLayout.getLineStart(3);
            // leave room at the end of the third line
            int maxLength = start - 1 - 8;
            String shortText = res.substring(0, maxLength) + "...";
            textView.setText(shortText);
            // Selected means collapsed: tapping a collapsed view shows the full text and fires
            // onExpand, and tapping again restores the short text and fires onCollapse.
            textView.setOnClickListener(v -> {
                if (v.isSelected()) {
                    ((TextView) v).setText(text);
                    v.setSelected(false);
                    callback.onExpand();
                } else {
                    ((TextView) v).setText(shortText);
                    v.setSelected(true);
                    callback.onCollapse();
                }
            });
            // Starts collapsed and shows the expand arrow, which stays hidden for text of three
            // lines or fewer.
            textView.setSelected(true);
            mIvExpand.setVisibility(View.VISIBLE);
        } else {
            textView.setText(text);
            textView.setSelected(false);
        }
    }

    /**
     * Cuts the first chapter preview to seven lines using the same width rule and spacing as the
     * chapter TextView.
     */
    private void adjustChapterOneView(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_l) * 2;
        StaticLayout staticLayout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder staticLayoutBuilder = StaticLayout.Builder.obtain(text,
                    0, text.length(), paint, width);
            staticLayoutBuilder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(LINE_SPACING_ADD, LINE_SPACING_MULT_PLUS)
                    .setIncludePad(false);
            staticLayout = staticLayoutBuilder.build();
        } else {
            staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                    LINE_SPACING_MULT_PLUS, LINE_SPACING_ADD, false);
        }
        int lineCount = staticLayout.getLineCount();
        // getLineStart(7) is where line eight begins; with line eight at offset 400 the preview
        // keeps characters 0 to 398, dropping the last character of line seven as well.
        if (lineCount > 7) {
            int start = staticLayout.getLineStart(7);
            int maxLength = start - 1;
            String shortText = text.substring(0, maxLength);
            textView.setText(shortText);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Indents each paragraph and strips the whitespace inside it.
     */
    private String formatChapterContent(String content) {
        StringBuilder sb = new StringBuilder();
        // Each "\n"-separated piece becomes one paragraph starting with eight spaces, joined back
        // with "\n" and with no newline after the last paragraph.
        String[] strSp = content.split("\n");
        int len = strSp.length;
        for (int m = 0; m < len; m++) {
            sb.append("        ");
            // The final "\\s*" replacement deletes every whitespace character, so the net effect
            // is that "a b\r" becomes "ab"; an empty piece yields only the indent.
            String fs = strSp[m].replaceAll(" +", " ").replaceAll("\r\n", "\n").replaceAll("\n+", "\n").replaceAll("\n ", "\n").replaceAll("\r", "").replaceAll("\n", "").replaceAll("\\s*", "").trim();
            sb.append(fs);
            if (m != len - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 推荐内容请求
     */
    private void getBookRecommendList(String recommendIds) {
        // Refreshes the grid with a new set of recommendations, sending the ids already shown.
        if (getArguments() == null) return;
        String bookId = getArguments().getString(BookDetailActivity.KEY_BOOK_ID);
        // mTemplateId is -1 until update() runs, and recommendIds is null for an empty grid; in
        // either case no request is made.
        if (recommendIds != null && bookId != null && mTemplateId != -1) {
            // 获取书籍推荐列表
            BookApi.instance().getBookRecommendList(getActivity(), bookId, mTemplateId + "", recommendIds,
                    new ApiListener() {
                        @Override
                        public void onFailure(int code, String message) {
                            // Failures are only logged, and the grid keeps its current books.
                            ClickGuard.log(TAG, "onFailure code:" + code + " message:" + message);
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            // A non-zero code ends handling; a null response passes this check and
                            // reaches getData().
                            if (response != null && response.getCode() != 0) {
                                return;
                            }
                            List<Book> recommendLists = null;
                            try {
                                // Gson needs the TypeToken to keep the List<Book> element type at
                                // runtime; a parse error leaves the list null and the grid
                                // unchanged.
                                Type type = new TypeToken<List<Book>>() {
                                }.getType();
                                recommendLists = (List<Book>) CommonUtils.fromJson(response.getData(), type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (getActivity() == null) return;
                            List<Book> finalRecommendLists = recommendLists;
                            // Adapter changes must happen on the main thread, so the update is
                            // posted there; a null list or adapter leaves the grid unchanged.
                            getActivity().runOnUiThread(() -> {
                                BookRecommendAdapter adapter = (BookRecommendAdapter) mRecommendList.getAdapter();
                                if (adapter != null && finalRecommendLists != null) {
                                    adapter.updateData(finalRecommendLists);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Shows a short toast and returns false when NetworkUtils reports no connection; every click
     * handler here returns early on false.
     */
    private boolean checkNetworkBeforeClick() {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * called when the catalog entry is clicked
     */
    public interface OnShowBottomCallback {
        void onShowBottom();
    }

    /**
     * Lets adjustDescView report toggles so update() can rotate the expand arrow.
     */
    private interface OnDescriptionChanged {
        void onCollapse();

        void onExpand();
    }

    /**
     * Gives grid items offsets so the gaps between columns and, with includeEdge, at the outer
     * edges all come out near spacing pixels.
     */
    private static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            // With spacing 30 and 3 columns, lefts are 30, 20, 10 and rights are 10, 20, 30, so
            // each inner gap is 10 + 20 = 30 and each edge is 30.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, only rows after the first get a top gap, and the left and right
                // values split each gap between neighbours.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    private interface OnBookRecommendItemClick {
        void onBookClick(int position, Book book);
    }

    /**
     * Feeds the recommendation grid; recommends, recommendCount and randomList are replaced
     * together in updateData so indices stay aligned.
     */
    private static class BookRecommendAdapter extends RecyclerView.Adapter<BookRecommendViewHolder> {

        private List<Book> recommends;
        /**
         * Stays 0 when the constructor receives null, so the grid is empty and getRecommendBookIds
         * returns null.
         */
        private int recommendCount;
        /**
         * One generated score string per item, read by position in onBindViewHolder.
         */
        private List<String> randomList;

        private OnBookRecommendItemClick itemClick;

        BookRecommendAdapter(List<Book> recommends, OnBookRecommendItemClick itemClick) {
            this.itemClick = itemClick;
            updateData(recommends);
        }

        @Override
        public int getItemCount() {
            return recommendCount;
        }

        /**
         * Comma-joins the shown book ids, e.g. "12,34,56"; returns null when there are none.
         */
        String getRecommendBookIds() {
            if (recommendCount == 0)
                return null;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < recommendCount; i++) {
                sb.append(recommends.get(i).getId());
                if (i != recommendCount - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }

        /**
         * Null input keeps the previous data; the caller still has to notify the adapter.
         */
        void updateData(List<Book> recommends) {
            if (recommends == null)
                return;
            this.recommends = recommends;
            this.recommendCount = recommends.size();
            Random random = new Random();
            this.randomList = new ArrayList<>(recommendCount);
            for (int i = 0; i < recommendCount; i++) {
                // Builds "9", a random digit, ".", and another random digit, e.g. "93.7"; new
                // values are drawn on every updateData call.
                String rd = 9 + "" + random.nextInt(10) + "." + random.nextInt(10);
                randomList.add(rd);
            }
        }

        @Override
        public void onBindViewHolder(BookRecommendViewHolder holder, int position) {
            // Cover images load through the application context, so Glide requests are tied to the
            // application rather than to this screen's lifecycle.
            Book recommend = recommends.get(position);

            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .load(recommend.getBookPic())
                    .placeholder(R.drawable.default_cover)
                    .into(holder.bookPic);
            // The tag view is shown only when an icon URL exists; otherwise its visibility is not
            // changed here.
            if (!TextUtils.isEmpty(recommend.getIconUrl())) {
                holder.bookTag.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext().getApplicationContext())
                        .load(recommend.getIconUrl())
                        .placeholder(R.drawable.person_dujia)
                        .into(holder.bookTag);
            }
            holder.bookName.setText(recommend.getBookName());
            String string = holder.itemView.getResources().getString(R.string.book_detail_recommend_item_desc, randomList.get(position));
            holder.bookDesc.setText(string);
            // The position is stored as the view tag so one shared listener can find the tapped
            // book.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onClickListener);
        }

        @Override
        public BookRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_detail_recommend_item, parent, false);
            return new BookRecommendViewHolder(view);
        }

        /**
         * A single listener for all items; it reads the tag set at bind time and passes the
         * position and book to the fragment's callback.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                Book recommend = recommends.get(pos);
                itemClick.onBookClick(pos, recommend);
            }
        };
    }

    /**
     * Holds the item views looked up once per inflated row.
     */
    private static class BookRecommendViewHolder extends RecyclerView.ViewHolder {
        RoundImageView bookPic;
        TextView bookName;
        TextView bookDesc;
        ImageView bookTag;

        BookRecommendViewHolder(View itemView) {
            super(itemView);
            bookPic = itemView.findViewById(R.id.iv_book_pic);
            bookName = itemView.findViewById(R.id.tv_book_name);
            bookDesc = itemView.findViewById(R.id.tv_book_desc);
            bookTag = itemView.findViewById(R.id.iv_recommend_mark);
        }
    }

    /**
     * Shows when the book was last updated unless status is 1; updateStatus must match "yyyy-MM-dd
     * HH:mm:ss", and a parse failure leaves the row hidden.
     */
    private void updateBookStatus(int status, String updateStatus) {
        if (status != 1) { //连载时显示更新时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Calendar c0 = Calendar.getInstance();
                // Today's midnight; seconds are zeroed but milliseconds keep their current value.
                Calendar calendarToday = Calendar.getInstance();
                calendarToday.set(Calendar.YEAR, c0.get(Calendar.YEAR));
                calendarToday.set(Calendar.MONTH, c0.get(Calendar.MONTH));
                calendarToday.set(Calendar.DAY_OF_MONTH, c0.get(Calendar.DAY_OF_MONTH));
                calendarToday.set(Calendar.HOUR_OF_DAY, 0);
                calendarToday.set(Calendar.MINUTE, 0);
                calendarToday.set(Calendar.SECOND, 0);
                Calendar calendarYesterday = Calendar.getInstance();
                calendarYesterday.set(Calendar.YEAR, c0.get(Calendar.YEAR));
                calendarYesterday.set(Calendar.MONTH, c0.get(Calendar.MONTH));
                // Day minus one relies on Calendar's lenient mode, so on the 1st of a month it
                // rolls back to the last day of the previous month.
                calendarYesterday.set(Calendar.DAY_OF_MONTH, c0.get(Calendar.DAY_OF_MONTH) - 1);
                calendarYesterday.set(Calendar.HOUR_OF_DAY, 0);
                calendarYesterday.set(Calendar.MINUTE, 0);
                calendarYesterday.set(Calendar.SECOND, 0);
                Calendar calendarDayBeforeYesterday = Calendar.getInstance();
                calendarDayBeforeYesterday.set(Calendar.YEAR, c0.get(Calendar.YEAR));
                calendarDayBeforeYesterday.set(Calendar.MONTH, c0.get(Calendar.MONTH));
                calendarDayBeforeYesterday.set(Calendar.DAY_OF_MONTH, c0.get(Calendar.DAY_OF_MONTH) - 2);
                calendarDayBeforeYesterday.set(Calendar.HOUR_OF_DAY, 0);
                calendarDayBeforeYesterday.set(Calendar.MINUTE, 0);
                calendarDayBeforeYesterday.set(Calendar.SECOND, 0);
                Calendar c1 = Calendar.getInstance();
                Date d1 = simpleDateFormat.parse(updateStatus);
                c1.setTime(d1);
                // Times before midnight two days ago get a fixed text with no time.
                if (c1.before(calendarDayBeforeYesterday)) {
                    mTvUpdateStatus.setText(R.string.book_detail_chapter_update_time_lla);
                } else {
                    int hours = c1.get(Calendar.HOUR_OF_DAY);
                    int mins = c1.get(Calendar.MINUTE);
                    // Zero-pads to HH:mm, e.g. 9 hours 5 minutes becomes "09:05".
                    String time = (hours < 10 ? "0" : "") + hours + ":" + (mins < 10 ? "0" : "") + mins;
                    // Between the two earlier midnights it is the day before yesterday, and
                    // between yesterday's and today's midnight it is yesterday.
                    if (c1.after(calendarDayBeforeYesterday) && c1.before(calendarYesterday)) {
                        mTvUpdateStatus.setText(getString(R.string.book_detail_chapter_update_time_dby, time));
                    } else if (c1.after(calendarYesterday) && c1.before(calendarToday)) {
                        mTvUpdateStatus.setText(getString(R.string.book_detail_chapter_update_time_y, time));
                    } else { // today
                        // Every other time, including any after now, is labelled as today.
                        mTvUpdateStatus.setText(getString(R.string.book_detail_chapter_update_time_t, time));
                    }
                }
                // The row is made visible only after a successful parse.
                mTvUpdateStatus.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
