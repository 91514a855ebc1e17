/*
 * Runs a repeating tick every intervalSeconds on a Handler to count reading time toward timed coin
 * awards. Each tick moves progress toward durationSeconds. When progress reaches 100% and
 * applyConfig has loaded the server config, a weighted random coin amount is queued, the daily
 * sent count is saved through AppPrefs, and every MAX_BATCH_SIZE awards the queue is uploaded.
 * Every tick also feeds ValidDurationTracker and the listener's read-task callback, whether or not
 * config is loaded. The timer pauses itself once timeoutSeconds have passed since the last start
 * or resume, so callers must call resume to keep it counting; pause keeps elapsedTicks, but stop
 * and restart(true) reset it.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.bean.task.ReadTimerCoins;
import com.evveza.adreader.service.api.TaskApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.read.readPage.data.ValidDurationTracker;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ReadTimer {
    private static final String TAG = "ReadTimer";
    private static final int MAX_BATCH_SIZE = 5;
    /**
     * Ticks since the last award or reset; pause keeps them, so progress resumes where it stopped.
     */
    private int elapsedTicks;
    /**
     * The tick spacing in seconds; start refuses to run when it is 0 or less. Of this field and
     * the next two, only durationSeconds is changed by applyConfig.
     */
    private int intervalSeconds;
    private int timeoutSeconds;
    private int durationSeconds;
    /**
     * Daily award limit from config; while it is 0, no award is given and onTick is never called.
     */
    private int maxTimes;
    private boolean running;
    private long startTime;
    private boolean configLoaded;
    private List<ReadTaskConf.CoinsConf> coinConfs;
    private ReadTimerCoins timerCoins;
    private ReadTimerListener listener;
    private Context context;
    /**
     * Coin amounts awarded but not yet uploaded; the list is cleared only after a successful
     * upload.
     */
    private volatile List<Integer> pendingCoins = new ArrayList<>();
    public boolean sending;

    public ReadTimer(Context context, ReadTimerListener listener) {
        this.context = context;
        this.elapsedTicks = 0;
        this.intervalSeconds = 2;
        this.timeoutSeconds = 45;
        this.durationSeconds = 60;
        this.maxTimes = 0;
        this.running = false;
        this.configLoaded = false;
        this.listener = listener;
        this.timerCoins = AppPrefs.getReadTimerCoins();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!running) {
                    return;
                }
                elapsedTicks++;
                // Example: with durationSeconds 60 and intervalSeconds 2, progress is 3 after the
                // first tick and 100 on the 30th tick, which is one minute of ticks.
                int progress = (int) (elapsedTicks * intervalSeconds / (float) durationSeconds * 100);
                int coins = 0;
                // At 100%, elapsedTicks restarts from 0 even when no award is possible, so
                // progress begins a new cycle.
                if (progress >= 100 && configLoaded) {
                    elapsedTicks = 0;
                    if (timerCoins.getSentTimes() < maxTimes) {
                        coins = pickCoins();

                        if (coins > 0) {
                            try {
                                //领取时再次判断今日已得金币
                                if (!ReaderUtils.DateUtils.getCurrentDate().equals(timerCoins.getDate())) {
                                    timerCoins = AppPrefs.getReadTimerCoins();
                                }
                                sending = true;
                                timerCoins.setSentTimes(timerCoins.getSentTimes() + 1);
                                AppPrefs.setReadTimerCoins(timerCoins);
                                if (timerCoins.getSentTimes() >= maxTimes) {
                                    // The award that reaches maxTimes is added to pendingCoins
                                    // and waits for flushRecords like other leftovers.
                                    pendingCoins.add(coins);
                                    listener.onFinish();
                                } else {
                                    pendingCoins.add(coins);
                                    // Awards are uploaded once 5 are queued; for example, 5, 10,
                                    // 5, 20 and 10 are sent together as one comma-separated
                                    // string.
                                    if (pendingCoins.size() >= MAX_BATCH_SIZE) {
                                        uploadRecords();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // onTick receives the coins just queued, or 0 on ticks without an award.
                if (configLoaded && timerCoins.getSentTimes() < maxTimes) {
                    listener.onTick(progress, coins, intervalSeconds);
                }

                if (listener != null) {
                    listener.onTickForReadTask(intervalSeconds);
                }

                int bookId =0;
                int chapterId =0;
                if ( listener != null ){
                    bookId = listener.bookId();
                    chapterId = listener.chapterId();
                }
                // Valid read time is recorded on every tick; bookId and chapterId stay 0 when
                // there is no listener.
                ValidDurationTracker.getInstance().recordRead(intervalSeconds,bookId,chapterId);

                //距计时起点超过 timeoutSeconds 秒（默认 45 秒），所有的计时功能都暂停。
                if (new Date().getTime() - startTime >= timeoutSeconds * 1000L) {
                    pause();
                    return;
                }

                if (intervalSeconds <= 0) {
                    return;
                }

                handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000L);
            }
        }
    };

    /**
     * Weighted choice: each config gets the half-open range from its start to start plus weight.
     * Example: weights 3 and 1 give ranges 0 to 3 and 3 to 4, so nextInt(4) returning 0 to 2 picks
     * the first amount and 3 picks the second. The weights must sum to more than 0, because
     * Random.nextInt rejects a bound of 0 or less.
     */
    private int pickCoins() {
        if (coinConfs == null || coinConfs.size() <= 0) return 0;

        List<CoinRange> ranges = new ArrayList<>();
        int totalWeight = 0;
        for (ReadTaskConf.CoinsConf item : coinConfs) {
            CoinRange range = new CoinRange(item.getCoins(), totalWeight, totalWeight + item.getWeight());
            ranges.add(ranges.size(), range);
            totalWeight += item.getWeight();
        }

        Random random = new Random();
        int curVal = random.nextInt(totalWeight);

        for (CoinRange item : ranges) {
            if (curVal >= item.rangeStart && curVal < item.rangeEnd) {
                return item.coins;
            }
        }
        return 0;
    }

    /**
     * Called on the UI thread from applyConfig; it signals onFinish instead of onStart when
     * today's count has already reached the limit.
     */
    private void notifyConfigLoaded(ReadTaskConf conf) {
        listener.onConfigLoaded(conf);
        if (timerCoins.getSentTimes() >= maxTimes) {
            listener.onFinish();
        } else {
            listener.onStart();
        }
    }

    /**
     * Joins the queue into a comma-separated string with the trailing comma removed; for example,
     * 5 and 10 become "5,10".
     */
    private void uploadRecords() {
        if (pendingCoins == null || pendingCoins.size() <= 0) return;

        StringBuilder values = new StringBuilder();
        for (Integer val : pendingCoins) {
            values.append(val); values.append(",");
        }

        if (values.length() <= 0) {
            return;
        }
        values.deleteCharAt(values.length() - 1);

        TaskApi.instance().addReadTimerRecord(context, values.toString(), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // A failed upload ends the day: config is treated as unloaded, so no further
                // awards or onTick calls happen, and sentTimes is set to maxTimes and saved. The
                // queue is kept.
                configLoaded = false;
                timerCoins.setSentTimes(maxTimes);
                AppPrefs.setReadTimerCoins(timerCoins);
                if (timerCoins.getSentTimes() >= maxTimes) {
                    listener.onFinish();
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    // On success the returned amount, read as a Double, is added to the locally
                    // stored coin total before the queue is cleared.
                    int coin = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
                    if ( response.getData() != null ){
                        coin = coin + ((Double)response.getData()).intValue();
                        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", coin);
                    }
                    pendingCoins.clear();
                } else {
                    configLoaded = false;
                    timerCoins.setSentTimes(maxTimes);
                    AppPrefs.setReadTimerCoins(timerCoins);
                    if (timerCoins.getSentTimes() >= maxTimes) {
                        listener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * Changes only the in-memory sent count; nothing is saved to AppPrefs here and configLoaded is
     * left as it was.
     */
    public void restoreDoneTimes(ReadTaskConf conf) {
        if (conf == null) {
            return;
        }
        try {
            int doneTimes = conf.getDoneTimes();
            timerCoins.setSentTimes(doneTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks config as loaded before the fields are read; the listener is notified later on the UI
     * thread, after the new limits are in place.
     */
    public void applyConfig(ReadTaskConf conf) {
        if (conf == null) {
            return;
        }
        try {
            configLoaded = true;
            coinConfs = conf.getConfs();
            durationSeconds = conf.getDuration();
            maxTimes = conf.getMaxTimes();
            int doneTimes = conf.getDoneTimes();
            timerCoins.setSentTimes(doneTimes);
            YYHandler.getInstance().runOnUi(()-> notifyConfigLoaded(conf));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tick comes one interval after start, not at once, and startTime opens the timeout
     * window. When already running it returns true without resetting that window.
     */
    public boolean start() {
        if (running) return true;
        if (intervalSeconds <= 0) {
            return false;
        }

        startTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(1, (intervalSeconds) * 1000);
        running = true;
        return true;
    }

    /**
     * Unlike pause, this clears the accumulated ticks and saves the sent count.
     */
    public void stop() {
        elapsedTicks = 0;
        running = false;
        handler.removeCallbacksAndMessages(null);
        AppPrefs.setReadTimerCoins(timerCoins);
    }

    /**
     * Opens a fresh timeout window but keeps elapsedTicks, so progress continues.
     */
    public void resume() {
        startTime = System.currentTimeMillis();
        restart(false);
    }

    /**
     * Uploads any queued amounts whatever the batch size, such as the award that reached maxTimes.
     */
    public void flushRecords() {
        if (pendingCoins != null && pendingCoins.size() > 0) {
            uploadRecords();
        }
    }

    public boolean pause() {
        handler.removeCallbacksAndMessages(null);
        running = false;
        return true;
    }

    /**
     * cycle true also drops progress toward the next award; both paths remove pending ticks before
     * start, so only one tick chain is active.
     */
    public boolean restart(boolean cycle) {
        if (cycle) {
            elapsedTicks = 0;
        }
        running = false;
        handler.removeCallbacksAndMessages(null);
        return start();
    }

    static class CoinRange {
        public int coins;
        public int rangeStart;
        public int rangeEnd;

        CoinRange(int coins, int rangeStart, int rangeEnd) {
            this.coins = coins;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
        }
    }

    public interface ReadTimerListener {
        void onConfigLoaded(ReadTaskConf conf);
        void onStart();
        void onTick(int progress, int coins, int seconds);
        void onFinish();
        void onTickForReadTask(int intervalSeconds);
        int chapterId();
        int bookId();
    }
}
