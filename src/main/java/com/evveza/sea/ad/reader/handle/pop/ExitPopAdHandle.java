/*
 * Decides whether to show a type 57 insert ad and runs its request and display through one shared
 * static instance. Callers supply the config with setPopConfig and the visible screen with
 * setCurrentActivity. setActivity then applies its early gates and canPopAd before asking the
 * pooled manager for an ad, and onAdsLoaded binds the first result to the remembered screen with
 * an ExitPopAdListener. The instance is cleared on a failed canPopAd, a load error, destroy, or
 * from the listener, so the next getInstance starts over with a freshly read exposure count and no
 * config.
 */
package com.evveza.sea.ad.reader.handle.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.bean.AppPopAdConfig;
import com.evveza.sea.ad.reader.manager.pop.InsertScreenAdManager;
import com.evveza.sea.ad.base.response.insert.InsertResponse;
import app.ad.callback.AdCallback;
import app.session.AppState;
import ad.reader.prefs.AdPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 退出阅读页弹窗广告
 */
public class ExitPopAdHandle extends AdHandler<InsertResponse, AdCallback> {

    /**
     * Weak because the handle sits in a static field and should not keep the screen alive;
     * onAdsLoaded may find it null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;

    @SuppressLint("StaticFieldLeak")
    public static ExitPopAdHandle instance;
    /**
     * Compared against getSimpleName, so entries are bare class names and a class with that simple
     * name in any package is excluded.
     */
    private final List<String> excludedActivities = new ArrayList<>();

    private AppPopAdConfig popConfig;

    /**
     * Package-private so ExitPopAdListener can write the updated count; canPopAd compares it with
     * popConfig.popCount.
     */
    int exposedCount;

    public ExitPopAdHandle() {
        // Fixed to 57, the same key used for the pooled manager and for the request built in
        // setActivity.
        super(57, 0, 0);
        excludedActivities.add("SearchPageActivity");
        // Fetched from the registry by key 57, so a handle created after clearInstance goes
        // through the same registry entry.
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(57, InsertScreenAdManager.class));
        // Read once per instance; a new instance after clearInstance picks up whatever count the
        // listener saved.
        exposedCount = AdPrefs.getDailyCountByKey("key_exit_pop_exposed_count");

        YYLog.logD("Pop_Ad_Exit","退出阅读页已弹窗曝光次数： "+exposedCount);
    }

    /**
     * Only drops the static reference; this object's fields are untouched, so a caller still
     * holding it keeps the old config and count.
     */
    final void clearInstance(){
        instance = null;
    }

    private boolean isExcludedActivity(Activity activity) {
        String className = activity.getClass().getSimpleName();
        return excludedActivities.contains(className);
    }

    /**
     * Lazily creates under the class lock. After clearInstance the next call builds a handle whose
     * popConfig is null, so setActivity returns early until setPopConfig runs again.
     */
    public static ExitPopAdHandle getInstance() {
        if (instance == null) {
            synchronized (ExitPopAdHandle.class) {
                if (instance == null) {
                    instance = new ExitPopAdHandle();
                }
            }
        }
        return instance;
    }

    private boolean hasShowingDialog(Activity activity) {
        return activity instanceof IDialogManager && ((IDialogManager) activity).getShowDialog() != null;
    }

    private boolean isPopAllowedToday() {
        if (AppState.instance.getRunningMode() != 1) {
            return false;
        }
        // 今日已签到则不弹窗
        boolean signed = SignHelper.isSignedToday(AdManager.getUserId());
        if (signed) {
            return false;
        }

        String date = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        // 上次签到日期为今天则不弹窗
        String lastSignDate = SignHelper.getUserSign(AdManager.getUserId()).signDate;
        if (date.equals(lastSignDate)) {
            return false;
        }
        // 间隔天数未配置时直接允许，否则需距上次签到超过间隔天数
        int rewardSignInterval = com.gallatec.multi.ConfigProvider.INSTANCE.get(SignConf.class).getInterval();
        if (rewardSignInterval <= 0) {
            return true;
        }
        long diff = Util.Time.getDayStartTimeMillis(System.currentTimeMillis()) - Util.Time.string2Millis(lastSignDate, "yyyy-MM-dd");
        return diff >= ((rewardSignInterval + 1) * 86400000L);

    }

    private void showAd(InsertResponse insertResponse, Activity activity) {
        insertResponse.bindActivity(activity,new ExitPopAdListener(this));
    }

    /**
     * Two gates. With readTime above 0, reading plus listening time must reach it: readTime 600
     * with 400 read and 100 listened gives 500 and returns false, while readTime 0 skips the
     * check. Then popTime 1 allows only on the stored first-boot day, popTime 2 always allows, and
     * any other value refuses.
     */
    private boolean checkPopTimeRule(AppPopAdConfig config){
        int todayReadTime = AdManager.getReadDuration() + AdManager.getDailyListenTime();
        YYLog.logD("Pop_Ad_Exit","配置时间： "+config.getReadTime()+" 当日阅读时间："+todayReadTime);

        if (config.getReadTime()>0 && todayReadTime < config.getReadTime()){
            YYLog.logD("Pop_Ad_Exit","阅读时长不满足，不弹窗");
            return false;
        }

        // Fires whenever the duration gate passes, even if the popTime rule then refuses.
        AdManager.trackEvent("66-1-2", "show", new HashMap<>());
        //首日弹出
        if (config.popTime == 1){
            YYLog.logD("Pop_Ad_Exit","配置为首日弹出 popAdConfig.popTime = " + config.popTime);
            String firstBootTime = AdPrefs.getFirstBootTime();
            // With no stored date, today is saved and allowed, so on later days the equals check
            // below fails.
            if (firstBootTime == null){
                AdPrefs.saveFirstBootTime(YYUtils.getSimpleDate());
                YYLog.logD("Pop_Ad_Exit","是首次安装：之前没有存储过首次安装日期");
                return true;
            }else{
                String toDayDate = YYUtils.getSimpleDate();
                if (firstBootTime.equals(toDayDate)){
                    YYLog.logD("Pop_Ad_Exit","是首次安装：已经存储过当天安装日期 " + toDayDate);
                    return true;
                }
            }
        }else if (config.popTime == 2){
            //不限制
            YYLog.logD("Pop_Ad_Exit","弹窗配置为不限制，认为满足弹窗条件");
            return true;
        }
        return false;
    }

    public void setPopConfig(AppPopAdConfig appConfig){
        this.popConfig = appConfig;
        if (appConfig != null){
            YYLog.logD("Pop_Ad_Exit","获取到退出阅读页弹窗配置："+appConfig.toString());
        }else{
            YYLog.logD("Pop_Ad_Exit","未获取到退出阅读页弹窗配置：null");
        }

    }

    //由外部设置当前界面
    public void setCurrentActivity(Activity activity){
        // Only remembers the screen; no request is made here.
        this.activityRef = new WeakReference<>(activity);
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD("Pop_Ad_Exit","当前界面："+activity.getClass().getSimpleName());
        }
    }

    @Override
    public void requestAds(Context context, boolean isCache, boolean isLogEvent) {

    }

    @Override
    public void refreshAds(Context context) {

    }

    @Override
    public void onAdsLoaded(List<InsertResponse> adList) {

        Activity activity = null;
        if (activityRef!=null){
            activity = activityRef.get();
        }

        // Checks the screen from setCurrentActivity, not the one passed to setActivity; an
        // excluded or gone screen drops the ad without clearing the instance.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isExcludedActivity(activity)) {
            YYLog.logD("Pop_Ad_Exit","广告展示之前，当前界面已销毁：返回不处理");
            return;
        }

        // Assumes a non-empty list; only the first response is shown.
        InsertResponse insertData = adList.get(0);
        Activity finalActivity = activity;
        // Binding is posted to the activity's UI thread.
        activity.runOnUiThread(() -> showAd(insertData, finalActivity));
    }

    @Override
    public void onAdError(final int code, final String errorMsg) {
        //广告加载失败，释放单例
        clearInstance();
    }

    @Override
    public void setActivity(Activity baseActivity) {
        // These early returns leave the instance in place; only a failed canPopAd clears it.
        if (AdManager.isSplashOpen()){
            return;
        }

        if (baseActivity == null || baseActivity.isDestroyed()) {
            return;
        }

        if (popConfig == null){
            return;
        }

        if (AdManager.getNetworkType() == 4){
            return;
        }

        if (!canPopAd()){
            clearInstance();
            return;
        }

        YYLog.logD("Pop_Ad_Exit","开始加载广告 ");
        
        // The timeout falls back to 2000 when reqTimeLimit is zero or negative; a value of 1500 is
        // used as is.
        AdRequestInfo requestInfo = new AdRequestInfo.Builder()
                .setType(57)
                .setSourceId(57)
                .setTimeout(popConfig.getReqTimeLimit() <= 0 ? 2000 : popConfig.getReqTimeLimit())
                .build();

        AdReporter.reportEvent(requestInfo.key,requestInfo.type);

        //应用广告配置
        adManager.applyPendingConfig();
        //执行广告请求
        adManager.requestAd(baseActivity, requestInfo, false, ExitPopAdHandle.this);
    }

    @Override
    public void onPause() {
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, then the static reference is dropped.
        clearInstance();

    }

    /**
     * Checks run in order: config present, ads enabled, exposedCount below popCount, then
     * checkPopTimeRule. With popCount 3, a count of 3 refuses, and popCount 0 always refuses. The
     * last check can write the first-boot date as a side effect.
     */
    public boolean canPopAd(){
        if (popConfig == null){ //未加载到任何用户配置，不弹窗
            YYLog.logD("Pop_Ad_Exit","未加载到用户配置 ");
            return false;
        }

        if (!AdManager.isAdEnabled()){ // 广告被屏蔽，不用弹窗
            YYLog.logD("Pop_Ad_Exit","广告被屏蔽，或者用户为vip，或者需要展示升级弹窗");
            return false;
        }

        if (exposedCount >= popConfig.popCount){ // 超过最大弹窗次数
            YYLog.logD("Pop_Ad_Exit","弹窗次数不满足：已弹出次数 "+exposedCount+"  配置弹窗次数："+popConfig.popCount);
            return false;
        }

        // 满足弹出条件
        if (checkPopTimeRule(popConfig)){
            YYLog.logD("Pop_Ad_Exit","最终满足弹窗条件");
            return true;
        }

        return false;
    }
}
