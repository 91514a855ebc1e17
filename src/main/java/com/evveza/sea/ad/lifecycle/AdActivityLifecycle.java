/*
 * Tracks activities as the app's lifecycle callback: a list of live activities in creation order,
 * and a started-minus-stopped count that separates foreground from background. Stopping the last
 * activity stamps lastBackgroundTime, and the next start from a zero count compares elapsed time
 * against the configured threshold to launch the hot splash ad activity. skipHotSplash suppresses
 * one such launch. pendingHotSplash marks a launched splash until its activity is destroyed, when
 * the pop ad handler is given the new last activity. It also hands resumed activities to the pop
 * ad handlers and flushes ad logs on pause.
 */
package com.evveza.sea.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.bi.AdLogManager;
import com.evveza.sea.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.sea.ad.reader.controller.FreeTimeTracker;
import com.evveza.sea.ad.reader.handle.pop.ExitPopAdHandle;
import com.evveza.sea.ad.reader.handle.pop.PopAdHandle;
import com.evveza.sea.ad.reader.manager.splash.SplashAdPool;
import com.evveza.sea.ad.touch.FullScreenClickManager;

import java.util.ArrayList;
import java.util.List;

import ad.reader.prefs.AdPrefs;

/**
 * Activity 生命周期管理器：
 * 1. Activity 栈管理（用于弹窗显示时机判断）；
 * 2. 应用前后台状态跟踪（从后台回到前台时触发热启动开屏广告）。
 * 3. 热启动广告启动控制
 */
public class AdActivityLifecycle implements Application.ActivityLifecycleCallbacks, com.evveza.sea.ad.AdManager.ActivityTracker {

    final String mainActivityName = "MainActivity";
    public final String readActivityName = "ReadActivity";
    final String hotSplashActivityName = "YYAdHotSplashActivity";
    final String packagePrefix = "com.evveza";

    // ========== Activity 栈管理 ==========
    private final List<Activity> activityStack = new ArrayList<>();
    /**
     * Set when a package activity whose simple name is MainActivity is created;
     * onActivityDestroyed does not clear it.
     */
    public Activity mainActivity;

    // ========== 应用前后台状态跟踪 ==========
    private int startedCount = 0;              // 前台页面计数：0=后台，>0=前台
    /**
     * Zero until the first stop, so on the very first start the elapsed time is the full current
     * timestamp and passes any threshold.
     */
    private long lastBackgroundTime = 0;       // 最后退到后台的时间戳
    private String currentActivityName;        // 当前前台 Activity 名称
    private boolean skipHotSplash = false;     // 下次回到前台时跳过热启动广告
    private boolean pendingHotSplash = false;  // 已启动热启动广告，等待其关闭

    /**
     * 阅读页关闭，派发阅读页关闭事件
     */
    private void dispatchReadClosed() {
        // Another ReadActivity still in the list means reading is not over, so nothing is
        // dispatched.
        for (Activity activity : activityStack) {
            if (readActivityName.equals(activity.getClass().getSimpleName())) {
                return;
            }
        }
        if (ExitPopAdHandle.instance != null) {
            // Index 0 is the oldest activity still alive; the most recently created one is at the
            // end of the list.
            Activity topActivity = activityStack.isEmpty() ? null : activityStack.get(0);
            ExitPopAdHandle.instance.setActivity(topActivity);
        }
    }

    /**
     * 结束栈顶连续的广告 SDK Activity
     */
    public void finishAdActivities() {
        if (activityStack.size() <= 0) {
            return;
        }
        // Walks from the newest end and stops at the first activity outside the three ad SDK
        // package prefixes, so SDK activities below an app activity stay open.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            String name = activityStack.get(i).getClass().getName();
            if (name.startsWith("com.baidu.mobads.sdk")
                    || name.startsWith("com.qq.e")
                    || name.startsWith("com.bytedance.sdk.openadsdk")) {
                // finish only requests closing; the entry leaves activityStack later, in
                // onActivityDestroyed.
                activity.finish();
            } else {
                break;
            }
        }
    }

    @Override
    public Activity getTopActivity() {
        if (activityStack.size() <= 0) {
            return null;
        }
        // The last element is the most recently created activity still alive, which need not be
        // the one currently resumed.
        return activityStack.get(activityStack.size() - 1);
    }

    public String getTopActivityName() {
        if (activityStack.size() <= 0) {
            return "";
        }
        return activityStack.get(activityStack.size() - 1).getClass().getName();
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    @Override
    public boolean isInForeground() {
        // True while at least one activity is between onActivityStarted and onActivityStopped.
        return startedCount > 0;
    }

    public boolean isSkipHotSplash() {
        return skipHotSplash;
    }

    public void setSkipHotSplash(boolean skipHotSplash) {
        this.skipHotSplash = skipHotSplash;
    }

    /**
     * A splash ad that was still showing has ended; a skip set for it is no longer pending.
     */
    @Override
    public void onSplashEnd() {
        // Clearing the flag lets the next return to foreground show a hot splash again.
        skipHotSplash = false;
    }

    // ========== ActivityLifecycleCallbacks ==========

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        activityStack.add(activity);
        String activityName = activity.getClass().getName();
        String simpleName = activity.getClass().getSimpleName();
        // Both checks are needed, because the simple name alone could match a MainActivity from
        // another package.
        if (activityName.contains(packagePrefix) && mainActivityName.equals(simpleName)) {
            mainActivity = activity;
            AdLogManager.getInstance().scheduleRetryScan();
            FullScreenClickManager.getInstance().loadTodayRecord();
            PopAdHandle.getInstance().setActivity(activity);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removal keeps the list limited to live activities, so getTopActivity and
        // finishAdActivities do not see a destroyed one.
        activityStack.remove(activity);
        String simpleName = activity.getClass().getSimpleName();
        if (readActivityName.equals(simpleName)) {
            dispatchReadClosed();
        }
        // pendingHotSplash limits this to a splash launched by onActivityStarted; the handler then
        // gets whichever activity is now last in the list, or null if none remain.
        if (hotSplashActivityName.equals(simpleName) && pendingHotSplash) {
            pendingHotSplash = false;
            PopAdHandle.getInstance().setActivity(getTopActivity());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Class<? extends Activity> aClass = activity.getClass();
        // Only the app's own activities flush logs; ad SDK activities pausing do not.
        if (aClass.getName().contains(packagePrefix)) {
            AdLogManager.getInstance().flushAllLogs();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Recorded for every activity, including SDK ones, but only package activities are handed
        // to the pop ad handlers.
        currentActivityName = activity.getClass().getName();
        if (currentActivityName.contains(packagePrefix)) {
            if (PopAdHandle.instance != null) {
                PopAdHandle.instance.setActivityRef(activity);
            }
            if (ExitPopAdHandle.instance != null) {
                ExitPopAdHandle.instance.setCurrentActivity(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // 热启动开屏逻辑
        if (com.evveza.sea.ad.AdManager.isAdEnabled() && com.evveza.sea.ad.AdManager.isLoginTypeOne()
                && startedCount <= 0) {
            // 退入后台停留时长（秒）达到 hotSplashTime 才展示热启动广告，hotSplashTime 至少为 1
            int hotSplashTime = AdPrefs.getHotStartSplashTime();
            // Zero or negative stored values become 1; with a setting of 5, the app must stay in
            // background at least 5000 ms.
            if (hotSplashTime <= 0) hotSplashTime = 1;
            long inactiveMs = System.currentTimeMillis() - lastBackgroundTime;
            // With hotSplashTime 3, a 2500 ms background fails this check and only accumulates
            // free time with false, while 3000 ms or more can launch the splash. Launch, hot
            // splash and push activities are excluded, and AdManager.isPrivacyAllowed() must
            // return false.
            if (inactiveMs >= hotSplashTime * 1000L
                    && !activity.getClass().getName().equals("com.evveza.adreader.activity.SplashActivity")
                    && !activity.getClass().getName().equals("com.evveza.sea.ad.reader.activity.YYAdHotSplashActivity")
                    && !activity.getClass().getName().equals("com.evveza.adreader.push.helper.PushActivity")
                    && !com.evveza.sea.ad.AdManager.isPrivacyAllowed()) {
                try {
                    // Handler id 1 is cast to SplashAdPool; a different type throws
                    // ClassCastException, which is caught below so the start is still counted.
                    SplashAdPool splashAdPool = (SplashAdPool) AdPoolRegistry.getInstance().getHandler(1);

                    //无开屏广告时跳过热启动广告
                    if (splashAdPool != null && splashAdPool.hasValidAd()) {
                        // A set skipHotSplash uses up this one return: the flag is cleared instead
                        // of launching.
                        if (!skipHotSplash) {
                            FreeTimeTracker.getInstance().accumulateTime(lastBackgroundTime, true);
                            // The timestamp is reset only after accumulateTime has read the old
                            // value.
                            lastBackgroundTime = System.currentTimeMillis();
                            Intent intent = new Intent(activity, YYAdHotSplashActivity.class);
                            // FLAG_ACTIVITY_SINGLE_TOP reuses a hot splash already at the top of
                            // the task instead of stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("YYHotSplash", "Time " + System.currentTimeMillis());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            // Set only after startActivity returns; if it throws, the catch leaves
                            // the flag unchanged.
                            pendingHotSplash = true;
                        } else {
                            skipHotSplash = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the elapsed time is too short or any exclusion matches; free time
                // is accumulated with false and no splash is shown.
                FreeTimeTracker.getInstance().accumulateTime(lastBackgroundTime, false);
            }
        }
        // Incremented after the check, so the check sees the count from before this start, and
        // only a zero count counts as a return from background.
        startedCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // An extra stop can push this below zero; the <= 0 checks then still treat the app as in
        // background.
        startedCount--;
        if (startedCount <= 0) {
            // Only the stop that empties the foreground stamps the time.
            lastBackgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }
}
