package com.evveza.adreader.service.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.download.tts.DownloadTtsService;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.main.personal.PersonalContract;
import com.evveza.adreader.ui.main.personal.PersonalPresenter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.view.dlg.BookShelfDialog;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;
import config.AppConfigHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The voices for listening come from the app's server: the reader's listen icon fetches and
 * unpacks the voice package where the speech engine loads it, then opens the listening page as
 * the reader; the listening page's download service does the same when the voices are missing.
 * The TTS config the personal tab fetches is what the unlock dialog offers; its reward video
 * grants the config's listening time.
 */
@RunWith(AppTestRunner.class)
public class ListenDownloadTest {

    @BeforeClass
    public static void startAppServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(50_000_000L);   // HTTP answers arrive on their own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The TTS config as the personal tab fetches it from the server. */
    private static void loadTtsConfig() {
        new PersonalPresenter(new PersonalContract.View2() {
            @Override public void setPresenter(PersonalContract.Presenter presenter) { }
            @Override public void setTtsButtonVisible(boolean isVisible) { }
            @Override public void showPersonalInfo(AppConfigHolder config) { }
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public void loadError(int code, String msg) { }
        }).loadTtsConfig();
        waitFor(() -> AppPrefs.getTtsConfig() != null);
    }

    @Test
    public void theListenIconDownloadsTheVoicesAndOpensListening() {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.openBookById(shelf, true, "1001", 0, "shelf");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(shelf).getNextStartedActivity())
                .setup().visible().get();
        waitFor(() -> ChapterDao.hasChapter(reader, 1001, 1002));

        reader.onClickListenBook();
        Intent[] listen = new Intent[1];
        waitFor(() -> (listen[0] = shadowOf(reader).getNextStartedActivity()) != null);
        assertNotNull(listen[0]);
        assertEquals(SpeechActivity2.class.getName(), listen[0].getComponent().getClassName());
        assertEquals("ReadActivity", listen[0].getStringExtra(SpeechActivity2.KEY_FROM));
        assertTrue(CacheManager.getInstance().isTtsReady(reader));
    }

    @Test
    public void theListeningPagesServiceDownloadsMissingVoices() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadTtsService.launch(page);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadTtsService.class, start).create().startCommand(0, 1);
        waitFor(() -> CacheManager.getInstance().isTtsReady(page));
        assertTrue(CacheManager.getInstance().isTtsReady(page));
    }

    @Test
    public void theUnlockDialogOffersWhatTheServedConfigAllows() {
        loadTtsConfig();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BookShelfItem book = new BookShelfItem();
        book.setBookId(1001);
        BookShelfDialog dialog = BookShelfDialog.show(page, book, 0, 1L, null);
        // No reward video watched yet: the reward button is offered beside the VIP one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_reward_video).getVisibility());
        assertEquals("您的听书权益已到期，可看视频或者开通会员继续听书；",
                ((TextView) dialog.findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void theUnlockDialogsRewardVideoGrantsTheListeningTimeAndTheTextLeadsBack() {
        // Ads go to signed-in (bound) users only: the user as the app keeps it after a sign-in.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        try {
            loadTtsConfig();
            BookInfo book = new BookInfo();
            book.setSiteBookID(1001);
            book.setName("The Lighthouse Keeper");
            BookShelfManager2.getInstance().addOrUpdateBookWithFlag(book, 1002, false, true);
            Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
            SpeechActivity2.start(shelf, 1001, 1002, "The Lighthouse Keeper", "ReadActivity", true, AppPrefs.getTtsConfig());
            SpeechActivity2 page = Robolectric.buildActivity(SpeechActivity2.class, shadowOf(shelf).getNextStartedActivity())
                    .setup().get();
            // No listening time yet: the unlock dialog asks for it; its reward video is ad site 22.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof BookShelfDialog && dialog.isShowing());
            long before = System.currentTimeMillis();
            dialog.findViewById(R.id.bt_reward_video).performClick();
            waitFor(() -> AppPrefs.getTtsRewardVideoViewTime() > 0);
            // Watched: the config's 30 minutes of listening from now, one of its three videos used.
            long granted = AppPrefs.getTtsRewardVideoViewTime() - before;
            assertTrue(granted >= 30 * 60_000L && granted < 31 * 60_000L);
            assertEquals(1, AppPrefs.getTtsRewardVideoCount());
            assertFalse(dialog.isShowing());

            // Listened on to chapter 1004 (the service keeps it on the shelf's book): "看原文" closes
            // the listening page, back to the reader on that chapter.
            ReadActivity reader = Robolectric.buildActivity(ReadActivity.class,
                    new Intent(shelf, ReadActivity.class).putExtra("keyBookId", "1001")).setup().get();
            waitFor(() -> reader.getValidChapterNum() > 0);
            BookShelfManager2.getInstance().getBookItemById(1001).setListenChapterIndex(1004);
            page.findViewById(R.id.speech_read_root).performClick();
            assertTrue(page.isFinishing());
            waitFor(() -> reader.getDLCurrentChapterId() == 1004);
            assertEquals(1004, reader.getDLCurrentChapterId());
        } finally {
            UserInfoHolder.INSTANCE.clearUserInfo();
        }
    }
}
