package com.evveza.sea.ad.reader.handle.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.cache.AdConfigCache;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.reader.activity.YYAdHotSplashActivity;
import com.evveza.sea.ad.reader.manager.splash.SplashAdPool;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The hot-start splash: the main screen loads the splash pool while it is shown; when the app
 * comes back from the background the hot-start splash opens over it and shows the pooled ad.
 */
@RunWith(AppTestRunner.class)
public class HotSplashJobTest {

    @BeforeClass
    public static void server() {
        com.evveza.stub.server.AppServerStub.start();
    }

    private static void post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("app.server") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Idles until the condition holds (the server and the ads answer on other threads). */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheHotSplash() throws Exception {
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        // Ads go to signed-in (bound) users only: the user signs in by phone at the server first.
        post("/goway/uland/app/login/phoneCode", "phone=5550100");
        post("/goway/uland/app/login/phone", "phone=5550100&pcode=1234");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        waitFor(() -> AdConfigCache.getInstance().getConfig(splash.get(), 1) != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        splash.pause().stop().destroy();
        SplashAdPool pool = (SplashAdPool) AdPoolRegistry.getInstance().getHandler(1);
        waitFor(pool::hasValidAd);
        assertTrue(pool.hasValidAd());
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the screens the main screen opened on its own
        }

        main.pause().stop();
        assertFalse(AdManager.isAppInForeground());
        Thread.sleep(1100);   // the hot-start splash needs at least a second in the background
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.restart().resume();
        assertTrue(AdManager.isAppInForeground());
        Intent hot = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(hot);
        assertEquals(YYAdHotSplashActivity.class.getName(), hot.getComponent().getClassName());
        assertNull("one hot splash for one return", shadowOf(main.get()).getNextStartedActivity());

        YYAdHotSplashActivity shown = Robolectric.buildActivity(YYAdHotSplashActivity.class, hot).setup().get();
        ViewGroup container = shown.findViewById(R.id.splash_ad_container);
        waitFor(() -> container.getChildCount() > 0);
        assertEquals("the pooled ad is in the hot splash's container", 1, container.getChildCount());
    }
}
