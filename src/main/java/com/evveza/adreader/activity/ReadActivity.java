package com.evveza.adreader.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.business.ReadLevelController;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.read.ChapterProgress;
import com.evveza.adreader.service.read.MarkEngine;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.share.ShareDialogFragment;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.service.event.ChapterEvent;
import com.evveza.adreader.service.event.IndexedLabelEvent;
import com.evveza.adreader.service.event.ProgressEvent;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.typeface.FontFiles;
import com.evveza.adreader.ui.read.quit.ReadQuitDialogFragment;
import com.evveza.adreader.ui.read.quitRecommend.QuitRecommendManager;
import com.evveza.adreader.ui.read.readPage.ChapterListView;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paging.PageInfo;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PageViewHolder;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageCallback;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageManager;
import com.evveza.adreader.ui.read.readPage.paging.ReadTimer;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ChapterCache;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.util.ModeChangeDialogHelper;
import com.evveza.adreader.util.ShortcutHelper;
import com.evveza.adreader.view.ReadCopySelectView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.sea.ad.reader.view.page.PageAdController;
import com.evveza.sea.ad.reader.view.page.PageAdHost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.model.ChapterRecommendConfig;
import app.session.AppState;
import app.ui.binding.ActivityReadBinding;
import purchase.BuyManager;

/**
 * 阅读页。打开书架、详情页或深链接传来的书（extras：keyBookId、keyChapterId、keyIsTmpBook、keyIsTmpBookTrace …），
 * 通过 ChapterApi 加载目录与章节、由 TxtEngine 分页、PageView 翻页；菜单、目录、字体亮度夜间、自动翻页、
 * 进度与阅读历史的保存，以及页内广告。
 */
public class ReadActivity extends BaseActivity implements ReadMenu.MenuCallback, ReadPageCallback,
        PageView.ReadTouchListener, ReadPageManager.PageListener, CoverView.ListenButtonListener,
        BuyManager.BuySucceedListener, ChapterListView.CatalogListener, ShareDialogFragment.ShareListener,
        ReadQuitDialogFragment.ReadQuitListener {

    public static final String KEY_BOOK_ID = "keyBookId";
    public static final String KEY_CHAPTER_ID = "keyChapterId";
    public static final String KEY_IS_TMP_BOOK = "keyIsTmpBook";
    public static final String KEY_TRACE = "keyIsTmpBookTrace";

    /** Shown while a chapter is fetched for the speech page; the download task dismisses it. */
    public LoadingDialog loadingDialog;
    /** Seconds read in this visit; the ad module reads it for its pool levels. */
    public int mThisReadTime;
    public ReadLevelController readBusiness = new ReadLevelController();
    /** Set when the book's progress came from the cloud shelf. */
    public boolean isCloudyBookProgress;

    ActivityReadBinding binding;
    BookShelfItem book;
    ReadPageManager pageController;
    BookReadWordsEngine wordsEngine;
    MarkEngine markEngine;
    PageAdController pageAdController;
    ChapterListView chapterListView;
    MarkView markView;
    ReadSettingInfo readSetting;
    QuitRecommendManager quitRecommend;
    ReadTimer readTimer;

    int bookId;
    String trace = "";
    boolean isTmpBook;
    private int isAutoBuy;
    private int latestChapterCount;
    private long resumeTime;
    private List<ChapterInfo> chapterList = new ArrayList<>();
    private final Set<Integer> validChapters = new HashSet<>();

    /** Reads an extra whether it was put as a String, an int or a boolean. */
    private String extra(String key) {
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.get(key) == null) {
            return null;
        }
        return String.valueOf(extras.get(key));
    }

    private int extraInt(String key, int def) {
        try {
            String value = extra(key);
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bookId = extraInt(KEY_BOOK_ID, 0);
        isTmpBook = "true".equalsIgnoreCase(extra(KEY_IS_TMP_BOOK));
        trace = extra(KEY_TRACE) == null ? "" : extra(KEY_TRACE);
        book = loadBookItem(bookId);
        int chapterId = extraInt(KEY_CHAPTER_ID, 0);
        if (chapterId > 0 && chapterId != book.getChapterIndex()) {
            book.setChapterIndex(chapterId);
            book.setDisplayOffset(0);
        }
        // A book opened from the home shortcut and not on the shelf carries its last offset.
        int shortcutOffset = extraInt("shortcut_last_book_Offset", -1);
        if (shortcutOffset >= 0 && !isInBookShelf()) {
            book.setDisplayOffset(shortcutOffset);
        }
        int feeState = extraInt("keyBookFreeState", -1);
        if (feeState >= 0) {
            book.setFeeState(feeState);
        }
        ReadSettingManager.getInstance().setCurrentBookId(String.valueOf(bookId));
        readSetting = ReadSettingManager.getInstance().getReadSettings();
        loadingDialog = new LoadingDialog(this, 0);
        loadingDialog.setOwnerActivity(this);
        wordsEngine = new BookReadWordsEngine(this);
        markEngine = new MarkEngine(this, bookId);

        PageViewHolder holder = new PageViewHolder();
        holder.contentLayout = binding.contentLayout;
        holder.menuLayout = binding.llMenu;
        holder.adLayout = binding.adContainer;
        holder.loadingView = binding.loadingImg;
        holder.headerLayout = binding.readContainer;
        holder.footerLayout = binding.footerBgV;
        pageController = binding.readView.initController(book, AppPrefs.isVipActive(), wordsEngine, holder);
        pageController.setPageCallback(this);
        pageController.setPageListener(this);
        pageController.setPageMode(book.isLocal() ? 0 : 1);
        binding.readView.setTouchListener(this);
        binding.adContainer.setTouchEventListener(binding.readView);

        binding.readMenu.setVisibility(View.GONE);
        binding.readMenu.setTrace(trace);
        binding.readGuide.setVisibility(View.GONE);
        binding.readGuide.setGuidViewListener(binding.readGuide::hide);
        binding.bookCover.setVisibility(View.GONE);
        binding.bookDetail.setVisibility(View.GONE);
        binding.chapterPaying.setVisibility(View.GONE);
        binding.chapterEndRecommend.setVisibility(View.GONE);
        binding.viewReadCopySelect.setVisibility(View.GONE);
        binding.viewReadCopySelect.setClickListener(new ReadCopySelectView.ReadCopyListener() {
            @Override
            public void onClickCopy() {
                copySelection();
            }

            @Override
            public void onClickShare() {
                binding.readView.exitCopyMode();
                share();
            }
        });
        binding.flLoadErrorContainer.setVisibility(View.GONE);
        binding.ivLoadErrorBack.setOnClickListener(v -> finish());
        binding.imageBack.setOnClickListener(v -> onClickBack());
        applySettings();
        // A new book opened from its detail page starts on its cover, which hides itself.
        if ("true".equalsIgnoreCase(extra("showCover"))) {
            binding.bookCover.applyTheme(readSetting.getSkin(), readSetting.getFlipPageMode());
            binding.bookCover.setTrace(trace);
            binding.bookCover.bindBook(book, bookId);
            binding.bookCover.setVisibility(View.VISIBLE);
            binding.bookCover.bringToFront();
        }
        setupCatalog();
        setupAutoPage();
        setupPageAd();
        setupReadTimer();
        binding.chapterEndRecommend.setTrace(trace);
        // The books offered when leaving depend on how much of this book has been read.
        quitRecommend = new QuitRecommendManager(() -> wordsEngine.getReadWordCount(bookId));
        quitRecommend.loadConfig(bookId);
        loadBook();
    }

    /** The shelf copy of the book; a book not on the shelf starts empty and takes its read history in {@link #loadBook}. */
    private BookShelfItem loadBookItem(int bookId) {
        BookShelfItem item = BookShelfManager2.getInstance().getBookItemById(bookId);
        if (item != null) {
            return item;
        }
        item = new BookShelfItem();
        item.setBookId(bookId);
        return item;
    }

    /** Where a book not on the shelf was left, from the read history (the database is off the main thread). */
    private void restoreFromHistory(boolean keepPosition) {
        try {
            BookReadHistoryItem history = AppDatabase.getInstance().getBookReadHistoryDao().findById(bookId);
            if (history == null) {
                return;
            }
            book.setBookName(history.bookName);
            book.setBookCover(history.bookCover);
            book.setAuthor(history.author);
            book.setChapterCount(history.chapterCount);
            if (!keepPosition) {
                book.setChapterIndex(history.chapterIndex);
                book.setDisplayOffset(history.displayOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Font size, line space, colours and flip mode from the saved reading settings. */
    private void applySettings() {
        pageController.getEngine().setBaseFontPx(readSetting.getFontSize());
        pageController.getEngine().setLineSpace(readSetting.getLineSpace());
        applyTheme(readSetting.getBgColor(), readSetting.getTextColor(), readSetting.getSkin());
        binding.readView.setFlipMode(readSetting.getFlipPageMode());
        // The page view builds its turn animation only once it has a size, so the mode is set
        // again after the first layout.
        binding.readView.post(() -> {
            binding.readView.ensureSize();
            binding.readView.setFlipMode(readSetting.getFlipPageMode());
            refreshPage();
        });
        applyBrightness();
        binding.screenMask.setVisibility(readSetting.isOpenEye() ? View.VISIBLE : View.GONE);
        onCloseScreenTime(readSetting.getCloseScreenTime());
    }

    private void applyTheme(int bgColor, int textColor, int skin) {
        boolean night = readSetting.isNight();
        pageController.getEngine().setTheme(skin, bgColor, textColor, night, false);
        binding.readView.setBgColor(bgColor);
        binding.readContainer.setBackgroundColor(bgColor);
    }

    /** The saved brightness, floored at 15 of 255 as the menu's slider does; or the system level. */
    private void applyBrightness() {
        if (readSetting.isSystemBrightness()) {
            AppHelper.restoreSystemBrightness(this);
        } else {
            AppHelper.setWindowBrightness(this, Math.max(readSetting.getBrightness(), 15) / 255f);
        }
    }

    // ====== 目录 ======

    private void setupCatalog() {
        chapterListView = new ChapterListView(this, bookId, book.getChapterIndex());
        chapterListView.setBookData(book);
        chapterListView.setCatalogListener(this);
        chapterListView.setTrace(trace);
        // The bookmarks are the catalogue's second page.
        markView = new MarkView(this);
        markView.setBookData(book);
        markView.setTrace(trace);
        markView.setCatalogListener(this);
        final List<View> pages = new ArrayList<>();
        pages.add(chapterListView);
        pages.add(markView);
        binding.chapterViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.chapterTab.setOnClickListener(v -> binding.chapterViewPager.setCurrentItem(0));
        binding.markTab.setOnClickListener(v -> {
            markView.refreshListAsync();
            binding.chapterViewPager.setCurrentItem(1);
        });
        binding.catalogRoot.setVisibility(View.GONE);
    }

    private void setupAutoPage() {
        binding.viewAutoPage.setBookId(bookId);
        binding.viewAutoPage.setTrace(trace);
        // Invisible rather than gone, so it is laid out: its pass runs over its own height.
        binding.viewAutoPage.setVisibility(View.INVISIBLE);
        // Each tick of auto paging turns one page; the end of the book stops it.
        binding.viewAutoPage.setOnNextPageListener(() -> turnPage(true));
    }

    private void setupPageAd() {
        pageAdController = new PageAdController(this);
        pageAdController.bindView(binding.adContainer, new PageAdHost() {
            @Override
            public int bookId() {
                return bookId;
            }

            @Override
            public int chapterId() {
                return book.getChapterIndex();
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdPause(boolean isReadActive, int adtype) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public boolean isPageFlipping() {
                return binding.readView.pageAnimation != null && binding.readView.pageAnimation.isAnimating();
            }

            @Override
            public void onPageStart() {
            }

            @Override
            public boolean isNightMode() {
                return readSetting.isNight();
            }

            @Override
            public boolean isRewardActive() {
                return false;
            }

            @Override
            public void onPageResume() {
                refreshPage();
            }

            @Override
            public void resumeCurrentView() {
                refreshPage();
            }

            @Override
            public ChapterRecommendConfig getPageAd() {
                return null;
            }

            @Override
            public boolean hasPendingReward() {
                return false;
            }

            @Override
            public void startCountdown(long millisecond) {
            }

            @Override
            public void refreshAd() {
                refreshPage();
            }

            @Override
            public void onRewardEnd() {
            }

            @Override
            public int getPageIndex() {
                return pageController.getPageIndex();
            }
        });
        pageController.setPageAd(pageAdController);
        pageAdController.loadAd();
    }

    /**
     * The reading timer of the read task: it ticks while pages turn, fills the coin ring once a
     * configured duration is read and reports the coins earned.
     */
    private void setupReadTimer() {
        // The coin takes the page's skin (onClickSkin) before the config comes: its prompt first.
        binding.coinsView.setCoinsPrompt(binding.coinsPrompt);
        readTimer = new ReadTimer(this, new ReadTimer.ReadTimerListener() {
            @Override
            public void onConfigLoaded(ReadTaskConf conf) {
            }

            @Override
            public void onStart() {
                binding.coinsView.startCoin("");
            }

            @Override
            public void onTick(int progress, int coins, int seconds) {
                binding.coinsView.updateProgress(progress, coins);
            }

            @Override
            public void onFinish() {
                binding.coinsView.scheduleHide();
            }

            @Override
            public void onTickForReadTask(int intervalSeconds) {
                ReadSettingManager.getInstance().addReadTime(intervalSeconds);
                binding.chapterEndRecommend.setReadTime(ReadSettingManager.getInstance().getDailyTime());
            }

            @Override
            public int chapterId() {
                return book.getChapterIndex();
            }

            @Override
            public int bookId() {
                return bookId;
            }
        });
    }

    // ====== 加载 ======

    /**
     * Fetches the catalogue in the background (the cached one when offline), then opens the
     * saved chapter at the saved offset, or the first chapter of a new book.
     */
    private void loadBook() {
        LoadingShowOrHide(true);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                if (!isInBookShelf()) {
                    // A chapter or shortcut offset in the intent wins over the history's position.
                    restoreFromHistory(extraInt(KEY_CHAPTER_ID, 0) > 0 || extraInt("shortcut_last_book_Offset", -1) >= 0);
                }
                List<ChapterInfo> list = null;
                try {
                    list = ChapterApi.instance().downloadChapterList(ReadActivity.this, bookId, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<ChapterInfo> loaded = list;
                YYHandler.getInstance().runOnUi(() -> onChapterListLoaded(loaded));
            }
        });
    }

    void onChapterListLoaded(List<ChapterInfo> list) {
        if (isFinishing()) {
            return;
        }
        LoadingShowOrHide(false);
        if (list != null) {
            chapterList = list;
            ReadSettingManager.getInstance().setChapters(list);
            if (list.size() > 0) {
                book.setChapterCount(list.size());
            }
            // The footer shows how far into the book the chapter is, out of this many chapters.
            pageController.getEngine().setChapterCount(list.size());
        }
        int chapterId = book.getChapterIndex();
        if (chapterId <= 0) {
            chapterId = chapterList.isEmpty() ? bookId + 1 : chapterList.get(0).getChapterID();
        }
        openChapter(chapterId, book.getDisplayOffset());
        binding.readMenu.loadSettings(book.getFeeState());
        // The reading guide goes on from its stored step; its steps skip the menu's hidden download and listen entries.
        binding.readGuide.setIsDownloadMenuHide(binding.readMenu.findViewById(R.id.download_all_book).getVisibility() != View.VISIBLE);
        binding.readGuide.setIsTtsBtnOpen(binding.readMenu.findViewById(R.id.listen_book_iv).getVisibility() == View.VISIBLE);
        binding.readGuide.showCurrentStep();
        // The reader's config brings the read task's timer and the chapter-end red packet; the
        // chapter-end tasks of this book are asked for once.
        ReadApi.instance().getUserReadConfig(this, bookId, (code, data) -> {
            if (code == 0 && data instanceof UserReadCfg) {
                binding.chapterEndRecommend.setRedPacket(((UserReadCfg) data).bookRedPacketCfg);
                readTimer.applyConfig(((UserReadCfg) data).getTaskTimer());
                // Its voice config is what the listening unlock dialog and the speech page read.
                AppPrefs.setTtsConfig(((UserReadCfg) data).getTtsCfg());
            }
        });
        binding.chapterEndRecommend.loadChapterEndTask(this, bookId);
    }

    /** Opens a chapter at a character offset; a missing chapter is downloaded first by the loader. */
    public void openChapter(int chapterId, int offset) {
        // ChapterApi shows and hides the loading view around the download itself.
        pageController.loadChapter(chapterId, 0, offset, null, false, false);
    }

    public void refreshPage() {
        binding.readView.updatePageBitmap();
        binding.readView.invalidate();
    }

    /** Turns a page without a finger, as auto paging and the volume keys do. */
    public boolean turnPage(boolean next) {
        boolean turned = next ? pageController.tryFlipToNextPage() : pageController.flipToPrevPage();
        if (turned) {
            refreshPage();
        }
        return turned;
    }

    public void LoadingShowOrHide(boolean show) {
        binding.loadingImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ====== ReadPageManager.PageListener ======

    @Override
    public void onChapterChanged(ChapterText chapter) {
        LoadingShowOrHide(false);
        binding.flLoadErrorContainer.setVisibility(View.GONE);
        validChapters.add(chapter.getChapterId());
        // The chapter list marks the chapters this user has read from this record.
        String userId = AppPrefs.getUserId();
        ChapterCache.INSTANCE.saveChapter(this, userId == null ? "" : userId, String.valueOf(bookId), String.valueOf(chapter.getChapterId()));
        binding.readMenu.setCurChapterIndex(getReadProgress());
        if (chapterListView != null) {
            chapterListView.updateCurrentChapter(chapter.getChapterId(), false);
        }
    }

    @Override
    public void onPageChanged(int pageIndex, int pageCount) {
        refreshPage();
        bindChapterEnd();
        // Turning a page is reading: the read timer's idle window starts again.
        readTimer.resume();
    }

    /** On a chapter's last page the chapter-end view takes the room below the text. */
    private void bindChapterEnd() {
        PageInfo page = pageController.getCurPage();
        ChapterText chapter = pageController.getCurChapter();
        if (page == null || chapter == null || !page.isEnd || pageController.isOnAdPage()) {
            binding.chapterEndRecommend.setVisibility(View.GONE);
            return;
        }
        // Drawing the page (TxtEngine.drawAnimPage) sets its height to where its text ends on screen.
        int textBottom = page.height;
        binding.chapterEndRecommend.setVisibility(View.VISIBLE);
        binding.chapterEndRecommend.bindRecommend(readSetting.isNight() ? 6 : readSetting.getSkin(), chapter.getChapterId(), textBottom, 0, true,
                !readSetting.isNight(), null, null, 0, true);
    }

    @Override
    public void onChapterLoadFailed(int chapterId) {
        LoadingShowOrHide(false);
        binding.flLoadErrorContainer.setVisibility(View.VISIBLE);
    }

    // ====== 进度 ======

    /** Saves the chapter and the first character on screen to the shelf and to the read history. */
    public void saveReadProgress() {
        ChapterText chapter = pageController == null ? null : pageController.getCurChapter();
        if (chapter == null) {
            return;
        }
        book.setChapterIndex(chapter.getChapterId());
        book.setDisplayOffset(pageController.getDisplayOffset());
        if (BookShelfManager2.getInstance().containsBook(bookId)) {
            BookShelfManager2.getInstance().updateReadProgress(bookId, book.getChapterIndex(), 0, book.getDisplayOffset());
        }
        final BookReadHistoryItem history = new BookReadHistoryItem();
        history.bookId = bookId;
        history.bookName = book.getBookName();
        history.chapterCount = book.getChapterCount();
        history.bookCover = book.getBookCover();
        history.author = book.getAuthor();
        history.copyrightName = book.getCopyrightName();
        history.chapterIndex = book.getChapterIndex();
        history.displayOffset = book.getDisplayOffset();
        history.readCount = validChapters.size();
        history.lastReadTime = System.currentTimeMillis() + "";
        // The last book read, for the "continue reading" shortcut and link, the desktop widgets and the store's prompt.
        ShortcutHelper shortcut = ShortcutHelper.getInstance();
        shortcut.lastBookId = String.valueOf(bookId);
        shortcut.lastBookName = book.getBookName();
        AppHelper.putStringPref(ShortcutHelper.LAST_BOOK_ID_KEY, shortcut.lastBookId);
        AppHelper.putStringPref(ShortcutHelper.LAST_BOOK_NAME_KEY, shortcut.lastBookName);
        AppHelper.putIntPref(ShortcutHelper.LAST_BOOK_OFFSET_KEY, book.getDisplayOffset());
        AppHelper.putBoolPref(ShortcutHelper.LAST_BOOK_IN_SHELF_KEY, isInBookShelf());
        AppHelper.putStringPref(ShortcutHelper.LAST_BOOK_SHORTCUT, Util.Gson.toJson(book));
        Bundle shortcutBundle = new Bundle();
        shortcutBundle.putInt(ShortcutHelper.BUNDLE_TYPE_KEY, ShortcutHelper.ENTRY_TYPE_READ);
        String label = "继续阅读《" + book.getBookName() + "》";
        shortcut.updateShortcut(ShortcutActivity.class, shortcutBundle, ShortcutHelper.READ_SHORTCUT, label, label, R.drawable.icon_shortcut_read);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                AppDatabase.getInstance().getBookReadHistoryDao().insert(history);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // The footer battery reads the sticky battery broadcast.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            pageController.getEngine().setProgress(scale > 0 ? level * 100 / scale : level);
        }
        if (pageAdController != null) {
            pageAdController.onResume();
        }
        readTimer.resume();
        refreshPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mThisReadTime += (int) ((System.currentTimeMillis() - resumeTime) / 1000);
        saveReadProgress();
        if (pageAdController != null) {
            pageAdController.onPause();
        }
        binding.viewAutoPage.pauseAutoRead();
        readTimer.pause();
        readTimer.flushRecords();
    }

    @Override
    protected void onDestroy() {
        if (pageAdController != null) {
            pageAdController.onDestroy();
        }
        readTimer.stop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (binding.catalogRoot.getVisibility() == View.VISIBLE) {
            binding.catalogRoot.hideCatalog();
            return;
        }
        if (binding.readMenu.isShown()) {
            hideMenu();
            return;
        }
        // On leaving, the configured books for the time read so far are offered once.
        int readSeconds = mThisReadTime + (int) ((System.currentTimeMillis() - resumeTime) / 1000);
        List<NewUserExitCfg.ListBeanX.ListBean> books = quitRecommend == null ? null : quitRecommend.getRecommendList(readSeconds);
        if (books != null && !books.isEmpty() && getSupportFragmentManager().findFragmentByTag("read_quit") == null) {
            ReadQuitDialogFragment.newInstanceWithStyle(book.getBookName(), bookId, quitRecommend.getConfigId(),
                    isInBookShelf(), trace, books, quitRecommend.getStyle()).show(getSupportFragmentManager(), "read_quit");
            return;
        }
        super.onBackPressed();
    }

    // ====== ReadQuitDialogFragment.ReadQuitListener ======

    @Override
    public void addBookInShelf(NewUserExitCfg.ListBeanX.ListBean bean) {
        BookInfo info = new BookInfo();
        info.setSiteBookID(bean.getBookId());
        info.setName(bean.getBookName());
        info.setImageUrl(bean.getImageUrl());
        BookShelfManager2.getInstance().addBookAndUpload(info, 0, 0, true, false, true);
    }

    @Override
    public void clickExitRead() {
        finish();
    }

    @Override
    public void clickJump(int bookId, String trace, String jumpUrl) {
        AppHelper.handleDeepLink(this, jumpUrl, "", trace);
        finish();
    }

    @Override
    public void currentBookAddToBookshelf(int bookId) {
        onClickAddBookShelf();
    }

    // ====== 菜单 ======

    public void showMenu() {
        binding.readMenu.showMenu(binding.viewAutoPage.getVisibility() == View.VISIBLE);
    }

    public void hideMenu() {
        binding.readMenu.hideMenu();
    }

    public int getThisValidChapterNo() {
        return validChapters.size();
    }

    public int isAutoBuy() {
        return isAutoBuy;
    }

    public void setIsAutoBuy(int isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
        ChapterApi.instance().setAutoBuy(isAutoBuy == 1);
    }

    public void setLatestChapterCount(int count) {
        this.latestChapterCount = count;
        book.setChapterCount(count);
        // The chapter loader calls this from its worker thread; the menu's slider is the UI thread's.
        YYHandler.getInstance().runOnUi(() -> binding.readMenu.refreshMaxProgress());
    }

    public String getScreenAdInfo() {
        return bookId + "_" + book.getChapterIndex() + "_" + pageController.getPageIndex();
    }

    public String getBannerAdInfo() {
        return bookId + "_" + book.getChapterIndex();
    }

    /**
     * After an unlock, the unlocked range is stored and the chapter reloaded; otherwise the
     * chapters are queued for the free unlock.
     */
    public void saveSuperUnlockRange(int firstId, int chapterCount, boolean unlocked, boolean previousChapter) {
        if (unlocked) {
            new ChapterProgress(bookId).unlockChapters(firstId, chapterCount);
            openChapter(book.getChapterIndex(), pageController.getDisplayOffset());
        } else {
            UnlockManager.getInstance().cachePreloadChapters(chapterList, bookId, firstId, chapterCount, previousChapter);
        }
    }

    @Override
    public void buySucceed(int buyType) {
        buySucceedWithoutSpeechEvent(buyType);
    }

    /** Reloads the chapter on screen now that it is bought. */
    public void buySucceedWithoutSpeechEvent(int buyType) {
        binding.chapterPaying.setVisibility(View.GONE);
        openChapter(book.getChapterIndex(), pageController.getDisplayOffset());
    }

    public void removeReadPageAd() {
        binding.adContainer.setVisibility(View.GONE);
        refreshPage();
    }

    public boolean isInBookShelf() {
        return BookShelfManager2.getInstance().containsBook(bookId);
    }

    /**
     * Opens the listening page on the chapter being read. Without the voice package it is fetched
     * first behind the loading dialog; cancelling the dialog stops the page from opening.
     */
    public void startSpeechActivity(Context context, int bookId, int chapterIndex, String bookName, String chapterTitle, TtsConfigBean config) {
        if (CacheManager.getInstance().isTtsReady(this)) {
            SpeechActivity2.start(context, bookId, chapterIndex, bookName, "ReadActivity", isInBookShelf(), config);
            overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
            return;
        }
        final boolean[] cancelled = {false};
        loadingDialog.setOnCancelListener(dialog -> cancelled[0] = true);
        loadingDialog.show();
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new ReadActivityClosure53(this, Priority.HIGH,
                cancelled, context, bookId, chapterIndex, bookName, chapterTitle, config));
    }

    // ====== ReadMenu.MenuCallback ======

    @Override
    public void onClickPreChapter() {
        ChapterText chapter = pageController.getCurChapter();
        if (chapter != null && chapter.getPreChapterId() > 0) {
            openChapter(chapter.getPreChapterId(), 0);
        }
    }

    @Override
    public void onClickNextChapter() {
        ChapterText chapter = pageController.getCurChapter();
        if (chapter != null && chapter.getNextChapterId() > 0) {
            openChapter(chapter.getNextChapterId(), 0);
        }
    }

    @Override
    public void onClickGoto(float progress) {
        if (chapterList.isEmpty()) {
            return;
        }
        int index = Math.min(chapterList.size() - 1, Math.max(0, (int) (progress * chapterList.size())));
        openChapter(chapterList.get(index).getChapterID(), 0);
    }

    @Override
    public void onClickChapter() {
        hideMenu();
        binding.catalogRoot.setVisibility(View.VISIBLE);
        binding.catalogRoot.showCatalog();
        chapterListView.loadChapterList(true);
    }

    @Override
    public void onClickMark() {
        ChapterText chapter = pageController.getCurChapter();
        if (chapter == null || pageController.getCurPage() == null) {
            return;
        }
        int start = pageController.getCurPage().startCharOffset;
        int end = pageController.getCurPage().endCharOffset;
        if (markEngine.containsBookmark(chapter.getChapterId(), start, end)) {
            markEngine.removeBookmarksInRange(this, chapter.getChapterId(), start, end);
        } else {
            String text = pageController.getCurPage().lines.isEmpty() ? "" : pageController.getCurPage().lines.get(0).text;
            markEngine.addBookmark(this, chapter.getTitle(), text, chapter.getChapterId(), chapter.getChapterId(), start, end, start);
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickFont(int index) {
        pageController.getEngine().setBaseFontPx(index);
        pageController.repaginate();
    }

    /** "看原文" on the listening page: the reader goes on from the chapter and place being listened to. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackFromListening(IndexedLabelEvent event) {
        BookShelfItem listened = BookShelfManager2.getInstance().getBookItemById(bookId);
        if (event.getIndex() != bookId || !"speech".equals(event.getLabel()) || listened == null) {
            return;
        }
        openChapter(listened.getListenChapterIndex(), listened.getListenOffset());
    }

    /** The typeface sheet posts the chosen font; 0 is the system font, others are downloaded files. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypefaceChosen(ChapterEvent event) {
        int font = event.getChapter();
        File file = font == 0 || !FontFiles.isFontDownloaded(font) ? null : FontFiles.getFontFileById(font);
        pageController.getEngine().setFontFile(file);
        binding.readMenu.setFont(font);
        pageController.repaginate();
    }

    /**
     * The typeface sheet asks for a font's file (font n is the n-th entry of the font library in
     * the app's config); once it is unpacked the page redraws in it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypefaceDownload(ProgressEvent event) {
        int font = event.getProgress();
        List<String> library = AppConfigManager.getInstance().getFontLibrary();
        if (library == null || font < 1 || font > library.size()) {
            return;
        }
        ReadApi.instance().downloadFontGzip(this, library.get(font - 1), font,
                (name, text) -> EventBus.getDefault().post(new ChapterEvent(font)));
    }

    @Override
    public void onClickLine(int index) {
        pageController.getEngine().setLineSpace(index);
        pageController.repaginate();
    }

    @Override
    public void onClickSkin(int bgColor, int textColor, int barBgColor, boolean isParchment, int skin) {
        // The menu has saved a day skin's colours already; night colours (skin 6) are applied
        // without being saved, so leaving night mode brings the day colours back.
        applyTheme(bgColor, textColor, skin);
        chapterListView.applyTheme(skin, readSetting.isNight());
        binding.viewAutoPage.setTheme(skin);
        // The coin's art, ring colours and prompt text colour follow the skin.
        binding.coinsView.setCoin(skin, bgColor, textColor, "");
        refreshPage();
        bindChapterEnd();
    }

    @Override
    public void onClickBookDetail() {
        toBookDetailPage();
    }

    @Override
    public void onClickAddBookShelf() {
        BookInfo info = new BookInfo();
        info.setName(book.getBookName());
        info.setSiteBookID(bookId);
        info.setImageUrl(book.getBookCover());
        info.setCopyrightName(book.getCopyrightName());
        info.setAuthor(book.getAuthor());
        info.setSource(book.getSource());
        info.setTips(book.getTips());
        BookShelfManager2.getInstance().addBookAndUpload(info, book.getChapterIndex(), pageController.getDisplayOffset(), true, false, true);
        isTmpBook = false;
    }

    @Override
    public void onOpenChapter(int chapterId) {
        openChapter(chapterId, 0);
    }

    @Override
    public boolean isMark() {
        ChapterText chapter = pageController.getCurChapter();
        if (chapter == null || pageController.getCurPage() == null) {
            return false;
        }
        return markEngine.containsBookmark(chapter.getChapterId(), pageController.getCurPage().startCharOffset, pageController.getCurPage().endCharOffset);
    }

    @Override
    public boolean isFistCoverPage() {
        return binding.bookCover.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showReadMenu() {
        binding.viewAutoPage.pauseAutoRead();
    }

    @Override
    public void closeReadMenu() {
        if (binding.viewAutoPage.getVisibility() == View.VISIBLE) {
            binding.viewAutoPage.resumeAutoRead();
        }
    }

    @Override
    public int getReadBookChapterCount() {
        return chapterList.isEmpty() ? Math.max(book.getChapterCount(), 1) : chapterList.size();
    }

    @Override
    public int getReadProgress() {
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getChapterID() == book.getChapterIndex()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public BookShelfItem getReadBook() {
        return book;
    }

    @Override
    public ChapterInfo getChapterProgress(int chapterIndex) {
        if (chapterIndex < 0 || chapterIndex >= chapterList.size()) {
            return null;
        }
        return chapterList.get(chapterIndex);
    }

    @Override
    public int getValidChapterNum() {
        return validChapters.size();
    }

    @Override
    public void onFlipPageMode(int flipPageMode, int skin) {
        readSetting.setFlipPageMode(flipPageMode);
        readSetting.save();
        binding.readView.setFlipMode(flipPageMode);
        refreshPage();
    }

    /** The app's share sheet for this book, from the reader (source 1). */
    @Override
    public void share() {
        if (getSupportFragmentManager().findFragmentByTag("share_dialog") != null) {
            return;
        }
        ChapterText chapter = pageController.getCurChapter();
        ShareDialogFragment.Companion.newInstance(1, bookId, book.getBookName() == null ? "" : book.getBookName(),
                chapter == null ? "" : chapter.getTitle(), book.getBookCover() == null ? "" : book.getBookCover(),
                AppConfigManager.getInstance().getUrlOrigin(), book.getAuthor() == null ? "" : book.getAuthor(), trace)
                .show(getSupportFragmentManager(), "share_dialog");
    }

    @Override
    public void onDlgClose() {
    }

    @Override
    public void openBookDetail(int bookId) {
        toBookDetailPage();
    }

    @Override
    public void onClickDownloadBook(boolean isVip) {
    }

    @Override
    public void onAutoPageOn() {
        hideMenu();
        binding.viewAutoPage.setVisibility(View.VISIBLE);
        binding.viewAutoPage.startAutoPage();
    }

    @Override
    public void onAutoPageOff() {
        binding.viewAutoPage.stopAutoPage();
        binding.viewAutoPage.setVisibility(View.GONE);
    }

    /** Mode 0 follows the system timeout; any other mode keeps the screen on while reading. */
    @Override
    public void onCloseScreenTime(int closeMode) {
        readSetting.setCloseScreenTime(closeMode);
        if (closeMode == 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public int getDownloadTaskStatus() {
        return 0;
    }

    /** In base mode (running mode 2) paid features are blocked and the switch dialog is offered. */
    @Override
    public boolean checkAndShowBaseModeDilog() {
        if (AppState.instance.getRunningMode() == 2) {
            ModeChangeDialogHelper.showModeChangeDialog(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    @Override
    public void isVoiceButtonEffect(boolean isVoiceButtonEffect) {
    }

    @Override
    public void launchOpenVip(int vipMode, int index) {
        BuyManager.setBuyCallback(BuyManager.TYPE_VIP, this);
        ChapterApi.instance().startRechargeDialog(this, bookId, String.valueOf(index), this);
    }

    @Override
    public void onClickExcVip() {
    }

    @Override
    public void onClickEyeshield(boolean open) {
        readSetting.setOpenEye(open);
        readSetting.save();
        binding.screenMask.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowOptionMenu() {
    }

    @Override
    public void onBuyVipSucceed() {
        buySucceed(BuyManager.TYPE_VIP);
    }

    @Override
    public void onMenuHeightChange(boolean mainMenu, boolean optionMenu, boolean moreMenu) {
    }

    @Override
    public void onClickListenBook() {
        ChapterText chapter = pageController.getCurChapter();
        startSpeechActivity(this, bookId, book.getChapterIndex(), book.getBookName(), chapter == null ? "" : chapter.getTitle(), AppPrefs.getTtsConfig());
    }

    @Override
    public void closeMoreOption() {
    }

    @Override
    public void showMoreOption() {
    }

    @Override
    public void changeFullScreenReadState(boolean status) {
        AppPrefs.setFullScreenRead(status);
        if (status) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onLogin(String trace) {
        userLoginEvent(trace);
    }

    @Override
    public boolean canShowMenuExcVip() {
        return false;
    }

    @Override
    public int txtPageType() {
        return 0;
    }

    @Override
    public boolean isDLBookMenuCanShow() {
        return false;
    }

    // ====== ReadPageCallback ======

    @Override
    public boolean isNight() {
        return readSetting.isNight();
    }

    @Override
    public boolean isCanFlipChapter(int direction, int bookId, int chapterId) {
        return chapterId > 0;
    }

    @Override
    public void sendFlipPageEvent(boolean isNext) {
        saveReadProgress();
    }

    @Override
    public void onPageAnimationFinish() {
        refreshPage();
    }

    @Override
    public void onScrollAnimFinish() {
        refreshPage();
    }

    @Override
    public void refreshChapterCount() {
        binding.readMenu.refreshMaxProgress();
    }

    @Override
    public ChapterInfo getChapterInfoFromList(int bookId, int chapterId) {
        for (ChapterInfo info : chapterList) {
            if (info.getChapterID() == chapterId) {
                return info;
            }
        }
        return null;
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    @Override
    public boolean isLocalBook() {
        return book.isLocal();
    }

    @Override
    public int readTime() {
        return mThisReadTime;
    }

    @Override
    public void CheckReadAwardDlg() {
    }

    @Override
    public void showReadMenuForDetail() {
        showMenu();
    }

    @Override
    public void goRecommend() {
    }

    @Override
    public void closeCopyMode() {
        binding.readView.exitCopyMode();
    }

    // ====== PageView.ReadTouchListener ======

    @Override
    public boolean canEnterCopyMode() {
        return !binding.readMenu.isShown();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void center() {
        if (binding.readMenu.isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    @Override
    public void copyModeOpenListener(boolean opened) {
        if (opened) {
            hideMenu();
        }
    }

    @Override
    public void hideCopySelectView() {
        binding.viewReadCopySelect.hide();
    }

    @Override
    public boolean isMenuShow() {
        return binding.readMenu.isShown();
    }

    @Override
    public void nextPage() {
    }

    @Override
    public boolean onTouch() {
        return false;
    }

    @Override
    public boolean onTouchPage() {
        return false;
    }

    @Override
    public void prePage() {
    }

    @Override
    public void showCopySelectView(ReadCopyCoordBean readCopyCoordBean) {
        binding.viewReadCopySelect.setVisibility(View.VISIBLE);
        binding.viewReadCopySelect.show(readCopyCoordBean, binding.readView, bookId);
    }

    /** Copies the selected text and leaves copy mode. */
    private void copySelection() {
        String text = pageController.getSelectedText();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && !TextUtils.isEmpty(text)) {
            clipboard.setPrimaryClip(ClipData.newPlainText("read", text));
        }
        binding.readView.exitCopyMode();
    }

    // ====== CoverView.ListenButtonListener ======

    @Override
    public void clickListenButton() {
        onClickListenBook();
    }

    // ====== ChapterListView.CatalogListener ======

    @Override
    public void gotoChapter(int chapterId) {
        binding.catalogRoot.hideCatalog();
        openChapter(chapterId, 0);
    }

    @Override
    public void changePushState() {
    }

    @Override
    public void checkTopMark() {
    }

    @Override
    public void gotoMark(BookMarkItem bookItem) {
        binding.catalogRoot.hideCatalog();
        openChapter(bookItem.getChapterIndex(), bookItem.getDisplayOffset());
    }

    @Override
    public MarkEngine getMarkEngine() {
        return markEngine;
    }

    @Override
    public int getDLCurrentChapterId() {
        return book.getChapterIndex();
    }

    @Override
    public boolean isFinished() {
        return book.getFullFlag() == 1;
    }

    @Override
    public void setChapterCount(int chapter) {
        book.setChapterCount(chapter);
    }

    @Override
    public void toBookDetailPage() {
        Intent intent = new Intent(this, com.evveza.adreader.ui.bookdetail.BookDetailActivity.class);
        intent.putExtra("bookId", String.valueOf(bookId));
        startActivity(intent);
    }

    @Override
    public void setMarkState(String lastChapter, int chapterTotal, int bookState) {
    }
}
