/*
 * Shows a coin red packet at chapter ends. It is gated by the ad, running-mode and VIP switches,
 * the start chapter, free height, the daily claim limit and an interval counted on
 * config.position. The interval is measured from chapterOffset; after maxShowCountPerLoop shows,
 * the offset jumps to the current position and a new loop begins. A click sends a request whose
 * RedPacketApiListener updates clickedChapters and dailyShowCount. The daily count is saved on
 * pause and cleared by prepare when the date string changes.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.readPage.recommend.view.BookRedPacketView;
import com.evveza.adreader.ui.read.readPage.recommend.view.ReadPacketTipDialog;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.api.AdApi;

import java.util.HashMap;

import app.session.AppState;

public class RedPacketProcessor extends RecommendProcessor {
    final int topSpacing = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    final int bottomSpacing = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10);
    final int bannerHeight = (int) ScreenUtils.dpToPx(AdManager.getContext(), 100);
    HashMap<Integer, Integer> exposedChapters = new HashMap<>();
    HashMap<Integer, Integer> skippedChapters = new HashMap<>();
    /**
     * Chapters whose packet was claimed. layout uses it to show the got state, and the click
     * handler ignores repeat claims.
     */
    HashMap<Integer, Integer> clickedChapters = new HashMap<>();
    BookRedPacketView redPacketView;
    String currentDate;                         // 当前日期
    int showCountInLoop = 0;                    // 本轮循环中已展示的红包数量
    int chapterOffset = 0;                      // 本次循环起始点
    boolean offsetInitialized = false;          // 用于记录偏移量是否初始化
    int dailyShowCount;                         // 今日已领取的红包数量

    /**
     * The date is held as a yyyy-MM-dd string so that prepare can detect a day change by comparing
     * text.
     */
    public RedPacketProcessor() {
        currentDate = YYUtils.getCurrDate("yyyy-MM-dd");
        dailyShowCount = AppPrefs.getBookRedPacketCount();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_book_redpacket_view, null);
        redPacketView = view.findViewById(R.id.book_red_packet);
        redPacketView.setOnClickListener(this::onRedPacketClick);
        return view;
    }

    @Override
    public int getTopMargin() {
        return topSpacing;
    }

    @Override
    public int getBottomMargin() {
        return bottomSpacing;
    }

    @Override
    public int getHeight() {
        return bannerHeight;
    }

    @Override
    public void layout(int left, int top, int width, boolean visible) {
        if (redPacketView != null && config != null) {
            // Only the got state is refreshed; the position arguments are not used.
            redPacketView.setGotState(clickedChapters.containsKey(config.chapterId));
        }
    }

    @Override
    public boolean canShow() {
        if (AppConfigManager.getInstance().isAdClosed()) return false;
        if (AppState.instance.getRunningMode() == 4) return false;
        if (AppPrefs.isVipActive()) return false;
        if (config == null || config.redPacket == null) return false;

        // 上下翻页模式
        if (this.config.maxHeight == 4) return false;
        // This runs once, so later changes to intervalChapter do not move the start. For example,
        // interval 3 gives an offset of -3, so position 0 gives 3 and is rejected, while position
        // 1 gives 4 and passes.
        if (!offsetInitialized) {
            offsetInitialized = true;
            chapterOffset = -config.redPacket.intervalChapter;
        }
        // 阅读已经有其他模块占用
        if (config.handled) return false;

        // 起始章节不达标
        if (this.config.position < config.redPacket.startChapter) {
            skippedChapters.put(this.config.chapterId, this.config.chapterId);
            return false;
        }
        // 剩余高度小于自己所需高度
        if (this.config.remainHeight < getTopMargin() + getHeight() + getBottomMargin()) {
            return false;
        }
        // 已经曝光过,不再检查
        if (exposedChapters.containsKey(this.config.chapterId)) {
            return true;
        }
        // 之前已经检测过,不满足条件,再滑到此章节认为仍然不满足条件
        if (skippedChapters.containsKey(this.config.chapterId)) {
            return false;
        }
        // 达到每日领取上限
        if (config.redPacket.finishCountPerDay < 0) return false;
        if (config.redPacket.finishCountPerDay > 0 && dailyShowCount >= config.redPacket.finishCountPerDay) {
            return false;
        }
        // 未达到间隔章节数
        if (this.config.position - chapterOffset <= config.redPacket.intervalChapter) {
            skippedChapters.put(this.config.chapterId, this.config.chapterId);
            return false;
        }
        return true;
    }

    @Override
    public void prepare() {
        // On a new date, the loop count and daily count are cleared, but chapterOffset is kept.
        if (!TextUtils.equals(currentDate, YYUtils.getCurrDate("yyyy-MM-dd"))) {
            currentDate = YYUtils.getCurrDate("yyyy-MM-dd");
            showCountInLoop = 0;
            dailyShowCount = 0;
            AppPrefs.setBookRedPacket(dailyShowCount);
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE("chapterEndTask", "红包  已跨天，重置本地数据并保存：");
            }
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
        if (config == null || config.redPacket == null) return;
        if (exposedChapters.containsKey(config.chapterId)) {
            return;
        }
        exposedChapters.put(this.config.chapterId, this.config.chapterId);
        showCountInLoop++;
        redPacketView.setNumber(config.redPacket.coins + "金币");
        redPacketView.setGotState(false);
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("type", "1");
        BiLogEngine.getInstance().trackEvent("12-36-1", "show", BiLogEngine.getInstance().buildExtraParams(0, config.source, extraParams));
        // 本轮展示满足后，从当前章节开始新一轮循环
        if (showCountInLoop == config.redPacket.maxShowCountPerLoop) {
            chapterOffset = config.position;
            showCountInLoop = 0;
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        AppPrefs.setBookRedPacket(dailyShowCount);
    }

    private void onRedPacketClick(View v) {
        // Every click on an unclaimed chapter logs BI and sends a request. Only fast double clicks
        // are filtered out.
        if (ClickUtil.isFastDoubleClick()) return;
        if (config == null) return;
        if (clickedChapters.containsKey(config.chapterId)) return;
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("type", "1");
        BiLogEngine.getInstance().trackEvent("12-36-1", "click", BiLogEngine.getInstance().buildExtraParams(0, config.source, extraParams));
        AdApi.fetchRedPacketFinish(new RedPacketApiListener(this));
    }


    private void showCoinToast() {
        String text = "观看成功，+" + config.redPacket.coins + "金币";
        ToastHelper.showToast(view.getContext(), text, Toast.LENGTH_LONG);
    }

    final void showRewardDialog() {
        // The dialog needs an Activity context, so it does nothing otherwise.
        if (view == null || !(view.getContext() instanceof Activity)) return;
        if (config == null || config.redPacket == null) return;
        ReadPacketTipDialog.show(view.getContext(), config.redPacket.id, config.redPacket.coins, config.pageIndex, config.chapterId, config.source, this::onRewardResult);
    }

    private void onRewardResult(boolean success) {
        if (success) {
            showRewardToast();
        }
    }

    private void showRewardToast() {
        try {
            if (view != null && config != null && config.redPacket != null) {
                // Posting moves the toast onto the view's thread, and it reads
                // config.redPacket.coins when it runs.
                view.post(this::showCoinToast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
