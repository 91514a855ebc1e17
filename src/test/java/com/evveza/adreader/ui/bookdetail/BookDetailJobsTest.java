package com.evveza.adreader.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.util.QueryUtil;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.dlg.RewardDownloadDialog;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import com.evveza.adreader.AppTestRunner;

/**
 * A book's detail page is opened with the book id and trace in one query; a request made for a
 * query carries a tag that the same query always gives again (so it can be cancelled by it). A
 * signed-in user without VIP who taps 离线缓存 gets the whole-book download gate; its video
 * rewards the download of the book.
 */
@RunWith(AppTestRunner.class)
public class BookDetailJobsTest {

    @Test
    public void openingTheDetailPageCarriesBookAndTrace() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BookDetailActivity.start(from, 4321, "40-4-11");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        String query = next.getStringExtra(BookDetailActivity.EXTRA_BOOK_INFO);
        assertTrue(query.startsWith(BookDetailActivity.EXTRA_BOOK_ID + "=4321&" + BookDetailActivity.EXTRA_TRACE + "="));
    }

    @Test
    public void requestTagFollowsTheQuery() {
        assertEquals(QueryUtil.toRequestTag("book_id=1"), QueryUtil.toRequestTag("book_id=1"));
        assertNotEquals(QueryUtil.toRequestTag("book_id=1"), QueryUtil.toRequestTag("book_id=2"));
    }

    @Test
    public void readingOfflineOpensAChapterStoredOnTheDevice() {
        com.evveza.stub.server.AppServerStub.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BookDetailActivity.start(from, 1001, "11-1");
        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        ChapterContent stored = new ChapterContent();
        stored.setTitle("第一章");
        stored.setContent("天亮了。");
        ChapterDao.saveChapterContent(page, 1001, 1002, stored);
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        BookInfo book = new BookInfo();
        book.setSiteBookID(1001);

        page.startReading(book, 1002, false, true, "", false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(50_000_000L);   // HTTP answers arrive on their own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theDownloadGatesVideoDownloadsTheBook() {
        com.evveza.stub.server.AppServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DLBookService.class);
        IBinder binder = Robolectric.buildService(DLBookService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DLBookService.class), binder);
        BookShelfManager.getInstance().bindService(app);
        // A sign-in (ads go to bound users only) fetches the app info with the gate's words.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        AppPrefs.switchAccount(user, 0);
        try {
            waitFor(() -> AppConfigManager.getInstance().getAppBasicInfo() != null);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            BookDetailActivity.start(from, 1001, "11-1");
            BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().visible().get();
            TextView download = page.findViewById(R.id.btn_center);
            waitFor(() -> "离线缓存".equals(download.getText().toString()));
            download.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment gate = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(RewardDownloadDialog.TAG);
            assertTrue(gate.getDialog().isShowing());
            assertEquals("Download the whole book", ((TextView) gate.getDialog().findViewById(R.id.tv_title)).getText().toString());
            // The detail page preloaded the video; the tap's request is answered and rewarded.
            gate.getDialog().findViewById(R.id.tv_reward_tip).performClick();
            waitFor(() -> "已下载".equals(download.getText().toString()));
            assertEquals("已下载", download.getText().toString());
            assertTrue(gate.getDialog() == null || !gate.getDialog().isShowing());
        } finally {
            UserInfoHolder.INSTANCE.clearUserInfo();
        }
    }
}
