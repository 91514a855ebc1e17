/*
 * Shows the locked-chapter panel: price and balance, an auto-buy toggle, and buttons to subscribe,
 * recharge, buy membership or watch a rewarded video, in one of two layouts picked by the
 * chapter's super-unlock flag. setData fills the inflated layout from the chapter's pay info and
 * wires each button. Clicks report statistics events, open the buy dialog or a recharge web view,
 * and sync the host activity's auto-buy setting. Video buttons load an ad with this view as
 * listener, and onVideoCompleted tells the host the purchase succeeded. applyTheme recolors the
 * same views for the background and night mode.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.core.ad.video.AdListener;
import com.evveza.adreader.core.ad.video.AdLoader;
import com.evveza.adreader.core.stats.StatisticsManager;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.util.ClickGuard;
import com.evveza.adreader.util.ClickGuard2;
import com.evveza.adreader.util.ReadConfig;
import com.evveza.adreader.view.dialog.BuyDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class PayingView extends RelativeLayout implements AdListener {

    /**
     * onVideoCompleted casts this to ReadActivity, so the host must be one when a video finishes.
     */
    Context context;
    /**
     * 是否关闭视频解锁
     */
    private boolean closeVideoUnlocking = false;
    /**
     * Pay info of the chapter last passed to setData; onVideoCompleted reads it to decide whether
     * to save a super-unlock range.
     */
    private DLChapterPayInfo payInfo;

    public PayingView(Context context) {
        this(context, null);
    }

    public PayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        // The layout is inflated here, so this and the one-argument constructor create the child
        // views that the later findViewById calls need.
        li.inflate(R.layout.chapter_paying, this);
        this.context = context;
        closeVideoUnlocking = false;
    }

    public PayingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setTouchEventListener(ScreenAdView.TouchEventListener touchEventListener) {
    }

    public void applyTheme(int bg, int fontColor, boolean isNightMode) {
        // Each lookup expects the chapter_paying layout. An exception is printed and swallowed, so
        // any recoloring after the failing step is skipped.
        try {
            TextView tvPrompt = (TextView) findViewById(R.id.paying_prompt);
            TextView tvPrice = (TextView) findViewById(R.id.paying_price);
            TextView tvBalance = (TextView) findViewById(R.id.paying_balance);
            TextView tvSubscribe = (TextView) findViewById(R.id.tv_subscribe);

            tvPrompt.setGravity(Gravity.CENTER);

            tvPrompt.setTextColor(fontColor);
            tvPrice.setTextColor(fontColor);
            tvBalance.setTextColor(fontColor);
            // The subscribe label gets a background-specific color only when ReadConfig has one
            // for bg; otherwise it keeps its current color.
            if (ReadConfig.bgTextColors.containsKey(bg)) {
                tvSubscribe.setTextColor(ReadConfig.bgTextColors.get(bg));
            }

            View maskView = findViewById(R.id.paying_screen_mask);
            // Night mode shows the mask and uses fontColor for the subscribe label too. The two
            // buttons get white with alpha 0x7D (125 of 255, about half) instead of opaque white.
            if (isNightMode) {
                maskView.setVisibility(View.VISIBLE);
                tvPrompt.setTextColor(fontColor);
                tvPrice.setTextColor(fontColor);
                tvBalance.setTextColor(fontColor);
                tvSubscribe.setTextColor(fontColor);
                ((TextView) findViewById(R.id.bt_paying_button)).setTextColor(0x7DFFFFFF);
                ((TextView) findViewById(R.id.bt_super_watch_video)).setTextColor(0x7DFFFFFF);
            } else {
                maskView.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.bt_paying_button)).setTextColor(0xFFFFFFFF);
                ((TextView) findViewById(R.id.bt_super_watch_video)).setTextColor(0xFFFFFFFF);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-element array so the click lambdas can change it. setData resets it to true along with
     * the selected icon, and the buy and recharge paths read it at click time.
     */
    final boolean[] autoBuyFlag = new boolean[]{true};//true:开启自动购买
    /**
     * Only a completed video unlocks anything. In super-unlock mode the host first saves a range
     * of getUnlockPer chapters from this chapter id, then buySucceed(2) runs in both modes, while
     * the skipped and closed callbacks do nothing.
     */
    @Override
    public void onVideoCompleted(Context context, AdContent content) {
        if (payInfo != null && payInfo.getIsSuperUnlock() == 1) {
            ((ReadActivity)this.context).saveSuperUnlockRange(payInfo.getChapterId(),payInfo.getUnlockPer());
        }
        ((ReadActivity)this.context).buySucceed(2);
    }


    @Override
    public void adConfLoaded(AdContentList adContentList) {

    }

    @Override
    public void adClosed(AdContent content) {
    }

    @Override
    public void onVideoSkipped(Context context, AdContent content) {
    }


    /**
     * Can run again for a new chapter; each call resets the toggle and replaces the click
     * listeners.
     */
    public void setData(ChapterContent chapter) {
        final Context context = getContext();
        ReadActivity readActivity = null;
        // -1 marks a host that is not a ReadActivity, which turns off every auto-buy sync below.
        int autoBuy = -1;
        if (context instanceof ReadActivity) {
            readActivity = (ReadActivity) context;
            autoBuy = readActivity.isAutoBuy();
        }
        final ReadActivity readActivity1 = readActivity;
        final int autoBuyState = autoBuy;
        // Stored in the field so onVideoCompleted can read it later.
        payInfo = chapter.getPayInfo();
        TextView tvPrompt = findViewById(R.id.paying_prompt);
        if (payInfo.getIsSuperUnlock()==1){
            tvPrompt.setText("——观看视频广告免费阅读正版内容——");
        }else {
            tvPrompt.setText("应版权方要求，本书需付费阅读");
        }
        tvPrompt.setAlpha(0.6f);

        TextView tvPrice = findViewById(R.id.paying_price);
        TextView tvBalance = findViewById(R.id.paying_balance);

        String price = "价格: " + payInfo.getPrice() + "阅币";
        String blance = "余额: " + payInfo.getBalance() + "阅币";

        tvPrice.setText(price);
        tvBalance.setText(blance);

        // A price of zero or less hides the price line, and the same test below hides the auto-buy
        // toggle.
        if (payInfo.getPrice()  <= 0) {

            findViewById(R.id.paying_price_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.paying_price_container).setVisibility(View.VISIBLE);
        }

        final ImageView ivSelect = findViewById(R.id.iv_select_icon);
        ivSelect.setImageResource(R.drawable.auto_pay_selected);
        autoBuyFlag[0] = true;

        LinearLayout llSubscribe = findViewById(R.id.ll_subscribe);
        if (payInfo.getPrice()  <= 0) {

            llSubscribe.setVisibility(View.GONE);
        } else {
            llSubscribe.setVisibility(View.VISIBLE);
        }

        // Toggling flips the flag and icon and reports one of four events chosen by mode and new
        // state. The host setting changes only later, on a buy or recharge click.
        llSubscribe.setOnClickListener(v -> {
            autoBuyFlag[0] = !autoBuyFlag[0];
            if (autoBuyFlag[0]) {
                if (payInfo.getIsSuperUnlock() == 1) {
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-1", "click", params);
                } else {
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-9", "click", params);
                }
                    ivSelect.setImageResource(R.drawable.auto_pay_selected);
            } else {
                if (payInfo.getIsSuperUnlock() == 1) {
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-3", "click", params);
                } else {
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-8", "click", params);
                }
                ivSelect.setImageResource(R.drawable.auto_pay_normal);
            }
        });

        // Super-unlock layout: video unlock is the main action, with optional membership and
        // chapter-buy rows.
        if (payInfo.getIsSuperUnlock()==1){
            Map<String, String> params = new HashMap<>();
            StatisticsManager.getInstance().report("12-8-1", "show", params);
            findViewById(R.id.rl_super_unlock_wrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_normal_pay_wrapper).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.bt_super_watch_video)).setText("完整观看视频，免费解锁" +payInfo.getUnlockPer()+"章节");
            findViewById(R.id.bt_super_watch_video).setOnClickListener(v -> {
                if (ClickGuard2.isFastClick()) {
                    return;
                }
                Map<String, String> params1 = new HashMap<>();
                StatisticsManager.getInstance().report("12-8-1", "click", params1);

                try {
                    // Both video buttons load an AdLoader built with 19 and this view as listener,
                    // so a finished video ends in onVideoCompleted; load errors are printed and
                    // ignored.
                    AdLoader ad = new AdLoader(19);
                    ad.setListener(PayingView.this);
                    String key = ClickGuard.buildSourceKey(context,  chapter.getBookId(), chapter.getChapterId());
                    ad.load("", "解锁章节", chapter.getBookId(), chapter.getChapterId(), key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The membership row shows when the chapter is free for members or has no price.
            if (payInfo.getIsVipFree() == 1 || payInfo.getPrice() <= 0) {
                Map<String, String> params1 = new HashMap<>();
                StatisticsManager.getInstance().report("12-9-1", "show", params1);
                findViewById(R.id.ll_super_buying_vip).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_super_buying_vip).setVisibility(View.GONE);
            }
            findViewById(R.id.ll_super_buying_vip).setOnClickListener(v -> {
                if (ClickGuard2.isFastClick()) {
                    return;
                }
                Map<String, String> params1 = new HashMap<>();
                StatisticsManager.getInstance().report("12-9-1", "click", params1);
                // 购买会员
                String vipUrl = payInfo.getVipUrl();
                // An empty chapter URL falls back to the application's vipUrl. The query is then
                // normalized: base becomes base?&recharge_and_buy=1, base?a=1 becomes
                // base?a=1&recharge_and_buy=1, and a URL that already has the flag is left
                // unchanged.
                if (TextUtils.isEmpty(vipUrl)){
                    vipUrl = EvveZaApplication.getInstance().vipUrl;
                }
                vipUrl = vipUrl.contains("?") ? vipUrl : vipUrl + "?";
                vipUrl = !vipUrl.contains("recharge_and_buy=1") ? vipUrl + "&recharge_and_buy=1":vipUrl;
                ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", vipUrl);

            });

            // The chapter-buy row appears only for a positive price. Its label and shown event
            // depend on whether the balance covers the price: with price 30, a balance of 50 gives
            // the subscribe text and a balance of 20 the recharge text.
            if (payInfo.getPrice()  > 0) {
                Map<String, String> params1 = new HashMap<>();
                StatisticsManager.getInstance().report("12-11-1", "show", params1);
                findViewById(R.id.ll_buying_chapter).setVisibility(View.VISIBLE);
                TextView tvBuyingChapter = findViewById(R.id.tv_buying_chapter);
                if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()){
                    tvBuyingChapter.setText("订阅本章 >");
                    Map<String, String> params2 = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-2", "show", params2);
                }else {
                    tvBuyingChapter.setText("充值订阅本章 >");
                    Map<String, String> params2 = new HashMap<>();
                    StatisticsManager.getInstance().report("12-10-1", "show", params2);
                }

                tvBuyingChapter.setOnClickListener(v -> {
                    if (ClickGuard2.isFastClick()) {
                        return;
                    }
                    // The balance is compared again at click time, against the same pay info.
                    if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()){
                        Map<String, String> params2 = new HashMap<>();
                        StatisticsManager.getInstance().report("12-11-2", "click", params2);
                    }else {
                        Map<String, String> params2 = new HashMap<>();
                        StatisticsManager.getInstance().report("12-10-1", "click", params2);
                    }
                    if(chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()){
                        // Enough balance: mark the buy view active, prepare the dialog with the
                        // context as LoginCallback and show it with the toggle state. The host
                        // must implement that callback.
                        ChapterApi.instance().setInBuyView(true);
                        BuyDialogHelper.prepare(2, (BuyDialogHelper.LoginCallback)context);
                        BuyDialogHelper.show(context, autoBuyFlag[0]);
                        // The host's auto-buy is synced only when it differs: a stored 0 with the
                        // toggle on becomes 1, and a stored 1 with the toggle off becomes 0.
                        // autoBuyState is the value read in setData, not read again at click.
                        if (autoBuyState >= 0) {
                            if (autoBuyFlag[0]) {
                                if (autoBuyState == 0)
                                    readActivity1.setIsAutoBuy(1);
                            } else {
                                if (autoBuyState == 1)
                                    readActivity1.setIsAutoBuy(0);
                            }
                        }
                    }else {
                        // Short balance: the toggle appends &auto_buy=true or &auto_buy=false to
                        // the recharge URL, which opens in a web view with type 2.
                        String vipUrl = payInfo.getRechargeUrl();
                        vipUrl = vipUrl + "&auto_buy="+ autoBuyFlag[0];
                        ChapterApi.instance().startRechargeWebView(context, 2, "充值", vipUrl);

                        if (autoBuyState >= 0) {
                            if (autoBuyFlag[0]) {
                                if (autoBuyState == 0)
                                    readActivity1.setIsAutoBuy(1);
                            } else {
                                if (autoBuyState == 1)
                                    readActivity1.setIsAutoBuy(0);
                            }
                        }
                    }
                });
            }else {
                findViewById(R.id.ll_buying_chapter).setVisibility(View.GONE);
            }

        }else {
            // Normal layout: a subscribe or recharge button, plus optional video and membership
            // rows.
            findViewById(R.id.rl_super_unlock_wrapper).setVisibility(View.GONE);
            findViewById(R.id.rl_normal_pay_wrapper).setVisibility(View.VISIBLE);
            TextView tvBuy = findViewById(R.id.bt_paying_button);
            // The label and shown event are chosen once here by balance against price; the click
            // checks again.
            if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()){
                tvBuy.setText("订阅本章");
                Map<String, String> params = new HashMap<>();
                StatisticsManager.getInstance().report("12-11-7", "show", params);
            }else {
                tvBuy.setText("充值订阅本章");
                Map<String, String> params = new HashMap<>();
                StatisticsManager.getInstance().report("12-11-6", "show", params);
            }
            tvBuy.setOnClickListener(v -> {
                if (ClickGuard2.isFastClick()) {
                    return;
                }
                if(chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()){
                    ChapterApi.instance().setInBuyView(true);
                    BuyDialogHelper.prepare(2, (BuyDialogHelper.LoginCallback)context);
                    BuyDialogHelper.show(context, autoBuyFlag[0]);
                    if (autoBuyState >= 0) {
                        if (autoBuyFlag[0]) {
                            if (autoBuyState == 0)
                                readActivity1.setIsAutoBuy(1);
                        } else {
                            if (autoBuyState == 1)
                                readActivity1.setIsAutoBuy(0);
                        }
                    }
                    // Here the click event is reported after the dialog and the sync, whereas the
                    // super-unlock row reports first.
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-7", "click", params);
                }else {
                    String vipUrl = payInfo.getRechargeUrl();
                    vipUrl = vipUrl + "&auto_buy=" + autoBuyFlag[0];
                    ChapterApi.instance().startRechargeWebView(context, 2, "充值", vipUrl);
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-6", "click", params);

                    if (autoBuyState >= 0) {
                        if (autoBuyFlag[0]) {
                            if (autoBuyState == 0)
                                readActivity1.setIsAutoBuy(1);
                        } else {
                            if (autoBuyState == 1)
                                readActivity1.setIsAutoBuy(0);
                        }
                    }
                }
            });
            // Remaining video unlocks: a total of 5 with 2 used leaves 3, which the label shows.
            int total = payInfo.getUnlockTotal() - payInfo.getUnlockUsed();
            String video = "观看视频兑换"+payInfo.getUnlockPer()+"章内容（剩余" + total + "次）";
            boolean videoSwitch = payInfo.getIsOpenVideo() == 1; // 广告解锁总开关

            // The video row needs the open-video flag set to 1, at least one remaining unlock and
            // closeVideoUnlocking still false.
            if (videoSwitch && total > 0 && !closeVideoUnlocking){
                findViewById(R.id.ll_paying_video).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_paying_video)).setText(video);

                Map<String, String> params = new HashMap<>();
                StatisticsManager.getInstance().report("12-11-4", "show", params);
            }else {
                findViewById(R.id.ll_paying_video).setVisibility(View.GONE);
            }
            // The listener is attached whether or not the row is shown, but a row set to GONE
            // receives no clicks.
            findViewById(R.id.ll_paying_video).setOnClickListener(v -> {
                if (ClickGuard2.isFastClick()) {
                    return;
                }
                try {
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-4", "click", params);

                    AdLoader ad = new AdLoader(19);
                    ad.setListener(PayingView.this);
                    String key = ClickGuard.buildSourceKey(context, chapter.getBookId(), chapter.getChapterId());
                    ad.load("", "解锁章节", chapter.getBookId(), chapter.getChapterId(), key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // In this layout the membership row depends only on the member-free flag, while the
            // super-unlock layout also shows it for chapters without a price.
            if (payInfo.getIsVipFree() == 1){
                findViewById(R.id.ll_paying_vip).setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<>();
                StatisticsManager.getInstance().report("12-11-5", "show", params);
            }else {
                findViewById(R.id.ll_paying_vip).setVisibility(View.GONE);
            }
            findViewById(R.id.ll_paying_vip).setOnClickListener(v -> {
                if (ClickGuard2.isFastClick()) {
                    return;
                }
                try {
                    Map<String, String> params = new HashMap<>();
                    StatisticsManager.getInstance().report("12-11-5", "click", params);

                    // 购买会员
                    String vipUrl = payInfo.getVipUrl();
                    if (TextUtils.isEmpty(vipUrl)){
                        vipUrl = EvveZaApplication.getInstance().vipUrl;
                    }
                    vipUrl = vipUrl.contains("?") ? vipUrl : vipUrl + "?";
                    vipUrl = !vipUrl.contains("recharge_and_buy=1") ? vipUrl + "&recharge_and_buy=1":vipUrl;
                    ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", vipUrl);
                }catch (Exception exception){
                    exception.printStackTrace();
                }

            });

        }

    }

    /**
     * Takes effect on the next setData, since the video row's visibility is decided there.
     */
    public void setIsCloseVideoUnlocking(boolean is) {
        this.closeVideoUnlocking = is;
    }

}
