/*
 * Shows the body of a book detail page: stats, introduction, an update-time line, a first-chapter
 * preview and a grid of up to six recommended books. The host activity must implement
 * DetailCallback. It passes data in through setBookDetail, which fills each section, and it gets
 * requests to read, navigate and report events back through that interface. When the scroll view
 * stops, ids that are newly inside the grid's visible area are logged as shows and marked exposed
 * in cache channel "3001". Clicks go through reportBookClick, whose trace key is passed on to the
 * next detail page. The change button fetches a new recommend list and sends along the ids already
 * seen.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookChapterInfo;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.view.EllipsizeTextView;
import com.evveza.adreader.view.GridSpaceItemDecoration;
import com.evveza.adreader.view.ObservableScrollView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;
import imageloader.ImageLoadUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.Random;

public class BookDetailFragment extends Fragment {
    private static final String TAG = "BookDetailFragment";

    private TextView score;
    private TextView readerNum;
    private TextView readerNumEndMark;
    private TextView wordsNum;
    TextView wordsNumEndMark;
    private TextView popularityNum;
    private TextView recommendText;
    private EllipsizeTextView introText;
    private View expandBg;
    private ImageView expandIcon;
    private TextView chapterUpdate;
    private TextView chapterTitle;
    private EllipsizeTextView chapterDesc;
    private TextView readNextButton;
    private RecyclerView recommendRecyclerView;
    private TextView changeRecommendButton;
    private TextView tipContent;
    BookDetailFull bookDetail;
    private String recommendIds;
    private ObservableScrollView scrollView;
    private View updateGroup;
    private ConstraintLayout popularityLayout;
    private View scoreLine;
    private TextView popularityState;
    private TextView popularityNumEndMark;

    private RecommendAdapter recommendAdapter;
    GridLayoutManager layoutManager;
    /**
     * Index of the chapter that "read next" opens. -1 means none was set, and then the second
     * read-next tap only reports an event.
     */
    private int chapterIndex = -1;
    /**
     * Sent with recommend requests. It stays -1 until setBookDetail receives a book.
     */
    private int templateId = -1;
    DetailCallback callback;

    /**
     * Makes sure the first ellipsize callback from introText is the only one that schedules the
     * expand overlay.
     */
    boolean ellipsizeHandled = false;
    /**
     * Holds one of the STATE_ values below. It starts at STATE_NONE until the intro is found to be
     * ellipsized.
     */
    int expandState = 0;
    private static final int STATE_NONE = 0;
    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 2;

    /**
     * False until the first read-next tap expands the preview. After that, taps open the reader.
     */
    boolean readingNext = false;

    /**
     * Reused on every scroll stop so that getLocalVisibleRect does not allocate a new Rect each
     * time.
     */
    Rect visibleRect = new Rect();

    /**
     * Ids that were counted as visible at the previous scroll stop. A book is reported as shown
     * only when it was absent from this list, so a book that stays on screen is not reported
     * again.
     */
    List<String> previousVisibleIds = new ArrayList<>();
    List<String> visibleBookIds = new ArrayList<>();

    /**
     * Logs a show or click event "11-2-1" for a recommended book, with a reference key built from
     * the host's page ref. The current book's id goes in the extras as "detailId". A click is also
     * marked in exposure channel "3001". Failures while logging are caught and printed, so the
     * caller still gets its result. For a click it returns the event key used as the next page's
     * trace, and for a show it returns "".
     */
    private String reportBookClick(String bookId, boolean isClick) {
        String category = callback.getPageRef();
        String outRef = BiLogEngine.getInstance().buildEventKey(category, "11-1-1", "0");
        try {
            HashMap<String, String> extra = new HashMap<>();
            String detailId = getArguments().getString(BookDetailActivity.EXTRA_BOOK_ID);
            if (!TextUtils.isEmpty(detailId)) {
                extra.put("detailId", detailId);
            }
            Map<String, Object> biParams = BiLogEngine.getInstance().buildExtraParams(YYUtils.str2Int(bookId), outRef, extra);
            BiLogEngine.getInstance().trackEvent("11-2-1", isClick ? "click" : "show", biParams);
            if (isClick) {
                ExposeCache.instance.getOrCreateChannel("3001").markClicked(bookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String clickTrace = "";
        if (isClick) {
            clickTrace = BiLogEngine.getInstance().buildEventKey(category, "11-2-1", bookId);
        }
        return clickTrace;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    /**
     * Must be called after onCreateView, because every bind step writes to views found there. A
     * null detail or a detail without a book is stored but leaves the views as they are.
     */
    public void setBookDetail(BookDetailFull bookDetail) {
        this.bookDetail = bookDetail;

        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }

        templateId = this.bookDetail.getBook().getTemplateId();

        // bindRecommend runs last and creates layoutManager and recommendAdapter, which the scroll
        // listener reads later.
        bindStats();
        bindIntro();
        bindUpdateTime();
        bindChapter();
        bindRecommend();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast below is what lets the rest of the fragment talk to the host. A host that does
        // not implement DetailCallback fails here, at attach time.
        if (context == null || !(context instanceof DetailCallback)) {
            throw new RuntimeException(context.toString()
                            + " must implement DetailCallBack");
        }
        callback = (DetailCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_book_detail, container, false);

        score = view.findViewById(R.id.tv_score);
        readerNum = view.findViewById(R.id.tv_reader_num);
        readerNumEndMark = view.findViewById(R.id.tv_reader_num_end_mark);
        wordsNum = view.findViewById(R.id.tv_words_num);
        wordsNumEndMark = view.findViewById(R.id.tv_words_num_end_mark);
        recommendText = view.findViewById(R.id.tv_recommend);
        introText = view.findViewById(R.id.tv_intro);
        expandBg = view.findViewById(R.id.v_expand_bg);
        expandIcon = view.findViewById(R.id.iv_expand);
        chapterUpdate = view.findViewById(R.id.tv_chapter_update);
        chapterTitle = view.findViewById(R.id.tv_chapter_title);
        chapterDesc = view.findViewById(R.id.tv_chapter_desc);
        readNextButton = view.findViewById(R.id.tv_read_next);
        recommendRecyclerView = view.findViewById(R.id.recommend_recycler_view);
        changeRecommendButton = view.findViewById(R.id.btn_change_recommend_list);
        tipContent = view.findViewById(R.id.tv_tip_content);
        scrollView = view.findViewById(R.id.nested_scroll_view);
        updateGroup = view.findViewById(R.id.cl_update_group);
        popularityLayout = view.findViewById(R.id.cl_popularity);
        popularityNum = view.findViewById(R.id.tv_popularity_num);
        scoreLine = view.findViewById(R.id.score_line3);
        popularityState = view.findViewById(R.id.tv_popularity_state);
        popularityNumEndMark = view.findViewById(R.id.tv_popularity_num_end_mark);

        // The touch listener only dims the button and returns false, so the click listener set in
        // bindRecommend still gets the tap.
        changeRecommendButton.setOnTouchListener((v, event) -> onRecommendTouch(v, event));
        // Double taps are dropped. The click is forwarded to the host and reported as
        // ACTION_CODE_3.
        updateGroup.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (callback != null) {
                callback.onUpdateClick();
                callback.reportEvent(BookDetailActivity.ACTION_CODE_3, BookDetailActivity.EVENT_CLICK);
            }
        });

        scrollView.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                // Exposure runs only after the grid has books. visibleBookIds is moved into
                // previousVisibleIds first so the new pass can be compared with the last one.
                if (recommendAdapter != null && !YYUtils.isEmptyOrNull(recommendAdapter.books)) {
                    previousVisibleIds.clear();
                    previousVisibleIds.addAll(visibleBookIds);

                    visibleBookIds.clear();

                    // 获取recyclerview的可见高度 height
                    int height = recommendRecyclerView.getHeight();
                    // 是否有可见区域
                    if (recommendRecyclerView.getLocalVisibleRect(visibleRect)) {
                        // The visible rect is local to the grid. A bottom past the grid's height
                        // means the grid is not fully measured in view, and the pass is skipped.
                        if (visibleRect.bottom <= height) {
                            List<Book> books = recommendAdapter.books;
                            int column = layoutManager.getSpanCount();
                            // Counts one row when at most half of the grid is visible, and two
                            // rows otherwise. With 3 spans, a grid 600 px high and a visible
                            // bottom of 400, column becomes 6 and the first six books count as
                            // seen. A bottom of 250 counts only 3.
                            if (visibleRect.bottom > height / 2) {
                                column = column * 2;
                            }

                            int end = Math.min(books.size(), column);

                            for (int i = 0; i < end; i++) {
                                String id = books.get(i).getId() + "";
                                visibleBookIds.add(id);

                                if (!previousVisibleIds.contains(id)) {
                                    // 上传没有显示过的id
                                    reportBookClick(id, false);
                                    ExposeCache.instance.getOrCreateChannel("3001").markExposed(id + "");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolling() {
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears the host reference. Every later use of callback in this class checks it for null
     * first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * When the page comes back to the foreground, the books that were last counted as visible are
     * marked exposed again in channel "3001".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (visibleBookIds != null && visibleBookIds.size() != 0) {
            ExposeCache.instance.getOrCreateChannel("3001").markExposed(visibleBookIds.toArray(new String[0]));
        }
    }

    /**
     * Shows a no-network toast and returns false when offline, so callers can stop early.
     */
    private boolean checkNetwork() {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToastFromRes(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private BookInfo buildBookInfo() {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return null;
        }

        Book book = bookDetail.getBook();
        BookInfo info = new BookInfo();
        info.setName(book.getBookName());
        info.setSiteBookID(book.getId());
        info.setAuthor(book.getAuthorName());
        info.setImageUrl(book.getBookPic());
        info.setFinished(book.getFullFlag() == 1);
        info.setChapterCount(book.getChapterCount());
        info.setCopyrightName(book.getCopyrightName() == null ? "" : book.getCopyrightName());
        info.setSource(book.getSource() != null ? book.getSource() : "");
        return info;
    }

    /**
     * Requests a new recommend list for this book in channel "3001" and sends the ids collected so
     * far. Nothing happens if the fragment has no arguments.
     */
    private void loadRecommendList(@Nullable String recommendIds) {
        if (getArguments() == null) {
            return;
        }

        String bookId = getArguments().getString(BookDetailActivity.EXTRA_BOOK_ID);

        // A missing bookId also clears the id list, so the request goes out with "".
        if (recommendIds == null || bookId == null) {
            recommendIds = "";
        }

        BookApi.instance().getBookRecommendList(getActivity(), bookId, String.valueOf(templateId), recommendIds,"3001", new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse == null || apiResponse.getCode() == 0) {
                    List<Book> books = null;

                    try {
                        books = (List<Book>) AppHelper.convertObjectType(apiResponse.getData(),
                                new TypeToken<List<Book>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each returned id is added to the recommendIds field, separated by commas, so
                    // the list of seen ids grows with every refresh.
                    if (getActivity() != null) {
                        if (books != null) {
                            for (int i = 0; i < books.size(); i++) {
                                if (!TextUtils.isEmpty(BookDetailFragment.this.recommendIds)) {
                                    BookDetailFragment.this.recommendIds += ",";
                                }
                                BookDetailFragment.this.recommendIds += String.valueOf(books.get(i).getId());
                            }
                        }

                        if (getActivity() == null) {
                            return;
                        }
                        List<Book> finalBooks = books;

                        // The adapter is updated through the UI handler, because this listener may
                        // be called off the main thread.
                        YYHandler.getInstance().runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                updateAdapter(finalBooks);
                            }
                        });
                    }
                }
            }

            // Reads the adapter back from the RecyclerView. A null list is ignored, so the grid
            // keeps its current books. The new books replace the adapter's list, which setBooks
            // caps at six shown items.
            private void updateAdapter(List<Book> books) {
                RecommendAdapter adapter = (RecommendAdapter) recommendRecyclerView.getAdapter();
                if (adapter == null || books == null) {
                    return;
                }

                adapter.setBooks(books);
                adapter.notifyDataSetChanged();
            }

            // When the request fails, the grid keeps its current books.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Dims the change button to 0.7 while it is pressed or dragged, and restores it on up, cancel
     * or any other action.
     */
    private boolean onRecommendTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                changeRecommendButton.setAlpha(0.7f);
                break;
            }
            default:
                changeRecommendButton.setAlpha(1f);
                break;
        }

        return false;
    }

    /**
     * The first tap expands the chapter preview to 200 lines, changes the button label and reports
     * ACTION_CODE_5 as a show. That same tap is reported as an ACTION_CODE_4 click.
     */
    private void onReadNextClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        String eventName = BookDetailActivity.EVENT_CLICK;
        int actionCode = BookDetailActivity.ACTION_CODE_5;

        if (!readingNext) {
            actionCode = BookDetailActivity.ACTION_CODE_4;
            readingNext = true;

            chapterDesc.setMaxLines(200);
            readNextButton.setText("继续阅读下一章");

            if (callback != null) {
                callback.reportEvent(BookDetailActivity.ACTION_CODE_5, BookDetailActivity.EVENT_SHOW);
            }
        } else if (chapterIndex != -1) {
            try {
                BookShelfItem book = BookShelfManager2.getInstance().getBookItemById(bookDetail.getBook().getId());
                if (book != null && chapterIndex != book.getChapterIndex()) {
                    book.setChapterIndex(chapterIndex);
                    book.setDataOffset(0);
                    book.setDisplayOffset(0);
                }

                if (callback != null) {
                    // The last argument in this call is "11-1-5".
                    callback.readBook(buildBookInfo(), chapterIndex, false, true, "11-1-5", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every tap that gets past the double-click check ends here. It reports ACTION_CODE_4 on
        // the first tap and ACTION_CODE_5 on later ones.
        if (callback != null) {
            callback.reportEvent(actionCode, eventName);
        }
    }

    /**
     * Shows the fade overlay and the toggle icon, and marks the intro as collapsed.
     */
    private void showExpandBg() {
        expandBg.setVisibility(View.VISIBLE);
        expandIcon.setVisibility(View.VISIBLE);
        expandState = STATE_COLLAPSED;
    }

    /**
     * introText calls this when its text gets cut off. The overlay is shown 20 ms later, and only
     * once per fragment.
     */
    private void onEllipsize(int left, int right) {
        if (!ellipsizeHandled) {
            if (expandBg.getVisibility() != View.VISIBLE) {
                expandBg.postDelayed(() -> showExpandBg(), 20);
            }
            ellipsizeHandled = true;
        }
    }

    /**
     * Gives the overlay an 8 dp bottom margin while the intro is collapsed and none while it is
     * expanded. This is done only when the overlay sits in a ConstraintLayout.
     */
    private void updateExpandMargin() {
        ViewGroup.LayoutParams lp = expandBg.getLayoutParams();
        if (lp == null || !(lp instanceof ConstraintLayout.LayoutParams)) {
            return;
        }

        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) lp;

        clp.bottomMargin = expandState == STATE_COLLAPSED ? AppHelper.dpToPx(8.0F) : 0;
        expandBg.setLayoutParams(clp);
    }

    /**
     * Toggles the intro between 3 and 20 lines. Any state other than COLLAPSED is treated as
     * expanded, so the first tap from STATE_NONE sets 3 lines and moves the state to COLLAPSED.
     */
    private void onExpandClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        introText.setMaxLines(expandState == STATE_COLLAPSED ? 20 : 3);
        expandState = expandState == STATE_COLLAPSED ? STATE_EXPANDED : STATE_COLLAPSED;

        // The margin change is posted 10 ms later instead of applied right away.
        expandBg.postDelayed(() -> updateExpandMargin(), 10);

        expandIcon.setImageResource(expandState == STATE_COLLAPSED ? R.drawable.vector_expand : R.drawable.vector_expand_close);
    }

    private void onChangeRecommendClick(View v) {
        refreshRecommend();
    }

    /**
     * The id stored here is what reportBookClick, loadRecommendList and onBookClick read back from
     * the arguments.
     */
    public static BookDetailFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        args.putString(BookDetailActivity.EXTRA_BOOK_ID, bookId);
        BookDetailFragment fragment = new BookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the chapter preview. Without chapter info, the title, preview and read-next button are
     * left unchanged.
     */
    private void bindChapter() {
        BookChapterInfo chapterInfo = bookDetail.getBook().getChapterInfo();
        if (chapterInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(chapterInfo.getName())) {
            String name = chapterInfo.getName();
            // Titles longer than 14 characters are cut to 13 plus "...". A 20-character title
            // shows its first 13 characters followed by the dots.
            if (name.length() > 14) {
                name = name.substring(0, 13) + "...";
            }
            chapterTitle.setText(name);
        }

        // The preview starts with an 8-space indent. Each line break is then given extra leading
        // spaces, runs of breaks collapse into one, and lone "\r" characters are dropped. "\r\n"
        // is turned into a break before the lone "\r" step, so Windows line endings become breaks
        // instead of vanishing.
        String content = chapterInfo.getContent() != null ? "        " + chapterInfo.getContent() : "";
        content = content.replaceAll("\r\n", "\n    ");
        content = content.replaceAll("\n+", "\n    ");
        content = content.replaceAll("\n ", "\n    ");
        content = content.replaceAll("\r", "");

        chapterDesc.setText(LanguageUtil.getRealStr(content));
        // The empty suffix means nothing is appended when the preview is cut off.
        chapterDesc.setSuffix("", 0);

        readNextButton.setVisibility(View.VISIBLE);
        readNextButton.setOnClickListener(v -> onReadNextClick(v));
    }

    /**
     * The recommendation blurb is shown only when it is non-empty. The ellipsize callback is
     * registered before setText so that a cut-off intro can trigger the expand overlay.
     */
    private void bindIntro() {
        Book book = bookDetail.getBook();

        if (!TextUtils.isEmpty(book.getRecommend())) {
            recommendText.setText(book.getRecommend());
            recommendText.setVisibility(View.VISIBLE);
        }

        introText.setEllipsizeCallBack((left, right) -> onEllipsize(left, right));
        expandIcon.setOnClickListener(v -> onExpandClick(v));

        String intro = book.getIntro() != null ? LanguageUtil.getRealStr(book.getIntro()) : "";

        // Runs of line breaks become one break, and "\r\n" and "\n\r" pairs become a single "\n".
        intro = intro.replaceAll("\n+", "\n");
        intro = intro.replaceAll("\r\n", "\n");
        intro = intro.replaceAll("\n\r", "\n");
        intro = intro.replaceAll("\n\r+", "\n");
        introText.setText(intro);
        introText.setSuffix("", 0);
    }

    /**
     * Splits each server text at the ten_thousand string resource, putting the number in one view
     * and the unit in the end-mark view.
     */
    private void bindStats() {
        Book book = bookDetail.getBook();

        score.setText(String.valueOf(bookDetail.score));

        String readerDesc = book.getReaderDesc();
        // The reader count is split only when the text contains the ten_thousand marker. Otherwise
        // the whole text is shown with "人".
        if (!(TextUtils.isEmpty(readerDesc) || !readerDesc.contains(getString(R.string.ten_thousand)))) {
            readerDesc = readerDesc.substring(0, readerDesc.indexOf(getString(R.string.ten_thousand)));
            readerNum.setText(readerDesc);

            // Whole numbers from 9999 up are capped at "9999" with "万人+", and smaller ones get
            // "万人". Text that is not all digits, such as a decimal "12.5", also gets "万人" without
            // being parsed.
            if (TextUtils.isDigitsOnly(readerDesc)) {
                if (Integer.parseInt(readerDesc) < 9999) {
                    readerNumEndMark.setText("万人");
                } else {
                    readerNum.setText("9999");
                    readerNumEndMark.setText("万人+");
                }
            } else {
                readerNumEndMark.setText("万人");
            }
        } else {
            readerNum.setText(readerDesc);
            readerNumEndMark.setText("人");
        }

        String wordsDesc = book.getWordsDesc();

        // The word count splits at the ten_thousand marker first and at the word marker second.
        // The number part is the text before the marker, and the end mark is the marker and
        // everything after it. If neither marker is present, both views stay unchanged.
        if (!TextUtils.isEmpty(wordsDesc)) {
            if (wordsDesc.contains(getString(R.string.ten_thousand))) {
                wordsNum.setText(wordsDesc.substring(0, wordsDesc.indexOf(getString(R.string.ten_thousand))));
                wordsNumEndMark.setText(wordsDesc.substring(wordsDesc.indexOf(getString(R.string.ten_thousand))));
            } else if (wordsDesc.contains(getString(R.string.word))) {
                wordsNum.setText(wordsDesc.substring(0, wordsDesc.indexOf(getString(R.string.word))));
                wordsNumEndMark.setText(wordsDesc.substring(wordsDesc.indexOf(getString(R.string.word))));
            }
        }

        String popularityDesc = book.getPopularityDesc();
        // The popularity block appears only when there is text. The same cap at 9999 with "万+"
        // applies, and without the marker the end mark is hidden.
        if (!TextUtils.isEmpty(popularityDesc)) {
            popularityLayout.setVisibility(View.VISIBLE);
            scoreLine.setVisibility(View.VISIBLE);
            popularityState.setVisibility(View.VISIBLE);
            if (popularityDesc.contains(getString(R.string.ten_thousand))) {
                popularityNumEndMark.setVisibility(View.VISIBLE);
                String popu = popularityDesc.substring(0, popularityDesc.indexOf(getString(R.string.ten_thousand)));
                popularityNum.setText(popu);
                if (TextUtils.isDigitsOnly(popu)) {
                    if (Integer.parseInt(popu) < 9999) {
                        popularityNumEndMark.setText("万");
                    } else {
                        popularityNum.setText("9999");
                        popularityNumEndMark.setText("万+");
                    }
                } else {
                    popularityNumEndMark.setText("万");
                }
            } else {
                popularityNum.setText(popularityDesc);
                popularityNumEndMark.setVisibility(View.GONE);
            }
        }
    }

    private void bindRecommend() {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }
        List<Book> bookList = bookDetail.getBook().getRecommendList();
        layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.setHasFixedSize(true);

        // 排列推荐小说
        recommendAdapter = new RecommendAdapter(bookList, new RecommendListener() {
            @Override
            public void addBiRec(int bookId, boolean isClick) {
                reportBookClick(bookId + "", isClick);
            }

            @Override
            public void onBookClick(int index, Book book) {
                if (getArguments() == null || book == null) {
                    return;
                }

                // The click is logged first so that its trace key can go to the next page, even
                // when the offline check below stops the navigation.
                String trackNo = reportBookClick(book.getId() + "", true);
                // The offline check only warns when no chapters for this book are stored locally;
                // if some are stored it goes on to open the detail page.
                boolean hasData = ChapterDao.hasChapter(getContext(), book.getId(), book.getId() + 1);
                if (!Util.Network.isConnected() && !hasData) {
                    ToastHelper.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                    return;
                }

                // The target page gets its book id and the URL-encoded trace as one query-style
                // string in EXTRA_BOOK_INFO. Whether the page is started is up to the host.
                String bookInfo = BookDetailActivity.EXTRA_BOOK_ID + "=" + book.getId() + "&" + BookDetailActivity.EXTRA_TRACE + "=" + AppHelper.urlEncode(trackNo);
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, bookInfo);

                if (callback != null) {
                    callback.startActivityIfSet(intent);
                }
            }
        });
        // Width left after 20 dp of margin on each side and three 88 dp covers, split into the 2
        // gaps between columns. On a 360 px wide screen at density 1, this is 360-40-264 = 56, so
        // each gap is 28.
        int area = Util.Size.getScreenWidth() - Util.Size.dp2px(40.0F) - Util.Size.dp2px(88.0F) * 3;
        int spacing = (area / 2);
        // 给 item添加屏幕左右的间隔
        recommendRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, Util.Size.dp2px(20.0F), spacing));
        recommendRecyclerView.setAdapter(recommendAdapter);

        changeRecommendButton.setOnClickListener(v -> onChangeRecommendClick(v));

        tipContent.setText(getString(R.string.book_detail_tip_content, bookDetail.getBook().getCopyrightName()));
    }

    /**
     * A finished book (fullFlag 1) shows its chapter count. Any other book shows which day its
     * last update fell on.
     */
    private void bindUpdateTime() {
        chapterUpdate.setVisibility(View.VISIBLE);

        Book book = bookDetail.getBook();
        int fullFlag = book.getFullFlag();
        String updateTime = book.getUpdateTime();
        int chapterCount = book.getChapterCount();

        if (fullFlag != 1) {
            // updateTime must match this pattern. If parsing fails, the exception is caught and
            // the line stays visible with its previous text.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            try {
                Calendar currentTime = Calendar.getInstance();

                // Midnight today, yesterday and the day before are built from fields. On the 1st
                // of a month, DAY_OF_MONTH minus 1 rolls back into the previous month through
                // Calendar's lenient mode.
                Calendar currentDayStart = Calendar.getInstance();
                currentDayStart.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
                currentDayStart.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
                currentDayStart.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));
                currentDayStart.set(Calendar.HOUR_OF_DAY, 0);
                currentDayStart.set(Calendar.MINUTE, 0);
                currentDayStart.set(Calendar.SECOND, 0);

                Calendar yesterdayStart = Calendar.getInstance();
                yesterdayStart.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
                yesterdayStart.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
                yesterdayStart.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH) - 1);
                yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
                yesterdayStart.set(Calendar.MINUTE, 0);
                yesterdayStart.set(Calendar.SECOND, 0);

                Calendar ydbStart = Calendar.getInstance();
                ydbStart.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
                ydbStart.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
                ydbStart.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH) - 2);
                ydbStart.set(Calendar.HOUR_OF_DAY, 0);
                ydbStart.set(Calendar.MINUTE, 0);
                ydbStart.set(Calendar.SECOND, 0);

                // currentTime is reused to hold the update date. This is done only after all three
                // boundaries have been built from it.
                Calendar updateDate = currentTime;
                updateDate.setTime(dateFormat.parse(updateTime));

                // Updates older than the day before yesterday get a text with no time. The others
                // show the time as zero-padded HH:mm, so 9:05 reads "09:05".
                if (updateDate.before(ydbStart)) {
                    chapterUpdate.setText(R.string.book_detail_chapter_update_time_lla);
                } else {
                    int hour = updateDate.get(Calendar.HOUR_OF_DAY);
                    int min = updateDate.get(Calendar.MINUTE);
                    String time = (hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min;

                    // An update between the two boundaries uses the day-before-yesterday text, and
                    // one between yesterday and today uses the yesterday text. Anything else,
                    // including today, uses the today text.
                    if (updateDate.after(ydbStart) && updateDate.before(yesterdayStart)) {
                        chapterUpdate.setText(getString(R.string.book_detail_chapter_update_time_dby, time));
                    } else if (updateDate.after(yesterdayStart) && updateDate.before(currentDayStart)) {
                        chapterUpdate.setText(getString(R.string.book_detail_chapter_update_time_y, time));
                    } else {
                        chapterUpdate.setText(getString(R.string.book_detail_chapter_update_time_t, time));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            chapterUpdate.setText(getString(R.string.book_detail_chapter_count_finish, String.valueOf(chapterCount)));
        }
    }


    /**
     * Drops double taps and stops with a toast when offline. The change click is still reported as
     * ACTION_CODE_7 unless it was a double tap.
     */
    public void refreshRecommend() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (!checkNetwork()) {
            return;
        }

        RecommendAdapter adapter = (RecommendAdapter) recommendRecyclerView.getAdapter();
        if (adapter != null) {
            // The first refresh fills the id list with the books on screen plus every bookshelf
            // id. Later refreshes send the list that loadRecommendList keeps adding to.
            if (TextUtils.isEmpty(recommendIds)) {
                recommendIds = recommendAdapter.getBookIds();
                recommendIds += "," + BookShelfManager2.getInstance().getBookIdsString();
            }

            loadRecommendList(recommendIds);
        }

        if (callback != null) {
            callback.reportEvent(BookDetailActivity.ACTION_CODE_7, BookDetailActivity.EVENT_CLICK);
        }
    }

    /**
     * Services the host activity provides: the update-row tap, opening the reader, event
     * reporting, starting another page and the page reference used in log keys.
     */
    public interface DetailCallback {
        void onUpdateClick();

        void readBook(BookInfo book, int chapterIdx, boolean readNew, boolean isChapterBackUpUrl, String from, boolean autoJump);

        void reportEvent(int actionCode, String eventCode);

        void startActivityIfSet(Intent intent);
        String getPageRef();
    }

    /**
     * Shows at most six books from the list it is given and pairs each with a random score text.
     * The full list stays public because the exposure pass reads ids from it.
     */
    public static class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {
        private RecommendListener recommendListener;
        public List<Book> books;
        private List<String> descriptions;
        private int itemCount;

        public RecommendAdapter(@NonNull List<Book> books, @NonNull RecommendListener recommendListener) {
            this.recommendListener = recommendListener;
            setBooks(books);
        }

        /**
         * Returns the ids of the shown books joined by commas, such as "12,34,56". It returns null
         * when nothing is shown.
         */
        public String getBookIds() {
            if (itemCount == 0) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < itemCount; i++) {
                builder.append(books.get(i).getId());
                if (i != itemCount - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
            Book book = books.get(position);
            ImageLoadUtil.loadCenterCropRounded(holder.coverImage, book.getBookPic(), 2);
            if (!TextUtils.isEmpty(book.getIconUrl())) {
                holder.markImage.setVisibility(View.VISIBLE);
                holder.markImage.setImageResource(R.drawable.vector_book_mark_original);
            } else {
                holder.markImage.setVisibility(View.GONE);
            }
            holder.nameText.setText(book.getBookName());
            holder.descText.setText(holder.itemView.getResources().getString(R.string.book_detail_recommend_item_desc, descriptions.get(position)));

            // The position stored as the tag lets the single shared click listener find the book
            // that was tapped.
            holder.itemView.setTag(Integer.valueOf(position));
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @NonNull
        @Override
        public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_detail_recommend_item, parent, false);
            return new RecommendViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * A null list is ignored and the current books stay. itemCount is capped at 6 before the
         * descriptions are generated, so each shown row gets exactly one.
         */
        public void setBooks(List<Book> books) {
            if (books == null) {
                return;
            }

            this.books = books;
            this.itemCount = books.size();

            Random random = new Random();

            descriptions = new ArrayList<>(itemCount);

            if (itemCount > 6) {
                itemCount = 6;
            }

            // 随机生成 9x.x 形式的推荐度
            for (int i = 0; i < itemCount; i++) {
                // Produces values from "90.0" to "99.9". For example, draws of 4 and 7 give
                // "94.7".
                descriptions.add(("9" + random.nextInt(10)) + "." + random.nextInt(10));
            }
        }

        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                Book book = books.get(index);
                recommendListener.onBookClick(index, book);
            }
        };
    }

    /**
     * The fragment's implementation forwards addBiRec to reportBookClick. onBookClick logs the tap
     * and opens that book's detail page.
     */
    public interface RecommendListener {
        void onBookClick(int index, Book book);

        void addBiRec(int id, boolean isClick);
    }

    private static class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView descText;
        AppCompatImageView markImage;


        RecommendViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_book_pic);
            nameText = itemView.findViewById(R.id.tv_book_name);
            descText = itemView.findViewById(R.id.tv_book_desc);
            markImage = itemView.findViewById(R.id.iv_recommend_mark);
        }
    }

    /**
     * Splits the spacing between the columns of a grid so that each gap between two columns adds
     * up to the full spacing. The reversed form also puts spacing on the outer edges and below
     * every row.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean reversed;

        GridSpacingDecoration(int spanCount, int spacing, boolean reversed) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.reversed = reversed;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With 3 spans and a spacing of 30, the normal form gives insets of left/right 0/20,
            // 10/10 and 20/0, so each inner gap is 30. The reversed form gives 30/10, 20/20 and
            // 10/30.
            int column = position % spanCount;
            if (reversed) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // In the normal form, every row except the first gets top spacing. In the reversed
                // form, only the first row gets top spacing, and every row gets bottom spacing.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
