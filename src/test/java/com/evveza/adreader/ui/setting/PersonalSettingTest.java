package com.evveza.adreader.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.fragment.upgrade.UpgradeFragment;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.common.ClickUtil;
import com.evveza.stub.server.AppServerStub;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings: the page lists its twelve rows in order, hides "log out" for a guest, and its rows open
 * their pages: the account manager with the two links it was given, the privacy manager; the
 * version row shows the server's newer version, whose upgrade button starts the download.
 */
@RunWith(AppTestRunner.class)
public class PersonalSettingTest {

    @Test
    public void rowsOpenTheirPages() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalSettingActivity.start(from, "https://h5.example/cancel", "https://h5.example/bind", "", 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        PersonalSettingActivity page = Robolectric.buildActivity(PersonalSettingActivity.class, intent).setup().get();

        assertEquals(View.GONE, page.findViewById(R.id.tv_setting_logout).getVisibility());
        RecyclerView list = page.findViewById(R.id.setting_recyclerview);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("账号管理", row(list, 0).getNameView().getText().toString());

        click(row(list, 0));
        Intent account = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("https://h5.example/cancel", account.getStringExtra("account_cancel_url"));
        assertEquals("https://h5.example/bind", account.getStringExtra("bind_phone_url"));

        PersonalSettingActivity.ViewHolder privacy = row(list, 8);
        assertEquals("隐私设置", privacy.getNameView().getText().toString());
        click(privacy);
        assertEquals(PrivacyManagerActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVersionRowShowsTheUpgradeWhoseButtonDownloads() throws Exception {
        AppServerStub.start();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            PersonalSettingActivity.start(from, "", "", "", 0);
            PersonalSettingActivity page = Robolectric.buildActivity(PersonalSettingActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().visible().get();
            RecyclerView list = page.findViewById(R.id.setting_recyclerview);
            PersonalSettingActivity.ViewHolder version = row(list, 10);
            assertEquals("版本更新", version.getNameView().getText().toString());
            click(version);

            Fragment upgrade = null;
            for (int i = 0; i < 300 && upgrade == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                upgrade = page.getSupportFragmentManager().findFragmentByTag(UpgradeFragment.TAG_UPGRADE);
            }
            assertNotNull("no upgrade dialog", upgrade);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("New version 1.1", ((TextView) upgrade.requireView().findViewById(R.id.tv_upgrade_title)).getText().toString());
            upgrade.requireView().findViewById(R.id.btn_upgrade).performClick();
            Intent download = shadowOf(page).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertTrue(download.getStringExtra("url"), download.getStringExtra("url").endsWith("/apk/1.1.apk"));
        } finally {
            AppServerStub.stop();
        }
    }

    @Test
    public void anUpgradeAnswerAfterTheUserLeftThePageIsNotShown() throws Exception {
        AppServerStub.start();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            PersonalSettingActivity.start(from, "", "", "", 0);
            ActivityController<PersonalSettingActivity> controller = Robolectric.buildActivity(PersonalSettingActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().visible();
            PersonalSettingActivity page = controller.get();
            click(row(page.findViewById(R.id.setting_recyclerview), 10));
            // The user sends the app to the background before the server's answer arrives.
            controller.pause().stop();
            for (int i = 0; i < 300 && !AppConstants.JS_RED_DOT_CLEARED.equals(AppPrefs.getJsRedDot()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(AppConstants.JS_RED_DOT_CLEARED, AppPrefs.getJsRedDot());
            assertNull(page.getSupportFragmentManager().findFragmentByTag(UpgradeFragment.TAG_UPGRADE));
        } finally {
            AppServerStub.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static PersonalSettingActivity.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (PersonalSettingActivity.ViewHolder) holder;
    }

    /** The app drops a tap that follows another within its double-tap window (real time). */
    private static void click(PersonalSettingActivity.ViewHolder holder) throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        holder.itemView.performClick();
    }
}
