/*
 * Keeps the bookshelf as one process-wide list of render entries, mirrors book changes to the
 * local database, and interleaves ad entries into that list for display. Books are loaded from the
 * database through setListener and kept sorted with the most recently read first by refreshShelf.
 * The reader updates them through the add, progress, chapter and fee methods, which write changed
 * entities back. Two ad loaders fill placeholder entries: one top ad when the shelf show mode is
 * 1, or feed ads spaced by a loader-reported interval when it is 2. A handler loop periodically
 * sends the shelf to ShelfApi and applies the returned deletions, update flags and full flags,
 * then preloads chapters of updated books.
 */
package com.evveza.adreader.service.shelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.shelf.BookState;
import com.evveza.adreader.bean.shelf.CheckBookStateBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.AnalyticsBridge;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.service.event.SpeechEvent;
import com.evveza.adreader.service.read.ChapterCacheHelper;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookShelfDeleteItem;
import com.evveza.sea.ad.reader.handle.library.MixedLibraryHandle;
import com.evveza.sea.ad.reader.handle.library.RenderLibraryHandle;
import app.ad.core.AdView;
import app.session.AppState;
import adhandle.AdHandleConfig;
import ads.render.AdLifecycle;
import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance from getInstance holds the list, the ad state and the refresh loop, so every
 * screen that uses it sees the same shelf.
 */
public class BookShelfManager2 {

    /**
     * Application context after attach; used for every database, chapter and API call, so it must
     * be set before loading or saving books.
     */
    private Context context;

    /**
     * A CopyOnWriteArrayList, so each for-each loop walks a snapshot; this lets refreshShelf and
     * removeAdView remove entries mid-loop without a ConcurrentModificationException.
     * loadBookShelf and reloadBookShelf assign a new list, so a reference taken earlier from
     * getShelfItems no longer sees later changes.
     */
    private List<BookShelfRenderObject> shelfItems;

    private RenderLibraryHandle feedAdLoader;
    private MixedLibraryHandle topAdLoader;
    private BookShelfFragment shelfFragment;

    /**
     * Called after state checks and re-sorts; checkBookStates, updateReadProgress and
     * updateReadTime call it without a null check, so it must be set before they run.
     */
    private ShelfRefreshListener listener;
    /**
     * Spacing between feed ads as reported by the feed loader; while it is 0,
     * rebuildAdPlaceholders and insertFeedAds both do nothing.
     */
    private int adInterval = 0;
    /**
     * Feed ads loaded since the last loadAds; compared with the placeholder count to decide
     * whether to request another ad.
     */
    private int feedAdLoadedCount = 0;
    /**
     * Built in ascending adIndex order, which insertFeedAds relies on because it consumes them
     * strictly in sequence.
     */
    private final List<BookShelfRenderObject> adPlaceholders = new ArrayList<>();
    /**
     * Holds at most one entry, since buildTopAdItem clears it before adding.
     */
    private final List<BookShelfRenderObject> topAdItems = new ArrayList<>();
    /**
     * Loaded feed views in arrival order; the nth view is bound to the nth placeholder found in
     * the shelf.
     */
    private final List<BookShelfRenderObject> feedAdViews = new ArrayList<>();
    /**
     * Set when a loader finishes and never cleared in this class; refreshShelf inserts ad entries
     * only while the matching flag is true.
     */
    private boolean topAdLoaded = false;
    private boolean feedAdLoaded = false;

    public interface ShelfRefreshListener {
        void onRefresh();
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private BookShelfManager2() {
        shelfItems = new CopyOnWriteArrayList<>();
    }

    @SuppressLint("StaticFieldLeak")
    private static BookShelfManager2 instance = null;

    /**
     * The second null check under the class lock stops two threads that pass the first check
     * together from both constructing an instance.
     */
    public static BookShelfManager2 getInstance() {
        if (instance == null) {
            synchronized (BookShelfManager2.class) {
                if (instance == null) {
                    instance = new BookShelfManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Maps 0 to 1 and any other value, negatives included, to 2; updateFeeState compares the
     * stored fee state with this mapped value, not with the raw argument.
     */
    public int feeStateOf(int feeState) {
        if (feeState == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * the singleton, so checkBookStates runs on that thread. Only message 1 is handled.
     */
    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Re-check book states, then repeat every ten minutes
            if(msg.what == 1){
                checkBookStates();
                refreshHandler.sendEmptyMessageDelayed(1, 600000);
            }
        }
    };

    public void scheduleRefresh() {
        // The first check runs 10000 ms (ten seconds) after scheduling; a call replaces the
        // pending check, so one chain of checks runs.
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Keeps the application context, not the activity, so the singleton does not hold the activity
     * itself. Ads are requested only when the shelf already has entries; the size includes ad and
     * add-more entries. The request goes through YYHandler.runOnUi.
     */
    public void attach(Activity parent, BookShelfFragment shelfFragment){
        this.shelfFragment = shelfFragment;
        this.context = parent.getApplicationContext();
        if (getShelfSize() > 0) {
            YYHandler.getInstance().runOnUi(() -> {
                loadAds();
            });
        }
    }


    /**
     * Lets database access work before attach; loadBookShelf reads this context, so either this or
     * attach must come before setListener.
     */
    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Setting the listener also loads the shelf from the database, which replaces any list built
     * earlier.
     */
    public void setListener(ShelfRefreshListener listener){
        this.listener = listener;
        loadBookShelf();
    }
    
    /**
     * Each init method returns at once if its loader exists, so repeated calls keep the first
     * loaders; release nulls them so a later call builds new ones.
     */
    public void initAds(){
        initFeedAdLoader();
        initTopAdLoader();
    }

    private void initFeedAdLoader() {
        if (feedAdLoader != null) return;
        feedAdLoader = new RenderLibraryHandle(43, 0 ,0);
        AdHandleConfig adHandleConfig = new AdHandleConfig() {
            @Override
            public void onAdShown() {

            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onAdClicked() {

            }

            // Ignored unless show mode is 2. Until the count reaches the placeholder count, each
            // load asks for another through showFeedAd. With 3 placeholders, loads one and two
            // each request more, and load three sets feedAdLoaded, re-sorts so the placeholders
            // enter the shelf, and binds views one to three to them in shelf order. With no
            // placeholders the first load already completes the set.
            @Override
            public void onAdLoaded(AdLifecycle view) {
                try{
                    if (AppPrefs.getBookShelfShowMode() != 2) {
                        return;
                    }
                    BookShelfRenderObject feedAd = new BookShelfRenderObject();
                    feedAd.nativeView = view;
                    feedAdViews.add(feedAd);
                    feedAdLoadedCount++;
                    if (feedAdLoadedCount < adPlaceholders.size()) {
                        showFeedAd();
                    } else {
                        feedAdLoaded = true;
                        // Runs before binding so that the placeholders are already in shelfItems
                        // when the loop below looks for them.
                        refreshShelf();
                        // 将广告views绑定到占位items上
                        int viewIndex = 0;
                        for (BookShelfRenderObject item : shelfItems) {
                            if (item.bookShelfItem.isAd() && viewIndex < feedAdViews.size()) {
                                item.nativeView = feedAdViews.get(viewIndex).nativeView;
                                viewIndex++;
                            }
                        }
                        if (shelfFragment != null) {
                            shelfFragment.notifyRenderChanged();
                        }
                    }
                } catch(Exception e) {e.printStackTrace();}
            }

            @Override
            public void onAdClosed(AdLifecycle view) {
                removeAdView(view);

            }

            // The placeholders are rebuilt only when the reported interval differs from the stored
            // one, so repeated reports of the same value keep the existing placeholders.
            @Override
            public void onAdInterval(int adInterval) {
                if (BookShelfManager2.this.adInterval == adInterval) return;
                BookShelfManager2.this.adInterval = adInterval;
                rebuildAdPlaceholders();
            }

            @Override
            public void onAdRendered(AdView adView) {

            }
        };
        feedAdLoader.setLoader(adHandleConfig);
    }

    private void initTopAdLoader() {
        if (topAdLoader != null) return;
        topAdLoader = new MixedLibraryHandle(11, 0 ,0);
        AdHandleConfig adHandleConfig = new AdHandleConfig() {
            @Override
            public void onAdShown() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onAdClicked() {

            }

            // Ignored unless show mode is 1. refreshShelf inserts the entry from topAdItems, and
            // the view is then bound to the first ad entry in the shelf. If buildTopAdItem has not
            // run yet, no entry exists and the view is not bound.
            @Override
            public void onAdLoaded(AdLifecycle view) {
                try{
                    if (AppPrefs.getBookShelfShowMode() != 1) {
                        return;
                    }
                    topAdLoaded = true;
                    refreshShelf();
                    // 将广告view绑定到占位item上
                    for (BookShelfRenderObject item : shelfItems) {
                        if (item.bookShelfItem.isAd()) {
                            item.nativeView = view;
                            break;
                        }
                    }
                    if (shelfFragment != null) {
                        shelfFragment.notifyRenderChanged();
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onAdClosed(AdLifecycle view) {
                removeAdView(view);
            }

            // The reported value is not used; each report replaces the single top entry with a new
            // one.
            @Override
            public void onAdInterval(int adInterval) {
                buildTopAdItem();
            }

            @Override
            public void onAdRendered(AdView adView) {
            }
        };
        topAdLoader.setLoader(adHandleConfig);
    }

    /**
     * Mode 1 requests only the top ad. Any other mode resets the feed counters and requests feed
     * ads, but their onAdLoaded drops them unless the mode is 2.
     */
    private void loadAds(){
        if(AppPrefs.getBookShelfShowMode() == 1){
            showTopAd();
            return;
        }
        feedAdViews.clear();
        feedAdLoadedCount = 0;
        showFeedAd();
    }

    /**
     * Sorts in descending order by comparing b against a, so read timers 500 and 900 order 900
     * first; Long.compare gives the sign without the overflow that subtraction could cause.
     */
    private static int compareByReadTime(BookShelfRenderObject a, BookShelfRenderObject b) {
        return Long.compare(b.bookShelfItem.getReadTimer(), a.bookShelfItem.getReadTimer());
    }

    /**
     * Returns the live list, not a copy, so callers see in-place edits until a reload replaces it.
     */
    public List<BookShelfRenderObject> getShelfItems(){
        return shelfItems;
    }

    /**
     * Needs both shelfFragment and topAdLoader, so attach and initAds must come first; the
     * fragment's activity is handed to the loader.
     */
    private void showTopAd(){
        topAdLoader.setActivity(shelfFragment.getActivity());
    }

    /**
     * Builds a new list from every stored row after removeExpiredBooks drops stale ones, skips
     * duplicate ids, then sorts and adds ad entries through refreshShelf.
     */
    private void loadBookShelf(){
        shelfItems = new CopyOnWriteArrayList<>();
        List<BookShelfItem> list = new ArrayList<>();
        EvveZaDbHelper.getInstance(context).queryAll(list, BookShelfItem.class);
        removeExpiredBooks(list);
        for(BookShelfItem item : list){
            BookShelfRenderObject obj = new BookShelfRenderObject();
            obj.bookShelfItem = item;
            addItemIfAbsent(obj);
        }
        refreshShelf();
    }

    /**
     * Same as loadBookShelf except that expiry cleanup is skipped, so no stored book is deleted on
     * this path.
     */
    public void reloadBookShelf() {
        shelfItems = new CopyOnWriteArrayList<>();
        List<BookShelfItem> list = new ArrayList<>();
        EvveZaDbHelper.getInstance(context).queryAll(list, BookShelfItem.class);
        for (BookShelfItem item : list) {
            BookShelfRenderObject obj = new BookShelfRenderObject();
            obj.bookShelfItem = item;
            addItemIfAbsent(obj);
        }
        refreshShelf();
    }

    /**
     * Linear scan per add; when two rows share an id, the first one added stays. A null item is
     * ignored, and null entries already in the list are skipped.
     */
    private void addItemIfAbsent(BookShelfRenderObject item) {
        if (item == null) return;
        boolean exists = false;
        for (BookShelfRenderObject existing : shelfItems) {
            if (existing != null && existing.bookShelfItem.getBookId() == item.bookShelfItem.getBookId()) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            shelfItems.add(item);
        }
    }

    /**
     * Does nothing while the clean switch is 0 or less. Books with an empty source or isRead()
     * equal to 1 are kept, and only the listed sources are checked for expiry. A missing add time
     * is stamped with today and saved, so the countdown starts at this pass.
     */
    public void removeExpiredBooks(List<BookShelfItem> list) {
        if(AppConfigManager.getInstance().getShelfCleanSwitch() <= 0) return;
        Iterator<BookShelfItem> it = list.iterator();
        while (it.hasNext()) {
            BookShelfItem item = it.next();
            String source = item.getSource();
            if(TextUtils.isEmpty(source)){
                continue;
            }
            if(item.isRead() == 1){
                continue;
            }
            String addTime = item.getAddTime();
            if ("10".equals(source) || "10.0".equals(source) || "11".equals(source) || "11.0".equals(source) || source.startsWith("72")) {
                if (TextUtils.isEmpty(addTime)){
                    item.setAddTime(ReaderUtils.DateUtils.getCurrentDate());
                    EvveZaDbHelper.getInstance(EvveZaApplication.getContext()).updateEntity(item);
                    continue;
                }

                // currCal becomes today at 00:00, and nextDay is the add date plus six days at the
                // current clock time. A book added on day D is therefore kept through day D+6 and
                // removed from day D+7, when midnight falls after that moment.
                try {
                    Calendar addCal = Calendar.getInstance();
                    Calendar currCal = Calendar.getInstance();
                    currCal.set(Calendar.YEAR, addCal.get(Calendar.YEAR));
                    currCal.set(Calendar.MONTH, addCal.get(Calendar.MONTH));
                    currCal.set(Calendar.DATE, addCal.get(Calendar.DATE));
                    currCal.set(Calendar.HOUR_OF_DAY, 0);
                    currCal.set(Calendar.MINUTE, 0);
                    currCal.set(Calendar.SECOND, 0);
                    // A string that does not match the yyyy-MM-dd pattern throws ParseException,
                    // which is caught, so the book is kept.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    java.util.Date d = sdf.parse(addTime);
                    if (d != null) {
                        addCal.setTime(d);
                    }
                    Calendar nextDay = Calendar.getInstance();
                    nextDay.set(Calendar.YEAR, addCal.get(Calendar.YEAR));
                    nextDay.set(Calendar.MONTH, addCal.get(Calendar.MONTH));
                    nextDay.set(Calendar.DATE, addCal.get(Calendar.DATE) + 6);
                    if (currCal.after(nextDay)) {
                        // Removes the book from the caller's list in place and deletes its row, so
                        // later code that walks the same list never sees it.
                        it.remove();
                        EvveZaDbHelper.getInstance(context).deleteEntity(item);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Computes where feed ads go, counting positions in the combined list. With adBegin 2,
     * interval 4 and 10 books, i takes 2, 6 and 10, giving adIndex 2, 7 and 12. Ad and add-more
     * entries are left out of the book count.
     */
    private synchronized void rebuildAdPlaceholders() {
        if (adInterval <= 0) return;
        adPlaceholders.clear();
        List<BookShelfRenderObject> temp = new ArrayList<>();
        List<BookShelfRenderObject> realItems = new ArrayList<>();
        for(BookShelfRenderObject item : shelfItems){
            if(!item.bookShelfItem.isAd() && !item.bookShelfItem.isAddMore()){
                realItems.add(item);
            }
        }
        int index = 0;
        // The first ad position comes from feedAdLoader.getPriority(), so the feed loader must
        // exist before this runs.
        int adBegin = feedAdLoader.getPriority();
        // With no more books than adBegin, a single placeholder goes after the last book; with 2
        // books and adBegin 3, its adIndex is 2.
        if (realItems.size() <= adBegin) {
            BookShelfItem placeholder = new BookShelfItem();
            placeholder.setBookType(3);
            placeholder.setBookId(-268435457);
            BookShelfRenderObject placeholderObj = new BookShelfRenderObject();
            placeholderObj.bookShelfItem = placeholder;
            placeholderObj.adIndex = realItems.size();
            temp.add(placeholderObj);
        } else {
            for (int i = adBegin; i <= realItems.size(); i= i + adInterval) {
                BookShelfItem placeholder = new BookShelfItem();
                placeholder.setBookType(3);
                placeholder.setBookId(-268435457);
                BookShelfRenderObject placeholderObj = new BookShelfRenderObject();
                placeholderObj.bookShelfItem = placeholder;
                // Adding index makes room for the placeholders placed before this one, each of
                // which moves later positions one step further.
                placeholderObj.adIndex = i + index;
                temp.add(placeholderObj);
                index++;
            }
        }
        adPlaceholders.addAll(temp);
    }

    /**
     * Does nothing without a feed loader, but needs shelfFragment once the loader exists.
     */
    public void showFeedAd() {
        if(feedAdLoader == null) return;
        feedAdLoader.setActivity(shelfFragment.getActivity());
    }

    /**
     * Skipped unless show mode is 2, the interval is set, the user is not a VIP and the running
     * mode is not 4.
     */
    private void insertFeedAds(){
        if (AppPrefs.getBookShelfShowMode() != 2) return;
        if(adInterval == 0) return;
        if(shelfItems == null) return;
        if(AppPrefs.isVipActive()){
            return;
        }
        if (AppState.instance.getRunningMode() == 4) {
            return;
        }
        List<BookShelfRenderObject> temp = new ArrayList<>(shelfItems);
        shelfItems.clear();
        int count = 0;
        int realIndex = 0;
        // realIndex counts positions in the rebuilt list. With adIndex 2, 7 and 12 and 10 books,
        // books 0 and 1 fill positions 0 and 1, the first placeholder takes 2, books 2 to 5 take 3
        // to 6, the next placeholder takes 7, and books 6 to 9 take 8 to 11. At most one
        // placeholder goes in before each book.
        for(BookShelfRenderObject item : temp){
            if(count < adPlaceholders.size()){
                BookShelfRenderObject placeholder = adPlaceholders.get(count);
                if(realIndex == placeholder.adIndex){
                    shelfItems.add(placeholder);
                    count++;
                    realIndex++;
                }
            }
            shelfItems.add(item);
            realIndex++;
        }
        // After the last book, one more placeholder is added if its adIndex equals the next
        // position, as the third one at 12 does in the example above.
        if(count < adPlaceholders.size()){
            BookShelfRenderObject lastPlaceholder = adPlaceholders.get(count);
            if(lastPlaceholder != null && realIndex == lastPlaceholder.adIndex){
                shelfItems.add(lastPlaceholder);
            }
        }
    }

    /**
     * Builds the one top entry; its read timer is moved 360000 ms (six minutes) earlier than the
     * value the new item starts with. Its shelf position comes from insertTopAd, not from sorting,
     * because refreshShelf removes ad entries before it sorts.
     */
    private synchronized void buildTopAdItem() {
        topAdItems.clear();
        BookShelfItem ad = new BookShelfItem();
        ad.setBookType(3);
        ad.setBookId(-268435457);
        ad.setReadTimer(ad.getReadTimer() - 1000 * 60 * 6);
        BookShelfRenderObject adObj = new BookShelfRenderObject();
        adObj.bookShelfItem = ad;
        topAdItems.add(adObj);
    }

    /**
     * Goes in at index 3, or at the end on shorter shelves: after both books on a 2-book shelf,
     * between the third and fourth on a 5-book shelf. Nothing is inserted on an empty shelf or
     * before buildTopAdItem has run.
     */
    private void insertTopAd(){
        if (AppPrefs.getBookShelfShowMode() != 1) return;
        if(AppPrefs.isVipActive()){
            return;
        }
        if(shelfItems != null && shelfItems.size() > 0 && topAdItems.size() > 0){
            if (AppState.instance.getRunningMode() == 4) {
                return;
            }
            int position = Math.min(shelfItems.size(), 3);
            shelfItems.add(position, topAdItems.get(0));
        }
    }

    /**
     * Removes null entries, entries with no book, ad entries and the add-more entry, sorts the
     * rest by read time, then reinserts the ads. The top ad goes in before the feed ads, so it
     * counts as a position when feed placeholders are placed.
     */
    public synchronized void refreshShelf(){
        for(BookShelfRenderObject item : shelfItems){
            if(item == null){
                shelfItems.remove(item);
                continue;
            }
            if(item.bookShelfItem == null || item.bookShelfItem.isAddMore() || item.bookShelfItem.isAd()){
                shelfItems.remove(item);
            }
        }
        List<BookShelfRenderObject> temp = new ArrayList<>(shelfItems);
        Collections.sort(temp, (o1, o2) -> compareByReadTime(o1, o2));
        shelfItems.clear();
        shelfItems.addAll(temp);
        if (topAdLoaded) insertTopAd();
        if (feedAdLoaded) insertFeedAds();
        // Added only when something is left, so an empty shelf has no entries at all.
        if (shelfItems.size() > 0) {
            // Trailing "add more" entry
            BookShelfItem addMoreItem = new BookShelfItem(new BookInfo());
            addMoreItem.setBookType(5);
            BookShelfRenderObject addMoreObj = new BookShelfRenderObject();
            addMoreObj.bookShelfItem = addMoreItem;
            shelfItems.add(addMoreObj);
        }
    }

    /**
     * Returns the index of the first entry with this id, or -1 if there is none; the lock is
     * reentrant, so the synchronized callers can use it while they hold it.
     */
    private synchronized int indexOfBookId(int bookId) {
        for (int i = 0; i < shelfItems.size(); i++) {
            if (shelfItems.get(i).bookShelfItem.getBookId() == bookId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An empty or null name returns -1 at once; otherwise the first exact, case-sensitive match
     * wins.
     */
    private synchronized int indexOfBookName(String bookName) {
        if (TextUtils.isEmpty(bookName)) {
            return -1;
        }
        for (int i = 0; i < shelfItems.size(); i++) {
            if (bookName.equals(shelfItems.get(i).bookShelfItem.getBookName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Changes only the in-memory items; nothing is written to the database.
     */
    private synchronized void clearUpdateFlags() {
        for (BookShelfRenderObject item : shelfItems) {
            item.bookShelfItem.setUpdate(false);
        }
    }

    /**
     * Touches only the first entry with the id and does not write to the database. The cover is
     * replaced only when the new one is non-empty, while the latest chapter name is always
     * overwritten, even with null.
     */
    private synchronized void updateBookState(int bookId, String bookCover, boolean updated, String latestChapterName) {
        for (BookShelfRenderObject item : shelfItems) {
            if (item.bookShelfItem.getBookId() == bookId) {
                if (!TextUtils.isEmpty(bookCover)) {
                    item.bookShelfItem.setBookCover(bookCover);
                }
                item.bookShelfItem.setUpdate(updated);
                item.bookShelfItem.setLatestChapterName(latestChapterName);
                return;
            }
        }
    }

    // Preloads chapters of updated books in the background
    private void downloadUpdatedChapters(Set<Integer> updatedIds) {
        // Runs on the background executor and walks a snapshot of the shelf. A book is downloaded
        // only if it is not an ad, its id is in updatedIds, the cache helper says to preload it,
        // and the preload state is 0.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                try {
                    ChapterCacheHelper cacheHelper = new ChapterCacheHelper();
                    for (BookShelfRenderObject item : shelfItems) {
                        BookShelfItem bookShelfItem = item.bookShelfItem;
                        if (!bookShelfItem.isAd() && updatedIds.contains(bookShelfItem.getBookId())
                                && cacheHelper.shouldPreload(context, bookShelfItem.getBookId(), bookShelfItem.getChapterIndex())
                                && cacheHelper.getPreloadState(context) == 0) {
                            ChapterApi.instance()
                                    .downloadChapter(context, bookShelfItem.getBookId(), bookShelfItem.getBookName(),
                                    bookShelfItem.getChapterIndex(), true, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the id and chapter count of each real book, leaving out ad and add-more entries. The
     * results are applied inside the response callback.
     */
    public synchronized void checkBookStates() {
        try {
            CheckBookStateBean bean = new CheckBookStateBean();
            for (BookShelfRenderObject item : shelfItems) {
                BookShelfItem bookShelfItem = item.bookShelfItem;
                if (!bookShelfItem.isAd() && !bookShelfItem.isAddMore()) {
                    bean.addBook(bookShelfItem.getBookId(), bookShelfItem.getChapterCount());
                }
            }
            ShelfApi.instance().checkBookState(context, bean, new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    // Any non-zero code leaves all update flags as they were.
                    if (response.getCode() != 0) {
                        return;
                    }
                    try {
                        List<BookState> states = (List<BookState>) AppHelper.fromJson(response.getData(), new TypeToken<List<BookState>>() {}.getType());
                        // All flags are cleared first so that a book missing from the response
                        // shows no update afterwards.
                        clearUpdateFlags();
                        if (states != null && states.size() > 0) {
                            Set<Integer> updatedIds = new HashSet<>();
                            for (BookState state : states) {
                                // A deleted book is removed locally, queued for server deletion
                                // and followed by an id upload; its other fields are skipped.
                                if (state.getDel() == 1) {
                                    removeBookAndNotify(state.getBookId(), true);
                                    continue;
                                }
                                updateBookState(state.getBookId(), state.getBookPic(), state.getUpdated() == 1,
                                        state.getLatestChapterName());
                                if (state.getUpdated() == 1) {
                                    updatedIds.add(state.getBookId());
                                }
                                updateFullFlag(state.getBookId(), state.getFullFlag());
                            }
                            // Runs even when updatedIds is empty; every book then fails the
                            // contains check.
                            downloadUpdatedChapters(updatedIds);
                        }
                        // Reached after any code-0 response, including an empty list.
                        listener.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the mapped state differs from the stored one; only then is the row
     * written and a SpeechEvent posted. An unknown id returns false.
     */
    public synchronized boolean updateFeeState(int bookId, int feeState){
        int index = indexOfBookId(bookId);
        if(index < 0){
            return false;
        }else{
            int feeStatus = feeStateOf(feeState);
            BookShelfItem item = shelfItems.get(index).bookShelfItem;
            if(item.getFeeState() != feeStatus){
                item.setFeeState(feeStatus);
                EvveZaDbHelper.getInstance(context).updateEntity(item);
                EventBus.getDefault().post(new SpeechEvent(bookId, feeStatus));
                return true;
            }else{
                return false;
            }
        }
    }

    public synchronized boolean addOrUpdateBook(BookInfo info, int chapterIndex, int displayOffset, boolean refresh, boolean resetProgress){
        boolean isNewBook = false;
        try{
            int index = indexOfBookId(info.getSiteBookID());
            if (index < 0) {
                BiReporter.reportShelfLog(context, info.getSiteBookID(), chapterIndex, "add", info.getSource());
                BookShelfItem item = new BookShelfItem(info);
                item.setChapterIndex(chapterIndex);
                item.setDisplayOffset(displayOffset);
                BookShelfRenderObject obj = new BookShelfRenderObject();
                obj.bookShelfItem = item;
                addItemIfAbsent(obj);
                EvveZaDbHelper.getInstance(context).insertEntity(item);

            }else{
                shelfItems.get(index).bookShelfItem.refreshReadTime();
                if (resetProgress) {
                    shelfItems.get(index).bookShelfItem.setDisplayOffset(displayOffset);
                    shelfItems.get(index).bookShelfItem.setDataOffset(0);
                    shelfItems.get(index).bookShelfItem.setChapterIndex(chapterIndex);
                }
                shelfItems.get(index).bookShelfItem.setCopyrightName(info.getCopyrightName());
                shelfItems.get(index).bookShelfItem.setAuthor(info.getAuthor());

                EvveZaDbHelper.getInstance(context).updateEntity(shelfItems.get(index).bookShelfItem);
            }
            if (refresh) {
                refreshShelf();
            }
            // index was read before any insert, so this tells whether the book was new.
            isNewBook = index < 0;
        }catch (Exception e){
            e.printStackTrace();
        }
        return isNewBook;
    }

    /**
     * The null-safe way to fire the listener for callers that may run before it is set.
     */
    public void notifyListener(){
        if(listener != null){
            listener.onRefresh();
        }
    }


    /**
     * An unknown id is ignored; an empty chapter name keeps the stored latest chapter name.
     */
    public synchronized void updateChapterCount(int bookId, int chapterCount, String chapterName) {
        int index = indexOfBookId(bookId);
        if(index < 0){
            return;
        }
        shelfItems.get(index).bookShelfItem.setChapterCount(chapterCount);
        if(!TextUtils.isEmpty(chapterName)){
            shelfItems.get(index).bookShelfItem.setLatestChapterName(chapterName);
        }
        EvveZaDbHelper.getInstance(context).updateEntity(shelfItems.get(index).bookShelfItem);
    }

    /**
     * Writes the flag straight to the database; an id that is not on the shelf is ignored.
     */
    private void updateFullFlag(int bookId, int fullFlag) {
        int index = indexOfBookId(bookId);
        if(index < 0){
            return;
        }
        shelfItems.get(index).bookShelfItem.setFullFlag(fullFlag);
        EvveZaDbHelper.getInstance(context).updateEntity(shelfItems.get(index).bookShelfItem);
    }

    /**
     * Sets the listen position to the same chapter and display offset as the reading position,
     * then saves.
     */
    public synchronized void updateReadProgress(int bookId, int chapterIndex, int dataOffset, int displayOffset){
        int index = indexOfBookId(bookId);
        if(index < 0){
            return;
        }
        BookShelfItem bookShelfItem = shelfItems.get(index).bookShelfItem;
        bookShelfItem.setChapterIndex(chapterIndex);
        bookShelfItem.setOffsetType(dataOffset);
        bookShelfItem.setDisplayOffset(displayOffset);
        bookShelfItem.setListenChapterIndex(chapterIndex);
        bookShelfItem.setListenOffset(displayOffset);
        EvveZaDbHelper.getInstance(context).updateEntity(bookShelfItem);
        try {
            // Re-sorting is skipped when this book is already first. Exceptions, such as get(0) on
            // an empty list, are reported through AnalyticsBridge and not rethrown.
            if(shelfItems.get(0).bookShelfItem != bookShelfItem){
                refreshShelf();
                listener.onRefresh();
            }
        }catch (Exception e){
            AnalyticsBridge.reportException(context, e);
            e.printStackTrace();
        }
    }

    /**
     * The item need not belong to shelfItems; it is saved anyway, and the shelf is re-sorted
     * unless it is already the first entry.
     */
    public synchronized void updateReadTime(BookShelfItem item){
        item.refreshReadTime();
        EvveZaDbHelper.getInstance(context).updateEntity(item);
        try {
            if(shelfItems.get(0).bookShelfItem != item){
                refreshShelf();
                listener.onRefresh();
            }
        }catch (Exception e){
            AnalyticsBridge.reportException(context, e);
            e.printStackTrace();
        }
    }

    /**
     * Differs from addOrUpdateBook: a new book gets no display offset, a progress reset sets the
     * display offset to 0, and a known book also takes the full flag from info.
     */
    public synchronized boolean addOrUpdateBookWithFlag(BookInfo info, int chapterIndex, boolean refresh, boolean resetProgress){
        boolean isNewBook = false;
        try{
            int index = indexOfBookId(info.getSiteBookID());
            if (index < 0) {
                BiReporter.reportShelfLog(context, info.getSiteBookID(), chapterIndex, "add", info.getSource());
                BookShelfItem item = new BookShelfItem(info);
                item.setChapterIndex(chapterIndex);
                BookShelfRenderObject obj = new BookShelfRenderObject();
                obj.bookShelfItem = item;
                addItemIfAbsent(obj);
                EvveZaDbHelper.getInstance(context).insertEntity(item);
            }else{
                shelfItems.get(index).bookShelfItem.refreshReadTime();
                if (resetProgress) {
                    shelfItems.get(index).bookShelfItem.setDisplayOffset(0);
                    shelfItems.get(index).bookShelfItem.setDataOffset(0);
                    shelfItems.get(index).bookShelfItem.setChapterIndex(chapterIndex);
                }
                shelfItems.get(index).bookShelfItem.setCopyrightName(info.getCopyrightName());
                shelfItems.get(index).bookShelfItem.setAuthor(info.getAuthor());
                shelfItems.get(index).bookShelfItem.setFullFlag(info.getFullFlag());
                EvveZaDbHelper.getInstance(context).updateEntity(shelfItems.get(index).bookShelfItem);
            }
            if (refresh) {
                refreshShelf();
            }
            isNewBook = index < 0;
        }catch (Exception e){
            e.printStackTrace();
        }
        return isNewBook;
    }

    /**
     * Uploads the id list only when a new book was added and upload is true.
     */
    public boolean addBookAndSync(BookInfo info, int chapterIndex, boolean refresh, boolean resetProgress, boolean upload) {
        boolean isNew = addOrUpdateBookWithFlag(info, chapterIndex, refresh, resetProgress);
        if (isNew && upload) {
            uploadBookIds();
        }
        return isNew;
    }

    /**
     * Same as addBookAndSync but keeps the given display offset.
     */
    public boolean addBookAndUpload(BookInfo info, int chapterIndex, int displayOffset, boolean refresh, boolean resetProgress, boolean upload) {
        boolean isNew = addOrUpdateBook(info, chapterIndex, displayOffset, refresh, resetProgress);
        if (isNew && upload) {
            uploadBookIds();
        }
        return isNew;
    }

    /**
     * Stops the refresh loop and destroys both loaders. Nulling them lets initAds build new ones
     * later.
     */
    public void release() {
        refreshHandler.removeMessages(1);
        refreshHandler.removeCallbacksAndMessages(null);
        if(topAdLoader != null){
            topAdLoader.onDestroy();
            topAdLoader = null;
        }
        if(feedAdLoader != null){
            feedAdLoader.onDestroy();
            feedAdLoader = null;
        }
    }

    /**
     * Pauses whichever loaders exist; none are destroyed.
     */
    public void pauseAds() {
        if (topAdLoader != null) topAdLoader.onPause();
        if (feedAdLoader != null) feedAdLoader.onPause();
    }

    /**
     * Matches the view by identity and removes only the first matching entry, from the shelf and
     * from the placeholder and top lists, so a later refreshShelf does not put it back.
     */
    public synchronized void removeAdView(AdLifecycle view) {
        adPlaceholders.iterator();
        for(BookShelfRenderObject item : shelfItems){
            if(view == item.nativeView){
                shelfItems.remove(item);
                adPlaceholders.remove(item);
                topAdItems.remove(item);
                break;
            }
        }
        if (shelfFragment != null) {
            shelfFragment.notifyRenderChanged();
        }
    }

    public synchronized BookShelfItem getBookItemById(int bookId) {
        int index = indexOfBookId(bookId);
        if (index < 0) {
            return null;
        } else {
            return shelfItems.get(index).bookShelfItem;
        }
    }

    public synchronized BookShelfItem getBookItemByName(String bookName) {
        int index = indexOfBookName(bookName);
        if (index < 0) {
            return null;
        } else {
            return shelfItems.get(index).bookShelfItem;
        }
    }

    /**
     * Any out-of-range position falls back to 0.
     */
    public synchronized BookShelfItem getBookItemAt(int position) {
        if (position < 0 || position >= shelfItems.size()) {
            position = 0;
        }
        return shelfItems.get(position).bookShelfItem;
    }

    public synchronized BookShelfRenderObject getRenderObjectAt(int position) {
        if (position < 0 || position >= shelfItems.size()) {
            position = 0;
        }
        return shelfItems.get(position);
    }

    /**
     * Returns false if the lookup throws.
     */
    public synchronized boolean containsBook(int siteBookID){
        try{
            return indexOfBookId(siteBookID) >= 0;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ad entries and unknown ids are refused with false. Otherwise the removal is logged, the row
     * and cached chapters are deleted, and the entry is removed; with isDeleteServer the id is
     * also queued in the delete table from a background task.
     */
    public synchronized boolean removeBook(int siteBookID, boolean isDeleteServer){
        int index = indexOfBookId(siteBookID);
        if (index < 0) {
            return false;
        } else {
            if(shelfItems.get(index).bookShelfItem.isAd()){
                return false;
            }
            BiReporter.reportShelfLog(context, shelfItems.get(index).bookShelfItem.getBookId(), shelfItems.get(index).bookShelfItem.getChapterIndex(), "del", shelfItems.get(index).bookShelfItem.getSource());
            EvveZaDbHelper.getInstance(context).deleteEntity(shelfItems.get(index).bookShelfItem);
            shelfItems.remove(index);
            ChapterDao.deleteChapters(context, siteBookID);
            if (isDeleteServer) {
                DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                        .submit(new PriorityRunnable(Priority.HIGH) {
                            @Override
                            public void run() {
                                BookShelfDeleteItem item = new BookShelfDeleteItem();
                                item.bookId = siteBookID;
                                AppDatabase.getInstance().getBookShelfDeleteDao().insert(item);
                            }
                        });
            }
            return true;
        }
    }

    /**
     * Empties only the in-memory list; stored rows stay and come back on the next load.
     */
    public synchronized void clearShelf() {
        shelfItems.clear();
    }

    /**
     * Sync and upload happen only when removeBook actually removed a book.
     */
    public void removeBookAndNotify(int bookId, boolean needDelete) {
        if (!removeBook(bookId, needDelete)) {
            return;
        }
        ShelfSyncManager.getInstance().onBookDeleted(bookId);
        uploadBookIds();
    }

    /**
     * Writes each entry not flagged as an ad as id-source followed by a comma, so ids 12 and 34
     * with sources 10 and 20 give "12-10,34-20,". An empty shelf sends "".
     */
    public synchronized void uploadBookIds(){
        try{
            StringBuilder sb = new StringBuilder();
            for(BookShelfRenderObject renderObj : shelfItems){
                BookShelfItem item = renderObj.bookShelfItem;
                if(item.isAd()){
                    continue;
                }
                sb.append(item.getBookId());
                sb.append("-");
                sb.append(item.getSource());
                sb.append(",");
            }
            ShelfApi.instance().uploadBookIds(context, sb.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No filter and no lock: ad and add-more entries are included.
     */
    public List<Integer> getAllBookIds(){
        List<Integer> ids = new ArrayList<>();
        try{
            if(shelfItems != null && shelfItems.size() > 0){
                for(BookShelfRenderObject item : shelfItems){
                    ids.add(item.bookShelfItem.getBookId());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * The count includes ad and add-more entries.
     */
    public int getShelfSize(){
        return shelfItems.size();
    }

    /**
     * Leaves out ad and add-more entries, so it lists only real books.
     */
    public synchronized List<Integer> getRealBookIds(){
        List<Integer> bookIds = new ArrayList<>();
        for(BookShelfRenderObject item : getShelfItems()){
            BookShelfItem bookShelfItem = item.bookShelfItem;
            if(bookShelfItem.isAd() || bookShelfItem.isAddMore()){
                continue;
            }
            bookIds.add(bookShelfItem.getBookId());
        }
        return bookIds;
    }

    /**
     * Skips ad entries and id 0, then drops the trailing comma: ids 5 and 9 give "5,9", a single 7
     * gives "7", and no ids give "".
     */
    public synchronized String getBookIdsString(){
        StringBuilder sb = new StringBuilder();
        for (BookShelfRenderObject item : shelfItems) {
            BookShelfItem bookShelfItem = item.bookShelfItem;
            if (bookShelfItem.isAd() || bookShelfItem.getBookId() == 0) {
                continue;
            }
            sb.append(bookShelfItem.getBookId());
            sb.append(",");
        }
        String ids = sb.toString();
        if (ids.length() > 1) {
            return ids.substring(0, ids.length() - 1);
        }
        return "";
    }

    /**
     * Takes both integer and ".0" spellings of each source, so "20" and "20.0" both give
     * "20-17-2". Any source starting with 72 gives "20-17-6", and an empty or unknown source gives
     * "20-17-7".
     */
    public String getSourceStatCode(String source){
        if (TextUtils.isEmpty(source)) {
            return "20-17-7";
        }
        if ("10".equals(source)
                || "10.0".equals(source)) {
            return "20-17-1";
        }
        if ("20".equals(source)
                || "20.0".equals(source)
                || "21".equals(source)
                || "21.0".equals(source)
                || "23".equals(source)
                || "23.0".equals(source)) {
            return "20-17-2";
        }
        if ("30".equals(source)
                || "30.0".equals(source)
                || "31".equals(source)
                || "31.0".equals(source)) {
            return "20-17-3";
        }
        if ("50".equals(source)
                || "50.0".equals(source)) {
            return "20-17-4";
        }
        if ("51".equals(source)
                || "51.0".equals(source)) {
            return "20-17-5";
        }
        if (source.startsWith("72")) {
            return "20-17-6";
        }
        if ("11".equals(source)
                || "11.0".equals(source)) {
            return "20-17-10";
        }
        return "20-17-7";
    }
}
