/*
 * Runs the super paid-chapter unlock template, built the same way as the normal one but on
 * ChapterUnlockPayingSuperView with its own tracking keys. inflateView2 inflates the view, and
 * bindView tracks a show and registers this presenter before binding the page. onPayingReady opens
 * VIP recharge, onPayingResult plays a scene 19 reward video, and onReward saves a range of
 * chapters starting at the pay info's chapter id before reporting a purchase. onAdStateChanged
 * buys from the balance through BuyManager, or opens recharge with the auto-buy choice when the
 * balance is short. The context must be a ReadActivity that also implements
 * BuyManager.BuySucceedListener.
 */
package com.evveza.adreader.ui.read.readPage.paying;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingSuperView;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.ad.utils.AdToastUtils;
import purchase.BuyManager;
import app.ad.info.AdRequest2;

import java.util.HashMap;

public class ChapterUnlockPayingSuperPresenter extends AbstractRewardPayView implements PayingCallback {

    /**
     * Assigned in inflateView2; the null checks in setProgress and setTopMargin cover calls made
     * before inflation.
     */
    ChapterUnlockPayingSuperView superView;

    @Override
    protected View inflateView2(Context context, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.chapter_unlock_paying_super_layout);
        superView = (ChapterUnlockPayingSuperView) viewStub.inflate();
        viewStub.setVisibility(View.VISIBLE);
        return superView;
    }

    @Override
    public void setProgress(int progress) {
        if (superView != null) {
            superView.applyTheme(progress);
        }
    }

    @Override
    public void setTopMargin(int topMargin) {
        // The superclass margin is applied first, then the same value goes to the inner container.
        super.setTopMargin(topMargin);
        if (superView != null) {
            superView.setContainerTopMargin(topMargin);
        }
    }

    @Override
    public void onPayingReady() {
        // Without pay info there is no VIP URL or price to work with, so the click is ignored.
        if (payListener == null || payListener.page == null || payListener.page.getPayInfo() == null) {
            return;
        }
        BiLogEngine.getInstance().trackEvent("12-9-1", "click",
                new HashMap<>());
        String vipUrl = payListener.page.getPayInfo().getVipUrl();
        // The chapter's VIP URL is preferred, with the app-wide configured URL as the fallback.
        if (TextUtils.isEmpty(vipUrl)) {
            vipUrl = AppConfigManager.getInstance().getVipUrl();
        }
        // Same query handling as the normal template: a URL without '?' ends as url +
        // "?&recharge_and_buy=1".
        if (!vipUrl.contains("?")) {
            vipUrl += "?";
        }
        if (!vipUrl.contains("recharge_and_buy=1")) {
            vipUrl += "&recharge_and_buy=1";
        }
        String bookChargeUrl = vipUrl;
        String bookCharge = "购买会员";
        ChapterApi.instance().startRechargeWebView(context, 3, bookCharge, bookChargeUrl, "12-9-1");
    }

    @Override
    public void onPayingResult(boolean isAutoOrder, int resultCode) {
        if (payListener == null || payListener.page == null) {
            return;
        }
        // Uses the same event key that bindView tracks as a show, here with the click action.
        BiLogEngine.getInstance().trackEvent("12-8-1", "click", new HashMap<>());
        String key = ReaderUtils.buildBookReadRequest(context,
                payListener.page.getBookId(), payListener.page.getChapterId());
        // Kept in the inherited rewardAdHandler field, with the request key built from the same
        // book and chapter.
        rewardAdHandler = new RewardHandle(19, payListener.page.getBookId(),
                payListener.page.getChapterId(), key);
        rewardAdHandler.setRewardListener(this);
        rewardAdHandler.loadAndShow(((Activity) context));
    }

    @Override
    public void bindView() {
        if (payListener == null || payListener.page == null) {
            return;
        }
        // Tracked on every bindView call; the show event is not filtered by chapter.
        BiLogEngine.getInstance().trackEvent("12-8-1", "show",
                new HashMap<>());
        // The listener is set before the pay info is bound, so the view has a target as soon as it
        // is filled.
        superView.setListener(this);
        superView.bindPayInfo(payListener.page);
    }

    @Override
    public void onPayingHide() {

    }

    @Override
    public void onAdStateChanged(boolean isAutoOrder) {
        if (payListener != null && payListener.page != null && payListener.page.getPayInfo() != null) {
            if(!(context instanceof ReadActivity)){ // 只能是阅读页调用模板逻辑
                return;
            }
            DLChapterPayInfo chapterPayInfo = payListener.page.getPayInfo();
            // This first balance test only picks the tracking key; the same test is repeated below
            // to choose the action. A balance equal to the price counts as enough.
            if (chapterPayInfo.getBalance() >= chapterPayInfo.getPrice()) {
                BiLogEngine.getInstance().trackEvent("12-11-2", "click", new HashMap<>());
            } else {
                BiLogEngine.getInstance().trackEvent("12-10-1", "click", new HashMap<>());
            }
            if (payListener.page.getPayInfo().getBalance() >= payListener.page.getPayInfo().getPrice()) {
                // The callback is registered before grantPurchase so the result reaches the
                // ReadActivity.
                ChapterApi.instance().setInBuyView(true);
                BuyManager.setBuyCallback(2, ((BuyManager.BuySucceedListener) context));
                BuyManager.grantPurchase(context, isAutoOrder);
            } else {
                // 充值
                String bookCharge = "充值";
                String chargeUrl = payListener.page.getPayInfo().getRechargeUrl();
                // Appended with '&' only, so the recharge URL must already hold a query;
                // isAutoOrder is written as "true" or "false".
                chargeUrl += "&auto_buy=" + isAutoOrder;
                ChapterApi.instance().startRechargeWebView(context, 2, bookCharge, chargeUrl, "12-10-1");
            }
            ((ReadActivity) context).setIsAutoBuy(isAutoOrder ? 1 : 0);
        }
    }

    @Override
    public void onReward(Context context, AdRequest2 request) {
        // Without pay info nothing is saved and no toast is shown, even though the reward was
        // issued.
        if (payListener != null && payListener.page != null && payListener.page.getPayInfo() != null) {
            ((ReadActivity) getContext()).saveSuperUnlockRange(payListener.page.getPayInfo().getChapterId(), payListener.page.getPayInfo().getUnlockPer(), true, true);
            ((ReadActivity) getContext()).buySucceed(2);
            // The toast follows the saved range and the purchase report.
            AdToastUtils.notifyRewardIssued();
        }
    }

}
