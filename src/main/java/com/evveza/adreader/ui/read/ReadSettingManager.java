/*
 * Keeps reader-wide state in one eagerly created singleton: reading settings, the chapter list,
 * the current book id, coin exchange data, and counters for daily reading time, ad show time and a
 * per-user coin count. The constructor loads the counters and settings from AppPrefs and ReadConf.
 * addReadTime and setAdShowTime change the counters in memory and mark them dirty, and
 * persistCounters writes the dirty ones back as "date_value" strings. A new day is detected by
 * comparing ReaderUtils' current date with lastDate or with ReadConf's conf date, and the counters
 * reset when it changes.
 */
package com.evveza.adreader.ui.read;

import android.provider.Settings;
import android.text.TextUtils;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.CoinExcIgnoreAdBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadConf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 阅读设置管理器
 * <p>
 * 1.{@link ReadSettingInfo} 阅读设置信息，如黑夜模式、字体大小、屏幕亮度等
 * 2.{@link ChapterInfo} 列表，用来管理目录
 * 3.阅读任务的内容
 */
public class ReadSettingManager {
    /**
     * Built when the class is first used, so the constructor's preference reads run at that point.
     */
    private static final ReadSettingManager INSTANCE = new ReadSettingManager();

    /**
     * 阅读设置信息
     */
    private ReadSettingInfo readSettings;

    /**
     * 每日广告显示时间
     */
    private int adShowTime = 0;
    /**
     * Together with dailyTimeDirty, this lets persistCounters skip writing when neither counter
     * has changed since the last save.
     */
    private boolean adShowTimeDirty;


    private String currentBookId;

    /**
     * 目录列表
     */
    private List<ChapterInfo> chapters = new ArrayList<>();

    private CoinExcChangeBean exchangeBean;

    private CoinExcChangeBean.ExchangeOffLineDlBean offLineDlBean;

    private CoinExcIgnoreAdBean ignoreAdData;

    /**
     * dailyTime is only valid for lastDate. lastDate starts as null, so the first getDailyTime
     * call always reloads from preferences.
     */
    private int dailyTime;
    private String lastDate;
    private boolean dailyTimeDirty;

    private int coinCount;

    public String pendingTag;
    public boolean pendingFlag;
    public int pendingIndex;
    public int bookPushSwitch;
    public int pushSwitchState;

    /** Set when the web pages must query the current book's push state again when they resume. */
    public boolean needRefreshPushState;
    /** The current book's push state as the web page last found it: 1 on, 0 off. */
    public int bookPushState;

    private ReadSettingManager() {
        // Runs before lastDate is set, so getDailyTime loads today's value and records today's
        // date. The coin count comes from ReadConf's per-user map and stays 0 when there is no
        // user id, no entry or a non-numeric entry.
        adShowTime = AppPrefs.getDailyCountByKey("read_screen_pop_ad_show_time");
        dailyTime = getDailyTime();
        String userId = AppPrefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            String coinCountStr = ConfigProvider.INSTANCE.get(ReadConf.class).getReadTimes().get(userId);
            try {
                coinCount = null == coinCountStr ? 0 : Integer.parseInt(coinCountStr);
            } catch (Exception e) {
                coinCount = 0;
            }
        }
        // This may be null; getReadSettings then builds and saves the defaults.
        readSettings = AppPrefs.getReadSetting();
    }

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取章节列表
     */
    public List<ChapterInfo> getChapters() {
        // Returns the live list. setChapters refills this same list, so references held by callers
        // stay current.
        return chapters;
    }

    public CoinExcChangeBean getExchangeBean() {
        return exchangeBean;
    }

    /**
     * Loaded lazily from DefaultKV on the first call. An empty stored value gives a fresh bean
     * with count 0 and lastTime 0; otherwise the stored JSON is parsed.
     */
    public CoinExcIgnoreAdBean getIgnoreAdData() {
        if (ignoreAdData == null) {
            String saveData = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_ignore_ad_data", "");
            if (TextUtils.isEmpty(saveData)) {
                ignoreAdData = new CoinExcIgnoreAdBean();
                ignoreAdData.count = 0;
                ignoreAdData.lastTime = 0;
            } else {
                ignoreAdData = Util.Gson.fromJson(saveData, CoinExcIgnoreAdBean.class);
            }
        }
        return ignoreAdData;
    }

    /**
     * 获取每天阅读时长
     */
    public int getDailyTime() {
        // Reloads only when the date has changed since the last call. On the same day it returns
        // the in-memory value, which already includes any addReadTime increments.
        String currentDate = ReaderUtils.DateUtils.getCurrentDate();
        if (!currentDate.equals(lastDate)) {
            dailyTime = AppPrefs.getTodayCountByKey("read_daily_time");
        }
        lastDate = currentDate;
        return dailyTime;
    }

    public CoinExcChangeBean.ExchangeOffLineDlBean getOffLineDlBean() {
        return offLineDlBean;
    }

    public int getReadTaskGoldType() {
        // The stored value has the form date + "_" + mode, as written by saveReadTaskGoldType.
        // Cutting at the date length + 1 skips the underscore, so mode 2 saved today reads back as
        // 2, and a value from another day gives 0.
        String date = YYUtils.getCurrDate("yyyy-MM-dd");
        String typeString = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_read_task_gold_type", "");
        if (typeString.startsWith(date)) {
            return Integer.parseInt(typeString.substring(date.length() + 1));
        }
        return 0;
    }

    public int getAdShowTime() {
        return adShowTime;
    }

    /**
     * 获取阅读设置信息
     *
     * @return 返回{@link ReadSettingInfo}
     */
    public ReadSettingInfo getReadSettings() {
        // Defaults are only applied when no settings are held. Even settings that AppPrefs returns
        // here are then overwritten by the defaults below and saved.
        if (readSettings == null) {
            synchronized (this) {
                readSettings = AppPrefs.getReadSetting();
                if (readSettings == null) {
                    readSettings = new ReadSettingInfo();
                }

                int fontSize;
                int lineSpace = 40;
                // Font size follows scaledDensity: below 2 gives 22, from 2 to 3 gives 23, and
                // above 3 gives 24. For example, 2.75 gives 23.
                if (DeviceInfoCache.getInstance().getDisplayMetrics().scaledDensity <= 3) {
                    if (DeviceInfoCache.getInstance().getDisplayMetrics().scaledDensity < 2) {
                        fontSize = 22;
                    } else {
                        fontSize = 23;
                    }
                } else {
                    fontSize = 24;
                }

                readSettings.setVersion(AppHelper.getVersionCode(EvveZaApplication.getContext()));
                readSettings.setFontSize(fontSize);
                readSettings.setNewFontSize(fontSize);
                readSettings.setLineSpace(lineSpace);

                readSettings.setNight(false);
                readSettings.setFlipPageMode(1);
                readSettings.setCloseScreenTime(1);
                readSettings.setBgColor(0xFFE9DBB9);
                readSettings.setTextColor(0xFF462E0C);
                readSettings.setBarBgColor(0xFFEFE0BC);
                readSettings.setSkin(2);

                int brightness;
                // If the system has no brightness setting, brightness and the system-brightness
                // flag are left unset, but the settings are still saved.
                try {
                    brightness = Settings.System.getInt(EvveZaApplication.getContext().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                    readSettings.setBrightness(brightness);
                    readSettings.setSystemBrightness(true);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                readSettings.save();
            }
        }

        return readSettings;
    }

    public String getCurrentBookId() {
        return currentBookId;
    }

    public boolean hasExchangeVolPaging() {
        if (exchangeBean == null) {
            return false;
        }
        return exchangeBean.getExchangeVolPaging() != null;
    }

    /**
     * Does nothing without a user id. On a new conf date it resets coinCount to 0 and stores the
     * date and "0" for the user; on the same day it reloads the count from the map, with bad or
     * missing entries giving 0.
     */
    public void loadCoinCount() {
        String userId = AppPrefs.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String currentDate = ReaderUtils.DateUtils.getCurrentDate();
        if (!currentDate.equals(ConfigProvider.INSTANCE.get(ReadConf.class).getConfDate())) {
            coinCount = 0;
            ConfigProvider.INSTANCE.get(ReadConf.class).setConfDate(currentDate);
            ConfigProvider.INSTANCE.get(ReadConf.class).getReadTimes().put(userId, coinCount + "");
        } else {
            String coinCountStr = ConfigProvider.INSTANCE.get(ReadConf.class).getReadTimes().get(userId);
            try {
                coinCount = null == coinCountStr ? 0 : Integer.parseInt(coinCountStr);
            } catch (Exception e) {
                coinCount = 0;
            }
        }
    }

    public void recordCoinCount(int bookId) {
        // Only book ids below 60000000 are recorded, with today's date. coinCount itself is not
        // touched.
        if (bookId < 60000000) {
            ConfigProvider.INSTANCE.get(ReadConf.class).setLastReadBookId(bookId);
            ConfigProvider.INSTANCE.get(ReadConf.class).setLastReadTime(Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
    }

    public void persistCounters() {
        if (!adShowTimeDirty && !dailyTimeDirty) return;
        HashMap<String, String> data = new HashMap<>();
        String date = AppHelper.formatNow("yyyy-MM-dd");
        // Only positive, changed counters are saved. For example, a dailyTime of 120000 is stored
        // under read_daily_time as today's date + "_120000".
        if (adShowTime > 0 && adShowTimeDirty) {
            data.put("read_screen_pop_ad_show_time", date + "_" + adShowTime);
        }

        if (dailyTime > 0 && dailyTimeDirty) {
            data.put("read_daily_time", date + "_" + dailyTime);
        }
        if (data.size() > 0) {
            AppHelper.saveAllPrefs(data);
        }

        // The coin count is written for the current user whenever any counter was dirty, even if
        // neither counter value was saved above.
        String userId = AppPrefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            ConfigProvider.INSTANCE.get(ReadConf.class).getReadTimes().put(userId, coinCount + "");
        }
        adShowTimeDirty = false;
        dailyTimeDirty = false;
    }

    /**
     * 设置阅读信息
     *
     * @param info 阅读设置信息
     */
    public void setReadSettings(ReadSettingInfo info) {
        // info must not be null, because it is saved at once.
        this.readSettings = info;
        info.save();
    }

    /**
     * 设置章节列表
     *
     * @param chapters 章节列表
     */
    public void setChapters(List<ChapterInfo> chapters) {
        // Copies the elements into the existing list rather than keeping the caller's list.
        this.chapters.clear();
        this.chapters.addAll(chapters);
    }

    public void setExchangeBean(CoinExcChangeBean exchangeBean) {
        this.exchangeBean = exchangeBean;
        // The offline download bean is taken from the exchange bean. A null exchange bean leaves
        // the previous offline bean in place.
        if (exchangeBean != null) {
            setOffLineDlBean(exchangeBean.getExchangeOffLineDl());
        }
    }

    /**
     * Adds to dailyTime, first resetting it when the date differs from lastDate. For a user, the
     * first call on a new conf date sets coinCount to just this increment; for example, 30000
     * makes it 30000. Later calls on that day add to it. Only persistCounters saves these values.
     */
    public void addReadTime(int timeInMillis) {
        dailyTimeDirty = true;
        String currentDate = ReaderUtils.DateUtils.getCurrentDate();
        if (!currentDate.equals(lastDate)) {
            dailyTime = 0;
        }
        lastDate = currentDate;
        dailyTime += timeInMillis;

        String userId = AppPrefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            if (!currentDate.equals(ConfigProvider.INSTANCE.get(ReadConf.class).getConfDate())) {
                coinCount = timeInMillis;
                ConfigProvider.INSTANCE.get(ReadConf.class).setConfDate(currentDate);
                ConfigProvider.INSTANCE.get(ReadConf.class).getReadTimes().put(userId, coinCount + "");
            } else {
                coinCount += timeInMillis;
            }
        }
    }


    public void setOffLineDlBean(CoinExcChangeBean.ExchangeOffLineDlBean bean) {
        this.offLineDlBean = bean;
    }

    public void saveReadTaskGoldType(int mode) {
        String key = YYUtils.getCurrDate("yyyy-MM-dd");
        // Stored as today's date + "_" + mode, the form getReadTaskGoldType parses.
        String date = key + "_" + mode;
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_read_task_gold_type", date);
    }

    public void setAdShowTime(int adShowTime) {
        // Marks the value for the next persistCounters call even if it has not changed.
        adShowTimeDirty = true;
        this.adShowTime = adShowTime;
    }

    public void setCurrentBookId(String currentBookId) {
        this.currentBookId = currentBookId;
    }

    public void setIgnoreAdData(CoinExcIgnoreAdBean ignoreAdData) {
        // A null argument is ignored and leaves the current data in place. Otherwise the data is
        // kept in memory and saved as JSON for getIgnoreAdData to read back.
        if (ignoreAdData == null) return;
        this.ignoreAdData = ignoreAdData;
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_data", Util.Gson.toJson(ignoreAdData));
    }
}
