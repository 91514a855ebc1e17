/*
 * Decides when the reader's bottom daily-reward sheet may appear, and shows it. startCheck runs a
 * chain of checks on a background dispatcher after delaySeconds; a failing check either stops or
 * reschedules through retryAfter, which restarts the flow with a new delay. A passing result
 * reaches onCheckResult on the main thread, which posts dialogTask to the activity's dialog
 * manager. Showing the sheet records today's exposure count and read time, and later checks
 * compare these against the config. Lifecycle callbacks track whether the reader is resumed,
 * restart checks after a pause, and cancel the flow on destroy.
 */
package com.evveza.adreader.ui.read.daily;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdRewardCacheConf;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.controller.RewardCache;
import ad.reader.prefs.AdPrefs;
import app.config.model.VideoAdConfig;
import app.session.AppState;

import java.util.List;
import java.util.Locale;

/**
 * 阅读页底部奖励浮窗的展示控制
 */

public class FloatDialogController implements LifecycleObserver {

    /**
     * 日志标签
     */
    public static final String TAG = "float_window_reward";

    /**
     * Delay in seconds, used after resume, restart or dismissal, and as the fallback for
     * non-positive retry delays.
     */
    private static final int DEFAULT_DELAY = 2;

    /**
     * 下次检测的延迟秒数
     */
    private int delaySeconds = DEFAULT_DELAY;
    /**
     * Only one check flow is kept, and startCheck cancels the previous one before creating a new
     * one.
     */
    private CoroutineFlow<Boolean> checkFlow;

    /**
     * This is written by the background check and read later by showRewardSheet, which shows
     * nothing while it is null.
     */
    private VideoAdConfig.VideoOverlayCfg floatConfig;
    /**
     * This starts as null, so a check that runs before any resume fails the ON_RESUME test.
     */
    private Lifecycle.Event lifecycleEvent;
    private PopupCondition popupCondition;

    private final FragmentActivity activity;

    private DailyRewardListener rewardListener;

    /**
     * 弹框任务
     */
    DialogTask dialogTask = new DialogTask() {
        @Override
        public void onLevelSuccess() {
            showRewardSheet();
        }

        @Override
        public int getLevel() {
            // This is the priority level this task reports to the dialog manager.
            return 2;
        }
    };


    public FloatDialogController(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 在后台延迟检测是否满足浮窗展示条件
     */
    private void startCheck() {
        // Cancelling first keeps a superseded delayed check from also posting the dialog.
        if (checkFlow != null) {
            checkFlow.cancel();
        }
        checkFlow = CoroutineFlows
                .create(new CoroutineSupplier<Boolean>() {
                    @Override
                    public Boolean submit() {
                        // The config is fetched fresh on every run, so changes take effect at the
                        // next check.
                        floatConfig = RewardCache.getInstance().getFloatConfig();
                        YYLog.logE(TAG, "获取到底部浮窗配置：" + (floatConfig == null ? "null" : floatConfig.toString()));
                        if (floatConfig == null || floatConfig.rewardList == null || floatConfig.rewardList.isEmpty() || floatConfig.intervalList == null || floatConfig.intervalList.isEmpty()) {
                            YYLog.logE(TAG, "配置为空，不展示弹窗");
                            return false;
                        }
                        // maxShowTimes must be positive and every interval must pass
                        // isConfigInvalid; otherwise checking stops with no retry.
                        if (floatConfig.maxShowTimes <= 0 || isConfigInvalid(floatConfig.intervalList)) {
                            YYLog.logE(TAG, "配置不合理，不展示弹窗");
                            return false;
                        }
                        if (AppConfigManager.getInstance().isAdClosed()) {
                            YYLog.logE(TAG, "全局广告关闭，不展示弹窗");
                            return false;
                        }
                        //青少年模式或基础模式不展示
                        if (AppState.instance.getRunningMode() == 2 || AppState.instance.getRunningMode() == 3) {
                            YYLog.logE(TAG, "青少年模式或基础模式，不展示弹窗");
                            return false;
                        }
                        //用户为vip
                        if (AppPrefs.isVipActive()) {
                            YYLog.logE(TAG, "用户为vip，不展示弹窗");
                            return false;
                        }
                        if (AppPrefs.isNoMoreTips()) {
                            YYLog.logE(TAG, "用户点击了不再提示，不展示弹窗");
                            // This local shadows the field and holds the seconds from now until
                            // ReaderUtils.DateUtils.getTodayEndMillis(); for example, 3,600,000 ms
                            // ahead gives a retry after 3600 s.
                            int delaySeconds = (int) ((ReaderUtils.DateUtils.getTodayEndMillis() - System.currentTimeMillis()) / 1000);
                            retryAfter(delaySeconds);
                            return false;
                        }
                        if (AdDisplayController.getInstance().isRewardValid()) {
                            // This is the seconds until the reward expiry; an already-past expiry
                            // gives a negative value, which retryAfter turns into DEFAULT_DELAY.
                            int delaySeconds = (int) ((AdPrefs.getRewardExpireTime() - System.currentTimeMillis()) / 1000);
                            retryAfter(delaySeconds);
                            YYLog.logE(TAG, "激励视频仍在有效期内，不展示弹窗");
                            return false;
                        }
                        //如果不是活动状态，则等待阅读页激活后重新检测
                        if (lifecycleEvent != Lifecycle.Event.ON_RESUME) {
                            YYLog.logD(TAG, "阅读页不是活动状态，待阅读页激活后重新检测！");
                            return false;
                        }
                        if (popupCondition != null && !popupCondition.canPopDialog()) {
                            YYLog.logE(TAG, "正在复制模式中，或菜单正在弹出，或有其他弹窗未消失，不展示弹窗");
                            retryAfter(DEFAULT_DELAY);
                            return false;
                        }
                        int currDayReadTimes = Util.Time.getValueOfCurrentDay(ConfigProvider.instance.get(AdRewardCacheConf.class).getShowTimes());
                        YYLog.logD(TAG, "当天已曝光次数：" + currDayReadTimes + " 后台配置次数：" + floatConfig.maxShowTimes);
                        if (currDayReadTimes >= floatConfig.maxShowTimes) {
                            YYLog.logD(TAG, "当天已曝光次数大于或等于后台配置次数，不展示！");
                            return false;
                        }
                        int dayReadTime = ReadSettingManager.getInstance().getDailyTime();
                        //上次悬浮窗曝光时记录的当日已阅读时长
                        int lastInterval = Util.Time.getValueOfCurrentDay(ConfigProvider.instance.get(AdRewardCacheConf.class).getLastReadTime());
                        //后台配置的间隔时长
                        int intervalGap = floatConfig.getInterval(currDayReadTimes);
                        YYLog.logD(TAG, String.format(Locale.getDefault(), "到当天累计阅读时长：%d秒,上次曝光时记录的累计阅读时长：%d秒，后台配置的间隔时长：%d秒", dayReadTime, lastInterval, intervalGap));
                        // For example, 600 s read today minus 300 s recorded at the last pop gives
                        // 300; with a 480 s interval the check retries after 180 s.
                        int dayReadGap = dayReadTime - lastInterval;
                        if (dayReadGap < intervalGap) {
                            YYLog.logD(TAG, "当前到上次曝光的时间差为：" + dayReadGap + "秒 小于后台配置间隔差：" + intervalGap + "秒");
                            //以配置间隔与当前时间差的差值作为下次检测的延迟
                            retryAfter(intervalGap - dayReadGap);
                            return false;
                        }
                        // Every check passed, so onCheckResult receives true on the main thread.
                        return true;
                    }
                }).subscribe(Dispatcher.MAIN, this::onCheckResult)
                .executeDelay(Dispatcher.BACKGROUND, delaySeconds * 1000L);
    }

    /**
     * 列表中存在空值、0或小于-1的值时视为配置不合理
     */
    private boolean isConfigInvalid(List<Integer> configs) {
        for (Integer config : configs) {
            // For example, [30, -1] is accepted, while [30, 0] or [-2] is rejected; -1 is the only
            // non-positive value allowed.
            if (config == null || config == 0 || config < -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 主线程中添加弹窗到弹窗列表
     */
    private void onCheckResult(Boolean aBoolean) {
        // A false result does nothing here, since any retry was already scheduled inside the
        // check.
        if (aBoolean) {
            YYLog.logD(TAG, "满足弹窗展示条件");
            //添加dailyReward弹窗
            if (activity != null && activity instanceof IDialogManager) {
                ((IDialogManager) activity).postDialog(dialogTask);
            }
        }
    }

    /**
     * 延迟指定秒数后重新检测是否展示浮窗
     */
    private void retryAfter(int duration) {
        //非正数时使用默认间隔
        if (duration <= 0) {
            duration = DEFAULT_DELAY;
        }
        // The stored value is read by executeDelay in startCheck.
        delaySeconds = duration;
        YYLog.logE(TAG, duration + "秒后重新检测......");
        // When called from inside a running check, this replaces the current flow with a new
        // delayed one.
        startCheck();
    }

    /**
     * 展示奖励浮窗并记录曝光
     */
    private void showRewardSheet() {
        // If floatConfig is null, nothing is shown and this method schedules no further check.
        if (floatConfig != null) {
            if (activity != null && !activity.isDestroyed()) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                RewardSheetBase sheet;
                if (floatConfig.isVideo()) {
                    int videoMark = Util.Time.getValueOfCurrentDay(ConfigProvider.instance.get(AdRewardCacheConf.class).getVideoCount());
                    // For example, useSecondStyle(videoMark) returning false gives style 1, and
                    // true gives style 2; the reward is also picked by the same videoMark.
                    int displayTypeNum = (!floatConfig.useSecondStyle(videoMark)) ? 1 : 2;
                    sheet = DailyRewardVideoSheet.newInstance(floatConfig.getReward(videoMark), displayTypeNum);
                } else {
                    int videoMark = Util.Time.getValueOfCurrentDay(ConfigProvider.instance.get(AdRewardCacheConf.class).getVideoCount());
                    int displayTypeNum = (!floatConfig.useSecondStyle(videoMark)) ? 1 : 2;
                    sheet = DailyRewardSheet.newInstance(floatConfig.getReward(videoMark), displayTypeNum);
                }
                // Dismissing the sheet schedules the next check after DEFAULT_DELAY, and a granted
                // reward is forwarded to the outer listener if one is set.
                sheet.setListener(new DailyRewardListener() {
                    @Override
                    public void onDialogDismissed() {
                        retryAfter(DEFAULT_DELAY);
                    }

                    @Override
                    public void onRewardGranted() {
                        if (rewardListener != null) {
                            rewardListener.onRewardGranted();
                        }
                    }
                });
                sheet.show(fragmentManager, "daily_reward_sheet_fragment");
                //已展示次数
                int aleadyShowtimes = Util.Time.getValueOfCurrentDay(ConfigProvider.instance.get(AdRewardCacheConf.class).getShowTimes());
                String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
                //以当天日期为前缀记录增加后的曝光次数
                ConfigProvider.instance.get(AdRewardCacheConf.class).setShowTimes(currDate + "_" + (aleadyShowtimes + 1));
                // This read time becomes lastInterval, the baseline for the next interval check.
                int currDayReadTime = ReadSettingManager.getInstance().getDailyTime();
                //本次曝光时的当日已阅读时长
                ConfigProvider.instance.get(AdRewardCacheConf.class).setLastReadTime(currDate + "_" + currDayReadTime);
                YYLog.logD(TAG, "自动弹出，上报曝光，并增加曝光次数，增加后曝光次数：" + (aleadyShowtimes + 1) + " 存储本次曝光时的当天阅读时长：" + currDayReadTime);
            }
        }
    }

    /**
     * 阅读页销毁时取消检测
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        YYLog.logE(TAG, "onActivityDestroy:阅读页销毁");
        // After destroy, lifecycleEvent is no longer ON_RESUME, so no stray run can pass the
        // checks.
        lifecycleEvent = Lifecycle.Event.ON_DESTROY;
        if (checkFlow != null) {
            checkFlow.cancel();
            checkFlow = null;
        }
    }

    /**
     * 阅读页需要处于界面显示状态，才进行弹出、倒计时
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        YYLog.logE(TAG, "onActivityResume:阅读页为活动状态");
        // The previous state is captured before it is overwritten, because only a resume from
        // pause triggers a check.
        boolean isActivityPause = (lifecycleEvent == Lifecycle.Event.ON_PAUSE);
        lifecycleEvent = Lifecycle.Event.ON_RESUME;
        //每次回到阅读页重新等待2s
        delaySeconds = DEFAULT_DELAY;
        //从暂停状态恢复，开始检测是否需要展示浮窗
        if (isActivityPause) {
            YYLog.logE(TAG, "onActivityResume:阅读页从暂停态恢复为活动状态，重新检测是否需要展示浮窗");
            startCheck();
        }
    }

    /**
     * 阅读页暂停，记录为非活动状态
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityStop() {
        YYLog.logE(TAG, "onActivityPause:阅读页为非活动状态");
        // Pause only records the state; a pending check still runs but fails the ON_RESUME test
        // and waits for the next resume.
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;
    }

    /**
     * The condition is optional; when it is null, that check is skipped.
     */
    public void setPopupCondition(PopupCondition condition) {
        this.popupCondition = condition;
    }

    public void setRewardListener(DailyRewardListener listener) {
        this.rewardListener = listener;
    }

    /**
     * 重新开始弹窗检测
     */
    public void restart() {
        // The delay is reset so the new check runs DEFAULT_DELAY seconds from now rather than
        // after a long pending retry.
        delaySeconds = DEFAULT_DELAY;
        startCheck();
    }

    /**
     * 弹窗条件，弹窗显示时需满足
     */
    public interface PopupCondition {
        int getChapterId();

        int getBookId();

        /**
         * 当前是否允许弹出浮窗
         */
        boolean canPopDialog();
    }

}
