package com.evveza.sea.ad.partner.admobs.template.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The module's app-open (splash) ad: a request for a placement gets an ad from the AdMob stand-in,
 * which is shown over the top activity and dropped when dismissed; an empty placement fails and
 * leaves no ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenSplashTest {

    @Test
    public void placementAdIsShownAndDroppedOnDismiss() {
        Application app = RuntimeEnvironment.getApplication();
        AppOpenManager manager = new AppOpenManager(app, "ca-app-pub-0000000000000000/0000000000");
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        manager.loadAd();
        assertFalse(manager.isAdAvailable());
        main.runOneTask();                 // the stand-in answers with an ad, which is shown at once
        assertTrue(manager.isAdAvailable());
        main.runOneTask();                 // shown and impression
        main.runOneTask();                 // dismissed: the ad is dropped and the next one requested
        assertFalse(manager.isAdAvailable());
        assertFalse(top.isFinishing());
    }

    @Test
    public void emptyPlacementEndsInFailureWithoutAd() {
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication(), "");
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isAdAvailable());
    }
}
