/*
 * Drives an end-of-chapter panel of up to three cash reward items whose daily progress lives in
 * localData and is persisted through WithdrawLocalPrefs. canShow decides whether the panel fits
 * and is due on the current chapter, and prepare replaces the data when its stored date is not
 * today. onShown redraws item states, shows a tip or starts a cooldown countdown, and counts one
 * exposure per chapter. Tapping a state-1 item plays a reward video whose reward marks that item 2
 * and the next one 1. startWithdraw then runs account, payment-app, binding and server steps
 * before marking the item 3.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.pay.PayManager;
import com.evveza.adreader.ui.read.readPage.recommend.util.WithdrawLocalPrefs;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.reader.bean.WithdrawLocalData;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.ad.reader.view.RewardWithdrawItem;
import com.evveza.sea.ad.reader.view.RewardWithdrawView;

import app.ad.callback.AdCallback;
import app.ad.info.AdRequest2;
import app.session.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardWithdrawProcessor extends RecommendProcessor {

    /**
     * Converted once from dp at construction; canShow adds the three values (5 + 230 + 10 dp) and
     * compares the sum with remainHeight.
     */
    final int smallGap = (int) ScreenUtils.dpToPx(AdManager.getContext(), 5F);
    final int mediumGap = (int) ScreenUtils.dpToPx(AdManager.getContext(), 10F);
    final int viewHeight = (int) ScreenUtils.dpToPx(AdManager.getContext(), 230F);
    RewardWithdrawView rewardView;
    /**
     * Keyed and valued by chapterId; a chapter found here has already counted its exposure, so
     * reportExposure skips it and canShow returns true for it before the interval check.
     */
    HashMap<Integer, Integer> exposedItemIds = new HashMap<>();
    /**
     * Chapters that failed the interval check once; canShow keeps rejecting them even after a
     * later exposure moves lastExposedChapter.
     */
    HashMap<Integer, Integer> skippedChapterIds = new HashMap<>();
    /**
     * Holds config.position, not chapterId, of the last counted exposure; canShow seeds it with
     * -interval so the first due chapter passes the gap test.
     */
    int lastExposedChapter = 0;
    boolean initialized = false;
    CountDownTimer countDownTimer;
    // 下发用于激励视频的广告结果
    AdRequest2 adResult;
    /**
     * Remembered so that onPageVisible can rerun startWithdraw with the same trigger after login.
     */
    boolean withdrawByClick;
    /**
     * Set just before the server call and cleared in both listener callbacks, so a second call
     * while one is pending returns early.
     */
    boolean withdrawInProgress = false;
    /**
     * Set when startWithdraw sends the user to login; onPageVisible retries the withdraw while it
     * is true, and onActivityResume clears it.
     */
    boolean needLoginResume = false;
    // 当前要提现的条目索引 从 0 开始
    int selectedIndex;
    // 提现信息
    WithdrawLocalData localData;

    /**
     * Indexed by localData.tipsIndex: the first three texts show while items remain, the last one
     * once every item is past its video; markItemRewarded moves the index on by one per video.
     */
    CharSequence[] rewardTips = new CharSequence[4];

    public RewardWithdrawProcessor() {

        SpannableString span0 = new SpannableString("现金红包仅剩 99 个，点击提现秒到账");
        // Bolds the space and the two-digit count, characters 6 to 8 of the text.
        span0.setSpan(new StyleSpan(Typeface.BOLD), 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardTips[0] = span0;

        SpannableString span1 = new SpannableString("现金红包仅剩 66 个，点击提现秒到账");
        span1.setSpan(new StyleSpan(Typeface.BOLD), 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardTips[1] = span1;

        SpannableString span2 = new SpannableString("现金红包仅剩 18 个，点击提现秒到账");
        span2.setSpan(new StyleSpan(Typeface.BOLD), 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardTips[2] = span2;

        rewardTips[3] = "今日红包已全部领取，明天再来领取吧";

        // Loaded once per instance; prepare replaces it when the stored date is not today.
        localData = WithdrawLocalPrefs.getLocalData();
        if (AdManager.DebugFlags.enabled) {
            YYLog.logE("chapterEndTask", "提现  恢复本地数据：" + new Gson().toJson(localData));
            YYLog.logE("chapterEndTask", "提现  本地数据字段说明：exposedCount ：已曝光次数  lastSucceedTime：上次观看视频成功时间  itemStatus ：存储的金额状态列表");
            YYLog.logE("chapterEndTask", "提现  本地数据字段说明：state: 0 可点击状态");
            YYLog.logE("chapterEndTask", "提现  本地数据字段说明：state: 1 不可点击状态");
            YYLog.logE("chapterEndTask", "提现  本地数据字段说明：state: 2 待领取状态");
            YYLog.logE("chapterEndTask", "提现  本地数据字段说明：state: 3 提现成功状态");
        }
    }

    /**
     * Called from every onShown but acts only on the first showing per chapterId, bumping the
     * daily exposedCount that canShow compares with the configured times. Nothing is saved here;
     * onActivityPause and later state changes persist the count.
     */
    private void reportExposure() {
        boolean notShow = !exposedItemIds.containsKey(config.chapterId);
        if (notShow) {
            exposedItemIds.put(config.chapterId, config.chapterId);
            lastExposedChapter = config.position; // 更新上次曝光位置
            localData.exposedCount++; // 曝光次数+1
            YYLog.logD("chapterEndTask", "提现  曝光次数+1，当前已曝光次数：" + localData.exposedCount);

            YYLog.logE("chapterEndTask", "提现  上报提现入口曝光----");
            BiLogEngine.getInstance().trackEvent("12-44-1", "show", BiLogEngine.getInstance().buildExtraParams(config.extraInfo.id, config.source, new HashMap<>()));

            //上报每个条目的曝光
            reportItemExposures();
        }
    }

    // 冷却时间已过时上报所有状态为 1 的条目曝光
    private void reportItemExposures() {
        // 判断冷却时间是否已过
        if (!isCooldownPassed()) {
            return;
        }

        int index = 0;
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            if (localData.itemStatus.get(i).state == 1) {
                // The reported index is 1-based: item 0 in state 1 is sent as index 1.
                index = i + 1;
                YYLog.logE("chapterEndTask", "提现  上报单个条目的曝光，曝光的位置：" + index);
                HashMap<String, String> extraParams = new HashMap<>();
                extraParams.put("index", String.valueOf(index));
                BiLogEngine.getInstance().trackEvent("12-44-2", "show", BiLogEngine.getInstance().buildExtraParams(config.extraInfo.id, config.source, extraParams));
            }
        }
    }

    /**
     * True only when more than adInterval seconds have passed since the last watched video; e.g.
     * adInterval 60 with a video 30 s ago compares 30000 > 60000 and returns false.
     */
    private boolean isCooldownPassed() {
        long currentTime = System.currentTimeMillis();
        long lastSucceedTime = localData.lastSucceedTime; // 上次观看视频成功时间
        //含配置冷却时间单位为秒
        long adIntervalMillis = config.extraInfo.adInterval * 1000L; // 冷却时间

        // 当前时间 - 上次成功时间 是否超过 广告间隔
        return currentTime - lastSucceedTime > adIntervalMillis;
    }

    /**
     * Collects the positive cash1, cash2 and cash3 values in that order, skipping zero or negative
     * ones, so the list holds zero to three entries; it is null when config or extraInfo is
     * missing.
     */
    private List<Integer> getConfigChapters() {
        List<Integer> chapters = null;
        if (config != null && config.extraInfo != null) {
            chapters = new ArrayList<>();
            if (config.extraInfo.cash1 > 0) {
                chapters.add(config.extraInfo.cash1);
            }
            if (config.extraInfo.cash2 > 0) {
                chapters.add(config.extraInfo.cash2);
            }
            if (config.extraInfo.cash3 > 0) {
                chapters.add(config.extraInfo.cash3);
            }
        }
        return chapters;
    }

    /**
     * 根据金额状态列表取出状态集合
     *
     * @return list
     */
    private List<Integer> getItemIndexes() {
        List<Integer> indexes = new ArrayList<>();
        if (localData != null) {
            if (localData.itemStatus != null) {
                List<WithdrawLocalData.ItemStatus> itemStatus = localData.itemStatus;
                for (WithdrawLocalData.ItemStatus item : itemStatus) {
                    indexes.add(item.state);
                }
            }
        }
        return indexes;
    }

    /**
     * 点击事件
     */
    private void onWithdrawItemClick(RewardWithdrawItem item) {
        // 防抖
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // 点击的是已领取状态
        if (item.getState() == 3) {
            YYToast.showToast(AdManager.getContext(), "奖励已领取", Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
            return;
        }

        // 点击的是可点击的状态
        if (item.getState() == 1) {
            // Even an unlocked item waits until the cooldown since the last watched video has
            // passed.
            boolean canClick = isCooldownPassed();
            if (!canClick) {
                YYToast.showToast(AdManager.getContext(), "视频正在准备中，继续看书稍后再来看视频提现吧", Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
                return;
            }

            // 进来代表条件符合 记录当前位置
            selectedIndex = item.getIndex();

            // 上报这个条目的点击
            HashMap<String, String> extraParams = new HashMap<>();
            // Same 1-based index as in reportItemExposures.
            extraParams.put("index", String.valueOf(item.getIndex() + 1));
            BiLogEngine.getInstance().trackEvent("12-44-2", "click", BiLogEngine.getInstance().buildExtraParams(config.extraInfo.id, config.source, extraParams));

            YYLog.logE("chapterEndTask", "提现  上报单个条目的点击曝光，曝光的位置：" + (selectedIndex + 1));

            YYLog.logD("chapterEndTask", "提现  开始加载激励视频...");
            // createRewardAd also stores the handle in rewardHandler; its callbacks capture this
            // index for the later reward and withdraw. The view's context must be an Activity for
            // the show call.
            rewardHandler = createRewardAd(item.getIndex());
            rewardHandler.show((Activity) view.getContext());
            return;
        }
        // 调用领取接口
        if (item.getState() == 2) {
            // This flag is passed as isClick when the login retry runs. It is
            // true for a tap on a waiting item and false once a video reward starts the flow.
            withdrawByClick = true;
            // 这里是进入登录和提现的流程
            selectedIndex = item.getIndex();
            YYLog.logD("chapterEndTask", "提现  点击的是待领取状态，点击位置：" + (selectedIndex + 1) + "   检查用户登录状态及支付宝绑定状态");
            startWithdraw(true, item.getIndex());
            return;
        }
    }

    //未安装支付宝时的提示
    private void showNoAlipayToast() {
        ToastHelper.showToast(view.getContext(), "您的手机未安装支付宝", Toast.LENGTH_LONG);
    }

    /**
     * 领取
     *
     * @param isClick 是否为点击事件
     */
    private void startWithdraw(boolean isClick, int selectIndex) {
        // Steps run in order: account status, payment app installed, binding, item data, pending
        // request. Each failing step shows a message or starts a side flow and returns; the login
        // flow comes back through onPageVisible and the binding flow through retryWithdraw.
        if (!AppPrefs.isAccountStatusOne()) {
            //提示用户登录后领取
            YYToast.showToast(AdManager.getContext(), "登录账号可领取奖励", Toast.LENGTH_SHORT, AdManager.isReaderNightMode());
            if (view.getContext() instanceof ReadActivity) {
                // Lets onPageVisible call startWithdraw again with withdrawByClick and
                // selectedIndex when the reader page becomes visible.
                needLoginResume = true;
                ((ReadActivity) view.getContext()).userLoginEvent("12-44-1");
            }
            return;
        }

        //检查是否安装支付宝
        boolean alipayInstalled = PayManager.isAlipayInstalled(view.getContext());
        if (!alipayInstalled) {
            // Posted through YYHandler so the toast runs on the UI thread.
            YYHandler.getInstance().runOnUi(this::showNoAlipayToast);
            return;
        }

        //未绑定支付宝时先获取授权信息，再去绑定
        if (!AppPrefs.isLoggedIn()) {
            // The fetch result goes to onAlipayBindResult, which on success posts bindAlipay; its
            // result goes to onAlipayCheckResult, which posts retryWithdraw to run this method
            // again with the same arguments.
            PayManager.getInstance().fetchOrderInfo((authSuccess, cookie, errorMessage) -> onAlipayBindResult(isClick, selectIndex, authSuccess, cookie, errorMessage));
            return;
        }

        // 若已经有数据
        if (localData == null || localData.itemStatus == null || localData.itemStatus.isEmpty() || selectIndex >= localData.itemStatus.size()) {
            return;
        }

        if (withdrawInProgress) {
            return;
        }
        withdrawInProgress = true;

        NewApiListener<Object> listener = new NewApiListener<Object>() {

            // 处理领取成功的逻辑
            private void handleRewardSuccess(int selectIndex, boolean isClick) {
                // The amount is in 0.01 units for this index; e.g. 150 is reported as amount 150
                // and shown as 1.50 in the toast.
                int rewardCount = WithdrawLocalPrefs.getRewardCount(selectIndex, config.extraInfo);
                reportWithdrawSuccess(selectIndex, isClick, rewardCount);
                //领取成功后更新状态
                markItemWithdrawn(selectIndex);
                // 领取成功后的处理（例如，显示Toast）
                String msg = String.format("支付宝已到账%.2f元", (float) rewardCount / 100);
                YYToast.showToast(AdManager.getContext(), msg, Toast.LENGTH_LONG, AdManager.isReaderNightMode());
                withdrawInProgress = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                YYLog.logE("chapterEndTask", "提现  领取金额失败 code : " + code +  " msg : " + msg);
                // The item keeps its state 2, so the user can tap it again once the flag is
                // cleared.
                showMessage(msg);
                withdrawInProgress = false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    // handleRewardSuccess runs on the view's message queue, where
                    // markItemWithdrawn also redraws the panel.
                    view.post(() -> handleRewardSuccess(selectIndex, isClick));
                }
            }
        };
        // The server gets the 1-based index and the transaction id that markItemRewarded stored
        // for this item after its video.
        String reward = ReaderUtils.buildSignedTaskRequest(config.pageIndex, config.chapterId, config.extraInfo.id, 17, selectIndex + 1);
        AdApi.sendVideoNotify(58, localData.itemStatus.get(selectIndex).transactionId, reward, 0, listener);
    }

    /**
     * Builds a new handle for each tap; the callbacks capture rewardIndex so the reward and the
     * withdraw target the tapped item.
     */
    private RewardHandle createRewardAd(int rewardIndex) {
        rewardHandler = new RewardHandle(58, config.pageIndex, config.chapterId, "");
        rewardHandler.setMode(1);
        rewardHandler.setLoader(new AdCallback() {
            @Override
            public void onAdClose(boolean rewarded, boolean byUser) {
                AdCallback.super.onAdClose(rewarded, byUser);

                // Only a completed video counts: the cooldown restarts from now, is saved, and
                // onShown redraws the panel and starts the countdown.
                if (rewarded) {
                    // 如果广告展示完成
                    // 本次视频广告观看成功则记录当前成功时间 并存储
                    if (adResult.response.adData.adType == 13) {
                        // For this ad type the withdraw starts on close rather than in onReward,
                        // reading the adResult that onReward stored.
                        withdrawByClick = false;
                        startWithdraw(false, rewardIndex); // 不是点击 然后 索引
                    }
                    localData.lastSucceedTime = System.currentTimeMillis();
                    WithdrawLocalPrefs.saveLocalData(localData);
                    onShown();
                }
            }

            @Override
            public void onReward(Context ctx, AdRequest2 result) {
                // 发放奖励
                adResult = result;
                // Marks the item 2 with the ad's transaction id and unlocks the next item before
                // any withdraw attempt, so the item stays claimable if login or binding interrupts
                // the flow.
                markItemRewarded(rewardIndex, result.response.adData.transactionId);
                if (result.response.adData.adType != 13) {
                    withdrawByClick = false;
                    startWithdraw(false, rewardIndex); // 不是点击 然后 索引
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        return rewardHandler;
    }

    // 支付宝绑定结果 成功后重新走领取流程
    private void onAlipayCheckResult(boolean isClick, int selectIndex, boolean isSuccess, String accountId, String message) {
        if (isSuccess) {
            if (view != null) {
                view.post(() -> retryWithdraw(isClick, selectIndex));
            }
        } else {
            showMessage(message);
        }
    }

    // 没绑定支付宝 绑定
    private void bindAlipay(String cookie, boolean isClick, int selectIndex) {
        // Casts the view's context to an Activity for PayManager.bind.
        PayManager.getInstance().bind((Activity) view.getContext(), cookie, (bindSuccess, accountName, errorMessage) -> onAlipayCheckResult(isClick, selectIndex, bindSuccess, accountName, errorMessage));
    }

    // 获取支付宝授权信息的结果
    private void onAlipayBindResult(boolean isClick, int selectIndex, boolean bindSuccess, String cookie, String errorMessage) {
        // On success the fetched cookie goes to bindAlipay on the view's message queue.
        if (bindSuccess) {
            // 成功后去绑定支付宝
            view.post(() -> bindAlipay(cookie, isClick, selectIndex));
        } else {
            showMessage(errorMessage);
        }
    }

    private void retryWithdraw(boolean isClick, int selectIndex) {
        startWithdraw(isClick, selectIndex);
    }

    /**
     * 上报提现成功埋点
     *
     * @param isClick 是否为点击事件 true 是 false 否
     * @param amount  领取的金额，单位为 0.01 元
     */
    private void reportWithdrawSuccess(int selectIndex, boolean isClick, int amount) {
        YYLog.logE("chapterEndTask", "提现  上报提现成功，位置：" + (selectIndex + 1) + "  触发类型：" + (isClick ? "手动2" : "自动1") + " 领取的金额：" + amount + "分");
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("index", String.valueOf(selectIndex + 1));
        extraParams.put("type", isClick ? "2" : "1"); //提现触发类型 1 自动提现 2 手动提现
        extraParams.put("amount", String.valueOf(amount)); // 领取的金额
        BiLogEngine.getInstance().trackEvent("12-44-3", "show", BiLogEngine.getInstance().buildExtraParams(config.extraInfo.id, config.source, extraParams));
    }

    /**
     * 限制时间等待的倒计时
     */
    private void startCountdown(long timeLeftInMillis) {
        // 清理之前可能存在的倒计时
        if (countDownTimer != null) {
            // Cancelling first keeps a single timer, since onShown starts a new countdown each
            // time it runs during cooldown.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 新建一个倒计时
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 倒计时进行中更新提示文案
                if (rewardView != null) {
                    // Ticks every 1000 ms and formats the remaining time as minutes and seconds.
                    String timeLeft = Util.Time.millis2String(millisUntilFinished, "mm:ss");
                    rewardView.setRewardTips(String.format("继续看书，%s之后可再次看视频提现", timeLeft));
                }
            }

            // Reruns onShown to refresh states and the tip, then reports item exposures directly,
            // because reportExposure skips a chapter already counted.
            @Override
            public void onFinish() {
                // 倒计时结束后刷新视图
                onShown();

                // 上报所有条目的曝光
                reportItemExposures();
            }
        }.start();
    }

    /**
     * 标记条目已经领取视频状态 将其余的处理是待领取状态
     *
     * @param rewardIndex 当前要领取的条目索引
     * @param txId        广告系统返回的交易ID
     */
    private void markItemRewarded(int rewardIndex, String txId) {
        // E.g. rewardIndex 0 turns states [1, 0, 0] into [2, 1, 0] and tipsIndex 0 into 1; the
        // last item has no next item to unlock.
        if (localData == null) {
            return;
        }
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            WithdrawLocalData.ItemStatus item = localData.itemStatus.get(i);
            if (i == rewardIndex) {
                item.transactionId = txId;
                item.state = 2;
            } else if (i == rewardIndex + 1) {
                item.state = 1;
            }
        }
        //领取视频之后将文案索引往后移动一个
        localData.tipsIndex = localData.tipsIndex + 1;
        WithdrawLocalPrefs.saveLocalData(localData);
    }

    /**
     * 标记条目已经成功提现
     *
     * @param rewardIndex 当前要提现的条目索引
     */
    private void markItemWithdrawn(int rewardIndex) {
        // Only the given index moves to state 3; the data is saved before onShown redraws from it.
        if (localData == null) {
            return;
        }
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            WithdrawLocalData.ItemStatus item = localData.itemStatus.get(i);
            if (i == rewardIndex) {
                item.state = 3;
            }
        }
        WithdrawLocalPrefs.saveLocalData(localData);
        onShown();
    }

    @Override
    public void layout(int pageType, int pageHeight, int lineCount, boolean isNight) {
        // The highlight colors apply only when the cooldown has passed and tipsIndex is not on the
        // final tip; otherwise the lineCount argument is passed on as the text color.
        if (rewardView != null) {
            int textColor;
            // 只有可领取的状态和可以领取的次数内才显示
            boolean canGet = isCooldownPassed() && localData.tipsIndex != rewardTips.length - 1;
            if (canGet) {
                //可领取的状态
                if (isNight) {
                    textColor = 0xFF712903;
                } else {
                    if (pageType == 5) {
                        textColor = 0xFFBF4E12;
                    } else {
                        textColor = 0xFFF26F2A;
                    }
                }
            } else {
                textColor = lineCount;
            }

            rewardView.applyStyle(pageType, lineCount, textColor, isNight);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the root's own layout params are not applied.
        View root = inflater.inflate(R.layout.yyad_reward_withdraw_view, null);
        rewardView = root.findViewById(R.id.yyad_reward_withdraw);
        rewardView.setOnWithdrawItemClickListener(this::onWithdrawItemClick);
        // One item per positive configured cash value, so zero to three items.
        rewardView.addItems(getConfigChapters());
        return root;
    }

    @Override
    public int getBottomMargin() {
        return mediumGap;
    }

    @Override
    public int getHeight() {
        return viewHeight;
    }

    @Override
    public int getTopMargin() {
        return smallGap;
    }

    @Override
    public boolean canShow() {
        // 根据业务需求决定是否显示该 View
        boolean appAdOpen = AppConfigManager.getInstance().isAdClosed();
        if (appAdOpen) {
            // 全局广告屏蔽打开
            if (AdManager.DebugFlags.enabled) YYLog.logD("chapterEndTask", "提现  全局广告屏蔽打开,不满足展示条件，返回");
            return false;
        }
        if (AppState.instance.getRunningMode() == 4) {
            return false;
        }
        //会员不显示章末
        if (AppPrefs.isVipActive()) {
            return false;
        }

        if (config == null || config.extraInfo == null) {
            YYLog.logD("chapterEndTask", "提现  param或withDrawCfg为空,不满足展示条件，返回");
            return false;
        }

        if (config.maxHeight == 4) {
            YYLog.logD("chapterEndTask", "提现  翻页模式为上下翻页，返回");
            return false;
        }

        // Seeded on the first call that gets past the config checks, since it reads
        // extraInfo.interval.
        if (!initialized) {
            initialized = true;
            lastExposedChapter = -config.extraInfo.interval; // 用于确保第一次曝光
        }
        YYLog.logD("chapterEndTask", "提现  当前有效章节数：" + config.position);
        // 检查是否剩余高度满足
        int topMargin = getTopMargin();
        int bottomMargin = getBottomMargin();
        int height = getHeight();
        // Needs top margin + height + bottom margin, i.e. 245 dp in pixels.
        if (config.remainHeight < (topMargin + height + bottomMargin)) {
            YYLog.logD("chapterEndTask", "提现  剩余高度不满足展示，剩余高度：" + config.remainHeight + "  需要高度：" + (topMargin + height + bottomMargin));
            return false;
        }

        // 当章节数已经进入缓存并且有Key记录的情况下视为可以展示
        if (exposedItemIds.containsKey(config.chapterId)) {
            return true;
        }

        // 判断条件1：当前章节数大于or等于起始展示章节
        if (config.position < config.extraInfo.startChapter) {
            YYLog.logD("chapterEndTask", String.format("提现  起始章节不满足展示条件,当前章节：%s 配置章节：%s", config.position, config.extraInfo.startChapter));
            return false;
        }

        // 判定条件2：判断当前章节是否在跳过缓存中
        if (skippedChapterIds.containsKey(config.chapterId)) {
            return false;
        }

        // 判定条件3：判断当前章节数是否距离上次展示章节数大于展示间隔
        if (config.position - lastExposedChapter <= config.extraInfo.interval) {
            YYLog.logD("chapterEndTask", String.format("提现  间隔章不满足展示条件,已看有效章节：%s 配置间隔：%s", config.position - lastExposedChapter, config.extraInfo.interval));
            // 当前为跳过状态
            skippedChapterIds.put(config.chapterId, config.chapterId);

            return false;
        }

        // 新增判断条件过滤掉如果三次都领取了的数据
        if (WithdrawLocalPrefs.allStatusThree(localData.itemStatus)) {
            YYLog.logD("chapterEndTask", "提现  三次视频都已经观看且提现成功，返回");
            return false;
        }

        // 如果配置的 times 小于0，代表不展示
        if (config.extraInfo.times < 0) {
            if (AdManager.DebugFlags.enabled)
                YYLog.logD("chapterEndTask", "提现  配置没有次数：" + config.extraInfo.times);
            return false;
        }

        if (AdManager.DebugFlags.enabled)
            YYLog.logD("chapterEndTask", String.format("提现  今日已曝光次数：%s 配置最大曝光次数：%s", localData.exposedCount, config.extraInfo.times));

        // 判断今日曝光次数是否已达到配置次数
        if (config.extraInfo.times > 0 && localData.exposedCount >= config.extraInfo.times) {
            if (AdManager.DebugFlags.enabled)
                YYLog.logD("chapterEndTask", "提现  今日已曝光次数达到配置次数：" + config.extraInfo.times);
            return false;
        }

        YYLog.logD("chapterEndTask", "提现  满足提现展示条件,去展示");
        return true;
    }

    @Override
    public void prepare() {
        // 跨天 数据清空
        if (!TextUtils.equals(localData.date, YYUtils.getCurrDate("yyyy-MM-dd"))) {
            // 创建并保存初始的 WithdrawLocalData 数据
            localData = WithdrawLocalData.newState();
            // Any stored date other than today's, null included, replaces the whole record, so
            // counts, tips and item states start over as newState defines them.
            WithdrawLocalPrefs.saveLocalData(localData);
            if (AdManager.DebugFlags.enabled)
                YYLog.logE("chapterEndTask", "提现  已跨天，重置本地数据并保存：" + new Gson().toJson(localData));
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // needLoginResume is not cleared here, so the retry repeats on each page visit until
        // onActivityResume clears it.
        if (needLoginResume) {
            YYLog.logD("chapterEndTask", "提现  登录成功，重新检测登录状态及绑定状态");
            WithdrawLocalPrefs.saveLocalData(localData);
            startWithdraw(withdrawByClick, selectedIndex);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // 取消倒计时
        if (countDownTimer != null) {
            // Stops onTick and onFinish from reaching the view after the activity is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Saving on pause keeps changes that were only in memory, such as the exposedCount bumped
        // by reportExposure.
        YYLog.logD("chapterEndTask", "提现  read activity 暂停，去保存下数据!!");
        // 保存本地数据
        WithdrawLocalPrefs.saveLocalData(localData);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        YYLog.logD("chapterEndTask", "提现  read activity 恢复!!");
        // A resume alone ends the pending login retry; onPageVisible retries only while the flag
        // is still set.
        needLoginResume = false;
    }

    @Override
    public void onShown() {
        // Runs when the panel shows and again after a rewarded video, a successful withdraw and a
        // finished countdown: states and colors first, then the tip or countdown, then the
        // exposure.
        rewardView.updateStates(getItemIndexes());
        layout(config.pageType, config.viewHeight, config.count, config.autoRefresh);

        // True when every item is past its video (state 2 or 3); the final tip is then forced and
        // no countdown starts.
        boolean allState = WithdrawLocalPrefs.allStatusAtLeastTwo(localData.itemStatus);
        // 冷却时间已过或者金额已经全部等待被领取
        if (isCooldownPassed() || allState) {
            if (allState) {
                localData.tipsIndex = rewardTips.length - 1;
            }
            // 展示对应的提示文案
            int typeIndex = Math.min(localData.tipsIndex, rewardTips.length - 1);
            rewardView.setRewardTips(rewardTips[typeIndex]);
        } else {
            // 冷却中，开始倒计时
            long adIntervalMillis = (long) config.extraInfo.adInterval * 1000; // 冷却时间
            // 计算已等待时间
            long currentTime = System.currentTimeMillis();
            long lastSucceedTime = localData.lastSucceedTime; // 上次保存的时间
            long elapsedTime = currentTime - lastSucceedTime; // 已等待时间
            // E.g. adInterval 60 with a video watched 20 s ago starts a 40000 ms countdown.
            startCountdown(adIntervalMillis - elapsedTime);

        }

        reportExposure();
    }
}
