/*
 * Decides, when the reader leaves a book, whether to recommend other books and which ones.
 * loadConfig fetches a config asynchronously and restores the daily and total shown counts from
 * preferences; until that response arrives, hasValidConfig and canShow return false.
 * getRecommendList gates on canShow, finds the time window that contains the elapsed reading time
 * and sets the display style from the next book. pickBooks then takes one or three books
 * round-robin using the shared bookIndex cursor. removeShownBooks later deletes the last picked
 * books from the config lists and steps the cursor back to keep it aligned.
 */
package com.evveza.adreader.ui.read.quitRecommend;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.conf.ExitBookConf;
import com.evveza.data.conf.ExposeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuitRecommendManager implements QuitRecommendContract.RecommendController {
    private final QuitRecommendContract.ReadStatsProvider readStatsProvider;
    private NewUserExitCfg config;
    /**
     * Shows during this manager's lifetime; unlike the daily and total counts, it is never
     * restored from preferences.
     */
    private int sessionShownCount;
    private int singleDayShownCount;
    private int totalShownCount;
    /**
     * Bounds in raw words, set to the config's values times 10000; an end of 0 turns off the range
     * check in canShow.
     */
    private int startReaderWords;
    private int endReaderWords;
    private int displayStyle;
    private final int styleOne = 1;
    private final int styleTwo = 2;
    private final int styleThree = 3;
    /**
     * Round-robin cursor shared by every time window's list, so it is wrapped to 0 before use
     * whenever it has run past a shorter list.
     */
    private int bookIndex = 0;

    private final List<NewUserExitCfg.ListBeanX.ListBean> shownBooks = new ArrayList<>();
    /**
     * Ids from the latest pick, read by removeShownBooks; only the keys are consulted.
     */
    private final Map<Integer, Integer> shownBookIds = new HashMap<>();

    public QuitRecommendManager(QuitRecommendContract.ReadStatsProvider readStatsProvider) {
        this.readStatsProvider = readStatsProvider;
    }

    /**
     * Resets the cursor once it reaches the list end, e.g. index 5 on a 5-book list becomes 0.
     */
    private void wrapBookIndex(List<NewUserExitCfg.ListBeanX.ListBean> bookList) {
        if (bookIndex >= bookList.size()) {
            bookIndex = 0;
        }
    }

    /**
     * Type 2 wins and yields style three; otherwise book style 1 or 2 maps directly, and any other
     * value keeps the previous style.
     */
    private void updateDisplayStyle(NewUserExitCfg.ListBeanX.ListBean currentBook) {
        if (currentBook.getType() == 2) {
            displayStyle = styleThree;
        } else if (currentBook.getStyle() == 1) {
            displayStyle = styleOne;
        } else if (currentBook.getStyle() == 2) {
            displayStyle = styleTwo;
        }
    }

    /**
     * Returns null for a null or empty list; otherwise it returns the shared shownBooks list
     * itself, whose contents are replaced on the next pick.
     */
    private List<NewUserExitCfg.ListBeanX.ListBean> pickBooks(List<NewUserExitCfg.ListBeanX.ListBean> bookList) {
        if (null == bookList || bookList.isEmpty()) {
            return null;
        }

        // Clearing here means shownBookIds reflects only the most recent pick.
        shownBooks.clear();
        shownBookIds.clear();
        wrapBookIndex(bookList);
        switch (displayStyle) {
            case styleOne:
            case styleThree:
                shownBooks.add(bookList.get(bookIndex));
                shownBookIds.put(bookList.get(bookIndex).getBookId(), 0);
                ExposeCache.instance.getOrCreateChannel("5005").addExposedBookId(bookList.get(bookIndex).getBookId() + "");
                bookIndex++;
                break;
            case styleTwo:
                // Takes three consecutive books and wraps after each, so short lists repeat: two
                // books with the cursor at 1 give books 1, 0, 1.
                for (int i = 0; i < 3; i++) {
                    shownBooks.add(bookList.get(bookIndex));
                    shownBookIds.put(bookList.get(bookIndex).getBookId(), 0);
                    ExposeCache.instance.getOrCreateChannel("5005").addExposedBookId(bookList.get(bookIndex).getBookId() + "");
                    bookIndex++;
                    wrapBookIndex(bookList);
                }
                break;
        }

        if (!shownBooks.isEmpty()) {
            // Only the first picked book's show count is checked against the maximum that
            // loadConfig copied from the config's manExposeCnt.
            ExitBookConf exitBookConf = ConfigProvider.instance.get(ExitBookConf.class);
            int maxReadTimes = exitBookConf.getReadMaxCount();
            String key = String.valueOf(shownBooks.get(0).getBookId());
            String value = exitBookConf.getReadBooks().get(key);
            int readTimes = 0;
            // A missing or unparsable count stays 0, so the book is recorded with a count of 1.
            if (!TextUtils.isEmpty(value)) {
                try {
                    readTimes = Integer.parseInt(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (readTimes < 1) {
                exitBookConf.getReadBooks().put(key, "1");
            } else if (readTimes >= maxReadTimes) {
                // Books shown too often are dropped and the pick starts again
                bookList.removeAll(shownBooks);
                // Steps the cursor back over the removed books, floored at 0; a single pick at
                // index 2 moves the cursor from 3 back to 2, which now holds the following book.
                bookIndex = Math.max(0, bookIndex - shownBooks.size());
                shownBooks.clear();
                // The removal edits the config's own window list, so those books stay gone for
                // later calls; each round shrinks the list, and an emptied list returns null.
                return pickBooks(bookList);
            } else {
                exitBookConf.getReadBooks().put(key, String.valueOf(readTimes + 1));
            }
        }

        // Each successful pick counts once toward the session, daily and total limits, and the
        // daily and total counts are saved under the config id.
        if (shownBooks.size() > 0) {
            sessionShownCount++;
            singleDayShownCount++;
            AppPrefs.setReadQuitCurrentDateTimes(config.getId(), singleDayShownCount);
            totalShownCount++;
            AppPrefs.setReadQuitMaxTimes(config.getId(), totalShownCount);
        }
        return shownBooks;
    }

    @Override
    public boolean canShow() {
        if (readStatsProvider == null) {
            return false;
        }

        if (!hasValidConfig()) {
            return false;
        }

        // With config bounds of 1 and 5, for example, only readers with 10000 to 50000 cumulative
        // words pass.
        int cumulativeWords = readStatsProvider.getReadCumulativeWords();
        if (endReaderWords != 0 && (cumulativeWords < startReaderWords || cumulativeWords > endReaderWords)) {
            return false;
        }

        // A limit of -1 means unlimited for each of the session, daily and total checks.
        if (sessionShownCount >= config.getCounts() && config.getCounts() != -1) {
            return false;
        }

        if (singleDayShownCount >= config.getSingleDayCounts() && config.getSingleDayCounts() != -1) {
            return false;
        }

        return totalShownCount < config.getTotalCounts() || config.getTotalCounts() == -1;
    }

    @Override
    public List<NewUserExitCfg.ListBeanX.ListBean> getRecommendList(int elapsedSeconds) {
        if (!canShow()) {
            return null;
        }

        // Windows are checked in order, and the first whose minute range, converted to seconds,
        // contains the elapsed time wins; startMin 1 and endMin 3 cover 60 to 180 seconds
        // inclusive. A matching window with no books ends the search with null.
        for (int i = 0; i < config.getList().size(); i++) {
            if (elapsedSeconds >= config.getList().get(i).getStartMin() * 60
                    && (elapsedSeconds <= config.getList().get(i).getEndMin() * 60)) {
                if (null == config.getList().get(i).getList()
                        || 0 == config.getList().get(i).getList().size()) {
                    return null;
                }
                // Wrapping first makes the style come from the same book that pickBooks starts
                // with.
                wrapBookIndex(config.getList().get(i).getList());
                updateDisplayStyle(config.getList().get(i).getList().get(bookIndex));
                config.setManExposeCnt(2);
                return pickBooks(config.getList().get(i).getList());
            }
        }
        return null;
    }

    @Override
    public int getStyle() {
        return displayStyle;
    }

    @Override
    public void loadConfig(int bookId) {
        Map<String, String> params = new HashMap<>();
        String bookIds = ReaderUtils.getBookShelfIds();
        params.put("readerBookId", bookId + "");
        params.put("shelfBookIds", bookIds);
        params.put("position", "1");
        // Sends the exposure data from ExposeCache, which includes the ids recorded by earlier
        // picks.
        params.put("data", ExposeCache.instance.getExposeJson());
        params.put("ignoreExposeBids", ExposeConfig.getIgnoreExposeBids());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 49, params);
        // The request is tagged with this instance's string form so that cancelRequests can cancel
        // it.
        ApiEngine.postFormASyncWithTag(String.valueOf(this), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A null response or a non-zero code leaves any earlier config and counts
                // untouched.
                if (response == null || response.getCode() != 0) {
                    return;
                }

                config = AppHelper.convertObjectType(response.getData(), new TypeToken<NewUserExitCfg>() {}.getType());

                if (config != null) {
                    ConfigProvider.instance.get(ExitBookConf.class).setReadMaxCount(config.getManExposeCnt());
                }
                if (config != null) {
                    singleDayShownCount = AppPrefs.getReadQuitCurrentDateTimes(config.getId());
                    totalShownCount = AppPrefs.getReadQuitMaxTimes(config.getId());

                    startReaderWords = config.getStartReaderWords() * 10000;
                    endReaderWords = config.getEndReaderWords() * 10000;
                }
            }

            @Override
            public void onFailure(int code, String desc) {
            }
        }, true);
    }

    @Override
    public boolean hasValidConfig() {
        return config != null && config.getList() != null;
    }

    @Override
    public void removeShownBooks() {
        if (!hasValidConfig()) {
            return;
        }

        // Every window is scanned, so a book listed in several windows is removed from all of
        // them, and the cursor steps back once per removed entry.
        for (int i = 0; i < config.getList().size(); i++) {
            if (null == config.getList().get(i).getList()) {
                continue;
            }
            Iterator<NewUserExitCfg.ListBeanX.ListBean> iterator = config.getList().get(i).getList().iterator();
            while (iterator.hasNext()) {
                NewUserExitCfg.ListBeanX.ListBean book = iterator.next();
                if (shownBookIds.containsKey(book.getBookId())) {
                    iterator.remove();
                    if (bookIndex > 0) {
                        bookIndex--;
                    }
                }
            }
        }
    }

    /**
     * Unlike getConfigId, this needs only a config, not a window list.
     */
    public int getConfigStyle() {
        if (config == null) return 0;
        return config.getStyle();
    }

    public int getConfigId() {
        if (hasValidConfig()) {
            return config.getId();
        }
        return 0;
    }

    /**
     * Cancels a pending loadConfig request by the same tag.
     */
    public void cancelRequests() {
        HttpEngine.getInstance().cancel(String.valueOf(this));
    }
}
