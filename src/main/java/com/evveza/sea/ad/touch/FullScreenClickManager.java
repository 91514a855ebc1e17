package com.evveza.sea.ad.touch;

import android.text.TextUtils;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.touch.control.ClickLimitManager;
import com.evveza.sea.ad.utils.AdUtils;
import com.evveza.sea.ad.utils.DateUtils;
import ad.reader.prefs.AdPrefs;
import ad.config.ClickRecordDto;
import ad.config.DailyClickRecord;
import app.adconfig.PlacementConfig;
import app.adconfig.PlacementConfig.AdSourceConfig;
import app.adconfig.PlacementConfig.AdSourceConfig.AdSourceSlotConfig;
import app.adconfig.PlacementConfig.CodeLimitConfig;
import app.adconfig.PlacementConfig.FilterConfig;
import app.adconfig.PlacementConfig.TimePeriodConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class FullScreenClickManager {
    private static final String TAG_FULL = "CheckFullScreen";
    private static final FullScreenClickManager instance = new FullScreenClickManager();
    private PlacementConfig config;
    private PlacementConfig pendingConfig;
    private DailyClickRecord dailyRecord;
    private int readLevel = -1;

    private Map<String, String[]> packageKeywordMap;
    private boolean needRetry;
    private boolean needFetch;
    private int retryCount;

    ConcurrentHashMap<String, PlacementConfig.AdSourceConfig> adSourceConfigs = new ConcurrentHashMap<>();


    /**
     * Returns null for empty or unparsable text. Code click counts and the region click time are
     * not carried over from the text.
     */
    public static DailyClickRecord parseRecord(String record) {
        if (TextUtils.isEmpty(record)) {
            return null;
        }
        try {
            ClickRecordDto recordDto = Util.Gson.fromJson(record, ClickRecordDto.class);
            DailyClickRecord dailyClickRecord = new DailyClickRecord();
            dailyClickRecord.simpleData = recordDto.simpleData;
            dailyClickRecord.totalCount = recordDto.totalCount;
            dailyClickRecord.autoClickTime = recordDto.autoClickTime;
            List<ClickRecordDto.ClickRecordItem> records = recordDto.clickList;
            if (records != null) {
                for (ClickRecordDto.ClickRecordItem item : records) {
                    DailyClickRecord.CompanyClickRecord re = new DailyClickRecord.CompanyClickRecord();
                    re.fullCount = item.fullCount;
                    re.bannerCount = item.bannerCount;
                    re.rectCount = item.rectCount;
                    dailyClickRecord.putSlot(item.companyName, re);
                }
            }
            return dailyClickRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static FullScreenClickManager getInstance() {
        return instance;
    }

    private DailyClickRecord getTodayRecord() {
        if (dailyRecord == null) {
            dailyRecord = initTodayRecord();
        }

        // When the date rolls over, today's record is replaced with an empty one. This call does
        // not save it; the next saveRecord persists it.
        String today = YYUtils.getSimpleDate();
        if (!today.equals(dailyRecord.simpleData)) {
            dailyRecord = new DailyClickRecord();
            dailyRecord.simpleData = today;
        }
        return dailyRecord;
    }

    private DailyClickRecord initTodayRecord() {
        if (dailyRecord == null) {
            dailyRecord = AdPrefs.getValidScreenTouchInfo();
        }

        if (dailyRecord == null) {
            dailyRecord = new DailyClickRecord();
        }
        // The loaded record is re-dated to today even if it was stored for another day. Its counts
        // are kept, assuming getValidScreenTouchInfo returns only a record that is valid for
        // today.
        dailyRecord.simpleData = YYUtils.getSimpleDate();

        return dailyRecord;
    }


    public void loadTodayRecord() {
        if (dailyRecord != null) {
            return;
        }
        DailyClickRecord temp = AdPrefs.getScreenTouchInfo();
        if (temp == null) {
            //从备份文件读取记录
            loadRecordFromFile();
        } else {
            String today = YYUtils.getSimpleDate();
            // A stored record from another day is ignored and dailyRecord stays null, so
            // getTodayRecord later falls back to initTodayRecord.
            if (!today.equals(temp.simpleData)) {
                return;
            }
            dailyRecord = temp;
        }
    }

    /**
     * 从备份文件读取当日记录
     */
    private void loadRecordFromFile() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {

            @Override
            public void run() {
                try {
                    String record = FileManager.getFullScreenInfoFile(AdManager.getContext(), "screen_click.record");
                    //删除备份文件
                    FileManager.deleteFileByName(AdManager.getContext(), "screen_click.record");
                    if (TextUtils.isEmpty(record)) {
                        return;
                    }

                    DailyClickRecord tempRecord = FullScreenClickManager.parseRecord(record);
                    if (tempRecord == null) {
                        return;
                    }

                    String today = YYUtils.getSimpleDate();
                    if (today.equals(tempRecord.simpleData)) {
                        // This runs on a background thread, so it can overwrite a record already
                        // created on the main thread today.
                        saveRecord(tempRecord);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveRecord(DailyClickRecord record) {
        dailyRecord = record;
        AdPrefs.saveScreenTouchInfo(record);
    }


    public void setReadLevel(int level) {
        this.readLevel = level;
    }


    public void scheduleFetch(int level, int range) {
        // The fetch is skipped when there is no config, when RTL is unsupported, or when this read
        // level was already scheduled. After a failure, readLevel is set to -2 so that the next
        // level always differs.
        if (config == null || config.isRtlDisabled() || readLevel == level) {
            return;
        }

        readLevel = level;
        // During a retry, the retry count and needFetch are kept, so the count of three failed
        // attempts carries across calls.
        if (!needRetry) {
            retryCount = 0;
            needFetch = true;
        }

        long time;
        if (range != 0) {
            Random random = new Random();
            time = random.nextInt(range * 60 * 1000);
        } else {
            // 默认180 秒 内随机
            Random random = new Random();
            time = random.nextInt(180 * 1000);
        }
        time = time + 1;

        needRetry = false;


        // The delay is at least 1 ms and below the range in minutes, or below 180 s when the range
        // is 0. With a range of 2, the delay is 1 to 120000 ms.
        YYHandler.getInstance().weakHandler.postDelayed(this::fetchConfig, time);
    }

    private void fetchConfig() {
        if (!needFetch) {
            return;
        }
        AdApi.fetchTouchConfig(new NewApiListener<PlacementConfig>() {
            @Override
            public void onSuccess(PlacementConfig conf) {
                needFetch = false;
                pendingConfig = conf;
            }

            @Override
            public void onFailure(int code, String message) {
                retryCount++;
                // After three failed fetches, fetching stops until scheduleFetch is called outside
                // retry mode.
                if (retryCount >= 3) {
                    needFetch = false;
                } else {
                    // 标记需要强制重新请求一次
                    readLevel = -2;
                    needRetry = true;
                }
            }
        });
    }


    public void setConfig(PlacementConfig config) {
        this.config = config;
        ClickLimitManager.getInstance().applyConfig(config);


        if (config == null || config.cpList == null) {
            return;
        }


        // These fields are multiplied by 60 in place on the config object, so each object must
        // pass through here only once. A value of 5 becomes 300. applyPendingConfig clears
        // pendingConfig after applying it, which keeps a fetched config from being scaled twice.
        config.fullScreenStartTime = config.fullScreenStartTime * 60;
        config.fullScreenInterval = config.fullScreenInterval * 60;
        config.areaInterval = config.areaInterval * 60;
        config.aheadCacheTime = config.aheadCacheTime * 60;
        config.areaStartTime = config.areaStartTime * 60;


        if (this.config.effectTimeLimitList != null) {
            for (PlacementConfig.TimePeriodConfig re : this.config.effectTimeLimitList) {
                re.startInterval = re.startInterval * 60;
                re.aheadCacheTime = re.aheadCacheTime * 60;
                re.lastInterval = re.lastInterval * 60;
            }
        }

        for (PlacementConfig.AdSourceConfig re : config.cpList) {
            if (re == null) {
                continue;
            }

            if (!TextUtils.isEmpty(re.matFilters)) {
                re.matFiltersArray = re.matFilters.split(",");
            }

            if (re.itemList == null) {
                continue;
            }

            for (PlacementConfig.AdSourceConfig.AdSourceSlotConfig item : re.itemList) {
                item.decreaseLevelTime = item.decreaseLevelTime * 60;
                item.remedyTime = item.remedyTime * 60;
            }

            adSourceConfigs.put(re.cpId, re);
        }
    }

    public int getCacheTime() {
        if (config == null) {
            return 0;
        }
        // An active time period overrides the top-level value completely, including a period value
        // of 0.
        PlacementConfig.TimePeriodConfig active = getActivePeriod();
        if (active == null) {
            return config.aheadCacheTime;
        } else {
            return active.aheadCacheTime;
        }
    }

    public int getIntervalTime() {
        if (config == null) {
            return 0;
        }
        PlacementConfig.TimePeriodConfig active = getActivePeriod();
        if (active == null) {
            return config.fullScreenInterval;
        } else {
            return active.lastInterval;
        }
    }

    public int getMaxTime() {
        if (config == null) {
            return 0;
        }
        PlacementConfig.TimePeriodConfig active = getActivePeriod();
        if (active == null) {
            return config.fullScreenStartTime;
        } else {
            return active.startInterval;
        }
    }


    // type：1 区域滑动，2 全屏滑动，3 banner滑动
    public void recordClick(RenderObj renderObj, int type) {
        String cp = renderObj.getAdInfo().getChannel();
        String codeId = renderObj.getAdInfo().getCodeId();
        final DailyClickRecord record = getTodayRecord();
        // Type 1 (region) updates only the region click time. Types 2 and 3 share the full click
        // time and the ClickLimitManager count.
        if (type == 1) {
            record.xCount = AdManager.getReadDuration();
        } else {
            record.autoClickTime = AdManager.getReadDuration();
            ClickLimitManager.getInstance().increaseClickCount(renderObj);
        }

        AdSourceConfig adSourceConfig = getAdSourceConfig(cp);


        DailyClickRecord.CompanyClickRecord re = record.getSlot(cp);
        // Only type 2 adds to the per-code counts. Types 2 and 3 both count toward the daily
        // full-click limit and reset the cpc loaded flag.
        switch (type) {
            case 2:
                re.fullCount++;
                record.totalCount++;
                TouchStrategyManager.getInstance().setLoaded(false);
                increaseClickCount(cp, adSourceConfig, re, codeId);
                break;
            case 1:
                re.rectCount++;
                break;
            case 3:
                re.bannerCount++;
                record.totalCount++;
                TouchStrategyManager.getInstance().setLoaded(false);
                break;
            default:
                break;
        }

        record.putSlot(cp, re);

        saveRecord(record);
    }

    private void increaseClickCount(String cp, AdSourceConfig adSourceConfig,
                                    DailyClickRecord.CompanyClickRecord re, String codeId) {
        if (adSourceConfig == null
                || re == null
                || codeId == null) {
            return;
        }

        if (adSourceConfig.limitTimesList == null) {
            return;
        }

        boolean findCode = false;

        // Clicks are counted only for code ids that appear in this source's codeLimits. Any other
        // code is ignored.
        for (CodeLimitConfig limitConfig : adSourceConfig.limitTimesList) {
            if (TextUtils.equals(limitConfig.placeId, codeId)) {
                findCode = true;
                break;
            }
        }

        if (!findCode) {
            return;
        }

        Integer count = re.getPlatformCounts().get(codeId);
        int countInt = 0;
        if (count != null) {
            countInt = count;
        }

        re.getPlatformCounts().put(codeId, countInt + 1);
        YYLog.logD(TAG_FULL, "cp : " + cp + "代码位：" + codeId + " 次数+1,增加后次数为：" + (countInt + 1));
    }

    /**
     * 从活动时间段中获取当前时间的配置
     */
    public TimePeriodConfig getActivePeriod() {
        if (config == null || config.effectTimeLimitList == null || config.effectTimeLimitList.size() == 0) {
            return null;
        }
        // Periods are checked in list order and the first one covering the current time wins.
        // Entries with a missing start or end time are skipped.
        for (TimePeriodConfig p : config.effectTimeLimitList) {
            if (p == null
                    || TextUtils.isEmpty(p.startTime)
                    || TextUtils.isEmpty(p.endTime)) {
                continue;
            }

            if (DateUtils.isTimeInRange(p.startTime, p.endTime)) {
                return p;
            }

        }
        return null;
    }


    public AdSourceConfig getAdSourceConfig(String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return null;
        }
        // A fetched config is swapped in lazily, on the next source lookup, rather than from the
        // network callback.
        applyPendingConfig();
        return adSourceConfigs.get(adSource);
    }

    private void applyPendingConfig() {
        if (pendingConfig == null) {
            return;
        }
        // The map is cleared before the new config refills it, so sources left out of the new
        // config stop matching. Between the clear and the refill, lookups from other threads can
        // miss.
        adSourceConfigs.clear();
        setConfig(pendingConfig);
        pendingConfig = null;
    }


    public boolean isTimeLimitReached() {
        if (adSourceConfigs == null || adSourceConfigs.size() <= 0) {
            return false;
        }

        // This getter returns the read duration stored at the last full-screen or banner click,
        // not a count. Zero means no such click today.
        int showTime = instance.getBannerSlideCount();
        int readTime = AdManager.getReadDuration();
        int tempTime = readTime - showTime;

        if (showTime == 0) {
            // With no click recorded today, the limit compares the whole read duration against the
            // max time minus the cache time. After a click, it compares only the time read since
            // that click against the interval minus the cache time. For example, a max of 600 and
            // a cache of 60 trip the limit once 540 has been read.
            if (readTime >= getMaxTime() - getCacheTime()) {
                return true;
            }
        } else {
            if (tempTime >= getIntervalTime() - getCacheTime()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDailyFullLimitReached() {
        final DailyClickRecord record = getTodayRecord();
        // With no config, the daily limit is never reported as reached.
        return config != null && record.totalCount >= config.limitCount;
    }


    public boolean canShowFullScreen(String adSource, String codeId) {
        final DailyClickRecord record = getTodayRecord();
        AdSourceConfig controlConfig = getAdSourceConfig(adSource);

        int todayAdSourceNum = controlConfig == null ? 0 : controlConfig.cpLimitCount;

        // Both the daily and the per-source limits default to blocking: with no config, or with no
        // config for this source, the per-source limit is 0 and nothing can show.
        return config != null
                && record.totalCount < config.limitCount
                && record.getTotalCount(adSource) < todayAdSourceNum
                && checkClickLimit(adSource, codeId, controlConfig, record);
    }

    private boolean checkClickLimit(String adSource, String codeId,
                                    AdSourceConfig controlConfig,
                                    DailyClickRecord record) {

        if (controlConfig == null
                || controlConfig.limitTimesList == null) {
            return true;
        }

        DailyClickRecord.CompanyClickRecord companyRecord = record.getSlot(adSource);

        if (companyRecord == null) {
            return true;
        }

        Map<String, Integer> codeCounts = companyRecord.getPlatformCounts();

        if (codeCounts == null) {
            return true;
        }

        Integer codeClickCount = codeCounts.get(codeId);

        // Only codes listed in codeLimits are ever counted, by increaseClickCount, so a missing
        // count means no limited click today.
        if (codeClickCount == null) {
            // 未获取到该代码位下的配置次数，认为不限制
            return true;
        }

        // A code that has a recorded count but no entry in the current limit list is refused. A
        // code that has no recorded count passes.
        for (CodeLimitConfig item : controlConfig.limitTimesList) {
            if (TextUtils.equals(item.placeId, codeId)) {
                return codeClickCount < item.count;
            }
        }

        return false;
    }

    // mode：1 区域滑动，2 全屏滑动，3 banner滑动
    public int getClickCountByMode(String adSource, int mode) {
        DailyClickRecord record = getTodayRecord();
        // getCompanyRecord is assumed here to never return null, since its fields are read without
        // a check.
        DailyClickRecord.CompanyClickRecord companyRecord = record.getSlot(adSource);

        switch (mode) {
            case 2:
                return companyRecord.fullCount;
            case 1:
                return companyRecord.rectCount;
            case 3:
                return companyRecord.bannerCount;
            default:
                return 0;
        }
    }


    public boolean isSwitchOnLayer() {
        if (config == null) {
            return false;
        }
        return config.layerSwitch == 1;
    }

    public boolean isSwitchOnRtl() {
        if (config == null) {
            return false;
        }
        return config.rtlSwitch == 1;
    }

    public int getFullSlideCount() {
        return getTodayRecord().totalCount;
    }

    public int getBannerSlideCount() {
        return getTodayRecord().autoClickTime;
    }

    public int getRegionClickTime() {
        return getTodayRecord().xCount;
    }

    public int getMaxCount() {
        if (config == null) {
            return 0;
        }
        return config.areaStartTime;
    }


    public int getLeftCount() {
        if (config == null) {
            return 0;
        }
        return config.areaInterval;
    }


    public int getConfigId() {
        if (config == null) {
            return 0;
        }
        return config.id;
    }

    public int getConfigTimes() {
        if (config == null) {
            return 0;
        }
        return config.times;
    }


    public int getSourceMaxCount(String cp) {
        AdSourceConfig controlConfig = getAdSourceConfig(cp);

        if (controlConfig != null) {
            List<AdSourceSlotConfig> groupSourceConfig = controlConfig.itemList;

            if (groupSourceConfig == null || groupSourceConfig.size() <= 0) {
                return 0;
            }

            for (AdSourceSlotConfig item : controlConfig.itemList) {
                if (item == null) {
                    continue;
                }

                // Only the first non-null slot config of type 3 supplies the max count. It is 0
                // when there is none.
                if (item.itemType == 3) {
                    return item.itemCount;
                }
            }
        }
        return 0;
    }

    public boolean isBlocked(String cp) {
        return false;
    }


    public List<String> getEcommerceKeywords() {
        if (config == null || config.triggerConList == null || config.triggerConList.size() <= 0) {
            YYLog.logD(TAG_FULL, "没有条件筛选配置");
            return null;
        }
        for (FilterConfig item : config.triggerConList) {
            if (item == null) {
                continue;
            }
            // 3：电商过滤配置
            if (item.type == 3 && !TextUtils.isEmpty(item.words)) {
                // Only the first type 3 filter that has a value is used. Its value is split on
                // commas.
                return new ArrayList<>(Arrays.asList(item.words.split(",")));
            }
        }
        YYLog.logD(TAG_FULL, "没有拉取到电商过滤配置");
        return null;
    }


    public Map<String, String[]> getPackageKeywordMap() {
        // The map is built once from the first config that has filters and is then cached. A later
        // config does not rebuild it.
        if (packageKeywordMap != null) {
            return packageKeywordMap;
        }

        if (config == null || config.triggerConList == null || config.triggerConList.size() <= 0) {
            YYLog.logD(TAG_FULL, "没有条件筛选配置");
            return null;
        }

        packageKeywordMap = new HashMap<>();
        for (FilterConfig item : config.triggerConList) {
            if (item == null) {
                continue;
            }
            // 1：拉活包名配置
            if (item.type == 1 && !TextUtils.isEmpty(item.words)) {
                //格式：包名:关键字,关键字|包名:关键字,关键字
                String[] keyWords = item.words.split("\\|");

                for (String keyWord : keyWords) {
                    if (TextUtils.isEmpty(keyWord)) {
                        continue;
                    }

                    // An entry without a colon is skipped. For "pkg:a,b", "pkg" maps to ["a",
                    // "b"]. A repeated package keeps the keywords from its last entry.
                    String[] packageKeyWord = keyWord.split(":");

                    if (packageKeyWord.length < 2) {
                        continue;
                    }

                    String[] key = packageKeyWord[1].split(",");
                    packageKeywordMap.put(packageKeyWord[0], key);
                }
            }
        }
        // An empty map is cached, but callers see null.
        return packageKeywordMap.size() != 0 ? packageKeywordMap : null;
    }

    public boolean hasMiniProgramFilter() {
        if (config == null || config.triggerConList == null || config.triggerConList.size() <= 0) {
            YYLog.logD(TAG_FULL, "没有条件筛选配置");
            return false;
        }
        for (FilterConfig item : config.triggerConList) {
            if (item == null) {
                continue;
            }
            // 2：小程序筛选配置
            if (item.type == 2) {
                YYLog.logD(TAG_FULL, "有小程序筛选配置");
                return true;
            }
        }
        YYLog.logD(TAG_FULL, "没有小程序筛选配置");
        return false;
    }


    /**
     * 剔除小程序广告，只支持微信小程序
     */


    public boolean isMiniProgramAd(NativeAd2 nativeAd) {
        if (nativeAd == null) return false;
        String desc = nativeAd.getDescription2();
        String title = nativeAd.getTitle();
        String source = nativeAd.getAdInfo().getResponse().adSource;

        if (!hasMiniProgramFilter()) {
            //没有小程序筛选
            YYLog.logD(TAG_FULL, "没有小程序配置");
            return false;
        }

        // Behavior 13 marks the ad as a mini program before any text check. The text check looks
        // for the two keywords in the description, title or source.
        if (nativeAd.getAdInfo().getBehavior() == 13) {
            //优先判断广告互动类型是小程序类型
            YYLog.logD(TAG_FULL, "满足小程序类型");
            return true;
        }


        return (!TextUtils.isEmpty(desc) && (desc.contains("微信") || desc.contains("小程序")))
                || (!TextUtils.isEmpty(title) && (title.contains("微信") || title.contains("小程序")))
                || (!TextUtils.isEmpty(source) && (source.contains("微信") || source.contains("小程序")));
    }

    /**
     * 剔除电商广告，根据电商关键字
     */


    public boolean isEcommerceAd(NativeAd2 nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        List<String> ecommerceKeywordList = getEcommerceKeywords();
        if (ecommerceKeywordList == null) {
            return false;
        }
        String desc = nativeAd.getDescription2();
        String title = nativeAd.getTitle();
        String source = nativeAd.getAdInfo().getResponse().adSource;
        String appName = nativeAd.getAppInfo() != null ? nativeAd.getAppInfo().appName : "";
        for (String keyword : ecommerceKeywordList) {
            if ((!TextUtils.isEmpty(title) && (title.contains(keyword)))
                    || (!TextUtils.isEmpty(source) && (source.contains(keyword)))
                    || (!TextUtils.isEmpty(desc) && (desc.contains(keyword)))
                    || (!TextUtils.isEmpty(appName) && (appName.contains(keyword)))) {
                nativeAd.getAdInfo().getResponse().matchedKeyword = keyword;
                YYLog.logD(TAG_FULL, "电商类型匹配到的关键字：" + keyword);
                return true;
            }
        }
        return false;
    }


    /**
     * 剔除拉新拉活广告，根据下载已经安装关键字
     */

    public boolean isPullActiveAd(NativeAd2 nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        Map<String, String[]> packageKeywordMap = getPackageKeywordMap();
        if (packageKeywordMap == null || packageKeywordMap.isEmpty()) {
            return false;
        }
        //优先判断包名
        YYAdAppInfo info = nativeAd.getAppInfo();
        if (info != null && !TextUtils.isEmpty(info.packageName)) {
            // When the ad has a package name, the result depends only on whether that package is
            // installed. The keyword match is not tried.
            nativeAd.getAdInfo().getResponse().matchByPackage = true;
            return AdUtils.isPackageInstalled(AdManager.getContext(), info.packageName);
        }
        List<String> keyPackageList = matchPackagesByKeyword(nativeAd, packageKeywordMap);
        if (keyPackageList == null) {
            return false;
        }
        for (String packageName : keyPackageList) {
            if (AdUtils.isPackageInstalled(AdManager.getContext(), packageName)) {
                nativeAd.getAdInfo().getResponse().matchByPackage = false;
                return true;
            }
        }
        return false;
    }

    /**
     * 根据广告标题、来源、应用名匹配拉活包名
     */

    public List<String> matchPackagesByKeyword(NativeAd2 nativeAd, Map<String, String[]> keywordMap) {
        if (keywordMap == null || keywordMap.isEmpty()) {
            return null;
        }
        List<String> matchedPackages = new ArrayList<>();
        // 提取广告的标题、来源、应用名
        String title = nativeAd.getTitle();
        String source = nativeAd.getAdInfo().getResponse().adSource;
        String appName = nativeAd.getAppInfo() != null ? nativeAd.getAppInfo().appName : "";
        // 遍历映射表，查找匹配的包名
        for (Map.Entry<String, String[]> entry : keywordMap.entrySet()) {
            String packageName = entry.getKey();
            String[] keywords = entry.getValue();
            // 检查标题、来源、应用名中是否包含关键字
            for (String keyword : keywords) {
                // Every matching keyword adds its package, so a package can appear more than once.
                // matchedKeyword ends up holding the last match.
                if ((!TextUtils.isEmpty(title) && title.contains(keyword))
                        || (!TextUtils.isEmpty(source) && source.contains(keyword))
                        || (!TextUtils.isEmpty(appName) && appName.contains(keyword))) {
                    nativeAd.getAdInfo().getResponse().matchedKeyword = keyword;
                    matchedPackages.add(packageName);
                }
            }
        }
        return matchedPackages.size() != 0 ? matchedPackages : null;
    }

    /**
     * 广告类型匹配
     */


    public boolean matchFullScreenType(NativeAd2 nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        // The checks run in a fixed order and the first match sets the type: mini program 13,
        // e-commerce 14, pull-active 11.
        if (isMiniProgramAd(nativeAd)) {
            nativeAd.getAdInfo().getResponse().fullScreenType = 13;
            YYLog.logD(TAG_FULL, "满足小程序类型");
            return true;
        } else if (isEcommerceAd(nativeAd)) {
            nativeAd.getAdInfo().getResponse().fullScreenType = 14;
            YYLog.logD(TAG_FULL, "满足电商类型");
            return true;
        } else if (isPullActiveAd(nativeAd)) {
            nativeAd.getAdInfo().getResponse().fullScreenType = 11;
            YYLog.logD(TAG_FULL, "满足拉活类型");
            return true;
        }
        return false;
    }

    /**
     * 广告商在全屏点击配置中有自己的配置时，其全屏点击优先执行
     */
    public boolean isPriorityNetwork(String cp) {
        return getAdSourceConfig(cp) != null;
    }
}
