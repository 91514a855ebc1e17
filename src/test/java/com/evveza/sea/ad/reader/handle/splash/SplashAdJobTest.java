package com.evveza.sea.ad.reader.handle.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.sea.ad.base.cache.AdConfigCache;
import com.evveza.sea.ad.bi.AdLogLines;
import com.evveza.sea.ad.bi.AdLogManager;

import java.time.Duration;
import java.util.List;

import logbean.LogEntry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash ad on the app's splash screen: the splash position's config comes from the app server
 * stand-in, the AdMob stand-in's ad is shown over the splash to a signed-in user, and the app then
 * goes on to Main.
 */
@RunWith(AppTestRunner.class)
public class SplashAdJobTest {

    @BeforeClass
    public static void server() {
        com.evveza.stub.server.AppServerStub.start();
    }

    /** Ads go to signed-in (bound) users only: the user signs in by phone at the server first. */
    private static void post(String path, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("app.server") + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            assertEquals(200, c.getResponseCode());
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashAdIsShownThenMainOpens() {
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        post("/goway/uland/app/login/phoneCode", "phone=5550100");
        post("/goway/uland/app/login/phone", "phone=5550100&pcode=1234");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first start fetches the splash position's config from the server and keeps it; the
        // next start shows the ad.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        for (int i = 0; i < 100 && AdConfigCache.getInstance().getConfig(first.get(), 1) == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);   // the server's answer arrives on the HTTP thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(AdConfigCache.getInstance().getConfig(first.get(), 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        first.pause().stop().destroy();
        while (shadowOf(first.get()).getNextStartedActivity() != null) {
            // the main screen the first start went on to
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent next = null;
        try {
            // The pool ends its load round on a background thread, which then posts the ad to the
            // main looper; the stand-in shows it over the splash and closes it, and the splash goes
            // on: wait for that with a bound (the splash's own clock ends it after 6.5 s).
            for (int i = 0; i < 400 && (next = shadowOf(splash.get()).getNextStartedActivity()) == null; i++) {
                java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } finally {
            post("/goway/uland/app/user/logout", "");
            AdConfigCache.getInstance().saveConfig(RuntimeEnvironment.getApplication(), 1, null);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The ad's exposure, which the app logs when the stand-in reports the ad on screen.
        AdLogManager.getInstance().flushAllLogs();
        List<LogEntry> shows = java.util.Collections.emptyList();
        for (int i = 0; i < 50 && shows.isEmpty(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);   // written on a background thread
            shows = AdLogLines.read(splash.get(), "ad_show_log", "/app/notify/v3/show/create");
        }
        assertFalse("the stand-in's splash ad was shown", shows.isEmpty());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MainActivity.class, next).setup().get().isFinishing());
    }

    /** The reader's page ad (style 3) keeps its own config: reading it leaves the splash's config. */
    @Test
    public void readingThePageAdConfigLeavesTheSplashConfig() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.evveza.sea.ad.base.config.AdSiteConfig page = new com.evveza.sea.ad.base.config.AdSiteConfig();
        page.siteCfgId = 3003;
        AdConfigCache.getInstance().saveConfig(app, 3, page);
        for (int i = 0; i < 50 && AdConfigCache.getInstance().getConfig(app, 3) == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);   // written on a background thread
        }
        com.evveza.sea.ad.base.config.AdSiteConfig splash = AdConfigCache.getInstance().getConfig(app, 1);
        assertFalse(splash != null && splash.siteCfgId == 3003);
    }

    /**
     * A tap on a template (API) splash ad is the ad's click: the evveza partner's splash result, as
     * its loadSplash hands it over, is shown in the NewApi template splash, and the tap reaches the
     * listener as the click (onShowed, after reportClick has logged it), not as a dismissal.
     */
    @Test
    public void tappingTheTemplateSplashAdReportsTheClick() {
        com.evveza.sea.api.partener.yy.response.EvvezaNativeAd nativeAd = new com.evveza.sea.api.partener.yy.response.EvvezaNativeAd();
        nativeAd.setData(null, null, new com.evveza.sea.api.control.AdSlot.Builder().build(), null, "", new java.util.HashMap<>());
        ad.splash.variantB.SplashVariantB apiAd = new ad.splash.variantB.SplashVariantB();
        apiAd.setAdObject(nativeAd);
        app.ad.info.AdRequest2 request = new app.ad.info.AdRequest2();
        request.slot = new com.evveza.sea.ad.base.config.AdContentItem(new com.evveza.sea.ad.base.config.AdContentConfig());
        com.evveza.sea.ad.partner.NewApi.template.splash.SplashAd splash =
                new com.evveza.sea.ad.partner.NewApi.template.splash.SplashAd(apiAd, request);
        List<String> events = new java.util.ArrayList<>();
        com.evveza.sea.ad.base.response.splash.SplashListener listener = (com.evveza.sea.ad.base.response.splash.SplashListener)
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {com.evveza.sea.ad.base.response.splash.SplashListener.class},
                        (proxy, method, args) -> { events.add(method.getName()); return null; });
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        splash.bindView(container, listener);
        events.clear();   // ready and shown
        container.performClick();
        assertEquals(List.of("onShowed"), events);
    }
}
