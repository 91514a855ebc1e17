/*
 * Shows a panel over a speech-reading chapter that either offers a reward video to unlock chapters
 * of a free book or sells a paid chapter. bindChapter is the entry point: a non-null
 * payingListener on the chapter leads to bindRewardTip, and otherwise bindPayingState chooses the
 * super-unlock or normal purchase layout from the chapter's pay info. Clicks go to RewardHandle
 * ads that report back to this view, to BuyManager purchases, or to recharge web pages. The
 * binding stores unlockRange, bookId, chapterId and chapterPayInfo, and onReward later reads them
 * to record unlocks on the host activity. The host context is cast to Activity, SpeechActivity2
 * and BuyManager.BuySucceedListener.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ad.core.AdView;

import app.ad.callback.AdCallback;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.readPage.paying.UnlockChapterCfgBean;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import app.ad.info.AdRequest2;

import purchase.BuyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SpeechPayingView extends ConstraintLayout implements AdCallback {
    /**
     * Set only on the free-book path of bindChapter; when non-null, onReward takes the free-book
     * unlock branch before checking chapterPayInfo.
     */
    UnlockChapterCfgBean unlockRange;
    View priceContainer;
    TextView titleText;
    TextView promptText;
    View subscribeView;
    /**
     * Auto-buy toggle state held in the array's single element. bindPayingState resets it to true,
     * toggleAutoBuy flips it, and the buy methods pass it to grantPurchase or append it to the
     * recharge URL.
     */
    final boolean[] autoBuyChecked = {true};
    TextView rewardTipText;
    HashSet<Integer> rewardShownChapters = new HashSet<>();//标记激励视频展示的章节(埋点，去重用)
    Context context;
    /**
     * chapterId and bookId are saved on the free-book path so onReward can mark that chapter
     * unlocked.
     */
    int chapterId;
    int bookId;
    View normalPayWrapper;
    View superUnlockWrapper;
    View freeBookGroup;
    /**
     * Copied from the chapter in bindPayingState and may be null there, in which case the panel is
     * hidden; onReward reads it for super-unlock rewards.
     */
    DLChapterPayInfo chapterPayInfo;
    public SpeechPayingView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and looks up child views here; the one-argument constructor also reaches
     * this path.
     */
    public SpeechPayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.speech_paying, this);
        // Tapping the header background only hides the panel; a later bindChapter can show it
        // again.
        findViewById(R.id.head_bg_v).setOnClickListener(v -> hideOnTap(v));
        titleText = findViewById(R.id.tv_title);
        promptText = findViewById(R.id.paying_prompt);
        this.context = context;
        // Setting a listener, even one that does nothing, makes the root clickable, so taps on
        // empty panel areas are consumed instead of reaching the page behind.
        setOnClickListener(SpeechPayingView::onRootClick);
        priceContainer = findViewById(R.id.paying_price_container);
        subscribeView = findViewById(R.id.ll_subscribe);
        normalPayWrapper = findViewById(R.id.rl_normal_pay_wrapper);
        superUnlockWrapper = findViewById(R.id.rl_super_unlock_wrapper);
        freeBookGroup = findViewById(R.id.speech_free_book_paying_group);
        rewardTipText = findViewById(R.id.speech_free_book_pay_tip_reward);
        findViewById(R.id.speech_free_book_vip).setOnClickListener(v -> openBuyVipWeb(context, v));
    }

    public SpeechPayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns without tracking when no VIP URL is configured. Otherwise it makes sure the URL
     * carries a query part and the recharge_and_buy flag, so "/vip" becomes
     * "/vip?&recharge_and_buy=1", and a URL that already has the flag is left as is.
     */
    private static void openBuyVipWeb(Context context, View v) {
        String vipUrl = AppConfigManager.getInstance().getVipUrl();
        if (TextUtils.isEmpty(vipUrl)) {
            return;
        }
        if (!vipUrl.contains("?")) {
            vipUrl = vipUrl + "?";
        }
        if (!vipUrl.contains("recharge_and_buy=1")) {
            vipUrl = vipUrl + "&recharge_and_buy=1";
        }
        BiLogEngine.getInstance().trackEvent("12-15-16", "click", new HashMap());
        ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", vipUrl, "12-15-16");
    }

    private static void onRootClick(View v) {
    }

    private void hideOnTap(View v) {
        setVisibility(GONE);
    }


    /**
     * Normal-pay video unlock using ad type 19. This view is the loader, so a completed video
     * arrives in onReward, which then only calls buyVideoCompleted because neither unlock branch
     * matches.
     */
    private void watchVideoForUnlock(Context context, ChapterText chapterText, View v) {
        String request = ReaderUtils.buildBookReadRequest(context, chapterText.getBookId(), chapterText.getChapterId());
        RewardHandle rewardHandle = new RewardHandle(19, chapterText.getBookId(), chapterText.getChapterId(), request);
            rewardHandle.setLoader(this);
            rewardHandle.show((Activity) getContext());

    }

    /**
     * Flips the auto-buy flag and swaps the checkbox icon. The event code depends on both the new
     * state and whether the chapter is super-unlock.
     */
    private void toggleAutoBuy(Map map, ImageView checkBox, View v) {
        autoBuyChecked[0] = !autoBuyChecked[0];
        if (autoBuyChecked[0]) {
            if (chapterPayInfo.getIsSuperUnlock() == 1) {
                BiLogEngine.getInstance().trackEvent("12-15-1", "click", map);
            } else BiLogEngine.getInstance().trackEvent("12-15-11", "click", map);
            checkBox.setImageResource(R.drawable.vector_checkbox_sel);
        } else {
            if (chapterPayInfo.getIsSuperUnlock() == 1) {
                BiLogEngine.getInstance().trackEvent("12-15-4", "click", map);
            } else BiLogEngine.getInstance().trackEvent("12-15-10", "click", map);
            checkBox.setImageResource(R.drawable.vector_checkbox_nor);
        }
    }

    /**
     * Same ad flow as watchVideoForUnlock, plus a click event. onReward detects the super-unlock
     * case from chapterPayInfo and saves getUnlockPer chapters as the unlocked range.
     */
    private void watchSuperUnlockVideo(Map map, Context context, ChapterText chapterText, View v) {
        BiLogEngine.getInstance().trackEvent("12-12-1", "click", map);
        String request = ReaderUtils.buildBookReadRequest(context, chapterText.getBookId(), chapterText.getChapterId());
        RewardHandle rewardHandle = new RewardHandle(19, chapterText.getBookId(), chapterText.getChapterId(), request);
            rewardHandle.setLoader(this);
            rewardHandle.show((Activity) getContext());

    }

    /**
     * The double-click guard stops a fast second tap from opening a second web page.
     */
    private void openSuperVipPage(Map map, Context context, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        BiLogEngine.getInstance().trackEvent("12-13-1", "click", map);
        try {
            // Uses the chapter's own VIP URL when it is non-empty and otherwise falls back to the
            // app-wide one. Any exception while building or opening the URL, such as a null
            // fallback, is only printed.
            String vipUrl = chapterPayInfo.getVipUrl();
            if (!TextUtils.isEmpty(vipUrl)) {
            } else {
                vipUrl = AppConfigManager.getInstance().getVipUrl();
            }
            if (!vipUrl.contains("?")) {
                vipUrl = vipUrl + "?";
            }

            if (!vipUrl.contains("recharge_and_buy=1")) {
                vipUrl = vipUrl + "&recharge_and_buy=1";
            }

            ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", vipUrl, "12-13-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the balance covers the price, the purchase goes through BuyManager with callback type 2
     * and the host activity as the success listener. Otherwise the recharge page opens with the
     * auto-buy choice appended, for example "&auto_buy=true". The click event codes pair with the
     * show events logged for the same label in bindPayingState.
     */
    private void buySuperChapter(ChapterText chapterText, Context context, Map map, View v) {
        if (chapterText.getPayInfo().getBalance() >= chapterText.getPayInfo().getPrice()) {
            ChapterApi.instance().setInBuyView(true);
            BuyManager.setBuyCallback(2, (BuyManager.BuySucceedListener) context);
            BuyManager.grantPurchase(context, autoBuyChecked[0]);
            BiLogEngine.getInstance().trackEvent("12-15-3", "click", map);
        } else {
            String rechargeUrl = chapterPayInfo.getRechargeUrl() + "&auto_buy=" + autoBuyChecked[0];
            ChapterApi.instance().startRechargeWebView(context, 2, "充值", rechargeUrl, "12-14-1");
            BiLogEngine.getInstance().trackEvent("12-14-1", "click", map);
        }
    }

    /**
     * Same decision as buySuperChapter, but with the normal-pay event codes 12-15-9 and 12-15-8.
     */
    private void buyNormalChapter(ChapterText chapterText, Context context, Map map, View v) {
        if (chapterText.getPayInfo().getBalance() >= chapterText.getPayInfo().getPrice()) {
            ChapterApi.instance().setInBuyView(true);
            BuyManager.setBuyCallback(2, (BuyManager.BuySucceedListener) context);
            BuyManager.grantPurchase(context, autoBuyChecked[0]);
            BiLogEngine.getInstance().trackEvent("12-15-9", "click", map);
        } else {
            String rechargeUrl = chapterPayInfo.getRechargeUrl() + "&auto_buy=" + autoBuyChecked[0];
            ChapterApi.instance().startRechargeWebView(context, 2, "充值", rechargeUrl, "12-15-8");
            BiLogEngine.getInstance().trackEvent("12-15-8", "click", map);
        }
    }

    /**
     * Builds the VIP URL the same way as openSuperVipPage and logs 12-15-7 only after the page has
     * been started, so a failure skips the event.
     */
    private void openVipRechargeWeb(Context context, Map map) {
        try {

            String vipUrl = chapterPayInfo.getVipUrl();
            if (!TextUtils.isEmpty(vipUrl)) {
            } else {
                vipUrl = AppConfigManager.getInstance().getVipUrl();
            }
            if (!vipUrl.contains("?")) {
                vipUrl = vipUrl + "?";
            }

            if (!vipUrl.contains("recharge_and_buy=1")) {
                vipUrl = vipUrl + "&recharge_and_buy=1";
            }

            ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", vipUrl, "12-15-7");
            BiLogEngine.getInstance().trackEvent("12-15-7", "click", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the VIP page launch through the UI handler instead of opening it directly inside the
     * click callback.
     */
    private void openVipRechargeAsync(Context context, Map map, View v) {
        YYHandler.getInstance().runOnUi(() -> openVipRechargeWeb(context, map));
    }

    @SuppressLint("SetTextI18n")
    private void bindPayingState(Context context, int fromId, ChapterText chapterText) {
        chapterPayInfo = chapterText.getPayInfo();
        // Double-brace initialisation creates an anonymous HashMap holding the chapter id as a
        // string; this tracking map is shared by every event and click handler bound below.
        Map map = BiLogEngine.getInstance().buildExtraParams(fromId, "", new HashMap<String, String>() {{
            put("chapterId", "" + chapterText.getChapterId());
        }});

        // With no pay info, nothing further is bound and the panel is hidden.
        if (null == chapterPayInfo) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        if (chapterPayInfo.getIsSuperUnlock()==1){
            BiLogEngine.getInstance().trackEvent("12-15-2", "show", map);
        }else BiLogEngine.getInstance().trackEvent("12-15-5", "show", map);

        String price = "本章价格:" + chapterPayInfo.getPrice() + "阅币";
        String balance = "余额:" + chapterPayInfo.getBalance() + "阅币";

        TextView goodsPrice = findViewById(R.id.paying_price);

        TextView goodsBalance = findViewById(R.id.paying_balance);
        goodsPrice.setText(price);
        goodsBalance.setText(balance);
        // A price of zero or less hides both the price line and the auto-buy row, because there is
        // nothing to subscribe to.
        if (chapterPayInfo.getPrice() <= 0) {
            priceContainer.setVisibility(GONE);
        } else {
            priceContainer.setVisibility(VISIBLE);
        }
        ImageView checkBox = findViewById(R.id.iv_select_icon);
        // The checkbox and the flag are reset together on every bind, so the toggle never carries
        // over from the previous chapter.
        checkBox.setImageResource(R.drawable.vector_checkbox_sel);
        autoBuyChecked[0] = true;
        if (chapterPayInfo.getPrice() <= 0) {
            subscribeView.setVisibility(GONE);
        } else {
            subscribeView.setVisibility(VISIBLE);
        }
        subscribeView.setOnClickListener(v -> toggleAutoBuy(map, checkBox, v));

        if (chapterPayInfo.getIsSuperUnlock()==1){
            BiLogEngine.getInstance().trackEvent("12-12-1", "show", map);
            // 超级解锁流程
            superUnlockWrapper.setVisibility(VISIBLE);
            normalPayWrapper.setVisibility(GONE);
            promptText.setText("解锁章节");

            // 超级解锁 - 观看按钮
            TextView superWatchVideo = findViewById(R.id.bt_super_watch_video);
            superWatchVideo.setText("完整观看视频，免费解锁" + chapterPayInfo.getUnlockPer() + "章节");
            findViewById(R.id.bt_super_watch_video).setOnClickListener(v -> watchSuperUnlockVideo(map, context, chapterText, v));

            // 超级解锁 - 会员全本
            if (chapterPayInfo.getIsVipFree() == 1 || chapterPayInfo.getPrice() <= 0) {
                BiLogEngine.getInstance().trackEvent("12-13-1", "show", map);
                findViewById(R.id.ll_super_buying_vip).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.ll_super_buying_vip).setVisibility(GONE);
            }
            findViewById(R.id.ll_super_buying_vip).setOnClickListener(v -> openSuperVipPage(map, context, v));

            // 超级解锁 - 购买本章
            if (chapterPayInfo.getPrice() > 0) {
                findViewById(R.id.ll_buying_chapter).setVisibility(VISIBLE);
                TextView tvBuyingChapter = findViewById(R.id.tv_buying_chapter);

                // The button label and its show event follow balance against price, the same test
                // buySuperChapter makes on click.
                if (chapterText.getPayInfo().getBalance() >= chapterText.getPayInfo().getPrice()) {
                    tvBuyingChapter.setText("订阅本章 >");
                    BiLogEngine.getInstance().trackEvent("12-15-3", "show", map);
                } else {
                    tvBuyingChapter.setText("充值订阅本章 >");
                    BiLogEngine.getInstance().trackEvent("12-14-1", "show", map);
                }
                tvBuyingChapter.setOnClickListener(v -> buySuperChapter(chapterText, context, map, v));
            } else {
                findViewById(R.id.ll_buying_chapter).setVisibility(GONE);
            }
        } else {
            superUnlockWrapper.setVisibility(GONE);
            normalPayWrapper.setVisibility(VISIBLE);
            promptText.setText("购买本章");

            // Remaining video uses are total minus used; for example, a total of 5 with 3 used
            // shows "剩余2次". The video row appears only when video is enabled and at least one use
            // is left.
            int maxCount = chapterPayInfo.getUnlockTotal();
            int currentCount = chapterPayInfo.getUnlockUsed();
            int leftTime = maxCount - currentCount;
            String text = "观看视频兑换2章（ 剩余" + leftTime + "次 ）";

            TextView paying_tv_video = findViewById(R.id.paying_tv_video);
            if (chapterPayInfo.getIsOpenVideo() == 1 && leftTime > 0) {
                findViewById(R.id.paying_ll_video).setVisibility(VISIBLE);
                paying_tv_video.setText(text);
                BiLogEngine.getInstance().trackEvent("12-15-6", "show", map);
            } else {
                findViewById(R.id.paying_ll_video).setVisibility(GONE);
            }

            TextView goodsBuy = findViewById(R.id.paying_button);
            if (chapterText.getPayInfo().getBalance() >= chapterText.getPayInfo().getPrice()) {
                goodsBuy.setText("订阅本章");
                BiLogEngine.getInstance().trackEvent("12-15-9", "show", map);
            } else {
                goodsBuy.setText("充值订阅本章");
                BiLogEngine.getInstance().trackEvent("12-15-8", "show", map);
            }

            // When the VIP row is visible, the video button loses its outlined background;
            // otherwise the red outline is restored, because recycled views keep the previous
            // setting.
            if (chapterPayInfo.getIsVipFree() == 1) {
                findViewById(R.id.paying_ll_vip).setVisibility(VISIBLE);
                BiLogEngine.getInstance().trackEvent("12-15-7", "show", map);
                try {
                    paying_tv_video.setBackground(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                findViewById(R.id.paying_ll_vip).setVisibility(GONE);
                paying_tv_video.setBackgroundResource(R.drawable.bg_red_rectangle_line_button_175);
            }
            goodsBuy.setOnClickListener(v -> buyNormalChapter(chapterText, context, map, v));
            findViewById(R.id.paying_ll_video).setOnClickListener(v -> watchVideoForUnlock(context, chapterText, v));
            findViewById(R.id.paying_ll_vip).setOnClickListener(v -> openVipRechargeAsync(context, map, v));
        }
    }

    // ==========================================
    // ===== 免费书激励逻辑 START ===============
    // ==========================================

    @SuppressLint("SetTextI18n")
    private void bindRewardTip(ChapterText chapterText, List<ChapterInfo> chapterInfoList) {
        if (!rewardShownChapters.contains(chapterText.getChapterId())) {
            rewardShownChapters.add(chapterText.getChapterId());
            BiLogEngine.getInstance().trackEvent("12-15-15", "show", new HashMap());
            BiLogEngine.getInstance().trackEvent("12-15-16", "show", new HashMap());
        }

        requestUnlockVideo(chapterText.getBookId(),chapterText.getChapterId(),chapterText.payingListener.getType());
        int unlockableChapterCount = countUnlockableChapters(chapterText, chapterInfoList);
        rewardTipText.setText("观看完整视频解锁" + unlockableChapterCount + "章节");

        rewardTipText.setOnClickListener(v -> claimRewardUnlock(chapterText, v));
    }



    /**
     * Type 2 switches preloading off and never preloads. Other types preload a type-59 video only
     * if preloading is allowed and this chapter is not yet marked. The chapter is marked and
     * preloading disabled before the request is sent, so repeated binds do not preload again until
     * onReward sets the flag back to true.
     */
    private void requestUnlockVideo(int bookId, int chapterId, int type) {
        if (type == 2) {
            YYLog.logD("chapter_unlock", "低价值用户，曝光的时候不再次发起预请求");
            UnlockManager.getInstance().setCanPreload(false);
        } else if (UnlockManager.getInstance().isPreloadAllowed() && !UnlockManager.getInstance().isChapterMarkedUnlocked(bookId, chapterId)) {
                UnlockManager.getInstance().setCanPreload(false);
                UnlockManager.getInstance().markUnlockedChapter(bookId, chapterId);
                YYLog.logD("chapter_unlock", "章节曝光，再次发起激励视频预请求");
                RewardHandle unlockVideoHandle = new RewardHandle(59, bookId, chapterId, "");
                unlockVideoHandle.setSkipAccelerate(true);
                unlockVideoHandle.preload((Activity) getContext());
        }
    }

    private void claimRewardUnlock(ChapterText chapterText, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        BiLogEngine.getInstance().trackEvent("12-15-15", "click", new HashMap());

        // Type-2 users get ad type 61 and everyone else gets 59, matching the type that
        // requestUnlockVideo preloads. Scene 2 marks a free-book unlock.
        int adType = chapterText.payingListener.getType() == 2 ? 61 : 59;
        RewardHandle rewardHandle = new RewardHandle(adType, chapterText.getBookId(), chapterText.getChapterId(), "");
        rewardHandle.setScene(2);
        rewardHandle.setLoader(this);
        rewardHandle.show((Activity) getContext());

    }

    /**
     * Counts how many chapters a reward would actually unlock: it walks forward from the current
     * chapter and uses up the listener's unlock count on each chapter that is not yet unlocked.
     */
    public int countUnlockableChapters(ChapterText chapterText, List<ChapterInfo> chapterInfoList) {
        int rewardChapterCount = chapterText.payingListener.getUnLockCount();
        // Sorts a copy so the caller's list order is left untouched.
        List<ChapterInfo> chapters = new ArrayList<>(chapterInfoList);
        Collections.sort(chapters, (s1, s2) -> compareChapters(s1, s2));

        // An empty list, or a current chapter outside the list range, gives the full unlock count.
        if (chapters.size() <= 0) {
            return rewardChapterCount;
        }

        // The index is the offset from the smallest chapter id, which assumes ids in the list run
        // without gaps.
        int startIndex = chapterText.getChapterId() - chapters.get(0).getChapterID();
        if (startIndex < 0 || startIndex >= chapters.size()) {
            return rewardChapterCount;
        }

        // Example with ids 100 to 109, current 103, count 3 and only 104 already unlocked: 103
        // brings it to 2, 104 is skipped, 105 to 1, 106 to 0 and the loop stops, returning 3. With
        // current 108 only 108 and 109 remain, so the count ends at 1 and 2 is returned.
        for (int i = startIndex; i < chapters.size(); i++) {
            ChapterInfo chapter = chapters.get(i);
            int chapterId = chapter.getChapterID();
            if (!UnlockManager.getInstance().isChapterUnlocked(chapterText.getBookId(), chapterId)) {
                --rewardChapterCount;
                if (rewardChapterCount <= 0) {
                    break;
                }
            }
        }
        return chapterText.payingListener.getUnLockCount() - rewardChapterCount;
    }

    /**
     * Sorts chapters in ascending id order; both int ids are widened to long before comparing.
     */
    private static int compareChapters(ChapterInfo c1, ChapterInfo c2) {
        return Long.compare(c1.getChapterID(), c2.getChapterID());
    }

    // ==========================================
    // ===== 激励逻辑 END ======================
    // ==========================================


    ScreenAdView.TouchEventListener touchListener;

    public void setTouchEventListener(ScreenAdView.TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Shows one panel mode at a time: the free-book group with the sibling pay views hidden, or
     * the pay panel with the free-book group hidden.
     */
    public void bindChapter(int fromId, ChapterText chapterText, List<ChapterInfo> chapterInfoList) {
        titleText.setText(chapterText.getTitle());
        if (chapterText.payingListener != null) {
            setVisibility(VISIBLE);
            // 免费书付费展示,实则是激励展示
            freeBookGroup.setVisibility(VISIBLE);

            priceContainer.setVisibility(GONE);
            subscribeView.setVisibility(GONE);
            normalPayWrapper.setVisibility(GONE);
            superUnlockWrapper.setVisibility(GONE);

            unlockRange = chapterText.payingListener;
            chapterId = chapterText.getChapterId();
            bookId = chapterText.getBookId();
            // 免费书快速阅读激励展示
            bindRewardTip(chapterText, chapterInfoList);
        } else {
            freeBookGroup.setVisibility(GONE);
            // 付费节展示
            bindPayingState(getContext(), fromId, chapterText);
        }
    }

    /**
     * False after hideOnTap, or after bindPayingState finds no pay info.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onAdClose(boolean isReward, boolean isVideoFinished) {
        AdCallback.super.onAdClose(isReward, isVideoFinished);
        // Posted to the handler so the toast is shown from a later message, and only for a
        // rewarded close.
        YYHandler.getInstance().weakHandler.post(() -> showUnlockToast(isReward));
    }

    private void showUnlockToast(boolean isReward) {
        if (isReward) {
            ToastHelper.showToast(getContext(), "观看成功，后续章节已解锁", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs on every reward granted through this view, including the normal-pay video, and always
     * ends by telling the host activity the video purchase is complete.
     */
    @Override
    public void onReward(Context context, AdRequest2 adRequest2) {
        if (unlockRange != null) {
            // Marks the chapter unlocked and allows preloading again, which lets
            // requestUnlockVideo fetch the next video when another chapter is shown.
            UnlockManager.getInstance().markUnlockedChapter(bookId, chapterId);
            UnlockManager.getInstance().setCanPreload(true);
            ((SpeechActivity2) this.context).saveSuperUnlockRange(chapterId, unlockRange.getUnLockCount(), false,unlockRange.isShowAd());
        }else if (this.chapterPayInfo!=null && this.chapterPayInfo.getIsSuperUnlock()==1){
            ((SpeechActivity2) this.context).saveSuperUnlockRange(this.chapterPayInfo.getChapterId(),this.chapterPayInfo.getUnlockPer(), true,true);
        }

        ((SpeechActivity2) this.context).buyVideoCompleted();
    }

    public void onAdClick(AdView adView) {
    }


    /**
     * Ad errors, shows, exposures and clicks are not acted on; the panel keeps its current state.
     */
    @Override
    public void onError(int adType, String msg) {
    }

    @Override
    public void onAdShow() {

    }


    @Override
    public void onAdExposed() {

    }
}
