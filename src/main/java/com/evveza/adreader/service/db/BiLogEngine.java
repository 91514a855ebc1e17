/*
 * Buffers analytics records in a local file, hands them to BiReporter in batches, and also sends
 * one-off startup, book and error events directly. Records from trackEvent are serialized as a
 * one-element JSON list and appended on a background thread to bilog.txt under the app's external
 * files directory. On each timer tick, uploadPendingLogs moves that file aside, splits it into
 * retry files of up to 1000 lines, and uploads each one, deleting it on success or once it is
 * older than two days. The once-only report methods share a pattern: a done flag, a persisted tid
 * and a persisted payload in AppPrefs, so a failed send is retried later with the same tid and
 * data until onSuccess sets the flag. The builder methods produce the s, tr and at parameter maps,
 * event keys and query strings used as the d field of records.
 */
package com.evveza.adreader.service.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.common.TimeTaskLoop;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.sea.ad.AdManager;
import app.session.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Single instance that acts as the main TimeTaskLoop listener, so the loop's ticks drive uploads
 * of buffered records.
 */
public class BiLogEngine implements TimeTaskLoop.TaskListener {

    /**
     * Eager static singleton: building it runs registerListener, so the listener is registered as
     * soon as the class is first used.
     */
    @SuppressLint("StaticFieldLeak")
    private static final BiLogEngine instance = new BiLogEngine();
    /**
     * Tag for the error-level log output in reportViewInfo, reportInfo and reportErrorInfo.
     */
    private static final String logTag = "BiStoreEngine";
    private static final String errorInfoTag = "BiErrorInfo";

    private final long intervalMs = 90000;
    /**
     * Maximum number of lines written into one retry file; uploadPendingLogs starts a new file
     * after this many.
     */
    private final int batchSize = 1000;
    private BiLogEngine() {
        registerListener();
    }

    /**
     * 获取BiEngine的单例
     *
     * @return BiEngine实例
     */
    public synchronized static BiLogEngine getInstance() {
        // Returns the eagerly created instance; there is no lazy creation, so every caller gets
        // the same object.
        return instance;
    }

    /**
     * Relative directory under the app's external files dir; resolveFile turns each path built
     * from it into a real File.
     */
    final String biDir = "app/bi";
    /**
     * BI遥测数据缓存文件路径
     */
    private final String logFile = biDir + "/bilog.txt";
    /**
     * BI遥测数据转移缓存文件路径
     */
    private final String tempLogFile = biDir + "/bilog_temp.txt";
    /**
     * BI遥测日志(重试)文件名前缀
     */
    private final String retryFilePrefix = "bilog_retry_";
    /**
     * BI遥测日志(重试)文件路径前缀
     */
    final String retryPathPrefix = biDir + "/" + retryFilePrefix;
    /**
     * 是否自动打开阅读器的参数键
     */
    final String autoOpenKey = "autoOpen";

    /**
     * 注册定时上报BI数据任务的监听
     */
    private void registerListener() {
        // After this, TimeTaskLoop calls startTask on this object, which triggers
        // uploadPendingLogs.
        TimeTaskLoop.getInstance().setMainListener(this);
    }

    /**
     * 生成ID
     *
     * @return ID
     */
    private String generateId() {
        // nextInt(999999) yields 0..999998; the modulo folds it to 0..899999, and adding 100000
        // gives a six-digit number, e.g. 950000 becomes 50000, then 150000.
        int randomNum = new Random().nextInt(999999);
        randomNum %= 900000;
        randomNum += 100000;
        // The result is the 32 lowercase hex chars of a UUID without dashes followed by those six
        // digits, 38 chars in all.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase() + randomNum;
    }

    /**
     * 异步地将BI数据写入本地
     *
     * @param userId  用户ID
     * @param dataMap 数据
     */
    public void appendLogAsync(String userId, String dataMap) {
        // Null payloads and anything under five chars are dropped before any background work is
        // queued.
        if (dataMap == null || dataMap.length() < 5) {
            return;
        }
        // File I/O runs on the low-priority background executor, so the caller does not block on
        // disk.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        // The context comes from the application, not the caller; resolveFile
                        // returns null when the storage directory cannot be obtained.
                        File file = resolveFile(EvveZaApplication.getContext(), logFile);
                        // Each record becomes one line ended with CRLF, so uploadPendingLogs can
                        // split the buffer by lines.
                        appendLine(file, dataMap);
                    }
                });
    }

    /**
     * 执行定时上报BI数据
     */
    @Override
    public void startTask() {
        // Timer callback: each tick only schedules an upload pass; the work itself runs on the
        // background executor.
        uploadPendingLogs();
    }

    /**
     * 数据上传
     * 将bilog.txt中的数据按批次转存为重试文件，之后上传各个重试文件，上传成功后删除该文件。
     * 超过2天的重试文件不再上传，直接删除。
     */
    public void uploadPendingLogs() {
        // The whole pass runs as one background task: rotate the buffer, batch it into retry
        // files, then upload every retry file found in the directory.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        //获取Temp日志文件
                        File tempFile = resolveFile(EvveZaApplication.getContext(), tempLogFile);
                        // Without external storage there is nothing to do this round.
                        if (tempFile == null) {
                            return;
                        }
                        // bilog.txt is rotated only when no temp file exists, so a temp file left
                        // from an earlier pass is batched on its own first.
                        if (!tempFile.exists()) {
                            //temp文件不存在时使用bilog.txt文件
                            File logFile = resolveFile(EvveZaApplication.getContext(), BiLogEngine.this.logFile);
                            if (logFile == null) {
                                return;
                            }
                            // Renaming moves the buffered records aside, so appendLogAsync starts
                            // a fresh bilog.txt while this pass reads the temp copy.
                            if (logFile.exists()) {
                                //bilog.txt文件存在，重命名为temp文件
                                renameLogFile(logFile, tempFile);
                            }
                        }
                        //将temp文件中的数据按批次转存为重试文件
                        if (tempFile.exists()) {
                            //创建日志的List
                            List<String> dataList = new ArrayList<>();
                            //读取本地缓存文件中的每一行数据
                            for (String line : readLines(tempFile)) {
                                //添加到本地缓存文件列表
                                dataList.add(line);
                                //当条数达到设置条数
                                if (dataList.size() >= batchSize) {
                                    //按批次保存日志数据
                                    saveRetryBatch(EvveZaApplication.getContext(), generateId(), dataList);
                                    // Clearing after each save starts the next batch; e.g. 2500
                                    // lines become retry files of 1000, 1000 and 500 lines, each
                                    // with a new id.
                                    dataList.clear();
                                }
                            }
                            //缓存数据大于0
                            if (dataList.size() > 0) {
                                //保存尚未进行数据保存的内容数据
                                saveRetryBatch(EvveZaApplication.getContext(), generateId(), dataList);
                                // After the remainder batch is saved, the temp file is deleted, so
                                // its lines now live only in retry files.
                                dataList.clear();
                            }
                            //删除日志文件
                            deleteFile(EvveZaApplication.getContext(), tempLogFile);
                        }
                        // Lists every entry in app/bi, including the buffer files; only names
                        // containing the retry prefix are processed below.
                        String[] files = listFiles(EvveZaApplication.getContext(), biDir);
                        // File.list can return null if the directory cannot be read.
                        if (files != null) {
                            for (final String file : files) {
                                if (!file.contains(retryFilePrefix)) {
                                    continue;
                                }
                                // Rebuilds the relative path so resolveFile and deleteFile find
                                // the same file.
                                final String path = biDir + "/" + file;
                                // The whole retry file is read into memory and sent as one batch.
                                List<String> dataList = readLines(resolveFile(EvveZaApplication.getContext(), path));
                                // Strips the 12-char prefix bilog_retry_ and the 4-char .txt
                                // suffix, e.g. bilog_retry_ab12.txt gives ab12.
                                String id = file.substring(12, file.length() - 4);
                                // Files within the two-day window are uploaded; older ones are
                                // deleted without being sent.
                                if (isWithinRetention(id)) {
                                    //调用工具类上报数据
                                    BiReporter.reportBusCreate(EvveZaApplication.getContext(), file, id, dataList, new BiReporter.ReportCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            //上报成功后删除该文件
                                            deleteFile(EvveZaApplication.getContext(), path);
                                        }

                                        // On failure the file stays in place, so the next timer
                                        // tick tries it again until it ages out.
                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                                } else {
                                    //时间超过2天，将该日志直接删除
                                    deleteFile(EvveZaApplication.getContext(), path);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 判断ID对应的元素是否在重试时间内
     *
     * @param id ID
     * @return 是否在重试时间内
     */
    private boolean isWithinRetention(String id) {
        // Two days in ms: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
        long retryDuration = 2 * 24 * 60 * 60 * 1000L;
        // A time later than now gives a negative age, which counts as within the window.
        long time = parseFileTime(id);
        return System.currentTimeMillis() - time < retryDuration;
    }

    /**
     * Reads a time from an id laid out as userId, then a decimal millisecond value, then six
     * trailing digits; e.g. with userId u9, the id u95000123456 gives 5000.
     */
    private long parseFileTime(String id) {
        String userId = AppPrefs.getUserId();
        long time;
        try {
            // Any exception here, such as a null userId, an id shorter than expected or non-digit
            // text, sends control to the fallback below.
            String userString = id.substring(userId.length(), id.length() - 6);
            time = Long.parseLong(userString);
        } catch (Exception ignore) {
            // An unparsable id falls back to the retry file's last-modified time. Without
            // storage it is treated as "now".
            File retryFile = resolveFile(EvveZaApplication.getContext(), retryPathPrefix + id + ".txt");
            time = retryFile != null && retryFile.exists() ? retryFile.lastModified() : System.currentTimeMillis();
        }
        return time;
    }

    /**
     * Maps a relative path like app/bi/bilog.txt to a File: the part before the last slash becomes
     * an app-specific external dir (app/bi), and the part after it is the file name (bilog.txt).
     * Returns null when the directory cannot be obtained; the file itself is not created.
     */
    private File resolveFile(Context context, String filePath) {
        File file = null;
        try {
            // getExternalFilesDir creates the directory if needed and returns null when shared
            // storage is not available.
            file = context.getExternalFilesDir(filePath.substring(0, filePath.lastIndexOf("/")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            return null;
        }
        String path = file.getPath();
        // For listFiles with app/bi, this splits into dir app and name bi, so the result is the bi
        // directory itself.
        return new File(path + "/" + filePath.substring(filePath.lastIndexOf("/") + 1));
    }


    /**
     * 获取指定路径下所有文件的文件名
     *
     * @param context  环境上下文
     * @param filePath 文件路径
     * @return 文件名数组
     */
    private String[] listFiles(Context context, String filePath) {
        File file = resolveFile(context, filePath);
        if (file == null) {
            // No storage is reported as an empty array rather than null.
            return new String[0];
        }
        // May be null when the path is not a directory or cannot be read; the caller checks for
        // that.
        return file.list();
    }

    /**
     * 构建t参数
     */
    public String formatTypeParam(int type) {
        // Gives the pair t=<type>, e.g. 3 gives t=3.
        return "t" + '=' + type;
    }

    /**
     * 构建alg参数
     *
     * @param alg 书籍列表推荐算法
     * @return alg参数
     */
    public String formatAlgParam(String alg) {
        // Gives alg=<alg>; a null alg is written as the text null.
        return "alg" + '=' + alg;
    }

    /**
     * 构建s，tr，at参数
     *
     * @param sid      s参数
     * @param trace    tr参数
     * @param at       at参数，为空时不添加
     * @return 参数集合
     */
    public Map<String, Object> buildParamMap(int sid, String trace, String at) {
        // The returned map is used as the d part of a record; s and tr are always present.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("s", sid);
        paramMap.put("tr", trace);
        // at is left out for null or empty input.
        if (!TextUtils.isEmpty(at)) {
            paramMap.put("at", at);
        }
        return paramMap;
    }

    /**
     * 构建s，tr，at参数
     *
     * @param sid      s参数
     * @param trace    tr参数
     * @param atMap    拼接为at参数的键值对
     * @return 参数集合
     */
    public Map<String, Object> buildExtraParams(int sid, String trace, Map<String, String> atMap) {
        // Same s and tr as buildParamMap, but at is joined from a map: {a=1, b=2} gives a=1&b=2,
        // in the map's iteration order.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("s", sid);
        paramMap.put("tr", trace);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : atMap.entrySet()) {
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        // Each entry adds a leading &, which substring(1) drops; an empty atMap leaves sb empty,
        // and no at key is added.
        if (sb.length() > 1) {
            String atParams = sb.substring(1);
            if (!TextUtils.isEmpty(atParams)) {
                paramMap.put("at", atParams);
            }
        }
        return paramMap;
    }

    /**
     * BI键(事件名)构建方法
     *
     * @param action   上报的动作param
     * @param position 位置
     * @param suffix   后缀
     * @return 构建的BI键
     */
    public String buildEventKey(String action, String position, String suffix) {
        // Four cases: with action open, position p and suffix 3 it gives open_px3; without a
        // suffix, open_p; without an action, px3; with neither, just p.
        String key;
        if (TextUtils.isEmpty(action)) {
            if (TextUtils.isEmpty(suffix)) {
                key = position;
            } else {
                key = position + "x" + suffix;
            }
        } else {
            if (TextUtils.isEmpty(suffix)) {
                key = action + "_" + position;
            } else {
                key = action + "_" + position + "x" + suffix;
            }
        }
        return key;
    }

    /**
     * 构建BI路径
     *
     * @param action   上报的动作param
     * @param position 位置
     * @param suffix   后缀
     * @return 构建的BI键
     */
    public String buildUrl(String action, String position, String suffix, Map<String, String> atMap) {
        // Unlike buildEventKey, x and the suffix are always appended, so an empty suffix leaves a
        // trailing x, e.g. open_px.
        String eId;
        if (!TextUtils.isEmpty(action)) {
            eId = action + "_" + position + "x" + suffix;
        } else {
            eId = position + "x" + suffix;
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : atMap.entrySet()) {
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        if (sb.length() > 1) {
            String atParams = sb.substring(1);
            if (!TextUtils.isEmpty(atParams)) {
                // The joined at pairs are URL-decoded and added after ?, e.g. {k=v} turns open_px3
                // into open_px3?k=v.
                eId = eId + "?" + AppHelper.urlDecode(atParams);
            }
        }
        return eId;
    }

    /**
     * 拼接url参数，使用&符号
     *
     * @param url 原地址
     * @param params 参数
     * @return 拼接后的地址
     */
    public String appendQuery(String url, String... params) {
        // No params, or a single empty one, leaves url unchanged with no ?.
        if (params.length <= 0) {
            return url;
        }
        if (params.length == 1 && "".equals(params[0])) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        // Joins with &, e.g. url u with a=1 and b=2 gives u?a=1&b=2; an empty param after the
        // first still adds an &.
        for (int i = 0; i < params.length; i++) {
            if (i == 0) {
                sb.append(params[i]);
            } else {
                sb.append("&").append(params[i]);
            }
        }
        return url + "?" + sb.toString();
    }

    /**
     * 上报只需成功一次的展示事件，上报成功后进行标记
     *
     * @param dataMap 数据
     * @param record  记录标识
     * @param logTag  事件id
     */
    public void reportShow(HashMap<String, Object> dataMap, final String record, final String logTag) {
        // Once the record is marked as sent, later calls return at once.
        if (AppPrefs.isImmBiCom(record)) {
            return;
        }
        // The tid is made once per record and kept in AppPrefs, so every retry is sent under the
        // same id.
        String uniqueTid = AppPrefs.getImmBiComTid(record);
        if (TextUtils.isEmpty(uniqueTid)) {
            uniqueTid = generateId();
            AppPrefs.setImmBiComTid(record, uniqueTid);
        }
        // The payload is also stored on the first call; later calls resend it and ignore their own
        // dataMap.
        String str_data = AppPrefs.getImmBiComData(record);
        if (TextUtils.isEmpty(str_data)) {
            str_data = buildRecord(logTag, "show", dataMap);
            AppPrefs.setImmBiComData(record, str_data);
        }
        if (TextUtils.isEmpty(str_data)) {
            return;
        }
        // The done flag is set only in onSuccess; a failure leaves tid and data stored, so the
        // next call resends them.
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "", uniqueTid, str_data, new BiReporter.ReportCallback() {
            @Override
            public void onSuccess(String response) {
                AppPrefs.markImmBiCom(record);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 构建数据
     *
     * @param logTag  事件id
     * @param action  事件动作
     * @param dataMap 额外数据
     * @return 格式化后的数据
     */
    private String buildRecord(String logTag, String action, Map<String, Object> dataMap) {
        // Builds one event: e is the id, v the app version, a the action, d the extra data and t
        // the current time in ms.
        Map<String, Object> eMap = new HashMap<>();
        eMap.put("e", logTag);
        eMap.put("v", AppHelper.getAppVersionName());
        eMap.put("a", action);
        eMap.put("d", dataMap);
        eMap.put("t", System.currentTimeMillis());
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(eMap);
        // A one-element list is serialized, the same shape trackEvent writes; callers treat an
        // empty result as nothing to send.
        return AppHelper.toJsonString(records);
    }

    /**
     * 删除指定的文件
     *
     * @param context  环境上下文
     * @param filePath 文件路径
     */
    private void deleteFile(Context context, String filePath) {
        // A null from resolveFile throws inside the try and is caught, so a missing storage dir
        // just prints a trace.
        try {
            File file = resolveFile(context, filePath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件数据，返回字符串集合
     *
     * @param cachedFile 缓存的文件
     * @return 本地存储的数据
     */
    private List<String> readLines(File cachedFile) {
        // If an IOException occurs, the lines read so far are returned, which may be an empty
        // list.
        List<String> dataList = new ArrayList<>();
        try {
            InputStream instream = new FileInputStream(cachedFile);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            // readLine splits on \n, \r or \r\n and drops the terminator, which matches the CRLF
            // that appendLine writes.
            while ((line = buffreader.readLine()) != null) {
                dataList.add(line);
            }
            instream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * 重命名文件
     *
     * @param source 原文件
     * @param target 目标文件
     */
    private void renameLogFile(File source, File target) {
        try {
            // If the rename does not happen, tempFile still does not exist, and batching is
            // skipped until a later pass.
            source.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将指定的数据保存到重试文件中
     *
     * @param context 环境上下文
     * @param id      重试文件编号
     * @param list    BI数据
     */
    private void saveRetryBatch(Context context, String id, List<String> list) {
        // Retry files are named bilog_retry_<id>.txt in app/bi; the upload loop later recovers the
        // id from this name.
        File bakFile = resolveFile(context, retryPathPrefix + id + ".txt");
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Each line is prefixed with CRLF, and the first two chars are dropped afterward, e.g.
            // [a, b] becomes a\r\nb; appendLine then adds the final CRLF.
            data.append("\r\n");
            data.append(list.get(i));
        }
        // An empty list writes nothing, so no empty retry file is created.
        if (list.size() > 0) {
            appendLine(bakFile, data.substring(2));
        }
    }

    /**
     * 添加一行信息到指定的文件中
     *
     * @param file 文件
     * @param line 一行信息
     */
    private void appendLine(File file, String line) {
        // Append mode creates the file if missing and keeps earlier content; try-with-resources
        // closes the writer even when write fails.
        try (Writer logWriter = new FileWriter(file, true)) {
            logWriter.write(line + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验遥测字段名称，d参数的key不应为s,tr或at
     *
     * @param dataMap 遥测额外数据
     * @param eventId 事件id
     */
    private void validateParams(Map<String, ?> dataMap, String eventId) {
        if (dataMap != null && dataMap.size() > 0) {
            for (String key : dataMap.keySet()) {
                if ("s".equals(key) || "tr".equals(key) || "at".equals(key)) {
                    return;
                }
            }
        }
    }

    /**
     * 统计事件，记录操作动作
     *
     * @param eventId 操作id
     * @param action  事件核心Action/方法信息
     * @param dataMap 事件额外信息
     */
    public void trackEvent(String eventId, String action, Map<String, ?> dataMap) {
        // Any exception from building, serializing or the expose bookkeeping is caught and
        // printed, so it does not reach the caller.
        try {
            // An empty or null eventId records nothing.
            if (!TextUtils.isEmpty(eventId)) {
                validateParams(dataMap, eventId);
                Map<String, Object> eMap = new HashMap<>();
                eMap.put("e", eventId);
                eMap.put("v", AppHelper.getAppVersionName());
                eMap.put("a", action);
                eMap.put("d", dataMap);
                eMap.put("t", System.currentTimeMillis());
                if (AdManager.DebugFlags.enabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("e").append(" == ").append(eventId).append("  ");
                    sb.append("d").append(" == ").append(dataMap.toString()).append("  ");
                    sb.append("v").append(" == ").append(AppHelper.getAppVersionName()).append("  ");
                    sb.append("a").append(" == ").append(action).append("  ");
                    sb.append("t").append(" == ").append(System.currentTimeMillis());
                }
                List<Map<String, Object>> records = new ArrayList<>();
                records.add(eMap);
                // Serialized as a one-element JSON list, which becomes one line in bilog.txt via
                // appendLogAsync.
                String recordsJson = AppHelper.toJsonString(records);
                if (recordsJson != null) {
                    appendLogAsync("", recordsJson);
                }
                // Separately from the log, when the expose filter switch is 1, shows and clicks of
                // the two listed events marked book_store_recom=1 are counted in ExposeCache
                // channel 8001, keyed by the s value as a string.
                if (AppState.CoinConfig.getExposeFilterSwitch() == 1) {
                    if (("33-8-1".equals(eventId) || "33-14-1".equals(eventId))
                            && "1".equals(dataMap.get("book_store_recom"))
                            && dataMap.containsKey("s")) {//书城推荐书籍
                        // Any action other than show is counted as a click.
                        if ("show".equals(action)) {
                            ExposeCache.instance.getOrCreateChannel("8001").addShow(String.valueOf(dataMap.get("s")));
                        } else {
                            ExposeCache.instance.getOrCreateChannel("8001").addClick(String.valueOf(dataMap.get("s")));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报性别选择事件
     *
     * @param dataMap 额外数据
     */
    public void reportLaunchEvent(Map<String, Object> dataMap) {
        // Follows the once-only pattern of reportShow, with its own flag, tid and stored payload.
        if (AppPrefs.isChoseSex()) {
            return;
        }
        String uniqueTid = AppPrefs.getAppChoseSexTid();
        if (TextUtils.isEmpty(uniqueTid)) {
            uniqueTid = generateId();
            AppPrefs.setAppChoseSexTid(uniqueTid);
        }
        String str_data = AppPrefs.getAppChoseSexData();
        if (TextUtils.isEmpty(str_data)) {
            // dataMap is used only on the call that first builds the record; later calls resend
            // the stored one.
            str_data = buildRecord(BiEventId.APP_CLICK_CHOSE_SEX, "show", dataMap);
            AppPrefs.setAppChoseSexData(str_data);
        }
        if (TextUtils.isEmpty(str_data)) {
            return;
        }
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "", uniqueTid,
                str_data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppPrefs.markChoseSex();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 上报合作方打开书籍事件
     *
     * @param eventId   事件id
     * @param bookId    深度链接中的书籍id
     * @param bookId_n  书籍id
     * @param errorCode 打开书籍失败的错误码
     * @param errorMsg  打开书籍失败的报错信息，打开事件中为渠道id
     */
    public void reportBookEvent(final String eventId, final String bookId, int bookId_n, int errorCode, String errorMsg) {
        // The at pairs vary by event: channelId only for the open event with a non-empty errorMsg,
        // errorCode and errorMsg only for the error event, and deepLinkBookId and bookId always.
        HashMap<String, String> atParamMap = new HashMap<>();
        if (eventId.equals(BiEventId.PARTNER_BOOK_OPEN) && !TextUtils.isEmpty(errorMsg)) {
            atParamMap.put("channelId", errorMsg);
        }
        atParamMap.put("deepLinkBookId", bookId);
        atParamMap.put("bookId", String.valueOf(bookId_n));
        if (eventId.equals(BiEventId.PARTNER_BOOK_OPEN_ERROR)) {
            atParamMap.put("errorCode", String.valueOf(errorCode));
            atParamMap.put("errorMsg", errorMsg);
        }
        // The numeric book id is sent as "s". Trace is empty.
        String record = buildRecord(eventId, "show", buildExtraParams(bookId_n, "", atParamMap));
        if (TextUtils.isEmpty(record)) {
            return;
        }
        // No stored flag or tid: each call sends once with a fresh id, and the outcome is ignored.
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "", generateId(), record, new BiReporter.ReportCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 上报app首次启动时，加载自动阅读上报的数据情况
     *
     * @param isSuccess         是否成功
     * @param bookId            加载成功之后书籍的bookId
     * @param errorCode         加载失败错误代码
     * @param errorMsg          加载失败错误信息
     * @param openBookType      书籍打开的类型
     * @param errorTr           子来源
     * @param numbers           重试次数
     */
    public void reportLoadEvent(boolean isSuccess, int bookId, int errorCode,
                                String errorMsg, int openBookType, String errorTr,int numbers) {
        // Once-only like reportShow; the arguments matter only on the call that first builds the
        // payload.
        if (AppPrefs.isDefaultOpenBookResult()) {
            return;
        }
        String uniqueTid = AppPrefs.getAppDefaultOpenBookResultTid();
        if (TextUtils.isEmpty(uniqueTid)) {
            uniqueTid = generateId();
            AppPrefs.setAppDefaultOpenBookResultTid(uniqueTid);
        }

        String str_data = AppPrefs.getAppDefaultOpenBookResultData();
        if (TextUtils.isEmpty(str_data)) {
            HashMap<String, String> atParamMap = new HashMap<>();
            // On success the at pairs describe the opened book; on failure the error is sent and s
            // is forced to 0.
            if (isSuccess) {
                atParamMap.put("bookId", String.valueOf(bookId));
                atParamMap.put("source", String.valueOf(openBookType));
                atParamMap.put("subSource", errorTr);
            } else {
                atParamMap.put("errorCode", String.valueOf(errorCode));
                atParamMap.put("errorMsg", errorMsg);
                bookId = 0;
            }
            // retryCount is sent in both cases.
            atParamMap.put("retryCount",String.valueOf(numbers));
            str_data = buildRecord(BiEventId.APP_PUT_OPEN_READ_RESULT, "show", buildExtraParams(bookId, "", atParamMap));
            AppPrefs.setAppDefaultOpenBookResultData(str_data);
        }
        if (TextUtils.isEmpty(str_data)) {
            return;
        }
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "",
                uniqueTid, str_data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppPrefs.markDefaultOpenBookResult();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 上报首次打开app时隐私弹窗前后及打开主页的时间
     *
     * @param b_privay 隐私弹窗前的时间
     * @param a_privay 隐私弹窗后的时间
     * @param main     打开主页的时间
     */
    public void reportPrivacyTiming(long b_privay, long a_privay, long main) {
        // Once-only; the three times are sent as at pairs with s set to 0.
        if (AppPrefs.isPutOpenMain()) {
            return;
        }
        String uniqueTid = AppPrefs.getAppPutOpenMainTid();
        if (TextUtils.isEmpty(uniqueTid)) {
            uniqueTid = generateId();
            AppPrefs.setAppPutOpenMainTid(uniqueTid);
        }
        String str_data = AppPrefs.getAppPutOpenMainData();

        if (TextUtils.isEmpty(str_data)) {
            HashMap<String, String> atParamMap = new HashMap<>();
            atParamMap.put("before_privacy", String.valueOf(b_privay));
            atParamMap.put("after_privacy", String.valueOf(a_privay));
            atParamMap.put("open_main", String.valueOf(main));
            str_data = buildRecord(BiEventId.APP_PUT_OPEN_MAIN, "show", buildExtraParams(0, "", atParamMap));
            AppPrefs.setAppPutOpenMainData(str_data);
        }
        if (TextUtils.isEmpty(str_data)) {
            return;
        }
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "", uniqueTid, str_data,
                new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppPrefs.markOpenMain();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 上报首次启动进入阅读器事件
     *
     * @param autoOpen  是否是自动进入阅读器
     */
    public void reportAutoOpen(int bookId, boolean autoOpen, String source) {
        // Once-only; bookId becomes s, source becomes tr, and autoOpen is sent in at as autoOpen=1
        // or autoOpen=0.
        if (AppPrefs.isPutOpenRead()) {
            return;
        }
        String uniqueTid = AppPrefs.getAppPutOpenReadTid();
        if (TextUtils.isEmpty(uniqueTid)) {
            uniqueTid = generateId();
            AppPrefs.setAppPutOpenReadTid(uniqueTid);
        }
        String str_data = AppPrefs.getAppPutOpenReadData();
        if (TextUtils.isEmpty(str_data)) {
            HashMap<String, String> atParamMap = new HashMap<>();
            if (autoOpen) {
                atParamMap.put(autoOpenKey, "1");
            } else {
                atParamMap.put(autoOpenKey, "0");
            }
            str_data = buildRecord(BiEventId.APP_PUT_OPEN_READ, "show", buildExtraParams(bookId, source, atParamMap));
            AppPrefs.setAppPutOpenReadData(str_data);
        }
        if (TextUtils.isEmpty(str_data)) {
            return;
        }
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "",
                uniqueTid, str_data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppPrefs.markOpenReadFlag();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 上报首次启动开屏事件
     */
    public void reportAppStart() {
        // Once-only; the record is sent with an empty d map.
        if (AppPrefs.isPutOpenSplash()) {
            return;
        }
        String uniqueTid = AppPrefs.getAppPutOpenSplashTid();
        if (TextUtils.isEmpty(uniqueTid)) {
            uniqueTid = generateId();
            AppPrefs.setAppPutOpenSplashTid(uniqueTid);
        }
        String str_data = AppPrefs.getAppPutOpenSplashData();
        if (TextUtils.isEmpty(str_data)) {
            str_data = buildRecord(BiEventId.APP_PUT_OPEN_SPLASH, "show", new HashMap<String, Object>());
            AppPrefs.setAppPutOpenSplashData(str_data);
        }
        if (TextUtils.isEmpty(str_data)) {
            return;
        }
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "",
                uniqueTid, str_data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppPrefs.markOpenSplashFlag();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 上报书籍打开状态
     *
     * @param isSuccess         是否成功
     * @param bookId            打开书籍的bookId
     * @param autoOpen          是否自动打开
     * @param errorCode         错误码
     * @param errorMsg          错误信息
     * @param openBookType      书籍打开的类型
     * @param source            子来源
     */
    public void reportBookOpenEvent(boolean isSuccess, int bookId, int autoOpen,
                                    int errorCode, String errorMsg, int openBookType, String source) {
        // Not once-only: every call builds a fresh id and record and sends them without stored
        // state.
        String uniqueTid = generateId();

        HashMap<String, String> atParamMap = new HashMap<>();
        // Success adds bookId, source, subSource and autoOpen; failure sends errorCode and
        // errorMsg with s set to 0.
        if (isSuccess) {
            atParamMap.put("bookId", String.valueOf(bookId));
            atParamMap.put("source", String.valueOf(openBookType));
            atParamMap.put("subSource", source);
            atParamMap.put(autoOpenKey, String.valueOf(autoOpen));
        } else {
            atParamMap.put("errorCode", String.valueOf(errorCode));
            atParamMap.put("errorMsg", errorMsg);
            bookId = 0;
        }
        String str_data = buildRecord(BiEventId.APP_BOOK_OPEN, "show", buildExtraParams(bookId, "", atParamMap));
        if (TextUtils.isEmpty(str_data)) {
            return;
        }

        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "",
                uniqueTid, str_data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Sends five view description strings as at pairs in one record with s set to 0; each call
     * uses a new id.
     */
    public void reportViewInfo(String fragmentName,
                               String decorViewStr,
                               String screenAdViewStr,
                               String bannerWebViewStr,
                               String viewInfo) {
        HashMap<String, String> atParamMap = new HashMap<>();
        atParamMap.put("fragment", fragmentName);
        atParamMap.put("decorView", decorViewStr);
        atParamMap.put("screenAd", screenAdViewStr);
        atParamMap.put("bannerAd", bannerWebViewStr);
        atParamMap.put("other", viewInfo);
        String data = buildRecord(BiEventId.VIEW_INFO, "show", buildExtraParams(0, "", atParamMap));
        // Logged at error level under logTag before the empty check, so an empty result is logged
        // too.
        YYLog.logE(logTag, "data = " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "", generateId(),
                data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Once-only; retryCount is taken only from the call that first builds the payload.
     */
    public void reportRetryCount(int retryCount) {
        if (AppPrefs.isRetryCountReported()) {
            return;
        }

        String uniqueTid = AppPrefs.getAppRetryCountTid();
        if (TextUtils.isEmpty(uniqueTid)) {
            uniqueTid = generateId();
            AppPrefs.setAppRetryCountTid(uniqueTid);
        }
        String data = AppPrefs.getAppRetryCountData();
        if (TextUtils.isEmpty(data)) {
            HashMap<String, String> atParamMap = new HashMap<>();
            atParamMap.put("retryCount", String.valueOf(retryCount));
            data = buildRecord(BiEventId.APP_RETRY_COUNT, "show", buildExtraParams(0, "", atParamMap));
            AppPrefs.setAppRetryCountData(data);
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "",
                uniqueTid, data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppPrefs.markRetryCount();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Each call sends the text as the at pair info under EXTRA_INFO with a fresh id and no stored
     * state.
     */
    public void reportInfo(String info) {
        HashMap<String, String> atParamMap = new HashMap<>();
        atParamMap.put("info", info);
        String data = buildRecord(BiEventId.EXTRA_INFO, "show", buildExtraParams(0, "", atParamMap));
        YYLog.logE(logTag, "data = " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "", generateId(),
                data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Same as reportInfo but under ERROR_INFO.
     */
    public void reportErrorInfo(String errorInfo) {
        HashMap<String, String> atParamMap = new HashMap<>();
        atParamMap.put("info", errorInfo);
        String data = buildRecord(BiEventId.ERROR_INFO, "show", buildExtraParams(0, "", atParamMap));
        YYLog.logE(logTag, "data = " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "", generateId(),
                data, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Click event whose isFirst is 1 when AppPrefs reports the first start and 2 otherwise; it is
     * sent through reportSyncBus with the caller's callback.
     */
    public void reportTurnPage(String eventId, BiReporter.ReportCallback reportCallback) {
        HashMap<String, String> atParamMap = new HashMap<>();
        String isFirst = AppPrefs.isFirstStart() ? "1" : "2";
        atParamMap.put("isFirst", isFirst);
        String record = buildRecord(eventId, "click", buildExtraParams(0, "", atParamMap));
        BiReporter.reportSyncBus(EvveZaApplication.getContext(), generateId(), record, reportCallback);
    }

    /**
     * Like reportTurnPage, but a show action with isFirst taken from the argument.
     */
    public void reportShelfLog(String eventId, BiReporter.ReportCallback reportCallback, boolean isFirst) {
        HashMap<String, String> atParamMap = new HashMap<>();
        String firstStart = isFirst ? "1" : "2";
        atParamMap.put("isFirst", firstStart);
        String record = buildRecord(eventId, "show", buildExtraParams(0, "", atParamMap));
        BiReporter.reportSyncBus(EvveZaApplication.getContext(), generateId(), record, reportCallback);
    }

    /**
     * bookId is sent both as text in deepLinkBookId and, through YYUtils.str2Int, as s; errorCode
     * and errorMsg are added only for the share error event.
     */
    public void reportShareEvent(final String eventId, final String bookId, final String userId,
                                 final String partnerId, int errorCode, String errorMsg) {
        HashMap<String, String> atParamMap = new HashMap<>();
        atParamMap.put("userId", userId);
        atParamMap.put("shareChannel", partnerId);
        atParamMap.put("deepLinkBookId", bookId);
        if (eventId.equals(BiEventId.PARTNER_APP_SHARE_ERROR)) {
            atParamMap.put("errorCode", String.valueOf(errorCode));
            atParamMap.put("errorMsg", errorMsg);
        }
        String record = buildRecord(eventId, "show", buildExtraParams(YYUtils.str2Int(bookId), "", atParamMap));
        if (TextUtils.isEmpty(record)) {
            return;
        }
        BiReporter.reportBusCreateSyncly(EvveZaApplication.getContext(), "",
                generateId(), record, new BiReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }
}

/**
 * Event ids used as the e field of records built in BiLogEngine; the interface holds only
 * constants.
 */
interface BiEventId {
    /**
     * app转换性别弹窗
     **/
    String APP_CLICK_CHOSE_SEX = "50-1-5";

    String APP_PUT_OPEN_SPLASH = "50-1-1";
    String APP_PUT_OPEN_MAIN = "50-1-2";
    String APP_PUT_OPEN_READ = "50-1-4";
    String APP_PUT_OPEN_READ_RESULT = "50-1-9";
    String APP_BOOK_OPEN = "50-1-7";
    String APP_RETRY_COUNT = "50-1-8";
    String VIEW_INFO = "50-5-1";
    String EXTRA_INFO = "50-5-2";
    String ERROR_INFO = "50-5-3";

    /**
     * app打开中跳转
     **/
    String PARTNER_BOOK_OPEN = "50-3-1";
    /**
     * app打开出现错误
     **/
    String PARTNER_BOOK_OPEN_ERROR = "50-3-3";
    /**
     * app分享时出现的错误
     **/
    String PARTNER_APP_SHARE_ERROR = "50-4-3";
}
