package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.readPage.paging.ReadPageManager;
import com.evveza.stub.server.AppServerStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens fed by the app server stand-in show what its data set holds (the store tab's blocks,
 * a book's detail page, a chapter's text in the reader), and an HTTP failure brings the detail
 * page to its error state. Each screen is started the way the app starts it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServerScreensTest {

    @Before
    public void startServer() {
        AppServerStub.start();
    }

    @After
    public void stopServer() {
        AppServerStub.stop();
    }

    /** Runs the main looper (and lets the HTTP threads answer) until the condition holds. */
    private static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Whether a shown TextView under the view holds the text. */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(view.getVisibility()).append(':').append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static Activity detail(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, BookDetailActivity.EXTRA_BOOK_ID + "=" + bookId
                + "&" + BookDetailActivity.EXTRA_TRACE + "=");
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().visible().get();
    }

    @Test
    public void storeTabShowsTheBlocksOfTheDataSet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("intent_deep_link_path", "path_bookStore");
        View root = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get()
                .getWindow().getDecorView();
        assertTrue("store blocks not shown", await(() -> shows(root, "Editor's Picks")));
        boolean book = await(() -> shows(root, "The Clockmaker's Apprentice"));
        assertTrue(texts(root, new StringBuilder()).toString(), book);
    }

    @Test
    public void detailPageShowsTheBookById() {
        View root = detail(1001).getWindow().getDecorView();
        assertTrue("book not shown", await(() -> shows(root, "The Lighthouse Keeper")));
        assertTrue(shows(root, "Mara Ellison"));
    }

    @Test
    public void readerShowsTheChapterTextOfTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("keyBookId", "1002");
        intent.putExtra("keyIsTmpBook", "true");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible().get();
        ReadPageManager pages = reader.pageController;
        assertTrue("chapter not opened", await(() -> pages.getCurChapter() != null));
        assertEquals(1003, pages.getCurChapter().getChapterId());
        String text = ChapterDao.getChapterContent(reader, 1002, 1003).getContent();
        assertTrue(text, text.contains("The pear tree had stood on the line between the two gardens"));
    }

    @Test
    public void anHttpFailureBringsTheDetailPageToItsErrorState() {
        String server = System.getProperty("app.server");
        AppServerStub.stop();
        System.setProperty("app.server", server);
        Activity activity = detail(1001);
        View error = activity.findViewById(R.id.detail_error_root);
        assertNotNull(error);
        assertTrue("error state not shown", await(() -> error.getVisibility() == View.VISIBLE));
        assertTrue(!shows(activity.getWindow().getDecorView(), "The Lighthouse Keeper"));
    }
}
