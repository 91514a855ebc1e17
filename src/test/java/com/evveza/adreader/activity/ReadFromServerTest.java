package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evveza.adreader.AppTestRunner;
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
}
