/*
 * Counts how often each book is shown and clicked, per channel code. The counts are kept in memory
 * and in one JSON file per channel under the cache directory's book folder. A channel must be
 * loaded from its file, through flushChannels or loadInBackground, before its changes are saved,
 * and loading merges the file's counts into any recorded before it. Files are named after the
 * channel and a timestamp and are replaced after a day. The JSON getters map channel codes to
 * lists of id-show-click entries behind config switches; getLimitedExposeJson also trims channel
 * 8001 by age and count and saves the result.
 */
package com.evveza.adreader.util.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class ExposeCache {
    /**
     * The channels flushChannels loads, one for each of the ten code constants below.
     */
    private static final ArrayList<ExposeChannelKey> exposeChannelKeys = new ArrayList<>();

    public static final String CHANNEL_3001 = "3001";
    public static final String CHANNEL_3002 = "3002";
    public static final String CHANNEL_8001 = "8001";
    public static final String CHANNEL_8002 = "8002";
    public static final String CHANNEL_1001 = "1001";
    public static final String CHANNEL_1002 = "1002";
    public static final String CHANNEL_5003 = "5003";
    public static final String CHANNEL_5004 = "5004";
    public static final String CHANNEL_5005 = "5005";
    public static final String CHANNEL_7001 = "7001";
    static {
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_1001));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_1002));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_3001));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_3002));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_5004));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_5005));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_7001));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_5003));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_8001));
        exposeChannelKeys.add(new ExposeChannelKey(CHANNEL_8002));
    }

    public static ExposeCache instance = new ExposeCache();
    private ExposeCache() {}
    /**
     * Live channels by code, including any created through getOrCreateChannel for codes outside
     * the fixed list.
     */
    private ConcurrentHashMap<String, ExposeChannel> channels = new ConcurrentHashMap<>();

    public static class BookData {
        private String bookId;
        private int showCount;
        private int clickCount;
        /**
         * Set only when recordShow creates the entry; an entry created by a click keeps 0.
         */
        private long firstShowTime;

        @Override
        public String toString() {
            return "BookData{" +
                    "clickCount=" + clickCount +
                    ", showCount=" + showCount +
                    ", bookId='" + bookId + '\'' +
                    ", firstShowTime=" + firstShowTime +
                    '}';
        }
    }

    public static class ExposeChannel {
        private final String channelName;
        private final ConcurrentHashMap<String, BookData> books = new ConcurrentHashMap<>();
        /**
         * False until loadFromFile finishes, and scheduleSave does nothing before then, so a file
         * is not overwritten with counts that were never merged with it.
         */
        private volatile boolean loaded = false;
        private volatile long fileTimestamp;

        private ExposeChannel(String channelName) {
            this.channelName = channelName;
        }

        /**
         * One reusable task that serializes the whole map when it runs, so a single run writes
         * every change made before it.
         */
        PriorityRunnable saveTask = new PriorityRunnable(Priority.MEDIUM) {
            @Override
            public void run() {
                String json = Util.Gson.toJson(books);
                File cacheFile = getCacheFile();
                FileManager.writeToFileWithDel(cacheFile, json);
            }
        };

        private File getCacheFile() {
            String path = FileManager.getCachePath(Util.getApp()) + File.separator + "book";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Takes the first file whose name starts with the channel code; other files with the
            // same prefix are not touched here.
            File[] files = dir.listFiles(this::isCacheFile);
            File file;
            if (files != null && files.length >= 1) {
                file = files[0];
                try {
                    String[] split = file.getName().split("-");
                    if (split.length >= 2) {
                        long timestamp = Long.parseLong(split[1]);
                        fileTimestamp = timestamp;
                        // A file older than 24 hours (86,400,000 ms) is deleted and a new name
                        // with the current time is chosen; a 25-hour-old 3001 file, for example,
                        // gives way to 3001 followed by a dash and the current time.
                        if (System.currentTimeMillis() - timestamp > 24 * 60 * 60 * 1000) {
                            file.delete();
                            fileTimestamp = System.currentTimeMillis();
                            file = new File(path, channelName + "-" + fileTimestamp);
                        }
                    } else {
                        // A name without a dash has no timestamp, so it is replaced the same way.
                        file.delete();
                        fileTimestamp = System.currentTimeMillis();
                        file = new File(path, channelName + "-" + fileTimestamp);
                    }
                } catch (Exception e) {
                    // If the timestamp does not parse, the file is deleted and its now-missing
                    // path is returned, so loading finds nothing and the next save recreates it.
                    e.printStackTrace();
                    file.delete();
                }
            } else {
                // With no file yet only a name is chosen; the file itself is created by the first
                // save.
                fileTimestamp = System.currentTimeMillis();
                file = new File(path, channelName + "-" + fileTimestamp);
            }
            return file;
        }

        private boolean isCacheFile(File file) {
            return file.getName().startsWith(channelName);
        }

        private void scheduleSave() {
            // 如果没有从文件加载则不保存
            if (!loaded) {
                return;
            }
            ThreadPoolExecutor executor = DefaultExecutorSupplier.getInstance().forBackgroundTasks();
            // Skips the submit while the task is still queued; once it is running, a new submit is
            // allowed, so later changes are written too.
            if (!executor.getQueue().contains(saveTask)) {
                executor.submit(saveTask);
            }
        }

        private void loadFromFile() {

            File cacheFile = getCacheFile();
            boolean save = false;
            if (cacheFile != null && cacheFile.exists() && !cacheFile.isDirectory()) {

                try {
                    String json = FileManager.readFileContent(cacheFile);
                    Map<String, BookData> books = Util.Gson.fromJson(json, new TypeToken<HashMap<String, BookData>>() {
                    }.getType());
                    for (Map.Entry<String, BookData> entry : books.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            BookData data = this.books.get(entry.getKey());
                            // A book recorded before loading gets the file's counts added and
                            // forces a save; a book found only in the file is taken as read.
                            if (data != null) {
                                save = true;
                                data.clickCount += entry.getValue().clickCount;
                                data.showCount += entry.getValue().showCount;
                            } else {
                                this.books.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unreadable content deletes the file, and the channel continues with its
                    // in-memory counts.
                    cacheFile.delete();
                }
            }
            // Set even when no file existed, so later records can be saved.
            loaded = true;
            if (save) {
                scheduleSave();
            }
        }

        public void recordClick(String... bookIds) {
            if (bookIds == null) {
                return;
            }
            for (String bookId : bookIds) {
                if (TextUtils.isEmpty(bookId)) {
                    continue;
                }
                BookData data = books.get(bookId);
                // Unknown ids get a new entry; each counted id schedules a save, which the queue
                // check keeps to one pending task.
                if (data == null) {
                    data = new BookData();
                    data.bookId = bookId;
                    books.put(bookId, data);
                }
                data.clickCount += 1;
                scheduleSave();
            }
        }

        public void loadInBackground() {
            // Runs loadFromFile on the background pool at immediate priority; records made before
            // it runs are merged in by the load.
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
                @Override
                public void run() {
                    loadFromFile();
                }
            });
        }

        public void recordShow(String... bookIds) {
            if (bookIds == null) {
                return;
            }
            for (String bookId : bookIds) {
                if (TextUtils.isEmpty(bookId)) {
                    continue;
                }
                BookData data = books.get(bookId);
                if (data == null) {
                    data = new BookData();
                    data.bookId = bookId;
                    books.put(bookId, data);
                    data.firstShowTime = System.currentTimeMillis();
                }
                data.showCount += 1;
                scheduleSave();
            }
        }

        /**
         * Names the callers use for recordShow and recordClick.
         */
        public void addShow(String... bookIds) {
            recordShow(bookIds);
        }

        public void addExposedBookId(String... bookIds) {
            recordShow(bookIds);
        }

        public void markExposed(String... bookIds) {
            recordShow(bookIds);
        }

        public void reportShow(String... bookIds) {
            recordShow(bookIds);
        }

        public void reportExpose(String... bookIds) {
            recordShow(bookIds);
        }

        public void addClick(String... bookIds) {
            recordClick(bookIds);
        }

        public void markClicked(String... bookIds) {
            recordClick(bookIds);
        }

        public void reportClick(String... bookIds) {
            recordClick(bookIds);
        }

        /**
         * Drops the counts of a book.
         */
        public void removeExposed(String bookId) {
            // Saves only when an entry was actually removed.
            if (!TextUtils.isEmpty(bookId) && books.remove(bookId) != null) {
                scheduleSave();
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Writes id-show-click entries joined by commas, such as b1-3-1,b2-1-0, in the map's
            // iteration order.
            Iterator<BookData> iterator = books.values().iterator();
            while (iterator.hasNext()) {
                BookData data = iterator.next();
                sb.append(data.bookId).append("-").append(data.showCount);
                sb.append("-").append(data.clickCount);
                if (iterator.hasNext()) {
                    sb.append(',');
                }
            }
            return sb.toString();
        }
    }

    public static class ExposeChannelKey {
        private final String channelCode;

        public ExposeChannelKey(String channelCode) {
            this.channelCode = channelCode;
        }
    }

    /**
     * 获取渠道编号所对应的渠道对象，如果没有则会创建
     *
     * @param channelCode 渠道编号
     * @return 渠道对象
     */
    public ExposeChannel getOrCreateChannel(String channelCode) {
        // A channel created here starts empty and unloaded, so its records stay unsaved until
        // loadFromFile runs for it.
        ExposeChannel channel = channels.get(channelCode);
        if (channel == null) {
            channel = new ExposeChannel(channelCode);
            channels.put(channelCode, channel);
        }
        return channel;
    }

    public String getExposeJson() {
        // 如果曝光数据没有打开，则直接返回空的
        if (!AppConfigManager.getInstance().isRecExposeDataEnabled()) {
            return "";
        }

        HashMap<String, String> exposeData = new HashMap<>();
        for (Map.Entry<String, ExposeChannel> entry : channels.entrySet()) {
            // Channels 8001 and 8002 are left out of this map; 8001 is reported by
            // getLimitedExposeJson.
            if (CHANNEL_8001.equals(entry.getKey()) || CHANNEL_8002.equals(entry.getKey())) {
                continue;
            }
            exposeData.put(entry.getKey(), entry.getValue().toString());
        }
        String value = Util.Gson.toJson(exposeData);
        return value;
    }

    /**
     * 获取渠道数据
     *
     * @param channelCode 渠道编号
     * @return 渠道数据的JSON
     */
    public String getChannelExposeJson(String channelCode) {
        if (!AppConfigManager.getInstance().isRecExposeDataEnabled()) {
            return "";
        }
        HashMap<String, String> exposeData = new HashMap<>();
        ExposeChannel channel = channels.get(channelCode);
        if (channel != null) {
            exposeData.put(channelCode, channel.toString());
        } else {
            // A channel that does not exist yet is reported with an empty string rather than left
            // out.
            exposeData.put(channelCode, "");
        }
        return Util.Gson.toJson(exposeData);
    }

    /**
     * 从缓存文件加载各渠道的曝光数据
     *
     * @param immediate 为true时在后台线程加载，否则在当前线程加载
     */
    public void flushChannels(boolean immediate) {
        for (ExposeChannelKey channelKey : exposeChannelKeys) {
            if (immediate) {
                getOrCreateChannel(channelKey.channelCode).loadInBackground();
            } else {
                getOrCreateChannel(channelKey.channelCode).loadFromFile();
            }
        }
    }

    private static int compareByFirstShowTime(BookData o1, BookData o2) {
        // Subtracts o1 from o2, so entries with a later first show time sort first.
        return (int) (o2.firstShowTime - o1.firstShowTime);
    }

    public String getLimitedExposeJson() {
        if (AppConfigManager.getInstance().getAppBasicInfo() == null) {
            return "";
        }

        if (AppConfigManager.getInstance().getAppBasicInfo().getBkStoreRecExposeRule() == null) {
            return "";
        }

        // 单独的控制
        if (AppConfigManager.getInstance().getAppBasicInfo().getBkStoreRecExposeRule().status == 2) {
            return "";
        }

        AppBasicInfo.BkStoreRecExposeRule rule = AppConfigManager.getInstance().getAppBasicInfo().getBkStoreRecExposeRule();
        // 计算n个小时的毫秒时间范围
        long time = rule.expireTime * 60 * 60 * 1000L;
        final ExposeChannel channel8001 = channels.get("8001");
        if (channel8001 != null && channel8001.books.size() > 0) {
            ConcurrentHashMap<String, BookData> books = channel8001.books;
            List<BookData> datas = new ArrayList<>();
            // 先按时间过滤 超过这个时间的删掉
            for (BookData book : books.values()) {
                if (book != null) {
                    // Books first shown longer ago than the window are skipped; entries created
                    // only by a click have time 0 and are skipped unless the window reaches back
                    // that far.
                    if (System.currentTimeMillis() - book.firstShowTime > time) {
                        continue;
                    }
                    datas.add(book);
                }
            }

            // When nothing is recent enough, an empty string is returned and the channel's stored
            // entries are not pruned.
            if (datas.size() <= 0) {
                return "";
            }

            // 然后按首次曝光时间从新到旧排序
            Collections.sort(datas, (o1, o2) -> {
                return compareByFirstShowTime(o1, o2);
            });

            List<BookData> filterDatas = datas;

            // Keeps the newest rule.limit entries; a limit of 2 over books shown at t1<t2<t3 keeps
            // t3 and t2.
            if (filterDatas.size() > rule.limit) {
                filterDatas = filterDatas.subList(0, rule.limit);
            }

            // 刷选后的书籍放到map
            HashMap<String, BookData> filterMap = new HashMap<>();
            for (BookData bookData : filterDatas) {
                if (bookData != null) {
                    filterMap.put(bookData.bookId, bookData);
                }
            }
            // 刷选后的书籍保存到渠道里面
            channel8001.books.clear();
            channel8001.books.putAll(filterMap);
            channel8001.scheduleSave();

            HashMap<String, String> exposeData = new HashMap<>();
            // Only channel 8001 is reported, in the same id-show-click form that toString
            // produces.
            exposeData.put("8001", channel8001.toString());
            String value = Util.Gson.toJson(exposeData);
            return value;
        }

        return "";
    }
}
