package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;

import java.time.Duration;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The personal tab's floating ad: the start-up's activity entry (a floating icon without a jump
 * link) shows the icon, and tapping it requests the floating ad (site 62) from the API partner
 * and shows it, which opens the ad's landing page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalFloatingAdTest {

    @BeforeClass
    public static void startServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    @Test
    public void tappingTheFloatingIconShowsTheFloatingAd() throws InterruptedException {
        // A returning user skips the privacy dialog.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.token = "t52001";
        AppPrefs.switchAccount(user, 0);
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tool_bar_persional).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.personal_floating_icon_group).getVisibility());

        // Ads go to signed-in (bound) users only: the user as the app keeps it after a sign-in.
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened on its own
        }
        Thread.sleep(600); // beyond ClickUtil's double-tap window (wall clock)
        main.findViewById(R.id.personal_floating_icon).performClick();
        Intent ad = null;
        for (int i = 0; i < 100 && ad == null; i++) {
            Thread.sleep(100); // the config and the ad arrive on HTTP threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ad = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(ad);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("/ad/landing", ad.getData().getPath());
    }
}
