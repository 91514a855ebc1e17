package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.dlg.PrivacyAgreementDlg;
import com.evveza.adreader.view.dlg.PrivacyCancelDlg;
import com.evveza.common.ClickUtil;
import com.evveza.stub.server.AppServerStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.session.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    private ActivityController<SplashActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Intent nextStarted(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunAgreesToPrivacyAndReachesTheMainScreenWithItsTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EvveZaApplication);
        ActivityController<SplashActivity> splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDlg);
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull("no main screen before the agreement", shadowOf(splash.get()).getNextStartedActivity());

        dialog.findViewById(R.id.privacy_ok).performClick();
        assertTrue(SplashActivity.isPrivacyAgreed(splash.get()));
        Intent next = nextStarted(splash.get());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabBar = main.findViewById(R.id.tool_bar);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        assertEquals(5, tabBar.getChildCount());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("BookShelfFragment") && f.isAdded()));
    }

    @Test
    public void returningUserSkipsThePrivacyDialog() {
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        ActivityController<SplashActivity> splash = launch();

        assertNull(ShadowDialog.getLatestDialog());
        Intent next = nextStarted(splash.get());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Runs the main looper (and lets the HTTP threads answer) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void theAppInfosTabAndRestartTabReachTheMainScreenOfTheNextStart() {
        AppServerStub.start();
        try {
            AppHelper.putBoolPref("user_agreement", true);
            AppHelper.putBoolPref("user_privacy_next", true);
            // The first start fetches the app info, which the app keeps for its next start.
            launch();
            await(() -> AppConfigManager.getInstance().getAppBasicInfo() != null);
            ActivityController<SplashActivity> splash = launch();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash.get())).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();

            // The restart tab of the data set, 1: the shelf.
            assertTrue(main.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass().getSimpleName().equals("BookShelfFragment") && f.isVisible()));
            // The selected tab shows the words of its setting and opens the page its link names.
            View picks = main.findViewById(R.id.tool_bar_book_select);
            assertEquals(View.VISIBLE, picks.getVisibility());
            assertEquals("Picks", ((TextView) picks.findViewById(R.id.tool_bar_title)).getText().toString());
            picks.performClick();
            ViewPager[] pages = new ViewPager[1];
            await(() -> (pages[0] = main.findViewById(R.id.book_store_view_pager_1)) != null
                    && pages[0].getAdapter() != null && pages[0].getAdapter().getCount() == 3);
            assertEquals("Romance", pages[0].getAdapter().getPageTitle(pages[0].getCurrentItem()));
        } finally {
            AppServerStub.stop();
        }
    }

    @Test
    public void basicModeOpensTheBookStoreRootWithoutThePrivacyDialog() {
        AppState.instance.setRunningMode(2);
        try {
            ActivityController<SplashActivity> splash = launch();

            assertNull(ShadowDialog.getLatestDialog());
            Intent next = nextStarted(splash.get());
            assertNotNull(next);
            assertEquals(BookStorePageActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra(BookStorePageActivity.KEY_FROM_SPLASH, false));
        } finally {
            AppState.instance.setRunningMode(1);
        }
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        ActivityController<SplashActivity> splash = launch();

        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof PrivacyCancelDlg);
        assertFalse(splash.get().isFinishing());

        second.findViewById(R.id.cancel).performClick();
        assertTrue(splash.get().isFinishing());
        assertFalse(SplashActivity.isPrivacyAgreed(splash.get()));
        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void aTapTakenForAQuickRepeatLeavesTheSecondNoticeOpenForTheAnswer() {
        ActivityController<SplashActivity> splash = launch();

        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ClickUtil.isFastDoubleClick(R.id.ok); // a tap on an ok button just before
        second.findViewById(R.id.ok).performClick();
        assertTrue(second.isShowing());

        second.findViewById(R.id.cancel).performClick();
        assertTrue(splash.get().isFinishing());
    }
}
