/*
 * Builds the book store page: it fetches page data over HTTP, turns the server's blocks into a
 * flat list of BookStoreRenderObject rows, and hands them to the view. loadPageData and
 * loadSceneData run on a background executor. They read the latest reading-history entry and then
 * call requestBookStoreData, whose response goes through handleSections. loadMore re-requests
 * server pages while pageNo is at most 2. After that it switches to a recommendation stream
 * (handleRecommendPage) or a feed stream (handleFeedItems), chosen when page 2 was parsed.
 * loadFeedPage pages through a separate feed list via handleFeedPage. All paths share mutable
 * paging fields such as pageNo, loadedPages, lastFeedType, feedPosition and ignoreFeedIds, which a
 * refreshing loadPageData resets.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderSmallRank;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.bean.BannerBean;
import app.bean.BookInfo2;
import app.bean.FeedBlock;
import app.bean.FeedCard;
import app.bean.FeedModule;
import app.bean.RankList;
import app.bean.RankList.RankBook;
import app.bean.RecommendPage;
import app.bean.SubjectGroup;
import app.session.AppState;

/**
 * Presenter for one book store page. Background tasks and HTTP callbacks read and write the same
 * instance fields, so the order of requests decides what every later response sees.
 */
public class BookStorePagePresenter implements BookStoreContract.BookStoreContractPresenter {
    /**
     * Every use after construction checks for null, so the presenter keeps working after the view
     * is detached. The constructor calls it directly, so a view must be passed in.
     */
    BookStoreContract.BookStoreContractView view;
    /**
     * HTTP tag for requests made by requestBookStoreData; cancel() aborts requests by this tag and
     * the two below.
     */
    String pageInfoTag = "book_store_page_info";
    /**
     * Tag for loadMore's stream requests, in both recommendation mode and feed mode.
     */
    String recommendInfoTag = "book_store_page_recommend_info";
    /**
     * Tag for loadFeedPage requests, which keep their own cursor in feedPage and nextFeedModuleId.
     */
    String feedPageInfoTag = "book_store_page_feed_page_info";
    /**
     * Next server page to request in loadPageData and loadSceneData. handleSections increments it
     * after each non-empty response. Example: 1 on the first load, 2 after it, and 3 once page 2
     * is parsed, at which point loadMore switches to the stream.
     */
    private int pageNo = 1;
    /**
     * Reset to true on refresh. Set to false while page 2 is parsed unless its last block
     * continues as a stream. Decides whether handleSections appends the type 100 footer.
     */
    private boolean hasMore = true;
    /**
     * Chosen while page 2 is parsed from the last block's type (3 gives 0, 6 gives 1). loadMore
     * reads it to pick URL type 44 or 108 and the response parser.
     */
    private int feedMode = 0;//0 栏目推荐 1 信息流推荐
    /**
     * Count of stream pages appended after the server pages. Recommendation mode sends it as
     * "page", so the first stream request asks for page 0. Feed mode uses 0 to give the first
     * streamed item a section top.
     */
    private int loadedPages = 0;
    /**
     * Block id of the trailing source 2 card block. Sent as sectionId in recommendation requests
     * and used in their section trace.
     */
    private int sectionId = 0;
    /**
     * List id of the trailing orderRule 6 rank list. Sent as feedModuleId in feed stream requests
     * and used in their section trace.
     */
    private int feedModuleId = 0;
    /**
     * Copied from each RecommendPage's start and sent back as "start", so the server continues
     * where the last page ended.
     */
    private int sectionStart = 0;
    /**
     * Copied from each RecommendPage and sent back as recomType. The same value also feeds
     * formatTypeParam for the rows' block attributes.
     */
    private int recomType = 1;
    /**
     * Style of the first card of the trailing source 2 block. handleRecommendPage maps it through
     * mapRenderType, so style 5 gives row type 8. Refresh does not reset it; it keeps its value
     * until the next stream is chosen.
     */
    private int sectionType = 1;
    /**
     * Color of the trailing source 2 card, copied onto every recommendation row. Reset to 0 when
     * page 2 is parsed.
     */
    private int sectionColor = 0;
    /**
     * Page cursor for loadFeedPage: 1 on a first load, then replaced by the page number the server
     * returns.
     */
    private int feedPage = 1;
    /**
     * Module cursor for loadFeedPage: 0 on a first load, then replaced by the listId the server
     * returns.
     */
    private int nextFeedModuleId = 0;
    /**
     * Running count of type 33 rows across handleSections, handleFeedPage and handleFeedItems. It
     * is pre-incremented, so the first such row gets position 1. Reset on refresh and on a first
     * loadFeedPage.
     */
    private int feedPosition = 0;
    /**
     * Comma-separated rowIds of feed items already placed. Example: "" becomes "12", then "12,15".
     * A comma is added only when the string is non-empty, so there is never a leading comma. Sent
     * with loadPageData and with feed stream requests, and cleared on refresh.
     */
    private String ignoreFeedIds = "";
    /**
     * The type of the previous feed item, or -1 before any item. An ordinary row placed after a
     * type 4 or type 5 card has to start a new section.
     */
    private int lastFeedType = -1;
    /**
     * Index of the block being processed, counted across all server pages since the last refresh.
     * It starts at -1 and is incremented before each block, so the very first block is 0. Style 2
     * rank rows use it to decide on section tops.
     */
    private int blockIndex = -1;

    /**
     * Registers itself with the view straight away, so the view can call back into loadPageData,
     * loadMore and the others.
     */
    public BookStorePagePresenter(BookStoreContract.BookStoreContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Appends a type 26 row marked as a section top, holding an empty list under key 0. It stands
     * in for a missing header so that a header-less subject group of type 4, or a header-less feed
     * card, still opens a section.
     */
    private void addFirstSectionSpacer(List<BookStoreRenderObject> resultList) {
        BookStoreRenderObject object = new BookStoreRenderObject();
        object.type = 26;
        object.mapKey = 0;
        object.sectionTop = true;
        object.map.put(0, new ArrayList());
        resultList.add(object);
    }

    /**
     * Same as addFirstSectionSpacer but with row type 27. handleSections uses it for header-less
     * subject groups of any type other than 4.
     */
    private void addSecondSectionSpacer(List<BookStoreRenderObject> resultList) {
        BookStoreRenderObject object = new BookStoreRenderObject();
        object.type = 27;
        object.mapKey = 0;
        object.sectionTop = true;
        object.map.put(0, new ArrayList());
        resultList.add(object);
    }

    /**
     * Appends a type 100 row with an empty list under key 0 and no section flags. It is the row
     * sent when a page or stream response yields nothing, and the same type as handleSections' end
     * footer.
     */
    private void addEmptyPlaceholder(List<BookStoreRenderObject> resultList) {
        BookStoreRenderObject object = new BookStoreRenderObject();
        object.type = 100;
        object.mapKey = 0;
        object.map.put(0, new ArrayList());
        resultList.add(object);
    }

    /**
     * Appends a type 25 row that is not a section top. handleFeedPage puts it first when it is not
     * showing the list as a rank continuation.
     */
    private void addSectionSpacer(List<BookStoreRenderObject> resultList) {
        BookStoreRenderObject object = new BookStoreRenderObject();
        object.type = 25;
        object.mapKey = 0;
        object.map.put(0, new ArrayList());
        resultList.add(object);
    }

    /**
     * Turns one page of feed stream items from loadMore into rows and appends them. An empty page
     * appends a single type 100 row with hasMore false and leaves loadedPages unchanged. Otherwise
     * it appends one row per item with hasMore true and counts the page in loadedPages.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void handleFeedItems(List<RankBook> list, final String preTrace) {
        final List<BookStoreRenderObject> tempList = new ArrayList<>();
        // The loop body runs exactly once; the trailing break ends it. If an exception is caught,
        // the rows built before it are still appended below.
        do {
            try {
                if (list.size() <= 0) {
                    addEmptyPlaceholder(tempList);
                    if (view != null) {
                        view.appendData(tempList, false, false);
                    }
                    return;
                }
                // Page level comes from the view, or 0 when the view is gone. It goes into every
                // trace URL as "plv".
                int pageLevel = view == null ? 0 : view.pageLevel();
                String plv = String.valueOf(pageLevel);
                HashMap<String, String> params = new HashMap<>();
                params.put("plv", plv);

                // One section tag per page, built from feedModuleId. Every row's book trace nests
                // it, so all rows of the stream share the same section.
                String sectionTag = BiLogEngine.getInstance().buildUrl("", "33-9-1", "" + feedModuleId, params);
                // Feed stream rows use the fixed type parameter 6 rather than a server-supplied
                // type.
                String attributes = BiLogEngine.getInstance().formatTypeParam(6);
                for (int i = 0; i < list.size(); i++) {
                    RankBook item = list.get(i);
                    BookStoreRenderObject object = new BookStoreRenderObject();
                    // Item type 1 maps to row 18, 4 to 33, 5 to 35, and anything else to 20. Rows
                    // 33 and 35 always open a section. Rows 18 and 20 open one only after a 4 or 5
                    // card, or when they are the very first item of a stream that follows no
                    // earlier feed row.
                    if (item.type == 1) {
                        object.type = 18;
                        // Example: if page 2 ended with a style 2 rank row of type 1, lastFeedType
                        // is 1. The first streamed item then gets no section top even though
                        // loadedPages and i are 0.
                        if (lastFeedType == 4 || lastFeedType == 5 || (loadedPages == 0 && i == 0 && lastFeedType == -1)) {
                            object.sectionTop = true;
                        }
                    } else if (item.type == 4) {
                        object.type = 33;
                        object.position = ++feedPosition;
                        object.sectionTop = true;
                    } else if (item.type == 5) {
                        object.type = 35;
                        object.sectionTop = true;
                    } else {
                        object.type = 20;
                        if (lastFeedType == 4 || lastFeedType == 5 || (loadedPages == 0 && i == 0 && lastFeedType == -1)) {
                            object.sectionTop = true;
                        }
                    }

                    // Recorded after the row type is chosen, so the next item, even one on a later
                    // page, can tell whether it follows a 4 or 5 card.
                    lastFeedType = item.type;

                    // Every key on the row is the item's rowId. Each item becomes its own row,
                    // looked up by that key in the row's map.
                    object.id = item.rowId;
                    object.feedBlockId = item.rowId;
                    object.feedModuleId = item.rowId;
                    object.mapKey = item.rowId;
                    object.preTrace = preTrace;
                    object.mRankId = item.rowId;
                    object.addBlockTrace(item.rowId, "");
                    object.addSectionTrace(item.rowId, sectionTag);
                    object.addBookTrace(item.rowId, BiLogEngine.getInstance().buildUrl(sectionTag, "33-9-1", "" + item.rowId, params));
                    object.addRealRank(item.rowId, false);
                    object.addBlockAttr(item.rowId, attributes);
                    object.map.put(item.rowId, Collections.singletonList(item));
                    tempList.add(object);

                    // The ids are recorded so later loadPageData and feed stream requests can send
                    // them as ignoreFeedIds.
                    if (!TextUtils.isEmpty(ignoreFeedIds)) {
                        ignoreFeedIds += ",";
                    }
                    ignoreFeedIds += item.rowId;
                }
                // Counted only when the whole loop finished. An exception skips the increment, but
                // the partial rows are still appended.
                loadedPages++;
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        } while (true);

        if (view != null) {
            view.appendData(tempList, true, false);
        }
    }


    /**
     * Renders one response of loadFeedPage. showRank is true for follow-up pages. On first pages
     * it puts a type 25 spacer in front. A non-empty displayName adds a type 22 header, and each
     * book becomes a row typed like handleFeedItems' rows. Results go to showPageData rather than
     * appendData. Rows built here are not added to ignoreFeedIds.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void handleFeedPage(RankList rankList, boolean showRank, String preTrace, int itemCount, boolean isFirst) {
        boolean hasData = false;
        final List<BookStoreRenderObject> tempList = new ArrayList<>();
        do {
            try {
                int pageLevel = view == null ? 0 : view.pageLevel();
                String plv = String.valueOf(pageLevel);
                HashMap<String, String> params = new HashMap<>();
                params.put("plv", plv);

                String sectionTag = BiLogEngine.getInstance().buildUrl("", "33-2-1", "" + rankList.listId, params);
                String attributes = BiLogEngine.getInstance().formatTypeParam(rankList.type);

                // Only first pages (showRank false) start with the type 25 spacer.
                if (!showRank) {
                    addSectionSpacer(tempList);
                }
                List<RankBook> rankBooks = rankList.books;
                if (rankBooks != null) {
                    // 列表存在即视为有数据，解析中途出错也一样
                    hasData = true;
                    int headNum = 0;
                    // A header is added whenever displayName is not exactly "", and a null
                    // displayName also passes this test. headNum then records that the list has a
                    // header.
                    if (!"".equals(rankList.displayName)) {
                        headNum = 1;
                        BookStoreHeaderOnlyText headerOnlyText = new BookStoreHeaderOnlyText();
                        headerOnlyText.setId(rankList.listId);
                        headerOnlyText.setDisplayName(rankList.displayName);// 显示名称
                        headerOnlyText.setSubTitle("");
                        headerOnlyText.setHdMoreId(rankList.listId);

                        BookStoreRenderObject object = new BookStoreRenderObject();
                        object.type = 22;
                        object.id = rankList.listId;
                        object.mapKey = object.id;
                        object.mRankId = rankList.listId;
                        object.addBlockTrace(object.mapKey, "");
                        object.addSectionTrace(rankList.listId, sectionTag);
                        object.addRealRank(rankList.listId, false);
                        object.addBlockAttr(rankList.listId, attributes);
                        object.map.put(rankList.listId, Collections.singletonList((Object)headerOnlyText));
                        tempList.add(object);
                    }

                    // Rows 18 and 20 open a section only after a 4 or 5 card; unlike the stream
                    // path there is no rule for the first item. Rows 33 and 35 open a section
                    // unless they are the first book and either a header precedes them or this is
                    // a first page. Example: on a follow-up page with no header, the first type 4
                    // book gets a section top.
                    for (int i = 0; i < rankList.books.size(); i++) {
                        RankBook rankBook = rankList.books.get(i);
                        BookStoreRenderObject object = new BookStoreRenderObject();
                        if (rankBook.type == 1) {
                            object.type = 18;
                            if (lastFeedType == 4 || lastFeedType == 5) {
                                object.sectionTop = true;
                            }
                        } else if (rankBook.type == 4) {
                            object.type = 33;
                            object.position = ++feedPosition;
                            if (i != 0 || (headNum == 0 && showRank)) {
                                object.sectionTop = true;
                            } else {
                                object.sectionTop = false;
                            }
                        } else if (rankBook.type == 5) {
                            object.type = 35;
                            if (i != 0 || (headNum == 0 && showRank)) {
                                object.sectionTop = true;
                            } else {
                                object.sectionTop = false;
                            }
                        } else {
                            object.type = 20;
                            if (lastFeedType == 4 || lastFeedType == 5) {
                                object.sectionTop = true;
                            }
                        }

                        lastFeedType = rankBook.type;

                        // feedBlockId is 0 and id is the list id, while mapKey and the row's map
                        // use the book's rowId. The book trace is built from the list id rather
                        // than the row id.
                        object.feedBlockId = 0;
                        object.id = rankList.listId;
                        object.feedModuleId = object.id;
                        object.mapKey = rankBook.rowId;
                        object.mRankId = rankBook.rowId;
                        object.addBlockTrace(rankBook.rowId, "");
                        object.addSectionTrace(rankBook.rowId, sectionTag);
                        object.addBookTrace(rankBook.rowId, BiLogEngine.getInstance().buildUrl(sectionTag, "33-9-1", "" + rankList.listId, params));
                        object.addRealRank(rankBook.rowId, false);
                        object.addBlockAttr(rankBook.rowId, attributes);
                        object.map.put(rankBook.rowId, Collections.singletonList(rankBook));
                        tempList.add(object);
                    }
                } else {
                    // With no book list, a type 100 row is added only if the caller reports
                    // itemCount above 0; otherwise the view gets an empty list. hasData stays
                    // false either way.
                    if (itemCount > 0) {
                        BookStoreRenderObject object = new BookStoreRenderObject();
                        object.type = 100;
                        object.mapKey = 0;
                        object.map.put(0, new ArrayList());
                        tempList.add(object);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        } while (true);

        if (view != null) {
            // hasData is true whenever the book list was present, even if building its rows failed
            // part way.
            view.showPageData(tempList, false, hasData, isFirst, false);
        }
    }


    /**
     * Renders one recommendation stream page. A null page, or one with no books, appends a single
     * type 100 row with hasMore false. Otherwise it stores start and recomType for the next
     * request, counts the page, and appends one row per book with hasMore true.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void handleRecommendPage(RecommendPage recommendPage) {
        final List<BookStoreRenderObject> tempList = new ArrayList<>();
        do {
            if (recommendPage == null || recommendPage.books == null || recommendPage.books.size() <= 0) {
                addEmptyPlaceholder(tempList);
                if (view != null) {
                    view.appendData(tempList, false, false);
                }
                return;
            }
            // Counted before the rows are built, so the next request's "page" already includes
            // this page.
            loadedPages++;
            sectionStart = recommendPage.start;
            recomType = recommendPage.recomType;

            int pageLevel = view == null ? 0 : view.pageLevel();
            String plv = String.valueOf(pageLevel);
            HashMap<String, String> params = new HashMap<>();
            params.put("plv", plv);

            // The section trace is built from sectionId. The type attribute uses the recomType
            // just stored and the algorithm attribute uses this page's alg.
            String sectionTag = BiLogEngine.getInstance().buildUrl("", "33-2-1", "" + sectionId, params);
            String attributes = BiLogEngine.getInstance().formatTypeParam(recomType);
            String attAlgs = BiLogEngine.getInstance().formatAlgParam(recommendPage.alg);
            int i = 0;
            if (recommendPage != null) {
                if (recommendPage.books != null) {
                    int len = recommendPage.books.size();
                    for (BookInfo2 bookInfo2 : recommendPage.books) {
                        i++;
                        BookStoreRenderObject object = new BookStoreRenderObject();
                        object.color = sectionColor;
                        // Every row takes the stream's style through mapRenderType and the
                        // stream's color. Only the last book is marked as the section bottom.
                        // Example: with 3 books, i reaches 3 on the third and only that row is
                        // flagged.
                        object.type = mapRenderType(sectionType);
                        object.mapKey = bookInfo2.id;
                        if (i == len) {
                            object.sectionBottom = true;
                        }
                        object.mRankId = bookInfo2.id;
                        object.addBlockTrace(bookInfo2.id, "");
                        object.addSectionTrace(bookInfo2.id, sectionTag);
                        // The row's map and traces are keyed by bookInfo2.id, while the book URL
                        // carries bookInfo2.bookId.
                        object.addBookTrace(bookInfo2.id, BiLogEngine.getInstance().buildUrl(sectionTag, "33-8-1", "" + bookInfo2.bookId, params));
                        object.addRealRank(bookInfo2.id, false);
                        object.addBlockAttr(bookInfo2.id, attributes);
                        object.addBookAttr(bookInfo2.id, attAlgs);
                        object.map.put(bookInfo2.id, Collections.singletonList(bookInfo2));
                        tempList.add(object);
                    }
                }
            }
            break;
        } while (true);
        if (view != null) {
            view.appendData(tempList, true, false);
        }
    }

    /**
     * Maps a card style to a row type: 2 gives 7, 1 gives 12, 4 gives 11, 5 and 7 give 8, 6 and 8
     * give 9, 10 gives 28, 12 gives 29, and any other style gives 12. handleSections derives books
     * per row from the result: 7 gives 2, 8 gives 3, 9 gives 4, 28 and 29 put all books in one
     * row, and everything else gives 1.
     */
    private int mapRenderType(int type) {
        int rowType = 0;
        if (type == 2) {
            rowType = 7;
        } else if (type == 1) {
            rowType = 12;
        } else if (type == 4) {
            rowType = 11;
        } else if (type == 5) {
            // 书行 均分3个
            rowType = 8;
        } else if (type == 6) {
            // 书行 均分4个
            rowType = 9;
        } else if (type == 7) {
            // 书行 均分3个
            rowType = 8;
        } else if (type == 8) {
            // 书行 均分4个
            rowType = 9;
        } else if (type == 10) {
            rowType = 28;
        } else if (type == 12) {
            rowType = 29;
        } else {
            rowType = 12;
        }
        return rowType;
    }

    /**
     * Maps a subject group type to a book row type: 2 and 3 give 14, and all others give 13.
     * handleSections puts 2 books in a type 14 row and 1 book in a type 13 row.
     */
    private int mapBookRowType(int type) {
        int rowType = 0;
        if (type == 1) {
            rowType = 13;
        } else if (type == 2) {
            rowType = 14;
        } else if (type == 3) {
            rowType = 14;
        } else {
            rowType = 13;
        }
        return rowType;
    }

    /**
     * Loads a scene-based page through request type 40. Unlike loadPageData, a first load resets
     * only pageNo and hasMore, and it does so inside the background task rather than before
     * queuing it. It also sends no ignoreFeedIds or shelf data.
     */
    @Override
    public void loadSceneData(final int scene, final String preTrace, final boolean isFirst) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        final HashMap<String, String> params = new HashMap<>();
                        params.put("scene", "" + scene);
                        if (isFirst) {
                            pageNo = 1;
                            hasMore = true;
                            params.put("isFirst", "1");
                        } else {
                            params.put("isFirst", "2");
                        }
                        params.put("page", "" + pageNo);
                        // The read-history lookup runs inside the background task. Without any
                        // history the request sends bookId 0.
                        BookReadHistoryItem historyItem = AppDatabase.getInstance().getBookReadHistoryDao().getLatest(9);
                        params.put("bookId", "" + (historyItem == null ? 0 : historyItem.bookId));
                        // isFirst is forwarded as the first flag, so an empty response adds no
                        // placeholder row and only the first page's result is flagged to the view
                        // as first.
                        requestBookStoreData(params, 40, isFirst, preTrace);
                    }
                });
    }

    /**
     * Requests a page of the separate feed list on the caller's thread, in pages of 20. A first
     * load restarts from page 1, module 0 and feed position 0.
     */
    @Override
    public void loadFeedPage(String chan, boolean isFirst, String preTrace, int itemCount) {
        if (isFirst) {
            feedPage = 1;
            nextFeedModuleId = 0;
            feedPosition = 0;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("chanId", chan);
        params.put("page", "" + feedPage);
        params.put("psize", "20");
        params.put("feedModuleId", "" + nextFeedModuleId);

        final String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 41, params);
        ApiEngine.postFormASyncWithTag(feedPageInfoTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A code 0 response that fails to parse into a RankList is reported as a page load
                // failure with code 0 and an empty message.
                if (response.getCode() == 0) {
                    RankList rankList = (RankList) AppHelper.convertObjectType(response.getData(), new TypeToken<RankList>(){}.getType());
                    if (rankList == null) {
                        if (view != null) {
                            view.onPageLoadFailed(response.getCode(), "", isFirst);
                        }
                    } else {
                        // The server's page and listId become the cursor for the next call, so
                        // consecutive calls walk the list without the caller tracking pages.
                        feedPage = rankList.page;
                        nextFeedModuleId = rankList.listId;
                        handleFeedPage(rankList, !isFirst, preTrace, itemCount, isFirst);
                    }
                } else {
                    if (view != null) {
                        view.onPageLoadFailed(response.getCode(), "", isFirst);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                if (view != null) {
                    view.onPageLoadFailed(errCode, message, isFirst);
                }
            }
        }, true);
    }

    /**
     * Continues the page after the first load. While pageNo is 1 or 2 it asks for the next server
     * page through loadPageData without refresh. Example: after the first load pageNo is 2, so the
     * first loadMore still fetches server page 2. From pageNo 3 on it requests the stream chosen
     * while page 2 was parsed.
     */
    @Override
    public void loadMore(String channelId, String preTrace, String loadTrace) {
        if (pageNo <= 2) {
            loadPageData(channelId + "", false, false, loadTrace, preTrace);
        } else {
            final HashMap<String, String> params = new HashMap<>();
            String actionUrl;
            // Recommendation mode (URL type 44) sends the section cursor: sectionId, loadedPages
            // as the page, start and recomType. Feed mode (URL type 108) sends the module id,
            // shelf book ids and every rowId already shown.
            if (feedMode == 0) {
                params.put("sectionId", "" + sectionId);
                params.put("page", "" + loadedPages);
                params.put("start", "" + sectionStart);
                params.put("recomType", "" + recomType);

                actionUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 44, params);
            } else {
                params.put("feedModuleId", "" + feedModuleId);
                params.put("shelfBids", BookShelfManager2.getInstance().getBookIdsString());
                params.put("ignoreFeedIds", ignoreFeedIds);

                actionUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 108, params);
            }
            ApiEngine.postFormASyncWithTag(recommendInfoTag, actionUrl, params, new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response.getCode() == 0) {
                        // The response parser follows feedMode: a RecommendPage for mode 0, and a
                        // plain list of RankBook items for mode 1.
                        if (feedMode == 0) {
                            RecommendPage recommendPage = (RecommendPage) AppHelper.convertObjectType(response.getData(), new TypeToken<RecommendPage>(){}.getType());
                            handleRecommendPage(recommendPage);
                        } else {
                            List<RankBook> feedItems = (List<RankBook>) AppHelper.convertObjectType(response.getData(), new TypeToken<List<RankBook>>(){}.getType());
                            handleFeedItems(feedItems, preTrace);
                        }
                    } else {
                        if (view != null) {
                            // The flag passed to the view is true only after more than one stream
                            // page has loaded.
                            view.onLoadMoreFailed(response.getCode(), "", loadedPages > 1);
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    if (view != null) {
                        view.onLoadMoreFailed(errCode, message, loadedPages > 1);
                    }
                }
            }, true);
        }
    }

    /**
     * Aborts in-flight requests for all three request paths. No paging state is reset, so
     * continuing afterwards resumes from the same cursors.
     */
    @Override
    public void cancel() {
        if (pageInfoTag != null) {
            HttpEngine.getInstance().cancel(pageInfoTag);
        }
        if (recommendInfoTag != null) {
            HttpEngine.getInstance().cancel(recommendInfoTag);
        }
        if (feedPageInfoTag != null) {
            HttpEngine.getInstance().cancel(feedPageInfoTag);
        }
    }

    /**
     * Loads a server page through request type 39. A refresh resets pageNo, the stream cursors,
     * feedPosition, lastFeedType, blockIndex and ignoreFeedIds synchronously, before the task is
     * queued. The reset therefore holds even if the request later fails. loadFeedPage's own cursor
     * is left untouched.
     */
    @Override
    public void loadPageData(final String chan, final boolean isRefresh, final boolean isFirst, String uniqueCode, final String preTrace) {
        if (isRefresh) {
            pageNo = 1;
            hasMore = true;
            loadedPages = 0;
            sectionId = 0;
            sectionStart = 0;
            recomType = 1;
            feedPosition = 0;
            lastFeedType = -1;
            blockIndex = -1;
            ignoreFeedIds = "";
        }
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        final HashMap<String, String> params = new HashMap<>();
                        params.put("chanId", chan);
                        // isFirst only sets the "isFirst" request parameter. It is isRefresh that
                        // is forwarded to handleSections as the first flag.
                        if (isFirst) {
                            params.put("isFirst", "1");
                        } else {
                            params.put("isFirst", "2");
                        }
                        params.put("page", "" + pageNo);
                        BookReadHistoryItem historyItem = AppDatabase.getInstance().getBookReadHistoryDao().getLatest(9);
                        params.put("bookId", "" + (historyItem == null ? 0 : historyItem.bookId));
                        params.put("ignoreFeedIds", ignoreFeedIds);

                        // In running mode 1 the request also carries the exposure data and the
                        // shelf book ids. Example: ids 5 and 9 are joined as "5,9,", and
                        // deleteCharAt drops the trailing comma to give "5,9". An empty shelf
                        // sends "".
                        if (AppState.instance.getRunningMode() == 1) {
                            params.put("data", ExposeCache.instance.getLimitedExposeJson());
                            if (BookShelfManager2.getInstance().getRealBookIds().size() > 0) {
                                StringBuilder shelfBIds = new StringBuilder();
                                for (int bookId : BookShelfManager2.getInstance().getRealBookIds()) {
                                    shelfBIds.append( bookId + "").append(",");
                                }
                                shelfBIds.deleteCharAt(shelfBIds.length() - 1);
                                params.put("shelfBIds", shelfBIds.toString());
                            } else {
                                params.put("shelfBIds", "");
                            }
                        }
                        requestBookStoreData(params, 39, isRefresh, preTrace);
                    }
                });
    }

    /**
     * Posts the request under pageInfoTag, so cancel() can abort it. A code 0 response is parsed
     * as a list of FeedBlock and rendered by handleSections. A non-zero code goes to
     * onLoadMoreFailed and a transport failure goes to onPageLoadFailed, both with the isFirst
     * flag.
     */
    public void requestBookStoreData(HashMap params, int type, boolean isFirst, String preTrace) {
        final String url = ActionUrl.getUrl(EvveZaApplication.getContext(), type, params);
        ApiEngine.postFormASyncWithTag(pageInfoTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    List<FeedBlock> list = (List<FeedBlock>) AppHelper.convertObjectType(response.getData(), new TypeToken<List<FeedBlock>>(){}.getType());
                    handleSections(list, preTrace, isFirst);
                } else {
                    if (view != null) {
                        view.onLoadMoreFailed(response.getCode(), "", isFirst);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                if (view != null) {
                    view.onPageLoadFailed(errCode, message, isFirst);
                }
            }
        }, true);
    }

    /**
     * Renders one server page. Each block's tabPages JSON is parsed according to blockType: 1 and
     * 8 give one carousel row, 2 needs at least 3 banners, 6 and 7 are rank lists, 4 is subject
     * groups, 3 is feed cards and 5 is ranking cards. Block types not listed, and blocks with
     * empty tabPages, add no rows. Afterwards the page-2 pass decides whether a stream follows, a
     * footer is added when nothing more follows, the rows go to showPageData, and pageNo advances.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void handleSections(List<FeedBlock> sections, final String preTrace, boolean first) {
        final List<BookStoreRenderObject> tempList = new ArrayList<>();
        boolean topHeader = false;
        do {
            try {
                // An empty response returns before pageNo++, so the next request asks for the same
                // page. A first load appends an empty list; later loads append one type 100 row.
                // In both cases hasMore is false.
                if (sections == null || sections.size() <= 0) {
                    if (!first) {
                        addEmptyPlaceholder(tempList);
                    }
                    if (view != null) {
                        view.appendData(tempList, false, false);
                    }
                    return;
                }
                // topHeader tells the view that the page starts with a banner carousel, which
                // holds only when the first block is type 1 with content.
                if (sections.size() > 0) {
                    FeedBlock feedBlock = sections.get(0);
                    if (feedBlock.blockType == 1 && !TextUtils.isEmpty(feedBlock.tabPages)) {
                        topHeader = true;
                    }
                }
                // If building rows throws, the catch below keeps the rows built so far. The page-2
                // pass, footer, showPageData and pageNo++ still run.
                int pageLevel = view == null ? 0 : view.pageLevel();
                String plv = String.valueOf(pageLevel);
                HashMap<String, String> params = new HashMap<>();
                params.put("plv", plv);

                for (FeedBlock section : sections) {
                    // Incremented before the block is handled, so every block, including skipped
                    // ones, takes one index.
                    blockIndex++;
                    String title = section.displayName;
                    String subTitle = section.subTitle;
                    // Despite its name, this section tag is used for every row of the block, not
                    // only banners.
                    String bannerSectionTag = BiLogEngine.getInstance().buildUrl("", "33-2-1", "" + section.blockId, params);
                    String attributes = BiLogEngine.getInstance().formatTypeParam(section.blockType);
                    // A type 1 block becomes one type 0 row holding the whole banner list. The
                    // continue stops it from being handled again by the later type checks.
                    if (section.blockType == 1) {
                        if (!TextUtils.isEmpty(section.tabPages) ){
                            List<BannerBean> banners = (List<BannerBean>) AppHelper.fromJsonType(section.tabPages, new TypeToken<List<BannerBean>>(){}.getType());
                            BookStoreRenderObject object = new BookStoreRenderObject();
                            object.type = 0;
                            object.resetSelectItem = true;
                            object.id = section.blockId;
                            object.mapKey = object.id;
                            object.preTrace = preTrace;
                            object.sectionTop = true;
                            object.addBlockTrace(section.blockId, "");
                            object.addSectionTrace(section.blockId, bannerSectionTag);
                            object.addRealRank(section.blockId, false);
                            object.addBlockAttr(section.blockId, attributes);
                            object.map.put(section.blockId, new ArrayList<>(banners));
                            tempList.add(object);
                            continue;
                        }
                    }

                    // A type 8 block becomes one type 30 row holding the whole module list.
                    if (section.blockType == 8) {
                        if (!TextUtils.isEmpty(section.tabPages) ) {
                            List<FeedModule> banners = (List<FeedModule>) AppHelper.fromJsonType(section.tabPages, new TypeToken<List<FeedModule>>(){}.getType());
                            BookStoreRenderObject object = new BookStoreRenderObject();
                            object.type = 30;
                            object.id = section.blockId;
                            object.mapKey = object.id;
                            object.preTrace = preTrace;
                            object.sectionTop = true;
                            object.addBlockTrace(section.blockId, "");
                            object.addSectionTrace(section.blockId, bannerSectionTag);
                            object.addRealRank(section.blockId, false);
                            object.addBlockAttr(section.blockId, attributes);
                            object.map.put(section.blockId, new ArrayList<>(banners));
                            tempList.add(object);
                            continue;
                        }
                    }


                    // A type 2 block with fewer than 3 banners is skipped completely. Otherwise
                    // all banners go into one type 1 row.
                    if (section.blockType == 2) {
                        if (!TextUtils.isEmpty(section.tabPages)) {
                            List<BannerBean> banners = (List<BannerBean>) AppHelper.fromJsonType(section.tabPages, new TypeToken<List<BannerBean>>(){}.getType());
                            if (banners.size() < 3) {
                                continue;
                            }
                            BookStoreRenderObject object = new BookStoreRenderObject();
                            object.type = 1;
                            object.id = section.blockId;
                            object.mapKey = object.id;
                            object.preTrace = preTrace;
                            object.sectionTop = true;
                            object.addBlockTrace(section.blockId, "");
                            object.addSectionTrace(section.blockId, bannerSectionTag);
                            object.addRealRank(section.blockId, false);
                            object.addBlockAttr(section.blockId, attributes);
                            object.map.put(section.blockId, new ArrayList<>(banners));
                            tempList.add(object);
                            continue;
                        }
                    }

                    List<RankList> rankLists = null;
                    // Each rank list in a type 6 or 7 block gets an optional type 22 header and
                    // then its books, laid out by the list's style.
                    if (section.blockType == 6 || section.blockType == 7) {
                        if (!TextUtils.isEmpty(section.tabPages)) {
                            rankLists = (List<RankList>) AppHelper.fromJsonType(section.tabPages, new TypeToken<List<RankList>>(){}.getType());
                            for (int listIndex = 0; listIndex < rankLists.size(); listIndex++) {
                                RankList rankList = rankLists.get(listIndex);
                                int headNum = 0;
                                if (!"".equals(rankList.displayName)) {
                                    headNum = 1;
                                    BookStoreHeaderOnlyText headerOnlyText = new BookStoreHeaderOnlyText();
                                    headerOnlyText.setId(rankList.listId);
                                    headerOnlyText.setDisplayName(rankList.displayName);// 显示名称
                                    headerOnlyText.setSubTitle("");
                                    headerOnlyText.setHdMoreId(rankList.listId);

                                    BookStoreRenderObject object = new BookStoreRenderObject();
                                    object.type = 22;
                                    object.id = section.blockId;
                                    object.mapKey = rankList.listId;
                                    object.preTrace = preTrace;
                                    object.mRankId = rankList.listId;
                                    object.addBlockTrace(rankList.listId, "");
                                    object.addSectionTrace(rankList.listId, bannerSectionTag);
                                    object.addRealRank(rankList.listId, false);
                                    object.addBlockAttr(rankList.listId, attributes);
                                    object.sectionTop = true;
                                    object.map.put(rankList.listId, Collections.singletonList((Object)headerOnlyText));
                                    tempList.add(object);
                                }

                                // Rank list style 1 puts the whole list in one row. The first
                                // book's type picks the row type (19 or 21), and any other type
                                // adds no row. Style 2 gives every book its own feed row.
                                int style = rankList.type;
                                List<RankBook> rankBooks = rankList.books;
                                if (rankBooks != null) {
                                    // Example: a style 1 list whose first book has type 2 becomes
                                    // one type 21 row holding all books.
                                    if (style == 1) {
                                        int firstBookType = rankBooks.get(0).type;
                                        if (firstBookType == 1) {
                                            BookStoreRenderObject object = new BookStoreRenderObject();
                                            object.type = 19;
                                            object.id = section.blockId;
                                            object.resetSelectItem = true;
                                            object.feedBlockId = section.blockId;
                                            object.feedModuleId = rankList.listId;
                                            object.mapKey = rankList.listId;
                                            object.preTrace = preTrace;
                                            object.mRankId = rankList.listId;
                                            object.addBlockTrace(rankList.listId, "");
                                            object.addSectionTrace(rankList.listId, bannerSectionTag);
                                            object.addBookTrace(rankList.listId, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-9-1", "" + rankList.listId, params));
                                            object.addRealRank(rankList.listId, false);
                                            object.addBlockAttr(rankList.listId, attributes);
                                            object.map.put(rankList.listId, new ArrayList<>(rankBooks));
                                            tempList.add(object);
                                        } else if (firstBookType == 2) {
                                            BookStoreRenderObject object = new BookStoreRenderObject();
                                            object.type = 21;
                                            object.id = section.blockId;
                                            object.resetSelectItem = true;
                                            object.feedBlockId = section.blockId;
                                            object.feedModuleId = rankList.listId;
                                            object.mapKey = rankList.listId;
                                            object.preTrace = preTrace;
                                            object.mRankId = rankList.listId;
                                            object.addBlockTrace(rankList.listId, "");
                                            object.addSectionTrace(rankList.listId, bannerSectionTag);
                                            object.addBookTrace(rankList.listId, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-9-1", "" + rankList.listId, params));
                                            object.addRealRank(rankList.listId, false);
                                            object.addBlockAttr(rankList.listId, attributes);
                                            object.map.put(rankList.listId, new ArrayList<>(rankBooks));
                                            tempList.add(object);
                                        }
                                        // Every book of a style 1 list is recorded in
                                        // ignoreFeedIds, including lists whose first book type
                                        // added no row.
                                        for (int i = 0; i < rankList.books.size(); i++) {
                                            if (!TextUtils.isEmpty(ignoreFeedIds)) {
                                                ignoreFeedIds += ",";
                                            }
                                            ignoreFeedIds += rankList.books.get(i).rowId;
                                        }
                                    } else if (style == 2) {
                                        // Style 2 rows share feedPosition and lastFeedType with
                                        // the stream paths, so numbering and section breaks carry
                                        // across into later loadMore pages.
                                        for (int i = 0; i < rankList.books.size(); i++) {
                                            RankBook rankBook = rankList.books.get(i);
                                            BookStoreRenderObject object = new BookStoreRenderObject();
                                            if (rankBook.type == 1) {
                                                object.type = 18;
                                                // Rows 18 and 20 open a section after a 4 or 5 card.
                                                // They also open one when they are the first book of
                                                // the first list, that list has no header, and the
                                                // block is not the first since refresh.
                                                if (lastFeedType == 4 || lastFeedType == 5 || (headNum == 0 && blockIndex != 0 && listIndex == 0 && i == 0)) {
                                                    object.sectionTop = true;
                                                }
                                            } else if (rankBook.type == 4) {
                                                object.type = 33;
                                                object.position = ++feedPosition;
                                                // Rows 33 and 35 open a section unless they are a
                                                // list's first book and either the list has a header
                                                // or this is the first list of the very first block.
                                                // Example: with no header, listIndex 0 and
                                                // blockIndex 2, the first card is a section top.
                                                if (i != 0 || (headNum == 0 && listIndex != 0) || (headNum == 0 && listIndex == 0 && blockIndex != 0)) {
                                                    object.sectionTop = true;
                                                } else {
                                                    object.sectionTop = false;
                                                }
                                            } else if (rankBook.type == 5) {
                                                object.type = 35;
                                                if (i != 0 || (headNum == 0 && listIndex != 0) || (headNum == 0 && listIndex == 0 && blockIndex != 0)) {
                                                    object.sectionTop = true;
                                                } else {
                                                    object.sectionTop = false;
                                                }
                                            } else {
                                                object.type = 20;
                                                if (lastFeedType == 4 || lastFeedType == 5 || (headNum == 0 && blockIndex != 0 && listIndex == 0 && i == 0)) {
                                                    object.sectionTop = true;
                                                }
                                            }

                                            lastFeedType = rankBook.type;

                                            object.feedBlockId = section.blockId;
                                            object.id = section.blockId;
                                            object.feedModuleId = rankList.listId;
                                            object.mapKey = rankBook.rowId;
                                            object.preTrace = preTrace;
                                            object.mRankId = rankBook.rowId;
                                            object.addBlockTrace(rankBook.rowId, "");
                                            object.addSectionTrace(rankBook.rowId, bannerSectionTag);
                                            object.addBookTrace(rankBook.rowId, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-9-1", "" + rankList.listId, params));
                                            object.addRealRank(rankBook.rowId, false);
                                            object.addBlockAttr(rankBook.rowId, attributes);
                                            object.map.put(rankBook.rowId, Collections.singletonList(rankBook));

                                            tempList.add(object);

                                            if (!TextUtils.isEmpty(ignoreFeedIds)) {
                                                ignoreFeedIds += ",";
                                            }
                                            ignoreFeedIds += rankList.books.get(i).rowId;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached for type 6 and 7 blocks even when tabPages is empty, so such
                        // blocks add no rows.
                        continue;
                    }

                    String actionJson = section.tabPages;
                    int actionType = section.blockType;
                    // Each subject group in a type 4 block gets a type 3 header when its
                    // displayName is not exactly "". A group with no header gets a spacer row
                    // instead, type 26 for group type 4 and type 27 otherwise.
                    if (actionType == 4) {
                        if (!TextUtils.isEmpty(actionJson)) {
                            List<SubjectGroup> subjectGroupList = (List<SubjectGroup>) AppHelper.fromJsonType(actionJson, new TypeToken<List<SubjectGroup>>(){}.getType());
                            if (subjectGroupList != null) {
                                for (SubjectGroup subjectGroup : subjectGroupList) {
                                    // Groups without a subject list add no rows at all, not even a
                                    // header.
                                    if (subjectGroup.subjects == null) {
                                        continue;
                                    }
                                    boolean added = false;
                                    if (!"".equals(subjectGroup.displayName)) {
                                        added = true;
                                        BookStoreHeaderOnlyText header = new BookStoreHeaderOnlyText();
                                        header.setId(subjectGroup.id);
                                        header.setDisplayName(subjectGroup.displayName);
                                        header.setSubTitle(subjectGroup.subTitle);
                                        header.setDisplayNameImgUrl(subjectGroup.displayNameImgUrl);
                                        header.setHdMoreId(subjectGroup.id);

                                        BookStoreRenderObject object = new BookStoreRenderObject();
                                        object.type = 3;
                                        object.id = section.blockId;
                                        object.mapKey = subjectGroup.id;
                                        object.preTrace = preTrace;
                                        object.sectionTop = true;
                                        object.mRankId = subjectGroup.id;
                                        object.addBlockTrace(subjectGroup.id, "");
                                        object.addSectionTrace(subjectGroup.id, bannerSectionTag);
                                        object.addRealRank(subjectGroup.id, false);
                                        object.addBlockAttr(subjectGroup.id, attributes);
                                        object.map.put(subjectGroup.id, Collections.singletonList(header));
                                        tempList.add(object);
                                    }

                                    // A group of type 4 puts all its subjects into one type 15
                                    // row, flagged as the section bottom. The continue skips the
                                    // per-row layout below.
                                    if (subjectGroup.type == 4) {
                                        if (!added) {
                                            addFirstSectionSpacer(tempList);
                                        }

                                        BookStoreRenderObject object = new BookStoreRenderObject();
                                        object.type = 15;
                                        object.id = section.blockId;
                                        object.mapKey = subjectGroup.id;
                                        object.preTrace = preTrace;
                                        object.sectionBottom = true;
                                        object.mRankId = subjectGroup.id;
                                        object.addBlockTrace(subjectGroup.id, "");
                                        object.addSectionTrace(subjectGroup.id, bannerSectionTag);
                                        object.addBookTrace(subjectGroup.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-5-1", "" + subjectGroup.id, params));
                                        object.addRealRank(subjectGroup.id, false);
                                        object.addBlockAttr(subjectGroup.id, attributes);

                                        object.map.put(subjectGroup.id, new ArrayList<>(subjectGroup.subjects));
                                        tempList.add(object);

                                        continue;
                                    } else {
                                        if (!added) {
                                            addSecondSectionSpacer(tempList);
                                        }
                                    }

                                    List bookInfos = subjectGroup.subjects;
                                    int i = 0;
                                    // A group of type 3 shows its first subject alone in a type 13
                                    // row and lays out the rest from index 1.
                                    if (subjectGroup.type != 3) {
                                        i = 0;
                                    } else {
                                        BookStoreRenderObject object = new BookStoreRenderObject();
                                        object.type = 13;
                                        object.id = section.blockId;
                                        object.mapKey = subjectGroup.id;
                                        object.preTrace = preTrace;
                                        object.mRankId = subjectGroup.id;
                                        object.addBlockTrace(subjectGroup.id, "");
                                        object.addSectionTrace(subjectGroup.id, bannerSectionTag);
                                        object.addBookTrace(subjectGroup.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-5-1", "" + subjectGroup.id, params));
                                        object.addRealRank(subjectGroup.id, false);
                                        object.addBlockAttr(subjectGroup.id, attributes);

                                        object.map.put(subjectGroup.id, Collections.singletonList(bookInfos.get(0)));
                                        tempList.add(object);
                                        i = 1;
                                    }

                                    // Example: a type 2 group with 6 subjects gives rows at i = 0,
                                    // 2 and 4, and the last, where i equals 6 - 2, is the section
                                    // bottom. A leftover subject that cannot fill a 2-book row is
                                    // not shown.
                                    int type = mapBookRowType(subjectGroup.type);
                                    int oneRowNumber = type == 14 ? 2 : 1;
                                    for (; i <= bookInfos.size() - oneRowNumber; ) {
                                        List<Object> rowBooks = new ArrayList();
                                        for (int j = 0; j < oneRowNumber; j++) {
                                            rowBooks.add(bookInfos.get(i + j));
                                        }
                                        BookStoreRenderObject object = new BookStoreRenderObject();
                                        object.type = type;
                                        object.id = section.blockId;
                                        object.mapKey = subjectGroup.id;
                                        if (i == bookInfos.size() - oneRowNumber) {
                                            object.sectionBottom = true;
                                        }
                                        object.preTrace = preTrace;
                                        object.mRankId = subjectGroup.id;
                                        object.addBlockTrace(subjectGroup.id, "");
                                        object.addSectionTrace(subjectGroup.id, bannerSectionTag);
                                        object.addBookTrace(subjectGroup.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-5-1", "" + subjectGroup.id, params));
                                        object.addRealRank(subjectGroup.id, false);
                                        object.addBlockAttr(subjectGroup.id, attributes);

                                        object.map.put(subjectGroup.id, rowBooks);
                                        tempList.add(object);
                                        i += oneRowNumber;
                                    }
                                }
                            }
                        }
                        continue;
                    }

                    // A type 3 block holds feed cards. If its tabPages parse to null, the block
                    // adds no rows.
                    List<FeedCard> feedCards = null;
                    if (section.blockType == 3) {
                        if (!TextUtils.isEmpty(actionJson)) {
                            feedCards = (List<FeedCard>) AppHelper.fromJsonType(actionJson, new TypeToken<List<FeedCard>>() {}.getType());
                            if (feedCards == null) {
                                continue;
                            }

                            // The first card's style decides the layout of the whole block. 13,
                            // 15 and 14 each put all cards in one row. 3 is a rank grid across
                            // several cards. Any other value renders each card as its own titled
                            // section.
                            if (feedCards.get(0).style == 13) {
                                BookStoreRenderObject object = new BookStoreRenderObject();
                                object.type = 32;
                                object.id = section.blockId;
                                object.mapKey = object.id;
                                object.preTrace = preTrace;
                                object.sectionTop = true;
                                object.addBlockTrace(section.blockId, "");
                                object.addSectionTrace(section.blockId, bannerSectionTag);
                                object.addRealRank(section.blockId, false);
                                object.addBlockAttr(section.blockId, attributes);
                                object.map.put(section.blockId, new ArrayList<>(feedCards));
                                tempList.add(object);
                            } else if (feedCards.get(0).style == 15) {
                                BookStoreRenderObject object = new BookStoreRenderObject();
                                object.type = 34;
                                object.id = section.blockId;
                                object.mapKey = object.id;
                                object.preTrace = preTrace;
                                object.sectionTop = true;
                                object.addBlockTrace(section.blockId, "");
                                object.addSectionTrace(section.blockId, bannerSectionTag);
                                object.addRealRank(section.blockId, false);
                                object.addBlockAttr(section.blockId, attributes);
                                object.map.put(section.blockId, new ArrayList<>(feedCards));
                                tempList.add(object);
                            } else if (feedCards.get(0).style == 14) {
                                BookStoreRenderObject object = new BookStoreRenderObject();
                                object.type = 31;
                                object.id = section.blockId;
                                object.mapKey = object.id;
                                object.preTrace = preTrace;
                                object.sectionTop = true;
                                object.addBlockTrace(section.blockId, "");
                                object.addSectionTrace(section.blockId, bannerSectionTag);
                                object.addRealRank(section.blockId, false);
                                object.addBlockAttr(section.blockId, attributes);
                                object.map.put(section.blockId, new ArrayList<>(feedCards));
                                tempList.add(object);
                            } else if (feedCards.get(0).style == 3) {
                                // Style 3 shows one or more cards as a ranking laid out in pairs.
                                // bookCount is the smallest entry count of all cards, so every
                                // card can fill each row.
                                List<Object> bookRankLists = new ArrayList<>();
                                if (feedCards.get(0).entries != null) {
                                    int bookCount = feedCards.get(0).entries.size();
                                    for (FeedCard feedCard : feedCards) {
                                        if (feedCard.entries.size() < bookCount) {
                                            bookCount = feedCard.entries.size();
                                        }
                                    }
                                    BookStoreHeaderOnlyText rankHeader = new BookStoreHeaderOnlyText();
                                    rankHeader.setId(feedCards.get(0).id);
                                    // The header's dateNum comes from the first card's first
                                    // entry, or is 0 when that card has no entries.
                                    rankHeader.dateNum = feedCards.get(0).entries.size() > 0 ? feedCards.get(0).entries.get(0).dateNum : 0;
                                    int type;
                                    // With one card the header is type 2, and its subtitle falls
                                    // back to that card's subtitle. With several cards the tab row
                                    // built below takes the header's place, so the header built
                                    // here is added only in the single-card case.
                                    if (feedCards.size() == 1) {
                                        if (TextUtils.isEmpty(title)) {
                                            title = section.displayName;
                                        }
                                        if (TextUtils.isEmpty(subTitle)) {
                                            subTitle = feedCards.get(0).subTitle;
                                        }
                                        type = 2;
                                    } else {
                                        type = 23;
                                    }
                                    rankHeader.setDisplayName(title);
                                    rankHeader.setSubTitle(subTitle);
                                    rankHeader.setDisplayNameImgUrl(section.displayNameImgUrl);
                                    rankHeader.setRightSideText(feedCards.get(0).rightSideText);
                                    rankHeader.setRightSideJumpUrl(feedCards.get(0).rightSideJumpUrl);
                                    rankHeader.setHdMoreId(feedCards.get(0).id);

                                    BookStoreRenderObject object = new BookStoreRenderObject();
                                    object.type = type;
                                    object.id = section.blockId;
                                    object.mapKey = feedCards.get(0).id;
                                    // subIds lists the first card's book ids. Example: ",7,9" is
                                    // cut to "7,9". With no books subIds is not set.
                                    StringBuilder ids = new StringBuilder();
                                    if (feedCards.get(0) != null && feedCards.get(0).entries != null) {
                                        for (BookInfo2 book : feedCards.get(0).entries) {
                                            ids.append(",").append(book.bookId);
                                        }
                                    }
                                    if (ids.length() > 1) {
                                        object.subIds = ids.substring(1);
                                    }
                                    object.mRankId = feedCards.get(0).id;
                                    object.addBlockTrace(feedCards.get(0).id, "");
                                    object.addSectionTrace(feedCards.get(0).id, bannerSectionTag);
                                    object.addRealRank(feedCards.get(0).id, false);
                                    object.addBlockAttr(feedCards.get(0).id, attributes);
                                    object.map.put(feedCards.get(0).id, Collections.singletonList(rankHeader));

                                    // Example: a bookCount of 7 with showHead 1 leaves 6 paired
                                    // books, so rowCount is 6/2 + 1 = 4 (one head row and three
                                    // pair rows). With showHead 0 it is 7/2 = 3, and the seventh
                                    // book is not shown.
                                    int rowCount;
                                    if (feedCards.get(0).showHead == 1) {
                                        bookCount--;
                                        rowCount = bookCount / 2 + 1;
                                    } else {
                                        rowCount = bookCount / 2;
                                    }

                                    // Several cards become one tab row of BookStoreHeaderSmallRank
                                    // entries. Each entry carries rowCount as its child count. The
                                    // row type is 5 for 3 tabs, 6 for 2 tabs and 4 for any other
                                    // count.
                                    if (feedCards.size() > 1) {
                                        for (FeedCard feedCard : feedCards) {
                                            BookStoreHeaderSmallRank rank = new BookStoreHeaderSmallRank();
                                            rank.setColor(feedCard.color);// 颜色
                                            rank.setDisplayName(feedCard.displayName);// 显示名称
                                            rank.setId(feedCard.id);
                                            rank.setImageUrl(feedCard.imageUrl);
                                            rank.setName(feedCard.name);
                                            rank.setSubTitle(feedCard.subTitle);
                                            rank.setType(feedCard.style);
                                            rank.setClassifyId(feedCard.classify);
                                            rank.setChildCount(rowCount);
                                            rank.rankSubTitle = section.subTitle;
                                            rank.setRankDisplayName(section.displayName);
                                            rank.setRankDisplayNameImgUrl(section.displayNameImgUrl);
                                            rank.setRightSideText(feedCard.rightSideText);
                                            rank.setRightSideJumpUrl(feedCard.rightSideJumpUrl);

                                            StringBuilder entryIds = new StringBuilder();
                                            List<BookInfo2> bookInfo2s = feedCard.entries;
                                            if ( bookInfo2s != null) {
                                                for (BookInfo2 book : bookInfo2s) {
                                                    entryIds.append(",").append(book.bookId);
                                                }
                                            }
                                            if (entryIds.length() > 1) {
                                                rank.setSubId(entryIds.substring(1));
                                            }
                                            bookRankLists.add(rank);
                                        }
                                        BookStoreRenderObject rankObject = new BookStoreRenderObject();
                                        rankObject.type = 4;
                                        if (bookRankLists.size() == 3) {
                                            rankObject.type = 5;
                                        } else if (bookRankLists.size() == 2) {
                                            rankObject.type = 6;
                                        }
                                        rankObject.resetSelectItem = true;
                                        rankObject.id = section.blockId;
                                        rankObject.mapKey = rankObject.id;
                                        rankObject.sectionTop = true;
                                        rankObject.preTrace = preTrace;
                                        rankObject.isRanking = false;
                                        rankObject.mRankId = feedCards.get(0).id;
                                        rankObject.addBlockTrace(section.blockId, "");
                                        rankObject.addSectionTrace(section.blockId, bannerSectionTag);
                                        rankObject.addRealRank(section.blockId, false);
                                        rankObject.addBlockAttr(section.blockId, attributes);
                                        rankObject.map.put(section.blockId, new ArrayList<>(bookRankLists));
                                        tempList.add(rankObject);
                                    } else {
                                        // A single card shows its header only when the resolved
                                        // title is non-empty.
                                        if (!TextUtils.isEmpty(title)) {
                                            object.sectionTop = true;
                                            tempList.add(object);
                                        }
                                    }

                                    // With showHead 1, a type 10 row holds the first entry of
                                    // every card, keyed by card id, and pairing starts at index 1.
                                    int start = 0;
                                    if (feedCards.get(0).showHead == 1) {
                                        start = 1;
                                        BookStoreRenderObject bookObject = new BookStoreRenderObject();
                                        bookObject.type = 10;
                                        bookObject.id = section.blockId;
                                        bookObject.mapKey = feedCards.get(0).id;
                                        bookObject.mRankId = feedCards.get(0).id;
                                        bookObject.renderIndex = 1;
                                        bookObject.preTrace = preTrace;
                                        bookObject.isNHeader = true;
                                        for (int j = 0; j < feedCards.size(); j++) {
                                            FeedCard feedCard = feedCards.get(j);
                                            bookObject.addBlockTrace(feedCard.id, "");
                                            bookObject.addSectionTrace(feedCard.id, bannerSectionTag);
                                            bookObject.addBookTrace(feedCard.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-6-1", "" + feedCard.id, params));
                                            bookObject.addRealRank(feedCard.id, false);
                                            bookObject.addBlockAttr(feedCard.id, attributes);
                                            bookObject.map.put(feedCard.id, Collections.singletonList(feedCards.get(j).entries.get(0)));
                                        }
                                        tempList.add(bookObject);
                                    }

                                    // Example: rowCount 4 and start 1 give 3 pair rows. Row k
                                    // reads entries 1 + 2k and 2 + 2k (1-2, 3-4, 5-6), with
                                    // renderIndex 2, 4 and 6, and the last row is the section
                                    // bottom.
                                    int pageNum = rowCount - start;
                                    for (int k = 0; k < pageNum; k++) {
                                        BookStoreRenderObject bookObject = new BookStoreRenderObject();
                                        bookObject.type = 7;
                                        bookObject.colNum = 2;
                                        bookObject.id = section.blockId;
                                        bookObject.mapKey = feedCards.get(0).id;
                                        bookObject.mRankId = feedCards.get(0).id;
                                        bookObject.preTrace = preTrace;
                                        bookObject.isNHeader = true;
                                        bookObject.renderIndex = start + k * 2 + 1;
                                        if (k + 1 == pageNum) {
                                            bookObject.sectionBottom = true;
                                        }
                                        // Each pair row keeps one pair per card under that card's
                                        // id, so the view can switch between cards without
                                        // rebuilding rows.
                                        for (int j = 0; j < feedCards.size(); j++) {
                                            List<Object> bookRanks = new ArrayList<>();
                                            bookRanks.add(feedCards.get(j).entries.get(start + k * 2));
                                            bookRanks.add(feedCards.get(j).entries.get(start + k * 2 + 1));
                                            FeedCard feedCard = feedCards.get(j);
                                            bookObject.addBlockTrace(feedCard.id, "");
                                            bookObject.addSectionTrace(feedCard.id, bannerSectionTag);
                                            bookObject.addBookTrace(feedCard.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-6-1", "" + feedCard.id, params));
                                            bookObject.addRealRank(feedCard.id, false);
                                            bookObject.addBlockAttr(feedCard.id, attributes);
                                            bookObject.map.put(feedCard.id, bookRanks);
                                        }
                                        tempList.add(bookObject);
                                    }
                                }
                            } else {
                                for (FeedCard feedCard : feedCards) {
                                    // Cards with no books are skipped unless their source is 2.
                                    if (feedCard.source != 2 && feedCard.entries == null) {
                                        continue;
                                    }
                                    String singleTitle = feedCard.displayName;
                                    String singleSubtitle = feedCard.subTitle;
                                    boolean single = false;
                                    // A card gets a type 2 header when the config shows name
                                    // images and the card has one, or when the config does not and
                                    // the card has a text title. Otherwise a type 26 spacer opens
                                    // its section.
                                    if (AppConfigManager.getInstance().isShowBkStoreNameImg() && !TextUtils.isEmpty(feedCard.displayNameImgUrl)
                                            || !AppConfigManager.getInstance().isShowBkStoreNameImg() && !TextUtils.isEmpty(singleTitle)) {
                                        BookStoreHeaderOnlyText header = new BookStoreHeaderOnlyText();
                                        header.setId(feedCard.id);
                                        // dateNum comes from the card's first entry, or is 0 when
                                        // the card has no entries.
                                        header.dateNum = feedCard.entries == null || feedCard.entries.size() <= 0 ? 0 : feedCard.entries.get(0).dateNum;
                                        header.setDisplayName(singleTitle);// 显示名称
                                        header.setSubTitle(singleSubtitle);
                                        header.setHdMoreId(feedCard.id);
                                        header.setType(mapRenderType(feedCard.style));
                                        header.setDisplayNameImgUrl(feedCard.displayNameImgUrl);
                                        header.setRightSideText(feedCard.rightSideText);
                                        header.setRightSideJumpUrl(feedCard.rightSideJumpUrl);

                                        BookStoreRenderObject object = new BookStoreRenderObject();
                                        object.type = 2;
                                        object.id = feedCard.id;
                                        object.mapKey = feedCard.id;
                                        object.sectionTop = true;
                                        object.preTrace = preTrace;
                                        object.mRankId = feedCard.id;
                                        object.addBlockTrace(feedCard.id, "");
                                        object.addSectionTrace(feedCard.id, bannerSectionTag);
                                        object.addRealRank(feedCard.id, false);
                                        object.addBlockAttr(feedCard.id, attributes);
                                        StringBuilder ids = new StringBuilder();
                                        if (feedCard.entries != null) {
                                            for (BookInfo2 book : feedCard.entries) {
                                                ids.append(",").append(book.bookId);
                                            }
                                        }
                                        if (ids.length() > 1) {
                                            object.subIds = ids.substring(1);
                                        }
                                        object.map.put(feedCard.id, Collections.singletonList(header));
                                        tempList.add(object);
                                        single = true;
                                    }
                                    if (!single) {
                                        addFirstSectionSpacer(tempList);
                                    }
                                    if (feedCard.entries != null) {
                                        // Books per row follow the card's row type. Example: style
                                        // 5 maps to 8, which gives 3 per row. Row types 28 and 29
                                        // put every entry in one row; with no entries Math.max
                                        // keeps the divisor at 1, and no rows are produced.
                                        int cardType = mapRenderType(feedCard.style);
                                        int booksPerRow = -1;
                                        if (cardType == 7) {
                                            booksPerRow = 2;
                                        } else if (cardType == 8){
                                            booksPerRow = 3;
                                        } else if (cardType == 9){
                                            booksPerRow = 4;
                                        } else {
                                            if (cardType == 28 || cardType == 29) {
                                                booksPerRow = Math.max(1, feedCard.entries.size());
                                            } else {
                                                booksPerRow = 1;
                                            }
                                        }
                                        int start = 0;
                                        // Styles 7 and 8 show the first entry alone in a type 11
                                        // row, which carries the per-row count in colNum, and the
                                        // grid starts at index 1. Example: 7 entries in 3-book
                                        // rows give a head row and two full rows.
                                        if (feedCard.style == 7 || feedCard.style == 8) {
                                            start = 1;
                                            BookInfo2 bookInfo2 = feedCard.entries.get(0);
                                            BookStoreRenderObject object = new BookStoreRenderObject();
                                            object.colNum = booksPerRow;
                                            object.color = feedCard.color;
                                            object.type = 11;
                                            object.id = feedCard.id;
                                            object.mapKey = object.id;
                                            object.renderIndex = 1;
                                            object.preTrace = preTrace;
                                            object.mRankId = feedCard.id;
                                            object.addBlockTrace(feedCard.id, "");
                                            object.addSectionTrace(feedCard.id, bannerSectionTag);
                                            object.addBookTrace(feedCard.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-6-1", "" + feedCard.id, params));
                                            object.addRealRank(feedCard.id, false);
                                            object.addBlockAttr(feedCard.id, attributes);
                                            object.map.put(feedCard.id, Collections.singletonList(bookInfo2));
                                            tempList.add(object);
                                        }
                                        List<BookInfo2> bookInfo2s = feedCard.entries;

                                        // Integer division drops a trailing partial row. Example:
                                        // 10 entries at 3 per row give 3 rows, and the tenth book
                                        // is not shown.
                                        int pageNum = (bookInfo2s.size() - start) / booksPerRow;

                                        for (int k = 0; k < pageNum; k++) {//行数
                                            List<Object> rowBooks = new ArrayList();
                                            for (int i = 0; i < booksPerRow; i++) {
                                                rowBooks.add(bookInfo2s.get(start + i));
                                            }
                                            BookStoreRenderObject object = new BookStoreRenderObject();
                                            object.color = feedCard.color;
                                            object.type = cardType;
                                            object.id = feedCard.id;
                                            object.mapKey = object.id;
                                            object.preTrace = preTrace;
                                            // renderIndex is the 1-based index of the row's first
                                            // book. Example: with a head row, 3-book rows start at
                                            // entries 1 and 4, so they get renderIndex 2 and 5.
                                            object.renderIndex = start + 1;
                                            if (k + 1 == pageNum) {
                                                object.sectionBottom = true;
                                            }
                                            object.fnType = feedCard.type;
                                            object.mRankId = feedCard.id;
                                            object.addBlockTrace(feedCard.id, "");
                                            object.addSectionTrace(feedCard.id, bannerSectionTag);
                                            object.addBookTrace(feedCard.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-6-1", "" + feedCard.id, params));
                                            object.addRealRank(feedCard.id, false);
                                            object.addBlockAttr(feedCard.id, attributes);
                                            object.map.put(feedCard.id, rowBooks);
                                            tempList.add(object);

                                            // Advancing start by the row width moves the next row
                                            // to the following group of books.
                                            start += booksPerRow;
                                        }
                                    }
                                }
                            }
                            continue;
                        }
                    }
                    // A type 5 block lays out cards as a ranking, like card style 3. Differences:
                    // rank flags are true, the tab row is marked isRanking, the single-card
                    // subtitle falls back to the block's subtitle, tabs use the block's subtitle
                    // with type 0, and no subIds are built.
                    if (section.blockType == 5) {
                        if (!TextUtils.isEmpty(section.tabPages)) {
                            feedCards = (List<FeedCard>) AppHelper.fromJsonType(section.tabPages, new TypeToken<List<FeedCard>>(){}.getType());

                            List<Object> bookRankLists = new ArrayList<>();
                            int bookCount = 0;
                            // A first card with no book list leaves bookCount at 0. The loop below
                            // still reads every card's book list.
                            if (feedCards.get(0).entries != null) {
                                bookCount = feedCards.get(0).entries.size();
                            }
                            for (FeedCard feedCard : feedCards) {
                                if (feedCard.entries.size() < bookCount) {
                                    bookCount = feedCard.entries.size();
                                }
                            }
                            // Rows 2 and 23 are chosen the same way as for card style 3. The
                            // header row is added only for a single card with a non-empty title.
                            BookStoreHeaderOnlyText rankHeader = new BookStoreHeaderOnlyText();
                            rankHeader.setId(feedCards.get(0).id);
                            int type;
                            if (feedCards.size() == 1) {
                                if (TextUtils.isEmpty(title)) {
                                    title = section.displayName;
                                }
                                if (TextUtils.isEmpty(subTitle)) {
                                    subTitle = section.subTitle;
                                }
                                type = 2;
                            } else {
                                type = 23;
                            }

                            rankHeader.setDisplayName(title);
                            rankHeader.setSubTitle(subTitle);
                            rankHeader.setDisplayNameImgUrl(section.displayNameImgUrl);
                            rankHeader.setRightSideText(feedCards.get(0).rightSideText);
                            rankHeader.setRightSideJumpUrl(feedCards.get(0).rightSideJumpUrl);
                            rankHeader.setHdMoreId(feedCards.get(0).id);

                            BookStoreRenderObject object = new BookStoreRenderObject();
                            object.type = type;
                            object.id = section.blockId;
                            object.mapKey = feedCards.get(0).id;
                            object.preTrace = preTrace;
                            object.mRankId = feedCards.get(0).id;
                            object.addBlockTrace(feedCards.get(0).id, "");
                            object.addSectionTrace(feedCards.get(0).id, bannerSectionTag);
                            object.addRealRank(feedCards.get(0).id, true);
                            object.addBlockAttr(feedCards.get(0).id, attributes);
                            object.map.put(feedCards.get(0).id, Collections.singletonList(rankHeader));

                            // Example: a bookCount of 5 with showHead 1 gives rowCount 4/2 + 1 =
                            // 3, meaning one head row and two pair rows reading entries 1-2 and
                            // 3-4.
                            int rowCount;
                            if (feedCards.get(0).showHead == 1) {
                                bookCount--;
                                rowCount = bookCount / 2 + 1;
                            } else {
                                rowCount = bookCount / 2;
                            }

                            // Several cards become one tab row with one entry per card, typed 5
                            // for 3 tabs, 6 for 2 tabs and 4 otherwise. Each entry holds its card
                            // id as rank id and rowCount as its child count.
                            if (feedCards.size() > 1) {
                                for (FeedCard feedCard : feedCards) {
                                    BookStoreHeaderSmallRank rank = new BookStoreHeaderSmallRank();
                                    rank.setColor(feedCard.color);// 颜色
                                    rank.setDisplayName(feedCard.displayName);// 显示名称
                                    rank.setId(feedCard.id);
                                    rank.setImageUrl(feedCard.imageUrl);
                                    rank.setName(feedCard.name);
                                    rank.setSubTitle(section.subTitle);
                                    rank.setType(0);
                                    rank.setClassifyId(feedCard.classify);
                                    rank.setChildCount(rowCount);
                                    rank.setRankId(feedCard.id);
                                    rank.setRankDisplayName(section.displayName);
                                    rank.setRankDisplayNameImgUrl(section.displayNameImgUrl);
                                    rank.setRightSideText(feedCard.rightSideText);
                                    rank.setRightSideJumpUrl(feedCard.rightSideJumpUrl);

                                    bookRankLists.add(rank);
                                }
                                BookStoreRenderObject rankObject = new BookStoreRenderObject();
                                rankObject.type = 4;
                                if (bookRankLists.size() == 3) {
                                    rankObject.type = 5;
                                } else if (bookRankLists.size() == 2) {
                                    rankObject.type = 6;
                                }
                                rankObject.resetSelectItem = true;
                                rankObject.id = section.blockId;
                                rankObject.mapKey = rankObject.id;
                                rankObject.sectionTop = true;
                                rankObject.preTrace = preTrace;
                                rankObject.isRanking = true;
                                rankObject.mRankId = feedCards.get(0).id;
                                rankObject.addBlockTrace(section.blockId, "");
                                rankObject.addSectionTrace(section.blockId, bannerSectionTag);
                                rankObject.addRealRank(section.blockId, true);
                                rankObject.addBlockAttr(section.blockId, attributes);
                                rankObject.map.put(section.blockId, new ArrayList<>(bookRankLists));
                                tempList.add(rankObject);
                            } else {
                                if (!TextUtils.isEmpty(title)) {
                                    object.sectionTop = true;
                                    tempList.add(object);
                                }
                            }

                            // The head and pair rows repeat the style 3 layout. Each card's books
                            // stay under its own id so the view can show one card at a time.
                            int start = 0;
                            if (feedCards.get(0).showHead == 1) {
                                start = 1;
                                BookStoreRenderObject bookObject = new BookStoreRenderObject();
                                bookObject.type = 10;
                                bookObject.id = section.blockId;
                                bookObject.mapKey = feedCards.get(0).id;
                                bookObject.mRankId = feedCards.get(0).id;
                                bookObject.renderIndex = 1;
                                bookObject.preTrace = preTrace;
                                bookObject.isNHeader = true;
                                for (int j = 0; j < feedCards.size(); j++) {
                                    FeedCard feedCard = feedCards.get(j);
                                    bookObject.addBlockTrace(feedCard.id, "");
                                    bookObject.addSectionTrace(feedCard.id, bannerSectionTag);
                                    bookObject.addBookTrace(feedCard.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-7-1", "" + feedCard.id, params));
                                    bookObject.addRealRank(feedCard.id, true);
                                    bookObject.addBlockAttr(feedCard.id, attributes);
                                    bookObject.map.put(feedCard.id, Collections.singletonList(feedCards.get(j).entries.get(0)));
                                }
                                tempList.add(bookObject);
                            }

                            int pageNum = rowCount - start;
                            for (int k = 0; k < pageNum; k++) {
                                BookStoreRenderObject bookObject = new BookStoreRenderObject();
                                bookObject.type = 7;
                                bookObject.colNum = 2;
                                bookObject.id = section.blockId;
                                bookObject.mapKey = feedCards.get(0).id;
                                bookObject.mRankId = feedCards.get(0).id;
                                bookObject.isNHeader = true;
                                bookObject.preTrace = preTrace;
                                bookObject.renderIndex = start + k * 2 + 1;
                                if (k + 1 == pageNum) {
                                    bookObject.sectionBottom = true;
                                }
                                for (int j = 0; j < feedCards.size(); j++) {
                                    List<Object> bookRanks = new ArrayList<>();
                                    bookRanks.add(feedCards.get(j).entries.get(start + k * 2));
                                    bookRanks.add(feedCards.get(j).entries.get(start + k * 2 + 1));
                                    FeedCard feedCard = feedCards.get(j);
                                    bookObject.addBlockTrace(feedCard.id, "");
                                    bookObject.addSectionTrace(feedCard.id, bannerSectionTag);
                                    bookObject.addBookTrace(feedCard.id, BiLogEngine.getInstance().buildUrl(bannerSectionTag, "33-7-1", "" + feedCard.id, params));
                                    bookObject.addRealRank(feedCard.id, true);
                                    bookObject.addBlockAttr(feedCard.id, attributes);
                                    bookObject.map.put(feedCard.id, bookRanks);
                                }
                                tempList.add(bookObject);
                            }
                        }
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        } while (true);
        // The body runs once; break works as an early exit. The check applies to the response for
        // page 2, because pageNo is incremented only at the end of this method.
        do {
            // On page 2 the stream state is cleared and hasMore becomes false. hasMore turns true
            // again only if the page's last block continues as a stream.
            if (pageNo == 2) {
                hasMore = false;
                loadedPages = 0;
                sectionId = 0;
                sectionStart = 0;
                sectionColor = 0;
                recomType = 1;
                if (sections.size() >= 1) {
                    FeedBlock lastBlock = sections.get(sections.size() - 1);
                    // A last card block whose first card has source 2 continues as the
                    // recommendation stream for that section. Its color and style carry over to
                    // the streamed rows.
                    if (lastBlock.blockType == 3) {
                        List<FeedCard> list = (List<FeedCard>) AppHelper.fromJsonType(lastBlock.tabPages, new TypeToken<List<FeedCard>>(){}.getType());
                        if (list != null && list.size() > 0 && list.get(0).source == 2) {
                            hasMore = true;
                            loadedPages = 0;
                            sectionId = lastBlock.blockId;
                            sectionColor = list.get(0).color;
                            sectionType = list.get(0).style;
                            // Mode 0 makes loadMore request recommendation pages for sectionId
                            // from page 3 on.
                            feedMode = 0;
                        }
                    } else if (lastBlock.blockType == 6) {
                        if (!TextUtils.isEmpty(lastBlock.tabPages)) {
                            List<RankList> rankLists = (List<RankList>) AppHelper.fromJsonType(lastBlock.tabPages, new TypeToken<List<RankList>>() {
                            }.getType());
                            // A type 6 last block without rank lists leaves hasMore false, so the
                            // footer below ends the page.
                            if (rankLists == null || rankLists.size() == 0) {
                                break;
                            }
                            // Only the last rank list of the last block is checked for
                            // continuation.
                            RankList rankList = rankLists.get(rankLists.size() - 1);
                            if (rankList == null) {
                                break;
                            }
                            // A last rank block whose final list has orderRule 6 continues as the feed
                            // stream for that list's module.
                            if (rankList.orderRule == 6) {
                                hasMore = true;
                                loadedPages = 0;
                                feedModuleId = rankList.listId;
                                // Mode 1 makes loadMore request feed pages for feedModuleId from
                                // page 3 on.
                                feedMode = 1;
                            }
                        }
                    }
                }
                break;
            }
            break;
        } while (true);

        // The footer is added only when nothing more follows and the page produced rows. Page 1
        // leaves hasMore at true, so no footer is added there.
        do {
            if (hasMore || tempList.size() <= 0) {
                break;
            }
            BookStoreRenderObject footer = new BookStoreRenderObject();
            footer.type = 100;
            footer.mapKey = 0;
            footer.preTrace = preTrace;
            footer.map.put(0, new ArrayList());
            tempList.add(footer);
            break;
        } while (true);

        if (view != null) {
            // The final argument is true only for the first page, because it is read before pageNo
            // is incremented.
            view.showPageData(tempList, topHeader, hasMore, first, pageNo == 1);
        }
        // Only non-empty responses reach this point, so the same page is requested again after an
        // empty one.
        pageNo++;
    }
}
