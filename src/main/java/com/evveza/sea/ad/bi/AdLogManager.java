/*
 * Buffers ad event records in memory, one buffer per event type, writes them to minute-stamped
 * text files under app/ad, and later uploads them to a collection endpoint in batches. A caller
 * hands a list to one of the add methods. The first entry is serialized as one JSON line into that
 * type's StringBuffer. The buffer is flushed to disk when it passes a size limit, or when
 * startTask or flushAllLogs runs. A retry scan moves files from past minutes to a temp name and
 * splits them into retry files of at most BATCH_SIZE lines; retryFailedUploads then reads each
 * retry file, encrypts and posts it, and deletes the file only after a successful response. The
 * single instance, its buffers and its backoff counters are shared between calling threads and the
 * background executor.
 */
package com.evveza.sea.ad.bi;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.evveza.common.TimeTaskLoop;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.io.YYFileUtils;
import com.evveza.common.json.YYType;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.api.AdApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logbean.AdlogEntry;
import logbean.ClickLogEntry;
import logbean.LogEntry;
import logbean.MaterialLogEntry;
import logbean.MaterialPullLogEntry;
import logbean.NeedShowLogEntry;
import logbean.PoolLogEntry;
import logbean.UploadRequest;
import app.url.UrlSigner;

/**
 * Single instance that the timer loop calls back through startTask. Each buffered event type has
 * its own StringBuffer, which also serves as that type's lock, so writers of different types do
 * not block each other.
 */
public class AdLogManager implements TimeTaskLoop.TaskListener {

    /**
     * Ceiling for the backoff in startTask: once retryDelayMs reaches it, retry scans drop from
     * every call to every third call.
     */
    final long INTERVAL_MS = 60000L;
    /**
     * Grows by STEP_MS on each startTask call while it is at most INTERVAL_MS, giving 0, 20000,
     * 40000, 60000 and then 80000, where it stays. In this class it only steers how often
     * startTask schedules a scan.
     */
    long retryDelayMs = 0;
    final long STEP_MS = 20000L;
    /**
     * Counts startTask calls that skip the scan after the ceiling is reached; it goes 1, then 2,
     * then resets to 0 on the call that scans.
     */
    private int retryCount = 0;
    /**
     * Largest number of lines rotateLogFile puts into one retry file, and so into one upload
     * request.
     */
    final int BATCH_SIZE = 1000;
    /**
     * Directory listed by retryFailedUploads; the flush, temp and retry paths all sit under the
     * same app/ad prefix.
     */
    private final String AD_DIR = "app/ad";

    // ========== needShow ==========
    private final StringBuffer needShowBuffer = new StringBuffer();
    /**
     * Each event type below repeats this set of fields. The flush methods spell out the LogPath
     * value as a literal and add a minute suffix. The scan hands TempPath to rotateLogFile as the
     * rename target and RetryPath as the retry-file prefix, and retryFailedUploads matches file
     * names against the bare RetryPrefix text.
     */
    private final String needShowLogFile = "ad_need_show_log.txt";
    final String needShowLogPath = "app/ad/ad_need_show_log.txt";
    private final String needShowTempPath = "app/ad/ad_need_show_log_temp.txt";
    private final String needShowRetryPrefix = "ad_need_show_log_retry_";
    private final String needShowRetryPath = "app/ad/ad_need_show_log_retry_";

    // ========== material ==========
    private final StringBuffer materialBuffer = new StringBuffer();
    private final String materialLogFile = "ad_material_log.txt";
    final String materialLogPath = "app/ad/ad_material_log.txt";
    private final String materialTempPath = "app/ad/ad_material_log_temp.txt";
    private final String materialRetryPrefix = "ad_material_log_retry_";
    private final String materialRetryPath = "app/ad/ad_material_log_retry_";

    // ========== materialPull ==========
    private final StringBuffer materialPullBuffer = new StringBuffer();
    private final String materialPullLogFile = "ad_material_pull_log.txt";
    final String materialPullLogPath = "app/ad/ad_material_pull_log.txt";
    private final String materialPullTempPath = "app/ad/ad_material_pull_log_temp.txt";
    private final String materialPullRetryPrefix = "ad_material_pull_log_retry_";
    private final String materialPullRetryPath = "app/ad/ad_material_pull_log_retry_";

    // ========== realShow ==========
    private final StringBuffer realShowBuffer = new StringBuffer();
    private final String realShowLogFile = "ad_real_show_log.txt";
    final String realShowLogPath = "app/ad/ad_real_show_log.txt";
    private final String realShowTempPath = "app/ad/ad_real_show_log_temp.txt";
    private final String realShowRetryPrefix = "ad_real_show_log_retry_";
    private final String realShowRetryPath = "app/ad/ad_real_show_log_retry_";

    // ========== shouldClick ==========
    private final StringBuffer shouldClickBuffer = new StringBuffer();
    private final String shouldClickLogFile = "ad_should_click_log.txt";
    final String shouldClickLogPath = "app/ad/ad_should_click_log.txt";
    private final String shouldClickTempPath = "app/ad/ad_should_click_log_temp.txt";
    private final String shouldClickRetryPrefix = "ad_should_click_log_retry_";
    private final String shouldClickRetryPath = "app/ad/ad_should_click_log_retry_";

    // ========== show ==========
    private final StringBuffer showBuffer = new StringBuffer();
    private final String showLogFile = "ad_show_log.txt";
    final String showLogPath = "app/ad/ad_show_log.txt";
    private final String showTempPath = "app/ad/ad_show_log_temp.txt";
    private final String showRetryPrefix = "ad_show_log_retry_";
    private final String showRetryPath = "app/ad/ad_show_log_retry_";

    // ========== click ==========
    private final StringBuffer clickBuffer = new StringBuffer();
    private final String clickLogFile = "ad_click_log.txt";
    final String clickLogPath = "app/ad/ad_click_log.txt";
    private final String clickTempPath = "app/ad/ad_click_log_temp.txt";
    private final String clickRetryPrefix = "ad_click_log_retry_";
    private final String clickRetryPath = "app/ad/ad_click_log_retry_";

    // ========== displayEnd ==========
    private final StringBuffer displayEndBuffer = new StringBuffer();
    private final String displayEndLogFile = "ad_display_end_log.txt";
    final String displayEndLogPath = "app/ad/ad_display_end_log.txt";
    private final String displayEndTempPath = "app/ad/ad_display_end_log_temp.txt";
    private final String displayEndRetryPrefix = "ad_display_end_log_retry_";
    private final String displayEndRetryPath = "app/ad/ad_display_end_log_retry_";

    // ========== adlog ==========
    private final String adlogPath = "app/ad/adlog.txt";
    /**
     * The adlog type has no buffer or add method here; scheduleRetryScan rotates adlogPath under
     * its fixed name on every scan, with no minute check.
     */
    private final String adlogTempPath = "app/ad/adlog_temp.txt";
    private final String adlogRetryPrefix = "adlog_retry_";
    private final String adlogRetryPath = "app/ad/adlog_retry_";

    // ========== pool ==========
    private final StringBuffer poolBuffer = new StringBuffer();
    private final String poolLogFile = "ad_pool_log.txt";
    final String poolLogPath = "app/ad/ad_pool_log.txt";
    private final String poolTempPath = "app/ad/ad_pool_log_temp.txt";
    private final String poolRetryPrefix = "ad_pool_log_retry_";
    private final String poolRetryPath = "app/ad/ad_pool_log_retry_";

    /**
     * Class initialization of Holder runs the private constructor on the first getInstance call,
     * and the JVM's class-init locking makes that happen a single time across threads.
     */
    private static class Holder {
        private static final AdLogManager INSTANCE = new AdLogManager();
    }

    /**
     * Registering in the constructor lets the timer loop call startTask as soon as the instance
     * exists.
     */
    private AdLogManager() {
        TimeTaskLoop.getInstance().setAdListener(this);
    }

    public static AdLogManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Type codes that readLogFile uses to pick the entry class and that retryFailedUploads sets
     * from the retry-file prefix; 0 is not a code and there means no match.
     */
    public interface LogType {
        int NEED_SHOW = 1;
        int MATERIAL = 2;
        int MATERIAL_PULL = 3;
        int SHOW = 4;
        int CLICK = 5;
        int DISPLAY_END = 6;
        int ADLOG = 7;
        int POOL = 8;
        int REAL_SHOW = 9;
        int SHOULD_CLICK = 10;
    }

    /**
     * Whole minutes since the epoch, as decimal text: 1700000000000 ms divided by 60000 gives
     * 28333333. Flushes in the same minute write to the same name, and the scan treats only
     * smaller minute values as finished.
     */
    private String timeSuffix() {
        return String.valueOf(System.currentTimeMillis() / 60000L);
    }

    /**
     * Parses one JSON object per line into the entry class for type and returns the entries in
     * file order. An unknown type gives an empty list. On any exception, such as a missing file or
     * a line Gson rejects, the entries read so far are returned.
     */
    public static List<LogEntry> readLogFile(File file, int type) {
        List<LogEntry> entries = new ArrayList<>();
        try {
            InputStream in = new FileInputStream(file);
            // The reader decodes with the platform default charset.
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Blank lines carry no record and are skipped.
                if ("".equals(line)) {
                    continue;
                }
                if (type == LogType.POOL) {
                    PoolLogEntry poolLogEntry = Util.Gson.fromJson(line, PoolLogEntry.class);
                    entries.add(poolLogEntry);
                } else if (type == LogType.NEED_SHOW) {
                    NeedShowLogEntry needShowLogEntry = Util.Gson.fromJson(line, NeedShowLogEntry.class);
                    entries.add(needShowLogEntry);
                } else if (type == LogType.MATERIAL) {
                    MaterialLogEntry materialLogEntry = Util.Gson.fromJson(line, MaterialLogEntry.class);
                    entries.add(materialLogEntry);
                } else if (type == LogType.MATERIAL_PULL) {
                    MaterialPullLogEntry materialPullLogEntry = Util.Gson.fromJson(line, MaterialPullLogEntry.class);
                    entries.add(materialPullLogEntry);
                } else if (type == LogType.SHOW
                        || type == LogType.CLICK
                        || type == LogType.DISPLAY_END
                        || type == LogType.REAL_SHOW
                        || type == LogType.SHOULD_CLICK) {
                    // Show, click, display end, real show and should click records all share
                    // ClickLogEntry.
                    ClickLogEntry clickLogEntry = Util.Gson.fromJson(line, ClickLogEntry.class);
                    entries.add(clickLogEntry);
                } else if (type == LogType.ADLOG) {
                    AdlogEntry adlogEntry = Util.Gson.fromJson(line, AdlogEntry.class);
                    entries.add(adlogEntry);
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * Wraps the entries with user, app and device identity fields read from AdManager, YYAppUtil
     * and YYNet. tid becomes transId, which uploadBatch also puts into the query string.
     * appVersion and versionName both take the version name.
     */
    private UploadRequest buildUploadRequest(Context context, List<LogEntry> cachelogEntryList, String tid) {
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.uid = AdManager.getUserId();
        uploadRequest.packageName = YYAppUtil.getPackageName(context);
        uploadRequest.appKey = AdManager.getAppKey();
        uploadRequest.platform = 9;
        uploadRequest.appVersion = YYAppUtil.getAppVersionName(context);
        uploadRequest.versionName = YYAppUtil.getAppVersionName(context);
        uploadRequest.deviceId = AdManager.getDeviceId();
        uploadRequest.channel = AdManager.getChannelId();
        uploadRequest.oaid = AdManager.getOaid();
        uploadRequest.androidId = AdManager.getAndroidId();
        uploadRequest.ip = YYNet.getIp();
        uploadRequest.transId = tid;
        uploadRequest.logs = cachelogEntryList;
        return uploadRequest;
    }

    /**
     * Posts one batch and deletes originFile only on success, so a failed or skipped upload leaves
     * the file for the next retryFailedUploads pass. tag is the full endpoint URL, and isBatch is
     * sent as a query value; retryFailedUploads always passes 1.
     */
    private void uploadBatch(Context context, List<LogEntry> cachelogEntryList, String originFile, String tid, String tag, int isBatch) {
        // Without a connection nothing is sent and the file is kept.
        if (!Util.Network.isConnected()) return;

        UploadRequest uploadRequest = buildUploadRequest(context, cachelogEntryList, tid);

        String data_raw_str = Util.Gson.toJson(uploadRequest);
        // The whole request JSON is encrypted with encryptOfBk and sent as the single data
        // parameter.
        String data_str = YYUtils.encryptOfBk(AdManager.getContext(), data_raw_str);
        Map<String, String> params = new HashMap<>();
        params.put("data", data_str);

        // The URL is signed from the endpoint plus transId and isBatch, together with the same
        // params map that the request carries.
        AdApiClient.requestWithLog(context,
                UrlSigner.buildSignedUrl(context, tag + "?transId=" + uploadRequest.transId + "&isBatch=" + isBatch, params),
                params,
                false,
                false,
                new YYType<NewApiResponse<Object>>() {
                }.getType(), new NewApiListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // An empty originFile means there is no file to remove.
                        if (!TextUtils.isEmpty(originFile)) {
                            YYFileUtils.deleteFile(AdManager.getContext(), originFile);
                        }
                    }

                    // Nothing happens on failure; the retry file stays and is sent again on a
                    // later scan.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * Empty content is dropped. Writes from the main thread are moved to the background executor
     * so file I/O stays off the UI thread. Other threads write inline, so when a flush calls this
     * method the write happens while that flush still holds its buffer lock.
     */
    private void writeLogFile(String content, String fileName) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                    new PriorityRunnable(Priority.HIGH) {
                        @Override
                        public void run() {
                            File file = YYFileUtils.getFile(AdManager.getContext(), fileName);
                            if (file != null) {
                                YYFileUtils.writeStrFile(file, content);
                            }
                        }
                    });
        } else {
            File file = YYFileUtils.getFile(AdManager.getContext(), fileName);
            if (file != null) {
                YYFileUtils.writeStrFile(file, content);
            }
        }
    }

    /**
     * Only the first list element is serialized; later elements are not written. Each record ends
     * with CRLF so that readLogFile sees one JSON object per line.
     */
    private void appendNeedShowLog(List<LogEntry> cachelogEntryList) {
        synchronized (needShowBuffer) {
            needShowBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            // Past 5000 characters the buffer is flushed while the lock is still held; Java
            // monitors are reentrant, so the nested synchronized in flush does not deadlock.
            if (needShowBuffer.length() > 5000) {
                flushNeedShowLog();
            }
        }
    }

    /**
     * Takes the buffered text and empties the buffer under the same lock, so each record goes into
     * exactly one file write. An empty buffer returns at once, which keeps startTask from writing
     * empty files.
     */
    private void flushNeedShowLog() {
        synchronized (needShowBuffer) {
            if (needShowBuffer.length() == 0) return;
            String content = needShowBuffer.toString();
            needShowBuffer.setLength(0);
            // The minute number is appended straight after .txt, as in
            // app/ad/ad_need_show_log.txt28333333; scheduleRetryScan relies on that suffix to tell
            // finished files from the current minute's file.
            writeLogFile(content, "app/ad/ad_need_show_log.txt" + timeSuffix());
        }
    }

    private void appendShowLog(List<LogEntry> cachelogEntryList) {
        synchronized (showBuffer) {
            showBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            if (showBuffer.length() > 5000) {
                flushShowLog();
            }
        }
    }

    private void flushShowLog() {
        synchronized (showBuffer) {
            if (showBuffer.length() == 0) return;
            String content = showBuffer.toString();
            showBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_show_log.txt" + timeSuffix());
        }
    }

    private void appendShouldClickLog(List<LogEntry> cachelogEntryList) {
        synchronized (shouldClickBuffer) {
            shouldClickBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            if (shouldClickBuffer.length() > 5000) {
                flushShouldClickLog();
            }
        }
    }

    private void flushShouldClickLog() {
        synchronized (shouldClickBuffer) {
            if (shouldClickBuffer.length() == 0) return;
            String content = shouldClickBuffer.toString();
            shouldClickBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_should_click_log.txt" + timeSuffix());
        }
    }

    private void appendRealShowLog(List<LogEntry> cachelogEntryList) {
        synchronized (realShowBuffer) {
            realShowBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            if (realShowBuffer.length() > 5000) {
                flushRealShowLog();
            }
        }
    }

    private void flushRealShowLog() {
        synchronized (realShowBuffer) {
            if (realShowBuffer.length() == 0) return;
            String content = realShowBuffer.toString();
            realShowBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_real_show_log.txt" + timeSuffix());
        }
    }

    private void appendPoolLog(List<LogEntry> cachelogEntryList) {
        synchronized (poolBuffer) {
            poolBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            if (poolBuffer.length() > 5000) {
                flushPoolLog();
            }
        }
    }

    private void flushPoolLog() {
        synchronized (poolBuffer) {
            if (poolBuffer.length() == 0) return;
            String content = poolBuffer.toString();
            poolBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_pool_log.txt" + timeSuffix());
        }
    }

    private void appendMaterialLog(List<LogEntry> cachelogEntryList) {
        synchronized (materialBuffer) {
            materialBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            // Material records flush at 10000 characters, twice the limit most other types use.
            if (materialBuffer.length() > 10000) {
                flushMaterialLog();
            }
        }
    }

    private void flushMaterialLog() {
        synchronized (materialBuffer) {
            if (materialBuffer.length() == 0) return;
            String content = materialBuffer.toString();
            materialBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_material_log.txt" + timeSuffix());
        }
    }

    private void appendMaterialPullLog(List<LogEntry> cachelogEntryList) {
        synchronized (materialPullBuffer) {
            materialPullBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            // Material pull records use the largest limit, 20000 characters.
            if (materialPullBuffer.length() > 20000) {
                flushMaterialPullLog();
            }
        }
    }

    private void flushMaterialPullLog() {
        synchronized (materialPullBuffer) {
            if (materialPullBuffer.length() == 0) return;
            String content = materialPullBuffer.toString();
            materialPullBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_material_pull_log.txt" + timeSuffix());
        }
    }

    private void appendClickLog(List<LogEntry> cachelogEntryList) {
        synchronized (clickBuffer) {
            clickBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            if (clickBuffer.length() > 5000) {
                flushClickLog();
            }
        }
    }

    private void flushClickLog() {
        synchronized (clickBuffer) {
            if (clickBuffer.length() == 0) return;
            String content = clickBuffer.toString();
            clickBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_click_log.txt" + timeSuffix());
        }
    }

    private void appendDisplayEndLog(List<LogEntry> cachelogEntryList) {
        synchronized (displayEndBuffer) {
            displayEndBuffer.append(Util.Gson.toJson(cachelogEntryList.get(0))).append("\r\n");
            if (displayEndBuffer.length() > 5000) {
                flushDisplayEndLog();
            }
        }
    }

    private void flushDisplayEndLog() {
        synchronized (displayEndBuffer) {
            if (displayEndBuffer.length() == 0) return;
            String content = displayEndBuffer.toString();
            displayEndBuffer.setLength(0);
            writeLogFile(content, "app/ad/ad_display_end_log.txt" + timeSuffix());
        }
    }

    /**
     * Null or empty lists are ignored, which protects the get(0) call in the append method; the
     * same guard opens every add method below.
     */
    public void addNeedShowLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendNeedShowLog(cachelogEntryList);
    }

    public void addShowLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendShowLog(cachelogEntryList);
    }

    public void addRealShowLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendRealShowLog(cachelogEntryList);
    }

    public void addShouldClickLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendShouldClickLog(cachelogEntryList);
    }

    public void addMaterialLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendMaterialLog(cachelogEntryList);
    }

    public void addMaterialPullLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendMaterialPullLog(cachelogEntryList);
    }

    public void addClickLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendClickLog(cachelogEntryList);
    }

    public void addDisplayEndLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendDisplayEndLog(cachelogEntryList);
    }

    public void addPoolLog(List<LogEntry> cachelogEntryList) {
        if (cachelogEntryList == null || cachelogEntryList.size() == 0) return;
        appendPoolLog(cachelogEntryList);
    }

    /**
     * Submits one background task that empties all nine buffers in turn, and returns before any
     * file is written. The adlog type has no buffer and is not touched.
     */
    public void flushAllLogs() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        flushNeedShowLog();
                        flushMaterialLog();
                        flushMaterialPullLog();
                        flushRealShowLog();
                        flushShouldClickLog();
                        flushShowLog();
                        flushClickLog();
                        flushDisplayEndLog();
                        flushPoolLog();
                    }
                });
    }

    /**
     * Called by TimeTaskLoop. Each call queues a flush of every buffer, then uses the backoff
     * counters to decide whether to queue a retry scan as well.
     */
    @Override
    public void startTask() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        flushNeedShowLog();
                        flushMaterialLog();
                        flushMaterialPullLog();
                        flushRealShowLog();
                        flushShouldClickLog();
                        flushShowLog();
                        flushClickLog();
                        flushDisplayEndLog();
                        flushPoolLog();
                    }
                });
        // Trace from a fresh instance: calls 1 to 3 see retryDelayMs of 0, 20000 and 40000, and
        // each one schedules a scan. From call 4 on the delay is at least 60000, so retryCount
        // goes to 1, then 2, and the third such call resets it and scans, which gives a scan on
        // every third call.
        if (retryDelayMs < INTERVAL_MS) {
            scheduleRetryScan();
        } else if (retryCount < 2) {
            retryCount++;
        } else {
            retryCount = 0;
            scheduleRetryScan();
        }
        // The delay stops growing once it exceeds INTERVAL_MS: 60000 still passes this check and
        // becomes 80000, after which it stays fixed.
        if (retryDelayMs <= INTERVAL_MS) {
            retryDelayMs += STEP_MS;
        }
    }

    /**
     * 调度重试扫描：扫描过期的临时日志文件并重试
     */
    public void scheduleRetryScan() {
        // Runs as a low-priority background task. It rotates each finished minute file and the
        // adlog file into retry files, then uploads all retry files in the same task, so newly
        // split files are sent without waiting for another scan.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        String[] fileList = YYFileUtils.getFileList(AdManager.getContext(), "app/ad");
                        if (fileList != null) {
                            for (String fileName : fileList) {
                                try {
                                    // Computed with the same minute formula as timeSuffix.
                                    long currentMin = System.currentTimeMillis() / 60000L;
                                    // Only flushed files have text after .txt; base files, temp
                                    // files and any other name ending in .txt are skipped.
                                    if (fileName.contains(".txt") && !fileName.endsWith(".txt")) {
                                        // For ad_click_log.txt28333333 the suffix is 28333333. A
                                        // non-numeric suffix throws NumberFormatException, which
                                        // is caught below so that one odd name does not stop the
                                        // loop.
                                        String suffix = fileName.substring(fileName.lastIndexOf(".txt") + 4);
                                        if (!TextUtils.isEmpty(suffix)) {
                                            long fileMin = Long.parseLong(suffix);
                                            // Files from the current minute are left alone,
                                            // because flushes in that minute still write to the
                                            // same name.
                                            if (fileMin < currentMin) {
                                                // 按文件名区分文件类型，调用对应的rotate方法
                                                if (fileName.contains("ad_pool_log.txt")) {
                                                    rotateLogFile(poolTempPath, "app/ad/" + fileName, poolRetryPath);
                                                } else if (fileName.contains("ad_need_show_log.txt")) {
                                                    rotateLogFile(needShowTempPath, "app/ad/" + fileName, needShowRetryPath);
                                                } else if (fileName.contains("ad_material_log.txt")) {
                                                    rotateLogFile(materialTempPath, "app/ad/" + fileName, materialRetryPath);
                                                } else if (fileName.contains("ad_material_pull_log.txt")) {
                                                    rotateLogFile(materialPullTempPath, "app/ad/" + fileName, materialPullRetryPath);
                                                } else if (fileName.contains("ad_real_show_log.txt")) {
                                                    rotateLogFile(realShowTempPath, "app/ad/" + fileName, realShowRetryPath);
                                                } else if (fileName.contains("ad_should_click_log.txt")) {
                                                    rotateLogFile(shouldClickTempPath, "app/ad/" + fileName, shouldClickRetryPath);
                                                } else if (fileName.contains("ad_show_log.txt")) {
                                                    rotateLogFile(showTempPath, "app/ad/" + fileName, showRetryPath);
                                                } else if (fileName.contains("ad_click_log.txt")) {
                                                    rotateLogFile(clickTempPath, "app/ad/" + fileName, clickRetryPath);
                                                } else if (fileName.contains("ad_display_end_log.txt")) {
                                                    rotateLogFile(displayEndTempPath, "app/ad/" + fileName, displayEndRetryPath);
                                                }
                                            }
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // 扫描 adlog 特殊文件
                        rotateLogFile(adlogTempPath, adlogPath, adlogRetryPath);

                        retryFailedUploads();
                    }
                });
    }

    /**
     * 将临时文件按1000条拆分为重试文件
     */
    private void rotateLogFile(String tempPath, String filePath, String retryPrefix) {
        // Moves filePath to tempPath, splits the temp file into retry files of at most BATCH_SIZE
        // lines, each under a new tid from getTid, then deletes the temp file. For example, 2500
        // lines become retry files of 1000, 1000 and 500 lines.
        File tempFile = YYFileUtils.getFile(AdManager.getContext(), tempPath);
        if (tempFile == null) return;
        // If a temp file already exists, it is split first; filePath is not renamed in this call
        // and waits for a later scan.
        if (!tempFile.exists()) {
            File file = YYFileUtils.getFile(AdManager.getContext(), filePath);
            if (file == null) return;
            if (file.exists()) {
                YYFileUtils.renameFile(file, tempFile);
            }
        }

        if (tempFile.exists()) {
            List<String> dataList = new ArrayList<>();
            for (String data : YYFileUtils.readFile(tempFile)) {
                dataList.add(data);
                if (dataList.size() >= BATCH_SIZE) {
                    YYFileUtils.saveRetryFile(AdManager.getContext(), retryPrefix, YYFileUtils.getTid(AdManager.getUserId()), dataList);
                    dataList.clear();
                }
            }
            // The remainder below BATCH_SIZE still becomes its own retry file.
            if (dataList.size() > 0) {
                YYFileUtils.saveRetryFile(AdManager.getContext(), retryPrefix, YYFileUtils.getTid(AdManager.getUserId()), dataList);
                dataList.clear();
            }
            // The temp file is deleted only after all retry files are saved, so if the split stops
            // partway the next call picks the temp file up again.
            YYFileUtils.deleteFile(AdManager.getContext(), tempPath);
        }
    }

    /**
     * 扫描重试目录下的所有文件并批量上传
     * 按重试文件名的前缀选择对应的上传URL
     */
    public void retryFailedUploads() {
        // Every file in AD_DIR is matched against the retry prefixes, and the match sets the
        // transId, the endpoint and the entry type. Each matching, non-empty file is uploaded in
        // its own request and is deleted by uploadBatch only after success.
        String[] fileList = YYFileUtils.getFileList(AdManager.getContext(), AD_DIR);
        if (fileList != null) {
            for (String name : fileList) {
                List<LogEntry> cachelogEntryList = null;
                String url = "";
                String tid = "";
                int logType = 0;

                if (name.contains("ad_pool_log_retry_")) {
                    // The tid is the text between the prefix and the last four characters, so
                    // ad_pool_log_retry_abc.txt gives abc. This relies on the name starting with
                    // the prefix and ending in a four-character extension.
                    tid = name.substring("ad_pool_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/poolLogs/create";
                    // The pool case writes 8 directly, which is the value of LogType.POOL.
                    logType = 8;
                } else if (name.contains("ad_need_show_log_retry_")) {
                    tid = name.substring("ad_need_show_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/shouldShow/create";
                    logType = LogType.NEED_SHOW;
                } else if (name.contains("ad_material_log_retry_")) {
                    tid = name.substring("ad_material_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/materialInfo/create";
                    logType = LogType.MATERIAL;
                } else if (name.contains("ad_material_pull_log_retry_")) {
                    tid = name.substring("ad_material_pull_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/materialPull/create";
                    logType = LogType.MATERIAL_PULL;
                } else if (name.contains("ad_real_show_log_retry_")) {
                    tid = name.substring("ad_real_show_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/realShow/create";
                    logType = LogType.REAL_SHOW;
                } else if (name.contains("ad_should_click_log_retry_")) {
                    tid = name.substring("ad_should_click_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/yyClick/create";
                    logType = LogType.SHOULD_CLICK;
                } else if (name.contains("ad_show_log_retry_")) {
                    tid = name.substring("ad_show_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/show/create";
                    logType = LogType.SHOW;
                } else if (name.contains("ad_click_log_retry_")) {
                    tid = name.substring("ad_click_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/click/create";
                    logType = LogType.CLICK;
                } else if (name.contains("ad_display_end_log_retry_")) {
                    tid = name.substring("ad_display_end_log_retry_".length(), name.length() - 4);
                    url = "https://collector.example/app/notify/v3/closeVideo/create";
                    logType = LogType.DISPLAY_END;
                } else if (name.contains("adlog_retry_")) {
                    tid = name.substring("adlog_retry_".length(), name.length() - 4);
                    url = "https://collector.example/api/advertisement/createBatch";
                    logType = LogType.ADLOG;
                }

                // Names without any retry prefix, such as minute files, temp files and adlog.txt,
                // are skipped.
                if (logType == 0) continue;

                String filePath = AD_DIR + "/" + name;
                cachelogEntryList = readLogFile(
                        YYFileUtils.getFile(AdManager.getContext(), filePath), logType);

                // A file that yields no entries, for example one that cannot be read, is not
                // uploaded and stays in place.
                if (cachelogEntryList.size() > 0) {
                    uploadBatch(AdManager.getContext(), cachelogEntryList, filePath, tid, url, 1);
                }
            }
        }
    }
}
