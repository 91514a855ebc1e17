package com.evveza.sea.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.evveza.sea.ad.lifecycle.AdActivityLifecycle;
import com.evveza.sea.ad.reader.activity.YYAdHotSplashActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The ad module as the app joins it: AdManager reads app state through the app's delegate, the
 * app's lifecycle callbacks tell it the top activity, and a splash without ad config closes.
 */
@RunWith(com.evveza.adreader.AppTestRunner.class)
public class AdModuleJoinTest {

    private final List<String> events = new ArrayList<>();

    /**
     * A delegate as the app gives one: only the members this test reads answer.
     */
    private AdManager.AdManagerDelegate delegate(Application app) {
        return (AdManager.AdManagerDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdManager.AdManagerDelegate.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                        case "getApplication":
                            return app;
                        case "trackEvent":
                            events.add(args[0] + "/" + args[1]);
                            return null;
                        case "isLoggedIn":
                        case "isAdEnabled":
                            return true;
                        case "getUserId":
                            return "42";
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) return false;
                            if (type == int.class) return 0;
                            if (type == long.class) return 0L;
                            return null;
                    }
                });
    }

    @Test
    public void appStartHandsItsStateToTheAdModule() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.init(new AdConfig.Builder().setEnabled(true).build(), delegate(app));
        AdActivityLifecycle lifecycle = new AdActivityLifecycle();
        AdManager.setActivityLifecycle(lifecycle);
        app.registerActivityLifecycleCallbacks(lifecycle);

        assertTrue(AdManager.DebugFlags.enabled);
        assertSame(app, AdManager.getContext());
        assertEquals("42", AdManager.getUserId());
        assertTrue(AdManager.isLoginTypeOne());

        HashMap<String, Object> map = new HashMap<>();
        AdManager.trackEvent("77-2-1", "show", map);
        assertEquals("77-2-1/show", events.get(0));

        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(shown, AdManager.getTopActivity());
        assertTrue(AdManager.isAppInForeground());
        app.unregisterActivityLifecycleCallbacks(lifecycle);
    }

    @Test
    public void hotSplashWithoutAdConfigClosesAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.init(new AdConfig.Builder().setEnabled(false).build(), delegate(app));
        ActivityController<YYAdHotSplashActivity> splash = Robolectric.buildActivity(YYAdHotSplashActivity.class).setup();
        assertFalse(AdManager.DebugFlags.enabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void adSampleScreenIsDeclared() {
        // The web bridge's ad debug view and the personal tab open the module's sample screen.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.openSampleActivity(page);
        android.content.Intent sample = shadowOf(page).getNextStartedActivity();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sample, 0));
    }
}
