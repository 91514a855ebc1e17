/*
 * Shows a chapter payment panel inside the speech reading screen; setData fills it from a
 * chapter's pay info and hides it when there is none. Depending on the super-unlock flag, it shows
 * either a watch-video unlock layout or a normal purchase layout, each with subscribe, recharge
 * and VIP entries whose click handlers are attached on every setData call. A click either opens a
 * buy dialog, opens a recharge or VIP web view, or starts a video ad through an AdLoader that
 * reports back to this view as its AdListener. When a video completes, onVideoCompleted hands the
 * result to the hosting SpeechActivity, so the view's context has to be that activity.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.logic.ad.base.AdListener;
import com.evveza.adreader.logic.ad.base.AdLoader;
import com.evveza.adreader.logic.stats.StatisticsManager;
import com.evveza.adreader.activity.SpeechActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.util.ClickGuard;
import com.evveza.adreader.util.FastClickGuard;
import com.evveza.adreader.view.dialog.BuyDialogHelper;

import java.util.HashMap;

public class SpeechPayingView extends RelativeLayout implements View.OnClickListener, AdListener {
    /**
     * Hosting context: it is cast to SpeechActivity when a video completes, and to
     * BuyDialogHelper.LoginCallback and Activity in the click handlers.
     */
    Context context;
    /**
     * Pay info of the chapter last given to setData; while it is null, onVideoCompleted skips
     * saving an unlock range.
     */
    DLChapterPayInfo payInfo;
    TextView promptView;
    TextView titleView;
    /**
     * Auto-buy choice shared by the subscribe toggle and both purchase handlers; setData resets it
     * to true each time, matching the selected icon it shows.
     */
    final boolean[] autoBuyFlag = new boolean[]{true};

    public void setTouchEventListener(ScreenAdView.TouchEventListener listener) {

    }

    public SpeechPayingView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the panel layout and binds the top and info rows and the two text views. The
     * one-argument constructor also passes through here, while the three-argument constructor on
     * its own inflates nothing.
     */
    public SpeechPayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.speech_paying, this);
        findViewById(R.id.rl_top).setOnClickListener(this);
        findViewById(R.id.rl_info).setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.promptView = (TextView) findViewById(R.id.paying_prompt);
        this.context = context;
    }

    public SpeechPayingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only the top row hides the panel; the info row has this listener too, but a click on it
        // changes nothing.
        if (view.getId() == R.id.rl_top) {
            setVisibility(GONE);
        }
    }

    @Override
    public void adConfLoaded(AdContentList adContentList) {

    }

    @Override
    public void onVideoSkipped(Context context, AdContent adContent) {

    }

    @Override
    public void onVideoCompleted(Context context, AdContent adContent) {
        // In super-unlock mode, the unlock range (chapter id and the unlockPer count) is saved
        // before buyVideoCompleted runs, so it is already recorded when the activity is notified.
        if (this.payInfo != null && this.payInfo.getIsSuperUnlock() == 1) {
            ((SpeechActivity) this.context).saveSuperUnlockRange(this.payInfo.getChapterId(), this.payInfo.getUnlockPer());
        }
        ((SpeechActivity)this.context).buyVideoCompleted();
    }

    @Override
    public void adClosed(AdContent adContent) {

    }

    /**
     * Rebuilds the panel for one chapter. Calling it again replaces each click listener it sets
     * instead of adding more, and the purchase handlers read balance and price again through
     * content when tapped.
     */
    public void setData(final ChapterContent content) {
        final Context mContext = getContext();
        this.payInfo = content.getPayInfo();
        if (this.payInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each show and click is reported to StatisticsManager with an event id that differs by
        // mode and by branch.
        if (this.payInfo.getIsSuperUnlock() == 1) {
            StatisticsManager.getInstance().sendEvent("12-15-2", "show", new HashMap<>());
        } else {
            StatisticsManager.getInstance().sendEvent("12-15-5", "show", new HashMap<>());
        }
        this.titleView.setText(content.getTitle());
        String sPrice = "价格:" + this.payInfo.getPrice() + "阅币";
        String sBalance = "余额:" + this.payInfo.getBalance() + "阅币";
        ((TextView) findViewById(R.id.paying_price)).setText(sPrice);
        ((TextView) findViewById(R.id.paying_balance)).setText(sBalance);
        // A price of zero or below hides the price line here and the auto-buy row just below.
        if (this.payInfo.getPrice() <= 0) {
            findViewById(R.id.paying_price_container).setVisibility(8);
        } else {
            findViewById(R.id.paying_price_container).setVisibility(0);
        }

        final ImageView iconView = (ImageView) findViewById(R.id.iv_select_icon);
        iconView.setImageResource(R.drawable.auto_pay_selected);
        autoBuyFlag[0] = true;
        RelativeLayout subscribeView = (RelativeLayout) findViewById(R.id.ll_subscribe);
        if (this.payInfo.getPrice() <= 0) {
            subscribeView.setVisibility(8);
        } else {
            subscribeView.setVisibility(0);
        }

        subscribeView.setOnClickListener(view -> {
            // Each tap flips the shared flag, and the icon and the reported event follow the new
            // value; for example, the first tap after setData turns true into false and shows the
            // normal icon.
            autoBuyFlag[0] = !autoBuyFlag[0];
            if (autoBuyFlag[0]) {
                if (payInfo.getIsSuperUnlock() == 1) {
                    StatisticsManager.getInstance().sendEvent("12-15-1", "click", new HashMap<>());
                } else {
                    StatisticsManager.getInstance().sendEvent("12-15-11", "click", new HashMap<>());
                }
                iconView.setImageResource(R.drawable.auto_pay_selected);
            } else {
                if (payInfo.getIsSuperUnlock() == 1) {
                    StatisticsManager.getInstance().sendEvent("12-15-4", "click", new HashMap<>());
                } else {
                    StatisticsManager.getInstance().sendEvent("12-15-10", "click", new HashMap<>());
                }
                iconView.setImageResource(R.drawable.auto_pay_normal);
            }
        });

        // Super-unlock mode: the video unlock layout replaces the normal one, and the button text
        // shows how many chapters one full video unlocks (unlockPer).
        if (this.payInfo.getIsSuperUnlock() == 1) {
            StatisticsManager.getInstance().sendEvent("12-12-1", "show", new HashMap<>());
            findViewById(R.id.rl_super_unlock_wrapper).setVisibility(0);
            findViewById(R.id.rl_normal_pay_wrapper).setVisibility(8);
            this.promptView.setText("解锁章节");
            ((TextView) findViewById(R.id.bt_super_watch_video)).setText("完整观看视频，免费解锁" + this.payInfo.getUnlockPer() + "章节");

            // Each tap builds a new AdLoader with this view as its listener, so completion arrives
            // in onVideoCompleted. Any exception while loading is printed, and the tap then has no
            // further effect.
            findViewById(R.id.bt_super_watch_video).setOnClickListener(v -> {
                StatisticsManager.getInstance().sendEvent("12-12-1", "click", new HashMap<>());
                try {
                    AdLoader loader = new AdLoader(19);
                    loader.setListener(this);
                    String adTrace = ClickGuard.getAdTrace(mContext, content.getBookId(), content.getChapterId());
                    loader.loadVideo("", "解锁章节", content.getBookId(), content.getChapterId(), adTrace);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });

            // The VIP entry appears when the chapter is free for VIP members or when it has no
            // positive price.
            if (this.payInfo.getIsVipFree() == 1 || payInfo.getPrice() <= 0) {
                StatisticsManager.getInstance().sendEvent("12-13-1", "show", new HashMap<>());
                findViewById(R.id.ll_super_buying_vip).setVisibility(0);
            } else {
                findViewById(R.id.ll_super_buying_vip).setVisibility(8);
            }
            findViewById(R.id.ll_super_buying_vip).setOnClickListener(v -> {
                // FastClickGuard drops rapid repeated taps so that only one web view is opened.
                if (FastClickGuard.isFastClick()) return;
                StatisticsManager.getInstance().sendEvent("12-13-1", "click", new HashMap<>());
                try {
                    String vipUrl = this.payInfo.getVipUrl();
                    // The URL comes from payInfo, or else from the application default. A URL
                    // without a query gets "?" first, and "&recharge_and_buy=1" is then appended
                    // unless it is already present: "path" becomes "path?&recharge_and_buy=1", and
                    // "path?a=1" becomes "path?a=1&recharge_and_buy=1".
                    if (TextUtils.isEmpty(vipUrl)) {
                        vipUrl = EvveZaApplication.getInstance().vipUrl;
                    }
                    if (!vipUrl.contains("?")) {
                        vipUrl = vipUrl + "?";
                    }
                    if (!vipUrl.contains("recharge_and_buy=1")) {
                        vipUrl = vipUrl + "&recharge_and_buy=1";
                    }
                    ChapterApi.instance().startRechargeWebView(mContext, 3, "购买会员", vipUrl);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });

            // The chapter purchase entry exists in super-unlock mode only for a positive price.
            if (payInfo.getPrice() > 0) {
                findViewById(R.id.ll_buying_chapter).setVisibility(View.VISIBLE);
                TextView buyingChapterView = findViewById(R.id.tv_buying_chapter);
                // The label is chosen once, here; for example, a balance of 20 against a price of
                // 30 gives the recharge label.
                if (content.getPayInfo().getBalance() >= content.getPayInfo().getPrice()) {
                    buyingChapterView.setText("订阅本章 >");
                    StatisticsManager.getInstance().sendEvent("12-15-3", "show", new HashMap<>());
                } else {
                    buyingChapterView.setText("充值订阅本章 >");
                    StatisticsManager.getInstance().sendEvent("12-14-1", "show", new HashMap<>());
                }
                buyingChapterView.setOnClickListener(v -> {
                     // The balance is checked again at tap time. When it covers the price,
                     // ChapterApi is marked as being in a buy view, the host is registered as the
                     // login callback and the buy dialog opens with the auto-buy flag. Otherwise
                     // the recharge page opens with the flag appended, such as "&auto_buy=false".
                     if (content.getPayInfo().getBalance() >= content.getPayInfo().getPrice()) {
                         ChapterApi.instance().setInBuyView(true);
                         BuyDialogHelper.registerCallback(2, (BuyDialogHelper.LoginCallback) mContext);
                         BuyDialogHelper.buyChapter(mContext, this.autoBuyFlag[0]);
                         StatisticsManager.getInstance().sendEvent("12-15-3", "click", new HashMap<>());
                     } else {
                         String url = this.payInfo.getRechargeUrl();
                         url = url + "&auto_buy=" + this.autoBuyFlag[0];
                         ChapterApi.instance().startRechargeWebView(mContext, 2, "充值", url);
                         StatisticsManager.getInstance().sendEvent("12-14-1", "click", new HashMap<>());
                     }
                    }
                );
            } else {
                findViewById(R.id.ll_buying_chapter).setVisibility(View.GONE);
            }
        } else {
            // Normal purchase mode: the super-unlock layout is hidden.
            findViewById(R.id.rl_super_unlock_wrapper).setVisibility(8);
            findViewById(R.id.rl_normal_pay_wrapper).setVisibility(0);

            this.promptView.setText("购买本章");
            // Remaining free video unlocks; for example, a total of 5 with 3 used leaves 2, shown
            // in the video button text.
            int count = this.payInfo.getUnlockTotal() - this.payInfo.getUnlockUsed();
            String sVideo = "看视频解锁（剩余" + count + "次）";
            TextView videoTextView = findViewById(R.id.paying_tv_video);

            // The video option appears only when video unlocking is enabled and at least one
            // unlock remains; a total of 3 with 3 used hides it.
            if (this.payInfo.getIsOpenVideo() == 1 && count > 0) {
                findViewById(R.id.paying_ll_video).setVisibility(View.VISIBLE);
                videoTextView.setText(sVideo);
                StatisticsManager.getInstance().sendEvent("12-15-6", "show", new HashMap<>());
            } else {
                findViewById(R.id.paying_ll_video).setVisibility(View.GONE);
            }
            TextView buyingText = findViewById(R.id.paying_button);
            if (content.getPayInfo().getBalance() >= content.getPayInfo().getPrice()) {
                buyingText.setText("订阅本章");
                StatisticsManager.getInstance().sendEvent("12-15-9", "show", new HashMap<>());
            } else {
                buyingText.setText("充值订阅本章");
                StatisticsManager.getInstance().sendEvent("12-15-8", "show", new HashMap<>());
            }
            // When the chapter is free for VIP members, the VIP entry is shown and the video
            // button loses its background; otherwise the outlined red background is set.
            if (payInfo.getIsVipFree() == 1) {
                findViewById(R.id.paying_ll_vip).setVisibility(View.VISIBLE);
                StatisticsManager.getInstance().sendEvent("12-15-7", "show", new HashMap<>());
                try {
                    videoTextView.setBackground(null);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
            } else {
                findViewById(R.id.paying_ll_vip).setVisibility(8);
                videoTextView.setBackgroundResource(R.drawable.bg_red_rectangle_line_button_175);
            }
            // Same balance rule as the super-unlock purchase entry: a direct buy dialog when the
            // balance covers the price, or else the recharge page with the auto-buy flag appended.
            buyingText.setOnClickListener(v -> {
                if (content.getPayInfo().getBalance() >= content.getPayInfo().getPrice()) {
                    ChapterApi.instance().setInBuyView(true);
                    BuyDialogHelper.registerCallback(2, (BuyDialogHelper.LoginCallback) mContext);
                    BuyDialogHelper.buyChapter(mContext, autoBuyFlag[0]);
                    StatisticsManager.getInstance().sendEvent("12-15-9", "click", new HashMap<>());
                } else {
                    String url = payInfo.getRechargeUrl() + "&auto_buy=" + autoBuyFlag[0];
                    ChapterApi.instance().startRechargeWebView(mContext, 2, "充值", url);
                    StatisticsManager.getInstance().sendEvent("12-15-8", "click", new HashMap<>());
                }
            });
            // The work is posted through the hosting Activity's runOnUiThread. It loads the same
            // unlock video as super-unlock mode and reports the click only after loadVideo returns
            // without throwing.
            findViewById(R.id.paying_ll_video).setOnClickListener(v -> ((Activity) mContext).runOnUiThread(() -> {
                try {
                    AdLoader loader = new AdLoader(19);
                    loader.setListener(this);
                    String adTrace = ClickGuard.getAdTrace(mContext, content.getBookId(), content.getChapterId());
                    loader.loadVideo("", "解锁章节", content.getBookId(), content.getChapterId(), adTrace);
                    StatisticsManager.getInstance().sendEvent("12-15-6", "click", new HashMap<>());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }));
            // Builds the VIP URL by the same rule as the super-unlock VIP entry, without the
            // fast-click guard, and reports the click after the web view is started.
            findViewById(R.id.paying_ll_vip).setOnClickListener(v -> ((Activity) mContext).runOnUiThread(() -> {
                try {
                    String vipUrl = payInfo.getVipUrl();
                    if (TextUtils.isEmpty(vipUrl)) {
                        vipUrl = EvveZaApplication.getInstance().vipUrl;
                    }
                    if (!vipUrl.contains("?")) {
                        vipUrl = vipUrl + "?";
                    }
                    if (!vipUrl.contains("recharge_and_buy=1")) {
                        vipUrl = vipUrl + "&recharge_and_buy=1";
                    }
                    ChapterApi.instance().startRechargeWebView(mContext, 3, "购买会员", vipUrl);
                    StatisticsManager.getInstance().sendEvent("12-15-7", "click", new HashMap<>());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }));
        }
    }
}
