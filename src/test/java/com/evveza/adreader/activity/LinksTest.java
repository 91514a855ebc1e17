package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerListActivity;
import com.evveza.adreader.ui.main.bookstore.second.SecondBookStoreActivity;
import com.evveza.adreader.util.AppHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's links: each link form opens its screen, a link from another app goes through the
 * splash to the main screen, a widget's click opens its book, and the first start opens the book
 * of a deferred (install campaign) link.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinksTest {

    private static Intent open(Activity from, String link) {
        AppHelper.handleDeepLinkInternal(from, link, "Picks", "", 0);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void eachLinkFormOpensItsScreen() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent banner = open(main, "evveza://bookStore/v4/section/bannerList/11");
        assertEquals(RankBannerListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("11", banner.getStringExtra("KEY_SECTION_ID"));

        Intent rank = open(main, "evveza://tabV4/rank/index/v4/2/1/0/0");
        assertEquals(BookRankListActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(2, rank.getIntExtra("classifyID", 0));
        assertEquals(1, rank.getIntExtra("rankId", 0));

        Intent channel = open(main, "evveza://tabV2/bookStore/single/chan3");
        assertEquals(SecondBookStoreActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("3", channel.getBundleExtra("KEY_BUNDLE").getString("KEY_CHANNEL_IDS"));

        // A campaign's bookRead link names the book only in its base64 bookInfo.
        Intent read = open(main, "evveza://bookStore/bookRead?bookInfo=YTw7PjEwMDI8Oz5iPDs-Yw==");
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", String.valueOf(read.getExtras().get("keyBookId")));

        Intent classify = open(main, "evveza://tabV2/bookClassify");
        assertEquals("3", classify.getStringExtra("s"));
    }

    @Test
    public void aCategorysLinkOpensTheSelectedTabOnThatCategory() {
        com.evveza.stub.server.AppServerStub.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // The category Fantasy (id 3 of the data set, its third tab) on the rank Completed (id 3).
        controller.newIntent(open(controller.get(), "evveza://tabV2/classify/3/3"));
        androidx.viewpager.widget.ViewPager pages = null;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 30 && !shown.contains("The Clockmaker's Apprentice"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            pages = controller.get().findViewById(R.id.book_store_view_pager_1);
            if (pages != null && pages.getAdapter() != null && pages.getAdapter().getCount() == 3) {
                shown.clear();
                texts(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView(), shown);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertEquals("Fantasy", pages.getAdapter().getPageTitle(pages.getCurrentItem()));
        // The tab opens on the rank the link names: the category's completed books alone.
        assertTrue(shown.toString(), shown.contains("The Clockmaker's Apprentice"));
        assertFalse(shown.toString(), shown.contains("The Quiet Library") || shown.contains("The Lighthouse Keeper"));
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void linkFromAnotherAppReachesTheMainScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("evveza://tabV4/rank/index/v4/0/1/0/0"));
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);

        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(view.getData(), next.getData());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent rank = shadowOf(main).getNextStartedActivity();
        assertEquals(BookRankListActivity.class.getName(), rank.getComponent().getClassName());
    }

    @Test
    public void widgetClickOpensItsBookOnTheMainScreen() {
        Intent click = new Intent(RuntimeEnvironment.getApplication(), ShortcutActivity.class);
        click.putExtra("shortcut_bundle_type", 5);
        click.putExtra("key_book_id", "1001");
        click.putExtra("key_chapter_id", "3");
        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class, click).setup().get();
        Intent splash = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("path_read", splash.getStringExtra("intent_deep_link_path"));
        assertEquals("1001", splash.getStringExtra("intent_deep_link_book_id"));
        assertEquals("3", splash.getStringExtra("intent_deep_link_chapter_id"));

        Intent benefit = new Intent(RuntimeEnvironment.getApplication(), ShortcutActivity.class);
        benefit.putExtra("shortcut_bundle_type", 7);
        shortcut = Robolectric.buildActivity(ShortcutActivity.class, benefit).setup().get();
        assertEquals("2", shadowOf(shortcut).getNextStartedActivity().getStringExtra("s"));
    }

    @Test
    public void firstStartOpensTheBookOfADeferredLink() throws Exception {
        // What the install campaign left for the Google platform: its channel names book 1002.
        RuntimeEnvironment.getApplication().getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
                .edit().putString("deeplink", "evveza://bookStore/bookRead?channelId=cv300fb-yy34_1_1002").commit();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_ok).performClick();

        Intent book = null;
        for (int i = 0; i < 40 && book == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if ("path_read".equals(next.getStringExtra("intent_deep_link_path"))) book = next;
            }
        }
        assertNotNull(book);
        assertEquals(MainActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1002", book.getStringExtra("intent_deep_link_book_id"));
    }
}
