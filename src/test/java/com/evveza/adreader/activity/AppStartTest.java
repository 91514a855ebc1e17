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

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.dlg.PrivacyAgreementDlg;
import com.evveza.adreader.view.dlg.PrivacyCancelDlg;

import java.time.Duration;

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
}
