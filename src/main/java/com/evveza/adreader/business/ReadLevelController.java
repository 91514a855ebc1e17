/*
 * Chooses ad levels by matching the user's daily reading time against ranges from server configs.
 * updateLevels rebuilds two range lists, one for the ad pool and one for full-screen clicks, fills
 * gaps between ranges with level -1, and sets the initial full-screen read level. Later,
 * dispatchLevels and applyPoolLevel look up the current range again and push its level to a page
 * ad controller, the full-screen manager or a pool manager. Daily time is divided by 60 before
 * matching, and the first range with start <= value < end wins. Each list is locked on itself
 * while it is matched or rebuilt.
 */
package com.evveza.adreader.business;

import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.reader.view.page.PageAdController;
import com.evveza.sea.ad.touch.FullScreenClickManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.model.VideoAdConfig.RtlConfig;

public class ReadLevelController {
    /**
     * Pool ranges built from configs of tactic type 666, in config order, including the -1 filler
     * ranges.
     */
    protected final List<RtlConfig.RtlLevel> poolLevelList = new ArrayList();
    /**
     * Full-screen ranges built from configs of tactic type 999, in the same layout as
     * poolLevelList.
     */
    protected final List<RtlConfig.RtlLevel> fullScreenLevelList = new ArrayList();
    /**
     * Delay from the last updateLevels call, passed unchanged to scheduleFetch and onScrollState.
     * It stays 0 until updateLevels runs.
     */
    int delayTime;

    /**
     * Finds the full-screen range for readTime and schedules a fetch at its level after delayTime.
     * No match schedules nothing.
     */
    private void handleFullScreenLevel(int readTime) {
        if (AdManager.DebugFlags.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("检测全屏逻辑，处理全屏分层逻辑 config: ");
            sb.append(Util.Gson.toJson(this.fullScreenLevelList));
        }
        synchronized (this.fullScreenLevelList) {
            // Ranges are compared against readTime / 60 using integer division, so readTime 150
            // gives 2 and 179 also gives 2.
            int secTime = readTime / 60;
            Iterator<RtlConfig.RtlLevel> it = this.fullScreenLevelList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RtlConfig.RtlLevel level = it.next();
                // Ranges are half open. A range with start 0 and end 5 matches values 0 to 4, and
                // value 5 falls to the next range.
                if (secTime >= level.start && secTime < level.end) {
                    if (AdManager.DebugFlags.enabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("检测全屏逻辑，处理全屏分层逻辑，使用配置 level: ");
                        sb.append(level.level);
                        sb.append(" start: ");
                        sb.append(level.start);
                        sb.append(" end: ");
                        sb.append(level.end);
                        sb.append(" readTime: ");
                        sb.append(readTime);
                        sb.append(" secTime: ");
                        sb.append(secTime);
                    }
                    FullScreenClickManager.getInstance().scheduleFetch(level.level, this.delayTime);
                    break;
                }
            }
        }
    }

    /**
     * Pool counterpart of handleFullScreenLevel. A null controller returns before any lookup.
     */
    private void handlePoolLevel(PageAdController pageAdController, int readTime) {
        if (pageAdController == null) {
            return;
        }
        if (AdManager.DebugFlags.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("处理广告池666分层逻辑 config: ");
            sb.append(Util.Gson.toJson(this.poolLevelList));
        }
        synchronized (this.poolLevelList) {
            int secTime = readTime / 60;
            Iterator<RtlConfig.RtlLevel> it = this.poolLevelList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RtlConfig.RtlLevel level = it.next();
                if (secTime >= level.start && secTime < level.end) {
                    if (AdManager.DebugFlags.enabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("处理广告池666分层逻辑匹配上，使用配置 level: ");
                        sb.append(level.level);
                        sb.append(" start: ");
                        sb.append(level.start);
                        sb.append(" end: ");
                        sb.append(level.end);
                        sb.append(" readTime: ");
                        sb.append(readTime);
                        sb.append(" secTime: ");
                        sb.append(secTime);
                    }
                    // Tells the controller its pool level and delay, with false as the first
                    // argument. Filler ranges pass level -1 here like any other level.
                    pageAdController.onScrollState(false, level.level, this.delayTime);
                    break;
                }
            }
        }
    }

    /**
     * Uses the same lookup as handleFullScreenLevel but only records the level in
     * FullScreenClickManager, without scheduling a fetch.
     */
    private void initFullScreenLevel(int readTime) {
        if (AdManager.DebugFlags.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("检测全屏逻辑，初始化全屏层级Level config: ");
            sb.append(Util.Gson.toJson(this.fullScreenLevelList));
        }
        synchronized (this.fullScreenLevelList) {
            int secTime = readTime / 60;
            Iterator<RtlConfig.RtlLevel> it = this.fullScreenLevelList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RtlConfig.RtlLevel level = it.next();
                if (secTime >= level.start && secTime < level.end) {
                    if (AdManager.DebugFlags.enabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("检测全屏逻辑，初始化全屏层级Level，使用配置 level: ");
                        sb.append(level.level);
                        sb.append(" start: ");
                        sb.append(level.start);
                        sb.append(" end: ");
                        sb.append(level.end);
                        sb.append(" readTime: ");
                        sb.append(readTime);
                        sb.append(" secTime: ");
                        sb.append(secTime);
                    }
                    FullScreenClickManager.getInstance().setReadLevel(level.level);
                    break;
                }
            }
        }
    }

    /**
     * Reads the daily time itself and sets the matching pool level on poolManager. If no range
     * matches, the pool's level is left as it was.
     */
    public void applyPoolLevel(AdPoolManager<?> poolManager) {
        synchronized (this.poolLevelList) {
            int readTime = ReadSettingManager.getInstance().getDailyTime();
            int secTime = readTime / 60;
            Iterator<RtlConfig.RtlLevel> it = this.poolLevelList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RtlConfig.RtlLevel level = it.next();
                if (secTime >= level.start && secTime < level.end) {
                    if (AdManager.DebugFlags.enabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("处理广告池666分层逻辑匹配上，获取广告池分层 level: ");
                        sb.append(level.level);
                        sb.append(" start: ");
                        sb.append(level.start);
                        sb.append(" end: ");
                        sb.append(level.end);
                        sb.append(" readTime: ");
                        sb.append(readTime);
                        sb.append(" secTime: ");
                        sb.append(secTime);
                    }
                    poolManager.setLevel(level.level);
                    break;
                }
            }
        }
    }

    /**
     * Reads the daily time once, so the pool lookup and the full-screen lookup both use the same
     * value.
     */
    public void dispatchLevels(PageAdController pageAdController) {
        int readTime = ReadSettingManager.getInstance().getDailyTime();
        handlePoolLevel(pageAdController, readTime);
        handleFullScreenLevel(readTime);
    }

    /**
     * Replaces both range lists from configs and stores delayTime. Configs of any tactic type
     * other than 666 or 999 are skipped.
     */
    public void updateLevels(List<RtlConfig> configs, int delayTime) {
        // delayTime is stored even when configs is null.
        this.delayTime = delayTime;
        synchronized (this.poolLevelList) {
            // Each list is cleared and refilled in separate locked blocks. A lookup running in
            // between sees an empty list and matches nothing.
            this.poolLevelList.clear();
        }
        synchronized (this.fullScreenLevelList) {
            this.fullScreenLevelList.clear();
        }
        // With null configs, both lists stay empty and no initial full-screen level is set.
        if (configs == null) {
            return;
        }
        // Several configs of the same tactic type append to the same list. Gap filling restarts
        // for each config, and on overlap the earlier range wins.
        for (RtlConfig config : configs) {
            int tacticType = config.tacticType;
            // 666: ad pool levels, 999: full-screen levels; gaps between ranges get level -1
            if (tacticType == 666) {
                synchronized (this.poolLevelList) {
                    // -1 marks that no range has been seen yet, so no filler goes before the first
                    // range. If the first range starts at 3, values 0 to 2 match nothing.
                    int endTime = -1;
                    for (RtlConfig.RtlLevel level : config.rtlList) {
                        // Example: ranges [0,5) at level 1 and [10,20) at level 2 produce [0,5) 1,
                        // [5,10) -1, [10,20) 2, then a tail [20,MAX) -1. A value of 7 selects -1.
                        if (-1 != endTime && level.start > endTime) {
                            RtlConfig.RtlLevel virtualLevel = new RtlConfig.RtlLevel();
                            virtualLevel.start = endTime;
                            virtualLevel.end = level.start;
                            virtualLevel.level = -1;
                            this.poolLevelList.add(virtualLevel);
                        }
                        this.poolLevelList.add(level);
                        endTime = level.end;
                    }
                    // The tail filler is skipped when the last range already ends at
                    // Integer.MAX_VALUE, or when the config had no ranges.
                    if (-1 != endTime && endTime < Integer.MAX_VALUE) {
                        RtlConfig.RtlLevel virtualLevel = new RtlConfig.RtlLevel();
                        virtualLevel.start = endTime;
                        virtualLevel.end = Integer.MAX_VALUE;
                        virtualLevel.level = -1;
                        this.poolLevelList.add(virtualLevel);
                    }
                }
            } else if (tacticType == 999) {
                synchronized (this.fullScreenLevelList) {
                    int endTime = -1;
                    for (RtlConfig.RtlLevel level : config.rtlList) {
                        if (-1 != endTime && level.start > endTime) {
                            RtlConfig.RtlLevel virtualLevel = new RtlConfig.RtlLevel();
                            virtualLevel.start = endTime;
                            virtualLevel.end = level.start;
                            virtualLevel.level = -1;
                            this.fullScreenLevelList.add(virtualLevel);
                        }
                        this.fullScreenLevelList.add(level);
                        endTime = level.end;
                    }
                    if (-1 != endTime && endTime < Integer.MAX_VALUE) {
                        RtlConfig.RtlLevel rlevel = new RtlConfig.RtlLevel();
                        rlevel.start = endTime;
                        rlevel.end = Integer.MAX_VALUE;
                        rlevel.level = -1;
                        this.fullScreenLevelList.add(rlevel);
                    }
                }
            }
        }
        if (AdManager.DebugFlags.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("阅读层级返回配置 config: ");
            sb.append(Util.Gson.toJson(configs));
            sb.append(" 服务器返回延迟时间: ");
            sb.append(delayTime);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("阅读层级返回配置 poolLevelList: ");
            sb2.append(Util.Gson.toJson(this.poolLevelList));
            StringBuilder sb3 = new StringBuilder();
            sb3.append("阅读层级返回配置 fullScreenLevelList: ");
            sb3.append(Util.Gson.toJson(this.fullScreenLevelList));
        }
        // Only the full-screen read level is applied right after a rebuild. Pool levels wait for
        // dispatchLevels or applyPoolLevel.
        int readTime = ReadSettingManager.getInstance().getDailyTime();
        initFullScreenLevel(readTime);
    }
}
