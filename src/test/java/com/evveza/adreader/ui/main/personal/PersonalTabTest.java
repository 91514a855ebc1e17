package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.clearcache.ClearCacheActivity;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialog;
import com.evveza.adreader.ui.record.RecordListActivity;
import com.evveza.adreader.ui.user.account.AccountActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.util.CacheCleaner;
import com.evveza.common.ClickUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.model.user.UserSaveInfo;
import config.AppConfigHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The personal tab of the main screen shows the signed-in user's name from the server and opens
 * the reading history, the account settings and the VIP page; it reloads the user when a sign-in
 * asks it to.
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

    private static Intent last;

    private static String opened(android.app.Activity main, int viewId) {
        return opened(main, viewId, false);
    }

    /** tap: a finger on the screen at the middle of the view, reaching what a user reaches there. */
    private static String opened(android.app.Activity main, int viewId, boolean tap) {
        try {
            Thread.sleep(600); // taps spaced beyond ClickUtil's double-tap window (wall clock)
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        android.view.View view = main.findViewById(viewId);
        if (tap) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            main.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            main.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(main.getResources().getResourceEntryName(viewId), next);
        last = next;
        return next.getComponent().getShortClassName();
    }

    /** The personal tab of a guest with user id 52001, once it shows the user's name. */
    private static MainActivity personalTabOfGuest52001() {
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
        return main;
    }

    @Test
    public void showsTheUserAndOpensHistoryAndSettings() throws Exception {
        MainActivity main = personalTabOfGuest52001();
        TextView name = main.findViewById(R.id.person_login_u_name);
        // A user not signed in by phone shows as a guest with the id's suffix the server gives.
        assertEquals("Guest52001", name.getText().toString());
        // A welfare sign-in posts this event; the tab reloads the user from the server.
        name.setText("");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.evveza.common.eventbus.RefreshPersonalEvent());
        waitFor(() -> name.getText().toString().endsWith("52001"));
        assertEquals("Guest52001", name.getText().toString());

        assertEquals(".ui.readhistory.ReadHistoryActivity", opened(main, R.id.person_user_history));
        // The account manager row opens settings (its first row is the account manager).
        assertTrue(main.findViewById(R.id.account_manager_tv).isShown());
        assertEquals(".ui.setting.PersonalSettingActivity", opened(main, R.id.account_manager_tv));
        // A tap on the VIP row's words opens the VIP page the server names; one on the coins, the account page.
        assertEquals(".activity.WebViewActivity", opened(main, R.id.vip_opt_tv, true));
        assertEquals(".ui.user.account.AccountActivity", opened(main, R.id.person_user_gold_unit, true));
        // The account page's coin and cash lists are the pages the server names.
        assertEquals(".ui.user.account.AccountActivity", opened(main, R.id.person_user_info));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, last).setup().get();
        assertEquals(".activity.WebViewActivity", opened(account, R.id.tv_coin_list));
        assertEquals(".activity.WebViewActivity", opened(account, R.id.tv_cash_list));
        // The account manager's rows call its onClick: a linked Google account says so.
        assertEquals(".ui.user.account.AccountManagerActivity", opened(main, R.id.person_user_account));
        app.session.UserInfoHolder.INSTANCE.getUserInfo().googleNickName = "G";
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class, last).setup().get();
        Thread.sleep(600);
        manager.findViewById(R.id.tv_google).performClick();
        assertTrue(String.valueOf(com.evveza.adreader.ui.user.SignInTest.toastText()).contains("Google"));
    }

    @Test
    public void clearCacheConfirmClearsAndShowsCleared() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        File download = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "book.bin");
        Files.write(download.toPath(), new byte[2048]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tool_bar_persional).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView size = main.findViewById(R.id.cache_size_tv);
        waitFor(() -> size.getText().toString().endsWith("KB"));

        main.findViewById(R.id.clear_cache_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFragment tab = (PersonalFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PersonalFragment.class.getName());
        ConfirmDialog confirm = (ConfirmDialog) tab.getChildFragmentManager().findFragmentByTag("tag_clear_data");
        confirm.getDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> CacheCleaner.getCacheSize(main) == 0);
        assertEquals(0, CacheCleaner.getCacheSize(main));
        assertEquals("已清理", size.getText().toString());
    }

    @Test
    public void accountRowsOpenTheirScreens() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AccountActivity.start(from, "3", "0", "", "", "", "", "", 0);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        java.lang.reflect.Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // The layout's android:onClick hands the row to AccountActivity.onClick.
        account.findViewById(R.id.tv_recharge_list).performClick();
        Intent records = shadowOf(account).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("key_type", -1));

        // The user bought nothing: the list loads empty.
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, records).setup().get();
        waitFor(() -> list.findViewById(R.id.view_no_content_layout).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.view_no_content_layout).getVisibility());
    }

    @Test
    public void clearShortcutOpensTheClearCacheScreen() {
        // The desktop shortcut's extras reach MainActivity through ShortcutActivity and the splash.
        Intent intent = new Intent().putExtra("shortcut_bundle_type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        boolean opened = false;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            opened |= next.getComponent() != null
                    && ClearCacheActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(opened);
    }

    @Test
    public void theProfileOpensTheAccountPageWithoutVipInfo() throws Exception {
        MainActivity main = personalTabOfGuest52001();
        // Page data that came without the vip part.
        PersonalFragment tab = (PersonalFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PersonalFragment.class.getName());
        java.lang.reflect.Field pageData = PersonalFragment.class.getDeclaredField("pageData");
        pageData.setAccessible(true);
        ((AppConfigHolder) pageData.get(tab)).vipInfo = null;
        assertEquals(".ui.user.account.AccountActivity", opened(main, R.id.person_user_info));
    }
}
