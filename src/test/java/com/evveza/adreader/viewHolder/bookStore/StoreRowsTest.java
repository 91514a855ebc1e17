package com.evveza.adreader.viewHolder.bookStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderSmallRank;
import com.evveza.adreader.ui.listlevelpage.ListLevelPageActivity;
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

    @Test
    public void moreOpensTheShownSectionsRankAfterTheRowIsReused() {
        HeaderThreeCategoryViewHolder holder = new HeaderThreeCategoryViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.fragment_book_store_item_type_header_3, null), activity);
        holder.renderView(threeRanks(1), listener);
        holder.rootView.findViewById(R.id.rank_two).performClick();
        holder.renderView(threeRanks(4), listener);
        holder.rootView.findViewById(R.id.header_with_sub_more).performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra(ListLevelPageActivity.SECTION_ID_KEY, 0));
    }

    private static BookStoreRenderObject threeRanks(int firstId) {
        List<Object> ranks = new ArrayList<>();
        for (int id = firstId; id < firstId + 3; id++) {
            BookStoreHeaderSmallRank rank = new BookStoreHeaderSmallRank();
            rank.setId(id);
            rank.setDisplayName("Rank " + id);
            ranks.add(rank);
        }
        BookStoreRenderObject row = new BookStoreRenderObject();
        row.map.put(firstId, ranks);
        row.mapKey = firstId;
        return row;
    }
}
