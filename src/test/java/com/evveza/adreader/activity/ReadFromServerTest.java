package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageManager;
import com.evveza.adreader.util.AppHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A book opened as the shelf opens it: the catalogue and the chapter text come from the app
 * server stand-in through ChapterApi, and the pages turn by tap and swipe across a chapter end.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadFromServerTest {

    /** A book of the stand-in's data set, with its first two chapters. */
    static final int BOOK = 1001;

    @BeforeClass
    public static void startAppServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Opens the reader from the intent the shelf's openBookById starts. */
    private static ActivityController<ReadActivity> openFromShelf() {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.openBookById(shelf, true, String.valueOf(BOOK), 0, "shelf");
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        for (int i = 0; i < 300 && controller.get().pageController.getCurChapter() == null; i++) {
            idle();
        }
        idle();
        return controller;
    }

    private static void touch(PageView view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        if (fromX != toX) {
            for (int step = 1; step <= 4; step++) {
                float x = fromX + (toX - fromX) * step / 4;
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void opensABookFromTheShelfWithItsTextFromTheServerAndTurnsPagesByTapAndSwipe() {
        ActivityController<ReadActivity> controller = openFromShelf();
        ReadActivity activity = controller.get();
        ReadPageManager pm = activity.pageController;
        assertNotNull("chapter not opened", pm.getCurChapter());
        int first = pm.getCurChapter().getChapterId();
        // The text came from the server and is kept in the app's chapter store.
        assertTrue(ChapterDao.hasChapter(RuntimeEnvironment.getApplication(), BOOK, first));
        assertTrue(pm.getCurChapter().getContent().length() > 100);
        int count = pm.getPages().size();

        PageView view = activity.binding.readView;
        int width = view.getWidth();
        // A tap on the right half turns forward, a swipe to the left too, up to the chapter's end.
        for (int i = 1; i < count; i++) {
            if (i % 2 == 0) {
                touch(view, width * 0.9f, width * 0.9f);
            } else {
                touch(view, width * 0.8f, width * 0.2f);
            }
            assertEquals(first, pm.getCurChapter().getChapterId());
            assertEquals(i, pm.getPageIndex());
        }
        touch(view, width * 0.9f, width * 0.9f);
        assertTrue("next chapter not opened", pm.getCurChapter().getChapterId() != first);
        assertEquals(0, pm.getPageIndex());

        // A swipe to the right goes back to the last page of the first chapter, a tap on the left
        // half one more page back.
        touch(view, width * 0.2f, width * 0.8f);
        assertEquals(first, pm.getCurChapter().getChapterId());
        assertEquals(count - 1, pm.getPageIndex());
        if (count > 1) {
            touch(view, width * 0.1f, width * 0.1f);
            assertEquals(count - 2, pm.getPageIndex());
        }
        controller.pause().stop().destroy();
    }

    /** Runs the main looper while the HTTP and worker threads deliver, until done or 6 s. */
    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
        }
        idle();
    }

    /** The user's coins as the app reads them from the server's account (a click id of its own each call). */
    private static int coinsOnServer() {
        com.evveza.common.database.DefaultKV kv = com.evveza.common.database.DefaultKV.getInstance(RuntimeEnvironment.getApplication());
        kv.putValue("key_user_coin_num", -1);
        com.evveza.adreader.service.api.UserApi.instance().getUserAccountInfo(RuntimeEnvironment.getApplication(), null, (int) System.nanoTime());
        await(() -> kv.getValue("key_user_coin_num", -1) >= 0);
        return kv.getValue("key_user_coin_num", -1);
    }

    /** Leaves the book where it opens first (its first page), so the next opening starts there. */
    private static void closeAtTheStart(ActivityController<ReadActivity> controller) {
        ReadActivity activity = controller.get();
        activity.openChapter(BOOK + 1, 0);
        await(() -> activity.pageController.getCurChapter().getChapterId() == BOOK + 1);
        controller.pause().stop().destroy();
    }

    /** Picks a chapter in the catalogue as a tap on its row does. */
    private static void pickChapter(ReadActivity activity, int position) {
        activity.onClickChapter();
        ListView list = activity.chapterListView.findViewById(R.id.lv_chapter_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    @Test
    public void aChapterPickedInTheCatalogueOpens() {
        ActivityController<ReadActivity> controller = openFromShelf();
        ReadActivity activity = controller.get();
        ReadPageManager pm = activity.pageController;
        // The last chapter: its download hands the book's chapter count to the reader's menu.
        pickChapter(activity, 2);
        await(() -> pm.getCurChapter().getChapterId() == BOOK + 3);
        assertEquals(BOOK + 3, pm.getCurChapter().getChapterId());
        assertEquals(View.GONE, activity.binding.flLoadErrorContainer.getVisibility());
        closeAtTheStart(controller);
    }

    @Test
    public void twoBookmarksShowInTheBookmarksTabAndOneOpensItsPage() {
        ActivityController<ReadActivity> controller = openFromShelf();
        ReadActivity activity = controller.get();
        ReadPageManager pm = activity.pageController;
        await(() -> activity.markEngine.getAllBookmarks() != null);
        activity.markEngine.clearAll(activity);
        activity.onClickMark();
        // A chapter's first mark enters the map after its background sort.
        await(() -> activity.markEngine.getAllBookmarks().size() == 1);
        activity.turnPage(true);
        int chapter = pm.getCurChapter().getChapterId();
        int offset = pm.getDisplayOffset();
        activity.onClickMark();
        activity.turnPage(true);
        await(() -> activity.markEngine.getAllBookmarks().size() == 2);

        activity.onClickChapter();
        activity.binding.markTab.performClick();
        assertEquals(1, activity.binding.chapterViewPager.getCurrentItem());
        RecyclerView marks = activity.markView.findViewById(R.id.mark_list_rv);
        await(() -> marks.getAdapter() != null && marks.getChildCount() == 2);
        assertEquals(2, marks.getChildCount());
        marks.getChildAt(1).performClick();
        await(() -> pm.getDisplayOffset() == offset);
        assertEquals(chapter, pm.getCurChapter().getChapterId());
        assertEquals(offset, pm.getDisplayOffset());
        activity.markEngine.clearAll(activity);
        closeAtTheStart(controller);
    }

    /** Turns pages until the last page of the chapter after the one on screen. */
    private static void readToTheEndOfTheNextChapter(ReadActivity activity) {
        ReadPageManager pm = activity.pageController;
        int chapter = pm.getCurChapter().getChapterId();
        activity.turnPage(true);
        await(() -> pm.getCurChapter().getChapterId() != chapter);
        while (!pm.getCurPage().isEnd && activity.turnPage(true)) {
            idle();
        }
    }

    @Test
    public void chapterEndsShowTheRedPacketAndAtTheBooksEndARecommendedBook() {
        ActivityController<ReadActivity> controller = openFromShelf();
        ReadActivity activity = controller.get();
        ReadPageManager pm = activity.pageController;
        try {
            while (!pm.getCurPage().isEnd && activity.turnPage(true)) {
                idle();
            }
            // The red packet comes from the second chapter read on (the reader's config).
            readToTheEndOfTheNextChapter(activity);
            assertEquals(BOOK + 2, pm.getCurChapter().getChapterId());
            assertEquals(View.VISIBLE, activity.binding.chapterEndRecommend.getVisibility());
            View packet = activity.binding.chapterEndRecommend.findViewById(R.id.book_red_packet);
            assertNotNull("no red packet", packet);
            assertTrue(packet.isShown());
            // It takes the height its processor reserves; claimed, its video pays its coins (ads go to
            // signed-in users).
            assertEquals(com.evveza.common.util.ScreenUtils.dpToPxInt(activity, 100), packet.getHeight());
            app.model.user.UserSaveInfo user = new app.model.user.UserSaveInfo();
            user.userId = "52001";
            user.isBind = 1;
            app.session.UserInfoHolder.INSTANCE.setUserInfo(user);
            int coins = coinsOnServer();
            packet.performClick();
            await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_container).performClick();
            await(() -> coinsOnServer() > coins);
            assertEquals(coins + 50, coinsOnServer());

            readToTheEndOfTheNextChapter(activity);
            assertEquals(BOOK + 3, pm.getCurChapter().getChapterId());
            View card = activity.binding.chapterEndRecommend.findViewById(R.id.read_chapter_end_book_recommend);
            assertNotNull("no recommendation at the book's end", card);
            assertTrue(card.isShown());
            // Whole on the page, below where the page's text ends.
            int[] at = new int[2];
            card.getLocationInWindow(at);
            assertTrue(at[1] >= pm.getCurPage().height && at[1] + card.getHeight() <= activity.binding.readView.getHeight());
            // Themed in the page's skin (not the layout's own grey), with its change button.
            android.graphics.drawable.GradientDrawable back = (android.graphics.drawable.GradientDrawable)
                    card.findViewById(R.id.read_recommend_book_contianer).getBackground();
            assertTrue(back.getColor().getDefaultColor() != 0xFFF2F2F2);
            // Night from the menu re-themes the shown card in the night colours, and day again.
            activity.binding.readMenu.findViewById(R.id.night).performClick();
            assertEquals(0xFF202020, back.getColor().getDefaultColor());
            activity.binding.readMenu.findViewById(R.id.night).performClick();
            assertTrue(back.getColor().getDefaultColor() != 0xFF202020);
            assertTrue(card.findViewById(R.id.read_recommend_book_change).getWidth() > 0);
            assertFalse(packet.isShown());
        } finally {
            app.session.UserInfoHolder.INSTANCE.clearUserInfo();
            closeAtTheStart(controller);
        }
    }

    private static android.graphics.Bitmap draw(View view) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aFontDownloadedFromTheTypefaceSheetRedrawsThePage() {
        // The app's config (with its font library) as the start screen loads it.
        new com.evveza.adreader.ui.splash.SplashPresenter(null).loadAppInfo();
        await(() -> com.evveza.adreader.util.cache.AppConfigManager.getInstance().getFontLibrary() != null);
        java.io.File file = com.evveza.adreader.ui.read.typeface.FontFiles.getFontFileById(1);
        file.delete();
        ActivityController<ReadActivity> controller = openFromShelf();
        ReadActivity activity = controller.get();
        try {
            android.graphics.Bitmap before = draw(activity.binding.readView);
            activity.center();
            activity.binding.readMenu.findViewById(R.id.font_size_typeface).performClick();
            idle();
            com.evveza.adreader.ui.read.typeface.TypefaceDialog sheet = null;
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.evveza.adreader.ui.read.typeface.TypefaceDialog) {
                    sheet = (com.evveza.adreader.ui.read.typeface.TypefaceDialog) f;
                }
            }
            assertNotNull("typeface sheet not shown", sheet);
            // A tap on the first font's row asks for its download (a moment after the menu's tap).
            java.util.concurrent.locks.LockSupport.parkNanos(600_000_000L);
            RecyclerView rows = sheet.getView().findViewById(R.id.typeface_recycle);
            rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_progressbar).performClick();
            await(file::exists);
            assertTrue("font not downloaded", file.exists());
            for (int i = 0; i < 20; i++) {
                idle();
            }
            assertFalse("page not redrawn in the font", before.sameAs(draw(activity.binding.readView)));
            // The row's next progress tick finds the file: the download is done and the font chosen.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(1, com.gallatec.multi.ConfigProvider.instance.get(com.evveza.data.conf.ReadSettingConf.class).getFontType());
        } finally {
            file.delete();
            com.gallatec.multi.ConfigProvider.instance.get(com.evveza.data.conf.ReadSettingConf.class).setFontType(0);
            activity.onTypefaceChosen(new com.evveza.adreader.service.event.ChapterEvent(0));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aFontArchiveWithItsFolderEntryIsSaved() throws Exception {
        // A font packed with its folder, as tar packs a directory: the folder's entry comes first.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] font = "font data".getBytes();
        try (org.apache.commons.compress.archivers.tar.TarArchiveOutputStream tar = new org.apache.commons.compress.archivers.tar.TarArchiveOutputStream(
                new org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream(bytes))) {
            tar.putArchiveEntry(new org.apache.commons.compress.archivers.tar.TarArchiveEntry("font/"));
            tar.closeArchiveEntry();
            org.apache.commons.compress.archivers.tar.TarArchiveEntry entry = new org.apache.commons.compress.archivers.tar.TarArchiveEntry("font/a.ttf");
            entry.setSize(font.length);
            tar.putArchiveEntry(entry);
            tar.write(font);
            tar.closeArchiveEntry();
        }
        java.io.File file = com.evveza.adreader.ui.read.typeface.FontFiles.getFontFileById(2);
        file.delete();
        boolean[] unpacked = {false};
        try {
            com.evveza.adreader.util.TarGzHelper.untarGzFontToFile(bytes.toByteArray(), 2, (name, text) -> unpacked[0] = true);
            assertTrue("font not saved", file.isFile());
            assertTrue(java.util.Arrays.equals(font, java.nio.file.Files.readAllBytes(file.toPath())));
            assertTrue(unpacked[0]);
        } finally {
            file.delete();
        }
    }

    @Test
    public void aMinuteOfReadingFillsTheReadTaskAndRecordsItsCoins() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        int coins = com.evveza.common.database.DefaultKV.getInstance(app).getValue("key_user_coin_num", 0);
        ActivityController<ReadActivity> controller = openFromShelf();
        ReadActivity activity = controller.get();
        // The reader's config brings the task's timer (a minute a round).
        for (int i = 0; i < 50; i++) {
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertTrue("no read-task progress", activity.binding.coinsView.getProgress() >= 40);
        // The config's coin block (show status 1) lets the ring show.
        assertEquals(View.VISIBLE, activity.binding.coinsView.getVisibility());
        // A page turned keeps the timer going past its idle limit.
        activity.turnPage(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(32));
        // The full round's coins float up as the ring's prompt.
        assertTrue(activity.binding.coinsPrompt.getText().toString().matches("\\+[12]0"));
        // Leaving the page reports the round's coins; the server adds them to the account.
        controller.pause();
        await(() -> com.evveza.common.database.DefaultKV.getInstance(app).getValue("key_user_coin_num", 0) > coins);
        assertTrue("no coins recorded", com.evveza.common.database.DefaultKV.getInstance(app).getValue("key_user_coin_num", 0) > coins);
        controller.resume();
        closeAtTheStart(controller);
    }

    @Test
    public void theBookReadLinkWithoutABookOpensTheBookLastRead() {
        ActivityController<ReadActivity> controller = openFromShelf();
        controller.pause();
        AppHelper.handleDeepLinkInternal(controller.get(), "evveza://bookStore/bookRead", "", "", 0);
        Intent read = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(String.valueOf(BOOK), String.valueOf(read.getExtras().get("keyBookId")));
        controller.resume();
        closeAtTheStart(controller);
    }

    @Test
    public void theListeningUnlockDialogOffersTheReadersVoiceConfig() {
        ActivityController<ReadActivity> controller = openFromShelf();
        await(() -> com.evveza.adreader.service.db.AppPrefs.getTtsConfig() != null);
        com.evveza.adreader.view.dlg.BookShelfDialog dialog = com.evveza.adreader.view.dlg.BookShelfDialog.show(
                controller.get(), controller.get().getReadBook(), 0, 1L, null);
        assertEquals("您的听书权益已到期，可看视频或者开通会员继续听书；",
                ((android.widget.TextView) dialog.findViewById(R.id.tv_notice)).getText().toString());
        dialog.dismiss();
        closeAtTheStart(controller);
    }
}
