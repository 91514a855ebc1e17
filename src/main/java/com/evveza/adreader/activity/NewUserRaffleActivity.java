/*
 * Drives a raffle page for new users. On creation it sets the draw button from the raffle settings
 * held by AppConfigManager, then fetches the page config and fills the rolling banner, prize
 * wheel, rules text and title once the reply arrives. A tap on the button starts the wheel and
 * requests the draw result at the same moment, but only when the button's state is 0 and the wheel
 * is idle. The result stops the wheel at the won prize, held back so the spin lasts at least four
 * seconds. When the wheel finishes, the button is re-evaluated and a result dialog opens, while
 * scrolling fades the title bar in and resuming applies a night mask when the reader settings ask
 * for one.
 */
package com.evveza.adreader.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.bean.newUserRaffle.RaffleResult;
import com.evveza.adreader.service.api.RaffleApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.adreader.view.NewUserReffle.RaffleVerticalAdapter;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.view.dlg.RaffleResultDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

public class NewUserRaffleActivity extends BaseActivity implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    private static final String TAG4 = "NewUserRaffleActivity";
    NewUserRaffleView raffleView;
    private ImageView backIcon;
    private RelativeLayout titleBar;
    private TextView titleText;
    private TextView ruleText;
    private View maskView;
    private RaffleButtonView raffleButton;
    private BannerPager bannerPager;
    /**
     * Stays null until the page config arrives; each config reply replaces it with a new adapter.
     */
    private RaffleVerticalAdapter bannerAdapter = null;


    /**
     * Replies with a non-zero code and failures are ignored, so the page keeps its layout
     * defaults; a parsed config is applied through runOnUi because the views must be touched on
     * the UI thread.
     */
    private void loadRaffleConfig() {
        RaffleApi.instance().getRaffleConfig(this, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                // Conversion errors are caught and printed here, so a malformed reply leaves the
                // page unchanged.
                try {
                    RaffleConfig config = (RaffleConfig) AppHelper.convertObject(response.getData(), RaffleConfig.class);
                    if (config != null) {
                        YYHandler.getInstance().runOnUi(() -> applyConfig(config));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Rebuilds the banner from the config's top list and starts it rolling, then binds the
            // prizes to the wheel and fills the rules and title.
            private void applyConfig(RaffleConfig config) {
                bannerAdapter = new RaffleVerticalAdapter(NewUserRaffleActivity.this, config.getTopList());
                bannerPager.setLayoutManager(new BannerLayoutManager(NewUserRaffleActivity.this, 1, 1000.0f));
                bannerPager.setBannerAdapter(bannerAdapter);
                bannerPager.refreshBanner();
                bannerPager.setAutoRun(true);

                raffleView.bindPrizes(config, NewUserRaffleActivity.this);

                // Each rule is followed by a blank line, so rules A and B give "A\n\nB\n\n"; a
                // null or empty list leaves the rules text empty.
                StringBuilder sb = new StringBuilder();
                List<String> list = config.getRuleList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i));
                        sb.append("\n\n");
                    }
                }
                ruleText.setText(sb.toString());
                titleText.setText(config.getName());
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * The resource id is resolved to a colour value before it is handed to the window.
     */
    private void setNavBarColor(int colorId) {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(colorId));
    }

    /**
     * Picks the button state from the raffle settings and the locally stored click time. State 4
     * covers days outside 0 to 6 since activation, and day 6 once today's turn is used; state 1
     * means today's turn is used; states 3 and 2 carry how much reading is still missing. A null
     * config returns without touching the button.
     */
    public void dealWithPlayButton() {
        try {
            AppBasicInfo.CashRaffleCfgBean cfg = AppConfigManager.getInstance().getCashRaffleCfg();
            if (cfg == null) return;
            // Valid days are 0 to 6; any other count, including a negative one, picks state 4.
            int daysSinceActivate = ReaderUtils.DateUtils.getDaysSince(cfg.getActivateTime());
            String lastDrawTime = cfg.getLastDrawTime();
            String lastClickTime = AppPrefs.getRaffleClickTime();
            // On day 6 a draw or click today is final, e.g. day 6 with a click time of today gives
            // state 4 rather than 1.
            if ((daysSinceActivate > 6 || daysSinceActivate < 0)
                    || (daysSinceActivate == 6 && ((!TextUtils.isEmpty(lastDrawTime) && ReaderUtils.DateUtils.isToday(lastDrawTime))
                    || (!TextUtils.isEmpty(lastClickTime) && ReaderUtils.DateUtils.isToday(lastClickTime))))) {
                raffleButton.setState(4, 0);
            } else if ((!TextUtils.isEmpty(lastClickTime) && ReaderUtils.DateUtils.isToday(lastClickTime))
                    ||(!TextUtils.isEmpty(lastDrawTime) && ReaderUtils.DateUtils.isToday(lastDrawTime))) {
                raffleButton.setState(1, 0);
            } else {
                // The number of past draws indexes the condition list, so a user with 2 draws is
                // checked against entry 2; counts outside 0 to 6 return early and skip the show
                // event. An index past the end of the list throws, which the catch below absorbs.
                int readNum = cfg.getDrawnCnt();
                if (readNum < 0 || readNum > 6) return;
                AppBasicInfo.CashRaffleCfgBean.CondListBean condListBean = cfg.getCondList().get(readNum);
                int type = cfg.getCondType();
                // Type 1 compares minutes read and type 2 chapters read against the entry's
                // amount, e.g. amount 30 with 12 minutes read gives state 3 with 18 left. When the
                // goal is already met, no state is set here and the button keeps its current
                // state.
                if (type == 1) {
                    int minutes = AppPrefs.getReadMinutes(this);
                    if (minutes < condListBean.getAm()) {
                        raffleButton.setState(3, condListBean.getAm() - minutes);
                    }
                } else if (type == 2) {
                    int chapterNum = AppPrefs.getReadChapterCount();
                    int cha = condListBean.getAm() - chapterNum;
                    if (cha > 0) {
                        raffleButton.setState(2, cha);
                    }
                }
                // Logged whenever this branch passes the range check, whether or not a goal is
                // still missing.
                BiLogEngine.getInstance().trackEvent("1-6-1", "show", new HashMap<>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.btn_action) {
           // Only state 0 starts a draw, and isRaffling blocks a second tap while the wheel turns.
           if (raffleButton.getState() == 0) {
               BiLogEngine.getInstance().trackEvent("1-6-1", "click", new HashMap<>());
               BiLogEngine.getInstance().trackEvent("28-1-1", "click", new HashMap<>());
               if (!raffleView.isRaffling()) {
                   // The click time is saved before the request, so dealWithPlayButton treats
                   // today's turn as used even if the page is reopened mid-draw.
                   AppPrefs.setRaffleClickTime();
                   EvveZaApplication.isWelfareNeedRefresh = true;
                   // State 5 holds for the whole spin; the button is re-evaluated only after the
                   // wheel finishes.
                   raffleButton.setState(5, 0);
                   raffleView.startRaffle(new NewUserRaffleView.GameFinishListener() {
                       @Override
                       public void gameFinish() {
                           // One second after the wheel halts, the button is refreshed, which with
                           // a non-null config now yields 1 or 4 because the click time is today.
                           // The wheel focus is then reset and the result stored by
                           // setRaffleResult is shown.
                           new Handler().postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   dealWithPlayButton();
                                   raffleView.resetFocus();
                                   RaffleResultDialog.show(NewUserRaffleActivity.this, false, raffleView.getRaffleResult(), new RaffleResultDialog.RaffleResultListener() {
                                   });
                               }
                           }, 1000);
                       }
                   });
                   // Start time of the request, used to make the spin last at least 4000 ms in
                   // total.
                   long time = System.currentTimeMillis();
                   RaffleApi.instance().getRaffleResult(this, new ApiListener() {
                       @Override
                       public void onResponse(ApiResponse response) {
                           // On a non-zero code or a failure the page is closed, as the raffle
                           // dialog is, which stops the wheel when its view detaches.
                           if (response.getCode() != 0) {
                               YYHandler.getInstance().runOnUi(() -> {
                                   ToastHelper.showToast(NewUserRaffleActivity.this, "抱歉，抽奖失败", 0);
                                   finish();
                               });
                               return;
                           }
                           RaffleResult result = (RaffleResult) AppHelper.convertObject(response.getData(), RaffleResult.class);
                           // A result missing its prize or user state is not applied.
                           if (result != null && result.getPrize() != null && result.getUserState() != null) {
                               raffleView.setRaffleResult(result);
                               long duration = System.currentTimeMillis() - time;
                               // E.g. a reply after 1500 ms posts the stop 2500 ms later, while a
                               // reply after 5000 ms stops the wheel at once.
                               if (duration > 4000) {
                                   YYHandler.getInstance().runOnUi(() ->  showPrize(result));
                               } else {
                                   YYHandler.getInstance().runOnUi(() ->  showPrizeDelayed(result, duration));
                               }
                           }
                       }

                       // Keeps the wheel spinning for at least 4 seconds in total before stopping
                       private void showPrizeDelayed(RaffleResult result, long duration) {
                           new Handler().postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   // The wheel slot is the prize id minus one, so prize id 3 stops
                                   // on slot 2.
                                   raffleView.stopAt(result.getPrize().getId() - 1);
                               }
                           }, 4000 - duration);
                       }

                       private void showPrize(RaffleResult result) {
                           raffleView.stopAt(result.getPrize().getId() - 1);
                       }

                       @Override
                       public void onFailure(int code, String msg) {
                           YYHandler.getInstance().runOnUi(() -> finish());
                       }
                   });
               }
           }
        } else if (vId == R.id.rl_raffle_record) {
            BiLogEngine.getInstance().trackEvent("28-1-2", "click", new HashMap<>());
            // Opens the draw record page in WebViewActivity, tagged with the same event id as the
            // draw click.
            WebViewActivity.showWithTrace(this, "https://h5.novel-app.example/newRaffleRecord?YYFullScreen=1", "unknown", "", "28-1-1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_raffle);
        raffleView = findViewById(R.id.raffle_view);
        backIcon = findViewById(R.id.iv_back);
        raffleButton = findViewById(R.id.btn_action);
        RelativeLayout raffleRecord = findViewById(R.id.rl_raffle_record);
        bannerPager = findViewById(R.id.bp_lines);
        NestedScrollView scrollContainer = findViewById(R.id.sl_main);
        scrollContainer.setOnScrollChangeListener(this);
        titleBar = findViewById(R.id.rl_title);
        titleText = findViewById(R.id.tv_title);
        ruleText = findViewById(R.id.tv_ruler);
        maskView = findViewById(R.id.list_mask);
        backIcon.setOnClickListener(this);
        raffleButton.setOnClickListener(this);
        raffleRecord.setOnClickListener(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .autoDarkModeEnable(false).init();
        // The button is set from locally held settings before the network config is requested, so
        // it is ready before the page content arrives.
        dealWithPlayButton();
        loadRaffleConfig();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        // Night reading mode covers the page with the mask and darkens the navigation bar,
        // otherwise both are cleared; this runs on every resume, so a change made elsewhere
        // applies on return.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
            setNavBarColor(R.color.maskNightColor);
        } else {
            maskView.setVisibility(View.GONE);
            setNavBarColor(R.color.color_white);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Below 8 px of scroll the title bar is fully transparent, with a white title, light
        // status bar icons and the light back icon.
        if (scrollY < 8) {
            titleBar.getBackground().setAlpha(0);
            titleText.setTextColor(getResources().getColor(R.color.color_white));
            Util.App.setStatusBarLightMode(this, false);
            backIcon.setImageResource(R.drawable.ic_back);
        } else {
            // Alpha grows by 5 per pixel and caps at 255, e.g. scrollY 8 gives 40, scrollY 20
            // gives 100, and anything from 51 up is opaque.
            int alpha = 5 * scrollY;
            if (alpha > 255) {
                alpha = 255;
            }
            titleBar.setBackgroundColor(getResources().getColor(R.color.color_white));
            titleBar.getBackground().setAlpha(alpha);
            titleText.setTextColor(getResources().getColor(R.color.black333));
            Util.App.setStatusBarLightMode(this, true);
            backIcon.setImageResource(R.drawable.history_back_icon);
        }

    }
}
