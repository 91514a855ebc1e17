/*
 * Runs the normal paid-chapter unlock template. inflateView2 inflates
 * ChapterUnlockPayingNormalView, and bindView fills it from the page and registers this presenter,
 * so the view's buttons come back as PayingCallback calls. onPayingReady opens the VIP recharge
 * web view, and onPayingResult plays a reward video whose onReward reports a purchase to the
 * ReadActivity. onAdStateChanged either buys the chapter from the balance through BuyManager or
 * opens the recharge page when the balance falls short. The context is cast to ReadActivity and to
 * BuyManager.BuySucceedListener, so it must be both.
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
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingNormalView;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.ad.utils.AdToastUtils;
import purchase.BuyManager;
import app.ad.info.AdRequest2;

import java.util.HashMap;

public class ChapterUnlockPayingNormalPresenter extends AbstractRewardPayView implements PayingCallback {

    /**
     * Set only in inflateView2; setProgress and setTopMargin check it for null because they may
     * run before inflation.
     */
    ChapterUnlockPayingNormalView normalView;

    @Override
    protected View inflateView2(Context context, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.chapter_unlock_paying_nromal_layout);
        normalView = (ChapterUnlockPayingNormalView) viewStub.inflate();
        viewStub.setVisibility(View.VISIBLE);
        return normalView;
    }

    @Override
    public void setProgress(int progress) {
        if (normalView != null) {
            normalView.applyTheme(progress);
        }
    }

    @Override
    public void setTopMargin(int topMargin) {
        // The superclass margin handling runs before the inner container gets the same margin.
        super.setTopMargin(topMargin);
        if (normalView != null) {
            normalView.setContainerTopMargin(topMargin);
        }
    }

    @Override
    public void onPayingReady() {
        if (payListener == null || payListener.page == null || payListener.page.getPayInfo() == null) {
            return;
        }
        // Any exception while building the URL or opening the web view is printed and caught, so
        // the click then has no visible effect.
        try {
            BiLogEngine.getInstance().trackEvent("12-11-5", "click",
                    new HashMap<>());
            String urlBefore = payListener.page.getPayInfo().getVipUrl();
            // Uses the chapter's own VIP URL first and falls back to the app-wide configured one.
            if (TextUtils.isEmpty(urlBefore)) {
                urlBefore = AppConfigManager.getInstance().getVipUrl();
            }
            // Adds '?' if missing, so a bare URL becomes url + "?&recharge_and_buy=1", and a URL
            // that already has the flag is left unchanged.
            if (!urlBefore.contains("?")) {
                urlBefore += "?";
            }
            if (!urlBefore.contains("recharge_and_buy=1")) {
                urlBefore += "&recharge_and_buy=1";
            }
            String bookChargeUrl = urlBefore;
            ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", bookChargeUrl, "12-11-5");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPayingResult(boolean isAutoOrder, int resultCode) {
        if (payListener == null || payListener.page == null) {
            return;
        }
        BiLogEngine.getInstance().trackEvent("12-11-4", "click", new HashMap<>());
        // The request key built from book and chapter goes into the RewardHandle along with the
        // same ids.
        String key = ReaderUtils.buildBookReadRequest(context,
                payListener.page.getBookId(), payListener.page.getChapterId());
        // Stored in the inherited rewardAdHandler field with scene 19. This presenter is the
        // listener, so onReward below receives the result.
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
        // The enabled flag from the params builder is passed to the view together with the page.
        normalView.bindPayInfo(payListener.page, payListener.enabled);
        normalView.setListener(this);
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
            // A balance equal to the price counts as enough: balance 50 and price 50 buys
            // directly, while 49 opens recharge.
            if (chapterPayInfo.getBalance() >= chapterPayInfo.getPrice()) {
                ChapterApi.instance().setInBuyView(true);
                // The callback is registered before grantPurchase, so the result reaches the
                // ReadActivity as BuySucceedListener.
                BuyManager.setBuyCallback(2, ((BuyManager.BuySucceedListener) context));
                BuyManager.grantPurchase(context, isAutoOrder);
                ((ReadActivity) context).setIsAutoBuy(isAutoOrder ? 1 : 0);
                BiLogEngine.getInstance().trackEvent("12-11-7", "click", new HashMap<>());
            } else {
                String chargeUrl = chapterPayInfo.getRechargeUrl();
                String rechargeTitle = "充值";
                // Appended with '&' only, so the recharge URL must already carry a query string;
                // the boolean turns into "true" or "false".
                chargeUrl += "&auto_buy=" + isAutoOrder;
                ChapterApi.instance().startRechargeWebView(context, 2, rechargeTitle, chargeUrl, "12-11-6");
                ((ReadActivity) context).setIsAutoBuy(isAutoOrder ? 1 : 0);
                BiLogEngine.getInstance().trackEvent("12-11-6", "click", new HashMap<>());
            }
        }
    }

    @Override
    public void onReward(Context context, AdRequest2 request) {
        ((ReadActivity) context).buySucceed(2);
        // Reports the purchase on the context passed to the callback, then shows the reward toast.
        AdToastUtils.notifyRewardIssued();
    }

}
