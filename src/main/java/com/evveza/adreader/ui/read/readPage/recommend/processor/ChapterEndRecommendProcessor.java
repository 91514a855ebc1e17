/*
 * Runs the chapter-end book recommendation card in the reader. It fetches book details in batches
 * of up to five ids from the configured recommendation id list, queues them in bookPool, and shows
 * one book at a time in a RecommendBookView. canShow decides for each chapter whether the card
 * fits and is due, and onShow takes the next book from the pool. Each exposure is counted in
 * ChapterEndBookCacheEngine. An id leaves the config list when its book reaches the configured
 * show count, is added to the shelf, or is found on the shelf on resume; if the show-count limit
 * empties the list, control passes to the next task type through the manager's processor map.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.model.ChapterEndCacheBook;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.chapterendbook.ChapterEndBookCacheEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.read.readPage.recommend.view.RecommendBookView;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYLog;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;

import app.book.model.BookInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the card's listener itself, so the change-book and add-to-shelf buttons call back
 * into onChangeBook and onAddToShelf.
 */
public class ChapterEndRecommendProcessor extends RecommendProcessor implements RecommendBookView.BookRecommendListener {
    public static final String TAG = "chapterEndTask";
    /**
     * Start position of the next batch in chapterEndCfg.bookIdRecList. It moves only after a
     * usable response and wraps to 0 at the end of the list.
     */
    int requestOffset = 0;
    /**
     * Margins and card height are converted from dp to pixels once, at construction. canShow needs
     * 10 + 158 + 10 dp of remaining page height.
     */
    final int spacingTop = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    final int spacingBottom = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    final int cardHeight = (int) ScreenUtils.dpToPx(AdManager.getContext(), 158);

    /**
     * Set in createView. showNextBook binds to it without a null check, so createView must run
     * before onShow.
     */
    RecommendBookView bookView;

    @Override
    public void preload() {
        super.preload();
        if (cacheEngine == null) {
            cacheEngine = new ChapterEndBookCacheEngine(EvveZaApplication.getContext());
        }
        requestBookDetails(false);
    }

    @Override
    public void onBeforeCheck() {
        if (bookPool.size() == 0) {
            requestBookDetails(true);
        }
    }

    @Override
    public void layout(int size, int spacing, int themeType, boolean isRefresh) {
        if (bookView != null) {
            bookView.applyTheme(size, themeType, isRefresh);
        }
    }

    public ChapterEndBookCacheEngine cacheEngine;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.read_chapter_end_book_recommend_view, null);
        bookView = root.findViewById(R.id.read_chapter_end_book_recommend);
        // Taps on the card body go to onBookClick.
        bookView.setOnClickListener(this::onBookClick);
        bookView.setBookRecommendListener(this);
        return root;
    }

    @Override
    protected void onRelease() {

    }

    @Override
    public int getTopMargin() {
        return spacingTop;
    }

    @Override
    public int getBottomMargin() {
        return spacingBottom;
    }

    @Override
    public int getHeight() {
        return cardHeight;
    }

    @Override
    public void onShow() {
        if (shownChapters.containsKey(config.chapterId)) {
            return;
        }
        autoShowEnabled = true;
        showNextBook(false);
    }

    @Override
    public boolean canShow() {
        // Distance compared with recStartChapter, computed as chapterId minus pageIndex. It is 0
        // when there is no config.
        int preloadGap = config == null ? 0 : config.chapterId - config.pageIndex;
        if (AppConfigManager.getInstance().isAdClosed()) {
            return false;
        }
        if (config != null && config.chapterEndCfg != null) {
            if (config.maxHeight == 4) {
                return false;
            }
            if(config.handled){
                return false;
            }
            // Chapters below the start threshold are stored as skipped, so they stay off even
            // after the pool fills.
            if (config.chapterEndCfg.recStartChapter > preloadGap) {
                skippedChapters.put(config.chapterId, config.chapterId);
                return false;
            }

            // Needs room for the whole card and both margins. This result is not stored, so the
            // chapter can still pass on a later layout with more room.
            if (config.remainHeight < getTopMargin() + getHeight() + getBottomMargin()) {
                return false;
            }
            // Already-shown chapters pass before the skip, type and pool checks. A revisited
            // chapter therefore keeps its card even when the pool is empty.
            if (shownChapters.containsKey(config.chapterId)) {
                return true;
            }

            if (skippedChapters.containsKey(config.chapterId)) {
                return false;
            }
            // The card shows only while this processor's type is the selected recommendation task.
            if (config.selectedIndex != config.chapterEndCfg.type) {
                return false;
            }
            // The spacing rule applies only after onShow has run once. With recChapterStep 3 and
            // lastShownChapter 10, chapter 13 gives 3 <= 3 and is skipped for good, while chapter
            // 14 can show.
            if (autoShowEnabled && config.chapterId - lastShownChapter <= config.chapterEndCfg.recChapterStep) {
                skippedChapters.put(config.chapterId, config.chapterId);
                return false;
            }
            return bookPool.size() > 0;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (config == null || config.chapterEndCfg == null || bookView == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        if (currentBook == null) {
            return;
        }

        // When the user left through the read deep link, the exposure and shelf check below are
        // not run.
        if (readLinkClicked) {
            return;
        }

        ExposeCache.instance.getOrCreateChannel("5003").markExposed("" + currentBook.bookId);

        // If the book reached the shelf while the reader was away, the card shows it as added. Its
        // id also leaves the config list, so later batches do not fetch it again.
        boolean exposed = BookShelfManager2.getInstance().containsBook(currentBook.bookId);
        if (exposed) {
            bookView.markAdded();
            List<Integer> bookIds = config.chapterEndCfg.bookIdRecList;
            if (bookIds == null || bookIds.size() == 0) {
                return;
            }
            // indexOf boxes the id and searches by value. remove then receives an int, so it
            // removes by position.
            int index = bookIds.indexOf(currentBook.bookId);
            if (index != -1) {
                bookIds.remove(index);
            }
        }
    }

    private void reportExposure(boolean isRead) {
        // Counts an exposure once per chapter, except that a change-book tap (isRead true) always
        // counts the new book. lastShownChapter feeds the spacing check in canShow.
        if (!shownChapters.containsKey(config.chapterId) || isRead) {
            shownChapters.put(config.chapterId, config.chapterId);
            lastShownChapter = config.chapterId;

            Map<String, String> extra = new HashMap<>();
            extra.put("bookId", "" + currentBook.bookId);
            BiLogEngine.getInstance().trackEvent("12-48-1", "show", BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, extra));
            ExposeCache.instance.getOrCreateChannel("5003").markExposed("" + currentBook.bookId);
        }
    }

    BookInfo2 currentBook;

    /**
     * Takes the head of the pool, binds it and removes it, then records the exposure and the show
     * count. The order matters because reportExposure and updateCacheRecord read currentBook.
     */
    private void showNextBook(boolean isRead) {
        if (bookPool.size() <= 0) {
            YYLog.logD(TAG, "推书  没有获取到推荐的书籍详细信息 onShow");
            return;
        }
        currentBook = bookPool.get(0);

        if (currentBook == null) {
            return;
        }
        bookView.bindBook(currentBook);

        bookPool.remove(0);

        YYLog.logD(TAG, "推书  移除曝光的书籍 : "+currentBook.bookName);

        reportExposure(isRead);

        updateCacheRecord(currentBook);

        prefetchBooksIfEmpty();
    }

    private void prefetchBooksIfEmpty() {
        YYLog.logD(TAG, "推书  池子里书籍还有 == " + bookPool.size() + "   配置里还有 == " + config.chapterEndCfg.bookIdRecList.size());
        // This refill uses isAdded false, so an empty reply leaves the task selected. The task
        // switch on an empty reply only happens through onBeforeCheck.
        if (bookPool.size() == 0) {
            YYLog.logD(TAG, "推书  池子里没有缓存书籍 提前请求  onBeforeCheck");
            requestBookDetails(false);
        }
    }

    private void updateCacheRecord(BookInfo2 book) {
        // The show count is the stored count plus one, or 1 for an uncached book. With a stored 2
        // and showCount 3, the new count of 3 reaches the limit in checkExposureLimit.
        int show = 0;
        ChapterEndCacheBook cacheBook = null;
        boolean cached = cacheEngine.isCached(book.bookId);
        if (cached) {
            show = cacheEngine.getShowCount(book.bookId);
        }

        show += 1;

        YYLog.logD(TAG, "推书  更新数据库 当前数据曝光次数 : " + show+"    "+book.bookName);
        cacheBook = new ChapterEndCacheBook();
        cacheBook.setBookId(book.bookId);
        cacheBook.setCurrentShowCount(show);
        // Expiry in epoch seconds: the current seconds plus config.cacheSeconds, narrowed to int.
        cacheBook.setCacheTime((int) (System.currentTimeMillis() / 1000 + config.cacheSeconds));

        YYLog.logD(TAG, "推书  更新数据库 缓存时间  当前时间: " + System.currentTimeMillis() / 1000 + "   配置时间 ： " + config.cacheSeconds/1000 + "    总时间 ： " + (System.currentTimeMillis() / 1000 + config.cacheSeconds/1000));

        cacheBook.setMaxShowCount(config.showCount);

        // The record is saved before the limit check, so the count persists even when the id is
        // then dropped.
        cacheEngine.saveBook(cacheBook);

        checkExposureLimit(show,book.bookId);
    }

    /**
     * Drops a book that reached showCount from the config id list, so later batches stop fetching
     * it; once the list is empty, the task switches. Books already in the pool are not touched
     * here.
     */
    private void checkExposureLimit(int show, int bookId) {
        YYLog.logD(TAG, "推书  书籍曝光次数检测  当前书籍曝光次数 : "+show+"   配置最大曝光次数 == " +config.showCount);
        if (show >= config.showCount) {
            YYLog.logD(TAG, "推书  书籍曝光次数检测  大于配置最大曝光次数 : "+config.showCount);
            List<Integer> bookIds = config.chapterEndCfg.bookIdRecList;
            if(bookIds!=null){
                int index = bookIds.indexOf(bookId);
                if(index != -1){
                    bookIds.remove(index);
                }
                YYLog.logD(TAG, "推书  书籍曝光次数检测  从配置中移除当前书籍id : "+bookId+"   当前配置推荐书籍集合长度 ："+bookIds.size());
                if(bookIds.size()<=0){
                    switchToNextTask();
                }
            }
        }
    }

    /**
     * Fetched books waiting to be shown, in response order. requestBookDetails appends to it and
     * showNextBook takes from index 0.
     */
    List<BookInfo2> bookPool = new ArrayList<>();

    /**
     * isAdded marks the fallback request from onBeforeCheck. Only for that request does an error
     * code, an empty list or an exception switch to the next task.
     */
    public void requestBookDetails(boolean isAdded) {
        if (config == null || config.chapterEndCfg == null || config.chapterEndCfg.bookIdRecList == null || config.selectedIndex != config.chapterEndCfg.type) {
            YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 param未准备好");
            YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 未获取到配置");
            YYLog.logD("chapterEndTask", "推书  当前任务类型不符合推书任务类型  当前任务类型 == " + (config == null ? "" : "" + config.selectedIndex) + "    推书类型 == " + (config == null || config.chapterEndCfg == null ? "" : "" + config.chapterEndCfg.type));
            return;
        }
        final List<Integer> recBookIds = config.chapterEndCfg.bookIdRecList;
        if (recBookIds.size() == 0) {
            YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 配置里没有可用书籍id了");
            return;
        }
        YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 请求前下标 ："+requestOffset);


        int bookIdsSize = config.chapterEndCfg.bookIdRecList.size();

        // Ids can be removed from the list between requests, so the offset is wrapped before
        // slicing.
        if (requestOffset >= bookIdsSize) {
            requestOffset = 0;
            YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 到达集合末尾 ：");
        }

        List<Integer> requestBookIds = null;
        // A batch holds at most five ids. With 12 ids and offset 10, min is 12 and ids 10 and 11
        // are sent; after success the offset becomes 12, which wraps to 0.
        int min = Math.min(requestOffset + 5, config.chapterEndCfg.bookIdRecList.size());

        YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 对比后 min ："+min+"    配置集合长度 == "+config.chapterEndCfg.bookIdRecList.size());



        // subList is a view of the config list. It is read only while the comma-joined string is
        // built below, before any later removal.
        requestBookIds = config.chapterEndCfg.bookIdRecList.subList(requestOffset,
                min);
        if (requestBookIds == null || requestBookIds.size() == 0) {
            YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 未截取出数据 ：");
            return;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < requestBookIds.size(); i++) {
            if (sb.length() <= 0) {
                sb.append(requestBookIds.get(i));
            } else {
                sb.append(",");
                sb.append(requestBookIds.get(i));
            }
        }
        YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 bookIds == "+sb.toString());
        Map<String, String> params = new HashMap<>();
        params.put("isGoRead", "" + config.goRead);
        params.put("bookIds", sb.toString());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 86, params);
        int finalMin = min;
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() != 0) {
                        YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 接口数据错误 == " + response.getCode());
                        if (isAdded) {
                            YYLog.logE("chapterEndTask", "推书  二次请求没有获取到书籍信息 == ");
                            switchToNextTask();
                        }
                        return;
                    }
                    List<BookInfo2> books = (List<BookInfo2>) AppHelper
                            .convertObjectType(
                                    response.getData(),
                                    new TypeToken<List<BookInfo2>>() {
                                    }.getType());
                    if (books == null || books.size() == 0) {
                        YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 接口没有数据 == ");
                        if (isAdded) {
                            YYLog.logE("chapterEndTask", "推书  二次请求没有获取到书籍信息 == ");
                            switchToNextTask();
                        }
                        return;
                    }

                    // The offset moves only on a usable reply, so the same window is asked for
                    // again after an error. It is wrapped against the list's current size, which
                    // may have shrunk while the request was pending.
                    requestOffset = finalMin;

                    if(requestOffset>=recBookIds.size()){
                        requestOffset = 0;

                        YYLog.logD("chapterEndTask", "推书  请求章末书籍详情数据 到达集合末尾 ：");
                    }

                    bookPool.addAll(books);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    if (isAdded) {
                        YYLog.logE("chapterEndTask", "推书  catch 二次请求没有获取到书籍信息 == ");
                        switchToNextTask();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }, null, true);
    }

    /**
     * autoShowEnabled turns on the chapter-step check after the first onShow. lastShownChapter is
     * the last chapter that counted an exposure. The two maps use chapter ids as both key and
     * value and act as sets of chapters that showed a card or were ruled out.
     */
    boolean autoShowEnabled = false;
    int lastShownChapter = 0;
    HashMap<Integer, Integer> shownChapters = new HashMap<>();
    HashMap<Integer, Integer> skippedChapters = new HashMap<>();

    @Override
    public void onChangeBook() {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(EvveZaApplication.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("bookId", "" + currentBook.bookId);
        BiLogEngine.getInstance().trackEvent("12-48-2", "click", BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, extra));
        showNextBook(true);
    }

    @Override
    public void onAddToShelf() {
        if (currentBook == null) {
            return;
        }

        // Adds the book locally and to the cloud shelf, marks the card and drops the id from the
        // config list. Unlike the exposure limit, this does not switch tasks even when the list
        // becomes empty.
        addBookToShelf();
        bookView.markAdded();
        List<Integer> bookIds = config.chapterEndCfg.bookIdRecList;
        if (bookIds != null && bookIds.size() != 0) {
            int index = bookIds.indexOf(currentBook.bookId);
            if (index != -1) {
                bookIds.remove(index);
            }
        }

        Map<String, String> extra = new HashMap<>();
        extra.put("bookId", "" + currentBook.bookId);
        BiLogEngine.getInstance().trackEvent("12-48-3", "click", BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, extra));
    }

    private void addBookToShelf() {
        BookInfo book = new BookInfo();
        book.setName(currentBook.bookName);
        book.setSiteBookID(currentBook.bookId);
        book.setImageUrl(currentBook.bookPic);
        book.setCopyrightName("");
        book.setAuthor(currentBook.authorName);
        book.setSource("推荐");

        // firstChapterId arrives as a string; a missing value becomes chapter 0.
        int chapterId = currentBook.firstChapterId == null ? 0 : Integer.parseInt(currentBook.firstChapterId);

        BookShelfManager2.getInstance().addBookAndSync(book, chapterId, true, true, true);

        // reportBean is captured by the callback, so the report cleared on success belongs to this
        // book even if currentBook has changed by then.
        CloudyBookReportBean reportBean = new CloudyBookReportBean(book);

        CloudyBookShelfApi.instance().updateCloudyShelf(EvveZaApplication.getContext(), reportBean, currentBook.bookId,
                currentBook.bookId + 1, 0, Util.Time.millis2String(System.currentTimeMillis()), "推荐", new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only a zero response code clears this book's cloud report entry from
                        // AppPrefs.
                        if (response.getCode() != 0) {
                            return;
                        }
                        AppPrefs.removeCloudyBookReport(reportBean.getBookId());
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
    }

    private void onBookClick(View v) {
        // Needs the card's view, a current book and a ReadActivity host, because the deep link
        // handler takes the activity.
        if (this.view == null || currentBook == null) {
            return;
        }

        if (!(this.view.getContext() instanceof ReadActivity)) {
            return;
        }
        ReadActivity activity = (ReadActivity) this.view.getContext();

        Map<String, String> extra = new HashMap<>();
        extra.put("bookId", "" + currentBook.bookId);
        // This tracking URL is handed to the deep link handler along with the book's jump URL.
        String url = BiLogEngine.getInstance().buildUrl("", "12-48-1", currentBook.bookId + "", extra);

        BiLogEngine.getInstance().trackEvent("12-48-1", "click", BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, extra));
        ExposeCache.instance.getOrCreateChannel("5003").markClicked("" + currentBook.bookId);

        // The flag is reset on each click and set only for in-app read links, and onResume skips
        // its work while it is set. Offline, a read link is not opened, but the flag stays set.
        readLinkClicked = false;
        if (!TextUtils.isEmpty(currentBook.jumpUrl) && currentBook.jumpUrl.contains("evveza://bookStore/bookRead")) {
            readLinkClicked = true;
            if (!Util.Network.isConnected()) {
                ToastHelper.showToast(EvveZaApplication.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
        }
        AppHelper.handleDeepLink(activity, currentBook.jumpUrl, "", url);
    }

    boolean readLinkClicked;

    /**
     * config.bookIds holds task types in rotation order. When this processor's type is selected,
     * the next entry (wrapping to the start) becomes selected and this type is removed: [2,5,7]
     * with 5 selected selects 7 and leaves [2,7]. The newly selected processor is then preloaded.
     * With an empty or null list, selectedIndex becomes -1.
     */
    private void switchToNextTask() {
        YYLog.logD(TAG, "推书  章末任务轮训检测 切换任务 ： ");
        if (config.bookIds != null && config.bookIds.size() != 0 ) {
            if (config.selectedIndex == config.chapterEndCfg.type) {
                int index = config.bookIds.indexOf(config.selectedIndex);

               // The next type is read before the removal, so positions still match the unchanged
               // list.
               int nextIndex = (index+1)%config.bookIds.size();
                YYLog.logD(TAG, "推书  下一任务下标 ： "+nextIndex);

                config.selectedIndex = config.bookIds.get(nextIndex);
                YYLog.logD(TAG, "推书  新任务类型 ： "+config.selectedIndex);
                config.bookIds.remove(index);
            }
            YYLog.logE(TAG, "推书  预加载下一任务数据 == "+config.selectedIndex);
            RecommendProcessor processor = manager.processorMap.get(config.selectedIndex);
            if(processor!=null){
                processor.preload();
            }
        }else{
            config.selectedIndex = -1;
            YYLog.logD(TAG, "推书  没有下一个任务");
        }
    }
}
