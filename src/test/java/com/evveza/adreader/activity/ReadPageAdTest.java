package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.base.config.PercentRange;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.reader.handle.read.PageBannerHandle;
import com.evveza.sea.ad.reader.handle.read.PageScreenHandle;
import com.evveza.sea.ad.reader.manager.read.PageBannerManager;
import com.evveza.sea.ad.reader.manager.read.pool.ReadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The reader's page ad: a book opened as the shelf opens it gets its page ad (site 15) from the
 * app server stand-in's config and the AdMob stand-in; after the config's number of pages turned
 * forward, the next turn shows an ad page with the ad's view in the page-ad container, and the turn
 * after it goes on into the text.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadPageAdTest {

    static final int BOOK = 1001;

    @BeforeClass
    public static void startAppServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    /** Runs the main looper while the HTTP and worker threads deliver, until done or 10 s. */
    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(100_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the reader is: chapter, page, and whether the ad page is on screen. */
    private static String position(ReadPageManager pm) {
        return pm.getCurChapter().getChapterId() + "/" + pm.getPageIndex() + (pm.isOnAdPage() ? "/ad" : "");
    }

    /** A tap on the right half of the page (outside the ad's own view), as a reader turns forward. */
    private static void tapForward(ReadPageManager pm, PageView view) {
        String before = position(pm);
        tap(view);
        // Across a chapter end the next chapter may still be on its way from the server.
        await(() -> !position(pm).equals(before));
    }

    private static void tap(PageView view) {
        float x = view.getWidth() * 0.9f, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void anAdPageComesAfterTheConfiguredPagesAndPagingGoesOnIntoTheText() throws Exception {
        // Ads go to signed-in (bound) users only: the user as the app keeps it after a sign-in.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.openBookById(shelf, true, String.valueOf(BOOK), 0, "shelf");
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        ReadActivity activity = controller.get();
        ReadPageManager pm = activity.pageController;
        int font = activity.readSetting.getFontSize();
        try {
            await(() -> pm.getCurChapter() != null);
            // The reader's config carries the account state the server holds; the stand-in saw no
            // sign-in of this user, so the test's signed-in user is put back after it.
            await(() -> UserInfoHolder.INSTANCE.getUserInfo().isBind == 0);
            UserInfoHolder.INSTANCE.getUserInfo().isBind = 1;
            // The page ad's first batch has come (its batch key is set) and is rendered.
            await(() -> !activity.pageAdController.getAdTitle().startsWith("null"));
            assertFalse("no page ad loaded", activity.pageAdController.getAdTitle().startsWith("null"));
            // The stand-in's chapters are short: a larger type gives pages on both sides of the ad page.
            activity.onClickFont(font + 10);
            int interval = activity.pageAdController.getAdCount();
            assertEquals("the position's configured interval", 3, interval);

            PageView view = activity.binding.readView;
            for (int i = 0; i < interval; i++) {
                tapForward(pm, view);
                assertFalse("ad page after " + (i + 1) + " pages", pm.isOnAdPage());
            }
            int chapter = pm.getCurChapter().getChapterId();
            int page = pm.getPageIndex();
            tapForward(pm, view);
            assertTrue("no ad page after " + interval + " pages", pm.isOnAdPage());
            // The ad page stands between two text pages: the reading position stays.
            assertEquals(chapter, pm.getCurChapter().getChapterId());
            assertEquals(page, pm.getPageIndex());
            assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
            ViewGroup slot = activity.binding.adContainer.findViewById(R.id.ad_container_page);
            assertEquals("the ad's view in the page-ad container", 1, slot.getChildCount());
            // The tip counts down the ad's own pause (5 s in the stand-in's config), then lets go.
            TextView tip = activity.binding.adContainer.findViewById(R.id.ad_container_flip_tip);
            assertEquals("5s后，点击或滑动继续阅读", tip.getText().toString());
            assertTrue("tip not on screen", tip.getHeight() > 0);
            // Until the countdown ends a tap keeps the ad page.
            tap(view);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("left the ad page during its countdown", pm.isOnAdPage());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("点击或滑动继续阅读", tip.getText().toString());
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "ReadPageAd.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            tapForward(pm, view);
            assertFalse("still on the ad page", pm.isOnAdPage());
            assertEquals(View.GONE, activity.binding.adContainer.getVisibility());
            boolean nextPage = pm.getCurChapter().getChapterId() == chapter && pm.getPageIndex() == page + 1;
            boolean nextChapter = pm.getCurChapter().getChapterId() != chapter && pm.getPageIndex() == 0;
            assertTrue("not on the text after the ad page: " + position(pm), nextPage || nextChapter);
        } finally {
            activity.onClickFont(font);
            controller.pause().stop().destroy();
            UserInfoHolder.INSTANCE.clearUserInfo();
        }
    }

    /** A position config whose first ad gives the pages between ads, with the pool's bands. */
    private static AdSiteConfig site(int pages, PercentRange band) {
        AdContentConfig content = new AdContentConfig();
        content.cp = "admob";
        content.placeId = "p";
        content.time = pages;
        AdSiteConfig config = new AdSiteConfig();
        config.adContentList = new ArrayList<>(List.of(content));
        if (band != null) {
            config.chapterIntervalList = new ArrayList<>(List.of(band));
        }
        return config;
    }

    private static PercentRange band(int start, int end, int percent) {
        PercentRange band = new PercentRange();
        band.start = start;
        band.end = end;
        band.percent = percent;
        return band;
    }

    @Test
    public void pagesBetweenAdsFollowThePositionConfigScaledByTheReaderPool() {
        Context context = RuntimeEnvironment.getApplication();
        PageScreenHandle handle = new PageScreenHandle(BOOK, BOOK + 1);
        handle.adManager.clearConfig();
        assertEquals("no config", PageScreenHandle.DEFAULT_INTERVAL, handle.getInsertInterval());
        handle.adManager.setConfig(site(5, null));
        assertEquals(5, handle.getInsertInterval());

        // The handle draws its ads from the reader's pool (666), whose bands scale the interval by
        // the number of ads the pool holds (none here).
        handle.requestAds(context, false, true);
        ReadPoolManager pool = (ReadPoolManager) handle.adManager;
        pool.setConfig(site(5, band(0, 2, 60)));
        pool.onConfigApplied(context, false);
        assertEquals("5 pages at 60%", 3, handle.getInsertInterval());
        pool.setConfig(site(5, band(0, 2, 20)));
        pool.onConfigApplied(context, false);
        assertEquals("never fewer than the minimum", PageScreenHandle.MIN_INTERVAL, handle.getInsertInterval());
        pool.setConfig(site(5, band(1, 2, 20)));
        pool.onConfigApplied(context, false);
        assertEquals("a pool size outside the bands keeps 100%", 5, handle.getInsertInterval());
        handle.onDestroy();
    }

    @Test
    public void theBannerHandleSwitchesToTheReaderPoolBeforeItsConfigArrives() {
        AdPoolRegistry.getInstance().getOrCreate(5, PageBannerManager.class).clearConfig();
        PageBannerHandle handle = new PageBannerHandle(BOOK, BOOK + 1);
        handle.requestAds(RuntimeEnvironment.getApplication(), false, true);
        assertTrue(handle.adManager instanceof ReadPoolManager);
        handle.onDestroy();
    }
}
