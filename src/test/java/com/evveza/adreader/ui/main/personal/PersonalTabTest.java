package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.service.db.AppPrefs;

import java.time.Duration;

import app.model.user.UserSaveInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The personal tab of the main screen shows the signed-in user's name from the server and opens
 * the reading history, the account settings and the VIP page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalTabTest {

    @BeforeClass
    public static void startServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String opened(MainActivity main, int viewId) {
        try {
            Thread.sleep(600); // taps spaced beyond ClickUtil's double-tap window (wall clock)
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        main.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(main.getResources().getResourceEntryName(viewId), next);
        return next.getComponent().getShortClassName();
    }

    @Test
    public void showsTheUserAndOpensHistoryAndSettings() {
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.token = "t52001";
        AppPrefs.switchAccount(user, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tool_bar_persional).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView name = main.findViewById(R.id.person_login_u_name);
        waitFor(() -> name.getText().toString().endsWith("52001"));
        // A user not signed in by phone shows as a guest with the id's suffix the server gives.
        assertEquals("Guest52001", name.getText().toString());

        assertEquals(".ui.readhistory.ReadHistoryActivity", opened(main, R.id.person_user_history));
        assertEquals(".ui.user.account.AccountManagerActivity", opened(main, R.id.account_manager_tv));
        // The VIP row opens the VIP page the server names.
        assertEquals(".activity.WebViewActivity", opened(main, R.id.vip_bg_v));
    }
}
