package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.read.ChapterProgress;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.PageBitmap;
import com.evveza.sea.ad.reader.view.page.PageAdController;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页：翻页控制。持有当前章节与其分页结果，向前后翻页时跨章切换，并把当前页画进翻页动画的位图。
 * 子类 {@link ChapterLoader} 负责缺失章节的下载。
 */
public abstract class ReadPageManager {

    /** Shared super-unlock config, set by ChapterApi from the chapter responses. */
    private static SuperUnlockCfg superUnlockConfig;

    protected Context context;
    protected BookShelfItem bookItem;
    protected boolean vipLogin;
    protected BookReadWordsEngine wordsEngine;
    protected PageViewHolder holder;
    protected TxtEngine engine;
    protected ChapterProgress readProgress;

    /** Chapter on screen, and the neighbours kept after a chapter switch. */
    protected ChapterText curChapter;
    private ChapterText prevChapter;
    private ChapterText nextChapter;

    private List<PageInfo> pages = new ArrayList<>();
    private int pageIndex;

    /** State saved before a flip, so a cancelled flip can be undone. */
    private ChapterText savedChapter;
    private List<PageInfo> savedPages;
    private int savedPageIndex;

    /** 1 for a book read from the network; 0 for a local book. */
    protected int pageMode = 1;
    /** Remaining download retries; 0 means a plain request. */
    protected int animMode;
    protected boolean requesting;
    protected int requestChapterId;
    protected boolean startFromEnd;

    private int viewWidth;
    private int viewHeight;
    private ReadPageCallback pageCallback;
    private PageListener pageListener;

    /** The reader's page ad: after every getAdCount() pages turned forward comes an ad page. */
    private PageAdController pageAd;
    private int pagesSinceAd;
    /** The ad page (kind 4) on screen between two text pages, or null; savedAdPage before a flip. */
    private PageInfo adPage;
    private PageInfo savedAdPage;

    /** Told when the chapter or page on screen changes. */
    public interface PageListener {
        void onChapterChanged(ChapterText chapter);

        void onPageChanged(int pageIndex, int pageCount);

        void onChapterLoadFailed(int chapterId);
    }

    public ReadPageManager(BookShelfItem bookItem, boolean vipLogin, BookReadWordsEngine wordsEngine, PageViewHolder holder) {
        this.bookItem = bookItem;
        this.vipLogin = vipLogin;
        this.wordsEngine = wordsEngine;
        this.holder = holder;
        this.context = holder.pageView.getContext();
        this.engine = new TxtEngine(context);
        this.readProgress = new ChapterProgress(bookItem.getBookId());
    }

    public static SuperUnlockCfg getSuperUnlockConfig() {
        return superUnlockConfig;
    }

    public static void setSuperUnlockConfig(SuperUnlockCfg cfg) {
        superUnlockConfig = cfg;
    }

    /** Whether the chapter text is in the local store. */
    public abstract boolean isChapterLoaded(int chapterId);

    public TxtEngine getEngine() {
        return engine;
    }

    public void setPageCallback(ReadPageCallback callback) {
        this.pageCallback = callback;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setPageAd(PageAdController pageAd) {
        this.pageAd = pageAd;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public ChapterText getCurChapter() {
        return curChapter;
    }

    public List<PageInfo> getPages() {
        return pages;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public PageInfo getCurPage() {
        if (pages == null || pageIndex < 0 || pageIndex >= pages.size()) {
            return null;
        }
        return pages.get(pageIndex);
    }

    /** Character offset of the first character on screen, kept as the reading position. */
    public int getDisplayOffset() {
        PageInfo page = getCurPage();
        return page == null ? 0 : page.startCharOffset;
    }

    public boolean isFirstPage() {
        return pageIndex == 0 && (curChapter == null || curChapter.getPreChapterId() == 0);
    }

    public boolean isLastPage() {
        return pages != null && pageIndex >= pages.size() - 1 && (curChapter == null || curChapter.getNextChapterId() == 0);
    }

    // ====== 章节加载 ======

    /**
     * Opens a chapter. loadPage -1 opens it at its last page; otherwise the page holding the
     * character offset paraIndex is shown.
     */
    public void loadChapter(int requestId, int loadPage, int paraIndex, DLChapterPayInfo payInfo, boolean refresh, boolean fromEnd) {
        loadChapterAt(fromEnd, refresh, requestId, loadPage, paraIndex, payInfo);
    }

    /**
     * Loads the chapter from the store (or from the pay info), pages it and shows the requested
     * page. A failed load leaves the screen as it was.
     */
    ChapterSwitchResult loadChapterAt(boolean ignorePayInfo, boolean fromRequest, int requestId, int loadPage, int paraIndex, DLChapterPayInfo payInfo) {
        ChapterText chapter = readChapter(requestId, payInfo);
        if (chapter == null) {
            if (pageListener != null && !isChapterLoaded(requestId) && pageMode != 1) {
                pageListener.onChapterLoadFailed(requestId);
            }
            return new ChapterSwitchResult(false, requestId);
        }
        prevChapter = null;
        nextChapter = null;
        showChapter(chapter, loadPage == -1 ? -1 : paraIndex);
        return new ChapterSwitchResult(true, requestId);
    }

    /** Keeps a neighbour loaded in the background in memory; null pay info reads the store. */
    protected void prefetchChapter(DLChapterPayInfo payInfo) {
        if (curChapter == null) {
            return;
        }
        int nextId = payInfo != null ? payInfo.getChapterId() : curChapter.getNextChapterId();
        if (nextId == 0 || (nextChapter != null && nextChapter.getChapterId() == nextId)) {
            return;
        }
        nextChapter = readChapter(nextId, payInfo);
    }

    /** Id of the chapter after the given one, 0 when it is the last. */
    protected int getNextChapterId(ChapterText chapter) {
        return chapter == null ? 0 : chapter.getNextChapterId();
    }

    ChapterSwitchResult prepareNextChapter(boolean preload) {
        int nextId = getNextChapterId(curChapter);
        ChapterText next = nextChapter != null && nextChapter.getChapterId() == nextId ? nextChapter : readChapter(nextId, null);
        if (nextId == 0 || next == null) {
            return new ChapterSwitchResult(false, nextId);
        }
        if (!preload) {
            prevChapter = curChapter;
            nextChapter = null;
            showChapter(next, 0);
        } else {
            nextChapter = next;
        }
        return new ChapterSwitchResult(true, nextId);
    }

    ChapterSwitchResult prepareChapterBefore(boolean preload, boolean ignorePayInfo, boolean fromRequest) {
        int preId = curChapter == null ? 0 : curChapter.getPreChapterId();
        ChapterText pre = prevChapter != null && prevChapter.getChapterId() == preId ? prevChapter : readChapter(preId, null);
        if (preId == 0 || pre == null) {
            return new ChapterSwitchResult(false, preId);
        }
        if (!preload) {
            nextChapter = curChapter;
            prevChapter = null;
            showChapter(pre, -1);
        } else {
            prevChapter = pre;
        }
        return new ChapterSwitchResult(true, preId);
    }

    private ChapterText readChapter(int chapterId, DLChapterPayInfo payInfo) {
        if (chapterId == 0 || (payInfo == null && !isChapterLoaded(chapterId))) {
            return null;
        }
        ChapterText chapter = new ChapterText();
        try {
            if (!chapter.loadChapter(context, bookItem.getBookId(), chapterId, payInfo, superUnlockConfig, readProgress)) {
                // An empty chapter still opens, as a single page with its title.
                if (chapter.getTitle() == null && payInfo == null) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return chapter;
    }

    /** Pages the chapter and shows the page holding offset; a negative offset shows its last page. */
    private void showChapter(ChapterText chapter, int offset) {
        setAdPage(null);
        curChapter = chapter;
        // Before the view has a size the offset is kept, so the first real paging opens there.
        pendingOffset = offset;
        pages = paginate(chapter, offset);
        PageResult result = lastResult;
        if (offset < 0) {
            pageIndex = pages.size() - 1;
        } else if (result != null && offset > 0) {
            // Paged up to the offset (pageFull), or on through the chapter when the offset ends a
            // page: either way the page starting at or before the offset is shown.
            pageIndex = pageAtOffset(offset);
        } else {
            pageIndex = 0;
        }
        bookItem.setChapterIndex(chapter.getChapterId());
        if (pageListener != null) {
            pageListener.onChapterChanged(chapter);
        }
        notifyPage();
    }

    private PageResult lastResult;
    private int pendingOffset;

    private List<PageInfo> paginate(ChapterText chapter, int offset) {
        List<PageInfo> list = null;
        lastResult = null;
        if (chapter != null && chapter.getContent() != null && engine.getContentHeight() > 0) {
            lastResult = engine.buildPageAt(chapter, offset);
            list = lastResult.pages;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty()) {
            // An empty chapter, or one paged before the view has a size, gets a single blank page.
            PageInfo blank = new PageInfo();
            blank.kind = 1;
            blank.title = chapter == null ? "" : chapter.getTitle();
            list.add(blank);
        } else if (chapter.getNextChapterId() == 0) {
            // The book's end: a chapter-end page (kind 5, drawn as the last page with its header
            // and footer) follows the text and holds the end-of-book views below its header.
            PageInfo end = new PageInfo();
            end.kind = 5;
            end.index = end.seq = list.size();
            end.title = chapter.getTitle();
            end.startCharOffset = end.endCharOffset = list.get(list.size() - 1).endCharOffset;
            list.add(end);
        }
        list.get(list.size() - 1).isEnd = true;
        return list;
    }

    /**
     * The last page starting at or before offset: after a setting changed, the pages reflowed
     * before the offset may end inside the line that holds it, and the page starting at the
     * offset is the one to show.
     */
    private int pageAtOffset(int offset) {
        for (int i = pages.size() - 1; i > 0; i--) {
            if (pages.get(i).startCharOffset <= offset) {
                return i;
            }
        }
        return 0;
    }

    private void notifyPage() {
        if (pageListener != null) {
            pageListener.onPageChanged(pageIndex, pages.size());
        }
    }

    // ====== 翻页 ======

    private void saveState() {
        savedChapter = curChapter;
        savedPages = pages;
        savedPageIndex = pageIndex;
        savedAdPage = adPage;
    }

    /** Shows the ad page (its ad in the page-ad container over the page view) or hides it. */
    private void setAdPage(PageInfo page) {
        if ((adPage == null) == (page == null)) {
            adPage = page;
            return;
        }
        adPage = page;
        holder.adLayout.setVisibility(page != null ? View.VISIBLE : View.GONE);
        if (page != null) {
            pageAd.onPageShow(page.kind);
        } else {
            pageAd.onPageStop();
        }
    }

    /**
     * Once getAdCount() pages have been turned forward, the turn shows the ad page instead, if the
     * page ad has an ad view to put in its container; then the next ad is requested.
     */
    private boolean enterAdPage() {
        if (pageAd == null || pagesSinceAd < pageAd.getAdCount()) {
            return false;
        }
        pageAd.resetAdLayout();
        // isAdShowing is true while no ad view is attached (the handler's view is null or finished).
        if (pageAd.isAdShowing()) {
            return false;
        }
        PageInfo page = new PageInfo();
        page.kind = 4;
        page.title = curChapter.getTitle();
        setAdPage(page);
        pagesSinceAd = 0;
        pageAd.loadAd();
        notifyPage();
        return true;
    }

    /** The ad page holds the reader until its countdown ends, unless its ad may be skipped. */
    private boolean isAdPageHeld() {
        return adPage != null && !pageAd.isAdActive() && !pageAd.isPageAdOpen();
    }

    /** Moves to the next page, into the next chapter after the last page. False at the book's end and while the ad page holds. */
    public boolean tryFlipToNextPage() {
        if (curChapter == null) {
            return false;
        }
        if (isAdPageHeld()) {
            return false;
        }
        saveState();
        if (adPage != null) {
            // From the ad page on to the text page after the one before it.
            setAdPage(null);
        } else if (enterAdPage()) {
            return true;
        }
        pagesSinceAd++;
        if (pageIndex < pages.size() - 1) {
            pageIndex++;
            notifyPage();
            return true;
        }
        if (pageCallback != null && !pageCallback.isCanFlipChapter(1, bookItem.getBookId(), curChapter.getNextChapterId())) {
            return false;
        }
        ChapterSwitchResult result = prepareNextChapter(false);
        if (result.success && pageCallback != null) {
            pageCallback.sendFlipPageEvent(true);
        }
        return result.success;
    }

    /** Moves to the previous page, into the previous chapter's last page from the first. */
    public boolean flipToPrevPage() {
        if (curChapter == null) {
            return false;
        }
        if (isAdPageHeld()) {
            return false;
        }
        saveState();
        if (adPage != null) {
            // Back from the ad page to the text page before it.
            setAdPage(null);
            notifyPage();
            return true;
        }
        if (pageIndex > 0) {
            pageIndex--;
            notifyPage();
            return true;
        }
        if (pageCallback != null && !pageCallback.isCanFlipChapter(-1, bookItem.getBookId(), curChapter.getPreChapterId())) {
            return false;
        }
        ChapterSwitchResult result = prepareChapterBefore(false, true, false);
        if (result.success && pageCallback != null) {
            pageCallback.sendFlipPageEvent(false);
        }
        return result.success;
    }

    /** Undoes the last flip when the turn was cancelled. */
    public void restoreLastPage() {
        if (savedPages == null) {
            return;
        }
        boolean chapterChanged = savedChapter != curChapter;
        curChapter = savedChapter;
        pages = savedPages;
        pageIndex = savedPageIndex;
        setAdPage(savedAdPage);
        if (chapterChanged && curChapter != null) {
            bookItem.setChapterIndex(curChapter.getChapterId());
            if (pageListener != null) {
                pageListener.onChapterChanged(curChapter);
            }
        }
        notifyPage();
    }

    /** Pages the current chapter again, keeping the reading position, after a setting changed. */
    public void repaginate() {
        if (curChapter == null) {
            return;
        }
        int offset = lastResult == null ? pendingOffset : getDisplayOffset();
        boolean atEnd = lastResult != null && pageIndex == pages.size() - 1 && pageIndex > 0;
        showChapter(curChapter, atEnd ? -1 : offset);
        if (holder.pageView != null) {
            holder.pageView.updatePageBitmap();
        }
    }

    // ====== 绘制 ======

    public void drawPage(PageBitmap pageBitmap) {
        drawInto(pageBitmap, false);
    }

    public void drawAnimPage(PageBitmap pageBitmap, boolean autoRead) {
        drawInto(pageBitmap, autoRead);
    }

    private void drawInto(PageBitmap pageBitmap, boolean autoRead) {
        if (pageBitmap == null || pageBitmap.getBitmap() == null) {
            return;
        }
        PageInfo page = getCurPage();
        Bitmap bitmap = pageBitmap.getBitmap();
        if (page == null || curChapter == null) {
            bitmap.eraseColor(engine.getBgColor());
            return;
        }
        if (adPage != null) {
            // The ad page: background and header only (kind 4); its ad shows in the container above.
            engine.drawPage(adPage, curChapter, 2, pages.size(), 1, bitmap, null, null, false, false);
            pageBitmap.setPageIndex(pageIndex);
            pageBitmap.setStateStamp(System.currentTimeMillis(), 0);
            return;
        }
        // Background, header and footer first, then the text lines over them. pageNo is the count
        // of text pages (the book's end page, kind 5, has none), so every text page but the last
        // is justified to the full height.
        int pageNo = pages.get(pages.size() - 1).kind == 5 ? pages.size() - 1 : pages.size();
        engine.drawPage(page, curChapter, 2, pageNo, 1, bitmap, null, null, false, page.isEnd);
        engine.drawAnimPage(page, curChapter, 2, pageNo, 1, pageBitmap, 0, 0, 0, 0);
        // State 0 marks a plain text page; states 2 to 7 are pages the animations hand to overlays.
        pageBitmap.setPageIndex(pageIndex);
        pageBitmap.setStateStamp(System.currentTimeMillis(), 0);
    }

    public void resizeView(int width, int height) {
        if (width <= 0 || height <= 0 || (width == viewWidth && height == viewHeight)) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        engine.onSizeChanged(width, height);
        repaginate();
    }

    public int getPageHeight() {
        return viewHeight;
    }

    public int getBatchSize() {
        return 1;
    }

    // ====== 复制模式 ======

    public boolean selectAtPoint(float x, float y) {
        return engine.selectAtPoint(x, y, getCurPage());
    }

    public boolean isTouchInRegion(int x, int y) {
        return engine.isNearStart(x, y) || engine.isNearEnd(x, y);
    }

    public boolean isPointInPage(int x, int y) {
        return x >= 0 && y >= 0 && x <= viewWidth && y <= viewHeight;
    }

    public void adjustSelection(int x, int y) {
        engine.adjustSelection(x, y, getCurPage());
    }

    public ReadCopyCoordBean getCopyCoord() {
        return engine.getCopyCoord(getCurPage());
    }

    public String getSelectedText() {
        return engine.getSelectedText(getCurPage(), pages);
    }

    // ====== 动画回调 ======

    public boolean isOnAdPage() {
        return adPage != null;
    }

    /** A touch on the ad page that the ad's own view left turns the page, as one from the ad container. */
    public boolean dispatchTouch(MotionEvent event) {
        return holder.pageView.handleTouch(event, true);
    }

    public void onPageSettled() {
        savedPages = null;
    }

    public void setPageTranslation(int pageIndex, float dx, float dy) {
    }

    public void updateAdMove(PageAnimation.Direction direction, float dx, int l, int r) {
    }

    public void setOverlayVisibility(int hideIndex, int showIndex) {
    }

    public void onPageAnimFinished() {
        savedPages = null;
        if (pageCallback != null) {
            pageCallback.onPageAnimationFinish();
        }
    }

    public void onActivityResumed() {
    }

    /** Result of a chapter switch: whether it happened, and the chapter asked for. */
    static class ChapterSwitchResult {
        boolean success;
        int chapterId;

        ChapterSwitchResult(boolean success, int chapterId) {
            this.success = success;
            this.chapterId = chapterId;
        }
    }
}
