package com.evveza.adreader.ui.main.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.NewUserRaffleActivity;
import com.evveza.adreader.ui.user.login2.NewLoginActivity;
import com.evveza.adreader.service.api.RaffleApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.event.RangeEvent;
import com.evveza.adreader.ui.splash.SplashPresenter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.dlg.NewUserRaffleDialog;
import com.evveza.adreader.view.dlg.RaffleResultDialog;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.bean.sign.SignData;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;
import signin.SignInData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The welfare tab opened by its app link: the benefit page is loaded, the tab has its video tasks
 * (reward positions 18, 24, 25, 30, 49) ready for the page, and the page's sign-in dialog signs
 * today in on the server once a day, its video paying coins. The page's seven-day sign card
 * shows the day's prizes and its video doubles the day's coins; a video task the page starts
 * plays a reward video whose reward reaches the welfare tab and the server. The page's part (its
 * scripts calling the bridge) is played by the test, as a WebView here runs no page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelfareTabTest {

    /** What the welfare tab hands on after a reward video: the coins of the page's sign-in. */
    public static class Rewards {
        final List<Integer> coins = new ArrayList<>();

        @Subscribe
        public void onReward(RangeEvent event) {
            coins.add(event.getEndPos());
        }
    }

    private final Rewards rewards = new Rewards();
    private static int users;

    @Before
    public void signedInUser() {
        // A fresh server (the data set as shipped) for each test: sign-in days and coins are its
        // state.
        com.evveza.stub.server.AppServerStub.start();
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        // Ads go to signed-in (bound) users only.
        UserSaveInfo user = new UserSaveInfo();
        // The app keeps sign-in days per user id (and its settings for the whole run): each test
        // signs in as a user of its own.
        user.userId = "5200" + (++users);
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        // No reward of an earlier test pending for the page (the bridge keeps it for the run).
        WebViewJsBridge.sessionFlag = false;
        WebViewJsBridge.benefitFlag = false;
        EventBus.getDefault().register(rewards);
    }

    @After
    public void signOut() {
        EventBus.getDefault().unregister(rewards);
        UserInfoHolder.INSTANCE.clearUserInfo();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(100_000_000L);   // HTTP answers arrive on their own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 5; i++) {
            LockSupport.parkNanos(100_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The user's coins as the app reads them from the server's account. */
    private static int coinsOnServer() {
        DefaultKV kv = DefaultKV.getInstance(EvveZaApplication.getContext());
        kv.putValue("key_user_coin_num", -1);
        // A click id of its own for each call: the app drops repeats of one id within its
        // double-tap window.
        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, (int) System.nanoTime());
        waitFor(() -> kv.getValue("key_user_coin_num", -1) >= 0);
        return kv.getValue("key_user_coin_num", -1);
    }

    /** Opens the welfare tab from its app link, as a page or push of the app does. */
    private static List<String> startedScreens(Fragment tab) {
        List<String> screens = new ArrayList<>();
        for (Intent i; (i = shadowOf(tab.getActivity()).getNextStartedActivity()) != null; ) {
            screens.add(i.getComponent().getClassName());
        }
        return screens;
    }

    private static BookWelfareFragment openWelfareTab() {
        MainActivity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.openDeepLink(from, "evveza://tabV2/bookWelfare", "", "", 0, "");
        Intent link;
        do {
            link = shadowOf(from).getNextStartedActivity();
        } while (link != null && !MainActivity.class.getName().equals(link.getComponent().getClassName()));
        assertNotNull(link);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BookWelfareFragment welfare = (BookWelfareFragment) main.getSupportFragmentManager()
                .findFragmentByTag(BookWelfareFragment.class.getName());
        assertNotNull(welfare);
        assertTrue(welfare.isVisible());
        return welfare;
    }

    private static YYCustomWebView page(BookWelfareFragment welfare) {
        return ((YYWebViewGroup) welfare.getView().findViewById(R.id.book_welfare_webView)).getmWebView();
    }

    private static WebViewJsBridge bridge(BookWelfareFragment welfare) {
        return (WebViewJsBridge) shadowOf(page(welfare)).getJavascriptInterface(YYCustomWebView.JS_NAME);
    }

    @Test
    public void theWelfareTabSignsInOnceADayAndHasItsVideoTasks() {
        BookWelfareFragment welfare = openWelfareTab();
        assertEquals("https://h5.bookapp.example/benefit?preload=1", shadowOf(page(welfare)).getLastLoadedUrl());
        WebViewJsBridge bridge = bridge(welfare);
        // The page lists the video tasks whose reward video the tab has ready.
        for (int task : new int[]{18, 24, 25, 30, 49}) {
            waitFor(() -> bridge.checkStimulateVideoConfig(task));
            assertTrue("video task " + task, bridge.checkStimulateVideoConfig(task));
        }
        int before = coinsOnServer();

        // The page's sign-in dialog: 10 coins for today, a video for 40 more.
        bridge.openWelfareSignDialog("10", "40", "", "signDone()");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment dialog = welfare.getParentFragmentManager().findFragmentByTag("tag_welfare_sign");
        assertEquals("+10金币", ((TextView) dialog.getView().findViewById(R.id.welfare_dialog_gold)).getText().toString());
        dialog.getView().findViewById(R.id.welfard_dialog_reward).performClick();
        waitFor(() -> !rewards.coins.isEmpty());
        // The sign-in's video was watched: the tab hands the page's coins on, the server signed
        // today in (day 1 of the cycle: 10 coins) and paid the video (40 coins).
        assertEquals(List.of(10), rewards.coins);
        assertEquals(1, loadSignCard().getIsTodaySign());
        assertEquals(before + 50, coinsOnServer());

        // A second sign-in the same day is refused: no video, no coins.
        bridge.openWelfareSignDialog("10", "40", "", "signDone()");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog = welfare.getParentFragmentManager().findFragmentByTag("tag_welfare_sign");
        dialog.getView().findViewById(R.id.welfard_dialog_reward).performClick();
        idle(3);
        assertEquals(List.of(10), rewards.coins);
        assertEquals(before + 50, coinsOnServer());
    }

    @Test
    public void aVideoTaskOfThePageRewardsTheWelfareTab() {
        BookWelfareFragment welfare = openWelfareTab();
        WebViewJsBridge bridge = bridge(welfare);
        waitFor(() -> bridge.checkStimulateVideoConfig(24));
        int before = coinsOnServer();
        // The page's "watch a video" task (position 24): its callbacks are the page's scripts.
        bridge.openActRewardVideo(24, "benefit", "task24", "taskRewarded()", "taskClosed()");
        waitFor(() -> "javascript:taskClosed()".equals(shadowOf(page(welfare)).getLastLoadedUrl()));
        // Watched to the end: the welfare tab ran the page's scripts (reward, then close) and the
        // server paid the task's coins.
        assertEquals("javascript:taskClosed()", shadowOf(page(welfare)).getLastLoadedUrl());
        assertFalse(WebViewJsBridge.sessionFlag);
        assertEquals(before + 30, coinsOnServer());
    }

    @Test
    public void theSignCardsVideoDoublesTodaysCoins() {
        BookWelfareFragment welfare = openWelfareTab();
        WebViewJsBridge bridge = bridge(welfare);
        waitFor(() -> bridge.checkStimulateVideoConfig(18));
        assertTrue(signByVideo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        int before = coinsOnServer();
        // The page, signed in, shows the server's seven-day card: day 1 of 7 signed.
        bridge.onDailySignSuccess(Util.Gson.toJson(loadSignCard()));
        idle(1);
        SignDialogFragment card = null;
        for (Fragment f : welfare.getParentFragmentManager().getFragments()) {
            if (f instanceof SignDialogFragment) {
                card = (SignDialogFragment) f;
            }
        }
        assertNotNull(card);
        BookWelfareView view = card.getDialog().findViewById(R.id.view_sign);
        assertEquals("10金币", view.todayCoinText.getText().toString());
        assertEquals("20金币", view.tomorrowCoinText.getText().toString());
        // Its button plays the sign-in video; the reward reaches the card, which has the server
        // double today's coins and closes.
        assertFalse(view.getButton.getText().toString().isEmpty());
        view.getButton.performClick();
        SignDialogFragment shown = card;
        waitFor(() -> !shown.isAdded());
        assertFalse(card.isAdded());
        assertEquals(before + 40 + 10, coinsOnServer());
        // The personal tab shows the welfare coins as its gold coins (金币).
        android.app.Activity main = welfare.getActivity();
        main.findViewById(R.id.tool_bar_persional).performClick();
        idle(1);
        TextView gold = main.findViewById(R.id.person_user_gold);
        waitFor(() -> String.valueOf(before + 50).equals(gold.getText().toString()));
        assertEquals(String.valueOf(before + 50), gold.getText().toString());
    }

    private static SignData loadSignCard() {
        SignData[] card = new SignData[1];
        SignConfLoader.loadSevenSignConf(null, data -> card[0] = data);
        waitFor(() -> card[0] != null);
        return card[0];
    }

    private static boolean signByVideo(String date) {
        Boolean[] result = new Boolean[1];
        AdApi.fetchSignInByVideo(date, "", new NewApiListener<SignInData>() {
            @Override
            public void onSuccess(SignInData data) {
                result[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                result[0] = false;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void theSignCardCountsTheDaysSignedInARow() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        // Yesterday made up: today is day 2 of the cycle, not signed yet, and the app keeps no
        // sign for today.
        assertTrue(signByVideo(yesterday));
        SignData card = loadSignCard();
        assertEquals(0, card.getIsTodaySign());
        assertEquals(2, card.getLevelId());
        assertEquals(7, card.getPrizes().size());
        assertFalse(SignHelper.isSignedToday(AppPrefs.getUserId()));

        // Signed today: the card says so, still on day 2, and the app records today's sign.
        assertTrue(signByVideo(today));
        card = loadSignCard();
        assertEquals(1, card.getIsTodaySign());
        assertEquals(2, card.getLevelId());
        assertTrue(SignHelper.isSignedToday(AppPrefs.getUserId()));
        // A day signs in once.
        assertFalse(signByVideo(today));
    }

    @Test
    public void thePageOpensTheNewUserRaffleWhichDraws() {
        // The app info of the start carries the new user's raffle.
        new SplashPresenter(null).loadAppInfo();
        waitFor(() -> AppConfigManager.getInstance().getCashRaffleCfg() != null);
        BookWelfareFragment welfare = openWelfareTab();
        // The tab first offers the new user the raffle in a pop-up, which the user closes.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserRaffleDialog);
        // A guest's draw opens the login screen first.
        UserInfoHolder.INSTANCE.getUserInfo().isBind = 0;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).performClick();
        assertTrue(startedScreens(welfare).contains(NewLoginActivity.class.getName()));
        UserInfoHolder.INSTANCE.getUserInfo().isBind = 1;
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        bridge(welfare).jumpToRaffleActivity();
        Intent raffle;
        do {
            raffle = shadowOf(welfare.getActivity()).getNextStartedActivity();
        } while (raffle != null && !NewUserRaffleActivity.class.getName().equals(raffle.getComponent().getClassName()));
        assertNotNull(raffle);
        NewUserRaffleActivity page = Robolectric.buildActivity(NewUserRaffleActivity.class, raffle).setup().visible().get();
        idle(2);
        page.findViewById(R.id.btn_action).performClick();
        // The wheel turns on its own thread, at least four seconds, and then slows down.
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof RaffleResultDialog); i++) {
            idle(1);
        }
        Dialog result = ShadowDialog.getLatestDialog();
        // The first draw wins the first prize of the data set's draw order.
        assertEquals("¥1", ((TextView) result.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aRefusedDrawClosesTheRafflePage() {
        // Today's draw was already made (as from the pop-up), so the server refuses the page's.
        AtomicInteger first = new AtomicInteger(-1);
        RaffleApi.instance().getRaffleResult(EvveZaApplication.getContext(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                first.set(response.getCode());
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor(() -> first.get() == 0);
        assertEquals(0, first.get());
        NewUserRaffleActivity page = Robolectric.buildActivity(NewUserRaffleActivity.class).setup().visible().get();
        idle(1);
        page.findViewById(R.id.btn_action).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedDrawClosesTheRafflePage() {
        NewUserRaffleActivity page = Robolectric.buildActivity(NewUserRaffleActivity.class).setup().visible().get();
        idle(1);
        // The network drops while the wheel turns.
        System.setProperty("app.server", "http://127.0.0.1:1");
        page.findViewById(R.id.btn_action).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }
}
