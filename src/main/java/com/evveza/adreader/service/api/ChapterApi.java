/*
 * Fetches book chapters from the server and caches them locally, keeping a book's table of
 * contents and reading position in step with server changes. downloadChapter posts a request for
 * one chapter's metadata, turns pay or lock replies into result codes, and passes the rest to
 * downloadChapterCont, which pulls the text from the content URL and saves it through ChapterDao.
 * The two batch methods send one request for many chapters and then run the same content step for
 * each chapter or unpack gzip archives. downloadChapterList syncs the chapter list by version, and
 * requestChapterList merges, saves and drops cached chapters whose digest changed, possibly moving
 * the reader. The singleton's mutable flags mInBuyView, mAutoBuy and ossSwitch go out with later
 * requests, and the network calls block while UI work is posted through YYHandler.runOnUi.
 */
package com.evveza.adreader.service.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.chapter.ChapterBatchDLRes;
import com.evveza.adreader.bean.chapter.ChapterBatchInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.ChapterListUrlInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.download.book.ChapterLoadListener;
import com.evveza.adreader.service.event.BrightnessEvent;
import com.evveza.adreader.service.event.ChapterLocateEvent;
import com.evveza.adreader.service.event.CountEvent;
import com.evveza.adreader.service.event.PositionEvent;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.main.bookshelf.BookShelfUtils;
import com.evveza.adreader.ui.read.WebViewDialog;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageManager;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.TarGzHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import purchase.BuyManager;

public class ChapterApi {
    private static final String TAG = "ChapterApi";
    /**
     * Serves both as the value of the "isOssed" request parameter and as the bit mask tested
     * against ossSwitch.
     */
    private static final int isOssed = 1;
    /**
     * Volatile so that the double-checked locking in instance() never hands out a half-built
     * object to another thread.
     */
    private static volatile ChapterApi mApi = null;
    /**
     * Starts at 1 and is sent as "ossSwitch" on chapter and batch requests; each failed content
     * fetch flips it using its low bit: 1 or 0x81 (low bit set) becomes 0x82, and 0x82 (low bit
     * clear) becomes 0x81.
     */
    private static volatile int ossSwitch = isOssed;
    /**
     * Chapter count from the last single-chapter download; batch downloads pass skipCountUpdate
     * true, so they leave it unchanged.
     */
    private int mChapterCount;
    /**
     * Sent as the "autoBuy" parameter on every single-chapter metadata request.
     */
    private boolean mAutoBuy;
    /**
     * Set true by the recharge entry points and cleared after the next metadata post; while it is
     * true, any request made with offNetReq fails at once.
     */
    private boolean mInBuyView;

    private ChapterApi() {
    }

    /**
     * The first check skips the lock on every call once the instance exists, and the second check
     * inside the lock stops two threads from both creating one.
     */
    public static ChapterApi instance() {
        if (mApi == null) {
            synchronized (ChapterApi.class) {
                if (mApi == null) {
                    mApi = new ChapterApi();
                }
            }
        }
        return mApi;
    }

    /**
     * Compared with a chapter's nextChapterId to detect the last chapter of the book.
     */
    private static final String LAST_PAGE_FLAG = "lastpage";
    /**
     * Limits the ossSwitch flip in downloadChapterCont to at most one per 1000 ms; the gzip
     * download methods do not consult it.
     */
    private long mLastSwitchOssTime = 0;

    public void setAutoBuy(boolean autoBuy) {
        this.mAutoBuy = autoBuy;
    }

    public void setInBuyView(boolean inBuyView) {
        this.mInBuyView = inBuyView;
    }

    public int getChapterCount() {
        return mChapterCount;
    }

    /**
     * Same as the six-argument form with skipCountUpdate false, so the shared chapter count is
     * updated.
     */
    public DLChapterResult downloadChapter(Context context, int bookId, String bookName, int chapterId, boolean offNetReq) {
        return downloadChapter(context, bookId, bookName, chapterId, offNetReq, false);
    }

    /**
     * Result codes: 1 when the chapter is already cached or was saved; 2 with pay info for server
     * code 4; 4 with pay info for server code 5; 113008 passed through; 0 for every other outcome,
     * including exceptions.
     */
    public DLChapterResult downloadChapter(Context context, int bookId, String bookName, int chapterId,
                                           boolean offNetReq, boolean skipCountUpdate) {
        // Blocked books return 0 before any cache lookup or network call.
        if (BookShelfUtils.isBlockedBook(bookId)) {
            return new DLChapterResult(0, null);
        }
        try {
            // A background request (offNetReq) made while the buy view is open is refused, so no
            // request races the purchase.
            if (offNetReq && mInBuyView) {
                return new DLChapterResult(0, null);
            }

            // A chapter already in the local store returns 1 without any request.
            if (!ChapterDao.isChapterAbsent(context, bookId, chapterId)) {
                return new DLChapterResult(1, null);
            }

            // Fee state and read count come from the shelf item and stay 0 when the book is not on
            // the shelf.
            BookShelfItem item = BookShelfManager2.getInstance().getBookItemById(bookId);
            int currentFeeState = 0;
            int currentReadCount = 0;
            if (item != null) {
                currentFeeState = item.getFeeState();
                currentReadCount = item.getReadCount();
            }
            // The locals are reassigned above, so final copies are needed for the anonymous
            // HashMap subclass initializer to capture them.
            final int fee = currentFeeState;
            final int read = currentReadCount;
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("bookId", bookId + "");
                put("chapterId", chapterId + "");
                put("inBuyView", mInBuyView + "");
                put("autoBuy", mAutoBuy + "");
                put("isOssed", isOssed + "");
                put("ossSwitch", ossSwitch + "");
                put("feeState", fee + "");
                put("readCount", read + "");
                put("useSrvAutoBuy", "1");
            }};

            // The loading indicator is shown only for foreground requests from ReadActivity, and
            // it is posted to the UI thread because this method blocks on the network.
            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // Blocking form post to endpoint index 0 of ActionUrl.
            ApiResponse result = ApiEngine.postFormSync(context,
                    ActionUrl.getUrl(context, 0, params), params, null, true);
            // Cleared no matter what the server answered, so a buy-view flag affects only the
            // first metadata request after it was set.
            mInBuyView = false;
            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // A null response means the request itself failed and gives result 0.
            if (result == null) {
                return new DLChapterResult(0, null);
            }
            // Server code 4 carries pay info instead of chapter data; the chapter ID is attached
            // so the caller knows which chapter needs paying.
            if (result.getCode() == 4) {
                DLChapterPayInfo payInfo = (DLChapterPayInfo) AppHelper.convertObject(result.getData(), DLChapterPayInfo.class);
                if (null != payInfo) {
                    payInfo.setChapterId(chapterId);
                    // An existing super-unlock config is replaced only by a response flagged 1;
                    // for example a stored config and a reply with isSuperUnlock 0 leaves the
                    // stored one in place.
                    if (ReadPageManager.getSuperUnlockConfig() == null || payInfo.getIsSuperUnlock() == 1) {
                        SuperUnlockCfg cfg = new SuperUnlockCfg();
                        cfg.setIsSuperUnlock(payInfo.getIsSuperUnlock());
                        cfg.setChapterNum(payInfo.getUnlockPer());
                        ReadPageManager.setSuperUnlockConfig(cfg);
                    }
                    // When updateFeeState reports a change, the chapter list is refreshed in the
                    // background, since the list request sends the fee state.
                    if (BookShelfManager2.getInstance().updateFeeState(bookId, payInfo.getIsFee())) {
                        forceDownloadChapterList(context, bookId);
                    }
                }
                return new DLChapterResult(2, payInfo);
            }
            // Server code 5 gets the same pay-info handling as code 4 but is reported as result 4.
            if (result.getCode() == 5) {
                DLChapterPayInfo payInfo = (DLChapterPayInfo) AppHelper.convertObject(result.getData(), DLChapterPayInfo.class);
                if (null != payInfo) {
                    payInfo.setChapterId(chapterId);
                    if (ReadPageManager.getSuperUnlockConfig() == null || payInfo.getIsSuperUnlock() == 1) {
                        SuperUnlockCfg cfg = new SuperUnlockCfg();
                        cfg.setIsSuperUnlock(payInfo.getIsSuperUnlock());
                        cfg.setChapterNum(payInfo.getUnlockPer());
                        ReadPageManager.setSuperUnlockConfig(cfg);
                    }
                    if (BookShelfManager2.getInstance().updateFeeState(bookId, payInfo.getIsFee())) {
                        forceDownloadChapterList(context, bookId);
                    }
                }
                return new DLChapterResult(4, payInfo);
            } else if (result.getCode() == 113008) {
                EventBus.getDefault().post(new BrightnessEvent(bookId));
                return new DLChapterResult(113008, null);
            } else if (result.getCode() != 0) {
                return new DLChapterResult(0, null);
            }

            ChapterInfo chapterInfo = (ChapterInfo) AppHelper.convertObject(result.getData(), ChapterInfo.class);
            if (chapterInfo == null) {
                return new DLChapterResult(0, null);
            }
            // The book's max free count is stored before the content fetch, so it is kept even if
            // that fetch fails.
            UnlockManager.getInstance().saveBookChapterId(bookId, chapterInfo.getMaxFreeCount());
            chapterInfo.setBookID(bookId);
            // The book ID is set on the metadata because downloadChapterCont uses it for saving
            // and for fee updates.
            return downloadChapterCont(context, chapterInfo, bookName, offNetReq, skipCountUpdate);
        } catch (Exception e) {
            e.printStackTrace();
            return new DLChapterResult(0, null);
        }
    }

    /**
     * Fetches the chapter text from contentUrl, builds a ChapterContent and saves it; returns 1
     * only when the fetch succeeded and the text is non-empty, and 0 otherwise or on any
     * exception.
     */
    private DLChapterResult downloadChapterCont(Context context, ChapterInfo chapterInfo, String bookName,
                                                boolean offNetReq, boolean skipCountUpdate) {
        try {
            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // getSyncOssContent sets code 0 only when the HTTP call gave back a body.
            ApiResponse response = getSyncOssContent(context, chapterInfo.getContentUrl());
            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            // On a failed fetch the switch flips at most once per second; for example, starting at
            // 1 the first failure gives 0x82, and a failure more than a second later gives 0x81.
            if ((response.getCode() != 0) && (System.currentTimeMillis() - mLastSwitchOssTime) > 1000) {
                mLastSwitchOssTime = System.currentTimeMillis();
                if ((ossSwitch & isOssed) == isOssed) {
                    ossSwitch = 0x82;
                } else {
                    ossSwitch = 0x81;
                }
            }

            // A missing body becomes an empty string, so the string steps below never meet null.
            String content = (String) response.getData();
            if (content == null) {
                content = "";
            }
            // Removes every copy of the title followed by a newline; for example, title "Chapter
            // 3" and text "Chapter 3\nText" become "Text".
            content = content.replace(chapterInfo.getChapterName() + "\n", "");
            if (content.startsWith("\n")) {
                content = content.substring(content.indexOf("\n"));
            }
            ChapterContent chapterContent = new ChapterContent();
            chapterContent.setContent(content);
            chapterContent.setTitle(chapterInfo.getChapterName());

            // The failure checks come after the content object is built; no state is changed for a
            // failed or empty fetch.
            if (response.getCode() != 0) {
                return new DLChapterResult(0, null);
            }
            if (TextUtils.isEmpty(chapterContent.getContent())) {
                return new DLChapterResult(0, null);
            }

            // Locks on the singleton, so the config, fee, save and count updates from concurrent
            // single and batch downloads do not interleave.
            synchronized (ChapterApi.this) {
                // Same rule as for pay replies: only a missing config or a chapter flagged 1
                // replaces the stored super-unlock config.
                if (ReadPageManager.getSuperUnlockConfig() == null || chapterInfo.getIsSuperUnlock() == 1) {
                    SuperUnlockCfg cfg = new SuperUnlockCfg();
                    cfg.setIsSuperUnlock(chapterInfo.getIsSuperUnlock());
                    cfg.setChapterNum(chapterInfo.getUnlockPer());
                    ReadPageManager.setSuperUnlockConfig(cfg);
                }

                if (BookShelfManager2.getInstance().updateFeeState(chapterInfo.getBookID(), chapterInfo.getIsFee())) {
                    forceDownloadChapterList(context, chapterInfo.getBookID());
                }

                // Copies the navigation links and lock flags, so the saved content can be paged
                // without the chapter list.
                chapterContent.setPreviousChapterId(chapterInfo.getPreviousChapterId());
                chapterContent.setNextChapterId(chapterInfo.getNextChapterId());
                chapterContent.setVip(chapterInfo.isVipChapter());
                chapterContent.setIsLocked(chapterInfo.getIsLocked());

                // The CountEvent carrying the chapter ID is posted only after the content is
                // stored.
                ChapterDao.saveChapterContent(context, chapterInfo.getBookID(), chapterInfo.getChapterID(), chapterContent);
                EventBus.getDefault().post(new CountEvent(chapterInfo.getChapterID()));
                // Batch callers skip this step, so mChapterCount and the activity's latest count
                // reflect only single-chapter reads.
                if (!skipCountUpdate) {
                    mChapterCount = chapterInfo.getChapterCount();
                    // nextChapterId is compared with LAST_PAGE_FLAG, so a null nextChapterId
                    // throws here and is reported as 0 by the catch below.
                    if (chapterInfo.getNextChapterId().equals(LAST_PAGE_FLAG) && context instanceof ReadActivity) {
                        ((ReadActivity) context).setLatestChapterCount(chapterInfo.getChapterCount());
                    }
                }
            }
            // Reached only after the content was saved.
            return new DLChapterResult(1, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new DLChapterResult(0, null);
        }
    }

    /**
     * Fetches a gzip tar archive and hands each unpacked file to the callback; the ossSwitch flip
     * here has no time limit; returns (0, 0, -1) when no bytes arrive or on any exception.
     */
    private DLChapterResult downloadChapterGzip(Context context, String url, TarGzHelper.UnzipCallback callback) {
        try {
            ApiResponse response = getSyncOssContent(context, url);
            if (response.getCode() != 0) {
                if ((ossSwitch & isOssed) == isOssed) {
                    ossSwitch = 0x82;
                } else {
                    ossSwitch = 0x81;
                }
            }
            // getSyncOssContent leaves the data unset on failure, so a failed fetch shows up here
            // as null bytes.
            byte[] result = (byte[]) response.getData();
            if (result == null) {
                return new DLChapterResult(0, 0, -1);
            }
            // The callback runs for each unpacked file before this call returns, so result 1 means
            // every file has been handled.
            TarGzHelper.untarGzContents(result, callback);
            return new DLChapterResult(1, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new DLChapterResult(0, 0, -1);
        }
    }

    /**
     * Same flow as downloadChapterGzip, but the archive is unpacked into the app directory through
     * untarGzToAppDir.
     */
    public DLChapterResult downloadBdTtsGzip(Context context, String url, TarGzHelper.UnzipCallback callback) {
        try {
            ApiResponse response = getSyncOssContent(context, url);
            if (response.getCode() != 0) {
                if ((ossSwitch & isOssed) == isOssed) {
                    ossSwitch = 0x82;
                } else {
                    ossSwitch = 0x81;
                }
            }
            byte[] result = (byte[]) response.getData();
            if (result == null) {
                return new DLChapterResult(0, 0, -1);
            }
            TarGzHelper.untarGzToAppDir(result, callback);
            return new DLChapterResult(1, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new DLChapterResult(0, 0, -1);
        }
    }

    /**
     * 同步拉取OSS的内容
     */
    ApiResponse getSyncOssContent(Context context, String url) {
        // Plain GET on the server form of the URL with no parameters; when the body is null, data
        // and code are left unset, so callers compare the code against 0.
        HttpEngine.SyncResponse response = HttpEngine.getInstance().getSync(ActionUrl.toServer(url), null);
        ApiResponse result = new ApiResponse();
        Object obj = response.getObject();
        if (obj != null) {
            result.setData(obj);
            result.setCode(0);
        }
        return result;
    }

    /**
     * requestChapterList reads this without locking; only the value 1 takes the relocation branch,
     * and every other value takes the delete-and-reset branch.
     */
    public static volatile int RelocateMode; // 0--强删  1--重新定位

    /**
     * Returns at once; a full list refresh (forceFull true) runs on the background executor at
     * IMMEDIATE priority, and its exceptions are only printed.
     */
    public void forceDownloadChapterList(Context context, int bookId) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                try {
                    // Goes through instance() rather than this, which is the same object because
                    // the class is a singleton.
                    instance().downloadChapterList(context, bookId, false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the stored list version and fee state; returns the cached list (possibly null) when
     * offline, when the request fails, when the reply has no URL info or when the server says the
     * list is current, and otherwise the merged list from requestChapterList.
     */
    public List<ChapterInfo> downloadChapterList(Context context, int bookId, boolean immediately, boolean forceFull) {
        int version = AppPrefs.getChapterVersion(bookId);
        int feeState = AppPrefs.getBookFeeState(bookId);
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", bookId + "");
        params.put("chapterVersion", version + "");
        params.put("feeState", feeState + "");

        List<ChapterInfo> chapterInfos = null;
        try {
            chapterInfos = ChapterDao.loadChapterList(context, bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For an incremental sync the last cached chapter's ID goes out as "chapterId"; forceFull
        // or an empty cache leaves it out.
        if (!forceFull && chapterInfos != null && chapterInfos.size() > 0) {
            params.put("chapterId", chapterInfos.get(chapterInfos.size() - 1).getChapterID() + "");
        }
        // With no network the cached list is returned without a request.
        if (!Util.Network.isConnected()) {
            return chapterInfos;
        }
        ApiResponse result = ApiEngine.postFormSync(context, ActionUrl.getUrl(context, 3, params),
                params, null, true);
        // Any failure or non-zero code falls back to the cached list.
        if (result != null && result.getCode() == 0) {
            ChapterListUrlInfo urlInfo = (ChapterListUrlInfo) AppHelper.convertObject(result.getData(), ChapterListUrlInfo.class);
            if (urlInfo == null) {
                return chapterInfos;
            }
            // Version and fee state are saved before the isLatest check, so later calls send the
            // new values even when no list is fetched.
            AppPrefs.setChapterVersion(bookId, urlInfo.getChapterVersion());
            AppPrefs.setBookFeeState(bookId, BookShelfManager2.getInstance().feeStateOf(urlInfo.getIsFee()));
            // The old version goes on to requestChapterList so it can tell whether the list
            // changed.
            if (urlInfo.isLatest()) {
                return chapterInfos;
            } else {
                return requestChapterList(context, bookId, chapterInfos, version, urlInfo, forceFull);
            }
        } else {
            return chapterInfos;
        }
    }

    /**
     * Downloads the new chapter list, merges it with the old one and saves it, then removes cached
     * chapters whose digest changed and may move the shelf's reading position; returns the merged
     * list, or the copy of the old one if the download fails.
     */
    private List<ChapterInfo> requestChapterList(Context context, int bookId,
                                                 List<ChapterInfo> oldLists, int version, ChapterListUrlInfo urlInfo, boolean forceFull) {
        // Works on a copy, so a failed download still returns the old chapters.
        List<ChapterInfo> lists = new ArrayList<>();
        if (oldLists != null) {
            lists.addAll(oldLists);
        }
        String url = urlInfo.getChapterUrl();
        if (null != url && !url.startsWith("https")) {
            url = url.replace("http", "https");
        }
        url = ActionUrl.signUrl(context, url, null);

        // The signed URL is posted without form parameters.
        ApiResponse response = ApiEngine.postFormSync(context, url, null, null, true);
        if (response == null) {
            return lists;
        }

        // TypeToken keeps the generic type, so the data is turned into a List of ChapterInfo
        // rather than raw maps.
        List<ChapterInfo> newLists = (List<ChapterInfo>) AppHelper.convertObjectType(response.getData(),
                new TypeToken<List<ChapterInfo>>(){}.getType());
        if (newLists == null || newLists.size() <= 0) {
            return lists;
        }

        // The shelf gets its chapter count from the first new entry and its latest chapter name
        // from the last.
        final ChapterInfo firstAdd = newLists.get(0);
        final ChapterInfo lastAdd = newLists.get(newLists.size() - 1);
        // 更新书籍的章节数和最新章节名
        BookShelfManager2.getInstance().updateChapterCount(bookId, firstAdd.getChapterCount(), lastAdd.getChapterName());
        // A full list (isAll 1) or an empty cache replaces everything; otherwise the old tail is
        // linked to the new head, e.g. old last chapter 50 and first new chapter 51 gives chapter
        // 50 a nextChapterId of "51".
        if (urlInfo.getIsAll() == 1 ||  lists.size() <= 0) {
            lists = newLists;
        } else {
            lists.get(lists.size() - 1).setNextChapterId(firstAdd.getChapterID() + "");
            lists.addAll(newLists);
        }

        // Saved before any digest check; after that, an old version that is not older than the
        // server's, or a missing old list, returns without removing anything.
        ChapterDao.saveChapterList(context, bookId, lists);

        //版本未更新或无旧目录则不处理
        if (urlInfo.getChapterVersion() <= version
                || oldLists == null) {
            return lists;
        }

        // The last chapter of the merged list marks the end of the book for the position checks
        // below.
        final ChapterInfo end = lists.get(lists.size() - 1);

        // Without a shelf item there is no reading position to check, so the list is returned.
        BookShelfItem bItem = BookShelfManager2.getInstance().getBookItemById(bookId);
        if (bItem == null) {
            return lists;
        }

        // Maps chapter ID to its new entry; if an ID appears twice, the later entry wins.
        Map<Integer, ChapterInfo> map = new HashMap<>();
        for (ChapterInfo info : lists) {
            map.put(info.getChapterID(), info);
        }

        // The shelf's chapter index is used as a chapter ID, so currentNewInfo is the new entry
        // for the chapter being read, or null.
        boolean removed = false;
        ChapterInfo currentOldInfo = null;
        ChapterInfo currentNewInfo = map.get(bItem.getChapterIndex());
        // Every old chapter except the one being read is removed from the cache if it is missing
        // from the new list, if either digest is empty, or if the digests differ; the one being
        // read is kept aside for the checks below.
        for (ChapterInfo info : oldLists) {
            int chapterID = info.getChapterID();
            if (chapterID == bItem.getChapterIndex()) {
                currentOldInfo = info;
                continue;
            }

            ChapterInfo infoInMap = map.get(chapterID);
            if (infoInMap == null
                    || TextUtils.isEmpty(infoInMap.getDigest())
                    || TextUtils.isEmpty(info.getDigest())) {
                removed = true;
                ChapterDao.removeChapter(context, bookId, chapterID);
                continue;
            }
            // Both digests are non-empty here, so a plain equals decides whether the cached
            // content is out of date.
            if (!infoInMap.getDigest().equals(info.getDigest())) {
                removed = true;
                ChapterDao.removeChapter(context, bookId, chapterID);
            }
        }
        // One PositionEvent is posted for the whole pass, however many chapters were removed.
        if (removed) {
            EventBus.getDefault().post(new PositionEvent(bookId));
        }

        // Any RelocateMode other than 1 removes cached content and resets progress instead of
        // searching for the reader's place.
        if (RelocateMode != 1) {
            //处理当前章变化，可能大于最后章的情况
            if (bItem.getChapterIndex() > end.getChapterID()) {
                ChapterDao.removeChapter(context, bookId, bItem.getChapterIndex());
                BookShelfManager2.getInstance().updateReadProgress(bookId, end.getChapterID(), 1, 0);
                ChapterDao.removeChapter(context, bookId, end.getChapterID());
                EventBus.getDefault().post(new ChapterLocateEvent(bookId, end.getChapterID(), -1));
            }
            //处理当前章变化，非大于最后章的情况
            if (currentOldInfo != null && currentNewInfo != null
                    && !TextUtils.isEmpty(currentOldInfo.getDigest())
                    && !TextUtils.isEmpty(currentNewInfo.getDigest())) {
                // Only reached when both digests of the chapter being read are non-empty; a
                // changed digest drops its cache and posts a locate to the same chapter with
                // offset 0.
                if (!currentOldInfo.getDigest().equals(currentNewInfo.getDigest())) {
                    ChapterDao.removeChapter(context, bookId, bItem.getChapterIndex());
                    BookShelfManager2.getInstance().updateReadProgress(bookId, bItem.getChapterIndex(), 1, 0);
                    EventBus.getDefault().post(new ChapterLocateEvent(bookId, bItem.getChapterIndex(), 0));
                }
            }
            return lists;
        } else {
            //重新定位
            ChapterInfo searchKey = new ChapterInfo();
            // A search key with only the ID set is enough, because the comparator below looks only
            // at chapter IDs.
            searchKey.setChapterID(bItem.getChapterIndex());
            // binarySearch needs oldLists sorted by ascending chapter ID; a negative result means
            // the chapter being read is not in the old list, and nothing is moved.
            int i = Collections.binarySearch(oldLists, searchKey, new Comparator<ChapterInfo>() {
                @Override
                public int compare(ChapterInfo o1, ChapterInfo o2) {
                    return o1.getChapterID() - o2.getChapterID();
                }
            });
            if (i < 0) {
                return lists;
            }

            // The current chapter's digest and those of up to two chapters before it act as
            // anchors for finding its new place.
            String digest = oldLists.get(i).getDigest();
            String preDigest1 = (i - 1 >= 0) ? oldLists.get(i - 1).getDigest() : null;
            String preDigest2 = (i - 2 >= 0) ? oldLists.get(i - 2).getDigest() : null;

            int findDigest = -1, find1 = -1, find2 = -1;
            // Stops at the first exact match of the current digest; until then it keeps the last
            // index matching each earlier digest, and skips empty digests; a null earlier digest
            // never matches.
            for (int j = 0; j < lists.size(); j++) {
                String d = lists.get(j).getDigest();
                if (TextUtils.isEmpty(d)) {
                    continue;
                }
                if (d.equals(digest)) {
                    findDigest = j;
                    break;
                }
                if (d.equals(preDigest1)) {
                    find1 = j;
                } else if (d.equals(preDigest2)) {
                    find2 = j;
                }
            }

            // The display offset is kept only when the exact digest is found; a match through a
            // neighbor resets it to 0.
            int relocateOffset = bItem.getDisplayOffset();
            // Falls back to the chapter after the first earlier match, or two after the second;
            // e.g. an earlier match at index 9 gives 10, and in a 10-item list 10 is out of range,
            // so the result is -1.
            if (findDigest < 0) {
                if (find1 >= 0) {
                    findDigest = find1 + 1;
                } else if (find2 >= 0) {
                    findDigest = find2 + 2;
                }
                if (findDigest >= lists.size()) {
                    findDigest = -1;
                }
                relocateOffset = 0;
            }

            int relocateID = 0;
            // Compares the position in the new list with the old index i; a different index moves
            // the reader to the chapter ID at the new position, and the same index moves only if
            // the chapter's own digest changed.
            if (findDigest >= 0) {
                if (findDigest != i) {//当前章在新目录中的位置变化
                    relocateID = lists.get(findDigest).getChapterID();
                } else {
                    relocateOffset = 0;
                    if (currentOldInfo != null && currentNewInfo != null
                            && !TextUtils.isEmpty(currentOldInfo.getDigest())
                            && !TextUtils.isEmpty(currentNewInfo.getDigest())) {
                        if (!currentOldInfo.getDigest().equals(currentNewInfo.getDigest())) {
                            relocateID = bItem.getChapterIndex();
                        }
                    }
                }
            } else {
                // With no anchor found, reading past the end goes to the last chapter with offset
                // -1, and otherwise a changed digest reloads the same chapter.
                if (bItem.getChapterIndex() > end.getChapterID()) {//当前章大于最后章，跳最后章
                    relocateID = end.getChapterID();
                    relocateOffset = -1;
                } else if (currentOldInfo != null && currentNewInfo != null
                        && !TextUtils.isEmpty(currentOldInfo.getDigest())
                        && !TextUtils.isEmpty(currentNewInfo.getDigest())) {//当前章摘要变化
                    if (!currentOldInfo.getDigest().equals(currentNewInfo.getDigest())) {
                        relocateID = bItem.getChapterIndex();
                    }
                }
            }
            // relocateID 0 means no move; otherwise the cached current chapter and the target are
            // removed so both reload, progress is updated and a locate event carries the offset.
            if (relocateID > 0) {
                ChapterDao.removeChapter(context, bookId, bItem.getChapterIndex());
                if (relocateID != bItem.getChapterIndex()) {
                    ChapterDao.removeChapter(context, bookId, relocateID);
                }
                BookShelfManager2.getInstance().updateReadProgress(bookId, relocateID, 1, 0);
                EventBus.getDefault().post(new ChapterLocateEvent(bookId, relocateID, relocateOffset));
            }
            return lists;
        }
    }

    /**
     * Requests one batch of chapters from endpoint 1 and saves each one through
     * downloadChapterCont; returns (1, remain, 0) when all are done, the first failing chapter's
     * result, or (0, remain, reason) when the listener stops the loop.
     */
    public DLChapterResult downloadBatchChapter(Context context, int bookId, String bookName, int chapterId,
                                                boolean offNetReq, ChapterLoadListener listener) {
        try {
            // A background request during the buy view fails with (0, 0, -1), the batch form of
            // the failure result.
            if (offNetReq && mInBuyView) {
                return new DLChapterResult(0, 0, -1);
            }

            // Unlike the single-chapter request, no fee, read-count or auto-buy parameters are
            // sent.
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("bookId", bookId + "");
                put("chapterId", chapterId + "");
                put("ossSwitch", ossSwitch + "");
            }};

            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // Blocking post to endpoint index 1 of ActionUrl.
            ApiResponse apiResponse = ApiEngine.postFormSync(context,
                    ActionUrl.getUrl(context, 1, params), params, null, true);
            // Cleared here as in downloadChapter, so the buy-view flag affects just one metadata
            // request.
            mInBuyView = false;
            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // A null response or a non-zero code both give (0, 0, -1).
            if (apiResponse == null) {
                return new DLChapterResult(0, 0, -1);
            }
            if (apiResponse.getCode() == 0) {
                ChapterBatchInfo batchInfo = AppHelper.convertObject(apiResponse.getData(), ChapterBatchInfo.class);
                if (batchInfo == null) {
                    return new DLChapterResult(0, 0, -1);
                }
                // An exception anywhere in the loop, including from getList, is caught below and
                // reported as (0, 0, -1).
                for (ChapterInfo chapterInfo : batchInfo.getList()) {
                    int cid = chapterInfo.getChapterID();
                    chapterInfo.setBookID(bookId);
                    if (null != listener) {
                        // Listener reason 3 skips this chapter, any other non-zero value stops the
                        // batch with that reason, and 0 goes on to download it.
                        int reason = listener.onChapterFetch(bookId, cid);
                        if (reason == 3) {
                            continue;
                        } else if (reason != 0) {
                            return new DLChapterResult(0, batchInfo.getRemain(), reason);
                        }
                    }
                    // skipCountUpdate true keeps batch downloads from changing mChapterCount or
                    // the activity's latest count.
                    DLChapterResult dlChapterResult = downloadChapterCont(context, chapterInfo, bookName, offNetReq, true);
                    if (dlChapterResult.code != 1) {
                        return dlChapterResult;
                    }
                    if (null != listener) {
                        listener.onChapterDownloaded(bookId, cid);
                    }
                }
                // remain comes from the server's batch info and goes back to the caller to plan
                // the next batch.
                return new DLChapterResult(1, batchInfo.getRemain(), 0);
            } else {
                return new DLChapterResult(0, 0, -1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new DLChapterResult(0, 0, -1);
        }
    }

    /**
     * Posts to endpoint 2 starting at startChapterId; a reply of type 1 lists gzip archives of
     * chapter files, and any other type carries per-chapter info that is handled like
     * downloadBatchChapter.
     */
    public DLChapterResult downloadBatchChapterGZip(Context context, int bookId, String bookName,
                                                    int startChapterId, boolean offNetReq, ChapterLoadListener listener) {
        try {
            if (offNetReq && mInBuyView) {
                return new DLChapterResult(0, 0, -1);
            }

            HashMap<String, String> params = new HashMap<String, String>() {{
                put("bookId", bookId + "");
                put("chapterId", startChapterId + "");
                put("ossSwitch", ossSwitch + "");
            }};

            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // Blocking post, followed by the same reset of the buy-view flag and the same
            // loading-indicator handling as the other requests.
            ApiResponse apiResponse = ApiEngine.postFormSync(context,
                    ActionUrl.getUrl(context, 2, params), params, null, true);
            mInBuyView = false;
            if (!offNetReq && context instanceof ReadActivity) {
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        ((ReadActivity) context).LoadingShowOrHide(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            if (apiResponse == null) {
                return new DLChapterResult(0, 0, -1);
            }
            // A null response or a non-zero code gives (0, 0, -1); a reply that cannot be
            // converted fails the same way.
            if (apiResponse.getCode() == 0) {
                ChapterBatchDLRes batchDLRes = AppHelper.convertObject(
                        apiResponse.getData(), ChapterBatchDLRes.class);
                if (null == batchDLRes) {
                    return new DLChapterResult(0, 0, -1);
                }
                // The local chapter map is loaded once, before any archive is read, so only
                // chapters already in the local list at that point can be saved.
                if (batchDLRes.getType() == 1) {
                    // Map of chapter ID to local metadata; it supplies the title and navigation
                    // links for each unpacked file.
                    Map<Integer, ChapterInfo> chapterIdxMap = ChapterDao.getChapterIndexMap(context, bookId);
                    for (String gzipUrl : batchDLRes.getGzipUrlList()) {
                        DLChapterResult dlChapterResult = downloadChapterGzip(context, gzipUrl,
                                new TarGzHelper.UnzipCallback() {
                                    @Override
                                    public void onFileUnzipped(String fileName, String content) {
                                        // The chapter ID is the second path part before its first
                                        // dot, e.g. "book/123.txt" gives 123; names without a
                                        // slash or dot give 0 and are skipped when startChapterId
                                        // is positive.
                                        int chapterId = 0;
                                        String[] pathParts = fileName.split("/");
                                        if (pathParts.length > 1) {
                                            String[] nameParts = pathParts[1].split("\\.");
                                            if (nameParts.length > 1) {
                                                chapterId = Integer.parseInt(nameParts[0]);
                                            }
                                        }
                                        // Archive files for chapters before the start are ignored.
                                        if (chapterId < startChapterId) {
                                            return;
                                        }
                                        ChapterInfo chapterInfo = chapterIdxMap.get(chapterId);
                                        if (null == chapterInfo) {
                                            return;
                                        }
                                        // Content and title go through LanguageUtil.getRealStr;
                                        // this path sets no lock flag, does not touch super-unlock
                                        // or fee state, and does not take the singleton lock.
                                        content = LanguageUtil.getRealStr(content);
                                        content = content.replace(chapterInfo.getChapterName() + "\n", "");
                                        if (content.startsWith("\n")) {
                                            content = content.substring(content.indexOf("\n"));
                                        }
                                        ChapterContent chapterContent = new ChapterContent();
                                        chapterContent.setContent(content);
                                        chapterContent.setTitle(LanguageUtil.getRealStr(chapterInfo.getChapterName()));
                                        chapterContent.setPreviousChapterId(chapterInfo.getPreviousChapterId());
                                        chapterContent.setNextChapterId(chapterInfo.getNextChapterId());
                                        chapterContent.setVip(chapterInfo.isVipChapter());
                                        ChapterDao.saveChapterContent(context, bookId, chapterId, chapterContent);
                                        EventBus.getDefault().post(new CountEvent(chapterId));
                                        if (null != listener) {
                                            listener.onChapterDownloaded(bookId, chapterId);
                                        }
                                    }
                                });
                        // The first failed archive stops the loop, and its (0, 0, -1) result is
                        // returned.
                        if (dlChapterResult.code != 1) {
                            return dlChapterResult;
                        }
                        // After each archive the listener may stop the download with a non-zero
                        // reason.
                        if (null != listener) {
                            int reason = listener.onChapterCheck(bookId);
                            if (reason != 0) {
                                return new DLChapterResult(0, 0, reason);
                            }
                        }
                    }
                    // The archive path always reports remain 0.
                    return new DLChapterResult(1, 0, 0);
                } else {
                    // Per-chapter path: same skip, stop and download rules as
                    // downloadBatchChapter.
                    ChapterBatchInfo batchInfo = batchDLRes.getBatchInfo();
                    for (ChapterInfo chapterInfo : batchInfo.getList()) {
                        int cid = chapterInfo.getChapterID();
                        chapterInfo.setBookID(bookId);
                        if (null != listener) {
                            int reason = listener.onChapterFetch(bookId, cid);
                            if (reason == 3) {
                                continue;
                            } else if (reason != 0) {
                                return new DLChapterResult(0, batchInfo.getRemain(), reason);
                            }
                        }
                        DLChapterResult dlChapterResult = downloadChapterCont(context, chapterInfo, bookName, offNetReq, true);
                        if (dlChapterResult.code != 1) {
                            return dlChapterResult;
                        }
                        if (null != listener) {
                            listener.onChapterDownloaded(bookId, cid);
                        }
                    }
                    return new DLChapterResult(1, batchInfo.getRemain(), 0);
                }
            } else {
                return new DLChapterResult(0, 0, -1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new DLChapterResult(0, 0, -1);
        }
    }

    /**
     * Joins the shelf book IDs with commas and posts them with app details to endpoint 20 without
     * blocking; only successful responses are forwarded to actionListener.
     */
    public void getChapterEndRecommend(Context context, int bookId, List<Integer> shelfBooks, ActionListener actionListener) {
        String bookString = "";
        for (int i = 0; i < shelfBooks.size(); i++) {
            bookString += String.valueOf(shelfBooks.get(i)) + ",";
        }
        // Drops the trailing comma, e.g. [3, 7] gives "3,7"; an empty list sends "".
        String shelfBookIds = bookString.isEmpty() ? "" : bookString.substring(0, bookString.length() - 1);
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("bookId", bookId + "");
            put("platId", "9");
            put("appId", context.getPackageName());
            put("appVersion", AppHelper.getAppVersionName());
            put("channelId", AppHelper.getChannelId());
            put("shelfBookIds", shelfBookIds);
        }};
        // onFailure does nothing, so on failure actionListener is never called.
        ApiEngine.postFormASync(context, ActionUrl.getUrl(context,
                20, params), params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                actionListener.onResponse(response.getCode(), response.getData());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, null, true);
    }

    /**
     * Marks the buy view open, registers the purchase callback under bookId, then on the UI thread
     * shows the VIP dialog unless a WebViewDialog tagged "vipDialog" is already showing; the
     * activity must be a FragmentActivity, or the cast fails inside the try and is only printed.
     */
    public void startRechargeDialog(Activity activity, int bookId, String posId, BuyManager.BuySucceedListener buySucceedListener) {
        // Set before the dialog is shown, so background chapter requests are refused from this
        // call onward.
        this.mInBuyView = true;
        BuyManager.setBuyCallback(bookId, buySucceedListener);
        YYHandler.getInstance().runOnUi(() -> {
            try {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                // The tag check keeps repeated calls from stacking a second dialog.
                Fragment f = fm.findFragmentByTag("vipDialog");
                if (f instanceof WebViewDialog) {
                    return;
                }
                String url = "https://vip.reader.example/privilegeVIP?YYFullScreen=0&page=read";
                WebViewDialog webViewDialog = WebViewDialog.newInstance(url, posId);
                webViewDialog.show(fm, "vipDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The context must implement BuySucceedListener and be an Activity; the listener cast runs
     * outside any try, so a wrong context throws to the caller.
     */
    public void startRechargeWebView(Context context, int posId, String posName, String url, String userId) {
        this.mInBuyView = true;
        BuyManager.setBuyCallback(posId, (BuyManager.BuySucceedListener) context);
        // An empty URL returns after the flag is set and the callback registered, so no page is
        // opened but the buy-view flag stays set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            try {
                WebViewActivity.showAndSetStatusBarColorWithTrace((Activity) context, url, "recharge", posName,
                        "3B3B3B", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same as the other overload, but with an explicit listener and no check for an empty URL.
     */
    public void startRechargeWebView(Context context, int posId, String posName, String url,
                                     BuyManager.BuySucceedListener buySucceedListener, String userId) {
        this.mInBuyView = true;
        BuyManager.setBuyCallback(posId, buySucceedListener);
        // Opens the recharge page on the UI thread; a failed Activity cast is caught and only
        // printed.
        YYHandler.getInstance().runOnUi(() -> {
            try {
                WebViewActivity.showAndSetStatusBarColorWithTrace((Activity) context, url, "recharge", posName,
                        "3B3B3B", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
