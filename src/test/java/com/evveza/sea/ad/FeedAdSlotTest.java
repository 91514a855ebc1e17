package com.evveza.sea.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.sea.ad.bi.AdLogLines;
import com.evveza.sea.ad.bi.AdLogManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;
import logbean.LogEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Feed ads of the main screen's lists: the shelf list's feed position (site 43) is configured
 * with an API partner's code position; the partner's ad server (the stand-in) answers one plain
 * ad, which is rendered into the shelf list's ad slot; a click on it opens the ad's landing page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedAdSlotTest {

    @Before
    public void signIn() {
        com.evveza.stub.server.AppServerStub.start();   // each test counts only the log uploads of its own
        // Ads go to signed-in (bound) users only: the user as the app keeps it after a sign-in.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
    }

    @After
    public void signOut() {
        UserInfoHolder.INSTANCE.clearUserInfo();
    }

    /** Idles the main looper until the supplier gives a value (the ad servers answer on other threads). */
    private static <T> T waitFor(Supplier<T> found) {
        for (int i = 0; i < 60; i++) {
            T t = found.get();
            if (t != null) return t;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
        }
        return found.get();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first bound row of the list whose holder is of the given type and whose view holds a rendered ad of that title. */
    private static View adRow(RecyclerView list, Class<?> holderType, String title) {
        if (list == null || list.getAdapter() == null) return null;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            if (holderType.isInstance(row)) {
                List<String> shown = new ArrayList<>();
                texts(row.itemView, shown);
                if (shown.stream().anyMatch(t -> t.startsWith(title))) return row.itemView;
            }
        }
        return null;
    }

    /** The ad show log's lines of the given code position, as flushed to the log files (or rotated on and uploaded); null when there is none. */
    private static List<LogEntry> showLines(android.content.Context app, String placeId) {
        List<LogEntry> lines = new ArrayList<>();
        for (LogEntry e : AdLogLines.read(app, "ad_show_log", "/app/notify/v3/show/create")) if (placeId.equals(e.placeId)) lines.add(e);
        return lines.isEmpty() ? null : lines;
    }

    @Test
    public void shelfListFeedAdIsRenderedIntoItsSlot() {
        AppPrefs.setBookShelfShowMode(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View ad = waitFor(() -> adRow(main.findViewById(R.id.book_shelf_recyclerview), BookShelfAdViewHolderListStyle.class, "Ad title"));
        assertNotNull(ad);
        List<String> shown = new ArrayList<>();
        texts(ad, shown);
        assertTrue(shown.toString(), shown.contains("Ad description"));
        assertTrue("the ad row is laid out", ad.findViewById(R.id.ad_book_list_container_ll).getHeight() > 0);

        // The shown ad writes one show line, flushed with the other logs (as each tick does: the
        // line is written once the row is on screen, which may come after the row is bound).
        List<LogEntry> showLog = waitFor(() -> {
            AdLogManager.getInstance().flushAllLogs();
            return showLines(main, "evveza-feed-43");
        });
        assertNotNull(showLog);
        assertEquals(1, showLog.size());

        // A click on the ad's image opens its landing page.
        shadowOf(Looper.getMainLooper()).idle();
        ad.findViewById(R.id.ad_mix_screen_commerce_style1_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/ad/landing"));
    }

    @Test
    public void shelfGridStyleShowsItsTopAd() {
        AppPrefs.setBookShelfShowMode(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The shelf's "more" menu switches it to its grid style, which requests the top ad (site 11).
        main.findViewById(R.id.top_bar_r_more_text).performClick();
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_pop_bs_style).performClick();
        assertEquals(1, AppPrefs.getBookShelfShowMode());
        assertNotNull(waitFor(() -> adRow(main.findViewById(R.id.book_shelf_recyclerview), BookShelfAdViewHolder.class, "Sample ad")));
    }
}
