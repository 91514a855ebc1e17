/*
 * Runs a chapter-end card that shows a ladder of reading-time reward tasks, decides chapter by
 * chapter whether the card may appear, and handles claiming each level. loadTasks fetches the task
 * list and stores the daily reading time in config.scrollOffset, which upgrades levels from status
 * 0 to 1. canShow gates the card on config, height and exposure caps. onShown counts the exposure
 * in showCount, whose expiry window is persisted through ReadTimeTaskPrefs. When the cap is
 * reached, every level is claimed, or no tasks come back, switchToNextTask rotates
 * config.selectedIndex and triggers the next processor. A claim goes either straight to the
 * server, or through a rewarded video followed by a server check.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;
import app.ad.info.AdRequest2;
import app.ad.core.AdView;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.bean.read.ReadTaskExtra;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.dialogFragment.ReadTimeTaskDialog;
import com.evveza.adreader.ui.read.readPage.data.ValidDurationTracker;
import com.evveza.adreader.ui.read.readPage.recommend.util.ReadTimeTaskPrefs;
import com.evveza.adreader.ui.read.readPage.recommend.view.ReadTimeTaskView;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import java.util.HashMap;
import java.util.List;

public class ReadTimeTaskFragment extends RecommendProcessor implements ReadTimeTaskDialog.ReadTimeTaskListener {

    /**
     * Pixel sizes are computed once in the constructor from 10dp, 10dp and 158dp. canShow needs
     * config.remainHeight to be at least their sum, which is 178dp.
     */
    final int topMargin;
    final int bottomMargin;
    final int cardHeight;

    /**
     * Used as a set keyed by chapterId, with the value equal to the key. A chapter in this map
     * makes canShow return true before the type, step and cap checks, and makes onShown skip
     * counting it again.
     */
    HashMap<Integer, Integer> shownTaskIds = new HashMap<>();
    /** 记录被跳过展示的章节ID */
    HashMap<Integer, Integer> skippedTaskIds = new HashMap<>();

    /**
     * Assigned in createView. Until then it is null, and onThemeChanged and the claim handlers
     * check for that before drawing.
     */
    ReadTimeTaskView readTimeTaskView;
    /**
     * Set only when the inflater's context is a ReadActivity. onTaskClick and showVideoReward do
     * nothing while it is null.
     */
    ReadActivity readActivity;
    final String dialogTag = "tag_read_time_task_fragment_dialog";
    /**
     * Dismissed after a successful direct or video claim, but only when it is non-null.
     */
    ReadTimeTaskDialog rewardDialog;
    FragmentManager fragmentManager;
    /**
     * Recomputed by checkAllClaimed. While it is true, canShow returns false. onActivityPause
     * persists it as a completed count of 1 or 0.
     */
    public boolean allRewardsClaimed = false;

    /** 任务列表 */
    List<ReadTaskBean.ReadAgeBean.ListBean> taskList;
    /**
     * Latest parsed server response, replaced on each successful load. canShow needs its list to
     * be non-null and non-empty.
     */
    ReadTaskBean taskBean;

    // ==================== 频次控制相关字段 ====================

    int lastCheckTime;//上次检测时刻

    /** 记录上一次展示任务的章节ID */
    int lastShownChapter = 0;
    /** 标记是否已展示过任务（由 onShown 设置） */
    boolean hasShown = false;

    /**
     * Compared with config.bottomCfg.cacheDay. A different configured value makes onTrigger reset
     * showCount and store the new day count.
     */
    int cacheDay;         //已缓存的配置天数
    /**
     * Set only on the first exposure of a window, as now plus cacheDay days in seconds. For
     * example, with cacheDay 2 it becomes now + 172800.
     */
    int cacheExpireTime;           //展示次数缓存的过期时间戳（秒）
    int showCount;            //今日已展示次数

    /**
     * prepare compares this with today's "yyyy-MM-dd" date, so a date change causes exactly one
     * silent reload.
     */
    String currDate;//当前日期

    /**
     * Restores the persisted counters, so the exposure cap and its expiry survive process
     * restarts. The pause handler writes them back.
     */
    public ReadTimeTaskFragment() {
        topMargin = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10.0F);
        bottomMargin = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10.0F);
        cardHeight = (int) ScreenUtils.dpToPx(AdManager.getContext(), 158.0F);
        cacheDay = ReadTimeTaskPrefs.getCacheDateCount();
        cacheExpireTime = ReadTimeTaskPrefs.getCacheTime();
        showCount = ReadTimeTaskPrefs.getShowCount();
        currDate = YYUtils.getCurrDate("yyyy-MM-dd");

    }

    /**
     * Passes the current taskList, which is still null before the first load, so the view redraws
     * its levels in the new colors.
     */
    @Override
    public void onThemeChanged(int textColor, int bgColor, int accentColor, boolean isNight) {
        if (readTimeTaskView != null) {
            readTimeTaskView.updateView(textColor, accentColor, isNight, taskList);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.read_chapter_end_time_task_view, null);

        readTimeTaskView = inflate.findViewById(R.id.read_chapter_end_time_task);

        readTimeTaskView.setReadTimeTaskListener(position -> onTaskClick(position));

        if (config != null) {
            readTimeTaskView.setTrace(config.source);
            readTimeTaskView.setBookId(config.pageIndex);
        }
        if (inflate.getContext() instanceof ReadActivity) {
            readActivity = (ReadActivity) inflate.getContext();
        }

        return inflate;
    }

    @Override
    public int getBottomMargin() {
        return bottomMargin;
    }

    @Override
    public int getHeight() {
        return cardHeight;
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }

    @Override
    public boolean canShow() {
        // chapterLength is the chapter index relative to config.pageIndex. For example, chapterId
        // 12 with pageIndex 2 gives 10, so a recStartChapter of 15 skips the chapter and records
        // it in skippedTaskIds.
        int chapterLength = config.chapterId - config.pageIndex;
        if (AppConfigManager.getInstance().isAdClosed()) {
            return false;
        }
        if (config == null || config.bottomCfg == null) {
            return false;
        }

        if(config.maxHeight == 4){
            return false;
        }

        if (taskBean == null || taskBean.getReadAge() == null || taskBean.getReadAge().getList() == null
                || taskBean.getReadAge().getList().size() == 0) {
            return false;
        }

        if (config.handled) {
            return false;
        }

        // 章节号大于等于配置的"开始章节号"，否则不展示
        if (config.bottomCfg.recStartChapter > chapterLength) {
            // 记录跳过的章节
            skippedTaskIds.put(config.chapterId, config.chapterId);
            return false;
        }

        // Fails when the space left on the page cannot fit the card together with both margins.
        if (config.remainHeight < getTopMargin() + getHeight() + getBottomMargin()) {
            return false;
        }

        // 当前章节已展示过，继续展示
        if (shownTaskIds.containsKey(config.chapterId)) {
            // An already-shown chapter keeps its card even after the cap is reached or the
            // rotation has moved to another type.
            return true;
        }

        // 如果该章节已被跳过，返回 false
        if (skippedTaskIds.containsKey(config.chapterId)) {
            // A skip is permanent for this instance. A later config change does not bring that
            // chapter back.
            return false;
        }

        // 检查任务类型
        if (config.selectedIndex != config.bottomCfg.type) {
            // The card appears only while the rotation points at this processor's type.
            return false;
        }

        // 检查章节步长
        if (hasShown) {
            // The step applies only after a first exposure. With lastShownChapter 10 and
            // recChapterStep 3, chapter 13 gives 3 <= 3 and is skipped, while chapter 14 can show.
            if (config.chapterId - lastShownChapter <= config.bottomCfg.recChapterStep) {
                // 记录跳过的章节
                skippedTaskIds.put(config.chapterId, config.chapterId);
                return false;
            }
        }

        // A negative recShowCount disables the card, 0 means no daily cap, and a positive value
        // caps showCount.
        if (config.bottomCfg.recShowCount < 0) {
            return false;
        }
        else if (config.bottomCfg.recShowCount > 0) {
            if (showCount >= config.bottomCfg.recShowCount) {
                if (AdManager.DebugFlags.enabled) {
                    YYLog.logD("chapterEndTask", "阅读时长任务  今日已曝光次数达到配置次数：" + config.bottomCfg.recShowCount);
                }
                return false;
            }
        }

        // Reached only when every earlier gate passes.
        return !allRewardsClaimed;
    }

    /**
     * When the configured day count is unchanged and the expiry time has passed, showCount is
     * reset to 0. It is persisted only if it was nonzero. A date change then reloads tasks without
     * touching the view.
     */
    @Override
    public void prepare() {
        if (config != null && config.bottomCfg != null) {
            if (cacheDay == config.bottomCfg.cacheDay) {
                lastCheckTime = (int) (System.currentTimeMillis() / 1000);
                if (cacheExpireTime <= lastCheckTime) {
                    if (showCount != 0) {
                        showCount = 0;
                        ReadTimeTaskPrefs.setShowCount(showCount);
                    }
                }
            }


            if (!TextUtils.equals(currDate, YYUtils.getCurrDate("yyyy-MM-dd"))) {
                currDate = YYUtils.getCurrDate("yyyy-MM-dd");
                loadTasks(false);
            }
        }
    }

    @Override
    protected void onHidden() {
    }

    /**
     * Each time the page becomes visible, the task list is reloaded and redrawn.
     */
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        loadTasks(true);
    }

    /**
     * 阅读时长任务展现
     */
    @Override
    protected void onShown() {
        // A repeat render of an already-counted chapter stops here. A first render sets hasShown,
        // which turns on the chapter-step check in canShow. Statuses are refreshed from
        // scrollOffset before the view is redrawn and the exposure is counted.
        if (shownTaskIds.containsKey(config.chapterId)) {
            return;
        }
        hasShown = true;

        updateTaskStatus();
        readTimeTaskView.updateList(taskList);

        onChapterShown();
    }

    /**
     * 章节展示后的频次控制处理
     */
    private void onChapterShown() {
        if (config == null || config.bottomCfg == null) {
            return;
        }
        if (shownTaskIds.containsKey(config.chapterId)) {
            return;
        }
        // showCount grows only in memory here. It is written to prefs on pause or when a reset
        // path runs. lastShownChapter feeds the step check in canShow.
        shownTaskIds.put(config.chapterId, config.chapterId);
        // 记录本次展示的章节
        lastShownChapter = config.chapterId;
        // 增加展示次数
        showCount++;

        HashMap<String, String> params = new HashMap<String, String>();
        BiLogEngine.getInstance().trackEvent("12-49-1", "show",
                BiLogEngine.getInstance().buildExtraParams(config.bottomCfg.id, config.source, params));
        // Logs one extra exposure event for each level that is currently claimable.
        reportReadyTasks();

        // 第一次展示时更新展示次数的过期时间
        if (showCount == 1) {
            // This starts the expiry window that prepare and onTrigger test before resetting
            // showCount.
            cacheExpireTime = (int) (System.currentTimeMillis() / 1000) + config.bottomCfg.cacheDay * 24 * 60 * 60;
            ReadTimeTaskPrefs.setCacheTime(cacheExpireTime);
        }

        // 达到展示次数后切换到下一个任务
        if (config.bottomCfg.recShowCount > 0 && showCount >= config.bottomCfg.recShowCount) {
            // Once the positive cap is reached, the rotation moves on. This also includes the type
            // in the removal check inside switchToNextTask.
            switchToNextTask();
        }
    }

    // ==================== 生命周期 ====================

    @Override
    public void onActivityDestroy() {
        // rewardHandler is the handle last built by createRewardHandler. Lifecycle events are
        // forwarded to it only when one exists.
        super.onActivityDestroy();
        if (rewardHandler != null) {
            rewardHandler.onDestroy();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (rewardHandler != null) {
            rewardHandler.onPause();
        }
        // Persisting here is what lets the constructor restore the exposure count and completed
        // flag later.
        ReadTimeTaskPrefs.setShowCount(showCount);
        ReadTimeTaskPrefs.setCompletedCount(allRewardsClaimed ? 1 : 0);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (rewardHandler != null) {
            rewardHandler.onResume();
        }
    }

    /**
     * levelId is the one-based list position. For example, if levels 1 and 3 have status 1, two
     * events are sent, with levelId "1" and "3".
     */
    private void reportReadyTasks() {
        if (taskList == null || taskList.size() == 0) {
            return;
        }
        if (config == null) {
            return;
        }
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getStatus() == 1) {
                HashMap<String, String> params = new HashMap<>();
                params.put("levelId", "" + (i + 1));
                BiLogEngine.getInstance().trackEvent("12-49-2", "show",
                        BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, params));
            }
        }
    }

    /**
     * Advances config.selectedIndex through config.bookIds and calls onTrigger on the processor
     * registered for the new value. A missing bottomCfg or an empty bookIds sets selectedIndex to
     * -1, which stops every type check.
     */
    private void switchToNextTask() {
        YYLog.logD("chapterEndTask", "阅读时长任务  章末任务轮训检测 切换任务 ： ");
        if (config == null) {return; }
        if (config.bottomCfg == null || config.bookIds == null || config.bookIds.size() == 0) {
            config.selectedIndex = -1;
            YYLog.logD("chapterEndTask", "阅读时长任务  没有下一个任务1");
            return;
        }
        if (config.selectedIndex == config.bottomCfg.type) {
            // Wraps around the list. For example, bookIds [3, 5, 7] with type 5 gives indexOf 1
            // and nextTaskIndex 2, so selectedIndex becomes 7.
            int indexOf = config.bookIds.indexOf(config.selectedIndex);
            int nextTaskIndex = (indexOf + 1) % config.bookIds.size();
            YYLog.logD("chapterEndTask", "阅读时长任务  下一任务下标 ： " + nextTaskIndex);
            config.selectedIndex = config.bookIds.get(nextTaskIndex);
            YYLog.logD("chapterEndTask", "阅读时长任务  新任务类型 ： " + config.selectedIndex);
            // Removal is by position. In the example above, [3, 5, 7] becomes [3, 7] and this type
            // leaves the rotation.
            if (showCount >= config.bottomCfg.recShowCount) {
                config.bookIds.remove(indexOf);
            }
            if (config.bookIds.size() == 0) {
                config.selectedIndex = -1;
                YYLog.logD("chapterEndTask", "阅读时长任务  没有下一个任务2");
                return;
            }
            // With a single remaining entry, next equals current, so there is nothing else to
            // trigger.
            if(indexOf == nextTaskIndex){
                return;
            }
        }
        YYLog.logE("chapterEndTask", "阅读时长任务  预加载下一任务数据 == " + config.selectedIndex);
        // Reached directly when selectedIndex is not this type, in which case the currently
        // selected processor is triggered unchanged.
        RecommendProcessor recommendProcessor = manager.processorMap.get(config.selectedIndex);
        if (recommendProcessor != null) {
            recommendProcessor.onTrigger();
        }
    }

    /**
     * A refresh reloads the list and redraws the card.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTasks(true);
    }

    /**
     * Acts only while the rotation points at this type. A changed cacheDay config resets and
     * persists both showCount and the day count; otherwise an expired window resets showCount.
     * Tasks are reloaded without a redraw only when today is not fully claimed and the cap is not
     * reached. In every other case the rotation advances.
     */
    @Override
    public void onTrigger() {
        super.onTrigger();
        if (config == null || config.bottomCfg == null || config.selectedIndex != config.bottomCfg.type) {
            return;
        }

        if (cacheDay != config.bottomCfg.cacheDay) {
            showCount = 0;
            cacheDay = config.bottomCfg.cacheDay;
            ReadTimeTaskPrefs.setShowCount(0);
            ReadTimeTaskPrefs.setCacheDateCount(config.bottomCfg.cacheDay);
        } else {
            lastCheckTime = (int) (System.currentTimeMillis() / 1000);
            if (cacheExpireTime <= lastCheckTime) {
                showCount = 0;
                ReadTimeTaskPrefs.setShowCount(showCount);
            }
        }

        // 条件1：今日已全部领取（独立于展示次数）
        boolean isAllComplete = ReadTimeTaskPrefs.isCompletedToday();

        // 条件2：展示次数是否达到阈值
        boolean isMaxShowCount = showCount >= config.bottomCfg.recShowCount;

        // 只有当「未全部领取」且「未达展示次数上限」时，才需要请求新任务
        if (!isAllComplete && !isMaxShowCount) {
            loadTasks(false);  // 仅在需要时调用！
        } else {
            // 若无需请求新任务，则直接切换到下一个任务
            switchToNextTask();
        }
    }

    // ==================== 任务状态管理 ====================

    private void setDailyReadAge(int dailyReadAge) {
        if (config == null) {return; }
        // The daily reading time is kept in seconds in config.scrollOffset, which updateTaskStatus
        // compares with each level's duration in minutes.
        config.scrollOffset = dailyReadAge;
        updateTaskStatus();
    }

    /**
     * 检查今日是否全部领取
     * <p>
     * 逻辑：遍历所有任务，如果全部都已领取（status == 2），则今日全部完成
     */
    private void checkAllClaimed() {
        if (taskList == null) {return; }

        // 检查是否全部领取
        allRewardsClaimed = true;
        // Any level whose status is not 2 clears the flag. An empty list leaves it true, which
        // also advances the rotation.
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getStatus() != 2) {
                allRewardsClaimed = false;
            }
        }

        // 全部领取后切换到下一个任务
        if (allRewardsClaimed) {
            switchToNextTask();
        }
    }

    /**
     * 根据当前阅读时长更新任务状态
     */
    private void updateTaskStatus() {
        if (taskList == null) {
            return;
        }

        for (int i = 0; i < taskList.size(); i++) {
            int status = taskList.get(i).getStatus();
            int duration = taskList.get(i).getDuration();

            // Only pending levels are upgraded, never downgraded. For example, duration 30 needs
            // 1800 seconds, so a scrollOffset of 2000 makes the level claimable.
            if (status == 0 && duration * 60 <= config.scrollOffset) {
                taskList.get(i).setStatus(1);
            }
        }
    }

    private RewardHandle createRewardHandler(int levelId, String s) {
        // Each call replaces rewardHandler, so lifecycle forwarding always reaches the latest
        // video.
        RewardHandle handle = new RewardHandle(24, config.pageIndex, config.chapterId, s);
        rewardHandler = handle;
        handle.setLoader(new AdCallback() {
            @Override
            public void onAdLoaded() {
                AdCallbackHelper.notifyLoaded(this);
            }

            @Override
            public void onAdShow(AdView view) {
                AdCallbackHelper.notifyShow(this, view);
            }

            @Override
            public void onAdStart() {
                AdCallbackHelper.notifyStart(this);
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onReward(Context context, AdRequest2 ad) {

            }

            @Override
            public void onAdClose(boolean b, boolean b1) {
                AdCallbackHelper.notifyClose(this, b, b1);
                // The server reward check runs only when the first close flag is true. Errors and
                // onReward are ignored.
                if (b) {
                    checkVideoCallback(levelId);
                }
            }
        });
        return handle;
    }

    private void onTaskClick(int position) {
        // Guards run in this order: required state, double tap, network, login, then status. The
        // click event is logged for claimable levels even if the login check later stops the
        // claim.
        if (taskList == null || readActivity == null || view == null || config == null) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(readActivity, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        ReadTaskBean.ReadAgeBean.ListBean listBean = taskList.get(position);
        if (listBean.getStatus() == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("levelId", "" + (position + 1));
            BiLogEngine.getInstance().trackEvent("12-49-2", "click",
                    BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, params));
        }

        if (!AppPrefs.isAccountStatusOne()) {
            YYToast.showToast(view.getContext(), "登录账号可领取奖励", Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
            readActivity.userLoginEvent("12-49-1");
            return;
        }

        int levelId = position + 1; // levelId 从 1 开始
        listBean.getCoins();

        int status = listBean.getStatus();
        // Status 2 shows the already-claimed toast, and status 0 is ignored silently. Only status
        // 1 continues to the claim.
        if (status == 2) {
            YYToast.showToast(AdManager.getContext(), "奖励已领取", Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
            return;
        } else if (status == 0) {
            return;
        }
        // The duration tracker is flushed before the direct claim request is sent.
        ValidDurationTracker.getInstance().flushWithBonus();
        claimReward(levelId, false);
    }

    private void showVideoReward(int levelId, String s) {
        if (readActivity == null) {
            return;
        }
        // Builds a new handle bound to this level and the server-provided extra string, then plays
        // it in the reading activity.
        rewardHandler = createRewardHandler(levelId, s);

        rewardHandler.show(readActivity);
    }

    /**
     * Fetches a signed extra with notifyType 5 and the task and level ids. A nonzero code, a null
     * parse or a network failure does nothing, so no video is shown.
     */
    public void requestVideoSign(int levelId) {
        if (taskBean == null || taskBean.getReadAge() == null) {
            return;
        }

        int type = 5;
        int taskId = taskBean.getReadAge().getId();

        String urlParams = ReaderUtils.format2("notifyType=%s&taskId=%s&levelId=%s", type, taskId, levelId);
        String urlBase = "https://api.reader.example/assemble/app/video/getSign?" + urlParams;
        String signUrl = ActionUrl.signUrl(urlBase);

        ApiEngine.getASync(signUrl, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                try {
                    TypeToken<ReadTaskExtra> readTaskBeanTypeToken = new TypeToken<ReadTaskExtra>() {};
                    ReadTaskExtra extra = (ReadTaskExtra) AppHelper.convertObjectType(response.getData(), readTaskBeanTypeToken.getType());
                    if (extra != null) {

                        showVideoReward(levelId, extra.getExtra());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    // ==================== 数据加载 ====================

    /**
     * 加载任务列表
     *
     * @param updateUI 是否更新 UI
     */
    public void loadTasks(boolean updateUI) {
        // A nonzero code or a failure keeps the previous task state. An empty result advances the
        // rotation instead of clearing taskList.
        ApiEngine.getASync(ActionUrl.signUrl("https://api.reader.example/goway/act/app/task/getReadAgeTask"), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                try {
                    TypeToken<ReadTaskBean> readTaskBeanTypeToken = new TypeToken<ReadTaskBean>() {};
                    taskBean = (ReadTaskBean) AppHelper.convertObjectType(response.getData(), readTaskBeanTypeToken.getType());
                    if (taskBean == null || taskBean.getReadAge() == null || taskBean.getReadAge().getList() == null
                            || taskBean.getReadAge().getList().size() == 0) {
                        switchToNextTask();
                        return;
                    }
                    taskList = taskBean.getReadAge().getList();
                    // Statuses are upgraded before the view is drawn, so newly claimable levels
                    // appear as claimable in the same update.
                    setDailyReadAge(taskBean.getDailyReadAge());
                    if (readTimeTaskView != null && updateUI) {
                        readTimeTaskView.updateList(taskList);
                        reportReadyTasks();
                    }
                    // Runs on every successful load, so a fully claimed list advances the rotation
                    // even when updateUI is false.
                    checkAllClaimed();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * @param levelId        领取的档位（从 1 开始）
     * @param isDirectReward 是否直接领取（直接领取时不上报点击）
     */
    public void claimReward(int levelId, boolean isDirectReward) {
        // The success and failure handlers are posted to the UI thread through YYHandler. A
        // network failure shows no toast at all.
        String urlBase =
                "https://api.reader.example/goway/act/app/task/readAgeReqReward?"
                        + ReaderUtils.format2("levelId=%s", levelId);
        String signUrl = ActionUrl.signUrl(urlBase);
        ApiEngine.getASync(signUrl, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    YYHandler.getInstance().runOnUi(() -> {
                        showClaimFailed();
                    });
                    return;
                }
                try {

                    YYHandler.getInstance().runOnUi(() -> {
                        showClaimSuccess(isDirectReward, levelId);
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    private void showClaimSuccess(boolean isDirectReward, int levelId) {
        ToastHelper.showToast(EvveZaApplication.getContext(), "领取成功", 0);
        if (rewardDialog != null) {
            rewardDialog.dismissSafely();
        }
        // Direct claims from the dialog pass true and skip this click event.
        if (!isDirectReward) {
            HashMap<String, String> params = new HashMap<>();
            params.put("levelId", "" + levelId);
            BiLogEngine.getInstance().trackEvent("12-49-3", "click",
                    BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, params));
        }

        // Maps the one-based levelId back to a list index. For example, levelId 3 with three tasks
        // updates index 2, while an out-of-range id changes nothing.
        if ((levelId - 1) >= 0 && (levelId - 1) < taskList.size()) {
            taskList.get(levelId - 1).setStatus(2);
            if (readTimeTaskView != null) {
                readTimeTaskView.updateList(taskList);
            }
            checkAllClaimed();
        }
    }

    private static void showClaimFailed() {
        ToastHelper.showToast(EvveZaApplication.getContext(), "领取失败", 0);
    }

    public void checkVideoCallback(int levelId) {
        // Called after the video closes. Only code 0 marks the level claimed, on the UI thread.
        ApiEngine.getASync(ActionUrl.signUrl("https://api.reader.example/goway/act/app/task/readAgeCheckVideoCB"), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                try {
                    YYHandler.getInstance().runOnUi(() -> {
                        handleVideoClaim(levelId);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    private void handleVideoClaim(int levelId) {
        ToastHelper.showToast(EvveZaApplication.getContext(), "领取成功", 0);
        if (rewardDialog != null) {
            rewardDialog.dismissSafely();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("levelId", "" + levelId);
        // Unlike showClaimSuccess, this logs its own event on every video claim.
        BiLogEngine.getInstance().trackEvent("12-49-7", "show",
                BiLogEngine.getInstance().buildExtraParams(config.pageIndex, config.source, params));

        if ((levelId - 1) >= 0 && (levelId - 1) < taskList.size()) {
            taskList.get(levelId - 1).setStatus(2);
            if (readTimeTaskView != null) {
                readTimeTaskView.updateList(taskList);
            }
            checkAllClaimed();
        }
    }

    // ==================== 弹窗回调 ====================

    @Override
    public void onCancel(int levelId) {
        // Cancelling the dialog claims the level directly without a video. The true flag
        // suppresses the claim click event.
        YYLog.logE("chapterEndTask", "阅读时长任务  直接领取 == ");
        claimReward(levelId, true);
    }

    @Override
    public void onConfirm(int levelId) {
        // Confirming the dialog starts the signed rewarded-video path for this level.
        YYLog.logE("chapterEndTask", "阅读时长任务  看激励视频领取 == ");
        requestVideoSign(levelId);
    }

}
