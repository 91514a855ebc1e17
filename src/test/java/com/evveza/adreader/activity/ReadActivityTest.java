package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.ui.read.quit.ReadQuitDialogFragment;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.animation.SlidePageAnimation;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.ui.read.readPage.paging.PayingView;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageManager;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingNormalView;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingSuperView;
import com.evveza.adreader.ui.read.typeface.TypefaceDialog;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The reader's jobs: open a book and page across a chapter end, the menu's settings, progress.
 * The book's catalogue and chapters are put in the app's chapter store as the app stores what
 * it downloads; the device is offline, so the reader reads them from there.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadActivityTest {

    static final int BOOK = 7000;
    static final int FIRST = BOOK + 1;
    static final int SECOND = BOOK + 2;

    private Context context;

    @Before
    public void storeBook() {
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Databases and settings outlive a test in this process: start from no read history.
        offMain(() -> {
            AppDatabase.getInstance().getBookReadHistoryDao().deleteById(BOOK);
            return null;
        });
        List<ChapterInfo> list = new ArrayList<>();
        list.add(info(FIRST, "第一章 夜行", "firstpage", String.valueOf(SECOND)));
        list.add(info(SECOND, "第二章 天明", String.valueOf(FIRST), "lastpage"));
        ChapterDao.saveChapterList(context, BOOK, list);
        ChapterDao.saveChapterContent(context, BOOK, FIRST, content("第一章 夜行", text("夜色里他一路向北走"), "firstpage", String.valueOf(SECOND)));
        ChapterDao.saveChapterContent(context, BOOK, SECOND, content("第二章 天明", text("天亮时他到了河边"), String.valueOf(FIRST), "lastpage"));
    }

    /** The app's database refuses the main thread, which is the test's thread here. */
    private static <T> T offMain(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        new Thread(future).start();
        try {
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ChapterInfo info(int id, String name, String pre, String next) {
        ChapterInfo info = new ChapterInfo();
        info.setBookID(BOOK);
        info.setChapterID(id);
        info.setChapterName(name);
        info.setPreviousChapterId(pre);
        info.setNextChapterId(next);
        info.setChapterCount(2);
        return info;
    }

    private static ChapterContent content(String title, String body, String pre, String next) {
        ChapterContent content = new ChapterContent();
        content.setTitle(title);
        content.setContent(body);
        content.setPreviousChapterId(pre);
        content.setNextChapterId(next);
        return content;
    }

    private static String text(String sentence) {
        StringBuilder text = new StringBuilder();
        for (int p = 0; p < 40; p++) {
            text.append(sentence).append("，").append(sentence).append("。").append(sentence).append("。\n");
        }
        return text.toString();
    }

    private ActivityController<ReadActivity> open() {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("keyBookId", String.valueOf(BOOK));
        intent.putExtra("keyIsTmpBook", "true");
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        // The catalogue is read on a worker thread and handed back to the main thread.
        for (int i = 0; i < 1000 && pages(controller).getCurChapter() == null; i++) {
            idle();
        }
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static ReadPageManager pages(ActivityController<ReadActivity> controller) {
        return controller.get().pageController;
    }

    @Test
    public void opensTheBookAndPagesForwardAndBackAcrossTheChapterEnd() throws Exception {
        ActivityController<ReadActivity> controller = open();
        ReadActivity activity = controller.get();
        ReadPageManager pm = pages(controller);
        assertNotNull("chapter not opened", pm.getCurChapter());
        assertEquals(FIRST, pm.getCurChapter().getChapterId());
        int count = pm.getPages().size();
        assertTrue("pages: " + count, count > 1);
        assertFalse("before the first page", activity.turnPage(false));

        for (int i = 1; i < count; i++) {
            assertTrue(activity.turnPage(true));
        }
        assertEquals(count - 1, pm.getPageIndex());
        assertTrue(activity.turnPage(true));
        assertEquals(SECOND, pm.getCurChapter().getChapterId());
        assertEquals(0, pm.getPageIndex());
        assertTrue(activity.turnPage(false));
        assertEquals(FIRST, pm.getCurChapter().getChapterId());
        assertEquals(count - 1, pm.getPageIndex());

        // The page on screen shows text: the view holds more than its background colour.
        Bitmap bitmap = Bitmap.createBitmap(activity.binding.readView.getWidth(), activity.binding.readView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.binding.readView.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ReadActivity.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int background = bitmap.getPixel(2, bitmap.getHeight() / 2);
        int other = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (bitmap.getPixel(x, y) != background) {
                    other++;
                }
            }
        }
        assertTrue("no text drawn", other > 100);
        controller.pause().stop().destroy();
    }

    @Test
    public void menuSettingsTakeEffect() {
        ActivityController<ReadActivity> controller = open();
        ReadActivity activity = controller.get();
        ReadPageManager pm = pages(controller);
        ReadSettingInfo setting = activity.readSetting;
        int font = setting.getFontSize(), bg = setting.getBgColor(), text = setting.getTextColor();
        int bar = setting.getBarBgColor(), skin = setting.getSkin(), flip = setting.getFlipPageMode();
        try {
            int before = pm.getPages().size();
            activity.onClickFont(font + 10);
            assertTrue("bigger font, more pages", pm.getPages().size() > before);

            activity.onClickSkin(0xFF393431, 0xFFB4A79F, 0xFF2B2823, false, 5);
            assertEquals(0xFF393431, pm.getEngine().getBgColor());

            activity.onFlipPageMode(2, 5);
            assertTrue(activity.binding.readView.pageAnimation instanceof SlidePageAnimation);
            assertEquals(2, setting.getFlipPageMode());

            activity.center();
            assertTrue("menu shown", activity.isMenuShow());
        } finally {
            // The settings are the app's own and are kept; the next test starts from the old ones.
            activity.onClickFont(font);
            activity.onClickSkin(bg, text, bar, false, skin);
            activity.onFlipPageMode(flip, skin);
            setting.setFontSize(font);
            setting.save();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void nightModeBrightnessTypefaceAndAutoPagingFromTheMenu() {
        ActivityController<ReadActivity> controller = open();
        ReadActivity activity = controller.get();
        ReadPageManager pm = pages(controller);
        ReadMenu menu = activity.binding.readMenu;
        ReadSettingInfo setting = activity.readSetting;
        boolean night = setting.isNight();
        boolean systemBrightness = setting.isSystemBrightness();
        int brightness = setting.getBrightness();
        try {
            activity.center();
            // Night mode: the page takes the night swatch's colours, and back.
            int day = pm.getEngine().getBgColor();
            menu.findViewById(R.id.night).performClick();
            assertEquals(!night, setting.isNight());
            assertTrue(day != pm.getEngine().getBgColor() || night);
            menu.findViewById(R.id.night).performClick();
            assertEquals(night, setting.isNight());
            assertEquals(day, pm.getEngine().getBgColor());

            // Dragging the brightness bar leaves the system level for the window's own.
            SeekBar bar = menu.findViewById(R.id.brightness_progress);
            menu.onProgressChanged(bar, 100, true);
            assertFalse(setting.isSystemBrightness());
            assertEquals(100 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
            menu.onProgressChanged(bar, 3, true);
            assertEquals(15 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

            // The typeface entry opens the typeface sheet.
            menu.findViewById(R.id.font_size_typeface).performClick();
            idle();
            boolean sheet = false;
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                sheet |= f instanceof TypefaceDialog;
            }
            assertTrue("typeface sheet not shown", sheet);

            // Auto paging turns pages by itself.
            activity.onAutoPageOn();
            int before = pm.getPageIndex();
            for (int i = 0; i < 20 && pm.getPageIndex() == before; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            assertTrue("auto paging turned no page", pm.getPageIndex() > before);
            activity.onAutoPageOff();
        } finally {
            setting.setNight(night);
            setting.setSystemBrightness(systemBrightness);
            setting.setBrightness(brightness);
            setting.save();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void progressIsSavedAndRestored() {
        ActivityController<ReadActivity> controller = open();
        ReadActivity activity = controller.get();
        activity.turnPage(true);
        activity.turnPage(true);
        int offset = pages(controller).getDisplayOffset();
        assertTrue(offset > 0);
        controller.pause().stop().destroy();

        BookReadHistoryItem history = null;
        for (int i = 0; i < 100 && (history == null || history.displayOffset != offset); i++) {
            idle();
            history = offMain(() -> AppDatabase.getInstance().getBookReadHistoryDao().findById(BOOK));
        }
        assertNotNull("no read history", history);
        assertEquals(FIRST, history.chapterIndex);
        assertEquals(offset, history.displayOffset);

        ActivityController<ReadActivity> again = open();
        assertEquals(FIRST, pages(again).getCurChapter().getChapterId());
        assertEquals(offset, pages(again).getDisplayOffset());
        again.pause().stop().destroy();
    }

    @Test
    public void readingGuideShowsStepOneOnFirstOpenAndEndsAfterItsSteps() {
        // A user whose reading guide has not begun (the stored default, 4, means it is done).
        AppPrefs.setReadGuideStep(0);
        ActivityController<ReadActivity> controller = open();
        GuideView guide = controller.get().binding.readGuide;
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_step_one).getVisibility());

        guide.findViewById(R.id.view_step_one).performClick();
        assertTrue("step two shows with the menu", controller.get().isMenuShow());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_step_two).getVisibility());
        guide.findViewById(R.id.bt_step_two_next).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_step_three).getVisibility());
        guide.findViewById(R.id.bt_step_three_next).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_step_four).getVisibility());
        guide.findViewById(R.id.bt_step_four).performClick();

        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(4, AppPrefs.getReadGuideStep());
        controller.pause().stop().destroy();
    }

    @Test
    public void theMainQuitSheetsQuitButtonConfirmsWithoutAlsoCancelling() {
        ActivityController<ReadActivity> controller = open();
        ArrayList<NewUserExitCfg.ListBeanX.ListBean> books = new ArrayList<>();
        books.add(new Gson().fromJson("{\"bookId\":801,\"bookName\":\"夜行\"}", NewUserExitCfg.ListBeanX.ListBean.class));
        ReadQuitDialogFragment sheet = ReadQuitDialogFragment.newMainInstance(9, books, "退出");
        List<String> results = new ArrayList<>();
        sheet.setQuitCallback(new ReadQuitDialogFragment.QuitResultListener() {
            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onConfirm() {
                results.add("confirm");
            }
        });
        sheet.show(controller.get().getSupportFragmentManager(), "main_quit");
        idle();
        sheet.getDialog().findViewById(R.id.frag_main_quit_quit_tv).performClick();
        idle();
        assertEquals(Collections.singletonList("confirm"), results);
        controller.pause().stop().destroy();
    }

    @Test
    public void aChapterOfAnotherUnlockKindGetsItsOwnUnlockPanel() {
        ActivityController<ReadActivity> controller = open();
        PayingView paying = controller.get().binding.chapterPaying;
        ChapterText paid = new ChapterText();
        paid.setPayInfo(new DLChapterPayInfo());
        paying.showPaying(paid, new ArrayList<>());
        DLChapterPayInfo superInfo = new DLChapterPayInfo();
        superInfo.setIsSuperUnlock(1);
        ChapterText superUnlock = new ChapterText();
        superUnlock.setPayInfo(superInfo);
        paying.showPaying(superUnlock, new ArrayList<>());
        ViewGroup panel = (ViewGroup) paying.getChildAt(0);
        List<Class<?>> shown = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            shown.add(panel.getChildAt(i).getClass());
        }
        assertTrue(shown.toString(), shown.contains(ChapterUnlockPayingSuperView.class));
        assertFalse(shown.toString(), shown.contains(ChapterUnlockPayingNormalView.class));
        controller.pause().stop().destroy();
    }
}
