package com.evveza.adreader.viewHolder.bookStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evveza.adreader.AppTestRunner;

/**
 * Store rows built from parsed blocks: the ranking's bottom row opens the entry of the tab that
 * is selected, a failed page's row asks for a retry, and a feed ad row shows its ad view.
 */
@RunWith(AppTestRunner.class)
public class StoreRowsTest {

    private Activity activity;
    private final List<Object> clicked = new ArrayList<>();

    private final BaseViewHolder.ViewHolderListener listener = new BaseViewHolder.ViewHolderListener() {
        @Override
        public void onClickListener(Object obj, String action, Object... tag) {
            clicked.add(obj);
        }

        @Override
        public void onReadBtnClickListener(Object obj, String action, Object... tag) {
        }

        @Override
        public void onLongClick(Object obj, String action, Object... tag) {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void rankingBottomRowFollowsTheSelectedTab() {
        BookStoreRenderObject row = new BookStoreRenderObject();
        row.map.put(11, Collections.singletonList("ranking 11"));
        row.map.put(12, Collections.singletonList("ranking 12"));
        row.mapKey = 11;
        RankingBottomViewHolder holder = new RankingBottomViewHolder(new FrameLayout(activity), activity);
        holder.renderView(row, listener);

        row.mapKey = 12;
        holder.rootView.performClick();
        assertEquals(Collections.singletonList("ranking 12"), clicked);
    }

    @Test
    public void loadErrorRowAsksForRetry() {
        Object row = new Object();
        LoadErrorViewHolder holder = new LoadErrorViewHolder(new FrameLayout(activity), activity);
        holder.renderView(row, listener);
        holder.rootView.performClick();
        assertSame(row, clicked.get(0));
    }

    @Test
    public void adViewMovesIntoTheRowShowingIt() {
        FrameLayout oldRow = new FrameLayout(activity);
        FrameLayout newRow = new FrameLayout(activity);
        View ad = new TextView(activity);
        oldRow.addView(ad);

        FeedAdViews.show(newRow, ad);
        assertSame(newRow, ad.getParent());
        assertEquals(0, oldRow.getChildCount());
        assertEquals(View.VISIBLE, newRow.getVisibility());

        FeedAdViews.show(newRow, null);
        assertEquals(0, newRow.getChildCount());
        assertNull(ad.getParent());
        assertEquals(View.GONE, newRow.getVisibility());
    }
}
