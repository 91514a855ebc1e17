package com.evveza.adreader.ui.feedpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The feed page loads more pages after its first one, and stops at the page the server sends
 * without books. A page that fails shows a retry row at the bottom of the feed, and a tap on it
 * loads that page again.
 */
@RunWith(AppTestRunner.class)
public class FeedPagePagingTest {

    private static void settle() throws InterruptedException {
        // The server answers on its own threads.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void theFeedLoadsMoreUntilItsEnd() throws InterruptedException {
        com.evveza.stub.server.AppServerStub.start();
        FeedPageActivity page = Robolectric.buildActivity(FeedPageActivity.class).setup().visible().get();
        RecyclerView feed = page.findViewById(R.id.activity_feed_page_item_recyclerview);
        for (int i = 0; i < 100 && feed.getAdapter().getItemCount() < 2; i++) {
            settle();
        }
        settle();
        SmartRefreshLayout paging = page.findViewById(R.id.activity_feed_page_refreshLayout);
        assertTrue("load-more is off after the first page", paging.autoLoadMore());

        settle();
        assertFalse("load-more goes on past the last page", paging.autoLoadMore());
    }

    @Test
    public void aRetryTapLoadsTheFailedPageAgain() throws InterruptedException {
        String server = com.evveza.stub.server.AppServerStub.start();
        FeedPageActivity page = Robolectric.buildActivity(FeedPageActivity.class).setup().visible().get();
        RecyclerView feed = page.findViewById(R.id.activity_feed_page_item_recyclerview);
        for (int i = 0; i < 100 && feed.getAdapter().getItemCount() < 2; i++) {
            settle();
        }
        settle();
        // The network drops while the next page loads, so the feed ends with a retry row.
        System.setProperty("app.server", "http://127.0.0.1:1");
        SmartRefreshLayout paging = page.findViewById(R.id.activity_feed_page_refreshLayout);
        paging.autoLoadMore();
        settle();
        System.setProperty("app.server", server);
        int last = feed.getAdapter().getItemCount() - 1;
        assertEquals(101, feed.getAdapter().getItemViewType(last));
        feed.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        feed.findViewHolderForAdapterPosition(last).itemView.performClick();
        settle();
        last = feed.getAdapter().getItemCount() - 1;
        assertNotEquals("the retry row stays", 101, feed.getAdapter().getItemViewType(last));
    }

    @Test
    public void aFailedPageShowsItsRetryRowAtTheBottom() throws InterruptedException {
        String server = com.evveza.stub.server.AppServerStub.start();
        FeedPageActivity page = Robolectric.buildActivity(FeedPageActivity.class).setup().visible().get();
        RecyclerView feed = page.findViewById(R.id.activity_feed_page_item_recyclerview);
        for (int i = 0; i < 100 && feed.getAdapter().getItemCount() < 2; i++) {
            settle();
        }
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        settle();
        System.setProperty("app.server", "http://127.0.0.1:1");
        ((SmartRefreshLayout) page.findViewById(R.id.activity_feed_page_refreshLayout)).autoLoadMore();
        settle();
        System.setProperty("app.server", server);
        assertNotNull("the retry row is not shown", feed.findViewHolderForAdapterPosition(feed.getAdapter().getItemCount() - 1));
    }
}
