package com.evveza.adreader.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evveza.adreader.util.QueryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evveza.adreader.AppTestRunner;

/**
 * A book's detail page is opened with the book id and trace in one query; a request made for a
 * query carries a tag that the same query always gives again (so it can be cancelled by it).
 */
@RunWith(AppTestRunner.class)
public class BookDetailJobsTest {

    @Test
    public void openingTheDetailPageCarriesBookAndTrace() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BookDetailActivity.start2(from, 4321, "40-4-11");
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
}
